/*
 * Stores and queries contact rows (Friends entities) in a local greenDAO table, where each row is
 * keyed by account plus an owner string so that several owners' data can share one table. Every
 * public method checks its arguments when it is called and returns Observable.error for nulls.
 * Otherwise it returns an Observable.create whose body touches the database only on subscription,
 * emitting one result and then completing. Reads filter by owner and by a relation number (the
 * friends, focus and fans methods pass 1, 2 and 3), or by LIKE matches on account, phone, name and
 * pinyin columns. Writes replace rows by deleting and then inserting inside a transaction on the
 * shared Database, fill missing pinyin fields first, and then call notifyChange so content
 * observers on the friends URI can reload.
 */
package com.welvozo.app.im.model.local.im_friends;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.welvozo.app.Injection;
import com.welvozo.app.im.exception.db.ImFriendsException;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.DaoSession;
import com.welvozo.app.im.model.db.dao.FriendsDao;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.PinyinUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ImFriendsImpl  implements ImLocalContract.IFrineds {

    private static final String TAG = "ImFriendsImpl";
    /**
     * The three handles come from DBHelper when an instance is built; field initializers run top
     * to bottom, so mFriendsDao can read mDaoSession only because it is declared after it.
     */
    private DaoSession mDaoSession = DBHelper.getInstance();
    private Database mDatabase = DBHelper.getDatabase();
    private FriendsDao mFriendsDao = mDaoSession.getFriendsDao();

    @Override
    public Observable<List<Friends>> getFriends(String ids,String dataOwner) {
        if(ids==null||dataOwner==null)
            return Observable.error(new IllegalArgumentException("getFriends error ,ids or dataOwner should not be null"));
        LogUtil.i(TAG,ids);
        return Observable.create(emitter->{
            try {
                // ids is turned into single values by parseIdList, so "('a','b')" queries Account
                // IN (a, b) for this owner. Unlike the other reads, no detachAll runs first, so
                // entities already held in the DAO's identity scope come back as those cached
                // objects.
                List<Friends> friendsList = mFriendsDao.queryBuilder().where(
                        FriendsDao.Properties.Account.in(parseIdList(ids))
                ,FriendsDao.Properties.Owner.eq(dataOwner)).build().forCurrentThread().list();
                emitter.onNext(friendsList);
            }catch (Exception e){
                emitter.onError(new ImFriendsException(String.format("getFriends  error ,  msg: %s ", e.getMessage())));

            }finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<Friends>> searchFriends(String searchContent, String dataOwner) {
        if(searchContent == null || dataOwner == null)
            return Observable.error(
                    new IllegalArgumentException("searchFriends error ,searchContent or dataOwner should not be null"));

            // Relation 1 is also the value getAllFriends filters on, so search and list agree on
            // which rows count as friends.
            return  searchUserByRelation(searchContent,dataOwner, 1);

    }

    @Override
    public Observable<List<Friends>> searchFocus(String searchContent, String dataOwner) {
        if(searchContent == null || dataOwner == null)
            return Observable.error(
                    new IllegalArgumentException("searchFocus error ,searchContent or dataOwner should not be null"));
        return  searchUserByRelation(searchContent,dataOwner, 2);
    }

    @Override
    public Observable<List<Friends>> searchFans(String searchContent, String dataOwner) {
        if(searchContent == null || dataOwner == null)
            return Observable.error(
                    new IllegalArgumentException("searchFans error ,searchContent or dataOwner should not be null"));
        return  searchUserByRelation(searchContent,dataOwner, 3);
    }

    // relation -1 searches every relation, 1..3 restrict to one relation
    private Observable<List<Friends>> searchUserByRelation(String content,String owner,int relation){
        return Observable.create(emitter->{
            try{
                // The check admits -1 through 3, so 0 also passes and filters rows whose relation
                // is 0, while 4 or -2 emit an ImFriendsException and no list.
                if (relation > 3 || relation < -1)
                {
                    emitter.onError(new ImFriendsException(
                            String.format("searchUserByRelation  relation error ,your relation is : %s ",relation)));
                }else {
                    // detachAll clears the DAO's identity scope so the rows below are loaded fresh
                    // from the table rather than returned as objects cached by earlier queries.
                    mFriendsDao.detachAll();
                    // Content is wrapped in % on both sides, so "li" matches any of the six
                    // columns containing li anywhere; this OR group is then ANDed with the owner
                    // and relation conditions below. A % or _ typed in content acts as a LIKE
                    // wildcard.
                    QueryBuilder<Friends> queryBuilder = mFriendsDao.queryBuilder()
                            .whereOr(FriendsDao.Properties.Account.like("%" + content + "%")
                                    , FriendsDao.Properties.Mobile.like("%" + content + "%")
                                    , FriendsDao.Properties.FirstPinyin.like("%" + content + "%")
                                    , FriendsDao.Properties.Pinyin.like("%" + content + "%")
                                    , FriendsDao.Properties.NickName.like("%" + content + "%")
                                    , FriendsDao.Properties.RemarkName.like("%" + content + "%")
                            );

                        // forCurrentThread returns the query instance bound to the subscribing
                        // thread, since greenDAO queries are tied to one thread.
                        List<Friends> friendsList = relation == -1?
                                queryBuilder.where( FriendsDao.Properties.Owner.eq(owner))
                                        .build().forCurrentThread().list()
                                :queryBuilder.where(FriendsDao.Properties.Owner.eq(owner),
                                        FriendsDao.Properties.Relation.eq(relation)).build().forCurrentThread().list();
                        emitter.onNext(friendsList);


                }
            }catch (Exception e){
                emitter.onError(new ImFriendsException(
                        String.format("InquireFriends  error ,  content: %s owner: %s %s",content,owner,e.getMessage())));
            }finally {
                emitter.onComplete();
            }
        });
    }


    @Override
    public Observable<List<Friends>> getAllFriends(String dataOwner) {
        if (dataOwner == null)
            return Observable.error(new IllegalArgumentException("getAllFriends error ,dataOwner should not be null"));
        return getShowList(1,dataOwner);
    }

    @Override
    public Observable<List<Friends>> getAllFans(String dataOwner) {
        if (dataOwner == null)
            return Observable.error(new IllegalArgumentException("getAllFans error ,dataOwner should not be null"));
        return getShowList(3,dataOwner);
    }

    @Override
    public Observable<List<Friends>> getAllFocus(String dataOwner) {
        if (dataOwner == null)
            return Observable.error(new IllegalArgumentException("getAllFocus error ,dataOwner should not be null"));

        return getShowList(2,dataOwner);
    }

    @Override
    public Observable<Friends> getLUserInfo(String account, String dataOwner) {
        if(account==null||dataOwner==null)
            return Observable.error(
                    new IllegalArgumentException("getLUserInfo error ,account or dataOwner should not be null"));

        return Observable.create(emitter -> {
            try {
                mFriendsDao.detachAll();
                // unique() gives null when nothing matches, which becomes an empty Friends so
                // subscribers always receive an item; more than one matching row makes greenDAO
                // throw, which is reported through onError.
                Friends friends =
                        mFriendsDao.queryBuilder().where(FriendsDao.Properties.Account.eq(account),
                                FriendsDao.Properties.Owner.eq(dataOwner)).build().forCurrentThread().unique();
                if(friends == null) friends = new Friends();
                emitter.onNext(friends);
            }catch (Exception e){
                emitter.onError(new ImFriendsException(
                        String.format("getLUserInfo  error ,  account: %s owner: %s %s",account,dataOwner,e.getMessage())));
            }finally {
                emitter.onComplete();
            }
        });


    }

    @Override
    public Observable<Friends> updateUserInfo(Friends friends, String dataOwner) {
        // account is required because, with dataOwner, it is the key the delete below uses to find
        // the old row.
        if(friends == null||dataOwner == null||friends.account==null)
            return Observable.error(new IllegalArgumentException("updateUserInfo error ," +
                    "friends 、 dataOwner or friends.account should not be null"));

        return Observable.create(emitter -> {
            try {
                mDatabase.beginTransaction();
                mFriendsDao.detachAll();
                // The row is replaced by deleting on account plus owner and then inserting, in one
                // transaction as saveFriend does, so at most one row per account and owner is left
                // after this call even when another save of the same account runs meanwhile.
                mFriendsDao.queryBuilder().where(FriendsDao.Properties.Account.eq(friends.account),
                        FriendsDao.Properties.Owner.eq(dataOwner)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                // Pinyin is derived only when firstPinyin is null, from remarkName or, if that is
                // null or empty, from nickName; a supplied firstPinyin leaves both pinyin fields
                // as given.
                if (friends.firstPinyin == null){
                    friends.pinyin = PinyinUtil.formatAbbrToPinYin(TextUtils.isEmpty(friends.remarkName)?friends.nickName:friends.remarkName);
                    friends.firstPinyin = PinyinUtil.firstPinYin(friends.pinyin);
                }
                // The row's owner is always overwritten with dataOwner, whatever the object
                // carried.
                friends.owner = dataOwner;
                mFriendsDao.insert(friends);
                mDatabase.setTransactionSuccessful();

                // notifyChange runs while the transaction is still open; the commit happens in
                // endTransaction inside finally.
                notifyChange();

                emitter.onNext(friends);
            }catch (Exception e){
                emitter.onError(new ImFriendsException(
                        String.format("updateUserInfo  error ,  account: %s owner: %s "+ e.getMessage(),
                                friends.account,dataOwner)));
            }finally {
                // endTransaction commits only when setTransactionSuccessful was reached; after an
                // exception it rolls back the delete as well as the insert.
                mDatabase.endTransaction();
                emitter.onComplete();
            }
        });
    }



    @Override
    public Observable<List<Friends>> searchUser(String searchContent,  String dataOwner) {
        if(searchContent == null || dataOwner == null)
            return Observable.error(new IllegalArgumentException("searchUser error ,searchConternt or dataOwner should not be null"));

        return Observable.create(emitter -> {
            try {
                // Unlike searchUserByRelation, this matches only account, mobile, nickname and
                // remark name, leaves out the pinyin columns, and does not filter by relation.
                mFriendsDao.detachAll();
                QueryBuilder<Friends> queryBuilder = mFriendsDao.queryBuilder()
                        .whereOr(FriendsDao.Properties.Account.like("%" + searchContent + "%")
                                , FriendsDao.Properties.Mobile.like("%" + searchContent + "%")
                                , FriendsDao.Properties.NickName.like("%" + searchContent + "%")
                                , FriendsDao.Properties.RemarkName.like("%" + searchContent + "%")
                        );

                List<Friends> friendsList =  queryBuilder.where( FriendsDao.Properties.Owner.eq(dataOwner))
                        .build().forCurrentThread().list();
                emitter.onNext(friendsList);
            }catch (Exception e){
                emitter.onError(new ImFriendsException(
                        String.format("InquireFriends  error ,  content: %s owner: %s %s",searchContent,dataOwner,e.getMessage())));
            }finally {
                emitter.onComplete();
            }
        });
    }



    @Override
    public Observable<Boolean> saveFriend(Friends friends,String dataOwner) {
        if(friends == null || dataOwner == null||friends.account == null)
            return Observable.error(new IllegalArgumentException("saveFriend error ," +
                    "friends 、 dataOwner or friends.account should not be null"));

        return Observable.create(emitter -> {
            try {
                mDatabase.beginTransaction();
                mFriendsDao.detachAll();
                // Same delete-then-insert replacement as updateUserInfo, keyed on account plus
                // owner, but the result is a Boolean rather than the stored entity.
                mFriendsDao.queryBuilder().where(FriendsDao.Properties.Account.eq(friends.account),FriendsDao.Properties.Owner.eq(dataOwner))
                        .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                if (friends.firstPinyin == null){
                    friends.pinyin = PinyinUtil.formatAbbrToPinYin(TextUtils.isEmpty(friends.remarkName) ?friends.nickName:friends.remarkName);
                    friends.firstPinyin = PinyinUtil.firstPinYin(friends.pinyin);
                }
                friends.owner = dataOwner;
                mFriendsDao.insert(friends);
                // true is emitted before the transaction is marked successful; the write is
                // committed only later, in endTransaction.
                emitter.onNext(true);
                mDatabase.setTransactionSuccessful();

            }catch (Exception e){
                emitter.onError(new ImFriendsException(String.format("saveFriend  error ,  account: %s owner: %s " +
                                e.getMessage(),friends.account,dataOwner)));
            }finally {
                // Placed in finally, notifyChange runs whether the try succeeded or threw, and
                // before endTransaction.
                notifyChange();
                mDatabase.endTransaction();
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> saveOnlineFriends(List<Friends> friendsList,String dataOwner) {
        if(dataOwner == null)
            return Observable.error(new IllegalArgumentException("saveOnlineFriends error ,dataOwner should not be null"));


        return Observable.create(emitter -> {
            // beginTransaction sits outside the try, so if it throws, the error reaches the
            // subscriber through Observable.create and the finally block never runs.
            mDatabase.beginTransaction();
            try {
                // Every row of this owner is deleted first, so after a commit the owner's rows are
                // exactly those inserted from friendsList; other owners' rows are untouched. If
                // any insert throws, the whole transaction, including this delete, is rolled back.
                mFriendsDao.queryBuilder().where(FriendsDao.Properties.Owner.eq(dataOwner))
                        .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                // An empty list still commits the delete, leaving this owner with no rows.
                for (int i = 0; i < friendsList.size(); i++) {
                    Friends friends = friendsList.get(i);

                    // The pinyin fields are filled per entry the same way as in saveFriend: remark
                    // name first, nickname when the remark is null or empty.
                    if (friends.firstPinyin == null){
                        String name = (TextUtils.isEmpty(friends.remarkName)?friends.nickName:friends.remarkName);
                        friends.pinyin = PinyinUtil.formatAbbrToPinYin(name);
                        friends.firstPinyin = PinyinUtil.firstPinYin(friends.pinyin);
                    }
                    friends.owner = dataOwner;
                    mFriendsDao.insert(friends);
                }
                mDatabase.setTransactionSuccessful();
                emitter.onNext(true);
            }catch (Exception e){
                emitter.onError(new ImFriendsException("saveOnlineFriends  error"+e.getMessage()));
            }finally {
                mDatabase.endTransaction();
                notifyChange();
                emitter.onComplete();
            }
        });

    }

    @Override
    public Observable<Boolean> doFocusChange(String account,int relation, String dataOwner) {
        if(dataOwner == null||account ==null)
            return Observable.error(new IllegalArgumentException("doFocusChange error ," +
                    "dataOwner or uid should not be null"));

        return Observable.create(emitter -> {
            try {
                mFriendsDao.detachAll();
                // The existing row is loaded and only its relation changed; update writes it back
                // by primary key, so no row is added.
                Friends friends = mFriendsDao.queryBuilder().where(FriendsDao.Properties.Account.eq(account),
                        FriendsDao.Properties.Owner.eq(dataOwner)).build().forCurrentThread().unique();
                friends.setRelation(relation);
                mFriendsDao.update(friends);
                notifyChange();
                emitter.onNext(true);

            }catch (Exception e){
                emitter.onError(new ImFriendsException(String.format("doFocus  error ,   owner: %s " +e.getMessage(),dataOwner)));
            }finally {
                emitter.onComplete();
            }
        });

    }


    /**
     * Shared by getAllFriends, getAllFocus and getAllFans, which pass 1, 2 and 3; it returns every
     * row of the owner with that exact relation, as a possibly empty list.
     */
    private Observable<List<Friends>> getShowList(int relation, String dataOwner) {
        if(dataOwner == null)
            return Observable.error(new IllegalArgumentException("getShowList error ,dataOwner  should not be null"));

        return Observable.create(emitter -> {
            try {
                mFriendsDao.detachAll();
                List<Friends> friendsList = mFriendsDao.queryBuilder().where(FriendsDao.Properties.Relation.eq(relation),
                        FriendsDao.Properties.Owner.eq(dataOwner)).build().forCurrentThread().list();
                emitter.onNext(friendsList);

            }catch (Exception e){
                emitter.onError(new ImFriendsException(String.format("getFans  error ,   owner: %s " +e.getMessage(),dataOwner)));
            }finally {
                emitter.onComplete();
            }
        });

    }

    // ids is a list such as ('a','b') or (1,2); returns the single values
    private static List<String> parseIdList(String ids) {
        // Surrounding parentheses are optional, so "a,b" and "(a,b)" both yield [a, b].
        String body = ids.trim();
        if (body.startsWith("(") && body.endsWith(")")) {
            body = body.substring(1, body.length() - 1);
        }
        List<String> result = new ArrayList<>();
        // Parts are split on every comma and trimmed; empty parts are skipped, so "(a,,b)" yields
        // [a, b] and "()" yields an empty list.
        for (String part : body.split(",")) {
            String value = part.trim();
            // A part counts as quoted only if it is at least two characters long and starts and
            // ends with the same quote kind, single or double.
            if (value.length() >= 2 && ((value.startsWith("'") && value.endsWith("'"))
                    || (value.startsWith("\"") && value.endsWith("\"")))) {
                char quote = value.charAt(0);
                // The outer quotes are removed and a doubled quote inside is collapsed, so 'it''s'
                // becomes it's; "a" becomes a.
                value = value.substring(1, value.length() - 1)
                        .replace(String.valueOf(quote) + quote, String.valueOf(quote));
                result.add(value);
            } else if (!value.isEmpty()) {
                // Unquoted parts such as 1 in (1,2) are kept as trimmed text, since Account is
                // compared as a string.
                result.add(value);
            }
        }
        return result;
    }

    private void notifyChange(){
        // Writes the current call stack to the debug log, so each notification shows which write
        // triggered it.
        Log.d(TAG, "notifyChange()"+ Log.getStackTraceString(new Exception("test")));
        Uri uri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/friends");
        // Uses the context from Injection and passes a null observer, so every ContentObserver
        // registered on this friends URI receives onChange.
        Injection.provideContext().getContentResolver().notifyChange(uri,null);
    }
}
