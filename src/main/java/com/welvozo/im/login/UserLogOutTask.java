/*
 * Runs a logout off the UI thread by storing presence 0 in the default shared preferences under
 * "presence" and broadcasting PRESENCE_CHANGED with that value. The optional callback then hears
 * the outcome. Because doInBackground always returns true, the callback gets onSuccess, or error
 * 218 if the task was cancelled.
 */
package com.welvozo.im.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyImCallBack;

public class UserLogOutTask extends AsyncTask<Void, Integer, Boolean> {
    private final String TAG_XUCC = "xuccUserLogOutTask";
    private Context mContext;
    private XsyImCallBack mLoginOutCallBack;

    public UserLogOutTask(Context context, XsyImCallBack callBack) {
        mContext = context;
        mLoginOutCallBack = callBack;
        LogggerUtil.i(TAG_XUCC, "UserLogOutTask created");
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        doPresenceChange(0L);
        return true;
    }

    /**
     * AsyncTask calls this instead of onPostExecute when the task is cancelled, so the callback
     * hears about the task exactly once.
     */
    @Override
    protected void onCancelled() {
        if (mLoginOutCallBack != null) {
            mLoginOutCallBack.onError(218, "cancel login");
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            if (mLoginOutCallBack != null) {
                mLoginOutCallBack.onSuccess();
            }
        } else {
            if (mLoginOutCallBack != null) {
                mLoginOutCallBack.onError(3, "login faile");
            }
        }
    }

    /**
     * commit blocks until the value is written, which is acceptable because this runs from
     * doInBackground. With a null context, neither the write nor the broadcast happens.
     */
    private void doPresenceChange(long newPresence) {
        LogggerUtil.d(TAG_XUCC, "doPresenceChange()" + newPresence);
        if (mContext != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("presence", newPresence);
            editor.commit();
            Intent presenceChange = new Intent("org.tigase.messenger.phone.pro.PRESENCE_CHANGED");
            presenceChange.putExtra("presence", newPresence);
            mContext.sendBroadcast(presenceChange);
        }
    }
}
