/*
 * Confirmation popup, built on XPopup's ConfirmPopupView, that shows how many doctors are about to
 * be added to a group and lists them in a horizontal RecyclerView. Tapping any list item or the
 * v_line view opens AddDocPreviewDialog with the same list. Instances come only from Builder,
 * which copies groupId and the doctor list into the dialog.
 */
package com.sollario.doctor.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.SingleChatDocBean;
import com.sollario.doctor.common.dialog.adapter.PreviewDocAdapter;

import java.util.List;

/**
 * 医生
 */
public class AddDocDialog extends ConfirmPopupView {
   private String groupId;
   /**
    * It must be non-null by the time onCreate runs, because setUiDate calls size() and the adapter
    * is filled from it.
    */
   private List<SingleChatDocBean> groupIds;
   private TextView tvGroupCount, tvMsgContent;
   private RecyclerView mRecycler;
   private View cstPreview;
   private PreviewDocAdapter adapter;

   public static class Builder {

      private String groupId;
      private List<SingleChatDocBean> groupIds;
      private Context context;

      public Builder(Context context) {
         this.context = context;
      }

      public AddDocDialog.Builder groupId(String groupId) {
         this.groupId = groupId;
         return this;
      }

      public AddDocDialog.Builder groupIds(List<SingleChatDocBean> groupIds) {
         this.groupIds = groupIds;
         return this;
      }


      public AddDocDialog build() {
         return new AddDocDialog(this);
      }

   }

   /**
    * Private, so every dialog is created through Builder.build().
    */
   private AddDocDialog(Builder builder) {
      super(builder.context, R.layout.common_addoc_confirm);
      this.groupId = builder.groupId;
      this.groupIds = builder.groupIds;
   }

   private void showPreviewDialog(List<SingleChatDocBean> groupIds) {
      AddDocPreviewDialog dialog = new AddDocPreviewDialog(getContext(),groupIds);
      new XPopup.Builder(getContext())
          .asCustom(dialog)
          .show();

   }

   /**
    * The views are looked up first because initAdapter and setUiDate both dereference them.
    */
   @Override
   protected void onCreate() {
      super.onCreate();
      tvGroupCount = findViewById(R.id.tv_group_count);
      mRecycler = findViewById(R.id.mRecycler);
      cstPreview = findViewById(R.id.cst_preview);
      findViewById(R.id.v_line).setOnClickListener(view ->previewGroup());
      initAdapter();
      setUiDate();

   }


   private void setUiDate() {
      // For example, a list of 3 doctors sets the label to "添加3位医生入群".
      tvGroupCount.setText("添加" + groupIds.size() + "位医生入群");
   }


   private void previewGroup() {
      showPreviewDialog( groupIds);
   }


   private void initAdapter() {
      adapter = new PreviewDocAdapter();
      mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
      mRecycler.setAdapter(adapter);
      adapter.setList(groupIds);
      // Any item tap opens the same preview of the whole list; the tapped position is not used.
      adapter.setOnItemClickListener((adapter, view, position) -> {
         previewGroup();
      });
   }
}
