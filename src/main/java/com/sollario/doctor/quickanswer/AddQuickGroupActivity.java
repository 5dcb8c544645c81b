/*
 * Group picker for quick replies with an edit mode. It loads the user's groups through
 * UserViewModel; in normal mode, tapping a row returns that group under the extra "group" with
 * RESULT_OK and finishes. The title bar's right text toggles edit mode, in which tapping a row
 * opens a rename dialog and each row's delete view asks for confirmation. Create, rename and
 * delete are sent to the view model, and their LiveData results update the adapter and post
 * QuickAnwserEvents of type ADD, EDIT or DELETE. groupId from the intent marks the group currently
 * chosen by the caller.
 */
package com.sollario.doctor.quickanswer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.ToastUtils;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.common.utils.video.InputUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddQuickGroupActivity extends BaseInitActivity {

    @BindView(R.id.tv_add_group)
    BLTextView blTextView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecycleView;
    private UserViewModel userViewModel;
    /**
     * Longest group name the dialogs accept, in characters; the TextWatchers below enforce it.
     */
    private int maxSize = 10;
    private QuickGroupAnwserAdapter quickGroupAnwserAdapter;
    /**
     * Reused for every save: id is null when creating a group and the row's id when renaming.
     */
    private RequstQuickGroup requstQuickGroup;
    /**
     * Caller's chosen group, used to preselect its row and to spot when that same group is
     * deleted.
     */
    private String groupId;
    /**
     * Set when a delete view is tapped and read when the delete result arrives; only one pending
     * id is kept.
     */
    private String delCurrentGid;
    private String gName;
    private TextView rightTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_quick_group;
    }

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setRightText("编辑");
        setTitle("选择分组");
        rightTv = getTitleBar().getRightText();
        // The right text switches between normal and edit mode.
        rightTv.setOnClickListener(v->{notifyChange();});
    }

    @Override
    protected void initData() {
        super.initData();
        requstQuickGroup = new RequstQuickGroup();
        groupId = getIntent().getStringExtra("quick_anwsedr");
        gName = getIntent().getStringExtra("quick_gname");
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.quickGroupObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<List<QuickGroupAnwserBean>>>() {

            @Override
            public void onLoading(Result<List<QuickGroupAnwserBean>> data) {
                super.onLoading(data);
            }
            @Override
            public void onSuccess(Result<List<QuickGroupAnwserBean>> data) {
                // After the list loads, the row for the incoming groupId is marked selected, if a
                // groupId was given.
                if (data.isSuccess()) {
                    quickGroupAnwserAdapter.setList(data.getResult());
                    if(!TextUtils.isEmpty(groupId))
                        quickGroupAnwserAdapter.updateSelectGid(groupId);
                }
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
            }

            @Override
            public void onError(int type, String message) {
                super.onError(type, message);
            }
        }));
        userViewModel.saveQuickListObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<QuickGroupAnwserBean>>() {

            @Override
            public void onSuccess(Result<QuickGroupAnwserBean> data) {
                if (data.isSuccess()) {
                    QuickGroupAnwserBean result = data.getResult();
                    if (result != null) {
                        // A returned id already in the list counts as a rename, done in place with
                        // an EDIT event; any other id is appended with an ADD event.
                        if (quickGroupAnwserAdapter.isContainerGid(result.getId())) {
                            quickGroupAnwserAdapter.upGroupName(result.getId(), result.getName());
                            EventBus.getDefault().post(new QuickAnwserEvent(new QuickEventBean(result.getId(), result.getName(), null), QuickAnwserEvent.TYPE.EDIT));
                        } else {
                            quickGroupAnwserAdapter.addData(result);
                            quickGroupAnwserAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new QuickAnwserEvent(new QuickEventBean(result.getId(), result.getName(), null), QuickAnwserEvent.TYPE.ADD));
                        }
                    }
                }
            }
        }));
        userViewModel.delQiuckGroupObs().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<Result<Boolean>>() {

            @Override
            public void onSuccess(Result<Boolean> data) {
                // Deleting the caller's chosen group closes both this picker and AddQuickActivity
                // instead of removing the row; in every case a DELETE event carries the id.
                if (data.isSuccess() == true && data.getResult() == true) {

                    if (!TextUtils.isEmpty(groupId)&&delCurrentGid.equals(groupId)) {
                        App.getInstance().getLifecycleCallbacks().finishTarget(AddQuickActivity.class);
                        App.getInstance().getLifecycleCallbacks().finishTarget(AddQuickGroupActivity.class);
                    } else {
                        quickGroupAnwserAdapter.delGroup(delCurrentGid);
                    }
                    EventBus.getDefault().post(new QuickAnwserEvent(new QuickEventBean(delCurrentGid, null, null), QuickAnwserEvent.TYPE.DELETE));
                }
            }
        }));
        // Built after the observers are set up and before quickGroup() is called at the end, so
        // the list result always finds the adapter in place.
        quickGroupAnwserAdapter = new QuickGroupAnwserAdapter();
        // Routes each row's delete view to the child click listener below.
        quickGroupAnwserAdapter.addChildClickViewIds(R.id.delet);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(quickGroupAnwserAdapter);
        quickGroupAnwserAdapter.addChildClickViewIds();
        quickGroupAnwserAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuickGroupAnwserBean item = quickGroupAnwserAdapter.getItem(position);
            // Normal mode selects the row and returns it to the caller; edit mode opens the rename
            // dialog instead.
            if (quickGroupAnwserAdapter.isEditStatus == false) {
                quickGroupAnwserAdapter.updateSelectGid(item.getId());
                Intent intent = new Intent();
                intent.putExtra("group", item);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The group with id "0" cannot be renamed.
                if ("0".equals(item.getId())) return;
                showEditDialog(item.getName(), item.getId());
            }
        });
        // The id is stored before the dialog opens so the delete observer knows which row to act
        // on.
        quickGroupAnwserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            delCurrentGid = quickGroupAnwserAdapter.getItem(position).getId();
            showDelDialog(quickGroupAnwserAdapter.getItem(position).getId());
        });
        // Loading starts only once the adapter and listeners are in place.
        userViewModel.quickGroup();
    }

    @OnClick({R.id.tv_add_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_group:
                //新建分组
                showEditDialog();
                break;

        }
    }

    /**
     * Create dialog: confirming calls addQuickGroup with a null id.
     */
    private void showEditDialog() {
        EditText etNickName = (EditText) new XPopup.Builder(this).autoOpenSoftInput(true)
                .autoFocusEditText(false)
                .asInputConfirm(null, "分组名称", "输入分组名字", str -> addQuickGroup(str, null))
                .show().getPopupContentView().findViewById(R.id.et_input);
        InputUtil.setEditTextInputSpeChat(etNickName);
        // Focus is requested after 500 ms; autoFocusEditText is off above, so focus is set here
        // instead.
        new Handler().postDelayed(() -> {
            etNickName.setFocusable(true);
            etNickName.setFocusableInTouchMode(true);
            etNickName.requestFocus();
        }, 500);

        etNickName.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = etNickName.getSelectionStart();
                selectionEnd = etNickName.getSelectionEnd();
                if (temp.length() > maxSize) {
                    s.delete(selectionStart - 1, selectionEnd);
                    etNickName.setText(s);
                    etNickName.setSelection(s.length());
                }
            }
        });
    }

    /**
     * Rename dialog prefilled with the current name txt; confirming sends the row's id so the save
     * is treated as a rename.
     */
    private void showEditDialog(String txt, String id) {
        EditText etNickName = (EditText) new XPopup.Builder(this).autoOpenSoftInput(true)
                .autoFocusEditText(false)
                .asInputConfirm(null, "分组名称", txt, "输入分组名字", str -> addQuickGroup(str, id))
                .show().getPopupContentView().findViewById(R.id.et_input);
        InputUtil.setEditTextInputSpeChat(etNickName);
        new Handler().postDelayed(() -> {
            etNickName.setFocusable(true);
            etNickName.setFocusableInTouchMode(true);
            etNickName.requestFocus();
        }, 500);
        etNickName.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = etNickName.getSelectionStart();
                selectionEnd = etNickName.getSelectionEnd();
                if (temp.length() > maxSize) {
                    s.delete(selectionStart - 1, selectionEnd);
                    etNickName.setText(s);
                    etNickName.setSelection(s.length());
                }
            }
        });
    }

    /**
     * Confirm sends the delete request; cancel does nothing.
     */
    private void showDelDialog(String id) {
        new XPopup.Builder(this)
                .asConfirm(null, "确定要删除分组", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        userViewModel.delQiuckGroup(id);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }
    /**
     * An empty name only shows a toast. Otherwise uid comes from the signed-in user, and the JSON
     * goes to saveQuickList, whose result handler decides between rename and add.
     */
    private void addQuickGroup(String qName, String id) {
        if (!TextUtils.isEmpty(qName)) {
            requstQuickGroup.name = qName;
            requstQuickGroup.id = id;
            requstQuickGroup.uid = UserVoUtil.getUserInfo().getUid();
            String mSaveQuickList = GsonUtils.toJson(requstQuickGroup);
            userViewModel.saveQuickList(mSaveQuickList);
        } else {
            ToastUtils.showToast("请输入分组名");
        }
    }

    /**
     * The selected state is read before it is flipped: unselected means entering edit mode, so the
     * label changes and the adapter receives true. The last line then flips the state for the next
     * tap.
     */
    public void notifyChange() {
        if (rightTv.isSelected()) {
            setRightText("编辑");
        } else {
            setRightText("完成");
        }
        quickGroupAnwserAdapter.setEditStatus(!rightTv.isSelected());
        rightTv.setSelected(!rightTv.isSelected());

    }
}
