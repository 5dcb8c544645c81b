/*
 * Shows the right-hand list of sub-departments with a check icon on the chosen one. Selection is
 * tracked by item id rather than position, so the mark stays with a department even when the list
 * is swapped for another parent's. A click records the id, rebinds all rows and reports the item
 * together with the parent position and id the caller set beforehand.
 */
package com.sollario.doctor.authentication.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.SubDeptBean;

public class PopDeptSubAdapter extends BaseQuickAdapter<SubDeptBean.SubDeptListBean, BaseViewHolder> {
    /**
     * Set by the caller for the currently shown parent and passed through unchanged on each click.
     */
    private int parentPos;
    private int parentId;
    private  SeletedLisenner seletedLisenner;
    /**
     * Takes an item id, not a position, and refreshes every row.
     */
    public void setmSeletedPos(int mSeletedID) {
        this.mSeletedId = mSeletedID;
        notifyDataSetChanged();
    }

    public void setParentPos(int parentPos){
        this.parentPos = parentPos;
    }

    public void setParentId(int parentId){
        this.parentId = parentId;
    }

    public void setSeletedLisenner(SeletedLisenner seletedLisenner) {
        this.seletedLisenner = seletedLisenner;
    }

    /**
     * Default 0 leaves every row unchecked unless some item's id is 0.
     */
    private int mSeletedId = 0;//记住选中的id
    public PopDeptSubAdapter() {
        super(R.layout.item_seleted_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubDeptBean.SubDeptListBean item) {
        int adapterPosition = helper.getAdapterPosition();
        TextView tv_name = helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name, item.getName());
        if (mSeletedId == item.getId()){
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.icon_city_seleted), null);
        }else {
            // Clearing the icon explicitly stops a recycled view from keeping the check mark of an
            // earlier row.
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is updated before the listener runs, so the check mark moves even
                // if the listener replaces the list.
                setmSeletedPos(item.getId());
                seletedLisenner.subSeleted(item, parentPos, parentId);
            }
        });
    }

    public interface SeletedLisenner{
       void subSeleted(SubDeptBean.SubDeptListBean item,int position, int parentId);
    }
}
