/*
 * Shows a group chain sign-up screen in one of two modes chosen by the "action" intent extra:
 * creating a new chain in a group, or loading an existing chain to join it, edit an entry or leave
 * it. initView builds the list adapter and view model and subscribes to three LiveData streams
 * whose handlers update this screen. The load result fills the adapter and header and records
 * whether the current user already has an entry. The title-bar right button runs sendChainMsg,
 * which picks create or join, and either request closes the screen once it succeeds.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.ChainListBean;
import com.sollario.doctor.common.db.entity.CrtChainBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.adapter.ChainAdapter;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.util.List;

public class ChainActivity extends BaseInitActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chain;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_chain_info)
    TextView tvChainInfo;
    @BindView(R.id.et_title_content)
    EditText etTitleContent;
    @BindView(R.id.et_example)
    EditText etExample;
    @BindView(R.id.ll_example)
    LinearLayout ll_example;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    /**
     * Shared by all three request and observer pairs; initViewModel creates it, and initView runs
     * that before observeViewModel subscribes to it.
     */
    private UserViewModel viewModel;

    /**
     * Entries from the last successful chain load; null until then, or if the result carried no
     * list.
     */
    private List<ChainListBean.ChainBean> chainBeans;
    /**
     * Intent extras read in initData: action selects the mode, chainId is used only for loading
     * and joining, and groupId only for creating.
     */
    private String action;
    private String chainId;
    private String groupId;
    /**
     * True when the loaded list already held an entry whose uid matches the logged-in user;
     * sendChainMsg compares it with the adapter's current rows to tell an edit from a withdrawal.
     */
    private boolean isAdd;
    /**
     * Sent with the join request; it is set true only when the user had joined at load time and
     * their row is no longer in the adapter.
     */
    private boolean isDelete;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("接龙结果");
        setRightText("发送");
        // The adapter must exist before any observer fires, because the list-load handler writes
        // into it; likewise initViewModel must come before observeViewModel.
        initAdapter();
        initViewModel();
        observeViewModel();
        getTitleBar().setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChainMsg();
            }
        });
    }

    /**
     * Holds the editable rows; its getCurrentUserContent supplies the text sent on both create and
     * join.
     */
    ChainAdapter chainAdapter;

    private void observeViewModel() {
        // Create result: on success it hides the spinner shown by crtChain, shows a toast and
        // closes the screen; on error it hides the spinner and falls through to the default error
        // handling.
        viewModel.dpgCrtchainObs().observe(this, new Observer<Resource<Result<CrtChainBean>>>() {
            @Override
            public void onChanged(Resource<Result<CrtChainBean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<CrtChainBean>>() {
                    @Override
                    public void onSuccess(Result<CrtChainBean> data) {
                        hideLoading();
                        showToast("发送成功");
                        finish();
                    }

                    @Override
                    public void onError(int error, String msg) {
                        hideLoading();
                        super.onError(error, msg);
                    }
                });
            }
        });

        // List load: no spinner is shown for this request, so neither branch hides one.
        viewModel.dpguChainObs().observe(this, new Observer<Resource<Result<ChainListBean>>>() {
            @Override
            public void onChanged(Resource<Result<ChainListBean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<ChainListBean>>() {
                    @Override
                    public void onSuccess(Result<ChainListBean> data) {
                        if (data != null && data.getResult() != null) {
                            chainBeans = data.getResult().getData();
                            // Worked out from the server data alone, so later edits in the adapter
                            // never change it.
                            isAdd = isExistItem(chainBeans);
                            chainAdapter.setList(chainBeans);
                            setUiData(data.getResult());
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        super.onError(error, msg);
                    }
                });
            }
        });

        // Join result, handled the same way as creation; the spinner here comes from joinChain.
        viewModel.dpguJoinchainObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> data) {
                        hideLoading();
                        showToast("发送成功");
                        finish();
                    }

                    @Override
                    public void onError(int error, String msg) {
                        super.onError(error, msg);
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Scans the whole list and reports whether any entry's uid equals the logged-in user's uid,
     * e.g. uids [a, b] with user b gives true; a null or empty list gives false. The local isAdd
     * shadows the field and leaves it unchanged.
     */
    private boolean isExistItem(List<ChainListBean.ChainBean> lists) {
        boolean isAdd = false;
        if (lists == null || lists.size() == 0) {
            return isAdd;
        }
        for (ChainListBean.ChainBean bean : lists) {
            if (bean.getUid().equals(UserVoUtil.getUserInfo().getUid())) {
                isAdd = true;
            }
        }
        return isAdd;
    }

    /**
     * Only the title is trimmed and required: an empty title shows a toast, refocuses the field
     * and sends nothing. The example text goes as typed and may be empty.
     */
    private void crtChain() {
        String title = etTitleContent.getText().toString().trim();

        if (title.isEmpty()) {
            ToastUtils.showShort("请输入标题");
            etTitleContent.requestFocus();
            return;
        }
        String example = etExample.getText().toString();
        showLoading();
        viewModel.dpgCrtchain(UserVoUtil.getUserInfo().getId(), groupId, example, title, chainAdapter.getCurrentUserContent());
    }

    /**
     * isDelete must already be set by sendChainMsg; the join observer clears the spinner.
     */
    private void joinChain() {
        showLoading();
        viewModel.dpguJoinchain(chainId, chainAdapter.getCurrentUserContent(), isDelete);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    protected void initData() {
        super.initData();
        // ACTION_ADD needs chain_id and ACTION_CREAT needs group_id. Any other action value
        // matches neither branch, so nothing loads and the fields keep their layout state.
        action = getIntent().getStringExtra("action");
        chainId = getIntent().getStringExtra("chain_id");
        groupId = getIntent().getStringExtra("group_id");
        if (ACTION_ADD.equals(action)) {
            // Title and example are read-only for an existing chain; only the adapter rows can be
            // edited.
            setEditTextEnabled(etExample, false);
            setEditTextEnabled(etTitleContent, false);
            viewModel.dpguChain(chainId);
        } else if (ACTION_CREAT.equals(action)) {
            // Here the example section is shown up front; in join mode setUiData shows it only
            // when the chain has a sample.
            ll_example.setVisibility(View.VISIBLE);
            setEditTextEnabled(etExample, true);
            setEditTextEnabled(etTitleContent, true);
            etTitleContent.requestFocus();
            // Puts the cursor after any text already in the title.
            etTitleContent.setSelection(etTitleContent.getText().length());
            //弹出键盘
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 500 ms after initData on the looper of the thread that posted it,
                    // opening the keyboard for the focused title field.
                    KeyboardUtils.showSoftInput(ChainActivity.this);
                }
            }, 500);
        }
    }

    /**
     * Switching focusability and cursor together with enabled keeps a locked field from taking
     * focus or showing a cursor.
     */
    private void setEditTextEnabled(EditText editText, boolean enabled) {
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setCursorVisible(enabled);
    }

    private void initAdapter() {
        chainAdapter = new ChainAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(chainAdapter);
        chainAdapter.setOnAddItemListener(new ChainAdapter.OnAddItemListener() {
            @Override
            public void onAdd(ChainListBean.ChainBean bean) {

            }

            @Override
            public void onDelete(ChainListBean.ChainBean bean) {

            }
        });
    }

    /**
     * Only iv_add is wired here; the adapter decides whether a new row is actually added.
     */
    @OnClick({R.id.iv_add})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add) {
            chainAdapter.checkAndAddNewItem();
        }
    }

    /**
     * Runs from the title-bar send button. In join mode, isDelete depends on whether the user was
     * on the list at load (isAdd) and whether the adapter still holds a row with their uid. If
     * they had joined and the row is still there, the content must be non-empty and is sent as an
     * update. If they had joined and the row is gone, the request is a withdrawal with isDelete
     * true. If they had not joined, a row with non-empty content is required. A failed check shows
     * a toast and sends nothing.
     */
    private void sendChainMsg() {
        if (action.equals(ACTION_ADD)) {
            if (isAdd) {
                if (isExistItem(chainAdapter.getData())) {
                    if (TextUtils.isEmpty(chainAdapter.getCurrentUserContent())) {
                        ToastUtils.showShort("请填写接龙内容");
                        return;
                    }
                    isDelete = false;
                } else {
                    isDelete = true;
                }
            } else {
                isDelete = false;
                if (!isExistItem(chainAdapter.getData())) {
                    ToastUtils.showShort("请填写接龙内容");
                    return;
                }
                if (TextUtils.isEmpty(chainAdapter.getCurrentUserContent())) {
                    ToastUtils.showShort("请填写接龙内容");
                    return;
                }
                isDelete = false;
            }
            joinChain();
        } else if (action.equals(ACTION_CREAT)) {
            crtChain();
        }
    }

    /**
     * Fills the header from a loaded chain and makes iv_add visible. The count is the list size,
     * or 0 for a null list; for example, three entries give 3 participants.
     */
    public void setUiData(ChainListBean dataBean) {
        if (null == dataBean) return;

        iv_add.setVisibility(View.VISIBLE);

        List<ChainListBean.ChainBean> list = dataBean.getData();
        int size = list != null ? list.size() : 0;
        tvChainInfo.setText("由管理员发起接龙，参与接龙目前共" + size + "人");
        String title = dataBean.getTitle();
        // An empty title leaves whatever text the field already held.
        if (!TextUtils.isEmpty(title)) {
            etTitleContent.setText(title);
        }
        String example = dataBean.getSample();
        // The example section is hidden whenever the chain has no sample.
        if (!TextUtils.isEmpty(example)) {
            etExample.setText(example);
            ll_example.setVisibility(View.VISIBLE);
        } else {
            ll_example.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any keyboard opened in create mode before the activity is torn down.
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
    }

    /**
     * Compared with the action extra in initData and sendChainMsg, so callers must put exactly
     * these values in the intent.
     */
    public static final String ACTION_ADD = "add";//添加用户
    public static final String ACTION_CREAT = "creat";//创建接龙
}
