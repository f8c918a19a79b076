/*
 * Keeps group members in a local greenDAO table scoped by the owning account and the group id
 * (gid), and exposes lookups, searches, saves and deletes as RxJava Observables that run their
 * query when subscribed. Every method validates its arguments before creating the Observable, then
 * runs one query or delete inside the create lambda, emits a single value and completes, or wraps
 * the failure in an ImGroupMemberException. Reads call detachAll first because all deletes leave
 * cached entities attached. Saves derive the pinyin and first-letter pinyin fields from the
 * nickname, and those fields are what searchGroupmember matches against, so members saved by other
 * means are only found through account or nickname.
 */
package com.welvozo.app.im.model.local.im_group_member;

import com.welvozo.app.im.exception.db.ImGroupMemberException;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.DaoSession;
import com.welvozo.app.im.model.db.dao.GroupMemberDao;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.PinyinUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class ImGroupMembermpl implements ImLocalContract.IGroupMember {
    private static final String TAG = "ImGroupMembermpl";

    private DaoSession mDaoSession;
    private Database mDatabase;
    /**
     * Every method reads and writes through this single DAO; mDatabase is used only for the
     * transaction in saveGroupMembers.
     */
    private GroupMemberDao mGroupMemberDao;


    public ImGroupMembermpl() {
        mDaoSession = DBHelper.getInstance();
        mDatabase = DBHelper.getDatabase();
        mGroupMemberDao = mDaoSession.getGroupMemberDao();

    }

    @Override
    public Observable<List<GroupMember>> searchGroupmember(final String searchContent, final String gid, final String owner) {
        if (owner == null || searchContent == null || gid == null)
            return Observable.error(new IllegalArgumentException("searchGroupmember error ,dataOwner 、gid or searchContent should not be null"));

        // Runs on the subscribing thread; forCurrentThread binds each built query to it.
        return Observable.create(emitter -> {
            try {
                // Deletes in this class leave entities cached in the identity scope, so detaching
                // first makes the query return freshly loaded rows.
                mGroupMemberDao.detachAll();
                // whereOr adds one OR group and where adds more conditions, all joined with AND:
                // (account, first pinyin, pinyin or nickname LIKE '%text%') AND owner AND gid.
                // Searching "li" matches a member whose nickname or pinyin contains "li" in that
                // group only.
                List<GroupMember> list = mGroupMemberDao.queryBuilder()
                        .whereOr(GroupMemberDao.Properties.Account.like("%" + searchContent + "%"),
                                GroupMemberDao.Properties.FirstPinyin.like("%" + searchContent + "%"),
                                GroupMemberDao.Properties.Pinyin.like("%" + searchContent + "%"),
                                GroupMemberDao.Properties.NickName.like("%" + searchContent + "%"))
                        .where(GroupMemberDao.Properties.Owner.eq(owner), GroupMemberDao.Properties.Gid.eq(gid))
                        .build()
                        .forCurrentThread()
                        .list();
                emitter.onNext(list);
            } catch (Exception e) {
                // After onError the RxJava 2 emitter is terminated, so the onComplete in finally
                // has no effect and subscribers see one terminal event.
                emitter.onError(new ImGroupMemberException(String.format("searchGroupmember  error ,  content: %s owner: %s %s", searchContent, owner, e.getMessage())));
            } finally {
                emitter.onComplete();
            }
        });

    }


    @Override
    public Observable<List<GroupMember>> getAllGroupMember(final String gid, final String owner) {
        if (owner == null || gid == null)
            return Observable.error(new IllegalArgumentException("getAllGroupMember error ,dataOwner  or gid   should not be null"));

        return Observable.create(emitter -> {
            try {
                mGroupMemberDao.detachAll();
                List<GroupMember> list = mGroupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Owner.eq(owner),
                                GroupMemberDao.Properties.Gid.eq(gid))
                        .build()
                        .forCurrentThread()
                        .list();
                // An unknown gid yields an empty list, not an error.
                emitter.onNext(list);

            } catch (Exception e) {
                emitter.onError(new ImGroupMemberException("getAllGroupMember error" + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<GroupMember> getGroupMember(final String gid, final String account, final String owner) {
        if (owner == null || gid == null || account == null)
            return Observable.error(new IllegalArgumentException("getGroupMember error ,dataOwner  or gid   should not be null"));

        return Observable.create(emitter -> {
            try {
                mGroupMemberDao.detachAll();
                // unique() returns null for no match and throws when more than one row matches,
                // which lands in the catch and is reported as an error.
                GroupMember list = mGroupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Owner.eq(owner),
                                GroupMemberDao.Properties.Gid.eq(gid),
                                GroupMemberDao.Properties.Account.eq(account))
                        .build()
                        .forCurrentThread()
                        .unique();
                // RxJava 2 forbids emitting null, so a missing member is sent as an empty
                // GroupMember; callers must check its fields to tell it from a real one.
                if (list == null) {
                    emitter.onNext(new GroupMember());
                } else {
                    emitter.onNext(list);
                }

            } catch (Exception e) {
                emitter.onError(new ImGroupMemberException("getGroupMember error" + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> saveGroupMember(final GroupMember groupMember, final String gid, final String owner) {
        LogUtil.i(TAG, "===========" + groupMember);
        if (owner == null || gid == null || groupMember == null || groupMember.getAccount() == null)
            return Observable.error(new IllegalArgumentException("saveGroupMember error ,dataOwner 、member or gid   should not be null"));
        return Observable.create(emitter -> {
            try {
                // Deleting the existing row for this owner, group and account first keeps at most
                // one row per account, which getGroupMember's unique() relies on; the delete and
                // insert are not in one transaction.
                mGroupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Owner.eq(owner), GroupMemberDao.Properties.Gid.eq(gid), GroupMemberDao.Properties.Account.eq(groupMember.getAccount()))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                // Order matters: the pinyin is built from the nickname, and the first-letter
                // pinyin is then built from the pinyin just set, so swapping these lines would
                // derive it from the old value.
                groupMember.setPinyin(PinyinUtil.formatAbbrToPinYin(groupMember.getNickName()));
                groupMember.setFirstPinyin(PinyinUtil.firstPinYin(groupMember.getPinyin()));
                groupMember.setGid(gid);
                groupMember.setOwner(owner);
                LogUtil.i(TAG, groupMember.toString());
                // The passed-in object is changed in place with the derived pinyin, gid and owner
                // before being inserted.
                mGroupMemberDao.insert(groupMember);
                emitter.onNext(true);

            } catch (Exception e) {
                emitter.onError(new ImGroupMemberException("saveGroupMember error  " + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }


    @Override
    public Observable<Boolean> saveGroupMembers(final List<GroupMember> groupMembers, final String gid, final String owner) {
        LogUtil.i(TAG, "===========" + groupMembers);
        if (owner == null || gid == null)
            return Observable.error(new IllegalArgumentException("saveGroupMembers error ,dataOwner  or gid   should not be null"));
        // replaces all members of the group within one transaction
        return Observable.create(emitter -> {
            // The delete and all inserts share one transaction; if any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, keeping the
            // group's old member list.
            mDatabase.beginTransaction();
            try {
                // The whole member list of this group for this owner is replaced, so the stored
                // set afterwards equals the given list.
                mGroupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Gid.eq(gid), GroupMemberDao.Properties.Owner.eq(owner))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                // No de-duplication happens here: an account listed twice is inserted twice, after
                // which getGroupMember for that account fails in unique().
                for (int i = 0; i < groupMembers.size(); i++) {
                    GroupMember groupMember = groupMembers.get(i);
                    groupMember.setGid(gid);
                    groupMember.setPinyin(PinyinUtil.formatAbbrToPinYin(groupMember.getNickName()));
                    groupMember.setFirstPinyin(PinyinUtil.firstPinYin(groupMember.getPinyin()));
                    groupMember.setOwner(owner);
                    mGroupMemberDao.insert(groupMember);
                }
                mDatabase.setTransactionSuccessful();
                emitter.onNext(true);

            } catch (Exception e) {
                emitter.onError(new ImGroupMemberException(gid + "saveGroupMember error" + e.getMessage()));
            } finally {
                mDatabase.endTransaction();
                emitter.onComplete();
            }

        });
    }

    @Override
    public Observable<List<GroupMember>> getTopGroupMembers(final String gid, final String dataOwner) {
        if (dataOwner == null || gid == null)
            return Observable.error(new IllegalArgumentException("getTopGroupMembers error ,dataOwner  or gid   should not be null"));

        return Observable.create(emitter -> {
            try {
                mGroupMemberDao.detachAll();
                // The query has no ordering, so which 50 rows come back when a group has more is
                // left to the database.
                List<GroupMember> list = mGroupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Owner.eq(dataOwner),
                                GroupMemberDao.Properties.Gid.eq(gid))
                        .limit(50)
                        .build()
                        .forCurrentThread()
                        .list();
                LogUtil.i("GDetialPresenter", list.size() + "");
                emitter.onNext(list);
            } catch (Exception e) {
                emitter.onError(new ImGroupMemberException("getAllGroupMember error" + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> delAllMembers(final String gid, final String dataOwner) {
        if (dataOwner == null || gid == null)
            return Observable.error(new IllegalArgumentException("delAllMembers error ,dataOwner  or gid  should not be null"));
        return Observable.create(emitter -> {
            try {

                // Removes every member of the group for this owner; nothing is emitted to
                // observers beyond the true value, and an empty group still reports true.
                mGroupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Gid.eq(gid),
                                GroupMemberDao.Properties.Owner.eq(dataOwner))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                emitter.onNext(true);

            } catch (Exception e) {
                emitter.onError(new ImGroupMemberException("delAllMembers error" + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> delMemberByIds(final String gid, final String dataOwner, final String account) {
        if (dataOwner == null || gid == null || account == null)
            return Observable.error(new IllegalArgumentException("delMemberByIds error ,dataOwner 、ids or gid  should not be null"));

        return Observable.create(emitter -> {
            try {
                // Detaching before the delete drops cached member entities, so later reads cannot
                // return rows this delete removed.
                mGroupMemberDao.detachAll();

                // The single account is wrapped in a list for the IN condition, so exactly one
                // account's rows in this group are removed.
                List<String> ids = new ArrayList<String>(Arrays.asList(account));

                mGroupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Gid.eq(gid),
                                GroupMemberDao.Properties.Owner.eq(dataOwner),
                                GroupMemberDao.Properties.Account.in(ids))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                emitter.onNext(true);

            } catch (Exception e) {
                emitter.onError(new ImGroupMemberException("delMemberByIds error" + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Friends> getUserWalletAddress(String account) {
        return null;
    }
}
