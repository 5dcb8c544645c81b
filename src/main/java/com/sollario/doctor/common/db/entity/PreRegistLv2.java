/*
 * Tree node for the adapter library's node API that carries a title and a list of ChannelListBean
 * children. getChildNode hands that list to the library as the node's children.
 */
package com.sollario.doctor.common.db.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class PreRegistLv2 extends BaseNode {
    private List<ChannelListBean> channelListBeans;


    private String title;

    public PreRegistLv2(List<ChannelListBean> channelListBeans, String title) {
        this.channelListBeans = channelListBeans;

        this.title = title;
    }


    public List<ChannelListBean> getChannelListBeans() {
        return channelListBeans;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public List<BaseNode> getChildNode() {
        // The raw cast exposes the same list instance as the child nodes without copying it, so
        // later changes to the list show up as children.
        return (List) channelListBeans;
    }
}
