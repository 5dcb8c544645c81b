/*
 * Shows the left-hand list of departments, painting the selected row white and the rest grey.
 * Binding the selected row reports that department and its sub-department list to the listener. A
 * click stores the new position and rebinds every row, which both repaints the list and triggers
 * that report.
 */
package com.sollario.doctor.authentication.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.SubDeptBean;

import java.util.List;

/**
 * 函数功能说明 ： 选择科室
 *
 */
public class PopDeptParentAdapter extends BaseQuickAdapter<SubDeptBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first department is reported as soon as its row is first bound.
     */
    private int mSeletedPos = 0;//记住选中的位置

    public PopDeptParentAdapter() {
        super(R.layout.item_seleted_menu);
    }

    /**
     * Only stores the position; the caller must refresh the list for it to show.
     */
    public void setmSeletedPos(int pos) {
        mSeletedPos = pos;
    }

    private SeletedLisenner seletedLisenner;
    public void setSeletedLisenner(SeletedLisenner seletedLisenner){
        this.seletedLisenner = seletedLisenner;
    }
    @Override
    protected void convert(BaseViewHolder helper, SubDeptBean subDeptBean) {
        int adapterPosition = helper.getAdapterPosition();
        TextView tv_name = helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name, subDeptBean.getClassName());

        if (mSeletedPos == adapterPosition) {
            tv_name.setBackgroundColor(getContext().getResources().getColor(R.color.white));
           // Fires on every bind of the selected row, including rebinds from scrolling or
           // notifyDataSetChanged, so the listener can receive the same department repeatedly. It
           // has to be set before the list is first bound.
           seletedLisenner.parentSeleted(subDeptBean,helper.getAdapterPosition(),subDeptBean.getSubDeptList());
        } else {
            tv_name.setBackgroundColor(getContext().getResources().getColor(R.color.c_eae8e8));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time, not the one captured during binding.
                setmSeletedPos(helper.getAdapterPosition());
                notifyDataSetChanged();
            }
        });

    }

    public interface SeletedLisenner{
       void parentSeleted(SubDeptBean subDeptBean,int pos, List<SubDeptBean.SubDeptListBean> subDeptList);
    }

}
