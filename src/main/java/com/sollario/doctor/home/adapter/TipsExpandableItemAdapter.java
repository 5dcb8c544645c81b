package com.sollario.doctor.home.adapter;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sollario.doctor.common.db.entity.TipsLevelItem;
import com.sollario.doctor.common.db.entity.TipsListBean;

import java.util.List;

/**
 * Two-level tips tree: a TipsLevelItem title row (TipLevel1Provider, type 1) and its TipsListBean
 * content row (TipLevel2Provider, type 2). showItemPosition marks one title row, which flashes
 * once when it is bound and is opened if it has content.
 */
public class TipsExpandableItemAdapter extends BaseNodeAdapter {

    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    /**
     * Position of the row to flash, read by TipLevel1Provider; -1 for none.
     */
    public int clickPosition = RecyclerView.NO_POSITION;

    public TipsExpandableItemAdapter(List<BaseNode> data) {
        super(data);
        addNodeProvider(new TipLevel1Provider());
        addNodeProvider(new TipLevel2Provider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        // The row type depends only on the node's class; any other node gets -1.
        BaseNode node = data.get(position);
        if (node instanceof TipsLevelItem) {
            return TYPE_LEVEL_1;
        } else if (node instanceof TipsListBean) {
            return TYPE_LEVEL_2;
        }
        return -1;
    }

    /**
     * Marks the title row at position (an index into the current rows) and opens it when it has
     * content. Positions outside the list are ignored.
     */
    public void showItemPosition(int position) {
        // The position indexes the visible rows, open children included.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        clickPosition = position;
        BaseNode node = getData().get(position);
        // Only a closed title row with content is opened; opening adds its child rows below it, so
        // later positions shift down.
        if (node instanceof TipsLevelItem && !((TipsLevelItem) node).isExpanded()
                && node.getChildNode() != null && !node.getChildNode().isEmpty()) {
            expand(position);
        }
        // The row is rebound so TipLevel1Provider sees clickPosition and starts the flash.
        notifyItemChanged(position);
    }

    /**
     * Blinks the row three times; the mark is cleared so it flashes only once.
     */
    public void startFlashAnimation(View view) {
        // The mark is cleared before the animation starts, so a rebind during the flash does not
        // start it again.
        clickPosition = RecyclerView.NO_POSITION;
        AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        // Repeat count 5 with reverse gives six 300 ms runs: three dim-and-back cycles, 1.8 s,
        // ending at full opacity.
        animation.setRepeatCount(5);
        view.startAnimation(animation);
    }
}
