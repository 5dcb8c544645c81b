/*
 * Binds DoctorAuthIdentityActivity's views and sends clicks on the next-step, switch-user and
 * service views to its onClick(View), which switches on the view id. Three views become activity
 * fields. The three clicked views are also held here so that unbind can remove their listeners.
 * unbind nulls the fields and detaches the listeners, and it may be called only once.
 */
package com.sollario.doctor.authentication.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;

public class DoctorAuthIdentityActivity_ViewBinding implements Unbinder {
  private DoctorAuthIdentityActivity target;

  private View tvNextStepView;

  private View swichUserView;

  private View tvServiceView;

  @UiThread
  public DoctorAuthIdentityActivity_ViewBinding(DoctorAuthIdentityActivity target) {
    // Searches from the window's decor view, so all three click ids must be in the activity's
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorAuthIdentityActivity_ViewBinding(final DoctorAuthIdentityActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched view type throws here, at binding time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", BLTextView.class);
    tvNextStepView = view;
    // Passes on the clicked view so that onClick's switch can pick the branch by id; rapid
    // repeated clicks are dropped by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swich_user, "field 'swichUser' and method 'onClick'");
    target.swichUser = Utils.castView(view, R.id.swich_user, "field 'swichUser'", TextView.class);
    swichUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_service has a click handler but no activity field, so this binding reaches it only
    // through tvServiceView.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    tvServiceView = view;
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
    DoctorAuthIdentityActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw rather than clearing fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvNextStep = null;
    target.swichUser = null;

    // Detaching each listener drops its reference to the activity.
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    swichUserView.setOnClickListener(null);
    swichUserView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
  }
}
