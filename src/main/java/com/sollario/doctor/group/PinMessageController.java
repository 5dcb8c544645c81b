/*
 * Attaches a pin banner to a chat screen and relays its taps to an OnPinMessageListener. The
 * constructor builds the banner, adds it to the chat layout and hides its close icon for anyone
 * who is not the group owner. setData shows or hides the banner depending on whether a message is
 * given. pinMessage and fetchPinnedMessagesFromServer only call the PinViewModel, so the caller
 * must pass any resulting message back through setData. The relay calls the listener directly on
 * each tap, so setOnPinMessageListener has to be called before the banner can be tapped.
 */
package com.sollario.doctor.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.EaseChatLayout;
import com.sollario.doctor.login.viewmodels.PinViewModel;

public class PinMessageController {


    private final Context context;
    private final EaseChatLayout chatLayout;
    private final String conversationId;
    private final PinViewModel viewModel;

    private GroupPinMessageView pinMessageListView;
    private boolean groupOwner;
    private boolean isShowPinView;
    private EMMessage pinMessages;

    public void setOnPinMessageListener(OnPinMessageListener onPinMessageListener) {
        this.onPinMessageListener = onPinMessageListener;
    }

    private OnPinMessageListener onPinMessageListener;

    /**
     * Builds and attaches the banner at once, so chatLayout must already accept children;
     * groupOwner is read only during this setup.
     */
    public PinMessageController(Context context, EaseChatLayout chatLayout, String conversationId, boolean groupOwner, PinViewModel viewModel) {
        this.context = context;
        this.chatLayout = chatLayout;
        this.conversationId = conversationId;
        this.viewModel = viewModel;
        this.groupOwner = groupOwner;
        this.isShowPinView = false;
        initPinInfoView();
    }

    /**
     * Each call creates and adds another banner and replaces the stored reference.
     */
    public void initPinInfoView() {
        pinMessageListView = new GroupPinMessageView(context);
        // Full width, and only as tall as the banner's content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Visible from the start, although it holds no text until setData supplies a message.
        pinMessageListView.setVisibility(View.VISIBLE);
        chatLayout.addView(pinMessageListView, layoutParams);
        // Only the group owner may remove the pinned message
        if (!groupOwner) {
            pinMessageListView.hideIvDelete();
        }

        initListener();
    }

    private void initListener() {
        pinMessageListView.setOnPinClickListener(new GroupPinMessageView.OnPinClickListener() {
            @Override
            public void onClick(EMMessage pinMessage) {
                // Receives the message the banner stored in setPinData, or null if none was set.
                onPinMessageListener.onClick(pinMessage);
            }

            @Override
            public void onDeleteClick(EMMessage pinMessage) {
                // The delete callback drops the message, so the listener must know the pinned
                // message by other means.
                onPinMessageListener.onPinMessageEelete();
            }
        });

        pinMessageListView.setOnBenefitClickListener(new GroupPinMessageView.OnBenefitClickListener() {
            @Override
            public void onClick() {

            }
        });
    }


    /**
     * Hides the banner without clearing the stored message; a later setData with a message shows
     * it again.
     */
    public void hidePinInfoView(){
        pinMessageListView.setVisibility(View.GONE);
    }

    public void setData(EMMessage pinMessage){
        this.pinMessages = pinMessage;
        // A null message hides the banner, but its old text stays in the view.
        if (pinMessage != null) {
            pinMessageListView.setVisibility(View.VISIBLE);
            pinMessageListView.setPinData(pinMessage);
        }else{
            pinMessageListView.setVisibility(View.GONE);
        }

    }

    public void pinMessage(String messageId){
        // The outcome is not handled here; the view model's observers must report it.
        viewModel.pinMessage(messageId);
    }

    public void fetchPinnedMessagesFromServer() {
        // Uses the conversation id fixed in the constructor.
        viewModel.getMessageList(conversationId);
    }

    public interface OnPinMessageListener{
        void onClick(EMMessage pinMessage);
        void onPinMessageEelete();
    }
}
