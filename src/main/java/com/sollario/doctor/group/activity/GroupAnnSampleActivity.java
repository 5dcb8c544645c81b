/*
 * Lists group-announcement templates loaded as JSON and lets the user pick one to return to the
 * caller. initData sets up the title bar and the adapter and then calls startRequst, which fetches
 * the file with OkHttp off the main thread. The response is parsed with GsonUtils into SampleBean
 * on the main thread and used to fill the list. A row tap changes the selected template, a child
 * tap opens a dialog with the template's text, and the right title button returns the selection as
 * the "group_sample" extra with RESULT_OK.
 */
package com.sollario.doctor.group.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.lxj.xpopup.XPopup;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.GroupAnnSampleEntity;
import com.sollario.doctor.common.db.entity.SampleBean;
import com.sollario.doctor.common.net.HttpClientManager;
import com.sollario.doctor.group.adapter.GroupAnnSampleAdapter;
import com.sollario.doctor.group.dialog.SimpleDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GroupAnnSampleActivity extends BaseInitActivity {
    /**
     * Holds the template list and also receives the page states.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private GroupAnnSampleAdapter groupAnnSampleAdapter;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement_sample;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindPageState(mRecyclerView);
    }

    /**
     * Also runs again from the error page's retry action; each call shows loading and builds a new
     * client and request.
     */
    private void startRequst(){
        showPageState(PageStatus.LODING, null, 0, true);
        OkHttpClient client = new OkHttpClient();
        // The server is chosen on each call from a system property, so a change to that property
        // applies to the next request, including retries.
        Request request = new Request.Builder()
                // The "doctor.server.url" server's copy when that property is set, as for the title list.
                .url(System.getProperty(HttpClientManager.SERVER_URL_PROPERTY) == null
                        ? "https://res.app.example/data/groupSample.json"
                        : HttpClientManager.getBaseUrl() + "data/groupSample.json")

                .build();
        Call call = client.newCall(request);
        // enqueue runs the call asynchronously and its callbacks run off the main thread, so every
        // UI update is posted with runOnMainThread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure shows the error page with a retry that repeats the
                        // whole request.
                        showPageState(PageStatus.ERROR, null, 0, true, () -> startRequst());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                // If the body cannot be read, json stays null; parsing null then yields no bean,
                // and the step below ends in its catch with the error page.
                try {
                    body = response.body().string();
                } catch (Exception e) {
                    body = null;
                }
                final String json = body;
                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SampleBean sampleBean = GsonUtils.fromJson(json,SampleBean.class);
                            // Success is shown before the code check, so any code other than "0"
                            // switches straight to the error page; only "0" fills the list, and
                            // any exception while parsing or reading fields also shows the error
                            // page.
                            showPageState(PageStatus.SUCESS, null, 0, true);
                            if(sampleBean.getCode().equals("0")){
                                List<GroupAnnSampleEntity> groupAnnSampleEntities = sampleBean.getResult().getGroupSample();
                                groupAnnSampleAdapter.setList(groupAnnSampleEntities);
                            }else {
                                showPageState(PageStatus.ERROR, null, 0, true);
                            }

                        }catch (Exception e){
                            showPageState(PageStatus.ERROR, null, 0, true);
                        }
                    }
                });

            }

        });

    }


    @Override
    protected void initData() {
        super.initData();
        setRightText("确定");
        setTitle("导入群公告模板");

        // Confirm does nothing until a template is selected; then it returns the selection to the
        // caller and closes the screen.
        getTitleBar().setRightLayoutClickListener(v -> {
            if(groupAnnSampleAdapter != null && groupAnnSampleAdapter.getSelectSample() != null){
                Intent data=new Intent();
                data.putExtra("group_sample",groupAnnSampleAdapter.getSelectSample());
                setResult(RESULT_OK,data);
                finish();
            }
        });
        //初始化View
        groupAnnSampleAdapter = new GroupAnnSampleAdapter();
        // The adapter is set before startRequst, so the asynchronous response always has a list to
        // fill.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(groupAnnSampleAdapter);

        //发起请求
        startRequst();
        //列表条目单击事件
        groupAnnSampleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A row tap only changes which template is selected; the adapter keeps that selection
            // for the confirm button.
            groupAnnSampleAdapter.updateItem(position);
        });

        //子控件单击事件，弹出模板内容
        groupAnnSampleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Reads the tapped entity from the adapter's current data at that position.
            GroupAnnSampleEntity groupAnnSampleEntity = groupAnnSampleAdapter.getData().get(position);
            showSampleDialog(groupAnnSampleEntity.getTitle(), groupAnnSampleEntity.getContent());
        });
    }

    /**
     * A new SimpleDialog is built for every tap and shown through XPopup with the template's title
     * and content.
     */
    private void showSampleDialog(String title, String sampleContent){
        SimpleDialog simpleDialog = new SimpleDialog(this);
        simpleDialog.setTitle(title);
        simpleDialog.setContent(sampleContent);
        new XPopup.Builder(mContext).asCustom(simpleDialog).show();
    }

}
