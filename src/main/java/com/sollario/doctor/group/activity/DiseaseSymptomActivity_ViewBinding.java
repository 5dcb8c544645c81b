/*
 * Connects DiseaseSymptomActivity's bound fields and click handler to views found under a source
 * view, and undoes this in unbind. The one-argument constructor searches the activity window's
 * decor view. Each lookup is required, and its quoted text names the field or method involved when
 * the id is missing or of the wrong type. The menu, back-to-top and back views all send clicks
 * through a debouncing listener to the single onViewClicked, which tells them apart by view id.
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

public class DiseaseSymptomActivity_ViewBinding implements Unbinder {
  private DiseaseSymptomActivity target;

  /**
   * Held only so unbind can remove the listeners attached here.
   */
  private View imgMenuView;
  private View imgTopView;
  private View titleBackView;

  @UiThread
  public DiseaseSymptomActivity_ViewBinding(DiseaseSymptomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiseaseSymptomActivity_ViewBinding(final DiseaseSymptomActivity target, View source) {
    this.target = target;

    View view;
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
    // root is bound as a plain View with no click handling.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // title_back has a click handler but no field on the activity, so only this class keeps a
    // reference to it.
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
    DiseaseSymptomActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerVeiw = null;
    target.imageViewMenu = null;
    target.imageViewTop = null;
    target.root = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    imgMenuView.setOnClickListener(null);
    imgMenuView = null;
    imgTopView.setOnClickListener(null);
    imgTopView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
