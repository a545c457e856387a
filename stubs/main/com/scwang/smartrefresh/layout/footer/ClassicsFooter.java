// Stand-in for SmartRefreshLayout 1.x (com.scwang.smart:refresh-layout), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/** Footer with a text per state; the texts are static so an app can set them in its language. */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public static String REFRESH_FOOTER_PULLUP = "Pull up to load more";
    public static String REFRESH_FOOTER_RELEASE = "Release to load more";
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    public static String REFRESH_FOOTER_FINISH = "Load finished";

    public ClassicsFooter(Context context) {
        super(context);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState state) {
        String text = state == RefreshState.ReleaseToLoad ? REFRESH_FOOTER_RELEASE
                : state == RefreshState.Loading ? REFRESH_FOOTER_LOADING
                : state == RefreshState.LoadFinish ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_PULLUP;
        show(state.isFooter, text, state == RefreshState.Loading);
    }
}
