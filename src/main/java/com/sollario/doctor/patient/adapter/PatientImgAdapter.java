/*
 * Shows one image per string item. Each string is passed, with the row's image view and the
 * context, to the shared ImageLoaderUtil instance for loading.
 */
package com.sollario.doctor.patient.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.image.ImageLoaderUtil;

public class PatientImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PatientImgAdapter() {
        super(R.layout.item_img_data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.iv_avatar);
        ImageLoaderUtil.getInstance().loadImage(getContext(), item, imageView);
    }
}
