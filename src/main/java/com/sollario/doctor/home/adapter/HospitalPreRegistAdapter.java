/*
 * Shows the pre-registration tree for a hospital. Level-one and level-two nodes span the full row,
 * while channel nodes use the shared channel provider. getItemType maps each node class to its
 * type constant.
 */
package com.sollario.doctor.home.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sollario.doctor.common.db.entity.ChannelListBean;
import com.sollario.doctor.common.db.entity.PreRegistLv1;
import com.sollario.doctor.common.db.entity.PreRegistLv2;

import java.util.List;

public class HospitalPreRegistAdapter extends BaseNodeAdapter {

    public static final int TYPE_LEVEL_0 = 0;

    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    /**
     * One provider instance receives every setter below, so values set on the adapter reach all
     * channel rows.
     */
    private LevelChanleProvider levelChanleProvider = new LevelChanleProvider();


    public void setOrderDisable(int orderDisable) {
        levelChanleProvider.setOrderDisable(orderDisable);
    }

    public void setHospitalName(String hospitalName){
        levelChanleProvider.setHospitalName(hospitalName);
    }

    public void setHospitalId(String hospitalId){
        levelChanleProvider.setHospitalId(hospitalId);
    }

    /**
     * Level1Provider and Level2Provider are registered as full-span; the channel provider is not.
     */
    public HospitalPreRegistAdapter(List<BaseNode> data) {
        super(data);
        addFullSpanNodeProvider(new Level1Provider());
        addFullSpanNodeProvider(new Level2Provider());
        addNodeProvider(levelChanleProvider);
    }

    /**
     * The type comes from the node's class; a node of any other class gets -1.
     */
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof PreRegistLv1) {
            return TYPE_LEVEL_1;
        } else if (node instanceof PreRegistLv2) {
            return TYPE_LEVEL_2;
        } else if (node instanceof ChannelListBean) {
            return TYPE_LEVEL_0;
        }
        return -1;
    }

}
