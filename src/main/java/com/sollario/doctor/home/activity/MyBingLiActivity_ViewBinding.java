/*
 * Binds MyBingLiActivity's recyclerView and rootLayout fields to views found under a source view,
 * and unbind clears them again.
 */
package com.sollario.doctor.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class MyBingLiActivity_ViewBinding implements Unbinder {
  private MyBingLiActivity target;

  public MyBingLiActivity_ViewBinding(MyBingLiActivity target) {
    // Using the window's decor view as the source lets the lookup reach any view in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyBingLiActivity_ViewBinding(MyBingLiActivity target, View source) {
    this.target = target;

    // If the id is absent, ButterKnife throws and uses the quoted field description in the error
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind() {
    MyBingLiActivity target = this.target;
    // The target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rootLayout = null;
  }
}
