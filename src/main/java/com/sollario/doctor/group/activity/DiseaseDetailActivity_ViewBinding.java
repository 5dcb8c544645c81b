/*
 * Binds the activity's layout views and click handlers, then later undoes the binding. The
 * one-argument constructor searches the window's decor view. The menu, back-to-top and title back
 * views all route debounced clicks to onViewClicked, and only the first two are also stored in
 * fields.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class DiseaseDetailActivity_ViewBinding implements Unbinder {
  private DiseaseDetailActivity target;

  private View imgMenuView;

  private View imgTopView;

  private View titleBackView;

  public DiseaseDetailActivity_ViewBinding(DiseaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiseaseDetailActivity_ViewBinding(final DiseaseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail immediately if an id is not in the layout, instead of leaving a null
    // field.
    target.mRecyclerVeiw = Utils.findRequiredViewAsType(source, R.id.mRecyclerVeiw, "field 'mRecyclerVeiw'", RecyclerView.class);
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
    // The back view is only given a listener and stored for unbind; the activity has no field for
    // it.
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
  public void unbind() {
    DiseaseDetailActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws. Fields and listeners
    // are then released so the views no longer point to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerVeiw = null;
    target.imageViewMenu = null;
    target.imageViewTop = null;
    target.root = null;

    imgMenuView.setOnClickListener(null);
    imgMenuView = null;
    imgTopView.setOnClickListener(null);
    imgTopView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
