/*
 * Binds SendGroupDialog's annotated fields and click handler to views, and later releases them.
 * The constructor looks up each view by id and fails if a required view is missing or has the
 * wrong type. It routes clicks on the root, confirm and cancel views to onViewClicked through
 * debounced listeners. unbind reverses all of this, once.
 */
package com.sollario.doctor.group.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class SendGroupDialog_ViewBinding implements Unbinder {
  private SendGroupDialog target;

  private View rootView;

  private View tvOkView;

  private View tvCancleView;

  @UiThread
  public SendGroupDialog_ViewBinding(SendGroupDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendGroupDialog_ViewBinding(final SendGroupDialog target, View source) {
    this.target = target;

    target.imageViewHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imageViewHead'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tvGroupName'", TextView.class);
    target.tvBingLiName = Utils.findRequiredViewAsType(source, R.id.tv_bingli_name, "field 'tvBingLiName'", TextView.class);
    target.tvVisitNum = Utils.findRequiredViewAsType(source, R.id.tv_visit_num, "field 'tvVisitNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    rootView = view;
    // Debounced listeners drop a click that follows another too quickly, so a fast double tap on
    // confirm calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_canlce, "method 'onViewClicked'");
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGroupDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewHead = null;
    target.tvGroupName = null;
    target.tvBingLiName = null;
    target.tvVisitNum = null;

    // Removing the listeners means the views no longer hold callbacks that reference the dialog.
    rootView.setOnClickListener(null);
    rootView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
