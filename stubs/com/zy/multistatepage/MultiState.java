/*
 * Stand-in for MultiStatePage (not served by any registry here): one state a page can be in
 * (loading, empty, error, success), which builds the view shown for it, written from the calls
 * the app makes through its base screens.
 */
package com.zy.multistatepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class MultiState {

    /** The view shown while the page is in this state; null shows the page's own content. */
    public abstract View onCreateMultiStateView(@NonNull Context context, @NonNull LayoutInflater inflater,
                                                @NonNull MultiStateContainer container);

    /** Runs after the view is in place. */
    public void onMultiStateViewCreate(@NonNull View view) {
    }
}
