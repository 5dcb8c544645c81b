/*
 * Tab screen holding a ViewPager with a hospital list page, plus scan and search buttons. The scan
 * button goes through jumpNext, which decides from login state and user role whether to scan, show
 * a certification dialog or open a registration or login screen. A scanned code of type 2 or 3 is
 * stored on GroupOrderInfoHandler, and its pay info is requested from UserViewModel. The handler,
 * bound to the same view model in initViewModel, observes that reply. The search button opens
 * hospital search for logged-in users and the login screen otherwise.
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

public class GhFragment extends BaseInitFragment {
    ArrayList<Fragment> fragments;
    @BindView(R.id.tab_indicator)
    SlidingTabLayout tbLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.img_sys)
    ImageView imgSys;
    @BindView(R.id.img_search)
    ImageView imgSearch;

    private ScanCodeManager mScanManager;
    private GroupOrderInfoHandler groupOrderInfoHandler;
    private UserViewModel mUserViewModel;
    private LiveDataBus messageChange;


    @Override
    protected void initData() {
        super.initData();
        iniTab();
        mScanManager = new ScanCodeManager(getActivity());
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        messageChange = new ViewModelProvider(this).get(MessageViewModel.class).getMessageChange();
        // The handler gets the same UserViewModel instance, so it observes the reply to the
        // request made in getClinicDetail.
        groupOrderInfoHandler = new GroupOrderInfoHandler(this, mUserViewModel);
        viewModelObs();
    }

    private void viewModelObs() {
        //群二维码获取群信息返回
        groupOrderInfoHandler.observeGroupPayInfo(getViewLifecycleOwner());

    }

    private void getClinicDetail(GroupBean groupBean) {
        // The group is set on the handler before the request, so the handler already has it when
        // the pay info arrives.
        groupOrderInfoHandler.setGroupBean(groupBean);
        mUserViewModel.getGroupPayInfo(groupBean.getGid(), groupBean.getId());

    }

    private void iniTab() {
        fragments = new ArrayList<>();
        fragments.add(HospitalListFragment.newInstance());
        // Tab titles are paired with the pages in the fragments list by position.
        String[] cetTitles = getResources().getStringArray(R.array.find_gh);
        ComFragmentAdapter fragmentAdapter =
                new ComFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(fragmentAdapter);
        tbLayout.setViewPager(mViewPager, cetTitles);

    }


    private void cerDialog() {
        CerDialogManager.showCerDialog(getActivity());
    }


    private void handleActionByType(int viewId) {
        if (viewId == R.id.img_sys) {
            scan();
        }
    }

    public void scan() {
        mScanManager.startScan(new ScanCodeManager.ScanResultCallback() {
            @Override
            public void onSuccess(final GroupBean groupBean) {
                // Type 1 only shows a notice, types 2 and 3 load pay info, and any other type is
                // ignored.
                switch (groupBean.getSt()) {
                    case 1:
                        showToast("当前暂不支持此类型二维码，敬请期待后续更新");
                        break;
                    case 2:
                    case 3:
                        getClinicDetail(groupBean);
                        break;
                }

            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(error);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The checks run in this order: not logged in opens login; an isUSER account gets the
     * certification dialog; admin or Pg accounts act directly. Everyone else needs at least one
     * public group: with the VIP-create status unset they act, with it set they see the VIP hint,
     * and with zero groups they go to free group registration with "0".
     */
    private void jumpNext(final int viewId) {
        if (UserVoUtil.isLogin()) {
            if (UserVoUtil.getUserInfo().isUSER()) {
                cerDialog();
            } else if (UserVoUtil.getUserInfo().isAdmin() || UserVoUtil.getUserInfo().isPg()) {
                handleActionByType(viewId);
            } else {
                if (UserVoUtil.getUserInfo().getPublicGroupCount() > 0) {
                    if (!PreferenceManager.getInstance().getVipCreatStatas()) {
                        handleActionByType(viewId);
                    } else {
                        IntentUtils.startRegistDocVipHintActivity(getActivity(), null, null);

                    }
                } else {
                    IntentUtils.startRegistDocFreeGroupActivity(getActivity(), "0");
                }
            }
        } else {
            IntentUtils.startLoginActivity(getContext());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_gh;
    }

    public static GhFragment newInstance() {
        final GhFragment fragment = new GhFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @OnClick({R.id.img_sys, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_sys:
                jumpNext(view.getId());
                break;

            case R.id.img_search:
                // Search requires login and otherwise redirects to the login screen.
                if (UserVoUtil.isLogin()) {
                    IntentUtils.startSearchHospitalAllListActivity(getContext());
                } else {
                    IntentUtils.startLoginActivity(getContext());
                }
                break;
        }
    }
}
