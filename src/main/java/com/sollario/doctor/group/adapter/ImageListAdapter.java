/*
 * Shows a list of image addresses, loading each one into its row's ImageView through
 * ImageLoaderUtil.
 */
package com.sollario.doctor.group.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.image.ImageLoaderUtil;

public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageListAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.img_avatar);
        ImageLoaderUtil.getInstance().loadImage(getContext(),item,imageView);
    }
}
