/*
 * Forwards values from whichever LiveData was last given to setSource, so observers stay
 * subscribed while the source is swapped. The one shared observer is attached to the current
 * source only while this object has active observers.
 */
package com.sollario.doctor.common.livedatas;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class SingleSourceLiveData<T> extends MutableLiveData<T> {
    private LiveData<T> lastSource;
    private T lastData;

    private final Observer<T> observer = new Observer<T>() {
        @Override
        public void onChanged(T t) {
            // Compares by reference: the same object emitted again is dropped, but null always
            // passes.
            if (t == null || t != lastData) {
                lastData = t;
                setValue(t);
            }
        }
    };

    /**
     * 设置数据源
     *
     * @param liveData 数据源
     */
    public void setSource(LiveData<T> liveData) {
        //如果数据源和liveData相同，不处理
        if (lastSource == liveData) {
            return;
        }

        if (lastSource != null) {
            //旧的数据源判空，remove掉Observer
            lastSource.removeObserver(observer);
        }

        lastSource = liveData;
        // With no active observers, attaching waits for onActive.
        if (hasActiveObservers()) {
            lastSource.observeForever(observer);
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (lastSource != null) {
            lastSource.observeForever(observer);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }
    }
}
