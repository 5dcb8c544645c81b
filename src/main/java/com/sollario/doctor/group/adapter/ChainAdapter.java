/*
 * Renders a numbered list of chain entries where only the entry whose uid matches the logged-in
 * user can be edited. That entry's edits are written back into its bean by a TextWatcher, which is
 * kept in the view's tag so the next bind can remove it. checkAndAddNewItem lets the current user
 * add at most one entry, seeded with their name, and reports it to the listener.
 * getCurrentUserContent and getCurrentUserBean read that entry back.
 */
package com.sollario.doctor.group.adapter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.ChainListBean;
import com.sollario.doctor.common.utils.UserVoUtil;

public class ChainAdapter extends BaseQuickAdapter<ChainListBean.ChainBean, BaseViewHolder> {

    /**
     * Read once at construction, so every comparison uses the user who was logged in when the
     * adapter was created.
     */
    private final String currentUser;
    private OnAddItemListener addListener;
    /**
     * Only holds the label while convert runs.
     */
    private String numberStr;

    public ChainAdapter() {
        super(R.layout.item_chain);
        currentUser = EMClient.getInstance().getCurrentUser();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChainListBean.ChainBean item) {
        // Labels are 1-based and padded to two digits: holder position 8 gives 9, shown as "09";
        // position 9 gives 10, shown as "10".
        int position = helper.getAbsoluteAdapterPosition() + 1;
        if (position < 10) {
            numberStr = "0" + position;
        } else {
            numberStr = position + "";
        }
        helper.setText(R.id.tv_number, numberStr);
        EditText editText = helper.getView(R.id.et_content);
        ImageView delete = helper.getView(R.id.iv_delete);
        String currentId = item.getUid();
        // An empty current-user id never matches, so no row becomes editable.
        boolean isCanEdit = (!TextUtils.isEmpty(currentUser) && currentUser.equals(currentId));
        //判断是不是当前用户
        editText.setEnabled(isCanEdit);
        editText.setFocusable(isCanEdit);
        editText.setFocusableInTouchMode(isCanEdit);
        editText.setCursorVisible(isCanEdit);
        // A recycled view still carries the watcher of the bean it showed before. Removing that
        // watcher before setText stops this item's text from being written into the old bean.
        Object oldWatcher = editText.getTag(R.id.et_content);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
            editText.setTag(R.id.et_content, null);
        }
        // The text is set while no watcher is attached, so loading it does not fire
        // afterTextChanged on any bean.
        editText.setText(item.getContent());
        if (isCanEdit) {
            editText.setAlpha(1.0f);
            delete.setVisibility(View.VISIBLE);
            editText.requestFocus();//获取焦点 光标出现
            //返回最后一个字符的光标下标值
            editText.setSelection(editText.getText().length());
            // Writes edits straight back into the bean so getCurrentUserContent returns the typed
            // text. The watcher of the previous bind is removed first.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setContent(s.toString());
                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.et_content, watcher);
            // The soft keyboard is shown 500 ms later through a Handler on the current thread.
            // Each bind of the editable row posts this again.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftInput(editText);
                }
            }, 500);
        } else {
            editText.setAlpha(0.6f);
            delete.setVisibility(View.GONE);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this bean from the adapter data; the delete icon is visible only on the
                // editable row.
                remove(item);
            }
        });
    }

    /**
     * With no data, an entry is always added. Otherwise one is added only if no entry already has
     * the current user's uid; if one does, a toast asks the user not to click repeatedly.
     */
    public void checkAndAddNewItem() {
        if (getData() == null || getData().isEmpty()) {
            addNewEditableItem();
            return;
        }
        boolean isContainCurrent = false;
        for (ChainListBean.ChainBean chainBean : getData()) {
            if (!TextUtils.isEmpty(chainBean.getUid()) && chainBean.getUid().equals(currentUser)) {
                isContainCurrent = true;
                break;
            }
        }
        if (!isContainCurrent) {
            addNewEditableItem();
        } else {
            ToastUtils.showLong("请勿重复点击");
        }
    }
    /**
     * The new entry starts with the user's display name from UserVoUtil as its content. It is
     * appended at the end, and onAdd receives the same bean.
     */
    private void addNewEditableItem() {
        ChainListBean.ChainBean chainBean = new ChainListBean.ChainBean();
        chainBean.setUid(currentUser);
        chainBean.setContent(UserVoUtil.getUserInfo().getName());
        addData(chainBean);
        if (addListener != null) {
            addListener.onAdd(chainBean);
        }
    }

    /**
     * Returns the content of the first entry whose uid equals the current user. It returns null
     * for empty data or when no entry matches; because edits are copied into the bean, this is the
     * latest typed text.
     */
    public String getCurrentUserContent() {
        if (getData() == null || getData().isEmpty()) {
            return null;
        }
        String content = null;
        for (ChainListBean.ChainBean chainBean : getData()) {
            if (!TextUtils.isEmpty(chainBean.getUid()) && chainBean.getUid().equals(currentUser)) {
                content = chainBean.getContent();
                break;
            }
        }
        return content;
    }

    public ChainListBean.ChainBean getCurrentUserBean() {
        if (getData() == null || getData().isEmpty()) {
            return null;
        }
        for (ChainListBean.ChainBean chainBean : getData()) {
            if (!TextUtils.isEmpty(chainBean.getUid()) && chainBean.getUid().equals(currentUser)) {
                return chainBean;
            }
        }
        return null;
    }

    public void setOnAddItemListener(OnAddItemListener listener) {
        this.addListener = listener;
    }

    /**
     * Callbacks for entries being added or deleted.
     */
    public interface OnAddItemListener {
        void onAdd(ChainListBean.ChainBean chainBean);
        void onDelete(ChainListBean.ChainBean chainBean);
    }
}
