/*
 * Stand-in for BigImageViewPager (not served by any registry here): collects what to preview and
 * opens ImagePreviewActivity on it, written from the app's calls. The activity needs an entry in
 * the app's manifest. There is no download button (the app turns it off and saves images through
 * its own long-press dialog).
 */
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.ImagePreviewActivity;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private WeakReference<Context> contextRef;
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private int index;
    private boolean showIndicator = true;
    private boolean enableDragClose;
    private boolean enableUpDragClose;
    private OnBigImageLongClickListener bigImageLongClickListener;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
        return this;
    }

    /** Whether "n/total" is shown over the images. */
    public ImagePreview setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    /** Accepted for the callers' sake: this preview has no download button. */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        return this;
    }

    /** Whether a downward swipe closes the preview. */
    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    /** Whether an upward swipe closes the preview. */
    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        this.enableUpDragClose = enableUpDragClose;
        return this;
    }

    /** The image shown first. */
    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList == null ? new ArrayList<>() : imageInfoList;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener listener) {
        this.bigImageLongClickListener = listener;
        return this;
    }

    public List<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public int getIndex() {
        return index;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public boolean isEnableDragClose() {
        return enableDragClose;
    }

    public boolean isEnableUpDragClose() {
        return enableUpDragClose;
    }

    public OnBigImageLongClickListener getBigImageLongClickListener() {
        return bigImageLongClickListener;
    }

    /** Opens the preview; does nothing without a context or images. */
    public void start() {
        Context context = contextRef == null ? null : contextRef.get();
        // A missing context or an empty image list makes this stub return quietly, unlike the
        // library, whose start() throws an IllegalArgumentException in either case.
        if (context == null || imageInfoList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Forgets the images and listener once the preview has closed. */
    public void reset() {
        contextRef = null;
        imageInfoList = new ArrayList<>();
        index = 0;
        showIndicator = true;
        enableDragClose = false;
        enableUpDragClose = false;
        bigImageLongClickListener = null;
    }
}
