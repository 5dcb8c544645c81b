/*
 * Implements ButterKnife's Unbinder for AssiasByDoctorActivity. The constructor looks up each
 * annotated view in the given root and assigns it to the activity field. The single-argument form
 * uses the window's decor view as that root. A view that is missing or of another type fails the
 * lookup straight away. unbind nulls the fields again.
 */
package com.sollario.doctor.assias;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class AssiasByDoctorActivity_ViewBinding implements Unbinder {
    private AssiasByDoctorActivity target;

    public AssiasByDoctorActivity_ViewBinding(AssiasByDoctorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AssiasByDoctorActivity_ViewBinding(AssiasByDoctorActivity target, View source) {
        this.target = target;
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textView'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvHospitle = Utils.findRequiredViewAsType(source, R.id.tv_hospitle, "field 'tvHospitle'", TextView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'constraintLayout'", ConstraintLayout.class);

    }

    @Override
    public void unbind() {
        AssiasByDoctorActivity target = this.target;
        // Only one unbind is allowed; clearing target first makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHeader = null;
        target.textView = null;
        target.tvTitle = null;
        target.tvHospitle = null;
        target.constraintLayout = null;
    }
}
