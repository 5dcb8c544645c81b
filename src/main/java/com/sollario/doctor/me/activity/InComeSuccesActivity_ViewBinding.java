/*
 * Binds InComeSuccesActivity's two text views and its single onClick handler to views under a root
 * view, and clears them in unbind. The one-argument constructor uses the window's decor view as
 * that root. The clickable view's listener is debounced, so rapid repeat taps are dropped before
 * they reach target.onClick.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class InComeSuccesActivity_ViewBinding implements Unbinder {
  private InComeSuccesActivity target;

  private View view7f0905f4;

  public InComeSuccesActivity_ViewBinding(InComeSuccesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InComeSuccesActivity_ViewBinding(final InComeSuccesActivity target, View source) {
    this.target = target;

    View view;
    target.mtvHint = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mtvHint'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'textView'", TextView.class);
    // A missing id fails here, and the message names the onClick method.
    view = Utils.findRequiredView(source, R.id.tv_change_bank_card, "method 'onClick'");
    view7f0905f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InComeSuccesActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvHint = null;
    target.textView = null;

    view7f0905f4.setOnClickListener(null);
    view7f0905f4 = null;
  }
}
