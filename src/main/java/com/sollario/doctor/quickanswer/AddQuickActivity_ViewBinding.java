// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.quickanswer;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.noober.background.view.BLEditText;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds AddQuickActivity's blEditText and tvGroupName and sends taps on select_group to its
 * onClick; unbind clears the fields and the listener.
 */
public class AddQuickActivity_ViewBinding implements Unbinder {
  private AddQuickActivity target;

  /**
   * The select_group view, kept so unbind can detach its listener.
   */
  private View view7f0a0277;

  @UiThread
  public AddQuickActivity_ViewBinding(AddQuickActivity target) {
    // The decor view as root lets every id in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddQuickActivity_ViewBinding(final AddQuickActivity target, View source) {
    this.target = target;

    View view;
    // The view must be a BLEditText; the quoted text names the field in the error when it is
    // missing or of another type.
    target.blEditText = Utils.findRequiredViewAsType(source, R.id.BLEditText, "field 'blEditText'", BLEditText.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // select_group gets no field on the target; only its click listener is set and the view kept
    // here.
    view = Utils.findRequiredView(source, R.id.select_group, "method 'onClick'");
    view7f0a0277 = view;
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
    AddQuickActivity target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blEditText = null;
    target.tvGroupName = null;

    // Detaching the listener keeps select_group from calling onClick on an unbound activity.
    view7f0a0277.setOnClickListener(null);
    view7f0a0277 = null;
  }
}
