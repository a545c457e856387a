// Stand-in for calendarview (com.othershe.calendarview), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.othershe.calendarview.bean;

/** One day of the calendar; getSolar() is {year, month (1-12), day}. */
public class DateBean {

    private final int[] solar;

    public DateBean(int[] solar) {
        this.solar = solar;
    }

    public int[] getSolar() {
        return solar;
    }
}
