// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.me.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds only ChangeAvataActivity's image field, to the EasePhotoView with id image. It has no
 * click handlers, so unbind just clears the field.
 */
public class ChangeAvataActivity_ViewBinding implements Unbinder {
  private ChangeAvataActivity target;

  @UiThread
  public ChangeAvataActivity_ViewBinding(ChangeAvataActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAvataActivity_ViewBinding(ChangeAvataActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not an EasePhotoView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", EasePhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAvataActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
