/*
 * Binds AssisatantPCerActivity's views by id and sends clicks on four of them to its single
 * onClick(View), and unbind() later undoes all of it. The constructor fills eight target fields:
 * six by plain lookup and cast, and two that are also click sources. It keeps its own references
 * to the four clickable views so that unbind() can detach their listeners. A binding can be
 * unbound only once.
 */
package com.sollario.doctor.authentication.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollario.doctor.R;

public class AssisatantPCerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), and that is how a second unbind() call is detected and rejected.
     */
    private AssisatantPCerActivity target;

    private View tvOnlineView;
    private View btnNextStepView;
    private View tvZsExmpleView;
    private View tvZmExmpleView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set; a required id that cannot be found makes the lookup throw.
     */
    public AssisatantPCerActivity_ViewBinding(AssisatantPCerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AssisatantPCerActivity_ViewBinding(final AssisatantPCerActivity target, View source) {
        this.target = target;

        View view;
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", AppCompatTextView.class);
        target.rvImageZm = Utils.findRequiredViewAsType(source, R.id.rv_image_zm, "field 'rvImageZm'", RecyclerView.class);
        target.tvHintZm = Utils.findRequiredViewAsType(source, R.id.tv_hint_zm, "field 'tvHintZm'", AppCompatTextView.class);
        // The description string is used in the exception message when the id is missing from the
        // layout; this view is both the tvOnline field and a click source.
        view = Utils.findRequiredView(source, R.id.tv_online, "field 'tvOnline' and method 'onClick'");
        target.tvOnline = Utils.castView(view, R.id.tv_online, "field 'tvOnline'", TextView.class);
        tvOnlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", AppCompatButton.class);
        btnNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.zmHistry = Utils.findRequiredViewAsType(source, R.id.rv_zm_histry, "field 'zmHistry'", RecyclerView.class);
        target.zyHistry = Utils.findRequiredViewAsType(source, R.id.rv_zy_histry, "field 'zyHistry'", RecyclerView.class);
        // The two example views are only click sources, so no target field is assigned; the view
        // is kept only so its listener can be detached later.
        view = Utils.findRequiredView(source, R.id.tv_zs_exmple, "method 'onClick'");
        tvZsExmpleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zm_exmple, "method 'onClick'");
        tvZmExmpleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AssisatantPCerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that the state check above fails on any later call.
        this.target = null;

        target.rvImage = null;
        target.tvHint = null;
        target.rvImageZm = null;
        target.tvHintZm = null;
        target.tvOnline = null;
        target.btnNextStep = null;
        target.zmHistry = null;
        target.zyHistry = null;

        // Removing the listeners drops each anonymous listener's reference to the target activity.
        tvOnlineView.setOnClickListener(null);
        tvOnlineView = null;
        btnNextStepView.setOnClickListener(null);
        btnNextStepView = null;
        tvZsExmpleView.setOnClickListener(null);
        tvZsExmpleView = null;
        tvZmExmpleView.setOnClickListener(null);
        tvZmExmpleView = null;
    }
}
