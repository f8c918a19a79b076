// Stand-in for the messenger's account helper (org.tigase.messenger.phone.pro.utils.AccountHelper):
// finds the Android account of an XMPP id.
package org.tigase.messenger.phone.pro.utils;

import android.accounts.Account;
import android.accounts.AccountManager;

public class AccountHelper {
    public static final String ACCOUNT_TYPE = "com.welvozo.bfhsc.messenger";

    public static Account getAccount(AccountManager accountManager, String name) {
        for (Account account : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }
}
