/*
 * Wallet screen that lists per-currency balances and the total balance. It also links to the
 * records screen, the card-game details screen and the add-cash flow. Every onResume calls
 * queryAccountUser. Its success callback stores the returned list, total and currency ID, passes
 * the total to GameAPI, then calls updateList to refresh the views on the UI thread. dataList,
 * count and currencyId are shared between that callback and the click handlers. The add-cash
 * button therefore uses the currency ID from the latest successful query, or 0 before any query
 * succeeds.
 */
package com.game.forever.lib.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.GameAPI;
import com.game.forever.lib.R;
import com.game.forever.lib.base.GameAccountCurrencyBo;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.wallet.OnForeignQueryAccountUserListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.widget.adapter.SdkWalletAdapter;
import com.game.sdk.GameConfigure;

import java.math.BigDecimal;
import java.util.ArrayList;

public class WalletActivity extends Activity {
    private RelativeLayout walletBtn, walletCardGameDetails, flowDetailsLayout;
    private LinearLayout cashAccount;
    /**
     * Starts as an empty list handed to the adapter. onSuccess replaces the reference rather than
     * filling this list, which is why updateList passes the new list to the adapter again.
     */
    private ArrayList<GameAccountCurrencyBo> dataList = new ArrayList<GameAccountCurrencyBo>();

    private RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    private SdkWalletAdapter sdkWalletAdapter;

    private TextView total_balance_text, wallet_cash_account_tips, wallet_card_game_details_tips, wallet_flow_details_tips, totalBalanceValue;

    private TextView walletAddCash, walletTitle;

    /**
     * Total balance from the last successful query; null until the first one arrives.
     */
    private BigDecimal count;

    /**
     * Stays 0 until a query succeeds and is the value passed to goAddCash.
     */
    private int currencyId = 0;

    private View wallet_card_game_line;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_layout_layout);
        wallet_card_game_line = findViewById(R.id.wallet_card_game_line);
        cashAccount = findViewById(R.id.cash_account);
        walletTitle = findViewById(R.id.wallet_title);
        walletTitle.setText(""+ LanguageUtil.getString(this, R.string.tp_game_wallet_title_end));
        recyclerView = findViewById(R.id.recycler_view);
        sdkWalletAdapter = new SdkWalletAdapter(this, dataList);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(sdkWalletAdapter);
        // The cash-account section stays hidden until a query returns at least one currency.
        cashAccount.setVisibility(View.GONE);

        total_balance_text = findViewById(R.id.total_balance_text);
        total_balance_text.setText(""+ LanguageUtil.getString(this, R.string.tp_game_total_balance_end));
        wallet_cash_account_tips = findViewById(R.id.wallet_cash_account_tips);
        wallet_cash_account_tips.setText(""+ LanguageUtil.getString(this, R.string.tp_game_wallet_cash_account_end));
        wallet_card_game_details_tips = findViewById(R.id.wallet_card_game_details_tips);
        wallet_card_game_details_tips.setText(""+ LanguageUtil.getString(this, R.string.tp_game_wallet_card_game_details_end));
        wallet_flow_details_tips = findViewById(R.id.wallet_flow_details_tips);
        wallet_flow_details_tips.setText(""+ LanguageUtil.getString(this, R.string.tp_game_wallet_flow_details_end));

        totalBalanceValue = findViewById(R.id.total_balance_value);

        walletBtn = findViewById(R.id.wallet_btn_1);
        walletBtn.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        flowDetailsLayout = findViewById(R.id.flow_details_layout);
        flowDetailsLayout.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(WalletActivity.this, RecordActivity.class);
                startActivity(intent);
            }
        });
        walletAddCash = findViewById(R.id.wallet_add_cash);
        walletAddCash.setText(""+ LanguageUtil.getString(this, R.string.tp_game_wallet_add_cash_end));
        walletAddCash.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Reads currencyId at click time, so a query that finishes later changes what the
                // next click sends.
                GameAPI.getInstance().goAddCash(WalletActivity.this, currencyId);
            }
        });
        walletCardGameDetails = findViewById(R.id.wallet_card_game_details);
        walletCardGameDetails.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(WalletActivity.this, CardGameDetailsActivity.class);
                startActivity(intent);
            }
        });

        // Shows the card-game details row and its divider only in test builds. Otherwise they keep
        // whatever visibility the layout gives them.
        if (GameConfigure.isTest == true) {
            walletCardGameDetails.setVisibility(View.VISIBLE);
            wallet_card_game_line.setVisibility(View.VISIBLE);
        }

    }



    /**
     * On error nothing is changed, so the list and total from the previous successful query stay
     * on screen.
     */
    public void queryAccountUser() {
        ReqRetrofitClient.getInstance().queryAccountUser(this, new OnForeignQueryAccountUserListener() {
            @Override
            public void onSuccess(ArrayList<GameAccountCurrencyBo> dataList, BigDecimal count, int currencyId) {
                // Replaces the adapter's backing list reference; updateList hands this new list to
                // the adapter.
                WalletActivity.this.dataList = dataList;
                WalletActivity.this.count = count;
                updateList();
                GameAPI.getInstance().setCount(count);
                // Set after updateList, but updateList does not read currencyId, so the order does
                // not affect what is displayed.
                WalletActivity.this.currencyId = currencyId;
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate refreshes the balance each time the user returns
        // from add-cash, records or details.
        queryAccountUser();
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread and posts it otherwise.
     * Views are touched only inside it. An empty list hides the cash-account section; one or more
     * items shows it.
     */
    public void updateList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkWalletAdapter.setBaseDataList(dataList);
                if (dataList.size() <= 0) {
                    cashAccount.setVisibility(View.GONE);
                } else {
                    cashAccount.setVisibility(View.VISIBLE);
                }
                // Shows the prefix from getMark directly followed by the total. For example, a
                // prefix "X" and a count of 12.50 give "X12.50". A null count would be rendered as
                // "null".
                totalBalanceValue.setText(""+ ReqRetrofitClientFinal.getMark() + String.valueOf(count));
            }
        });
    }
}
