/*
 * Fills MyAssistantActivity's tab bar and pager fields from its view tree, by default the window
 * decor view. Each lookup requires the view to exist with the stated type.
 */
package com.sollario.doctor.group.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.sollario.doctor.R;
import com.sollario.doctor.common.widget.NoScrollViewPager;

public class MyAssistantActivity_ViewBinding implements Unbinder {
  private MyAssistantActivity target;

  public MyAssistantActivity_ViewBinding(MyAssistantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAssistantActivity_ViewBinding(MyAssistantActivity target, View source) {
    this.target = target;

    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", SegmentTabLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", NoScrollViewPager.class);
  }

  /**
   * Clears both fields and the target, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MyAssistantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbLayout = null;
    target.flContainer = null;
  }
}
