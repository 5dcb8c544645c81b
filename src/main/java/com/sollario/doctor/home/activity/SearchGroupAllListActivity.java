/*
 * Fans one search field out to three list fragments in a ViewPager. initView finds the views and
 * routes the back, clear and search taps to onClick. initListener links the clear icon to the text
 * and makes the keyboard's search key run a search. initData builds the pages, picks the starting
 * tab from the "index" extra and raises the keyboard. search() then walks the fragment manager's
 * fragments and calls doSearch on each conversation or doctor group list that already has a view.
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;


import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.conversation.SearchConversationListFragment;
import com.sollario.doctor.group.adapter.ComFragmentAdapter;
import com.sollario.doctor.home.fragment.DoctorGroupChatFragment;

import java.util.ArrayList;

/**
 * 搜索群聊: the three lists of the group chat tab (my conversations and the two doctor group
 * lists, titled by R.array.findgroup) searched with one keyword. "index" opens the list the tab
 * showed.
 */
public class SearchGroupAllListActivity extends BaseInitActivity {

    private EditText etSearch;
    private ImageView imgClear;
    private SlidingTabLayout tbLayout;
    private ViewPager mViewPager;

    /**
     * In page order: conversations, group kind "1", group kind "0". The "index" extra and
     * R.array.findgroup follow this order.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_group_all_list;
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
        etSearch = findViewById(R.id.et_search);
        imgClear = findViewById(R.id.img_clear);
        tbLayout = findViewById(R.id.tab_indicator);
        mViewPager = findViewById(R.id.view_pager);
        // All three taps go through onClick, which tells them apart by view id.
        findViewById(R.id.img_back).setOnClickListener(this::onClick);
        findViewById(R.id.img_clear).setOnClickListener(this::onClick);
        findViewById(R.id.tv_search).setOnClickListener(this::onClick);
        // The search bar replaces the title bar and has its own back icon.
        hintTitle();
    }

    @Override
    protected void initListener() {
        super.initListener();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text.
                imgClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search key runs the same search as the button, and returning true
            // consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to 0, the conversation list. A value outside 0 to 2 leaves the pager on its
        // first tab because of the range check below.
        int index = getIntent().getIntExtra("index", 0);
        fragments = new ArrayList<>();
        fragments.add(new SearchConversationListFragment());
        // "1" and "0" are the group kinds of the tab's two doctor group lists, in the same order.
        fragments.add(DoctorGroupChatFragment.newInstance("1"));
        fragments.add(DoctorGroupChatFragment.newInstance("0"));
        String[] titles = getResources().getStringArray(R.array.findgroup);
        // The adapter gets no titles here; the tab strip takes them from setViewPager instead.
        ComFragmentAdapter adapter = new ComFragmentAdapter(getSupportFragmentManager(), fragments);
        // Every list is kept, so a search reaches all of them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
        tbLayout.setViewPager(mViewPager, titles);
        if (index >= 0 && index < fragments.size()) {
            tbLayout.setCurrentTab(index);
        }
        etSearch.requestFocus();
        // The keyboard is raised 200 ms after focus is requested rather than at once.
        etSearch.postDelayed(() -> KeyboardUtils.showSoftInput(SearchGroupAllListActivity.this), 200);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_clear:
                // Clearing puts focus back in the field and reopens the keyboard so a new keyword
                // can be typed.
                etSearch.setText("");
                etSearch.requestFocus();
                KeyboardUtils.showSoftInput(etSearch);
                break;
            case R.id.tv_search:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * Lists whose view is not made yet are skipped.
     */
    private void search() {
        // The keyword is trimmed, so a field of spaces counts as empty and only shows the toast.
        String keywords = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            ToastUtils.showLong("请输入搜索内容");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // This covers every fragment the activity's manager holds. Fragments of other types fall
        // through both instanceof checks, and a list not yet created simply misses this keyword.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!fragment.isAdded() || fragment.getView() == null) {
                continue;
            }
            if (fragment instanceof SearchConversationListFragment) {
                ((SearchConversationListFragment) fragment).doSearch(keywords);
            } else if (fragment instanceof DoctorGroupChatFragment) {
                ((DoctorGroupChatFragment) fragment).doSearch(keywords);
            }
        }
    }

    @Override
    public void finish() {
        // Every exit through finish, the back icon included, also hides the keyboard.
        super.finish();
        KeyboardUtils.hideSoftInput(this);
    }
}
