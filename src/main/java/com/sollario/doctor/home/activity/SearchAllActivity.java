/*
 * Runs a disease search screen with a search box, a tag list of past searches and a tag list of
 * hot words. Past searches are read from PreferenceManager. Hot words come from UserViewModel for
 * the fixed category typeId and arrive through a LiveData observer. Every search, whether typed,
 * picked from history or picked from the hot words, goes through touchActionSearch. That method
 * saves the keyword to history, refreshes the history tags, reports the keyword with its hot-word
 * id and passes it to the SearchDeaseaFragment in container. The container is shown or hidden by
 * the search box's focus, so clearing focus after a search is what reveals the results.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.HotWordBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.home.fragment.SearchDeaseaFragment;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * @Desc:疾病搜索界面
 */
public class SearchAllActivity extends BaseInitActivity {
    /**
     * Filled in directly by SearchAllActivity_ViewBinding, so these fields must stay non-private
     * and their ids must match the layout.
     */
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
    @BindView(R.id.tagView_hot)
    TagFlowLayout tagView_hot;
    @BindView(R.id.tv_no_search)
    TextView tvNoSearch;
    @BindView(R.id.ll_histry)
    LinearLayout llHistry;
    /**
     * Results fragment hosted in container; each search reaches it through doSearch.
     */
    private SearchDeaseaFragment searchAllFragment;

    /**
     * History tag positions index into this list, so setHistoryTagList replaces it and the adapter
     * together.
     */
    private List<String> list;
    private List<String> hotList;
    /**
     * Last non-empty hot-word list from the view model, null until one arrives; used for hot tag
     * clicks and for mapping typed text to a hot-word id.
     */
    private List<HotWordBean> hotWordList;
    private String keyWords;
    private UserViewModel viewUserModel;
    /**
     * 热词ID
     */
    private String mHotWordId = "";
    /**
     * 类别id
     */
    private String typeId = "1";
    private String defaultSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_all;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.white); //导航栏颜色
        setStatusBarTextColor(true); //是否设置文字黑色
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintTitle();
    }

    @Override
    protected void initData() {
        getIntent().getIntExtra("index", 0);
        setHistoryTagList();
        // Created before observableRequest and getHospitalList, both of which dereference
        // viewUserModel.
        viewUserModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        observableRequest();
        tagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history entry whose text equals a hot word's name is reported with that word's
                // id; any other entry is reported with an empty id.
                etSearch.setText(list.get(position));
                etSearch.setSelection(list.get(position).length());
                mHotWordId = getHotWordId(list.get(position));
                touchActionSearch();
                return true;
            }
        });
        tagView_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Ignores clicks before hot words load; here the id comes straight from the
                // clicked bean, not from a name lookup.
                if (hotWordList != null && hotWordList.size() > 0) {
                    etSearch.setText(hotWordList.get(position).getName());
                    etSearch.setSelection(hotWordList.get(position).getName().length());
                    mHotWordId = hotWordList.get(position).getId();
                    touchActionSearch();
                }
                return true;
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) { // 焦点获取监听
                // The results container is hidden while typing and shown once focus leaves the
                // box; touchActionSearch clears focus to reveal results.
                if (hasfocus) {
                    container.setVisibility(View.GONE);
                } else {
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
                if (!TextUtils.isEmpty(charSequence)) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mHotWordId = getHotWordId(v.getText().toString());
                    touchActionSearch();
                    return true;
                }
                return false;
            }
        });
        // Requesting focus here fires the focus listener above, so the screen opens with the
        // results container hidden.
        etSearch.setText("");
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        FragmentManager manager = getSupportFragmentManager();
        // The results fragment is added once; a recreated activity reuses the restored one.
        // touchActionSearch relies on searchAllFragment being set here.
        if (manager.findFragmentById(R.id.container) instanceof SearchDeaseaFragment) {
            searchAllFragment = (SearchDeaseaFragment) manager.findFragmentById(R.id.container);
        } else {
            searchAllFragment = SearchDeaseaFragment.newInstance();
            manager.beginTransaction().add(R.id.container, searchAllFragment).commit();
        }
        //延迟显示键盘
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput();
            }
        }, 100);
        // The response arrives asynchronously through the hotWordObs observer.
        getHospitalList(typeId);
    }

    private void observableRequest() {
        viewUserModel.hotWordObs().observe(this, new Observer<Resource<Result<List<HotWordBean>>>>() {
            @Override
            public void onChanged(Resource<Result<List<HotWordBean>>> resource) {
                parseResource(resource, new OnResourceParseCallback<Result<List<HotWordBean>>>(true) {

                    @Override
                    public void onSuccess(Result<List<HotWordBean>> data) {
                        // An empty or failed result leaves the previous hot tags and hotWordList
                        // unchanged.
                        if (data != null && data.result != null && data.result.size() > 0) {
                            setHotList(data.result);
                        }
                    }
                });
            }
        });
        // Report responses are observed but not acted on.
        viewUserModel.reportRecordObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resource) {
            }
        });
    }

    /**
     * Position 0 uses the item_tag_hot_text layout and every other position uses item_tag_text.
     */
    private void setHotList(List<HotWordBean> hotWordList) {
        this.hotWordList = hotWordList;
        tagView_hot.setAdapter(new TagAdapter<HotWordBean>(hotWordList) {

            @Override
            public View getView(FlowLayout parent, int position, HotWordBean s) {
                if (position == 0) {
                    View view = LayoutInflater.from(SearchAllActivity.this).inflate(R.layout.item_tag_hot_text, tagView, false);
                    ((TextView) view.findViewById(R.id.tv_hot)).setText(s.getName());
                    return view;
                } else {
                    TextView tv = (TextView) LayoutInflater.from(SearchAllActivity.this).inflate(R.layout.item_tag_text, tagView, false);
                    tv.setText(s.getName());
                    return tv;
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Re-reads history on each call, so it also serves as the refresh after a save or clear; null
     * or empty history hides the list and shows the no-search text.
     */
    private void setHistoryTagList() {
        list = PreferenceManager.getInstance().getSearchHistory();//获取历史记录
        if (list != null && list.size() > 0) {
            tvNoSearch.setVisibility(View.GONE);
            tvClearHistry.setVisibility(View.VISIBLE);
            llHistry.setVisibility(View.VISIBLE);
        } else {
            tvClearHistry.setVisibility(View.GONE);
            tvNoSearch.setVisibility(View.VISIBLE);
            llHistry.setVisibility(View.GONE);
        }
        tagView.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchAllActivity.this).inflate(R.layout.item_tag_text, tagView, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * Each id listed here must also be wired in SearchAllActivity_ViewBinding, which routes the
     * clicks to this method.
     */
    @OnClick({R.id.img_back, R.id.tv_collect, R.id.et_search, R.id.tv_search, R.id.img_clear, R.id.tv_clear_histry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // With text in the box, back clears it and hides the results instead of leaving
                // the screen.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    this.finish();
                } else {
                    etSearch.setText("");
                    container.setVisibility(View.GONE);
                }
                break;
            case R.id.et_search:
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                KeyboardUtils.showSoftInput();
                break;
            case R.id.img_clear:
                // Emptying the text also hides the clear icon through the text watcher.
                requestFocus();
                KeyboardUtils.showSoftInput();
                break;
            case R.id.tv_search://点击搜索完成搜索动作
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showLong("请输入搜索内容");
                } else {
                    // The id is recomputed from the typed text, which replaces any id left over
                    // from an earlier tag click.
                    mHotWordId = this.getHotWordId(etSearch.getText().toString());
                    touchActionSearch();
                }
                break;
            case R.id.tv_clear_histry://清除历史记录
                PreferenceManager.getInstance().clearSearchHistory();
                setHistoryTagList();
                break;
            case R.id.tv_collect://疾病收藏夹
                IntentUtils.startDiseaCollectActivity(SearchAllActivity.this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While results are shown, a back press clears the search and returns without calling
        // super; otherwise the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && container.getVisibility() == View.VISIBLE) {
            etSearch.setText("");
            container.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestFocus() {
        etSearch.setText("");
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
    }

    /**
     * 发送搜索动作
     */
    private void touchActionSearch() {
        // Focus is first forced on and then cleared only for a non-empty keyword. Clearing fires
        // the focus listener, which shows the results. An empty search leaves the box focused and
        // the results hidden.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        keyWords = etSearch.getText().toString();
        if (!TextUtils.isEmpty(keyWords)) {
            etSearch.setFocusable(false);
            etSearch.setFocusableInTouchMode(false);
            etSearch.clearFocus();
            // History is saved before it is reloaded, so the new keyword appears as a tag
            // immediately.
            PreferenceManager.getInstance().saveSearchHistory(keyWords);//保存历史记录
            setHistoryTagList();//显示搜索历史数据
            KeyboardUtils.hideSoftInput(SearchAllActivity.this);
            // Reported with the mHotWordId set by whichever path started the search.
            searchHotReport(keyWords, mHotWordId, typeId);
            // searchAllFragment is assigned in initData, so a search must not run before that.
            searchAllFragment.doSearch(keyWords);
        } else {
            ToastUtils.showLong("请输入搜索内容");
        }
    }

    /**
     * 通过类别获取热搜词
     *
     * @param type 类别id
     */
    private void getHospitalList(String type) {
        // Only sends the request; the list reaches setHotList through hotWordObs.
        viewUserModel.searchHotWords(type);
    }

    /**
     * 上报热词搜索点击记录
     *
     * @param keyWorld 搜索关键字
     * @param hotwordId 热词ID
     * @param typeId 类别id
     */
    private void searchHotReport(String keyWorld, String hotwordId, String typeId) {
        viewUserModel.reportRecord(keyWorld, hotwordId, typeId);
    }

    /**
     * Returns the id of the first hot word whose name matches exactly, or "" when there is no list
     * or no match. For example, with [A→"7", B→"9"], "B" gives "9" and "b" gives "", because
     * TextUtils.equals is case-sensitive.
     */
    private String getHotWordId(String searchWord) {
        if (hotWordList != null && hotWordList.size() > 0) {
            for (int i = 0; i < hotWordList.size(); i++) {
                if (TextUtils.equals(searchWord, hotWordList.get(i).getName())) {
                    return hotWordList.get(i).getId();
                }
            }
        }
        return "";
    }

}
