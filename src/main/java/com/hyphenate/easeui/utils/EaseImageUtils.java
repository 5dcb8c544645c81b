package com.hyphenate.easeui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;

import java.io.InputStream;

/**
 * Sizes and loads the picture of an image message.
 */
public class EaseImageUtils {

    private static final String TAG = "EaseImageUtils";

    /** longest side of a shown picture, in dp */
    private static final float MAX_SIDE_DP = 160;
    /** shortest side of a shown picture, in dp */
    private static final float MIN_SIDE_DP = 60;
    /** size used when the picture's own size is not known, in dp */
    private static final float DEFAULT_SIDE_DP = 120;

    private static final int PLACEHOLDER_COLOR = Color.parseColor("#EEEEEE");

    /**
     * Display size of the message's picture: its own proportions, with the longer side at most
     * 160dp and the shorter side at least 60dp (very long pictures are cut by the view); 120dp
     * square when the size cannot be read.
     */
    public static ViewGroup.LayoutParams getImageShowSize(Context context, EMMessage message) {
        float density = context.getResources().getDisplayMetrics().density;
        int maxSide = Math.round(MAX_SIDE_DP * density);
        int minSide = Math.round(MIN_SIDE_DP * density);
        int defaultSide = Math.round(DEFAULT_SIDE_DP * density);

        // Only the local copy is measured, so a picture that exists only remotely gets the default
        // square.
        int[] size = readImageSize(context, getBody(message));
        int width = size[0];
        int height = size[1];
        // A failed bounds decode leaves -1 in the sizes, which falls here too.
        if (width <= 0 || height <= 0) {
            return new ViewGroup.LayoutParams(defaultSide, defaultSide);
        }
        // Scales so the longer side becomes maxSide. At density 2, maxSide is 320 and minSide 120.
        // A 1000x250 picture gives scale 0.32 and 320x80, and the short side is then raised to
        // 120, giving 320x120.
        float scale = (float) maxSide / Math.max(width, height);
        int showWidth = Math.max(minSide, Math.round(width * scale));
        int showHeight = Math.max(minSide, Math.round(height * scale));
        // Keeps both sides at most maxSide even after rounding.
        return new ViewGroup.LayoutParams(Math.min(showWidth, maxSide), Math.min(showHeight, maxSide));
    }

    /**
     * Loads the message's picture into imageView: the local file when it is on this device, else
     * the thumbnail address, else the original's address.
     *
     * @return the view's layout params
     */
    public static ViewGroup.LayoutParams showImage(Context context, ImageView imageView, EMMessage message) {
        if (context == null || imageView == null) {
            return null;
        }
        EMImageMessageBody body = getBody(message);
        Object model = null;
        if (body != null) {
            Uri localUri = body.getLocalUri();
            // A local Uri that no longer resolves falls through to the remote addresses.
            if (localUri != null && EaseFileUtils.isFileExistByUri(context, localUri)) {
                model = localUri;
            } else if (!TextUtils.isEmpty(body.getThumbnailUrl())) {
                model = body.getThumbnailUrl();
            } else if (!TextUtils.isEmpty(body.getRemoteUrl())) {
                model = body.getRemoteUrl();
            }
        }
        try {
            // The model may still be null. Placeholder and error are the same color, so the view
            // shows that color either way.
            Glide.with(context)
                    .load(model)
                    .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                    .error(new ColorDrawable(PLACEHOLDER_COLOR))
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            // the activity behind context is already destroyed
            EMLog.w(TAG, "showImage: " + e.getMessage());
        }
        // The view is not resized here; its current params are returned as they are.
        return imageView.getLayoutParams();
    }

    private static EMImageMessageBody getBody(EMMessage message) {
        if (message != null && message.getBody() instanceof EMImageMessageBody) {
            return (EMImageMessageBody) message.getBody();
        }
        return null;
    }

    /**
     * Pixel width and height of the body's local picture, {0, 0} when it cannot be read.
     */
    private static int[] readImageSize(Context context, EMImageMessageBody body) {
        int[] size = new int[]{0, 0};
        if (body == null || body.getLocalUri() == null) {
            return size;
        }
        Uri uri = body.getLocalUri();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: no bitmap is allocated, but outWidth and outHeight are filled.
        options.inJustDecodeBounds = true;
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            if (uri.getPath() != null) {
                BitmapFactory.decodeFile(uri.getPath(), options);
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    BitmapFactory.decodeStream(in, null, options);
                }
            } catch (Exception e) {
                // Any failure to open the stream, including a missing context, yields {0, 0}.
                return size;
            }
        }
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }
}
