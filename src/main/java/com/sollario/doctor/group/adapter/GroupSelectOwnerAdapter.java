/*
 * Keeps a single selection in a list of QR-code entries, where each entry is either a group's QR
 * code or a doctor's own. The adapter registers itself as its item click listener, and it and the
 * public setters all move the one index mSelectedPosition. Each move repaints only the previously
 * selected row and the new one.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.SelectGroupBean;
import com.sollario.doctor.common.widget.BusinessCardGenerator;

import java.util.List;

public class GroupSelectOwnerAdapter extends BaseQuickAdapter<SelectGroupBean, BaseViewHolder> implements OnItemClickListener {
    /**
     * Index into getData(); -1 means nothing is selected.
     */
    private int mSelectedPosition = -1;

    public GroupSelectOwnerAdapter() {
        super(R.layout.item_owner_group);
        // Registering itself lets row taps move the selection without the host wiring a listener.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectGroupBean item) {
        ImageView selectImg = holder.getView(R.id.img_select_status);
        if (holder.getAbsoluteAdapterPosition() == mSelectedPosition) {
            selectImg.setVisibility(View.VISIBLE);
        } else {
            selectImg.setVisibility(View.GONE);
        }
        // Group entries are titled with the group name, and show the QR icon only when preferences
        // mark the group as VIP. Other entries use the doctor name and never show the icon.
        if (item.getType() == BusinessCardGenerator.Type.QR_CODE_GROUP) {
            holder.setText(R.id.tv_group_name, item.getGroupName() + "二维码");
            boolean isVipGroup = PreferenceManager.getInstance().isVipGroup(item.getGroupId(), App.getInstance());
            holder.getView(R.id.img_qrcode).setVisibility(!isVipGroup ? View.GONE : View.VISIBLE);
        } else {
            holder.setText(R.id.tv_group_name, item.getDoctorName() + "二维码");
            holder.getView(R.id.img_qrcode).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_qrcode_tip, item.getDescription());
    }

    /**
     * Repaints the first row whose group ID matches; if none matches, nothing happens.
     */
    public void notityItem(String groupId) {
        List<SelectGroupBean> groupBeanList = getData();
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            if (groupBeanList.get(i).getGroupId().equals(groupId)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public SelectGroupBean getSelectedItem() {
        // The range check covers an index left stale after the data shrank.
        if (mSelectedPosition == -1 || mSelectedPosition >= getData().size()) {
            return null;
        }
        return getData().get(mSelectedPosition);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions are ignored. Both the old and new rows are repainted; for
        // example, moving from 2 to 5 repaints rows 2 and 5.
        if (position >= 0 && position < getData().size()) {
            int oldPos = mSelectedPosition;
            mSelectedPosition = position;
            if (oldPos != -1) {
                notifyItemChanged(oldPos);
            }
            notifyItemChanged(mSelectedPosition);
        }
    }


    public void setSelectedPosition(String groupId) {
        int size = getData().size();
        // An empty group ID selects the last entry: with 4 entries, index 3. With no data, size -
        // 1 is -1 and the range check ignores it. An ID with no match leaves the selection
        // unchanged.
        if (TextUtils.isEmpty(groupId)) {
            setSelectedPosition(size - 1);
        } else {
            for (int i = 0; i < size; i++) {
                if (getData().get(i).getGroupId().equals(groupId)) {
                    setSelectedPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Unlike setSelectedPosition, no range check is applied; the position comes from the
        // clicked row.
        int oldPos = mSelectedPosition;
        mSelectedPosition = position;
        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(mSelectedPosition);
    }
}
