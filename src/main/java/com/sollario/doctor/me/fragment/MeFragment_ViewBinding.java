// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds MeFragment's header views, its RecyclerView and three tappable views inside the fragment's
 * root view, and assigns them to the fragment's fields. All three taps go to MeFragment.onClick,
 * and unbind clears every field and listener it set.
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Held only so unbind can remove the listener on the constraintLayout view.
   */
  private View view7f0a02a2;

  /**
   * The tv_go_vf view has no MeFragment field; this reference exists only for unbinding.
   */
  private View view7f0a044c;

  /**
   * The same applies to tv_cids: it is a click source only, kept here for unbinding.
   */
  private View view7f0a044e;

  /**
   * The fragment passes its inflated root view; there is no overload that reads an activity
   * window.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not the given class. The string names the field in
    // that error message.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tvVer and tv are typed as BLTextView, so the layout must use that class for these ids or
    // binding throws.
    target.tvVer = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tvVer'", BLTextView.class);
    target.tvCid = Utils.findRequiredViewAsType(source, R.id.tv_cid, "field 'tvCid'", TextView.class);
    target.constraint1 = Utils.findRequiredViewAsType(source, R.id.constraint1, "field 'constraint1'", ConstraintLayout.class);
    target.tvHospitle = Utils.findRequiredViewAsType(source, R.id.tv_hospitle, "field 'tvHospitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInvaleLabel = Utils.findRequiredViewAsType(source, R.id.tv_invale_label, "field 'tvInvaleLabel'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", BLTextView.class);
    // constraintLayout is both a field and a click source, so it is found first and then cast,
    // keeping one reference for both uses.
    view = Utils.findRequiredView(source, R.id.constraintLayout, "field 'constraintLayout' and method 'onClick'");
    target.constraintLayout = Utils.castView(view, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    view7f0a02a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so onClick must tell the three sources apart by id.
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Only a listener is attached here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_go_vf, "method 'onClick'");
    view7f0a044c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cids, "method 'onClick'");
    view7f0a044e = view;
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
    MeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a layout that is going away.
    target.imgHeader = null;
    target.tvName = null;
    target.tvVer = null;
    target.tvCid = null;
    target.constraint1 = null;
    target.tvHospitle = null;
    target.tvTitle = null;
    target.tvInvaleLabel = null;
    target.tvLogin = null;
    target.tv = null;
    target.constraintLayout = null;
    target.mRecyclerView = null;

    // The listeners capture target, so removing them stops the views from holding the fragment.
    view7f0a02a2.setOnClickListener(null);
    view7f0a02a2 = null;
    view7f0a044c.setOnClickListener(null);
    view7f0a044c = null;
    view7f0a044e.setOnClickListener(null);
    view7f0a044e = null;
  }
}
