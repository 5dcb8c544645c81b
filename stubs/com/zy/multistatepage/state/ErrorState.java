/*
 * Stand-in for MultiStatePage (not served by any registry here): the failed state, an optional
 * picture over a message; a tap on it runs the retry listener. Written from the app's calls.
 */
package com.zy.multistatepage.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class ErrorState extends MultiState {

    private CharSequence errorMsg = "加载失败，点击重试";
    private int errorIcon;
    private OnRetryClickListener retryClickListener;

    public void setErrorMsg(CharSequence errorMsg) {
        this.errorMsg = errorMsg;
    }

    /** Runs the listener when the error view is tapped. */
    public void retry(OnRetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    @Override
    public View onCreateMultiStateView(@NonNull Context context, @NonNull LayoutInflater inflater,
                                       @NonNull MultiStateContainer container) {
        View view = StateViews.column(context, StateViews.icon(context, errorIcon), errorMsg);
        view.setOnClickListener(v -> {
            if (retryClickListener != null) {
                retryClickListener.retry();
            }
        });
        return view;
    }

    public interface OnRetryClickListener {
        void retry();
    }
}
