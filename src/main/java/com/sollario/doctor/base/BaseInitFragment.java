package com.sollario.doctor.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zy.multistatepage.MultiStateContainer;
import com.zy.multistatepage.MultiStatePage;
import com.zy.multistatepage.state.EmptyState;
import com.zy.multistatepage.state.ErrorState;
import com.zy.multistatepage.state.LoadingState;
import com.zy.multistatepage.state.SuccessState;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The template of the app's fragments: the layout of getLayoutId(), bound with ButterKnife, then
 * the hooks initView, initViewModel, initListener and initData, in that order. Page states are
 * shown over the layout or over the view given to bindPageState.
 */
public abstract class BaseInitFragment extends BaseFragment {
    protected BaseActivity mContext;
    private View rootView;
    private MultiStateContainer pageState;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        rootView = inflater.inflate(getLayoutId(), frame, true);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        bindPageState(((ViewGroup) view).getChildAt(0));
        initView(savedInstanceState);
        initViewModel();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViewModel() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * Called when a list request fails.
     */
    public void onFailed(String msg) {
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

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
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
