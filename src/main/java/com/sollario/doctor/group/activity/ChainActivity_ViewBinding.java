/*
 * Connects ChainActivity's @BindView fields to views found under a given root view and sends
 * iv_add clicks to its onClick through a debouncing listener. unbind reverses this by clearing
 * those fields and the click listener, and it can run only once per binding.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class ChainActivity_ViewBinding implements Unbinder {
  private ChainActivity target;

  /**
   * Keeps the iv_add view so unbind can still remove its listener after the target's field is
   * cleared.
   */
  private View view7f090311;

  public ChainActivity_ViewBinding(ChainActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChainActivity_ViewBinding(final ChainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, if the id is missing or the view has
    // the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvChainInfo = Utils.findRequiredViewAsType(source, R.id.tv_chain_info, "field 'tvChainInfo'", TextView.class);
    target.etTitleContent = Utils.findRequiredViewAsType(source, R.id.et_title_content, "field 'etTitleContent'", EditText.class);
    target.etExample = Utils.findRequiredViewAsType(source, R.id.et_example, "field 'etExample'", EditText.class);
    target.ll_example = Utils.findRequiredViewAsType(source, R.id.ll_example, "field 'll_example'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    view7f090311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChainActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvChainInfo = null;
    target.etTitleContent = null;
    target.etExample = null;
    target.ll_example = null;
    target.iv_add = null;

    view7f090311.setOnClickListener(null);
    view7f090311 = null;
  }
}
