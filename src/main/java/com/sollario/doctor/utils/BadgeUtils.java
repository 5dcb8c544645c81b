/*
 * Sets the launcher icon badge count by dispatching on Build.BRAND to a vendor-specific method.
 * Each such method either calls a launcher class by reflection or sends a broadcast. When that
 * method returns false or anything throws, the count is applied through ShortcutBadger as a
 * fallback. Negative counts are raised to 0, and clearBadge simply sets 0. The broadcast methods
 * need the launcher activity class name, which is read from the package's launch intent. The
 * samsung method first checks that a known launcher package is installed.
 */
package com.sollario.doctor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeUtils {
    private static final String TAG = "BadgeUtils";
    private static final int MIN_BADGE_COUNT = 0;

    // 设置角标数量（优先用厂商接口，兜底用ShortcutBadger）
    public static void setBadgeCount(Context context, int count) {
        // Math.max keeps the count at or above 0, so -3 becomes 0.
        int badgeCount = Math.max(count, MIN_BADGE_COUNT);
        Log.d(TAG, "设置角标数量：" + badgeCount + "，设备品牌：" + Build.BRAND);

        try {
            boolean isSuccess = false;
            // Lowercasing lets brands such as "HUAWEI" match the case labels; any unlisted brand
            // goes straight to ShortcutBadger.
            switch (Build.BRAND.toLowerCase()) {
                case "huawei":
                    isSuccess = setHuaweiBadge(context, badgeCount);
                    break;
                case "honor":
                    isSuccess = setHonorBadge(context, badgeCount);
                    break;
                case "xiaomi":
                    // This branch leaves isSuccess false, so ShortcutBadger is also called after
                    // XiaomiBadgeAdapter.
                    XiaomiBadgeAdapter.setBadgeCount(context, badgeCount);
                    break;
                case "oppo":
                    isSuccess = setOppoBadge(context, badgeCount);
                    break;
                case "vivo":
                    isSuccess = setVivoBadge(context, badgeCount);
                    break;
                case "samsung":
                    isSuccess = setSamsungBadge(context, badgeCount);
                    break;
                case "meizu":
                    isSuccess = setMeizuBadge(context, badgeCount);
                    break;
                default:
                    // If ShortcutBadger returns false here, the check below calls it a second
                    // time.
                    isSuccess = ShortcutBadger.applyCount(context, badgeCount);
                    break;
            }
            if (!isSuccess) {
                // applyCount runs while the log string is built, so this line both applies the
                // fallback and logs its boolean result.
                Log.d(TAG, "厂商原生接口失败，使用ShortcutBadger兜底：" + ShortcutBadger.applyCount(context, badgeCount));
            }
        } catch (Exception e) {
            Log.e(TAG, "设置角标异常：", e);
            // After any exception the count is still applied through ShortcutBadger, and its
            // result is not checked.
            ShortcutBadger.applyCount(context, badgeCount);
        }
    }

    // 清除角标
    public static void clearBadge(Context context) {
        setBadgeCount(context, 0);
    }

    // 华为角标适配
    private static boolean setHuaweiBadge(Context context, int count) {
        try {
            // Class.forName throws when the launcher class does not exist, and the catch then
            // returns false.
            Class<?> badgerClass = Class.forName("com.huawei.android.launcher.LauncherBadger");
            Object badger = badgerClass.newInstance();
            badgerClass.getMethod("setBadgeCount", Context.class, int.class).invoke(badger, context, count);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "华为角标设置失败：", e);
            return false;
        }
    }

    // 荣耀角标适配（包含老机型兼容）
    private static boolean setHonorBadge(Context context, int count) {
        try {
            Class<?> badgerClass = Class.forName("com.hihonor.android.launcher.LauncherBadger");
            Object badger = badgerClass.newInstance();
            badgerClass.getMethod("setBadgeCount", Context.class, int.class).invoke(badger, context, count);
            return true;
        } catch (ClassNotFoundException e) {
            // Only a missing class falls through to the Huawei path; any other reflection failure
            // returns false.
            Log.d(TAG, "荣耀专属接口不存在，尝试华为接口适配老款荣耀机型");
            return setHuaweiBadge(context, count);
        } catch (Exception e) {
            Log.e(TAG, "荣耀角标设置失败：", e);
            return false;
        }
    }

    // OPPO角标适配
    public static boolean setOppoBadge(Context context, int count) {
        try {
            // 方案1：反射调用BadgeManager
            Class<?> badgeManagerClass = Class.forName("com.heytap.badge.BadgeManager");
            // getInstance is static, so it is invoked with a null receiver.
            Object badgeManager = badgeManagerClass.getMethod("getInstance", Context.class).invoke(null, context);
            badgeManagerClass.getMethod("setBadgeNumber", String.class, int.class)
                    .invoke(badgeManager, context.getPackageName(), count);
            return true;
        } catch (Exception e) {
            // 方案2：广播兜底
            try {
                Intent intent = new Intent("com.oppo.unsettledevent");
                intent.putExtra("packageName", context.getPackageName());
                intent.putExtra("number", count);
                intent.putExtra("upgradeNumber", count);
                context.sendBroadcast(intent);
                // Any failure in the reflection path leads to this broadcast, which is reported as
                // success once sent, because sendBroadcast gives no sign that a receiver acted.
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    // Vivo角标适配
    private static boolean setVivoBadge(Context context, int count) {
        try {
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            // The receiver identifies the icon by package name and launcher activity class.
            intent.putExtra("className", getLauncherActivity(context));
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "vivo角标设置失败：", e);
            return false;
        }
    }

    // 三星角标适配
    private static boolean setSamsungBadge(Context context, int count) {
        try {
            String defaultLauncher = getSamsungLauncherPackage(context);
            // Null means neither listed launcher package is installed, so false sends the call to
            // the ShortcutBadger fallback; the found package name is not put in the intent.
            if (defaultLauncher == null) return false;
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", getLauncherActivity(context));
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "三星角标设置失败：", e);
            return false;
        }
    }

    // 魅族角标适配
    private static boolean setMeizuBadge(Context context, int count) {
        try {
            Intent intent = new Intent("com.meizu.notification.SET_MESSAGE_NUM");
            intent.putExtra("package_name", context.getPackageName());
            intent.putExtra("class_name", getLauncherActivity(context));
            intent.putExtra("notification_num", count);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "魅族角标设置失败：", e);
            return false;
        }
    }

    // 获取启动页Activity
    private static String getLauncherActivity(Context context) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                // The component of the launch intent names the activity that opens from the
                // launcher icon.
                return intent.getComponent().getClassName();
            }
        } catch (Exception e) {
            Log.e(TAG, "获取启动页Activity失败：", e);
        }
        // This name is used when there is no launch intent or the lookup throws.
        return context.getPackageName() + ".MainActivity";
    }

    // 获取已安装的三星桌面包名
    private static String getSamsungLauncherPackage(Context context) {
        String[] launcherPackages = {
                "com.sec.android.app.launcher",
                "com.samsung.android.app.launcher"
        };
        PackageManager pm = context.getPackageManager();
        for (String pkg : launcherPackages) {
            try {
                // The first installed package in list order is returned; a NameNotFoundException
                // moves on to the next one.
                pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                return pkg;
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
        }
        return null;
    }
}
