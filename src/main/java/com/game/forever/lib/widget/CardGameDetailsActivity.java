/*
 * Shows one day's card-game records for the current user, one page at a time, with a filter for
 * win, lost or all results. onCreate builds the views and the three result options, then calls
 * getTime, which builds the list of selectable dates, and getBonus, which loads a page. The shared
 * fields offset, totalOffset, resultType and selectTime describe the current query. The next and
 * previous buttons and both popups change some of them and call getBonus again. Its success
 * callback stores total and items, and updateView then refreshes the page label, adapter and empty
 * state on the UI thread.
 */
package com.game.forever.lib.widget;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.GameAPI;
import com.game.forever.lib.R;
import com.game.forever.lib.base.DataCurrencyGameBo;
import com.game.forever.lib.base.GameBonusDataBo;
import com.game.forever.lib.base.GameCurrencyRecordBo;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.bonus.OnForeignBonusListener;
import com.game.forever.lib.listener.record.OnCustomConfigListener;
import com.game.forever.lib.listener.wallet.OnForeignQueryUserCurrencyListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.widget.adapter.GameCardGameDetailsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CardGameDetailsActivity extends Activity {
    private RelativeLayout bonusBackLayout;
    private TextView title;
    private TextView time, resultTypeValue, idValue;
    private RecyclerView recyclerView;
    private ImageView recyclerNoData;
    private GameCardGameDetailsAdapter gameCardGameDetailsAdapter = null;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout timeShowLayout;
    /**
     * Options for the result-type popup, filled in onCreate with types 2 (all), 1 (win) and 0
     * (lost).
     */
    private List<GameBonusDataBo> resultTypes = new ArrayList<GameBonusDataBo>();
    /**
     * Date options for the time popup; it stays empty until getTime's request succeeds.
     */
    private List<GameBonusDataBo> times = new ArrayList<GameBonusDataBo>();
    private RelativeLayout timeLayout;
    private Calendar calendar;
    /**
     * Overwritten by the config value in getTime's callback before it is read there, so the
     * default of 7 does not decide how many dates are built.
     */
    private int maxTime = 7;
    private RelativeLayout resultTypeLayout;
    /**
     * Page size sent with each query and used to work out totalOffset.
     */
    private int count = 20;
    private TextView pageValue;
    /**
     * Current page, starting at 1; the buttons keep it between 1 and totalOffset.
     */
    private int offset = 1;
    private int total;
    private TextView prev;
    private TextView next;
    /**
     * Day sent to the query as a yyyy-MM-dd string, starting as today.
     */
    private String selectTime;

    /**
     * Starts at 2 so the list opens unfiltered, matching the first label set on resultTypeValue.
     */
    private int resultType = 2;
    /**
     * Stays 1 until the first successful response, so the next button keeps the first page before
     * then.
     */
    private int totalOffset = 1;


    /**
     * Records of the current page, replaced by the response list on each success; it starts empty,
     * so the no-data image shows until the first load.
     */
    private List<GameCurrencyRecordBo> items = new ArrayList<GameCurrencyRecordBo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bonus_layout);
        bonusBackLayout = findViewById(R.id.bouns_back_layout);
        // Tapping the back area closes the screen.
        bonusBackLayout.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        pageValue = findViewById(R.id.page_value);

        title = findViewById(R.id.title);

        title.setText(LanguageUtil.getString(this, R.string.tp_game_bonus_card_game_details_end) + "");

        idValue = findViewById(R.id.id_value);
        idValue.setText("ID:" + GameAPI.getInstance().getUserId());

        //result type
        GameBonusDataBo bonus = new GameBonusDataBo();
        // Each option pairs a label with the type code that getBonus turns into query flags.
        bonus.setName(LanguageUtil.getString(this, R.string.tp_game_bonus_all_end));
        bonus.setType(2);
        resultTypes.add(bonus);
        bonus = new GameBonusDataBo();
        bonus.setName(LanguageUtil.getString(this, R.string.tp_game_bonus_win_end));
        bonus.setType(1);
        resultTypes.add(bonus);
        bonus = new GameBonusDataBo();
        bonus.setName(LanguageUtil.getString(this, R.string.tp_game_bonus_lost_end));
        bonus.setType(0);
        resultTypes.add(bonus);

        resultTypeValue = findViewById(R.id.incrense_value);
        resultTypeValue.setText(LanguageUtil.getString(this, R.string.tp_game_bonus_all_end) + "");

        //time
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Uses the same pattern as getCalculatedDate, so today's label matches the first date
        // option (i = 0).
        String nowDate = sdf.format(new Date(System.currentTimeMillis()));
        selectTime = nowDate;
        time = findViewById(R.id.time);
        time.setText(nowDate);
        // Shared calendar that getCalculatedDate resets to now on every call.
        calendar = Calendar.getInstance();
        prev = findViewById(R.id.prev);


        String prevContent = "<" + LanguageUtil.getString(this, R.string.tp_game_prev_end);
        // setFlags replaces all paint flags with underline only, so anti-aliasing is switched back
        // on in the next line.
        prev.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        prev.getPaint().setAntiAlias(true);
        prev.setText(prevContent);

        next = findViewById(R.id.next);

        String nextContent = LanguageUtil.getString(this, R.string.tp_game_bonus_next_end) + ">";
        next.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        next.getPaint().setAntiAlias(true);
        next.setText(nextContent);

        next.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Moves forward, but not past the last page: with totalOffset 3 and offset 3,
                // offset goes to 4, is clamped back to 3, and the same page reloads.
                offset++;
                if (offset >= totalOffset) {
                    offset = totalOffset;
                }
                getBonus();
            }
        });

        prev.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Moves back, but not below page 1.
                offset--;
                if (offset <= 1) {
                    offset = 1;
                }
                getBonus();
            }
        });

        resultTypeLayout = findViewById(R.id.incrense_layout);
        resultTypeLayout.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BonusPopupWindow popupWindow = new BonusPopupWindow(CardGameDetailsActivity.this, resultTypes, new OnForeignBonusListener() {
                    @Override
                    public void OnIemListener(String name, int type) {
                        // A new filter can shrink the page count, so the query restarts at page 1.
                        resultType = type;
                        offset = 1;
                        getBonus();
                        resultTypeValue.setText(name + "");
                    }

                    @Override
                    public void OnListener(String item) {
                    }
                });
                // Offsets the popup horizontally from the anchor. The absolute width difference is
                // divided by 3, then 50dp is subtracted. The popup is measured first for its width.
                popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int xoff = Math.abs((popupWindow.getContentView().getMeasuredWidth() - resultTypeLayout.getWidth())) / 3 - AppInfoUtils.dip2px(CardGameDetailsActivity.this, 50.0f);
                PopupWindowCompat.showAsDropDown(popupWindow, resultTypeLayout, xoff, 0, Gravity.START);
            }
        });

        timeShowLayout = findViewById(R.id.time_show_layout);

        timeLayout = findViewById(R.id.time_layout);
        timeShowLayout.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BonusPopupWindow popupWindow = new BonusPopupWindow(CardGameDetailsActivity.this, times, new OnForeignBonusListener() {

                    @Override
                    public void OnListener(String item) {
                        // A new date restarts at page 1, shows the date in the header and reloads.
                        selectTime = item;
                        offset = 1;
                        time.setText(selectTime);
                        getBonus();
                    }

                    @Override
                    public void OnIemListener(String name, int type) {
                    }
                });

                popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Same placement rule as the result-type popup, but with 43dp subtracted and the
                // time layout as the anchor.
                int xoff = Math.abs((popupWindow.getContentView().getMeasuredWidth() - timeLayout.getWidth())) / 3 - AppInfoUtils.dip2px(CardGameDetailsActivity.this, 43.0F);
                PopupWindowCompat.showAsDropDown(popupWindow, timeLayout, xoff, 0, Gravity.START);
            }
        });

        recyclerNoData = findViewById(R.id.recycler_no_data);
        recyclerView = findViewById(R.id.bonus_recycler_view);
        // The adapter starts with the empty items list, and updateRecyclerView then shows the
        // no-data image.
        gameCardGameDetailsAdapter = new GameCardGameDetailsAdapter(this, items);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(gameCardGameDetailsAdapter);
        updateRecyclerView(items);

        // Both requests are asynchronous: getTime only fills the date options, and getBonus loads
        // page 1 for today with all results.
        getTime();
        getBonus();

    }


    /**
     * Resets cal to the current time, adds days (a negative value goes back), then formats the
     * result; for example, -1 gives yesterday's date. It changes the calendar passed in.
     */
    public String getCalculatedDate(Calendar cal, String dateFormat, int days) {
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, days);
        Date date = cal.getTime();
        return new SimpleDateFormat(dateFormat).format(date);
    }

    /**
     * Shows the list only when items is non-null and non-empty; otherwise it hides the list and
     * shows the no-data image.
     */
    public void updateRecyclerView(List<GameCurrencyRecordBo> items) {
        if (items != null) {
            if (items.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerNoData.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                recyclerNoData.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            recyclerNoData.setVisibility(View.VISIBLE);
        }
    }


    public void getTime() {
        // Requests the config entry keyed by CardGameDetailsTimeTemid; the callback receives the
        // number of selectable days.
        ReqRetrofitClient.getInstance().configCustomConfig(this, ReqRetrofitClientFinal.CardGameDetailsTimeTemid, new OnCustomConfigListener() {
            @Override
            public void onSuccess(int maxTime) {
                CardGameDetailsActivity.this.maxTime = maxTime;
                // Clearing first keeps repeated calls from adding the same dates twice.
                times.clear();
                // Builds dates from today backwards; for example, maxTime 3 gives today, yesterday
                // and the day before.
                for (int i = 0; i < CardGameDetailsActivity.this.maxTime; i++) {
                    String date = getCalculatedDate(calendar, "yyyy-MM-dd", -i);
                    GameBonusDataBo gameBonusDataBo = new GameBonusDataBo();
                    gameBonusDataBo.setName(date);
                    gameBonusDataBo.setType(3);
                    times.add(gameBonusDataBo);
                }
            }

            // On failure the date list is left as it was, which is empty if no earlier call
            // succeeded.
            @Override
            public void onError(int code, String msg) {
            }

        });
    }


    public void getBonus() {
        // type 2 means all results, 1 win, 0 lost
        boolean filterResult = resultType == 0 || resultType == 1;
        // filterResult is true only for 1 or 0, and isWin tells those two apart: 0 gives
        // filterResult true and isWin false, while 2 gives both false.
        boolean isWin = resultType == 1;

        // Sends the page size, selected day, flags and current page; the callback receives the
        // total and that page's records.
        ReqRetrofitClient.getInstance().queryUserCurrency(this, count, selectTime, isWin, filterResult, offset, new OnForeignQueryUserCurrencyListener() {
            @Override
            public void onSuccess(DataCurrencyGameBo bo) {
                total = bo.getTotal();
                // If the response list is null, updateRecyclerView shows the no-data image.
                items = bo.getItems();
                // Pages needed for total, at least 1. For example, total 45 and count 20 give 3,
                // total 40 gives 2, and total 0 gives 1 (-1 / 20 rounds to 0).
                totalOffset = (total - 1) / count + 1;
                // With no records totalOffset is 1, so resetting offset makes the label read 1/1.
                if (total == 0) {
                    offset = 1;
                }
                updateView();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Posts to the UI thread because it is called from the request callback. The label shows
     * offset over totalOffset, for example 2/3, and the adapter receives the latest items.
     */
    public void updateView() {
        CardGameDetailsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageValue.setText(offset + "/" + totalOffset);
                gameCardGameDetailsAdapter.setBaseDataList(items);
                updateRecyclerView(items);
            }
        });
    }


}
