// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.admin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AdminQrCodeActivity_ViewBinding implements Unbinder {
  private AdminQrCodeActivity target;

  @UiThread
  public AdminQrCodeActivity_ViewBinding(AdminQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminQrCodeActivity_ViewBinding(AdminQrCodeActivity target, View source) {
    this.target = target;

    target.constraintLayoutl = Utils.findRequiredViewAsType(source, R.id.root, "field 'constraintLayoutl'", ConstraintLayout.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrCode'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayoutl = null;
    target.imgQrCode = null;
    target.tvTime = null;
  }
}
