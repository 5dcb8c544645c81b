/*
 * Renders a symptom detail screen as a list of three row kinds: a heading with the symptom name
 * and brief introduction, titled text sections, and a section of tappable tags for related checks
 * or diseases. The constructor maps each type constant to its layout, and convert dispatches on
 * the holder's view type. Each bind method casts the entity to the bean class its type expects. A
 * tag tap opens a detail screen through IntentUtils with the tapped item's id as a string.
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
import com.sollario.doctor.common.db.entity.CheckRelatedBean;
import com.sollario.doctor.common.db.entity.DiseaseContentBean;
import com.sollario.doctor.common.db.entity.DiseaseRelatedBean;
import com.sollario.doctor.common.db.entity.SymptomDetailBean;
import com.sollario.doctor.utils.IntentUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SymtomDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The type constants run 1, 2, 3, and an entity's item type must be one of them.
     */
    public static final int DISEASE_JJ = 1;
    public static final int DISEASE_TEXT = DISEASE_JJ + 1;
    public static final int DISEASE_CHECK = DISEASE_TEXT + 1;

    public SymtomDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(DISEASE_JJ, R.layout.item_disea_jj);
        addItemType(DISEASE_TEXT, R.layout.item_disea_text);
        addItemType(DISEASE_CHECK, R.layout.item_disea_check);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity entity) {
        // JJ rows must hold a SymptomDetailBean and TEXT or CHECK rows a DiseaseContentBean, or
        // the cast in the bind method throws ClassCastException; any other view type binds
        // nothing.
        switch (helper.getItemViewType()) {
            case DISEASE_JJ:
                bindJJ(helper, entity);
                break;
            case DISEASE_TEXT:
                bindText(helper, entity);
                break;
            case DISEASE_CHECK:
                bindCheck(helper, entity);
                break;
        }
    }

    private void bindText(BaseViewHolder helper, MultiItemEntity item) {
        DiseaseContentBean diseaseContentBean = (DiseaseContentBean) item;

        RelativeLayout rlGroup = helper.getView(R.id.rl_group);

        helper.setText(R.id.tv_list_title, diseaseContentBean.getTitle());
        helper.setText(R.id.tv_classfiy_content, diseaseContentBean.getContent());
    }

    private void bindCheck(BaseViewHolder helper, MultiItemEntity item) {
        DiseaseContentBean diseaseContentBean = (DiseaseContentBean) item;
        List<DiseaseRelatedBean> relateBeanList = diseaseContentBean.getDiseaseDetailBeanList();
        List<CheckRelatedBean> checkRelatedBeanList = diseaseContentBean.getCheckRelatedBeanList();
        helper.setText(R.id.tv_list_title, diseaseContentBean.getTitle());
        TagFlowLayout tagView = helper.getView(R.id.tagView);

        // The content text is shown only when related checks exist, matching the one place below
        // where it is filled.
        if (checkRelatedBeanList == null || checkRelatedBeanList.isEmpty()) {
            helper.getView(R.id.tv_classfiy_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_classfiy_content).setVisibility(View.VISIBLE);
        }

        // A tap opens a check when related checks exist, otherwise a disease, and the position
        // indexes that same list.
        tagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // If both lists are filled, the tags show checks because that adapter is set last,
                // so taps open checks by the same index.
                if (checkRelatedBeanList != null && !checkRelatedBeanList.isEmpty()) {
                    IntentUtils.startDiseaseCheckDetailActivity(getContext(), String.valueOf(checkRelatedBeanList.get(position).getCheckId()));
                } else if (relateBeanList != null && !relateBeanList.isEmpty()) {
                    // Only a non-empty disease list shows tags to tap here, so this index stays in
                    // range.
                    IntentUtils.startDiseaseDetailActivity(getContext(), String.valueOf(relateBeanList.get(position).getDiseaseId()));
                }

                return true;
            }
        });

        if (relateBeanList != null && !relateBeanList.isEmpty()) {
            tagView.setAdapter(new TagAdapter<DiseaseRelatedBean>(relateBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, DiseaseRelatedBean diseaseRelatedBean) {
                    // Each tag is inflated without attaching it, because the flow layout adds the
                    // returned view itself.
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag_check, tagView, false);
                    tv.setText(diseaseRelatedBean.getDiseaseName());
                    return tv;
                }
            });
        }
        // Content text is set only in this case, so the view hidden above never shows stale text.
        if (checkRelatedBeanList != null && !checkRelatedBeanList.isEmpty()) {
            helper.setText(R.id.tv_classfiy_content, diseaseContentBean.getContent());
            tagView.setAdapter(new TagAdapter<CheckRelatedBean>(checkRelatedBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, CheckRelatedBean checkRelatedBean) {
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag_check, tagView, false);
                    tv.setText(checkRelatedBean.getCheckName());
                    return tv;
                }
            });
        }
        if (checkRelatedBeanList != null && !checkRelatedBeanList.isEmpty()) {
            tagView.setAdapter(new TagAdapter<CheckRelatedBean>(checkRelatedBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, CheckRelatedBean checkRelatedBean) {
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag_check, tagView, false);
                    tv.setText(checkRelatedBean.getCheckName());
                    return tv;
                }
            });
        }
    }

    /**
     * Hides the department and info views for symptom rows. Title and content default to empty
     * strings, so when a field is null or empty a recycled row is cleared rather than keeping its
     * old text.
     */
    public void bindJJ(BaseViewHolder helper, MultiItemEntity item) {
        String title = "";
        String content = "";
        SymptomDetailBean diseaseDetailBean = (SymptomDetailBean) item;

        helper.getView(R.id.tv_disea_dept).setVisibility(View.GONE);
        helper.getView(R.id.tv_disea_info).setVisibility(View.GONE);


        if (!TextUtils.isEmpty(diseaseDetailBean.getSymptomName())) {
            title = diseaseDetailBean.getSymptomName();
        }
        if (!TextUtils.isEmpty(diseaseDetailBean.getBriefIntroduction())) {
            content = diseaseDetailBean.getBriefIntroduction();
        }
        helper.setText(R.id.tv_disea_title, title);
        helper.setText(R.id.tv_disea_content, content);

    }
}
