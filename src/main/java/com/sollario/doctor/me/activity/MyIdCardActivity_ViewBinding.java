/*
 * Assigns MyIdCardActivity's three image-view fields from its layout and clears them again on
 * unbind. It attaches no listeners; the activity sets its own click listeners in initView.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class MyIdCardActivity_ViewBinding implements Unbinder {
  private MyIdCardActivity target;

  @UiThread
  public MyIdCardActivity_ViewBinding(MyIdCardActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIdCardActivity_ViewBinding(MyIdCardActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not an ImageView.
    target.imgIdcardFace = Utils.findRequiredViewAsType(source, R.id.img_idcard_face, "field 'imgIdcardFace'", ImageView.class);
    target.imgIdcardBack = Utils.findRequiredViewAsType(source, R.id.img_idcard_back, "field 'imgIdcardBack'", ImageView.class);
    target.imgHandCard = Utils.findRequiredViewAsType(source, R.id.img_hand_card, "field 'imgHandCard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIdCardActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIdcardFace = null;
    target.imgIdcardBack = null;
    target.imgHandCard = null;
  }
}
