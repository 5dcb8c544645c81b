/*
 * Connects GroupSendHelperActivity's annotated fields and click handler to the views in its
 * layout. The constructor finds each required view by id, casts it to the field's type and stores
 * it on the activity. It then routes clicks on the send button and the select bar to the
 * activity's onClick through debouncing listeners. unbind reverses this: it clears the fields,
 * detaches both listeners and drops its reference to the activity, so it may run only once.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLButton;
import com.sollario.doctor.R;

public class GroupSendHelperActivity_ViewBinding implements Unbinder {
  private GroupSendHelperActivity target;

  /**
   * Held so unbind can detach the send button's click listener.
   */
  private View viewButtonSend;

  /**
   * The select bar is bound only for its click, so this reference is the only handle unbind has on
   * it.
   */
  private View viewSelectBar;

  public GroupSendHelperActivity_ViewBinding(GroupSendHelperActivity target) {
    // Binding from an activity uses its window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  public GroupSendHelperActivity_ViewBinding(final GroupSendHelperActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.selectGroupLayout = Utils.findRequiredViewAsType(source, R.id.select_group, "field 'selectGroupLayout'", LinearLayout.class);
    target.textViewAddGroup = Utils.findRequiredViewAsType(source, R.id.textView_add_group, "field 'textViewAddGroup'", TextView.class);
    target.textViewSelectGroup = Utils.findRequiredViewAsType(source, R.id.textView_select_group, "field 'textViewSelectGroup'", TextView.class);
    target.selectGroupTitleBar = Utils.findRequiredViewAsType(source, R.id.select_group_title_bar, "field 'selectGroupTitleBar'", LinearLayout.class);
    target.textViewGroupCount = Utils.findRequiredViewAsType(source, R.id.textView_group_count, "field 'textViewGroupCount'", TextView.class);
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editTextContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_send, "field 'buttonSend' and method 'onClick'");
    target.buttonSend = Utils.castView(view, R.id.button_send, "field 'buttonSend'", BLButton.class);
    viewButtonSend = view;
    // Clicks pass through a debouncing listener, which ignores a second click that arrives too
    // soon after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_bar_layout, "method 'onClick'");
    viewSelectBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupSendHelperActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectGroupLayout = null;
    target.textViewAddGroup = null;
    target.textViewSelectGroup = null;
    target.selectGroupTitleBar = null;
    target.textViewGroupCount = null;
    target.editTextContent = null;
    target.mRecyclerView = null;
    target.buttonSend = null;

    viewButtonSend.setOnClickListener(null);
    viewButtonSend = null;
    viewSelectBar.setOnClickListener(null);
    viewSelectBar = null;
  }
}
