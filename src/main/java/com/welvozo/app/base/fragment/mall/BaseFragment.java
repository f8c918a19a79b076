package com.welvozo.app.base.fragment.mall;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.welvozo.app.AppApplication;
import com.welvozo.app.lg4e.entity.Account;

/**
 * Plain fragment base of the product pages hosted by the mall's own activities.
 */
public class BaseFragment extends Fragment {

    /**
     * Logged in when an account with a user name is kept.
     */
    protected boolean isLogined() {
        Account account = AppApplication.getInstance().getAccount();
        return account != null && !TextUtils.isEmpty(account.userName);
    }
}
