/*
 * Shows a text as a white full-screen dialog. The text travels in the fragment arguments, and the
 * dialog's title bar is removed when the dialog is created. Once the dialog starts, its window is
 * stretched to the screen. The content is a scroll view holding a padded page and a selectable
 * text view, and a tap on either one dismisses the dialog.
 */
package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hyphenate.easeui.utils.EaseSmileUtils;

/**
 * Full-screen view of a long text message: the text scrolls, can be selected and copied, and a
 * tap on the page closes it.
 */
public class TextDialogFragment extends DialogFragment {

    private static final String ARG_TEXT = "text";

    /**
     * Unlike a constructor field, fragment arguments survive the fragment being recreated.
     */
    public static TextDialogFragment newInstance(String text) {
        TextDialogFragment fragment = new TextDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog gets its content, and
        // DialogFragment sets that content only after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Set after super.onStart(), which shows the dialog, so the full-screen size applies
            // to the window that is already shown.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        String text = getArguments() != null ? getArguments().getString(ARG_TEXT) : null;
        int padding = dp(20);

        ScrollView scrollView = new ScrollView(requireContext());
        // With fillViewport the page is at least as tall as the screen, so a short text sits
        // centred by its CENTER layout gravity and a long one scrolls.
        scrollView.setFillViewport(true);
        scrollView.setBackgroundColor(Color.WHITE);

        FrameLayout page = new FrameLayout(requireContext());
        page.setPadding(padding, padding, padding, padding);
        page.setOnClickListener(v -> dismissAllowingStateLoss());

        TextView textView = new TextView(requireContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.parseColor("#101010"));
        textView.setLineSpacing(0, 1.2f);
        textView.setText(EaseSmileUtils.getSmiledText(requireContext(), text), TextView.BufferType.SPANNABLE);
        textView.setTextIsSelectable(true);
        // Set after setTextIsSelectable, so a plain tap still dismisses while a long press selects
        // text. dismissAllowingStateLoss does not throw if the state was already saved.
        textView.setOnClickListener(v -> dismissAllowingStateLoss());
        page.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        scrollView.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return scrollView;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 20dp at a density of 2.625 is 52.5, which becomes 53.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
