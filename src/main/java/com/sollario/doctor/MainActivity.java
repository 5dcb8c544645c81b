package com.sollario.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.home.fragment.GhFragment;
import com.sollario.doctor.home.fragment.HomeFragment;
import com.sollario.doctor.home.fragment.SingleChatFragment;
import com.sollario.doctor.home.fragment.TabSecendFragment;
import com.sollario.doctor.me.fragment.MeFragment;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.patient.fragment.PatientFragment;
import com.sollario.doctor.utils.BadgeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the bottom tabs and the page of the chosen tab (home, messages, private
 * chats, patients, hospitals, me).
 */
public class MainActivity extends BaseInitActivity {
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_message, R.id.tab_private, R.id.tab_patient, R.id.tab_hospital, R.id.tab_me};
    private final List<Fragment> fragments = new ArrayList<>();
    private int currentTab;
    private final EMMessageListener unreadListener = messages -> runOnUiThread(this::showUnreadCount);

    public static void startAction(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintTitle();
        fragments.add(new HomeFragment());
        fragments.add(new TabSecendFragment());
        fragments.add(new SingleChatFragment());
        fragments.add(new PatientFragment());
        fragments.add(new GhFragment());
        fragments.add(new MeFragment());
        loadFragmentsTransaction(R.id.main_container, 0, getSupportFragmentManager(), fragments);
        for (int i = 0; i < TAB_IDS.length; i++) {
            int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        showTabs(0);
        EMClient.getInstance().chatManager().addMessageListener(unreadListener);
        // The stored profile may be old (a certification decided elsewhere): fetch it once; the
        // tabs redraw through "user_info".
        if (UserVoUtil.isLogin()) {
            new ViewModelProvider(this).get(UserViewModel.class).getUser();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUnreadCount();
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(unreadListener);
        super.onDestroy();
    }

    /**
     * The unread count of all conversations goes to the messages tab's dot and the launcher icon's
     * badge, when the screen shows and whenever a message comes in.
     */
    private void showUnreadCount() {
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        ((TabSecendFragment) fragments.get(1)).obUnReadCount(count > 99 ? "99+" : String.valueOf(count));
        BadgeUtils.setBadgeCount(this, count);
    }

    /**
     * Shows the home tab.
     */
    public void swichHome() {
        selectTab(0);
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        showHideFragmentTransaction(getSupportFragmentManager(), index, fragments);
        showTabs(index);
    }

    private void showTabs(int index) {
        currentTab = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            tab.setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.tab_normal));
        }
    }
}
