/*
 * Connects SingleCommonChatFragment's bound fields and its onViewClicked handler to views in the
 * inflated layout, then undoes the connection on unbind. The constructor assigns the tab layout,
 * the pager and img_sys to fields. It attaches debouncing listeners that forward clicks on img_sys
 * and img_search to onViewClicked. unbind clears everything once and throws on a second call.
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

public class SingleCommonChatFragment_ViewBinding implements Unbinder {
  private SingleCommonChatFragment target;

  private View imgSysView;
  private View imgSearchView;

  public SingleCommonChatFragment_ViewBinding(final SingleCommonChatFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, so the layout must contain tab_indicator,
    // view_pager, img_sys and img_search.
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tbLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_sys, "field 'imgSys' and method 'onViewClicked'");
    target.imgSys = Utils.castView(view, R.id.img_sys, "field 'imgSys'", ImageView.class);
    imgSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_search has only the click method and no field on the fragment, so just its view is kept
    // for removing the listener later.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onViewClicked'");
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
    SingleCommonChatFragment target = this.target;
    // Nulling target first makes a repeated unbind fail rather than touch a detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbLayout = null;
    target.mViewPager = null;
    // There is no search field to clear; only the listener below is removed.
    target.imgSys = null;

    imgSysView.setOnClickListener(null);
    imgSysView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
