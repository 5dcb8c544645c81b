/*
 * Connects HospitalDetailActivity's annotated view fields and its click handler to the inflated
 * layout, in the form ButterKnife generates. The constructor looks up each id under the source
 * view, casts it to the field's type and assigns it. The seven clickable views also get a
 * DebouncingOnClickListener that forwards the clicked view to onViewClicked, and they are kept in
 * fields. unbind reverses this by clearing the activity's fields and detaching those listeners,
 * and it may run only once per instance.
 */
package com.sollario.doctor.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sunfusheng.marqueeview.MarqueeView;
import com.sollario.doctor.R;

public class HospitalDetailActivity_ViewBinding implements Unbinder {
  private HospitalDetailActivity target;

  /**
   * These views are held only so unbind can remove the listeners set on them.
   */
  private View marqueeViewClick;
  private View imgHospitalClick;
  private View rlCallPhoneClick;
  private View rlGoHospitalClick;
  private View imgRightClick;
  private View titleBackClick;
  private View flLikeClick;

  public HospitalDetailActivity_ViewBinding(HospitalDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HospitalDetailActivity_ViewBinding(final HospitalDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so a missing or wrongly typed view produces
    // an exception that points at them.
    view = Utils.findRequiredView(source, R.id.marqueeview, "field 'mTextScroll' and method 'onViewClicked'");
    target.mTextScroll = Utils.castView(view, R.id.marqueeview, "field 'mTextScroll'", MarqueeView.class);
    marqueeViewClick = view;
    // DebouncingOnClickListener ignores clicks that come in rapid succession, so a quick double
    // tap calls onViewClicked once rather than opening two sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hospital, "field 'mHospitalImg' and method 'onViewClicked'");
    target.mHospitalImg = Utils.castView(view, R.id.img_hospital, "field 'mHospitalImg'", ImageView.class);
    imgHospitalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click binding, so each is looked up and cast in one call.
    target.mTvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'mTvHospitalName'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvYiBao = Utils.findRequiredViewAsType(source, R.id.yibao, "field 'mTvYiBao'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'mTvPicCount'", TextView.class);
    target.mTvLookCount = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'mTvLookCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_call_phone, "field 'mRlcallPhone' and method 'onViewClicked'");
    target.mRlcallPhone = Utils.castView(view, R.id.rl_call_phone, "field 'mRlcallPhone'", RelativeLayout.class);
    rlCallPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_go_hospital, "field 'mRlGoHospital' and method 'onViewClicked'");
    target.mRlGoHospital = Utils.castView(view, R.id.rl_go_hospital, "field 'mRlGoHospital'", RelativeLayout.class);
    rlGoHospitalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    // img_right, title_back and fl_like are bound for clicks only; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.img_right, "method 'onViewClicked'");
    imgRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    titleBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_like, "method 'onViewClicked'");
    flLikeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HospitalDetailActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, and the activity must not use them after unbind.
    target.mTextScroll = null;
    target.mHospitalImg = null;
    target.mTvHospitalName = null;
    target.mTvLevel = null;
    target.mTvYiBao = null;
    target.mTvType = null;
    target.mTvPicCount = null;
    target.mTvLookCount = null;
    target.mRlcallPhone = null;
    target.mRlGoHospital = null;
    target.mRoot = null;
    target.mRecycler = null;

    // Removing each listener drops the reference to the activity that it holds through target.
    marqueeViewClick.setOnClickListener(null);
    marqueeViewClick = null;
    imgHospitalClick.setOnClickListener(null);
    imgHospitalClick = null;
    rlCallPhoneClick.setOnClickListener(null);
    rlCallPhoneClick = null;
    rlGoHospitalClick.setOnClickListener(null);
    rlGoHospitalClick = null;
    imgRightClick.setOnClickListener(null);
    imgRightClick = null;
    titleBackClick.setOnClickListener(null);
    titleBackClick = null;
    flLikeClick.setOnClickListener(null);
    flLikeClick = null;
  }
}
