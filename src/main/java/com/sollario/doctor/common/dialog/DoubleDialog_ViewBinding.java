/*
 * Wires DoubleDialog's views to its fields by id with ButterKnife's Utils, and routes clicks on
 * six views to onViewClicked through DebouncingOnClickListener. Each bound view is also kept here,
 * so unbind can clear its listener and null the dialog's fields. A binding can be unbound only
 * once.
 */
package com.sollario.doctor.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class DoubleDialog_ViewBinding implements Unbinder {
  private DoubleDialog target;

  private View titleView;
  private View messageView;
  private View contentView;
  private View rootView;
  private View okView;
  private View cancelView;

  public DoubleDialog_ViewBinding(DoubleDialog target) {
    // Uses the dialog window's decor view as the root for lookups, so the window must already
    // exist.
    this(target, target.getWindow().getDecorView());
  }

  public DoubleDialog_ViewBinding(final DoubleDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, using the description string in
    // the error message; castView checks the view's type in the same way.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = Utils.castView(view, R.id.title, "field 'mTvTitle'", TextView.class);
    // The reference is kept so unbind can remove the listener later.
    titleView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // one's debounce has reset, which stops double taps from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onViewClicked'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", LinearLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvNagtive' and method 'onViewClicked'");
    target.tvNagtive = Utils.castView(view, R.id.tv_ok, "field 'tvNagtive'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_canlce has no field in the dialog; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.tv_canlce, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoubleDialog target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure partway through still marks this binding
    // as used.
    this.target = null;

    target.mTvTitle = null;
    target.tvMessage = null;
    target.content = null;
    target.root = null;
    target.tvNagtive = null;

    // Each stored view has its listener removed and its reference dropped, so neither the views
    // nor the handlers keep the dialog reachable.
    titleView.setOnClickListener(null);
    titleView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
