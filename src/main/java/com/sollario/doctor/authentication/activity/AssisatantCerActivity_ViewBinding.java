/*
 * Implements ButterKnife's Unbinder for AssisatantCerActivity. The constructor finds each view,
 * assigns the annotated fields and connects the avatar, service and next-step views to the
 * activity's onClick. It uses DebouncingOnClickListener, which ignores a rapid repeat click. The
 * three clickable views are kept in fields so that unbind can remove their listeners as well as
 * null the activity's fields.
 */
package com.sollario.doctor.authentication.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;

public class AssisatantCerActivity_ViewBinding implements Unbinder {
    private AssisatantCerActivity target;

    private View view7f09031a;
    private View view7f090752;
    private View view7f0900e4;

    public AssisatantCerActivity_ViewBinding(AssisatantCerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AssisatantCerActivity_ViewBinding(AssisatantCerActivity target, View source) {
        this.target = target;

        View view;
        // The avatar is both a bound field and a click source, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_doctor, "field 'ivDoctor' and method 'onClick'");
        target.ivDoctor = Utils.castView(view, R.id.iv_doctor, "field 'ivDoctor'", ImageView.class);
        view7f09031a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvAssisatantName = Utils.findRequiredViewAsType(source, R.id.et_hos_name, "field 'tvAssisatantName'", AppCompatEditText.class);
        target.tvDoctorPhone = Utils.findRequiredViewAsType(source, R.id.et_dept_name, "field 'tvDoctorPhone'", AppCompatEditText.class);
        target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tvDoctor'", BLTextView.class);

        // This view only receives a click handler, so it is stored here but not assigned to the
        // activity.
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
        view7f090752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onClick'");
        view7f0900e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

    }

    @Override
    public void unbind() {
        AssisatantCerActivity target = this.target;
        // Only one unbind is allowed; clearing target first makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDoctor = null;
        target.tvAssisatantName = null;
        target.tvDoctorPhone = null;
        target.tvDoctor = null;

        // Removing the listeners stops these views from holding references to the activity after
        // unbind.
        view7f09031a.setOnClickListener(null);
        view7f09031a = null;
        view7f090752.setOnClickListener(null);
        view7f090752 = null;
        view7f0900e4.setOnClickListener(null);
        view7f0900e4 = null;
    }
}
