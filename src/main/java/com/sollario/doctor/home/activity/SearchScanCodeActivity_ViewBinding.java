// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.home.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.noober.background.view.BLEditText;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds five views of SearchScanCodeActivity and the search button's click from a root view.
 * unbind reverses it and may run only once.
 */
public class SearchScanCodeActivity_ViewBinding implements Unbinder {
  private SearchScanCodeActivity target;

  /**
   * Holds the tv_search view so unbind can detach its click listener.
   */
  private View view7f0a03c4;

  @UiThread
  public SearchScanCodeActivity_ViewBinding(SearchScanCodeActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchScanCodeActivity_ViewBinding(final SearchScanCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing or the view is
    // not of the given class.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", BLEditText.class);
    target.tvResultNum = Utils.findRequiredViewAsType(source, R.id.tv_result_num, "field 'tvResultNum'", TextView.class);
    // tv_search is both the tvSearch field and the click target, and castView checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f0a03c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no view, since this is the only view wired to it.
        target.onClick();
      }
    });
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchScanCodeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvResultNum = null;
    target.tvSearch = null;
    target.mConstraintLayout = null;
    target.mRecyclerView = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // still holds the activity.
    view7f0a03c4.setOnClickListener(null);
    view7f0a03c4 = null;
  }
}
