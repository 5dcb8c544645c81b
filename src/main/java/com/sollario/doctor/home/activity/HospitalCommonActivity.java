/*
 * Hosts a HospitalListFragment in the R.id.container view, under the title for hospitals. The
 * fragment itself provides the list content; the activity only sets the status-bar style and title
 * and makes sure exactly one list fragment sits in the container.
 */
package com.sollario.doctor.home.activity;

import android.os.Bundle;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.home.fragment.HospitalListFragment;

public class HospitalCommonActivity extends BaseInitActivity {

    /**
     * Holds the HospitalListFragment shown in the container, whether it was reused or newly
     * created.
     */
    private HospitalListFragment doctorGroupChatFragment;


    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("医院");
        // After the activity is recreated, the FragmentManager may already hold a restored list in
        // the container. Reusing it avoids stacking a second list on top.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof HospitalListFragment) {
            doctorGroupChatFragment = (HospitalListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            doctorGroupChatFragment = HospitalListFragment.newInstance();
            // Added only when no fragment has been restored in the container.
            getSupportFragmentManager().beginTransaction().add(R.id.container, doctorGroupChatFragment).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_common;
    }
}
