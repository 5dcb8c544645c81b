/*
 * Handles taps on image bubbles in a chat list. A tap gathers nearby image messages of the same
 * conversation and opens them in a swipeable full-screen preview that starts at the tapped image.
 * For received one-to-one messages, the tap also sends a read receipt. searchConversation builds
 * the ordered id list from the local database, and onBubbleClick turns each id back into a message
 * to read its remote and thumbnail URLs. A long press in the preview asks for confirmation and
 * storage permission before it downloads the original image to the gallery.
 */
package com.sollario.doctor.chat.viewholder;

import android.Manifest;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.ImagePreviewActivity;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.luck.picture.lib.dialog.PictureCommonDialog;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.chat.views.EaseChatRowImage;
import com.sollario.doctor.common.permission.RxPremissionsHelper;
import com.sollario.doctor.utils.GlideSaveImageUtil;

import java.util.ArrayList;
import java.util.List;

public class EaseImageViewHolder extends EaseChatRowViewHolder {
    private List<com.hyphenate.chat.EMMessage> messages;
    private ProgressDialog pd;

    public EaseImageViewHolder(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    /**
     * Factory for the list adapter. The row view is an EaseChatRowImage built for the sent or
     * received side, and this holder adds only click and receive handling on top of it.
     */
    public static EaseChatRowViewHolder create(ViewGroup parent, boolean isSender, MessageListItemClickListener itemClickListener) {
        return new EaseImageViewHolder(new EaseChatRowImage(parent.getContext(), isSender), itemClickListener);
    }


    @Override
    public void onBubbleClick(com.hyphenate.chat.EMMessage message) {
        super.onBubbleClick(message);

        // searchConversation always puts the tapped message's own id into the list it returns.
        ArrayList<String> messageIds = searchConversation(message);
        if (messageIds != null && !messageIds.isEmpty()) {

            List<ImageInfo> imageInfoList = new ArrayList<>();
            for (String messageId : messageIds) {
                EMMessage msg = EMClient.getInstance().chatManager().getMessage(messageId);
                // The cast relies on every id coming from an IMAGE-type search, so each body is an
                // image body.
                EMImageMessageBody messageBody = (EMImageMessageBody) msg.getBody();

                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(messageBody.getRemoteUrl());
                imageInfo.setThumbnailUrl(messageBody.getThumbnailUrl());
                imageInfoList.add(imageInfo);
            }

            // Example: with 3 ids from the upward search and 2 from the downward one, the list
            // holds 6 entries and the tapped id sits at index 3, so the preview opens on the
            // fourth image. The indicator and the built-in download button are hidden, and the
            // long-press handler below supplies saving instead.
            ImagePreview.getInstance()
                    .setContext(getContext())
                    .setShowIndicator(false)
                    .setShowDownButton(false)
                    .setEnableUpDragClose(true)
                    .setEnableDragClose(true)
                    .setIndex(messageIds.indexOf(message.getMsgId()))
                    .setImageInfoList(imageInfoList)
                    .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                        @Override
                        public boolean onLongClick(View view, int position) {
                            // The preview screen is taken as whatever activity the app's lifecycle
                            // callbacks report as current, so this cast assumes the long press
                            // happens while ImagePreviewActivity is on top.
                            final ImagePreviewActivity currentActivity1 = (ImagePreviewActivity) App.getInstance().getLifecycleCallbacks().current();
                            PictureCommonDialog dialog = PictureCommonDialog.showDialog(currentActivity1,StringUtils.getString(R.string.ps_prompt),
                                    StringUtils.getString(R.string.ps_prompt_image_content));
                            // Only confirming the prompt leads on to the permission request, so
                            // write access to storage is asked for before any download starts.
                            dialog.setOnDialogEventListener(() -> {
                                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                };
                                RxPremissionsHelper premissionsHelper = new RxPremissionsHelper(currentActivity1, permissions, new RxPremissionsHelper.RequstPermissionLisenner() {
                                    @Override
                                    public void granted() {
                                        // position is the page that was long-pressed and matches
                                        // the index in imageInfoList, because the preview was
                                        // given that same list. The full-size origin URL is saved,
                                        // not the thumbnail.
                                        GlideSaveImageUtil.saveImageToGallery(App.getInstance(), imageInfoList.get(position).getOriginUrl(),
                                                new GlideSaveImageUtil.SaveCallback(){

                                                    @Override
                                                    public void onSuccess(String filePath) {
                                                        // 确保 UI 更新在主线程执行
                                                        ThreadUtils.runOnUiThread(() -> {
                                                        Toast.makeText(App.getInstance(), "图片保存成功，路径：" + filePath, Toast.LENGTH_SHORT).show();
                                                        });
                                                    }

                                                    @Override
                                                    public void onFailed(String errorMessage) {
                                                        // 确保 UI 更新在主线程执行
                                                        ThreadUtils.runOnUiThread(() -> {
                                                        Toast.makeText(App.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
                                                        });
                                                    }
                                                }
                                        );
                                    }

                                    @Override
                                    public void refuse() {

                                    }
                                });
                                premissionsHelper.setMessage(StringUtils.getString(R.string.read_never));
                                premissionsHelper.requstPermission(StringUtils.getString(R.string.read_title),
                                        StringUtils.getString(R.string.read_ins), R.mipmap.icon_file);
                            });
                            return false;
                        }
                    })
                    .start();
        }

        com.hyphenate.chat.EMMessage.Direct direct = message.direct();
        // Read receipts are sent only for incoming messages that are not yet acked, only when the
        // channel-ack setting is off, and only in one-to-one chats (ChatType.Chat). Other chat
        // types are skipped.
        if (direct == com.hyphenate.chat.EMMessage.Direct.RECEIVE) {
            // Unread message.
            if (!EaseIM.getInstance().getConfigsManager().enableSendChannelAck()
                    && message != null && direct == com.hyphenate.chat.EMMessage.Direct.RECEIVE && !message.isAcked()) {
                com.hyphenate.chat.EMMessage.ChatType chatType = message.getChatType();
                if (chatType == com.hyphenate.chat.EMMessage.ChatType.Chat) {
                    try {
                        // A failed ack is printed and swallowed so it cannot break the tap after
                        // the preview has already been launched.
                        EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Collects ids of up to 400 image messages on each side of the tapped message's timestamp from
     * its conversation's local store. The upward search results come first, then the tapped
     * message's id, added explicitly, then the downward search results.
     */
    private ArrayList<String> searchConversation(com.hyphenate.chat.EMMessage message) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.conversationId());
        List<com.hyphenate.chat.EMMessage> messagesUp = conversation.searchMsgFromDB(com.hyphenate.chat.EMMessage.Type.IMAGE, message.getMsgTime(), 400, null, EMConversation.EMSearchDirection.UP);
        List<com.hyphenate.chat.EMMessage> messageDown = conversation.searchMsgFromDB(com.hyphenate.chat.EMMessage.Type.IMAGE, message.getMsgTime(), 400, null, EMConversation.EMSearchDirection.DOWN);

        ArrayList<String> messageIds = new ArrayList<>();
        for (com.hyphenate.chat.EMMessage temp : messagesUp) {
            messageIds.add(temp.getMsgId());
        }

        messageIds.add(message.getMsgId());

        for (com.hyphenate.chat.EMMessage temp : messageDown) {
            messageIds.add(temp.getMsgId());
        }
        return messageIds;
    }

    @Override
    protected void handleReceiveMessage(com.hyphenate.chat.EMMessage message) {
        super.handleReceiveMessage(message);
        // After the base class processes the incoming update, the row redraws itself from the same
        // message so its view reflects the new state.
        getChatRow().updateView(message);
    }
}
