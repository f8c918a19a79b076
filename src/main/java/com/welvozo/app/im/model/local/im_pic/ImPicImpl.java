/*
 * Stores and reads chat picture records for an owner and chat through greenDAO, with each
 * operation wrapped in an RxJava Observable so the database work runs only when subscribed. The
 * two save methods share one delete-then-insert step inside a transaction on the shared Database.
 * A picture matching an existing row on owner, chat, url and rDate therefore replaces it instead
 * of adding a second row. getPics and delPics reject a null owner or chat with an immediate error
 * before any query runs. Other failures reach the subscriber wrapped in ImPicException.
 */
package com.welvozo.app.im.model.local.im_pic;

import com.welvozo.app.im.exception.db.ImPicException;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.DaoSession;
import com.welvozo.app.im.model.db.dao.ImPicDao;
import com.welvozo.app.im.model.entity.ImPic;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class ImPicImpl implements ImLocalContract.IPic {

    /**
     * The session, database and DAO all come from DBHelper in the constructor; the Database is
     * used only for transaction control and the DAO for queries.
     */
    private DaoSession mDaoSession;
    private Database mDatabase;
    private ImPicDao mImPicDao;

    public ImPicImpl() {
        mDaoSession = DBHelper.getInstance();
        mDatabase = DBHelper.getDatabase();
        mImPicDao = mDaoSession.getImPicDao();
    }


    @Override
    public Observable<Boolean> savePic(final ImPic imPic) {
        return Observable.create(emitter -> {
            try {
                // The delete and insert run in one transaction so they commit together; if insert
                // throws, endTransaction runs without setTransactionSuccessful and the delete is
                // rolled back, leaving the old row in place.
                mDatabase.beginTransaction();
                // Replace any existing record of the same picture
                mImPicDao.queryBuilder()
                        .where(ImPicDao.Properties.Owner.eq(imPic.owner),
                                ImPicDao.Properties.ChatId.eq(imPic.chatId),
                                ImPicDao.Properties.Url.eq(imPic.url),
                                ImPicDao.Properties.ChatId.eq(imPic.chatId),
                                ImPicDao.Properties.RDate.eq(imPic.rDate))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                mImPicDao.insert(imPic);
                emitter.onNext(true);
                mDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                emitter.onError(new ImPicException(String.format("savePic  error ,  msg: %s ", e.getMessage())));
            } finally {
                // Runs on every path, committing when setTransactionSuccessful was reached and
                // rolling back otherwise.
                mDatabase.endTransaction();
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<ImPic> savePicBackPack(final ImPic imPic) {
        return Observable.create(emitter -> {
            try {
                LogUtil.d("dev" + ImPicImpl.class.getSimpleName(),imPic.toString());
               mDatabase.beginTransaction();
                mImPicDao.queryBuilder()
                        .where(ImPicDao.Properties.Owner.eq(imPic.owner),
                                ImPicDao.Properties.ChatId.eq(imPic.chatId),
                                ImPicDao.Properties.Url.eq(imPic.url),
                                ImPicDao.Properties.ChatId.eq(imPic.chatId),
                                ImPicDao.Properties.RDate.eq(imPic.rDate))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                mImPicDao.insert(imPic);
                // Marks the entity so the subscriber that receives it can tell the save went
                // through.
                imPic.mDealSuccess = true;
                emitter.onNext(imPic);
                mDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                emitter.onError(new ImPicException(String.format("savePic  error ,  msg: %s ", e.getMessage())));
            } finally {
                mDatabase.endTransaction();
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<ImPic>> getPics(final String dataOwner, final String chatId) {
        // Checked when the method is called, not on subscription, so a null argument gives an
        // already-failed Observable.
        if (chatId == null || dataOwner == null) {
            return Observable.error(new IllegalArgumentException("getPics error ,chatId or dataOwner should not be null"));
        }
        return Observable.create(emitter -> {
            try {
                // forCurrentThread gives a query instance usable on the thread that subscribes,
                // since greenDAO queries are bound to the thread that built them; rows come back
                // oldest rDate first, and an empty list when nothing matches.
                emitter.onNext(mImPicDao.queryBuilder()
                        .where(ImPicDao.Properties.Owner.eq(dataOwner),
                                ImPicDao.Properties.ChatId.eq(chatId))
                        .orderAsc(ImPicDao.Properties.RDate)
                        .build()
                        .forCurrentThread()
                        .list());
            } catch (Exception e) {
                emitter.onError(new ImPicException(String.format("getPics  error ,  msg: %s ", e.getMessage())));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> delPics(final String dataOwner, final String chatId) {
        if (chatId == null || dataOwner == null) {
            return Observable.error(new IllegalArgumentException("delPics error ,chatId or dataOwner should not be null"));
        }
        return Observable.create(emitter -> {
            try {
                // A single delete statement with no explicit transaction; entities loaded earlier
                // stay in the session's identity scope because they are not detached.
                mImPicDao.queryBuilder()
                        .where(ImPicDao.Properties.Owner.eq(dataOwner),
                                ImPicDao.Properties.ChatId.eq(chatId))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                emitter.onNext(true);
            } catch (Exception e) {
                emitter.onError(new ImPicException(String.format("delPics  error ,  msg: %s ", e.getMessage())));
            } finally {
                emitter.onComplete();
            }
        });
    }
}
