/*
 * Binds DeptSubClassActivity's views by id and sends clicks on the submit view to the activity's
 * no-argument onClick. Five views are assigned to activity fields. Only the submit view also gets
 * a debouncing listener, and it is kept in subCommitView so that unbind can detach it. unbind
 * clears every field it set, and calling it a second time throws.
 */
package com.sollario.doctor.authentication.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class DeptSubClassActivity_ViewBinding implements Unbinder {
  private DeptSubClassActivity target;

  private View subCommitView;

  @UiThread
  public DeptSubClassActivity_ViewBinding(DeptSubClassActivity target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeptSubClassActivity_ViewBinding(final DeptSubClassActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so layout
    // mismatches fail at binding time.
    target.recyclerViewParent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'recyclerViewParent'", RecyclerView.class);
    target.recyclerViewSub = Utils.findRequiredViewAsType(source, R.id.rv_sub_child, "field 'recyclerViewSub'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sub_comit, "field 'subCommit' and method 'onClick'");
    target.subCommit = Utils.castView(view, R.id.sub_comit, "field 'subCommit'", TextView.class);
    subCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed on because the target's onClick takes no argument; only the submit
        // view is routed here.
        target.onClick();
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeptSubClassActivity target = this.target;
    // Reading and nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewParent = null;
    target.recyclerViewSub = null;
    target.container = null;
    target.subCommit = null;
    target.relativeLayout = null;

    subCommitView.setOnClickListener(null);
    subCommitView = null;
  }
}
