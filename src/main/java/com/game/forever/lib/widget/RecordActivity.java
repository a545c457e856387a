/*
 * Shows a two-tab screen that switches between two fragments declared in the layout, one for
 * recharge records and one for withdrawal records. onCreate builds a two-colour title from a
 * localized label and the user ID, then looks up both fragments with initFragment. Only after that
 * does it select tab 0, because setFragmentIndicator reads mFragments. The index field holds the
 * selected tab and is shared by the click handlers, setFragmentIndicator and updateFragmentButton.
 * setFragmentIndicator shows the chosen fragment in one transaction and calls updateFragmentButton
 * to restyle both buttons.
 */
package com.game.forever.lib.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.forever.lib.GameAPI;
import com.game.forever.lib.R;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;

public class RecordActivity extends Activity {
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    private RelativeLayout left_back;
    private TextView recharge;
    private TextView withdrawal;
    /**
     * Selected tab: 0 means recharge and 1 means withdrawal. Tab 0 is the one shown when the
     * screen opens.
     */
    private int index = 0;
    /**
     * Holds the recharge fragment at slot 0 and the withdrawal fragment at slot 1, in the same
     * numbering as index.
     */
    private Fragment[] mFragments;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_layout);
        AppInfoUtils.initRefreshLayoutLanguage(this);
        left_back = findViewById(R.id.left_back);
        left_back.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });

        TextView title = findViewById(R.id.title);
        String recordLabel = LanguageUtil.getString(this, R.string.tp_game_record_end);
        String idLabel = "(ID:" +  GameAPI.getInstance().getUserId() + ")";
        String titleText = recordLabel + idLabel;
        // The title is the localized label followed by "(ID:<userId>)", styled as two ranges split
        // at recordLabel.length(). For a 6-character label and user ID 42, the label covers [0,6)
        // and "(ID:42)" covers [6,13).
        SpannableStringBuilder builder = new SpannableStringBuilder(titleText);
        ForegroundColorSpan labelColorSpan = new ForegroundColorSpan(Color.parseColor("#191919"));
        ForegroundColorSpan idColorSpan = new ForegroundColorSpan(Color.parseColor("#D13A3D"));
        builder.setSpan(labelColorSpan, 0, recordLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ID range uses INCLUSIVE_INCLUSIVE, so text inserted at either edge of it would also
        // turn red. The label span is exclusive at both ends.
        builder.setSpan(idColorSpan, recordLabel.length(), titleText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 创建 AbsoluteSizeSpan，并设置字体大小
        int labelTextSize = 17; // 大字体大小
        // Passing true makes the size density-independent, so the label is drawn at 17dp and the
        // ID at 13dp.
        AbsoluteSizeSpan labelSizeSpan = new AbsoluteSizeSpan(labelTextSize, true);
        builder.setSpan(labelSizeSpan, 0, recordLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int idTextSize = 13; // 小字体大小
        AbsoluteSizeSpan idSizeSpan = new AbsoluteSizeSpan(idTextSize, true);
        builder.setSpan(idSizeSpan, recordLabel.length(), titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(builder);
        // Must run before setFragmentIndicator below, which dereferences mFragments.
        initFragment();
        recharge = findViewById(R.id.recharge);
        recharge.setText(""+ LanguageUtil.getString(this, R.string.tp_game_recharge_end));
        withdrawal = findViewById(R.id.withdrawal);
        withdrawal.setText(""+ LanguageUtil.getString(this, R.string.tp_game_record_withdrawal_end));
        // Styles the buttons for tab 0 before any click, so the recharge button starts
        // highlighted.
        updateFragmentButton(index);
        setFragmentIndicator(index);
        recharge.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                index = 0;
                updateFragmentButton(index);
                setFragmentIndicator(index);
            }
        });
        withdrawal.setOnClickListener(new OnForeignMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                index = 1;
                updateFragmentButton(index);
                setFragmentIndicator(index);
            }
        });
        initView();
    }

    public void initView() {

    }

    /**
     * Stores num in index, then gives the selected colour and background to one button and the
     * unselected ones to the other. Any value other than 0 or 1 updates index but leaves both
     * buttons as they were.
     */
    public void updateFragmentButton(int num) {
        index = num;
        if (num == 0) {
            withdrawal.setTextColor(getResources().getColor(R.color.record_unselected_color));
            withdrawal.setBackgroundResource(R.drawable.drawable_rr_trts_button_style_unselect);
            recharge.setTextColor(getResources().getColor(R.color.record_selected_color));
            recharge.setBackgroundResource(R.drawable.drawable_rr_trts_button_style_select);
        } else if (num == 1){
            withdrawal.setTextColor(getResources().getColor(R.color.record_selected_color));
            withdrawal.setBackgroundResource(R.drawable.drawable_rr_trts_button_style_select);
            recharge.setTextColor(getResources().getColor(R.color.record_unselected_color));
            recharge.setBackgroundResource(R.drawable.drawable_rr_trts_button_style_unselect);
        }
    }

    /**
     * Fetches the fragments the layout already inflated by their ids rather than creating new
     * ones, so they keep their own state across tab switches.
     */
    private void initFragment() {
        mFragments = new Fragment[2];
        mFragments[0] = getFragmentManager().findFragmentById(R.id.recharge_fragment);
        mFragments[1] = getFragmentManager().findFragmentById(R.id.withdrawal_fragment);
    }

    /**
     * Hides both fragments and shows the chosen one in a single commit, so only one is ever
     * visible after a switch. An index outside 0..1 throws ArrayIndexOutOfBoundsException before
     * anything is committed.
     */
    public void setFragmentIndicator(int index) {
        getFragmentManager().beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .show(mFragments[index]).commit();
        // Keeps the button styling in step with the fragment that was just shown.
        updateFragmentButton(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
