// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/** Which groups the signed-in user gets no push notifications from. */
public class EMPushManager {
    private final List<String> noPushGroups = new ArrayList<>();

    EMPushManager() {
    }

    public synchronized List<String> getNoPushGroups() {
        return new ArrayList<>(noPushGroups);
    }

    public synchronized void updatePushServiceForGroup(List<String> groupIds, boolean noPush)
            throws HyphenateException {
        for (String groupId : groupIds) {
            noPushGroups.remove(groupId);
            if (noPush) {
                noPushGroups.add(groupId);
            }
        }
    }
}
