/*
 * Centered popup that collects a text reason and passes it, with an integer type, to a registered
 * listener. The type picks the title when the views are set up in onCreate. Confirm forwards the
 * text only when a listener is set and the text is non-empty, while cancel and taps on the outer
 * area close the popup after a short delay.
 */
package com.sollario.doctor.group.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.sollario.doctor.R;

public class RefuseDialog extends CenterPopupView {
    private TextView tvOk;
    private TextView tvCancle;
    private EditText etInput;
    private TextView tvTitle;
    private RefuseDialogLisener refuseDialogLisener;
    private int dialogType;

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public RefuseDialog(Context context) {
        super(context);
        // Inflates the layout from getImplLayoutId into the popup, so the views looked up in
        // onCreate exist.
        addInnerContent();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvOk = findViewById(R.id.tv_ok);
        tvCancle = findViewById(R.id.tv_cancle);
        etInput = findViewById(R.id.et_input);
        tvTitle = findViewById(R.id.tv_title);
        // Tapping the outer root closes the popup after 200 ms.
        findViewById(R.id.root_layout).setOnClickListener(v -> delayDismiss(200));
        // The empty listener makes the content area consume its own taps, so they never reach the
        // root listener and close the popup.
        findViewById(R.id.cl_content).setOnClickListener(v -> {

        });
        // The title is chosen only here, so setDialogType must be called before onCreate runs; any
        // type other than 1 or 2 keeps the layout's own title.
        if (dialogType == 1) {
            tvTitle.setText("医生资质审核未通过");
        } else if (dialogType == 2) {
            tvTitle.setText("医生资质审核已被取消");
        }
        // An empty reason is dropped silently, and this click does not close the popup.
        tvOk.setOnClickListener(v -> {
            String s = etInput.getText().toString();
            if (refuseDialogLisener != null)
                if (!TextUtils.isEmpty(s)) {
                    refuseDialogLisener.ok(s, dialogType);
                }
        });
        tvCancle.setOnClickListener(v -> {
            delayDismiss(200);
        });
    }

    public void setRefuseDialogLisener(RefuseDialogLisener refuseDialogLisener) {
        this.refuseDialogLisener = refuseDialogLisener;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getMaxHeight() {
        return ScreenUtils.getScreenHeight();
    }


    @Override
    public void dismiss() {
        // Hides the soft keyboard raised for the input before the popup closes.
        KeyboardUtils.hideSoftInput(etInput);
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface RefuseDialogLisener {
        void ok(String content, int type);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_refuse_dialog;
    }
}
