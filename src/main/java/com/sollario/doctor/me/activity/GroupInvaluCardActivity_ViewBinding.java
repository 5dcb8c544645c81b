/*
 * Butter Knife binder for GroupInvaluCardActivity. It assigns six view fields and wires four
 * clickable views, img_sample, tv_commit, tv_save and tv_change_qrcode, to onViewClicked, which
 * then branches on the view id. Each click listener is a DebouncingOnClickListener. The clickable
 * views are also kept in this binder so unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class GroupInvaluCardActivity_ViewBinding implements Unbinder {
  private GroupInvaluCardActivity target;

  /**
   * These references exist only so unbind can detach the click listeners. tv_commit, tv_save and
   * tv_change_qrcode have no field in the activity.
   */
  private View imgSampleView;

  private View commitView;

  private View saveView;

  private View changeQrcodeView;

  @UiThread
  public GroupInvaluCardActivity_ViewBinding(GroupInvaluCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInvaluCardActivity_ViewBinding(final GroupInvaluCardActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhonet = Utils.findRequiredViewAsType(source, R.id.et_phonet, "field 'etPhonet'", EditText.class);
    // img_sample is both a field and a click target, so it is found once as a plain View and then
    // cast to ImageView. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.img_sample, "field 'imgSample' and method 'onViewClicked'");
    target.imgSample = Utils.castView(view, R.id.img_sample, "field 'imgSample'", ImageView.class);
    imgSampleView = view;
    // All four listeners forward the clicked view, which lets onViewClicked tell them apart by
    // getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvDse1 = Utils.findRequiredViewAsType(source, R.id.tv_dse1, "field 'tvDse1'", TextView.class);
    target.tvDse2 = Utils.findRequiredViewAsType(source, R.id.tv_dse2, "field 'tvDse2'", TextView.class);
    // Looked up only for its click handler, so findRequiredView is used without any cast.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_qrcode, "method 'onViewClicked'");
    changeQrcodeView = view;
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
    GroupInvaluCardActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhonet = null;
    target.imgSample = null;
    target.etAddress = null;
    target.tvDse1 = null;
    target.tvDse2 = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding. The references are then dropped.
    imgSampleView.setOnClickListener(null);
    imgSampleView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    changeQrcodeView.setOnClickListener(null);
    changeQrcodeView = null;
  }
}
