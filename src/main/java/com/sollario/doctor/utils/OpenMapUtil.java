package com.sollario.doctor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sollario.doctor.common.utils.ToastUtils;

/**
 * Shows a place in a map app of the user's choice, through the standard geo: link that map apps
 * answer.
 */
public class OpenMapUtil {

    /**
     * Marks the point with the address as its label. Coordinates are decimal degrees as text;
     * when either is missing or not a number, or no map app is installed, a toast says so.
     */
    public static void markMap(Activity activity, String longitude, String latitude, String address) {
        double lon;
        double lat;
        try {
            // A null coordinate throws NullPointerException here and gets the same toast as an
            // unparsable one.
            lon = Double.parseDouble(longitude.trim());
            lat = Double.parseDouble(latitude.trim());
        } catch (NullPointerException | NumberFormatException e) {
            ToastUtils.showLong("暂未获取到经纬度");
            return;
        }
        // geo: wants latitude first, the reverse of the parameter order.
        String point = lat + "," + lon;
        String label = TextUtils.isEmpty(address) ? "" : "(" + address + ")";
        // "geo:lat,lon?q=lat,lon(label)" puts a labelled marker at the point. Without an address
        // the query holds the bare point.
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + Uri.encode(label));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // With several map apps installed the system asks which one to use.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLong("未找到地图应用");
        }
    }
}
