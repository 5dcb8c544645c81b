/*
 * Stand-in for Android-PickerView (not served by any registry here): a one-column picker over a
 * list (each item shown with toString) on a NumberPicker, written from the app's calls. Confirm
 * reports the chosen index; with an empty list nothing is reported.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    private int selected;
    private NumberPicker wheel;

    public OptionsPickerView(Context context, PickerOptions options, OnOptionsSelectListener listener) {
        super(context, options);
        this.listener = listener;
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        if (wheel != null) {
            fillWheel();
        }
    }

    /** The row shown when the picker opens; out-of-range values mean the first row. */
    public void setSelectOptions(int option1) {
        this.selected = option1;
        if (wheel != null) {
            fillWheel();
        }
    }

    @Override
    protected View createWheels(Context context) {
        FrameLayout frame = new FrameLayout(context);
        wheel = newWheel();
        frame.addView(wheel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fillWheel();
        return frame;
    }

    private void fillWheel() {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(selected >= 0 && selected < items.size() ? selected : 0);
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    protected void onSubmit(View v) {
        if (items.isEmpty()) {
            return;
        }
        selected = wheel.getValue();
        if (listener != null) {
            listener.onOptionsSelect(selected, 0, 0, v);
        }
    }
}
