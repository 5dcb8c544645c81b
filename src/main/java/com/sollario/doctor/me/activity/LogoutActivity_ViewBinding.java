// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds LogoutActivity's checkbox and the btnNext label. Taps on btnNext and
 * tv_cancellation_acount go to the same onClick, which picks the action by view id.
 */
public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  /**
   * view7f0a02ae holds btnNext and view7f0a02bf holds tv_cancellation_acount, both only so that
   * unbind can detach them.
   */
  private View view7f0a02ae;

  private View view7f0a02bf;

  @UiThread
  public LogoutActivity_ViewBinding(LogoutActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    this.target = target;

    View view;
    // The field named checkBox is bound to cb_check. A missing or wrongly typed view throws
    // IllegalStateException.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = Utils.castView(view, R.id.btnNext, "field 'tvNextStep'", TextView.class);
    view7f0a02ae = view;
    // Debounced together with every other such listener: a tap arriving before the main thread
    // re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancellation_acount, "method 'onClick'");
    view7f0a02bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.tvNextStep = null;

    // Clearing the listeners releases their reference to the activity.
    view7f0a02ae.setOnClickListener(null);
    view7f0a02ae = null;
    view7f0a02bf.setOnClickListener(null);
    view7f0a02bf = null;
  }
}
