package com.sollario.doctor.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.utils.PreferenceManager;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.utils.IntentUtils;

/**
 * 会员群提示: after the free consultation group ("group_id", "gourp_name"; both absent when opened
 * from the menus) the doctor is offered a patient member group. Creating one goes through the
 * member fee (RegistDocSetPriceActivity) when none is set, then RegistDocFreeGroupActivity with
 * the member type, which closes this screen once the group exists.
 */
public class RegistDocVipHintActivity extends BaseInitActivity {

    /**
     * Same value as RegistDocSetPriceActivity passes, so the fee route and the direct route end at
     * the same group step.
     */
    private static final String VIP_TYPE = "1";

    private String groupId;
    private String groupName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_doc_vip_hint;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        groupId = intent.getStringExtra("group_id");
        // Read under the key "gourp_name"; a sender using any other spelling leaves the name line
        // hidden.
        groupName = intent.getStringExtra("gourp_name");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("创建会员群");
        TextView tvGroupName = findViewById(R.id.tv_group_name);
        // Opened from the menus, no group was just created, so the success line is removed rather
        // than shown empty.
        if (TextUtils.isEmpty(groupName)) {
            tvGroupName.setVisibility(View.GONE);
        } else {
            tvGroupName.setText("“" + groupName + "”已创建成功");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tv_creat_vip).setOnClickListener(v -> {
            // With a fee already on record the price step is skipped and the group is created
            // straight away.
            if (UserVoUtil.isSetAmount()) {
                IntentUtils.startRegistDocFreeGroupActivity(this, VIP_TYPE);
            } else {
                IntentUtils.startRegistDocSetPriceActivity(this);
            }
        });
        findViewById(R.id.tv_skip).setOnClickListener(v -> {
            // Declining ends the pending prompt; the new free group opens when there is one.
            PreferenceManager.getInstance().saveVipCreateStatas(false);
            // The chat opens only after the registration flow, where a free group exists; from the
            // menus skipping just closes.
            if (!TextUtils.isEmpty(groupId)) {
                ChatActivity.actionStart(this, groupId, 2);
            }
            finish();
        });
    }
}
