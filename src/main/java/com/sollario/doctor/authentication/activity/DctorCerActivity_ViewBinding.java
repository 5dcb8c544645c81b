/*
 * Binds the views of DctorCerActivity's layout to its fields and sends clicks on eight views to
 * the activity's single onClick(View) handler, then undoes all of it in unbind. The constructor
 * looks up each view by id under a root view. Where the activity has a field for a view, it stores
 * the view there. Each clickable view gets a debouncing click listener that forwards the clicked
 * view. Views that only have a click handler are kept in this object's own fields so that unbind
 * can detach their listeners. A binding can be unbound once; a second unbind throws.
 */
package com.sollario.doctor.authentication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class DctorCerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private DctorCerActivity target;

  /**
   * Each View field in this class holds a clicked view only so that unbind can remove its
   * listener. The activity's own fields are cleared separately.
   */
  private View ivDoctorView;

  private View tvTitleSelectView;

  private View etHosNameView;

  private View etDeptNameView;

  private View tvServiceView;

  private View tvEditView;

  private View tvEditIntroductionView;

  private View tvNextStepView;

  @UiThread
  public DctorCerActivity_ViewBinding(DctorCerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DctorCerActivity_ViewBinding(final DctorCerActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is absent or the view has a different type. A
    // layout change that drops or retypes one of these ids therefore fails here, when binding,
    // rather than later with a null field.
    target.tvInstruction = Utils.findRequiredViewAsType(source, R.id.tv_instruction, "field 'tvInstruction'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_doctor, "field 'ivDoctor' and method 'onClick'");
    target.ivDoctor = Utils.castView(view, R.id.iv_doctor, "field 'ivDoctor'", ImageView.class);
    ivDoctorView = view;
    // The listener passes on the clicked view, so the activity's onClick tells the eight sources
    // apart by view id. The debouncing base class drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_select, "field 'tvTitleSelect' and method 'onClick'");
    target.tvTitleSelect = Utils.castView(view, R.id.tv_title_select, "field 'tvTitleSelect'", TextView.class);
    tvTitleSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_content, "field 'tvGoodAt'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.et_hos_name, "field 'etHosName' and method 'onClick'");
    // etHosName and etDeptName are bound as TextView and made clickable. etNickName, by contrast,
    // is bound as EditText and gets no listener.
    target.etHosName = Utils.castView(view, R.id.et_hos_name, "field 'etHosName'", TextView.class);
    etHosNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dept_name, "field 'etDeptName' and method 'onClick'");
    target.etDeptName = Utils.castView(view, R.id.et_dept_name, "field 'etDeptName'", TextView.class);
    etDeptNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);
    // From here on, the views have a click handler but no activity field, so only this binding
    // keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_introduction, "method 'onClick'");
    tvEditIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DctorCerActivity target = this.target;
    // Reading and clearing target before anything else makes a second unbind throw instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity no longer holds references to its views.
    target.tvInstruction = null;
    target.ivDoctor = null;
    target.tvTitleSelect = null;
    target.tvGoodAt = null;
    target.etHosName = null;
    target.etDeptName = null;
    target.etNickName = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view reference is discarded.
    ivDoctorView.setOnClickListener(null);
    ivDoctorView = null;
    tvTitleSelectView.setOnClickListener(null);
    tvTitleSelectView = null;
    etHosNameView.setOnClickListener(null);
    etHosNameView = null;
    etDeptNameView.setOnClickListener(null);
    etDeptNameView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvEditIntroductionView.setOnClickListener(null);
    tvEditIntroductionView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
