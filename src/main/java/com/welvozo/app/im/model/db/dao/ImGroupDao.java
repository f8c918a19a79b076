/*
 * Stores ImGroup objects as rows of the IM_GROUP SQLite table through greenDAO's AbstractDao,
 * keyed by a Long _id. Properties, createTable, both bindValues overloads and readEntity all use
 * the same nineteen-column order, so a column added or moved must change in each of them together.
 * Required text and number fields are bound directly. Optional text fields and the Integer
 * auth_see field are bound only when non-null and are read back as null when the column holds
 * NULL. After an insert without an id, updateKeyAfterInsert writes the assigned rowid into the
 * entity.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.im.model.entity.ImGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImGroupDao extends AbstractDao<ImGroup, Long> {

    public static final String TABLENAME = "IM_GROUP";

    /**
     * Ordinal n matches statement parameter n+1 and cursor column offset+n; for example GroupOwner
     * has ordinal 9, is bound at parameter 10 and read from offset+9.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GType = new Property(3, String.class, "gType", false, "G_TYPE");
        public final static Property Auth = new Property(4, int.class, "auth", false, "AUTH");
        public final static Property Allowinvites = new Property(5, int.class, "allowinvites", false, "ALLOWINVITES");
        public final static Property Invite_need_confirm = new Property(6, int.class, "invite_need_confirm", false, "INVITE_NEED_CONFIRM");
        public final static Property GroupLogo = new Property(7, String.class, "groupLogo", false, "GROUP_LOGO");
        public final static Property GroupDesc = new Property(8, String.class, "groupDesc", false, "GROUP_DESC");
        public final static Property GroupOwner = new Property(9, String.class, "groupOwner", false, "GROUP_OWNER");
        public final static Property CreateTime = new Property(10, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsShield = new Property(11, int.class, "isShield", false, "IS_SHIELD");
        public final static Property IsBother = new Property(12, int.class, "isBother", false, "IS_BOTHER");
        public final static Property MMemberCount = new Property(13, int.class, "mMemberCount", false, "M_MEMBER_COUNT");
        public final static Property RowOwner = new Property(14, String.class, "rowOwner", false, "ROW_OWNER");
        public final static Property MAvatarOrigin = new Property(15, String.class, "mAvatarOrigin", false, "M_AVATAR_ORIGIN");
        public final static Property NickName = new Property(16, String.class, "nickName", false, "NICK_NAME");
        public final static Property Background = new Property(17, String.class, "background", false, "BACKGROUND");
        /**
         * The only numeric field that can be null, which keeps an unset value apart from 0; the
         * other int fields are primitives and the table declares them NOT NULL.
         */
        public final static Property Auth_see = new Property(18, Integer.class, "auth_see", false, "AUTH_SEE");
    }


    public ImGroupDao(DaoConfig config) {
        super(config);
    }
    
    public ImGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns without NOT NULL here (GROUP_LOGO, GROUP_DESC, M_AVATAR_ORIGIN, NICK_NAME,
        // BACKGROUND, AUTH_SEE) are the ones bindValues may leave unbound and readEntity may read
        // back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT NOT NULL ," + // 1: groupId
                "\"GROUP_NAME\" TEXT NOT NULL ," + // 2: groupName
                "\"G_TYPE\" TEXT NOT NULL ," + // 3: gType
                "\"AUTH\" INTEGER NOT NULL ," + // 4: auth
                "\"ALLOWINVITES\" INTEGER NOT NULL ," + // 5: allowinvites
                "\"INVITE_NEED_CONFIRM\" INTEGER NOT NULL ," + // 6: invite_need_confirm
                "\"GROUP_LOGO\" TEXT," + // 7: groupLogo
                "\"GROUP_DESC\" TEXT," + // 8: groupDesc
                "\"GROUP_OWNER\" TEXT NOT NULL ," + // 9: groupOwner
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 10: createTime
                "\"IS_SHIELD\" INTEGER NOT NULL ," + // 11: isShield
                "\"IS_BOTHER\" INTEGER NOT NULL ," + // 12: isBother
                "\"M_MEMBER_COUNT\" INTEGER NOT NULL ," + // 13: mMemberCount
                "\"ROW_OWNER\" TEXT NOT NULL ," + // 14: rowOwner
                "\"M_AVATAR_ORIGIN\" TEXT," + // 15: mAvatarOrigin
                "\"NICK_NAME\" TEXT," + // 16: nickName
                "\"BACKGROUND\" TEXT," + // 17: background
                "\"AUTH_SEE\" INTEGER);"); // 18: auth_see
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_GROUP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ImGroup entity) {
        // Clearing is needed because the statement is reused: when groupLogo is null on this
        // entity but was set on the last one, the old value would otherwise still be bound at
        // parameter 8.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // groupId, groupName, gType and, further down, groupOwner and rowOwner fill NOT NULL
        // columns, so the entity must hold non-null values for all five.
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getGroupName());
        stmt.bindString(4, entity.getGType());
        // int flags and counts are widened to long because SQLite binds integers only as 64-bit
        // values.
        stmt.bindLong(5, entity.getAuth());
        stmt.bindLong(6, entity.getAllowinvites());
        stmt.bindLong(7, entity.getInvite_need_confirm());
 
        // Leaving a parameter unbound stores NULL, which is how an absent optional field is
        // written.
        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(8, groupLogo);
        }
 
        String groupDesc = entity.getGroupDesc();
        if (groupDesc != null) {
            stmt.bindString(9, groupDesc);
        }
        stmt.bindString(10, entity.getGroupOwner());
        // The createTime value is bound as a long into the NOT NULL CREATE_TIME column.
        stmt.bindLong(11, entity.getCreateTime());
        stmt.bindLong(12, entity.getIsShield());
        stmt.bindLong(13, entity.getIsBother());
        stmt.bindLong(14, entity.getMMemberCount());
        stmt.bindString(15, entity.getRowOwner());
 
        String mAvatarOrigin = entity.getMAvatarOrigin();
        if (mAvatarOrigin != null) {
            stmt.bindString(16, mAvatarOrigin);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(17, nickName);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(18, background);
        }
 
        // A null auth_see is stored as NULL rather than 0, so readEntity can tell the two apart.
        Integer auth_see = entity.getAuth_see();
        if (auth_see != null) {
            stmt.bindLong(19, auth_see);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImGroup entity) {
        // Same binding order as the DatabaseStatement overload above; the two must change together
        // to keep inserts from either path identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getGroupName());
        stmt.bindString(4, entity.getGType());
        stmt.bindLong(5, entity.getAuth());
        stmt.bindLong(6, entity.getAllowinvites());
        stmt.bindLong(7, entity.getInvite_need_confirm());
 
        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(8, groupLogo);
        }
 
        String groupDesc = entity.getGroupDesc();
        if (groupDesc != null) {
            stmt.bindString(9, groupDesc);
        }
        stmt.bindString(10, entity.getGroupOwner());
        stmt.bindLong(11, entity.getCreateTime());
        stmt.bindLong(12, entity.getIsShield());
        stmt.bindLong(13, entity.getIsBother());
        stmt.bindLong(14, entity.getMMemberCount());
        stmt.bindString(15, entity.getRowOwner());
 
        String mAvatarOrigin = entity.getMAvatarOrigin();
        if (mAvatarOrigin != null) {
            stmt.bindString(16, mAvatarOrigin);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(17, nickName);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(18, background);
        }
 
        Integer auth_see = entity.getAuth_see();
        if (auth_see != null) {
            stmt.bindLong(19, auth_see);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImGroup readEntity(Cursor cursor, int offset) {
        // Creates an empty ImGroup and fills it with the overload below, so both read paths share
        // one column mapping.
        ImGroup entity = new ImGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImGroup entity, int offset) {
        // offset lets the group's columns sit after other columns in a wider cursor; with offset
        // 2, groupName is read from column 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getString(offset + 1));
        entity.setGroupName(cursor.getString(offset + 2));
        entity.setGType(cursor.getString(offset + 3));
        // Read with getInt to match the int fields, which bindValues widened to long when writing.
        entity.setAuth(cursor.getInt(offset + 4));
        entity.setAllowinvites(cursor.getInt(offset + 5));
        entity.setInvite_need_confirm(cursor.getInt(offset + 6));
        // Checked with isNull so a NULL column becomes a null field rather than relying on how the
        // cursor reports NULL text.
        entity.setGroupLogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupOwner(cursor.getString(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
        entity.setIsShield(cursor.getInt(offset + 11));
        entity.setIsBother(cursor.getInt(offset + 12));
        entity.setMMemberCount(cursor.getInt(offset + 13));
        entity.setRowOwner(cursor.getString(offset + 14));
        entity.setMAvatarOrigin(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNickName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBackground(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The isNull check keeps NULL distinct from 0, which getInt alone cannot express.
        entity.setAuth_see(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ImGroup entity, long rowId) {
        // Called after an insert with the rowid SQLite assigned, so the entity can later be
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ImGroup entity) {
        // Tolerates a null entity and returns null for it, as well as for an entity not yet
        // inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ImGroup entity) {
        // Unlike getKey, it reads the id directly, so it expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
