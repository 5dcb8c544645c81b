/*
 * Connects GroupAllUserActivity's @BindView fields and its @OnClick method to the views of its
 * layout. The constructor looks up each id under the given root view, stores the two clickable
 * views and gives them debouncing listeners that forward to target.onClick. unbind undoes all of
 * this by nulling the fields and detaching the listeners.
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

public class GroupAllUserActivity_ViewBinding implements Unbinder {
    private GroupAllUserActivity target;

    private View view7f0902b6;
    private View view7f09016f;

    /**
     * Views are looked up under the window's decor view, so the activity's layout must already be
     * set when this runs.
     */
    public GroupAllUserActivity_ViewBinding(GroupAllUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupAllUserActivity_ViewBinding(final GroupAllUserActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired* calls throw if an id is missing from the layout, and the description
        // string names the field in that error.
        target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
        target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
        view7f0902b6 = view;
        // The click is debounced, so rapid repeat taps do not all reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint, "field 'constraintInput' and method 'onClick'");
        target.constraintInput = Utils.castView(view, R.id.constraint, "field 'constraintInput'", ConstraintLayout.class);
        view7f09016f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewSearch, "field 'mRecyclerViewSearch'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupAllUserActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputEdit = null;
        target.imgClear = null;
        target.constraintInput = null;
        target.mRecyclerView = null;
        target.mRecyclerViewSearch = null;

        // The listeners are detached so these views no longer hold the activity.
        view7f0902b6.setOnClickListener(null);
        view7f0902b6 = null;
        view7f09016f.setOnClickListener(null);
        view7f09016f = null;
    }
}
