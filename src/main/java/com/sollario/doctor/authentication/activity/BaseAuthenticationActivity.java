/*
 * Base for the doctor certification screens: it creates the shared request object, loads the
 * stored user, and fetches the list of professional titles in the background into options1Items.
 * It also turns returned results into hook calls. Photo-picker results come through launcherResult
 * and reach analyticalSelectResults. Successful results with request codes 101 and 102 reach
 * selectHospital and selectDeptName. Subclasses override these hooks and read mRequstDoctor,
 * userVo and options1Items.
 */
package com.sollario.doctor.authentication.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.DoctorTitleBeans;
import com.sollario.doctor.common.db.entity.RequstDoctor;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.net.HttpClientManager;
import com.sollario.doctor.common.permission.RxPremissionsHelper;
import com.sollario.doctor.common.utils.UserVoUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 医生认证基类
 */
public abstract class BaseAuthenticationActivity extends BaseInitActivity {
    public static final int RESULT_CODE = 101;
    /**
     * Sent by subclasses as the editType extra when they open the avatar editor.
     */
    public final int EDIT_CER = 2;
    /**
     * Passed to the text editor as the edit_type extra and compared with the value it returns,
     * which tells the strengths text (300) apart from the introduction (400).
     */
    public static int GOODAT = 300;
    public static int INSTRUCTION = 400;
    protected RequstDoctor mRequstDoctor;
    protected UserVo userVo;
    private RxPremissionsHelper rxPremissionsHelper;
    protected ActivityResultLauncher<Intent> launcherResult;

    @Override
    protected void initData() {
        // The request object and the user are set before the fetch starts, so a subclass that
        // calls super.initData() first can fill mRequstDoctor from userVo right away.
        super.initData();
        mRequstDoctor = new RequstDoctor();
        userVo = UserVoUtil.getUserInfo();
        startRequst();
    }

    /**
     * 网络请求 专家职称
     */
    private void startRequst() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(titleListUrl())
                .build();
        Call call = okHttpClient.newCall(request);
        // The call is asynchronous and its callback runs on an OkHttp worker thread, so the body
        // is read there and only the parsing and the list update are posted to the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (Exception e) {
                    // If the body cannot be read, the request ends and options1Items is left as it
                    // was.
                    return;
                }
                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DoctorTitleBeans doctorTitleBeans = GsonUtils.fromJson(body, DoctorTitleBeans.class);
                            // Only a code of "0" replaces options1Items, with a new list of title
                            // names in server order. Any parse or null error is swallowed and
                            // leaves the list unchanged, so it stays null if no fetch has
                            // succeeded.
                            if (doctorTitleBeans.getCode().equals("0")) {
                                List<DoctorTitleBeans.ResultDTO.TitleListDTO> titleDTOS = doctorTitleBeans.getResult().getTitleList();
                                options1Items = new ArrayList<>();
                                for (DoctorTitleBeans.ResultDTO.TitleListDTO data : titleDTOS) {
                                    options1Items.add(data.getName());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    private final String url = "https://res.doctorapp.example/data/doctortitlelist.json";

    /**
     * The resource host's title list; when the "doctor.server.url" property names a server (as the
     * network layer reads it), that server's copy of the same file.
     */
    private String titleListUrl() {
        return System.getProperty(HttpClientManager.SERVER_URL_PROPERTY) == null ? url
                : HttpClientManager.getBaseUrl() + "data/doctortitlelist.json";
    }

    protected List<String> options1Items;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registered during initView because androidx only allows a result launcher to be
        // registered before the activity reaches STARTED.
        launcherResult = createActivityResultLauncher();
    }

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Any result other than RESULT_OK, such as a cancelled picker, is dropped;
                    // PictureSelector unpacks the chosen media from the returned intent.
                    if (result.getResultCode() == RESULT_OK)
                        analyticalSelectResults(PictureSelector.obtainSelectorList(result.getData()));
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are routed: request code 101 carries hospital_name and
        // hospital_id, and 102 carries dept_name and dept_id.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                String hospitalName = data.getStringExtra("hospital_name");
                String hospitalId = data.getStringExtra("hospital_id");
                selectHospital(hospitalName, hospitalId);
            } else if (requestCode == 102) {
                String deptName = data.getStringExtra("dept_name");
                String deptId = data.getStringExtra("dept_id");
                selectDeptName(deptName, deptId);
            }
        }
    }


    /**
     * Empty defaults, so each subclass overrides only the hooks it uses.
     */
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {

    }

    protected void selectHospital(String hospitalName, String hospitalId) {
    }

    protected void selectDeptName(String deptName, String deptId) {

    }
}
