/*
 * Stand-in for XPopup (not served by any registry here): the confirm callback of an input popup,
 * handed the typed text, written from the app's calls.
 */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
