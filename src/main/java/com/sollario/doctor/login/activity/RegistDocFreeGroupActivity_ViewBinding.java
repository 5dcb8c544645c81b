/*
 * Connects RegistDocFreeGroupActivity's view fields to the views of a layout and routes clicks on
 * the save-QR-code view to the activity's onClick. unbind reverses this. The constructor finds
 * each required view by id and casts it to the field's type. unbind may run only once; afterwards
 * the activity's fields are null and the click listener is removed.
 */
package com.sollario.doctor.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class RegistDocFreeGroupActivity_ViewBinding implements Unbinder {
  private RegistDocFreeGroupActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for this
   * view.
   */
  private View tvSaveQrcodeView;

  public RegistDocFreeGroupActivity_ViewBinding(RegistDocFreeGroupActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegistDocFreeGroupActivity_ViewBinding(final RegistDocFreeGroupActivity target,
      View source) {
    this.target = target;

    target.etGroupDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etGroupDes'", EditText.class);
    target.tvPreViewText = Utils.findRequiredViewAsType(source, R.id.tv_groupname_text, "field 'tvPreViewText'", TextView.class);
    target.etDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_dname, "field 'etDoctorName'", TextView.class);
    target.etBingZhong = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'etBingZhong'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.etBingYou = Utils.findRequiredViewAsType(source, R.id.tv_by, "field 'etBingYou'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save_qrcode, "method 'onClick'");
    tvSaveQrcodeView = view;
    // The debouncing listener ignores repeat clicks that come too soon after one being handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegistDocFreeGroupActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGroupDes = null;
    target.tvPreViewText = null;
    target.etDoctorName = null;
    target.etBingZhong = null;
    target.rootView = null;
    target.etBingYou = null;
    target.hintText = null;

    tvSaveQrcodeView.setOnClickListener(null);
    tvSaveQrcodeView = null;
  }
}
