/*
 * Stand-in for UMeng one-key phone sign-in (not reachable here): reads the JSON answer (code,
 * token) that the helper hands its listeners, written from the app's calls.
 */
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UMTokenRet {

    private String code;
    private String token;

    /**
     * Only code and token are read here. UMeng's UMTokenRet also gives msg and other fields.
     */
    public static UMTokenRet fromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        UMTokenRet ret = new UMTokenRet();
        ret.code = obj.optString("code");
        ret.token = obj.has("token") ? obj.getString("token") : null;
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
