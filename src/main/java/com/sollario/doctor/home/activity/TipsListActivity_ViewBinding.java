/*
 * Binds TipsListActivity's rvList field to the R.id.rv_list view, searching the window's decor
 * view when no source view is given. unbind nulls that field and can run only once.
 */
package com.sollario.doctor.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class TipsListActivity_ViewBinding implements Unbinder {
  private TipsListActivity target;

  public TipsListActivity_ViewBinding(TipsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TipsListActivity_ViewBinding(TipsListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TipsListActivity target = this.target;
    // The target is set to null below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
