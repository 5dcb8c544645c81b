/*
 * Binds DoctorExamineActivity's tab strip and pager fields to the views with ids tb_layout and
 * fl_container, and nulls them on unbind.
 */
package com.sollario.doctor.admin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.sollario.doctor.R;
import com.sollario.doctor.common.widget.NoScrollViewPager;

public class DoctorExamineActivity_ViewBinding implements Unbinder {
  private DoctorExamineActivity target;

  public DoctorExamineActivity_ViewBinding(DoctorExamineActivity target) {
    // Uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorExamineActivity_ViewBinding(DoctorExamineActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view has a different type.
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", SegmentTabLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    DoctorExamineActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbLayout = null;
    target.flContainer = null;
  }
}
