/*
 * Shows a fixed screen saying the KYC submission is under review, with its text from a localized
 * string, and finishes when the close button is tapped. It keeps no state and makes no network
 * calls.
 */
package com.game.forever.lib.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.forever.lib.R;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.util.LanguageUtil;

public class KYCInReviewActivity extends Activity {

    RelativeLayout kyc_close;
    TextView in_review_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyc_review_layout);
        in_review_value = findViewById(R.id.in_review_value);
        in_review_value.setText("" + LanguageUtil.getString(KYCInReviewActivity.this, R.string.tp_game_in_review_value_end));
        kyc_close = findViewById(R.id.kyc_close);
        kyc_close.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                KYCInReviewActivity.this.finish();
            }
        });
    }
}
