package com.game.forever.lib.base;

/**
 * Title and text of the KYC success screen (config 97).
 */
public class KycSubmitBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
