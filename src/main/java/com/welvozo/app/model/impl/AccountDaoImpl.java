/*
 * Adapts the local account DAO from the DBHelper singleton to the ModelContact.AccountDao
 * interface. Reads and inserts are wrapped in Observable.fromCallable, so their database work runs
 * only on subscription and on whichever scheduler the caller chooses. Delete and update run
 * immediately on the calling thread.
 */
package com.welvozo.app.model.impl;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.AccountDao;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.model.ModelContact;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public class AccountDaoImpl implements ModelContact.AccountDao {

    private com.welvozo.app.im.model.db.dao.AccountDao mDao;

    public AccountDaoImpl() {
        this.mDao = DBHelper.getInstance().getAccountDao();
    }

    @Override
    public Observable<List<Account>> getAccounts() {
        return Observable.fromCallable(new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                return mDao.loadAll();
            }
        });
    }

    @Override
    public void deleteAccount(Long key) {
        mDao.deleteByKey(key);
    }

    @Override
    public Observable<Long> insertAccount(final Account account) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // insertOrReplace returns the row key; a row with the same key is overwritten, not
                // duplicated.
                return mDao.insertOrReplace(account);
            }
        });
    }

    @Override
    public void updateAccount(Account account) {
        mDao.update(account);
    }

    @Override
    public Observable<Result<Account>> getLoginAccount() {
        return Observable.fromCallable(new Callable<Result<Account>>() {
            @Override
            public Result<Account> call() throws Exception {
                // Selects the row whose Current column equals 1; unique() throws if several match,
                // which reaches the subscriber as onError.
                Account account = mDao.queryBuilder().where(com.welvozo.app.im.model.db.dao.AccountDao.Properties.Current.eq("1"))
                        .build().forCurrentThread().unique();
                Result<Account> result = new Result<Account>();
                result.setData(account);
                // Status 1 means a logged-in account was found; 0 means none, with data left null.
                if (account!=null){
                    result.setStatus(1);
                } else {
                    result.setStatus(0);
                }
                return result;
            }
        });
    }
}
