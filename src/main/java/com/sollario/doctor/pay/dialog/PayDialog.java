/*
 * Shows the pay-notice layout as a dialog: OK notifies an optional listener and then cancels,
 * while the cancel button only cancels; clicks reach onViewClicked through the binding class.
 */
package com.sollario.doctor.pay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import butterknife.OnClick;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseDialog;

public class PayDialog extends BaseDialog {
    public PayDialog(Context context) {
        super(context);
    }

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_notice;
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {

    }

    /**
     * R.id.root is also bound, but no case matches it, so a tap there does nothing.
     */
    @OnClick({R.id.root, R.id.tv_ok, R.id.tv_canlce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (innerListener != null) innerListener.ok();
                // The listener runs before cancel().
                cancel();
                break;
            case R.id.tv_canlce:
                cancel();
                break;
        }
    }

    public void setInnerListener(InnerListener innerListener) {
        this.innerListener = innerListener;
    }

    /**
     * Null until setInnerListener is called; passing null turns the callback off.
     */
    private InnerListener innerListener;

    public interface InnerListener {
        void ok();
    }
}
