/*
 * A LiveData bus that lets one stream carry both cached and one-shot events. postData stores each
 * value by its tag and marks a live send. postSingleData marks a value for one-time delivery.
 * Every observer is wrapped in ObserverWrapper, which reads these shared flags to decide whether
 * to pass the new value through or replay the cache.
 */
package com.welvozo.app.base.fragment.me.api;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import com.welvozo.app.base.model.EventData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MeBusData<T extends EventData> extends MutableLiveData<T> {

    private boolean isFirstSubscribe;
    private boolean isSendData;
    /**
     * Holds the latest posted value for each tag, so a second postData with the same tag replaces
     * the first. Replay follows HashMap iteration order, not posting order.
     */
    Map<String, Object> map = new HashMap<>();

    public void postData(T value) {

        isSendData = true;

        if (isMainThread()) {
            setValue(value);
        } else {
            postValue(value);
        }

        // On the main thread, setValue has already dispatched by this point, so a value enters the
        // cache only after its own delivery.
        map.put(value.tag, value);
    }

    protected boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 返回一次值
     * 仅第一次订阅有效
     */
    public void postSingleData(T value) {

        isFirstSubscribe = true;

        if (isMainThread()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        //包装一层，拦截数据
        super.observe(owner, new ObserverWrapper<>(observer));
        // The flag is cleared after registering. The value that LiveData hands a newly added
        // observer then makes the wrapper replay every cached tag instead of delivering just that
        // one value.
        isSendData = false;
    }

    /**
     * 实现类似粘性事件的接收
     *
     * @param <T>
     */
    public class ObserverWrapper<T> implements Observer<T> {

        private Observer<T> observer;

        private ObserverWrapper(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {
            //单次数据只分发一次
            if (isFirstSubscribe) {
                if (observer != null) {
                    observer.onChanged(t);
                }
                isFirstSubscribe = false;
            } else if (observer != null) {
                if (isSendData) {
                    observer.onChanged(t);
                } else {
                    //重新分发已缓存的数据
                    if (map != null && map.size() > 0) {
                        Iterator iter = map.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            observer.onChanged((T) entry.getValue());
                        }
                    }
                }

            }
        }
    }
}
