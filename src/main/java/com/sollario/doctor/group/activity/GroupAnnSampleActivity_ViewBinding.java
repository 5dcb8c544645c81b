// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.group.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class GroupAnnSampleActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, so a later unbind finds null and throws.
   */
  private GroupAnnSampleActivity target;

  @UiThread
  public GroupAnnSampleActivity_ViewBinding(GroupAnnSampleActivity target) {
    // The decor view is the search root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAnnSampleActivity_ViewBinding(GroupAnnSampleActivity target, View source) {
    this.target = target;

    // Required: binding throws if this id is absent or its view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAnnSampleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no listeners bound, unbinding only releases the field.
    target.mRecyclerView = null;
  }
}
