/*
 * Binds InComeConfigActivity's annotated view fields and its onClick handler to views found under
 * a root view, and releases them in unbind. The constructor looks up every required view by id and
 * assigns them; the two clickable views get debounced listeners that forward to target.onClick.
 * unbind nulls the fields and listeners so the activity is no longer referenced.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class InComeConfigActivity_ViewBinding implements Unbinder {
  private InComeConfigActivity target;

  private View view7f0905f4;

  private View view7f0902af;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  public InComeConfigActivity_ViewBinding(InComeConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InComeConfigActivity_ViewBinding(final InComeConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if an id is missing or has the wrong type; the description
    // string names the field in that error.
    target.mTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'mTotlePrice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.mConCard = Utils.findRequiredViewAsType(source, R.id.constraint_card, "field 'mConCard'", ConstraintLayout.class);
    target.mConsAdd = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'mConsAdd'", ConstraintLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'constraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_change_bank_card, "method 'onClick'");
    view7f0905f4 = view;
    // DebouncingOnClickListener drops rapid repeat taps, which keeps one double tap from
    // submitting the cashout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onClick'");
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InComeConfigActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotlePrice = null;
    target.mRecyclerView = null;
    target.mConCard = null;
    target.mConsAdd = null;
    target.tvHint = null;
    target.constraintLayout = null;

    view7f0905f4.setOnClickListener(null);
    view7f0905f4 = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
  }
}
