/*
 * Draws one combined group avatar per row. Each item is a group id whose stored member uids are
 * deduplicated and turned into avatar URLs. CombineBitmap then composes them into a WeChat-style
 * grid in iv_group_avatar, keyed by that id.
 */
package com.sollario.doctor.common.dialog.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.sollario.doctor.App;
import com.sollario.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信样式的群组合头像
 */
public class FarwardMessgeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FarwardMessgeAdapter() {
        super(R.layout.item_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView=helper.getView(R.id.iv_group_avatar);
        List<String> list=  PreferenceManager.getInstance().getGroupUid(item, App.getInstance());
        if (list==null||list.isEmpty())return;
        List<String> datas =  new ArrayList<>();
        // Duplicates are removed before the nine-tile cap, so a repeated uid never takes a grid
        // slot.
        List<String> removeRepeat = EaseCommonUtils.delRepeat1(list);
        for (int i = 0; i < removeRepeat.size(); i++) {
            // Keeps at most nine URLs: with 12 unique members, only the first 9 are kept and the
            // rest are ignored.
            if (i < 9) {
                datas.add(EaseCommonUtils.getBaseAvatarUrl(removeRepeat.get(i),null));
            }
        }
        // Tile size is 40 with a gap of 2 in #dcdddf, and icon_g_default is passed as the
        // placeholder drawable.
        CombineBitmap.init(getContext()).setLayoutManager(new WechatLayoutManager()).setSize(40)
                .setGap(2).setGroupId(item)
                .setGapColor(Color.parseColor("#dcdddf"))
                .setPlaceholder(R.drawable.icon_g_default)
                //添加图片资源url
                .setUrls(datas.toArray(new String[datas.size()]))
                .setImageView(imageView).build();
    }
}
