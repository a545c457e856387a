// Stand-in for SmartRefreshLayout 1.x (com.scwang.smart:refresh-layout), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The view shown below the content while pulling up and loading more. */
public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState state);
}
