/*
 * Screen that collects two sets of picked images in grids and submits a certification request
 * built from the launching Intent's extras. When UserVoUtil.isErrors() is true, it first shows
 * earlier image URLs in history grids, and picking new images swaps each history grid for its
 * editable grid. Both grids share one picker launcher, so the selectType field records which grid
 * opened the picker and decides where the result goes. After a successful save, the user is
 * fetched again, and that result's observer pushes nickname, avatar and ext data to the chat
 * profile and the local group-user store.
 */
package com.sollario.doctor.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.sollario.doctor.authentication.bean.RequstAssisatant;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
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

public class AssisatantPCerActivity extends BaseInitActivity {

    @BindView(R.id.rv_zy_histry)
    RecyclerView zyHistry;
    @BindView(R.id.rv_zm_histry)
    RecyclerView zmHistry;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.btn_next_step)
    AppCompatButton btnNextStep;
    @BindView(R.id.tv_hint)
    AppCompatTextView tvHint;
    @BindView(R.id.rv_image_zm)
    RecyclerView rvImageZm;
    @BindView(R.id.tv_hint_zm)
    AppCompatTextView tvHintZm;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    /**
     * The ZS and ZM picking grids; each edits its own LocalMedia list and is created in iniZS or
     * iniZM.
     */
    private GridImageAdapter mZsAdapter, mZmAdapter;
    /**
     * Read-only grids of earlier image URLs. They stay null unless isErrors() is true and the
     * matching URL string is non-empty, so initListener checks them for null.
     */
    private GridHistryAdapter mZmHisAdapter, mZyAdapter;
    /**
     * Upper limit on images per picking grid. It is given both to each adapter and to every picker
     * call.
     */
    private int maxSelectNum = 5;
    private final List<LocalMedia> mDataZs = new ArrayList<>();
    private final List<LocalMedia> mDataZm = new ArrayList<>();

    private ActivityResultLauncher<Intent> launcherResult;
    /**
     * Set just before the picker opens and read when its result arrives. The value 0 matches
     * neither type, so a result arriving with 0 is dropped.
     */
    private int selectType = 0;
    /**
     * The two type values must differ; analyticalSelectResults compares against both to route a
     * result.
     */
    private int ZM_TYPE = 0x1;//职称
    private int ZS_TYPE = 0x2;//执业

    private RequstAssisatant mRequstDoctor;
    private UserViewModel userViewModel;
    private String[] idArray;
    private UserInfoEntity userInfo;
    private GroupUserViewModel groupUserViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_p_cer;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        //沉浸状态栏黑色字体
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Assumes the Intent carries extras holding an "idCard" string array and an "assisa"
        // RequstAssisatant; both are sent later with the save request.
        Bundle requestBundle = getIntent().getExtras();
        idArray = requestBundle.getStringArray("idCard");
        mRequstDoctor = (RequstAssisatant) requestBundle.getSerializable("assisa");

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        groupUserViewModel = new ViewModelProvider(this).get(GroupUserViewModel.class);
        // Runs for the getUser() call made after a successful save. It needs a non-null result
        // whose data holds name, avatar, nickname and uid.
        userViewModel.getUserObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<UserInfoEntity>>() {
            @Override
            public void onSuccess(Result<UserInfoEntity> result) {
                if (result.isSuccess()) {
                    userInfo = result.getResult();
                    if (userInfo != null) {
                        //登录更新自己的信息
                        loginupOwnData(userInfo.getData().getName(), userInfo.getData().getHeadImgUrl());

                        asyExt();

                        // With null input, upDoctorClient builds a fresh ext string; asyExt
                        // instead merges into the ext already stored on the server.
                        String ext = UserExtParseUtl.upDoctorClient(true, null);
                        GroupUserEntity groupUserEntity = new GroupUserEntity();
                        groupUserEntity.setExt(ext);
                        groupUserEntity.setAvatar(userInfo.getData().getHeadImgUrl());
                        groupUserEntity.setNickname(userInfo.getData().getNickname());
                        groupUserEntity.setUsername(userInfo.getData().getUid());
                        DemoHelper.getInstance().insert(groupUserEntity);
                    }
                }
            }
        }));
        userViewModel.saveAssistantObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<UserVo>>() {
            @Override
            public void onLoading(Result<UserVo> result) {
                super.onLoading(result);
                showLoading();
            }

            @Override
            public void onSuccess(Result<UserVo> result) {
                if (result.isSuccess()) {
                    // Refreshing the user fires the getUserObs observer above, which pushes the
                    // new profile to the chat service.
                    userViewModel.getUser();
                    App app = App.getInstance();
                    // Passes MainActivity to the lifecycle helper before opening the success
                    // screen; this screen is not finished here.
                    app.getLifecycleCallbacks().obtainActivity(MainActivity.class);
                    ActivityUtils.startActivity(CerSuccessActivity.class);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                dismissLoading();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.showLong(msg);
            }
        }));
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("医疗执业资质认证");
        // registerForActivityResult must be called before the activity is started, so the launcher
        // is made during view setup and not in a click handler.
        launcherResult = createActivityResultLauncher();
        // With isErrors() true, history grids are visible and picking grids are INVISIBLE.
        // INVISIBLE keeps their layout space, so deleteItem and analyticalSelectResults can swap
        // the two by changing visibility alone.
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
        // The picking grids are always built, whichever branch ran, because submission and the
        // picker both read their adapters.
        iniZM(savedInstanceState);
        iniZS(savedInstanceState);

    }

    /**
     * 初始化职称
     *
     * @param savedInstanceState
     */
    private void iniZM(Bundle savedInstanceState) {
        // Four columns with 8dp spacing. Change animations are turned off so a refreshed cell is
        // redrawn in place instead of cross-fading.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        rvImageZm.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = rvImageZm.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        rvImageZm.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));
        mZmAdapter = new GridImageAdapter(this, mDataZm);
        mZmAdapter.setSelectMax(maxSelectNum);
        rvImageZm.setAdapter(mZmAdapter);
        if (savedInstanceState != null) {
            // Both iniZM and iniZS restore from the same "selectorList" key, so a restored bundle
            // fills both lists with the same items.
            ArrayList<LocalMedia> selectorList =
                    savedInstanceState.getParcelableArrayList("selectorList");
            if (selectorList != null) {
                mDataZm.clear();
                mDataZm.addAll(savedInstanceState.getParcelableArrayList("selectorList"));
            }
        }
    }


    /**
     * 初始化执业历史
     *
     */
    private void iniZyHistry() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        zyHistry.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = zyHistry.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        zyHistry.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));
        UserVo item = UserVoUtil.getUserInfo();
        if (item != null) {
            String certificateUrl = item.getCertificateUrl();
            if (!TextUtils.isEmpty(certificateUrl)) {
                // The stored URLs are one ";"-separated string. For example, "a.jpg;b.jpg" gives
                // two cells, and split drops a trailing empty piece, so "a.jpg;" gives one.
                List<String> strings = Arrays.asList(certificateUrl.split(";"));
                mZyAdapter = new GridHistryAdapter(this, strings);
                zyHistry.setAdapter(mZyAdapter);
            }
        }

    }

    /**
     * 初始化职称历史
     *
     */
    private void iniZmHistry() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        zmHistry.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = zmHistry.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        zmHistry.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));
        UserVo item = UserVoUtil.getUserInfo();
        if (item != null) {
            String titleUrl = item.getTitleUrl();
            if (!TextUtils.isEmpty(titleUrl)) {
                // Same ";" split as the other history grid, applied to the title URL string.
                List<String> strings = Arrays.asList(titleUrl.split(";"));
                mZmHisAdapter = new GridHistryAdapter(this, strings);
                zmHistry.setAdapter(mZmHisAdapter);
            }
        }

    }

    /**
     * 初始化执照
     *
     * @param savedInstanceState
     */
    private void iniZS(Bundle savedInstanceState) {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        rvImage.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = rvImage.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        rvImage.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));
        mZsAdapter = new GridImageAdapter(this, mDataZs);
        mZsAdapter.setSelectMax(maxSelectNum);
        rvImage.setAdapter(mZsAdapter);
        if (savedInstanceState != null) {
            ArrayList<LocalMedia> selectorList =
                    savedInstanceState.getParcelableArrayList("selectorList");
            if (selectorList != null) {
                mDataZs.clear();
                mDataZs.addAll(savedInstanceState.getParcelableArrayList("selectorList"));
            }
        }
    }


    /**
     * preview image
     *
     * @param position
     */
    private void openPicturePreview(int position, GridImageAdapter gridImageAdapter) {
        // Opens a full-screen preview starting at the tapped position over the adapter's current
        // list. The listener receives the adapter, so preview events act on that grid.
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new MyExternalPreviewEventListener(gridImageAdapter))
                .startActivityPreview(position, true, gridImageAdapter.getData());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tapping any cell of the ZY history grid opens the picker for the ZS grid, with the
        // current ZS selection passed in as the starting list.
        if (mZyAdapter != null) {
            mZyAdapter.setOnItemClickListener((v, position) -> {
                selectType = ZS_TYPE;
                PhotoHelper.getInstance().openPictre(this,
                        false,
                        false,
                        true, maxSelectNum,
                        mZsAdapter.getData()
                        , launcherResult);

            });
        }
        if (mZmHisAdapter != null) {
            // The ZM history grid works the same way for the ZM grid. Setting selectType before
            // opening is what sends the result to this grid.
            mZmHisAdapter.setOnItemClickListener((v, position) -> {
                selectType = ZM_TYPE;
                PhotoHelper.getInstance().openPictre(this,
                        false,
                        false,
                        true, maxSelectNum,
                        mZmAdapter.getData()
                        , launcherResult);

            });
        }

        if (mZsAdapter != null) {
            mZsAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    openPicturePreview(position, mZsAdapter);
                }

                @Override
                public void openPicture() {
                    selectType = ZS_TYPE;
                    PhotoHelper.getInstance().openPictre(AssisatantPCerActivity.this,
                            false,
                            false,
                            true, maxSelectNum,
                            mZsAdapter.getData()
                            , launcherResult);
                }

                @Override
                public void deleteItem() {
                    // Once the last picked image is removed, the history grid shows again, so the
                    // user never sees an empty editable grid while older uploads exist.
                    if (UserVoUtil.isErrors()) {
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
                    PhotoHelper.getInstance().openPictre(AssisatantPCerActivity.this,
                            false,
                            false,
                            true, maxSelectNum,
                            mZmAdapter.getData()
                            , launcherResult);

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

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Cancelled or failed picks are ignored and leave both grids unchanged.
            if (result.getResultCode() == Activity.RESULT_OK) {
                ArrayList<LocalMedia> localMedia = PictureSelector.obtainSelectorList(result.getData());
                analyticalSelectResults(localMedia);
            }
        });
    }

    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Items the picker returns with zero width or height are measured from the file. Images
        // and videos are probed separately; other MIME types keep their zero size.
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
        // The adapter update and visibility swap are posted to the UI thread. The returned list is
        // the full selection, because the picker started from the grid's current data.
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

    public void updateAdapterData(GridImageAdapter mAdapter, ArrayList<LocalMedia> result) {
        // If the new list fills the max, one position past the old items is reported removed as
        // well. For example, with max 5, 3 old items and 5 returned, positions 0 to 3 are removed,
        // then 5 are inserted.
        boolean isAddSameImp = result.size() == mAdapter.getSelectMax();
        int oldSize = mAdapter.getData().size();
        mAdapter.notifyItemRangeRemoved(0, isAddSameImp ? oldSize + 1 : oldSize);
        // The adapter's data is replaced, not appended to, so items the user deselected in the
        // picker disappear.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(result);
        mAdapter.notifyItemRangeInserted(0, result.size());
    }

    @OnClick({R.id.btn_next_step, R.id.tv_online})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_online:
                //联系客服
                ActivityUtils.startActivity(OnLineActivity.class);

                break;
            case R.id.btn_next_step:
                // A ZS image is required unless isCer() is true. Returning early keeps the save
                // request from being sent.
                if (!UserVoUtil.isCer() && mZsAdapter.getData().isEmpty()) {
                    ToastUtils.showLong("请选择执业证书");
                    return;
                }

                // Only the ZS list is passed to saveAssistant; the ZM selection is not part of
                // this call. The request object is sent as Gson JSON along with its own headImgUrl
                // and the id array.
                userViewModel.saveAssistant(GsonUtils.toJson(mRequstDoctor), mRequstDoctor.headImgUrl, idArray, mZsAdapter.getData());
                break;
        }
    }

    private void loginupOwnData(String nickName, String headImg) {
        // An empty nickname skips both the local and the remote nickname updates. Errors from the
        // remote call are ignored.
        if (!TextUtils.isEmpty(nickName)) {
            //更新自己的昵称
            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickName);
            groupUserViewModel.updateOwnInfoByAttributeNick(nickName, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String value) {

                }

                @Override
                public void onError(int error, String errorMsg) {

                }
            });
        }
        // Reads the userInfo field, which the caller sets before calling. For admins with no
        // avatar, one is built from the stored user's uid.
        if (userInfo.isAdmin()) {
            //如果后台没有头像返回，通过账号组成头像地址
            if (TextUtils.isEmpty(headImg)) {
                headImg = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
            } else {
                // A time value is appended so the new URL differs from any cached copy of the same
                // image.
                headImg = headImg + "?sign=" + System.currentTimeMillis();
            }
        } else {
            if (!TextUtils.isEmpty(headImg)) {
                headImg = headImg + "?sign=" + System.currentTimeMillis();
            }
        }
        // Non-admins with no avatar skip everything below. Otherwise a second time value is
        // appended, so "img.png" becomes "img.png?sign=123?t=123".
        if (!TextUtils.isEmpty(headImg)) {
            // The changed URL is written back into the stored UserVo before the chat profile and
            // group attribute are updated.
            UserVo userVo = UserVoUtil.getUserInfo();
            headImg = headImg + "?t=" + System.currentTimeMillis();
            userVo.setHeadImgUrl(headImg);
            UserVoUtil.saveUserInfo(userVo);

            //更新自己的头像
            DemoHelper.getInstance().getUserProfileManager().updateUserAvatar(headImg);

            groupUserViewModel.updateOwnInfoByAttrAvatar(headImg, new EMValueCallBack<String>() {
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
        // Fetches chat user info for the EMClient current user, then looks up the entry keyed by
        // DemoHelper's current user. If that entry is missing, nothing happens.
        groupUserViewModel.getGroupUserInfo(new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> value) {
                EMUserInfo emUserInfo = value.get(DemoHelper.getInstance().getCurrentUser());
                if (emUserInfo != null) {
                    // Merges the client marker into the existing ext. A non-empty result is saved
                    // in preferences and then pushed to the server, and the server's reply is
                    // ignored.
                    String ex = UserExtParseUtl.upDoctorClient(true, emUserInfo.getExt());
                    if (!TextUtils.isEmpty(ex)) {
                        PreferenceManager.getInstance().setGroupExt(ex);
                        groupUserViewModel.updateOwnInfoByAttributeExt(ex, new EMValueCallBack<String>() {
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
