/*
 * Binds hospital rows with a logo, name, level, a medical-insurance tag, type and an optional
 * distance. Paging comes from UpLoadingMoudle. A row click opens that hospital's detail page by id
 * and name.
 */
package com.sollario.doctor.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.HospitalDetailBean;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.utils.IntentUtils;

public class HospitalListAdapter2 extends BaseQuickAdapter<HospitalDetailBean, BaseViewHolder> implements LoadMoreModule, OnItemClickListener {

    public HospitalListAdapter2() {
        super(R.layout.item_hospital_list2);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HospitalDetailBean hospitalDetailBean) {
        ImageView hospitalImg = baseViewHolder.getView(R.id.img_hospital);
        TextView hospitalTag = baseViewHolder.getView(R.id.tv_online);

        // The default avatar drawable is passed in for the logo image.
        ImageLoaderUtil.getInstance().loadImage(getContext(), hospitalDetailBean.getLogoUrl(), hospitalImg,
                R.drawable.ease_default_avatar);
        baseViewHolder.setText(R.id.hospital_name, hospitalDetailBean.getHospitalName());
        baseViewHolder.setText(R.id.tv_level, hospitalDetailBean.getLevel());
        // The tag appears only for the exact value "1"; any other value, null included, hides it.
        if ("1".equals(hospitalDetailBean.getYibaoFlag())) {
            hospitalTag.setVisibility(View.VISIBLE);
            hospitalTag.setText("医保");
        } else {
            hospitalTag.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_jy_giude, hospitalDetailBean.getType());
        // The distance view is shown only when a distance exists. An empty distance hides it.
        if (!TextUtils.isEmpty(hospitalDetailBean.getDistance())) {
            baseViewHolder.setGone(R.id.tv_distance, false);
            baseViewHolder.setText(R.id.tv_distance, hospitalDetailBean.getDistance());
        } else {
            baseViewHolder.setGone(R.id.tv_distance, true);
        }
    }

    /**
     * Empties the backing list in place and redraws the whole list.
     */
    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }

    /**
     * Passes both the id and the name of the clicked hospital to the detail screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        IntentUtils.startHospitalDtailActivity(getContext(), getItem(i).getHospitalId(), getItem(i).getHospitalName());
    }
}
