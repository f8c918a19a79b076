/*
 * Local account storage contract implemented by AccountImpl. getCurrentAccount answers
 * synchronously; every other method returns an Observable.
 */
package com.welvozo.app.lg4e.model.impl.local;

import com.welvozo.app.lg4e.entity.Account;

import io.reactivex.Observable;

import java.util.List;

public interface LgLocalContract {
    Account getCurrentAccount();
    Observable<Boolean> reSetAccount();
    Observable<Account> getAutoLoginAccount();
    Observable<List<Account>> getAccounts();
    Observable<Boolean> deleteByAccount(final Account account);
    Observable<Boolean> insertOrUpdateAccount(final Account returnAccount);
    Observable<Account> getLoginAccount();
}
