package com.sollario.doctor.picture.broadcast;

/**
 * @describe: 广播静态类
 */
public class BroadcastAction {

    /**
     * 开启预览压缩
     */
    public final static String ACTION_PREVIEW_COMPRESSION = "com.luck.picture.lib.action.preview.compression";
    /**
     * 删除预览下标
     */
    public final static String ACTION_DELETE_PREVIEW_POSITION = "com.luck.picture.lib.action.delete_preview_position";

    /**
     * 受限相册开启，强制刷新选中对象
     */
    public final static String ACTION_SELECTED_DATA = "com.luck.picture.lib.action.selected.data";

    /*** 预览界面关闭 */
    public final static String ACTION_CLOSE_PREVIEW = "com.luck.picture.lib.action.close.preview";

}
