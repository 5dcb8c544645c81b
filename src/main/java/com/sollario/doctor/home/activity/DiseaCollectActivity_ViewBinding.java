/*
 * Binds the RecyclerView with id mRecycler into a DiseaCollectActivity and clears it on unbind. A
 * missing view, or one of the wrong type, makes the lookup fail at once.
 */
package com.sollario.doctor.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class DiseaCollectActivity_ViewBinding implements Unbinder {
  private DiseaCollectActivity target;

  @UiThread
  public DiseaCollectActivity_ViewBinding(DiseaCollectActivity target) {
    // The one-argument form searches from the window's decor view, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiseaCollectActivity_ViewBinding(DiseaCollectActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaCollectActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
