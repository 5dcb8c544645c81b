/*
 * Butter Knife binding for CerSuccessActivity. The constructor finds eight views under a root view
 * and stores them in the activity's package-visible fields, and unbind clears them. No click
 * listeners are bound here, because the activity attaches its own in initView.
 */
package com.sollario.doctor.login.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class CerSuccessActivity_ViewBinding implements Unbinder {
  private CerSuccessActivity target;

  public CerSuccessActivity_ViewBinding(CerSuccessActivity target) {
    // Without an explicit root, lookup covers the window's decor view, that is the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public CerSuccessActivity_ViewBinding(CerSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout mismatch fails at bind time; the quoted text names the field in that error.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'constraintLayout'", ConstraintLayout.class);
    target.sucessPageView = Utils.findRequiredViewAsType(source, R.id.sucess_status, "field 'sucessPageView'", ConstraintLayout.class);
    target.errorPageView = Utils.findRequiredViewAsType(source, R.id.errror_status, "field 'errorPageView'", ConstraintLayout.class);
    target.tvHintView = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHintView'", TextView.class);
    target.tvErrorView = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorView'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_suc, "field 'textView'", TextView.class);
    target.appCompatButton = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'appCompatButton'", AppCompatButton.class);
    target.swichUser = Utils.findRequiredViewAsType(source, R.id.swich_user, "field 'swichUser'", TextView.class);
  }

  @Override
  public void unbind() {
    CerSuccessActivity target = this.target;
    // Unbinding twice is rejected rather than silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to views of the layout it no longer
    // uses.
    target.constraintLayout = null;
    target.sucessPageView = null;
    target.errorPageView = null;
    target.tvHintView = null;
    target.tvErrorView = null;
    target.textView = null;
    target.appCompatButton = null;
    target.swichUser = null;
  }
}
