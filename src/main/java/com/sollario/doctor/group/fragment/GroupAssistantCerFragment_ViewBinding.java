/*
 * Binds GroupAssistantCerFragment's recycler, refresh layout and container fields to views found
 * by id under the given root. It fails if any view is missing or has the wrong type. unbind clears
 * those fields once and throws if called again, so the fragment must not touch them afterwards.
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

public class GroupAssistantCerFragment_ViewBinding implements Unbinder {
  private GroupAssistantCerFragment target;

  @UiThread
  public GroupAssistantCerFragment_ViewBinding(GroupAssistantCerFragment target, View source) {
    this.target = target;

    target.mRecyclView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAssistantCerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclView = null;
    target.smartRefreshLayout = null;
    target.frameLayout = null;
  }
}
