package com.sollario.doctor.common.net;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets a Retrofit service method return LiveData<Result> or LiveData<Result<T>>. Other return
 * types (Call, Observable) are left to the other factories.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData return type must be parameterized as LiveData<Result<T>>");
        }
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // A failure has to be delivered as a value, which is only possible when it is a Result.
        if (getRawType(responseType) != Result.class) {
            throw new IllegalArgumentException("LiveData return type must be LiveData<Result> or LiveData<Result<T>>, not LiveData<" + responseType + ">");
        }
        return new LiveDataCallAdapter<>(responseType);
    }
}
