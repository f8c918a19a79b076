/*
 * Drives the single-contact detail screen: it loads a contact's profile locally or over the
 * network, toggles block, do-not-disturb and follow state, saves a remark name, and pushes results
 * back to the view. Repository calls take a NextSubscriber whose dealData updates the view, and
 * most of these subscribers go into one CompositeDisposable so unsubscribe() can cancel them.
 * subscribe() registers a content observer on the friends URI that re-reads the contact given to
 * setFirend. unsubscribe() removes that observer, clears pending work and drops the view, so the
 * view must not be used after it.
 */
package com.welvozo.app.im.ui.fragment.detial.single;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.welvozo.app.Injection;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.NetUtils;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

import io.reactivex.disposables.CompositeDisposable;

public class DetailPresenter implements DetailContract.Presenter {

    private DetailContract.View mView;
    private ImDataRepository mRepository = ImDataRepository.getInstance();
    private CompositeDisposable mDisposable;
    /**
     * Keeps changeFoucus from starting a second follow or unfollow while one is pending; the
     * doFocus and doUnFocus callbacks reset it on any result and on error.
     */
    private boolean isloading = false;

    /**
     * Contact refreshed by the content observer; while null, change notifications are ignored.
     */
    Friends mFriends;

    /**
     * The Handler is created on the thread that constructs the presenter, so change callbacks are
     * delivered on that thread's looper.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            LogUtil.i("ImFriendsImpl", "====================" + selfChange + ", " + uri);
            if (mFriends != null) {
                NextSubscriber o = new NextSubscriber<Friends>() {
                    @Override
                    public void dealData(Friends friends) {
                        mView.setFriends(friends);
                    }
                };
                mRepository.getUserInfo(mFriends.account, o);
                mDisposable.add(o);
            }
        }

        @Override
        public void onChange(boolean selfChange) {
        }
    };

    public DetailPresenter(DetailContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();
    }

    /**
     * The loading text is passed with the view to NextSubscriber; the Boolean result only chooses
     * the success or failure message and the view's data is not changed.
     */
    @Override
    public void doShiled(Friends friends) {
        String loadingTips = mView.getContext().getString(R.string.do_shiled_loaing_tips);

        NextSubscriber o = new NextSubscriber<Boolean>(mView, loadingTips) {
            @Override
            public void dealData(Boolean flag) {
                mView.showMsg(flag ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        mRepository.doSingleShiled(friends, o);
        mDisposable.add(o);
    }

    @Override
    public void unShiled(Friends friends) {
        String loadingTips = mView.getContext().getString(R.string.unshiled_loaing_tips);

        NextSubscriber o = new NextSubscriber<Boolean>(mView, loadingTips) {
            @Override
            public void dealData(Boolean flag) {
                mView.showMsg(flag ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        mRepository.doSingleUnShiled(friends, o);
        mDisposable.add(o);
    }

    @Override
    public void doDisturb(Friends friends) {
        String loadingTips = mView.getContext().getString(R.string.do_disrturbs_loaing_tips);

        NextSubscriber o = new NextSubscriber<Boolean>(mView, loadingTips) {
            @Override
            public void dealData(Boolean flag) {
                mView.showMsg(flag ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        mRepository.doSingleDisturb(friends, o);
        mDisposable.add(o);
    }

    @Override
    public void unDisturb(Friends friends) {
        String loadingTips = mView.getContext().getString(R.string.undisrturbs_loaing_tips);

        NextSubscriber o = new NextSubscriber<Boolean>(mView, loadingTips) {
            @Override
            public void dealData(Boolean flag) {
                mView.showMsg(flag ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        mRepository.doSingleUnDisturb(friends, o);
        mDisposable.add(o);
    }

    /**
     * A contact for whom isMyFriends() is false gets followed, otherwise unfollowed. Null input or
     * a pending request returns with no effect, and isloading is set before dispatch so repeat
     * taps during the request are dropped.
     */
    @Override
    public void changeFoucus(Friends friend) {
        if (friend == null) {
            return;
        }
        if (isloading) {
            return;
        }
        isloading = true;
        if (!friend.isMyFriends()) {
            doFocus(friend);
        } else {
            doUnFocus(friend);
        }
    }

    /**
     * Reuses the unfollow path directly, without the null and pending-request checks of
     * changeFoucus.
     */
    @Override
    public void delFriends(Friends friend) {
        doUnFocus(friend);
    }

    @Override
    public void agreeFriends(Friends friend) {
        // Sends the acceptance through the IM client only; nothing is tracked or reported to the
        // view.
        XsyIMClient.getInstance().chatManager().sendAgreeContactMessage(friend.account, friend.nickName);
    }

    /**
     * With no network the stored profile is read through getUserInfo. Otherwise getOnlineUserInfo
     * fetches it, and on arrival a change is announced on the icon URI for this id before the view
     * is updated. If mView is null the network check is skipped and the online path is taken.
     */
    @Override
    public void getFriendInfo(final String firendID) {
        NextSubscriber<Friends> o;
        if (mView != null && !NetUtils.isNetworkConnected(mView.getContext())) {
            o = new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends friends) {
                    mView.setFriends(friends);
                }
            };
            mRepository.getUserInfo(firendID, o);
        } else {
            o = new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends friends) {
                    notifyChange(Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/ico/id"), firendID));
                    mView.setFriends(friends);
                }
            };
            mRepository.getOnlineUserInfo(firendID, o);
        }
        mDisposable.add(o);
    }

    /**
     * Offline this behaves like the one-argument form; online the fetched profile is also merged
     * into the stored group member for gid. mView must be non-null here because its context is
     * read first.
     */
    @Override
    public void getFriendInfo(final String friendId, final String gid) {
        NextSubscriber o;
        if (!NetUtils.isNetworkConnected(mView.getContext())) {
            LogUtil.i("demo", friendId + "========================" + gid);
            o = new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends friends) {
                    mView.setFriends(friends);
                }
            };
            mRepository.getUserInfo(friendId, o);
        } else {
            o = new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends friends) {
                    mView.setFriends(friends);
                    saveGroupMember(friends, gid);
                }
            };
            mRepository.getOnlineUserInfo(friendId, o);
        }
        mDisposable.add(o);
    }

    /**
     * Uses the application context from Injection, so it does not depend on the view.
     */
    private void notifyChange(Uri uri) {
        Injection.provideContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Two chained calls: the stored member for this account in gid is loaded, its avatar and
     * relation are overwritten with the fresh profile values, and it is saved. The icon URI for
     * gid is notified once the save reports back, whether the result is true or false.
     */
    private void saveGroupMember(final Friends value, final String gid) {
        LogUtil.i("ImGroupMembermpl", "=======saveGroupMember====" + value);
        mRepository.getGroupFriend(gid, value.account, new NextSubscriber<GroupMember>() {
            @Override
            public void dealData(GroupMember data) {
                data.avatar = value.avatar;
                data.relation = value.relation;
                mRepository.saveGroupMember(data, gid, new NextSubscriber<Boolean>() {
                    @Override
                    public void dealData(Boolean data) {
                        notifyChange(Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/ico/id"), gid));
                    }
                });
            }
        });
    }

    /**
     * On a true result a toast is shown and the same Friends object passed in is sent back to the
     * view without re-reading it. isloading is reset in both dealData and onError, so a failure
     * does not block later toggles; super.onError runs first to keep NextSubscriber's own error
     * handling.
     */
    private void doFocus(final Friends friend) {
        LogUtil.i("PQW", getFocusRelation(friend) + "====0没有关系,1 好友,2登陆者的关注,3登陆者的粉丝");
        LogUtil.i("PQW", friend.toString());
        String loadingTips = mView.getActivity().getString(R.string.hold_on);

        NextSubscriber o = new NextSubscriber<Boolean>(mView, loadingTips) {
            @Override
            public void dealData(Boolean flag) {
                isloading = false;
                if (flag) {
                    ToastUtil.showToast(R.string.caozuo_success);
                    mView.setFriends(friend);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isloading = false;
            }
        };
        // The relation sent for a follow always comes from getFocusRelation, which gives 2.
        mRepository.focusSomeOne(friend, getFocusRelation(friend), o);
        mDisposable.add(o);
    }

    /**
     * Mirror of doFocus, sending unFocusSomeOne the relation from getUnfocusRelation.
     */
    private void doUnFocus(final Friends friend) {
        LogUtil.i("PQW", getUnfocusRelation(friend) + "====0没有关系,1 好友,2登陆者的关注,3登陆者的粉丝");
        LogUtil.i("PQW", friend.toString());
        String loadingTips = mView.getActivity().getString(R.string.hold_on);
        NextSubscriber o = new NextSubscriber<Boolean>(mView, loadingTips) {
            @Override
            public void dealData(Boolean flag) {
                isloading = false;
                if (flag) {
                    ToastUtil.showToast(R.string.caozuo_success);
                    mView.setFriends(friend);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isloading = false;
            }
        };
        mRepository.unFocusSomeOne(friend, getUnfocusRelation(friend), o);
        mDisposable.add(o);
    }

    /**
     * Maps the current relation to the one left after unfollowing: 2 becomes 0 and every other
     * value becomes 3. Using the labels in the log text, a one-way follow (2) drops to no relation
     * (0), while a friend (1) becomes the user's fan (3).
     */
    private int getUnfocusRelation(Friends friends) {
        if (friends.getRelation() == 2) {
            return 0;
        }
        return 3;
    }

    /**
     * Ignores its argument and returns 2 for every contact.
     */
    private int getFocusRelation(Friends friends) {
        return 2;
    }

    /**
     * The remark is written into the Friends object only after the repository reports success, so
     * a failed save leaves the shown name unchanged.
     */
    @Override
    public void saveRearkName(final Friends friends, final String content) {
        NextSubscriber o = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean flag) {
                if (flag) {
                    friends.remarkName = content;
                    mView.setFriends(friends);
                    mView.showMsg(R.string.update_nickName_sucess);
                } else {
                    mView.showMsg(R.string.update_nickName_fail);
                }
            }
        };
        mRepository.reMarkUserName(friends, content, o);
        mDisposable.add(o);
    }

    /**
     * 设置当前对话的好友
     */
    @Override
    public void setFirend(Friends friends) {
        this.mFriends = friends;
    }

    /**
     * Must be called while mView is attached, since registration reads its context.
     */
    @Override
    public void subscribe() {
        registerContentObserver();
    }

    /**
     * Order matters: the observer is unregistered while mView is still set, because that step
     * reads its context. Clearing the disposables then stops pending results from being delivered
     * before mView is nulled. clear() leaves the container usable for new subscribers.
     */
    @Override
    public void unsubscribe() {
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;
    }

    private void registerContentObserver() {
        // notifyForDescendants is true, so changes to any URI below this path also reach the
        // observer.
        Uri uri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/friends");
        mView.getContext().getApplicationContext().getContentResolver().registerContentObserver(uri, true, mContentObserver);
    }

    private void unregisterContentObserver() {
        // Must pass the same observer instance that registration used; the application context
        // matches the one used to register.
        mView.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }
}
