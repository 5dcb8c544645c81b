/*
 * Receives results for a load sent to a custom target. Only onResourceReady must be overridden;
 * the start, failure and clear hooks do nothing by default.
 */
package com.sollario.doctor.image;

import android.graphics.drawable.Drawable;

public abstract class AbstractImageLoaderTarget<R> {


    public void onLoadStarted(){

    }

    /**
     * 加载失败
     * @param placeholder
     */
    public void onLoadFailed(Drawable placeholder){

    }

    /**
     * 加载完成
     * @param resource
     */
    public abstract void onResourceReady(R resource);


    /**
     * 加载清除
     * @param placeholder
     */
    public void onLoadCleared(Drawable placeholder){

    }



}
