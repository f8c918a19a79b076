/*
 * Maps ImSetting objects to the IM_SETTING table through greenDAO, with a Long id key. Apart from
 * id, owner is the only nullable column; the other eleven are NOT NULL integers held in primitive
 * fields, nine as int and beginTime and endTime as long. The bindValues overloads put fields into
 * statement slots 1 to 13 and readEntity reads them from cursor columns offset to offset + 12, in
 * the order set by Properties and the CREATE TABLE text. After an insert the id SQLite assigned is
 * copied back into the entity.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.im.model.entity.ImSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ImSetting rows to IM_SETTING; text columns may be NULL, number columns are NOT NULL.
 */
public class ImSettingDao extends AbstractDao<ImSetting, Long> {

    public static final String TABLENAME = "IM_SETTING";

    /**
     * Each ordinal is the column position; for example BeginTime is ordinal 7, bound at slot 8 and
     * read at offset + 7.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner = new Property(1, String.class, "owner", false, "OWNER");
        public final static Property RNotice = new Property(2, int.class, "rNotice", false, "R_NOTICE");
        public final static Property SNotice = new Property(3, int.class, "sNotice", false, "S_NOTICE");
        public final static Property VoiceAvailable = new Property(4, int.class, "voiceAvailable", false, "VOICE_AVAILABLE");
        public final static Property VibrateAvailable = new Property(5, int.class, "vibrateAvailable", false, "VIBRATE_AVAILABLE");
        public final static Property DisturbPattern = new Property(6, int.class, "disturbPattern", false, "DISTURB_PATTERN");
        /**
         * BeginTime and EndTime are long rather than int, so they keep full 64-bit values, which
         * SQLite INTEGER columns can hold.
         */
        public final static Property BeginTime = new Property(7, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(8, long.class, "endTime", false, "END_TIME");
        public final static Property Receiver2Voice = new Property(9, int.class, "receiver2Voice", false, "RECEIVER2_VOICE");
        public final static Property Enter4SendMsg = new Property(10, int.class, "enter4SendMsg", false, "ENTER4_SEND_MSG");
        public final static Property CanTalkStrange = new Property(11, int.class, "canTalkStrange", false, "CAN_TALK_STRANGE");
        public final static Property AutoTransfer = new Property(12, int.class, "autoTransfer", false, "AUTO_TRANSFER");
    }


    public ImSettingDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also passes the owning DaoSession to AbstractDao.
     */
    public ImSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated create into a no-op; with ifNotExists false an existing
        // IM_SETTING table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IM_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"OWNER\" TEXT ," + //
                "\"R_NOTICE\" INTEGER NOT NULL ," + //
                "\"S_NOTICE\" INTEGER NOT NULL ," + //
                "\"VOICE_AVAILABLE\" INTEGER NOT NULL ," + //
                "\"VIBRATE_AVAILABLE\" INTEGER NOT NULL ," + //
                "\"DISTURB_PATTERN\" INTEGER NOT NULL ," + //
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + //
                "\"END_TIME\" INTEGER NOT NULL ," + //
                "\"RECEIVER2_VOICE\" INTEGER NOT NULL ," + //
                "\"ENTER4_SEND_MSG\" INTEGER NOT NULL ," + //
                "\"CAN_TALK_STRANGE\" INTEGER NOT NULL ," + //
                "\"AUTO_TRANSFER\" INTEGER NOT NULL );"); // 13 columns
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImSetting entity) {
        // Only id and owner may be skipped, and without clearing, a reused statement would keep
        // the last entity's id or owner where NULL was meant.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String owner = entity.owner;
        if (owner != null) {
            stmt.bindString(2, owner);
        }
        // Every settings column is NOT NULL, so each primitive is bound unconditionally; the int
        // fields are widened to long by bindLong.
        stmt.bindLong(3, entity.rNotice);
        stmt.bindLong(4, entity.sNotice);
        stmt.bindLong(5, entity.voiceAvailable);
        stmt.bindLong(6, entity.vibrateAvailable);
        stmt.bindLong(7, entity.disturbPattern);
        stmt.bindLong(8, entity.beginTime);
        stmt.bindLong(9, entity.endTime);
        stmt.bindLong(10, entity.receiver2Voice);
        stmt.bindLong(11, entity.enter4SendMsg);
        stmt.bindLong(12, entity.canTalkStrange);
        stmt.bindLong(13, entity.autoTransfer);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImSetting entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the
        // two must be changed together.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String owner = entity.owner;
        if (owner != null) {
            stmt.bindString(2, owner);
        }
        stmt.bindLong(3, entity.rNotice);
        stmt.bindLong(4, entity.sNotice);
        stmt.bindLong(5, entity.voiceAvailable);
        stmt.bindLong(6, entity.vibrateAvailable);
        stmt.bindLong(7, entity.disturbPattern);
        stmt.bindLong(8, entity.beginTime);
        stmt.bindLong(9, entity.endTime);
        stmt.bindLong(10, entity.receiver2Voice);
        stmt.bindLong(11, entity.enter4SendMsg);
        stmt.bindLong(12, entity.canTalkStrange);
        stmt.bindLong(13, entity.autoTransfer);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset; a NULL there becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImSetting readEntity(Cursor cursor, int offset) {
        // Creates an empty ImSetting and fills it through the three-argument overload.
        ImSetting entity = new ImSetting();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImSetting entity, int offset) {
        // Reads column offset + ordinal; with offset 0, endTime comes from column 8 and
        // autoTransfer from column 12.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.owner = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.rNotice = cursor.getInt(offset + 2);
        entity.sNotice = cursor.getInt(offset + 3);
        entity.voiceAvailable = cursor.getInt(offset + 4);
        entity.vibrateAvailable = cursor.getInt(offset + 5);
        entity.disturbPattern = cursor.getInt(offset + 6);
        // beginTime and endTime use getLong so values beyond int range survive the round trip,
        // while the int settings use getInt.
        entity.beginTime = cursor.getLong(offset + 7);
        entity.endTime = cursor.getLong(offset + 8);
        entity.receiver2Voice = cursor.getInt(offset + 9);
        entity.enter4SendMsg = cursor.getInt(offset + 10);
        entity.canTalkStrange = cursor.getInt(offset + 11);
        entity.autoTransfer = cursor.getInt(offset + 12);
    }

    @Override
    protected final Long updateKeyAfterInsert(ImSetting entity, long rowId) {
        // Stores SQLite's assigned row id in the entity so later saves update the same row instead
        // of inserting again.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ImSetting entity) {
        // Null for a null entity or for one not yet inserted.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(ImSetting entity) {
        // Requires a non-null entity, as it reads entity.id directly.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to set the key on the entity after insert.
        return true;
    }

}
