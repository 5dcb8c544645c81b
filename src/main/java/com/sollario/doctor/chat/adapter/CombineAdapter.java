/*
 * Multi-type list adapter for the messages inside a combined chat message. Each message's type
 * picks an item provider, and taps on two child views lead either to a nested combined-message
 * screen or to a full-size image viewer. Opening an image first checks the thumbnail download. It
 * then passes either the local file or enough data to download the original, and in one-to-one
 * chats it may send a read receipt.
 */
package com.sollario.doctor.chat.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.hyphenate.easeui.utils.EaseFileUtils;
import com.hyphenate.util.EMLog;
import com.sollario.doctor.R;
import com.sollario.doctor.chat.provider.CombineImageProvider;
import com.sollario.doctor.chat.provider.CombineInnerProvider;
import com.sollario.doctor.chat.provider.CombineTxtProvider;
import com.sollario.doctor.utils.IntentUtils;

import java.util.List;

public class CombineAdapter extends BaseProviderMultiAdapter<EMMessage> implements
        OnItemChildClickListener {
    public CombineAdapter() {
        addItemProvider(new CombineImageProvider());
        addItemProvider(new CombineInnerProvider());
        addItemProvider(new CombineTxtProvider());
        // Only views with these ids report child clicks, and onItemChildClick tells them apart by
        // id.
        addChildClickViewIds(R.id.image);
        addChildClickViewIds(R.id.bubble_combine);
        setOnItemChildClickListener(this);
    }

    @Override
    protected int getItemType(List<? extends EMMessage> list, int i) {

        // Text and voice both map to type 1, so voice messages use the same provider as text; any
        // type not listed falls to 0.
        switch (list.get(i).getType()) {
            case TXT:
                return 1;
            case IMAGE:
                return 2;
            case COMBINE:
                return 4;
            case VOICE:
                return 1;
            default:
                return 0;
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        if (view.getId() == R.id.bubble_combine) {
            // A combined message nested in this one opens another copy of the combined screen for
            // its own contents.
            IntentUtils.startChatCombineActivity(getContext(), getItem(i));
        }
        if (view.getId() == R.id.image) {
            onBubbleClick(getItem(i));

        }
    }
    public void onBubbleClick(EMMessage message) {
        // The cast holds only for image messages, so this must be reached only from an image row.
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();

        // download the image first
        if (EMClient.getInstance().getOptions().getAutodownloadThumbnail()) {
            // With auto-download on, only a failed thumbnail is fetched again, and the viewer
            // still opens.
            if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED) {
                EMClient.getInstance().chatManager().downloadThumbnail(message);
            }
        } else {
            if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                    || imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING
                    || imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED) {
                EMClient.getInstance().chatManager().downloadThumbnail(message);
                // With auto-download off, a thumbnail that is not yet present is requested and the
                // tap ends here, so the user must tap again once it has loaded.
                return;
            }
        }

        // open big image activity to show
        Intent intent = new Intent(getContext(), EaseShowBigImageActivity.class);
        Uri imgUri = imgBody.getLocalUri();
        EaseFileUtils.takePersistableUriPermission(getContext(), imgUri);
        EMLog.d("Tag", "big image uri: " + imgUri + "  exist: " + EaseFileUtils.isFileExistByUri(getContext(), imgUri));
        // If the full-size file is already local, only its URI is passed; otherwise the message
        // id, the message and the file name let the viewer fetch it first.
        if (EaseFileUtils.isFileExistByUri(getContext(), imgUri)) {
            intent.putExtra("uri", imgUri);
        } else {
            // The local full size pic does not exist yet.
            // ShowBigImage needs to download it from the server
            // first
            intent.putExtra("messageId", message.getMsgId());
            intent.putExtra("msg",message);
            intent.putExtra("filename",imgBody.getFileName());
        }
        // A read receipt is sent here only when channel acks are off and the message is an
        // unacknowledged incoming one-to-one message; a failure is only printed, and the viewer
        // still opens.
        if ( !EaseIM.getInstance().getConfigsManager().enableSendChannelAck() &&  message != null &&  message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()
                &&  message.getChatType() == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead( message.getFrom(),  message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getContext().startActivity(intent);
    }
}
