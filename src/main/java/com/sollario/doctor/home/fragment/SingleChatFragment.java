/*
 * Hosts a two-page private-chat pager (a user list, then a doctor list) with a scan button and a
 * search button. initData builds the pager and the scanner, and initViewModel connects the
 * pay-info observer through GroupOrderInfoHandler. A scan click first passes the role checks in
 * jumpNext. A scanned code whose st is 2 or 3 stores its GroupBean in the handler and asks
 * UserViewModel for that group's pay info, which the handler observes. Search opens the search
 * list for whichever tab is showing.
 */
package com.sollario.doctor.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.sollario.doctor.group.adapter.ComFragmentAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.CerDialogManager;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;

/**
 * 类描述: 单聊群消息
 */
public class SingleChatFragment extends BaseInitFragment {

    @BindView(R.id.tab_indicator)
    SlidingTabLayout tbLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    ArrayList<Fragment> fragments;
    @BindView(R.id.img_sys)
    ImageView imgSys;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    /**
     * Starting tab index; iniTab adds the user page first and the doctor page second, so 1 opens
     * on the doctor list.
     */
    private int currentPage = 1;
    /**
     * Created in initData; scan() relies on it being set before any click arrives.
     */
    private ScanCodeManager mScanManager;
    private UserViewModel mUserViewModel;
    private LiveDataBus messageChange;
    /**
     * getClinicDetail stores the scanned group in this handler before each pay-info request, and
     * the handler holds the pay-info observer.
     */
    private GroupOrderInfoHandler groupOrderInfoHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_jy;
    }

    @Override
    protected void initData() {

        super.initData();
        iniTab();
        mScanManager = new ScanCodeManager(getActivity());

    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // The provider is scoped to this fragment, so the same UserViewModel instance is handed to
        // the handler and used for getGroupPayInfo.
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        messageChange = new ViewModelProvider(this).get(MessageViewModel.class).getMessageChange();
        // Must be built before viewModelObs runs, because viewModelObs registers its observer.
        groupOrderInfoHandler= new GroupOrderInfoHandler(this,mUserViewModel);
        viewModelObs();
    }


    private void viewModelObs() {
        // Observing with the view lifecycle owner removes the observer when the fragment's view is
        // destroyed.
        groupOrderInfoHandler.observeGroupPayInfo(getViewLifecycleOwner());//监听支付信息
    }

    private void getClinicDetail(GroupBean groupBean) {
        // The group is stored before the request is sent, so the handler already holds it when the
        // pay info arrives.
        groupOrderInfoHandler.setGroupBean(groupBean);
        mUserViewModel.getGroupPayInfo(groupBean.getGid(),groupBean.getId());
    }

    private void iniTab() {
        fragments = new ArrayList<>();
        // The null arguments give both child pages no forwarded message, disease text or select
        // type, unlike SingleCommonChatFragment.
        fragments.add( UserSingleChatFragment.newInstance(null,null,null));
        fragments.add( DoctorSingleChatFragment.newInstance(null,null,null));

        // Titles are paired with pages by position, so private_chat lists the user tab first and
        // the doctor tab second.
        String[] titles=getResources().getStringArray(R.array.private_chat);
        ComFragmentAdapter  adapter=new ComFragmentAdapter(getChildFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        tbLayout.setViewPager(mViewPager, titles);
        // With currentPage at 1, the doctor page is selected first.
        tbLayout.setCurrentTab(currentPage);

    }
    /**
     * 创建认证对话框
     */
    private void cerDialog() {
        CerDialogManager.showCerDialog(getActivity());
    }
    /**
     * 根据类型处理不同的业务
     *
     * @param vid
     */
    private void handleActionByType(int vid) {
        // Only img_sys triggers an action; any other id does nothing.
        switch (vid) {
            case R.id.img_sys:
                scan();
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
                // st selects the action: 1 shows a not-supported toast, 2 and 3 both load pay
                // info, and any other value is ignored.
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
     * Role gate before scanning. Logged-out users go to login, and isUSER accounts get the
     * certification dialog. Admin and isPg users scan directly. Everyone else needs a public group
     * count above 0: if the VIP-create flag is false they scan, if it is true they see the VIP
     * hint page, and with a count of 0 they go to free group registration.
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
     * Both buttons reach this method through the binding's debouncing listeners.
     */
    @OnClick({R.id.img_search, R.id.img_sys})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_sys:
                jumpNext(view.getId());
                break;
            case R.id.img_search:
                if (UserVoUtil.isLogin()) {

                    // Passes null message, select type and disease values with the visible tab
                    // index, 0 or 1.
                    IntentUtils.startSearchSigleListActivity(getContext(),null,null,null,tbLayout.getCurrentTab());
                }else {
                    IntentUtils.startLoginActivity(getContext());
                }


                break;
        }
    }

    /**
     * The argument bundle is empty, and initData reads nothing from it.
     */
    public static SingleChatFragment newInstance() {
        SingleChatFragment ch = new SingleChatFragment();
        Bundle args = new Bundle();
        ch.setArguments(args);
        return ch;
    }
}
