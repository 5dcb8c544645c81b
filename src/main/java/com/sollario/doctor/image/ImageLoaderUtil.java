/*
 * Lazily created entry point for image loading. Each loading and cache method forwards to the one
 * AbstractImageLoader it holds, a new ImageLoaderImpl. The display helpers build an
 * ImageLoaderOptions chain and pass it to loadImage and then into. That chain uses bitmap mode, a
 * placeholder and thumbnail 0.1, plus circle or corners where asked. The cache, save, GIF and
 * download methods pass their arguments straight through. Obtain it with getInstance.
 */
package com.sollario.doctor.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.utils.DensityUtil;
import com.sollario.doctor.R;

public class ImageLoaderUtil {
    /**
     * Instances obtained through getInstance all share this loader, because only one
     * ImageLoaderUtil is cached.
     */
    private AbstractImageLoader imageLoader = new ImageLoaderImpl();
    private static ImageLoaderUtil mInstance;

    /**
     * The first caller creates the instance inside a lock on the class and checks for null again
     * there, so two threads arriving together do not both construct it. Later calls skip the lock
     * and return the cached instance.
     */
    public static ImageLoaderUtil getInstance() {
        if (mInstance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoaderUtil();
                    return mInstance;
                }
            }
        }
        return mInstance;
    }

    /**
     * Passes R.mipmap.icon_logo as the placeholder through the four-argument overload.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.mipmap.icon_logo);
    }

    /**
     * Loads from an int resource id instead of a URL, always with the icon_logo placeholder.
     */
    public void loadImage(Context context, int url, ImageView imageView) {
        imageLoader.loadImage(context, url,
                        new ImageLoaderOptions
                                .Builder()
                                .asBitmap()

                                .placeholder(R.mipmap.icon_logo)
                                .thumbnail(0.1f)
                                .build())
                .into(imageView);
    }

    /**
     * Unlike loadImage, this uses a target, so the bitmap's own aspect ratio sets the view's
     * height for the given width.
     */
    public void loadImageScaleWidth(Context context, int url, ImageView imageView,int width) {
          //给定一个宽度自动算出高度
        imageLoader.loadImage(context, url, new ImageLoaderOptions
                        .Builder()
                        .asBitmap()

                        .placeholder(R.mipmap.icon_logo)
                        .thumbnail(0.1f)
                        .build())
                .into(imageView, new AbstractImageLoaderTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        int resourceWidth = resource.getWidth();
                        int resourceHeight = resource.getHeight();
                        // Multiplying before dividing keeps precision, and the result is then
                        // truncated. For example, width 300 with a 600x400 bitmap gives
                        // 300*400/600 = 200. A bitmap width of zero would throw
                        // ArithmeticException.
                        int newHeight = width * resourceHeight / resourceWidth;
                        // The view's existing layout params are changed in place, so the view must
                        // already have them, for example from being inflated into a layout.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = newHeight;
                        layoutParams.width = width;
                        // The target receives the bitmap, so it must set the bitmap on the view
                        // itself.
                        imageView.setImageBitmap(resource);
                    }
                });
    }


    /**
     * Same height calculation as the resource-id version, but for a URL with a placeholder the
     * caller chooses.
     */
    public void loadImageScaleWidth(Context context, String url, ImageView imageView, int defaultPic,int width) {
        //给定一个宽度自动算出高度
        imageLoader.loadImage(context, url, new ImageLoaderOptions
                        .Builder()
                        .asBitmap()

                        .placeholder(defaultPic)
                        .thumbnail(0.1f)
                        .build())
                .into(imageView, new AbstractImageLoaderTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        int resourceWidth = resource.getWidth();
                        int resourceHeight = resource.getHeight();
                        int newHeight = width * resourceHeight / resourceWidth;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = newHeight;
                        layoutParams.width = width;
                        imageView.setImageBitmap(resource);
                    }
                });
    }



    /**
     * The main URL overload, with defaultPic passed to placeholder in the options.
     */
    public void loadImage(Context context, String url, ImageView imageView,int defaultPic) {
        imageLoader.loadImage(context, url,
                        new ImageLoaderOptions
                                .Builder()
                                .asBitmap()
                                .placeholder(defaultPic)
                                .thumbnail(0.1f)
                                .build())
                .into(imageView);
    }

    /**
     * Adds circle() to the option chain; otherwise it matches the four-argument loadImage.
     */
    public void loadImageCircle(Context context, String url, ImageView imageView,int defaultPic) {
        imageLoader.loadImage(context, url,
                        new ImageLoaderOptions
                                .Builder()
                                .asBitmap()
                                .circle()
                                .placeholder(defaultPic)
                                .thumbnail(0.1f)
                                .build())
                .into(imageView);

    }

    /**
     * corner is given in dp and is converted to pixels before it reaches coner. For example, 8 dp
     * on a screen with density 2.0 becomes 16 px.
     */
    public void loadImageConers(Context context, String url, int corner, ImageView imageView,int defaultPic) {
        imageLoader.loadImage(context, url,
                        new ImageLoaderOptions
                                .Builder()
                                .asBitmap()
                                .coner(DensityUtil.dip2px(context, corner))
                                .placeholder(defaultPic)
                                .thumbnail(0.1f)
                                .build())
                .into(imageView);

    }



    public void clearImageDiskCache(Context context) {
        imageLoader.clearImageDiskCache(context);
    }

    public String getCacheSize(Context context) {

        return imageLoader.getCacheSize(context);
    }

    public void saveImageToPic(Context context, String ImgUrl, DisCacheLisener lisener) {

        imageLoader.saveImageToPic(context, ImgUrl, lisener);
    }


    public void loadImageGif(Context context, Object url, ImageView imageView) {

        imageLoader.LoadImageGif(context, url, imageView);
    }

    // 定义下载图片的方法
    public void downloadImageAsDrawable(Context context, String imageUrl, OnImageDownloadCallback callback) {
        // The result comes back through callback, either as a Drawable or as an exception, not as
        // a return value.
        imageLoader.downloadImageAsDrawable(context, imageUrl, callback);
    }
}
