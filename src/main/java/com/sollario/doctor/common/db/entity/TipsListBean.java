package com.sollario.doctor.common.db.entity;

import androidx.annotation.Nullable;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A hospital tip (hospital/tips); in the tips tree it is the leaf under its own title.
 */
public class TipsListBean extends BaseNode {
    private String tipsId;
    private String tipsType;
    private String title;
    private String content;

    public String getTipsId() {
        return tipsId;
    }

    public String getTipsType() {
        return tipsType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Always null, so a tip is a leaf. The tree has nothing to expand under it, and it sits
        // directly under its title node.
        return null;
    }
}
