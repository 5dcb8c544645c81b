/*
 * Two boolean callbacks, one for drag start or end and one for delete state.
 */
package com.sollario.doctor.common.picture.listener;

/**
 * 图片拖拽状态
 */

public interface DragListener {
    void deleteState(boolean isDelete);

    void dragState(boolean isStart);
}
