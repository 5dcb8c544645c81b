/*
 * Connects MyCerDataActivity's annotated view fields and its onClick handler to views in the
 * activity's layout, and undoes that on unbind. The constructor looks up six views by id and
 * stores them in the activity's fields. It then attaches a debouncing listener to three more
 * views, and each listener forwards the clicked view to the activity's single onClick, which tells
 * them apart by id. unbind clears the fields and listeners and may run once.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class MyCerDataActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  private MyCerDataActivity target;

  /**
   * The click-source views are kept only so unbind can detach their listeners.
   */
  private View constraintLayout5View;

  private View constraintLayout6View;

  private View tvTitleEditView;

  @UiThread
  public MyCerDataActivity_ViewBinding(MyCerDataActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity window are found; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCerDataActivity_ViewBinding(final MyCerDataActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message. A layout change that drops one of these ids therefore fails at bind
    // time instead of later.
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.constraintLayout1 = Utils.findRequiredViewAsType(source, R.id.constraintLayout1, "field 'constraintLayout1'", ConstraintLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.constraintLayout5, "method 'onClick'");
    constraintLayout5View = view;
    // The debouncing listener suppresses rapid repeat clicks; passing clickedView on lets the
    // shared onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout6, "method 'onClick'");
    constraintLayout6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_edit, "method 'onClick'");
    tvTitleEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCerDataActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHosName = null;
    target.tvDeptName = null;
    target.tvDocName = null;
    target.constraintLayout1 = null;
    target.constraintLayout = null;
    target.constraintLayout2 = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity after unbind.
    constraintLayout5View.setOnClickListener(null);
    constraintLayout5View = null;
    constraintLayout6View.setOnClickListener(null);
    constraintLayout6View = null;
    tvTitleEditView.setOnClickListener(null);
    tvTitleEditView = null;
  }
}
