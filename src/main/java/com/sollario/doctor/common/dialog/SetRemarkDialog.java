package com.sollario.doctor.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseDialog;

/**
 * Edits the doctor's remark on a patient: the current remark is filled in, "确定" hands the text
 * to the listener and closes the dialog once some text was entered.
 */
public class SetRemarkDialog extends BaseDialog {
    private EditText etRemark;
    private String remark;
    private OnClickLisenner onClickLisenner;

    public interface OnClickLisenner {
        void onConfirm(String remark);
    }

    public SetRemarkDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    public void setRemark(String remark) {
        this.remark = remark;
        // etRemark is null until the dialog is built. The value is kept in remark, and initData
        // puts it into the field.
        if (etRemark != null) {
            etRemark.setText(remark);
        }
    }

    public void setOnClickLisenner(OnClickLisenner onClickLisenner) {
        this.onClickLisenner = onClickLisenner;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_remark;
    }

    @Override
    protected void initUI() {
        etRemark = findViewById(R.id.et_remark);
        TextView tvCancel = findViewById(R.id.tv_canlce);
        TextView tvOk = findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(v -> dismiss());
        tvOk.setOnClickListener(v -> {
            String text = etRemark.getText().toString();
            if (onClickLisenner != null) {
                // This is called even when the text is empty, so the listener must handle the
                // empty case itself.
                onClickLisenner.onConfirm(text);
            }
            // An empty remark keeps the dialog open; the listener tells the user.
            if (!TextUtils.isEmpty(text)) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // A null or empty remark leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(remark)) {
            etRemark.setText(remark);
            // Puts the cursor after the last character, so typing continues the existing remark.
            etRemark.setSelection(remark.length());
        }
    }
}
