/*
 * Fills doctor rows from DoctorExamineBean items in the item_examine layout and enables paging
 * through a load-more module. convert sets the avatar, name, title, the hospital and department
 * line, and a status indicator.
 */
package com.sollario.doctor.admin.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.admin.bean.DoctorExamineBean;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.image.ImageLoaderUtil;

public class DoctorExamineAdapter extends BaseQuickAdapter<DoctorExamineBean, BaseViewHolder> implements LoadMoreModule {

    public DoctorExamineAdapter(){
        super(R.layout.item_examine);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorExamineBean item) {
        ImageView imageHead = helper.getView(R.id.img_header);
        // Passes the head image URL, 4 and the default avatar drawable to the loader.
        ImageLoaderUtil.getInstance().loadImageConers(getContext(), item.getHeadImgUrl(),
                4, imageHead, R.drawable.icon_avatar_default);

        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_title,item.getTitle());
        // Joins the hospital and department with one space; a null part prints as "null" through
        // string concatenation.
        helper.setText(R.id.tv_hosdept,item.getHospitalName()+" "+item.getDeptName());
        TextView viewStatus = helper.getView(R.id.view_status);
        // The indicator is selected only when the status string equals "3"; TextUtils.equals
        // returns false for null.
        viewStatus.setSelected(TextUtils.equals("3",item.getDoctorStatus()) ?true:false);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }
}
