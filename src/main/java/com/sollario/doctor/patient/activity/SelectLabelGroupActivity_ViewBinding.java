/*
 * Connects SelectLabelGroupActivity to its layout: the constructor fills four view fields by id
 * and routes clicks on three views to onViewClicked, and unbind clears the fields and listeners.
 * The no-setting row is both a field and a click target, so one lookup serves both.
 */
package com.sollario.doctor.patient.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class SelectLabelGroupActivity_ViewBinding implements Unbinder {
  private SelectLabelGroupActivity target;

  /**
   * Click targets kept so unbind can detach their listeners.
   */
  private View clNoSettingView;

  private View tvAddGroupView;

  private View etSearchView;

  @UiThread
  public SelectLabelGroupActivity_ViewBinding(SelectLabelGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLabelGroupActivity_ViewBinding(final SelectLabelGroupActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The view is found first and its class checked separately by castView, because the same view
    // also gets a listener; the quoted text names both uses in any error.
    view = Utils.findRequiredView(source, R.id.cl_no_setting, "field 'mConstraintLayout' and method 'onViewClicked'");
    target.mConstraintLayout = Utils.castView(view, R.id.cl_no_setting, "field 'mConstraintLayout'", ConstraintLayout.class);
    clNoSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so no class check is needed.
    target.mViewConner = Utils.findRequiredView(source, R.id.view_conner, "field 'mViewConner'");
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.constraintLayout1, "field 'mRoot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAddGroup, "method 'onViewClicked'");
    tvAddGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onViewClicked'");
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectLabelGroupActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mConstraintLayout = null;
    target.mViewConner = null;
    target.mRoot = null;

    // Removing the listeners stops the views from forwarding clicks to the released activity.
    clNoSettingView.setOnClickListener(null);
    clNoSettingView = null;
    tvAddGroupView.setOnClickListener(null);
    tvAddGroupView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
  }
}
