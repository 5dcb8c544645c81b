/*
 * Stand-in for MultiStatePage (not served by any registry here): the no-data state, an optional
 * picture over a message, written from the calls the app makes through its base screens.
 */
package com.zy.multistatepage.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class EmptyState extends MultiState {

    private CharSequence emptyMsg = "暂无数据";
    private int emptyIcon;

    public void setEmptyMsg(CharSequence emptyMsg) {
        this.emptyMsg = emptyMsg;
    }

    public void setEmptyIcon(int emptyIcon) {
        this.emptyIcon = emptyIcon;
    }

    @Override
    public View onCreateMultiStateView(@NonNull Context context, @NonNull LayoutInflater inflater,
                                       @NonNull MultiStateContainer container) {
        return StateViews.column(context, StateViews.icon(context, emptyIcon), emptyMsg);
    }
}
