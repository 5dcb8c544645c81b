/*
 * Screen that hosts an ImageGridFragment in R.id.fl_fragment under a fixed title and a themed
 * status bar.
 */
package com.sollario.doctor.chat.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.chat.fragment.ImageGridFragment;

public class ImageGridActivity extends BaseInitActivity {

    private static final String TAG = "ImageGridActivity";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("拍摄及视频");

    }


    @Override
    protected int getLayoutId() {
        return R.layout.demo_activity_image_grid;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // After recreation the fragment manager restores the fragment under the same tag, so this
        // check keeps a second copy from being stacked on top.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ImageGridFragment fragment = new ImageGridFragment();
            ft.add(R.id.fl_fragment, fragment, TAG);
            // commit is asynchronous, so the fragment is not yet attached when initData returns.
            ft.commit();
        }
    }
}
