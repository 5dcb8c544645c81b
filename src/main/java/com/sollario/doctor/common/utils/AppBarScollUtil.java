/*
 * Helpers for a collapsing header above a list. One switches the AppBarLayout's first child
 * between scrolling with the content and staying fixed. The other tells whether a
 * LinearLayoutManager list holds more than fits on screen.
 */
package com.sollario.doctor.common.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

public class AppBarScollUtil {
    /**
     * 设置AppBarLayout是否滚动
     * @param isScroll  true 可以滚动  false 不可以滚动
     */
    public static void banAppBarScroll
    (boolean isScroll, AppBarLayout appBarLayout) {
        View mChildAt = appBarLayout.getChildAt(0);
        // Only the first child's scroll flags change, and setLayoutParams is called again
        // afterwards so the new flags take effect.
        AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) mChildAt.getLayoutParams();
        if (isScroll) {
            //允许滑动 SCROLL_FLAG_SCROLL 表示伴随滚动
            // SCROLL_FLAG_EXIT_UNTIL_COLLAPSED 折叠至最小高度 计你在你使用 该flag时,
            // 请给AppBarLayout指定 minHeight, 否则有可能不滚动,具体的layout样式可以根据需求调节.
            mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            mChildAt.setLayoutParams(mParams);
        } else {
            //禁止滑动   SCROLL_FLAG_NO_SCROLL 不滚动
            mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
            mChildAt.setLayoutParams(mParams);
        }

    }


    //判断是否满屏
    public static boolean isFullScreen(LinearLayoutManager mLayoutManager, BaseQuickAdapter mAdapter) {
        // The list counts as full when its last item or item 0 is not completely visible. For
        // example, with 10 items and positions 0 to 9 all fully shown, 9+1 equals 10 and the first
        // position is 0, so the result is false. If the last item is clipped, the check returns an
        // earlier position and the result is true.
        return mLayoutManager.findLastCompletelyVisibleItemPosition() + 1 != mAdapter.getItemCount()
                || mLayoutManager.findFirstCompletelyVisibleItemPosition() != 0;
    }
}
