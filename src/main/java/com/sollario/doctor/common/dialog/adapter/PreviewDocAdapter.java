/*
 * Shows one rounded avatar per SingleChatDocBean and reuses the group avatar row layout. The image
 * URL is built from the item's uid and loaded with a corner value of 5, with ease_default_avatar
 * passed as the drawable argument.
 */
package com.sollario.doctor.common.dialog.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.SingleChatDocBean;
import com.sollario.doctor.image.ImageLoaderUtil;

public class PreviewDocAdapter extends BaseQuickAdapter<SingleChatDocBean, BaseViewHolder> {
    public PreviewDocAdapter() {
        super(R.layout.item_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleChatDocBean item) {
        ImageView imageView=helper.getView(R.id.iv_group_avatar);
        ImageLoaderUtil.getInstance().loadImageConers(getContext(),EaseCommonUtils.getBaseAvatarUrl(item.getUid(),null),5,imageView, R.drawable.ease_default_avatar);
    }
}
