/*
 * Shows a centered popup with a caller-supplied text that closes when the read button is pressed.
 * The text must be given to setShengMing before the popup is created, because onCreate copies it
 * into the view only once.
 */
package com.sollario.doctor.home.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.sollario.doctor.R;

public class ServerShengMingDialog  extends CenterPopupView {

    private TextView tvShengMing;
    private String shengMing;


    public ServerShengMingDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_shengming;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_read).setOnClickListener((v)->{
            dismiss();
        });
        tvShengMing=findViewById(R.id.tv_shengming);
        tvShengMing.setText(shengMing);
    }

    /**
     * Returns this so the call can be chained onto the constructor before the popup is shown.
     */
    public ServerShengMingDialog setShengMing(String shengMing) {
        this.shengMing = shengMing;
        return this;
    }
}
