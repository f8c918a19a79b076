/*
 * Handles one owner's blacklist and IM setting through greenDAO, each call returning an Observable
 * that runs on subscription. saveBlackUser upserts each listed user by account and owner in one
 * transaction. It fills in missing pinyin fields from the nickname along the way, and stored users
 * absent from the list are kept. searchBlackUser and getBlackUser read that owner's rows.
 * getImSeeting and updateImSeeting keep a single setting row per owner by deleting and
 * re-inserting it.
 */
package com.welvozo.app.im.model.local.im_setting;

import android.text.TextUtils;

import com.welvozo.app.im.exception.db.ImBlackUserException;
import com.welvozo.app.im.exception.db.ImFriendsException;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.BlackUserDao;
import com.welvozo.app.im.model.db.dao.DaoSession;
import com.welvozo.app.im.model.db.dao.ImSettingDao;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.PinyinUtil;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class ImLSettingImpl implements ImLocalContract.ISetting {

    private static final String TAG = "ImFriendsImpl";
    private DaoSession mDaoSession;
    private Database mDatabase;

    private BlackUserDao mBlackUserDao;
    private ImSettingDao mImSettingDao;


    public ImLSettingImpl() {
        mDaoSession = DBHelper.getInstance();
        mDatabase = DBHelper.getDatabase();
        mBlackUserDao = mDaoSession.getBlackUserDao();
        mImSettingDao = mDaoSession.getImSettingDao();
    }


    @Override
    public Observable<Boolean> saveBlackUser(List<BlackUser> data, String owner) {
        if (owner == null) {
            return Observable.error(new IllegalArgumentException("saveBlackUser error ,dataOwner should not be null"));
        }
        return Observable.create(emitter -> {
            // All lookups, updates and inserts share one transaction, so a failure on any entry
            // rolls back the whole batch.
            mDatabase.beginTransaction();
            // Clears cached entities so each unique() lookup below reflects the stored rows.
            mBlackUserDao.detachAll();
            try {
                for (int i = 0; i < data.size(); i++) {
                    BlackUser blackUser = data.get(i);
                    // Entries without an account are skipped without error.
                    if (blackUser.account != null) {
                        // unique() returns null when no row matches and throws when more than one
                        // does, which sends the batch to the catch and rolls it back.
                        BlackUser localBlackUser = mBlackUserDao
                                .queryBuilder()
                                .where(BlackUserDao.Properties.Account.eq(blackUser.account), BlackUserDao.Properties.Owner.eq(owner))
                                .build()
                                .forCurrentThread()
                                .unique();
                        // Pinyin is filled in only when firstPinYin is empty, so values the caller
                        // already set are kept.
                        if (TextUtils.isEmpty(blackUser.firstPinYin)) {
                            blackUser.pinyin = PinyinUtil.formatAbbrToPinYin(blackUser.nickName);
                            blackUser.firstPinYin = PinyinUtil.firstPinYin(blackUser.pinyin);
                        }
                        blackUser.owner = owner;
                        // Update the stored row if this user is already known, otherwise insert it
                        if (localBlackUser != null && localBlackUser.account != null) {
                            // Copying the stored id makes update target the existing row; an
                            // incoming user with id null and a stored row with id 7 becomes an
                            // update of row 7.
                            blackUser.setId(localBlackUser.id);
                            mBlackUserDao.update(blackUser);
                        } else {
                            mBlackUserDao.insert(blackUser);
                        }
                    }
                }
                mDatabase.setTransactionSuccessful();
                emitter.onNext(true);
            } catch (Exception e) {
                emitter.onError(new ImBlackUserException("saveBlackUser  error" + e.getMessage()));
            } finally {
                mDatabase.endTransaction();
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<BlackUser>> searchBlackUser(final String searchContent, final String dataOwner) {
        return Observable.create(emitter -> {
            try {
                mBlackUserDao.detachAll();
                // Same OR-of-LIKE shape as the contact search: any of account, firstPinYin, pinyin
                // or nickname containing the text, AND owner equal to dataOwner.
                emitter.onNext(mBlackUserDao.queryBuilder()
                        .whereOr(BlackUserDao.Properties.Account.like("%" + searchContent + "%")
                                , BlackUserDao.Properties.FirstPinYin.like("%" + searchContent + "%")
                                , BlackUserDao.Properties.Pinyin.like("%" + searchContent + "%")
                                , BlackUserDao.Properties.NickName.like("%" + searchContent + "%"))
                        .where(BlackUserDao.Properties.Owner.eq(dataOwner))
                        .build()
                        .forCurrentThread()
                        .list());
            } catch (Exception e) {
                emitter.onError(new ImFriendsException(String.format("searchBlackUser  error ,  content: %s owner: %s %s", searchContent, dataOwner, e.getMessage())));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<BlackUser>> getBlackUser(final String dataOwner) {
        if (dataOwner == null) {
            return Observable.error(new IllegalArgumentException("getBlackUser error ,dataOwner should not be null"));
        }
        return Observable.create(emitter -> {
            try {
                // All blacklisted users for the owner, in no specified order; an empty list when
                // there are none.
                emitter.onNext(mBlackUserDao.queryBuilder()
                        .where(BlackUserDao.Properties.Owner.eq(dataOwner))
                        .build()
                        .forCurrentThread()
                        .list());
            } catch (Exception e) {
                emitter.onError(new ImBlackUserException("getBlackUser  error" + e.getMessage()));
                e.printStackTrace();
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<ImSetting> getImSeeting(String dataOwner) {
        if (dataOwner == null) {
            return Observable.error(new IllegalArgumentException("getImSeeting error ,dataOwner should not be null"));
        }
        return Observable.create(emitter -> {
            try {
                ImSetting setting = mImSettingDao.queryBuilder()
                        .where(ImSettingDao.Properties.Owner.eq(dataOwner))
                        .build()
                        .forCurrentThread()
                        .unique();
                // With no stored setting the Observable completes without emitting, so subscribers
                // see only onComplete.
                if (setting != null) {
                    emitter.onNext(setting);
                }
            } catch (Exception e) {
                emitter.onError(new ImBlackUserException("getImSeeting  error" + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }


    @Override
    public Observable<Boolean> updateImSeeting(ImSetting imSetting, String owner) {
        if (owner == null) {
            return Observable.error(new IllegalArgumentException("updateImSeeting error ,dataOwner should not be null"));
        }

        // There is no catch here; an exception thrown inside Observable.create is delivered to the
        // subscriber as onError, and onNext(true) is reached only after the commit.
        return Observable.create(emitter -> {
            mDatabase.beginTransaction();
            try {
                // Only one setting row per owner: drop the old one and insert as new
                mImSettingDao.queryBuilder()
                        .where(ImSettingDao.Properties.Owner.eq(owner))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                // Clearing the id makes the insert create a new key rather than use whatever id
                // the passed object carried.
                imSetting.id = null;
                LogUtil.i(TAG, imSetting.toString());
                mImSettingDao.insert(imSetting);
                mDatabase.setTransactionSuccessful();
            } finally {
                mDatabase.endTransaction();
            }
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

}
