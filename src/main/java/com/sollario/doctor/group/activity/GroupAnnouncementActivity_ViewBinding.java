/*
 * Links GroupAnnouncementActivity's view fields to layout views by id and sends clicks on
 * btn_selected to its onClick. unbind clears those fields and the click listener, and it can run
 * only once per instance.
 */
package com.sollario.doctor.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;

public class GroupAnnouncementActivity_ViewBinding implements Unbinder {
    private GroupAnnouncementActivity target;

    private View mBtnSelectedView;

    public GroupAnnouncementActivity_ViewBinding(GroupAnnouncementActivity target) {
        // Uses the window's decor view as the root, so lookups search the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    public GroupAnnouncementActivity_ViewBinding(final GroupAnnouncementActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.cstAnnCreat = Utils.findRequiredViewAsType(source, R.id.cst_creat, "field 'cstAnnCreat'", ConstraintLayout.class);
        target.cstAnnEdit = Utils.findRequiredViewAsType(source, R.id.cst_edit, "field 'cstAnnEdit'", ConstraintLayout.class);
        target.blEditText = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'blEditText'", BLEditText.class);
        // The same view serves as the field and as the click source, and it is kept in
        // mBtnSelectedView so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.btn_selected, "field 'mBtnSelected' and method 'onClick'");
        target.mBtnSelected = Utils.castView(view, R.id.btn_selected, "field 'mBtnSelected'", BLTextView.class);
        mBtnSelectedView = view;
        // The debouncing listener suppresses rapid repeated clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.etAnn = Utils.findRequiredViewAsType(source, R.id.et_edit_ann, "field 'etAnn'", EditText.class);

        target.imgAvatar =   Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);

        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvNickName'", TextView.class);

    }

    @Override
    public void unbind() {
        GroupAnnouncementActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.cstAnnCreat = null;
        target.cstAnnEdit = null;
        target.blEditText = null;

        target.mBtnSelected = null;
        target.etAnn = null;
        target.imgAvatar=null;
        target.tvNickName=null;

        // Detaching the listener drops the last reference from the button back to the activity.
        mBtnSelectedView.setOnClickListener(null);
        mBtnSelectedView = null;
    }
}
