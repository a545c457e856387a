/*
 * Plain fields with getters and setters that describe one pay channel: its ids, name, logo,
 * status, remark, creation time and price.
 */
package com.game.forever.lib.base;

/**
 * One pay channel of the channel list.
 */
public class PayDataChannel {
    /**
     * id and parentId are primitive longs, so they read 0 until set and can never be null.
     */
    private long id;
    private long parentId;
    private String channelName;
    /**
     * isLeaf and status are ints, not booleans. They take whatever the channel list carries and
     * read 0 until set.
     */
    private int isLeaf;
    private String logo;
    private int status;
    private String remark;
    private String createTime;
    /**
     * price is kept as a String, unlike the BigDecimal amounts elsewhere, so any arithmetic on it
     * needs parsing first.
     */
    private String price;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
