/*
 * Keeps a searchable table of contact entries. Saving clears the table, derives two pinyin forms
 * from each name and inserts the given list in one transaction. Searching matches a substring
 * against account, name and both pinyin columns, restricted to one owner. Both methods return
 * Observables whose work runs on subscription.
 */
package com.welvozo.app.im.model.local.im_search;

import com.welvozo.app.im.exception.db.ImSearchEntityException;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.DaoSession;
import com.welvozo.app.im.model.db.dao.SearchEntityDao;
import com.welvozo.app.im.model.entity.SearchEntity;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.utils.PinyinUtil;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class SearchEmtityImpl implements ImLocalContract.ISearchEntity {

    private DaoSession mDaoSession;
    private Database mDatabase;
    private SearchEntityDao mSearchEntityDao;

    public SearchEmtityImpl() {
        mDaoSession = DBHelper.getInstance();
        mDatabase = DBHelper.getDatabase();
        mSearchEntityDao = mDaoSession.getSearchEntityDao();
    }

    @Override
    public Observable<Boolean> saveSearchEntity(List<SearchEntity> data, String rowOwner) {
        return Observable.create(emitter -> {
            // Begun before the try so the clear and every insert share one transaction; any
            // failure rolls all of it back and keeps the previous contents.
            mDatabase.beginTransaction();
            try {
                // deleteAll removes every row regardless of rowOwner, so afterwards the table
                // holds only this list.
                mSearchEntityDao.deleteAll();
                for (int i = 0; i < data.size(); i++) {
                    SearchEntity searchEntity = data.get(i);
                    searchEntity.rowOwner = rowOwner;
                    // The full pinyin is derived from name first, and pinyinFirst is then taken
                    // from that pinyin, so these two lines must stay in this order.
                    searchEntity.pinyin = PinyinUtil.formatAbbrToPinYin(searchEntity.name);
                    searchEntity.pinyinFirst = PinyinUtil.firstPinYin(searchEntity.pinyin);
                    mSearchEntityDao.insert(searchEntity);
                }
                mDatabase.setTransactionSuccessful();
                emitter.onNext(true);
            } catch (Exception e) {
                emitter.onError(new ImSearchEntityException(String.format("saveSearchEntity  error ,  msg: %s ", e.getMessage())));
            } finally {
                mDatabase.endTransaction();
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<SearchEntity>> searchEntity(final String searchContent, final String rowOwner) {
        // Rejects null arguments at call time with an already-failed Observable.
        if (searchContent == null | rowOwner == null) {
            return Observable.error(new IllegalArgumentException("searchEntity error ,searchContent or dataOwner should not be null"));
        }
        return Observable.create(emitter -> {
            try {
                // Clearing the identity scope makes the query build fresh entities from the stored
                // rows rather than returning cached objects.
                mSearchEntityDao.detachAll();
                // The query is (account OR name OR pinyin OR pinyinFirst LIKE %text%) AND rowOwner
                // equal to the owner; for text "li" a row whose name contains "li" matches. The
                // text is inserted unescaped, so any % or _ in it also acts as a wildcard.
                emitter.onNext(mSearchEntityDao
                        .queryBuilder()
                        .whereOr(SearchEntityDao.Properties.Account.like("%" + searchContent + "%")
                                , SearchEntityDao.Properties.Name.like("%" + searchContent + "%")
                                , SearchEntityDao.Properties.Pinyin.like("%" + searchContent + "%")
                                , SearchEntityDao.Properties.PinyinFirst.like("%" + searchContent + "%"))
                        .where(SearchEntityDao.Properties.RowOwner.eq(rowOwner))
                        .build()
                        .forCurrentThread()
                        .list());
            } catch (Exception e) {
                emitter.onError(new ImSearchEntityException(String.format("InquireFriends  error ,  content: %s owner: %s %s", searchContent, rowOwner, e.getMessage())));
            } finally {
                emitter.onComplete();
            }
        });

    }
}
