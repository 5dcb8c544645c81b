/*
 * Binds the root ConstraintLayout of BankListActivity into its cslRoot field, using the window's
 * decor view when no root is given. unbind clears the field and throws if it is called a second
 * time.
 */
package com.sollario.doctor.me.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class BankListActivity_ViewBinding implements Unbinder {
  private BankListActivity target;

  public BankListActivity_ViewBinding(BankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankListActivity_ViewBinding(BankListActivity target, View source) {
    this.target = target;

    target.cslRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'cslRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cslRoot = null;
  }
}
