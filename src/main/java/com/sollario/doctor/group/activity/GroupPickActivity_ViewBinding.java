// Generated code from Butter Knife. Do not modify!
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
import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class GroupPickActivity_ViewBinding implements Unbinder {
  private GroupPickActivity target;

  /**
   * The three view fields here are kept only so unbind can remove the click listeners they were
   * given.
   */
  private View view7f0a027e;

  private View view7f0a01e1;

  private View view7f0a0283;

  @UiThread
  public GroupPickActivity_ViewBinding(GroupPickActivity target) {
    // Binds against the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupPickActivity_ViewBinding(final GroupPickActivity target, View source) {
    this.target = target;

    View view;
    // Required views throw at bind time when their id is missing or their class differs from the
    // field type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewSearch, "field 'mRecyclerViewSearch'", RecyclerView.class);
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
    // The clear icon is assigned to imgClear and also made clickable; its listener forwards to
    // onClick.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    view7f0a027e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The constraint layout is clickable as a whole and routes to the same onClick as the other
    // two views.
    view = Utils.findRequiredView(source, R.id.constraint, "field 'constraint' and method 'onClick'");
    target.constraint = Utils.castView(view, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
    view7f0a01e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mRecyclerViewList is bound from mRecyclerView1, and constraintSelect below from constraint1,
    // so field names and ids differ.
    target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerViewList'", RecyclerView.class);
    target.constraintSelect = Utils.findRequiredViewAsType(source, R.id.constraint1, "field 'constraintSelect'", ConstraintLayout.class);
    // tvRemove must be a BLTextView, not just any view, or the cast throws.
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onClick'");
    target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", BLTextView.class);
    view7f0a0283 = view;
    // Each listener debounces rapid repeats and passes the tapped view, so onClick tells the three
    // views apart by it.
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
    GroupPickActivity target = this.target;
    // Throws when unbind runs again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the activity with no references into its old layout.
    target.root = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.inputEdit = null;
    target.imgClear = null;
    target.constraint = null;
    target.mRecyclerViewList = null;
    target.constraintSelect = null;
    target.tvRemove = null;

    // Listeners are removed before the references are dropped, since each anonymous listener
    // captures the activity.
    view7f0a027e.setOnClickListener(null);
    view7f0a027e = null;
    view7f0a01e1.setOnClickListener(null);
    view7f0a01e1 = null;
    view7f0a0283.setOnClickListener(null);
    view7f0a0283 = null;
  }
}
