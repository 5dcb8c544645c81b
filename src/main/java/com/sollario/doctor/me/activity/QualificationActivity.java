/*
 * Reads the stored user once, while the screen is built, and fills two three-column image grids:
 * one from the certificate URLs and one from the title URLs. Each grid gets its own list, adapter
 * and click listener. A tap wraps that grid's whole list as preview items and opens the picture
 * library's full-screen preview at the tapped index, so swiping stays within the same grid. When
 * no user is stored, both grids are left empty.
 */
package com.sollario.doctor.me.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.adapter.GridShowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质证书: the doctor's practising certificates and title certificates on record, each opening a
 * full-screen preview.
 */
public class QualificationActivity extends BaseInitActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qualification;
    }

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("资质证书");
        UserVo userVo = UserVoUtil.getUserInfo();
        // A null user passes null here, and showImages treats null as empty, so both grids show
        // nothing instead of failing.
        showImages(findViewById(R.id.rv_certificate), userVo == null ? null : userVo.getCertificateUrl());
        showImages(findViewById(R.id.rv_title_cer), userVo == null ? null : userVo.getTitleUrl());
    }

    /**
     * @param urls the stored ";"-joined image URLs
     */
    private void showImages(RecyclerView recyclerView, String urls) {
        List<String> list = new ArrayList<>();
        // Null and empty input both skip the split and give an empty list.
        if (!TextUtils.isEmpty(urls)) {
            for (String url : urls.split(";")) {
                // Inner empty pieces are dropped, so grid positions match preview positions:
                // "a;;b;" splits to "a", "", "b" and yields [a, b].
                if (!TextUtils.isEmpty(url)) {
                    list.add(url);
                }
            }
        }
        GridShowAdapter adapter = new GridShowAdapter(this, list);
        // The lambda captures this grid's own list, so the clicked position indexes the same list
        // the adapter shows.
        adapter.setOnItemClickListener((v, position) -> openPreview(list, position));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    private void openPreview(List<String> urls, int position) {
        // Every URL becomes a LocalMedia whose path is the URL, in grid order, so the preview
        // opens on the same image that was tapped.
        ArrayList<LocalMedia> previewList = new ArrayList<>();
        for (String url : urls) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            previewList.add(localMedia);
        }
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(true)
                .startActivityPreview(position, false, previewList);
    }
}
