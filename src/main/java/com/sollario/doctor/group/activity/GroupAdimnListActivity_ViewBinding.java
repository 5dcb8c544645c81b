// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class GroupAdimnListActivity_ViewBinding implements Unbinder {
  private GroupAdimnListActivity target;

  /**
   * Held only so unbind can take the click listener off the search list.
   */
  private View view7f0a0280;

  @UiThread
  public GroupAdimnListActivity_ViewBinding(GroupAdimnListActivity target) {
    // Uses the window's decor view, so every id below is looked up across the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAdimnListActivity_ViewBinding(final GroupAdimnListActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    // mEmptyView is taken from the srl_refresh id and must be a ConstraintLayout, or binding
    // throws.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mEmptyView'", ConstraintLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The search RecyclerView is both a field and a click target; a click on the list view itself
    // goes to the activity's onClick with this view.
    view = Utils.findRequiredView(source, R.id.mRecyclerViewSearch, "field 'mRecyclerViewSearch' and method 'onClick'");
    target.mRecyclerViewSearch = Utils.castView(view, R.id.mRecyclerViewSearch, "field 'mRecyclerViewSearch'", RecyclerView.class);
    view7f0a0280 = view;
    // Repeated taps in quick succession are debounced before onClick sees them.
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
    GroupAdimnListActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.mEmptyView = null;
    target.rvList = null;
    target.mRecyclerViewSearch = null;

    // Detaching the listener stops the view from referencing the activity captured in it.
    view7f0a0280.setOnClickListener(null);
    view7f0a0280 = null;
  }
}
