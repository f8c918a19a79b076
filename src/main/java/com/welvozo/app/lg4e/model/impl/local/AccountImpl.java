/*
 * Stores login accounts in a local greenDAO table and reads them back. Each row carries a current
 * flag (1 marks the row that getCurrentAccount and getAutoLoginAccount return), a createTime used
 * for newest-first ordering, and the account identifiers. One DAO instance is shared by all
 * methods. Every method except getCurrentAccount wraps its work in Observable.create, so nothing
 * touches the database until a subscriber arrives, and the query then runs on the subscribing
 * thread.
 */
package com.welvozo.app.lg4e.model.impl.local;

import android.text.TextUtils;
import android.util.Log;

import com.welvozo.app.im.exception.db.LoginException;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.AccountDao;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.Observable;

import java.util.List;

public class AccountImpl implements LgLocalContract {
    private static final String TAG = "AccountDaoImpl";
    /**
     * Taken once per instance from the DBHelper singleton and reused by every query in this class.
     */
    private AccountDao mAccountDao = DBHelper.getInstance().getAccountDao();


    @Override
    public Account getCurrentAccount() {
        // greenDAO's unique() throws when more than one row matches, so this returns null when no
        // account is current, when several are, and on any other query failure.
        try {
            Account account = mAccountDao
                    .queryBuilder()
                    .where(AccountDao.Properties.Current.eq("1"))
                    .build()
                    .forCurrentThread()
                    .unique();
            return account;
        }catch (Exception e){
            return null;
        }
    }
    @Override
    public Observable<Boolean> reSetAccount() {
        return Observable.create(emitter->{
            try{
                List<Account> accounts = mAccountDao
                        .queryBuilder()
                        .where(AccountDao.Properties.Current.eq("1"))
                        .build()
                        .forCurrentThread()
                        .list();
                // Only rows flagged current are loaded and changed. updateInTx writes them all in
                // one transaction, so either every flag is cleared or none is. With no current row
                // nothing is written, and true is still emitted.
                if (accounts!=null && accounts.size()>0) {
                    for (int i = 0; i < accounts.size(); i++) {
                        accounts.get(i).setCurrent(0);
                    }
                    mAccountDao.updateInTx(accounts);
                }
                emitter.onNext(true);
            }catch (Exception e){
                emitter.onError(new LoginException("reSetAccount error "+e.getMessage()));
            }finally {
                // onComplete sits in finally so it runs after both outcomes; after onError the
                // emitter is already terminated, and RxJava 2 drops this call.
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Account> getAutoLoginAccount() {
        return Observable.create(emitter -> {
            try {
                Account account = mAccountDao
                        .queryBuilder()
                        .where(AccountDao.Properties.Current.eq("1"))
                        .build()
                        .forCurrentThread()
                        .unique();
                // RxJava 2 rejects null items, so when no account is current an empty Account is
                // emitted instead, and subscribers receive an Account with unset fields rather
                // than nothing.
                if (account == null) {
                    account = new Account();
                }
                emitter.onNext(account);
            } catch (Exception e) {
                emitter.onError(new LoginException("getAutoLoginAccount error "+e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<Account>> getAccounts(){
        return Observable.create(emitter -> {
            try {
               // Ordered newest first by createTime, which insertOrUpdateAccount stamps on every
               // insert. An empty table yields an empty list, not an error.
               List<Account> accounts = mAccountDao
                        .queryBuilder()
                        .orderDesc(AccountDao.Properties.CreateTime)
                        .build()
                        .forCurrentThread()
                        .list();
               emitter.onNext(accounts);
            } catch (Exception e) {
                emitter.onError(new LoginException("getAccounts error "+e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }



    @Override
    public Observable<Boolean> deleteByAccount(final Account account){
        return Observable.create(emitter -> {
            try {
                // Matches on the account column only, so every stored row with that value is
                // removed. executeDeleteWithoutDetachingEntities leaves the deleted entities
                // attached to the session's identity scope.
                mAccountDao
                        .queryBuilder()
                        .where(AccountDao.Properties.Account.eq(account.account))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                        emitter.onNext(true);
            } catch (Exception e) {
                emitter.onError(new LoginException("deleteByAccount error "+e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> insertOrUpdateAccount(final Account returnAccount){
        return Observable.create(emitter -> {
            try {
                // Delete then insert acts as the update: any row with the same innerAccount is
                // removed first, so the insert leaves one row for that innerAccount instead of
                // adding a duplicate.
                mAccountDao
                        .queryBuilder()
                        .where(AccountDao.Properties.InnerAccount.eq(returnAccount.innerAccount))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                // An account that arrives with a token becomes current. For example, accessToken
                // "abc" gives current 1, while an empty or null token gives 0.
                returnAccount.current=(TextUtils.isEmpty(returnAccount.accessToken)? 0: 1);
                // Refreshing createTime moves this account to the front of getAccounts and
                // getLoginAccount. loginUser then falls back to userName when it is empty.
                returnAccount.createTime=System.currentTimeMillis();
                if (TextUtils.isEmpty(returnAccount.loginUser)) {
                    returnAccount.loginUser = returnAccount.userName;
                }
                mAccountDao.insert(returnAccount);
                emitter.onNext(true);
                LogUtil.i(TAG, "===============" + returnAccount.toString());
            } catch (Exception e) {
                LogUtil.i(TAG, Log.getStackTraceString(e));
                emitter.onError(new LoginException("insertOrUpdateAccount error "+e.getMessage()+"\t"+returnAccount.toString()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Account> getLoginAccount() {
        return Observable.create(emitter -> {
            try {
                List<Account> accounts = mAccountDao
                        .queryBuilder()
                        .orderDesc(AccountDao.Properties.CreateTime)
                        .build()
                        .forCurrentThread()
                        .list();
                // most recently created account, or an empty one if none is stored
                Account account = new Account();
                if(accounts.size()>0){
                    account = accounts.get(0);
                }
                emitter.onNext(account);
            } catch (Exception e) {
                // On a query failure the exception is only logged and nothing is emitted, so
                // subscribers see completion without a value.
                LogUtil.i(TAG, Log.getStackTraceString(e));
            } finally {
                emitter.onComplete();
            }
        });
    }
}
