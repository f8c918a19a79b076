/*
 * Keeps a local address-book table whose rows are matched by normalized phone number, exposed as
 * RxJava Observables whose database work runs on subscription. Saves strip whitespace, "+86" and
 * dashes from each phone before matching, so differently formatted copies of one number collapse
 * to a single row. Reads clear the session cache first so they see current table contents. The
 * full list puts registered contacts ahead of others, each group sorted by firstPinyin.
 */
package com.welvozo.app.im.model.local.im_contact;

import android.net.Uri;

import com.welvozo.app.Injection;
import com.welvozo.app.im.exception.db.ImLocalContactException;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.DaoSession;
import com.welvozo.app.im.model.db.dao.LocalContactDao;
import com.welvozo.app.im.model.entity.LocalContact;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.utils.PinyinUtil;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Query;

public class ImContactImpl implements ImLocalContract.IContact {
    private static final String TAG = "LContactDImpl";
    private DaoSession mDaoSession;
    private LocalContactDao mContactDao;
    private Database mDatabase;

    /**
     * Takes the session, DAO and database from DBHelper; the DAO's identity cache belongs to that
     * session.
     */
    public ImContactImpl() {
        mDaoSession = DBHelper.getInstance();
        mContactDao = mDaoSession.getLocalContactDao();
        mDatabase = DBHelper.getDatabase();
    }

    @Override
    public Observable<Boolean> saveContact(LocalContact contact) {
        // A null contact or null phone fails at call time; an empty phone passes.
        if (contact == null || contact.phone == null) {
            return Observable.error(new IllegalArgumentException("saveContact error ,contact or contact.phone should not be null"));
        }
        return Observable.create(emitter -> {
            try {
                // 保存前先执行删除
                contact.phone = contact.phone.replaceAll("\\s+", "").replace("+86", "").replace("-", "");
                // Removes every stored row with the same normalized phone before inserting, so one
                // save leaves at most one row for that number.
                mContactDao.queryBuilder().where(LocalContactDao.Properties.Phone.eq(contact.phone))
                        .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                mContactDao.insert(contact);
                notifyChange();
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(new ImLocalContactException("saveContact error!" + e.getMessage()));
            }
        });
    }


    @Override
    public Observable<Boolean> saveContacts(final List<LocalContact> contacts) {
        return Observable.create(emitter -> {
            try {
                mDatabase.beginTransaction();
                // The query is compiled once and reused; setParameter below swaps in each
                // contact's number before list runs.
                Query<LocalContact> query = mContactDao.queryBuilder()
                        .where(LocalContactDao.Properties.Phone.eq("")).build().forCurrentThread();
                // A null list behaves like an empty one and contacts without a phone are skipped,
                // yet the stream still emits true.
                for (int i = 0; contacts != null && i < contacts.size(); i++) {
                    LocalContact contact = contacts.get(i);

                    if (contact.phone != null) {

                        contact.phone = contact.phone.replaceAll("\\s+", "").replace("+86", "").replace("-", "");

                        //手机号相同的为同一个人
                        query.setParameter(0, contact.phone);
                        List<LocalContact> listTemp = query.list();
                        if (listTemp != null && listTemp.size() > 0) {
                            LocalContact contactTmp = listTemp.get(0);
                            // Keeps 0 as 0 and maps any other value to 1; for example an incoming
                            // isRegister of 2 is stored as 1.
                            contactTmp.isRegister = contact.isRegister == 0 ? contact.isRegister : 1;
                            contactTmp.isFocus = contact.isFocus;
                            contactTmp.account = contact.account;
                            contactTmp.avater = contact.avater;
                            contactTmp.name = contact.name;
                            // Pinyin is rebuilt from the incoming name because the stored name was
                            // just replaced.
                            contactTmp.pinyin = PinyinUtil.formatAbbrToPinYin(contact.name);
                            contactTmp.firstPinyin = PinyinUtil.firstPinYin(contactTmp.pinyin);
                            // The nickname is only taken from registered entries, so an
                            // unregistered duplicate keeps the stored nickname.
                            if (contact.isRegister == 1) {
                                contactTmp.nickName = contact.nickName;
                            }
                            // Only the first stored match is updated; any further rows with the
                            // same phone keep their old values.
                            mContactDao.update(contactTmp);
                        } else {
                            contact.pinyin = PinyinUtil.formatAbbrToPinYin(contact.name);
                            contact.firstPinyin = PinyinUtil.firstPinYin(contact.pinyin);
                            mContactDao.insert(contact);
                        }
                    }
                }
                // Rows commit at endTransaction in finally, after setTransactionSuccessful; an
                // exception anywhere rolls back every insert and update of the batch.
                emitter.onNext(true);

                mDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                emitter.onError(new ImLocalContactException("saveContacts list error!" + e.getMessage()));
            } finally {
                mDatabase.endTransaction();
                emitter.onComplete();
            }
        });

    }

    @Override
    public Observable<List<LocalContact>> getAllContacts() {
        return Observable.create(emitter -> {
            try {
                // Clears every cached entity in the session so the list reflects the table, not
                // objects edited in memory.
                mDaoSession.clear();
                // Higher isRegister sorts first, so registered contacts lead, then ascending
                // firstPinyin within each group.
                Query<LocalContact> build = mContactDao.queryBuilder()
                        .orderDesc(LocalContactDao.Properties.IsRegister)
                        .orderAsc(LocalContactDao.Properties.FirstPinyin)
                        .build();
                List<LocalContact> list = build.forCurrentThread().list();
                emitter.onNext(list);
            } catch (Exception e) {
                emitter.onError(new ImLocalContactException("getAllContacts fail！" + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<LocalContact> getContact(String phone) {
        if (phone == null) {
            return Observable.error(new IllegalArgumentException("getContact error ,phone should not be null"));
        }
        return Observable.create(emitter -> {
            try {
                mDaoSession.clear();
                Query<LocalContact> build = mContactDao.queryBuilder()
                        .where(LocalContactDao.Properties.Phone.eq(phone)).build();
                // unique throws if more than one row matches, which reaches onError as
                // ImLocalContactException; no match produces a RuntimeException instead.
                LocalContact unique = build.forCurrentThread().unique();
                if (unique != null) {
                    emitter.onNext(unique);
                } else {
                    emitter.onError(new RuntimeException("getContact fail！"));
                }
            } catch (Exception e) {
                emitter.onError(new ImLocalContactException("getContact fail ！" + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<LocalContact>> getRegisterContact() {
        return Observable.create(emitter -> {
            try {
                mDaoSession.clear();
                // Selects registered contacts with isFocus 0, sorted descending by firstPinyin,
                // the reverse order of getAllContacts.
                Query<LocalContact> build = mContactDao.queryBuilder()
                        .where(LocalContactDao.Properties.IsRegister.eq(1), LocalContactDao.Properties.IsFocus.eq(0))
                        .orderDesc(LocalContactDao.Properties.FirstPinyin).build();
                List<LocalContact> list = build.forCurrentThread().list();
                emitter.onNext(list);
            } catch (Exception e) {
                emitter.onError(new ImLocalContactException("getRegisterContact fail！" + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    /**
     * 通讯录联系人变化
     */
    private void notifyChange() {
        // Observers of this URI are told to reload contacts; only saveContact calls this.
        Uri friendsUri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/localcontact");
        Injection.provideContext().getContentResolver().notifyChange(friendsUri, null);
    }
}
