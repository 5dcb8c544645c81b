package com.sollario.doctor.chat.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.R;

/**
 * 图片消息
 */
public class EaseChatRowImage extends EaseChatRow {

    private ImageView imageView;

    public EaseChatRowImage(Context context, boolean isSender) {
        super(context, isSender);
    }

    public EaseChatRowImage(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_chat_row_image, this);
    }

    @Override
    protected void onFindViewById() {
        imageView = findViewById(R.id.image);
    }

    @Override
    protected void onSetUpView() {
        // Any other body type still sets the placeholder, so the image view is set whatever the
        // body holds.
        if (!(message.getBody() instanceof EMImageMessageBody)) {
            imageView.setImageResource(R.drawable.ease_chat_row_image_placeholder);
            return;
        }
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        // A received image whose thumbnail was never fetched fetches it once (a failed fetch is not
        // retried on every redraw); the holder redraws the row when the message changes.
        if (message.direct() == EMMessage.Direct.RECEIVE && body.getThumbnailLocalUri() == null
                && body.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
            EMClient.getInstance().chatManager().downloadThumbnail(message);
        }
        // Placeholder and error share one drawable, so a missing or failed image looks the same as
        // one still loading.
        Glide.with(context)
                .load(imageSource(body))
                .placeholder(R.drawable.ease_chat_row_image_placeholder)
                .error(R.drawable.ease_chat_row_image_placeholder)
                .into(imageView);
    }

    /**
     * The picture on this device when there is one (the sent file, then the thumbnail), else the
     * thumbnail or the picture on the server.
     */
    private Object imageSource(EMImageMessageBody body) {
        Uri local = body.getLocalUri();
        // The local file comes first only for sent messages. For received ones the thumbnail is
        // preferred over the full picture.
        if (message.direct() == EMMessage.Direct.SEND && local != null) {
            return local;
        }
        if (body.getThumbnailLocalUri() != null) {
            return body.getThumbnailLocalUri();
        }
        // An empty thumbnail URL counts as absent and falls through to the full picture on the
        // server.
        if (!TextUtils.isEmpty(body.getThumbnailUrl())) {
            return body.getThumbnailUrl();
        }
        if (!TextUtils.isEmpty(body.getRemoteUrl())) {
            return body.getRemoteUrl();
        }
        // With nothing else set, this returns the local uri, which may be null. Glide then shows
        // the error drawable.
        return local;
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        super.onViewUpdate(msg);
        // A thumbnail that arrived after the row was drawn is shown now.
        if (imageView != null && msg != null && msg.getBody() instanceof EMImageMessageBody) {
            Glide.with(context)
                    .load(imageSource((EMImageMessageBody) msg.getBody()))
                    .placeholder(R.drawable.ease_chat_row_image_placeholder)
                    .error(R.drawable.ease_chat_row_image_placeholder)
                    .into(imageView);
        }
    }
}
