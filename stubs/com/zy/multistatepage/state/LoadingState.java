/*
 * Stand-in for MultiStatePage (not served by any registry here): the loading state, a spinner over
 * an optional message, written from the calls the app makes through its base screens.
 */
package com.zy.multistatepage.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class LoadingState extends MultiState {

    private CharSequence loadingMsg;

    @Override
    public View onCreateMultiStateView(@NonNull Context context, @NonNull LayoutInflater inflater,
                                       @NonNull MultiStateContainer container) {
        return StateViews.column(context, new ProgressBar(context), loadingMsg);
    }
}
