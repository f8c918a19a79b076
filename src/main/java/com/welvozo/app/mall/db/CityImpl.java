/*
 * Stores the City table from the shared greenDAO session and reads it back. Cities can be inserted
 * one at a time with their nested children, or as a whole list in one transaction. The table can
 * be cleared, and rows can be looked up by parent code, by a name fragment, or by sort letter
 * limited to type "city". Each query builds a fresh QueryBuilder, and the name and key lookups
 * first clear the DAO's cached entities.
 */
package com.welvozo.app.mall.db;

import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.CityDao;
import com.welvozo.app.im.model.db.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CityImpl {
    private DaoSession mDaoSession;
    private CityDao mCityDao;
    private QueryBuilder<City> qb;

    public CityImpl() {
        mDaoSession = DBHelper.getInstance();
        mCityDao = mDaoSession.getCityDao();
        qb = mCityDao.queryBuilder();
    }

    //插入数据
    public void insertCity(City mCity) {
        // The parent row is inserted before its children, and each child's own children are
        // inserted by the same recursion, so a whole tree of any depth ends up in the table.
        mCityDao.insert(mCity);
        List<City> childList = mCity.getChild();
        if (childList != null && childList.size() > 0) {
            for (int i = 0; i < childList.size(); i++) {
                insertCity(childList.get(i));
            }
        }

    }

    public void insertCityList(List<City> cityList) {
        mCityDao.insertInTx(cityList);
    }

    //删除所有
    public void delAll() {
        mCityDao.deleteAll();
    }

    //查询下级
    public List<City> queryChild(String pId) {
        QueryBuilder<City> qb = mCityDao.queryBuilder();
        // Returns the direct children only: the rows whose Pcode equals pId.
        List<City> child = qb.where(CityDao.Properties.Pcode.eq(pId)).build().forCurrentThread().list();
        return child;
    }

    //查询当前
    public List<City> queryCityId(String area) {
        // detachAll drops the cached entity instances, so the query builds its objects from the
        // current database rows.
        mCityDao.detachAll();
        QueryBuilder<City> qb = mCityDao.queryBuilder();
        // The pattern is wrapped in % on both sides, so a fragment such as "an" matches any name
        // that contains "an".
        List<City> child = qb.where(CityDao.Properties.Name.like("%" + area + "%")).build().forCurrentThread().list();
        return child;
    }

    public List<City> queryCityKey(String key) {
        mCityDao.detachAll();
        QueryBuilder<City> qb = mCityDao.queryBuilder();
        // A row must have the given sort letter and also have type "city", so other types are left
        // out.
        List<City> child = qb.where(qb.and(CityDao.Properties.SortLetters.eq(key), CityDao.Properties.Type.eq("city"))).build().forCurrentThread().list();
        return child;
    }
}
