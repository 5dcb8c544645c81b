/*
 * Butter Knife binding for `SendCardDialog`. It looks up the two views the dialog reads and
 * assigns them to its fields. It attaches debouncing click listeners to five views, and each
 * listener forwards the clicked view to `onViewClicked`, which branches on the view id. `unbind`
 * reverses this once: it clears the dialog's fields and detaches every listener.
 */
package com.sollario.doctor.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class SendCardDialog_ViewBinding implements Unbinder {
  private SendCardDialog target;

  /**
   * The clickable views are kept so that `unbind` can detach their listeners.
   */
  private View rootView;

  private View okView;

  private View cancelView;

  private View visitNumView;

  private View fileView;

  /**
   * Uses the dialog window's decor view as the root for every lookup, so the dialog's content must
   * already be set when this runs.
   */
  public SendCardDialog_ViewBinding(SendCardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendCardDialog_ViewBinding(final SendCardDialog target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.imageViewHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imageViewHead'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tvGroupName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    rootView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // triggers a single `onViewClicked`.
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
    view = Utils.findRequiredView(source, R.id.tv_visit_num, "method 'onViewClicked'");
    visitNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_file, "method 'onViewClicked'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendCardDialog target = this.target;
    // A second `unbind` throws, because `target` is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewHead = null;
    target.tvGroupName = null;

    // Detaching the listeners stops a late click from calling into the dialog after unbinding.
    rootView.setOnClickListener(null);
    rootView = null;
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    visitNumView.setOnClickListener(null);
    visitNumView = null;
    fileView.setOnClickListener(null);
    fileView = null;
  }
}
