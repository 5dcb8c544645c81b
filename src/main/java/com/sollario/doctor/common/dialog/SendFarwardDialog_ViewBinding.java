/*
 * Butter Knife binding for `SendFarwardDialog`. It assigns four view fields and attaches
 * debouncing click listeners to five views. `tv_visit_num` and `img_file` are both fields and
 * click targets. Each listener forwards the clicked view to `onViewClicked`, which dispatches by
 * id. `unbind` runs once: it nulls the dialog's fields and the kept views and removes every
 * listener.
 */
package com.sollario.doctor.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class SendFarwardDialog_ViewBinding implements Unbinder {
  private SendFarwardDialog target;

  /**
   * The clicked views are kept so that `unbind` can detach their listeners.
   */
  private View visitNumView;

  private View fileView;

  private View rootView;

  private View okView;

  private View cancelView;

  public SendFarwardDialog_ViewBinding(SendFarwardDialog target) {
    // Lookups start from the dialog window's decor view, so the dialog's layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public SendFarwardDialog_ViewBinding(final SendFarwardDialog target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing or has the wrong type; the quoted description
    // names the field or method in that error.
    target.imageViewHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imageViewHead'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tvGroupName'", TextView.class);
    View view;
    // One lookup serves two roles: `castView` checks the type before assigning `tvVisitNum`, and
    // the same view then gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_visit_num, "field 'tvVisitNum' and method 'onViewClicked'");
    target.tvVisitNum = Utils.castView(view, R.id.tv_visit_num, "field 'tvVisitNum'", TextView.class);
    visitNumView = view;
    // Each debouncing listener ignores repeat taps in quick succession and hands the view to
    // `onViewClicked`, where the id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // `img_file` is both the image preview field and the click target that opens the large image
    // viewer.
    view = Utils.findRequiredView(source, R.id.img_file, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.img_file, "field 'imageView'", ImageView.class);
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_canlce, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendFarwardDialog target = this.target;
    // A second call throws, because the first call clears `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewHead = null;
    target.tvGroupName = null;
    target.tvVisitNum = null;
    target.imageView = null;

    // Listeners are removed before the references are dropped, so a pending click cannot reach the
    // unbound dialog.
    visitNumView.setOnClickListener(null);
    visitNumView = null;
    fileView.setOnClickListener(null);
    fileView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
