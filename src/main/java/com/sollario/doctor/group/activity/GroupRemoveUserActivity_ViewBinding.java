/*
 * Connects GroupRemoveUserActivity's layout views to its annotated fields and sends clicks on
 * constraint, tv_remove and img_clear to its onClick. The constructor can run only once the layout
 * is in place, and unbind undoes every field and listener it set.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;

public class GroupRemoveUserActivity_ViewBinding implements Unbinder {
  private GroupRemoveUserActivity target;

  private View constraintView;

  private View tvRemoveView;

  private View imgClearView;

  /**
   * Uses the window's decor view as the root for all ID lookups.
   */
  public GroupRemoveUserActivity_ViewBinding(GroupRemoveUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupRemoveUserActivity_ViewBinding(final GroupRemoveUserActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups fail at bind time when an ID is missing or has the wrong type,
    // instead of leaving the field null.
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewSearch, "field 'mRecyclerViewSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.constraint, "field 'constraint' and method 'onClick'");
    target.constraint = Utils.castView(view, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
    // Each clickable view is kept in a field so that unbind can detach its listener.
    constraintView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerViewList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onClick'");
    target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", BLTextView.class);
    tvRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.constraintSelect = Utils.findRequiredViewAsType(source, R.id.constraint1, "field 'constraintSelect'", ConstraintLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once per binding: target is nulled first, so a second call throws.
   */
  @Override
  public void unbind() {
    GroupRemoveUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEdit = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.constraint = null;
    target.mRecyclerViewList = null;
    target.tvRemove = null;
    target.constraintSelect = null;
    target.root = null;
    target.imgClear = null;

    // The listeners are removed so that the views no longer reach the activity through them.
    constraintView.setOnClickListener(null);
    constraintView = null;
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
  }
}
