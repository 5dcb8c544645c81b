/*
 * Binds OnLineActivity's views by id: the constructor assigns the image field and attaches click
 * listeners to two views, both forwarding to onClick, and keeps those views in fields so unbind
 * can detach them. The one-argument constructor binds against the window's decor view.
 */
package com.sollario.doctor.login.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class OnLineActivity_ViewBinding implements Unbinder {
  private OnLineActivity target;

  private View view7f09013b;

  private View view7f0905dd;

  public OnLineActivity_ViewBinding(OnLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnLineActivity_ViewBinding(final OnLineActivity target, View source) {
    this.target = target;

    View view;
    target.img_qr_code = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'img_qr_code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_online, "method 'onClick'");
    view7f09013b = view;
    // DebouncingOnClickListener ignores further taps until the first one has been handled, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    view7f0905dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnLineActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws. Removing the listeners stops
    // the views from referring back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_qr_code = null;

    view7f09013b.setOnClickListener(null);
    view7f09013b = null;
    view7f0905dd.setOnClickListener(null);
    view7f0905dd = null;
  }
}
