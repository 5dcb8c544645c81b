/*
 * Lists authentication options with a title and content, marking the single selected row by
 * showing its flag image and setting its view's selected state.
 */
package com.sollario.doctor.authentication.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.bean.DoctorAuthBean;

public class DoctorAuthAdapter extends BaseQuickAdapter<DoctorAuthBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is marked until updateSelected is called.
     */
    private int selectPosition;

    public DoctorAuthAdapter() {
        super(R.layout.item_auth_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DoctorAuthBean item) {
        //标题
        helper.setText(R.id.tv_auth_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setVisible(R.id.img_flag,
                selectPosition == helper.getAbsoluteAdapterPosition());
        helper.itemView.setSelected(selectPosition == helper.getAbsoluteAdapterPosition());
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * A full rebind repaints both the previously selected row and the new one.
     */
    public void updateSelected(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
