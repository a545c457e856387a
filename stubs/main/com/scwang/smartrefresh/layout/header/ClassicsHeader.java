// Stand-in for SmartRefreshLayout 1.x (com.scwang.smart:refresh-layout), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/** Header with a text per state; the texts are static so an app can set them in its language. */
public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    public static String REFRESH_HEADER_PULLDOWN = "Pull down to refresh";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";

    public ClassicsHeader(Context context) {
        super(context);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState state) {
        String text = state == RefreshState.ReleaseToRefresh ? REFRESH_HEADER_RELEASE
                : state == RefreshState.Refreshing ? REFRESH_HEADER_REFRESHING
                : state == RefreshState.RefreshFinish ? REFRESH_HEADER_FINISH : REFRESH_HEADER_PULLDOWN;
        show(state.isHeader, text, state == RefreshState.Refreshing);
    }
}
