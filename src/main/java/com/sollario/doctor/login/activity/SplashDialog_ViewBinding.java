/*
 * Connects SplashDialog's layout to its fields and its click handler. The constructor looks up
 * each required view, assigns the five annotated fields, and gives the six clickable views a
 * debouncing listener that forwards to onViewClicked. Each clickable view is kept so that unbind
 * can remove its listener later. unbind clears the fields and listeners, and it may run only once.
 */
package com.sollario.doctor.login.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class SplashDialog_ViewBinding implements Unbinder {
  private SplashDialog target;

  private View viewTvNoUse;

  private View viewTvAgreement;

  private View viewLlContainer;

  private View viewRoot;

  private View viewTvUserAgreement;

  private View viewTvPrivateStatement;

  @UiThread
  public SplashDialog_ViewBinding(SplashDialog target) {
    // The dialog window's decor view is used as the root, so the dialog's layout must already be
    // set on its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashDialog_ViewBinding(final SplashDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, and the description string names the field in that
    // error.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // Lookup and cast are separate steps because the same view serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_no_use, "field 'tvNoUse' and method 'onViewClicked'");
    target.tvNoUse = Utils.castView(view, R.id.tv_no_use, "field 'tvNoUse'", TextView.class);
    viewTvNoUse = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer' and method 'onViewClicked'");
    target.llContainer = Utils.castView(view, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    viewLlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two document links have no field, only a listener, so they are stored only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_statement, "method 'onViewClicked'");
    viewTvPrivateStatement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashDialog target = this.target;
    // target is set to null before anything else, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.tvNoUse = null;
    target.tvAgreement = null;
    target.llContainer = null;
    target.root = null;

    // Removing each listener drops its reference to the dialog.
    viewTvNoUse.setOnClickListener(null);
    viewTvNoUse = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewLlContainer.setOnClickListener(null);
    viewLlContainer = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvPrivateStatement.setOnClickListener(null);
    viewTvPrivateStatement = null;
  }
}
