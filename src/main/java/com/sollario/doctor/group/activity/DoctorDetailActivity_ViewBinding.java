/*
 * Assigns each of DoctorDetailActivity's eleven view fields by id from a source view, and sets
 * them back to null in unbind. No click listeners are attached, so unbind only clears fields.
 * Every lookup is required and typed, so a missing id or a view of the wrong class fails with the
 * quoted field name. The layout's root id is bound to the llRoot field.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
  private DoctorDetailActivity target;

  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    // Searches the whole decor view of the activity window for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target, View source) {
    this.target = target;

    target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tvLicense'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvHospitalContent = Utils.findRequiredViewAsType(source, R.id.tv_hospital_content, "field 'tvHospitalContent'", TextView.class);
    target.tvSpecialtyContent = Utils.findRequiredViewAsType(source, R.id.tv_specialty_content, "field 'tvSpecialtyContent'", TextView.class);
    target.tvIntroContent = Utils.findRequiredViewAsType(source, R.id.tv_intro_content, "field 'tvIntroContent'", TextView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", RelativeLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", LinearLayout.class);
    target.llIntro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorDetailActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLicense = null;
    target.tvName = null;
    target.imgHeader = null;
    target.tvTitle = null;
    target.tvDepartment = null;
    target.tvHospitalContent = null;
    target.tvSpecialtyContent = null;
    target.tvIntroContent = null;
    target.llAuth = null;
    target.llRoot = null;
    target.llIntro = null;
  }
}
