/*
 * Hosts a single SingleCommonChatFragment in R.id.container and hides the title bar. It forwards
 * four launch-intent values to the fragment: the parcelable "groupmsg", an "index" int and the
 * "groupdisease" and "group_select_type" strings.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;

import com.hyphenate.chat.EMMessage;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.home.fragment.SingleCommonChatFragment;

public class GroupSinglePickActivity extends BaseInitActivity {
    private SingleCommonChatFragment doctorSingleChatFragment;
    private EMMessage emMessage;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        this.setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintTitle();
        // Any of these extras may be missing. The fragment then receives null, or 0 for the index.
        emMessage = getIntent().getParcelableExtra("groupmsg");
        String groupDisease = getIntent().getStringExtra("groupdisease");
        String group_select_type = getIntent().getStringExtra("group_select_type");
        // The fragment is added only on first creation; a recreated activity reuses the restored
        // copy in R.id.container.
        if (savedInstanceState == null) {
            doctorSingleChatFragment = SingleCommonChatFragment.newInstance(getIntent().getIntExtra("index", 0), emMessage, groupDisease, group_select_type);
            getSupportFragmentManager().beginTransaction().add(R.id.container, doctorSingleChatFragment).commit();
        } else {
            // The cast assumes whatever sits in R.id.container is a SingleCommonChatFragment. That
            // holds as long as only the branch above adds to it.
            doctorSingleChatFragment = (SingleCommonChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_container;
    }
}
