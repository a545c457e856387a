/*
 * Displays the add_cash_layout screen, with no data loading or click handling.
 */
package com.game.forever.lib.widget;

import android.app.Activity;
import android.os.Bundle;

import com.game.forever.lib.R;

public class FaqActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cash_layout);
    }
}
