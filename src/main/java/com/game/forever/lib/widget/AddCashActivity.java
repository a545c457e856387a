/*
 * Displays a top-up screen that loads a set of purchasable amounts into a three-column grid, shows
 * the cash, bonus and total for the selected amount, and starts a payment for it. In test mode
 * (GameConfigure.isOpenTest), amounts come from a custom-config request and a timestamp serves as
 * the order id. Otherwise GameManager supplies both the amounts and the order id. Network
 * callbacks store data in fields such as amountEndList and hand off to the UI thread before
 * touching views. The account balance is refreshed on every resume, and the banner is filled or
 * hidden depending on a separate config request.
 */
package com.game.forever.lib.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.GameAPI;
import com.game.forever.lib.R;
import com.game.forever.lib.base.AmountEnd;
import com.game.forever.lib.base.DataBannerBean;
import com.game.forever.lib.base.GameAccountCurrencyBo;
import com.game.forever.lib.base.PayCreateBo;
import com.game.forever.lib.base.PayDataPo;
import com.game.forever.lib.listener.OnForeignAddCashAmountListener;
import com.game.forever.lib.listener.OnForeignGetPayInfoListener;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.OnForeignPayCreateListener;
import com.game.forever.lib.listener.kys.OnForeignPostKYCListener;
import com.game.forever.lib.listener.wallet.OnForeignQueryAccountUserListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.retrofit.model.bo.TemDataBO;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.util.LogUtil;
import com.game.forever.lib.widget.adapter.GameFrescoImageLoader;
import com.game.forever.lib.widget.adapter.SdkWithdrawAdapter;
import com.game.forever.lib.widget.dialog.ReRechargeDialog;
import com.game.sdk.GameConfigure;
import com.game.sdk.GameManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity expects an int "currencyId" extra in its launching Intent and sends that value
 * unchanged with every payment request.
 */
public class AddCashActivity extends Activity {

    private ImageView add_cash_withdraw;
    private TextView title;
    /**
     * Read once in onCreate and defaults to 0 when the extra is absent; payCreate copies it into
     * each PayDataPo.
     */
    private int currencyId;
    private Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cash_layout);
        title = findViewById(R.id.title);
        title.setText("" + LanguageUtil.getString(this, R.string.tp_game_add_cash_end));
        currencyId = getIntent().getIntExtra("currencyId", 0);
        wallet_back = findViewById(R.id.wallet_back);
        // Notifies GameManager before finishing, so closing through this button reports the same
        // event as the back key in onKeyDown.
        wallet_back.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                GameManager.getInstance().onAddCashActivityClose();
                finish();
            }
        });
        total_get = findViewById(R.id.total_get);
        total_get.setText("" + LanguageUtil.getString(this, R.string.tp_game_total_get_end));
        cash_text = findViewById(R.id.cash_text);
        cash_text.setText("" + LanguageUtil.getString(this, R.string.tp_game_add_cash_cash_end));
        bonus_text = findViewById(R.id.bonus_text);
        bonus_text.setText("" + LanguageUtil.getString(this, R.string.tp_game_wallet_bonus_end));
        total_get_value = findViewById(R.id.total_get_value);
        cash_text_value = findViewById(R.id.cash_text_value);
        bonus_text_value = findViewById(R.id.bonus_text_value);
        banner = findViewById(R.id.banner);
        withdrawal_bottom = findViewById(R.id.withdrawal_bottom);
        withdrawal_bottom.setText("" + LanguageUtil.getString(this, R.string.tp_game_wallet_add_cash_end));
        withdrawal_bottom.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The amount and itemId are sent as strings built by concatenation. If nothing is
                // selected, the request body stays "{}" and is still sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    AmountEnd end = sdkWithdrawAdapter.getSelectData();
                    if (end != null) {
                        jsonObject.put("amount", "" + end.getAmount());
                        jsonObject.put("itemId", "" + end.getItemId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // In test mode, the current epoch milliseconds stand in as the merchant order id,
                // so no order is requested from GameManager before payCreate.
                if (GameConfigure.isOpenTest) {
                    payCreate(System.currentTimeMillis() + "");
                } else {
                    GameManager.getInstance().payCreate(jsonObject.toString(), new OnForeignPayCreateListener() {
                        @Override
                        public void onSuccess(String mchOrderId) {
                            payCreate(mchOrderId);
                        }

                        // A failed order request is ignored: no message is shown and no payment
                        // starts.
                        @Override
                        public void onError(int errorCode, String message) {
                        }
                    });
                }
            }
        });
        add_cash_withdraw = findViewById(R.id.add_cash_withdraw);
        add_cash_withdraw.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(AddCashActivity.this, RecordActivity.class);
                startActivity(intent);
            }
        });
        add_cash_amount = findViewById(R.id.add_cash_amount);
        quick_add = findViewById(R.id.quick_add);
        quick_add.setText("" + LanguageUtil.getString(this, R.string.tp_game_add_cash_tips_end));
        recycler_view = findViewById(R.id.recycler_view);
        // The adapter starts with the empty amountEndList and is created before queryPayAmount,
        // because updateView and the pay button both read the selection from it.
        sdkWithdrawAdapter = new SdkWithdrawAdapter(this, amountEndList);
        GridLayoutManager manager = new GridLayoutManager(this, spanCount);
        // Every item takes one of the spanCount columns, so with spanCount 3 each row holds three
        // amounts.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 每个条目占一列
                return 1;
            }
        });
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(sdkWithdrawAdapter);
        // Amounts, banner setup and banner data are requested in this order. The banner is started
        // empty here and receives its images later in updateBannerView.
        queryPayAmount();
        initBanner();
        configCustomConfigBanner();
    }

    /**
     * Configures the loader, the 5000 ms page interval and the indicator gravity, then calls
     * start() last, because the banner applies its settings on start.
     */
    public void initBanner() {
        //设置图片加载器
        banner.setImageLoader(new GameFrescoImageLoader());
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);

        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /**
     * Auto-play follows the visible lifecycle: it starts in onStart and stops in onStop, so the
     * banner does not keep scrolling while the screen is hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /**
     * Fetches the account balance, stores it in GameAPI, and shows the stored value read back
     * through getCount. The view update is posted with runOnUiThread. On error, the previously
     * shown amount stays.
     */
    public void queryAccountUser() {
        ReqRetrofitClient.getInstance().queryAccountUser(this, new OnForeignQueryAccountUserListener() {
            @Override
            public void onSuccess(ArrayList<GameAccountCurrencyBo> gameAccountCurrencyBoArrayList, BigDecimal balance, int currencyId) {
                GameAPI.getInstance().setCount(balance);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        add_cash_amount.setText("" + GameAPI.getInstance().getCount());
                    }
                });

            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    /**
     * Calling queryAccountUser on every resume refreshes the balance when the user returns, for
     * example after leaving for a payment page or the record screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryAccountUser();
    }

    /**
     * Both branches end in updateView. In test mode the response is a wrapper whose getTemDatas()
     * holds the list. Otherwise the response is a bare JSON array of AmountEnd.
     */
    public void queryPayAmount() {
        if (GameConfigure.isOpenTest) {
            ReqRetrofitClient.getInstance().configCustomConfig(this, ReqRetrofitClientFinal.AddCashAmount, new OnForeignAddCashAmountListener() {
                @Override
                public void onSuccess(String data) {
                    Gson gson = new Gson();
                    TemDataBO<AmountEnd> temDataBO = gson.fromJson(data, new TypeToken<TemDataBO<AmountEnd>>() {
                    }.getType());
                    // When the wrapper or its list is null, amountEndList keeps its previous value
                    // (empty at first), and updateView simply redraws that.
                    if (temDataBO != null && temDataBO.getTemDatas() != null) {
                        amountEndList = temDataBO.getTemDatas();
                    }
                    // updateView runs even when nothing was parsed, so the grid and labels always
                    // reflect the current list.
                    updateView();
                }

                @Override
                public void onError(int errorCode, String message) {

                }
            });
        } else {
            GameManager.getInstance().getPayInfo(new OnForeignGetPayInfoListener() {
                @Override
                public void onSuccess(String amountEndListString) {
                    Gson gson = new Gson();
                    // If parsing throws or yields null, the exception is only printed and the old
                    // list is kept.
                    List<AmountEnd> list = null;
                    try {
                        list = gson.fromJson(amountEndListString, new TypeToken<List<AmountEnd>>() {
                        }.getType());
                        if (list != null) {
                            amountEndList = list;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateView();

                }

                @Override
                public void onError(int errorCode, String message) {

                }
            });
        }

    }

    /**
     * Only the first back-key event (repeat count 0) triggers onAddCashActivityClose, so holding
     * the key does not notify more than once. Both branches then fall through to the default
     * handling, which finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            GameManager.getInstance().onAddCashActivityClose();
            return super.onKeyDown(keyCode, event);

        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Requests the banner config. A parsed list, a null result and a request error all go through
     * updateBannerView, which hides the banner unless the list is non-empty.
     */
    public void configCustomConfigBanner() {
        ReqRetrofitClient.getInstance().configCustomConfig(this, ReqRetrofitClientFinal.AddCashAmountBanner, new OnForeignAddCashAmountListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                TemDataBO<DataBannerBean> temDataBO = gson.fromJson(data, new TypeToken<TemDataBO<DataBannerBean>>() {
                }.getType());
                // A null wrapper is passed on as null instead of being dereferenced;
                // updateBannerView treats null like an empty list.
                updateBannerView(temDataBO != null ? temDataBO.getTemDatas() : null);
            }

            @Override
            public void onError(int errorCode, String message) {
                // On error an empty list is passed, so a failed request hides the banner instead
                // of leaving an empty one visible.
                ArrayList<DataBannerBean> bannerList = new ArrayList<>();
                updateBannerView(bannerList);

            }
        });
    }

    /**
     * Posts to the UI thread, so the banner can be updated from any callback thread.
     */
    public void updateBannerView(List<DataBannerBean> dataBannerBeans) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With images present, the banner is shown and start() is called again so it
                // rebuilds its pages from the new list.
                if (dataBannerBeans != null && dataBannerBeans.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banner.setImages(dataBannerBeans);
                    banner.start();
                } else {
                    banner.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Pushes amountEndList into the adapter, then fills the labels from the adapter's current
     * selection. It does nothing further if there is no selection or its amount is null.
     */
    public void updateView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list field is handed to the adapter here rather than at construction,
                // because queryPayAmount replaces the field with a new list instead of filling the
                // old one.
                sdkWithdrawAdapter.setBaseDataList(amountEndList);
                AmountEnd end = sdkWithdrawAdapter.getSelectData();
                if (end != null) {
                    if (end.isRechargeOffer()) {
                        // The discount is built from its string form. If it is a double, this
                        // keeps the decimal as printed, for example 0.1, rather than its binary
                        // expansion.
                        BigDecimal discount = new BigDecimal("" + end.getDiscount());
                        if (end.getAmount() != null) {
                            // With amount 100 and discount 0.2, bonus is 20 and total is 120. The
                            // labels then read total 120, cash 100, bonus 20, and the button shows
                            // the localized text followed by 100.
                            BigDecimal bonus = end.getAmount().multiply(discount);
                            BigDecimal total = end.getAmount().add(bonus);
                            if (total != null) {
                                // stripTrailingZeros drops zeros such as 120.00 to 120.
                                // toPlainString keeps a value like 100, which stripping turns into
                                // 1E+2, printed as "100". Each value is prefixed with getMark().
                                total_get_value.setText(ReqRetrofitClientFinal.getMark() + total.stripTrailingZeros().toPlainString());
                            }
                            cash_text_value.setText(ReqRetrofitClientFinal.getMark() + end.getAmount().stripTrailingZeros().toPlainString());
                            if (bonus != null) {
                                bonus_text_value.setText(ReqRetrofitClientFinal.getMark() + bonus.stripTrailingZeros().toPlainString());
                            }
                            String tips = LanguageUtil.getString(AddCashActivity.this, R.string.tp_game_wallet_add_cash_end);
                            withdrawal_bottom.setText(tips + " " + ReqRetrofitClientFinal.getMark() + end.getAmount().stripTrailingZeros().toPlainString());
                        }
                    } else {
                        // Without a recharge offer, there is no bonus: total and cash both equal
                        // the amount, and bonus is shown as 0.
                        if (end.getAmount() != null) {
                            total_get_value.setText(ReqRetrofitClientFinal.getMark() + end.getAmount().stripTrailingZeros().toPlainString());
                            cash_text_value.setText(ReqRetrofitClientFinal.getMark() + end.getAmount().stripTrailingZeros().toPlainString());
                            bonus_text_value.setText(ReqRetrofitClientFinal.getMark() + "0");
                            String tips = LanguageUtil.getString(AddCashActivity.this, R.string.tp_game_wallet_add_cash_end);
                            withdrawal_bottom.setText(tips + " " + ReqRetrofitClientFinal.getMark() + end.getAmount().stripTrailingZeros().toPlainString());
                        }
                    }
                }
            }
        });


    }

    /**
     * Uses the same label logic as updateView but runs on the caller's thread and does not reload
     * the adapter. It sets view text, so callers must be on the UI thread.
     */
    public void updateSelectAmount() {
        AmountEnd end = sdkWithdrawAdapter.getSelectData();
        if (end != null) {
            if (end.isRechargeOffer()) {
                if (end.getAmount() != null) {
                    BigDecimal discount = new BigDecimal("" + end.getDiscount());
                    BigDecimal bonus = end.getAmount().multiply(discount);
                    BigDecimal total = end.getAmount().add(bonus);
                    if (total != null) {
                        total_get_value.setText(ReqRetrofitClientFinal.getMark() + total.stripTrailingZeros().toPlainString());
                    }
                    cash_text_value.setText(ReqRetrofitClientFinal.getMark() + end.getAmount().stripTrailingZeros().toPlainString());
                    if (bonus != null) {
                        bonus_text_value.setText(ReqRetrofitClientFinal.getMark() + bonus.stripTrailingZeros().toPlainString());
                    }
                    String tips = LanguageUtil.getString(AddCashActivity.this, R.string.tp_game_wallet_add_cash_end);
                    withdrawal_bottom.setText(tips + " " + ReqRetrofitClientFinal.getMark() + end.getAmount().stripTrailingZeros().toPlainString());
                }
            } else {
                if (end.getAmount() != null) {
                    total_get_value.setText(ReqRetrofitClientFinal.getMark() + end.getAmount().stripTrailingZeros().toPlainString());
                    cash_text_value.setText(ReqRetrofitClientFinal.getMark() + end.getAmount().stripTrailingZeros().toPlainString());
                    bonus_text_value.setText(ReqRetrofitClientFinal.getMark() + "0");
                    String tips = LanguageUtil.getString(AddCashActivity.this, R.string.tp_game_wallet_add_cash_end);
                    withdrawal_bottom.setText(tips + " " + ReqRetrofitClientFinal.getMark() + end.getAmount().stripTrailingZeros().toPlainString());
                }
            }
        }
    }

    /**
     * Builds the payment request from the current selection, the launch currencyId and the given
     * order id, then sends it through ReqRetrofitClient.
     */
    public void payCreate(String mchOrderId) {
        PayDataPo payDataPo = new PayDataPo();
        AmountEnd end = sdkWithdrawAdapter.getSelectData();
        if (end != null) {
            payDataPo.setAmount(end.getAmount());
            payDataPo.setGoodsId("" + end.getItemId());
        }
        // Currency and order id are set even when there is no selection, in which case amount and
        // goods id stay unset.
        payDataPo.setCurrencyId(currencyId);
        payDataPo.setMchOrderId(mchOrderId);

        // The response decides the next step: a list of payment methods opens ReRechargeDialog,
        // otherwise pay parameters open their URL. If both are null, nothing happens.
        ReqRetrofitClient.getInstance().payCreate(this, payDataPo, new OnForeignPostKYCListener() {

            @Override
            public void onSuccess(String data) {
                LogUtil.e("payCreate", "" + data);
                PayCreateBo payCreateBo = new Gson().fromJson(data, PayCreateBo.class);
                // getPayWayList is checked first, so a response carrying both fields always shows
                // the dialog and never opens the URL directly.
                if (payCreateBo != null) {
                    if (payCreateBo.getPayWayList() != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog receives the same PayDataPo that was sent, so it can
                                // reuse the amount, currency and order id.
                                new ReRechargeDialog(AddCashActivity.this, payCreateBo, payDataPo).show();
                            }
                        });
                    } else if (payCreateBo.getPayParams() != null) {
                        // startUrl is called on the callback thread without runOnUiThread, unlike
                        // the dialog branch.
                        GameManager.getInstance().startUrl(AddCashActivity.this, payCreateBo.getPayParams().getPayUrl());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    private RecyclerView recycler_view;
    private SdkWithdrawAdapter sdkWithdrawAdapter;
    /**
     * Used both as the grid's column count and as the span budget that each single-span item
     * fills.
     */
    private int spanCount = 3; // 3列
    /**
     * Written by queryPayAmount callbacks and read by updateView. It is replaced wholesale, never
     * edited in place.
     */
    private List<AmountEnd> amountEndList = new ArrayList<>();
    private RelativeLayout wallet_back;
    TextView total_get, total_get_value;
    TextView cash_text;
    /**
     * add_cash_amount shows the balance from queryAccountUser; quick_add only carries a localized
     * label.
     */
    TextView add_cash_amount, quick_add;
    private TextView withdrawal_bottom;
    TextView cash_text_value;
    TextView bonus_text;
    TextView bonus_text_value;

}
