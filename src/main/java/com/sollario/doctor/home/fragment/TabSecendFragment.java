/*
 * A three-page tab screen: a conversation list, then two DoctorGroupChatFragment pages created
 * with "1" and "0". Its scan and create-group buttons are shown according to the user's role.
 * showCreatGroupChatMenu runs on every onResume and whenever the message bus posts a "user_info"
 * event. Scanning follows the same path as SingleChatFragment: jumpNext, handleActionByType, scan,
 * getClinicDetail, and then the GroupOrderInfoHandler observer. obUnReadCount lets outside code
 * show or hide a dot on the first tab.
 */
package com.sollario.doctor.home.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitFragment;
import com.sollario.doctor.chat.viewmodel.MessageViewModel;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.utils.GroupOrderInfoHandler;
import com.sollario.doctor.common.utils.ScanCodeManager;
import com.sollario.doctor.common.utils.ToastUtils;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.conversation.ConversationListFragment;
import com.sollario.doctor.group.adapter.ComFragmentAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.quickanswer.BindEventBus;
import com.sollario.doctor.utils.CerDialogManager;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;

@BindEventBus
public class TabSecendFragment extends BaseInitFragment {


    @BindView(R.id.tab_indicator)
    SlidingTabLayout tbLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    ArrayList<Fragment> fragments;
    private ScanCodeManager mScanManager;
    private UserViewModel mUserViewModel;
    /**
     * Bus taken from MessageViewModel; viewModelObs subscribes to its "user_info" channel.
     */
    private LiveDataBus messageChange;

    private GroupOrderInfoHandler groupOrderInfoHandler;
    @BindView(R.id.img_sys)
    ImageView imgSys;
    @BindView(R.id.ll_creat_groupchat)
    LinearLayout imgSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_secend;
    }
    @Override
    protected void initData() {

        super.initData();
        iniTab();
        mScanManager = new ScanCodeManager(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so role changes made on other screens appear when the user
        // returns to this tab.
        showCreatGroupChatMenu();
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        messageChange = new ViewModelProvider(this).get(MessageViewModel.class).getMessageChange();
        // Built before viewModelObs, which registers both the pay-info observer and the user_info
        // observer.
        groupOrderInfoHandler= new GroupOrderInfoHandler(this,mUserViewModel);
        viewModelObs();
    }


    private void viewModelObs() {
        groupOrderInfoHandler.observeGroupPayInfo(getViewLifecycleOwner());//监听支付信息
        // Any AnyEvent on "user_info" reruns the button visibility check; the event's payload is
        // ignored.
        messageChange.with("user_info", AnyEvent.class).observe(getViewLifecycleOwner(), this::refreshTitle);
    }
    /**
     * 接收未读消息个数
     *
     * @param count
     */
    public void obUnReadCount(String count) {
        // Returns early when views are not bound, either before binding or after unbind.
        if (tbLayout == null) {
            return;
        }

        // An empty or null count leaves the dot unchanged. "99+" or a positive number shows the
        // dot on tab 0, so "5" shows it, while "0" or a negative value hides it.
        if (!TextUtils.isEmpty(count)) {
            if ("99+".equals(count) || Integer.parseInt(count) > 0) {
                tbLayout.showDot(0);
            } else {
                tbLayout.hideMsg(0);
            }
        }

    }


    private void iniTab() {
        fragments = new ArrayList<>();
        fragments.add(new ConversationListFragment());
        // The pages take the arguments "1" and then "0", and the findgroup titles are paired with
        // the three pages by position.
        fragments.add(DoctorGroupChatFragment.newInstance("1"));
        fragments.add(DoctorGroupChatFragment.newInstance("0"));

        String[] titles=getResources().getStringArray(R.array.findgroup);
        ComFragmentAdapter  adapter=new ComFragmentAdapter(getChildFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        tbLayout.setViewPager(mViewPager, titles);
    }

    @OnClick({R.id.img_sys,R.id.ll_creat_groupchat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_sys:
                jumpNext(view.getId());
                break;
            case R.id.ll_creat_groupchat:
                // Opens the group search list with the current page index (0 to 2), without any
                // login check.
                IntentUtils.startSearchGroupAllListActivity(getActivity(),mViewPager.getCurrentItem());
                break;
        }

    }
    /**
     * Same role gate as SingleChatFragment: login, then certification for isUSER accounts, direct
     * access for admin or isPg, and otherwise public group count plus the VIP-create flag.
     */
    private void jumpNext(int vid) {
        if (UserVoUtil.isLogin()) {
            if (UserVoUtil.getUserInfo().isUSER()) {
                cerDialog();

            } else if (UserVoUtil.getUserInfo().isAdmin() || UserVoUtil.getUserInfo().isPg()) {
                handleActionByType(vid);
            } else {
                if (UserVoUtil.getUserInfo().getPublicGroupCount() > 0) {
                    if(!PreferenceManager.getInstance().getVipCreatStatas()) {
                        handleActionByType(vid);
                    }else {
                        IntentUtils.startRegistDocVipHintActivity(getActivity(),null,null);
                    }

                } else {
                    IntentUtils.startRegistDocFreeGroupActivity(getActivity(), "0");

                }
            }

        } else {
            IntentUtils.startLoginActivity(getContext());
        }


    }
    /**
     * 根据类型处理不同的业务
     *
     * @param vid
     */
    private void handleActionByType(int vid) {
        // img_sys starts a scan, ll_creat_groupchat opens group creation, and other ids do
        // nothing.
        switch (vid) {
            case R.id.img_sys:
                scan();
                break;
            case R.id.ll_creat_groupchat:
                IntentUtils.startCreatGroupActivity(getContext());
                break;
        }
    }
    /**
     * 触发扫码事件
     */
    public void scan() {
        mScanManager.startScan(new ScanCodeManager.ScanResultCallback() {
            @Override
            public void onSuccess(GroupBean groupBean) {
                // st 1 shows a not-supported toast, 2 and 3 both fetch pay info, and other values
                // are ignored.
                int type = groupBean.getSt();
                switch (type) {
                    case 1:
                        showToast("当前暂不支持此类型二维码，敬请期待后续更新");
                        break;
                    case 2:
                        getClinicDetail(groupBean);
                        break;
                    case 3:
                        getClinicDetail(groupBean);
                        break;
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onCancel() {

            }
        });

    }
    /**
     * 创建认证对话框
     */
    private void cerDialog() {
        CerDialogManager.showCerDialog(getActivity());
    }
    private void getClinicDetail(GroupBean groupBean) {
        // The group is stored in the handler before the pay-info request for its gid and id is
        // sent.
        groupOrderInfoHandler.setGroupBean(groupBean);
        mUserViewModel.getGroupPayInfo(groupBean.getGid(),groupBean.getId());
    }
    private void refreshTitle(AnyEvent anyEvent) {
        showCreatGroupChatMenu();
    }

    /**
     * This method only ever sets the buttons VISIBLE and never hides them, so their initial
     * visibility comes from the layout. isDcasst, admin and isPg users always get them, other
     * users only when isAddDoctor is true, and a logged-out user causes no change.
     */
    public void showCreatGroupChatMenu() {
        if (UserVoUtil.isLogin()) {
            if (UserVoUtil.getUserInfo().isDcasst()||UserVoUtil.getUserInfo().isAdmin() || UserVoUtil.getUserInfo().isPg()) {
                imgSearch.setVisibility(View.VISIBLE);
                imgSys.setVisibility(View.VISIBLE);
            } else {
                if(UserVoUtil.getUserInfo().isAddDoctor()) {
                    imgSearch.setVisibility(View.VISIBLE);
                    imgSys.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
