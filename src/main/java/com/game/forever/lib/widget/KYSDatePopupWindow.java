/*
 * Shows a popup calendar for picking one day, starting from a dot-separated "year.month.day"
 * string or from today when that string is null, empty or rejected by the calendar. The
 * constructor inflates the layout, seeds the CalendarView, and writes the start date into the
 * title with slashes. It then wires the listeners: paging the calendar rewrites the title, and
 * tapping a day reports a "year/month/day" string to the supplied listener. Four image buttons
 * step the calendar back or forward by a month or a year.
 */
package com.game.forever.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.forever.lib.R;
import com.game.forever.lib.listener.OnKYCDateListener;
import com.game.forever.lib.util.LanguageUtil;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.weiget.CalendarView;

import java.util.Calendar;

public class KYSDatePopupWindow extends PopupWindow {

    private OnKYCDateListener onKYCDateListener;

    public KYSDatePopupWindow(Context context, String dateVal, OnKYCDateListener onKYCDateListener) {
        super(context);


        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside close the popup, and lets the popup
        // take key input while it is shown.
        setOutsideTouchable(true);
        setFocusable(true);
        this.onKYCDateListener = onKYCDateListener;

        // A non-null background is what lets outside touches dismiss a PopupWindow; being
        // transparent, it leaves the layout's own look visible.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);


        // Inflated with no parent, so the root's layout params are dropped and the WRAP_CONTENT
        // size set above governs the popup.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_popup_kys, null, false);

        setContentView(view);

        TextView title = view.findViewById(R.id.title);
        CalendarView calendarView = view.findViewById(R.id.calendar);

        String yearEnd = LanguageUtil.getString(context, R.string.tp_game_year_end);
        String monthEnd = LanguageUtil.getString(context, R.string.tp_game_month_end);
        String dayEnd = LanguageUtil.getString(context, R.string.tp_game_day_end);

        if (dateVal == null || dateVal.equals("")) {
            Calendar calendar = Calendar.getInstance();

            // Calendar.MONTH is zero-based, hence the +1: a MONTH value of 2 is written as 3.
            dateVal = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE);

        }
        Log.d("tips tips", "" + dateVal);

        // If the calendar throws on the supplied string, the catch rebuilds dateVal as today and
        // skips setSingleDate, so no day starts out selected. The title below then shows today
        // rather than the bad input.
        try {
            calendarView.setInitDate(dateVal)
                    .setSingleDate(dateVal)
                    .init();

        } catch (Exception ex) {
            ex.printStackTrace();

            Calendar calendar = Calendar.getInstance();

            dateVal = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE);
            calendarView.setInitDate(dateVal)
                    .init();
        }

        // Dots become slashes: "a.b.c" gives the title "a/b/c". A string with no dot is shown
        // unchanged.
        String[] split = dateVal.split("\\.");

        String titleStr = "";

        for (int i = 0; i < split.length; i++) {

            if (i == split.length - 1) {
                titleStr += split[i];
            } else {
                titleStr += (split[i] + "/");

            }
        }
        title.setText(titleStr);

        //设置日期切换
        calendarView.setOnPagerChangeListener(date -> {
            // The date array is read as year, month, day. A day of 0 is shown as 1, so the title
            // never ends in "/0".
            int day = date[2];
            if (day == 0) {
                day = 1;
            }
            title.setText(date[0] + "/" + date[1] + "/" + day);
        });

        //设置单选
        calendarView.setOnSingleChooseListener((dayView, date) -> {
            // Uses the same day-0-to-1 rule as paging. The reported string uses slashes, not the
            // dots of the input format.
            int day = date.getSolar()[2];
            if (date.getSolar()[2] == 0) {
                day = 1;
            }
            String dateStr = date.getSolar()[0] + "/" +
                    (date.getSolar()[1])
                    + "/" +
                    (day)
                    ;

            Log.d("onMultiChoose:","" + dateStr);

            // Called without a null check, so the constructor's listener must be non-null. Nothing
            // here dismisses the popup after a pick.
            onKYCDateListener.onSuccess(dateStr);

        });

        ImageView last = view.findViewById(R.id.last);
        ImageView next = view.findViewById(R.id.next);

        last.setOnClickListener(v -> {
            calendarView.lastMonth(); //点击上个月
        });


        next.setOnClickListener(v -> {
            calendarView.nextMonth(); //点击下个月
        });

        ImageView last_year = view.findViewById(R.id.last_year);
        ImageView next_year = view.findViewById(R.id.next_year);


        last_year.setOnClickListener(v -> {
            calendarView.lastYear(); //点击上一年
        });


        next_year.setOnClickListener(v -> {
            calendarView.nextYear(); //点击下一年
        });


    }

}
