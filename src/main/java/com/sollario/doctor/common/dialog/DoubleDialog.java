/*
 * Two-button message dialog on top of BaseDialog, with its views bound through ButterKnife
 * annotations. The setters chain and store the title, message and button text, which initData then
 * copies into the views. Tapping tv_ok runs the optional InnerListener and then cancels the
 * dialog. tv_canlce cancels without calling the listener.
 */
package com.sollario.doctor.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseDialog;

public class DoubleDialog extends BaseDialog {
    @BindView(R.id.root)
    RelativeLayout root;
    private String title;
    private String message;
    private String nagtiveText;

    public DoubleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Unlike setTitle, this also updates the view at once when it is already bound, so the message
     * can change while the dialog is showing.
     */
    public DoubleDialog setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
        return this;
    }

    public DoubleDialog setNagtiveText(String nagtiveText) {
        this.nagtiveText = nagtiveText;
        return this;
    }

    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.content)
    LinearLayout content;
    /**
     * Bound to tv_ok, the button that triggers InnerListener.ok().
     */
    @BindView(R.id.tv_ok)
    TextView tvNagtive;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_double;
    }



    public interface InnerListener {
        void ok();
    }

    private InnerListener innerListener;

    public void setInnerListener(InnerListener innerListener) {
        this.innerListener = innerListener;
    }

    public DoubleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DoubleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DoubleDialog(Context context) {
        super(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(title);
        tvMessage.setText(message);
        // An empty or null text keeps the button label from the layout.
        if(!TextUtils.isEmpty(nagtiveText)){
            tvNagtive.setText(nagtiveText);
        }
    }

    @Override
    protected void initUI() {

    }

    /**
     * Clicks on root, title, content and tv_message reach this method but match no case, so
     * nothing happens for them.
     */
    @OnClick({R.id.root, R.id.tv_canlce, R.id.tv_ok, R.id.title, R.id.content, R.id.tv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_canlce:
                cancel();
                break;
            case R.id.tv_ok:
                // The listener runs before cancel(), so it sees the dialog still open.
                if (innerListener != null) {
                    innerListener.ok();
                }
                cancel();
                break;
        }
    }
}
