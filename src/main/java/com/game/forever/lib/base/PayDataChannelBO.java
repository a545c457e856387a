/*
 * Extends PayDataChannel with a children list of the same type, so channels can nest to any depth
 * as a tree.
 */
package com.game.forever.lib.base;

import java.util.List;

public class PayDataChannelBO extends PayDataChannel {
    private List<PayDataChannelBO> children;

    public List<PayDataChannelBO> getChildren() {
        return children;
    }

    public void setChildren(List<PayDataChannelBO> children) {
        this.children = children;
    }
}
