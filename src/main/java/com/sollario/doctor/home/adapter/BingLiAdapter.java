/*
 * Lists medical records with their name, date and an action label on tv_send. The share and from
 * flags choose that label. updateData and deleteData find rows by record id.
 */
package com.sollario.doctor.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.MedicalRecordData;

public class BingLiAdapter extends BaseQuickAdapter<MedicalRecordData, BaseViewHolder>  {

    private boolean from;
    private boolean share;

    public void setFrom(boolean from) {
        this.from = from;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public BingLiAdapter() {
        super(R.layout.item_bingli);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalRecordData item) {
        helper.setText(R.id.tv_bingli_name, item.getRecordName());
        helper.setText(R.id.tv_time, item.getMedicalDate());
        // share wins over from. With share the label reads "共享病历"; otherwise it reads "发送" and is
        // hidden when from is true.
        if(share){
            helper.setText(R.id.tv_send, "共享病历");
        }else{
            helper.setGone(R.id.tv_send, from);
            helper.setText(R.id.tv_send, "发送");
        }
    }

    /**
     * Copies name and date into the first record with the same id and refreshes only that row. If
     * no id matches, nothing changes. Every stored record needs a non-null id.
     */
    public void updateData(MedicalRecordData data) {
        MedicalRecordData realData = null;
        for (MedicalRecordData d : getData()) {
            if (d.getId().equals(data.getId())){
                d.setRecordName(data.getRecordName());
                d.setMedicalDate(data.getMedicalDate());
                realData = d;
                break;
            }
        }

        if (realData != null) {
            notifyItemChanged(getData().indexOf(realData));
        }
    }

    /**
     * Removes the first record whose id equals id; with no match the list stays as it is.
     */
    public void deleteData(String id) {
        MedicalRecordData tempData = null;
        for (MedicalRecordData d : getData()) {
            if (d.getId() .equals(id)){
                tempData = d;
                break;
            }
        }

        if (tempData != null)
            remove(tempData);
    }
}
