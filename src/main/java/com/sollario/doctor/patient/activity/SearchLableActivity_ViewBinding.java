// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.patient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.noober.background.view.BLConstraintLayout;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds seven view fields of SearchLableActivity and sends taps on both iv_search_clear and
 * tv_clear to its single onClick, passing the tapped view; unbind nulls every field and detaches
 * both listeners.
 */
public class SearchLableActivity_ViewBinding implements Unbinder {
  private SearchLableActivity target;

  /**
   * iv_search_clear, kept so unbind can remove its listener.
   */
  private View view7f0a03cf;

  /**
   * tv_clear, kept so unbind can remove its listener.
   */
  private View view7f0a0307;

  @UiThread
  public SearchLableActivity_ViewBinding(SearchLableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLableActivity_ViewBinding(final SearchLableActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the found
    // view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onClick'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    view7f0a03cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound as fields only and get no listener.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    // Like the clear icon, tv_clear is both a field and a click source for the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'onClick'");
    target.mTvClear = Utils.castView(view, R.id.tv_clear, "field 'mTvClear'", TextView.class);
    view7f0a0307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // constraintLayout1 must be a BLConstraintLayout in the layout and constraintLayout2 a
    // ConstraintLayout, or the typed lookup fails.
    target.constraintLayout1 = Utils.findRequiredViewAsType(source, R.id.constraintLayout1, "field 'constraintLayout1'", BLConstraintLayout.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of running again.
    this.target = null;

    target.ivSearchClear = null;
    target.etInput = null;
    target.mRecyclerView = null;
    target.mRecyclerView1 = null;
    target.mTvClear = null;
    target.constraintLayout1 = null;
    target.constraintLayout2 = null;

    // Removing the listeners stops the kept views from calling back into the activity after
    // unbind.
    view7f0a03cf.setOnClickListener(null);
    view7f0a03cf = null;
    view7f0a0307.setOnClickListener(null);
    view7f0a0307 = null;
  }
}
