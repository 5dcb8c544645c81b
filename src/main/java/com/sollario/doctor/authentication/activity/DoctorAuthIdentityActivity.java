/*
 * Lets a user choose between doctor and doctor-assistant certification, start a QR scan for quick
 * certification, open online service or log out. initData builds the scanner config, fills the
 * adapter with the two fixed choices and observes logout results from LoginViewModel. initView
 * wires the title bar's right text to scan. The next-step button reads the adapter's selected
 * position to decide which certification screen to open. Logging out takes two steps: the
 * switch-user click calls loginOut, and the observer finishes this screen and opens login only
 * when the result is true.
 */
package com.sollario.doctor.authentication.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.maning.mlkitscanner.scan.MNScanManager;
import com.maning.mlkitscanner.scan.model.MNScanConfig;
import com.noober.background.view.BLTextView;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.adapter.DoctorAuthAdapter;
import com.sollario.doctor.authentication.bean.DoctorAuthBean;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.utils.ToastUtils;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.login.activity.OnLineActivity;
import com.sollario.doctor.login.viewmodels.LoginViewModel;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 选择认证类型
 */
public class DoctorAuthIdentityActivity extends BaseInitActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_next_step)
    BLTextView tvNextStep;
    @BindView(R.id.swich_user)
    TextView swichUser;
    private DoctorAuthAdapter doctorAuthAdapter;
    private LoginViewModel loginViewModel;
    /**
     * Built once in initData and reused for every scan started from the title bar.
     */
    private MNScanConfig scanConfig;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("医疗执业资质认证");
        setRightText("扫码认证");
        getTitleBar().setRightLayoutClickListener(view -> {
            scan();
        });

    }

    @Override
    protected void initData() {
        super.initData();
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel.getEmLogoutObs().observe(this, resource ->
                parseResource(resource, new OnResourceParseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // A false result leaves the user on this screen with nothing cleared.
                        if (data) {
                            // User info is cleared before activities finish and login starts, so
                            // no stored user remains.
                            UserVoUtil.cleanUserInfo(DoctorAuthIdentityActivity.this);
                            DoctorAuthIdentityActivity.this.finishOtherActivities();
                            DoctorAuthIdentityActivity.this.finish();
                            IntentUtils.startLoginActivity(DoctorAuthIdentityActivity.this);
                        }
                    }
                }));
        iniScanConfig();
        doctorAuthAdapter = new DoctorAuthAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(doctorAuthAdapter);
        setAdapterData();
        // Clicking a row only changes the adapter's selection; navigation waits for the next-step
        // button.
        doctorAuthAdapter.setOnItemClickListener((adapter, view, position) -> {
            doctorAuthAdapter.updateSelected(position);
        });
    }

    /**
     * 开始扫码
     */
    public void scan() {
        MNScanManager.startScan(this, scanConfig, (resultCode, data) -> {
            switch (resultCode) {
                // 扫码成功
                case 0:
                    try {
                        // The success path takes the first scanned string. An empty list throws,
                        // lands in the catch and shows the same invalid-result toast.
                        List<String> resultList = data.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
                        String result = resultList.get(0);
                        // Passes on the text after the first "ad=" marker: "code?ad=7f3&v=1" gives
                        // "7f3&v=1". If "ad=" ends the string, split drops the trailing empty
                        // part, so indexing [1] throws and the catch shows the invalid-result
                        // toast.
                        if (!TextUtils.isEmpty(result) && result.contains("ad="))
                            IntentUtils.startQuickCerActivity(DoctorAuthIdentityActivity.this, result.split("ad=")[1]);
                        else
                            com.blankj.utilcode.util.ToastUtils.showLong("无效的结果");
                    } catch (Exception e) {
                        com.blankj.utilcode.util.ToastUtils.showLong("无效的结果");
                    }
                    break;
                // 扫码失败
                case 1:
                    // Shows the scanner's error text. Result codes other than these two are
                    // ignored.
                    String error = data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                    ToastUtils.showToast(error);
                    break;
            }
        });

    }

    /**
     * 初始配置
     */
    private void iniScanConfig() {
        // Vibration on, beep off, album picking and torch button shown, full-screen scanning with
        // a line-style laser.
        scanConfig = new MNScanConfig.Builder()
                .isShowVibrate(true)                  //是否震动
                .isShowBeep(false)                   //是否开启提示音
                .isShowPhotoAlbum(true)              //是否显示相册
                .isShowLightController(true)         //是否显示闪光灯按钮
                .setScanHintText("请将二维码放入框中")  //扫描提示语
                .setScanHintTextColor("#FFFF00")     //扫描提示语字体颜色
                .setScanHintTextSize(16)            //扫描提示语字体大小
                .setScanColor("#1890FF")            //扫描线颜色
                .setLaserStyle(MNScanConfig.LaserStyle.Line)  //扫描线样式
                .setBgColor("#33FF0000")            //扫描区域背景颜色
                .setGridScanLineColumn(30)           //网格样式一行扫描线条数
                .setGridScanLineHeight(150)          //网格样式扫描区域高度
                .setFullScreenScan(true)            //是否全屏扫描
                .setResultPointConfigs(36, 12, 2, "#FFFFFFFF", "#CC00A81F")   //识别结果点配置
                .setStatusBarConfigs("#00000000", true)         //状态栏配置
                .builder();                                           //生成配置
    }

    private void setAdapterData() {

        // Order matters: index 0 is the doctor choice and index 1 is the assistant choice, and
        // onClick relies on this through getSelectPosition.
        List<DoctorAuthBean> list = new ArrayList<>();
        list.add(new DoctorAuthBean("我是医生", "认证所需上传证件" + "\n1、医师执业证" +
                "\n2、医师资格证" +
                "\n3、工作证" +
                "\n4、身份证"));
        list.add(new DoctorAuthBean("我是医生助理", "认证所需上传证件" + "" +
                "\n1、所属医生手机号" +
                "\n2、学生证" +
                "\n3、身份证" + "\n"));
        doctorAuthAdapter.setList(list);
    }

    @OnClick({R.id.tv_service, R.id.tv_next_step, R.id.swich_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next_step:
                // Only position 1, the assistant choice, goes to assistant certification. Any
                // other value opens DctorCerActivity.
                if (doctorAuthAdapter.getSelectPosition() == 1) {
                    IntentUtils.startAssisatantCerActivity(this);
                } else {
                    DctorCerActivity.startAction(this);
                }


                break;
            case R.id.tv_service:
                ActivityUtils.startActivity(OnLineActivity.class);
                break;
            case R.id.swich_user:
                // The logout result comes back through the getEmLogoutObs observer set up in
                // initData.
                loginViewModel.loginOut();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_identity;
    }

}
