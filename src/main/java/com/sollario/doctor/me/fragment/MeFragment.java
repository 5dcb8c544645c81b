/*
 * Runs the profile tab. It shows the cached account's name, avatar and verification badge, and
 * lists a menu in a RecyclerView that depends on the account's role. initData binds the header
 * once, fills the adapter from getMenuItems and subscribes to the "user_info" LiveDataBus channel,
 * so each event rebinds or clears the header and can rebuild the menu; onResume only rebinds the
 * header. A menu tap goes through handleItemClick, which sends logged-out users to login. Most
 * actions then pass through jumpNext, which checks role, public group count and a VIP preference
 * before handleActionByType opens the target screen. Header taps are routed by onClick.
 */
package com.sollario.doctor.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.activity.DctorCerActivity;
import com.sollario.doctor.base.BaseInitFragment;
import com.sollario.doctor.common.db.entity.MenuEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.DividerItemDecoration;
import com.sollario.doctor.group.activity.GroupAdimnListActivity;
import com.sollario.doctor.home.activity.MyQrCodeActivity;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.login.activity.OnLineActivity;
import com.sollario.doctor.me.activity.SettingsActivity;
import com.sollario.doctor.me.activity.UserDataManagementActivity;
import com.sollario.doctor.me.adapter.MeMenuAdapter;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.utils.CerDialogManager;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeFragment extends BaseInitFragment {

    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ver)
    BLTextView tvVer;
    @BindView(R.id.tv_cid)
    TextView tvCid;
    @BindView(R.id.constraint1)
    ConstraintLayout constraint1;
    @BindView(R.id.tv_hospitle)
    TextView tvHospitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_invale_label)
    TextView tvInvaleLabel;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv)
    BLTextView tv;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initData before the bus subscription is made; onEventReceive still null-checks it
     * before replacing the list.
     */
    private MeMenuAdapter meMenuAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }


    @Override
    protected void initData() {
        super.initData();
        // Bound before the list is built; when not logged in this only reveals the login prompt
        // and leaves the other header views untouched.
        bindDoctorInfo();

        List<MenuEntity> menuItems = getMenuItems();
        meMenuAdapter = new MeMenuAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row is separated by a 5f divider in the light grey colour resource.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 5f, getResources().getColor(R.color.c_f1f1f1)));
        mRecyclerView.setAdapter(meMenuAdapter);
        meMenuAdapter.setList(menuItems);
        meMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            handleItemClick(position);
        });

        // Observing with the view lifecycle owner means callbacks arrive only while the view and
        // its bound widgets exist, and the observer is dropped when that view is destroyed.
        LiveDataBus.get().with("user_info", AnyEvent.class).observe(getViewLifecycleOwner(), this::onEventReceive);

    }

    /**
     * Only whether the event is non-null matters; its contents are never read. The user state is
     * re-read instead: a cached user hides the login prompt and rebinds the header, and no user
     * clears it. The menu is rebuilt only when isLogin is true, so after a logout the list keeps
     * its current entries.
     */
    private void onEventReceive(AnyEvent event) {
        if (event == null) {
            return;
        }
        if (UserVoUtil.getUserInfo() != null) {
            tvLogin.setVisibility(View.GONE);
            bindDoctorInfo();
        } else {
            resetDoctorInfo();
            tvLogin.setVisibility(View.VISIBLE);
        }
        if (UserVoUtil.isLogin()) {
            if (meMenuAdapter != null) {
                meMenuAdapter.setList(getMenuItems());
            }
        }
    }

    /**
     * Any tap while logged out opens login, whatever the item. ON_LINE, ACOUNT_SAFE, SETTING and
     * CER_MANAGER open directly. The eleven grouped cases must pass the role gate in jumpNext
     * first.
     */
    private void handleItemClick(int position) {
        if (UserVoUtil.isLogin()) {
            MenuEntity.ActionType actionType = meMenuAdapter.getItem(position).getActionType();
            switch (actionType) {
                case ON_LINE:
                    OnLineActivity.startAction(getContext());
                    break;
                case GROUP_ORDER:
                case MY_IN:
                case MY_BANK:
                case GROUP_MANAGER:
                case MY_HELP:
                case CREATE_GROUP:
                case GROUP_CHAT_HELPER:
                case QR_CODE:
                case BY_DOCTOR:
                case ADMIN_QR_CODE:
                case SET_VIP_PRICE:
                    jumpNext(actionType);
                    break;
                case ACOUNT_SAFE:
                    IntentUtils.startAccountSecurityActivity(getActivity());
                    break;
                case SETTING:
                    ActivityUtils.startActivity(getActivity(), SettingsActivity.class);
                    break;
                case CER_MANAGER:
                    IntentUtils.startDoctorExamineActivity(getActivity());
                    break;
                default:
                    break;
            }
        } else {
            IntentUtils.startLoginActivity(getContext());
        }
    }

    /**
     * Gate for the grouped actions. An unverified user (isUSER) gets the certification dialog.
     * Admin or pg accounts proceed at once. Anyone else needs publicGroupCount above 0 and the
     * VIP-creation preference false. Example: a doctor with count 2 and the flag false who taps
     * MY_IN opens income; with the flag true they see the VIP hint screen; with count 0 they are
     * sent to free-group registration with "0".
     */
    private void jumpNext(MenuEntity.ActionType actionType) {
        if (UserVoUtil.getUserInfo().isUSER()) {
            cerDialog();
        } else {
            if (UserVoUtil.getUserInfo().isAdmin() || UserVoUtil.getUserInfo().isPg()) {
                handleActionByType(actionType);
            } else {
                if (UserVoUtil.getUserInfo().getPublicGroupCount() > 0) {
                    if (!PreferenceManager.getInstance().getVipCreatStatas()) {
                        handleActionByType(actionType);
                    }else {
                        IntentUtils.startRegistDocVipHintActivity(getActivity(), null, null);
                    }
                } else {
                    IntentUtils.startRegistDocFreeGroupActivity(getActivity(), "0");
                }
            }
        }
    }

    /**
     * Maps each gated action to its screen. Actions that handleItemClick opens itself fall to
     * default here and do nothing, so a new gated action needs a case both here and in
     * handleItemClick.
     */
    private void handleActionByType(MenuEntity.ActionType actionType) {
        switch (actionType) {
            case GROUP_ORDER:
                IntentUtils.startGroupOrderListActivity(getContext());
                break;
            case MY_IN:
                IntentUtils.startMyInComeActivity(getContext());
                break;
            case MY_BANK:
                IntentUtils.startMyBankCardActivity(getContext());
                break;
            case GROUP_MANAGER:
                IntentUtils.startGroupAdimnListActivity(getContext(), GroupAdimnListActivity.GROUP_ALL_JOIN, null, null, null);
                break;
            case MY_HELP:
                IntentUtils.startMyAssistantActivity(getActivity());
                break;
            case CREATE_GROUP:
                IntentUtils.startCreatGroupActivity(getContext());
                break;
            case GROUP_CHAT_HELPER:
                IntentUtils.startGroupSendHelperActivity(getActivity());
                break;
            case QR_CODE:
                ActivityUtils.startActivity(MyQrCodeActivity.class);
                break;
            case BY_DOCTOR:
                IntentUtils.startAssiasByDoctorActivity(getActivity());
                break;
            case ADMIN_QR_CODE:
                IntentUtils.startAdminQrCodeActivity(getActivity());
                break;
            case SET_VIP_PRICE:
                IntentUtils.startVipPriceSettingActivity(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Returns the header to its logged-out look. The avatar load passes a null URL with the
     * default avatar as the fallback resource; the caller decides tvLogin visibility.
     */
    private void resetDoctorInfo() {
        tvName.setText("");
        ImageLoaderUtil.getInstance().loadImage(getContext(), null, imgHeader, R.drawable.ease_default_avatar);
        tvVer.setVisibility(View.GONE);
        constraint1.setVisibility(View.GONE);
        tvHospitle.setText("");
        tvInvaleLabel.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
    }

    private void cerDialog() {
        CerDialogManager.showCerDialog(getContext());
    }

    /**
     * Roles are checked in priority order: added doctor, then assistant, then admin or pg. An
     * unverified user gets the menu of the role they have applied for, or the doctor menu if they
     * have no application. With no cached user the doctor menu is shown.
     */
    private List<MenuEntity> getMenuItems() {
        List<MenuEntity> menuItems = new ArrayList<>();
        Map<MenuEntity.ActionType, String> menuConfig = null;

        UserVo userVo = UserVoUtil.getUserInfo();
        if (userVo != null) {
            if (userVo.isAddDoctor()) {
                menuConfig = getDoctorMenu();
            } else if (userVo.isDcasst()) {
                menuConfig = getDoctorAssistantMenu();
            } else if (userVo.isAdmin() || userVo.isPg()) {
                menuConfig = getAdminMenu();
            } else if (userVo.isUSER()) {
                if (userVo.isAddDoctorVer()) {
                    menuConfig = getDoctorMenu();
                } else if (userVo.isDcasstVer()) {
                    menuConfig = getDoctorAssistantMenu();
                } else {
                    menuConfig = getDoctorMenu();
                }
            }
        } else {
            menuConfig = getDoctorMenu();
        }

        // LinkedHashMap keeps insertion order, so rows appear in the order the entries were put;
        // the doctor menu yields nine rows from group management down to settings. Looking up the
        // key returns the same value as entry.getValue().
        for (Map.Entry<MenuEntity.ActionType, String> entry : menuConfig.entrySet()) {
            MenuEntity item = new MenuEntity();
            item.setName(menuConfig.get(entry.getKey()));
            item.setActionType(entry.getKey());
            menuItems.add(item);
        }
        return menuItems;
    }

    /**
     * Nine entries. SETTING opens directly; the other eight are all gated by jumpNext.
     */
    private LinkedHashMap<MenuEntity.ActionType, String> getDoctorMenu() {
        LinkedHashMap<MenuEntity.ActionType, String> menuConfig = new LinkedHashMap<>();
        menuConfig.put(MenuEntity.ActionType.GROUP_MANAGER, "群管理");
        menuConfig.put(MenuEntity.ActionType.CREATE_GROUP, "建群");
        menuConfig.put(MenuEntity.ActionType.SET_VIP_PRICE, "会员服务设置");
        menuConfig.put(MenuEntity.ActionType.GROUP_CHAT_HELPER, "群发助手");
        menuConfig.put(MenuEntity.ActionType.MY_IN, "我的收入");
        menuConfig.put(MenuEntity.ActionType.MY_HELP, "我的助理");
        menuConfig.put(MenuEntity.ActionType.QR_CODE, "邀请患者入群");
        menuConfig.put(MenuEntity.ActionType.MY_BANK, "我的银行卡");
        menuConfig.put(MenuEntity.ActionType.SETTING, "设置");
        return menuConfig;
    }

    /**
     * Three entries. GROUP_MANAGER and BY_DOCTOR are gated. An assistant is not admin or pg, so
     * both depend on public group count and the VIP preference.
     */
    private LinkedHashMap<MenuEntity.ActionType, String> getDoctorAssistantMenu() {
        LinkedHashMap<MenuEntity.ActionType, String> menuConfig = new LinkedHashMap<>();
        menuConfig.put(MenuEntity.ActionType.GROUP_MANAGER, "群管理");
        menuConfig.put(MenuEntity.ActionType.BY_DOCTOR, "我所属医生");
        menuConfig.put(MenuEntity.ActionType.SETTING, "设置");
        return menuConfig;
    }

    /**
     * Six entries. CER_MANAGER, ACOUNT_SAFE and SETTING open directly. The other three are gated,
     * but admin and pg accounts pass jumpNext straight to handleActionByType.
     */
    private LinkedHashMap<MenuEntity.ActionType, String> getAdminMenu() {
        LinkedHashMap<MenuEntity.ActionType, String> menuConfig = new LinkedHashMap<>();
        menuConfig.put(MenuEntity.ActionType.GROUP_MANAGER, "群管理");
        menuConfig.put(MenuEntity.ActionType.CER_MANAGER, "审核管理");
        menuConfig.put(MenuEntity.ActionType.GROUP_CHAT_HELPER, "群发助手");
        menuConfig.put(MenuEntity.ActionType.ADMIN_QR_CODE, "我的二维码");
        menuConfig.put(MenuEntity.ActionType.ACOUNT_SAFE, "账户安全");
        menuConfig.put(MenuEntity.ActionType.SETTING, "设置");
        return menuConfig;
    }

    /**
     * Refreshes the header on every return to the tab, for example after editing the profile. It
     * acts only when a user is cached; the logged-out reset is left to onEventReceive.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (UserVoUtil.getUserInfo() != null) {
            tvLogin.setVisibility(View.GONE);
            bindDoctorInfo();
        }
    }

    /**
     * Logged out: reveal the prompt and stop, leaving earlier header values in place. Callers, not
     * this method, hide tvLogin when logged in.
     */
    private void bindDoctorInfo() {
        if (!UserVoUtil.isLogin()) {
            tvLogin.setVisibility(View.VISIBLE);
            return;
        }
        String nickName = UserVoUtil.getUserInfo().getName();
        String headImgUrl = UserVoUtil.getUserInfo().getHeadImgUrl();
        tvName.setText(TextUtils.isEmpty(nickName) ? "暂无信息" : nickName);


        String headUrl = null;
        // Avatar resolution: when a user provider is registered, the avatar comes from the
        // EaseUser that DemoHelper returns for this uid. A missing user or an empty avatar falls
        // back to EaseCommonUtils' base URL for the uid, as does having no provider.
        if (EaseIM.getInstance().getUserProvider() != null) {
            // 从demo查询用户信息
            EaseUser user = DemoHelper.getInstance().getUserInfo(UserVoUtil.getUserInfo().getUid());
            if (user != null) {
                headUrl = user.getAvatar();
                if (TextUtils.isEmpty(headUrl)) {
                    headUrl = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
                }
            } else {
                // user为空，则显示默认值
                headUrl = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
            }
        } else {
            headUrl = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
        }

        ImageLoaderUtil.getInstance().loadImage(getContext(), headUrl, imgHeader, R.drawable.ease_default_avatar);
        // Badge by role. For an added doctor, status "3" hides the badge and shows constraint1,
        // and "1" shows the verified badge with hospital and "dept title", e.g. "Cardiology
        // Chief". Any other status leaves these views as they were.
        if (UserVoUtil.getUserInfo().isAddDoctor()) {
            String doctorStatus = UserVoUtil.getUserInfo().getDoctorStatus();
            if (TextUtils.equals(doctorStatus, "3")) {
                tvVer.setVisibility(View.GONE);
                constraint1.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(doctorStatus, "1")) {
                tvVer.setVisibility(View.VISIBLE);
                tvVer.setBackground(getResources().getDrawable(R.drawable.cer_bg_r4_success_shape));
                tvVer.setText("已认证");
                constraint1.setVisibility(View.GONE);
                tvHospitle.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvHospitle.setText(UserVoUtil.getUserInfo().getHospitalName());
                tvTitle.setText(UserVoUtil.getUserInfo().getDeptName() + " " + UserVoUtil.getUserInfo().getTitle());
            }
        } else if (UserVoUtil.getUserInfo().isDcasst()) {
            tvVer.setVisibility(View.VISIBLE);
            tvVer.setText("已认证");
            tvVer.setBackground(getResources().getDrawable(R.drawable.cer_bg_r4_success_shape));
        } else if (UserVoUtil.getUserInfo().isUSER()) {
            if (UserVoUtil.getUserInfo().isAddDoctorVer()) {
                showDoctroStatus(UserVoUtil.getUserInfo().getDoctorStatus());
            } else if (UserVoUtil.getUserInfo().isDcasstVer()) {
                showAssisaStatus(UserVoUtil.getUserInfo().getAssistantStatus());
            } else {
                tvVer.setVisibility(View.VISIBLE);
                tvVer.setText("未认证");
                tvVer.setBackground(getResources().getDrawable(R.drawable.cer_bg_r4_error_shape));
            }
        }

        // The invite label shows only for the exact string "0"; null or any other value hides it,
        // since "0".equals(null) is false.
        if ("0".equals(UserVoUtil.getUserInfo().getInviteDoctor())) {
            tvInvaleLabel.setVisibility(View.VISIBLE);
        } else {
            tvInvaleLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Assistant application status: "0" shows the under-review badge and "2" the failed badge. Any
     * other value leaves tvVer as it was.
     */
    private void showAssisaStatus(String status) {
        if (TextUtils.equals("0", status)) {
            tvVer.setVisibility(View.VISIBLE);
            tvVer.setText("审核中");
            tvVer.setBackground(getResources().getDrawable(R.drawable.cering_bg_r4_shape));
        } else if (TextUtils.equals("2", status)) {
            tvVer.setVisibility(View.VISIBLE);
            tvVer.setText("认证失败");
            tvVer.setBackground(getResources().getDrawable(R.drawable.cer_bg_r4_error_shape));
        }
    }

    /**
     * Same mapping as showAssisaStatus but for a doctor application: "0" is under review and "2"
     * is failed, and other values change nothing.
     */
    private void showDoctroStatus(String status) {
        if (TextUtils.equals("0", status)) {
            tvVer.setVisibility(View.VISIBLE);
            tvVer.setText("审核中");
            tvVer.setBackground(getResources().getDrawable(R.drawable.cering_bg_r4_shape));
        } else if (TextUtils.equals("2", status)) {
            tvVer.setVisibility(View.VISIBLE);
            tvVer.setText("认证失败");
            tvVer.setBackground(getResources().getDrawable(R.drawable.cer_bg_r4_error_shape));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_me;
    }

    /**
     * Header area: logged out opens login, an unverified user gets the certification dialog, and
     * others open profile management. tv_cids and tv_go_vf open their screens without any login
     * check.
     */
    @OnClick({R.id.tv_go_vf, R.id.constraintLayout, R.id.tv_cids})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.constraintLayout:
                if (UserVoUtil.isLogin()) {
                    if (UserVoUtil.getUserInfo().isUSER()) {
                        cerDialog();
                    } else {
                        ActivityUtils.startActivity(UserDataManagementActivity.class);
                    }
                } else {
                    IntentUtils.startLoginActivity(getContext());
                }
                break;
            case R.id.tv_cids:
                OnLineActivity.startAction(getContext());
                break;
            case R.id.tv_go_vf:
                DctorCerActivity.startAction(getContext());
                break;
        }
    }
}
