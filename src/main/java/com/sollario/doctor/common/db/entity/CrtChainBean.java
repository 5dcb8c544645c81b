package com.sollario.doctor.common.db.entity;

/**
 * Answer of dpg/crtchain: the id of the chain that was created.
 */
public class CrtChainBean {
    /**
     * The id by which later requests refer to the chain, like chainId in ChainListBean.
     */
    private String chainId;

    public String getChainId() {
        return chainId;
    }
}
