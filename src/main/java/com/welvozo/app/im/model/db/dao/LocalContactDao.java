/*
 * Maps LocalContact objects to the LOCAL_CONTACT table through greenDAO, keyed by a Long id.
 * isRegister, isFocus and isFans are NOT NULL integers in int fields; every other non-key column
 * is nullable text, including phone and avater. Writes go through two matching bindValues
 * overloads using slots 1 to 11, reads fill fields from cursor columns offset to offset + 10, and
 * both follow the ordinal order declared in Properties and the CREATE TABLE text. When id is null
 * on insert SQLite assigns it, and updateKeyAfterInsert stores it in the entity.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.im.model.entity.LocalContact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LocalContact rows to LOCAL_CONTACT; text columns may be NULL, number columns are NOT NULL.
 */
public class LocalContactDao extends AbstractDao<LocalContact, Long> {

    public static final String TABLENAME = "LOCAL_CONTACT";

    /**
     * Ordinals fix each column's place; for example Phone is ordinal 7, bound at slot 8 and read
     * at offset + 7, and Avater is last at ordinal 10.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        /**
         * IsRegister, IsFocus and IsFans are primitive int, so an entity whose field was never set
         * stores 0 there, since Java starts int fields at 0.
         */
        public final static Property IsRegister = new Property(4, int.class, "isRegister", false, "IS_REGISTER");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinyin = new Property(6, String.class, "firstPinyin", false, "FIRST_PINYIN");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property IsFocus = new Property(8, int.class, "isFocus", false, "IS_FOCUS");
        public final static Property IsFans = new Property(9, int.class, "isFans", false, "IS_FANS");
        public final static Property Avater = new Property(10, String.class, "avater", false, "AVATER");
    }


    public LocalContactDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also passes the owning DaoSession to AbstractDao.
     */
    public LocalContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op when LOCAL_CONTACT already exists; without it
        // SQLite raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_CONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"ACCOUNT\" TEXT ," + //
                "\"NAME\" TEXT ," + //
                "\"NICK_NAME\" TEXT ," + //
                "\"IS_REGISTER\" INTEGER NOT NULL ," + //
                "\"PINYIN\" TEXT ," + //
                "\"FIRST_PINYIN\" TEXT ," + //
                "\"PHONE\" TEXT ," + //
                "\"IS_FOCUS\" INTEGER NOT NULL ," + //
                "\"IS_FANS\" INTEGER NOT NULL ," + //
                "\"AVATER\" TEXT );"); // 11 columns
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing LOCAL_CONTACT table fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalContact entity) {
        // Cleared first because null text fields are left unbound; otherwise a reused statement
        // would keep, for example, the previous contact's phone in place of NULL.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves the key slot NULL so an insert gets an AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String account = entity.account;
        if (account != null) {
            stmt.bindString(2, account);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        // isRegister is bound at slot 5 with no null check, between the nullable nickName and
        // pinyin slots.
        stmt.bindLong(5, entity.isRegister);
        String pinyin = entity.pinyin;
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
        String firstPinyin = entity.firstPinyin;
        if (firstPinyin != null) {
            stmt.bindString(7, firstPinyin);
        }
        String phone = entity.phone;
        if (phone != null) {
            stmt.bindString(8, phone);
        }
        // isFocus and isFans fill slots 9 and 10 unconditionally, matching their NOT NULL columns.
        stmt.bindLong(9, entity.isFocus);
        stmt.bindLong(10, entity.isFans);
        String avater = entity.avater;
        if (avater != null) {
            stmt.bindString(11, avater);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalContact entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any column
        // change must be made in both.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String account = entity.account;
        if (account != null) {
            stmt.bindString(2, account);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        stmt.bindLong(5, entity.isRegister);
        String pinyin = entity.pinyin;
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
        String firstPinyin = entity.firstPinyin;
        if (firstPinyin != null) {
            stmt.bindString(7, firstPinyin);
        }
        String phone = entity.phone;
        if (phone != null) {
            stmt.bindString(8, phone);
        }
        stmt.bindLong(9, entity.isFocus);
        stmt.bindLong(10, entity.isFans);
        String avater = entity.avater;
        if (avater != null) {
            stmt.bindString(11, avater);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset; a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalContact readEntity(Cursor cursor, int offset) {
        // Creates an empty LocalContact and lets the filling overload set every field.
        LocalContact entity = new LocalContact();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalContact entity, int offset) {
        // Each field comes from cursor column offset + ordinal; with offset 0, phone is column 7
        // and avater column 10.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.account = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.nickName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // The int flags are read with getInt and no NULL check, as their columns are NOT NULL.
        entity.isRegister = cursor.getInt(offset + 4);
        entity.pinyin = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.firstPinyin = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.phone = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.isFocus = cursor.getInt(offset + 8);
        entity.isFans = cursor.getInt(offset + 9);
        entity.avater = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalContact entity, long rowId) {
        // Puts the row id SQLite assigned into the entity and returns it, so later updates and
        // deletes find the same row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(LocalContact entity) {
        // Null for a null entity or for one not inserted yet.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(LocalContact entity) {
        // Needs a non-null entity, since it reads entity.id without a check.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write the generated key back into the entity after insert.
        return true;
    }

}
