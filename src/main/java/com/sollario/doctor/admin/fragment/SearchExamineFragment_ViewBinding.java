/*
 * Links the fragment's tab bar and pager fields to views in the given root when constructed, and
 * sets both fields back to null on unbind.
 */
package com.sollario.doctor.admin.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.sollario.doctor.R;
import com.sollario.doctor.common.widget.NoScrollViewPager;

public class SearchExamineFragment_ViewBinding implements Unbinder {
  private SearchExamineFragment target;

  public SearchExamineFragment_ViewBinding(SearchExamineFragment target, View source) {
    this.target = target;

    // Throws instead of returning null when the id is absent or the view has a different type, so
    // a layout mismatch fails at bind time.
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", SegmentTabLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    SearchExamineFragment target = this.target;
    // A second unbind throws because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbLayout = null;
    target.flContainer = null;
  }
}
