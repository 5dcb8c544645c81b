package com.sollario.doctor.common.net;

import android.util.Log;

import androidx.lifecycle.LiveData;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Turns a Retrofit call into a LiveData that sends the request once, when it first gets an active
 * observer, and then holds exactly one value: the server's Result, or, when the request fails
 * (no network, non-2xx HTTP status, unreadable body), a Result carrying the ExceptionHandle code
 * and message.
 */
public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {
    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<R> adapt(Call<R> call) {
        return new LiveData<R>() {
            private final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            if (!response.isSuccessful()) {
                                postValue(LiveDataCallAdapter.<R>failure(new HttpException(response)));
                            } else if (response.body() == null) {
                                postValue(LiveDataCallAdapter.<R>failure(ExceptionHandle.ERROR.PARSE_ERROR, ExceptionHandle.getErrMsg(ExceptionHandle.ERROR.PARSE_ERROR)));
                            } else {
                                postValue(response.body());
                            }
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable throwable) {
                            postValue(LiveDataCallAdapter.<R>failure(throwable));
                        }
                    });
                }
            }
        };
    }

    /**
     * Maps a throwable with ExceptionHandle. The throwables it does not know (it returns null for
     * them) count as a network error when they are IOExceptions and as unknown otherwise.
     */
    static <R> R failure(Throwable throwable) {
        Log.w("LiveDataCallAdapter", "request failed", throwable);
        ExceptionHandle.ResponeThrowable ex = ExceptionHandle.handleException(throwable);
        if (ex != null) {
            return failure(ex.code, ex.message);
        }
        if (throwable instanceof IOException) {
            return failure(ExceptionHandle.ERROR.NETWORD_ERROR, ExceptionHandle.getErrMsg(ExceptionHandle.ERROR.NETWORD_ERROR));
        }
        return failure(ExceptionHandle.ERROR.UNKNOWN, "未知错误");
    }

    @SuppressWarnings("unchecked")
    static <R> R failure(int code, String message) {
        Result<Object> result = new Result<>();
        result.code = code;
        result.message = message;
        return (R) result;
    }
}
