// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.admin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AssiasBVerDataActivity_ViewBinding implements Unbinder {
  private AssiasBVerDataActivity target;

  private View view7f0a0292;

  @UiThread
  public AssiasBVerDataActivity_ViewBinding(AssiasBVerDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssiasBVerDataActivity_ViewBinding(final AssiasBVerDataActivity target, View source) {
    this.target = target;

    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mRecycleId = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewId, "field 'mRecycleId'", RecyclerView.class);
    target.getmRecycle = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'getmRecycle'", RecyclerView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvRefuseAgree = Utils.findRequiredViewAsType(source, R.id.tv_refuse_agree, "field 'tvRefuseAgree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle_ver, "field 'tvCancleVer' and method 'onClick'");
    target.tvCancleVer = Utils.castView(view, R.id.tv_cancle_ver, "field 'tvCancleVer'", TextView.class);
    view7f0a0292 = view;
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
    AssiasBVerDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.mRecycleId = null;
    target.getmRecycle = null;
    target.tvRefuse = null;
    target.tvAgree = null;
    target.tvRefuseAgree = null;
    target.tvCancleVer = null;

    view7f0a0292.setOnClickListener(null);
    view7f0a0292 = null;
  }
}
