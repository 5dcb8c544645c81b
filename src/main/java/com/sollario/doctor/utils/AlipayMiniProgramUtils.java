package com.sollario.doctor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.net.URLEncoder;

public class AlipayMiniProgramUtils {
    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    private static final String DS_PREFIX = "https://ds.alipay.com/?scheme=";

    // 跳转到支付宝小程序
    public static void jumpToMiniProgram(Context context, String appId) {
        jumpToMiniProgram(context, appId, null, null);
    }

    // 带路径的跳转
    public static void jumpToMiniProgram(Context context, String appId, String page) {
        jumpToMiniProgram(context, appId, page, null);
    }

    // 带路径和参数的完整跳转
    public static void jumpToMiniProgram(Context context,
                                         String appId,
                                         String page,
                                         String query) {
        // A null context or appId makes the call a silent no-op; page and query may be null or
        // empty, and each is then left out of the link.
        if (context == null || appId == null) return;

        try {
            // 构建支付宝内部跳转协议
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("alipays://platformapi/startapp?appId=")
                    .append(appId);

            if (!TextUtils.isEmpty(page)) {
                // The page goes into the link as given, without encoding.
                urlBuilder.append("&page=").append(page);
            }

            if (!TextUtils.isEmpty(query)) {
                // 参数需要URL编码
                String encodedQuery = URLEncoder.encode(query, "UTF-8");
                urlBuilder.append("&query=").append(encodedQuery);
            }

            // 创建跳转Intent
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlBuilder.toString()));
            // NEW_TASK lets the activity start from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 检查是否安装支付宝
            if (isAlipayInstalled(context)) {
                context.startActivity(intent);
            } else {
                // 跳转到应用商店
                goToAlipayDownloadPage(context);
                // The toast is shown after the store launch attempt, so it appears whether or not
                // a store was found.
                Toast.makeText(context, "您未安装支付宝，请先安装", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "跳转支付宝失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 判断支付宝是否安装
    private static boolean isAlipayInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws when the package is absent, so reaching the return means it is
            // installed; any exception counts as not installed.
            pm.getPackageInfo(ALIPAY_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 跳转应用商店
    private static void goToAlipayDownloadPage(Context context) {
        try {
            // 直接打开支付宝应用市场页
            Uri uri = Uri.parse("market://details?id=" + ALIPAY_PACKAGE_NAME);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "未找到应用商店，请手动安装支付宝", Toast.LENGTH_SHORT).show();
        }
    }

}
