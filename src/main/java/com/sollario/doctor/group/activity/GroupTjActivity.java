/*
 * Shows a list of recommended doctor groups for the group id passed in the "group_id" extra.
 * initView sets the first page to 1 and subscribes to UserViewModel's recommendation results.
 * initData shows the loading state and sends the first request, which relies on mUserViewModel
 * already being set by initViewModel. Further pages come through getData, which records the page
 * and repeats the request. The observer then hands each result to setData with the recorded page.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.GroupChatBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.home.adapter.DoctorGroupAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.util.List;

/*
群聊推荐
* */
public class GroupTjActivity extends BaseListActivity {

    /**
     * Holds the page last passed to getData, so onSuccess can give setData the page matching the
     * latest request. It stays 0 until getData runs.
     */
    private int page;
    private UserViewModel mUserViewModel;
    private String groupId;//群聊id

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        this.setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("专家推荐");
        setFistPage(1);
        bindPageState(mRecyclerView);
        initViewModel();
    }

    private void initViewModel() {
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Results arrive here asynchronously. requestCity only triggers the fetch and returns
        // nothing.
        mUserViewModel.recDoctorGroupObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<List<GroupChatBean>>>(true) {

                @Override
                public void onSuccess(Result<List<GroupChatBean>> data) {
                    // The list goes to setData as is, together with the stored page. If
                    // data.getResult() is null, setData receives null.
                    showPageState(PageStatus.SUCESS,null,0,true);
                    List<GroupChatBean> list = data.getResult();
                    setData(list, page,true);
                }

                @Override
                public void onLoading(Result<List<GroupChatBean>> data) {
                    super.onLoading(data);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // On any error the page switches to the empty state, with no separate error
                    // view.
                    showPageState(PageStatus.EMPTY, null, 0, true);
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                }
            });
        });

    }


    @Override
    protected void initData() {
        super.initData();
        groupId = getIntent().getStringExtra("group_id");
        // The adapter shows this empty layout whenever it holds no items.
        mAdapter.setEmptyView(R.layout.empty_data);
        showPageState(PageStatus.LODING, null, 0, true);
        requestCity();
    }

    private void requestCity() {
        // Only groupId is sent. The page number is not part of the request.
        mUserViewModel.recDoctorGroup(groupId);
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        return new DoctorGroupAdapter();
    }

    @Override
    protected void getData(int page) {
        this.page = page;
        requestCity();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_group_order_list;
    }


}
