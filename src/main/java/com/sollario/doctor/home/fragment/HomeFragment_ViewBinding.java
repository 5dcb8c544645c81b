/*
 * Connects HomeFragment's annotated fields and click handler to a given view tree, and undoes that
 * connection in unbind. The constructor looks up six views and stores them in the fragment's
 * fields. It then looks up nine clickable views, keeps a reference to each, and gives each a
 * debouncing listener that forwards to HomeFragment.onClick. unbind clears the same fields and
 * listeners and may be called only once per instance.
 */
package com.sollario.doctor.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks an instance that is already
   * unbound.
   */
  private HomeFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener without searching the tree
   * again.
   */
  private View tvUnreadView;
  private View tvUnreadCountView;
  private View tvQrcodeView;
  private View tvDataManagerView;
  private View tvErrorReasonView;
  private View tvReciveView;
  private View tvWreciveCountView;
  private View tvWaitingView;
  private View constraintLayout2View;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted text names the field in that error. A layout that drops one of these ids
    // therefore fails at bind time, not later with a null field.
    target.imgDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'imgDoctor'", ImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDocName'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_d_lv, "field 'tvDept'", TextView.class);
    target.tvCering = Utils.findRequiredViewAsType(source, R.id.tv_cering, "field 'tvCering'", TextView.class);
    target.clCerError = Utils.findRequiredViewAsType(source, R.id.cl_cer_error, "field 'clCerError'", ConstraintLayout.class);
    target.clCerSucc = Utils.findRequiredViewAsType(source, R.id.cl_doc_status, "field 'clCerSucc'", ConstraintLayout.class);
    // Each of the nine clickable ids goes through the same three steps: a required lookup, storing
    // the view, and attaching a forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_unread, "method 'onClick'");
    tvUnreadView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable step
    // has run on the main thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unread_count, "method 'onClick'");
    tvUnreadCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qrcode, "method 'onClick'");
    tvQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data_manager, "method 'onClick'");
    tvDataManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_error_reason, "method 'onClick'");
    tvErrorReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recive, "method 'onClick'");
    tvReciveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wrecive_count, "method 'onClick'");
    tvWreciveCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_waiting, "method 'onClick'");
    tvWaitingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout2, "method 'onClick'");
    constraintLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fragment fields stay null until a new binding is made.
    target.imgDoctor = null;
    target.tvDocName = null;
    target.tvDept = null;
    target.tvCering = null;
    target.clCerError = null;
    target.clCerSucc = null;

    // Removing each listener drops the anonymous listener's reference to target; the stored view
    // is then released.
    tvUnreadView.setOnClickListener(null);
    tvUnreadView = null;
    tvUnreadCountView.setOnClickListener(null);
    tvUnreadCountView = null;
    tvQrcodeView.setOnClickListener(null);
    tvQrcodeView = null;
    tvDataManagerView.setOnClickListener(null);
    tvDataManagerView = null;
    tvErrorReasonView.setOnClickListener(null);
    tvErrorReasonView = null;
    tvReciveView.setOnClickListener(null);
    tvReciveView = null;
    tvWreciveCountView.setOnClickListener(null);
    tvWreciveCountView = null;
    tvWaitingView.setOnClickListener(null);
    tvWaitingView = null;
    constraintLayout2View.setOnClickListener(null);
    constraintLayout2View = null;
  }
}
