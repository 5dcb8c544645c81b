/*
 * Connects SingleChatFragment's bound fields and its onViewClicked handler to views in the
 * inflated layout, then undoes the connection on unbind. The constructor finds each required id in
 * the source view and assigns the fragment fields. It gives both image buttons a debouncing click
 * listener that forwards the click to onViewClicked. unbind nulls the fields and listeners, and it
 * works only once.
 */
package com.sollario.doctor.home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sollario.doctor.R;

public class SingleChatFragment_ViewBinding implements Unbinder {
  private SingleChatFragment target;

  private View imgSysView;
  private View imgSearchView;

  /**
   * findRequiredView throws when an id is missing, so the layout must contain tab_indicator,
   * view_pager, img_sys and img_search.
   */
  public SingleChatFragment_ViewBinding(final SingleChatFragment target, View source) {
    this.target = target;

    View view;
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tbLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_sys, "field 'imgSys' and method 'onViewClicked'");
    target.imgSys = Utils.castView(view, R.id.img_sys, "field 'imgSys'", ImageView.class);
    // The view is kept here so that unbind can remove its listener after the fragment's field has
    // been nulled.
    imgSysView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleChatFragment target = this.target;
    // Clearing target first makes unbind single-use; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbLayout = null;
    target.mViewPager = null;
    target.imgSys = null;
    target.imgSearch = null;

    imgSysView.setOnClickListener(null);
    imgSysView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
