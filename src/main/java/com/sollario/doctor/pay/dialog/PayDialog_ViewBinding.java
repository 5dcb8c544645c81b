/*
 * Connects a PayDialog to its views. The constructor looks up three required views by id, keeps
 * them, and gives each a debouncing click listener that forwards to onViewClicked. unbind then
 * detaches those listeners and drops every reference.
 */
package com.sollario.doctor.pay.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  private View rootView;
  private View tvOkView;
  private View tvCanlceView;

  public PayDialog_ViewBinding(PayDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's layout must already
    // be set there.
    this(target, target.getWindow().getDecorView());
  }

  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the bound method in its message.
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_canlce, "method 'onViewClicked'");
    tvCanlceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rootView.setOnClickListener(null);
    rootView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvCanlceView.setOnClickListener(null);
    tvCanlceView = null;
  }
}
