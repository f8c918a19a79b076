package com.welvozo.app.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.base.base.BaseFragment;

/**
 * Hosts the fragment named by the extra "CLASS" ("TYPE" 0, the only kind); the extra "DATA" (a
 * String, a Parcelable or a list) reaches the fragment as its argument "PARAM_DATA". Back goes to
 * the fragment first.
 */
public class ContentActivity extends BaseActivity {
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String className = getIntent().getStringExtra(BaseFragment.KEY_CLASS);
        if (TextUtils.isEmpty(className)) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            mFragment = getSupportFragmentManager().findFragmentByTag(className);
        }
        if (mFragment == null) {
            setFragment(className);
            getSupportFragmentManager().executePendingTransactions();
            mFragment = getSupportFragmentManager().findFragmentByTag(className);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment instanceof BaseFragment) {
            ((BaseFragment) mFragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Results of activities started by the activity itself (not through the fragment) go to the
     * hosted fragment too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null && (requestCode & 0xffff0000) == 0) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
