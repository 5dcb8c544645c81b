/*
 * Doctor's personal page: a header with the doctor's profile above a paged list of the doctor's
 * group chats, built on BaseListActivity. getData stores the page number and asks UserViewModel
 * for that page. The observer then fills the list with that page and refreshes the header. Tapping
 * a group checks login and account type, then asks GroupManagerHelper whether the user has joined.
 * On the main thread it opens the chat, the join screen for free groups, or a notice dialog.
 */
package com.sollario.doctor.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseListActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.DoctorSaneerBean;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.GroupChatBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.home.adapter.DoctorGroupListAdapter;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.CerDialogManager;
import com.sollario.doctor.utils.GroupManagerHelper;
import com.sollario.doctor.utils.IntentUtils;

import java.util.List;

/**
 * 医生推荐的群
 */
public class DoctorGroupListActivity extends BaseListActivity {

    private UserViewModel userViewModel;
    private String doctorId;
    /**
     * Last requested page, written in getData and read when a response arrives. setData is told
     * the page held at response time, not the one the response was requested for.
     */
    private int page;
    /**
     * Header views assigned in generateHeaderView; setUiDate writes into them, so the header must
     * be built before the first response.
     */
    ImageView ivAvatar;
    TextView tvNameTitle;
    TextView hosDeptName;
    TextView tvGoot;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // The doctor id comes from the "docId" extra and is passed unchanged to every page
        // request.
        doctorId = getIntent().getStringExtra("docId");
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
           handleItemClick(position);
        });

    }

    private void handleItemClick(int position) {
        // A guest is sent to the login screen and the tap ends there.
        if (!UserVoUtil.isLogin()) {
            IntentUtils.startLoginActivity(this);
            return;
        }
        // When isUSER() is true, the dialog from CerDialogManager is shown instead and no group
        // check happens.
        if (UserVoUtil.getUserInfo().isUSER()) {
            CerDialogManager.showCerDialog(this);
            return;
        }
        GroupChatBean bean = (GroupChatBean) mAdapter.getItem(position);
        if (bean == null)
            return;
        // The result arrives through a callback, so the follow-up is handled in
        // handleGroupUpdateResult.
        GroupManagerHelper.getInstance().updateGroup(bean.getGid(), joined -> {
            handleGroupUpdateResult(joined, bean);
        });
    }

    private void handleGroupUpdateResult(boolean joined, GroupChatBean bean) {
        // Posted to the main thread because every branch starts an activity or shows a dialog.
        EaseThreadManager.getInstance().runOnMainThread(() -> {
            if (joined) {
                ChatActivity.actionStart(this, bean.getGid(), 2);
            } else {
                // For a group not yet joined: a free group opens the join screen with a GroupBean
                // that carries only the gid; any other group gets the notice dialog.
                if (bean.isFree()) {
                    GroupBean groupBean = new GroupBean();
                    groupBean.setGid(bean.getGid());
                    IntentUtils.startJoinGroupActivity(this, groupBean);
                } else {
                    showHintDialog();
                }
            }
        });
    }

    /**
     * 弹窗提示
     */
    private void showHintDialog() {
        // Informational only: the confirm action is empty and the cancel listener is null, so both
        // buttons just close the dialog.
        new XPopup.Builder(this)
                .asConfirm("温馨提示", "暂未开通此服务", "取消", "知道了",
                        () -> {
                        }
                        , null, true, R.layout.common_confirm)
                .show();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new DoctorGroupListAdapter();
    }

    @Override
    protected View generateHeaderView() {
        // Inflated with no parent, so the list, not this call, attaches the header.
        View inflate = LayoutInflater.from(this).inflate(R.layout.header_doctor_gourp, null);
        ivAvatar = inflate.findViewById(R.id.img_avatar);
        tvNameTitle = inflate.findViewById(R.id.img_name);
        hosDeptName = inflate.findViewById(R.id.hospital_name);
        tvGoot = inflate.findViewById(R.id.tv_goot);
        return inflate;
    }

    @Override
    protected void getData(int page) {
        // Stored before the request so the observer can pass the matching page to setData.
        this.page = page;
        getDoctorList(doctorId, page);
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        viewModelObs();
        bindPageState(mRecyclerView);
        // Page numbering starts at 0 for this list.
        setFistPage(0);
        // Loading stays visible until the observer switches to SUCESS or EMPTY.
        showPageState(PageStatus.LODING, null, 0, true);
    }

    private void viewModelObs() {
        userViewModel.dpGuDotorObs().observe(this, new Observer<Resource<Result<DoctorSaneerBean>>>() {
            @Override
            public void onChanged(Resource<Result<DoctorSaneerBean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<DoctorSaneerBean>>() {
                    @Override
                    public void onSuccess(Result<DoctorSaneerBean> beanResult) {
                        showPageState(PageStatus.SUCESS, null, 0, true);
                        List<GroupChatBean> data = beanResult.getResult().getGroupList();
                        // The stored page lets setData decide whether to replace or append the
                        // rows. The header is refreshed on every page response.
                        setData(data, page, true);
                        setUiDate(beanResult.getResult());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Any error is shown as an empty page rather than an error page.
                        showPageState(PageStatus.EMPTY, null, 0, true);
                    }
                });
            }
        });
    }

    private void getDoctorList(String doId, int curr) {
        userViewModel.dpGuDotor(doId, curr);
    }

    private void setUiDate(DoctorSaneerBean data) {
        setTitle(data.getDoctorName() + "个人主页");
        ImageLoaderUtil.getInstance().loadImage(this, data.getHeadImgUrl(), ivAvatar);
        tvNameTitle.setText(data.getDoctorName() + " " + data.getTitle());
        hosDeptName.setText(data.getHospitalName() + " " + data.getDeptName());
        // An empty or null goodat shows only the label, with nothing after it.
        tvGoot.setText("擅长：" + (TextUtils.isEmpty(data.getGoodat()) ? "" : data.getGoodat()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_group_order_list;
    }
}
