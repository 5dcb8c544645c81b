/*
 * Puts one SearchHospitalListFragment in R.id.container and forwards trimmed, non-empty keywords
 * to it. initView adds the fragment on a fresh start and looks up the restored one after
 * recreation, so only one instance exists. initListener wires back, search, clear, the keyboard's
 * search key and the clear icon's visibility. initData focuses the field and raises the keyboard.
 */
package com.sollario.doctor.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.home.fragment.SearchHospitalListFragment;

/**
 * Hospital search from the hospital tab: a search field above SearchHospitalListFragment, which
 * gets each keyword through doSearch.
 */
public class SearchHospitalAllListActivity extends BaseInitActivity {

    private EditText etSearch;
    private ImageView imgClear;
    private SearchHospitalListFragment searchFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_hospital_all_list;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.white);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The search bar has its own back button.
        hintTitle();
        etSearch = findViewById(R.id.et_search);
        imgClear = findViewById(R.id.img_clear);
        // On recreation the fragment manager restores the fragment itself, and adding another here
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            searchFragment = SearchHospitalListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, searchFragment).commit();
        } else {
            // The lookup can return null if nothing was restored, which is why search checks
            // searchFragment.
            searchFragment = (SearchHospitalListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        // Emptying the text also hides this icon through the watcher below.
        imgClear.setOnClickListener(v -> etSearch.setText(""));
        // The keyboard's search key runs the same search as the button, and returning true
        // consumes the action.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                imgClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        etSearch.requestFocus();
        // The keyboard is raised 100 ms later through the decor view, after focus was given to the
        // field above.
        getWindow().getDecorView().postDelayed(KeyboardUtils::showSoftInput, 100);
    }

    private void search() {
        String keyWords = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyWords)) {
            ToastUtils.showLong("请输入搜索内容");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // Null only when recreation found no fragment in the container, and then the keyword is
        // dropped.
        if (searchFragment != null) {
            searchFragment.doSearch(keyWords);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before super.finish, while this activity's window still holds
        // focus.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }
}
