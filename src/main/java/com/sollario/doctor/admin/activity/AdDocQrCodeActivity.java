/*
 * Shows an invitation QR code that expires, with a live countdown beside it. initData attaches an
 * observer to the view model's invite-QR LiveData and then requests a code. Each successful
 * response is handled the same way: the returned token is encoded into a 500-pixel QR bitmap with
 * icon_logo passed as its logo, and the bitmap is shown. One CountDownTimerSupport is then started
 * or restarted for the time left until the server's expiry. Each tick writes minutes and seconds
 * into tvTime, and when the countdown ends the QR image is replaced by a disabled icon. The title
 * bar's right action requests a fresh code, which repeats the cycle.
 */
package com.sollario.doctor.admin.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.luck.picture.lib.utils.DoubleUtils;
import com.maning.mlkitscanner.scan.utils.ZXingUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.AdmininviteQrEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

public class AdDocQrCodeActivity extends BaseInitActivity {

    private UserViewModel viewModel;

    @BindView(R.id.root)
    ConstraintLayout constraintLayoutl;
    @BindView(R.id.img_qrcode)
    ImageView imgQrCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Null until the first code arrives, then created once in startDownTime and reused, so a
     * single countdown drives tvTime and imgQrCode.
     */
    private CountDownTimerSupport mTimer;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("邀请医生加入就医号");
        setRightText("刷新");
        // The root layout must be registered here before the showPageState calls in initData's
        // callbacks can switch it between loading, success and error.
        bindPageState(constraintLayoutl);
        getTitleBar().setRightLayoutClickListener(v -> {
            // Rapid repeated taps are ignored, so one burst sends a single request; viewModel is
            // read at tap time, after initData has assigned it.
            if (!DoubleUtils.isFastDoubleClick()) {
                viewModel.getIninviteQrCode();
            }
        });
    }

    /**
     * duration is the milliseconds left until expiry. A repeat call resets and reconfigures the
     * existing timer instead of building another, so the listener attached on first creation keeps
     * working and no second timer ticks beside it.
     */
    private void startDownTime(long duration) {
        if (mTimer != null) {
            mTimer.reset();
            mTimer.setCountDownInterval(1000);
            mTimer.setMillisInFuture(duration);
            mTimer.start();
        } else {
            mTimer = new CountDownTimerSupport(duration, 1000);
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTime.setText(millis2FitTimeSpan(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends the code counts as expired: the QR bitmap is swapped
                    // for the disabled icon until a refresh loads a new one.
                    imgQrCode.setImageResource(R.mipmap.icon_disable);

                }

                @Override
                public void onCancel() {

                }
            });
            mTimer.start();
        }
    }

    /**
     * Truncates to whole seconds, then splits them into minutes and seconds, with no wrap into
     * hours. Example: 125,999 ms gives mi = 125, min = 2, sec = 5, formatted as 02分05秒; 3,600,000
     * ms gives 60 minutes and 0 seconds.
     */
    static String millis2FitTimeSpan(long millis) {
        int mi = (int) (millis / 1000);
        int min = mi / 60 ;
        int sec = mi % 60;
        return String.format("%02d分%02d秒" ,min, sec);
    }

    @Override
    protected void initData() {
        super.initData();
        viewModel = new ViewModelProvider(mContext).get(UserViewModel.class);
        viewModel.getIninviteQrCodeObs().observe(this, resource -> {
            parseResource(resource, new OnResourceParseCallback<Result<AdmininviteQrEntity>>() {
                @Override
                public void onSuccess(Result<AdmininviteQrEntity> data) {
                    // Only a result flagged successful updates the screen; otherwise the current
                    // QR code and countdown stay as they are.
                    if (data.isSuccess()) {
                        AdmininviteQrEntity result = data.getResult();
                        String qrStr = "https://www.doctor-invite.example/web/docad.html?ad=" + result.getToken();
                        Bitmap qrCode = ZXingUtils.createQRCodeImage(qrStr, 500,BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo));
                        imgQrCode.setImageBitmap(qrCode);
                        // expTime is measured against System.currentTimeMillis, so it is epoch
                        // milliseconds; an expTime 300,000 ms ahead starts the countdown at
                        // 05分00秒.
                        startDownTime(result.getExpTime()-System.currentTimeMillis());
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    super.onError(errorCode, msg);
                    showPageState(PageStatus.ERROR, null, 0, true);
                }

                @Override
                public void hideLoading() {
                    super.hideLoading();
                    // Ending a load marks the page successful, while onError above switches it to
                    // the error state.
                    showPageState(PageStatus.SUCESS, null, 0, true);
                }

                @Override
                public void onLoading(Result<AdmininviteQrEntity> data) {
                    super.onLoading(data);
                    showPageState(PageStatus.LODING, null, 0, true);
                }
            });
        });
        // Initial load, issued after the observer above is attached; the refresh action repeats
        // this same call.
        viewModel.getIninviteQrCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting stops further ticks, so the listener no longer writes into this activity's
        // views after it is destroyed.
        if (mTimer != null) {
            mTimer.reset();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addoc_qrcode;
    }

}
