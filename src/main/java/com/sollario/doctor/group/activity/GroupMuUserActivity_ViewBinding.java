/*
 * Binds GroupMuUserActivity's fields to views in its window's layout and wires the img_clear and
 * constraint views to the activity's onClick(View), which tells them apart by id. The two
 * clickable views are also kept here so unbind() can remove their listeners. unbind() nulls the
 * six activity fields first, then detaches the listeners, and throws if called a second time.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class GroupMuUserActivity_ViewBinding implements Unbinder {
  private GroupMuUserActivity target;

  private View imgClearView;

  private View constraintView;

  @UiThread
  public GroupMuUserActivity_ViewBinding(GroupMuUserActivity target) {
    // Ids are searched within the activity's decor view, the root of its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMuUserActivity_ViewBinding(final GroupMuUserActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is missing from the layout or has the
    // wrong type, naming the field in the message.
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    // The debouncing listener lets a quick double tap on the clear icon reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.constraintInput = Utils.findRequiredViewAsType(source, R.id.constraint_input, "field 'constraintInput'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewSearch, "field 'mRecyclerViewSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.constraint, "field 'constraint' and method 'onClick'");
    target.constraint = Utils.castView(view, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
    constraintView = view;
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
    GroupMuUserActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEdit = null;
    target.imgClear = null;
    target.constraintInput = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.constraint = null;

    // Removing the listeners ends their captured reference to the activity.
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    constraintView.setOnClickListener(null);
    constraintView = null;
  }
}
