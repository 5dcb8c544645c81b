/*
 * Binds the views of GroupAddDocPickActivity's layout into the activity's fields, and wires three
 * of them (constraint, tv_remove, img_clear) to the activity's onClick through debounced
 * listeners. Views are looked up by id under the source view, and a required lookup fails if an id
 * is missing. unbind reverses the work: it nulls every bound field, detaches the three listeners
 * and drops its own references. A second unbind call throws instead of running again.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;

public class GroupAddDocPickActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared, which unbind checks.
   */
  private GroupAddDocPickActivity target;

  /**
   * The three click views are kept so that unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View constraintClickView;

  private View tvRemoveClickView;

  private View imgClearClickView;

  public GroupAddDocPickActivity_ViewBinding(GroupAddDocPickActivity target) {
    // Uses the activity window's decor view as the lookup root, so the layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupAddDocPickActivity_ViewBinding(final GroupAddDocPickActivity target, View source) {
    this.target = target;

    View view;
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewSearch, "field 'mRecyclerViewSearch'", RecyclerView.class);
    // The same view is assigned to a field and also given a debounced listener that forwards to
    // target.onClick, which tells the sources apart by view id.
    view = Utils.findRequiredView(source, R.id.constraint, "field 'constraint' and method 'onClick'");
    target.constraint = Utils.castView(view, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
    constraintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and the id differ here: mRecyclerViewList is bound from mRecyclerView1, and
    // constraintSelect below is bound from constraint1.
    target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerViewList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onClick'");
    target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", BLTextView.class);
    tvRemoveClickView = view;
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
    imgClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbAdmin = Utils.findRequiredViewAsType(source, R.id.cb_admin, "field 'cbAdmin'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GroupAddDocPickActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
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
    target.cbAdmin = null;

    constraintClickView.setOnClickListener(null);
    constraintClickView = null;
    tvRemoveClickView.setOnClickListener(null);
    tvRemoveClickView = null;
    imgClearClickView.setOnClickListener(null);
    imgClearClickView = null;
  }
}
