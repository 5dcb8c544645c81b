package com.sollario.doctor.base;

import androidx.fragment.app.Fragment;

import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;

/**
 * The base of the app's fragments: resources are parsed by the hosting BaseActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * Hands the resource to the host activity; nothing happens when the host is not a
     * BaseActivity.
     */
    public <T> void parseResource(Resource<T> response, OnResourceParseCallback<T> callback) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).parseResource(response, callback);
        }
    }

    public void showToast(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(message);
        }
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
