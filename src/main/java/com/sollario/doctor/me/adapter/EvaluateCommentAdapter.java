/*
 * Binds evaluation entries into item_evaluate rows showing a creation date, a rating, the jibing
 * text and the comment content. It registers tv_anwer for child clicks and gets paged loading from
 * UpLoadingMoudle. removeId deletes one entry by its id.
 */
package com.sollario.doctor.me.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.EvaluateListBean;

import per.wsj.library.AndRatingBar;

public class EvaluateCommentAdapter extends BaseQuickAdapter<EvaluateListBean.DataListBean, BaseViewHolder> implements LoadMoreModule {

    public EvaluateCommentAdapter() {
        super(R.layout.item_evaluate);
        // Registering the id makes BaseQuickAdapter pass taps on tv_anwer to its child-click
        // listener along with the row position.
        addChildClickViewIds(R.id.tv_anwer);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EvaluateListBean.DataListBean item) {
        AndRatingBar tating_bar = helper.getView(R.id.tating_bar);
        // createTime holds epoch milliseconds as text. An empty or null value shows blank, and a
        // non-numeric value makes Long.parseLong throw NumberFormatException.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateTime()) ? "" : TimeUtils.millis2String(Long.parseLong(item.getCreateTime()), "yyyy-MM-dd"));
        tating_bar.setRating(item.getScore());
        helper.setText(R.id.tv_dis_name, TextUtils.isEmpty(item.getJibing()) ? "" : item.getJibing());
        helper.setText(R.id.tv_eva_content, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    /**
     * Removes the first entry whose id matches, then stops at once so the for-each loop does not
     * go on over a list that remove has just changed. An id with no match leaves the data
     * untouched.
     */
    public  void removeId(int id){
        for (EvaluateListBean.DataListBean dataListBean:getData()
             ) {
            if (dataListBean.getId()==id){
                remove(dataListBean);
                break;
            }

    }
    }
}
