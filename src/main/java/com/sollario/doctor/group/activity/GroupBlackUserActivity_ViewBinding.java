/*
 * Links GroupBlackUserActivity's view fields to layout views by id and sends clicks on img_clear
 * and constraint to its one onClick(View). unbind clears the fields, detaches both listeners and
 * can run only once per instance.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class GroupBlackUserActivity_ViewBinding implements Unbinder {
    private GroupBlackUserActivity target;

    private View imgClearView;
    private View constraintView;

    public GroupBlackUserActivity_ViewBinding(GroupBlackUserActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public GroupBlackUserActivity_ViewBinding(final GroupBlackUserActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes this lookup throw, and the quoted text names the
        // field in the error.
        target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
        target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
        imgClearView = view;
        // Passes the clicked view along, so the shared onClick can tell the two targets apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Bound as a field only; no listener is attached to it.
        target.constraintInput = Utils.findRequiredViewAsType(source, R.id.constraint_input, "field 'constraintInput'", ConstraintLayout.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewSearch, "field 'mRecyclerViewSearch'", RecyclerView.class);
        // The local view is reused for the second clickable view, which is why img_clear was saved
        // to imgClearView first.
        view = Utils.findRequiredView(source, R.id.constraint, "field 'constraint' and method 'onClick'");
        target.constraint = Utils.castView(view, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
        constraintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GroupBlackUserActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.inputEdit = null;
        target.imgClear = null;

        target.constraintInput = null;
        target.mRecyclerView = null;
        target.mRecyclerViewSearch = null;
        target.constraint = null;

        // Both listeners are removed so neither view keeps a reference back to the activity.
        imgClearView.setOnClickListener(null);
        imgClearView = null;
        constraintView.setOnClickListener(null);
        constraintView = null;
    }
}
