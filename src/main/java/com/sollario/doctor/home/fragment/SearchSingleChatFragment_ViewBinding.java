/*
 * Binds SearchSingleChatFragment's tab layout and view pager from its root view. The constructor
 * looks up both views by id and assigns the target's fields. unbind clears those fields and drops
 * the target, and a second unbind throws IllegalStateException.
 */
package com.sollario.doctor.home.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sollario.doctor.R;

public class SearchSingleChatFragment_ViewBinding implements Unbinder {
  private SearchSingleChatFragment target;

  public SearchSingleChatFragment_ViewBinding(SearchSingleChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tbLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchSingleChatFragment target = this.target;
    // Guards against a repeat unbind after the target reference has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbLayout = null;
    target.mViewPager = null;
  }
}
