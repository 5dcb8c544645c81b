/*
 * Search screen that lists saved search keywords as tappable tags and runs a keyword search in a
 * results fragment. initData builds the history tags, wires the tag clicks and search-box
 * listeners, adds SearchExamineFragment to the container and then raises the keyboard. Each
 * search, whether from the IME search key, the search button or a history tag, ends in
 * touchActionSearch. That method saves the keyword to PreferenceManager history, rebuilds the tags
 * and hands the keyword to the fragment. The container is hidden while the search box has focus,
 * which exposes the history, and shown again when the box loses focus.
 */
package com.sollario.doctor.admin.activity;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.sollario.doctor.R;
import com.sollario.doctor.admin.fragment.SearchExamineFragment;
import com.sollario.doctor.base.BaseInitActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchDoctorExamineActivity extends BaseInitActivity {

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
    private int index;
    /**
     * History keywords from the last setHistoryTagList call; the same list backs the tag adapter,
     * so a tag's click position indexes straight into it.
     */
    private List<String> list;
    @BindView(R.id.tv_no_search)
    TextView tvNoSearch;

    /**
     * Created once in setFragMentType and called directly by touchActionSearch, so it must exist
     * before any search runs.
     */
    private SearchExamineFragment doctorGroupChatFragment;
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
    protected void initData() {
        super.initData();
        setHistoryTagList();
        setTagViewClick();
        setEditTextListener();
        // Runs after setEditTextListener, so the search box already holds focus and the container
        // is hidden when the fragment is added.
        setFragMentType();
        //弹出软键盘
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput();
            }
        },100);
    }

    private void setFragMentType() {
        doctorGroupChatFragment = SearchExamineFragment.newInstance();
        FragmentManager childFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // commit is asynchronous, which is why searches reach the fragment through the held
        // instance rather than by looking it up in the manager.
        fragmentTransaction.add(R.id.container, doctorGroupChatFragment).commit();
    }

    private void setEditTextListener() {
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {  //搜索框焦点监听
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus means the user is editing, so results are hidden and the history stays
                // visible; losing focus (as touchActionSearch forces) brings the results back.
                if (hasFocus) {
                    container.setVisibility(View.GONE);
                }else{
                    container.setVisibility(View.VISIBLE);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the box holds text.
                if(!TextUtils.isEmpty(charSequence)){
                    imgClear.setVisibility(View.VISIBLE);
                }else{
                    imgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    touchActionSearch();
                    return true;
                }
                return false;
            }
        });

        // The listeners are attached first, so clearing the text hides the clear icon and
        // requestFocus fires the focus listener, which hides the container.
        etSearch.setText("");
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
    }

    private void setTagViewClick() {
        tagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etSearch.setText(list.get(position));
                // Moves the cursor to the end of the inserted keyword, e.g. position 5 for
                // "heart".
                etSearch.setSelection(list.get(position).length());
                touchActionSearch();
                return true;
            }
        });
    }

    private String keyWords,defaultSearch;

    /**
     * A previous search leaves the box non-focusable, so focus is restored before reading the
     * text. For non-empty input the box then drops focus, and the focus listener shows the
     * results. The keyword is saved and the tags are rebuilt so it appears at once, then the
     * fragment runs the search. Empty input only shows a toast, and the box stays focused.
     */
    private void touchActionSearch() {
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        keyWords = etSearch.getText().toString();
        if (!TextUtils.isEmpty(keyWords)) {
            etSearch.setFocusable(false);
            etSearch.setFocusableInTouchMode(false);
            etSearch.clearFocus();
            PreferenceManager.getInstance().saveSearchHistory(keyWords);
            setHistoryTagList();
            KeyboardUtils.hideSoftInput(this);
            doctorGroupChatFragment.doSearch(keyWords);
        } else {
            ToastUtils.showLong("请输入搜索内容");
        }
    }

    @OnClick({R.id.tv_clear_histry, R.id.img_back, R.id.et_search, R.id.img_clear, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_histry: //清除历史记录
                PreferenceManager.getInstance().clearSearchHistory();
                setHistoryTagList();
                break;
            case R.id.img_back:
                // With text present, the back icon clears the box and hides the results instead of
                // closing the screen; a second tap with an empty box finishes.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    finish();
                } else {
                    etSearch.setText("");
                    container.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_search: //确定搜索
                // Empty input is reported here without reaching touchActionSearch.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showLong("请输入搜索内容");
                    break;
                } else {
                    touchActionSearch();
                }
                break;
            case R.id.et_search:
                // After a search the box is not focusable, so a tap has to make it focusable
                // again; the focus gain then hides the results.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                KeyboardUtils.showSoftInput();
                break;
            case R.id.img_clear:
                // Clears the text and refocuses, which returns the screen to the history view with
                // the keyboard up.
                requestFocus();
                KeyboardUtils.showSoftInput();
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
        // While results are shown, the back key clears the box and hides them instead of passing
        // the key to the superclass; otherwise normal back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN && container.getVisibility() == View.VISIBLE) {
            etSearch.setText("");
            container.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 将搜索历史填充到FlowLayout里面
     **/
    private void setHistoryTagList() {
        list = PreferenceManager.getInstance().getSearchHistory();
        // A null or empty history hides the clear-history link and shows the empty-history text.
        if (list != null && list.size() > 0) {
            tvNoSearch.setVisibility(View.GONE);
            tvClearHistry.setVisibility(View.VISIBLE);
        } else {
            tvClearHistry.setVisibility(View.GONE);
            tvNoSearch.setVisibility(View.VISIBLE);
        }

        tagView.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(SearchDoctorExamineActivity.this).inflate(R.layout.item_tag_text, tagView, false);
                tv.setText(o);
                return tv;
            }
        });
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintTitle();
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard on every exit path that calls finish, including the back icon.
        KeyboardUtils.hideSoftInput(this);
    }
}
