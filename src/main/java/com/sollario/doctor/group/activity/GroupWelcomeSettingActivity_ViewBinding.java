// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import com.sollario.doctor.common.widget.TEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for GroupWelcomeSettingActivity. The constructor finds the required views
 * in the source view and stores four of them in the activity's fields. It sends clicks on the
 * select button, the insert-user view and the clear view to the activity's onClick(View). unbind
 * may run only once; it nulls those fields and takes the three listeners off.
 */
public class GroupWelcomeSettingActivity_ViewBinding implements Unbinder {
  private GroupWelcomeSettingActivity target;

  /**
   * Clickable views kept for unbind; the insert-user and clear views exist only here, with no
   * field in the activity.
   */
  private View view7f0a0289;

  private View view7f0a0353;

  private View view7f0a0307;

  @UiThread
  public GroupWelcomeSettingActivity_ViewBinding(GroupWelcomeSettingActivity target) {
    // With no source given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupWelcomeSettingActivity_ViewBinding(final GroupWelcomeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // The btn_selected id is bound to the tvSelect field.
    view = Utils.findRequiredView(source, R.id.btn_selected, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.btn_selected, "field 'tvSelect'", TextView.class);
    view7f0a0289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", TEditText.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_bottom, "field 'constraintLayout'", ConstraintLayout.class);
    // Bound for its click only, yet a missing id still throws.
    view = Utils.findRequiredView(source, R.id.tv_insert_user, "method 'onClick'");
    view7f0a0353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    GroupWelcomeSettingActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tvSelect = null;
    target.etInput = null;
    target.constraintLayout = null;

    // Removing the listeners ends the views' references back to the activity through the click
    // callbacks.
    view7f0a0289.setOnClickListener(null);
    view7f0a0289 = null;
    view7f0a0353.setOnClickListener(null);
    view7f0a0353 = null;
    view7f0a0307.setOnClickListener(null);
    view7f0a0307 = null;
  }
}
