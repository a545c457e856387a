// Stand-in for SmartRefreshLayout 1.x (com.scwang.smart:refresh-layout), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content child. Pulling down while the content is at its top (or autoRefresh()) starts a
 * refresh, pulling up while it is at its bottom (or autoLoadMore()) a load; the listener then ends it
 * with finishRefresh/finishLoadmore. The header and footer come from the static default creators.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final float mTrigger;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * getResources().getDisplayMetrics().density;
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (sHeaderCreater != null) {
            mRefreshHeader = sHeaderCreater.createRefreshHeader(getContext(), this);
            addView(mRefreshHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (sFooterCreater != null) {
            mRefreshFooter = sFooterCreater.createRefreshFooter(getContext(), this);
            addView(mRefreshFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setState(RefreshState.None);
    }

    public boolean autoRefresh() {
        if (isBusy()) {
            return false;
        }
        // This stub calls the listener at once, inside autoRefresh, whereas the real autoRefresh
        // first animates the header open and only then calls onRefresh.
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(0);
        }
        return true;
    }

    public boolean autoLoadMore() {
        if (isBusy()) {
            return false;
        }
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadmore(0);
        }
        return true;
    }

    @Override
    public void finishRefresh(int delayed) {
        finish(RefreshState.Refreshing, RefreshState.RefreshFinish, delayed);
    }

    @Override
    public void finishLoadmore(int delayed) {
        finish(RefreshState.Loading, RefreshState.LoadFinish, delayed);
    }

    // After the delay the finish text shows briefly, then the header or footer hides.
    private void finish(RefreshState running, RefreshState finished, int delayed) {
        mHandler.postDelayed(() -> {
            if (mState == running) {
                setState(finished);
                mHandler.postDelayed(() -> setState(RefreshState.None), 500);
            }
        }, delayed);
    }

    private boolean isBusy() {
        return mState == RefreshState.Refreshing || mState == RefreshState.RefreshFinish
                || mState == RefreshState.Loading || mState == RefreshState.LoadFinish;
    }

    private void setState(RefreshState state) {
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, state);
        }
    }

    // The pull state for a drag of dy: only past the touch slop and where the content can't scroll on.
    private RefreshState pullState(float dy) {
        View content = getChildAt(0);
        if (isBusy() || content == null) {
            return RefreshState.None;
        }
        if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
            return dy > mTrigger ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
        }
        if (dy < -mTouchSlop && !content.canScrollVertically(1)) {
            return -dy > mTrigger ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
        }
        return RefreshState.None;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        RefreshState pull = ev.getActionMasked() == MotionEvent.ACTION_MOVE ? pullState(ev.getY() - mDownY) : RefreshState.None;
        if (pull != RefreshState.None) {
            setState(pull);
        }
        return pull != RefreshState.None;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!isBusy()) {
                    // Here a drag only switches the states shown by the header and footer, and
                    // neither the content nor the header moves with the finger, whereas the real
                    // SmartRefreshLayout scrolls the content and header along as they are pulled.
                    setState(pullState(ev.getY() - mDownY));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mState == RefreshState.ReleaseToRefresh) {
                    autoRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    autoLoadMore();
                } else if (!isBusy()) {
                    setState(RefreshState.None);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!isBusy()) {
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }
}
