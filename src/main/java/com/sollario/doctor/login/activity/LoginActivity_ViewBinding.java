// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import com.sollario.doctor.common.widget.ZpPhoneEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects LoginActivity's view fields and its onViewClicked handler to the views found under a
 * root view, and undoes both in unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null means the bindings are already gone.
   */
  private LoginActivity target;

  /**
   * Each of the four view fields keeps a clickable view so that unbind can remove its listener.
   * This one holds img_clear.
   */
  private View view7f0a027e;

  private View view7f0a0299;

  private View view7f0a037e;

  private View view7f0a0381;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only the activity given, the lookup root is the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type. The quoted text names the field in that message.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", ZpPhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onViewClicked'");
    target.mImgClear = Utils.castView(view, R.id.img_clear, "field 'mImgClear'", ImageView.class);
    view7f0a027e = view;
    // Every listener here is a DebouncingOnClickListener, which drops a click arriving before the
    // main thread has re-enabled clicks after the previous one, across all such listeners. All
    // four route to the same onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mNextStep' and method 'onViewClicked'");
    target.mNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mNextStep'", TextView.class);
    view7f0a0299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'mTvErrorHint'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // img_close and wx_login get no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view7f0a037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onViewClicked'");
    view7f0a0381 = view;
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
    LoginActivity target = this.target;
    // A second unbind fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.mImgClear = null;
    target.tvAgreement = null;
    target.mNextStep = null;
    target.mTvErrorHint = null;
    target.checkBox = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    view7f0a027e.setOnClickListener(null);
    view7f0a027e = null;
    view7f0a0299.setOnClickListener(null);
    view7f0a0299 = null;
    view7f0a037e.setOnClickListener(null);
    view7f0a037e = null;
    view7f0a0381.setOnClickListener(null);
    view7f0a0381 = null;
  }
}
