/*
 * Stand-in for XPopup (not served by any registry here): a drop-down popup opened under the view
 * given to XPopup.Builder.atView (moved right by offsetX), shading only the screen below that
 * view, written from the app's calls. Without an anchor it shows at the top of the screen.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createPopupLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }

    @Override
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScrollAlphaFromTop;
    }
}
