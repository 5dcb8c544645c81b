/*
 * Lists the groups the signed-in user owns so that one can be picked for a QR code, then returns
 * that pick to the caller. initView reads the preselected group id and the QR type from the
 * intent. initData sets up the list, observes the group list in GroupContactViewModel and starts
 * the load through getData. On success, the groups are filtered to those whose owner matches the
 * user's uid and turned into SelectGroupBean rows, and a personal row may be appended. The row
 * matching the preselected id is then marked, and the save button returns the selected bean.
 */
package com.sollario.doctor.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMGroup;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.SelectGroupBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.ErrorCode;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.BusinessCardGenerator;
import com.sollario.doctor.common.widget.SpacesItemDecoration;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.adapter.GroupSelectOwnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载群主的所有群聊，生成二维码
 */
public class GroupOwnerListActivity extends BaseInitActivity {

    /**
     * Passed to bindPageState in initView, so the loading and success page states are drawn over
     * this layout.
     */
    @BindView(R.id.srl_refresh)
    ConstraintLayout mEmptyView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Holds the rows built by filterOwnerList and tracks which one is selected; onClick reads its
     * selected item.
     */
    private GroupSelectOwnerAdapter groupAllJoinAdapter;

    private GroupContactViewModel mViewModel;

    /**
     * Preselected id from the "group_id" extra, used to mark a row once data arrives.
     */
    private String groupId;

    /**
     * Read from the "qrcode_type" extra; filterOwnerList appends the personal row whenever this
     * differs from QR_CODE_NONE, and a missing extra leaves it null, which also differs.
     */
    private BusinessCardGenerator.Type qrcodeType; //生成二维码类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_owner_list;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        groupAllJoinAdapter = new GroupSelectOwnerAdapter();
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this, 1, 0, 1);
        itemDecoration.setParam(R.color.c_F0F0F0, itemDecoration.dip2px(1), 0, 0);
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(groupAllJoinAdapter);
        groupAllJoinAdapter.setEmptyView(R.layout.empty_ver_data);

        // Results come only through this observer, so it must be registered before getData
        // triggers the load.
        mViewModel = new ViewModelProvider(mContext).get(GroupContactViewModel.class);
        mViewModel.getAllGroupsObservable().observe(this, resource -> parseResource(resource, new
                OnResourceParseCallback<List<EMGroup>>() {
                    @Override
                    public void onSuccess(List<EMGroup> data) {
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        groupAllJoinAdapter.setList(filterOwnerList(data));
                        // Runs after setList so that the row with the intent's group id already
                        // exists when it is marked.
                        upDateSelectStatus(groupId);
                    }

                    @Override
                    public void onLoading(List<EMGroup> data) {
                        super.onLoading(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // An error still switches the page to the success state, so the list and
                        // its empty view stay visible while ErrorCode handles the message.
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        ErrorCode.Error.handleError(code, GroupOwnerListActivity.this, msg);
                    }
                }));
        getData();

    }

    /**
     * Example: three groups, two owned by the user's uid, with qrcodeType QR_CODE_DOCTOR, give
     * three rows: the two group rows in server order, then the personal row last.
     */
    private List<SelectGroupBean> filterOwnerList(List<EMGroup> data) {
        List<SelectGroupBean> filterList = new ArrayList<>();
        for (EMGroup emGroup : data) {
            // Ownership is tested against the uid, while the row's doctor id is set from getId, a
            // separate field of the same user info.
            if (emGroup.getOwner().equals(UserVoUtil.getUserInfo().getUid())) {
                SelectGroupBean selectGroupBean = new SelectGroupBean();
                selectGroupBean.setGroupName(emGroup.getGroupName());
                selectGroupBean.setGroupId(emGroup.getGroupId());
                selectGroupBean.setDoctorName(UserVoUtil.getUserInfo().getName());
                selectGroupBean.setDoctorId(UserVoUtil.getUserInfo().getId());
                selectGroupBean.setDescription("患者扫码后可加入当前群聊");
                selectGroupBean.setType(BusinessCardGenerator.Type.QR_CODE_GROUP);
                filterList.add(selectGroupBean);
            }
        }
        if (qrcodeType != BusinessCardGenerator.Type.QR_CODE_NONE) {
            filterList.add(getOwnerBean());
        }
        return filterList;
    }

    /**
     * The personal row reuses the group name and id fields for the user's own name and id; its
     * QR_CODE_DOCTOR type is what sets it apart from group rows.
     */
    private SelectGroupBean getOwnerBean() {
        SelectGroupBean selectGroupBean = new SelectGroupBean();
        selectGroupBean.setGroupName(UserVoUtil.getUserInfo().getName());
        selectGroupBean.setGroupId(UserVoUtil.getUserInfo().getId());
        selectGroupBean.setDoctorName("个人专属");
        selectGroupBean.setDoctorId(UserVoUtil.getUserInfo().getId());
        selectGroupBean.setDescription("患者扫码后可选择加入您创建的全部群聊");
        selectGroupBean.setType(BusinessCardGenerator.Type.QR_CODE_DOCTOR);
        return selectGroupBean;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // onSuccess reads both groupId and qrcodeType, so these extras must be set before the
        // first load result arrives.
        groupId = getIntent().getStringExtra("group_id");
        qrcodeType = (BusinessCardGenerator.Type) getIntent().getSerializableExtra("qrcode_type");
        bindPageState(mEmptyView);
        setTitle("选择群聊");
    }

    private void upDateSelectStatus(String groupId) {
        groupAllJoinAdapter.setSelectedPosition(groupId);
    }


    public void getData() {
        // Shows the loading state; the observer in initData replaces it with the success state on
        // both success and error.
        showPageState(PageStatus.LODING, null, 0, true);
        //从服务器加载我所有的群聊群信息
        mViewModel.loadAllGroups();
    }

    @OnClick(R.id.save_image_matrix)
    public void onClick(View view) {
        if (view.getId() == R.id.save_image_matrix) {
            // The returned item is either a group row or the personal row, and the whole bean goes
            // back under the "group_id" key with RESULT_OK.
            SelectGroupBean selectGroupBean = groupAllJoinAdapter.getSelectedItem();
            //选择一个群聊和类型并回传
            Intent intent = new Intent();
            intent.putExtra("group_id", selectGroupBean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

}
