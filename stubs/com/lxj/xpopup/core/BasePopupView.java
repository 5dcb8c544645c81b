/*
 * Stand-in for XPopup (not served by any registry here): the base of every popup, written from the
 * app's calls. The popup is a FrameLayout holding the subclass's layout (getImplLayoutId); show()
 * builds it once (onCreate), then puts it in a full-screen translucent android.app.Dialog over a
 * shadow, centered, at the bottom or under an anchor view, and animates it in; dismiss() animates
 * it out and closes the dialog. Taps outside the content and the back key close it unless told
 * not to. If the context has a lifecycle, the popup is closed when it is destroyed.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {

    private static final long ANIMATION_DURATION = 250;
    private static final int SHADOW_COLOR = 0x7F000000;

    /** Set by XPopup.Builder; a popup shown without a builder gets the defaults. */
    public PopupInfo popupInfo;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private FrameLayout overlay;
    private View shadowView;
    private boolean contentAdded;
    private boolean created;
    private boolean showing;
    private boolean dismissing;
    private LifecycleEventObserver lifecycleObserver;

    public BasePopupView(@NonNull Context context) {
        super(context);
        // Taps on the content must not fall through to the outside area, which closes the popup.
        setClickable(true);
    }

    /** The layout this popup shows; 0 when the subclass builds its content in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width in pixels; 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height in pixels; 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Runs once, after the content is in place and before the popup is first shown. */
    protected void onCreate() {
    }

    /** Runs each time the popup has finished appearing. */
    protected void onShow() {
    }

    /** Runs each time the popup has gone. */
    protected void onDismiss() {
    }

    /** Runs when the popup is released: after dismiss with isDestroyOnDismiss, or with its host. */
    public void onDestroy() {
    }

    /** Puts the content in this view once; later calls do nothing. */
    protected void addInnerContent() {
        if (contentAdded) {
            return;
        }
        contentAdded = true;
        View content = createContent();
        if (content != null && content.getParent() == null) {
            addView(content);
        }
    }

    /** Builds the content view: the inflated getImplLayoutId by default. */
    protected View createContent() {
        int layoutId = getImplLayoutId();
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    /** Where the popup sits on the screen when it is not attached to a view. */
    protected FrameLayout.LayoutParams createPopupLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** The animation this kind of popup uses when the builder names none. */
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    /** The view holding the popup's content; valid from show() on. */
    public View getPopupContentView() {
        return this;
    }

    public BasePopupView show() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (showing) {
            return this;
        }
        if (!created) {
            addInnerContent();
            created = true;
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        if (dialog == null) {
            createDialog();
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        showing = true;
        dismissing = false;
        // Kept hidden until it is laid out, placed and ready to animate in.
        setVisibility(INVISIBLE);
        overlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean placed;

            @Override
            public void onGlobalLayout() {
                if (popupInfo.atView != null && !placed) {
                    placed = true;
                    if (placeUnderAnchor()) {
                        // The new margins take effect in the next layout pass.
                        return;
                    }
                }
                overlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (showing && !dismissing) {
                    setVisibility(VISIBLE);
                    animateIn();
                }
            }
        });
        dialog.show();
        watchLifecycle();
        return this;
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (!showing || dismissing) {
            return;
        }
        dismissing = true;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        animateOut(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                afterDismiss();
            }
        });
    }

    /** Closes the popup after delay milliseconds. */
    public void delayDismiss(long delay) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::dismiss, delay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, getMaxHeight()));
    }

    private static int limit(int measureSpec, int max) {
        if (max <= 0) {
            return measureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }

    private void createDialog() {
        Context context = getContext();
        overlay = new FrameLayout(context);
        overlay.setOnClickListener(v -> {
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onClickOutside(this);
            }
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        FrameLayout.LayoutParams params;
        if (popupInfo.atView != null) {
            // Attached popups shade only the area below their anchor.
            shadowView = new View(context);
            shadowView.setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
            overlay.addView(shadowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        } else {
            overlay.setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
            params = createPopupLayoutParams();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        overlay.addView(this, params);

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(BasePopupView.this)) {
                    return;
                }
                BasePopupView.this.dismiss();
            }
        };
        dialog.setCancelable(false);
        dialog.setContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            int softInput = popupInfo.moveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            softInput |= popupInfo.autoOpenSoftInput
                    ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            window.setSoftInputMode(softInput);
        }
        dialog.setOnDismissListener(d -> afterDismiss());
    }

    /** Moves the popup (and the shadow) just under the anchor; true if the margins changed. */
    private boolean placeUnderAnchor() {
        View anchor = popupInfo.atView;
        int[] overlayLocation = new int[2];
        int[] anchorLocation = new int[2];
        overlay.getLocationOnScreen(overlayLocation);
        anchor.getLocationOnScreen(anchorLocation);
        // Always below the anchor, even without room, unlike XPopup's attach popups, which open
        // above it then.
        int top = Math.max(0, anchorLocation[1] + anchor.getHeight() - overlayLocation[1]);
        int left = Math.max(0, anchorLocation[0] - overlayLocation[0] + popupInfo.offsetX);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        FrameLayout.LayoutParams shadowParams = (FrameLayout.LayoutParams) shadowView.getLayoutParams();
        if (params.topMargin == top && params.leftMargin == left && shadowParams.topMargin == top) {
            return false;
        }
        params.topMargin = top;
        params.leftMargin = left;
        setLayoutParams(params);
        shadowParams.topMargin = top;
        shadowView.setLayoutParams(shadowParams);
        return true;
    }

    private PopupAnimation animation() {
        return popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
    }

    private void animateIn() {
        View shade = popupInfo.atView != null ? shadowView : overlay;
        shade.setAlpha(0f);
        shade.animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        switch (animation()) {
            case TranslateFromBottom:
                setTranslationY(getHeight());
                break;
            case TranslateAlphaFromRight:
                setTranslationX(getWidth());
                setAlpha(0f);
                break;
            case ScrollAlphaFromTop:
                setTranslationY(-getHeight() / 2f);
                setAlpha(0f);
                break;
            case ScaleAlphaFromCenter:
            default:
                setScaleX(0.85f);
                setScaleY(0.85f);
                setAlpha(0f);
                break;
        }
        animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(ANIMATION_DURATION)
                .withEndAction(() -> {
                    if (showing && !dismissing) {
                        focusFirstInput();
                        onShow();
                        if (popupInfo.xPopupCallback != null) {
                            popupInfo.xPopupCallback.onShow(this);
                        }
                    }
                })
                .start();
    }

    private void animateOut(Runnable end) {
        View shade = popupInfo.atView != null ? shadowView : overlay;
        if (shade != null) {
            shade.animate().alpha(0f).setDuration(ANIMATION_DURATION).start();
        }
        android.view.ViewPropertyAnimator animator = animate().setDuration(ANIMATION_DURATION);
        switch (animation()) {
            case TranslateFromBottom:
                animator.translationY(getHeight());
                break;
            case TranslateAlphaFromRight:
                animator.translationX(getWidth()).alpha(0f);
                break;
            case ScrollAlphaFromTop:
                animator.translationY(-getHeight() / 2f).alpha(0f);
                break;
            case ScaleAlphaFromCenter:
            default:
                animator.scaleX(0.85f).scaleY(0.85f).alpha(0f);
                break;
        }
        animator.withEndAction(end).start();
    }

    /** Gives the first text field the focus when the builder asks for it. */
    private void focusFirstInput() {
        if (!popupInfo.autoFocusEditText) {
            return;
        }
        View input = findFirstEditText(this);
        if (input != null) {
            input.requestFocus();
            if (popupInfo.autoOpenSoftInput) {
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(input, 0);
                }
            }
        }
    }

    private static View findFirstEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findFirstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void afterDismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        dismissing = false;
        animate().cancel();
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    private void destroy() {
        if (overlay == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (lifecycleObserver != null && getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(lifecycleObserver);
        }
        lifecycleObserver = null;
        overlay.removeView(this);
        overlay = null;
        shadowView = null;
        dialog = null;
        onDestroy();
    }

    private void watchLifecycle() {
        if (lifecycleObserver != null || !(getContext() instanceof LifecycleOwner)) {
            return;
        }
        lifecycleObserver = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (dialog != null && dialog.isShowing()) {
                    // The host is going away: close at once, without the animation.
                    dialog.dismiss();
                }
                destroy();
            }
        };
        ((LifecycleOwner) getContext()).getLifecycle().addObserver(lifecycleObserver);
    }
}
