/*
 * Connects TabSecendFragment's bound fields and its onViewClicked handler to views in the inflated
 * layout, then undoes the connection on unbind. The constructor finds the tab layout, the pager,
 * the scan image and the create-group layout. It attaches debouncing listeners to the last two
 * that forward clicks to onViewClicked. unbind clears the fields and the listeners once, and a
 * second call throws.
 */
package com.sollario.doctor.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sollario.doctor.R;

public class TabSecendFragment_ViewBinding implements Unbinder {
  private TabSecendFragment target;

  private View imgSysView;
  private View imgSearchView;

  public TabSecendFragment_ViewBinding(final TabSecendFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, so the layout must contain tab_indicator,
    // view_pager, img_sys and ll_creat_groupchat.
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
    // The create-group LinearLayout is stored in the fragment field named imgSearch.
    view = Utils.findRequiredView(source, R.id.ll_creat_groupchat, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.ll_creat_groupchat, "field 'imgSearch'", LinearLayout.class);
    imgSearchView = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TabSecendFragment target = this.target;
    // Clearing target first makes unbind single-use; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbLayout = null;
    target.mViewPager = null;
    target.imgSys = null;
    target.imgSearch = null;

    // The listeners are removed through the views held here, because the fragment's fields were
    // nulled just above.
    imgSysView.setOnClickListener(null);
    imgSysView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
