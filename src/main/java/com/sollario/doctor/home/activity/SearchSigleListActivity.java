/*
 * Runs a search screen made of an input box, a tag cloud of stored search history and a
 * SearchSingleChatFragment in the container that performs the search. initData reads the intent
 * extras, draws the history tags, wires the input listeners, then adds the fragment or reuses one
 * already in the container. A search starts from the keyboard action, the search button or a
 * history tag, and each path goes through touchActionSearch. That method saves the keyword to
 * PreferenceManager history, redraws the tags and calls doSearch on the fragment. Focus on the
 * input hides the results container so the history shows, and losing focus shows the container
 * again.
 */
package com.sollario.doctor.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.home.fragment.SearchSingleChatFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchSigleListActivity extends BaseInitActivity {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_clear_histry)
    TextView tvClearHistry;
    @BindView(R.id.tagView_history)
    TagFlowLayout tagView;
    @BindView(R.id.tv_no_search)
    TextView tvNoSearch;

    /**
     * History as last read by setHistoryTagList. Tag clicks index into this list, so it must be
     * the same list given to the tag adapter.
     */
    private List<String> list;
    /**
     * diseaContent and selectType come from the intent and are handed to the fragment when it is
     * created.
     */
    private String keyWords, defaultSearch, diseaContent, selectType;

    private SearchSingleChatFragment searchAllFragment;

    private String mHotWordId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_dpg;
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
        hintTitle();
    }

    @Override
    protected void initData() {
        super.initData();
        EMMessage emMessage = getIntent().getParcelableExtra("emMessage");
        diseaContent = getIntent().getStringExtra("groupdisease");
        selectType = getIntent().getStringExtra("group_select_type");
        // Defaults to 0 when the launching intent has no "index" extra.
        int index = getIntent().getIntExtra("index", 0);

        // History tags and listeners are set up before the fragment is attached, so the first
        // focus change already toggles the container.
        setHistoryTagList();
        setTagViewClick();
        setEditTextListener();

        // A recreated activity reuses the restored fragment instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchSingleChatFragment) {
            searchAllFragment = (SearchSingleChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            searchAllFragment = SearchSingleChatFragment.newInstance(null, emMessage, diseaContent, selectType, index);
            getSupportFragmentManager().beginTransaction().add(R.id.container, searchAllFragment).commit();
        }

        // The keyboard is shown 100 ms later through the decor view's message queue rather than at
        // once.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput();
            }
        }, 100);
    }

    private void setEditTextListener() {
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the input has focus, results are hidden and the history tags under them
                // show.
                if (hasFocus) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
        //动态监控搜索内容的变化
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box holds text.
                if (!TextUtils.isEmpty(s)) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //软键盘搜索事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    touchActionSearch();
                    return true;
                }
                return false;
            }
        });
        // Starts with an empty, focused box, so the focus listener hides the container.
        etSearch.setText("");
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

    }

    /***
     * 点击标签事件
     */
    private void setTagViewClick() {
        tagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Fills the box with the tag's text, moves the cursor to the end, then searches
                // for it.
                etSearch.setText(list.get(position));
                etSearch.setSelection(list.get(position).length());
                touchActionSearch();
                return true;
            }
        });
    }

    /***
     * 开始搜索
     */
    private void touchActionSearch() {
        // Focus is taken first. For a non-empty keyword it is then dropped, which through the
        // focus listener makes the results container visible.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // Not trimmed, so text made only of spaces is searched and saved as is.
        keyWords = etSearch.getText().toString();
        if (!TextUtils.isEmpty(keyWords)) {
            etSearch.setFocusable(false);
            etSearch.setFocusableInTouchMode(false);
            etSearch.clearFocus();

            // Saves first, then reloads, so the new keyword appears among the tags at once.
            PreferenceManager.getInstance().saveSearchHistory(keyWords);
            setHistoryTagList();
            KeyboardUtils.hideSoftInput(this); //隐藏键盘
            searchAllFragment.doSearch(keyWords);
        } else {
            ToastUtils.showLong("请输入搜索内容");
        }
    }

    @OnClick({R.id.et_search, R.id.tv_search, R.id.img_clear, R.id.tv_clear_histry, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                KeyboardUtils.showSoftInput();
                break;
            case R.id.tv_search:
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showLong("请输入搜索内容");
                } else {
                    touchActionSearch();
                }
                break;
            case R.id.img_clear:
                // Clears the text and refocuses, which also hides the clear icon and the results.
                requestFocus();
                KeyboardUtils.showSoftInput();
                break;
            case R.id.tv_clear_histry:
                PreferenceManager.getInstance().clearSearchHistory();
                setHistoryTagList();
                break;

            // With an empty box, back closes the screen. Otherwise it clears the text and hides
            // the results, and a second tap closes.
            case R.id.img_back: {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    finish();
                } else {
                    etSearch.setText("");
                    container.setVisibility(View.GONE);
                }
            }
            break;

        }
    }

    private void requestFocus() {
        etSearch.setText("");
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While results are visible, a back key press clears the text and hides the container. It
        // returns without calling super, so the base handling of that key press is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (container.getVisibility() == View.VISIBLE) {
                etSearch.setText("");
                container.setVisibility(View.GONE);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setHistoryTagList() {

        list = PreferenceManager.getInstance().getSearchHistory();
        // Shows the clear-history action only when some history exists, and otherwise the
        // no-history text.
        if (list != null && list.size() > 0) {
            tvNoSearch.setVisibility(View.GONE);
            tvClearHistry.setVisibility(View.VISIBLE);
        } else {
            tvClearHistry.setVisibility(View.GONE);
            tvNoSearch.setVisibility(View.VISIBLE);
        }

        tagView.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated against tagView without attaching, so the flow layout adds
                // it itself.
                TextView tv = (TextView) LayoutInflater.from(SearchSigleListActivity.this).inflate(R.layout.item_tag_text, tagView, false);
                tv.setText(s);
                return tv;
            }
        });
    }


    public void finish() {
        // The keyboard is hidden after super.finish, so every way of closing the screen dismisses
        // it.
        super.finish();
        KeyboardUtils.hideSoftInput(this);
    }
}
