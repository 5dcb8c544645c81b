/*
 * Fills PdfPreviewActivity's WebView and root layout fields from its view tree, by default the
 * window decor view. Each lookup requires the view to exist with the stated type.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class PdfPreviewActivity_ViewBinding implements Unbinder {
  private PdfPreviewActivity target;

  public PdfPreviewActivity_ViewBinding(PdfPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfPreviewActivity_ViewBinding(PdfPreviewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'mWebView'", WebView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  /**
   * Nulls both view fields and the target, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    PdfPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mRelativeLayout = null;
  }
}
