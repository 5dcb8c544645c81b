// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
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

public class CreatBingLiActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private CreatBingLiActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the two view fields below
   * serve the same purpose for their views.
   */
  private View view7f0a02d6;

  private View view7f0a02d7;

  private View view7f0a02dc;

  @UiThread
  public CreatBingLiActivity_ViewBinding(CreatBingLiActivity target) {
    // Searches the whole window, so binding works only once the activity's layout has been set; a
    // required view not found there makes the lookup throw IllegalStateException naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatBingLiActivity_ViewBinding(final CreatBingLiActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class, so a
    // layout change that drops or retypes one of these views fails here at bind time.
    target.mRecyclerImg = Utils.findRequiredViewAsType(source, R.id.mRecyclerImg, "field 'mRecyclerImg'", RecyclerView.class);
    // One lookup serves both the field and the click handler: the view is cast for the field and
    // also kept uncast for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_bl_birthday, "field 'mTvBlBrithday' and method 'onClick'");
    target.mTvBlBrithday = Utils.castView(view, R.id.tv_bl_birthday, "field 'mTvBlBrithday'", TextView.class);
    view7f0a02d6 = view;
    // The debouncing listener drops taps that repeat in quick succession, then hands the tapped
    // view to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visit_time, "field 'tvVisitTime' and method 'onClick'");
    target.tvVisitTime = Utils.castView(view, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
    view7f0a02d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler are only assigned to fields; unbind needs no extra reference for
    // them.
    target.mRgBlSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgBlSex'", RadioGroup.class);
    target.mEtBlName = Utils.findRequiredViewAsType(source, R.id.et_bl_name, "field 'mEtBlName'", EditText.class);
    target.mEtBlPersonName = Utils.findRequiredViewAsType(source, R.id.et_bl_personname, "field 'mEtBlPersonName'", EditText.class);
    target.etBlDes = Utils.findRequiredViewAsType(source, R.id.bl_et, "field 'etBlDes'", EditText.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDel'", TextView.class);
    target.mRecyclerFile = Utils.findRequiredViewAsType(source, R.id.mRecyclerFile, "field 'mRecyclerFile'", RecyclerView.class);
    target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tvImgNum'", TextView.class);
    target.tvFileNum = Utils.findRequiredViewAsType(source, R.id.tv_file_num, "field 'tvFileNum'", TextView.class);
    // This view has a handler but no field, so the activity reaches it only through the view
    // passed to onClick.
    view = Utils.findRequiredView(source, R.id.img_add_pdf, "method 'onClick'");
    view7f0a02dc = view;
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
    CreatBingLiActivity target = this.target;
    // Unbinding twice throws instead of failing later on a null view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with no references into its discarded layout.
    target.mRecyclerImg = null;
    target.mTvBlBrithday = null;
    target.tvVisitTime = null;
    target.mRgBlSex = null;
    target.mEtBlName = null;
    target.mEtBlPersonName = null;
    target.etBlDes = null;
    target.tvDel = null;
    target.mRecyclerFile = null;
    target.tvImgNum = null;
    target.tvFileNum = null;

    // Removing each listener drops the anonymous object that captured the activity.
    view7f0a02d6.setOnClickListener(null);
    view7f0a02d6 = null;
    view7f0a02d7.setOnClickListener(null);
    view7f0a02d7 = null;
    view7f0a02dc.setOnClickListener(null);
    view7f0a02dc = null;
  }
}
