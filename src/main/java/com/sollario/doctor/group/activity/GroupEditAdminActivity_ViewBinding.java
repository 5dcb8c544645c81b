/*
 * Binds the activity's views by id into its fields and routes clicks on tv_remove to onClick
 * through a debouncing listener. Every lookup is required, so a missing id or wrong view type
 * fails at bind time. The one-argument constructor searches the window's decor view, so it needs
 * the layout to be set already. unbind nulls the fields and detaches the listener.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class GroupEditAdminActivity_ViewBinding implements Unbinder {
  private GroupEditAdminActivity target;

  /**
   * Kept only so unbind can clear its click listener.
   */
  private View tvRemoveView;

  public GroupEditAdminActivity_ViewBinding(GroupEditAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupEditAdminActivity_ViewBinding(final GroupEditAdminActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'editTextView' and method 'onClick'");
    target.editTextView = Utils.castView(view, R.id.tv_remove, "field 'editTextView'", TextView.class);
    tvRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSelectRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mSelectRecycleView'", RecyclerView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint1, "field 'constraintLayout'", ConstraintLayout.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    GroupEditAdminActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextView = null;
    target.mRecyclerView = null;
    target.mSelectRecycleView = null;
    target.constraintLayout = null;
    target.root = null;

    // The listener captures the activity, so it is detached here along with the fields.
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
  }
}
