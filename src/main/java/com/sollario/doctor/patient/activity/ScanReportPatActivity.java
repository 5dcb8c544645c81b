/*
 * Screen that only supplies the scan report layout to BaseInitActivity.
 */
package com.sollario.doctor.patient.activity;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;

public class ScanReportPatActivity extends BaseInitActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_report;
    }
}
