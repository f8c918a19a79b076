/*
 * Process-wide singleton that asks RequstData for a group's ImGroup record from the
 * group/chkUserInGroup path, sending the group id as the single value under the single name id.
 * The Observable-returning method only builds the request. The observer overload adds io_main, so
 * the work runs on the io pool and results reach the observer on the Android main thread.
 */
package com.welvozo.app.im.model;

import com.welvozo.app.im.model.base.RequstData;
import com.welvozo.app.im.model.entity.ImGroup;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CommonImDataRepository {
    private static final String TAG = "ImDataRepository";
    private static volatile CommonImDataRepository mDataRepository;

    private CommonImDataRepository() {
    }

    /**
     * Uses double-checked locking: volatile makes a fully built instance visible to other threads,
     * and the lock stops two racing threads from each creating one.
     */
    public static CommonImDataRepository getInstance() {
        if (mDataRepository == null) {
            synchronized (CommonImDataRepository.class) {
                if (mDataRepository == null) {
                    mDataRepository = new CommonImDataRepository();
                }
            }
        }
        return mDataRepository;
    }

    public static <T> ObservableTransformer<T, T> io_main() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each call subscribes the given observer, and a DisposableObserver accepts only one
     * subscription, so pass a new one every time.
     */
    public void groupQrInfo(String groupId, DisposableObserver<ImGroup> observer) {
        groupQrInfo(groupId).compose(io_main()).subscribe(observer);
    }

    public Observable<ImGroup> groupQrInfo(String groupId) {
        Observable<ImGroup> observable =
                RequstData.getImResponseBody("group/chkUserInGroup", new String[]{"id"}, new String[]{groupId},
                        ImGroup.class);
        return observable;
    }


}
