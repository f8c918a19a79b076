/*
 * Stores friend-request records for each owning account in a greenDAO table. Each read or write is
 * returned as an RxJava Observable whose work runs only when it is subscribed, on the subscriber's
 * thread. The constructor takes the session, DAO and raw database from DBHelper, so every method
 * works against the same store. Reads filter by owner, and most sort newest first by timestamp.
 * The update and upsert writes wrap their changes in an explicit database transaction and then
 * broadcast a content-URI change so observers can reload. Argument checks run at call time and
 * return an already-failed Observable instead of throwing.
 */
package com.welvozo.app.im.model.local.im_addfriends;

import android.net.Uri;
import android.text.TextUtils;

import com.welvozo.app.Injection;
import com.welvozo.app.im.exception.db.ImFriendsException;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.AddNewFriendsDao;
import com.welvozo.app.im.model.db.dao.DaoSession;
import com.welvozo.app.im.model.entity.AddNewFriends;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.utils.PinyinUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Query;

public class ImAddNewFriendsImpl implements ImLocalContract.IAddNewFrineds {

    private static final String TAG = "ImFriendsImpl";
    private DaoSession mDaoSession;
    private AddNewFriendsDao mFriendsDao;
    private Database mDatabase;

    /**
     * The DAO is pulled from DBHelper's session, so its identity cache is that session's cache.
     */
    public ImAddNewFriendsImpl() {
        mDaoSession = DBHelper.getInstance();
        mDatabase = DBHelper.getDatabase();
        mFriendsDao = mDaoSession.getAddNewFriendsDao();

    }

    @Override
    public Observable<List<AddNewFriends>> getAllNewFriends(String owner) {
        // The query runs inside the subscribe lambda, so each subscription re-reads the table and
        // gets every record for the owner, newest first.
        return Observable.create((ObservableOnSubscribe<List<AddNewFriends>>) emitter -> {
            try {
                Query<AddNewFriends> build = mFriendsDao.queryBuilder()
                        .where(AddNewFriendsDao.Properties.Owner.eq(owner))
                        .orderDesc(AddNewFriendsDao.Properties.Timestamp)
                        .build();
                // forCurrentThread returns a query instance bound to the calling thread, because a
                // greenDAO Query may only be used by one thread.
                List<AddNewFriends> list = build.forCurrentThread().list();
                emitter.onNext(list);
            } catch (Exception e) {
                emitter.onError(new ImFriendsException(String.format("getFriends  error ,  msg: %s ", e.getMessage())));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<AddNewFriends>> getNewRequestFriends(String owner) {
        return Observable.create((ObservableOnSubscribe<List<AddNewFriends>>) emitter -> {
            try {
                // Selects the owner's records whose relation is anything but 1, newest first; the
                // loop below then drops the ones already read.
                Query<AddNewFriends> build = mFriendsDao.queryBuilder()
                        .where(AddNewFriendsDao.Properties.Relation.notEq(1),
                                AddNewFriendsDao.Properties.Owner.eq(owner)
                        )
                        .orderDesc(AddNewFriendsDao.Properties.Timestamp)
                        .build();
                List<AddNewFriends> list = build.forCurrentThread().list();
                // Collects records whose isRead is exactly "1"; null or any other value counts as
                // unread and stays. Example: rows with isRead "1", null and "0" leave the last
                // two.
                List<AddNewFriends> yesRequestFriendsList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        AddNewFriends friendsBean = list.get(i);
                        if ("1".equals(friendsBean.isRead)) {
                            yesRequestFriendsList.add(friendsBean);
                        }
                    }
                    if (yesRequestFriendsList.size() > 0) {
                        // removeAll is only called when something matched, so an all-unread result
                        // is emitted exactly as queried.
                        list.removeAll(yesRequestFriendsList);
                    }
                }
                emitter.onNext(list);
            } catch (Exception e) {
                emitter.onError(new ImFriendsException(String.format("getFriends  error ,  msg: %s ", e.getMessage())));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<AddNewFriends>> getNewFriends(String account, String owner) {
        return Observable.create((ObservableOnSubscribe<List<AddNewFriends>>) emitter -> {
            try {
                // No ordering is applied; the caller gets every row matching both account and
                // owner.
                Query<AddNewFriends> build = mFriendsDao.queryBuilder()
                        .where(AddNewFriendsDao.Properties.Account.eq(account),
                                AddNewFriendsDao.Properties.Owner.eq(owner))
                        .build();
                List<AddNewFriends> list = build.forCurrentThread().list();
                emitter.onNext(list);
            } catch (Exception e) {
                emitter.onError(new ImFriendsException(String.format("getFriends  error ,  msg: %s ", e.getMessage())));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> updateNewFriendList(List<AddNewFriends> newFriendsBeans, String owner) {
        // A null or empty list, or a null owner, fails fast; the owner is not used by the update
        // itself, only in the error message.
        if (newFriendsBeans == null || newFriendsBeans.size() == 0 || owner == null) {
            return Observable.error(new IllegalArgumentException("updateNewFriendList error ,friends 、 dataOwner or friends.account should not be null"));
        }
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try {
                // Changes commit only if setTransactionSuccessful runs before endTransaction in
                // finally; an exception skips it, the update is rolled back and no notification is
                // sent.
                mDatabase.beginTransaction();
                mFriendsDao.updateInTx(newFriendsBeans);
                mDatabase.setTransactionSuccessful();
                notifyChange();
                emitter.onNext(true);
            } catch (Exception e) {
                emitter.onError(new ImFriendsException(String.format("updateUserInfo  error ,  account: %s owner: %s ", null, owner)));
            } finally {
                emitter.onComplete();
                mDatabase.endTransaction();
            }
        });
    }

    @Override
    public Observable<AddNewFriends> updateNewFriend(AddNewFriends newFriend, String owner) {
        if (newFriend == null || newFriend.account == null || owner == null) {
            return Observable.error(new IllegalArgumentException("updateUserInfo error ,friends 、 dataOwner or friends.account should not be null"));
        }
        // Upserts by deleting and then inserting in one transaction, carrying over the old
        // timestamp and read flag when the incoming record leaves them empty.
        return Observable.create((ObservableOnSubscribe<AddNewFriends>) emitter -> {
            try {
                mDatabase.beginTransaction();
                // Clears the DAO's identity cache so the query below returns fresh rows rather
                // than cached objects that may have been changed in memory.
                mFriendsDao.detachAll();
                // 保存前先执行删除
                Query<AddNewFriends> build = mFriendsDao.queryBuilder()
                        .where(
                                AddNewFriendsDao.Properties.Account.eq(newFriend.account),
                                AddNewFriendsDao.Properties.Owner.eq(owner)
                        )
                        .build();
                List<AddNewFriends> addFriendsBeans = build.forCurrentThread().list();

                if (addFriendsBeans != null && addFriendsBeans.size() > 0) {
                    // Only the first match supplies the carried-over values, but every match is
                    // deleted below.
                    AddNewFriends addFriendsBean = addFriendsBeans.get(0);
                    //在删除前保留原有的时间戳
                    if (newFriend.timestamp == 0 && addFriendsBean.timestamp > 0) {
                        newFriend.timestamp = addFriendsBean.timestamp;
                    }

                    //不能把已读状态覆盖
                    if (TextUtils.isEmpty(newFriend.isRead) && !TextUtils.isEmpty(addFriendsBean.isRead)) {
                        newFriend.isRead = addFriendsBean.isRead;
                    }

                    mFriendsDao.deleteInTx(addFriendsBeans);
                }
                // Example: an incoming record with timestamp 0 and a stored one at 5000 keeps
                // 5000; with no stored row it gets the current time in milliseconds.
                if (newFriend.timestamp == 0) {
                    newFriend.timestamp = System.currentTimeMillis();
                }
                // Pinyin is derived only when firstPinyin is missing, from the remark name if
                // non-empty, else from the nickname; firstPinyin is then computed from that pinyin
                // string.
                if (newFriend.firstPinyin == null) {
                    newFriend.pinyin = PinyinUtil.formatAbbrToPinYin(TextUtils.isEmpty(newFriend.remarkName) ? newFriend.nickName : newFriend.remarkName);
                    newFriend.firstPinyin = PinyinUtil.firstPinYin(newFriend.pinyin);
                }
                // The owner argument replaces whatever owner the record carried, tying the stored
                // row to this account.
                newFriend.owner = owner;
                // The delete above runs in the same transaction, so a rollback restores the old
                // rows together with undoing this insert.
                mFriendsDao.insert(newFriend);
                mDatabase.setTransactionSuccessful();
                notifyChange();
                emitter.onNext(newFriend);
            } catch (Exception e) {
                emitter.onError(new ImFriendsException(String.format("updateUserInfo  error ,  account: %s owner: %s %s", newFriend.account, owner, e.getMessage())));
            } finally {
                emitter.onComplete();
                mDatabase.endTransaction();
            }
        });
    }

    @Override
    public Observable<Boolean> delNewFriend(AddNewFriends newFriend, String owner) {
        // Only owner is checked up front; newFriend is read inside the lambda, so a null record
        // reaches the subscriber through onError as an ImFriendsException.
        if (owner == null) {
            return Observable.error(new IllegalArgumentException("saveOnlineFriends error ,dataOwner should not be null"));
        }
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try {
                mDatabase.beginTransaction();
                // Deletes in SQL without removing loaded objects from the identity cache, so
                // entities already fetched for this account stay cached.
                mFriendsDao.queryBuilder()
                        .where(
                                AddNewFriendsDao.Properties.Account.eq(newFriend.account),
                                AddNewFriendsDao.Properties.Owner.eq(owner))
                        .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                mDatabase.setTransactionSuccessful();
                emitter.onNext(true);
            } catch (Exception e) {
                emitter.onError(new ImFriendsException("saveOnlineFriends  error" + e.getMessage()));
            } finally {
                // The change notification sits in finally here, so observers are told even when
                // the delete failed and was rolled back.
                mDatabase.endTransaction();
                notifyChange();
                emitter.onComplete();
            }
        });
    }

    /**
     * 关注列表改变
     */
    private void notifyChange() {
        // All observers registered on this URI are notified; the null observer argument means none
        // is excluded.
        Uri friendsUri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/friends_focus");
        Injection.provideContext().getContentResolver().notifyChange(friendsUri, null);
    }
}
