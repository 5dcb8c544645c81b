/*
 * Connects AssisaIdCardUpLoadActivity to its layout. The constructor looks up three image views
 * and a next-step button inside the given root and stores the three images in the activity's
 * fields. Clicks on all four views go to the activity's single onClick method. Each clicked view
 * is also kept in a private field so that unbind can later detach its listener. The constructor
 * must run after the layout is inflated, and unbind may run only once; after it, the activity's
 * image fields are null.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class AssisaIdCardUpLoadActivity_ViewBinding implements Unbinder {
  private AssisaIdCardUpLoadActivity target;

  private View imgIdCardFaceView;

  private View imgIdCardBackView;

  private View imgHandCardView;

  private View btnNextStepView;

  public AssisaIdCardUpLoadActivity_ViewBinding(AssisaIdCardUpLoadActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AssisaIdCardUpLoadActivity_ViewBinding(final AssisaIdCardUpLoadActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the quoted description only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.img_idcard_face, "field 'imgIdCardFace' and method 'onClick'");
    target.imgIdCardFace = Utils.castView(view, R.id.img_idcard_face, "field 'imgIdCardFace'", ImageView.class);
    imgIdCardFaceView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession. It then forwards
    // to the shared onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_idcard_back, "field 'imgIdCardBack' and method 'onClick'");
    target.imgIdCardBack = Utils.castView(view, R.id.img_idcard_back, "field 'imgIdCardBack'", ImageView.class);
    imgIdCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hand_card, "field 'imgHandCard' and method 'onClick'");
    target.imgHandCard = Utils.castView(view, R.id.img_hand_card, "field 'imgHandCard'", ImageView.class);
    imgHandCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next-step button is bound only for clicks, and no activity field receives it, so unbind
    // clears just its listener.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onClick'");
    btnNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssisaIdCardUpLoadActivity target = this.target;
    // A second unbind finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIdCardFace = null;
    target.imgIdCardBack = null;
    target.imgHandCard = null;

    imgIdCardFaceView.setOnClickListener(null);
    imgIdCardFaceView = null;
    imgIdCardBackView.setOnClickListener(null);
    imgIdCardBackView = null;
    imgHandCardView.setOnClickListener(null);
    imgHandCardView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
  }
}
