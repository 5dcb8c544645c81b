/*
 * Binds GhFragment's views from the inflated layout. It assigns the tab strip, pager and both
 * image buttons to the fragment's fields. Debouncing click listeners on the two image buttons
 * forward to onViewClicked. unbind clears every field and listener it set.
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

public class GhFragment_ViewBinding implements Unbinder {
  private GhFragment target;

  private View imgSysView;
  private View imgSearchView;

  public GhFragment_ViewBinding(final GhFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has the wrong type.
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tbLayout'",
        SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'",
        ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_sys, "field 'imgSys' and method 'onViewClicked'");
    target.imgSys = Utils.castView(view, R.id.img_sys, "field 'imgSys'", ImageView.class);
    // Kept so unbind can remove the listener later.
    imgSysView = view;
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
    GhFragment target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbLayout = null;
    target.mViewPager = null;
    target.imgSys = null;
    target.imgSearch = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment.
    imgSysView.setOnClickListener(null);
    imgSysView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
