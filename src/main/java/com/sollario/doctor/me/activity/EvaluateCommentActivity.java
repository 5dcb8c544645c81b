/*
 * Shows the evaluation-management screen as four tabs of EvaluateListFragment that a radio group
 * switches between. iniTab builds the four fragments in a fixed order and shows index 0 in
 * fl_container. The checked-change listener maps each radio button id to an index into that same
 * list and hands it to showHideFragmentTransaction. The index order in iniTab and the case values
 * in the switch must therefore stay in step. fragments stays null until iniTab runs from initData.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.me.fragment.EvaluateListFragment;

import java.util.ArrayList;

/**
 * 描述:评论管理
 */
public class EvaluateCommentActivity extends BaseInitActivity {

    /**
     * Holds the tab pages. A position in this list is the index the radio listener passes to
     * showHideFragmentTransaction.
     */
    private ArrayList<Fragment> fragments;
    @BindView(R.id.rg_group)
    RadioGroup mRadioGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_comment;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }


    @Override
    protected void initData() {
        super.initData();
        iniTab();
    }

    @Override
    protected void initListener() {
        super.initListener();

        mRadioGroup.setOnCheckedChangeListener((RadioGroup radioGroup, int i) -> {

            // Any checked id not listed below, including the first tab's button, keeps index 0.
            // That is the fragment built with a null argument.
            int index = 0;
            switch (i) {
                case R.id.rb_normal:
                    index = 1;
                    break;
                case R.id.rb_good:
                    index = 2;
                    break;
                case R.id.rb_down:
                    index = 3;
                    break;
            }
            showHideFragmentTransaction(getSupportFragmentManager(), index, fragments);

        });
    }

    private void iniTab() {
        fragments = new ArrayList<>();
        // Insertion order defines the tab indices 0 to 3. The arguments null, "1", "0" and "2" go
        // to rb_normal=1, rb_good=2 and rb_down=3, with 0 as the default.
        fragments.add(new EvaluateListFragment(null));
        fragments.add(new EvaluateListFragment("1"));
        fragments.add(new EvaluateListFragment("0"));
        fragments.add(new EvaluateListFragment("2"));
        loadFragmentsTransaction(R.id.fl_container, 0, getSupportFragmentManager(), fragments);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("评价管理");

    }
}
