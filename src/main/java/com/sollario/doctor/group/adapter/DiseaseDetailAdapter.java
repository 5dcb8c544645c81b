/*
 * Renders a disease detail page as a multi-type list: one header row with name, department and
 * intro, plain text sections, and sections carrying tappable tags for related checks or symptoms.
 * The constructor maps each type constant to its layout, and convert dispatches on the holder's
 * view type to the matching bind method. Each bind method casts the row to the bean class that
 * type carries. Tapping a tag opens a detail screen through IntentUtils, passing the check or
 * symptom id as a string.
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
import com.sollario.doctor.common.db.entity.DiseaseDetailBean;
import com.sollario.doctor.common.db.entity.SymptomRelatedBean;
import com.sollario.doctor.utils.IntentUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class DiseaseDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These values must equal getItemType of the beans in the data list: DISEASE_JJ rows must be
     * DiseaseDetailBean and the other two types DiseaseContentBean, or the casts in the bind
     * methods throw.
     */
    public static final int DISEASE_JJ = 1;
    public static final int DISEASE_TEXT = 2;
    public static final int DISEASE_CHECK = 3;

    public DiseaseDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(DISEASE_JJ, R.layout.item_disea_jj);
        addItemType(DISEASE_TEXT, R.layout.item_disea_text);
        addItemType(DISEASE_CHECK, R.layout.item_disea_check);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        switch (holder.getItemViewType()) {
            case DISEASE_JJ:
                bindJJ(holder, multiItemEntity);
                break;
            case DISEASE_TEXT:
                bindText(holder, multiItemEntity);
                break;
            // The check case ends through the default branch's break, so nothing else is bound
            // after it.
            case DISEASE_CHECK:
                bindCheck(holder, multiItemEntity);
            default:
                break;
        }
    }

    /**
     * Shows the title and body text, and adds a group heading only above sections with id 6 (治疗方法)
     * or 3 (诊断方法). Every other id hides the heading, which also clears a heading left behind on a
     * recycled view.
     */
    private void bindText(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        DiseaseContentBean bean = (DiseaseContentBean) multiItemEntity;
        RelativeLayout layout = holder.getView(R.id.rl_group);
        holder.setText(R.id.tv_list_title, bean.getTitle());
        holder.setText(R.id.tv_classfiy_content, bean.getContent());
        int id = bean.getId();
        if (id == 6) {
            layout.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_group_name, "治疗方法");
        } else if (id == 3) {
            layout.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_group_name, "诊断方法");
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one section that holds related checks, related symptoms, or both, as tags in a
     * TagFlowLayout. The click listener and both adapters read the same lists captured at bind
     * time.
     */
    private void bindCheck(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        DiseaseContentBean bean = (DiseaseContentBean) multiItemEntity;
        List<CheckRelatedBean> relateBeanList = bean.getCheckRelatedBeanList();
        List<SymptomRelatedBean> symptomBeanList = bean.getSymptomRelatedBeansList();
        holder.setText(R.id.tv_list_title, bean.getTitle());
        holder.setText(R.id.tv_classfiy_content, bean.getContent());
        TagFlowLayout tagView = holder.getView(R.id.tagView);
        tagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                // The check list is consulted only when no symptom tags are shown, matching the
                // adapter that is displayed.
                if (relateBeanList != null && !relateBeanList.isEmpty()
                        && (symptomBeanList == null || symptomBeanList.isEmpty())) {
                    CheckRelatedBean relaredBean = relateBeanList.get(position);
                    IntentUtils.startDiseaseCheckDetailActivity(getContext(),
                            String.valueOf(relaredBean.getCheckId()));
                }
                // The position indexes the list whose adapter is displayed; for example, with 3
                // symptoms and 0 checks, tapping the second tag opens the symptom at index 1.
                if (symptomBeanList != null && !symptomBeanList.isEmpty()) {
                    SymptomRelatedBean symptomBean = symptomBeanList.get(position);
                    IntentUtils.startSymptomDetailActivity(getContext(), String.valueOf(symptomBean.getSymptomId()));
                }
                return true;
            }
        });
        // When both lists are filled, the symptom adapter set below replaces this one, so the
        // shown tags and the click handling both follow the symptom list.
        if (relateBeanList != null && !relateBeanList.isEmpty()) {
            TagAdapter<CheckRelatedBean> mAdapter = new TagAdapter<CheckRelatedBean>(relateBeanList) {

                @Override
                public View getView(FlowLayout parent, int position, CheckRelatedBean checkRelatedBean) {
                    // Each tag is inflated from item_tag_check against tagView without being
                    // attached, and the flow layout adds it itself.
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(
                            R.layout.item_tag_check, tagView, false);
                    tv.setText(checkRelatedBean.getCheckName());
                    return tv;
                }
            };
            tagView.setAdapter(mAdapter);
        }
        if (symptomBeanList != null && !symptomBeanList.isEmpty()) {
            TagAdapter<SymptomRelatedBean> mAdapter = new TagAdapter<SymptomRelatedBean>(symptomBeanList) {

                @Override
                public View getView(FlowLayout parent, int position, SymptomRelatedBean bean) {
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(
                            R.layout.item_tag_check, tagView, false);
                    tv.setText(bean.getSymptomName());
                    return tv;
                }
            };
            tagView.setAdapter(mAdapter);
        }
    }

    /**
     * Fills the header row. A null or empty class, subclass or intro field becomes "", so the
     * department line reads "就诊科室： " followed by the two names joined by a space, for example
     * "就诊科室： A B".
     */
    public void bindJJ(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        DiseaseDetailBean diseaseDetailBean = (DiseaseDetailBean) multiItemEntity;
        String className = TextUtils.isEmpty(diseaseDetailBean.getClassName()) ? "" : diseaseDetailBean.getClassName();
        String subClassName = TextUtils.isEmpty(diseaseDetailBean.getSubclassName()) ? "" : diseaseDetailBean.getSubclassName();
        String briefIntro = TextUtils.isEmpty(diseaseDetailBean.getBriefIntroBasic()) ? "" : diseaseDetailBean.getBriefIntroBasic();
        String introduce = TextUtils.isEmpty(diseaseDetailBean.getBriefIntroduction()) ? "" : diseaseDetailBean.getBriefIntroduction();
        holder.setText(R.id.tv_disea_title, diseaseDetailBean.getDiseaseName());
        holder.setText(R.id.tv_disea_dept, "就诊科室： " + className + " " + subClassName);
        // An empty basic intro hides tv_disea_info instead of showing a blank line.
        if (TextUtils.isEmpty(briefIntro)) {
            holder.getView(R.id.tv_disea_info).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_disea_info, briefIntro);
        }
        holder.setText(R.id.tv_disea_content, introduce);
    }
}
