/*
 * Binds HospitalSampleActivity's view fields to the views with matching ids, and clears them
 * again. The constructor looks up each id under a source view and assigns it to the target's
 * field. unbind nulls every bound field and the held target, so a second unbind throws
 * IllegalStateException.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class HospitalSampleActivity_ViewBinding implements Unbinder {
  private HospitalSampleActivity target;

  public HospitalSampleActivity_ViewBinding(HospitalSampleActivity target) {
    // Uses the window's decor view as the source, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public HospitalSampleActivity_ViewBinding(HospitalSampleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name goes into the error message.
    target.ivHospitalLogo = Utils.findRequiredViewAsType(source, R.id.iv_hospital_logo, "field 'ivHospitalLogo'", ImageView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tvHospitalLevel = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'tvHospitalLevel'", TextView.class);
    target.tvHospitalType = Utils.findRequiredViewAsType(source, R.id.tv_hospital_type, "field 'tvHospitalType'", TextView.class);
    target.tvHospitalAddress = Utils.findRequiredViewAsType(source, R.id.tv_hospital_address, "field 'tvHospitalAddress'", TextView.class);
    target.tvHospitalPhone = Utils.findRequiredViewAsType(source, R.id.tv_hospital_phone, "field 'tvHospitalPhone'", TextView.class);
    target.tvSpecialtyTitle = Utils.findRequiredViewAsType(source, R.id.tv_specialty_title, "field 'tvSpecialtyTitle'", TextView.class);
    target.tvSpecialtyUrology = Utils.findRequiredViewAsType(source, R.id.tv_specialty_urology, "field 'tvSpecialtyUrology'", TextView.class);
    target.tvIntroTitle = Utils.findRequiredViewAsType(source, R.id.tv_intro_title, "field 'tvIntroTitle'", TextView.class);
    target.tvHospitalIntro = Utils.findRequiredViewAsType(source, R.id.tv_hospital_intro, "field 'tvHospitalIntro'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.mRoot, "field 'mRoot'", ConstraintLayout.class);
    // These two fields are declared as plain View, so the lookup needs no type cast.
    target.llSpecialty = Utils.findRequiredView(source, R.id.ll_specialty, "field 'llSpecialty'");
    target.llHospitalIntro = Utils.findRequiredView(source, R.id.ll_hospital_intro, "field 'llHospitalIntro'");
  }

  @Override
  public void unbind() {
    HospitalSampleActivity target = this.target;
    // The target is nulled before the fields so that a repeated unbind fails fast instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHospitalLogo = null;
    target.tvHospitalName = null;
    target.tvHospitalLevel = null;
    target.tvHospitalType = null;
    target.tvHospitalAddress = null;
    target.tvHospitalPhone = null;
    target.tvSpecialtyTitle = null;
    target.tvSpecialtyUrology = null;
    target.tvIntroTitle = null;
    target.tvHospitalIntro = null;
    target.mRoot = null;
    target.llSpecialty = null;
    target.llHospitalIntro = null;
  }
}
