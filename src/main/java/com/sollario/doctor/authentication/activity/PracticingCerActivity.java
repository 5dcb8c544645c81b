/*
 * Collects two sets of certificate photos, up to five each, and submits them along with the doctor
 * request and ID data that arrive as intent extras. initView builds four grids: two pickers and
 * two history grids. When UserVoUtil.isErrors() is true, the history grids show earlier uploaded
 * URLs in place of the pickers, and tapping one opens the picker for the matching set. Picker
 * results come back through one shared launcher, and selectType decides which adapter receives
 * them. A successful save reloads the profile; the profile observer syncs chat nickname, avatar
 * and ext, then leaveToMain navigates on, guarded by awaitingReload.
 */
package com.sollario.doctor.authentication.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.RequstDoctor;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.interfaceOrImplement.UserActivityLifecycleCallbacks;
import com.sollario.doctor.common.manager.PhotoHelper;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.picture.GridImageAdapter;
import com.sollario.doctor.common.picture.MyExternalPreviewEventListener;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.widget.FullyGridLayoutManager;
import com.sollario.doctor.group.viewmodels.GroupUserViewModel;
import com.sollario.doctor.login.activity.CerSuccessActivity;
import com.sollario.doctor.login.activity.OnLineActivity;
import com.sollario.doctor.me.adapter.GridHistryAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.hyphenate.easeui.utils.UserExtParseUtl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The two photo sets are the practicing certificate (Zs/Zy fields, rvImage and zyHistry) and the
 * title proof (Zm fields, rvImageZm and zmHistry); each set pairs one picker grid with one history
 * grid.
 */
public class PracticingCerActivity extends BaseInitActivity {
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_hint)
    AppCompatTextView tvHint;
    @BindView(R.id.rv_zy_histry)
    RecyclerView zyHistry;
    /**
     * Created only in error mode when a certificate URL string exists; while it stays null,
     * initListener attaches no history click handler.
     */
    private GridHistryAdapter mZyAdapter;
    @BindView(R.id.btn_next_step)
    AppCompatButton btnNextStep;
    @BindView(R.id.rv_image_zm)
    RecyclerView rvImageZm;
    @BindView(R.id.tv_hint_zm)
    AppCompatTextView tvHintZm;
    @BindView(R.id.rv_zm_histry)
    RecyclerView zmHistry;
    private GridHistryAdapter mZmHisAdapter;
    /**
     * Cap on each picker: it goes to setSelectMax on both adapters and to every openPictre call,
     * and updateAdapterData compares result sizes against it.
     */
    private int maxSelectNum = 5;
    /**
     * Backing list handed to mZsAdapter at construction; a saved-state restore in iniZS refills it
     * in place.
     */
    private final List<LocalMedia> mDataZs = new ArrayList<>();
    private final List<LocalMedia> mDataZm = new ArrayList<>();
    private GridImageAdapter mZsAdapter, mZmAdapter;
    /**
     * String array from the "idCard" extra, passed unchanged to saveDoctor.
     */
    private String[] idArray;
    private UserViewModel userViewModel;
    private GroupUserViewModel groupUserViewModel;
    private UserInfoEntity userInfo;
    private RequstDoctor mRequstDoctor;
    /**
     * Written just before a picker opens and read when the shared launcher delivers its result;
     * the initial 0 matches neither type, so such a result would update no grid.
     */
    private int selectType = 0;
    private int ZM_TYPE = 1;
    private int ZS_TYPE = 2;
    /**
     * Set only after a successful save, so leaveToMain acts once per save and ignores profile
     * results that arrive at any other time.
     */
    private boolean awaitingReload = false;
    private boolean showCerSuccess = false;
    UserActivityLifecycleCallbacks lifecycleCallbacks = App.getInstance().getLifecycleCallbacks();

    /**
     * Called from both the success and the error path of the profile load, so navigation still
     * happens when the reload fails. The flag is cleared first, so a second emission does nothing.
     */
    private void leaveToMain() {
        if (!awaitingReload) {
            return;
        }
        awaitingReload = false;
        lifecycleCallbacks.obtainActivity(MainActivity.class);
        if (showCerSuccess) {
            ActivityUtils.startActivity(CerSuccessActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practcing_cer;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires the launching intent to carry extras; without them getExtras() returns null and
        // the next line throws.
        Bundle bundle = getIntent().getExtras();
        idArray = bundle.getStringArray("idCard");
        // The deserialized request is later serialized to JSON and its avatar field is read on
        // submit, so it must not be null.
        mRequstDoctor = (RequstDoctor) bundle.getSerializable("doctor");
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        groupUserViewModel = new ViewModelProvider(this).get(GroupUserViewModel.class);
        // Profile reload observer: it runs after every userViewModel.getUser() call, including the
        // one triggered by a successful save.
        userViewModel.getUserObs().observe(this, response -> parseResource(response,
                new OnResourceParseCallback<Result<UserInfoEntity>>() {
                    @Override
                    public void onSuccess(Result<UserInfoEntity> data) {
                        if (data.isSuccess()) {
                            userInfo = data.getResult();
                            if (userInfo != null) {
                                //更新用户环信头像和昵称信息
                                loginupOwnData(userInfo.getData().getName(), userInfo.getData().getHeadImgUrl());
                                // Merges the doctor flag into the chat server's stored ext for the
                                // current user.
                                asyExt();
                                // Builds an ext from a null base and stores it, with avatar,
                                // nickname and uid, in the local group-user entity.
                                String ext = UserExtParseUtl.upDoctorClient(true, null);
                                GroupUserEntity userEntity = new GroupUserEntity();
                                userEntity.setExt(ext);
                                userEntity.setAvatar(userInfo.getData().getHeadImgUrl());
                                userEntity.setNickname(userInfo.getData().getNickname());
                                userEntity.setUsername(userInfo.getData().getUid());
                                DemoHelper.getInstance().insert(userEntity);
                            }

                        }
                        // Runs whether or not isSuccess() was true, so a failed profile result
                        // still ends the flow.
                        leaveToMain();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        leaveToMain();
                    }

                }));
        // Save observer: the loading dialog appears on onLoading and is dismissed on hideLoading
        // or onError.
        userViewModel.saveDoctorObs().observe(this, response -> parseResource(response,
                new OnResourceParseCallback<Result<UserVo>>() {

                    @Override
                    public void onLoading(Result<UserVo> data) {
                        super.onLoading(data);
                        showLoading();
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        dismissLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Result<UserVo> data) {
                        if (data.isSuccess()) {
                            // Either way the profile is fetched again and, once it returns, the
                            // stack is cleared back to MainActivity. Only users whose status is
                            // not "3" are also shown the success screen.
                            awaitingReload = true;
                            if ("3".equals(UserVoUtil.getUserInfo().getDoctorStatus())) {
                                showCerSuccess = false;
                                userViewModel.getUser();
                            } else {
                                showCerSuccess = true;
                                userViewModel.getUser();
                            }

                        } else {
                            // A failed save only shows the server message; both selections stay in
                            // place so the user can retry.
                            ToastUtils.showLong(data.message);
                        }
                    }
                }));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("资格证书认证");
        setHint();
        // registerForActivityResult must run before the activity reaches STARTED, so the launcher
        // is created here during setup rather than on first click.
        launcherResult = createActivityResultLauncher();
        // In error mode the history grids are shown and the pickers made INVISIBLE; once a set is
        // picked, the two swap back.
        if (UserVoUtil.isErrors()) {
            iniZyHistry();
            iniZmHistry();
            rvImage.setVisibility(View.INVISIBLE);
            zyHistry.setVisibility(View.VISIBLE);
            rvImageZm.setVisibility(View.INVISIBLE);
            zmHistry.setVisibility(View.VISIBLE);
        } else {
            rvImage.setVisibility(View.VISIBLE);
            zyHistry.setVisibility(View.INVISIBLE);
            rvImageZm.setVisibility(View.VISIBLE);
            zmHistry.setVisibility(View.INVISIBLE);
        }
        // The pickers are built in every mode, so mZsAdapter and mZmAdapter are never null after
        // initView, even when hidden.
        iniZM(savedInstanceState);
        iniZS(savedInstanceState);
    }

    private void setHint() {
        // On API 24 and above, fromHtml needs an explicit mode; below that only the one-argument
        // form exists. The HTML is the same in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvHint.setText(Html.fromHtml("" +
                    "1、医生请上传医师执业证<span style='color:#FF0000'>国徽页、照片页、个人信息页</span>等；<br>" +
                    "2、其他医疗相关从业者上传对应的证明材料；<br>" +
                    "3、请上传完整清晰的图片，最多5张；", Html.FROM_HTML_MODE_LEGACY));

            tvHintZm.setText(Html.fromHtml("" +
                    "1、医生请上传<span style='color:#FF0000'>职称证书、医院聘书、胸牌</span>等；<br>" +
                    "2、其他医疗相关从业者上传对应的证明材料；<br>" +
                    "3、请上传完整清晰的图片，最多5张；", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvHint.setText(Html.fromHtml("" +
                    "1、医生请上传医师执业证<span style='color:#FF0000'>国徽页、照片页、个人信息页</span>等；<br>" +
                    "2、其他医疗相关从业者上传对应的证明材料；<br>" +
                    "3、请上传完整清晰的图片，最多5张；"));

            tvHintZm.setText(Html.fromHtml("" +
                    "1、医生请上传<span style='color:#FF0000'>职称证书、医院聘书、胸牌</span>等；<br>" +
                    "2、其他医疗相关从业者上传对应的证明材料；<br>" +
                    "3、请上传完整清晰的图片，最多5张；"));
        }
    }


    /**
     * Builds a 4-column grid with 8dp spacing. Change animations are turned off so that item
     * refreshes do not crossfade.
     */
    private void iniZM(Bundle savedInstanceState) {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        rvImageZm.setLayoutManager(manager);
        RecyclerView.ItemAnimator animator = rvImageZm.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        int spacingItemDecoration = DensityUtil.dip2px(this, 8);
        rvImageZm.addItemDecoration(new GridSpacingItemDecoration(4, spacingItemDecoration, false));
        mZmAdapter = new GridImageAdapter(this, mDataZm);
        mZmAdapter.setSelectMax(maxSelectNum);
        rvImageZm.setAdapter(mZmAdapter);
        // When saved state holds a "selectorList", it replaces the title-proof list.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            mDataZm.clear();
            List<LocalMedia> list = savedInstanceState.getParcelableArrayList("selectorList");
            mDataZm.addAll(list);
        }
    }

    /**
     * The certificate URL is one string with ';' separators: "a.jpg;b.jpg" becomes two grid items.
     * When the string is empty, no adapter is set and the grid stays blank.
     */
    private void iniZyHistry() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        zyHistry.setLayoutManager(manager);
        RecyclerView.ItemAnimator animator = zyHistry.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        int spacingItemDecoration = DensityUtil.dip2px(this, 8);
        zyHistry.addItemDecoration(new GridSpacingItemDecoration(4, spacingItemDecoration, false));
        UserVo userInfo = UserVoUtil.getUserInfo();
        if (userInfo != null) {
            String certificateUrl = userInfo.getCertificateUrl();
            if (!TextUtils.isEmpty(certificateUrl)) {
                List<String> urls = Arrays.asList(certificateUrl.split(";"));
                mZyAdapter = new GridHistryAdapter(this, urls);
                zyHistry.setAdapter(mZyAdapter);
            }
        }


    }

    /**
     * Same as iniZyHistry, but it reads titleUrl for the title-proof set.
     */
    private void iniZmHistry() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        zmHistry.setLayoutManager(manager);
        RecyclerView.ItemAnimator animator = zmHistry.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        int spacingItemDecoration = DensityUtil.dip2px(this, 8);
        zmHistry.addItemDecoration(new GridSpacingItemDecoration(4, spacingItemDecoration, false));
        UserVo userInfo = UserVoUtil.getUserInfo();
        if (userInfo != null) {
            String titleUrl = userInfo.getTitleUrl();
            if (!TextUtils.isEmpty(titleUrl)) {
                List<String> urls = Arrays.asList(titleUrl.split(";"));
                mZmHisAdapter = new GridHistryAdapter(this, urls);
                zmHistry.setAdapter(mZmHisAdapter);
            }

        }
    }

    /**
     * Mirrors iniZM for the practicing-certificate set, with the same layout, cap and saved-state
     * key.
     */
    private void iniZS(Bundle savedInstanceState) {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        rvImage.setLayoutManager(manager);
        RecyclerView.ItemAnimator animator = rvImage.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        int spacingItemDecoration = DensityUtil.dip2px(this, 8);
        rvImage.addItemDecoration(new GridSpacingItemDecoration(4, spacingItemDecoration, false));
        mZsAdapter = new GridImageAdapter(this, mDataZs);
        mZsAdapter.setSelectMax(maxSelectNum);
        rvImage.setAdapter(mZsAdapter);
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            mDataZs.clear();
            List<LocalMedia> list = savedInstanceState.getParcelableArrayList("selectorList");
            mDataZs.addAll(list);
        }
    }

    /**
     * Opens a full-screen preview of the adapter's current list, starting at position; the adapter
     * is also passed to the preview listener.
     */
    private void openPicturePreview(int position, GridImageAdapter adapter) {
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new MyExternalPreviewEventListener(adapter))
                .startActivityPreview(position, true, adapter.getData());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tapping any history image ignores its position and opens the certificate picker. The
        // current selection is passed in so earlier picks stay checked, and selectType is set so
        // the result reaches mZsAdapter.
        if (mZyAdapter != null) {
            mZyAdapter.setOnItemClickListener((view, position) -> {
                selectType = ZS_TYPE;
                PhotoHelper.getInstance().openPictre(this,
                        false,
                        false,
                        true,
                        maxSelectNum,
                        mZsAdapter.getData(),
                        launcherResult);
            });
        }
        // Same for the title-proof history; the result is routed to mZmAdapter.
        if (mZmHisAdapter != null) {
            mZmHisAdapter.setOnItemClickListener((view, position) -> {
                selectType = ZM_TYPE;
                PhotoHelper.getInstance().openPictre(this,
                        false,
                        false,
                        true,
                        maxSelectNum,
                        mZmAdapter.getData(),
                        launcherResult);
            });
        }
        // Picker grid callbacks: tapping an item previews it, the add action opens the picker, and
        // deleting the last picture in error mode brings the history grid back.
        if (mZsAdapter != null) {
            mZsAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View v, int position) {
                    openPicturePreview(position, mZsAdapter);
                }

                @Override
                public void openPicture() {
                    selectType = ZS_TYPE;
                    PhotoHelper.getInstance().openPictre(PracticingCerActivity.this,
                            false,
                            false,
                            true,
                            maxSelectNum,
                            mZsAdapter.getData(),
                            launcherResult);
                }

                @Override
                public void deleteItem() {
                    if (UserVoUtil.isErrors()) {
                        // A size of zero means the user removed every new picture; only then does
                        // the earlier upload reappear.
                        if (mZsAdapter.getData().size() <= 0) {
                            zyHistry.setVisibility(View.VISIBLE);
                            rvImage.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            });
        }

        if (mZmAdapter != null) {
            mZmAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View v, int position) {
                    openPicturePreview(position, mZmAdapter);
                }

                @Override
                public void openPicture() {
                    selectType = ZM_TYPE;
                    PhotoHelper.getInstance().openPictre(PracticingCerActivity.this,
                            false,
                            false,
                            true,
                            maxSelectNum,
                            mZmAdapter.getData(),
                            launcherResult);
                }

                @Override
                public void deleteItem() {
                    if (UserVoUtil.isErrors()) {
                        if (mZmAdapter.getData().size() <= 0) {
                            zmHistry.setVisibility(View.VISIBLE);
                            rvImageZm.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            });
        }
    }

    private ActivityResultLauncher<Intent> launcherResult;

    /**
     * Only RESULT_OK is handled; a cancelled picker leaves both lists as they were.
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(intent);
                        analyticalSelectResults(selectList);
                    }
                });
    }


    /**
     * 处理选择结果
     *
     * @param result
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Fills in missing dimensions: if width or height is 0, the file is probed according to
        // its MIME type. Media that is neither image nor video keeps 0.
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(getBaseContext(), media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getBaseContext(), media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
        }
        // UI work is posted to the main thread. selectType picks the target grid, and in error
        // mode the new pictures replace the history grid on screen.
        runOnUiThread(() -> {
            if (selectType == ZS_TYPE) {
                updateAdapterData(mZsAdapter, result);
                if (UserVoUtil.isErrors()) {
                    zyHistry.setVisibility(View.INVISIBLE);
                    rvImage.setVisibility(View.VISIBLE);
                }
            } else if (selectType == ZM_TYPE) {
                updateAdapterData(mZmAdapter, result);
                if (UserVoUtil.isErrors()) {
                    zmHistry.setVisibility(View.INVISIBLE);
                    rvImageZm.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 自定义更新 Adapter 方法
     *
     * @param result
     */
    public void updateAdapterData(GridImageAdapter mAdapter,
                                  ArrayList<LocalMedia> result) {
        // Example: with 3 shown and 5 returned (the cap), 4 positions are removed and 5 inserted.
        // With 2 shown and 3 returned, 2 are removed and 3 inserted.
        boolean isRemovePreviousCount = result.size() == mAdapter.getSelectMax();
        int changeCount = isRemovePreviousCount ? mAdapter.getData().size() + 1 : mAdapter.getData().size();
        // 先全部刷新一遍，避免删除图片导致的最后一个Item无法刷新问题
        mAdapter.notifyItemRangeRemoved(0, changeCount);
        // The picker was given the current list, so its result is the full selection; the data is
        // replaced wholesale, not appended.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(result);
        mAdapter.notifyItemRangeInserted(0, result.size());
    }

    @OnClick({R.id.tv_online, R.id.ll_photo_zs,R.id.ll_photo_zm, R.id.btn_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_online:
                ActivityUtils.startActivity(OnLineActivity.class);
                break;
            case R.id.btn_next_step:
                // Emptiness checks apply only when the user is not certified or the status is "3";
                // any other certified user may submit with empty lists.
                if (!UserVoUtil.isCer() || "3".equals(UserVoUtil.getUserInfo().getDoctorStatus())) {
                    if (mZsAdapter.getData().isEmpty()) {
                        ToastUtils.showLong("请选择执业证书");
                        return;
                    }
                    if (mZmAdapter.getData().isEmpty()) {
                        ToastUtils.showLong("请选择职业证明");
                        return;
                    }
                }
                // Sends the request JSON, the avatar, the ID array and both photo lists; the
                // outcome arrives through saveDoctorObs.
                userViewModel.saveDoctor(GsonUtils.toJson(mRequstDoctor), mRequstDoctor.avatar, idArray, mZsAdapter.getData(), mZmAdapter.getData());
                break;
        }
    }

    /**
     * Pushes the profile nickname and avatar to the chat layer. It reads the userInfo field, so it
     * must run after that field is set from a non-null result.
     */
    private void loginupOwnData(String nickname, String headAvata) {
        if (!TextUtils.isEmpty(nickname)) {
            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickname);
            groupUserViewModel.updateOwnInfoByAttributeNick(nickname, new EMValueCallBack<String>() {

                @Override
                public void onSuccess(String value) {

                }

                @Override
                public void onError(int error, String errorMsg) {
                }
            });
        }
        // Admins with no avatar fall back to a base URL built from their uid; any non-empty avatar
        // gets a "?sign=<ms>" suffix.
        if ((userInfo.isAdmin())) {
            if (TextUtils.isEmpty(headAvata)) {
                headAvata = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
            } else {
                headAvata = headAvata + "?sign=" + System.currentTimeMillis();
            }
        } else {
            if (!TextUtils.isEmpty(headAvata)) {
                headAvata = headAvata + "?sign=" + System.currentTimeMillis();
            }
        }
        // A second "?t=<ms>" suffix is appended, so "x.png" ends as "x.png?sign=<ms>?t=<ms>"; the
        // value is saved locally, set on the profile manager and pushed as a chat attribute.
        if (!TextUtils.isEmpty(headAvata)) {
            UserVo userInfo = UserVoUtil.getUserInfo();
            headAvata = headAvata + "?t=" + System.currentTimeMillis();
            userInfo.setHeadImgUrl(headAvata);
            UserVoUtil.saveUserInfo(userInfo);
            DemoHelper.getInstance().getUserProfileManager().updateUserAvatar(headAvata);
            // Both callbacks are empty, so a failed attribute update is ignored without notice.
            groupUserViewModel.updateOwnInfoByAttrAvatar(headAvata, new EMValueCallBack<String>() {

                @Override
                public void onSuccess(String value) {
                }

                @Override
                public void onError(int error, String errorMsg) {

                }
            });
        }

    }

    @Override
    public void asyExt() {

        groupUserViewModel.getGroupUserInfo(new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> value) {
                // Looks up the map by DemoHelper's current user, while the request below uses
                // EMClient's current user.
                EMUserInfo userInfo = value.get(DemoHelper.getInstance().getCurrentUser());
                if (userInfo != null) {
                    String ext = UserExtParseUtl.upDoctorClient(true, userInfo.getExt());
                    if (!TextUtils.isEmpty(ext)) {
                        PreferenceManager.getInstance().setGroupExt(ext);
                        groupUserViewModel.updateOwnInfoByAttributeExt(ext, new EMValueCallBack<String>() {

                            @Override
                            public void onSuccess(String value) {

                            }

                            @Override
                            public void onError(int error, String errorMsg) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        }, EMClient.getInstance().getCurrentUser());
    }


}
