/*
 * Binds SearchAllActivity's views for ButterKnife. The constructor looks up each required view by
 * id and assigns it to the activity's field. Clickable views get a debouncing listener that
 * forwards to onViewClicked. unbind clears the fields and detaches the listeners. The one-argument
 * constructor uses the window's decor view as the root, so the content view must already be set.
 */
package com.sollario.doctor.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchAllActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private SearchAllActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View etSearchView;

  private View imgClearView;

  private View tvSearchView;

  private View tvClearHistryView;

  private View imgBackView;

  private View tvCollectView;

  public SearchAllActivity_ViewBinding(SearchAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchAllActivity_ViewBinding(final SearchAllActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with this description naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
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
    // Views with no click handler are looked up and cast in one step, and no reference is kept.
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
    target.tagView_hot = Utils.findRequiredViewAsType(source, R.id.tagView_hot, "field 'tagView_hot'", TagFlowLayout.class);
    target.tvNoSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_search, "field 'tvNoSearch'", TextView.class);
    target.llHistry = Utils.findRequiredViewAsType(source, R.id.ll_histry, "field 'llHistry'", LinearLayout.class);
    // img_back and tv_collect have no field in the activity; only their click handler is bound.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClicked'");
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAllActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.imgClear = null;
    target.tvSearch = null;
    target.container = null;
    target.tvClearHistry = null;
    target.tagView = null;
    target.tagView_hot = null;
    target.tvNoSearch = null;
    target.llHistry = null;

    // Removing the listeners drops their references to the activity through target.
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
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
  }
}
