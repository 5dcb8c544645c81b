// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** One page of a paged list; the cursor is empty when there is no next page. */
public class EMCursorResult<T> {
    private List<T> data = new ArrayList<>();
    private String cursor;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
