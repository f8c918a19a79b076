/*
 * Caches the account marked as current, read from the local account table. The singleton keeps one
 * DAO, and getAccount runs the query only while its cached value is still null.
 */
package com.welvozo.app;

import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.AccountDao;
import com.welvozo.app.lg4e.entity.Account;

public class AccountManager {

    private static AccountManager INSTANCE;

    private Account mAccount = null;
    private AccountDao mAccountDao;

    private AccountManager() {
        mAccountDao = DBHelper.getInstance().getAccountDao();
    }

    /**
     * Synchronized, so two threads that both see a null INSTANCE cannot each build a manager with
     * its own DAO.
     */
    public static synchronized AccountManager getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        INSTANCE = new AccountManager();
        return INSTANCE;
    }

    public Account getAccount() {
        // Only a null cache triggers a query, so a lookup that found nothing is tried again on the
        // next call. A found account stays cached, because no method here resets mAccount.
        if (mAccount == null) {
            mAccount = getCurrentAccount();
        }
        return mAccount;
    }

    public Account getCurrentAccount() {
        // Any exception becomes null, so callers can't tell "no current row" apart from a failed
        // query. In greenDAO, unique() also throws when more than one row has Current equal to
        // "1", and that case returns null too.
        try {
            return mAccountDao.queryBuilder()
                    .where(AccountDao.Properties.Current.eq("1"))
                    .build().forCurrentThread().unique();
        } catch (Exception e) {
            return null;
        }
    }
}
