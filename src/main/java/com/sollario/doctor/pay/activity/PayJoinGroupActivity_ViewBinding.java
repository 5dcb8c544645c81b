/*
 * Binds the PayJoinGroupActivity layout into the activity's annotated fields and routes taps on
 * tv_action to onViewClicked; unbind reverses both. A missing view or a view of the wrong type
 * makes the constructor throw.
 */
package com.sollario.doctor.pay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class PayJoinGroupActivity_ViewBinding implements Unbinder {
    private PayJoinGroupActivity target;

    private View tvGoView;

    public PayJoinGroupActivity_ViewBinding(PayJoinGroupActivity target) {
        // Binds against the whole window, so the layout must already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    public PayJoinGroupActivity_ViewBinding(PayJoinGroupActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvHosNameDept = Utils.findRequiredViewAsType(source, R.id.tv_hosname_dept, "field 'tvHosNameDept'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imageView'", ImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvGourpDesc = Utils.findRequiredViewAsType(source, R.id.tv_gourp_desc, "field 'tvGourpDesc'", TextView.class);
        target.tvPayNumber = Utils.findRequiredViewAsType(source, R.id.tv_pay_number, "field 'tvPayNumber'", TextView.class);
        // tv_action is looked up once and serves both as the tvGo field and as the click source,
        // so the two always refer to the same view.
        View view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvGo' and method 'onViewClicked'");
        target.tvGo = Utils.castView(view, R.id.tv_action, "field 'tvGo'", TextView.class);
        // The view is kept separately because unbind nulls tvGo before removing the listener.
        tvGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayJoinGroupActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind call throw instead of touching views
        // that are already null.
        this.target = null;

        target.tvName = null;
        target.tvHosNameDept = null;
        target.imageView = null;
        target.tvGroupName = null;
        target.tvGourpDesc = null;
        target.tvPayNumber = null;
        target.tvGo = null;

        // Removing the listener drops the reference back to this binding and its activity.
        tvGoView.setOnClickListener(null);
        tvGoView = null;
    }
}
