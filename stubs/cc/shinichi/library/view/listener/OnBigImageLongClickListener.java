/*
 * Stand-in for BigImageViewPager (not served by any registry here): a long press on the image at
 * a position of the preview, written from the app's calls.
 */
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnBigImageLongClickListener {
    /** Return true when the press was handled. */
    boolean onLongClick(View view, int position);
}
