/*
 * Shows a full-screen payment dialog: a three-column grid of pay ways from the given PayCreateBo
 * and a vertical list of input fields for the chosen way. The submit button hands the grid
 * adapter's current pay way to payCreate. payCreate checks each field of the info adapter against
 * its rules, packs the values into a JSON string on payPo and sends a create request. A reply with
 * a non-empty pay way list replaces the grid and field lists in place so the user can submit
 * again. A reply without one opens its pay URL and closes the dialog, and an error shows a toast
 * and closes it. The context must be an Activity, since the request and error paths cast it.
 */
package com.game.forever.lib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.DealInfoDataBo;
import com.game.forever.lib.base.PayCreateBo;
import com.game.forever.lib.base.PayDataPo;
import com.game.forever.lib.base.PublicBaseDealBo;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.kys.OnForeignPostKYCListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.util.LogUtil;
import com.game.forever.lib.widget.adapter.GameRechargeDialogAdapter;
import com.game.forever.lib.widget.adapter.GameRechargeInfoDialogAdapter;
import com.game.sdk.GameManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReRechargeDialog extends Dialog {
    private Context context;
    private PayDataPo payPo;
    private PayCreateBo payCreateBo;
    private TextView title,tips_text,withdrawal_bottom_submit;
    private RelativeLayout close_layout;
    private RecyclerView recycler_view,info_recycler_view;
    private GameRechargeDialogAdapter gameRechargeDialogAdapter;
    private GameRechargeInfoDialogAdapter gameRechargeInfoDialogAdapter;
    /**
     * Column count of the pay way grid; with every span size 1, each item takes one cell, so three
     * ways sit per row.
     */
    int spanCount = 3;
    private List<PublicBaseDealBo> payWayList =new ArrayList<>();
    /**
     * Fields shown for the current pay way; starts empty and is reassigned by updatedealInfo, so
     * it is the same object last passed there.
     */
    private List<DealInfoDataBo> dealInfoList =new ArrayList<>();
    public ReRechargeDialog(Context context , PayCreateBo payCreateBo, PayDataPo payPo) {
        super(context, R.style.Dialog_Fullscreen);
        this.context=context;
        this.payCreateBo=payCreateBo;
        this.payPo=payPo;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawal_recharge_layout);
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }
    public void show() {
        super.show();
        refreshView();
    }
    private void initView() {
        title =findViewById(R.id.title);
        title.setText(""+ LanguageUtil.getString(context, R.string.tp_game_withdrawal_account_info_end));
        tips_text =findViewById(R.id.tips_text);
        tips_text.setText(""+LanguageUtil.getString(context, R.string.tp_game_payment_information_end));

        withdrawal_bottom_submit=findViewById(R.id.withdrawal_bottom_submit);
        withdrawal_bottom_submit.setText(""+LanguageUtil.getString(context, R.string.tp_game_payment_submit_end));
        withdrawal_bottom_submit.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes whatever the grid adapter returns as the selected pay way; payCreate
                // ignores null, so a tap with nothing selected does nothing.
                payCreate(gameRechargeDialogAdapter.getPublicBaseDealBo());
            }
        });
        close_layout=findViewById(R.id.close_layout);
        close_layout.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        // payCreateBo must not be null by the time the views are built; its pay way list feeds the
        // grid adapter.
        payWayList=payCreateBo.getPayWayList();
        recycler_view=findViewById(R.id.recycler_view);
        gameRechargeDialogAdapter = new GameRechargeDialogAdapter(context,payWayList,this);
        GridLayoutManager layoutManager=new GridLayoutManager(context,spanCount);
        // Returns 1 for every position, so no item stretches across more than one of the spanCount
        // columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(gameRechargeDialogAdapter);
        info_recycler_view=findViewById(R.id.info_recycler_view);
        gameRechargeInfoDialogAdapter = new GameRechargeInfoDialogAdapter(context, dealInfoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        info_recycler_view.setLayoutManager(linearLayoutManager);
        info_recycler_view.setAdapter(gameRechargeInfoDialogAdapter);

        // Applies the list held now (the initial empty one unless updatedealInfo ran earlier),
        // which hides the tips header when it has no entries.
        updatedealInfo(dealInfoList);

    }
    /**
     * Stores the list reference, not a copy, so a later clear() on dealInfoList empties the list
     * given here. Null and empty both hide the tips header. Before initView there are no views,
     * so only the field is stored, and initView shows it.
     */
    public void updatedealInfo(List<DealInfoDataBo> dealInfoList){
        this.dealInfoList=dealInfoList;
        if (tips_text==null){
            return;
        }
        if (dealInfoList==null){
            tips_text.setVisibility(View.GONE);
        }else if (dealInfoList!=null&&dealInfoList.size()<=0){
            tips_text.setVisibility(View.GONE);
        }else {
            tips_text.setVisibility(View.VISIBLE);
        }
        if (gameRechargeInfoDialogAdapter!=null){
            gameRechargeInfoDialogAdapter.setBaseDataList(dealInfoList);
        }
    }
    /**
     * Returns without sending anything when publicBaseDealBo is null or when any field fails its
     * check; otherwise fills payPo and sends the create request.
     */
    public void payCreate(PublicBaseDealBo publicBaseDealBo){
        if (publicBaseDealBo==null){
            return;
        }
        JSONObject userInfo = new JSONObject();
        boolean isValid=true;
        try {
            // Validate every input field and collect its value; stop at the first invalid one
            List<DealInfoDataBo> baseDataList =gameRechargeInfoDialogAdapter.getBaseDataList();
            for (int i=0;i<baseDataList.size();i++){
                DealInfoDataBo dealInfoDataBo=baseDataList.get(i);
                // A required field (types 0) with empty data fails at once, before any regex
                // check; the toast ends with the field's name.
                if (dealInfoDataBo.getTypes()!=null&&dealInfoDataBo.getTypes()==0&&dealInfoDataBo.getData().equals("")){
                    Toast.makeText(context, ""+LanguageUtil.getString(context, R.string.tp_game_recharge_edit_toast_end)+dealInfoDataBo.getNames(), Toast.LENGTH_LONG).show();
                    isValid=false;
                    break;
                }else if (dealInfoDataBo.getPreType()!=null&&dealInfoDataBo.getPreType()==0&&dealInfoDataBo.getPreData().equals("")){
                    Toast.makeText(context, ""+LanguageUtil.getString(context, R.string.tp_game_recharge_edit_toast_end)+dealInfoDataBo.getNames(), Toast.LENGTH_LONG).show();
                    isValid=false;
                    break;
                }else {
                    // With preType 0 the prefix comes first, so prefix "ab" and data "12" give
                    // "ab12". With no preType or preType 1 only the data is used, and any other
                    // preType leaves the value empty.
                    String data="";
                    if (dealInfoDataBo.getPreType()==null){
                        data=dealInfoDataBo.getData()+"";
                    }else if (dealInfoDataBo.getPreType()==0){
                        data=dealInfoDataBo.getPreData()+""+dealInfoDataBo.getData();
                    }else if (dealInfoDataBo.getPreType()==1){
                        data=dealInfoDataBo.getData()+"";
                    }
                    // The combined value must match the field's regular expression; it is stored
                    // under the field's getOneParam key, so two fields with the same key keep only
                    // the last value.
                    if (AppInfoUtils.regexCorrect(data,dealInfoDataBo.getRegularExpression())){
                        userInfo.put(dealInfoDataBo.getOneParam(), data);
                    }else {
                        Toast.makeText(context, ""+LanguageUtil.getString(context, R.string.tp_game_recharge_edit_toast_end)+dealInfoDataBo.getNames(), Toast.LENGTH_LONG).show();
                        isValid=false;
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!isValid){
            return;
        }
        // The chosen way's ident and the JSON built above are written onto the shared payPo, so
        // they remain on it for any later call.
        payPo.setTransactionWay(publicBaseDealBo.getIdent());
        payPo.setUserInfo(userInfo.toString());
        String payKey="";
        // payKey falls back to an empty string when there is no payCreateBo.
        if (payCreateBo!=null){
            payKey=payCreateBo.getPayKey();
        }
        ReqRetrofitClient.getInstance().payCreate(((Activity)context), payPo,payKey,new OnForeignPostKYCListener() {
            @Override
            public void onSuccess(String json) {
                LogUtil.e("payCreate",""+json);
                Gson gson=new Gson();
                // The parsed reply is a local that shadows the field; it replaces the field only
                // when it carries a non-empty pay way list.
                PayCreateBo payCreateBo = gson.fromJson(json, PayCreateBo.class);
                if (payCreateBo!=null){
                    if (payCreateBo.getPayWayList()!=null&&payCreateBo.getPayWayList().size()>0){
                        ReRechargeDialog.this.payCreateBo=payCreateBo;
                        payWayList=ReRechargeDialog.this.payCreateBo.getPayWayList();
                        // clear() empties the list object last given to updatedealInfo; if the
                        // first pay way has no info list, that emptied list stays in use, so no
                        // fields show and the tips header hides.
                        dealInfoList.clear();
                        if (payWayList.size()>0){
                            PublicBaseDealBo baseDealBo=payWayList.get(0);
                            if (baseDealBo!=null&&baseDealBo.getDealInfoList()!=null){
                                dealInfoList=baseDealBo.getDealInfoList();
                            }
                        }
                        // Adapter and view updates are posted to the main looper so they run on
                        // the UI thread whatever thread the callback runs on.
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The fields shown are those of index 0, the same index handed to
                                // the grid adapter here.
                                gameRechargeDialogAdapter.setBaseDataList(payWayList,0);
                                updatedealInfo(dealInfoList);
                            }
                        });
                    }else {
                        // With no pay ways, the reply's pay URL is opened and the dialog closes;
                        // if it has no pay params either, nothing changes and the dialog stays
                        // open.
                        if (payCreateBo!=null&&payCreateBo.getPayParams()!=null){
                            GameManager.getInstance().startUrl(context,payCreateBo.getPayParams().getPayUrl());
                            dismiss();
                        }
                    }
                }
            }
            @Override
            public void onError(int code, String err) {
                // Shows the server's error text in a toast and closes the dialog, both on the UI
                // thread through the Activity.
                final Activity activity= ((Activity)context);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, ""+err, Toast.LENGTH_LONG).show();
                        dismiss();
                    }
                });

            }
        });
    }

    private void initEvent() {


    }

    private void refreshView() {
    }
}
