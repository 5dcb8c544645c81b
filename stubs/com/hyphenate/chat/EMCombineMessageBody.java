// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A COMBINE message: several earlier messages forwarded as one. It keeps the ids of the
 * originals, which {@link EMChatManager#downloadAndParseCombineMessage} hands back.
 */
public class EMCombineMessageBody extends EMMessageBody {
    private String title;
    private String summary;
    private String compatibleText;
    private List<String> originalMessageIds = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCompatibleText(String compatibleText) {
        this.compatibleText = compatibleText;
    }

    public List<String> getOriginalMessageIdList() {
        return new ArrayList<>(originalMessageIds);
    }

    public void setOriginalMessageIdList(List<String> ids) {
        originalMessageIds = ids != null ? new ArrayList<>(ids) : new ArrayList<>();
    }
}
