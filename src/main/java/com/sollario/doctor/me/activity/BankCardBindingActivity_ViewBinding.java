// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires BankCardBindingActivity's card-holder, card-number and bank-name inputs plus two labels to
 * the layout. Taps on et_bank and tv_change_bank_card both go to onClick, which must tell them
 * apart by id.
 */
public class BankCardBindingActivity_ViewBinding implements Unbinder {
  private BankCardBindingActivity target;

  /**
   * Holds et_bank for unbind. view7f0a02a0 holds tv_change_bank_card.
   */
  private View view7f0a029d;

  private View view7f0a02a0;

  @UiThread
  public BankCardBindingActivity_ViewBinding(BankCardBindingActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardBindingActivity_ViewBinding(final BankCardBindingActivity target, View source) {
    this.target = target;

    View view;
    target.etCardholder = Utils.findRequiredViewAsType(source, R.id.et_cardholder, "field 'etCardholder'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_cardNum, "field 'etCardNum'", EditText.class);
    // et_bank is cast to TextView, not EditText. castView throws IllegalStateException if the
    // layout view is not one.
    view = Utils.findRequiredView(source, R.id.et_bank, "field 'mEtBank' and method 'onClick'");
    target.mEtBank = Utils.castView(view, R.id.et_bank, "field 'mEtBank'", TextView.class);
    view7f0a029d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    // The field mTvChangeBank is bound to tv_Add_a_bank_card, while the clickable
    // tv_change_bank_card has no field.
    target.mTvChangeBank = Utils.findRequiredViewAsType(source, R.id.tv_Add_a_bank_card, "field 'mTvChangeBank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_bank_card, "method 'onClick'");
    view7f0a02a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardBindingActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardholder = null;
    target.etCardNum = null;
    target.mEtBank = null;
    target.etBankName = null;
    target.mTvChangeBank = null;

    // Detaching the listeners drops their reference to the activity.
    view7f0a029d.setOnClickListener(null);
    view7f0a029d = null;
    view7f0a02a0.setOnClickListener(null);
    view7f0a02a0 = null;
  }
}
