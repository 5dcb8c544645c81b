/*
 * Shows the chosen target groups as a vertical list inside a confirm-style popup with its own
 * layout; the close button only dismisses it.
 */
package com.sollario.doctor.common.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMGroup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.sollario.doctor.R;
import com.sollario.doctor.group.adapter.GroupSelectAdapter;

import java.util.List;

public class SelectGroupPreviewDialog extends ConfirmPopupView {
    /**
     * Group objects supplied by the caller, handed to the adapter's setList when the popup is
     * created.
     */
    private final List<EMGroup> groupIds;
    private RecyclerView mRecycler;
    private GroupSelectAdapter removeGroupUserAdapter;

    public SelectGroupPreviewDialog(Context context, List<EMGroup> groupIds) {
        super(context, R.layout.dialog_preview_group);
        this.groupIds = groupIds;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        mRecycler = findViewById(R.id.mRecycler);
        iniAdapter();
    }

    private void iniAdapter() {
        removeGroupUserAdapter = new GroupSelectAdapter();
        // The default LinearLayoutManager stacks the groups vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(removeGroupUserAdapter);
        removeGroupUserAdapter.setList(this.groupIds);

    }
}
