/*
 * Shows two tabs in a ViewPager: WaitingPatientFragment first, then PatientingFragment. Their
 * titles come from R.array.receive_patient_tabs in the same order, and the tab strip follows the
 * pager.
 */
package com.sollario.doctor.home.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.group.adapter.ComFragmentAdapter;
import com.sollario.doctor.home.fragment.PatientingFragment;
import com.sollario.doctor.home.fragment.WaitingPatientFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Patients of the consultation, from the home screen's "待接诊": the waiting list, where orders are
 * accepted or refused, and the patients in consultation.
 */
public class ReceivePatientActivity extends BaseInitActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_patient;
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
        setTitle("待接诊");
        iniTab();
    }

    private void iniTab() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new WaitingPatientFragment());
        fragments.add(new PatientingFragment());
        // The titles are matched to the fragments by position, so the array's order must follow
        // the list above.
        String[] titles = getResources().getStringArray(R.array.receive_patient_tabs);
        ViewPager viewPager = findViewById(R.id.view_pager);
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // The limit equals the page count, so both fragments stay alive and switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, titles);
    }
}
