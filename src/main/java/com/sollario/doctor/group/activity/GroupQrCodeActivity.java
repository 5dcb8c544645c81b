/*
 * Shows the group's display name and a combined avatar of up to nine members above a QR code for
 * the group. initData reads the "group_id" extra and takes the group from the chat SDK's local
 * cache. Failing that, it asks updateGroup for the group and draws it on the main thread once it
 * arrives. The QR code depends only on the group id and the signed-in user, so it is drawn at
 * once, alongside any group fetch. Each result is dropped if the screen is already finishing.
 */
package com.sollario.doctor.group.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;


import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.maning.mlkitscanner.scan.utils.ZXingUtils;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.constant.Constant;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.utils.UserVoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群二维码: the group's name and avatar over the QR code others scan to join. The code is the
 * group page link with the JSON of a GroupBean {st 2 (group code), the current doctor's id, the
 * group id}, as the group cards carry it.
 */
public class GroupQrCodeActivity extends BaseInitActivity {

    private ImageView imgAvatar;
    private TextView tvGroupName;
    private ImageView imgQrCode;

    /**
     * Group id from the "group_id" extra; both the QR content and the group lookup use it.
     */
    private String groupId;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_qrcode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        imgAvatar = findViewById(R.id.img_avatar);
        tvGroupName = findViewById(R.id.tv_group_name);
        imgQrCode = findViewById(R.id.img_qrcode);
        setTitle("群二维码");
    }

    @Override
    protected void initData() {
        super.initData();
        groupId = getIntent().getStringExtra("group_id");
        // Reads only what the SDK already holds locally; null when this device has not loaded the
        // group.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group != null) {
            showGroup(group);
        } else {
            updateGroup(groupId, new EMValueCallBack<EMGroup>() {
                @Override
                public void onSuccess(EMGroup value) {
                    EaseThreadManager.getInstance().runOnMainThread(() -> showGroup(value));
                }

                // On a failed fetch the name and avatar stay empty while the QR code still
                // appears.
                @Override
                public void onError(int error, String errorMsg) {
                }
            });
        }
        // Runs whether or not the group was found, since the code needs only groupId.
        createQrCode();
    }

    /**
     * The user's own remark for the group is shown when set, else the group name.
     */
    private void showGroup(EMGroup group) {
        // The fetch callback can arrive after the user has left the screen, so nothing is drawn
        // then.
        if (isFinishing() || group == null) {
            return;
        }
        GroupExtensionBean ext = PreferenceManager.getInstance().getGroup(group.getGroupId(), this);
        String mark = ext != null ? ext.getGroupMark() : null;
        tvGroupName.setText(TextUtils.isEmpty(mark) ? group.getGroupName() : mark);
        // Owner first, then admins, then members, so the owner's picture leads the grid;
        // delRepeat1 then drops repeats in case one user sits in more than one of these lists.
        List<String> members = new ArrayList<>();
        members.add(group.getOwner());
        members.addAll(group.getAdminList());
        members.addAll(group.getMembers());
        List<String> uids = EaseCommonUtils.delRepeat1(members);
        List<String> urls = new ArrayList<>();
        // At most nine avatars: a group of 12 distinct users yields urls for the first 9 in the
        // order above.
        for (int i = 0; i < uids.size() && i < 9; i++) {
            urls.add(EaseCommonUtils.getBaseAvatarUrl(uids.get(i), group.getGroupId()));
        }
        // Merges the member images into one grid image of size 48 with gaps of 2 in the given gap
        // colour, with the default group drawable as placeholder.
        CombineBitmap.init(this)
                .setLayoutManager(new WechatLayoutManager())
                .setSize(48)
                .setGap(2)
                .setGroupId(group.getGroupId())
                .setPlaceholder(R.drawable.icon_g_default)
                .setGapColor(Color.parseColor("#dcdddf"))
                .setUrls(urls.toArray(new String[0]))
                .setImageView(imgAvatar)
                .build();
    }

    /**
     * Drawn on a worker thread, shown on the main thread.
     */
    private void createQrCode() {
        GroupBean bean = new GroupBean();
        bean.setSt(2);
        bean.setId(UserVoUtil.getUserInfo().getId());
        bean.setGid(groupId);
        // The scanned text is the base link followed by the bean's JSON, so changing GroupBean's
        // fields changes what any reader of the code receives.
        String content = Constant.BASE_QR_URL + GsonUtils.toJson(bean);
        // Decoded here on the main thread and handed to the worker as the logo for the code.
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
        EaseThreadManager.getInstance().runOnIOThread(() -> {
            Bitmap qrCode = ZXingUtils.createQRCodeImage(content, 500, logo);
            EaseThreadManager.getInstance().runOnMainThread(() -> {
                // Drawing may end after the screen has closed; the image is then not set.
                if (!isFinishing()) {
                    imgQrCode.setImageBitmap(qrCode);
                }
            });
        });
    }
}
