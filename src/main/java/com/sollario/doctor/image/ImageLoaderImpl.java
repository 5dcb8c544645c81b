package com.sollario.doctor.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sollario.doctor.utils.GlideSaveImageUtil;

import java.io.File;
import java.util.Locale;

/**
 * The Glide-backed image loader. loadImage returns a new pending request (this class holding the
 * source and options), so the one shared loader keeps no state between loads; into starts it.
 * Loads for an Activity that is finishing or destroyed are dropped, as Glide refuses them.
 */
public class ImageLoaderImpl extends AbstractImageLoader {
    /**
     * Used whenever a request is made without options.
     */
    private static final ImageLoaderOptions DEFAULT_OPTIONS = new ImageLoaderOptions.Builder().build();

    private final Context context;
    private final Object model;
    private final ImageLoaderOptions options;
    /**
     * Set by listener() on the request that loadImage returned; the shared loader has no model, so
     * a listener set on it is never used.
     */
    private ImageLoaderRequestListener<?> requestListener;

    /**
     * The shared loader, with no pending request.
     */
    public ImageLoaderImpl() {
        // With no context and no model, into on the shared loader loads nothing.
        this(null, null, null);
    }

    private ImageLoaderImpl(Context context, Object model, ImageLoaderOptions options) {
        this.context = context;
        this.model = model;
        this.options = options == null ? DEFAULT_OPTIONS : options;
    }

    @Override
    public AbstractImageLoader loadImage(Context context, String url) {
        return new ImageLoaderImpl(context, url, null);
    }

    @Override
    public AbstractImageLoader loadImage(Context context, int id) {
        return new ImageLoaderImpl(context, id, null);
    }

    @Override
    public AbstractImageLoader loadImage(Context context, String url, ImageLoaderOptions options) {
        return new ImageLoaderImpl(context, url, options);
    }

    @Override
    public AbstractImageLoader loadImage(Context context, int id, ImageLoaderOptions options) {
        return new ImageLoaderImpl(context, id, options);
    }

    @Override
    public <R> AbstractImageLoader listener(ImageLoaderRequestListener<R> requestListener) {
        this.requestListener = requestListener;
        return this;
    }

    @Override
    public void into(ImageView imageView) {
        RequestBuilder<Object> request = buildRequest();
        // Nothing is loaded or cleared here, so the view keeps whatever it showed before.
        if (request == null || imageView == null) {
            return;
        }
        request.into(imageView);
    }

    /**
     * The target receives a Bitmap when the options ask for asBitmap, else a Drawable.
     */
    @Override
    public <T> void into(View v, AbstractImageLoaderTarget<T> target) {
        RequestBuilder<Object> request = buildRequest();
        if (request == null || v == null || target == null) {
            return;
        }
        // A view target, so a later load into the same view replaces this one.
        request.into(new CustomViewTarget<View, Object>(v) {
            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                target.onLoadStarted();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
                // Unchecked: T has to match the options, a Bitmap with asBitmap and a Drawable
                // otherwise.
                target.onResourceReady((T) resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                target.onLoadFailed(errorDrawable);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                target.onLoadCleared(placeholder);
            }
        });
    }

    /**
     * The Glide request for the pending source and options, or null when there is nothing to
     * load or the context can no longer load.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private RequestBuilder<Object> buildRequest() {
        if (model == null || !canLoad(context)) {
            return null;
        }
        RequestManager manager = Glide.with(context);
        // Raw type, because the bitmap and drawable builders have different type parameters.
        RequestBuilder request = options.isAsBitmap() ? manager.asBitmap() : manager.asDrawable();
        request = request.load(model);

        RequestOptions requestOptions = new RequestOptions();
        // Placeholder 0 means none; the same resource also serves as the error image.
        if (options.getPlaceholder() != 0) {
            requestOptions = requestOptions.placeholder(options.getPlaceholder()).error(options.getPlaceholder());
        }
        // A circle wins over corners; corners apply only when greater than 0, after a centre crop
        // so they round the cropped image.
        if (options.isCircle()) {
            requestOptions = requestOptions.circleCrop();
        } else if (options.getCorner() > 0) {
            requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(options.getCorner()));
        }
        request = request.apply(requestOptions);
        // Only a fraction strictly between 0 and 1 gives a preview; 0.25 loads a quarter-size one
        // first.
        if (options.getThumbnail() > 0f && options.getThumbnail() < 1f) {
            // The preview is the same request at a fraction of the size.
            request = request.thumbnail((RequestBuilder) request.clone().sizeMultiplier(options.getThumbnail()));
        }
        if (requestListener != null) {
            request = request.listener(new ListenerAdapter(requestListener));
        }
        return (RequestBuilder<Object>) request;
    }

    /**
     * Hands Glide's callbacks to the app's listener; its return values go back to Glide (true
     * means the listener handled the result and the target is not updated).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class ListenerAdapter implements RequestListener<Object> {
        private final ImageLoaderRequestListener listener;

        ListenerAdapter(ImageLoaderRequestListener<?> listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Object> target, boolean isFirstResource) {
            // Only the message is passed on, or null when Glide gives no exception.
            return listener.onLoadFailed(e == null ? null : e.getMessage(), isFirstResource);
        }

        @Override
        public boolean onResourceReady(@NonNull Object resource, @NonNull Object model, Target<Object> target, @NonNull DataSource dataSource, boolean isFirstResource) {
            return listener.onResourceReady(resource, isFirstResource);
        }
    }

    @Override
    public void clear(Context context, ImageView imageView) {
        if (imageView != null && canLoad(context)) {
            // Skipped for a finishing or destroyed Activity, since Glide.with refuses a destroyed
            // one.
            Glide.with(context).clear(imageView);
        }
    }

    /**
     * Deletes Glide's disk cache on a background thread, as Glide requires.
     */
    @Override
    public void clearImageDiskCache(Context context) {
        Context app = context.getApplicationContext();
        // Each call starts a new daemon thread, so it never keeps the process alive.
        Thread worker = new Thread(() -> Glide.get(app).clearDiskCache(), "image-disk-cache-clear");
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * The size of Glide's disk cache, e.g. "0B", "512.00KB" or "3.25MB".
     */
    @Override
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context.getApplicationContext());
        // A missing cache directory counts as 0 bytes.
        return formatSize(dir == null ? 0 : sizeOf(dir));
    }

    /**
     * Sums file lengths recursively; a directory that cannot be listed adds 0.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private static String formatSize(long bytes) {
        // Sizes under 1024 bytes are shown whole, in bytes.
        if (bytes < 1024) {
            return bytes + "B";
        }
        double size = bytes / 1024d;
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until below 1024 or at GB: 3,407,872 bytes gives 3328 KB, then 3.25 MB;
        // 2 TB stays "2048.00GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    /**
     * Saves the image to the gallery (see GlideSaveImageUtil), reporting start, then finish or
     * failure.
     */
    @Override
    public void saveImageToPic(Context context, String url, DisCacheLisener lisener) {
        if (lisener != null) {
            // Start is reported before the save begins; finish or failure comes later through the
            // callback.
            lisener.startCacche();
        }
        GlideSaveImageUtil.saveImageToGallery(context, url, new GlideSaveImageUtil.SaveCallback() {
            @Override
            public void onSuccess(String path) {
                if (lisener != null) {
                    lisener.isCacheFinish();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (lisener != null) {
                    lisener.onFailed();
                }
            }
        });
    }

    @Override
    public void LoadImageGif(Context context, Object url, ImageView imageView) {
        if (url == null || imageView == null || !canLoad(context)) {
            return;
        }
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * Calls back exactly once, on the main thread. A context that can no longer load counts as a
     * failure.
     */
    @Override
    public void downloadImageAsDrawable(Context context, String url, OnImageDownloadCallback callback) {
        if (callback == null) {
            return;
        }
        // An empty or missing URL and a closed page fail the same way.
        if (url == null || url.isEmpty() || !canLoad(context)) {
            // Posted rather than called directly, so the failure always arrives after this method
            // has returned.
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new IllegalArgumentException("图片地址为空或页面已关闭")));
            return;
        }
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            // Guards the single callback should Glide report more than once.
            private boolean done;

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (!done) {
                    done = true;
                    callback.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (!done) {
                    done = true;
                    callback.onFailure(new Exception("图片下载失败: " + url));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Nothing is held from the resource once it has been handed over.
            }
        });
    }

    /**
     * False for no context and for an Activity (also one wrapped in the context) that is
     * finishing or destroyed.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        // Wrappers are unwrapped until an Activity is found; any other context, such as the
        // application, can always load.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                Activity activity = (Activity) c;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return true;
    }
}
