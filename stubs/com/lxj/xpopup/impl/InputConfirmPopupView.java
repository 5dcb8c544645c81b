/*
 * Stand-in for XPopup (not served by any registry here): a confirm popup with a text field (id
 * et_input, the app's own id of that name, so the app can find it), written from the app's calls.
 * Confirm hands the typed text to the listener, then the popup closes.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

public class InputConfirmPopupView extends ConfirmPopupView {

    protected EditText et_input;
    protected CharSequence inputContent;
    protected OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    public InputConfirmPopupView setInputContent(CharSequence inputContent) {
        this.inputContent = inputContent;
        return this;
    }

    public InputConfirmPopupView setInputConfirmListener(OnInputConfirmListener inputConfirmListener) {
        this.inputConfirmListener = inputConfirmListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (et_input == null) {
            et_input = ViewIds.find(this, "et_input");
        }
        if (et_input == null && defaultBody != null) {
            et_input = new EditText(getContext());
            int id = ViewIds.id(this, "et_input");
            et_input.setId(id != 0 ? id : View.generateViewId());
            et_input.setSingleLine(true);
            et_input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            et_input.setTextColor(textColor());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = XPopupUtils.dp2px(getContext(), 10);
            // Under the message, above the buttons.
            defaultBody.addView(et_input, defaultBody.getChildCount() - 1, params);
        }
        if (et_input != null) {
            et_input.setHint(hint);
            if (!TextUtils.isEmpty(inputContent)) {
                et_input.setText(inputContent);
                et_input.setSelection(inputContent.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_confirm) {
            if (inputConfirmListener != null) {
                inputConfirmListener.onConfirm(et_input == null ? "" : et_input.getText().toString().trim());
            }
            // This always closes after confirm, unlike XPopup, which closes only when autoDismiss
            // is set.
            dismiss();
        } else {
            super.onClick(v);
        }
    }
}
