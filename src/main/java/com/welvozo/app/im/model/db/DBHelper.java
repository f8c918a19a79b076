package com.welvozo.app.im.model.db;

import android.content.Context;

import com.welvozo.app.Injection;
import com.welvozo.app.im.model.db.dao.DaoMaster;
import com.welvozo.app.im.model.db.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database ("welvozo.db") once, on first use, with the Application's context, and
 * hands out its one DaoSession.
 */
public class DBHelper {
    private static final String DB_NAME = "welvozo.db";

    private static Context sContext;
    private static Database sDatabase;
    private static DaoSession sDaoSession;

    /** Opened again when the Application instance changes (a new process, or a new test). */
    public static synchronized DaoSession getInstance() {
        if (sDaoSession == null || sContext != Injection.mApplication) {
            sContext = Injection.mApplication;
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(sContext, DB_NAME);
            sDatabase = helper.getWritableDb();
            sDaoSession = new DaoMaster(sDatabase).newSession();
        }
        return sDaoSession;
    }

    public static Database getDatabase() {
        getInstance();
        return sDatabase;
    }
}
