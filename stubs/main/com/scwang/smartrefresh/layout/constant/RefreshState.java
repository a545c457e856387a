// Stand-in for SmartRefreshLayout 1.x (com.scwang.smart:refresh-layout), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.scwang.smartrefresh.layout.constant;

/** The states of a SmartRefreshLayout; each belongs to the header, the footer or neither. */
public enum RefreshState {
    None(0),
    PullDownToRefresh(1), ReleaseToRefresh(1), Refreshing(1), RefreshFinish(1),
    PullUpToLoad(2), ReleaseToLoad(2), Loading(2), LoadFinish(2);

    public final boolean isHeader;
    public final boolean isFooter;

    RefreshState(int role) {
        isHeader = role == 1;
        isFooter = role == 2;
    }
}
