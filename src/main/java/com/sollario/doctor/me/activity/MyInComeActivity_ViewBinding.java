// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.me.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MyInComeActivity's year selector, totals, income list and a layout container. It routes
 * four tappable views (tv_select_years, tv_income_jijin, tv_income_bank, tv_rule) to
 * onClick(View), which must branch on the view id.
 */
public class MyInComeActivity_ViewBinding implements Unbinder {
  private MyInComeActivity target;

  /**
   * These four fields keep the clickable views in the order listed above, solely so that unbind
   * can detach them.
   */
  private View view7f0a0376;

  private View view7f0a037c;

  private View view7f0a037d;

  private View view7f0a0377;

  @UiThread
  public MyInComeActivity_ViewBinding(MyInComeActivity target) {
    // The lookup root is the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInComeActivity_ViewBinding(final MyInComeActivity target, View source) {
    this.target = target;

    View view;
    // tv_select_years is both a field and a click source, so it is found once and then cast with
    // castView.
    view = Utils.findRequiredView(source, R.id.tv_select_years, "field 'mSelectYear' and method 'onClick'");
    target.mSelectYear = Utils.castView(view, R.id.tv_select_years, "field 'mSelectYear'", TextView.class);
    view7f0a0376 = view;
    // Each listener here is debounced: a tap arriving before the main thread re-enables clicks is
    // dropped, across all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup throws IllegalStateException if its id is absent or the type differs, so the
    // layout must contain all nine ids.
    target.mTotleInCome = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'mTotleInCome'", TextView.class);
    // The field recyclerView maps to the id mRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvIncomeing = Utils.findRequiredViewAsType(source, R.id.tv_priceing, "field 'tvIncomeing'", TextView.class);
    target.tvSelecIncomeTotle = Utils.findRequiredViewAsType(source, R.id.tv_selec_income, "field 'tvSelecIncomeTotle'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint2, "field 'constraintLayout'", ConstraintLayout.class);
    // The remaining three clickable views have no field.
    view = Utils.findRequiredView(source, R.id.tv_income_jijin, "method 'onClick'");
    view7f0a037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_bank, "method 'onClick'");
    view7f0a037d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    view7f0a0377 = view;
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
    MyInComeActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectYear = null;
    target.mTotleInCome = null;
    target.recyclerView = null;
    target.tvIncomeing = null;
    target.tvSelecIncomeTotle = null;
    target.constraintLayout = null;

    // Listeners are cleared after the fields, and each view field is then nulled, so the binding
    // holds no views afterward.
    view7f0a0376.setOnClickListener(null);
    view7f0a0376 = null;
    view7f0a037c.setOnClickListener(null);
    view7f0a037c = null;
    view7f0a037d.setOnClickListener(null);
    view7f0a037d = null;
    view7f0a0377.setOnClickListener(null);
    view7f0a0377 = null;
  }
}
