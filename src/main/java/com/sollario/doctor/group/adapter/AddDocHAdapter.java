/*
 * Shows each doctor only as an avatar image. The image URL is derived from the item's uid and
 * handed to the shared image loader, with 5 passed as the corner value and the default avatar
 * drawable passed for when no image is available.
 */
package com.sollario.doctor.group.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.SingleChatDocBean;
import com.sollario.doctor.image.ImageLoaderUtil;

public class AddDocHAdapter extends BaseQuickAdapter<SingleChatDocBean, BaseViewHolder> {

    public AddDocHAdapter() {
        super(R.layout.item_group_remove);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleChatDocBean item) {
        ImageView header = helper.getView(R.id.avatar);
        ImageLoaderUtil.getInstance()
                .loadImageConers(getContext(), EaseCommonUtils.getBaseAvatarUrl(item.getUid(), null), 5, header, R.drawable.ease_default_avatar);
    }
}
