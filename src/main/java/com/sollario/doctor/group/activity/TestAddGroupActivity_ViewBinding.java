/*
 * Butter Knife binding for the test join screen. It finds the input field and the join button by
 * id under a root view and assigns them to the activity's fields; unbind clears both.
 */
package com.sollario.doctor.group.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;

public class TestAddGroupActivity_ViewBinding implements Unbinder {
  private TestAddGroupActivity target;

  public TestAddGroupActivity_ViewBinding(TestAddGroupActivity target) {
    // The window's decor view is used as the root, so the lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public TestAddGroupActivity_ViewBinding(TestAddGroupActivity target, View source) {
    this.target = target;

    target.blEditText = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'blEditText'", BLEditText.class);
    target.blTextView = Utils.findRequiredViewAsType(source, R.id.tv_addGroup, "field 'blTextView'", BLTextView.class);
  }

  @Override
  public void unbind() {
    TestAddGroupActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blEditText = null;
    target.blTextView = null;
  }
}
