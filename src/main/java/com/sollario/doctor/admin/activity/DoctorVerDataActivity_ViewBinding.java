/*
 * Binds DoctorVerDataActivity's views and click targets to its layout and releases them on unbind.
 * The constructor assigns thirteen view fields and attaches a listener to six clickable views.
 * Each listener forwards to the activity's single onClick, which switches on the view id. Each
 * clickable view is also kept in a field of its own so unbind can detach its listener. Unbind then
 * nulls the activity fields and these references.
 */
package com.sollario.doctor.admin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class DoctorVerDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private DoctorVerDataActivity target;

  /**
   * Views that hold listeners. They are kept so unbind can remove the listeners, including the one
   * on tv_instruction, which has no activity field.
   */
  private View refuseListenedView;

  private View agreeListenedView;

  private View refuseAgreeListenedView;

  private View cancelVerListenedView;

  private View copyListenedView;

  private View instructionListenedView;

  @UiThread
  public DoctorVerDataActivity_ViewBinding(DoctorVerDataActivity target) {
    // Looks views up under the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorVerDataActivity_ViewBinding(final DoctorVerDataActivity target, View source) {
    this.target = target;

    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mRecycleId = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewId, "field 'mRecycleId'", RecyclerView.class);
    target.getmRecycle = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'getmRecycle'", RecyclerView.class);
    target.getmRecycleTitle = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'getmRecycleTitle'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // For views that are both fields and click targets, the view is found once, cast to TextView
    // for the field, and reused for the listener. A missing id or a wrong type throws at bind
    // time.
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onClick'");
    target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    refuseListenedView = view;
    // DebouncingOnClickListener suppresses extra taps arriving in quick succession before passing
    // the view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    agreeListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse_agree, "field 'tvRefuseAgree' and method 'onClick'");
    target.tvRefuseAgree = Utils.castView(view, R.id.tv_refuse_agree, "field 'tvRefuseAgree'", TextView.class);
    refuseAgreeListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle_ver, "field 'tvCancleVer' and method 'onClick'");
    target.tvCancleVer = Utils.castView(view, R.id.tv_cancle_ver, "field 'tvCancleVer'", TextView.class);
    cancelVerListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    copyListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // tv_instruction is bound for clicks only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_instruction, "method 'onClick'");
    instructionListenedView = view;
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
    DoctorVerDataActivity target = this.target;
    // A second unbind throws rather than reaching the already-null listened views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.mRecycleId = null;
    target.getmRecycle = null;
    target.getmRecycleTitle = null;
    target.tvTitle = null;
    target.tvRefuse = null;
    target.tvAgree = null;
    target.tvRefuseAgree = null;
    target.tvCancleVer = null;
    target.tvCopy = null;
    target.tvNumber = null;

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // holds target.
    refuseListenedView.setOnClickListener(null);
    refuseListenedView = null;
    agreeListenedView.setOnClickListener(null);
    agreeListenedView = null;
    refuseAgreeListenedView.setOnClickListener(null);
    refuseAgreeListenedView = null;
    cancelVerListenedView.setOnClickListener(null);
    cancelVerListenedView = null;
    copyListenedView.setOnClickListener(null);
    copyListenedView = null;
    instructionListenedView.setOnClickListener(null);
    instructionListenedView = null;
  }
}
