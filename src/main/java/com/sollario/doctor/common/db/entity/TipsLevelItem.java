/*
 * Expandable tree node holding a tip's id, type, title and content, with its children kept in
 * childBaseNodes.
 */
package com.sollario.doctor.common.db.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class TipsLevelItem extends BaseExpandNode {
    private String tipsId;
    private String tipsType;
    private String title;
    private String content;
    private List<BaseNode> childBaseNodes;

    /**
     * Both constructors start the node collapsed. Children stay null here until setChildBaseNodes
     * is called.
     */
    public TipsLevelItem() {
        setExpanded(false);
    }

    public List<BaseNode> getChildBaseNodes() {
        return childBaseNodes;
    }

    public void setChildBaseNodes(List<BaseNode> childBaseNodes) {
        this.childBaseNodes = childBaseNodes;
    }

    public String getTipsId() {
        return tipsId;
    }

    public TipsLevelItem(String tipsId, String tipsType, String title, String content, List<BaseNode> childBaseNodes) {

        setExpanded(false);
        this.tipsId = tipsId;
        this.tipsType = tipsType;
        this.title = title;
        this.content = content;
        this.childBaseNodes = childBaseNodes;
    }

    public void setTipsId(String tipsId) {
        this.tipsId = tipsId;
    }

    public String getTipsType() {
        return tipsType;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, without copying, and returns null when no children were
     * supplied.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childBaseNodes;
    }
}
