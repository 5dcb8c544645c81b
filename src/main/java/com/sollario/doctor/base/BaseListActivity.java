package com.sollario.doctor.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollario.doctor.R;

import java.util.List;

/**
 * Paged list screen, the activity counterpart of BaseListFragment: subclasses supply the adapter
 * and fetch pages in getData; results come back through setData, where page 0 means a refresh
 * replacing the list.
 */
public abstract class BaseListActivity extends BaseInitActivity implements OnRefreshLoadMoreListener, OnLoadMoreListener {
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    private int mPage;
    private int fistPage = 1;
    private BaseLoadMoreModule loadMoreModule;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = getAdapter();
        mSmartRefreshLayout.setEnableLoadMore(false);
        // The adapter's load-more module may be null; every later use of loadMoreModule checks for
        // that.
        loadMoreModule = this.mAdapter instanceof LoadMoreModule ? this.mAdapter.getLoadMoreModule() : null;
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        if (loadMoreModule != null) {
            loadMoreModule.setOnLoadMoreListener(this);
            loadMoreModule.setAutoLoadMore(true);
            // Load-more does not fire until the first page fills the screen, so a short list never
            // asks for page two.
            loadMoreModule.setEnableLoadMoreIfNotFullPage(false);
        }
        View view = generateHeaderView();
        if (view != null) {
            this.mAdapter.setHeaderView(view);
        }

        View emptyView = generateEmptyView();
        if (emptyView != null) {
            mAdapter.setEmptyView(emptyView);
        } else if (getEmptyViewRes() != 0) {
            mAdapter.setEmptyView(getEmptyViewRes());
        }
        // The header stays visible when the empty view is shown.
        mAdapter.setHeaderWithEmptyEnable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches from the first page on every resume while the list is still empty.
        if (isAdapterEmpty()) {
            onRefresh(mSmartRefreshLayout);
        }
    }

    /**
     * Changes the page number sent on refresh and stored after a refresh; it must be set before
     * the first onResume to affect the first load.
     */
    public void setFistPage(int fistPage) {
        this.fistPage = fistPage;
    }

    protected boolean isAdapterEmpty() {
        return this.mAdapter.getData().isEmpty();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected int getEmptyViewRes() {
        return R.layout.empty_data;
    }

    protected View generateEmptyView() {
        return null;
    }


    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void getData(int page);

    protected View generateHeaderView() {
        return null;
    }

    /**
     * @param data    数据集合
     * @param page    0刷新数据
     * @param isLoads 是否已无更多数据
     */
    protected void setData(List data, int page, boolean isLoads) {
        // Page 0 marks a refresh. A null list shows the empty state instead of clearing the
        // adapter, and an empty non-null list replaces the data with nothing.
        if (page == 0) {
            if (data != null) {
                // After a refresh mPage equals the first page, so the next load-more asks for
                // fistPage + 1, e.g. 2 with the default of 1.
                mPage = fistPage;
                mAdapter.setList(data);
                mSmartRefreshLayout.setEnableLoadMore(false);
            } else {
                showPageState(PageStatus.EMPTY, "暂无数据", 0, true);
            }
            mSmartRefreshLayout.finishRefresh(0, true, isLoads);
        } else {
            if (!ObjectUtils.isEmpty(data)) {
                // The page counter moves only when the load returned items, so an empty page is
                // requested again on the next load-more.
                mPage += 1;
                mAdapter.addData(data);
            }
        }
        showLoadMore(isLoads);
    }

    /**
     * Replaces the whole list through the adapter's diff callback, whatever the page.
     */
    protected void setDiffData(List data, int page, boolean isLoads) {
        mPage = page;
        mAdapter.setDiffNewData(data);
        mSmartRefreshLayout.finishRefresh(0, true, isLoads);
        showLoadMore(isLoads);
    }

    /**
     * isLoads true ends paging and shows the no-more-data footer; false lets the adapter trigger
     * another load.
     */
    private void showLoadMore(boolean isLoads) {
        if (isLoads) {
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreEnd();
            }
        } else {
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreComplete();
            }
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Always starts from fistPage rather than the page stored in mPage.
        getData(fistPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    public void onFailed(String msg) {
        // Stops both the pull-to-refresh and load-more spinners so either request can be retried.
        mSmartRefreshLayout.finishRefresh();
        if (loadMoreModule != null) {
            loadMoreModule.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // Adapter-driven load-more asks for the page after the last one that returned data.
        getData(mPage + 1);
    }

    protected void resetPage() {
        mPage = fistPage;
    }
}
