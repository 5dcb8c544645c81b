/*
 * Read-only popup that lists the selected doctors vertically under a heading with their count, and
 * closes when tv_close is tapped. The list comes from the constructor and is handed to an
 * AddDocAdapter in onCreate.
 */
package com.sollario.doctor.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.SingleChatDocBean;
import com.sollario.doctor.group.adapter.AddDocAdapter;

import java.util.List;

/**
 * @description：选中医生预览对话框
 */
public class AddDocPreviewDialog extends ConfirmPopupView {
   private final List<SingleChatDocBean> groupIds;
   private RecyclerView mRecycler;
   private TextView tvPreviewGroup;
   private AddDocAdapter removeGroupUserAdapter;

   public AddDocPreviewDialog(Context context, List<SingleChatDocBean> groupIds) {
      super(context, R.layout.dialog_preview_group);
      // The list must be non-null before onCreate, because the heading calls size() on it.
      this.groupIds = groupIds;
   }

   @Override
   protected void onCreate() {
      super.onCreate();

      findViewById(R.id.tv_close).setOnClickListener(view -> {
         dismiss();
      });
      mRecycler = findViewById(R.id.mRecycler);
      tvPreviewGroup =  findViewById(R.id.tv_preview_group);
      // For example, two doctors give the heading "选中的2位医生".
      tvPreviewGroup.setText("选中的" + groupIds.size() + "位医生");
      iniAdapter();
   }

   private void iniAdapter() {
      removeGroupUserAdapter = new AddDocAdapter();
      removeGroupUserAdapter.setSeletedAble(false);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
      mRecycler.setLayoutManager(linearLayoutManager);
      mRecycler.setAdapter(removeGroupUserAdapter);
      removeGroupUserAdapter.setList(groupIds);
   }

}
