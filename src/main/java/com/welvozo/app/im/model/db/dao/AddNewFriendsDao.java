/*
 * Lets greenDAO's AbstractDao store and load AddNewFriends objects in a 13-column SQLite table by
 * supplying the hooks the base class calls. Writes go through one of the two bindValues overloads,
 * which fill statement slots 1 to 13. Reads go through readEntity, which takes column offset plus
 * the Property ordinal 0 to 12. After an insert the base class passes the new row id to
 * updateKeyAfterInsert, and getKey and hasKey expose that key. The column order in Properties,
 * createTable, both bindValues and readEntity must agree, or values land in the wrong fields.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.im.model.entity.AddNewFriends;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AddNewFriends rows to ADD_NEW_FRIENDS; text columns may be NULL, number columns are NOT NULL.
 */
public class AddNewFriendsDao extends AbstractDao<AddNewFriends, Long> {

    public static final String TABLENAME = "ADD_NEW_FRIENDS";

    /**
     * Each Property's first argument is its ordinal: its cursor position counted from offset, and
     * one less than its bind slot. The boolean marks the primary key, and the last string is the
     * SQL column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property RemarkName = new Property(4, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property UserName = new Property(5, String.class, "userName", false, "USER_NAME");
        public final static Property Mobile = new Property(6, String.class, "mobile", false, "MOBILE");
        public final static Property Relation = new Property(7, int.class, "relation", false, "RELATION");
        public final static Property Owner = new Property(8, String.class, "owner", false, "OWNER");
        public final static Property Pinyin = new Property(9, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinyin = new Property(10, String.class, "firstPinyin", false, "FIRST_PINYIN");
        public final static Property Timestamp = new Property(11, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property IsRead = new Property(12, String.class, "isRead", false, "IS_READ");
    }


    public AddNewFriendsDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this form, passing a config it cloned for itself and its own reference.
     */
    public AddNewFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL valid. With false the statement is a plain CREATE
        // TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An _id left NULL on insert gets a fresh rowid from SQLite, and AUTOINCREMENT keeps the
        // rowids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ADD_NEW_FRIENDS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"ACCOUNT\" TEXT ," + //
                "\"AVATAR\" TEXT ," + //
                "\"NICK_NAME\" TEXT ," + //
                "\"REMARK_NAME\" TEXT ," + //
                "\"USER_NAME\" TEXT ," + //
                "\"MOBILE\" TEXT ," + //
                "\"RELATION\" INTEGER NOT NULL ," + //
                "\"OWNER\" TEXT ," + //
                "\"PINYIN\" TEXT ," + //
                "\"FIRST_PINYIN\" TEXT ," + //
                "\"TIMESTAMP\" INTEGER NOT NULL ," + //
                "\"IS_READ\" TEXT );"); // 13 columns
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADD_NEW_FRIENDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddNewFriends entity) {
        // Statements can be reused across rows, so every slot is reset to NULL first. A null field
        // below then stays unbound and is stored as NULL instead of the previous row's value.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves slot 1 NULL, so SQLite picks the key, say 42, which
        // updateKeyAfterInsert then writes into entity.id.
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
        String remarkName = entity.remarkName;
        if (remarkName != null) {
            stmt.bindString(5, remarkName);
        }
        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(6, userName);
        }
        String mobile = entity.mobile;
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }
        // relation and timestamp are primitives and are always bound, so an unset field is stored
        // as 0, which satisfies the NOT NULL columns.
        stmt.bindLong(8, entity.relation);
        String owner = entity.owner;
        if (owner != null) {
            stmt.bindString(9, owner);
        }
        String pinyin = entity.pinyin;
        if (pinyin != null) {
            stmt.bindString(10, pinyin);
        }
        String firstPinyin = entity.firstPinyin;
        if (firstPinyin != null) {
            stmt.bindString(11, firstPinyin);
        }
        stmt.bindLong(12, entity.timestamp);
        String isRead = entity.isRead;
        if (isRead != null) {
            stmt.bindString(13, isRead);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddNewFriends entity) {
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
        String remarkName = entity.remarkName;
        if (remarkName != null) {
            stmt.bindString(5, remarkName);
        }
        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(6, userName);
        }
        String mobile = entity.mobile;
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }
        stmt.bindLong(8, entity.relation);
        String owner = entity.owner;
        if (owner != null) {
            stmt.bindString(9, owner);
        }
        String pinyin = entity.pinyin;
        if (pinyin != null) {
            stmt.bindString(10, pinyin);
        }
        String firstPinyin = entity.firstPinyin;
        if (firstPinyin != null) {
            stmt.bindString(11, firstPinyin);
        }
        stmt.bindLong(12, entity.timestamp);
        String isRead = entity.isRead;
        if (isRead != null) {
            stmt.bindString(13, isRead);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from the first column of this entity's block; a NULL _id gives null
        // without calling getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddNewFriends readEntity(Cursor cursor, int offset) {
        AddNewFriends entity = new AddNewFriends();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddNewFriends entity, int offset) {
        // offset is where this entity's columns begin in the row. With offset 0, id is column 0
        // and isRead is column 12; with offset 13 they are columns 13 and 25.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.account = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.avatar = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.nickName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.remarkName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.userName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.mobile = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        // There is no isNull check here because RELATION and TIMESTAMP are NOT NULL.
        entity.relation = cursor.getInt(offset + 7);
        entity.owner = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.pinyin = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.firstPinyin = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.timestamp = cursor.getLong(offset + 11);
        entity.isRead = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
    }

    @Override
    protected final Long updateKeyAfterInsert(AddNewFriends entity, long rowId) {
        // rowId is the value SQLite assigned; storing it lets later update and delete calls on
        // this same object find its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AddNewFriends entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(AddNewFriends entity) {
        // Unlike getKey, this needs a non-null entity; a null id means the entity has no key yet.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that an existing AddNewFriends object may be filled in place
        // through readEntity(cursor, entity, offset).
        return true;
    }

}
