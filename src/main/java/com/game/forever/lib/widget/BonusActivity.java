/*
 * Shows one page of a user's game bonus records, filtered by result type and by one of the last
 * seven days. Two BonusPopupWindow dropdowns pick the result type (2 all, 1 win, 0 lost) or the
 * date; each pick resets offset to page 1 and calls getBonus, and the prev and next links also
 * call getBonus after moving offset. getBonus turns resultType into two boolean flags and sends
 * them with count, selectTime and offset. From the response only the total is kept, and next uses
 * it to bound paging. The list starts empty, so the no-data image is shown first.
 */
package com.game.forever.lib.widget;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.BonusGameData;
import com.game.forever.lib.base.DataCurrencyGameBo;
import com.game.forever.lib.base.GameBonusDataBo;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.bonus.OnForeignBonusListener;
import com.game.forever.lib.listener.wallet.OnForeignQueryUserCurrencyListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.util.ToastUtils;
import com.game.forever.lib.widget.adapter.GameBonusAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BonusActivity extends Activity {

    private TextView title;

    private TextView idValue;

    private TextView resultTypeValue;

    private TextView time;

    private TextView next, prev;

    private RecyclerView recyclerView;

    private ImageView recyclerNoData;

    private LinearLayoutManager linearLayoutManager;

    private GameBonusAdapter gameBonusAdapter;

    private LinearLayout timeShowLayout;

    private RelativeLayout resultTypeLayout, timeLayout;

    /**
     * Three fixed entries built in onCreate, all, win and lost, with types 2, 1 and 0.
     */
    private List<GameBonusDataBo> resultTypes = new ArrayList<GameBonusDataBo>();

    /**
     * maxTime dates from today back to six days ago, newest first, each formatted yyyy-MM-dd.
     */
    private List<GameBonusDataBo> times = new ArrayList<GameBonusDataBo>();

    private int maxTime = 7;

    /**
     * Date string sent to the query; starts as today in the same pattern as the popup entries, so
     * a picked entry and the default compare alike.
     */
    private String selectTime;

    /**
     * Page size sent with each query.
     */
    private int count = 20;

    /**
     * Record count from the last successful response; 0 before any response, so next cannot move
     * past page 1 until one arrives.
     */
    private int total;

    /**
     * Page number starting at 1, not a row offset.
     */
    private int offset = 1;

    /**
     * Defaults to 2, which getBonus sends as no result filter.
     */
    private int resultType=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bonus_layout);
        title = findViewById(R.id.title);
        title.setText("" + LanguageUtil.getString(this, R.string.tp_game_bonus_card_game_details_end));
        idValue = findViewById(R.id.id_value);
        idValue.setText("ID:" + "666666");
        GameBonusDataBo gameBonusDataAll = new GameBonusDataBo();
        gameBonusDataAll.setName(LanguageUtil.getString(this, R.string.tp_game_bonus_all_end));
        gameBonusDataAll.setType(2);
        resultTypes.add(gameBonusDataAll);
        GameBonusDataBo gameBonusDataWin = new GameBonusDataBo();
        gameBonusDataWin.setName(LanguageUtil.getString(this, R.string.tp_game_bonus_win_end));
        gameBonusDataWin.setType(1);
        resultTypes.add(gameBonusDataWin);
        GameBonusDataBo gameBonusDataLost = new GameBonusDataBo();
        gameBonusDataLost.setName(LanguageUtil.getString(this, R.string.tp_game_bonus_lost_end));
        gameBonusDataLost.setType(0);
        resultTypes.add(gameBonusDataLost);
        resultTypeValue = findViewById(R.id.incrense_value);
        resultTypeValue.setText("" + LanguageUtil.getString(this, R.string.tp_game_bonus_all_end));
        selectTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        time = findViewById(R.id.time);
        time.setText(selectTime);
        // One Calendar is reused for every day, and getCalculatedDate resets it to now on each
        // call so the day shifts do not add up; i = 2 gives the date two days before today.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < maxTime; i++) {
            String calculatedDate = getCalculatedDate(calendar, "yyyy-MM-dd", -i);
            GameBonusDataBo gameBonusDataBo = new GameBonusDataBo();
            gameBonusDataBo.setName(calculatedDate);
            // Type 3 makes the popup report the day through OnListener, with the date as name.
            gameBonusDataBo.setType(3);
            times.add(gameBonusDataBo);
        }
        prev = findViewById(R.id.prev);
        String prevString = "<" + LanguageUtil.getString(this, R.string.tp_game_prev_end);
        prev.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        prev.getPaint().setAntiAlias(true);//抗锯齿
        prev.setText(prevString);

        next = findViewById(R.id.next);
        String nextString = LanguageUtil.getString(this, R.string.tp_game_bonus_next_end)+ ">";
        next.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        next.getPaint().setAntiAlias(true);//抗锯齿
        next.setText(nextString);

        next.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Stays on the last page of the total from the last response.
                if (offset * count < total) {
                    // With count 20 and total 45, offset moves 1 to 2 (20 < 45) and 2 to 3 (40 <
                    // 45), then stays at 3 because 60 is not below 45; the query below is still
                    // sent, reloading that page.
                    offset++;
                }
                getBonus();
            }
        });

        prev.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Page 1 is the floor; the query is still re-sent when already on it.
                if (offset > 1) {
                    offset--;
                }
                getBonus();
            }
        });

        resultTypeLayout = findViewById(R.id.incrense_layout);
        resultTypeLayout.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The result-type list reports picks through OnIemListener with the entry's type,
                // so OnListener is left empty here.
                BonusPopupWindow bonusPopupWindow = new BonusPopupWindow(BonusActivity.this, resultTypes, new OnForeignBonusListener() {
                    @Override
                    public void OnListener(String name) {

                    }

                    @Override
                    public void OnIemListener(String name, int type) {
                        resultType=type;
                        // A new filter can change the total, so paging restarts at page 1.
                        offset = 1;
                        getBonus();
                        resultTypeValue.setText(name + "");
                    }
                });
                // The content view has not been laid out yet, so it is measured here to get a real
                // width instead of 0.
                bonusPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int popupWidth = bonusPopupWindow.getContentView().getMeasuredWidth();
                int anchorWidth = resultTypeLayout.getWidth();
                int widthDifference = Math.abs(popupWidth - anchorWidth);
                // For example, a 300 px popup under a 240 px anchor differs by 60, giving 20 px
                // minus 50 dp converted to pixels, which moves the popup left of the anchor's
                // start edge.
                int offsetX = widthDifference / 3 - AppInfoUtils.dip2px(BonusActivity.this, 50);
                int offsetY = 0;
                PopupWindowCompat.showAsDropDown(bonusPopupWindow, resultTypeLayout, offsetX, offsetY, GravityCompat.START);
            }
        });

        timeShowLayout = findViewById(R.id.time_show_layout);
        timeLayout = findViewById(R.id.time_layout);
        timeShowLayout.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The date list reports picks through OnListener with the date as name, so
                // OnIemListener is left empty here.
                BonusPopupWindow bonusPopupWindow = new BonusPopupWindow(BonusActivity.this, times, new OnForeignBonusListener() {
                    @Override
                    public void OnListener(String name) {
                        selectTime = name;
                        // A different day can hold a different number of records, so paging
                        // restarts at page 1.
                        offset = 1;
                        time.setText(selectTime);
                        getBonus();
                    }

                    @Override
                    public void OnIemListener(String name, int type) {

                    }
                });
                bonusPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int popupWidth = bonusPopupWindow.getContentView().getMeasuredWidth();
                int anchorWidth = timeLayout.getWidth();
                int widthDifference = Math.abs(popupWidth - anchorWidth);
                // Same placement rule as the result-type popup, but it subtracts 43 dp and
                // measures against timeLayout.
                int offsetX = widthDifference / 3 - AppInfoUtils.dip2px(BonusActivity.this, 43);
                int offsetY = 0;
                PopupWindowCompat.showAsDropDown(bonusPopupWindow, timeLayout, offsetX, offsetY, GravityCompat.START);
            }
        });



        // The adapter starts with an empty list, so updateRecyclerView hides the list and shows
        // the no-data image before any query runs.
        List<BonusGameData> bonusGameDatas = new ArrayList<BonusGameData>();
        recyclerNoData = findViewById(R.id.recycler_no_data);
        recyclerView = findViewById(R.id.bonus_recycler_view);
        gameBonusAdapter = new GameBonusAdapter(this, bonusGameDatas);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(gameBonusAdapter);
        updateRecyclerView(bonusGameDatas);
        getBonus();
    }

    /**
     * Moves the given calendar to the current moment, shifts it by day days (negative goes back),
     * and formats the result; the caller's calendar is changed as a side effect.
     */
    public String getCalculatedDate(Calendar calendar, String dateFormat, int day) {
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, day);
        Date newDate = calendar.getTime();
        SimpleDateFormat sft = new SimpleDateFormat(dateFormat);
        return sft.format(newDate);

    }

    /**
     * Shows the list only when it has at least one item; both null and empty show the no-data
     * image instead.
     */
    public void updateRecyclerView(List<BonusGameData> bonusGameDatas) {
        if (bonusGameDatas != null) {
            if (bonusGameDatas.size() > 0) {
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
    /**
     * result is true only for the win and lost filters and wonResult only for win, so type 2 sends
     * (false, false), type 1 (true, true) and type 0 (false, true) as wonResult and result.
     */
    public void getBonus(){
        boolean result = (resultType == 0 || resultType == 1);
        boolean wonResult = (resultType == 1);
        ReqRetrofitClient.getInstance().queryUserCurrency(this, count, selectTime, wonResult, result, offset, new OnForeignQueryUserCurrencyListener() {
            @Override
            public void onSuccess(DataCurrencyGameBo currencyGameBo) {
                // Only the total is stored from the response; it is what the next link compares
                // against.
                total = currencyGameBo.getTotal();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure the server message is shown as a toast, and total and offset keep
                // their previous values.
                ToastUtils.show(BonusActivity.this, "" + errorMessage);
            }
        });
    }

}
