/*
 * Binds three views of a GroupAssistantFragment, a RecyclerView, a SmartRefreshLayout and a
 * FrameLayout container, from a source view into its fields, and clears them again on unbind. The
 * constructor looks up each id and fails at once if a view is missing or has the wrong type.
 */
package com.sollario.doctor.group.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sollario.doctor.R;

public class GroupAssistantFragment_ViewBinding implements Unbinder {
  private GroupAssistantFragment target;

  @UiThread
  public GroupAssistantFragment_ViewBinding(GroupAssistantFragment target, View source) {
    this.target = target;

    target.mRecyclView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAssistantFragment target = this.target;
    // Unbind works only once: the first call sets target to null, so a second call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclView = null;
    target.smartRefreshLayout = null;
    target.frameLayout = null;
  }
}
