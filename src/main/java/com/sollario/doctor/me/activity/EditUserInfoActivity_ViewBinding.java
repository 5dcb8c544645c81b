// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects EditUserInfoActivity's input box and two hint labels, and routes tv_clear taps to
 * onClick(View).
 */
public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  /**
   * Holds tv_clear only so that unbind can detach its listener.
   */
  private View view7f0a0307;

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // The lookup root is the window's decor view, so the content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // et_input must be an AppCompatEditText. Another type or a missing id raises
    // IllegalStateException.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", AppCompatEditText.class);
    target.tvHintInput = Utils.findRequiredViewAsType(source, R.id.tv_hint_input, "field 'tvHintInput'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // tv_clear gets no field; only its click is used.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    view7f0a0307 = view;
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
    EditUserInfoActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvHintInput = null;
    target.tvHint = null;

    // Removing the listener frees the activity held by the anonymous listener.
    view7f0a0307.setOnClickListener(null);
    view7f0a0307 = null;
  }
}
