/*
 * Connects the activity's view fields to layout views by id, and clears those fields when unbind
 * is called. Each lookup uses ButterKnife's findRequiredViewAsType, which fails with a message
 * naming the field when the id is missing or has the wrong type.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class BingLiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private BingLiDetailActivity target;

  /**
   * Searches the window's decor view, so any id in the activity's content view can be found.
   */
  public BingLiDetailActivity_ViewBinding(BingLiDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BingLiDetailActivity_ViewBinding(BingLiDetailActivity target, View source) {
    this.target = target;

    target.tvNameSex = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvNameSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'tvAge'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.view_inlline_timeday, "field 'tvTime'", TextView.class);
    target.tvdiseaDes = Utils.findRequiredViewAsType(source, R.id.tv_rec_content, "field 'tvdiseaDes'", TextView.class);
    target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImgNum'", TextView.class);
    target.tvFileNum = Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'tvFileNum'", TextView.class);
    target.mRecyclerViewImg = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerViewImg'", RecyclerView.class);
    target.mRecyclerFile = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewFile, "field 'mRecyclerFile'", RecyclerView.class);
    target.tvEmptyImg = Utils.findRequiredViewAsType(source, R.id.tv_empty_img, "field 'tvEmptyImg'", TextView.class);
    target.tvEmptyFile = Utils.findRequiredViewAsType(source, R.id.tv_empty_file, "field 'tvEmptyFile'", TextView.class);
    target.tvEditMedical = Utils.findRequiredViewAsType(source, R.id.tv_edit_medical, "field 'tvEditMedical'", TextView.class);
    target.mEmptyVisit = Utils.findRequiredViewAsType(source, R.id.empty_visit, "field 'mEmptyVisit'", ConstraintLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.mConstraintLayoutShare = Utils.findRequiredViewAsType(source, R.id.constraintLayout_share, "field 'mConstraintLayoutShare'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BingLiDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing; target is cleared before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field so that the activity no longer references views from the
    // released layout.
    target.tvNameSex = null;
    target.tvAge = null;
    target.tvTime = null;
    target.tvdiseaDes = null;
    target.tvImgNum = null;
    target.tvFileNum = null;
    target.mRecyclerViewImg = null;
    target.mRecyclerFile = null;
    target.tvEmptyImg = null;
    target.tvEmptyFile = null;
    target.tvEditMedical = null;
    target.mEmptyVisit = null;
    target.mRootLayout = null;
    target.tvShare = null;
    target.mConstraintLayoutShare = null;
  }
}
