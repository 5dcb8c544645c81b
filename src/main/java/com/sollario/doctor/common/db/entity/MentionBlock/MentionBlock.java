package com.sollario.doctor.common.db.entity.MentionBlock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One "@name" inserted in the message input: the mentioned user, the shown name and where it sits
 * in the text (start inclusive, end exclusive). offset is false while the block is being inserted
 * and true once it is in place and must move with later edits.
 */
public class MentionBlock {
    public String userId;
    public String name;
    public int start;
    public int end;
    public boolean offset;

    /**
     * The block as sent with the message: userId, name, start and end.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null userId or name makes put remove the key, so the receiver may find it missing.
            jsonObject.put("userId", userId);
            jsonObject.put("name", name);
            jsonObject.put("start", start);
            jsonObject.put("end", end);
        } catch (JSONException e) {
            // Only thrown for non-finite numbers, which ints cannot be.
        }
        return jsonObject;
    }
}
