/*
 * Connects BindThePhoneActivity's view fields and its onClick handler to views found in a layout
 * root. The constructor looks up each required view by id and stores it on the target. It also
 * puts debouncing click listeners on btnNext and btnCode that forward to target.onClick. unbind
 * reverses this once by nulling the target's fields and removing both listeners, and a second call
 * throws IllegalStateException.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class BindThePhoneActivity_ViewBinding implements Unbinder {

    private BindThePhoneActivity target;

    private View btnNextView;
    private View btnCodeView;

    public BindThePhoneActivity_ViewBinding(BindThePhoneActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public BindThePhoneActivity_ViewBinding(final BindThePhoneActivity target, View source) {
        this.target = target;

        target.textPhone = Utils.findRequiredViewAsType(source, R.id.tv_currently_mobile_phone_num, "field 'textPhone'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
        // Kept so unbind can detach the click listener later.
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.etCurrentPhone = Utils.findRequiredViewAsType(source, R.id.etNewPhone, "field 'etCurrentPhone'", EditText.class);
        target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.etPhoneCode, "field 'etPhoneCode'", EditText.class);
        // The local variable is reused for the second clickable view, and its reference is saved
        // separately in btnCodeView.
        view = Utils.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'onClick'");
        target.btnCode = Utils.castView(view, R.id.btnCode, "field 'btnCode'", TextView.class);
        btnCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        BindThePhoneActivity target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so a repeated unbind fails fast before touching the nulled views.
        this.target = null;

        target.textPhone = null;
        target.btnNext = null;
        target.etCurrentPhone = null;
        target.etPhoneCode = null;
        target.btnCode = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
    }
}
