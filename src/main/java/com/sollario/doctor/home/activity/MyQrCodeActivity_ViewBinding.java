// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.home.activity;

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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MyQrCodeActivity's fields and its three button handlers from a root view. unbind undoes
 * all of it and may run only once.
 */
public class MyQrCodeActivity_ViewBinding implements Unbinder {
  private MyQrCodeActivity target;

  /**
   * These three fields keep the save, print and tv_shen_qing views so unbind can detach their
   * listeners.
   */
  private View view7f0a02e4;

  private View view7f0a0393;

  private View view7f0a0394;

  @UiThread
  public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQrCodeActivity_ViewBinding(final MyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view is not of the
    // given class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    target.viewScreen = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'viewScreen'", ConstraintLayout.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_doctor_avatar, "field 'imgAvatar'", ImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'constraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save_qrcode, "method 'onViewClicked'");
    view7f0a02e4 = view;
    // All three buttons call the same onViewClicked with the clicked view, so the activity tells
    // them apart by that view. The debouncing listener drops a click that comes too soon after the
    // last one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print, "method 'onViewClicked'");
    view7f0a0393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shen_qing, "method 'onViewClicked'");
    view7f0a0394 = view;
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
    MyQrCodeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields leaves no view reachable through them after unbinding.
    target.tvName = null;
    target.tvHosName = null;
    target.imgQrCode = null;
    target.viewScreen = null;
    target.imgAvatar = null;
    target.constraintLayout = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // still holds the activity.
    view7f0a02e4.setOnClickListener(null);
    view7f0a02e4 = null;
    view7f0a0393.setOnClickListener(null);
    view7f0a0393 = null;
    view7f0a0394.setOnClickListener(null);
    view7f0a0394 = null;
  }
}
