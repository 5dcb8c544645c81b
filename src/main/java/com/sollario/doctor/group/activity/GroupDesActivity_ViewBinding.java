/*
 * Binds GroupDesActivity's views. The constructor looks up et_des and rootview, assigns them to
 * the activity's fields, and gives tv_import a debouncing listener that forwards clicks to the
 * activity's onClick. unbind clears those fields and the listener, and it works only once.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class GroupDesActivity_ViewBinding implements Unbinder {
  private GroupDesActivity target;

  private View tvImportView;

  @UiThread
  public GroupDesActivity_ViewBinding(GroupDesActivity target) {
    // With no root view given, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDesActivity_ViewBinding(final GroupDesActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, and the description string names the field
    // in that message.
    target.etGroupDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etGroupDes'", EditText.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_import, "method 'onClick'");
    tvImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GroupDesActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGroupDes = null;
    target.rootview = null;

    tvImportView.setOnClickListener(null);
    tvImportView = null;
  }
}
