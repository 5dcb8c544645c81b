package com.hyphenate.easeui.modules.conversation.model;

/**
 * One row of the conversation list: the item shown (an EMConversation, or any other object a
 * screen puts in the list), whether it is pinned to the top and the time it sorts by (newest
 * first, pinned rows before the others).
 */
public class EaseConversationInfo implements Comparable<EaseConversationInfo> {
    private Object info;
    private boolean isTop;
    private long timestamp;
    /**
     * This is kept with the row, so a selection survives re-sorting of the list.
     */
    private boolean isSelected;

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Pinned rows first, then the newest first.
     */
    @Override
    public int compareTo(EaseConversationInfo other) {
        // A pinned row always sorts before an unpinned one, whatever the times: pinned at 100
        // comes before unpinned at 500.
        if (isTop != other.isTop) {
            return isTop ? -1 : 1;
        }
        // The arguments are swapped for newest first, so 500 sorts before 100. Long.compare avoids
        // the overflow a subtraction cast to int could give.
        return Long.compare(other.timestamp, timestamp);
    }
}
