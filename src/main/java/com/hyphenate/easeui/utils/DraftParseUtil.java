/*
 * Packs draft text and mention span data into one string and reads the text back out. Text without
 * spans is stored unchanged. Reading falls back to the raw string when it is not JSON with a
 * "content" key.
 */
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DraftParseUtil {
    private static final String CONTENT = "content";
    private static final String MENTION = "mention";
    private String content;

    /**
     * For a null or empty draft, content stays null.
     */
    public DraftParseUtil(String draft) {
        if (!TextUtils.isEmpty(draft)) {
            try {
                JSONObject jsonObject = new JSONObject(draft);
                content = jsonObject.getString("content");
            } catch (JSONException e) {
                // A draft that is not JSON, or lacks "content", is kept whole as the text.
                content = draft;
            }
        }
    }

    /**
     * For example, encode("hi", "") returns "hi", while non-empty spans yield a JSON object with
     * content and mention keys.
     */
    public static String encode(String content, String spans) {
        if (TextUtils.isEmpty(spans)) {
            return content;
        }
        JSONObject object = new JSONObject();
        String s = content;
        try {
            s = object.putOpt(CONTENT, content).putOpt(MENTION, spans).toString();
        } catch (JSONException ignored) {
        }
        return s;
    }

    /**
     * Unlike the constructor, this has no empty-string check; any failure to parse or read
     * "content" returns the input unchanged.
     */
    public static String getDraftContent(String conversationDraft) {
        try {
            JSONObject jsonObject = new JSONObject(conversationDraft);
            return jsonObject.getString("content");
        } catch (Exception ignored) {
        }
        return conversationDraft;
    }

    public String decode() {
        return content;
    }
}
