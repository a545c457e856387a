package com.game.forever.lib.base;

import java.util.List;

/**
 * One page of the user's currency records: the total count of records and this page's items.
 */
public class DataCurrencyGameBo {
    private int total;
    private List<GameCurrencyRecordBo> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GameCurrencyRecordBo> getItems() {
        return items;
    }

    public void setItems(List<GameCurrencyRecordBo> items) {
        this.items = items;
    }
}
