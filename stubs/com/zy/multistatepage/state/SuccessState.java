/*
 * Stand-in for MultiStatePage (not served by any registry here): the loaded state, which shows
 * the page's own content, written from the calls the app makes through its base screens.
 */
package com.zy.multistatepage.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class SuccessState extends MultiState {

    @Override
    public View onCreateMultiStateView(@NonNull Context context, @NonNull LayoutInflater inflater,
                                       @NonNull MultiStateContainer container) {
        return null;
    }
}
