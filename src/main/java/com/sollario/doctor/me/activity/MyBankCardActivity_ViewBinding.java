/*
 * Connects MyBankCardActivity's annotated fields and its onClick method to views found by id, and
 * undoes this in unbind. The constructor looks up each view in the given source and throws if a
 * required view is missing or has the wrong type. Three views get debounced click listeners that
 * forward to target.onClick, and references to them are kept so unbind can remove those listeners.
 * unbind nulls every bound field and may run only once.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  private View view2131297709;

  private View view2131297780;

  private View view2131296943;

  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    // The lookup searches the window's decor view, which covers the activity's whole content, so
    // this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyBankCardActivity_ViewBinding(final MyBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.constraintLayoutChange = Utils.findRequiredViewAsType(source, R.id.constraintLayout_change, "field 'constraintLayoutChange'", ConstraintLayout.class);
    target.constraintLayoutAdd = Utils.findRequiredViewAsType(source, R.id.constraintLayout_add, "field 'constraintLayoutAdd'", ConstraintLayout.class);
    target.tvOnlySupportsBindingMyBankCard = Utils.findRequiredViewAsType(source, R.id.tv_only_supports_binding_my_bank_card, "field 'tvOnlySupportsBindingMyBankCard'", TextView.class);
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.ivBankIcon, "field 'ivBankIcon'", ImageView.class);
    target.tvMyBankCard = Utils.findRequiredViewAsType(source, R.id.tvMyBankCard, "field 'tvMyBankCard'", TextView.class);
    // tvMyBankCardNum is both a field and a click target, so it is found untyped, then cast, and
    // its reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvMyBankCardNum, "field 'tvMyBankCardNum' and method 'onClick'");
    target.tvMyBankCardNum = Utils.castView(view, R.id.tvMyBankCardNum, "field 'tvMyBankCardNum'", TextView.class);
    view2131297709 = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until its posted
    // reset runs, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clBankCard = Utils.findRequiredViewAsType(source, R.id.clBankCard, "field 'clBankCard'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_change_bank_card, "field 'tvChangeBankCard' and method 'onClick'");
    target.tvChangeBankCard = Utils.castView(view, R.id.tv_change_bank_card, "field 'tvChangeBankCard'", TextView.class);
    view2131297780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    // img_add has no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onClick'");
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyBankCardActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayoutChange = null;
    target.constraintLayoutAdd = null;
    target.tvOnlySupportsBindingMyBankCard = null;
    target.ivBankIcon = null;
    target.tvMyBankCard = null;
    target.tvMyBankCardNum = null;
    target.clBankCard = null;
    target.tvChangeBankCard = null;
    target.container = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    view2131297709.setOnClickListener(null);
    view2131297709 = null;
    view2131297780.setOnClickListener(null);
    view2131297780 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
  }
}
