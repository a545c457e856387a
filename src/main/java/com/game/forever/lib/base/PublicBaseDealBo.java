package com.game.forever.lib.base;

import java.util.List;

/**
 * One pay or withdrawal way with its input fields. type 0 is the balance header row and 1 a way;
 * ident is sent as the chosen way; open is the row's expanded state.
 */
public class PublicBaseDealBo {
    private int type;
    private String ident;
    private String icon;
    private String name;
    private String description;
    private List<DealInfoDataBo> dealInfoList;
    private boolean open;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<DealInfoDataBo> getDealInfoList() {
        return dealInfoList;
    }

    public void setDealInfoList(List<DealInfoDataBo> dealInfoList) {
        this.dealInfoList = dealInfoList;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
