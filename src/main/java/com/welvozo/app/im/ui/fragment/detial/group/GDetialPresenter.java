/*
 * Carries out the group-detail screen's actions and reports results back to the view. Most actions
 * hand a NextSubscriber to ImDataRepository and react in its dealData. Blocking and unblocking
 * instead go to XsyIMClient's group manager, then pass the callback result through an RxJava
 * stream before touching the view. Subscriptions collect in mDisposable; unsubscribe disposes them
 * and nulls mView, which is why many callbacks check mView first. Leaving or dissolving a group
 * also calls the IM client directly after the repository reports success, then finishes the
 * activity.
 */
package com.welvozo.app.im.ui.fragment.detial.group;

import android.util.Log;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.RxSchedulers;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.XsyImCallBack;
import com.welvozo.im.utils.XsyChatUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class GDetialPresenter implements GDetialContract.Presenter {
    private static final String TAG = "GDetialPresenter";
    private ImDataRepository mRepository;
    private List<GroupMember> mGroupMembers;
    private GDetialContract.View mView;
    /**
     * Holds the subscriptions added below so unsubscribe can cancel them together. Calls that hand
     * a NextSubscriber to the repository without adding it here are not cancelled, and rely on
     * their mView null check instead.
     */
    private CompositeDisposable mDisposable;
    private boolean isUnBlockSuccessed = false;
    private boolean isBlockSuccessed = false;

    public GDetialPresenter(GDetialContract.View view, List<GroupMember> groupMembers){
        mView = view;
        // Registers this presenter on the view at once, so the view can call back into it as soon
        // as construction returns.
        mView.setPresenter(this);
        mGroupMembers = groupMembers;
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposing before nulling mView stops cancelled subscribers first. Results that still
        // arrive afterwards see mView as null, which the guarded callbacks check for.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void refershUserInfo(String userId,String groupId) {
        LogUtil.i("ImGroupMembermpl", "=======refershUserInfo====");
        // userId and groupId go to updateMemberGroup unchanged. The refreshed member arrives in
        // dealData and is shown only while the view is still attached.
        mRepository.updateMemberGroup(userId, groupId, new NextSubscriber<GroupMember>() {
            @Override
            public void dealData(GroupMember groupMember) {
                if (mView == null)return;
                mView.showGroupMember(groupMember);
            }
        });
    }

    @Override
    public void groupInvitateOwner(String groupId) {
        // getContext is read before the request, so this needs an attached view. The same holds
        // for every method below that builds its loading text from mView.
        String loadingTips = mView.getContext().getString(R.string.hold_on);
        mRepository.groupInvitateOwner(groupId, new NextSubscriber<Boolean>(mView,loadingTips) {
            @Override
            public void dealData(Boolean success) {
                if (mView == null)return;
                mView.showMsg(success?R.string.operating_successful:R.string.operating_failure);
                // Owner-only mode is shown only when the server reported success.
                if (success) mView.showOnlyOwnerInvitate();
            }
        });
    }

    @Override
    public void groupMemberInvitate(String groupId) {
        String loadingTips = mView.getContext().getString(R.string.hold_on);
        // A successful switch to member invitation is shown through showOwnerInvitate. A false
        // result only shows the failure toast and leaves the mode shown as it was.
        mRepository.groupMemberInvitate(groupId, new NextSubscriber<Boolean>(mView,loadingTips) {
            @Override
            public void dealData(Boolean success) {
                if (mView == null)return;
                mView.showMsg(success?R.string.operating_successful:R.string.operating_failure);
                if (success) mView.showOwnerInvitate();
            }
        });
    }

    @Override
    public void groupfreeInvitate(String groupId) {
        String loadingTips = mView.getContext().getString(R.string.hold_on);
        // On success the view switches to the free invitation state through showFreeInvitate.
        mRepository.groupfreeInvitate(groupId, new NextSubscriber<Boolean>(mView,loadingTips) {
            @Override
            public void dealData(Boolean success) {
                mView.showMsg(success?R.string.operating_successful:R.string.operating_failure);
                if (success) mView.showFreeInvitate();
            }
        });
    }

    @Override
    public void updateGroup(ImGroup imGroup) {
    }

    @Override
    public void updateIco(ImGroup imGroup, String ico) {
        String loadingTip = mView.getContext().getString(R.string.update_group_loading);
        // A true result redraws the view from imGroup. On false or an error, ico is written into
        // imGroup.groupLogo and the upload error is shown, so in those cases the caller's group
        // object carries ico afterwards.
        NextSubscriber nextSubscriber = new NextSubscriber<Boolean>(mView,loadingTip) {
            @Override
            public void dealData(Boolean aBoolean) {
                if (aBoolean) {
                    mView.showGroupInfo(imGroup);
                    return;
                }
                imGroup.groupLogo = ico;
                mView.showMsg(R.string.upload_ico_err);
            }

            @Override
            protected void dealError(Throwable e) {
                imGroup.groupLogo = ico;
                mView.showMsg(R.string.upload_ico_err);
            }
        };
        // The repository receives imGroup as it stands; ico is not passed, only used on the
        // failure paths.
        mRepository.changeGroupIco(imGroup, nextSubscriber);
        mDisposable.add(nextSubscriber);
    }

    @Override
    public void getOnlineGroupInfo(String groupId) {
        String loadingTips =mView.getActivity().getString(R.string.hold_on);
        // Requests the latest group info with a loading text. If that request fails, dealError
        // falls back to getGroupInfo for the same id, which shows whatever getDetialGroupInfo
        // returns.
        NextSubscriber nextSubscriber = new NextSubscriber<ImGroup>(mView, loadingTips) {
            @Override
            public void dealData(ImGroup imGroup) {
                mView.showGroupInfo(imGroup);
            }

            @Override
            protected void dealError(Throwable e) {
                getGroupInfo(groupId);
            }
        };
        mRepository.updateOnlineGroupInfo( groupId,nextSubscriber);
        mDisposable.add(nextSubscriber);
    }

    @Override
    public void getGroupInfo(String groupId) {
        // Built without view or loading text; the result is logged through toString before being
        // shown.
        NextSubscriber nextSubscriber = new NextSubscriber<ImGroup>() {
            @Override
            public void dealData(ImGroup imGroup) {
                LogUtil.i(TAG,imGroup.toString());
                mView.showGroupInfo(imGroup);
            }
        };
        mRepository.getDetialGroupInfo(groupId,nextSubscriber);
        mDisposable.add(nextSubscriber);

    }

    @Override
    public void destroyGroup(String groupId) {
        String loadingTips = mView.getContext().getString(R.string.destory_group_loading);
        NextSubscriber nextSubscriber = new NextSubscriber<Boolean>(mView,loadingTips) {
            @Override
            public void dealData(Boolean success) {
                // The repository call runs first. Only when it reports true is the room dissolved
                // on the IM client, by raw groupId, and the activity finished.
                if(success){
                    mView.showMsg(R.string.destroy_group_success);
                    try {
                        Log.d("xuccXsyGroupManager","destroyGroup()"+groupId);
                        XsyIMClient.getInstance().groupManager().destroyGroup(groupId);
                    } catch (JaxmppException e) {
                        e.printStackTrace();
                    }
                    mView.getActivity().finish();
                    return;
                }
                mView.showMsg(R.string.destory_group_failure);
            }
        };
        mRepository.destoryGroup(groupId,nextSubscriber);
        mDisposable.add(nextSubscriber);

    }

    /**
     * Only a true result leaves the room, shows the exit toast and finishes the activity; false
     * shows the failure and keeps the screen.
     */
    @Override
    public void exitGroup(String groupId) {
        String loadingTips = mView.getContext().getString(R.string.exit_group_loading);
        NextSubscriber nextSubscriber = new NextSubscriber<Boolean>(mView,loadingTips) {
            @Override
            public void dealData(Boolean success) {
                if (!Boolean.TRUE.equals(success)) {
                    mView.showMsg(R.string.operating_failure);
                    return;
                }
                try {
                    Log.d("xuccXsyGroupManager","exitGroup()"+groupId);
                    // leaveGroup takes the room's bare JID built from groupId, unlike destroyGroup
                    // above, which takes groupId as it is.
                    String groupJid = XsyChatUtils.getMucBarejid(groupId);
                    XsyIMClient.getInstance().groupManager().leaveGroup(groupJid);
                } catch (JaxmppException e) {
                    e.printStackTrace();
                }
                mView.showMsg(R.string.exit_group_success);
                mView.getActivity().finish();
            }
        };
        mRepository.leaveGroup(groupId,nextSubscriber);
        mDisposable.add(nextSubscriber);
    }

    @Override
    public void unblockGroupMessage(ImGroup imGroup ) {
        // The IM client's asynchronous call decides the outcome here, not the repository. Success,
        // error and a thrown exception all end in unblockGroup2Disposable, so the loading view is
        // always hidden.
        String loadingTip = mView.getContext().getString(R.string.unshiled_loaing_tips);
        mView.setTitle(loadingTip);
        mView.showLoading();
        
        try {
            XsyIMClient.getInstance().groupManager().asyncUnblockGroupMessage(imGroup.groupId, new XsyImCallBack() {
                @Override
                public void onSuccess() {
                    unblockGroup2Disposable(true, imGroup);
                    LogUtil.i(TAG, "====onSuccess=====");
                }

                @Override
                public void onError(int i, String s) {
                    isUnBlockSuccessed = false;
                    unblockGroup2Disposable(false, imGroup);
                    LogUtil.i(TAG, i+"====onSuccess====="+s);
                }


                @Override
                public void onProgress(int i, String s) {
                    
                }
            });
        }catch (Exception e){
            LogUtil.i(TAG, Log.getStackTraceString(e));
            unblockGroup2Disposable(false, imGroup);
        }
    }

    /**
     * Wraps the result in a one-item Observable and applies RxSchedulers.io_main before the view
     * work runs, instead of running it inside the IM callback. The disposable is kept in
     * mDisposable.
     */
    private void unblockGroup2Disposable (Boolean success, ImGroup imGroup) {
        Disposable disposable = Observable.just(success).compose(RxSchedulers.<Boolean>io_main()).subscribe(aBoolean -> {
            // Unblocking maps success to isShield 0 and failure to 1, so true gives 0. The field
            // is written even when mView is already null.
            imGroup.isShield = aBoolean?0 : 1;
            if (mView == null)return;
            mView.hindeLoading();
            mView.showMsg(aBoolean?R.string.operating_successful:R.string.operating_failure);
        });
        mDisposable.add(disposable);
    }

    @Override
    public void blockGroupMessage(ImGroup imGroup) {
        // Mirrors unblockGroupMessage: every outcome of the asynchronous block call, or an
        // exception while starting it, ends in blockGroup2Disposable.
        String loadingTip = mView.getContext().getString(R.string.do_shiled_loaing_tips);
        mView.setTitle(loadingTip);
        mView.showLoading();
        try {
            XsyIMClient.getInstance().groupManager().asyncBlockGroupMessage(imGroup.groupId, new XsyImCallBack() {
                @Override
                public void onSuccess() {
                    blockGroup2Disposable(true, imGroup);
                    LogUtil.i(TAG, "====onSuccess=====");
                }
                @Override
                public void onError(int i, String s) {
                    blockGroup2Disposable(false, imGroup);
                    LogUtil.i(TAG, i+"====onError====="+s);
                }
                @Override
                public void onProgress(int i, String s) {

                }
            });
        }catch (Exception e){
            LogUtil.i(TAG, Log.getStackTraceString(e));
            blockGroup2Disposable(false, imGroup);
        }
    }

    private void blockGroup2Disposable (Boolean success, ImGroup imGroup) {
        Disposable disposable = Observable.just(success).compose(RxSchedulers.<Boolean>io_main()).subscribe(aBoolean -> {
            // The reverse of unblocking: true gives isShield 1 and false gives 0, again set before
            // the mView check.
            imGroup.isShield = aBoolean?1 : 0;
            if (mView == null)return;
            mView.hindeLoading();
            mView.showMsg(aBoolean?R.string.operating_successful:R.string.operating_failure);
        });
        mDisposable.add(disposable);
    }

    @Override
    public void updateGrouNmae(int action, String groupName,ImGroup imGroup) {
        // The update request carries imGroup.groupName, so the caller must have set it already.
        // groupName and action are used only by sendGroupNameChange once the update succeeds.
        NextSubscriber nextSubscriber = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean success) {
                if(success){
                    mView.showGroupInfo(imGroup);
                    mView.showMsg(R.string.group_update_sucss);
                    // The change notice goes out only on success, after the updated info and toast
                    // are shown.
                    mRepository.sendGroupNameChange(action,imGroup.groupId,groupName);
                }else {
                    mView.showMsg(R.string.group_update_err);

                }
            }
        };
        mRepository.updateGroupName(imGroup,imGroup.groupName,nextSubscriber);
        mDisposable.add(nextSubscriber);

    }

    @Override
    public void disturbingGroup(ImGroup imGroup) {
        String loadingTips = mView.getContext().getString(R.string.do_disrturbs_loaing_tips);
        // Only a toast reports the result; imGroup is not modified in this presenter after the
        // call.
        NextSubscriber nextSubscriber = new NextSubscriber<Boolean>(mView,loadingTips) {
            @Override
            public void dealData(Boolean success) {
                mView.showMsg(success?R.string.operating_successful:R.string.operating_failure);

            }
        };
        mRepository.doDisturb(imGroup,nextSubscriber);
        mDisposable.add(nextSubscriber);

    }

    /**
     * The view is given nickName only when the server reported success.
     */
    @Override
    public void updateNickName4Group(String groupId, String nickName) {
        NextSubscriber nextSubscriber = new NextSubscriber<Boolean>(mView,"正在修改群昵称，请稍后") {
            @Override
            public void dealData(Boolean success) {
                LogUtil.i(TAG,success+"========"+nickName);
                if (success) mView.showUpdateNickName4Group(nickName);
                else mView.showMsg(R.string.operating_failure);
            }
        };
        // Added to mDisposable, so unsubscribe cancels a pending rename.
        mRepository.updateNickName4Group(groupId,nickName,nextSubscriber);
        mDisposable.add(nextSubscriber);
    }

    @Override
    public void unDisturbingGroup(ImGroup imGroup) {
        String loadingTips = mView.getContext().getString(R.string.undisrturbs_loaing_tips);
        NextSubscriber nextSubscriber = new NextSubscriber<Boolean>(mView,loadingTips) {
            @Override
            public void dealData(Boolean success) {
                mView.showMsg(success?R.string.operating_successful:R.string.operating_failure);
            }
        };
        // Same result handling as disturbingGroup, with doUnDisturb in place of doDisturb.
        mRepository.doUnDisturb(imGroup,nextSubscriber);
        mDisposable.add(nextSubscriber);

    }

    @Override
    public void isBlocked(String groupId) {
        String loadingTips = mView.getContext().getString(R.string.group_msg_loading);
        mView.setTitle(loadingTips);
        mView.showLoading();
        // The flatMap emits false for every groupId without any lookup, and the catch branch also
        // yields false. So setBlocked receives false once io_main delivers it.
        Disposable disposable = Observable.just(groupId).flatMap(s -> {
            try {
                return Observable.just(false);
            } catch (Exception e) {
                e.printStackTrace();
                return Observable.just(false);
            }
        }).compose(RxSchedulers.<Boolean>io_main()).subscribe(aBoolean -> {
            // mView is used here without a null check, so this disposable must be cleared before
            // mView is nulled, which unsubscribe does.
            mView.hindeLoading();
            LogUtil.i(TAG, String.valueOf(aBoolean) +"\t");
            mView.setBlocked(aBoolean);
        });
        mDisposable.add(disposable);
    }

    @Override
    public void isAdd(String groupId) {
        // Calls the singleton repository directly, the same instance mRepository holds. It is not
        // added to mDisposable.
        ImDataRepository.getInstance().groupQrInfo(groupId, new NextSubscriber<ImGroup>() {
            @Override
            public void dealData(ImGroup group) {
                if (mView == null)return;
                // State code for showGroupSate is 1 when mInGroup is 1. Otherwise it is 2 if auth
                // is non-zero and 3 if auth is 0, so mInGroup 0 with auth 1 gives 2.
                if(group.mInGroup==1){
                    mView.showGroupSate(1);
                }else {
                    if (group.auth != 0){
                        mView.showGroupSate(2);
                    }else{
                        mView.showGroupSate(3);
                    }
                }
            }
        });
    }

    @Override
    public void addGroup(String groupId,int state) {
        // The join is made for the user currently logged into XsyIMClient; state is forwarded to
        // addGroupMembers as given.
        String userId =  XsyIMClient.getInstance().getCurrentUser();
        LogUtil.i(TAG, groupId +"============" + userId);
        String loadingTips = mView.getActivity().getString(R.string.hold_on);
        mRepository.addGroupMembers(groupId, userId, state, new NextSubscriber<ImGroup>(mView,loadingTips){
            @Override
            public void dealData(ImGroup group) {
                if (mView == null)return;
                mView.addSuccess(group);
                Log.d("xuccXsyGroupManager","addGroupMembers()"+groupId+", id="+userId);
            }
        });
    }

    @Override
    public void setAuthSee(ImGroup imGroup, int canSee) {
        String loadingTips = mView.getActivity().getString(R.string.hold_on);
        mRepository.setGroupAuthSee(imGroup, canSee, new NextSubscriber<Boolean>(mView,loadingTips) {
            @Override
            public void dealData(Boolean success) {
                if (mView == null)return;
                // Nothing is shown when success is false. canSee 0 reports true to
                // setAuthSeeSuccess and any other value reports false, so canSee 1 gives false.
                if (success){
                    mView.showMsg(R.string.g_circle_do_success);
                    if (canSee == 0)
                        mView.setAuthSeeSuccess(true);
                    else
                        mView.setAuthSeeSuccess(false);
                }
            }
        });
    }
}
