package com.sollario.doctor.common.livedatas;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide events by name: LiveDataBus.get().with(key).postValue(event) on one side,
 * LiveDataBus.get().with(key, Type.class).observe(owner, observer) on the other. Each key has one
 * live data, created on first use; like any LiveData it hands its latest value to a new observer.
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            bus.put(key, liveData);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) liveData;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }
}
