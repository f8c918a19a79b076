/*
 * Loads contacts for the local contact screen and keeps them in step with the phone's address book
 * and the server. subscribe reads the cached contacts. An empty cache starts a full import from
 * the phone; otherwise the cache is shown at once and a sync follows. Both import paths save the
 * phone entries as unregistered, upload them through onLineSysn, save the server's reply and
 * reload the cache for display. Every display goes through sortContact and refills the list shared
 * with the fragment before calling showData, and each subscription is held in mDisposable so
 * unsubscribe can clear it.
 */
package com.welvozo.app.im.ui.fragment.contact.item.localcontact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.LocalContact;
import com.welvozo.app.im.model.protocol.im_contact.PRContactList;
import com.welvozo.app.im.model.protocol.im_contact.PSContactList;
import com.welvozo.app.im.pojo.ShareData;
import com.welvozo.app.im.utils.ContactData;
import com.welvozo.app.utils.PinyinUtil;
import com.welvozo.app.utils.RxSchedulers;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describe: 本地联系人p层
 */

public class LocalContactPresenter implements LocalContactContract.Presenter {

  private static final String TAG = "LocalContactPresenter";
  /**
   * Loader id used by both import paths when asking the activity's LoaderManager for the address
   * book.
   */
  private static final int CONTACT_LOADER_ID = 112;
  LocalContactContract.View mView;
  /**
   * mView is nulled by unsubscribe and restored from this final copy by subscribe, so callbacks
   * that check mView for null skip their work while detached.
   */
  private final LocalContactContract.View mAttachedView;
  ImDataRepository mRepository;
  CompositeDisposable mDisposable;
  private List<LocalContact> mLocalContacts;

  /**
   * Registers itself on the view at construction, so the view holds it before subscribe; the list
   * passed in is the one the fragment's adapter is built over.
   */
  public LocalContactPresenter(List<LocalContact> mLocalContacts, LocalContactContract.View mView) {
    this.mView = mView;
    this.mAttachedView = mView;
    this.mView.setPresenter(this);
    this.mLocalContacts = mLocalContacts;
    // Every data call below goes through this repository with a NextSubscriber that is also added
    // to mDisposable.
    mRepository = ImDataRepository.getInstance();
    mDisposable = new CompositeDisposable();
  }

  @Override
  public void subscribe() {
    mView = mAttachedView;
    getData();
  }

  @Override
  public void unsubscribe() {
    mDisposable.clear();
    mView = null;
  }

  @Override
  public void sendShare2Phone(final String phone) {
    NextSubscriber<ShareData> subscriber = new NextSubscriber<ShareData>() {
      @Override
      public void dealData(ShareData shareData) {

        // ACTION_SENDTO with an smsto: URI opens an SMS composer for that number; the body is
        // content followed by link, each skipped when null, so content "Hi " with a null link
        // gives "Hi ".
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phone));
        String content = "";
        if (shareData.content != null) {
          content = shareData.content;
        }
        if (shareData.link != null) {
          content += shareData.link;
        }
        intent.putExtra("sms_body", content);
        mView.getActivity().startActivity(intent);
      }
    };
    mRepository.getSmsShare(subscriber);
    mDisposable.add(subscriber);
  }

  /**
   * 获取本地所有联系人列表
   */
  public void getData() {

    NextSubscriber<List<LocalContact>> subscriber =
        new NextSubscriber<List<LocalContact>>() {
          @Override
          public void dealData(List<LocalContact> localContacts) {
            // An empty cache means no import has happened yet, so the full import runs; otherwise
            // the cached rows are shown first and the incremental sync starts only after that.
            if (localContacts.size() == 0) {
              loadContacts();
            } else {
              mDisposable.add(sortContact(localContacts).subscribe(list -> {
                mLocalContacts.clear();
                mLocalContacts.addAll(list);
                mView.showData();
                loadsysnContacts();
              }));

            }

          }
        };
    mRepository.getAllContacts(subscriber);
    mDisposable.add(subscriber);
  }

  /**
   * 同步增量数据到本地
   */
  public void loadsysnContacts() {
    ((BaseActivity) mView.getActivity())
        .requestRuntimePermisssions(new String[]{Manifest.permission.READ_CONTACTS},
            new PermissionListener() {
              // Runs once READ_CONTACTS is granted: registers the ContactData callbacks with the
              // activity's LoaderManager, and its result list drives the save and upload below.
              @Override
              public void onGranted() {
                // On this path nothing from the phone list is shown directly; the screen is
                // refreshed only after the server reply is saved.
                final ContactData contactData = new ContactData(list -> {
                  LocalContact.contact2LocalContact(list);

                  List<LocalContact> contacts = new ArrayList<>();
                  for (int i = 0; i < list.size(); i++) {
                    ContactData.Contact contact = list.get(i);
                    LocalContact localContact = new LocalContact();
                    localContact.phone = contact.phone;
                    // Phone entries are stored as unregistered (isRegister 0) with only phone and
                    // name filled in.
                    localContact.isRegister = 0;
                    localContact.name = contact.name;
                    contacts.add(localContact);
                  }
                  // The upload runs after the save whether it succeeds or fails, so a local write
                  // error does not stop the server sync.
                  NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
                    @Override
                    public void dealData(Boolean aBoolean) {
                      onLineSysn(list);
                    }

                    @Override
                    protected void dealError(Throwable e) {
                      onLineSysn(list);
                    }
                  };
                  mRepository.saveContact(contacts, subscriber);
                  mDisposable.add(subscriber);
                });
                ((BaseActivity) mView.getActivity()).getSupportLoaderManager()
                    .initLoader(CONTACT_LOADER_ID, new Bundle(), contactData);
              }

              @Override
              public void onDenied(List<String> deniedPermission) {
                // Denial only shows a message, and only while a view is attached; the list stays
                // as it was.
                if (mView != null) {
                  mView.showMsg(R.string.permission_deny);
                }
              }
            });

  }

  /**
   * 首次同步本地全部数据到本地
   */
  public void loadContacts() {
    ((BaseActivity) mView.getActivity())
        .requestRuntimePermisssions(new String[]{Manifest.permission.READ_CONTACTS},
            new PermissionListener() {
              @Override
              public void onGranted() {

                final ContactData contactData = new ContactData(list -> {
                  // The first import shows the converted phone contacts at once, before saving or
                  // uploading, so the screen does not wait for the server.
                  List<LocalContact> localContacts = LocalContact
                      .contact2LocalContact(list);
                  showData(localContacts);

                  List<LocalContact> contacts = new ArrayList<>();

                  for (int i = 0; i < list.size(); i++) {
                    ContactData.Contact contact = list.get(i);
                    LocalContact localContact = new LocalContact();
                    localContact.phone = contact.phone;
                    localContact.isRegister = 0;
                    localContact.name = contact.name;
                    contacts.add(localContact);
                  }
                  NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
                    @Override
                    public void dealData(Boolean aBoolean) {
                      onLineSysn(list);
                    }

                    @Override
                    protected void dealError(Throwable e) {
                      onLineSysn(list);
                    }
                  };
                  mRepository.saveContact(contacts, subscriber);
                  mDisposable.add(subscriber);
                });
                ((BaseActivity) mView.getActivity()).getSupportLoaderManager()
                    .initLoader(CONTACT_LOADER_ID, new Bundle(), contactData);
              }

              @Override
              public void onDenied(List<String> deniedPermission) {
                if (mView != null) {
                  mView.showMsg(R.string.permission_deny);
                }
              }
            });
  }


  /**
   * 上传本地通讯录并获取粉丝关注列表
   *
   * @param list 手机联系人列表
   */
  final void onLineSysn(List<ContactData.Contact> list) {
    // The raw phone contacts are wrapped into the upload request, and the reply goes to
    // saveOnlineContact.
    PSContactList psContactList = new PSContactList(list);
    NextSubscriber<PRContactList> subscriber = new NextSubscriber<PRContactList>() {
      @Override
      public void dealData(PRContactList list) {
        saveOnlineContact(list);
      }
    };
    mRepository.synLocalContact(psContactList, subscriber);
    mDisposable.add(subscriber);

  }

  /**
   * 保存上传返回的数据到本地缓存
   *
   * @param list 上传返回的数据
   */
  private void saveOnlineContact(PRContactList list) {
    List<LocalContact> localContacts = new ArrayList<>();
    // fansAble entries are converted with false and firends entries with true, then both are saved
    // in one call; once saved, the cache is reloaded and redrawn.
    localContacts.addAll(
        LocalContact.rContact2LocalContact(list.fansAble, false));
    localContacts
        .addAll(LocalContact.rContact2LocalContact(list.firends, true));
    NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
      @Override
      public void dealData(Boolean aBoolean) {
        showData();
      }
    };
    mRepository.saveContact(localContacts, subscriber);
    mDisposable.add(subscriber);
  }

  /**
   * 界面显示数据
   */
  private void showData() {
    NextSubscriber<List<LocalContact>> subscriber = new NextSubscriber<List<LocalContact>>() {
      @Override
      public void dealData(List<LocalContact> localContacts) {
        // Reloads the whole cache after a save; an empty result leaves the shown list untouched.
        if (localContacts.size() != 0) {
          mDisposable.add(sortContact(localContacts).subscribe(list -> {
            mLocalContacts.clear();
            mLocalContacts.addAll(list);
            mView.showData();
          }));
        }
      }
    };
    mRepository.getAllContacts(subscriber);
    mDisposable.add(subscriber);
  }

  /**
   * Displays a list that has not been through the cache yet, sorted the same way as cached rows.
   */
  final void showData(List<LocalContact> localContacts) {
    Disposable disposable = sortContact(localContacts)
        .compose(RxSchedulers.io_main())
        .subscribe(localContacts1 -> {
          mLocalContacts.clear();
          mLocalContacts.addAll(localContacts1);
          mView.showData();
        });
    mDisposable.add(disposable);
  }

  /**
   * 关注
   *
   * @param localContact 当前要关注的联系人信息
   */
  @Override
  public void doFocus(LocalContact localContact) {
    // An empty account shows an error and stops, but only when a view is attached; otherwise the
    // repository call runs and success shows a confirmation.
    if (TextUtils.isEmpty(localContact.account)) {
      if (null != mView) {
        mView.showMsg(R.string.err_local_contact_account);
        return;
      }
    }
    NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
      @Override
      public void dealData(Boolean aBoolean) {
        mView.showMsg(R.string.send_add_f);
      }
    };
    mRepository.localFocus(localContact, subscriber);
    mDisposable.add(subscriber);
  }


  /**
   * 给联系人按照首字母排序
   *
   * @param contacts 要排序的联系人列表
   * @return 被观察者
   */
  private Observable<List<LocalContact>> sortContact(List<LocalContact> contacts) {
    // Builds the display order on subscription: registered contacts first with label '*', then
    // contacts whose label starts with a letter, sorted by LocalContact's own ordering, then all
    // others relabelled '#'. Labels B, 7 and a registered A give A as '*', then B, then 7 as '#'.
    // The passed-in objects keep the new labels.
    Observable<List<LocalContact>> observable = Observable
        .create(new ObservableOnSubscribe<List<LocalContact>>() {
          @Override
          public void subscribe(ObservableEmitter<List<LocalContact>> emitter)
              throws Exception {
            boolean A_Z = false;
            List<LocalContact> A_ZContact = new ArrayList<>();
            List<LocalContact> jinContact = new ArrayList<>();
            List<LocalContact> other = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++) {
              LocalContact localContact = contacts
                  .get(i);
              // A missing label is derived from the pinyin of the nickname, or of the name when
              // the nickname is empty.
              if (TextUtils.isEmpty(localContact.firstPinyin)) {
                String p = PinyinUtil.formatAbbrToPinYin(
                    TextUtils.isEmpty(localContact.nickName) ? localContact.name
                        : localContact.nickName);
                localContact.firstPinyin = PinyinUtil.firstPinYin(p);
              }
              char first = localContact.firstPinyin
                  .charAt(0);
              // Registration wins over the letter check: any registered contact goes to the top
              // group whatever its label was.
              if (localContact.isRegister == 1) {
                localContact.firstPinyin = "*";
                jinContact.add(localContact);
                continue;
              }
              // Lowercase letters count as letters and keep their label, so they are sorted with
              // the letter group rather than relabelled '#'.
              if (first >= 'A' && first <= 'Z' || (first >= 'a' && first <= 'z')) {
                A_ZContact.add(localContact);
              } else {
                A_Z = true;
                localContact.firstPinyin = "#";
                other.add(localContact);
              }
            }

            Collections.sort(A_ZContact);
            // A_Z is set only when something went to other, so this appends the '#' group after
            // the sorted letters.
            if (A_Z) {
              A_ZContact.addAll(other);
            }
            // Inserting at index 0 puts the registered group ahead of everything, in its original
            // order, since that group is not sorted.
            A_ZContact.addAll(0, jinContact);
            other.clear();
            // Emits the single ordered list; no onComplete follows.
            emitter.onNext(A_ZContact);
          }
        }).compose(RxSchedulers.io_main());
    return observable;
  }
}
