/*
 * A compound LinearLayout that shows a pin banner for a chat message: who pinned it and a text
 * digest of its content. Clicks on it are forwarded to callbacks. setPinData stores the message,
 * and later taps on the close icon or the pin row hand that same message to an OnPinClickListener.
 * Taps on the benefit row go to a separate OnBenefitClickListener that takes no argument. Until
 * setPinData gets a non-null message, the pin callbacks receive null.
 */
package com.sollario.doctor.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessagePinInfo;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;

public class GroupPinMessageView extends LinearLayout implements View.OnClickListener {

    private LinearLayout constraintLayout;
    private TextView pinOwner;
    private TextView pinContent;
    private ImageView ivDelete;
    private OnPinClickListener listener;
    private TextView tvBenefit;
    private LinearLayout llPin;
    private LinearLayout llBenefit;
    private EMMessage pinMessage;

    public GroupPinMessageView(Context context) {
        this(context,null);
    }

    public GroupPinMessageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GroupPinMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Inflates with attachToRoot false and then adds the root itself, so the layout becomes a
     * child of this view; the findViewById calls below rely on that child being attached first.
     * The context and attrs parameters are not read.
     */
    private void initAttrs(Context context,AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        constraintLayout = (LinearLayout) inflater.inflate(R.layout.view_pin_message, this,false);
        addView(constraintLayout);

        pinOwner = findViewById(R.id.tv_pin_owner);
        pinContent = findViewById(R.id.tv_pin_content);
        ivDelete = findViewById(R.id.iv_pin_close);
        // This view is the one click listener for the close icon and both rows; onClick tells them
        // apart by view id.
        ivDelete.setOnClickListener(this);


        tvBenefit = findViewById(R.id.tv_benefit);

        llPin = findViewById(R.id.ll_pin);
        llBenefit = findViewById(R.id.ll_benefit);
        llPin.setOnClickListener(this);
        llBenefit.setOnClickListener(this);

    }

    /**
     * Setting GONE rather than INVISIBLE also frees the space the icon took in the row.
     */
    public void hideIvDelete(){
        ivDelete.setVisibility(GONE);
    }

    /**
     * Shows who pinned the message and a digest of its content.
     * @param pinMessage the pinned message
     */
    public void setPinData(EMMessage pinMessage) {
        // A null message is ignored entirely, so the previous owner text, digest and stored
        // message stay in place.
        if (pinMessage != null) {
            this.pinMessage = pinMessage;
            EMMessagePinInfo pinInfo = pinMessage.pinnedInfo();
            if (pinInfo != null) {
                String operatorId = pinInfo.operatorId();
                // Starts empty, so when no user provider is registered or the lookup finds nobody,
                // the owner line is still set, just with an empty name.
                String nickname = "";
                // The provider check only gates the lookup; the nickname itself is fetched through
                // DemoHelper.
                if (EaseIM.getInstance().getUserProvider() != null) {
                    EaseUser userInfo = DemoHelper.getInstance().getUserInfo(operatorId);
                    if (userInfo != null) {
                        nickname = userInfo.getNickname();
                    }
                }
                // Fixed text on both sides of the nickname, with two spaces before the trailing
                // part.
                pinOwner.setText("\u7fa4\u4e3b@" + nickname + "  \u7f6e\u9876\u4e86");
            }
            // Runs even when pinnedInfo is null, in which case only the digest changes and the
            // owner line keeps its old text.
            String messageDigest = EaseCommonUtils.getMessageDigest(pinMessage, getContext());
            pinContent.setText(messageDigest);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap whose listener is unset is silently dropped.
        int id = view.getId();
        if (id == R.id.iv_pin_close) {
            if (listener != null) {
                listener.onDeleteClick(pinMessage);
            }
        }else if (id == R.id.ll_pin) {
            if (listener != null) {
                listener.onClick(pinMessage);
            }
        }else if (id == R.id.ll_benefit) {
            // The benefit row uses its own listener, so it works even when no OnPinClickListener
            // is set.
            if (benefitListener != null) {
                benefitListener.onClick();
            }
        }
    }

    public void setOnPinClickListener(OnPinClickListener listener) {
        this.listener = listener;
    }

    private OnBenefitClickListener benefitListener;
    public void setOnBenefitClickListener(OnBenefitClickListener listener) {
        this.benefitListener = listener;
    }

    public interface OnPinClickListener {
        void onClick(EMMessage pinMessage);
        void onDeleteClick(EMMessage pinMessage);
    }

    public interface OnBenefitClickListener {
        void onClick();
    }
}
