// Stand-in for notchfit (com.wcl.notchfit), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.wcl.notchfit.core;

import com.wcl.notchfit.args.NotchProperty;

public interface OnNotchCallBack {

    void onNotchReady(NotchProperty notchProperty);
}
