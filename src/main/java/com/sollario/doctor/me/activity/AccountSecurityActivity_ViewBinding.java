/*
 * Connects the views and click handling that AccountSecurityActivity declares with ButterKnife
 * annotations. The constructor looks up each view by id under the source view, assigns the
 * annotated fields, and sends clicks on the three rows to onViewClicked. unbind reverses this by
 * clearing the fields and listeners so the views are not held afterwards, and it may run only
 * once.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View view7f090493;

  private View view7f09049b;

  private View view7f090489;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // With no source view given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // findRequiredView throws an error naming the field and method when the id is not in the
    // layout, rather than returning null.
    view = Utils.findRequiredView(source, R.id.rl_phont_bindStatus, "field 'rlPhontBindStatus' and method 'onViewClicked'");
    target.rlPhontBindStatus = Utils.castView(view, R.id.rl_phont_bindStatus, "field 'rlPhontBindStatus'", RelativeLayout.class);
    view7f090493 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wxName = Utils.findRequiredViewAsType(source, R.id.wx_name, "field 'wxName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wx_bindStatus, "field 'rlWxBindStatus' and method 'onViewClicked'");
    target.rlWxBindStatus = Utils.castView(view, R.id.rl_wx_bindStatus, "field 'rlWxBindStatus'", RelativeLayout.class);
    view7f09049b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancellation row has no field, only a click handler, so it is kept only in view7f090489
    // for unbind to clear.
    view = Utils.findRequiredView(source, R.id.rl_cancellation_acount, "method 'onViewClicked'");
    view7f090489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.rlPhontBindStatus = null;
    target.wxName = null;
    target.rlWxBindStatus = null;

    view7f090493.setOnClickListener(null);
    view7f090493 = null;
    view7f09049b.setOnClickListener(null);
    view7f09049b = null;
    view7f090489.setOnClickListener(null);
    view7f090489 = null;
  }
}
