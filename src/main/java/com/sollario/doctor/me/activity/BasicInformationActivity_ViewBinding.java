/*
 * Binds BasicInformationActivity to its layout. Four TextViews go into the activity's fields, and
 * four clickable rows send their clicks to its single onClick, which tells them apart by id. The
 * rows are kept in private fields only so that unbind can remove their listeners. unbind also sets
 * the text fields to null and may run only once.
 */
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class BasicInformationActivity_ViewBinding implements Unbinder {
  private BasicInformationActivity target;

  private View constraintLayoutView;

  private View constraintLayout1View;

  private View constraintLayout2View;

  private View constraintLayout3View;

  public BasicInformationActivity_ViewBinding(BasicInformationActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public BasicInformationActivity_ViewBinding(final BasicInformationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or has the wrong type; the quoted string names the
    // field in that error.
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTeacherTitle = Utils.findRequiredViewAsType(source, R.id.tv_teacher_title, "field 'tvTeacherTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.constraintLayout, "method 'onClick'");
    constraintLayoutView = view;
    // Debounced listener: extra clicks in quick succession are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout1, "method 'onClick'");
    constraintLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout2, "method 'onClick'");
    constraintLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout3, "method 'onClick'");
    constraintLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BasicInformationActivity target = this.target;
    // A second unbind finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGender = null;
    target.tvBirth = null;
    target.tvTitle = null;
    target.tvTeacherTitle = null;

    // Listeners are cleared before the view references are dropped, so the rows no longer hold the
    // anonymous listener, which refers to the activity.
    constraintLayoutView.setOnClickListener(null);
    constraintLayoutView = null;
    constraintLayout1View.setOnClickListener(null);
    constraintLayout1View = null;
    constraintLayout2View.setOnClickListener(null);
    constraintLayout2View = null;
    constraintLayout3View.setOnClickListener(null);
    constraintLayout3View = null;
  }
}
