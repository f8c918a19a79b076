/*
 * Maps GroupMember objects to the GROUP_MEMBER table through greenDAO, with a Long id key. Schema
 * creation and removal are static; the bindValues pair writes fields into statement slots 1 to 12
 * and readEntity reads them back from cursor columns offset to offset + 11, in the order fixed by
 * Properties and the CREATE TABLE text. Only relation is a NOT NULL number; all other non-key
 * fields are nullable text, including gid, owner and role. Inserting an entity with a null id lets
 * SQLite choose the key, which updateKeyAfterInsert then copies into the entity.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.im.model.entity.GroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps GroupMember rows to GROUP_MEMBER; text columns may be NULL, number columns are NOT NULL.
 */
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    public static final String TABLENAME = "GROUP_MEMBER";

    /**
     * Ordinals 0 to 11 must keep matching the CREATE TABLE column order and the indexes in
     * bindValues and readEntity; for example Role has ordinal 8, is bound at slot 9 and is read at
     * offset + 8.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property RemarkName = new Property(4, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property UserName = new Property(5, String.class, "userName", false, "USER_NAME");
        public final static Property Gid = new Property(6, String.class, "gid", false, "GID");
        public final static Property Owner = new Property(7, String.class, "owner", false, "OWNER");
        public final static Property Role = new Property(8, String.class, "role", false, "ROLE");
        /**
         * Relation is the only primitive field apart from nothing else, so it is the one value
         * that can never be stored as NULL.
         */
        public final static Property Relation = new Property(9, int.class, "relation", false, "RELATION");
        public final static Property Pinyin = new Property(10, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinyin = new Property(11, String.class, "firstPinyin", false, "FIRST_PINYIN");
    }


    public GroupMemberDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also passes the owning DaoSession to AbstractDao.
     */
    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated schema setup harmless; without it an existing GROUP_MEMBER
        // table causes an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"ACCOUNT\" TEXT ," + //
                "\"AVATAR\" TEXT ," + //
                "\"NICK_NAME\" TEXT ," + //
                "\"REMARK_NAME\" TEXT ," + //
                "\"USER_NAME\" TEXT ," + //
                "\"GID\" TEXT ," + //
                "\"OWNER\" TEXT ," + //
                "\"ROLE\" TEXT ," + //
                "\"RELATION\" INTEGER NOT NULL ," + //
                "\"PINYIN\" TEXT ," + //
                "\"FIRST_PINYIN\" TEXT );"); // 12 columns
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing GROUP_MEMBER table fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        // Clearing first matters because null text fields bind nothing; without it a reused
        // statement would carry, say, the previous member's role into a member whose role is null.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves the key slot NULL, so an insert gets a fresh AUTOINCREMENT id.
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
        String gid = entity.gid;
        if (gid != null) {
            stmt.bindString(7, gid);
        }
        String owner = entity.owner;
        if (owner != null) {
            stmt.bindString(8, owner);
        }
        String role = entity.role;
        if (role != null) {
            stmt.bindString(9, role);
        }
        // relation is bound unconditionally at slot 10, between the nullable role and pinyin
        // slots, matching the column order.
        stmt.bindLong(10, entity.relation);
        String pinyin = entity.pinyin;
        if (pinyin != null) {
            stmt.bindString(11, pinyin);
        }
        String firstPinyin = entity.firstPinyin;
        if (firstPinyin != null) {
            stmt.bindString(12, firstPinyin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        // Twin of the DatabaseStatement version for Android's SQLiteStatement; any column change
        // has to be made in both, or the two write paths store different layouts.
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
        String gid = entity.gid;
        if (gid != null) {
            stmt.bindString(7, gid);
        }
        String owner = entity.owner;
        if (owner != null) {
            stmt.bindString(8, owner);
        }
        String role = entity.role;
        if (role != null) {
            stmt.bindString(9, role);
        }
        stmt.bindLong(10, entity.relation);
        String pinyin = entity.pinyin;
        if (pinyin != null) {
            stmt.bindString(11, pinyin);
        }
        String firstPinyin = entity.firstPinyin;
        if (firstPinyin != null) {
            stmt.bindString(12, firstPinyin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at the cursor position yields null, never 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        // Creates a blank GroupMember and delegates to the filling overload, so there is a single
        // place that knows the column layout.
        GroupMember entity = new GroupMember();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // Field i of this entity comes from cursor column offset + i; with offset 0, gid is read
        // from column 6 and relation from column 9.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.account = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.avatar = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.nickName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.remarkName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.userName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.gid = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.owner = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.role = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        // relation is read with getInt and no NULL check, since its column is NOT NULL.
        entity.relation = cursor.getInt(offset + 9);
        entity.pinyin = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.firstPinyin = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // Copies SQLite's new row id into the entity and returns it boxed, so the entity can be
        // updated or deleted by key afterwards.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GroupMember entity) {
        // Gives null for a null entity as well as for one that was never saved.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(GroupMember entity) {
        // Expects a non-null entity because it dereferences it without a check.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated key back into the entity after insert.
        return true;
    }

}
