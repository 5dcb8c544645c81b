/*
 * Wires the start-chat view to onViewClicked through a debouncing listener that drops rapid repeat
 * clicks, and keeps the view so unbind can remove the listener. The one-argument constructor binds
 * against the window's decor view.
 */
package com.sollario.doctor.pay.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class PayGroupFinshActivity_ViewBinding implements Unbinder {
  private PayGroupFinshActivity target;

  private View view7f090769;

  public PayGroupFinshActivity_ViewBinding(PayGroupFinshActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayGroupFinshActivity_ViewBinding(final PayGroupFinshActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_start_chat, "method 'onViewClicked'");
    view7f090769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag and is cleared first, so a second unbind call throws
    // instead of touching a released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090769.setOnClickListener(null);
    view7f090769 = null;
  }
}
