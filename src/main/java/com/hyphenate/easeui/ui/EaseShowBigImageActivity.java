/*
 * Builds a black full-screen container holding one EasePhotoView, then picks the picture from the
 * launching Intent. A "uri" extra is loaded directly; otherwise the "messageId" extra is looked up
 * in the chat SDK and its image body supplies the source. Glide does the loading, and whenever no
 * usable source is found the activity finishes at once.
 */
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseFileUtils;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;

/**
 * Shows an image message's picture full screen (pinch to zoom, tap to close). Extras: "uri", the
 * picture's local Uri; or "messageId", an image message whose local picture, else remote
 * address, is shown.
 */
public class EaseShowBigImageActivity extends AppCompatActivity {
    private EasePhotoView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        image = new EasePhotoView(this);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        image.setOnClickListener(v -> finish());
        showImage();
    }

    private void showImage() {
        // A "uri" extra wins over "messageId" when both are present.
        Uri uri = getIntent().getParcelableExtra("uri");
        if (uri != null) {
            Glide.with(this).load(uri).into(image);
            return;
        }
        String messageId = getIntent().getStringExtra("messageId");
        // An empty or missing id skips the lookup and counts as no message.
        EMMessage message = TextUtils.isEmpty(messageId) ? null
                : EMClient.getInstance().chatManager().getMessage(messageId);
        // Non-image messages are turned away here, so the cast below cannot fail.
        if (message == null || !(message.getBody() instanceof EMImageMessageBody)) {
            finish();
            return;
        }
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        Uri local = body.getLocalUri();
        // The local copy is used only while its file still exists; otherwise the remote address is
        // tried, then the thumbnail address.
        if (local != null && EaseFileUtils.isFileExistByUri(this, local)) {
            Glide.with(this).load(local).into(image);
        } else if (!TextUtils.isEmpty(body.getRemoteUrl())) {
            Glide.with(this).load(body.getRemoteUrl()).into(image);
        } else if (!TextUtils.isEmpty(body.getThumbnailUrl())) {
            Glide.with(this).load(body.getThumbnailUrl()).into(image);
        } else {
            // With no source at all there is nothing to show, so the screen closes.
            finish();
        }
    }
}
