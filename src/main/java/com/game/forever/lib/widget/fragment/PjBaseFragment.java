/*
 * Base class for fragments that build their view once and load data lazily. onCreateView inflates
 * through the subclass hooks createView, initView and initListener only while no root is cached,
 * then calls onVisible. onVisible runs lazyLoad the first time the fragment is both created and
 * user-visible, and runs refreshLoad on every later show. setUserVisibleHint sends hint changes to
 * onVisible or onInvisible, so the three flags are state shared between the pager's hint and the
 * view lifecycle.
 */
package com.game.forever.lib.widget.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.game.forever.lib.util.AppInfoUtils;

public abstract class PjBaseFragment extends Fragment {
    private String TAG = "BaseFragment";

    private View mRoot;

    private boolean isCreateView;//判断是否是第1次加载该fragment
    public boolean isVisible;//fragment是否在前台显示,判断是否前台显示
    private boolean isLoaded;//判断该fragment是否已加载过，加载过则设置为true

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()){
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached root on later calls stops a fragment that a pager re-attaches from
        // inflating and initialising a second time.
        if (mRoot == null) {
            AppInfoUtils.initRefreshLayoutLanguage(getActivity());
            mRoot = createView(inflater, container, savedInstanceState);
            isCreateView = true;
            initView(mRoot);
            initListener();
            onVisible();
        }
        return mRoot;
    }

    //前台显示
    protected void onVisible() {
        isVisible = true;

        // This is checked before the first-load branch, so the call that sets isLoaded does not
        // also fire refreshLoad.
        if (isLoaded) {
            refreshLoad();
        }

        // The hint can arrive before onCreateView. isCreateView holds lazyLoad back until the view
        // exists, and the onVisible call at the end of onCreateView tries again.
        if (!isLoaded && isCreateView && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();//每个子类对应的Fragment使用延时加载，在这里加载数据
        }
    }

    //前台不显示
    protected void onInvisible() {
        isVisible = false;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View root);

    protected abstract void initListener();

    //加载首次
    protected abstract void lazyLoad();

    //加载更新
    protected void refreshLoad(){

    }
}
