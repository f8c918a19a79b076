/*
 * A LiveData that sends events through a wrapping observer and caches each posted event by its
 * tag. postData caches and emits, while postSingleData emits to whichever observer receives it
 * first. observe clears a shared flag so that a newly added observer gets every cached event
 * replayed.
 */
package com.welvozo.app.base.fragment.mall.api;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import com.welvozo.app.base.model.EventData;

import java.util.HashMap;
import java.util.Map;

public class MallBusData<T extends EventData>  extends MutableLiveData<T> {
    private boolean isFirstSubscribe;
    private boolean isSendData;//是否发送过数据
    Map<String ,Object>  map=new HashMap<>();

    public void postData(T data) {
        isSendData = true;
        if (isMainThread()) {
            setValue(data);
        } else {
            postValue(data);
        }

        // On the main thread, observers have already run before this caching. A null data throws
        // here, and a later event with the same tag replaces the earlier entry.
        map.put(data.tag,data);
    }

    //判断是不是主线程
    protected boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 该数据在被观察类中，若为第一次被订阅，只会发送一次
     * 若再次有观察类订阅，只会有第一次订阅的类收到数据，其它未订阅的类均无法收到该数据
     */
    //第一次订阅才会发送
    public void postSingleData(T data) {
        isFirstSubscribe = true;
        if (isMainThread()) {
            setValue(data);
        } else {
            postValue(data);
        }
    }

    //订阅
    @Override
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        super.observe(owner, new ObserverWrapper<T>(observer));
        // The flag is cleared after registering and is shared by all observers, so the next
        // delivery without a fresh postData replays the cache to whichever observer receives it.
        isSendData = false;
    }


    public class ObserverWrapper<T> implements Observer<T> {
        private Observer<T> observer;

        private ObserverWrapper(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {
            if (isFirstSubscribe) {
                if (observer != null) {
                    observer.onChanged(t);
                }
                isFirstSubscribe = false;
            } else if (observer != null) {
                if (isSendData) {
                    observer.onChanged(t);
                } else {
                    //未发送过新数据时，把已缓存的各条数据逐一交给观察者
                    if (map != null && map.size() > 0) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            observer.onChanged((T) entry.getValue());
                        }
                    }
                }
            }
        }
    }
}
