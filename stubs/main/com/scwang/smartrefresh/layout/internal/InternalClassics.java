// Stand-in for SmartRefreshLayout 1.x (com.scwang.smart:refresh-layout), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The look shared by ClassicsHeader and ClassicsFooter: a progress wheel and a title text in a row. */
public abstract class InternalClassics<T extends InternalClassics<T>> extends LinearLayout {

    protected final ProgressBar mProgressView;
    protected final TextView mTitleText;

    public InternalClassics(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, dp(12), 0, dp(12));
        mProgressView = new ProgressBar(context);
        mTitleText = new TextView(context);
        mTitleText.setPadding(dp(8), 0, 0, 0);
        addView(mProgressView, new LayoutParams(dp(20), dp(20)));
        addView(mTitleText);
    }

    /** Sets the side of the progress wheel in dp. */
    @SuppressWarnings("unchecked")
    public T setDrawableSize(float size) {
        ViewGroup.LayoutParams lp = mProgressView.getLayoutParams();
        lp.width = lp.height = dp(size);
        mProgressView.setLayoutParams(lp);
        return (T) this;
    }

    public View getView() {
        return this;
    }

    protected void show(boolean visible, String text, boolean busy) {
        setVisibility(visible ? VISIBLE : GONE);
        mTitleText.setText(text);
        mProgressView.setVisibility(busy ? VISIBLE : GONE);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
