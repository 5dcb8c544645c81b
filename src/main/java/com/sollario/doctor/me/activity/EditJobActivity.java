/*
 * Screen for changing the doctor's title: the user picks up to five images into a grid and chooses
 * a title from a list fetched over HTTP. initView builds the grid and restores earlier picks.
 * initListener opens PhotoHelper's picker to add images and PictureSelector's preview to view
 * them. The launcher created in initView receives the picks, and analyticalSelectResults fills in
 * missing sizes and replaces the grid's contents. initData starts an OkHttp request whose body is
 * parsed on the main thread into options1Items. The title picker stays unavailable until that list
 * has been filled.
 */
package com.sollario.doctor.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.DoctorTitleBeans;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.manager.PhotoHelper;
import com.sollario.doctor.common.net.HttpClientManager;
import com.sollario.doctor.common.picture.GridImageAdapter;
import com.sollario.doctor.common.picture.MyExternalPreviewEventListener;
import com.sollario.doctor.common.widget.FullyGridLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EditJobActivity extends BaseInitActivity {

    @BindView(R.id.rv_image)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_choose)
    TextView tvChoose;


    private GridImageAdapter mAdapter;
    /**
     * Cap on images, given to both the adapter and the picker.
     */
    private int maxSelectNum = 5;
    /**
     * List handed to the adapter; it is written out in onSaveInstanceState and refilled in
     * initView.
     */
    private final List<LocalMedia> mData = new ArrayList<>();

    /**
     * Built on the first show and reused afterwards.
     */
    private OptionsPickerView<String> pvOptions;//选择器

    /**
     * Receives the picture picker's result; it is registered in initView.
     */
    private ActivityResultLauncher<Intent> launcherResult;
    /**
     * Null until a fetch succeeds with code "0"; showGenderPicker does nothing while it is null.
     */
    private List<String> options1Items;

    /**
     * Fixed address of the title-list JSON, used when the server property is unset.
     */
    private final String url="https://res.kangtu.example/data/doctortitlelist.json";

    /**
     * The resource host's title list; when the "doctor.server.url" property names a server (as the
     * network layer reads it), that server's copy of the same file.
     */
    private String titleListUrl() {
        return System.getProperty(HttpClientManager.SERVER_URL_PROPERTY) == null ? url
                : HttpClientManager.getBaseUrl() + "data/doctortitlelist.json";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_job;
    }
    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        launcherResult = createActivityResultLauncher();
        setRightText("保存");
        setTitle("职称修改");
        // Four-column grid; change animations are turned off so that rebinding an item does not
        // cross-fade.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, mData);
        mAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(mAdapter);
        // 恢复之前保存的已选图片
        if (savedInstanceState != null) {
            // Reads the list under the same key that onSaveInstanceState writes, refilling mData
            // in place.
            ArrayList<LocalMedia> selectorList = savedInstanceState.getParcelableArrayList("selectorList");
            if (selectorList != null) {
                mData.clear();
                mData.addAll(selectorList);
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because putParcelableArrayList takes that type; the key must
        // match the restore in initView.
        outState.putParcelableArrayList("selectorList", new ArrayList<>(mData));
    }
    @Override
    protected void initListener() {
        super.initListener();
        /**
         * 选择器添加点击事件
         */
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void openPicture() {
                // Passes the current selection and the cap so the picker starts from it, and
                // passes the launcher to receive the result.
                PhotoHelper.getInstance()
                        .openPictre(EditJobActivity.this, false, false, true, maxSelectNum, mAdapter.getData(), launcherResult);
            }

            @Override
            public void deleteItem() {

            }

            @Override
            public void onItemClick(View v, int position) {
                // Opens a full-screen preview at the tapped position over the adapter's list, with
                // MyExternalPreviewEventListener given the adapter.
                PictureSelector.create(EditJobActivity.this)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .isPreviewFullScreenMode(true)
                        .setExternalPreviewEventListener(new MyExternalPreviewEventListener(mAdapter))
                        .startActivityPreview(position, true, mAdapter.getData());


            }
        });
    }

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only RESULT_OK is handled; a cancelled picker leaves the grid as it was.
                    if (result.getResultCode() == RESULT_OK) {
                        ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
                        analyticalSelectResults(selectList);
                    }
                });
    }
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // Picks that come back with zero width or height get their size read from the file,
            // for images and for videos; other types keep their values.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(getBaseContext(), media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getBaseContext(), media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the new selection fills the cap, the removed range covers one extra slot.
                // With a cap of 5, a result of 5 over an old list of 3 removes 4 positions, while
                // a result of 2 over 3 removes 3. The whole list is then replaced and inserted
                // from position 0.
                boolean mIsFull = result.size() == mAdapter.getSelectMax();
                int oldSize = mAdapter.getData().size();
                mAdapter.notifyItemRangeRemoved(0, mIsFull ? oldSize + 1 : oldSize);
                mAdapter.getData().clear();
                mAdapter.getData().addAll(result);
                mAdapter.notifyItemRangeInserted(0, result.size());

            }
        });
    }
    private void showGenderPicker() {
        // Returns without showing anything until the title list has loaded.
        if (options1Items == null) {
            return;
        }
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                    String text =   options1Items.get(options1);
                  tvChoose.setText(text);
                }

            }).setContentTextSize(18).setSubmitColor(Color.parseColor("#1980ff")).setSubCalSize(16)
                    .setTitleText("请选择").setTitleSize(16).build();

            // The picker gets the list as it is on first show. It is not shown until the fetch
            // has filled the list.
            pvOptions.setPicker(options1Items);
        }
        pvOptions.show();
    }

    @Override
    protected void initData() {
        super.initData();
        startRequst();
    }
    private void startRequst() {
        // A new client is built for each request.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(titleListUrl())
                .build();

        Call task = mOkHttpClient.newCall(request);
        // enqueue runs the call off the main thread. The body is read there, while parsing and the
        // write to options1Items move to the main thread, where showGenderPicker reads the list.
        task.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    // A body that cannot be read is dropped, and options1Items stays as it was.
                    return;
                }
                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DoctorTitleBeans data= GsonUtils.fromJson(body, DoctorTitleBeans.class);
                            // Only code "0" fills the list, with one picker option per entry name
                            // in the order received. Any exception, for example from a missing
                            // field, is swallowed and the list keeps its earlier value.
                            if (data.getCode().equals("0")){
                                List<DoctorTitleBeans.ResultDTO.TitleListDTO> titleListDTOS=data.getResult().getTitleList();
                                options1Items=new ArrayList<>();
                                for (DoctorTitleBeans.ResultDTO.TitleListDTO bean:titleListDTOS){
                                    options1Items.add(bean.getName());
                                }


                            }

                        }catch (Exception e){

                        }

                    }
                });

            }
            @Override
            public void onFailure(Call call,  IOException e) {



            }
        });
    }

    @OnClick(R.id.tv_choose)
    public void onClick() {
        // A tap on the title text opens the picker.
        showGenderPicker();
    }
}
