/*
 * Shows the quick-certification screen: a hint line with a quoted phrase coloured red, and three
 * tap targets that open credential upload, open customer service, or start a QR scan through the
 * mlkitscanner library. The scanner settings are built once in initData and stored in scanConfig,
 * which scan() passes to MNScanManager. A successful scan must yield text containing "ad="; the
 * part after it is taken as a doctor id and handed to the doctor-info registration screen. Any
 * other scan result only shows a toast.
 */
package com.sollario.doctor.login.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.maning.mlkitscanner.scan.MNScanManager;
import com.maning.mlkitscanner.scan.model.MNScanConfig;
import com.sollario.doctor.R;
import com.sollario.doctor.authentication.activity.DctorCerActivity;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.utils.ToastUtils;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;

public class QrCodeAuthorActivity extends BaseInitActivity {

    @BindView(R.id.qrtext)
    TextView qrText;
    @BindView(R.id.ll_scan)
    RelativeLayout llSan;

    /**
     * Built by iniScanConfig during initData; scan() passes whatever it holds, so it must be set
     * before the scan tile is tapped.
     */
    private MNScanConfig scanConfig;

    @Override
    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("扫码快捷认证");
        setQuickSpanText();
    }

    @Override
    protected void initData() {
        super.initData();
        iniScanConfig();
    }


    /**
     * The generated binding routes taps on these three views here through debouncing listeners;
     * any other id falls through the switch with no action.
     */
    @OnClick({R.id.ll_up, R.id.contactService, R.id.ll_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_up: {
                //上传资质
                DctorCerActivity.startAction(this);
                break;
            }
            case R.id.contactService: {
                //联系客服
                OnLineActivity.startAction(this);
                break;
            }
            case R.id.ll_scan: {
                scan();
            }
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_auth;
    }


    private void iniScanConfig() {

        // Scans full screen with the single-line laser; the grid column and height values belong
        // to the grid laser style, which LaserStyle.Line does not select.
        scanConfig = new MNScanConfig.Builder()
                //是否震动
                .isShowVibrate(true)
                //是否播放音效
                .isShowBeep(false)
                //是否显示从相册选择按钮
                .isShowPhotoAlbum(true)
                //是否显示控制闪光灯开关
                .isShowLightController(true)
                //扫描框下文字提示
                .setScanHintText("请将二维码放入框中")
                //扫描头文字提示颜色
                .setScanHintTextColor("#FFFF00")
                //扫描头文字提示大小
                .setScanHintTextSize(16)
                //扫描线的颜色
                .setScanColor("#1890FF")
                //设置激光样式，激光线和网格，二选一
                .setLaserStyle(MNScanConfig.LaserStyle.Line)
                //设置扫描框和周边背景颜色,扫描框区域会透明
                .setBgColor("#33FF0000")
                //网格激光的列数
                .setGridScanLineColumn(30)
                //网格激光的高度
                .setGridScanLineHeight(150)
                //是否全屏扫码
                .setFullScreenScan(true)
                //配置识别出来的结果的点
                .setResultPointConfigs(36, 12, 2, "#FFFFFFFF", "#CC00A81F")
                //设置状态栏和虚拟按键栏的颜色,第二个参数true状态栏字体颜色变成黑色，false变成白色
                .setStatusBarConfigs("#00000000", true)
                .builder();
    }

    private void setQuickSpanText() {
        // The phrase is wrapped in two quote marks, so the string has 9 characters: 1 + 7 + 1.
        String s = "“" + "快捷认证二维码" + "”";
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        // Indices 1 to length - 1 (1 to 8 here) cover only the seven characters inside the quotes,
        // so the quote marks keep the default colour; EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge uncoloured.
        spannableString.setSpan(foregroundColorSpan, 1, s.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        qrText.setText(spannableString);
    }


    public void scan() {
        //开启扫码
        MNScanManager.startScan(this, scanConfig, (resultCode, data) -> {
            //通过回调结果code来做相对应的操作，0为成功，1为失败
            if (resultCode == 0) {
                // Result codes other than 0 and 1 are ignored. Any exception while reading the
                // result, such as a null list, an empty list or text ending right after "ad=",
                // lands in the catch and shows the same invalid-result toast.
                try {
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
                    String result = stringArrayListExtra.get(0);
                    if (!TextUtils.isEmpty(result) && result.contains("ad=")) {
                        // Only the text between the first and second "ad=" is kept: "abc?ad=42"
                        // gives "42", and "ad=42ad=7" also gives "42". For "xad=", split drops the
                        // trailing empty part, so index 1 throws and the catch handles it.
                        String doctorId = result.split("ad=")[1];
                        IntentUtils.startRegistDocInfoActivity(this, doctorId);
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showLong("无效的结果");
                    }

                } catch (Exception e) {
                    com.blankj.utilcode.util.ToastUtils.showLong("无效的结果");
                }
            } else if (resultCode == 1) {
                // On failure the scanner's error text from the result intent is shown as a toast.
                ToastUtils.showToast(data.getStringExtra("INTENT_KEY_RESULT_ERROR"));
            }
        });

    }
}
