/*
 * Shows the doctor's stored profile (avatar, name, gender, birthday, expertise, introduction) and
 * opens an editor screen for each row that is tapped. bindUiData reads the cached UserVo and fills
 * the views. It runs from initData, on every non-null "user_info" event from LiveDataBus and in
 * each onResume, so changes made in the editor screens appear on return. Which rows are visible
 * depends on isAddDoctor. The avatar is resolved in a similar way in bindUiData and in the avatar
 * click handler: from the IM user profile first, then from a base URL built from the uid.
 */
package com.sollario.doctor.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.model.AnyEvent;

/**
 * Each row layout is bound as a field for visibility and also wired to onClick; onClick picks the
 * editor to open by view id.
 */
public class UserDataManagementActivity extends BaseInitActivity {


    @BindView(R.id.img_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;

    @BindView(R.id.tv_gender)
    TextView mTvGender;

    @BindView(R.id.tv_birth)
    TextView mTvBirth;

    @BindView(R.id.tv_good_content)
    TextView mTvGoodAt;

    @BindView(R.id.tv_synopsis_content)
    TextView mTVSynContent;
    /**
     * These rows are toggled by bindUiData; constraintLayout4 is bound but its visibility is never
     * changed here.
     */
    @BindView(R.id.constraintLayout5)
    ConstraintLayout constraintLayout5;
    @BindView(R.id.constraintLayout3)
    ConstraintLayout constraintLayout3;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.constraintLayout1)
    ConstraintLayout constraintLayout1;
    @BindView(R.id.constraintLayout4)
    ConstraintLayout constraintLayout4;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_userdata_management;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("资料管理");
    }

    @Override
    protected void initData() {
        super.initData();
        bindUiData();
        // Re-binds whenever another screen posts a "user_info" event; null events are ignored.
        LiveDataBus.get().with("user_info", AnyEvent.class).observe(this, anyEvent -> {
            if (anyEvent == null) {
                return;
            }
            bindUiData();
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached user each time the screen comes back to the front, for example after
        // an editor screen finishes.
        bindUiData();
    }

    private void bindUiData() {
        UserVo userVo = UserVoUtil.getUserInfo();
        // Doctor accounts get rows 1, 2, 3 and 5 made visible. Other accounts only have row 5
        // forced visible, and the remaining rows keep whatever visibility the layout gives them.
        if (userVo != null && userVo.isAddDoctor()){
            constraintLayout1.setVisibility(View.VISIBLE);
            constraintLayout2.setVisibility(View.VISIBLE);
            constraintLayout3.setVisibility(View.VISIBLE);
            constraintLayout5.setVisibility(View.VISIBLE);

        }else {
            constraintLayout5.setVisibility(View.VISIBLE);
        }
        if (userVo != null) {
            String imgPath = userVo.getHeadImgUrl();
            String name = userVo.getName();
            String sex = userVo.getSex();
            String birth = userVo.getBirthday();
            String goodAt = userVo.getGoodat();
            String synopsis = userVo.getIntroduction();

            // Avatar order: with an IM user provider set, the IM profile's avatar wins, falling
            // back to the uid-based base URL when that avatar is empty. If the provider has no
            // user for this uid, the stored headImgUrl is kept. Without a provider, the base URL
            // is used.
            if (EaseIM.getInstance().getUserProvider() != null) {
                // Looks the user up by the uid from a fresh UserVoUtil read, not from the local
                // userVo.
                EaseUser user = DemoHelper.getInstance().getUserInfo(UserVoUtil.getUserInfo().getUid());
                if (user != null) {
                    imgPath = user.getAvatar();
                    if (TextUtils.isEmpty(imgPath)) {
                        imgPath = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
                    }
                }

            } else {
                imgPath = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
            }
            ImageLoaderUtil.getInstance().loadImage(this, imgPath, mIvAvatar, R.drawable.icon_g_default);
            mTvNickName.setText(TextUtils.isEmpty(name) ? "" : name);
            // A missing gender is shown as "男". A missing birthday is formatted with an empty
            // string, so the label text from R.string.birth still appears.
            mTvGender.setText(TextUtils.isEmpty(sex) ? getString(R.string.sex, "男") : getString(R.string.sex, sex));
            mTvBirth.setText(TextUtils.isEmpty(birth) ? getString(R.string.birth, "") : getString(R.string.birth, birth));
            mTvGoodAt.setText(TextUtils.isEmpty(goodAt) ? "" : goodAt);
            mTVSynContent.setText(TextUtils.isEmpty(synopsis) ? "" : synopsis);
        }
    }

    @OnClick({R.id.constraintLayout, R.id.constraintLayout1, R.id.constraintLayout2, R.id.constraintLayout3, R.id.constraintLayout4, R.id.constraintLayout5,R.id.constraintLayout6})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.constraintLayout: {
                // Same lookup as in bindUiData, but starting from null instead of headImgUrl, so
                // when the provider returns no user the editor receives a null imgPath.
                String imgPath = null;
                if (EaseIM.getInstance().getUserProvider() != null) {
                    EaseUser user = DemoHelper.getInstance().getUserInfo(UserVoUtil.getUserInfo().getUid());
                    if (user != null) {
                        imgPath = user.getAvatar();
                        if (TextUtils.isEmpty(imgPath)) {
                            imgPath = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
                        }
                    }
                } else {
                    imgPath = EaseCommonUtils.getBaseAvatarUrl(UserVoUtil.getUserInfo().getUid());
                }
                Intent intent = new Intent(this, ChangeAvataActivity.class);
                intent.putExtra("imgPath", imgPath);
                intent.putExtra("editType", 1);
                // Request code 100 marks the avatar edit; the two text edits share 101.
                ActivityUtils.startActivityForResult(this, intent, 100);
            }
            break;
            case R.id.constraintLayout1: {
                ActivityUtils.startActivity(BasicInformationActivity.class);
            }
            break;
            case R.id.constraintLayout2: {
                Intent intent = new Intent(this, EditUserInfoActivity.class);
                if (!TextUtils.isEmpty(UserVoUtil.getUserInfo().getGoodat())) {
                    // The current value is passed only when non-empty, so for a blank field the
                    // editor gets no "good_content" extra.
                    intent.putExtra("good_content", UserVoUtil.getUserInfo().getGoodat());
                }
                intent.putExtra("edit_type", 1);
                intent.putExtra("user_info", 200);
                ActivityUtils.startActivityForResult(this, intent, 101);
            }
            break;
            case R.id.constraintLayout3: {
                Intent intent = new Intent(this, EditUserInfoActivity.class);
                if (!TextUtils.isEmpty(UserVoUtil.getUserInfo().getIntroduction())) {
                    intent.putExtra("good_content", UserVoUtil.getUserInfo().getIntroduction());
                }
                // The introduction row reuses the "good_content" key and differs from the
                // expertise row only by edit_type 2 and user_info 800, against 1 and 200.
                intent.putExtra("edit_type", 2);
                intent.putExtra("user_info", 800);
                ActivityUtils.startActivityForResult(this, intent, 101);
            }
            break;
            case R.id.constraintLayout4: {
                // Opens the editor with no extras at all, unlike rows 2 and 3.
                ActivityUtils.startActivity(EditUserInfoActivity.class);
            }
            break;
            case R.id.constraintLayout5: {
                ActivityUtils.startActivity(MyCerDataActivity.class);
            }
            break;
            case R.id.constraintLayout6: {
                ActivityUtils.startActivity(EvaluateCommentActivity.class);
            }
            break;
        }

    }


}
