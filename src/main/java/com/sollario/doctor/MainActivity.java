package com.sollario.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sollario.doctor.base.BaseInitActivity;

/**
 * The main screen: the bottom tabs and the page of the chosen tab.
 */
public class MainActivity extends BaseInitActivity {
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_message, R.id.tab_patient, R.id.tab_hospital, R.id.tab_me};
    private int currentTab = -1;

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
        for (int i = 0; i < TAB_IDS.length; i++) {
            int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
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
        currentTab = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            tab.setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.tab_normal));
        }
    }
}
