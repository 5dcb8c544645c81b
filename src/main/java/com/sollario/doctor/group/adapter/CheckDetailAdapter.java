/*
 * Multi-type list for a check detail page: each item's view type picks one of three layouts and
 * binders. JJ items are CheckDetailBean headers showing a name and introduction. TEXT items show a
 * title and body. CHECK items show a title plus a tag flow of related diseases, symptoms or
 * checks. Items are cast by type, so a JJ item must be a CheckDetailBean and TEXT or CHECK items
 * must be DiseaseContentBean.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.CheckDetailBean;
import com.sollario.doctor.common.db.entity.CheckRelatedBean;
import com.sollario.doctor.common.db.entity.DiseaseContentBean;
import com.sollario.doctor.common.db.entity.DiseaseRelatedBean;
import com.sollario.doctor.common.db.entity.SymptomRelatedBean;
import com.sollario.doctor.utils.IntentUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CheckDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item types reported by the entities; each one is mapped to its layout in the constructor.
     */
    public static final int DISEASE_JJ = 1;
    public static final int DISEASE_TEXT = 2;
    public static final int DISEASE_CHECK = 3;


    public CheckDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(DISEASE_JJ, R.layout.item_disea_jj);
        addItemType(DISEASE_TEXT, R.layout.item_disea_text);
        addItemType(DISEASE_CHECK, R.layout.item_disea_check);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A view type other than the three constants binds nothing.
        int type = helper.getItemViewType();
        switch (type) {
            case DISEASE_JJ:
                bindJJ(helper, item);
                break;
            case DISEASE_TEXT:
                bindText(helper, item);
                break;
            case DISEASE_CHECK:
                bindCheck(helper, item);
                break;
        }
    }

    private void bindText(BaseViewHolder helper, MultiItemEntity item) {
        DiseaseContentBean diseaseContentBean = (DiseaseContentBean) item;
        RelativeLayout relativeLayout = helper.getView(R.id.rl_group);
        helper.setText(R.id.tv_list_title, diseaseContentBean.getTitle());
        helper.setText(R.id.tv_classfiy_content, diseaseContentBean.getContent());

    }

    private void bindCheck(BaseViewHolder helper, MultiItemEntity item) {
        DiseaseContentBean diseaseContentBean = (DiseaseContentBean) item;
        List<DiseaseRelatedBean> relateBeanList = diseaseContentBean.getDiseaseDetailBeanList();
        List<SymptomRelatedBean> symptomBeanList = diseaseContentBean.getSymptomRelatedBeansList();
        List<CheckRelatedBean> checkRelatedBeanList = diseaseContentBean.getCheckRelatedBeanList();
        helper.setText(R.id.tv_list_title, diseaseContentBean.getTitle());
        helper.getView(R.id.tv_classfiy_content).setVisibility(View.GONE);
        TagFlowLayout tagView = helper.getView(R.id.tagView);
        // Tag positions are read from the same list that the shown adapter uses. Check item tags
        // open nothing.
        tagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (checkRelatedBeanList != null && !checkRelatedBeanList.isEmpty()) {
                    return true;
                }
                if (symptomBeanList != null && !symptomBeanList.isEmpty()) {
                    IntentUtils.startSymptomDetailActivity(getContext(), String.valueOf(symptomBeanList.get(position).getSymptomId()));

                } else {
                    // This branch is reached only when both the check and symptom lists are empty.
                    // The disease id is passed to the detail screen as a string.
                    IntentUtils.startDiseaseDetailActivity(getContext(), String.valueOf(relateBeanList.get(position).getDiseaseId()));

                }
                return true;
            }
        });
        // When several lists are non-empty, each later setAdapter call replaces the earlier one,
        // so checks win over symptoms and symptoms over diseases. This is the same order the click
        // handler uses. Example: with diseases and symptoms both present, symptom names are shown
        // and a click opens symptom detail.
        if (relateBeanList != null && !relateBeanList.isEmpty()) {
            tagView.setAdapter(new TagAdapter<DiseaseRelatedBean>(relateBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, DiseaseRelatedBean diseaseDetailBean) {
                    // The tag is inflated without attaching it, because the flow layout adds the
                    // returned view itself.
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag_check, tagView, false);
                    tv.setText(diseaseDetailBean.getDiseaseName());
                    return tv;
                }
            });
        }
        if (symptomBeanList != null && !symptomBeanList.isEmpty()) {
            tagView.setAdapter(new TagAdapter<SymptomRelatedBean>(symptomBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, SymptomRelatedBean beanList) {
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag_check, tagView, false);
                    tv.setText(beanList.getSymptomName());
                    return tv;
                }
            });
        }
        if (checkRelatedBeanList != null && !checkRelatedBeanList.isEmpty()) {
            tagView.setAdapter(new TagAdapter<CheckRelatedBean>(checkRelatedBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, CheckRelatedBean beanList) {
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag_check, tagView, false);
                    tv.setText(beanList.getCheckName());
                    return tv;
                }
            });
        }

    }

    public void bindJJ(BaseViewHolder holder, MultiItemEntity item) {


        CheckDetailBean diseaseDetailBean = (CheckDetailBean) item;
        // Department and info lines are hidden for this item type.
        holder.getView(R.id.tv_disea_dept).setVisibility(View.GONE);
        holder.getView(R.id.tv_disea_info).setVisibility(View.GONE);

        // A null or empty name becomes "", so a recycled view never keeps the previous row's text.
        String title = TextUtils.isEmpty(diseaseDetailBean.getCheckName()) ? "" : diseaseDetailBean.getCheckName();

        String content = TextUtils.isEmpty(diseaseDetailBean.getBriefIntroduction()) ? "" : diseaseDetailBean.getBriefIntroduction();

        holder.setText(R.id.tv_disea_title, title);
        holder.setText(R.id.tv_disea_content, content);
    }
}
