/*
 * Connects UserDataManagementActivity's annotated fields and its onClick handler to views found
 * under a source view, and undoes that on unbind. The constructor looks up each view by id. Six
 * views are assigned as typed fields, five ConstraintLayout rows are both assigned and given click
 * listeners, and constraintLayout and constraintLayout6 only get listeners. Every listener
 * forwards to target.onClick, whose switch on view id picks the screen to open. Clickable views
 * are kept in private fields so unbind can detach their listeners, and unbind may run only once
 * per instance.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class UserDataManagementActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first thing in unbind; a null value marks the binding as already released.
   */
  private UserDataManagementActivity target;

  /**
   * Kept only so unbind can remove each view's click listener, including the listeners on the two
   * rows that have no field in the activity.
   */
  private View constraintLayout5View;
  private View constraintLayout3View;
  private View constraintLayout2View;
  private View constraintLayout1View;
  private View constraintLayout4View;
  private View constraintLayoutView;
  private View constraintLayout6View;

  @UiThread
  public UserDataManagementActivity_ViewBinding(UserDataManagementActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDataManagementActivity_ViewBinding(final UserDataManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent or
    // the view has another type; the string is used only for that message.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'mTvBirth'", TextView.class);
    target.mTvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_content, "field 'mTvGoodAt'", TextView.class);
    target.mTVSynContent = Utils.findRequiredViewAsType(source, R.id.tv_synopsis_content, "field 'mTVSynContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.constraintLayout5, "field 'constraintLayout5' and method 'onClick'");
    target.constraintLayout5 = Utils.castView(view, R.id.constraintLayout5, "field 'constraintLayout5'", ConstraintLayout.class);
    constraintLayout5View = view;
    // DebouncingOnClickListener ignores extra clicks that arrive in quick succession and passes
    // the view to doClick, which forwards it to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout3, "field 'constraintLayout3' and method 'onClick'");
    target.constraintLayout3 = Utils.castView(view, R.id.constraintLayout3, "field 'constraintLayout3'", ConstraintLayout.class);
    constraintLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout2, "field 'constraintLayout2' and method 'onClick'");
    target.constraintLayout2 = Utils.castView(view, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
    constraintLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout1, "field 'constraintLayout1' and method 'onClick'");
    target.constraintLayout1 = Utils.castView(view, R.id.constraintLayout1, "field 'constraintLayout1'", ConstraintLayout.class);
    constraintLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout4, "field 'constraintLayout4' and method 'onClick'");
    target.constraintLayout4 = Utils.castView(view, R.id.constraintLayout4, "field 'constraintLayout4'", ConstraintLayout.class);
    constraintLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // constraintLayout and constraintLayout6 are looked up only for their listeners; the activity
    // has no field for them.
    view = Utils.findRequiredView(source, R.id.constraintLayout, "method 'onClick'");
    constraintLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout6, "method 'onClick'");
    constraintLayout6View = view;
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
    UserDataManagementActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls only the fields this binding assigned, dropping the activity's references to its
    // views.
    target.mIvAvatar = null;
    target.mTvNickName = null;
    target.mTvGender = null;
    target.mTvBirth = null;
    target.mTvGoodAt = null;
    target.mTVSynContent = null;
    target.constraintLayout5 = null;
    target.constraintLayout3 = null;
    target.constraintLayout2 = null;
    target.constraintLayout1 = null;
    target.constraintLayout4 = null;

    // Each stored view loses its listener, whose anonymous class captures target, so the views no
    // longer keep the activity reachable.
    constraintLayout5View.setOnClickListener(null);
    constraintLayout5View = null;
    constraintLayout3View.setOnClickListener(null);
    constraintLayout3View = null;
    constraintLayout2View.setOnClickListener(null);
    constraintLayout2View = null;
    constraintLayout1View.setOnClickListener(null);
    constraintLayout1View = null;
    constraintLayout4View.setOnClickListener(null);
    constraintLayout4View = null;
    constraintLayoutView.setOnClickListener(null);
    constraintLayoutView = null;
    constraintLayout6View.setOnClickListener(null);
    constraintLayout6View = null;
  }
}
