/*
 * Stand-in for XPopup (not served by any registry here): finds the views of an app layout handed
 * to a built-in popup by their id names (tv_title, tv_content, tv_cancel, tv_confirm, et_input,
 * recyclerView, tv_text, iv_image), written from the app's calls.
 */
package com.lxj.xpopup.impl;

import android.view.View;
import android.view.ViewGroup;

final class ViewIds {

    private ViewIds() {
    }

    /** The app's id of that name, or 0 when the app has none. */
    static int id(View root, String name) {
        return root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, String name) {
        int id = id(root, name);
        return id == 0 ? null : (T) root.findViewById(id);
    }

    /** The first view of the given type in the tree, the root included. */
    @SuppressWarnings("unchecked")
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
