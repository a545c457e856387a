// Stand-in for calendarview (com.othershe.calendarview), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {

    /** date is {year, month (1-12), chosen day of that month or 0}. */
    void onPagerChanged(int[] date);
}
