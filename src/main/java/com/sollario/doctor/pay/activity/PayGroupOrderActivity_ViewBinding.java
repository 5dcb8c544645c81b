/*
 * Binds the widgets of the PayGroupOrderActivity layout into the activity's fields and routes taps
 * on the pay button to the activity's onViewClicked; unbind undoes both. The one-argument
 * constructor binds against the window's decor view, and the two-argument one does the lookups,
 * failing if a view is missing or has the wrong type. unbind may run only once per binding.
 */
package com.sollario.doctor.pay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class PayGroupOrderActivity_ViewBinding implements Unbinder {
    private PayGroupOrderActivity target;

    private View tvPayView;

    public PayGroupOrderActivity_ViewBinding(PayGroupOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayGroupOrderActivity_ViewBinding(PayGroupOrderActivity target, View source) {
        this.target = target;

        target.tvgroupName = Utils.findRequiredViewAsType(source, R.id.tv_gourp_name, "field 'tvgroupName'", TextView.class);
        target.tvOnwner = Utils.findRequiredViewAsType(source, R.id.tv_group_owdername, "field 'tvOnwner'", TextView.class);
        target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        // The pay view is kept here so unbind can still remove its listener after the activity's
        // tvPay field has been nulled.
        tvPayView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayGroupOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind call hits the check above
        // and throws.
        this.target = null;

        target.tvgroupName = null;
        target.tvOnwner = null;
        target.tvOrderName = null;
        target.tvOrderNumber = null;
        target.tvPay = null;

        tvPayView.setOnClickListener(null);
        tvPayView = null;
    }
}
