// Stand-in for calendarview (com.othershe.calendarview), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

public interface OnSingleChooseListener {

    void onSingleChoose(View view, DateBean date);
}
