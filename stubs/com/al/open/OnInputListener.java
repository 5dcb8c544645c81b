/*
 * Stand-in for SplitEditTextView (not served by any registry here): told the code once every box
 * of a SplitEditTextView is filled, written from the app's calls.
 */
package com.al.open;

public interface OnInputListener {
    void onInputFinished(String content);
}
