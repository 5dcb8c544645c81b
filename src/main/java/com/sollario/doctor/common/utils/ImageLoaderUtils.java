/*
 * Tells image-loading code whether a request's Context still belongs to a live Activity, so that
 * images for finishing or destroyed screens can be skipped.
 */
package com.sollario.doctor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    /**
     * 判断请求时的标识是否有效，比如某个 Activity 已经销毁了，就不必加载图片了。
     */
    public static boolean assertValidRequest(Context context){
        if (context instanceof Activity){
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity){
                return !isDestroy((Activity) ((ContextWrapper) context).getBaseContext());
            }
        }
        return true;
    }

    private static boolean isDestroy(Activity activity){
      return  activity == null || activity.isFinishing() || activity.isDestroyed();
    }

}
