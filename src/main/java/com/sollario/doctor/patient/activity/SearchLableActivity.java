/*
 * Searches a list of label entities, handed over by the launching screen, for the text typed into
 * the input and shows the matches beneath it next to a stored search history. Every text change
 * reruns the filter, and tapping a history entry fills the input with it and searches again.
 * History is read, saved and cleared through SearchHistryUtil under the key history_all, and
 * setHistoryTagList switches which list is visible depending on whether any history exists.
 */
package com.sollario.doctor.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.noober.background.view.BLConstraintLayout;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.LabelEntity;
import com.sollario.doctor.patient.adapter.SearchHisAdapter;
import com.sollario.doctor.patient.adapter.SearchLableAdapter;
import com.sollario.doctor.utils.SearchHistryUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchLableActivity extends BaseInitActivity {
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.tv_clear)
    TextView mTvClear;
    @BindView(R.id.constraintLayout1)
    BLConstraintLayout constraintLayout1;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;

    /**
     * Full set of labels to search; it comes from the mylable intent extra and is read on every
     * search.
     */
    private ArrayList<LabelEntity> patientDetailEntity;
    private List<String> list;
    /**
     * Text of the last search; item clicks save this value into the history.
     */
    private String keyWords;
    private SearchHisAdapter searchHisAdapter;
    private SearchLableAdapter searchReultAdapter;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        searchHisAdapter = new SearchHisAdapter(null);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView1.setAdapter(searchHisAdapter);
        // Saves the previous search text first, then puts the tapped history entry into the input
        // with the cursor at its end and searches for it.
        searchHisAdapter.setOnItemClickListener((adapter, view, i) -> {
            SearchHistryUtil.saveSearchHistory(keyWords, "history_all");
            String s = searchHisAdapter.getData().get(i);
            etInput.setText(s);
            etInput.setSelection(s.length());
            getSearchResults();
        });
        searchReultAdapter = new SearchLableAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(searchReultAdapter);
        searchReultAdapter.setEmptyView(R.layout.empty_data);
        searchReultAdapter.setUseEmpty(true);
        searchReultAdapter.setOnItemClickListener((adapter, view, i) -> {
            SearchHistryUtil.saveSearchHistory(keyWords, "history_all");
        });
        setHistoryTagList();
        etInput.setText("");
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        //请求获取焦点
        etInput.requestFocus();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Unchecked cast; SelectLabelGroupActivity puts its adapter's label list here under the
        // key mylable.
        patientDetailEntity = (ArrayList<LabelEntity>) intent.getSerializableExtra("mylable");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("搜索分组标签");
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the input has text, and reruns the filter on
                // every edit.
                if (!TextUtils.isEmpty(s)) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                }

                getSearchResults();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Every edit already searches, so the search key just repeats the current search;
        // returning true consumes the action.
        etInput.setOnEditorActionListener((view, i, event) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                getSearchResults();
                return true;
            }
            return false;
        });
    }

    /**
     * Filters with case-sensitive String.contains: with labels Diabetes and Diet, the text Di
     * matches both, while di matches neither. Empty text gives no matches and hides the results
     * list. The adapter's backing list is cleared in place before addData adds the matches, so no
     * entries from the previous search remain.
     */
    private void getSearchResults() {
        keyWords = etInput.getText().toString();

        List<LabelEntity> labelEntityList = new ArrayList<>();
        if (!TextUtils.isEmpty(keyWords)) {
            mRecyclerView.setVisibility(View.VISIBLE);
            for (LabelEntity labelEntity : patientDetailEntity) {
                if (labelEntity.getName().contains(keyWords)) {
                    labelEntityList.add(labelEntity);
                }
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        searchReultAdapter.getData().clear();
        searchReultAdapter.addData(labelEntityList);

    }

    /**
     * Reloads the stored history. With entries, it shows the history list and clear button and
     * hides the results. Without any, it hides both and shows the results list instead. The
     * adapter is given the loaded list even when it is null.
     */
    private void setHistoryTagList() {
        list = SearchHistryUtil.getSearchHistory("history_all");
        if (list != null && list.size() > 0) {
            mRecyclerView1.setVisibility(View.VISIBLE);
            mTvClear.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mTvClear.setVisibility(View.GONE);
            mRecyclerView1.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        searchHisAdapter.setList(list);
    }


    @OnClick({R.id.iv_search_clear, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            // Emptying the input hides the results through the text watcher; the history view is
            // then redrawn.
            case R.id.iv_search_clear:
                etInput.setText("");
                setHistoryTagList();
                break;
            // Deletes the stored history and redraws, which hides the history list and clear
            // button once nothing remains.
            case R.id.tv_clear:
                SearchHistryUtil.clearSearchHistory("history_all");
                setHistoryTagList();
                break;
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_lable;
    }
}
