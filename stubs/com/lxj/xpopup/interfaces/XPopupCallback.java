/*
 * Stand-in for XPopup (not served by any registry here): life-cycle callbacks of a popup, written
 * from the app's calls. onKeyBoardStateChanged and onDrag are declared because the app implements
 * them; this stand-in neither tracks the keyboard nor lets popups be dragged, so it never calls
 * them.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** The popup's content was built and onCreate ran; called once per popup. */
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** Return true to consume the back key; false lets the popup close. */
    boolean onBackPressed(BasePopupView popupView);

    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    /** A tap landed outside the popup's content (it closes afterwards unless told not to). */
    void onClickOutside(BasePopupView popupView);
}
