/*
 * Stand-in for the MN camera scanner (not reachable here): there is no camera to read a code, so a
 * scan hands back the code set for this device (setCode, or the system property "scanner.code")
 * as a success in the "INTENT_KEY_RESULT_SUCCESS" list, and with none set reports cancel. Written
 * from the app's calls.
 */
package com.maning.mlkitscanner.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.maning.mlkitscanner.scan.model.MNScanConfig;

import java.util.ArrayList;

public class MNScanManager {

    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_CANCEL = 2;

    private static String code;
    private static boolean codeRead;

    public interface ScanCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * Sets the code the next scans read; null or empty means nothing is scanned (cancel).
     */
    public static synchronized void setCode(String scannedCode) {
        code = scannedCode;
        codeRead = true;
    }

    private static synchronized String code() {
        if (!codeRead) {
            code = System.getProperty("scanner.code");
            codeRead = true;
        }
        return TextUtils.isEmpty(code) ? null : code;
    }

    /**
     * Answers later on the main thread, as the scan screen would.
     */
    public static void startScan(Activity activity, MNScanConfig config, ScanCallback callback) {
        if (callback == null) {
            return;
        }
        final String scanned = code();
        final Intent data = new Intent();
        if (scanned != null) {
            ArrayList<String> results = new ArrayList<>();
            results.add(scanned);
            data.putStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS", results);
        }
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onActivityResult(scanned != null ? RESULT_SUCCESS : RESULT_CANCEL, data));
    }
}
