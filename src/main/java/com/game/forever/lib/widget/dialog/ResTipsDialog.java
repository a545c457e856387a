/*
 * Shows a full-screen tips dialog whose body text is loaded from the server. When the views are
 * built, a config request for temId is sent. On success, the reply is parsed as a TemDataBO of
 * TipsDataBo, and the first entry's tips text, after AppInfoUtils.replaceSeparator, is set on the
 * UI thread. The okay and close buttons both dismiss it. The context must be an Activity, since
 * the request and the UI update cast it.
 */
package com.game.forever.lib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.forever.lib.R;
import com.game.forever.lib.listener.OnForeignAddCashAmountListener;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.model.bo.TemDataBO;
import com.game.forever.lib.retrofit.model.bo.TipsDataBo;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ResTipsDialog  extends Dialog {
    private Context context;
    /**
     * Id passed to configCustomConfig to fetch the tip text.
     */
    private int temId;
    private TextView tips,tipsValue,withdrawalBottomOkay;
    private RelativeLayout close_layout;
    public ResTipsDialog(Context context,int temId) {
        super(context, R.style.Dialog_Fullscreen);
        this.context=context;
        this.temId=temId;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawal_tips_layout);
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
        tips =findViewById(R.id.title);
        tips.setText(""+LanguageUtil.getString(context, R.string.tp_game_withdrawale_tips_end));

        tipsValue =findViewById(R.id.tips_value);



        withdrawalBottomOkay=findViewById(R.id.withdrawal_bottom_okay);
        withdrawalBottomOkay.setText(""+LanguageUtil.getString(context, R.string.tp_game_withdrawale_okay_end));
        withdrawalBottomOkay.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        close_layout=findViewById(R.id.close_layout);
        close_layout.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        // Sent from initView, which runs from onCreate, so it goes out once per dialog instance on
        // first show; showing it again does not refetch.
        ReqRetrofitClient.getInstance().configCustomConfig(((Activity) context),temId,new OnForeignAddCashAmountListener() {
            @Override
            public void onSuccess(String json) {
                Gson gson=new Gson();
                // TypeToken keeps the generic argument, which erasure would drop from a plain
                // class literal, so the entries are parsed as TipsDataBo.
                TemDataBO temDataBO = gson.fromJson(json, new TypeToken<TemDataBO<TipsDataBo>>() {
                }.getType());
                if (temDataBO!=null){
                    List<TipsDataBo> temDatas = temDataBO.getTemDatas();
                    if (temDatas!=null&&temDatas.size()>0){
                        // Only the first entry is used; a null or empty list leaves the text as
                        // the layout set it.
                        TipsDataBo tipsDataBo=temDatas.get(0);
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tipsValue.setText(""+ AppInfoUtils.replaceSeparator(tipsDataBo.getTips()));
                            }
                        });
                    }
                }
            }
            @Override
            public void onError(int code, String err) {

            }
        });
    }

    private void initEvent() {


    }

    private void refreshView() {
    }
}
