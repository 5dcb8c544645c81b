/*
 * Connects DiseaseCheckActivity's annotated fields to views found in a view tree and sends clicks
 * on the menu, back-to-top and back views to its onViewClicked. The one-argument constructor
 * searches the activity's decor view, while the two-argument one takes any root. Each click goes
 * through a DebouncingOnClickListener, which drops rapid repeat taps. unbind reverses the work
 * once: it clears the fields, detaches the listeners and throws if it is called a second time.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class DiseaseCheckActivity_ViewBinding implements Unbinder {
  private DiseaseCheckActivity target;

  private View imgMenuView;

  private View imgTopView;

  private View titleBackView;

  @UiThread
  public DiseaseCheckActivity_ViewBinding(DiseaseCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiseaseCheckActivity_ViewBinding(final DiseaseCheckActivity target, View source) {
    this.target = target;

    // The required lookups throw if an id is absent from the tree, naming the field or method in
    // the message.
    target.mRecyclerVeiw = Utils.findRequiredViewAsType(source, R.id.mRecyclerVeiw, "field 'mRecyclerVeiw'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_menu, "field 'imageViewMenu' and method 'onViewClicked'");
    target.imageViewMenu = Utils.castView(view, R.id.img_menu, "field 'imageViewMenu'", ImageView.class);
    imgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_top, "field 'imageViewTop' and method 'onViewClicked'");
    target.imageViewTop = Utils.castView(view, R.id.img_top, "field 'imageViewTop'", ImageView.class);
    imgTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // The back view is bound only for its click and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseCheckActivity target = this.target;
    // target is nulled here first, so a second unbind fails at this check instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerVeiw = null;
    target.imageViewMenu = null;
    target.imageViewTop = null;
    target.root = null;

    // Removing the listeners stops the views from keeping references to the activity after unbind.
    imgMenuView.setOnClickListener(null);
    imgMenuView = null;
    imgTopView.setOnClickListener(null);
    imgTopView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
