// Stand-in for SmartRefreshLayout 1.x (com.scwang.smart:refresh-layout), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the header of each SmartRefreshLayout inflated after it is set. */
public interface DefaultRefreshHeaderCreater {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
