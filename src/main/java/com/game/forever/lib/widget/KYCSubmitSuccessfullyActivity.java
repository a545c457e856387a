/*
 * Shows the confirmation screen started after a successful KYC post. onCreate starts a config
 * request for the success texts and then binds the views. The callback fills the title and body
 * from the first returned entry, or falls back to localized strings when the list is empty or the
 * request fails. Every text change is posted with runOnUiThread, since the callback thread is not
 * assumed to be the UI thread.
 */
package com.game.forever.lib.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.KycSubmitBean;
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

public class KYCSubmitSuccessfullyActivity extends Activity {

    TextView submit_successfully_title;
    TextView submit_successfully_value;
    RelativeLayout kyc_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyc_submit_successfully_layout);
        // The views are looked up right after this request starts, and the callback's text updates
        // use those fields.
        querySubmitText();
        submit_successfully_title = findViewById(R.id.submit_successfully_title);
        submit_successfully_value = findViewById(R.id.submit_successfully_value);
        kyc_close = findViewById(R.id.kyc_close);
        kyc_close.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                KYCSubmitSuccessfullyActivity.this.finish();
            }
        });
    }

    public void querySubmitText() {
        ReqRetrofitClient.getInstance().configCustomConfig(KYCSubmitSuccessfullyActivity.this, ReqRetrofitClientFinal.KYCSubmitSuccessfully, new OnForeignAddCashAmountListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // The raw string is parsed with a TypeToken so Gson knows the generic entry type
                // of TemDataBO.
                TemDataBO<KycSubmitBean> temDataBO = gson.fromJson(data, new TypeToken<TemDataBO<KycSubmitBean>>(){}.getType());
                List<KycSubmitBean> submitBeanList = temDataBO.getTemDatas();
                if (submitBeanList != null && submitBeanList.size() > 0) {
                    // Only the first entry is shown, and any further entries are ignored.
                    KycSubmitBean submitBean = submitBeanList.get(0);
                    String submitTitle = submitBean.getTitle();
                    KYCSubmitSuccessfullyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submit_successfully_title.setText(submitTitle);
                        }
                    });
                    // The body text passes through replaceSeparator before display, while the
                    // title is shown as received.
                    final String submitContent = AppInfoUtils.replaceSeparator(submitBean.getContent());
                    KYCSubmitSuccessfullyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submit_successfully_value.setText(submitContent);
                        }
                    });
                } else {
                    initTextContent();
                }
            }

            @Override
            public void onError(int code, String message) {
                initTextContent();
            }
        });
    }

    /**
     * Fallback texts from localized strings, posted to the UI thread so both failure paths of the
     * network callback can call it.
     */
    public void initTextContent() {
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              submit_successfully_title.setText("" + LanguageUtil.getString(KYCSubmitSuccessfullyActivity.this, R.string.tp_game_submit_successfully_title_end));
                              submit_successfully_value.setText("" + LanguageUtil.getString(KYCSubmitSuccessfullyActivity.this, R.string.tp_game_submit_successfully_value_end));
                          }
                      }
        );
    }
}
