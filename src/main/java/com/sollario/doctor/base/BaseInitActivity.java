package com.sollario.doctor.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sollario.doctor.R;
import com.sollario.doctor.quickanswer.BindEventBus;
import com.zy.multistatepage.MultiStateContainer;
import com.zy.multistatepage.MultiStatePage;
import com.zy.multistatepage.state.EmptyState;
import com.zy.multistatepage.state.ErrorState;
import com.zy.multistatepage.state.LoadingState;
import com.zy.multistatepage.state.SuccessState;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The template of almost every screen: a title bar above the layout of getLayoutId(), bound with
 * ButterKnife, then the hooks initIntent, initSystemFit, initView, initListener and initData, in
 * that order. Page states (loading, empty, error) are shown over the content or over the view
 * given to bindPageState.
 */
public abstract class BaseInitActivity extends BaseActivity {
    private EaseTitleBar titleBar;
    private MultiStateContainer pageState;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new EaseTitleBar(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar.setOnBackPressListener(v -> onBackPressed());
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        setContentView(root);
        unbinder = ButterKnife.bind(this);
        initIntent(getIntent());
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        bindPageState(content.getChildAt(0));
        initSystemFit();
        initView(savedInstanceState);
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initIntent(Intent intent) {
    }

    protected void initSystemFit() {
        setFitSystemForTheme(true, R.color.white);
        setStatusBarTextColor(true);
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * Called once the signed-in user's chat profile is updated, to go on from there.
     */
    public void asyExt() {
    }

    public EaseTitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public void setRightText(String text) {
        titleBar.setRightTitle(text);
    }

    /**
     * Hides the base title bar, for screens that draw their own.
     */
    public void hintTitle() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Page states are shown over this view from now on.
     */
    public void bindPageState(View view) {
        pageState = MultiStatePage.bindMultiState(view);
    }

    public void showPageState(PageStatus status, String message, int res, boolean showTitle) {
        showPageState(status, message, res, showTitle, null);
    }

    /**
     * @param res the empty page's image, when not 0
     */
    public void showPageState(PageStatus status, String message, int res, boolean showTitle, ErrorState.OnRetryClickListener retryListener) {
        switch (status) {
            case LODING:
                pageState.show(new LoadingState());
                break;
            case EMPTY:
                EmptyState empty = new EmptyState();
                if (message != null) {
                    empty.setEmptyMsg(message);
                }
                if (res != 0) {
                    empty.setEmptyIcon(res);
                }
                pageState.show(empty);
                break;
            case ERROR:
                ErrorState error = new ErrorState();
                error.retry(retryListener);
                pageState.show(error);
                break;
            default:
                pageState.show(new SuccessState());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
