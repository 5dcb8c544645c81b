/*
 * Stand-in for XPopup (not served by any registry here): the settings an XPopup.Builder hands to
 * the popup it builds, written from the app's calls.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isDarkTheme = false;
    public boolean moveUpToKeyboard = true;
    public boolean isDestroyOnDismiss = false;
    public boolean autoOpenSoftInput = false;
    public boolean autoFocusEditText = true;
    /** Corner radius in pixels of the backgrounds the built-in popups draw; 0 means the default. */
    public float borderRadius = 0;
    /** The view an attached popup opens under; null for center and bottom popups. */
    public View atView;
    public int offsetX;
    /** null means the popup kind's own animation. */
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
}
