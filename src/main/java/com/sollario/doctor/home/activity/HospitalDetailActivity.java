/*
 * Shows one hospital's detail page. It reads the hospital id and name from the launching intent,
 * asks UserViewModel for the detail record, and, when the result arrives, fills the header, a
 * scrolling tips line and a list of pre-registration channels. The observed resource also drives
 * the page state: loading, success, or an error view whose retry repeats the same request. The
 * record's semicolon-separated address, phone, longitude and latitude strings are split into
 * arrays, which the phone and route bottom sheets later index by the tapped position. District and
 * channel data are reshaped into a two-level node tree for HospitalPreRegistAdapter.
 */
package com.sollario.doctor.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.sunfusheng.marqueeview.MarqueeView;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.HospitalDetailBean;
import com.sollario.doctor.common.db.entity.PreRegistLv1;
import com.sollario.doctor.common.db.entity.PreRegistLv2;
import com.sollario.doctor.common.db.entity.TipsListBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.widget.FullyLinearLayoutManager;
import com.sollario.doctor.home.adapter.HospitalPreRegistAdapter;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;
import com.sollario.doctor.utils.OpenMapUtil;
import com.zy.multistatepage.state.ErrorState;

import java.util.ArrayList;
import java.util.List;

//医院详情

public class HospitalDetailActivity extends BaseInitActivity {

    @BindView(R.id.marqueeview)
    MarqueeView mTextScroll;
    @BindView(R.id.img_hospital)
    ImageView mHospitalImg;
    @BindView(R.id.tv_hospital_name)
    TextView mTvHospitalName;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.yibao)
    TextView mTvYiBao;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_pic_count)
    TextView mTvPicCount;
    @BindView(R.id.tv_look_count)
    TextView mTvLookCount;
    @BindView(R.id.rl_call_phone)
    RelativeLayout mRlcallPhone;
    @BindView(R.id.rl_go_hospital)
    RelativeLayout mRlGoHospital;
    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;


    /**
     * Filled by splitting the detail record's fields on ";" once a successful result arrives, and
     * null until then. The address, longitude and latitude arrays are read by the same index, so
     * entry i of each should describe one site.
     */
    private String[] phoneNumberArray;
    private String[] addressArray;
    private String[] longitudeArray;
    private String[] latitudeArray;

    private String hospitalId;
    private String hospitalName;

    private UserViewModel userViewModel;
    private HospitalPreRegistAdapter mHospitalPreRegistAdater;
    private List<TipsListBean> tipList;
    private HospitalDetailBean hospitalDetailBean;
    private List<BaseNode> preListData;

    /**
     * Set once per district while coverData runs, so afterwards it holds the value for the last
     * district processed.
     */
    private boolean isThridLevel;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Binds the page-state views to the root before any request is made, so the loading,
        // success and error states set by the observer have a container to show in.
        bindPageState(mRoot);
        // The extras must be read before initViewModel and initAdapter, because both use
        // hospitalId. The title set here is replaced by the server's hospital name on success.
        hospitalId = getIntent().getStringExtra("hospitla_id");
        hospitalName = getIntent().getStringExtra("hospitla_NAME");
        setTitle(hospitalName);
        initViewModel();
        initAdapter();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_detail;
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new FullyLinearLayoutManager(this));
        // The adapter starts with no data and uses the empty_data layout for an empty list;
        // setData replaces its list once the detail arrives.
        mHospitalPreRegistAdater = new HospitalPreRegistAdapter(null);
        if (!TextUtils.isEmpty(hospitalName)) {
            mHospitalPreRegistAdater.setHospitalName(hospitalName);
        }
        mHospitalPreRegistAdater.setHospitalId(hospitalId);
        mHospitalPreRegistAdater.setEmptyView(R.layout.empty_data);
        mRecycler.setAdapter(mHospitalPreRegistAdater);

    }

    private void initViewModel() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Each emitted resource goes through parseResource, which calls back into onLoading,
        // onSuccess, onError or hideLoading below, and those callbacks set the page state.
        userViewModel.hospitalDetailObs().observe(this, new Observer<Resource<Result<HospitalDetailBean>>>() {
            @Override
            public void onChanged(Resource<Result<HospitalDetailBean>> resourceResult) {
                parseResource(resourceResult, new OnResourceParseCallback<Result<HospitalDetailBean>>() {
                    @Override
                    public void onSuccess(Result<HospitalDetailBean> hospitalDetailBeanResult) {
                        // A response whose isSuccess is false leaves every field and view
                        // unchanged.
                        if (hospitalDetailBeanResult.isSuccess()) {
                            hospitalDetailBean = hospitalDetailBeanResult.getResult();
                            setTitle(hospitalDetailBean.getHospitalName());
                            // For example, an address of "North Gate;South Gate" becomes two
                            // entries, and the route sheet lists them in that order. Address and
                            // phone are split unconditionally, while an empty coordinate string
                            // leaves its array as it was, so showActionMap falls back to its
                            // toast.
                            addressArray = hospitalDetailBean.getAddress().split(";");
                            phoneNumberArray = hospitalDetailBean.getPhoneNumber().split(";");
                            if (!TextUtils.isEmpty(hospitalDetailBean.getLongitude())) {
                                longitudeArray = hospitalDetailBean.getLongitude().split(";");
                            }
                            if (!TextUtils.isEmpty(hospitalDetailBean.getLatitude())) {
                                latitudeArray = hospitalDetailBean.getLatitude().split(";");
                            }
                            setData(hospitalDetailBean);

                        }

                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }

                    @Override
                    public void onLoading(Result<HospitalDetailBean> data) {
                        super.onLoading(data);
                        showPageState(PageStatus.LODING, null, 0, true);
                    }


                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Retry repeats the request with the same hospitalId, and its result
                        // returns through this same observer.
                        showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                            @Override
                            public void retry() {
                                userViewModel.hospitalDetail(hospitalId);
                            }
                        });
                    }
                });
            }
        });
        userViewModel.hospitalDetail(hospitalId);
    }

    private void setData(HospitalDetailBean hospitalDetailBean) {
        // Everything on the page is filled from this one record. The registration list is rebuilt
        // from its district list and replaces whatever the adapter held before.
        tipList = hospitalDetailBean.getTipsList();
        setMarqueeview(tipList);
        mTvHospitalName.setText(hospitalDetailBean.getHospitalName());
        ImageLoaderUtil.getInstance().loadImage(this, hospitalDetailBean.getImgUrl(), mHospitalImg);
        // The photo count is shown with the "张" unit appended, so 12 becomes "12张".
        mTvPicCount.setText(hospitalDetailBean.getPhotoCount()+"张");
        mTvLevel.setText(hospitalDetailBean.getLevel());
        // Only the exact string "1" shows the medical insurance label; any other value, including
        // null, hides the view.
        if ("1".equals(hospitalDetailBean.getYibaoFlag())) {
            mTvYiBao.setText("医保");
        } else {
            mTvYiBao.setVisibility(View.GONE);
        }
        mTvType.setText(hospitalDetailBean.getType());

        mTvLookCount.setText(hospitalDetailBean.getTraffic());
        preListData = coverData(hospitalDetailBean.getDistrictList());
        mHospitalPreRegistAdater.setList(preListData);
    }

    /**
     * The generated binding wires all seven ids to this method, but only the three cases below act
     * here.
     */
    @OnClick({R.id.rl_call_phone, R.id.rl_go_hospital, R.id.img_right, R.id.title_back, R.id.img_hospital, R.id.fl_like, R.id.marqueeview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_call_phone:
                showPhoneNumberSheet();
                break;
            case R.id.rl_go_hospital:

                showHosipitalLineSheet();
                break;
            case R.id.img_hospital:
                IntentUtils.startHospitalSampleActivity(this, hospitalId, hospitalName);
                break;

        }
    }

    private void setMarqueeview(List<TipsListBean> tipList) {
        // Only tip titles go to the marquee. A tapped item passes its displayed text, the hospital
        // id and the record's city code on to the tips list screen.
        List<String> infoList = new ArrayList<>();
        for (int i = 0; i < tipList.size(); i++) {
            infoList.add(tipList.get(i).getTitle());
        }
        mTextScroll.startWithList(infoList);
        mTextScroll.setOnItemClickListener((position, textView) -> {
            // This check covers a tap that arrives while no detail record is held.
            if (hospitalDetailBean != null) {
                IntentUtils.startTipsListActivity(this, hospitalId, String.valueOf(hospitalDetailBean.getCityCode()),
                        textView.getText().toString());
            }
        });

    }

    private void showHosipitalLineSheet() {
        // Lists addressArray in a bottom sheet, and the tapped position is passed on to index the
        // coordinate arrays in showActionMap.
        new XPopup.Builder(this)
                .isDarkTheme(true)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(this, 15))
                .asBottomList(null, addressArray, null, -1, true,
                        (position, text) -> {
                            showActionMap(position);


                        }, R.layout.dialog_bottom_sheet, R.layout.dialog_item)
                .show();
    }

    private void showActionMap(int position) {
        // Both coordinate arrays are needed. One position indexes all three arrays, so each must
        // hold at least as many entries as addressArray. If either coordinate string was empty,
        // the user only gets a toast saying the coordinates are not yet available.
        if (longitudeArray != null && latitudeArray != null) {
            OpenMapUtil.markMap(HospitalDetailActivity.this, longitudeArray[position], latitudeArray[position], addressArray[position]);
        } else {
            ToastUtils.showLong("暂未获取到经纬度");
        }

    }

    public void showPhoneNumberSheet() {

        // Uses the same bottom-sheet styling as the route sheet, listing the split phone numbers;
        // picking one asks for confirmation before dialing.
        new XPopup.Builder(this)
                .isDarkTheme(true)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(this, 15))
                .asBottomList(null, phoneNumberArray, null, -1, true,
                        (position, text) -> {
                            showDiglog(phoneNumberArray[position]);


                        }, R.layout.dialog_bottom_sheet, R.layout.dialog_item)
                .show();
    }

    private void showDiglog(String phoneText) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the user to press
        // call, so the confirm dialog adds a step before that screen appears.
        new XPopup.Builder(this)
                .asConfirm("温馨提示", "确认要拨打电话吗？",
                        "取消", "确定",
                        () -> {
                            //跳转电话拨打页面
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneText));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }, null, false
                        , R.layout.common_confirm)
                .show();
    }


    //将获取到的数据转化为树结构
    private List<BaseNode> coverData(List<HospitalDetailBean.DistrictListBean> list) {
        // Builds the top-level adapter nodes in input order. A district whose id is 0 adds its
        // channel nodes directly at the top level; any other id wraps its channel nodes in a
        // PreRegistLv1 titled with the district name. For example, district 0 with two shown
        // channels and district 5 "East" with one give two PreRegistLv2 nodes, then one
        // PreRegistLv1 holding one child.
        List<BaseNode> multiItemEntities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HospitalDetailBean.DistrictListBean districtListBean = list.get(i);
            if (districtListBean.getDistrictId() == 0) {
                isThridLevel = false;
                List<BaseNode> lv2 = getLv2(districtListBean, isThridLevel);
                multiItemEntities.addAll(lv2);
            } else {
                isThridLevel = true;
                String districtName = districtListBean.getDistrictName();

                List<BaseNode> lv2 = getLv2(districtListBean, isThridLevel);

                PreRegistLv1 preRegistLv1 = new PreRegistLv1(lv2, districtName);
                multiItemEntities.add(preRegistLv1);
            }

        }

        return multiItemEntities;

    }

    private List<BaseNode> getLv2(HospitalDetailBean.DistrictListBean districtListBean, boolean isThridLevel) {
        // Channel type "1" maps to the hospital official platform label, "2" to the third-party
        // registration platform label, and any other value, including null, to the third label.
        // Channels with the third label are left out, so types "1", "3", "2" give two PreRegistLv2
        // nodes, each carrying its own channel list.
        List<BaseNode> baseNodeList = new ArrayList<>();
        List<HospitalDetailBean.DistrictListBean.ChannelTypeListBean> channelTypeList = districtListBean.getChannelTypeList();
        for (int i = 0; i < channelTypeList.size(); i++) {
            HospitalDetailBean.DistrictListBean.ChannelTypeListBean channelTypeListBean = channelTypeList.get(i);
            String channelType = channelTypeListBean.getChannelType();
            String channelName;
            if ("1".equals(channelType)) {
                channelName = "医院官方平台";
            } else if ("2".equals(channelType)) {
                channelName = "第三方挂号平台";

            } else {
                channelName = "就医号渠道";
            }

            if (!"就医号渠道".equals(channelName)) {
                PreRegistLv2 preRegistLv2 = new PreRegistLv2(channelTypeListBean.getChannelList(), channelName);
                baseNodeList.add(preRegistLv2);
            }


        }
        return baseNodeList;
    }


}
