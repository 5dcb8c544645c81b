/*
 * Connects GroupManagerActivity to its inflated layout. The constructors look up each required
 * view by resource id and assign most of them to the activity's fields. They also attach a click
 * listener to sixteen of those views, and every listener forwards the tap to the activity's single
 * onClick(View). References to the clickable views are kept in this object's own fields so that
 * unbind() can later detach those listeners. Binding is marked to run on the UI thread, and
 * unbind() may be called only once; a second call throws.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class GroupManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind() sets it to null and also uses it to detect a
   * repeated call.
   */
  private GroupManagerActivity target;

  /**
   * Kept only so unbind() can remove the click listener from this view; the same holds for every
   * View field below.
   */
  private View clvGPublicView;

  private View clvGWelcomeView;

  private View clvGNickNameView;

  private View clvRecordView;

  private View clvShareFileView;

  private View tvExitView;

  private View groupManagerView;

  private View clvMuView;

  private View clvBlackView;

  private View clvGdesView;

  private View clvGCodeView;

  private View clvJubaoView;

  private View clvShareView;

  private View tvGroupMoreView;

  private View clvGNameView;

  private View clvGMarkView;

  /**
   * Binds against the activity's window decor view, so every id is searched in the whole window
   * hierarchy.
   */
  @UiThread
  public GroupManagerActivity_ViewBinding(GroupManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing or the view has the wrong type.
   * The quoted description names the field or method involved, so the error message shows what
   * failed to bind.
   */
  @UiThread
  public GroupManagerActivity_ViewBinding(final GroupManagerActivity target, View source) {
    this.target = target;

    // Reused temporary that holds each clickable view between its lookup, its cast and the
    // listener attachment.
    View view;
    target.clvGroup = Utils.findRequiredViewAsType(source, R.id.clv_group, "field 'clvGroup'", ConstraintLayout.class);
    target.tvGPublic = Utils.findRequiredViewAsType(source, R.id.tv_gPublic, "field 'tvGPublic'", TextView.class);
    // Clickable views are found first as plain Views so that one reference can be cast into the
    // activity's field, stored for unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.clv_gPublic, "field 'clvGPublic' and method 'onClick'");
    target.clvGPublic = Utils.castView(view, R.id.clv_gPublic, "field 'clvGPublic'", ConstraintLayout.class);
    clvGPublicView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being debounced, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, so the activity has to tell the source apart by
        // the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_gWelcome, "field 'clvGWelcome' and method 'onClick'");
    target.clvGWelcome = Utils.castView(view, R.id.clv_gWelcome, "field 'clvGWelcome'", ConstraintLayout.class);
    clvGWelcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGNickName = Utils.findRequiredViewAsType(source, R.id.tv_gNickName, "field 'tvGNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clv_gNickName, "field 'clvGNickName' and method 'onClick'");
    target.clvGNickName = Utils.castView(view, R.id.clv_gNickName, "field 'clvGNickName'", ConstraintLayout.class);
    clvGNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.switchGroupDisable = Utils.findRequiredViewAsType(source, R.id.switch_group_disable, "field 'switchGroupDisable'", Switch.class);
    target.switchGroup = Utils.findRequiredViewAsType(source, R.id.switch_group, "field 'switchGroup'", Switch.class);
    target.constraintLayout1 = Utils.findRequiredViewAsType(source, R.id.constraintLayout1, "field 'constraintLayout1'", ConstraintLayout.class);
    target.switchTop = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switchTop'", Switch.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.clv_record, "field 'clvRecord' and method 'onClick'");
    target.clvRecord = Utils.castView(view, R.id.clv_record, "field 'clvRecord'", ConstraintLayout.class);
    clvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_share_file, "field 'clvShareFile' and method 'onClick'");
    target.clvShareFile = Utils.castView(view, R.id.clv_share_file, "field 'clvShareFile'", ConstraintLayout.class);
    clvShareFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGroupMark = Utils.findRequiredViewAsType(source, R.id.tv_groupMark, "field 'tvGroupMark'", TextView.class);
    // The tv_exit view lands in the activity field tvExitOrDis, while this binding's own reference
    // to it is tvExitView.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExitOrDis' and method 'onClick'");
    target.tvExitOrDis = Utils.castView(view, R.id.tv_exit, "field 'tvExitOrDis'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The clv_gManager view is stored in the activity field groupManager and kept here as
    // groupManagerView.
    view = Utils.findRequiredView(source, R.id.clv_gManager, "field 'groupManager' and method 'onClick'");
    target.groupManager = Utils.castView(view, R.id.clv_gManager, "field 'groupManager'", ConstraintLayout.class);
    groupManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields like these get no listener, so unbind() only nulls them and has nothing to
    // detach.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_gWelcome, "field 'tvWelcome'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_gName, "field 'tvGroupName'", TextView.class);
    target.tvWelcomeShow = Utils.findRequiredViewAsType(source, R.id.tv_gWelcome_show, "field 'tvWelcomeShow'", TextView.class);
    target.tvPublicShow = Utils.findRequiredViewAsType(source, R.id.tv_gPublic_show, "field 'tvPublicShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clv_mu, "field 'constraintLayoutMu' and method 'onClick'");
    target.constraintLayoutMu = Utils.castView(view, R.id.clv_mu, "field 'constraintLayoutMu'", ConstraintLayout.class);
    clvMuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_black, "field 'constraintLayoutBlack' and method 'onClick'");
    target.constraintLayoutBlack = Utils.castView(view, R.id.clv_black, "field 'constraintLayoutBlack'", ConstraintLayout.class);
    clvBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.constraintLayout5 = Utils.findRequiredViewAsType(source, R.id.constraintLayout5, "field 'constraintLayout5'", ConstraintLayout.class);
    target.consRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'consRoot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.clv_gdes, "field 'clvGdes' and method 'onClick'");
    target.clvGdes = Utils.castView(view, R.id.clv_gdes, "field 'clvGdes'", ConstraintLayout.class);
    clvGdesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvGroupType'", TextView.class);
    // From here on, views are bound for clicks only. The activity has no field for them, so they
    // are reachable only through this binding's stored references.
    view = Utils.findRequiredView(source, R.id.clv_gCode, "method 'onClick'");
    clvGCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_jubao, "method 'onClick'");
    clvJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_share, "method 'onClick'");
    clvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_more, "method 'onClick'");
    tvGroupMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_gName, "method 'onClick'");
    clvGNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_gMark, "method 'onClick'");
    clvGMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Unbinding runs in two passes. First every view field on the activity is nulled. Then every
   * stored click target loses its listener and its reference, which ends the anonymous listeners'
   * hold on the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupManagerActivity target = this.target;
    // A second unbind() finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked as cleared before any field work, so a later unbind() call fails fast.
    this.target = null;

    target.clvGroup = null;
    target.tvGPublic = null;
    target.clvGPublic = null;
    target.clvGWelcome = null;
    target.tvGNickName = null;
    target.clvGNickName = null;
    target.textView4 = null;
    target.switchGroupDisable = null;
    target.switchGroup = null;
    target.constraintLayout1 = null;
    target.switchTop = null;
    target.constraintLayout2 = null;
    target.clvRecord = null;
    target.clvShareFile = null;
    target.tvGroupMark = null;
    target.tvExitOrDis = null;
    target.groupManager = null;
    target.mRecyclerView = null;
    target.tvWelcome = null;
    target.tvGroupName = null;
    target.tvWelcomeShow = null;
    target.tvPublicShow = null;
    target.constraintLayoutMu = null;
    target.constraintLayoutBlack = null;
    target.constraintLayout5 = null;
    target.consRoot = null;
    target.clvGdes = null;
    target.tvGroupType = null;

    // Removing the listener matters because each anonymous listener captures target; nulling only
    // the field would leave the view still pointing at the activity.
    clvGPublicView.setOnClickListener(null);
    clvGPublicView = null;
    clvGWelcomeView.setOnClickListener(null);
    clvGWelcomeView = null;
    clvGNickNameView.setOnClickListener(null);
    clvGNickNameView = null;
    clvRecordView.setOnClickListener(null);
    clvRecordView = null;
    clvShareFileView.setOnClickListener(null);
    clvShareFileView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    groupManagerView.setOnClickListener(null);
    groupManagerView = null;
    clvMuView.setOnClickListener(null);
    clvMuView = null;
    clvBlackView.setOnClickListener(null);
    clvBlackView = null;
    clvGdesView.setOnClickListener(null);
    clvGdesView = null;
    clvGCodeView.setOnClickListener(null);
    clvGCodeView = null;
    clvJubaoView.setOnClickListener(null);
    clvJubaoView = null;
    clvShareView.setOnClickListener(null);
    clvShareView = null;
    tvGroupMoreView.setOnClickListener(null);
    tvGroupMoreView = null;
    clvGNameView.setOnClickListener(null);
    clvGNameView = null;
    clvGMarkView.setOnClickListener(null);
    clvGMarkView = null;
  }
}
