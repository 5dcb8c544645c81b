/*
 * Lets the user search hospitals by keyword and hands the chosen hospital back to the calling
 * screen as an activity result. A search starts when the keyboard's search action fires or the
 * search button is tapped: the input text is saved as the keyword, the page resets to 0, and
 * getData asks UserViewModel for that page. Results come back through the hospitalListObs observer
 * registered in initData and go to setData. A batch of fewer than 20 items counts as the last
 * page. Tapping a row strips the HTML markup from the hospital name and returns the name with its
 * id; the title bar's right action opens an input dialog whose text is returned with a null id.
 * The result list is hidden while the search field has focus and shown again when focus leaves it.
 */
package com.sollario.doctor.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.adapter.HosiptleAdapter;
import com.sollario.doctor.base.BaseListActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.HospitalDetailBean;
import com.sollario.doctor.common.db.entity.HospitalListBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.video.InputUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.ToastUtils;

import java.util.List;

/**
 * 函数功能说明 ：  搜索医院
 *
 */
public class SearchHospitalActivity extends BaseListActivity implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Search field; its text becomes the keyword only when a search is submitted, not while
     * typing.
     */
    @BindView(R.id.input_edit)
    EditText inputEdit;

    private UserViewModel viewModel;
    /**
     * Last submitted search text; when it is null or empty, getData sends no request.
     */
    private String keyword;
    /**
     * Page last requested, kept so onSuccess can pass it to setData; every new search resets it to
     * 0.
     */
    private int page;
    /**
     * Character limit enforced in the manual-entry dialog.
     */
    private int maxSize = 20;
    private String resultHospitleName;

    @BindView(R.id.img_clear)
    ImageView imgClear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_hospitlel;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // Registered once; every later response for any page arrives here.
        viewModel.hospitalListObs().observe(this, resource->{
            parseResource(resource, new OnResourceParseCallback<Result<HospitalListBean>>() {
                @Override
                public void onSuccess(Result<HospitalListBean> data) {
                    showPageState(PageStatus.SUCESS, null, 0, true);
                    HospitalListBean hosList = data.getResult();
                    // With a null result body the page state is still set to success, but the list
                    // is left unchanged.
                    if (hosList != null) {
                        List<HospitalDetailBean> list = hosList.getHospitalList();
                        // The last-page flag is true only for a non-null list shorter than 20: 13
                        // items means no more pages, 20 means another page may follow, and a null
                        // list gives false.
                        setData(list, page, list != null && list.size() < 20);
                    }
                }

                @Override
                public void onLoading(Result<HospitalListBean> data) {
                    super.onLoading(data);
                }

                @Override
                public void onError(int status, String message) {
                    super.onError(status, message);
                    // A failed request switches the page to the error state bound in initView.
                    showPageState(PageStatus.ERROR, null, 0, true);
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                }
            });
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalDetailBean item = (HospitalDetailBean) mAdapter.getItem(position);
                // Names can carry HTML markup (the adapter renders them with fromHtml); converting
                // the Spanned to a plain string drops the tags, so the caller gets bare text.
                Spanned span = Html.fromHtml(item.getHospitalName());
                String spanString = new SpannableString( span ).toString();
                setHosIntent(spanString,item.getHospitalId());
            }
        });

    }

    /**
     * Returns the name under "hospital_name" and the id under "hospital_id" with RESULT_OK, then
     * closes; the id is null for a manually typed name.
     */
    protected void setHosIntent(String spanString,String hospitalId) {
        Intent intent = new Intent();
        intent.putExtra("hospital_name",spanString);
        intent.putExtra("hospital_id",hospitalId);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * The confirm callback passes the typed text straight to setHosIntent, so confirming ends this
     * screen.
     */
    public void showGroupNameDialog() {
        BasePopupView groupNameDialog = new XPopup.Builder(this)
                .asInputConfirm(null, "手动添加医院名称", "请填写医院名称",
                        text -> setHosIntent(text,null)
                ).show();
        EditText et_input = groupNameDialog.getPopupContentView().findViewById(R.id.et_input);
         InputUtil.setEditTextInputSpeChat(et_input);
        et_input.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Holds the full text after the change and is measured in afterTextChanged.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_input.getSelectionStart();
                selectionEnd = et_input.getSelectionEnd();
                // When the text grows past maxSize (20), the range from one character before the
                // cursor to the selection end is deleted. For example, typing a 21st character at
                // the end with the cursor at 21 removes range 20–21. The text is then re-set and
                // the cursor moved to the end.
                if (temp.length() > maxSize) {
                    ToastUtils.showToast("最多输入16个字符或汉字");
                    s.delete(selectionStart - 1, selectionEnd);
                    et_input.setText(s);
                    et_input.setSelection(s.length());
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindPageState(mRecyclerView);
        // Page numbering starts at 0, matching the resets to 0 on each new search.
        setFistPage(0);
        setTitle("执业医院选择");

        setRightText("手动添加");
        inputEdit.requestFocus();
        // The soft keyboard is shown 200 ms after the focus request, not at once.
        inputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(SearchHospitalActivity.this);
            }
        },200);

        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = inputEdit.getText().toString();
                // Dropping focus fires onFocusChange, which makes the result list visible again.
                inputEdit.clearFocus();
                KeyboardUtils.hideSoftInput(SearchHospitalActivity.this);
                handled = true;
                page = 0;
                getData(page);
            }
            // Actions other than search return false, so the default handling still runs for them.
            return handled;
        });

        inputEdit.addTextChangedListener(this);
        inputEdit.setOnFocusChangeListener(this);

        getTitleBar().setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroupNameDialog();
            }
        });

    }

    private void clearFocus() {
        inputEdit.setText(null);
        inputEdit.clearFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new HosiptleAdapter();
    }

    /**
     * Stores the requested page so onSuccess can hand it to setData. With no keyword it just ends
     * the refresh as successful, so a pull-to-refresh before any search stops without a request.
     */
    @Override
    protected void getData(int page) {
        this.page = page;
        if (!TextUtils.isEmpty(keyword)){
            viewModel.hospitalList(page,keyword);
        }else {
            mSmartRefreshLayout.finishRefresh(true);
        }
    }

    @OnClick({R.id.img_clear,R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                // Emptying the text hides the clear icon through onTextChanged, and regaining
                // focus hides the list.
                inputEdit.setText(null);
                inputEdit.requestFocus();
                inputEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(SearchHospitalActivity.this);
                    }
                },200);

                break;
            case R.id.tv_search:
                // Same steps as the keyboard search action: save the keyword, drop focus and
                // keyboard, restart from page 0.
                keyword = inputEdit.getText().toString();
                inputEdit.clearFocus();
                KeyboardUtils.hideSoftInput(SearchHospitalActivity.this);
                page = 0;
                getData(page);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only while there is text; INVISIBLE keeps its layout space.
        if (s.toString().length()>0){
            imgClear.setVisibility(View.VISIBLE);
        }else {
            imgClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        uiChange(hasFocus);
    }

    /**
     * The list is GONE while typing so it doesn't sit under the keyboard, and VISIBLE once focus
     * leaves the field.
     */
    private void uiChange(boolean hasFocus) {
        if (hasFocus) {
            mRecyclerView.setVisibility(View.GONE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

}
