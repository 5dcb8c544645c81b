/*
 * Connects PatientDetailActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields and attaches click handlers to the two edit icons, while
 * unbind undoes all of that. Lookups go through ButterKnife's Utils, so a missing id or a view of
 * the wrong class fails when the binding is built, not later. unbind may run only once, after
 * which the activity's view fields are null.
 */
package com.sollario.doctor.patient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.sollario.doctor.R;

public class PatientDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PatientDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to the label edit icon.
   */
  private View lableEditView;

  private View imgEditView;

  @UiThread
  public PatientDetailActivity_ViewBinding(PatientDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientDetailActivity_ViewBinding(final PatientDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error. Several ids differ from the field names, e.g. tv_adress
    // feeds mTvAddress and tv_inquiry_type feeds tvVisitType, so renaming a layout id means
    // changing it here too.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_pic, "field 'mRecyclerViewPic'", RecyclerView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'mTvNotes'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'mTvAddress'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mLabelView = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'mLabelView'", LabelsView.class);
    target.mTvDisease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'mTvDisease'", TextView.class);
    target.tvVisitType = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_type, "field 'tvVisitType'", TextView.class);
    target.mTvConditionDes = Utils.findRequiredViewAsType(source, R.id.tv_condition_des, "field 'mTvConditionDes'", TextView.class);
    target.mTvHandw = Utils.findRequiredViewAsType(source, R.id.tv_handw, "field 'mTvHandw'", TextView.class);
    target.mTvhelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvhelp'", TextView.class);
    target.mTvSickTime = Utils.findRequiredViewAsType(source, R.id.tv_sick_time, "field 'mTvSickTime'", TextView.class);
    target.mTvAllergyHis = Utils.findRequiredViewAsType(source, R.id.tv_allergy_his, "field 'mTvAllergyHis'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_lable_edit, "method 'onViewClicked'");
    lableEditView = view;
    // Both edit icons forward to the same target.onViewClicked, passing the tapped view; the
    // debouncing listener suppresses a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit, "method 'onViewClicked'");
    imgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatientDetailActivity target = this.target;
    // Guards against unbinding twice: target is cleared on the first call, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRecyclerViewPic = null;
    target.mRootLayout = null;
    target.mTvName = null;
    target.mTvNotes = null;
    target.mTvGender = null;
    target.mTvAge = null;
    target.mTvAddress = null;
    target.mTvPhoneNum = null;
    target.mLabelView = null;
    target.mTvDisease = null;
    target.tvVisitType = null;
    target.mTvConditionDes = null;
    target.mTvHandw = null;
    target.mTvhelp = null;
    target.mTvSickTime = null;
    target.mTvAllergyHis = null;

    // Detaching the listeners stops the held views from calling back into the released activity.
    lableEditView.setOnClickListener(null);
    lableEditView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
  }
}
