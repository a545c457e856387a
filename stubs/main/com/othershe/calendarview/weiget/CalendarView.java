// Stand-in for calendarview (com.othershe.calendarview), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.util.Calendar;

/**
 * A month grid (weeks from Sunday) with one chosen day. Dates are given as "year.month[.day]";
 * a string not in that form is refused with an exception. Paging moves by a month or a year.
 */
public class CalendarView extends LinearLayout {

    private int year;
    private int month;
    private int[] initDate;
    private int[] chosen;
    private View chosenCell;
    private OnPagerChangeListener onPagerChangeListener;
    private OnSingleChooseListener onSingleChooseListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The month shown first. */
    public CalendarView setInitDate(String date) {
        initDate = parse(date);
        return this;
    }

    /** The day chosen at start. */
    public CalendarView setSingleDate(String date) {
        chosen = parse(date);
        return this;
    }

    public void init() {
        year = initDate[0];
        month = initDate[1];
        render();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        onPagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        onSingleChooseListener = listener;
    }

    public void lastMonth() {
        page(-1);
    }

    public void nextMonth() {
        page(1);
    }

    public void lastYear() {
        page(-12);
    }

    public void nextYear() {
        page(12);
    }

    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] d = {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), parts.length > 2 ? Integer.parseInt(parts[2]) : 0};
        if (parts.length > 3 || d[1] < 1 || d[1] > 12 || d[2] < 0 || d[2] > 31) {
            throw new IllegalArgumentException("not a year.month.day date: " + date);
        }
        return d;
    }

    private void page(int months) {
        int index = year * 12 + month - 1 + months;
        year = index / 12;
        month = index % 12 + 1;
        render();
        if (onPagerChangeListener != null) {
            onPagerChangeListener.onPagerChanged(new int[]{year, month, isChosenMonth() ? chosen[2] : 0});
        }
    }

    private boolean isChosenMonth() {
        return chosen != null && chosen[0] == year && chosen[1] == month;
    }

    private void render() {
        removeAllViews();
        chosenCell = null;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < (offset + days + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 12, 0, 12);
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                continue;
            }
            cell.setText(String.valueOf(day));
            cell.setOnClickListener(v -> choose(v, day));
            if (isChosenMonth() && chosen[2] == day) {
                mark(cell);
            }
        }
    }

    private void choose(View cell, int day) {
        chosen = new int[]{year, month, day};
        mark(cell);
        if (onSingleChooseListener != null) {
            onSingleChooseListener.onSingleChoose(cell, new DateBean(chosen.clone()));
        }
    }

    private void mark(View cell) {
        if (chosenCell != null) {
            chosenCell.setBackgroundColor(Color.TRANSPARENT);
        }
        cell.setBackgroundColor(Color.LTGRAY);
        chosenCell = cell;
    }
}
