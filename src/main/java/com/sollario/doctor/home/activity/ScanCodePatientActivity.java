/*
 * Hosts two ScanCodeFragment pages that differ only in the report kind they are given, with titles
 * from R.array.scan_code_patient_tabs. The title bar's right text opens SearchScanCodeActivity.
 * Both pages are kept alive in the ViewPager.
 */
package com.sollario.doctor.home.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.group.adapter.ComFragmentAdapter;
import com.sollario.doctor.home.fragment.ScanCodeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient reports that came in by scanning the doctor's code, from the home screen's "待接收": the
 * pending reports (kind "0", a row leaves once accepted or refused) and all reports (kind "2").
 * "搜索" opens the patient search.
 */
public class ScanCodePatientActivity extends BaseInitActivity {

    /**
     * Report kinds handed to ScanCodeFragment. The fragment turns each into its query, so this
     * screen only chooses which page gets which kind.
     */
    private static final String REPORT_WAIT = "0";
    private static final String REPORT_ALL = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_patient;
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
        setTitle("待接收");
        setRightText("搜索");
        // A tap on the right side of the title bar starts a new SearchScanCodeActivity each time.
        getTitleBar().setRightLayoutClickListener(v ->
                startActivity(new Intent(this, SearchScanCodeActivity.class)));
        iniTab();
    }

    private void iniTab() {
        List<Fragment> fragments = new ArrayList<>();
        // Page order is pending reports, then all reports, and it must match the order of the
        // titles array.
        fragments.add(new ScanCodeFragment(REPORT_WAIT));
        fragments.add(new ScanCodeFragment(REPORT_ALL));
        String[] titles = getResources().getStringArray(R.array.scan_code_patient_tabs);
        ViewPager viewPager = findViewById(R.id.view_pager);
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // Keeps both pages alive, so each one keeps its loaded list across tab switches.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, titles);
    }
}
