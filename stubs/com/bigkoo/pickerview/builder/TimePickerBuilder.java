/*
 * Stand-in for Android-PickerView (not served by any registry here): builds a year / month / day
 * picker, written from the app's calls. Sizes are in sp.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final PickerOptions options = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        options.contentTextSize = size;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    /** Size of the cancel and confirm texts. */
    public TimePickerBuilder setSubCalSize(int size) {
        options.subCalSize = size;
        return this;
    }

    /** The first and last day that can be picked. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        options.titleSize = size;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, options, listener);
    }
}
