/*
 * Lets greenDAO store and load SearchEntity objects in SEARCH_ENTITY, reading and writing the
 * entity's public fields directly rather than through accessors. createTable and dropTable manage
 * the table, bindValues fills insert and update statements, readEntity fills entities from cursor
 * rows, and updateKeyAfterInsert copies the new row id back. All of them share one column order:
 * property ordinal k is cursor index offset + k and statement parameter k + 1.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.im.model.entity.SearchEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SearchEntity rows to SEARCH_ENTITY; text columns may be NULL, number columns are NOT NULL.
 */
public class SearchEntityDao extends AbstractDao<SearchEntity, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SEARCH_ENTITY";

    /**
     * Column descriptors for building queries. Each ordinal is the column's position in the cursor
     * block and one less than its bind parameter.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Ico = new Property(2, String.class, "ico", false, "ICO");
        /**
         * Type is a primitive int, so its column is NOT NULL and the value is always bound, even
         * when 0.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        public final static Property PinyinFirst = new Property(5, String.class, "pinyinFirst", false, "PINYIN_FIRST");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property RowOwner = new Property(7, String.class, "rowOwner", false, "ROW_OWNER");
    }


    public SearchEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, so creating a table that already exists
        // does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"ACCOUNT\" TEXT ," + //
                "\"ICO\" TEXT ," + //
                "\"TYPE\" INTEGER NOT NULL ," + //
                "\"PINYIN\" TEXT ," + //
                "\"PINYIN_FIRST\" TEXT ," + //
                "\"NAME\" TEXT ," + //
                "\"ROW_OWNER\" TEXT );"); // 8 columns
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchEntity entity) {
        // Clearing matters because the statement is reused. A null text field then leaves its
        // parameter unbound, which binds NULL rather than the previous entity's value, and a null
        // id lets AUTOINCREMENT assign one.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String account = entity.account;
        if (account != null) {
            stmt.bindString(2, account);
        }
        String ico = entity.ico;
        if (ico != null) {
            stmt.bindString(3, ico);
        }
        // type (ordinal 3) is bound at parameter 4 without a null check, since an int field is
        // never null.
        stmt.bindLong(4, entity.type);
        String pinyin = entity.pinyin;
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
        String pinyinFirst = entity.pinyinFirst;
        if (pinyinFirst != null) {
            stmt.bindString(6, pinyinFirst);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(7, name);
        }
        String rowOwner = entity.rowOwner;
        if (rowOwner != null) {
            stmt.bindString(8, rowOwner);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchEntity entity) {
        // Must bind exactly as the DatabaseStatement version above, with the same indexes and the
        // same null handling.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String account = entity.account;
        if (account != null) {
            stmt.bindString(2, account);
        }
        String ico = entity.ico;
        if (ico != null) {
            stmt.bindString(3, ico);
        }
        stmt.bindLong(4, entity.type);
        String pinyin = entity.pinyin;
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
        String pinyinFirst = entity.pinyinFirst;
        if (pinyinFirst != null) {
            stmt.bindString(6, pinyinFirst);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(7, name);
        }
        String rowOwner = entity.rowOwner;
        if (rowOwner != null) {
            stmt.bindString(8, rowOwner);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchEntity readEntity(Cursor cursor, int offset) {
        SearchEntity entity = new SearchEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchEntity entity, int offset) {
        // Text columns go through isNull, so SQL NULL comes back as Java null, while TYPE is NOT
        // NULL and is read directly. With offset 0, NAME is index 6 and ROW_OWNER is index 7.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.account = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ico = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.type = cursor.getInt(offset + 3);
        entity.pinyin = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.pinyinFirst = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.name = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.rowOwner = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchEntity entity, long rowId) {
        // Stores the SQLite row id that greenDAO got from the insert, so the entity can later be
        // updated or deleted by key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SearchEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(SearchEntity entity) {
        // This dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
