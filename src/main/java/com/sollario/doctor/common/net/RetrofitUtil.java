/*
 * Builds OkHttp request bodies with a UTF-8 JSON content type, either by serializing a map with
 * Gson or by wrapping a JSON string that is already formed, as PatientReportServer's label save
 * and delete calls expect.
 */
package com.sollario.doctor.common.net;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtil {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");

    public RetrofitUtil() {
    }

    public static RequestBody createJsonRequest(Map<String, Object> pairs) {
        String jsonString = (new Gson()).toJson(pairs);
        return RequestBody.create(MEDIA_TYPE_JSON, jsonString);
    }

    public static RequestBody createJsonRequest(String json) {
        return RequestBody.create(MEDIA_TYPE_JSON, json);
    }
}
