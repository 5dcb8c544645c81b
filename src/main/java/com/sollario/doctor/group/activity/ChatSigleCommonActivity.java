/*
 * Hosts a single-chat fragment in R.id.container and builds it from intent extras: an index, a
 * chat message and two group strings, all passed straight to SingleCommonChatFragment.newInstance.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;

import com.hyphenate.chat.EMMessage;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.home.fragment.SingleCommonChatFragment;

public class ChatSigleCommonActivity extends BaseInitActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_container;
    }

    private SingleCommonChatFragment doctorSingleChatFragment;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintTitle();
        // index defaults to 0 when the extra is absent; any other missing extra comes back null
        // and is passed on unchanged.
        int index = getIntent().getIntExtra("index", 0);
        EMMessage emMessage = getIntent().getParcelableExtra("emMessage");
        String groupdisease = getIntent().getStringExtra("groupdisease");
        String group_select_type = getIntent().getStringExtra("group_select_type");
        // A recreated activity reuses the restored fragment instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SingleCommonChatFragment) {
            doctorSingleChatFragment = (SingleCommonChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        // Reached only when no restored fragment is found; the new fragment is added with an
        // asynchronous commit.
        doctorSingleChatFragment = SingleCommonChatFragment.newInstance(index, emMessage,groupdisease,group_select_type);
        getSupportFragmentManager().beginTransaction().add(R.id.container, doctorSingleChatFragment).commit();
    }
}
