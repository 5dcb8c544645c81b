/*
 * Stand-in for XPopup (not served by any registry here): how a popup enters and leaves, written
 * from the app's calls. The app asks for TranslateAlphaFromRight; the other values are the
 * defaults this stand-in's own popup kinds use.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** Center popups: grows from 85% while fading in. */
    ScaleAlphaFromCenter,
    /** Bottom popups: slides up from below its own height. */
    TranslateFromBottom,
    /** Slides in from the right while fading in. */
    TranslateAlphaFromRight,
    /** Attached popups: drops down from above while fading in. */
    ScrollAlphaFromTop
}
