/*
 * Binds RegistDocInfoActivity's seven view fields to views in a layout and sends clicks on five
 * views to its single onClick, which switches on the view id. Hospital, department and title are
 * both fields and click targets, so each is found once, cast to TextView and given a listener;
 * next-step and clear are click-only. unbind clears the fields and listeners and may run only
 * once.
 */
package com.sollario.doctor.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class RegistDocInfoActivity_ViewBinding implements Unbinder {
  private RegistDocInfoActivity target;

  /**
   * This and the view references below are kept only so unbind can remove their listeners.
   */
  private View etHosNameView;

  private View etDeptNameView;

  private View tvTitleSelectView;

  private View tvNextStepView;

  private View tvClearView;

  public RegistDocInfoActivity_ViewBinding(RegistDocInfoActivity target) {
    // Searches the whole window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegistDocInfoActivity_ViewBinding(final RegistDocInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_hos_name, "field 'etHosName' and method 'onClick'");
    // castView checks that the view found above has the field's type and names the field if it
    // does not.
    target.etHosName = Utils.castView(view, R.id.et_hos_name, "field 'etHosName'", TextView.class);
    etHosNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dept_name, "field 'tvDeptInput' and method 'onClick'");
    target.tvDeptInput = Utils.castView(view, R.id.et_dept_name, "field 'tvDeptInput'", TextView.class);
    etDeptNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_select, "field 'tvTitleInput' and method 'onClick'");
    target.tvTitleInput = Utils.castView(view, R.id.tv_title_select, "field 'tvTitleInput'", TextView.class);
    tvTitleSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputGoot = Utils.findRequiredViewAsType(source, R.id.et_input_goot, "field 'etInputGoot'", AppCompatEditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvHintInput = Utils.findRequiredViewAsType(source, R.id.tv_hint_input, "field 'tvHintInput'", TextView.class);
    // Looked up but not stored on the activity, since onClick needs only the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegistDocInfoActivity target = this.target;
    // A second unbind throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
    target.etHosName = null;
    target.tvDeptInput = null;
    target.tvTitleInput = null;
    target.etInputGoot = null;
    target.tvHint = null;
    target.tvHintInput = null;

    // Listeners are removed so the released views no longer call back into the activity.
    etHosNameView.setOnClickListener(null);
    etHosNameView = null;
    etDeptNameView.setOnClickListener(null);
    etDeptNameView = null;
    tvTitleSelectView.setOnClickListener(null);
    tvTitleSelectView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
