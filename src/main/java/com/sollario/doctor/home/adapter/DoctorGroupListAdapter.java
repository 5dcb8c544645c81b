/*
 * Binds rows of the full group-chat list: a tiled avatar from up to nine members, a VIP tag for
 * paid groups, and the group name. Paging comes from UpLoadingMoudle through the load-more module.
 */
package com.sollario.doctor.home.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.GroupChatBean;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName DoctorGroupListAdapter
 * @Description 群聊列表
 */
public class DoctorGroupListAdapter extends BaseQuickAdapter<GroupChatBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Parsed once and shared by every row instead of parsing the colour on each bind.
     */
    private static final int GAP_COLOR = Color.parseColor("#dcdddf");

    public DoctorGroupListAdapter() {
        super(R.layout.item_doc_allgroup);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupChatBean loopGroupItemEntity) {
        ImageView mGroupImg = baseViewHolder.getView(R.id.img_avatar);
        //付费
        setAmountFree(loopGroupItemEntity, baseViewHolder);
        List<String> members = loopGroupItemEntity.getMembers();
        List<String> urls = new ArrayList<>();
        // Stops after nine members. A null group id goes into the avatar URL, while the group id
        // is still passed to setGroupId for the tiled image.
        if (members != null) {
            int size = members.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (i < 9) {
                        urls.add(EaseCommonUtils.getBaseAvatarUrl(members.get(i), null));
                    } else break;
                }
            }
        }
        // With no members, the default group icon is loaded instead of a tiled image.
        if (!urls.isEmpty()) {//如果传递列表有数据，只要调用一次该init方法；否则，如果此次数据为空则mCombineBitmap实例将重新创建
            CombineBitmap.init(getContext())
                    .setLayoutManager(new WechatLayoutManager())//必选，设置图片的组合形式，目前支持微信群头像类型
                    .setSize(40)//合成图大小控制，单位dp，当全为网络图片时有效
                    .setGap(2)//可选，图片间空隙，单位dp，提供默认值
                    .setGroupId(loopGroupItemEntity.getGid())
                    .setPlaceholder(R.drawable.icon_g_default)//可选，网络图片加载失败时的默认图
                    .setGapColor(GAP_COLOR)//可选，空隙颜色
                    .setUrls(urls.toArray(new String[0]))//必选，
                    .setImageView(mGroupImg)//必选
                    .build();
        } else {
            ImageLoaderUtil.getInstance().loadImage(getContext(), R.drawable.ease_group_icon, mGroupImg);
        }

        baseViewHolder.setText(R.id.tv_gname, loopGroupItemEntity.getGname());
    }


    /**
     * 设置群列表付费
     *
     * @param groupBean
     * @param baseViewHolder
     */
    private void setAmountFree(GroupChatBean groupBean, BaseViewHolder baseViewHolder) {
        // Only the VIP tag changes here; the name view is always shown.
        if (groupBean.isFree()) {
            baseViewHolder.setGone(R.id.tv_vip, true);
        } else {
            baseViewHolder.setVisible(R.id.tv_vip, true);
        }
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }
}
