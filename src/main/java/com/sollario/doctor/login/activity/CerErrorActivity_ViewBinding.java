/*
 * Connects CerErrorActivity to its layout. The constructor finds the error-message text view and
 * two clickable views under a root view, and sends clicks on both to the activity's single
 * onClick. unbind undoes all of this and may run only once.
 */
package com.sollario.doctor.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class CerErrorActivity_ViewBinding implements Unbinder {
  private CerErrorActivity target;

  private View tvOnlineView;

  private View tvNextStepView;

  public CerErrorActivity_ViewBinding(CerErrorActivity target) {
    // With no root given, views are looked up in the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CerErrorActivity_ViewBinding(final CerErrorActivity target, View source) {
    this.target = target;

    View view;
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_online, "method 'onClick'");
    tvOnlineView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CerErrorActivity target = this.target;
    // A second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorMsg = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    tvOnlineView.setOnClickListener(null);
    tvOnlineView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
