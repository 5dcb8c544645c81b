/*
 * Wires the create-group screen's views and click handlers. The constructor looks up each required
 * view by id, casts it and stores it in the activity's fields. The four clickable views get
 * listeners that forward to the activity's onClick, and these views are kept so unbind can detach
 * the listeners later. unbind clears every field and listener and may be called only once.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class CreatGroupNameActivity_ViewBinding implements Unbinder {
  private CreatGroupNameActivity target;

  private View constVipClick;
  private View constFreeClick;
  private View tvImportClick;
  private View tvSaveQrcodeClick;

  public CreatGroupNameActivity_ViewBinding(CreatGroupNameActivity target) {
    // Uses the window's decor view as the root for all lookups, so this must run after the
    // activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public CreatGroupNameActivity_ViewBinding(final CreatGroupNameActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here. The description string names the
    // field in the error message.
    target.etDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_dname, "field 'etDoctorName'", TextView.class);
    target.etBingZhong = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'etBingZhong'", EditText.class);
    target.etBingYou = Utils.findRequiredViewAsType(source, R.id.tv_by, "field 'etBingYou'", TextView.class);
    target.tvGroupNameText = Utils.findRequiredViewAsType(source, R.id.tv_groupname_text, "field 'tvGroupNameText'", TextView.class);
    target.motionLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout7, "field 'motionLayout'", MotionLayout.class);
    target.etGroupDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etGroupDes'", EditText.class);
    // constVip is both a bound field and a click source, so its view is looked up once and then
    // used for both.
    view = Utils.findRequiredView(source, R.id.const_vip, "field 'constVip' and method 'onClick'");
    target.constVip = Utils.castView(view, R.id.const_vip, "field 'constVip'", ConstraintLayout.class);
    constVipClick = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which guards
    // submit and option clicks against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.const_free, "field 'constFree' and method 'onClick'");
    target.constFree = Utils.castView(view, R.id.const_free, "field 'constFree'", ConstraintLayout.class);
    constFreeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    target.tvVipGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_group_num, "field 'tvVipGroupNum'", TextView.class);
    target.ivChoice = Utils.findRequiredViewAsType(source, R.id.iv_choice, "field 'ivChoice'", ImageView.class);
    target.ivVipChoice = Utils.findRequiredViewAsType(source, R.id.iv_vip_choice, "field 'ivVipChoice'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    // tv_import and tv_save_qrcode are click-only. They are kept just to remove their listeners in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_import, "method 'onClick'");
    tvImportClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_qrcode, "method 'onClick'");
    tvSaveQrcodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreatGroupNameActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDoctorName = null;
    target.etBingZhong = null;
    target.etBingYou = null;
    target.tvGroupNameText = null;
    target.motionLayout = null;
    target.etGroupDes = null;
    target.constVip = null;
    target.constFree = null;
    target.tvTitle = null;
    target.tvVipTitle = null;
    target.tvGroupNum = null;
    target.tvVipGroupNum = null;
    target.ivChoice = null;
    target.ivVipChoice = null;
    target.rootView = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    constVipClick.setOnClickListener(null);
    constVipClick = null;
    constFreeClick.setOnClickListener(null);
    constFreeClick = null;
    tvImportClick.setOnClickListener(null);
    tvImportClick = null;
    tvSaveQrcodeClick.setOnClickListener(null);
    tvSaveQrcodeClick = null;
  }
}
