package com.game.forever.lib.base;

import java.util.List;

/**
 * One page of a paged list: the page number, the total count and this page's items.
 */
public class PaginationResult<T> {
    private int offset;
    private int total;
    private List<T> items;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
