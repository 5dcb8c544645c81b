/*
 * Stand-in for XPopup (not served by any registry here): the row-picked callback of a list popup,
 * written from the app's calls.
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
