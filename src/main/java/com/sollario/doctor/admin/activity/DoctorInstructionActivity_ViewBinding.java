/*
 * Wires DoctorInstructionActivity's four text views from its layout and clears those fields again
 * on unbind.
 */
package com.sollario.doctor.admin.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class DoctorInstructionActivity_ViewBinding implements Unbinder {
  private DoctorInstructionActivity target;

  @UiThread
  public DoctorInstructionActivity_ViewBinding(DoctorInstructionActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorInstructionActivity_ViewBinding(DoctorInstructionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so a layout change
    // breaks binding at once rather than later.
    target.tvSChang = Utils.findRequiredViewAsType(source, R.id.tv_shanchang, "field 'tvSChang'", TextView.class);
    target.tvJianJie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianJie'", TextView.class);
    target.emptyjianjie = Utils.findRequiredViewAsType(source, R.id.tv_empty_jianjie, "field 'emptyjianjie'", TextView.class);
    target.emptySc = Utils.findRequiredViewAsType(source, R.id.tv_empty_shangchang, "field 'emptySc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorInstructionActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSChang = null;
    target.tvJianJie = null;
    target.emptyjianjie = null;
    target.emptySc = null;
  }
}
