/*
 * Lets greenDAO's AbstractDao store and load City objects in a 6-column SQLite table, going
 * through City's getters and setters rather than its fields. bindValues writes slots 1 to 6 and
 * readEntity reads offset plus ordinals 0 to 5, matching the order of Properties and createTable.
 * The key SQLite assigns on insert is set back by updateKeyAfterInsert.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.mall.db.City;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps City rows to CITY: provinces, cities and areas (TYPE), each under its parent code (PCODE), with
 * the first letter of its pinyin (SORT_LETTERS) for the city index.
 */
public class CityDao extends AbstractDao<City, Long> {

    /**
     * Same name as the quoted literal in createTable and dropTable; they must change together.
     */
    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are cursor positions counted from offset and equal the bind slot minus
         * one; only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Pcode = new Property(2, String.class, "pcode", false, "PCODE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property SortLetters = new Property(5, String.class, "sortLetters", false, "SORT_LETTERS");
    }


    public CityDao(DaoConfig config) {
        super(config);
    }
    
    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " separates it from the table name. false yields a
        // plain CREATE TABLE that fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"PCODE\" TEXT," + // 2: pcode
                "\"NAME\" TEXT," + // 3: name
                "\"TYPE\" TEXT," + // 4: type
                "\"SORT_LETTERS\" TEXT);"); // 5: sortLetters
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, City entity) {
        // Clears the slots of a possibly reused statement, so a null getter result below leaves
        // NULL instead of the previous city's value.
        stmt.clearBindings();
 

        Long id = entity.getId();
        // Only a non-null id is bound; otherwise SQLite assigns _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(3, pcode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(6, sortLetters);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, City entity) {
        stmt.clearBindings();
 

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(3, pcode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(6, sortLetters);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public City readEntity(Cursor cursor, int offset) {
        // Fills a new City through the three-argument readEntity.
        City entity = new City();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        // Values go through setters, so any logic in them runs on every load. With offset 0, code
        // comes from column 1 and sortLetters from column 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPcode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSortLetters(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(City entity, long rowId) {
        // Sets SQLite's assigned row id through setId so later updates and deletes address this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(City entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(City entity) {
        // Calls getId on entity, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets readEntity refill an existing City in place.
        return true;
    }
    
}
