/*
 * Shows a patient case card in chat. The message's text body is parsed as JSON into an
 * OrderEntity, whose six text fields fill the card and whose image list fills a five-column
 * thumbnail grid. Tapping a thumbnail opens a full-screen preview of all the images, starting from
 * the tapped one. The view button opens PatientDetailActivity for that entry's person.
 */
package com.sollario.doctor.chat.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.OrderEntity;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.widget.FullyGridLayoutManager;
import com.sollario.doctor.patient.activity.PatientDetailActivity;
import com.sollario.doctor.patient.adapter.PatientImgAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatRowBingLi extends EaseChatRow {

    private AppCompatTextView mTvLook;
    private TextView mTvDiseaDes;
    private TextView mTvHandw;
    private TextView mTvDisea;
    private TextView mTvHelp;
    private TextView mTvSick;
    private TextView mTvAllergy;
    private PatientImgAdapter mImgAdapter;
    private RecyclerView mRecycleView;
    private OrderEntity orderEntity;

    public ChatRowBingLi(Context context, boolean isSender) {
        super(context, isSender);
        // The image grid is set up in each constructor, so mImgAdapter is ready for bindBlData.
        iniImageList();
    }

    /**
     * iniImageList sets the layout manager and adapter on mRecycleView, so that view must already
     * have been found when it runs.
     */
    public ChatRowBingLi(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
        iniImageList();
    }
    @Override
    protected void onInflateView() {
        // Both branches name the same layout, so sent and received cards look alike.
        inflater.inflate(isSender ? R.layout.item_chat_medical : R.layout.item_chat_medical, this);
    }


    @Override
    protected void onFindViewById() {
        mTvLook = findViewById(R.id.tv_btn);
        mTvDiseaDes = findViewById(R.id.tv_condition_des);
        mTvHandw = findViewById(R.id.tv_handw);
        mTvDisea = findViewById(R.id.tv_diseases);
        mTvHelp = findViewById(R.id.tv_help);
        mTvSick = findViewById(R.id.tv_sick_time);
        mTvAllergy = findViewById(R.id.tv_allergy_his);
        mRecycleView = findViewById(R.id.mRecyclerView_pic);

        // orderEntity is read when the button is tapped, not when the listener is set, so the
        // click uses the message most recently bound to this row.
        mTvLook.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PatientDetailActivity.class);
            intent.putExtra("personid", orderEntity.getPersonId());
            intent.putExtra("persondname", orderEntity.getPersonName());
            ActivityUtils.startActivity(intent);
        });

    }

    @Override
    protected void onSetUpView() {
        // The body must be a text body holding JSON for OrderEntity. The parsed entity is kept in
        // orderEntity for the button listener.
        orderEntity = GsonUtils.fromJson(((EMTextMessageBody) message.getBody()).getMessage(), OrderEntity.class);
        bindBlData(orderEntity);
    }

    private void bindBlData(OrderEntity details) {
        // Null or empty fields are set as empty text rather than skipped, so a recycled row does
        // not show values left from an earlier message.
        mTvDiseaDes.setText(TextUtils.isEmpty(details.getBingqing()) ? "" :
                details.getBingqing());
        mTvHandw.setText(TextUtils.isEmpty(details.getSgTz()) ? "" :
                details.getSgTz());
        mTvDisea.setText(TextUtils.isEmpty(details.getJibing()) ? "" : details.getJibing());
        mTvHelp.setText(TextUtils.isEmpty(details.getBangzhu()) ? "" : details.getBangzhu());
        mTvSick.setText(TextUtils.isEmpty(details.getShichang()) ? "" : details.getShichang());
        mTvAllergy.setText(TextUtils.isEmpty(details.getGuomin()) ? "" : details.getGuomin());

        mImgAdapter.setList(details.getImageList());

    }


    private void iniImageList() {
        mImgAdapter = new PatientImgAdapter();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 5);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mImgAdapter);

        // On a click, the adapter's current paths are wrapped as LocalMedia in grid order, so
        // position picks the same image in the full-screen preview.
        mImgAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<LocalMedia> medias = new ArrayList<>();
            for (String path : mImgAdapter.getData()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                medias.add(localMedia);
            }
            // 预览图片
            PictureSelector.create(getContext())
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .isPreviewFullScreenMode(true)
                    .startActivityPreview(position, false, (ArrayList<LocalMedia>) medias);
        });
    }


}
