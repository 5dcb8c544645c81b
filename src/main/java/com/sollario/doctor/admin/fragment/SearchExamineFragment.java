/*
 * Hosts three review lists as tabs, built with examineType 0, 1 and 2, in a pager switched by a
 * segmented tab bar. doSearch forwards one search key to every tab, so all three reload with the
 * same filter.
 */
package com.sollario.doctor.admin.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitFragment;
import com.sollario.doctor.common.widget.NoScrollViewPager;
import com.sollario.doctor.group.adapter.ComFragmentAdapter;
import com.sollario.doctor.home.fragment.SearchCallBack;

import java.util.ArrayList;

public class SearchExamineFragment extends BaseInitFragment {


    @BindView(R.id.tb_layout)
    SegmentTabLayout tbLayout;
    @BindView(R.id.fl_container)
    NoScrollViewPager flContainer;
    /**
     * Null until initData runs iniTab, so doSearch must not be called before that point.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_admin;
    }

    @Override
    protected void initData() {
        super.initData();

        iniTab();
    }

    private void iniTab() {
        fragments = new ArrayList<>();
        fragments.add(new DoctorExamineFragment(0));
        fragments.add(new DoctorExamineFragment(1));
        fragments.add(new DoctorExamineFragment(2));

        // Titles are matched to tabs by position, so the order of array_admin must follow the
        // fragment order above.
        String[] mTitles = getResources().getStringArray(R.array.array_admin);
        tbLayout.setTabData(mTitles);
        final ComFragmentAdapter adapter = new ComFragmentAdapter(getChildFragmentManager(), fragments);
        flContainer.setAdapter(adapter);

        // Only a new selection moves the pager; tapping the current tab again does nothing.
        tbLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                flContainer.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * @param key：设置搜索内容
     */
    public void doSearch(String key) {

        // Each of the three tabs runs its own reload, so one search starts up to three requests.
        for (Fragment fragment : fragments) {
            if (fragment instanceof SearchCallBack) {
                ((SearchCallBack) fragment).doSearch(key);
            }
        }

    }

    public static SearchExamineFragment newInstance() {
        Bundle arguments = new Bundle();
        SearchExamineFragment fragment = new SearchExamineFragment();
        // The bundle is empty; none of the setup depends on arguments.
        fragment.setArguments(arguments);
        return fragment;
    }
}
