// Generated code from Butter Knife. Do not modify!
package com.sollario.doctor.authentication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollario.doctor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SearchHospitalActivity_ViewBinding implements Unbinder {
  private SearchHospitalActivity target;

  private View view7f0a027e;

  private View view7f0a03c4;

  @UiThread
  public SearchHospitalActivity_ViewBinding(SearchHospitalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHospitalActivity_ViewBinding(final SearchHospitalActivity target, View source) {
    this.target = target;

    View view;
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    view7f0a027e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view7f0a03c4 = view;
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
    SearchHospitalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEdit = null;
    target.imgClear = null;

    view7f0a027e.setOnClickListener(null);
    view7f0a027e = null;
    view7f0a03c4.setOnClickListener(null);
    view7f0a03c4 = null;
  }
}
