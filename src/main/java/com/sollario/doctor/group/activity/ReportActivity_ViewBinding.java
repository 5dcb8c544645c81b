// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.donkingliang.labels.LabelsView;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the view fields of a ReportActivity from its layout and wires the commit button to its
 * onClick; unbind clears both and can run only once.
 */
public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected and refused.
   */
  private ReportActivity target;

  /**
   * Kept only so that unbind can take the click listener off the commit view again.
   */
  private View view7f0a035b;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Looks the views up under the window's decor view, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the view is absent or has another type,
    // so a layout change shows up at bind time.
    target.labelDoctitle = Utils.findRequiredViewAsType(source, R.id.label_doctitle, "field 'labelDoctitle'", LabelsView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", BLEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // The commit view is looked up once and serves both the tvCommit field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", BLTextView.class);
    view7f0a035b = view;
    // The debouncing listener drops a tap that comes right after one already handled, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSelecType = Utils.findRequiredViewAsType(source, R.id.tv_selec_type, "field 'tvSelecType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelDoctitle = null;
    target.etInput = null;
    target.mRecyclerView = null;
    target.tv = null;
    target.tvCommit = null;
    target.tvTitle = null;
    target.tvSelecType = null;

    // The listener holds the activity, so it is removed along with the field references.
    view7f0a035b.setOnClickListener(null);
    view7f0a035b = null;
  }
}
