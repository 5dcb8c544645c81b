package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;

import com.hyphenate.chat.EMCombineMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.util.EMLog;
import com.sollario.doctor.common.net.HttpClientManager;
import com.sollario.doctor.constants.IntentKey;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Small helpers of the chat UI kit: de-duplicating lists, dp conversion, message digests, chat
 * types and the app's default avatar address.
 */
public class EaseCommonUtils {

    private static final String TAG = "EaseCommonUtils";

    /**
     * Path, under the app's server, of the default avatar of a user.
     */
    private static final String AVATAR_PATH = "avatar/";

    /**
     * Keeps the first occurrence of each string, in order; null entries are dropped. The list
     * given is not changed.
     */
    public static List<String> delRepeat1(List<String> list) {
        // Null input still gets a new empty list, so callers never receive null.
        List<String> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        Set<String> seen = new LinkedHashSet<>();
        for (String item : list) {
            // seen.add returns false for a repeat, so only first occurrences pass. For example,
            // [a, b, a, null] gives [a, b].
            if (item != null && seen.add(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Keeps the first item for each value of the named property (a field of the item's class or
     * of a superclass, or else its getter), in order. Items whose value is null are kept.
     * For example delRepeat2("username", users) leaves one user per user name.
     */
    public static <T> List<T> delRepeat2(String fieldName, List<T> list) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // Keys are compared with equals and hashCode, so two equal user names count as one.
        Set<Object> seen = new LinkedHashSet<>();
        for (T item : list) {
            // Null items are dropped, unlike items whose key is null.
            if (item == null) {
                continue;
            }
            Object key = readProperty(item, fieldName);
            // A null key is never recorded, so every item with one is kept. For example, keys [x,
            // null, x, null] keep items 1, 2 and 4.
            if (key == null || seen.add(key)) {
                result.add(item);
            }
        }
        return result;
    }

    private static Object readProperty(Object item, String name) {
        // With an empty name every key is null, so delRepeat2 keeps all items.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // The field is searched from the item's class up through its superclasses. The public
        // getter is tried only when no field is found or it cannot be read.
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // This lets private fields be read too.
                field.setAccessible(true);
                return field.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // When access is still denied, the field search stops and the getter is tried.
                break;
            }
        }
        // For example, "username" becomes getUsername. getMethod finds only public methods,
        // inherited ones included.
        String getter = "get" + name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
        try {
            Method method = item.getClass().getMethod(getter);
            return method.invoke(item);
        } catch (Exception e) {
            EMLog.w(TAG, "no property " + name + " on " + item.getClass().getName());
            return null;
        }
    }

    /**
     * For example, 10dp at a density of 2.0 gives 20px. The result is not rounded.
     */
    public static float dip2px(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Address of the user's default avatar on the app's server; null when the user id is empty.
     */
    public static String getBaseAvatarUrl(String uid) {
        return getBaseAvatarUrl(uid, null);
    }

    /**
     * The default avatar of a doctor who has no picture of his own.
     */
    public static String get2BaseAvatarUrl() {
        return IntentKey.DOCTOR_AVATAR;
    }

    /**
     * As {@link #getBaseAvatarUrl(String)}; a group id, when given, asks for the avatar the user
     * shows in that group.
     */
    public static String getBaseAvatarUrl(String uid, String groupId) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // Ids are URL-encoded. For example, uid "a b" with group "g1" gives <base
        // url>avatar/a%20b?groupId=g1.
        String url = HttpClientManager.getBaseUrl() + AVATAR_PATH + Uri.encode(uid);
        if (!TextUtils.isEmpty(groupId)) {
            url = url + "?groupId=" + Uri.encode(groupId);
        }
        return url;
    }

    /**
     * The chat type (EaseConstant.CHATTYPE_*) of a conversation.
     */
    public static int getChatType(EMConversation conversation) {
        // A missing conversation or type counts as a single chat, as do unlisted types.
        if (conversation == null || conversation.getType() == null) {
            return EaseConstant.CHATTYPE_SINGLE;
        }
        switch (conversation.getType()) {
            case GroupChat:
                return EaseConstant.CHATTYPE_GROUP;
            case ChatRoom:
                return EaseConstant.CHATTYPE_CHATROOM;
            default:
                return EaseConstant.CHATTYPE_SINGLE;
        }
    }

    /**
     * One line describing a message: the text of a text message, a bracketed label for the other
     * kinds (e.g. "[图片]").
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        // Returns an empty string rather than null for any message with nothing to show.
        if (message == null || message.getType() == null) {
            return "";
        }
        switch (message.getType()) {
            case TXT:
                if (message.getBody() instanceof EMTextMessageBody) {
                    String text = ((EMTextMessageBody) message.getBody()).getMessage();
                    return text == null ? "" : text;
                }
                return "";
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case FILE:
                return "[文件]";
            case LOCATION:
                return "[位置]";
            case COMBINE:
                if (message.getBody() instanceof EMCombineMessageBody) {
                    String title = ((EMCombineMessageBody) message.getBody()).getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        // The title follows the label directly, with no space between them.
                        return "[聊天记录]" + title;
                    }
                }
                return "[聊天记录]";
            case CUSTOM:
                return "[自定义消息]";
            default:
                return "";
        }
    }

    /**
     * True when the text is a whole positive number of milliseconds, as written by
     * String.valueOf(System.currentTimeMillis()).
     */
    public static boolean isTimestamp(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Digits only, which rejects a sign, spaces and decimal points before parsing.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        try {
            // parseLong still fails on values beyond the long range, which is caught below. The >
            // 0 test rejects "0" and any all-zero string.
            return Long.parseLong(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
