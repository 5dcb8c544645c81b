/*
 * Finds the root layout, QR image and time text of AdDocQrCodeActivity by id, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.sollario.doctor.admin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class AdDocQrCodeActivity_ViewBinding implements Unbinder {
  private AdDocQrCodeActivity target;

  public AdDocQrCodeActivity_ViewBinding(AdDocQrCodeActivity target) {
    // With no explicit root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AdDocQrCodeActivity_ViewBinding(AdDocQrCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has another type,
    // naming the field in its message.
    target.constraintLayoutl = Utils.findRequiredViewAsType(source, R.id.root, "field 'constraintLayoutl'", ConstraintLayout.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrCode'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AdDocQrCodeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayoutl = null;
    target.imgQrCode = null;
    target.tvTime = null;
  }
}
