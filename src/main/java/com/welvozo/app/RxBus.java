/*
 * Acts as one process-wide event bus. post pushes an event into a serialized PublishSubject, and
 * each current subscriber of toObservable() receives it.
 */
package com.welvozo.app;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: post an object, every subscriber of toObservable() receives it.
 */
public class RxBus {
    private static volatile RxBus sInstance;
    /**
     * toSerialized lets post be called from several threads without interleaving onNext calls. As
     * a PublishSubject, it delivers events only to subscribers that are already attached, so
     * anything posted earlier is not replayed.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }
}
