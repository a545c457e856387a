/*
 * Shows the withdrawal screen: total, deposit and winnings balances, a tips line, and a
 * three-column grid of withdrawal amounts. The bottom button opens WithdrawInfoActivity with the
 * chosen option. onCreate only binds views and static localized text. Each onResume starts three
 * config or account requests, whose callbacks parse their replies into fields and post view
 * updates through runOnUiThread. The fields shared between those callbacks and the bottom button
 * are withdrawalAmount, amountEndList and the adapter's current selection. currencyID comes in
 * through the intent and is passed on unchanged.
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

import com.game.forever.lib.GameAPI;
import com.game.forever.lib.R;
import com.game.forever.lib.base.AmountEnd;
import com.game.forever.lib.base.GameAccountCurrencyBo;
import com.game.forever.lib.listener.OnForeignAddCashAmountListener;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.wallet.OnForeignQueryAccountUserListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.retrofit.model.bo.TemDataBO;
import com.game.forever.lib.retrofit.model.bo.TipsDataBo;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.widget.adapter.SdkWithdrawAdapter;
import com.game.forever.lib.widget.dialog.ResTipsDialog;
import com.game.sdk.GameConfigure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NonAgentWithdrawalActivity extends Activity {

    private TextView title;//标题

    private RelativeLayout close_layout;
    private TextView deposit_cash;
    private TextView deposit_cash_value;
    private TextView wallet_add_cash;//钱包充值

    private TextView withdrawal_history;//取款历史

    private TextView winnings_cash;

    private TextView winnings_cash_value;
    private TextView withdrawale_balance;
    private TextView withdrawale_balance_value;
    private TextView withdrawale_amount;
    private TextView withdrawale_amount_value;
    private TextView withdrawale_tips;
    private TextView withdrawal_bottom;

    private RecyclerView recycler_view;
    private ImageView help;//帮助

    private TextView record_withdrawal_text;

    private TextView total_balance_text;//合计余额金额

    private TextView total_balance;//合计余额

    /**
     * Sum of the withdrawable entries from the latest account query, as BigDecimal text. It is
     * null until a query finds such an entry, and it is sent on as the "amount" extra.
     */
    private String withdrawalAmount;

    /**
     * Amount handed in by the caller. When present, it is shown as the withdrawable balance in
     * place of the queried sum.
     */
    private BigDecimal passedWithdrawalAmount;


    private SdkWithdrawAdapter sdkWithdrawAdapter;
    int spanCount = 3;//列数
    /**
     * Starts empty. queryPayAmount replaces it wholesale with each non-null reply list.
     */
    private List<AmountEnd> amountEndList = new ArrayList<>();

    private int currencyID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.non_agent_withdrawal_layout);
        title = findViewById(R.id.title);
        title.setText(""+LanguageUtil.getString(this, R.string.tp_game_title_withdrawal_end));

        Intent intent = this.getIntent();
        // Defaults to 0 when the starter gave no "currencyID" extra.
        currencyID = intent.getIntExtra("currencyID",0);

        // A missing or non-numeric "withdrawalAmount" extra leaves passedWithdrawalAmount null.
        // The withdrawable-balance line then falls back to the sum from the account query.
        try{
            passedWithdrawalAmount = new BigDecimal(intent.getStringExtra("withdrawalAmount"));
        }catch (Exception e){

        }

        withdrawal_bottom = findViewById(R.id.withdrawal_bottom);
        withdrawal_bottom.setText(""+LanguageUtil.getString(this, R.string.tp_game_record_withdrawal_end));
        withdrawal_bottom.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Extras are added only when known. "amount" is the winnings sum,
                // "withdrawalAmount" and "withdrawalId" come from the selected grid option, and
                // withdrawalWay is always 1. With nothing selected, those two extras are absent
                // rather than null.
                Intent intent = new Intent(NonAgentWithdrawalActivity.this, WithdrawInfoActivity.class);
                if(withdrawalAmount != null){
                    intent.putExtra("amount", withdrawalAmount);
                }
                AmountEnd selectData = sdkWithdrawAdapter.getSelectData();
                if(selectData != null && selectData.getAmount() != null)
                    intent.putExtra("withdrawalAmount", selectData.getAmount().toString());
                if(selectData != null && selectData.getItemId() != null)
                    intent.putExtra("withdrawalId", selectData.getItemId().toString());
                intent.putExtra("withdrawalWay",1);
                intent.putExtra("currencyID",currencyID);

                startActivity(intent);
            }
        });

        total_balance_text = findViewById(R.id.total_balance_text);
        record_withdrawal_text = findViewById(R.id.record_withdrawal_text);
        // findViewById returns null when the id is not in this layout, so the text is set only if
        // the view exists.
        if(record_withdrawal_text != null)
            record_withdrawal_text.setText(""+LanguageUtil.getString(this, R.string.tp_game_record_withdrawal_end));

        total_balance = findViewById(R.id.total_balance);
        total_balance.setText(""+LanguageUtil.getString(this, R.string.tp_game_total_balance_end));



        help = findViewById(R.id.help);
        help.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                new ResTipsDialog(NonAgentWithdrawalActivity.this, ReqRetrofitClientFinal.WithdrawalTips).show();

            }
        });
        this.close_layout = findViewById(R.id.close_layout);
        this.close_layout.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });


        this.wallet_add_cash = findViewById(R.id.wallet_add_cash);
        this.wallet_add_cash.setText(""+LanguageUtil.getString(this, R.string.tp_game_wallet_add_cash_end));
        // In test configuration the add-cash entry is hidden, so it can't be clicked.
        if(GameConfigure.isTest){
            wallet_add_cash.setVisibility(View.GONE);
        }
        this.withdrawal_history = findViewById(R.id.withdrawal_history);
        this.withdrawal_history.setText(""+LanguageUtil.getString(this, R.string.tp_game_withdrawal_history_end));

        this.wallet_add_cash.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(NonAgentWithdrawalActivity.this, AddCashActivity.class);
                startActivity(intent);
            }
        });

        this.deposit_cash = findViewById(R.id.deposit_cash);
        this.deposit_cash_value = findViewById(R.id.deposit_cash_value);
        this.deposit_cash.setText(""+LanguageUtil.getString(this, R.string.tp_game_deposit_cash_end));

        this.winnings_cash = findViewById(R.id.winnings_cash);
        this.winnings_cash_value = findViewById(R.id.winnings_cash_value);
        this.winnings_cash.setText(""+LanguageUtil.getString(this, R.string.tp_game_winnings_cash_end));

        this.withdrawale_balance = findViewById(R.id.withdrawale_balance);
        this.withdrawale_balance.setText(""+LanguageUtil.getString(this, R.string.tp_game_withdrawale_balance_end));

        this.withdrawale_balance_value = findViewById(R.id.withdrawale_balance_value);

        this.withdrawale_amount = findViewById(R.id.withdrawale_amount);
        this.withdrawale_amount.setText(""+LanguageUtil.getString(this, R.string.tp_game_withdrawale_amount_end));

        this.withdrawale_amount_value = findViewById(R.id.withdrawale_amount_value);

        this.withdrawale_tips = findViewById(R.id.withdrawale_tips);

        this.recycler_view = findViewById(R.id.recycler_view);
        // The adapter starts on the empty list. updateView later hands it the list fetched by
        // queryPayAmount.
        sdkWithdrawAdapter = new SdkWithdrawAdapter(this, amountEndList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Every item takes one span, the same as GridLayoutManager's default, so with
                // spanCount 3 each row holds three amounts.
                return 1; // 每个项目占据一列宽度
            }
        });
        recycler_view.setLayoutManager(gridLayoutManager);
        recycler_view.setAdapter(sdkWithdrawAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three requests run on every resume, so returning from AddCashActivity or
        // WithdrawInfoActivity refreshes the screen. Their handlers write to different views, so
        // the order in which they finish does not change what is shown.
        queryPayAmount();
        queryTips();
        queryAccountUser();
    }
    public void queryAccountUser(){
        // Each account entry is split by getWithdraw(): 1 adds to the winnings sum, anything else
        // adds to the deposit sum. For example, withdrawable 10 and 5 plus a deposit of 20 give
        // withdrawalAmount "15" and a deposit of 20. The first entry of each kind seeds its sum
        // as-is.
        ReqRetrofitClient.getInstance().queryAccountUser(this, new OnForeignQueryAccountUserListener() {
            @Override
            public void onSuccess(ArrayList<GameAccountCurrencyBo> accountCurrencyBoList, BigDecimal count,int currencyId) {
                // The total from the reply is also stored in GameAPI, not just shown here.
                GameAPI.getInstance().setCount(count);
                BigDecimal withdrawalSum = null;
                BigDecimal recharge = null;
                withdrawalAmount = null;
                for (int i = 0; i < accountCurrencyBoList.size(); i++) {
                    GameAccountCurrencyBo gameAccountCurrencyBo = accountCurrencyBoList.get(i);
                    if(gameAccountCurrencyBo.getWithdraw() == 1){

                        if(withdrawalSum == null){
                            withdrawalSum = gameAccountCurrencyBo.getCurrency();
                        }else{
                            withdrawalSum = withdrawalSum.add(gameAccountCurrencyBo.getCurrency());
                        }
                        // withdrawalAmount is cleared before the loop, so a reply with no
                        // withdrawable entry leaves none.
                        withdrawalAmount = withdrawalSum.toString();
                    }else{
                        if(recharge == null){
                            recharge = gameAccountCurrencyBo.getCurrency();
                        }else{
                            recharge = recharge.add(gameAccountCurrencyBo.getCurrency());
                        }
                    }

                }
                // Copied to a local variable so the Runnable can capture it.
                BigDecimal finalRecharge = recharge;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        total_balance_text.setText(ReqRetrofitClientFinal.getMark() + String.valueOf(count));
                        deposit_cash_value.setText(ReqRetrofitClientFinal.getMark() + String.valueOf(finalRecharge));
                        if(withdrawalAmount != null){
                            winnings_cash_value.setText(ReqRetrofitClientFinal.getMark() + withdrawalAmount);
                        }
                        // An amount passed in by the caller wins over the winnings sum for the
                        // withdrawable-balance line.
                        if(passedWithdrawalAmount!= null){
                            withdrawale_balance_value.setText(ReqRetrofitClientFinal.getMark() + String.valueOf(passedWithdrawalAmount));
                        }else{
                            withdrawale_balance_value.setText(ReqRetrofitClientFinal.getMark() + withdrawalAmount);
                        }
                    }
                });

            }

            // Errors are ignored; the balance views keep whatever they showed before.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }
    /**
     * Fetches the WithdrawalAmountTips config. Only the first entry's tips text is shown, after
     * AppInfoUtils.replaceSeparator. A null reply or an empty list leaves the tips view as it was.
     */
    public void queryTips(){
        ReqRetrofitClient.getInstance().configCustomConfig(this,ReqRetrofitClientFinal.WithdrawalAmountTips,new OnForeignAddCashAmountListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();

                TemDataBO<TipsDataBo> temDataBO = gson.fromJson(data, new TypeToken<TemDataBO<TipsDataBo>>() {
                }.getType());


                if (temDataBO != null) {
                    List<TipsDataBo> temDatas = temDataBO.getTemDatas();
                    if (temDatas != null && temDatas.size() > 0) {
                        TipsDataBo tipsDataBo = temDatas.get(0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                withdrawale_tips.setText("" + AppInfoUtils.replaceSeparator(tipsDataBo.getTips()));
                            }
                        });

                    }

                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Fetches the WithdrawalAmount config as a list of AmountEnd options. A non-null list replaces
     * amountEndList. updateView runs even when parsing yields nothing, so the adapter is then
     * handed the previous list again.
     */
    public void queryPayAmount() {
        ReqRetrofitClient.getInstance().configCustomConfig(this, ReqRetrofitClientFinal.WithdrawalAmount, new OnForeignAddCashAmountListener() {
            @Override
            public void onSuccess(String data) {

                Gson gson = new Gson();

                TemDataBO<AmountEnd> temDataBO = gson.fromJson(data, new TypeToken<TemDataBO<AmountEnd>>() {
                }.getType());

                if (temDataBO != null) {
                    List<AmountEnd> tempData = temDataBO.getTemDatas();
                    if (tempData != null) {
                        amountEndList = tempData;

                    }
                }
                updateView();

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Runs on the UI thread. It gives the adapter the current list, then shows the amount of
     * whatever the adapter reports as selected, if anything.
     */
    public void updateView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkWithdrawAdapter.setBaseDataList(amountEndList);

                AmountEnd selectData = sdkWithdrawAdapter.getSelectData();
                if(selectData != null){
                    // stripTrailingZeros plus toPlainString turn 100.00 into "100" and 12.50 into
                    // "12.5". toPlainString avoids the "1E+2" that toString would give after
                    // stripping.
                    withdrawale_amount_value.setText(ReqRetrofitClientFinal.getMark() + selectData.getAmount().stripTrailingZeros().toPlainString());
                }
            }
        });
    }

    /**
     * Same formatting as updateView, but it touches the view directly, so it must be called on the
     * UI thread.
     */
    public void updateSelectAmount(){
        AmountEnd selectData = sdkWithdrawAdapter.getSelectData();
        if(selectData != null){
            withdrawale_amount_value.setText(ReqRetrofitClientFinal.getMark() + selectData.getAmount().stripTrailingZeros().toPlainString());
        }
    }
}
