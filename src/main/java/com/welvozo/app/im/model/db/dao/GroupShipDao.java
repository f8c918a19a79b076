/*
 * Stores GroupShip objects as rows of the GROUP_SHIP SQLite table through greenDAO's AbstractDao,
 * keyed by a Long _id. Writes go from entity through bindValues into statement parameters, and
 * reads go from cursor through readEntity back into an entity, so both depend on one shared column
 * order. When a row is inserted without an id, SQLite assigns one and updateKeyAfterInsert copies
 * it into the entity.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.im.model.entity.GroupShip;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GroupShipDao extends AbstractDao<GroupShip, Long> {

    public static final String TABLENAME = "GROUP_SHIP";

    /**
     * Each ordinal is the column's position: ordinal n is bound at parameter n+1 and read at
     * cursor offset+n, e.g. GroupId has ordinal 1, parameter 2, offset+1.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property FriendsId = new Property(2, String.class, "friendsId", false, "FRIENDS_ID");
    }


    public GroupShipDao(DaoConfig config) {
        super(config);
    }
    
    public GroupShipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_SHIP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT NOT NULL ," + // 1: groupId
                "\"FRIENDS_ID\" TEXT NOT NULL );"); // 2: friendsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_SHIP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupShip entity) {
        // Cleared first because the statement is reused across entities, and a skipped id bind
        // would otherwise keep the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite receives NULL and AUTOINCREMENT picks
        // the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both columns are NOT NULL, so groupId and friendsId must be non-null before insert or
        // update.
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getFriendsId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupShip entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getFriendsId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupShip readEntity(Cursor cursor, int offset) {
        GroupShip entity = new GroupShip();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupShip entity, int offset) {
        // With offset 3, groupId comes from cursor column 4 and friendsId from column 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getString(offset + 1));
        entity.setFriendsId(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupShip entity, long rowId) {
        // Keeps the SQLite rowid so later updates and deletes can find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupShip entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GroupShip entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
