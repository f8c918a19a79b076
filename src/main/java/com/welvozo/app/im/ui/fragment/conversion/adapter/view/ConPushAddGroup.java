/*
 * Row for a join-group request notice whose message body is a RobotNotice in JSON. onSetUpView
 * parses the body and shows the avatar, title and text. It then shows the approve and reject
 * buttons when the status is 0, or a result label otherwise. A button tap stores a new status in
 * the parsed notice and sends a group audit through the data repository. When the audit succeeds,
 * the row shows the result; an approval also adds the listed users to the group and sends a
 * message naming them. updateJieGuo then writes the new status into every matching stored message
 * on an io thread and refreshes the adapter on the main thread.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.net.ImNetContract;
import com.welvozo.app.im.model.net.im_chat.ImChatDaoImpl;
import com.welvozo.app.im.pojo.RobotNotice;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请加群
 */

public class ConPushAddGroup extends BaseConRow {
    private static final String TAG = "ConPushType_1";

    RoundImageView mConUserhead;
    TextView mNoticeTitle1;
    TextView mChangeRemarket;
    private LinearLayout  shenpi;
    private TextView jieguo;
    /**
     * Assigned by this class's own initializer, which runs after the base constructor's hooks have
     * returned.
     */
    ImNetContract.ImChatDao mChatDao=new ImChatDaoImpl();
    TextView mTongyi, mJujue;

    /**
     * All inflation and view lookup happen inside the super constructor, through onInflateView and
     * onFindViewById.
     */
    public ConPushAddGroup(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    protected void onInflateView() {
        mInflater.inflate(R.layout.row_addgroup, this);
    }

    protected void onFindViewById() {
        mConUserhead = $(R.id.con_userhead);
        mNoticeTitle1 = $(R.id.notice_title_1);
        mChangeRemarket = $(R.id.change_remarket);
        jieguo= $(R.id.jieguo);
        shenpi= $(R.id.shenpi);
        mTongyi= $(R.id.addgroup_tongyi);
        mJujue= $(R.id.addgroup_jujue);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onBubbleClick() {

    }

    protected void onSetUpView() {
        final String body = mEMMessage.getBody().getMessage();
        // The body is parsed on every bind. A null mExts hides both the buttons and the result
        // label.
        final RobotNotice mRobotNotice = mGson.fromJson(body, RobotNotice.class);
        ShowImageUtils.loadAvatar(mContext, mRobotNotice.mIco, mConUserhead);
        mNoticeTitle1.setText(mRobotNotice.mUrlTitleType);
        mChangeRemarket.setText(mRobotNotice.mTitle);
        if(mRobotNotice.mExts!=null){
            // Status 0 shows the buttons, 1 shows the refused text, and any other value shows the
            // agreed text.
            if(mRobotNotice.mExts.getStatus()==0){
                shenpi.setVisibility(View.VISIBLE);
                jieguo.setVisibility(View.GONE);
            }else {
                jieguo.setVisibility(View.VISIBLE);
                shenpi.setVisibility(View.GONE);
                if(mRobotNotice.mExts.getStatus()==1){
                    jieguo.setText(AppApplication.getContext().getString(R.string.refused));
                }else {
                    jieguo.setText(AppApplication.getContext().getString(R.string.is_angreey));
                }

            }
        }else {
            shenpi.setVisibility(View.GONE);
            jieguo.setVisibility(View.GONE);
        }
        LogUtil.d("chenmoyu",body);

        // Approve stores status 2 and sends audit type 1, while reject stores status 1 and sends
        // type 0. The status is set before the request, so updateJieGuo later writes this value
        // back.
        mTongyi.setOnClickListener(v -> {
            mRobotNotice.mExts.setStatus(2);
            shenpi(mRobotNotice,1);
        });
        mJujue.setOnClickListener(v -> {
            mRobotNotice.mExts.setStatus(1);
            shenpi(mRobotNotice,0);
        });
    }

    /**
     * mType 1 approves and 0 rejects. The fragment is cast to ConversionFragment for
     * NextSubscriber, which also receives the hold_on text.
     */
    private void shenpi(RobotNotice mRobotNotice, int mType) {
        String string = mFragment.getString(R.string.hold_on);


        mImDataRepository.groupAudit(mRobotNotice.mExts.getInvite_id(), mType, new NextSubscriber<ImGroup>((ConversionFragment)mFragment,string) {
            @Override
            public void dealData(ImGroup data) {
                shenpi.setVisibility(View.GONE);
                jieguo.setVisibility(View.VISIBLE);
                if(mType==1){
                    jieguo.setText(AppApplication.getContext().getString(R.string.is_angreey));
                    if(data==null||data.getGroupId()==null) {
                        LogUtil.d("chenmoyu","返回数据为空");
                    }else  {
                        LogUtil.d("chenmoyu",mRobotNotice.mExts.getUid_str());
                        // The invited ids come from the comma-separated uid_str, so "a,b" gives
                        // two ids, and they are added to the group returned by the audit.
                        String[] uids = mRobotNotice.mExts.getUid_str().split(",");
                        if (uids != null && uids.length > 0) {
                            LogUtil.d("chenmoyu","");
                            XsyIMClient.getInstance().groupManager().addUsersToGroup(data.getGroupId(),uids);
                            Chat chat;
                            // The Chat built from the audit result supplies the bare JID used as
                            // the target of the join message. The message text is the invited
                            // nicknames followed by the entered-group text.
                            chat = new Chat(data.getGroupId(), data.getGroupName(), !TextUtils.isEmpty(data.invitePeople) ? data.invitePeople : "", 0, data.mInviteId, data.groupOwner);
                            String mContent=mRobotNotice.mExts.getNick_str()+ AppApplication.getContext().getString(R.string.art_enter_group);
                            mChatDao.sendCreateGroup(1,chat.getBareJid(),mContent);
                        } else {
                            LogUtil.d("chenmoyu","同意了222");
                        }
                    }
                }else {
                    jieguo.setText(AppApplication.getContext().getString(R.string.refused));
                }

                // These key fields locate the stored copies of this notice, and uiState is the
                // status set by the tapped button.
                String groupId = mRobotNotice.mExts.getGroup_id();
                String inviteIds =  mRobotNotice.mExts.getUid_str();
                String linkapp = mRobotNotice.mAppLinkUrl;
                int uiState = mRobotNotice.mExts.getStatus();
                updateJieGuo(groupId, inviteIds, linkapp, uiState);
            }
        });
    }

    /**
     * Runs on an io thread. It takes the paged message list and appends the tail of the unpaged
     * list beyond the paged size: 20 paged and 50 unpaged gives the 20 plus items 20 to 49. Each
     * message whose body contains every non-null key is parsed. When group id, uid list and link
     * all match exactly, the new status is written into the body and the message is saved.
     */
    private void updateJieGuo(String groupId,String inviteIds,String linkapp,int uiState) {
        Log.d(TAG, "updateJieGuo()"+groupId+", "+inviteIds+", "+linkapp+", "+uiState);

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                List<XsyMessage> messageList = mAdapter.getEMConversation().getAllMessages();
                List<XsyMessage> messageList1 = mAdapter.getEMConversation().getAllMessagesNoPage();

                // If either list is null or empty, nothing is emitted, so the adapter is not
                // refreshed.
                if (messageList == null || messageList.size() == 0
                        || messageList1 == null || messageList1.size() == 0) {

                } else {
                    List<XsyMessage> setMsgList = new ArrayList<>();
                    setMsgList.addAll(messageList);
                    if(messageList.size() < messageList1.size()){
                        setMsgList.addAll(messageList1.subList(messageList.size(), messageList1.size()));
                    }
                    Log.d(TAG, "setMsgList = "+setMsgList.size());

                    if(setMsgList.size()>0){
                        for(int i=0;i<setMsgList.size();i++){
                            XsyMessage xsyMessage = setMsgList.get(i);
                            String content = xsyMessage.getBody().getBody();
                            // The substring test is only a cheap filter; the exact
                            // TextUtils.equals check below decides whether to update.
                            if((groupId == null || content.contains(groupId)) && (inviteIds == null || content.contains(inviteIds)) && (linkapp == null || content.contains(linkapp))){
                                try {
                                    RobotNotice notice = mGson.fromJson(content, RobotNotice.class);
                                    Log.d(TAG, "invitedId:"+notice.mExts.getInvite_id());

                                    String updateGroupId = notice.mExts.getGroup_id();
                                    String updateInviteIds = notice.mExts.getUid_str();
                                    String updateLinkapp = notice.mAppLinkUrl;
                                    if(TextUtils.equals(updateGroupId, groupId)
                                            && TextUtils.equals(updateInviteIds, inviteIds)
                                            && TextUtils.equals(updateLinkapp, linkapp)){
                                        //更新状态并更新到本地
                                        notice.mExts.setStatus(uiState);
                                        xsyMessage.getBody().setBody(mGson.toJson(notice));
                                        XsyIMClient.getInstance().chatManager().updateMessage(xsyMessage);
                                    }

                                } catch (Exception e1) {
                                    // A body that fails to parse, or a notice with no mExts, lands
                                    // here and the loop moves on to the next message.
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                    e.onNext(true);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        // Back on the main thread, the adapter reloads so the rewritten status
                        // appears.
                        mAdapter.refershMessage();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void notifyChange(Uri uri) {
        mActivity.getContentResolver().notifyChange(uri, null);
    }


    /**
     * Unchecked cast: T is inferred from the assignment target, so a view of another type fails
     * with ClassCastException at the caller's assignment.
     */
    private <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}
