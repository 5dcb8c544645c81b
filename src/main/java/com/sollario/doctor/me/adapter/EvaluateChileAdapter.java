/*
 * Inflates item_evaluate_replay rows for untyped items; convert binds nothing, so every row shows
 * the layout as inflated.
 */
package com.sollario.doctor.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;

public class EvaluateChileAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public EvaluateChileAdapter() {
    super(R.layout.item_evaluate_replay);

    }


    @Override
    protected void convert(@androidx.annotation.NonNull BaseViewHolder baseViewHolder, Object o) {

    }
}
