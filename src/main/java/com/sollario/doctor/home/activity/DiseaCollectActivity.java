/*
 * Screen that lists the user's favorited disease entries and opens a detail page when a row is
 * tapped. initView binds the page-state view, builds the adapter and subscribes to UserViewModel's
 * favorites LiveData, and initData then starts the request. Each response goes through
 * parseResource into the success, empty or error page state. An event-bus message whose fromID is
 * 23 reloads the list.
 */
package com.sollario.doctor.home.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.DisaseFavoriteBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.widget.SpacesItemDecoration;
import com.sollario.doctor.home.adapter.CollectDiseaAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.quickanswer.BindEventBus;
import com.sollario.doctor.utils.IntentUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** @description:  疾病收藏列表 */
@BindEventBus
public class DiseaCollectActivity extends BaseInitActivity {
    private CollectDiseaAdapter adapter;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    /**
     * Created in iniModelObs; loadData dereferences it, so the observer setup must run before any
     * load.
     */
    private UserViewModel viewModel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("收藏的疾病知识");
        bindPageState(mRecycler);
        initAdapter();
        iniModelObs();

    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    /**
     * 初始化接口回调
     */
    private void iniModelObs() {
        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        viewModel.myFavoriteDiseaseObs().observe(this, new Observer<Resource<Result<List<DisaseFavoriteBean>>>>() {
            @Override
            public void onChanged(Resource<Result<List<DisaseFavoriteBean>>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<List<DisaseFavoriteBean>>>() {
                    @Override
                    public void onSuccess(Result<List<DisaseFavoriteBean>> historyTime) {
                        // SUCESS is shown first even when the list turns out empty; the EMPTY call
                        // below then replaces it.
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        // When the result is not a success, the page stays in SUCESS and the
                        // adapter keeps whatever it showed before.
                        if (historyTime.isSuccess()) {
                            List<DisaseFavoriteBean> beanList = historyTime.getResult();
                            // A non-empty list replaces the adapter contents through setList. A
                            // null or empty list leaves the old rows in the adapter and only
                            // switches the page to EMPTY.
                            if (beanList != null && beanList.size() > 0) {
                                adapter.setList(beanList);
                            }else {
                                showPageState(PageStatus.EMPTY,null,0,true);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showPageState(PageStatus.ERROR, null, 0, true);
                    }

                    @Override
                    public void hideLoading() {
                    }

                    @Override
                    public void onLoading(Result<List<DisaseFavoriteBean>> data) {
                    }
                });
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Shows the loading state before the request. The response arrives later through the
        // observer registered in iniModelObs, not as a return value.
        showPageState(PageStatus.LODING, null, 0, true);
        viewModel.myFavoriteDisease();
    }

    private void initAdapter() {
        adapter = new CollectDiseaAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this, 1, 0, 0);
        itemDecoration.setParam(R.color.color_efefef, 1, 0, 0);
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast holds because the adapter is filled only with DisaseFavoriteBean lists
                // from the observer.
                DisaseFavoriteBean bean = (DisaseFavoriteBean) adapter.getItem(position);
                IntentUtils.startDiseaseDetailActivity(DiseaCollectActivity.this, bean.getDiseaseId());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diseacollect;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AnyEvent anyEvent) {
        if (anyEvent == null) {
            return;
        }
        // Only events with fromID 23 trigger a reload; every other event is ignored.
        if (anyEvent.getFromID()==23){
            // Skips the reload when an event arrives before initAdapter has run. initView sets up
            // the adapter and the viewModel together.
            if (adapter!=null){
                loadData();
            }
        }
    }
}
