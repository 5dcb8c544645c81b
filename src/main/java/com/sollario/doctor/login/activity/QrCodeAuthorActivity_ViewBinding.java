/*
 * Binds QrCodeAuthorActivity's views for Butter Knife. The constructor finds the hint text and
 * scan layout, then wires the scan, customer-service and upload views to the activity's onClick
 * through debouncing listeners. The three view references are kept so unbind can detach those
 * listeners. unbind also nulls the activity fields and works only once.
 */
package com.sollario.doctor.login.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class QrCodeAuthorActivity_ViewBinding implements Unbinder {
  private QrCodeAuthorActivity target;

  private View llScanView;

  private View contactServiceView;

  private View llUpView;

  public QrCodeAuthorActivity_ViewBinding(QrCodeAuthorActivity target) {
    // With no explicit root, lookups search the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeAuthorActivity_ViewBinding(final QrCodeAuthorActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent from the layout,
    // naming the field or method in the message.
    target.qrText = Utils.findRequiredViewAsType(source, R.id.qrtext, "field 'qrText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llSan' and method 'onClick'");
    target.llSan = Utils.castView(view, R.id.ll_scan, "field 'llSan'", RelativeLayout.class);
    llScanView = view;
    // The debouncing listener ignores further clicks until its re-enable task runs on the main
    // thread, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactService, "method 'onClick'");
    contactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_up, "method 'onClick'");
    llUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrCodeAuthorActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrText = null;
    target.llSan = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    llScanView.setOnClickListener(null);
    llScanView = null;
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;
    llUpView.setOnClickListener(null);
    llUpView = null;
  }
}
