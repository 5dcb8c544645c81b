/*
 * Abstract image loading contract. Each loadImage overload takes a URL string or an int resource
 * id, with optional ImageLoaderOptions, and returns the loader itself. The caller can then chain
 * listener and finish with into to show the result. Cache clearing, cache size, saving, GIF
 * loading and Drawable download are single calls with no chaining.
 */
package com.sollario.doctor.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class AbstractImageLoader {

    public abstract AbstractImageLoader loadImage(Context context, String url);

    public abstract AbstractImageLoader loadImage(Context context, int id);

    public abstract AbstractImageLoader loadImage(Context context, String url, ImageLoaderOptions options);

    public abstract AbstractImageLoader loadImage(Context context, int id, ImageLoaderOptions options);

    public abstract void into(ImageView imageView);

    /**
     * Hands the result to the target's callbacks instead of to an ImageView, with the View passed
     * alongside.
     */
    public abstract <T> void into(View v, AbstractImageLoaderTarget<T> target);

    public abstract <R> AbstractImageLoader listener(ImageLoaderRequestListener<R> requestListener);

    public abstract void clear(Context context, ImageView imageView);

    public abstract void clearImageDiskCache(Context context);

    public abstract String getCacheSize(Context context);

    public abstract void saveImageToPic(Context context, String url, DisCacheLisener lisener);

    public abstract void LoadImageGif(Context context, Object url, ImageView imageView);

    /**
     * 下载图片为 Drawable
     * @param context 上下文环境
     * @param url 图片的网络地址或本地路径
     * @param callback 下载结果的回调接口，用于处理成功或失败的情况
     */
    public abstract void downloadImageAsDrawable(Context context, String url, OnImageDownloadCallback callback);
}
