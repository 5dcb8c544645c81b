/*
 * Binds AssisVerDataActivity's annotated views and click handlers against a root view, and clears
 * them again. The constructor looks up each required view by id, assigns it to the activity field,
 * and attaches debouncing listeners to the refuse and agree buttons that forward to the activity's
 * onClick. It keeps those two buttons in fields so unbind can detach their listeners, and unbind
 * works only once.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class AssisVerDataActivity_ViewBinding implements Unbinder {
    private AssisVerDataActivity target;

    private View view7f090734;
    private View view7f0905c2;

    public AssisVerDataActivity_ViewBinding(AssisVerDataActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AssisVerDataActivity_ViewBinding(final AssisVerDataActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field if the id is absent or the
        // view has the wrong type.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.mRecycleId = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewId, "field 'mRecycleId'", RecyclerView.class);
        target.getmRecycle = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'getmRecycle'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
        view7f090734 = view;
        // DebouncingOnClickListener filters rapid repeat taps before they reach onClick, which
        // limits duplicate accept or reject requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
        view7f0905c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AssisVerDataActivity target = this.target;
        // Nulling target first makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAvatar = null;
        target.tvName = null;
        target.tvPhone = null;
        target.mRecycleId = null;
        target.getmRecycle = null;

        // Detaching the listeners releases the button views' references to the activity.
        view7f090734.setOnClickListener(null);
        view7f090734 = null;
        view7f0905c2.setOnClickListener(null);
        view7f0905c2 = null;
    }
}
