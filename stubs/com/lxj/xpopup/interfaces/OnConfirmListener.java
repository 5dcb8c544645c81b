/*
 * Stand-in for XPopup (not served by any registry here): the confirm-button callback of a confirm
 * popup, written from the app's calls.
 */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
