package com.sollario.doctor.picture.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * @describe: 加载框架的扩展类
 */
public interface ImageEngine {

    /**
     * 加载 imageView 图片
     */
    void loadImage(Context context, String url, ImageView imageView);

    /**
     * 加载 imageView 图片
     */
    void loadGridImage(Context context, String url, ImageView imageView);

    /**
     * 加载 gif 图片
     */
    void loadAsGifImage(Context context, String url, ImageView imageView);


    /**
     * 加载 imageView 图片
     */
    void loadFolderImage(Context context, String url, ImageView imageView);

}
