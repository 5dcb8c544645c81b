/*
 * Connects `SelectSendTypeActivity`'s annotated fields to views in its layout and sends
 * `tv_next_step` clicks to `onClick` through a debouncing listener; `unbind` releases all of
 * these.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class SelectSendTypeActivity_ViewBinding implements Unbinder {
  private SelectSendTypeActivity target;

  /**
   * Keeps the clickable view so `unbind` can remove its listener.
   */
  private View view7f0906ea;

  public SelectSendTypeActivity_ViewBinding(SelectSendTypeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSendTypeActivity_ViewBinding(final SelectSendTypeActivity target, View source) {
    this.target = target;

    View view;
    // A lookup that finds no view, or a view of the wrong type, throws, so a layout missing any of
    // these ids fails at bind time.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.cl_selet, "field 'radioButton'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onClick'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    view7f0906ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSendTypeActivity target = this.target;
    // A second call to `unbind` throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.mTvSelectNum = null;
    target.radioButton = null;
    target.mTvNextStep = null;

    view7f0906ea.setOnClickListener(null);
    view7f0906ea = null;
  }
}
