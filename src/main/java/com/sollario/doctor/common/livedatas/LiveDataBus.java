package com.sollario.doctor.common.livedatas;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide events by name: LiveDataBus.get().with(key).postValue(event) on one side,
 * LiveDataBus.get().with(key, Type.class).observe(owner, observer) on the other. Each key has one
 * live data, created on first use. An observer gets the events posted after it registered (those
 * posted while its screen was stopped once it shows again), not the one posted before.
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
            liveData = new EventLiveData<>();
            bus.put(key, liveData);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) liveData;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    /** Counts the values set, so that an observer skips the value that was there before it. */
    private static final class EventLiveData<T> extends MutableLiveData<T> {
        private int version;

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            int registered = version;
            super.observe(owner, value -> {
                if (version > registered) {
                    observer.onChanged(value);
                }
            });
        }
    }
}
