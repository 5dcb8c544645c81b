// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.patient.activity;

import android.view.View;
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
 * Ties EditSelectLabelActivity's mRecyclerView to the view with that id and routes taps on tv_add
 * to onViewClicked; unbind clears both.
 */
public class EditSelectLabelActivity_ViewBinding implements Unbinder {
  private EditSelectLabelActivity target;

  /**
   * Holds the tv_add view only so that unbind can remove its click listener.
   */
  private View view7f0a0273;

  @UiThread
  public EditSelectLabelActivity_ViewBinding(EditSelectLabelActivity target) {
    // The decor view as root lets the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSelectLabelActivity_ViewBinding(final EditSelectLabelActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    view7f0a0273 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // quick double tap runs onViewClicked once.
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
    EditSelectLabelActivity target = this.target;
    // A repeat unbind throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view7f0a0273.setOnClickListener(null);
    view7f0a0273 = null;
  }
}
