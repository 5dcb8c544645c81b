/*
 * Connects the activity's annotated fields and its onViewClicked handler to views from its layout.
 * The constructor looks up each id in the source view, casts it into the matching activity field
 * and, for five views, routes clicks to onViewClicked. It keeps those five clickable views so
 * unbind can detach their listeners. unbind clears the fields and may run only once.
 */
package com.sollario.doctor.admin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchDoctorExamineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchDoctorExamineActivity target;

  private View etSearchClickView;

  private View imgClearClickView;

  private View tvSearchClickView;

  private View tvClearHistryClickView;

  private View imgBackClickView;

  @UiThread
  public SearchDoctorExamineActivity_ViewBinding(SearchDoctorExamineActivity target) {
    // Uses the activity's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDoctorExamineActivity_ViewBinding(final SearchDoctorExamineActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread processes
    // the first one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    imgClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container, tag layout and empty-history text are bound as fields only, with no click
    // listener.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_histry, "field 'tvClearHistry' and method 'onViewClicked'");
    target.tvClearHistry = Utils.castView(view, R.id.tv_clear_histry, "field 'tvClearHistry'", TextView.class);
    tvClearHistryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView_history, "field 'tagView'", TagFlowLayout.class);
    target.tvNoSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_search, "field 'tvNoSearch'", TextView.class);
    // The back icon has no field; it is looked up only to route its clicks.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDoctorExamineActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.imgClear = null;
    target.tvSearch = null;
    target.container = null;
    target.tvClearHistry = null;
    target.tagView = null;
    target.tvNoSearch = null;

    // Removing each listener drops the view's reference to the activity through the anonymous
    // listener.
    etSearchClickView.setOnClickListener(null);
    etSearchClickView = null;
    imgClearClickView.setOnClickListener(null);
    imgClearClickView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
    tvClearHistryClickView.setOnClickListener(null);
    tvClearHistryClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
  }
}
