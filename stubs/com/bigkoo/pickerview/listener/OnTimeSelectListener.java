/*
 * Stand-in for Android-PickerView (not served by any registry here): the confirm callback of a
 * date picker, handed the chosen day (at 00:00 local time) and the confirm button, written from
 * the app's calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
