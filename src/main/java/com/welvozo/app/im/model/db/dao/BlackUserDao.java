/*
 * Lets greenDAO's AbstractDao store and load BlackUser objects in a 7-column SQLite table. The
 * bindValues overloads write the fields into slots 1 to 7, and readEntity reads them back from
 * offset plus Property ordinal 0 to 6. The order in Properties, createTable, both bindValues and
 * readEntity must therefore stay the same. The key assigned on insert comes back through
 * updateKeyAfterInsert.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.im.model.entity.BlackUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps BlackUser rows to BLACK_USER; text columns may be NULL, number columns are NOT NULL.
 */
public class BlackUserDao extends AbstractDao<BlackUser, Long> {

    public static final String TABLENAME = "BLACK_USER";

    /**
     * Ordinals 0 to 6 match the CREATE TABLE order. FirstPinYin maps to column FIRST_PIN_YIN, so
     * queries on this table should use this class's Property rather than a column name written by
     * hand.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Owner = new Property(4, String.class, "owner", false, "OWNER");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinYin = new Property(6, String.class, "firstPinYin", false, "FIRST_PIN_YIN");
    }


    public BlackUserDao(DaoConfig config) {
        super(config);
    }

    public BlackUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the text reads CREATE TABLE IF NOT EXISTS "BLACK_USER" (; with false, a second
        // call on the same database fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from the AUTOINCREMENT key, all six columns are TEXT with no NOT NULL, so every
        // field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"ACCOUNT\" TEXT ," + //
                "\"AVATAR\" TEXT ," + //
                "\"NICK_NAME\" TEXT ," + //
                "\"OWNER\" TEXT ," + //
                "\"PINYIN\" TEXT ," + //
                "\"FIRST_PIN_YIN\" TEXT );"); // 7 columns
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackUser entity) {
        // Clearing first matters because a reused statement would otherwise keep the last row's
        // string in any slot whose field is now null.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves slot 1 NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String account = entity.account;
        if (account != null) {
            stmt.bindString(2, account);
        }
        String avatar = entity.avatar;
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        String owner = entity.owner;
        if (owner != null) {
            stmt.bindString(5, owner);
        }
        String pinyin = entity.pinyin;
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
        String firstPinYin = entity.firstPinYin;
        if (firstPinYin != null) {
            stmt.bindString(7, firstPinYin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackUser entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String account = entity.account;
        if (account != null) {
            stmt.bindString(2, account);
        }
        String avatar = entity.avatar;
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        String owner = entity.owner;
        if (owner != null) {
            stmt.bindString(5, owner);
        }
        String pinyin = entity.pinyin;
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
        String firstPinYin = entity.firstPinYin;
        if (firstPinYin != null) {
            stmt.bindString(7, firstPinYin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset, the first of this entity's seven columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BlackUser readEntity(Cursor cursor, int offset) {
        // Delegates to the three-argument readEntity so the column mapping exists in one place.
        BlackUser entity = new BlackUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlackUser entity, int offset) {
        // Every column gets an isNull check because none is NOT NULL. With offset 7, account comes
        // from column 8 and firstPinYin from column 13.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.account = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.avatar = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.nickName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.owner = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.pinyin = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.firstPinYin = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    @Override
    protected final Long updateKeyAfterInsert(BlackUser entity, long rowId) {
        // Copies SQLite's assigned row id into the entity so it can be updated or deleted later.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(BlackUser entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(BlackUser entity) {
        // entity must be non-null here, unlike getKey, which returns null for a null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows readEntity to overwrite the fields of an existing BlackUser.
        return true;
    }

}
