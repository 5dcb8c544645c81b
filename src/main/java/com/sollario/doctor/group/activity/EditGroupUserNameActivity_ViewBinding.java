// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class EditGroupUserNameActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and throws if it already is.
   */
  private EditGroupUserNameActivity target;

  @UiThread
  public EditGroupUserNameActivity_ViewBinding(EditGroupUserNameActivity target) {
    // Looks the views up in the whole window, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGroupUserNameActivity_ViewBinding(EditGroupUserNameActivity target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of another class throws here, naming the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_groupName, "field 'etGroupName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupUserNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared; no listeners were set, so no views need detaching.
    target.tvTitle = null;
    target.etGroupName = null;
  }
}
