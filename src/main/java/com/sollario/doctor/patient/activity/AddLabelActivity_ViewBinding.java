// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.patient.activity;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Ties AddLabelActivity's mEditText to the et_input view and sends taps on tv_save to its
 * onViewClicked; unbind undoes both.
 */
public class AddLabelActivity_ViewBinding implements Unbinder {
  private AddLabelActivity target;

  /**
   * The tv_save view, kept so that unbind can detach its listener once the target has been let go.
   */
  private View view7f0a0275;

  @UiThread
  public AddLabelActivity_ViewBinding(AddLabelActivity target) {
    // Uses the window's decor view as the root, so an id anywhere in the activity's layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLabelActivity_ViewBinding(final AddLabelActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view7f0a0275 = view;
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
    AddLabelActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;

    view7f0a0275.setOnClickListener(null);
    view7f0a0275 = null;
  }
}
