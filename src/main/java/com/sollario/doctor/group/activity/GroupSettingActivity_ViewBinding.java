/*
 * Binds the group settings screen's views onto fields of a GroupSettingActivity and routes clicks
 * from five of those views to the activity's one onClick method. The constructor looks up each
 * view by id, casts it where a typed field needs it, and keeps each clickable view so its listener
 * can be removed later. unbind then clears every field and listener. It works only once, because
 * clearing target makes any later call throw.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  private GroupSettingActivity target;

  /**
   * These five View fields exist only so unbind can remove the click listeners. The activity
   * fields may already be null by then.
   */
  private View tvGroupManagerView;
  private View aSwitchFreeView;
  private View aSwitchPublicView;
  private View tvPayView;
  private View tvAdddocView;

  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    // Otherwise findRequiredView finds no view and throws.
    this(target, target.getWindow().getDecorView());
  }

  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception that findRequiredView throws when
    // tv_group_manager is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_group_manager, "field 'tvGroupManager' and method 'onClick'");
    target.tvGroupManager = Utils.castView(view, R.id.tv_group_manager, "field 'tvGroupManager'", TextView.class);
    tvGroupManagerView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Every listener here calls the same
    // onClick with the clicked view, so the handler must tell views apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_group, "field 'aSwitchFree' and method 'onClick'");
    target.aSwitchFree = Utils.castView(view, R.id.switch_group, "field 'aSwitchFree'", Switch.class);
    aSwitchFreeView = view;
    // The switches get click listeners rather than checked-change listeners. Their toggles
    // therefore reach onClick only through taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_top, "field 'aSwitchPublic' and method 'onClick'");
    target.aSwitchPublic = Utils.castView(view, R.id.switch_top, "field 'aSwitchPublic'", Switch.class);
    aSwitchPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views are only stored, with no listeners. rootLayout stays an untyped View.
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'radioGroup'", RadioGroup.class);
    target.payContainer = Utils.findRequiredViewAsType(source, R.id.constraint_pay, "field 'payContainer'", ConstraintLayout.class);
    target.radioButtonPay = Utils.findRequiredViewAsType(source, R.id.rb_default, "field 'radioButtonPay'", RadioButton.class);
    target.radioButtonFree = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'radioButtonFree'", RadioButton.class);
    // tv_adddoc gets a click listener but no field on the activity. It is reachable afterwards
    // only through tvAdddocView.
    view = Utils.findRequiredView(source, R.id.tv_adddoc, "method 'onClick'");
    tvAdddocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupSettingActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupManager = null;
    target.aSwitchFree = null;
    target.aSwitchPublic = null;
    target.tvPay = null;
    target.rootLayout = null;
    target.radioGroup = null;
    target.payContainer = null;
    target.radioButtonPay = null;
    target.radioButtonFree = null;

    // Removing the listeners drops their reference to the activity. The views would otherwise keep
    // it reachable.
    tvGroupManagerView.setOnClickListener(null);
    tvGroupManagerView = null;
    aSwitchFreeView.setOnClickListener(null);
    aSwitchFreeView = null;
    aSwitchPublicView.setOnClickListener(null);
    aSwitchPublicView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvAdddocView.setOnClickListener(null);
    tvAdddocView = null;
  }
}
