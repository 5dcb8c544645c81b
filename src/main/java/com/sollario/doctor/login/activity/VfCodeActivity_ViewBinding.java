// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.login.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.al.open.SplitEditTextView;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Attaches VfCodeActivity's code input, resend label and phone label from the layout, and sends
 * taps on tv_vfcode and title_back to onViewClicked.
 */
public class VfCodeActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind then throws.
   */
  private VfCodeActivity target;

  /**
   * Kept so that unbind can detach the tv_vfcode listener. view7f0a02f4 does the same for
   * title_back.
   */
  private View view7f0a02b0;

  private View view7f0a02f4;

  @UiThread
  public VfCodeActivity_ViewBinding(VfCodeActivity target) {
    // Looks up views from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VfCodeActivity_ViewBinding(final VfCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if splitEdit2 is missing or is not a SplitEditTextView.
    target.vfInput = Utils.findRequiredViewAsType(source, R.id.splitEdit2, "field 'vfInput'", SplitEditTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vfcode, "field 'tvVfcode' and method 'onViewClicked'");
    target.tvVfcode = Utils.castView(view, R.id.tv_vfcode, "field 'tvVfcode'", TextView.class);
    view7f0a02b0 = view;
    // Debounced: a second tap before the main thread re-enables clicks is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // title_back has no field, only the click route, so onViewClicked must branch on its id.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    view7f0a02f4 = view;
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
    VfCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vfInput = null;
    target.tvVfcode = null;
    target.tvPhone = null;

    // Clearing the listeners releases the activity held by the anonymous listeners.
    view7f0a02b0.setOnClickListener(null);
    view7f0a02b0 = null;
    view7f0a02f4.setOnClickListener(null);
    view7f0a02f4 = null;
  }
}
