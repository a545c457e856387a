/*
 * Shows the details of a single withdrawal as a list. The first item is a header built from intent
 * extras, followed by the available pay ways fetched from the server. onCreate parses the extras,
 * builds the adapter over a header-only list, and starts getDealWay. On success, getDealWay
 * rebuilds the list on the UI thread with the same header object first and the pay ways after it.
 * The currency ID from the intent is passed to the adapter separately through setCurrencyId.
 */
package com.game.forever.lib.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.DrawConfigDataBo;
import com.game.forever.lib.base.PublicBaseDealBo;
import com.game.forever.lib.listener.OnForeignGetDealWayListener;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.widget.adapter.SdkWithdrawlInfoAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WithdrawInfoActivity extends Activity {
    private RelativeLayout wallet_btn;
    private TextView title;
    private BigDecimal withdrawalAllAmount;
    private BigDecimal withdrawalAmount;
    private int withdrawalWay;
    private PublicBaseDealBo publicBaseDealBo;
    private RecyclerView recycler_view;


    private SdkWithdrawlInfoAdapter sdkWithdrawlInfoAdapter;
    private List<PublicBaseDealBo> publicBaseDealBos = new ArrayList<PublicBaseDealBo>();

    /**
     * Read from the "currencyID" extra; 0 when the extra is absent.
     */
    private int currencyID;

    /**
     * Replaced by the "withdrawalId" extra, which is null when that extra is missing.
     */
    private String withdrawalId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_layout_info_layout);
        currencyID = getIntent().getIntExtra("currencyID",0);
        wallet_btn = findViewById(R.id.wallet_btn);
        wallet_btn.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        title.setText(""+ LanguageUtil.getString(this, R.string.tp_game_record_withdrawal_end));

        // new BigDecimal throws on a null or non-numeric string, and the empty catch swallows it.
        // Everything after the failing line is then skipped. For example, a missing "amount"
        // leaves withdrawalAmount null, withdrawalWay 0 and withdrawalId "".
        try {
            String amount = getIntent().getStringExtra("amount");
            withdrawalAllAmount = new BigDecimal(amount);
            String withdrawalAmountString = getIntent().getStringExtra("withdrawalAmount");
            withdrawalAmount = new BigDecimal(withdrawalAmountString);
            withdrawalWay = getIntent().getIntExtra("withdrawalWay", 0);
            withdrawalId = getIntent().getStringExtra("withdrawalId");

        } catch (Exception e) {
        }
        // A type-0 item acts as the header row. The same object is reused in getDealWay, so the
        // header stays first.
        publicBaseDealBo = new PublicBaseDealBo();
        publicBaseDealBo.setType(0);
        publicBaseDealBos.add(publicBaseDealBo);

        recycler_view = findViewById(R.id.recycler_view);
        // Receives the parsed values as they stand, which may be null if parsing failed above.
        sdkWithdrawlInfoAdapter = new SdkWithdrawlInfoAdapter(this, publicBaseDealBos, withdrawalAllAmount, withdrawalAmount, withdrawalWay, withdrawalId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(sdkWithdrawlInfoAdapter);
        getDealWay();
        sdkWithdrawlInfoAdapter.setCurrencyId(currencyID);

    }

    public void getDealWay() {
        ReqRetrofitClient.getInstance().getDealWay(this, new OnForeignGetDealWayListener() {
            @Override
            public void onSuccess(DrawConfigDataBo drawConfigDataBo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the list only when both the config and its pay-way list are
                        // present. Otherwise the current list, header-only at first, stays
                        // unchanged.
                        if (drawConfigDataBo != null && drawConfigDataBo.getPayWayList() != null) {
                            // Clearing before re-adding the header keeps it at position 0 and
                            // stops repeated successes from duplicating items. For example, 3 pay
                            // ways give a 4-item list.
                            publicBaseDealBos.clear();
                            publicBaseDealBos.add(publicBaseDealBo);
                            publicBaseDealBos.addAll(drawConfigDataBo.getPayWayList());
                            sdkWithdrawlInfoAdapter.setBaseDataList(publicBaseDealBos);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }


}
