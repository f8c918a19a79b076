/*
 * Converts between Account objects and ACCOUNT rows for greenDAO. Properties gives each field an
 * ordinal and a column, and createTable lays the columns out in that same order. bindValues writes
 * ordinal i to statement parameter i+1, and readEntity reads it back from cursor column offset+i.
 * These four must change together: adding or moving one column means updating its ordinal, the
 * DDL, both bindValues methods and readEntity, or values land in the wrong fields. After an
 * insert, updateKeyAfterInsert writes the generated key back into the entity.
 */
package com.welvozo.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvozo.app.lg4e.entity.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Account rows to ACCOUNT, keyed by the auto-assigned _id. The row whose CURRENT is 1 is the
 * signed-in account; the others are earlier logins offered on the login screen.
 */
public class AccountDao extends AbstractDao<Account, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (its fourth argument is true). It is a Long so
         * that a new Account can have no id yet, which hasKey treats as not yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property InnerAccount = new Property(2, String.class, "innerAccount", false, "INNER_ACCOUNT");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property LoginUser = new Property(4, String.class, "loginUser", false, "LOGIN_USER");
        public final static Property AccessToken = new Property(5, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Ico = new Property(8, String.class, "ico", false, "ICO");
        public final static Property Gender = new Property(9, String.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(10, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Province = new Property(11, String.class, "province", false, "PROVINCE");
        public final static Property Province_code = new Property(12, String.class, "province_code", false, "PROVINCE_CODE");
        public final static Property City = new Property(13, String.class, "city", false, "CITY");
        public final static Property City_code = new Property(14, String.class, "city_code", false, "CITY_CODE");
        public final static Property County = new Property(15, String.class, "county", false, "COUNTY");
        public final static Property County_code = new Property(16, String.class, "county_code", false, "COUNTY_CODE");
        public final static Property Town = new Property(17, String.class, "town", false, "TOWN");
        public final static Property Town_code = new Property(18, String.class, "town_code", false, "TOWN_CODE");
        public final static Property Address = new Property(19, String.class, "address", false, "ADDRESS");
        public final static Property Robot = new Property(20, String.class, "robot", false, "ROBOT");
        /**
         * current, status and is_weak_pwd (ordinals 21, 23 and 27) are plain ints, unlike the
         * other fields. Their columns are NOT NULL, and they are always bound and always read
         * without a null check.
         */
        public final static Property Current = new Property(21, int.class, "current", false, "CURRENT");
        /**
         * createTime is a Long and may be null, unlike current next to it, so its column accepts
         * NULL.
         */
        public final static Property CreateTime = new Property(22, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Status = new Property(23, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(24, String.class, "type", false, "TYPE");
        public final static Property Openid = new Property(25, String.class, "openid", false, "OPENID");
        public final static Property Unionid = new Property(26, String.class, "unionid", false, "UNIONID");
        public final static Property Is_weak_pwd = new Property(27, int.class, "is_weak_pwd", false, "IS_WEAK_PWD");
        public final static Property Qrcode_type = new Property(28, String.class, "qrcode_type", false, "QRCODE_TYPE");
        public final static Property Qrcode_transfer = new Property(29, String.class, "qrcode_transfer", false, "QRCODE_TRANSFER");
        /**
         * The last of 31 properties: ordinal 30 is parameter 31 in bindValues and column offset+30
         * in readEntity.
         */
        public final static Property Is_shop = new Property(30, String.class, "is_shop", false, "IS_SHOP");
    }


    public AccountDao(DaoConfig config) {
        super(config);
    }
    
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this again on an existing table does nothing; with false,
        // SQLite fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order matches the Property ordinals 0 to 30, as bindValues and readEntity
        // assume. AUTOINCREMENT makes SQLite hand out ever-growing ids and never reuse the id of a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"INNER_ACCOUNT\" TEXT," + // 2: innerAccount
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"LOGIN_USER\" TEXT," + // 4: loginUser
                "\"ACCESS_TOKEN\" TEXT," + // 5: accessToken
                "\"NICK_NAME\" TEXT," + // 6: nickName
                "\"NAME\" TEXT," + // 7: name
                "\"ICO\" TEXT," + // 8: ico
                "\"GENDER\" TEXT," + // 9: gender
                "\"BIRTHDAY\" TEXT," + // 10: birthday
                "\"PROVINCE\" TEXT," + // 11: province
                "\"PROVINCE_CODE\" TEXT," + // 12: province_code
                "\"CITY\" TEXT," + // 13: city
                "\"CITY_CODE\" TEXT," + // 14: city_code
                "\"COUNTY\" TEXT," + // 15: county
                "\"COUNTY_CODE\" TEXT," + // 16: county_code
                "\"TOWN\" TEXT," + // 17: town
                "\"TOWN_CODE\" TEXT," + // 18: town_code
                "\"ADDRESS\" TEXT," + // 19: address
                "\"ROBOT\" TEXT," + // 20: robot
                "\"CURRENT\" INTEGER NOT NULL ," + // 21: current
                "\"CREATE_TIME\" INTEGER," + // 22: createTime
                "\"STATUS\" INTEGER NOT NULL ," + // 23: status
                "\"TYPE\" TEXT," + // 24: type
                "\"OPENID\" TEXT," + // 25: openid
                "\"UNIONID\" TEXT," + // 26: unionid
                "\"IS_WEAK_PWD\" INTEGER NOT NULL ," + // 27: is_weak_pwd
                "\"QRCODE_TYPE\" TEXT," + // 28: qrcode_type
                "\"QRCODE_TRANSFER\" TEXT," + // 29: qrcode_transfer
                "\"IS_SHOP\" TEXT);"); // 30: is_shop
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is silent; with false, SQLite reports an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // clearBindings first resets every parameter to NULL. That is why skipping a null field
        // below stores NULL, rather than leaving a value from the statement's previous use.
        stmt.clearBindings();
 

        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next _id; an id that
        // is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each parameter index is the Property ordinal plus one: account, ordinal 1, goes to
        // parameter 2, and so on through is_shop, ordinal 30, at parameter 31. A null string is
        // skipped and so is stored as NULL.
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String innerAccount = entity.getInnerAccount();
        if (innerAccount != null) {
            stmt.bindString(3, innerAccount);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String loginUser = entity.getLoginUser();
        if (loginUser != null) {
            stmt.bindString(5, loginUser);
        }

        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(6, accessToken);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(9, ico);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(10, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }

        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(13, province_code);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(14, city);
        }

        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(15, city_code);
        }

        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(16, county);
        }

        String county_code = entity.getCounty_code();
        if (county_code != null) {
            stmt.bindString(17, county_code);
        }

        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(18, town);
        }

        String town_code = entity.getTown_code();
        if (town_code != null) {
            stmt.bindString(19, town_code);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(20, address);
        }

        String robot = entity.getRobot();
        if (robot != null) {
            stmt.bindString(21, robot);
        }
        // current is bound every time, with no null branch, since its column is NOT NULL (ordinal
        // 21, parameter 22).
        stmt.bindLong(22, entity.getCurrent());

        // A null createTime is skipped, so CREATE_TIME becomes NULL.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(23, createTime);
        }
        // status is always bound to parameter 24, like current.
        stmt.bindLong(24, entity.getStatus());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(25, type);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(26, openid);
        }

        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(27, unionid);
        }
        // is_weak_pwd is always bound to parameter 28, since its column is NOT NULL.
        stmt.bindLong(28, entity.getIs_weak_pwd());

        String qrcode_type = entity.getQrcode_type();
        if (qrcode_type != null) {
            stmt.bindString(29, qrcode_type);
        }

        String qrcode_transfer = entity.getQrcode_transfer();
        if (qrcode_transfer != null) {
            stmt.bindString(30, qrcode_transfer);
        }

        String is_shop = entity.getIs_shop();
        if (is_shop != null) {
            // Parameter 31 is the last one, so the insert statement must have exactly 31
            // placeholders, one for each property.
            stmt.bindString(31, is_shop);
        }
    }

    /**
     * Binds the same values into the framework SQLiteStatement. greenDAO calls whichever overload
     * fits the statement it holds, so both must bind the same way, or stored data would depend on
     * which path ran.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // Cleared first for the same reason as in the other overload: a skipped null field must
        // end up NULL.
        stmt.clearBindings();
 

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String innerAccount = entity.getInnerAccount();
        if (innerAccount != null) {
            stmt.bindString(3, innerAccount);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String loginUser = entity.getLoginUser();
        if (loginUser != null) {
            stmt.bindString(5, loginUser);
        }

        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(6, accessToken);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(9, ico);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(10, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }

        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(13, province_code);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(14, city);
        }

        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(15, city_code);
        }

        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(16, county);
        }

        String county_code = entity.getCounty_code();
        if (county_code != null) {
            stmt.bindString(17, county_code);
        }

        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(18, town);
        }

        String town_code = entity.getTown_code();
        if (town_code != null) {
            stmt.bindString(19, town_code);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(20, address);
        }

        String robot = entity.getRobot();
        if (robot != null) {
            stmt.bindString(21, robot);
        }
        // Same unconditional binding as the other overload for current, then status (24) and
        // is_weak_pwd (28).
        stmt.bindLong(22, entity.getCurrent());

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(23, createTime);
        }
        stmt.bindLong(24, entity.getStatus());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(25, type);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(26, openid);
        }

        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(27, unionid);
        }
        stmt.bindLong(28, entity.getIs_weak_pwd());

        String qrcode_type = entity.getQrcode_type();
        if (qrcode_type != null) {
            stmt.bindString(29, qrcode_type);
        }

        String qrcode_transfer = entity.getQrcode_transfer();
        if (qrcode_transfer != null) {
            stmt.bindString(30, qrcode_transfer);
        }

        String is_shop = entity.getIs_shop();
        if (is_shop != null) {
            // Must match the other overload exactly, down to this last parameter, 31.
            stmt.bindString(31, is_shop);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in column offset+0. It is checked for NULL first, so a missing id comes
        // back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Builds a new Account and fills it through the three-argument overload, so both readers
        // share one column mapping.
        Account entity = new Account();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // offset is where this entity's columns start in the cursor, so column offset+i holds
        // ordinal i; with offset 5, account (ordinal 1) is read from column 6. Each nullable
        // column is checked first, so NULL becomes null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInnerAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoginUser(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccessToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIco(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGender(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBirthday(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProvince(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProvince_code(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCity(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCity_code(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCounty(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCounty_code(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTown(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTown_code(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAddress(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRobot(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // current, status and is_weak_pwd are read with getInt and no null check, relying on their
        // NOT NULL columns.
        entity.setCurrent(cursor.getInt(offset + 21));
        // createTime keeps the null check, since its column allows NULL.
        entity.setCreateTime(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setStatus(cursor.getInt(offset + 23));
        entity.setType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setOpenid(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUnionid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIs_weak_pwd(cursor.getInt(offset + 27));
        entity.setQrcode_type(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setQrcode_transfer(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // offset+30 is the last column read, matching the 31 properties.
        entity.setIs_shop(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        // Writes the rowId that SQLite gave the new row into the entity, so later update and
        // delete calls by key find that row; it is also returned as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Account entity) {
        // A null entity gives a null key instead of an exception; hasKey below has no such check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // An Account whose id is still null counts as never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update calls on Account rows.
        return true;
    }
    
}
