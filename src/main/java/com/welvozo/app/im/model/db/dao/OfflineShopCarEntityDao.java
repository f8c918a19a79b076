/*
 * Lets greenDAO store and load offline-shop cart lines in OFFLINE_SHOP_CAR_ENTITY. createTable and
 * dropTable build and remove the table. AbstractDao then calls bindValues to fill a prepared
 * insert or update statement from an entity, readKey and readEntity to turn a cursor row back into
 * an entity, and updateKeyAfterInsert to write the new row id into the entity. All of these share
 * one column order, fixed by the ordinals in Properties: property k is cursor index offset + k and
 * statement parameter k + 1. The table, the bind calls and the reads must therefore change
 * together.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.mall.db.OfflineShopCarEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps OfflineShopCarEntity rows to OFFLINE_SHOP_CAR_ENTITY: one product line of an offline shop's cart
 * per user, with its quantity (NUM) and whether it is ticked (CHOOSE).
 */
public class OfflineShopCarEntityDao extends AbstractDao<OfflineShopCarEntity, Long> {

    /**
     * The quoted table name in createTable and dropTable repeats this value, so the three must
     * stay the same.
     */
    public static final String TABLENAME = "OFFLINE_SHOP_CAR_ENTITY";

    /**
     * Properties of entity OfflineShopCarEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column "_id" (the true flag marks it as the primary key). Each
         * ordinal here gives the column position that every read and bind below relies on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Shop_id = new Property(2, String.class, "shop_id", false, "SHOP_ID");
        public final static Property Shop_name = new Property(3, String.class, "shop_name", false, "SHOP_NAME");
        public final static Property Product_id = new Property(4, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property Bar_code = new Property(5, String.class, "bar_code", false, "BAR_CODE");
        public final static Property Product_name = new Property(6, String.class, "product_name", false, "PRODUCT_NAME");
        public final static Property Product_logo = new Property(7, String.class, "product_logo", false, "PRODUCT_LOGO");
        public final static Property Product_sellprice = new Property(8, String.class, "product_sellprice", false, "PRODUCT_SELLPRICE");
        public final static Property Product_oldprice = new Property(9, String.class, "product_oldprice", false, "PRODUCT_OLDPRICE");
        public final static Property Product_score = new Property(10, String.class, "product_score", false, "PRODUCT_SCORE");
        public final static Property Ext_name = new Property(11, String.class, "ext_name", false, "EXT_NAME");
        /**
         * Num and Choose are primitives, so they never hold null and are always bound. Their
         * columns are NOT NULL in createTable.
         */
        public final static Property Num = new Property(12, int.class, "num", false, "NUM");
        public final static Property Choose = new Property(13, boolean.class, "choose", false, "CHOOSE");
    }


    public OfflineShopCarEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineShopCarEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so calling this on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting it as NULL makes SQLite assign a
        // new row id that is never reused. CHOOSE holds the boolean as 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_SHOP_CAR_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"SHOP_ID\" TEXT," + // 2: shop_id
                "\"SHOP_NAME\" TEXT," + // 3: shop_name
                "\"PRODUCT_ID\" TEXT," + // 4: product_id
                "\"BAR_CODE\" TEXT," + // 5: bar_code
                "\"PRODUCT_NAME\" TEXT," + // 6: product_name
                "\"PRODUCT_LOGO\" TEXT," + // 7: product_logo
                "\"PRODUCT_SELLPRICE\" TEXT," + // 8: product_sellprice
                "\"PRODUCT_OLDPRICE\" TEXT," + // 9: product_oldprice
                "\"PRODUCT_SCORE\" TEXT," + // 10: product_score
                "\"EXT_NAME\" TEXT," + // 11: ext_name
                "\"NUM\" INTEGER NOT NULL ," + // 12: num
                "\"CHOOSE\" INTEGER NOT NULL );"); // 13: choose
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is missing. Either way, every stored
        // cart line is gone afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_SHOP_CAR_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineShopCarEntity entity) {
        // The statement is reused between entities, so old bindings are cleared first. A null
        // field then leaves its parameter unbound, which SQLite treats as NULL, instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 

        // A null id binds as NULL, letting AUTOINCREMENT pick the key on insert. Parameter indexes
        // are the property ordinal plus one, because statement parameters count from 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String shop_id = entity.getShop_id();
        if (shop_id != null) {
            stmt.bindString(3, shop_id);
        }

        String shop_name = entity.getShop_name();
        if (shop_name != null) {
            stmt.bindString(4, shop_name);
        }

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(5, product_id);
        }

        String bar_code = entity.getBar_code();
        if (bar_code != null) {
            stmt.bindString(6, bar_code);
        }

        String product_name = entity.getProduct_name();
        if (product_name != null) {
            stmt.bindString(7, product_name);
        }

        String product_logo = entity.getProduct_logo();
        if (product_logo != null) {
            stmt.bindString(8, product_logo);
        }

        String product_sellprice = entity.getProduct_sellprice();
        if (product_sellprice != null) {
            stmt.bindString(9, product_sellprice);
        }

        String product_oldprice = entity.getProduct_oldprice();
        if (product_oldprice != null) {
            stmt.bindString(10, product_oldprice);
        }

        String product_score = entity.getProduct_score();
        if (product_score != null) {
            stmt.bindString(11, product_score);
        }

        String ext_name = entity.getExt_name();
        if (ext_name != null) {
            stmt.bindString(12, ext_name);
        }
        // Num (ordinal 12) goes to parameter 13. Choose is stored as 1L for true and 0L for false,
        // which readEntity turns back with != 0.
        stmt.bindLong(13, entity.getNum());
        stmt.bindLong(14, entity.getChoose() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineShopCarEntity entity) {
        // Binds the same way as the DatabaseStatement version, but for a plain Android
        // SQLiteStatement. The two must stay identical, or rows written through one path read back
        // differently.
        stmt.clearBindings();
 

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String shop_id = entity.getShop_id();
        if (shop_id != null) {
            stmt.bindString(3, shop_id);
        }

        String shop_name = entity.getShop_name();
        if (shop_name != null) {
            stmt.bindString(4, shop_name);
        }

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(5, product_id);
        }

        String bar_code = entity.getBar_code();
        if (bar_code != null) {
            stmt.bindString(6, bar_code);
        }

        String product_name = entity.getProduct_name();
        if (product_name != null) {
            stmt.bindString(7, product_name);
        }

        String product_logo = entity.getProduct_logo();
        if (product_logo != null) {
            stmt.bindString(8, product_logo);
        }

        String product_sellprice = entity.getProduct_sellprice();
        if (product_sellprice != null) {
            stmt.bindString(9, product_sellprice);
        }

        String product_oldprice = entity.getProduct_oldprice();
        if (product_oldprice != null) {
            stmt.bindString(10, product_oldprice);
        }

        String product_score = entity.getProduct_score();
        if (product_score != null) {
            stmt.bindString(11, product_score);
        }

        String ext_name = entity.getExt_name();
        if (ext_name != null) {
            stmt.bindString(12, ext_name);
        }
        stmt.bindLong(13, entity.getNum());
        stmt.bindLong(14, entity.getChoose() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor. offset is where that
        // block starts within a possibly wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OfflineShopCarEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it with the three-argument readEntity, so the column
        // mapping lives in one place.
        OfflineShopCarEntity entity = new OfflineShopCarEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OfflineShopCarEntity entity, int offset) {
        // Each nullable column is checked with isNull first, so SQL NULL comes back as Java null
        // rather than a default. For example, with offset 0, SHOP_NAME is read from index 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShop_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShop_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProduct_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBar_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProduct_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProduct_logo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProduct_sellprice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProduct_oldprice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProduct_score(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExt_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // NUM and CHOOSE are NOT NULL, so they are read without an isNull check. CHOOSE maps 0 to
        // false and any other value to true.
        entity.setNum(cursor.getInt(offset + 12));
        entity.setChoose(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OfflineShopCarEntity entity, long rowId) {
        // After an insert, greenDAO passes in the SQLite row id, and storing it lets later updates
        // and deletes find the row by key. For example, inserting with id null and getting rowId 7
        // sets id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OfflineShopCarEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineShopCarEntity entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null argument. An
        // entity whose id is null is treated as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this type are mutable, as readEntity and updateKeyAfterInsert both write
        // into an existing instance through its setters.
        return true;
    }
    
}
