/*
 * Binds SearchSigleListActivity's view fields by view id and routes clicks on five views to its
 * onViewClicked through butterknife's DebouncingOnClickListener. Each required lookup throws if
 * the layout lacks the id, and the message names the field or method involved. unbind clears the
 * target's fields and detaches each listener. It may run only once.
 */
package com.sollario.doctor.home.activity;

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

public class SearchSigleListActivity_ViewBinding implements Unbinder {
  private SearchSigleListActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View etSearchView;

  private View imgClearView;

  private View tvSearchView;

  private View tvClearHistryView;

  private View imgBackView;

  @UiThread
  public SearchSigleListActivity_ViewBinding(SearchSigleListActivity target) {
    // Binds against the window's decor view, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSigleListActivity_ViewBinding(final SearchSigleListActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // The debouncing listener passes the clicked view, so one onViewClicked switch serves every
    // bound id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container is bound only as a field and gets no click listener.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_histry, "field 'tvClearHistry' and method 'onViewClicked'");
    target.tvClearHistry = Utils.castView(view, R.id.tv_clear_histry, "field 'tvClearHistry'", TextView.class);
    tvClearHistryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView_history, "field 'tagView'", TagFlowLayout.class);
    target.tvNoSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_search, "field 'tvNoSearch'", TextView.class);
    // img_back has no field on the target; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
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
    SearchSigleListActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.imgClear = null;
    target.tvSearch = null;
    target.container = null;
    target.tvClearHistry = null;
    target.tagView = null;
    target.tvNoSearch = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvClearHistryView.setOnClickListener(null);
    tvClearHistryView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
