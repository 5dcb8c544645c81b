// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds EditJobActivity's image list and the tv_choose label, and sends taps on tv_choose to
 * onClick with no arguments.
 */
public class EditJobActivity_ViewBinding implements Unbinder {
  private EditJobActivity target;

  /**
   * Holds tv_choose so that unbind can remove its listener.
   */
  private View view7f0a030e;

  @UiThread
  public EditJobActivity_ViewBinding(EditJobActivity target) {
    // Looks up views from the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditJobActivity_ViewBinding(final EditJobActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when rv_image is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onClick'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onClick takes no parameter. A too-quick second tap
        // is still ignored by the debouncing listener.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditJobActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvChoose = null;

    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
