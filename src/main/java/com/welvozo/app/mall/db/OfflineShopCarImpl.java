/*
 * Keeps offline shopping-cart entries in greenDAO through the shared session. Insert, update and
 * delete each come in a single form and a list form, and the list forms run in one transaction.
 * Queries filter by shop and user, or by bar code and user. getSum adds up the NUM column for one
 * user and shop with raw SQL, while getNum counts that user's rows. The bar-code lookup and the
 * count first detach cached entities, so they read what is stored.
 */
package com.welvozo.app.mall.db;

import android.database.Cursor;

import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.DaoSession;
import com.welvozo.app.im.model.db.dao.OfflineShopCarEntityDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class OfflineShopCarImpl {
    private DaoSession mDaoSession;
    private OfflineShopCarEntityDao mDao;
    private QueryBuilder<OfflineShopCarEntity> qb;

    public OfflineShopCarImpl() {
        mDaoSession = DBHelper.getInstance();
        mDao = mDaoSession.getOfflineShopCarEntityDao();
        qb = mDao.queryBuilder();
    }

    //插入数据
    public void insertProduct(OfflineShopCarEntity mProductBean) {
        mDao.insert(mProductBean);
    }

    //插入数据
    public void insertList(List<OfflineShopCarEntity> mProduct) {
        mDao.insertInTx(mProduct);
    }

    //删除所有
    public void delAll() {
        mDao.deleteAll();
    }

    public List<OfflineShopCarEntity> queryBusiness(String shopId, String userId) {
        // Both conditions must hold. The second queryBuilder call only builds the combined
        // condition for the first one.
        return mDao.queryBuilder().where(mDao.queryBuilder().and(OfflineShopCarEntityDao.Properties.Shop_id.eq(shopId), OfflineShopCarEntityDao.Properties.User_id.eq(userId))).build().forCurrentThread().list();
    }

    public List<OfflineShopCarEntity> queryProductId(String id, String userId) {
        // Clearing the identity scope means the returned entities are loaded fresh, not reused
        // instances that may have been changed in memory without update.
        mDao.detachAll();
        return mDao.queryBuilder().where(mDao.queryBuilder().and(OfflineShopCarEntityDao.Properties.Bar_code.eq(id), OfflineShopCarEntityDao.Properties.User_id.eq(userId))).build().forCurrentThread().list();
    }

    public void updOne(OfflineShopCarEntity mProductBean) {
        mDao.update(mProductBean);
    }

    public void updList(List<OfflineShopCarEntity> mProductBeanList) {
        mDao.updateInTx(mProductBeanList);
    }

    public void delOne(OfflineShopCarEntity mProductBean) {
        mDao.delete(mProductBean);
    }

    public void delList(List<OfflineShopCarEntity> cartList) {
        mDao.deleteInTx(cartList);
    }

    public long getSum(String userId, String shopId) {
        long num = 0;
        // SUM yields NULL, not 0, when no row matches the user and shop; this is handled below.
        String sql = "select sum(NUM) as sumvalue from OFFLINE_SHOP_CAR_ENTITY where USER_ID = ? and SHOP_ID= ? ";
        Cursor cursor = mDaoSession.getDatabase().rawQuery(sql, new String[]{userId, shopId});
        try {
            // An aggregate query returns one row even with no matches. With rows of NUM 2 and 3
            // the column reads "5", which parses to 5.
            if (cursor.moveToNext()) {
                String tempnum = cursor.getString(0);
                if (tempnum != null) {
                    num = Long.parseLong(tempnum);
                } else {
                    num = 0;
                }
            }
        } finally {
            // Closing in finally frees the cursor even if parseLong throws.
            cursor.close();
        }
        return num;
    }

    public long getNum(String id) {
        mDao.detachAll();
        // Counts rows for the user across all shops. It does not add up quantities the way getSum
        // does.
        return mDao.queryBuilder().where(OfflineShopCarEntityDao.Properties.User_id.eq(id)).count();
    }
}
