/*
 * Loads the welcome texts from a string-array resource into GroupAnnSampleEntity objects and shows
 * them in a list. A tap on a row tells the adapter to select that position. The title bar's right
 * button returns the adapter's selected sample and does nothing while none is selected. Each
 * sample carries both the plain text and an HTML copy in which the nickname placeholder is
 * coloured.
 */
package com.sollario.doctor.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.GroupAnnSampleEntity;
import com.sollario.doctor.group.adapter.GroupWelcomeSampleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择欢迎语: picks one of the app's welcome texts. "确定" returns it as the "group_sample" extra
 * (a GroupAnnSampleEntity) with RESULT_OK; its "#客户昵称#" becomes the nickname placeholder of the
 * welcome editor.
 */
public class GroupWelcomeAddActivity extends BaseInitActivity {
    /**
     * The placeholder as it appears in the resource texts; loadSamples colours each occurrence.
     */
    private static final String NICK_KEYWORD = "#客户昵称#";

    private RecyclerView mRecyclerView;

    private GroupWelcomeSampleAdapter sampleAdapter;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_welcome_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        setTitle("选择欢迎语");
        setRightText("确定");
        sampleAdapter = new GroupWelcomeSampleAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(sampleAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // updateItem is given the tapped position; which row counts as selected is tracked by the
        // adapter.
        sampleAdapter.setOnItemClickListener((adapter, view, position) -> sampleAdapter.updateItem(position));
        getTitleBar().setRightLayoutClickListener(v -> {
            GroupAnnSampleEntity sample = sampleAdapter.getSelectSample();
            // Without a pick the button is ignored and the screen stays open.
            if (sample == null) {
                return;
            }
            Intent data = new Intent();
            data.putExtra("group_sample", sample);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        sampleAdapter.setList(loadSamples());
    }

    /**
     * The texts of R.array.group_welcome_samples, each with a title and a copy for the list row in
     * which the nickname placeholder is marked.
     */
    private List<GroupAnnSampleEntity> loadSamples() {
        String[] texts = getResources().getStringArray(R.array.group_welcome_samples);
        List<GroupAnnSampleEntity> samples = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            String content = texts[i];
            // Encoding comes first so any <, > or & in a text shows literally; the placeholder has
            // none of these characters, so the replace still finds it afterwards.
            String html = TextUtils.htmlEncode(content)
                    .replace(NICK_KEYWORD, "<font color=\"#19A3AE\">" + NICK_KEYWORD + "</font>");
            JsonObject json = new JsonObject();
            // Titles count from 1: the first text becomes "欢迎语1".
            json.addProperty("title", "欢迎语" + (i + 1));
            json.addProperty("content", content);
            json.addProperty("htmlContent", html);
            // The JSON property names are what carry title, content and htmlContent into the
            // entity through Gson.
            samples.add(GsonUtils.fromJson(json.toString(), GroupAnnSampleEntity.class));
        }
        return samples;
    }
}
