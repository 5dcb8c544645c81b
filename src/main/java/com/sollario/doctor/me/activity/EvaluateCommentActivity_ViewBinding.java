/*
 * Butter Knife binder that looks up rg_group as a RadioGroup in the given view and stores it in
 * the activity's mRadioGroup. unbind later nulls that field again.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class EvaluateCommentActivity_ViewBinding implements Unbinder {
  private EvaluateCommentActivity target;

  @UiThread
  public EvaluateCommentActivity_ViewBinding(EvaluateCommentActivity target) {
    // With no source view given, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateCommentActivity_ViewBinding(EvaluateCommentActivity target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateCommentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
  }
}
