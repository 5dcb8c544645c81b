/*
 * Runs each request through main-thread and worker-thread hops from BaseEMRepository. Database
 * reads and saves happen on the worker pool, and every write to result happens on the main thread.
 * observeOnce takes only the first value of each LiveData it is given, whether from the database
 * or from the service. The subclass supplies four hooks, and result is the only state the steps
 * share.
 */
package com.sollario.doctor.common.repositories;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.net.ErrorCode;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;

/**
 * A request whose answer is also kept in the local database. asLiveData() emits:
 * <ul>
 * <li>Resource.loading(null), then the stored value is read (loadFromDb, on a worker thread);</li>
 * <li>if shouldFetch(stored) is false: Resource.success(stored);</li>
 * <li>else Resource.loading(stored) while the request runs, then either saveCallResult(answer)
 * (worker thread) followed by Resource.success(freshly loaded value), or, when the answer is a
 * failed Result, Resource.error(code, message, stored).</li>
 * </ul>
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {
    private static final String TAG = "NetworkBoundResource";

    private final MutableLiveData<Resource<ResultType>> result = new MutableLiveData<>();

    public NetworkBoundResource() {
        // setValue must run on the main thread; mainThread runs the block inline when the
        // constructor is already there.
        BaseEMRepository.mainThread(() -> {
            result.setValue(Resource.loading(null));
            BaseEMRepository.ioThread(() -> {
                LiveData<ResultType> dbSource = safeLoadFromDb();
                // observeForever has to be attached on the main thread, so the observer is posted
                // back after the worker read.
                BaseEMRepository.mainThread(() -> observeOnce(dbSource, data -> {
                    // data is the first stored value: null when nothing is stored or the read
                    // failed.
                    if (shouldFetch(data)) {
                        fetchFromNetwork(data);
                    } else {
                        result.setValue(Resource.success(data));
                    }
                }));
            });
        });
    }

    private void fetchFromNetwork(ResultType dbData) {
        result.setValue(Resource.loading(dbData));
        BaseEMRepository.ioThread(() -> {
            try {
                createCall(new ResultCallBack<LiveData<RequestType>>() {
                    @Override
                    public void onSuccess(LiveData<RequestType> apiResponse) {
                        BaseEMRepository.mainThread(() -> {
                            if (apiResponse == null) {
                                // A null LiveData from createCall ends as an unknown error that
                                // still carries the stored value.
                                result.setValue(Resource.error(ErrorCode.EM_ERR_UNKNOWN, null, dbData));
                            } else {
                                observeOnce(apiResponse, response -> onResponse(response, dbData));
                            }
                        });
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        // onError may arrive on any thread, so the error is posted to the main
                        // thread first.
                        BaseEMRepository.mainThread(() -> result.setValue(Resource.error(error, errorMsg, dbData)));
                    }
                });
            } catch (RuntimeException e) {
                // Only exceptions thrown while createCall itself runs land here; later failures
                // must come through onError.
                Log.e(TAG, "createCall failed", e);
                BaseEMRepository.mainThread(() -> result.setValue(Resource.error(ErrorCode.EM_ERR_UNKNOWN, e.getMessage(), dbData)));
            }
        });
    }

    private void onResponse(RequestType response, ResultType dbData) {
        // A failed Result is not saved. For example, a Result with code 5 becomes
        // Resource.error(5, its message, stored value).
        if (response instanceof Result && !((Result<?>) response).isSuccess()) {
            Result<?> failed = (Result<?>) response;
            result.setValue(Resource.error(failed.code, failed.message, dbData));
            return;
        }
        // The answer is saved and then read back, so the success carries what the database holds
        // rather than the raw answer.
        BaseEMRepository.ioThread(() -> {
            try {
                if (response != null) {
                    saveCallResult(response);
                }
            } catch (RuntimeException e) {
                // A failed save still reloads and emits success with whatever is stored.
                Log.e(TAG, "saveCallResult failed", e);
            }
            LiveData<ResultType> reloaded = safeLoadFromDb();
            BaseEMRepository.mainThread(() -> observeOnce(reloaded, data -> result.setValue(Resource.success(data))));
        });
    }

    /**
     * A failing database read counts as nothing stored.
     */
    private LiveData<ResultType> safeLoadFromDb() {
        try {
            LiveData<ResultType> dbSource = loadFromDb();
            if (dbSource != null) {
                return dbSource;
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "loadFromDb failed", e);
        }
        // It is created with a value, so observeOnce fires with null at once instead of waiting
        // forever.
        return new MutableLiveData<>(null);
    }

    private static <X> void observeOnce(LiveData<X> source, Observer<X> observer) {
        source.observeForever(new Observer<X>() {
            @Override
            public void onChanged(X value) {
                // The observer removes itself first, so later changes to the source do not emit
                // again; a source that never emits leaves result at its last state.
                source.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }

    /**
     * The stored value; called on a worker thread.
     */
    protected abstract LiveData<ResultType> loadFromDb();

    /**
     * Called on the main thread, possibly with null.
     */
    protected abstract boolean shouldFetch(@Nullable ResultType data);

    /**
     * Called on a worker thread; it should end in either onSuccess with the service's LiveData or
     * onError.
     */
    protected abstract void createCall(@NonNull ResultCallBack<LiveData<RequestType>> callBack);

    /**
     * Stores a successful answer; called on a worker thread.
     */
    protected abstract void saveCallResult(@NonNull RequestType item);

    /**
     * Each call returns the same LiveData.
     */
    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
