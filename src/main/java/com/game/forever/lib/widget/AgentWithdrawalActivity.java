/*
 * Shows a withdrawal screen with a grid of selectable withdrawal amounts, the user's withdrawable
 * balance and a tip line, then hands the chosen amount to WithdrawInfoActivity. onCreate binds the
 * views, sets localized labels and attaches the grid adapter, then starts three independent
 * requests: amounts, tips and balance. Each callback parses JSON with Gson and posts its view
 * change through runOnUiThread, so the responses can land in any order. The bottom button reads
 * two pieces of state those callbacks fill in: the balance string in withdrawalAmount and the
 * adapter's selected AmountEnd.
 */
package com.game.forever.lib.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.AmountEnd;
import com.game.forever.lib.base.GameWithdrawalAmountBo;
import com.game.forever.lib.listener.OnForeignAddCashAmountListener;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.kys.OnForeignPostKYCListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.retrofit.model.bo.TemDataBO;
import com.game.forever.lib.retrofit.model.bo.TipsDataBo;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.widget.adapter.SdkWithdrawAdapter;
import com.game.forever.lib.widget.dialog.ResTipsDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AgentWithdrawalActivity extends Activity {

    private RelativeLayout back_layout;

    private TextView record_withdrawal_text;

    private TextView withdrawal_bottom;

    private RecyclerView recycler_view;

    private ImageView help;

    private TextView withdrawale_balance;

    private TextView withdrawale_balance_value;

    private TextView withdrawale_amount;

    private TextView withdrawale_amount_value;

    private TextView withdrawale_tips;

    private TextView title;

    private SdkWithdrawAdapter sdkWithdrawAdapter;

    /**
     * Number of grid columns; the span lookup gives every item one span, so the amounts are laid
     * out three per row.
     */
    int spanCount = 3;

    /**
     * Starts empty and is passed to the adapter; queryPayAmount later replaces the reference, so
     * updateView must pass the new list back through setBaseDataList.
     */
    private List<AmountEnd> amountEndList = new ArrayList<AmountEnd>();

    /**
     * String form of the balance from getWithdrawalAmount; stays null until that request succeeds.
     */
    private String withdrawalAmount;

    /**
     * Taken from the launching intent (0 when the extra is missing) and forwarded unchanged to the
     * next screen.
     */
    private int currencyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_withdrawal_layout);
        currencyID = getIntent().getIntExtra("currencyID", 0);
        back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        record_withdrawal_text = findViewById(R.id.record_withdrawal_text);
        // findViewById returns null when the layout has no view with this id, so this label is
        // guarded; the other lookups below assume their views exist.
        if (record_withdrawal_text != null) {
            record_withdrawal_text.setText("" + LanguageUtil.getString(this, R.string.tp_game_record_withdrawal_end));
        }
        withdrawal_bottom = findViewById(R.id.withdrawal_bottom);
        withdrawal_bottom.setText("" + LanguageUtil.getString(this, R.string.tp_game_record_withdrawal_end));
        withdrawal_bottom.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent=new Intent(AgentWithdrawalActivity.this,WithdrawInfoActivity.class);
                // The later unconditional put of the same "amount" key replaces this one, so the
                // extra ends up holding withdrawalAmount, null if the balance has not loaded yet.
                if(withdrawalAmount!=null){
                    intent.putExtra("amount",withdrawalAmount);
                }
                // When the adapter reports no selection, neither withdrawalAmount nor withdrawalId
                // is added to the intent.
                AmountEnd selectData = sdkWithdrawAdapter.getSelectData();
                if(selectData!=null && selectData.getAmount()!=null){
                    intent.putExtra("withdrawalAmount",selectData.getAmount().toString());
                }
                if(selectData!=null && selectData.getItemId()!=null){
                    intent.putExtra("withdrawalId",selectData.getItemId().toString());
                }
                intent.putExtra("amount",withdrawalAmount);
                intent.putExtra("currencyID",currencyID);
                intent.putExtra("withdrawalWay",0);
                AgentWithdrawalActivity.this.startActivity(intent);
            }
        });
        title = findViewById(R.id.title);
        title.setText("" + LanguageUtil.getString(this, R.string.tp_game_title_withdrawal_end));
        help = findViewById(R.id.help);
        help.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The help icon opens a tips dialog keyed by WithdrawalTips, a different config
                // key from the inline tip fetched in queryTips.
                ResTipsDialog resTipsDialog = new ResTipsDialog(AgentWithdrawalActivity.this, ReqRetrofitClientFinal.WithdrawalTips);
                resTipsDialog.show();
            }
        });
        withdrawale_balance = findViewById(R.id.withdrawale_balance);
        withdrawale_balance.setText("" + LanguageUtil.getString(this, R.string.tp_game_withdrawale_balance_end));
        withdrawale_balance_value = findViewById(R.id.withdrawale_balance_value);
        withdrawale_amount = findViewById(R.id.withdrawale_amount);
        withdrawale_amount.setText("" + LanguageUtil.getString(this, R.string.tp_game_withdrawale_amount_end));
        withdrawale_amount_value = findViewById(R.id.withdrawale_amount_value);
        withdrawale_tips = findViewById(R.id.withdrawale_tips);
        recycler_view = findViewById(R.id.recycler_view);
        sdkWithdrawAdapter = new SdkWithdrawAdapter(this, amountEndList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        // Returning 1 for every position gives each amount cell exactly one of the spanCount
        // columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recycler_view.setLayoutManager(gridLayoutManager);
        recycler_view.setAdapter(sdkWithdrawAdapter);
        // The three requests do not depend on each other; each updates its own views when its
        // response arrives.
        queryPayAmount();
        queryTips();
        getWithdrawalAmount();
    }

    /**
     * Loads the config stored under WithdrawalAmountTips and shows only the first TipsDataBo,
     * passed through AppInfoUtils.replaceSeparator. On a null body, an empty list or an error, the
     * tip view keeps its layout text.
     */
    public void queryTips() {
        ReqRetrofitClient.getInstance().configCustomConfig(this, ReqRetrofitClientFinal.WithdrawalAmountTips, new OnForeignAddCashAmountListener() {
            @Override
            public void onSuccess(String tipsJson) {
                TemDataBO<TipsDataBo> tipsDataBO = new Gson().fromJson(tipsJson, new TypeToken<TemDataBO<TipsDataBo>>() {
                }.getType());
                if (tipsDataBO != null) {
                    List<TipsDataBo> temDatas = tipsDataBO.getTemDatas();
                    if (temDatas != null && temDatas.size() > 0) {
                        TipsDataBo tipsDataBo = temDatas.get(0);
                        // The callback thread is not assumed to be the UI thread, so the text
                        // change is posted.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    withdrawale_tips.setText(""+ AppInfoUtils.replaceSeparator(tipsDataBo.getTips()));
                            }
                        });
                    }
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Loads the selectable amounts. When the parsed body or its list is null the previous list is
     * kept, but updateView still runs and re-applies it.
     */
    public void queryPayAmount() {
        ReqRetrofitClient.getInstance().configCustomConfig(this, ReqRetrofitClientFinal.WithdrawalAmount, new OnForeignAddCashAmountListener() {
            @Override
            public void onSuccess(String amountsJson) {
                TemDataBO<AmountEnd> temDataBO = new Gson().fromJson(amountsJson, new TypeToken<TemDataBO<AmountEnd>>() {
                }.getType());
                if (temDataBO != null && temDataBO.getTemDatas() != null) {
                    amountEndList = temDataBO.getTemDatas();
                }
                updateView();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Posts to the UI thread because it is called from a network callback; after giving the
     * adapter the current list it shows the selected amount prefixed with
     * ReqRetrofitClientFinal.getMark(), and leaves the label untouched when nothing is selected.
     */
    public void updateView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkWithdrawAdapter.setBaseDataList(amountEndList);
                AmountEnd selectData = sdkWithdrawAdapter.getSelectData();
                if (selectData != null) {
                    withdrawale_amount_value.setText(ReqRetrofitClientFinal.getMark()+selectData.getAmount());
                }
            }
        });
    }

    /**
     * Same amount label update as updateView but with no thread hop and no list refresh, so it
     * must be called on the UI thread.
     */
    public void updateSelectAmount() {
        AmountEnd selectData = sdkWithdrawAdapter.getSelectData();
        if (selectData != null) {
            withdrawale_amount_value.setText(ReqRetrofitClientFinal.getMark()+selectData.getAmount());
        }
    }

    /**
     * Fetches the withdrawable balance; parsing happens on the callback thread and the null checks
     * run inside the posted runnable, which both stores the string for the intent and shows it
     * with the currency mark.
     */
    public void getWithdrawalAmount() {
        ReqRetrofitClient.getInstance().getWithdrawalAmount(this, new OnForeignPostKYCListener() {
            @Override
            public void onSuccess(String withdrawalAmountJson) {
                GameWithdrawalAmountBo gameWithdrawalAmountBo = new Gson().fromJson(withdrawalAmountJson, GameWithdrawalAmountBo.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gameWithdrawalAmountBo != null &&  gameWithdrawalAmountBo.getWithdrawalAmount()!=null) {
                            withdrawalAmount=gameWithdrawalAmountBo.getWithdrawalAmount().toString();
                            withdrawale_balance_value.setText(ReqRetrofitClientFinal.getMark() + gameWithdrawalAmountBo.getWithdrawalAmount());
                        }
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

}
