package com.sollario.doctor.common.repositories;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.net.ErrorCode;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;

/**
 * A request with no local copy. The request starts as soon as the object is created and
 * asLiveData() then emits:
 * <ul>
 * <li>Resource.loading(null);</li>
 * <li>Resource.success(answer) when the answer is a Result whose isSuccess() is true, or any
 * other value (after saveCallResult ran on a worker thread; a null answer skips it);</li>
 * <li>otherwise Resource.error(result.code, result.message, result): a business error from the
 * server, or a network failure reported by the call adapter as a Result.</li>
 * </ul>
 * createCall runs on a worker thread and hands the service's LiveData to its callback; calling the
 * callback's onError(code, message) instead ends with Resource.error(code, message, null).
 */
public abstract class NetworkOnlyResource<T> {
    private static final String TAG = "NetworkOnlyResource";

    private final MutableLiveData<Resource<T>> result = new MutableLiveData<>();

    public NetworkOnlyResource() {
        // loading(null) is set on the main thread before the worker starts, so it is always the
        // first value.
        BaseEMRepository.mainThread(() -> {
            result.setValue(Resource.loading(null));
            BaseEMRepository.ioThread(this::fetchFromNetwork);
        });
    }

    private void fetchFromNetwork() {
        try {
            createCall(new ResultCallBack<LiveData<T>>() {
                @Override
                public void onSuccess(LiveData<T> apiResponse) {
                    // Callbacks may arrive on any thread, such as the chat service's or a network
                    // thread. Observing must happen on the main thread.
                    BaseEMRepository.mainThread(() -> observeResponse(apiResponse));
                }

                @Override
                public void onError(int error, String errorMsg) {
                    BaseEMRepository.mainThread(() -> result.setValue(Resource.error(error, errorMsg, null)));
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "createCall failed", e);
            BaseEMRepository.mainThread(() -> result.setValue(Resource.error(ErrorCode.EM_ERR_UNKNOWN, e.getMessage(), null)));
        }
    }

    private void observeResponse(LiveData<T> apiResponse) {
        if (apiResponse == null) {
            result.setValue(Resource.error(ErrorCode.EM_ERR_UNKNOWN, null, null));
            return;
        }
        apiResponse.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T response) {
                // Only the first value of the service's LiveData is used. Later values are
                // ignored.
                apiResponse.removeObserver(this);
                onResponse(response);
            }
        });
    }

    private void onResponse(T response) {
        if (response == null) {
            // Retrofit answers are never null here (failures arrive as a Result); a null comes from
            // a call that succeeded without a value.
            result.setValue(Resource.success(null));
            return;
        }
        if (response instanceof Result && !((Result<?>) response).isSuccess()) {
            Result<?> failed = (Result<?>) response;
            // The failed Result is passed as the data, so screens can read more than the code and
            // the message.
            result.setValue(Resource.error(failed.code, failed.message, response));
            return;
        }
        // Success is emitted only after saveCallResult returns, and even when it throws.
        BaseEMRepository.ioThread(() -> {
            try {
                saveCallResult(response);
            } catch (RuntimeException e) {
                Log.e(TAG, "saveCallResult failed", e);
            }
            BaseEMRepository.mainThread(() -> result.setValue(Resource.success(response)));
        });
    }

    /**
     * Builds the request and passes the service's LiveData to callBack.onSuccess.
     */
    protected abstract void createCall(@NonNull ResultCallBack<LiveData<T>> callBack);

    /**
     * Stores a successful answer; runs on a worker thread before the success is emitted.
     */
    protected void saveCallResult(@NonNull T item) {
    }

    public LiveData<Resource<T>> asLiveData() {
        return result;
    }
}
