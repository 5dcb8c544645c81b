/*
 * Hosts two assistant fragments in a NoScrollViewPager whose page is chosen by a segmented tab
 * bar. The tab titles come from a string array, and the pager only changes page through the tab
 * selection listener.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.widget.NoScrollViewPager;
import com.sollario.doctor.group.adapter.ComFragmentAdapter;
import com.sollario.doctor.group.fragment.GroupAssistantCerFragment;
import com.sollario.doctor.group.fragment.GroupAssistantFragment;

import java.util.ArrayList;

public class MyAssistantActivity extends BaseInitActivity {

    private ArrayList<Fragment> fragments;
    @BindView(R.id.tb_layout)
    SegmentTabLayout tbLayout;

    @BindView(R.id.fl_container)
    NoScrollViewPager flContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_assistant;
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
        setTitle("助理");

        iniTab();
    }

    /**
     * Fragment order and tab order must match: the tab at index 0 shows GroupAssistantCerFragment
     * and index 1 GroupAssistantFragment.
     */
    private void iniTab() {
        fragments = new ArrayList<>();
        fragments.add(new GroupAssistantCerFragment());
        fragments.add(new GroupAssistantFragment());
        ComFragmentAdapter adapter = new ComFragmentAdapter(getSupportFragmentManager(), fragments);
        flContainer.setAdapter(adapter);
        // array_assistant supplies one title per fragment, so adding a fragment requires adding a
        // title in the same position.
        String[] stringArray = getResources().getStringArray(R.array.array_assistant);
        tbLayout.setTabData(stringArray);
        tbLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                flContainer.setCurrentItem(position);

            }

            // Tapping the current tab again does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
