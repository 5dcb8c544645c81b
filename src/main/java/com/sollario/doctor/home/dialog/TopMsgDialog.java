/*
 * Shows a centered popup with a text passed to setShengMing in the tv_msg view of its layout; the
 * read button dismisses it.
 */
package com.sollario.doctor.home.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.sollario.doctor.R;

public class TopMsgDialog extends CenterPopupView {

    private TextView tvShengMing;
    private String shengMing;


    public TopMsgDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_top_msg;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_read).setOnClickListener((v)->{
            dismiss();
        });
        tvShengMing=findViewById(R.id.tv_msg);
        // The text is copied once on create, so a later call to setShengMing does not update a
        // popup that is already built.
        tvShengMing.setText(shengMing);
    }

    /**
     * Returns this for chaining before the popup is shown.
     */
    public TopMsgDialog setShengMing(String shengMing) {
        this.shengMing = shengMing;
        return this;
    }
}
