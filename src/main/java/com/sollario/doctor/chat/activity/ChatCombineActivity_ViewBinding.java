/*
 * Binds ChatCombineActivity's mRecycler field to the R.id.mRecycler view, using the window's decor
 * view as the root when no source view is given; unbind clears that field and the link to the
 * activity.
 */
package com.sollario.doctor.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class ChatCombineActivity_ViewBinding implements Unbinder {
  private ChatCombineActivity target;

  public ChatCombineActivity_ViewBinding(ChatCombineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatCombineActivity_ViewBinding(ChatCombineActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatCombineActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
