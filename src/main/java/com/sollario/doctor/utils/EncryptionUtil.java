/*
 * Produces a lasting random identifier shaped like a MAC address: the fixed "AA:44" prefix
 * followed by four random bytes in uppercase hex. It is stored in SharedPreferences under "macid",
 * and later calls return the stored value instead of generating a new one.
 */
package com.sollario.doctor.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.security.SecureRandom;

public class EncryptionUtil {
    private static final SecureRandom random = new SecureRandom();

    // 生成随机MAC（格式：AA:44:XX:XX:XX:XX），生成后保存复用
    public static String generateRandomMac() {
        String psUdid = getUdid();
        // A missing or empty stored value triggers generation; otherwise the stored value is
        // returned unchanged.
        if (TextUtils.isEmpty(psUdid)) {
            StringBuilder mac = new StringBuilder("AA:44");
            for (int i = 0; i < 4; i++) {
                // nextInt(256) gives 0 to 255, and %02X pads it to two hex digits, so 10 becomes
                // ":0A".
                mac.append(String.format(":%02X", random.nextInt(256)));
            }
            saveUdid(mac.toString());
            return mac.toString();
        }
        return psUdid;
    }

    private static void saveUdid(String mac) {
        SPUtils.getInstance().put("macid", mac);
    }

    private static String getUdid() {
        return SPUtils.getInstance().getString("macid");
    }

}
