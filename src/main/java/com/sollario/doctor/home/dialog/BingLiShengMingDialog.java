/*
 * Shows a centered popup whose message comes from the userupload string resource and offers two
 * choices. The agreement choice first stores false through PreferenceManager's shengmingFirstShow.
 * It then opens the record screen through IntentUtils with the conversation id, chat type and user
 * id passed to the constructor, and dismisses the popup. The other choice only dismisses the
 * popup.
 */
package com.sollario.doctor.home.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hyphenate.easeui.utils.PreferenceManager;
import com.lxj.xpopup.core.CenterPopupView;
import com.sollario.doctor.R;
import com.sollario.doctor.utils.IntentUtils;

public class BingLiShengMingDialog   extends CenterPopupView implements View.OnClickListener {

    private TextView  tvNoUser,tvAgreement,tvShengMing;

    private boolean isSingleChat;
    private String conversationId;
    private String userId;

    /**
     * The three values are only stored here; they are read once, when the agreement entry is
     * clicked.
     */
    public BingLiShengMingDialog(@NonNull Context context,boolean isSingleChat,String conversationId,String userId) {
        super(context);
        this.isSingleChat=isSingleChat;
        this.conversationId=conversationId;
        this.userId=userId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_user_upload;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        tvShengMing=findViewById(R.id.tv_msg);
        tvNoUser=findViewById(R.id.tv_no_use);
        tvAgreement=findViewById(R.id.tv_agreement);
        tvNoUser.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvShengMing.setText(getContext().getResources().getString(R.string.userupload));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_agreement:
                // The preference is written before navigating, so it is already false once the
                // popup closes and the new screen starts.
                PreferenceManager.getInstance().shengmingFirstShow(false);
                IntentUtils.startMyBingLiActivity(getContext(),conversationId,isSingleChat,userId);
                dismiss();
                break;
            case R.id.tv_no_use:
                dismiss();
                break;
        }
    }

}
