/*
 * Stand-in for MultiStatePage (not served by any registry here): the frame that shows a page
 * area's state, written from the calls the app makes through its base screens. SuccessState shows
 * the area itself; any other state hides it and shows that state's view in its place.
 */
package com.zy.multistatepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class MultiStateContainer extends FrameLayout {

    private final View target;
    private final boolean overlay;
    private View stateView;

    MultiStateContainer(@NonNull Context context, @NonNull View target, boolean overlay) {
        super(context);
        this.target = target;
        this.overlay = overlay;
        if (overlay) {
            setVisibility(GONE);
        }
    }

    /** Shows a new instance of the state class (which needs a no-argument constructor). */
    public <T extends MultiState> T show(@NonNull Class<T> stateClass) {
        T state;
        try {
            state = stateClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + stateClass.getName(), e);
        }
        show(state);
        return state;
    }

    public void show(@NonNull MultiState state) {
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        View view = state.onCreateMultiStateView(getContext(), LayoutInflater.from(getContext()), this);
        if (view == null) {
            target.setVisibility(VISIBLE);
            if (overlay) {
                setVisibility(GONE);
            }
            return;
        }
        target.setVisibility(INVISIBLE);
        setVisibility(VISIBLE);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        stateView = view;
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        state.onMultiStateViewCreate(view);
    }
}
