/*
 * Shows a single collect-money amount that is read from remote config. onCreate sets the localized
 * titles and a close button, then calls queryCollectMoney. That method parses the config JSON into
 * a TemDataBO list of GameCollectMoneyDataBean and shows the first entry's amount on the UI
 * thread.
 */
package com.game.forever.lib.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.GameCollectMoneyDataBean;
import com.game.forever.lib.listener.OnForeignAddCashAmountListener;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.retrofit.model.bo.TemDataBO;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CollectMoneyActivity extends Activity {

    RelativeLayout collect_money_btn;
    private TextView collect_money_title, collect_money_value;

    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_money_layout);
        collect_money_title = findViewById(R.id.collect_money_title);
        collect_money_title.setText(LanguageUtil.getString(this, R.string.tp_game_wallet_withdraw_end) + "");
        collect_money_btn = findViewById(R.id.collect_money_btn);
        // The button only closes the screen.
        collect_money_btn.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        title.setText(LanguageUtil.getString(this, R.string.tp_game_collect_money_end) + "");
        collect_money_value = findViewById(R.id.collect_money_value);

        queryCollectMoney();
    }


    public void queryCollectMoney() {
        // Requests the config entry keyed by CollectMoney; the callback receives the raw JSON
        // string.
        ReqRetrofitClient.getInstance().configCustomConfig(this, ReqRetrofitClientFinal.CollectMoney, new OnForeignAddCashAmountListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // A TypeToken keeps the generic type, so Gson builds GameCollectMoneyDataBean
                // items rather than untyped maps.
                TemDataBO<GameCollectMoneyDataBean> temDataBO = gson.fromJson(data, new TypeToken<TemDataBO<GameCollectMoneyDataBean>>() {
                }.getType());
                // If parsing gives null or an empty list, the value label keeps its layout text.
                if (temDataBO != null) {
                    List<GameCollectMoneyDataBean> collectMoneyDatas = temDataBO.getTemDatas();
                    if (collectMoneyDatas != null && collectMoneyDatas.size() > 0) {
                        // Only the first entry is shown; any others are ignored.
                        GameCollectMoneyDataBean collectMoneyDataBean = collectMoneyDatas.get(0);
                        // The callback may arrive off the main thread, so the label is updated
                        // through runOnUiThread.
                        CollectMoneyActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The amount is formatted through AppInfoUtils.replaceSeparator
                                // before display.
                                collect_money_value.setText(AppInfoUtils.replaceSeparator(collectMoneyDataBean.getCollectMoney()) + "");
                            }
                        });
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


}
