/*
 * Binds the activity's WebView field to the view with id webView in a view tree, and clears it
 * again on unbind; the one-argument constructor passes the window's decor view as that tree.
 */
package com.sollario.doctor.onekeylogin.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class CustomWebActivity_ViewBinding implements Unbinder {
  private CustomWebActivity target;

  public CustomWebActivity_ViewBinding(CustomWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomWebActivity_ViewBinding(CustomWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    CustomWebActivity target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
