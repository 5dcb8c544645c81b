/*
 * Stand-in for Android-PickerView (not served by any registry here): the confirm callback of an
 * options picker, handed the chosen index of each column (only the first column is used here, the
 * others are 0) and the confirm button, written from the app's calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
