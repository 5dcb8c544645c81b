/*
 * Generated ButterKnife binding for GroupUserInfoActivity. The constructor looks up each required
 * view in the activity's layout and stores it in the matching activity field. Seven of those views
 * also get a click listener that forwards to target.onClick. Each clickable view is kept in a
 * field here so that unbind() can detach its listener later. unbind() nulls every activity field,
 * drops the listeners, and can run only once per binding.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class GroupUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); when it is null, the bindings have already
   * been released.
   */
  private GroupUserInfoActivity target;

  /**
   * Each of these fields holds a view whose listener calls back into target, so unbind() needs it
   * to detach that listener.
   */
  private View imgAvatarClick;
  private View consJuBaoClick;
  private View tvRemoveClick;
  private View tvFengjinClick;
  private View consJianjieClick;
  private View consSyncClick;
  private View consPrivateChatClick;

  public GroupUserInfoActivity_ViewBinding(GroupUserInfoActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public GroupUserInfoActivity_ViewBinding(final GroupUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onClick'");
    // castView checks that the view really is an ImageView before it is assigned to the activity
    // field.
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    imgAvatarClick = view;
    // ButterKnife's debouncing listener ignores further clicks posted before the first one has
    // been handled, so a quick double tap gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views that only need a field and no click handling are looked up and type-checked in one
    // call.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGourpNick = Utils.findRequiredViewAsType(source, R.id.tv_gourp_nick, "field 'tvGourpNick'", TextView.class);
    target.switchGroup = Utils.findRequiredViewAsType(source, R.id.switch_group, "field 'switchGroup'", Switch.class);
    target.switchBlank = Utils.findRequiredViewAsType(source, R.id.switch_blank, "field 'switchBlank'", Switch.class);
    target.constraintLayout1 = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'constraintLayout1'", ConstraintLayout.class);
    // The same find, cast, remember and listen sequence is repeated for every clickable view, and
    // each one routes to the shared onClick.
    view = Utils.findRequiredView(source, R.id.clv_jubao, "field 'consJuBao' and method 'onClick'");
    target.consJuBao = Utils.castView(view, R.id.clv_jubao, "field 'consJuBao'", ConstraintLayout.class);
    consJuBaoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onClick'");
    target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    tvRemoveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fengjin, "field 'tvFengjin' and method 'onClick'");
    target.tvFengjin = Utils.castView(view, R.id.tv_fengjin, "field 'tvFengjin'", TextView.class);
    tvFengjinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_jianjie, "field 'consJianjie' and method 'onClick'");
    target.consJianjie = Utils.castView(view, R.id.clv_jianjie, "field 'consJianjie'", ConstraintLayout.class);
    consJianjieClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.saveImageMatrix = Utils.findRequiredViewAsType(source, R.id.save_image_matrix, "field 'saveImageMatrix'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clv_sync, "field 'consSync' and method 'onClick'");
    target.consSync = Utils.castView(view, R.id.clv_sync, "field 'consSync'", ConstraintLayout.class);
    consSyncClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_private_chat, "field 'consPrivateChat' and method 'onClick'");
    target.consPrivateChat = Utils.castView(view, R.id.clv_private_chat, "field 'consPrivateChat'", ConstraintLayout.class);
    consPrivateChatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GroupUserInfoActivity target = this.target;
    // A second call fails here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after its layout has gone away.
    target.imgAvatar = null;
    target.tvName = null;
    target.tvGourpNick = null;
    target.switchGroup = null;
    target.switchBlank = null;
    target.constraintLayout1 = null;
    target.consJuBao = null;
    target.tvRemove = null;
    target.tvFengjin = null;
    target.consJianjie = null;
    target.saveImageMatrix = null;
    target.tvDoctorName = null;
    target.tvDoctorTitle = null;
    target.tvDoctorHospital = null;
    target.consSync = null;
    target.consPrivateChat = null;

    // The anonymous listeners capture target, so they are removed from the views before the view
    // references are dropped.
    imgAvatarClick.setOnClickListener(null);
    imgAvatarClick = null;
    consJuBaoClick.setOnClickListener(null);
    consJuBaoClick = null;
    tvRemoveClick.setOnClickListener(null);
    tvRemoveClick = null;
    tvFengjinClick.setOnClickListener(null);
    tvFengjinClick = null;
    consJianjieClick.setOnClickListener(null);
    consJianjieClick = null;
    consSyncClick.setOnClickListener(null);
    consSyncClick = null;
    consPrivateChatClick.setOnClickListener(null);
    consPrivateChatClick = null;
  }
}
