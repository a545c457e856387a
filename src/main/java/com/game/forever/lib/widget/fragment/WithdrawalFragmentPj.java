/*
 * Shows withdrawal records in pages of 10 under a pull-to-refresh layout. It follows the same flow
 * as the pay-record list. initView binds GameListWithdrawlAdapter to the list field and requests
 * page 1. Pull-to-refresh clears the list and restarts at page 1, and load-more requests the page
 * after the offset the server last confirmed. A successful reply appends its items and filters the
 * combined rows through AppInfoUtils.getWithdrawalSingle. It then posts that result to the adapter
 * and updates the empty-state view on the UI thread. Errors are ignored.
 */
package com.game.forever.lib.widget.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.PaginationResult;
import com.game.forever.lib.base.WithdrawalDataBo;
import com.game.forever.lib.listener.OnForeignListWithdrawalListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.widget.adapter.GameListWithdrawlAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalFragmentPj extends PjBaseFragment{
    private String TAG = "WithdrawalFragmentPj";
    private View curView = null;
    private RecyclerView recyclerView;
    private ImageView recyclerNoData;
    private LinearLayoutManager linearLayoutManager;

    private GameListWithdrawlAdapter gameListWithdrawlAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page number last confirmed by the server. It starts at 1 and next requests use offset + 1.
     */
    private int offset = 1;
    /**
     * Ten rows per request.
     */
    private int count = 10;
    private int total = 0;

    /**
     * Holds the rows of every page loaded so far. After each reply it is swapped for the list
     * returned by getWithdrawalSingle.
     */
    private List<WithdrawalDataBo> list=new ArrayList<>();


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        curView = inflater.inflate(R.layout.record_fragment_layout, container, false);
        return curView;
    }

    @Override
    protected void initView(View root) {
        recyclerNoData=curView.findViewById(R.id.recycler_no_data);

        recyclerView = curView.findViewById(R.id.recycler_view);
        gameListWithdrawlAdapter =new GameListWithdrawlAdapter(getActivity(),list);
        linearLayoutManager=new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(gameListWithdrawlAdapter);

        // Nothing is loaded yet, so this shows the no-data image.
        updateRecyclerView(list);

        refreshLayout = curView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                offset = 1;
                // Emptied first so the fresh page 1 does not land on top of the rows already
                // shown.
                list.clear();
                queryPayWithdrawal(offset, count);
                // The header closes after 1500 ms whether or not the reply has arrived.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page; offset moves on only when its reply comes.
                queryPayWithdrawal(offset + 1, count);
                refreshlayout.finishLoadmore(1500);
            }
        });

        // The initial request is made here, so lazyLoad has nothing to do.
        queryPayWithdrawal(offset, count);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    public void queryPayWithdrawal(int requestOffset, int requestCount){
        ReqRetrofitClient.getInstance().queryPayWithdrawal(getActivity(), requestOffset, requestCount, new OnForeignListWithdrawalListener() {
            @Override
            public void onError(int code, String message) {
            }
            @Override
            public void onSuccess(PaginationResult<WithdrawalDataBo> paginationResult) {
                // If a reply for page 3 arrives, offset becomes 3 and the next load-more requests
                // page 4.
                offset = paginationResult.getOffset();
                total = paginationResult.getTotal();

                if(paginationResult.getItems()!=null){
                    list.addAll(paginationResult.getItems());
                }

                // Later pages are appended to this filtered list, because it replaces list below.
                List<WithdrawalDataBo> uniqueList=AppInfoUtils.getWithdrawalSingle(list);
                updateList(uniqueList);
                list=uniqueList;
            }
        });
    }

    public void updateList(List<WithdrawalDataBo> dataList){
        // Null once the user has left the screen before the reply came: nothing to show then.
        if (getActivity() == null) {
            return;
        }
        // Adapter and view updates are posted to the UI thread, since the callback thread is not
        // guaranteed to be the main one.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                gameListWithdrawlAdapter.setBaseDataList(dataList);
                updateRecyclerView(dataList);
            }
        });
    }


    /**
     * 更新View
     */
    public void updateRecyclerView(List<WithdrawalDataBo> items){
        // Both null and zero items fall through to the no-data image.
        if(items!=null){
            if (items.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerNoData.setVisibility(View.GONE);
            }else{
                recyclerView.setVisibility(View.GONE);
                recyclerNoData.setVisibility(View.VISIBLE);
            }
        }else{
            recyclerView.setVisibility(View.GONE);
            recyclerNoData.setVisibility(View.VISIBLE);
        }
    }
}
