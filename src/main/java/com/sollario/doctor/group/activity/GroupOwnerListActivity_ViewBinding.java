/*
 * Binds GroupOwnerListActivity's list and empty-state views, and sends clicks on the save button
 * to its onClick through a debouncing listener; unbind releases all of them.
 */
package com.sollario.doctor.group.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class GroupOwnerListActivity_ViewBinding implements Unbinder {
  private GroupOwnerListActivity target;

  private View saveImageMatrixView;

  public GroupOwnerListActivity_ViewBinding(GroupOwnerListActivity target) {
    // This constructor searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GroupOwnerListActivity_ViewBinding(final GroupOwnerListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mEmptyView'", ConstraintLayout.class);
    saveImageMatrixView = Utils.findRequiredView(source, R.id.save_image_matrix, "method 'onClick'");
    // The debouncing listener drops a click that arrives right after another, so rapid taps cannot
    // return a result twice.
    saveImageMatrixView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupOwnerListActivity target = this.target;
    // The target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.mEmptyView = null;

    saveImageMatrixView.setOnClickListener(null);
    saveImageMatrixView = null;
  }
}
