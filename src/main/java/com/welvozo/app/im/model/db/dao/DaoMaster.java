/*
 * Opens the app's greenDAO database. It registers one config per DAO class, builds DaoSession
 * objects from those configs, and creates or drops every table in one call. Android's open helper
 * calls onCreate on a new database file, which creates all tables. DevOpenHelper handles a raised
 * SCHEMA_VERSION by dropping every table and creating them again, so stored rows are lost.
 */
package com.welvozo.app.im.model.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's database (schema version 1): creates and drops all tables and opens
 * sessions. Every DAO class is listed in createAllTables, dropAllTables and the constructor.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the base class and the open helpers; raising it makes the helper's onUpgrade
     * run on databases created with the old value.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. With ifNotExists false, any table that already exists
        // throws and stops the remaining ones.
        AccountDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        OfflineShopCarEntityDao.createTable(db, ifNotExists);
        FriendsDao.createTable(db, ifNotExists);
        AddNewFriendsDao.createTable(db, ifNotExists);
        BlackUserDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        ImGroupDao.createTable(db, ifNotExists);
        ImPicDao.createTable(db, ifNotExists);
        ImSettingDao.createTable(db, ifNotExists);
        LocalContactDao.createTable(db, ifNotExists);
        SearchEntityDao.createTable(db, ifNotExists);
        // REGISTER (chat tables): XxxDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped, so this works on a partly created
        // database.
        AccountDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        OfflineShopCarEntityDao.dropTable(db, ifExists);
        FriendsDao.dropTable(db, ifExists);
        AddNewFriendsDao.dropTable(db, ifExists);
        BlackUserDao.dropTable(db, ifExists);
        GroupMemberDao.dropTable(db, ifExists);
        ImGroupDao.dropTable(db, ifExists);
        ImPicDao.dropTable(db, ifExists);
        ImSettingDao.dropTable(db, ifExists);
        LocalContactDao.dropTable(db, ifExists);
        SearchEntityDao.dropTable(db, ifExists);
        // REGISTER (chat tables): XxxDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps Android's database in greenDAO's Database interface and continues in the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap. DaoSession looks every DAO up there
        // and clones it, so an unregistered DAO makes its lookup return null.
        registerDaoClass(AccountDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(OfflineShopCarEntityDao.class);
        registerDaoClass(FriendsDao.class);
        registerDaoClass(AddNewFriendsDao.class);
        registerDaoClass(BlackUserDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(ImGroupDao.class);
        registerDaoClass(ImPicDao.class);
        registerDaoClass(ImSettingDao.class);
        registerDaoClass(LocalContactDao.class);
        registerDaoClass(SearchEntityDao.class);
        // REGISTER (chat tables): registerDaoClass(XxxDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one cached object per key within the session, so two loads of the
        // same row return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope, for example IdentityScopeType.None to get a new object on
     * every load.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is fine here because Android calls onCreate only when the database is first
            // created.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Runs when newVersion is above oldVersion, for example 1 to 2. It drops every table with
         * ifExists true before onCreate rebuilds them empty.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
