// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.authentication.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PracticingCerActivity_ViewBinding implements Unbinder {
  private PracticingCerActivity target;

  private View view7f0a02c7;

  private View view7f0a0297;

  private View view7f0a03b1;

  private View view7f0a03b2;

  @UiThread
  public PracticingCerActivity_ViewBinding(PracticingCerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticingCerActivity_ViewBinding(final PracticingCerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_online, "field 'tvOnline' and method 'onClick'");
    target.tvOnline = Utils.castView(view, R.id.tv_online, "field 'tvOnline'", TextView.class);
    view7f0a02c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", AppCompatTextView.class);
    target.zyHistry = Utils.findRequiredViewAsType(source, R.id.rv_zy_histry, "field 'zyHistry'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", AppCompatButton.class);
    view7f0a0297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvImageZm = Utils.findRequiredViewAsType(source, R.id.rv_image_zm, "field 'rvImageZm'", RecyclerView.class);
    target.tvHintZm = Utils.findRequiredViewAsType(source, R.id.tv_hint_zm, "field 'tvHintZm'", AppCompatTextView.class);
    target.zmHistry = Utils.findRequiredViewAsType(source, R.id.rv_zm_histry, "field 'zmHistry'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_photo_zs, "method 'onClick'");
    view7f0a03b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo_zm, "method 'onClick'");
    view7f0a03b2 = view;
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
    PracticingCerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOnline = null;
    target.rvImage = null;
    target.tvHint = null;
    target.zyHistry = null;
    target.btnNextStep = null;
    target.rvImageZm = null;
    target.tvHintZm = null;
    target.zmHistry = null;

    view7f0a02c7.setOnClickListener(null);
    view7f0a02c7 = null;
    view7f0a0297.setOnClickListener(null);
    view7f0a0297 = null;
    view7f0a03b1.setOnClickListener(null);
    view7f0a03b1 = null;
    view7f0a03b2.setOnClickListener(null);
    view7f0a03b2 = null;
  }
}
