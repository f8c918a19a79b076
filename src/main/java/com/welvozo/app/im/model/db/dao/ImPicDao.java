/*
 * Stores ImPic objects as rows of the IM_PIC SQLite table through greenDAO's AbstractDao, keyed by
 * a Long _id. Writes pass from entity through bindValues into statement parameters, and reads pass
 * from a cursor through readEntity into an entity, so both follow the column order in Properties
 * and createTable. Every column except _id is NOT NULL, so reads skip null checks on them. When an
 * entity is inserted without an id, updateKeyAfterInsert stores the rowid SQLite assigned.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.im.model.entity.ImPic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImPicDao extends AbstractDao<ImPic, Long> {

    public static final String TABLENAME = "IM_PIC";

    /**
     * Ordinal n is parameter n+1 and cursor column offset+n; ChatId, ordinal 4, is bound at
     * parameter 5.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Owner = new Property(2, String.class, "owner", false, "OWNER");
        /**
         * Declared with primitive long, so rDate always has a value and maps to the NOT NULL
         * R_DATE column.
         */
        public final static Property RDate = new Property(3, long.class, "rDate", false, "R_DATE");
        public final static Property ChatId = new Property(4, String.class, "chatId", false, "CHAT_ID");
    }


    public ImPicDao(DaoConfig config) {
        super(config);
    }
    
    public ImPicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IM_PIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT NOT NULL ," + // 1: url
                "\"OWNER\" TEXT NOT NULL ," + // 2: owner
                "\"R_DATE\" INTEGER NOT NULL ," + // 3: rDate
                "\"CHAT_ID\" TEXT NOT NULL );"); // 4: chatId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_PIC\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ImPic entity) {
        // Cleared so an id bound for a previous entity cannot carry over when this entity's id is
        // null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound inserts NULL, letting AUTOINCREMENT assign the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // url, owner and chatId fill NOT NULL columns, so they must be non-null before insert or
        // update.
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getOwner());
        stmt.bindLong(4, entity.getRDate());
        stmt.bindString(5, entity.getChatId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImPic entity) {
        // Mirrors the DatabaseStatement overload above and must keep the same parameter order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getOwner());
        stmt.bindLong(4, entity.getRDate());
        stmt.bindString(5, entity.getChatId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImPic readEntity(Cursor cursor, int offset) {
        ImPic entity = new ImPic();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImPic entity, int offset) {
        // With offset 2, url is read from column 3 and chatId from column 6; only _id is checked
        // for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.getString(offset + 1));
        entity.setOwner(cursor.getString(offset + 2));
        entity.setRDate(cursor.getLong(offset + 3));
        entity.setChatId(cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ImPic entity, long rowId) {
        // Writes the assigned rowid back so getKey and hasKey see the entity as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ImPic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ImPic entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
