/*
 * Stand-in for MultiStatePage (not served by any registry here): puts a page area under state
 * control, written from the calls the app makes through its base screens. In a LinearLayout or
 * any other parent that lays children one after another (and with no parent), the area is wrapped
 * in the container at its place; in a ConstraintLayout, RelativeLayout or FrameLayout the
 * container is laid over it with a copy of its layout params, so the siblings' constraints to it
 * keep working. Either way the area keeps its id. An area inside a refresh layout puts the refresh
 * layout itself under state control.
 */
package com.zy.multistatepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MultiStatePage {

    private MultiStatePage() {
    }

    public static MultiStateContainer bindMultiState(@NonNull View target) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        ViewGroup parent = target.getParent() instanceof ViewGroup ? (ViewGroup) target.getParent() : null;
        if (parent instanceof RefreshLayout) {
            // A refresh layout keeps hold of its content view: the states go over the whole of it.
            return bindMultiState(parent);
        }
        ViewGroup.LayoutParams overlayParams = null;
        if (params instanceof ConstraintLayout.LayoutParams) {
            overlayParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) params);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            overlayParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params);
        } else if (params instanceof FrameLayout.LayoutParams) {
            overlayParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params);
        }
        if (parent != null && overlayParams != null) {
            MultiStateContainer container = new MultiStateContainer(target.getContext(), target, true);
            container.setElevation(target.getElevation());
            container.setTranslationZ(target.getTranslationZ());
            parent.addView(container, parent.indexOfChild(target) + 1, overlayParams);
            return container;
        }
        MultiStateContainer container = new MultiStateContainer(target.getContext(), target, false);
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            parent.addView(container, index, params);
        }
        container.addView(target, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }
}
