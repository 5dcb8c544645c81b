package com.sollario.doctor.common.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.maning.mlkitscanner.scan.MNScanManager;
import com.maning.mlkitscanner.scan.model.MNScanConfig;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.utils.IntentUtils;

import java.util.ArrayList;

/**
 * Scans a QR code and routes it by its content:
 * - a group or doctor code ("...group.html?q={GroupBean json}") goes to the caller's onSuccess,
 * which looks at the bean's st;
 * - a quick-certification code ("...docad.html?ad=token") is handled as QrCodeAuthorActivity
 * handles it: a user not yet certified continues with the registration screen for that token;
 * - anything else is reported through onError as not supported.
 * A closed scanner ends in onCancel; a scanner failure in onError with its text.
 */
public class ScanCodeManager {
    public static final String UNSUPPORTED = "当前暂不支持此类型二维码，敬请期待后续更新";

    /**
     * These are the result codes passed to the MNScanManager callback. Any other code counts as a
     * cancel.
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAIL = 1;
    private static final String GROUP_KEY = "q=";
    private static final String AUTHOR_KEY = "ad=";

    private final Activity activity;
    private final MNScanConfig scanConfig;

    public interface ScanResultCallback {
        void onSuccess(GroupBean groupBean);

        void onError(String error);

        void onCancel();
    }

    /**
     * Built once per manager and reused for every scan.
     */
    public ScanCodeManager(Activity activity) {
        this.activity = activity;
        scanConfig = new MNScanConfig.Builder()
                .isShowVibrate(true)
                .isShowBeep(false)
                .isShowPhotoAlbum(true)
                .isShowLightController(true)
                .setScanHintText("请将二维码放入框中")
                .setLaserStyle(MNScanConfig.LaserStyle.Line)
                .setFullScreenScan(true)
                .builder();
    }

    public void startScan(ScanResultCallback callback) {
        // With no activity or no callback, nothing is scanned and no callback is made.
        if (activity == null || callback == null) {
            return;
        }
        MNScanManager.startScan(activity, scanConfig, (resultCode, data) -> {
            if (resultCode == RESULT_SUCCESS) {
                // Only the first decoded result is used.
                ArrayList<String> results = data == null ? null
                        : data.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
                // A scan that yields no text is reported as an unsupported code, not as a failure.
                if (results == null || results.isEmpty() || TextUtils.isEmpty(results.get(0))) {
                    callback.onError(UNSUPPORTED);
                    return;
                }
                handleCode(results.get(0), callback);
            } else if (resultCode == RESULT_FAIL) {
                String error = data == null ? null : data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                // A failure without its own text is reported with the unsupported message.
                callback.onError(TextUtils.isEmpty(error) ? UNSUPPORTED : error);
            } else {
                callback.onCancel();
            }
        });
    }

    private void handleCode(String code, ScanResultCallback callback) {
        // Groups are checked first, so a code containing both "q=" and "ad=" is read as a group
        // code.
        if (code.contains(GROUP_KEY)) {
            // Everything after the first "q=" is taken as the JSON, including any later
            // parameters.
            GroupBean groupBean = parseGroupBean(code.substring(code.indexOf(GROUP_KEY) + GROUP_KEY.length()));
            if (groupBean != null) {
                callback.onSuccess(groupBean);
            } else {
                callback.onError(UNSUPPORTED);
            }
        } else if (code.contains(AUTHOR_KEY)) {
            // Same reading as QrCodeAuthorActivity: the text after "ad=" is the token.
            String token = code.split(AUTHOR_KEY, -1)[1];
            // The code contains "ad=", so the split above always has a second part. That part may
            // be empty, and a second "ad=" ends the token there. A user who is already certified
            // gets the unsupported message, and no screen opens.
            if (!UserVoUtil.isCer()) {
                IntentUtils.startRegistDocInfoActivity(activity, token);
            } else {
                callback.onError(UNSUPPORTED);
            }
        } else {
            callback.onError(UNSUPPORTED);
        }
    }

    /**
     * The JSON may come percent-encoded from a web page; both forms are read. Null when it is not
     * a group bean.
     */
    private static GroupBean parseGroupBean(String json) {
        // The raw text is tried first; the decoded form is only used when the raw text gives no
        // bean.
        String[] candidates = {json, Uri.decode(json)};
        for (String candidate : candidates) {
            try {
                GroupBean bean = GsonUtils.fromJson(candidate, GroupBean.class);
                // A null result, as for empty JSON, falls through to the next candidate.
                if (bean != null) {
                    return bean;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
