// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.EditText;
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
 * Finds the phone-change screen's two inputs and two tappable texts and assigns them to
 * UpdatePhoneActivity's fields. Both taps go to the same onViewClicked method, and unbind reverses
 * all of it.
 */
public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  /**
   * Kept only so unbind can remove the get-code view's click listener.
   */
  private View view7f0a02cf;

  private View view7f0a0299;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // The window's decor view is the lookup root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.etVfcode = Utils.findRequiredViewAsType(source, R.id.et_vfcode, "field 'etVfcode'", EditText.class);
    // Throws if the id is missing. The description string names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view7f0a02cf = view;
    // The debouncing listener filters out rapid repeated taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same method, so onViewClicked must tell them apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    view7f0a0299 = view;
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
    UpdatePhoneActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.etVfcode = null;
    target.tvGetCode = null;
    target.tvNextStep = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    view7f0a02cf.setOnClickListener(null);
    view7f0a02cf = null;
    view7f0a0299.setOnClickListener(null);
    view7f0a0299 = null;
  }
}
