/*
 * Admin screen for reviewing doctor certifications. Three DoctorExamineFragment pages, constructed
 * with 0, 1 and 2, sit in a NoScrollViewPager, and a SegmentTabLayout whose labels come from
 * R.array.array_admin switches between them. Selecting a tab moves the pager to the same index.
 * The title bar's right icon opens the doctor-examine search screen.
 */
package com.sollario.doctor.admin.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sollario.doctor.R;
import com.sollario.doctor.admin.fragment.DoctorExamineFragment;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.widget.NoScrollViewPager;
import com.sollario.doctor.group.adapter.ComFragmentAdapter;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;

/**
 * 医生认证审核管理员
 */
public class DoctorExamineActivity extends BaseInitActivity {
    @BindView(R.id.tb_layout)
    SegmentTabLayout tbLayout;
    @BindView(R.id.fl_container)
    NoScrollViewPager flContainer;

    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_admin;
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

        setTitle("医生审核");
        getTitleBar().setRightImageResource(R.mipmap.icon_search_one);
        // The whole right layout takes the click, not only the icon image.
        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearchActivity();
            }        });
        iniTab();
    }

    private void startSearchActivity() {
        IntentUtils.startSearchDoctorExamineActivity(this);
    }

    /**
     * Tab positions map one-to-one onto list indexes, so array_admin must hold three titles in the
     * same order as the fragments built with 0, 1 and 2.
     */
    private void iniTab() {
        fragments = new ArrayList<>();
        fragments.add(new DoctorExamineFragment(0));
        fragments.add(new DoctorExamineFragment(1));
        fragments.add(new DoctorExamineFragment(2));
        String[] mTitles = getResources().getStringArray(R.array.array_admin);
        tbLayout.setTabData(mTitles);
        ComFragmentAdapter viewPagerAdapter = new ComFragmentAdapter(getSupportFragmentManager(),
                fragments);
        flContainer.setAdapter(viewPagerAdapter);
        tbLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                // The tab index is used directly as the page index; reselecting the current tab
                // does nothing.
                flContainer.setCurrentItem(pos);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

}
