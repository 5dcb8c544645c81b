package com.sollario.doctor.common.db.entity;

import androidx.annotation.Nullable;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Top level of the registration tree: a hospital district whose children are its channel kinds.
 */
public class PreRegistLv1 extends BaseExpandNode {
    private List<BaseNode> childNode;
    private String title;

    public PreRegistLv1(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the list given to the constructor itself, not a copy, so changing that list changes
     * this node's children. It is null when the node was built with null.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
