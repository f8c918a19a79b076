/*
 * Keeps a local, per-account copy of IM groups in a greenDAO table, where every row is tagged with
 * the account that owns it (RowOwner), and exposes each read or write as an RxJava Observable that
 * does its database work when subscribed. Each method checks its arguments at call time and
 * returns an error Observable before touching the database; otherwise the create lambda runs one
 * query or delete, emits a single value and completes. Writes first delete the owner's matching
 * rows, then insert fresh copies with a cleared primary key, and broadcast a content-resolver
 * change so observers reload. The online group search goes through a Retrofit service instead of
 * the database.
 */
package com.welvozo.app.im.model.local.im_group;

import android.net.Uri;

import com.welvozo.app.Injection;
import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.im.exception.db.ImGroupException;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.DaoSession;
import com.welvozo.app.im.model.db.dao.ImGroupDao;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.im.model.net.service.SeachGroupService;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsylog.LogggerUtil;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.WhereCondition;

public class ImGroupmpl implements ImLocalContract.IGroup {
    private static final String TAG = "ImGroupmpl";

    private DaoSession mDaoSession;
    private Database mDatabase;
    private ImGroupDao mGroupDao;
    /**
     * Retrofit service used only by searchGroupOnLine; the local DAO fields serve every other
     * method.
     */
    SeachGroupService mSettingService;

    /**
     * The session, raw database and DAO are fetched once here and shared by all methods; mDatabase
     * is needed for the explicit transaction in saveOnlineGroups.
     */
    public ImGroupmpl() {
        mDaoSession = DBHelper.getInstance();
        mDatabase = DBHelper.getDatabase();
        mGroupDao = mDaoSession.getImGroupDao();
        mSettingService = HttpMethods.getInstance().getIMRetrofit().create(SeachGroupService.class);
    }

    @Override
    public Observable<List<ImGroup>> getGroups(final String ids, final String owner) {
        // The check runs when the method is called, not on subscribe, so a null argument fails
        // without any database work.
        if (owner == null || ids == null)
            return Observable.error(new IllegalArgumentException("getGroups error ,dataOwner or searchContent should not be null"));

        // The lambda runs on the subscribing thread, and forCurrentThread binds the built query to
        // that same thread.
        return Observable.create(emitter -> {
            try {
                // ids is placed verbatim after the IN operator
                List<ImGroup> list = mGroupDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(ImGroupDao.Properties.GroupId.columnName + "  IN " + ids),
                                ImGroupDao.Properties.RowOwner.eq(owner))
                        .build()
                        .forCurrentThread()
                        .list();
                // No matching rows give an empty list rather than an error.
                emitter.onNext(list);
            } catch (Exception e) {
                // Once onError has fired, the RxJava 2 create emitter is terminated and ignores
                // the onComplete in finally, so subscribers see exactly one terminal event.
                emitter.onError(new ImGroupException(String.format("getGroups  error ,  msg: %s ", e.getMessage())));
            } finally {
                emitter.onComplete();
            }

        });

    }

    @Override
    public Observable<Result<List<ImGroup>>> searchGroupOnLine(String name,String loginName) {
        // The request carries only the groupname parameter; HttpMethods turns it into the map the
        // service sends.
        Map<String,Object> params = new TreeMap<>();
        params.put("groupname",name);
        Request ss = HttpMethods.getInstance().getRequest(params);
        return mSettingService.searchGroupOnLine(ss.map);
    }


    @Override
    public Observable<List<ImGroup>> searchImGroup(final String searchContent, final String owner) {
        if (owner == null || searchContent == null)
            return Observable.error(new IllegalArgumentException("searchImGroup error ,dataOwner or searchContent should not be null"));

        return Observable.create(emitter -> {
            try {
                // Deletes below use executeDeleteWithoutDetachingEntities, which leaves cached
                // entities in the identity scope; detaching first makes this query load fresh rows
                // instead of returning stale cached objects.
                mGroupDao.detachAll();
                // The search text is wrapped in wildcards, so "ab" becomes LIKE '%ab%' and matches
                // any group name containing it; an empty search matches all of the owner's groups.
                List<ImGroup> list = mGroupDao.queryBuilder()
                        .where(ImGroupDao.Properties.RowOwner.eq(owner),
                                ImGroupDao.Properties.GroupName.like("%" + searchContent + "%"))
                        .build()
                        .forCurrentThread()
                        .list();
                emitter.onNext(list);
            } catch (Exception e) {
                emitter.onError(new ImGroupException(String.format("searchImGroup  error ,  content: %s owner: %s %s", searchContent, owner, e.getMessage())));
            } finally {
                emitter.onComplete();
            }

        });

    }


    @Override
    public Observable<Boolean> saveOnlineGroups(List<ImGroup> groups, String owner) {
        if (owner == null)
            return Observable.error(new IllegalArgumentException("getGroupById error ,dataOwner should not be null"));

        // replaces all groups of the owner within one transaction
        return Observable.create(emitter -> {
            // Delete plus inserts form one transaction: if any step throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, leaving the
            // owner's previous rows in place.
            mDatabase.beginTransaction();
            try {
                // Clears every group of this owner before inserting, so the result mirrors the
                // given list exactly; an owner with 5 stored groups saved with a 2-item list ends
                // with 2 rows.
                mGroupDao.queryBuilder()
                        .where(ImGroupDao.Properties.RowOwner.eq(owner))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                // A null list throws here, which is caught and reported as an ImGroupException
                // after rollback.
                for (int i = 0; i < groups.size(); i++) {
                    ImGroup group = groups.get(i);
                    // The passed-in entities are changed in place: their owner is overwritten and
                    // their id is cleared.
                    group.setRowOwner(owner);
                    // each owner's row gets its own key: the group id may be another owner's row
                    group.setId(null);
                    mGroupDao.insert(group);
                }
                mDatabase.setTransactionSuccessful();
                emitter.onNext(true);
                // Observers are told of the change only on the success path; a failed save sends
                // no notification.
                notifyChange();

            } catch (Exception e) {
                emitter.onError(new ImGroupException(String.format("saveGroups  error ,  msg: %s ", e.getMessage())));
            } finally {
                mDatabase.endTransaction();
                emitter.onComplete();
            }

        });

    }

    @Override
    public Observable<Boolean> saveGroup(final ImGroup group, final String owner) {
        if (owner == null || group == null || group.getGroupId() == null)
            return Observable.error(new IllegalArgumentException("getGroupById error ,dataOwner 、 group or group.groupId should not be null"));

        return Observable.create(emitter -> {
            try {
                // Unlike saveOnlineGroups this delete and insert are not wrapped in a transaction,
                // so a failing insert leaves the group's old row already removed.
                mGroupDao.queryBuilder()
                        .where(ImGroupDao.Properties.RowOwner.eq(owner),
                                ImGroupDao.Properties.GroupId.eq(group.getGroupId()))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();

                group.setRowOwner(owner);
                // Clearing the key lets insert assign a new one instead of clashing with a row
                // whose key the entity still carries.
                group.setId(null);
                mGroupDao.insert(group);
                emitter.onNext(true);
                notifyChange();

            } catch (Exception e) {
                LogggerUtil.d(TAG, "save error " + group.getId() + e);
                emitter.onError(new ImGroupException(String.format("saveGroup  error ,  groupId: %s %s", group.getId(), e.getMessage())));
            } finally {
                emitter.onComplete();
            }

        });

    }

    @Override
    public Observable<List<ImGroup>> getAllGroup(final String owner) {
        if (owner == null)
            return Observable.error(new IllegalArgumentException("getAllGroup error ,dataOwner should not be null"));

        return Observable.create(emitter -> {
            try {
                // Detached for the same reason as in searchImGroup: rows deleted or re-inserted
                // without detaching would otherwise come back as cached instances.
                mGroupDao.detachAll();
                List<ImGroup> list = mGroupDao.queryBuilder()
                        .where(ImGroupDao.Properties.RowOwner.eq(owner))
                        .build()
                        .forCurrentThread()
                        .list();
                emitter.onNext(list);

            } catch (Exception e) {
                emitter.onError(new ImGroupException(String.format("getAllGroup  error ,  owner: %s %s", owner, e.getMessage())));
            } finally {
                emitter.onComplete();
            }

        });

    }

    @Override
    public Observable<ImGroup> getGroupById(final String groupId, final String owner) {
        if (owner == null || groupId == null) {
            LogUtil.d(TAG, "dataOwner=" + owner + ", " + groupId);
            return Observable.error(new IllegalArgumentException("getGroupById error ,dataOwner or groupId should not be null"));
        }
        return Observable.create(emitter -> {
            try {
                // Detaching here likewise forces a fresh load of the requested group.
                mGroupDao.detachAll();
                List<ImGroup> list = mGroupDao.queryBuilder()
                        .where(ImGroupDao.Properties.GroupId.eq(groupId),
                                ImGroupDao.Properties.RowOwner.eq(owner))
                        .build()
                        .forCurrentThread()
                        .list();

                // RxJava 2 does not allow null in onNext, so a missing group is emitted as an
                // empty ImGroup; callers must test its fields, e.g. a null group id, to tell it
                // apart from a real row.
                ImGroup newTodo = list == null || list.size() == 0 ? new ImGroup() : list.get(0);
                emitter.onNext(newTodo);

            } catch (Exception e) {
                emitter.onError(new ImGroupException(String.format("getGroupByID  error ,groupId: %s  owner: %s %s", groupId, owner, e.getMessage())));
            } finally {
                emitter.onComplete();
            }

        });

    }

    @Override
    public Observable<Boolean> delGroup(final String groupId, final String owner) {
        if (owner == null || groupId == null)
            return Observable.error(new IllegalArgumentException("delGroup error ,dataOwner or groupId should not be null"));


        return Observable.create(emitter -> {
            try {
                // Deleting a group that is not stored removes nothing but still emits true and
                // sends the delete notification.
                mGroupDao.queryBuilder()
                        .where(ImGroupDao.Properties.GroupId.eq(groupId),
                                ImGroupDao.Properties.RowOwner.eq(owner))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                emitter.onNext(true);

                // The notification carries the deleted group's id, so an observer can tell which
                // group went away.
                notifyDel(groupId);

            } catch (Exception e) {
                emitter.onError(new ImGroupException(String.format("delGroup  error ,groupId: %s  owner: %s %s", groupId, owner, e.getMessage())));
            } finally {
                emitter.onComplete();
            }

        });
    }


    private void notifyDel() {
        Uri uri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/imgroup/del");
        Injection.provideContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * The group id is appended as the last path segment of the delete notification URI.
     */
    private void notifyDel(String groupId) {
        Uri uri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/imgroup/del");
        Injection.provideContext().getContentResolver().notifyChange(Uri.withAppendedPath(uri, groupId), null);
    }


    /**
     * Unlike the delete notifications, this URI has no id, so observers only learn that some of
     * the groups changed.
     */
    private void notifyChange() {
        Uri uri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/imgroup");
        Injection.provideContext().getContentResolver().notifyChange(uri, null);
    }

}
