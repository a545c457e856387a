// Stand-in for SmartRefreshLayout 1.x (com.scwang.smart:refresh-layout), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshlayout);
}
