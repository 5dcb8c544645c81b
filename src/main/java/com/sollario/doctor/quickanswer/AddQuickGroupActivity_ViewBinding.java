// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.quickanswer;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds AddQuickGroupActivity's blTextView and mRecycleView and sends taps on tv_add_group to its
 * onClick; unbind reverses this.
 */
public class AddQuickGroupActivity_ViewBinding implements Unbinder {
  private AddQuickGroupActivity target;

  /**
   * The tv_add_group view, kept so unbind can remove its listener.
   */
  private View view7f0a027a;

  @UiThread
  public AddQuickGroupActivity_ViewBinding(AddQuickGroupActivity target) {
    // The decor view as root covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddQuickGroupActivity_ViewBinding(final AddQuickGroupActivity target, View source) {
    this.target = target;

    View view;
    // The same tv_add_group view is both the blTextView field and the click source, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.tv_add_group, "field 'blTextView' and method 'onClick'");
    target.blTextView = Utils.castView(view, R.id.tv_add_group, "field 'blTextView'", BLTextView.class);
    view7f0a027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field mRecycleView is bound to the view with id mRecyclerView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddQuickGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind fail here.
    this.target = null;

    target.blTextView = null;
    target.mRecycleView = null;

    // Without this the kept view would still call onClick after unbind.
    view7f0a027a.setOnClickListener(null);
    view7f0a027a = null;
  }
}
