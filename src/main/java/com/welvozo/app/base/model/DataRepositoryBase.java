package com.welvozo.app.base.model;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a model call on the io thread and hands its result to the consumer on the main thread.
 * A failed call reaches the consumer as null.
 */
public class DataRepositoryBase {

    protected <T> Disposable toSubscribe(Observable<T> observable, Consumer<T> consumer) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> {
                    throwable.printStackTrace();
                    consumer.accept(null);
                });
    }
}
