/*
 * Wraps the Jaxmpp MUC client for group operations. Each call fetches the current Jaxmpp from the
 * IM client, turns a group id into a MUC bare JID with XsyChatUtils and looks the Room up in
 * MucModule; XSMucModule then carries out the action. Most methods return quietly when there is no
 * connection or the room is not tracked locally. Server queries answer later through callback
 * interfaces. Group events go out to registered GroupChangeListener objects, kept in a
 * synchronized list that every dispatch method locks while it iterates.
 */
package com.welvozo.im.group;

import android.net.Uri;
import android.text.TextUtils;

import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.XsyImCallBack;
import com.welvozo.im.XsyImConfig;
import com.welvozo.im.modul.XSMucModule;
import com.welvozo.im.service.AbstractBindService;
import com.welvozo.im.utils.XsyChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;

public class XsyGroupManager extends AbstractBindService {

    private final String TAG = "xuccXsyGroupManager";
    private XsyIMClient imClient;
    /**
     * Registered listeners, kept in a synchronized wrapper. Single add, remove and contains calls
     * lock by themselves, but each loop over the list below locks it explicitly, because iterating
     * such a wrapper requires that.
     */
    List<GroupChangeListener> groupChangeListeners;
    /**
     * Captured once in the constructor. It supplies the MUC domain for server queries and for
     * completing group ids that lack a domain.
     */
    private XsyImConfig imConfig;

    public XsyGroupManager(XsyIMClient imClient){
        this.imClient =imClient;
        imConfig = this.imClient.getmConfig();
        groupChangeListeners = Collections.synchronizedList(new ArrayList<GroupChangeListener>());
        // Starts binding to the XMPP service through the base class using the client's context, so
        // imClient must already provide one.
        bindService(imClient.getContext());
    }





    /**
     * 创建新的群组
     * @param aGroupName    群组名称
     * @param aDescription  群组描述
     * @param aMiembros     群组成员
     * @param aMessage      创建这个群组的extention消息
     * @param options       要使用的创建选项
     * @return              创建成功返回XsyGroup 否则返回null
     */
    public XsyGroup createGroup(String aGroupName, String aDescription, String[] aMiembros, String aMessage,
                                XsyGroupOptions options){
        LogggerUtil.d(TAG, "createGroup() groupId="+aGroupName);
        // A null options object is replaced with 200 users and the member-can-invite style. This
        // differs from the XsyGroupOptions constructor, whose default is owner-only invites.
        if(options == null){
            options = new XsyGroupOptions();
            options.maxUsers = 200;
            options.style = EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        }
        // An empty name returns null before the connection check, so no room is joined.
        if(TextUtils.isEmpty(aGroupName))
            return null;
        // The group name itself becomes the room id. It is turned into a MUC bare JID, then split
        // below into local part and domain.
        String chatRenBarejid = XsyChatUtils.getMucBarejid(aGroupName);
        Room chatRenameRoom = null;
        BareJID chatrenameJID = BareJID.bareJIDInstance(chatRenBarejid);
        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if (jaxmpp == null){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return null;
        }
        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        try {
            LogggerUtil.d(TAG, "room ="+chatrenameJID.getLocalpart() + ","+chatrenameJID.getDomain());
            // Joining as the current user is the only step that produces the room. In MUC, joining
            // a room that does not exist yet asks the server to create it.
            chatRenameRoom = mucModule.join(chatrenameJID.getLocalpart(), chatrenameJID.getDomain(),imClient.getCurrentUser());
        } catch (JaxmppException e1) {
            // A failed join is only logged. The method carries on and returns a group whose Room
            // is null.
            LogggerUtil.e(TAG, "Can't join to MUC", e1);
        }
        // Only id, owner and room are set; with no name set, toString shows the MUC bare JID
        // string.
        XsyGroup newGroup = new XsyGroup();
        newGroup.setGroupId(chatRenBarejid);
        newGroup.setOwner(imClient.getCurrentUser());
        newGroup.setRoom(chatRenameRoom);
        // Invites go out only if MucModule already tracks the room. aMiembros must be non-null,
        // because addUsersToGroup copies the array before checking anything.
        addUsersToGroup(chatRenBarejid, aMiembros);
        return newGroup;
    }



    /**
     * 加入列表中的所有群组
     * @param groupIdList   群组id列表
     */
    public void joinRoom(List<String> groupIdList){
        // A null or empty list is a no-op. Each id is joined separately, and a failed join is only
        // logged, so one failure does not stop the rest.
        if(groupIdList != null && groupIdList.size() > 0){
            for (int i = 0; i < groupIdList.size(); i++) {
                joinRoom(groupIdList.get(i));
            }
        }
    }

    /**
     * 加入群组
     * @param groupId   群组id
     */
    public void joinRoom(String groupId){
        //id为string
        String chatRenBarejid = XsyChatUtils.getMucBarejid(groupId);
        BareJID chatrenameJID = BareJID.bareJIDInstance(chatRenBarejid);
        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if (jaxmpp == null){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return;
        }
        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        try {
            LogggerUtil.d(TAG, "room ="+chatrenameJID.getLocalpart() + ","+chatrenameJID.getDomain());
            // This is the same join as in createGroup, but the returned Room is not kept; it can
            // be found later through MucModule, as getRoom does. Join errors are logged, not
            // thrown.
            mucModule.join(chatrenameJID.getLocalpart(), chatrenameJID.getDomain(),imClient.getCurrentUser());
        } catch (JaxmppException e1) {
            LogggerUtil.e(TAG, "Can't join to MUC", e1);
        }
    }



    /**
     * 在群组中添加成员
     * @param aGroupId      群组id
     * @param aMiembros     添加的成员名单 （数组）
     *
     */
    public void addUsersToGroup(String aGroupId, String[] aMiembros){
        LogggerUtil.d(TAG, "addUsersToGroup()" + aGroupId+ ", memebers="+aMiembros);
        List<String> memeberList = new ArrayList<>();
        // Copying a null array throws here, before the connection check.
        Collections.addAll(memeberList,aMiembros);

        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if(jaxmpp == null){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return;
        }
        String mucBarejid = XsyChatUtils.getMucBarejid(aGroupId);
        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        XSMucModule xsMucModule = jaxmpp.getModule(XSMucModule.class);

        // The room is looked up only among those MucModule already tracks locally, for example one
        // joined through joinRoom. An unknown room or an empty array sends nothing and is only
        // logged.
        Room xsymRoom = mucModule.getRoom(BareJID.bareJIDInstance(mucBarejid));
        List<JID> memebers = new ArrayList<>();
        if(xsymRoom!=null && aMiembros.length > 0) {
            LogggerUtil.d(TAG, "room != null");
            for (int i =0;i < aMiembros.length;i++){
                // Each user id is turned into a user bare JID with XsyChatUtils.getChatBarejid
                // before it is wrapped as a JID.
                memebers.add( JID.jidInstance(XsyChatUtils.getChatBarejid(aMiembros[i])));
            }
            try {
                LogggerUtil.d(TAG, "邀请入群");
                // One invite goes out for all members, with an empty reason. Failures are logged
                // and swallowed, so the caller gets no signal.
                xsMucModule.invite(xsymRoom, memebers, "");
            } catch (JaxmppException e) {
                e.printStackTrace();
                LogggerUtil.d(TAG, e.toString());
            }
        }else{
            LogggerUtil.d(TAG, "room==null");
        }
    }

    /**
     * 在群组中添加成员并向他们发送邀请消息
     * @param aGroupId           群组id
     * @param aMiembros          添加的成员名单 （数组）
     * @param aWelcomeMessage    发送给成员的消息
     */
    public void inviteUser(String aGroupId, String[] aMiembros, String aWelcomeMessage){
        // Delegates straight to addUsersToGroup, with the same preconditions and the same silent
        // failure.
        addUsersToGroup(aGroupId, aMiembros);
    }

    /**
     * 从群组中删除成员
     * @param aGroupId          群组id
     * @param delMembers    从群组中删除的人群数组
     * @throws JaxmppException
     */
    public void removeUserFromGroup(String aGroupId, String[] delMembers) throws JaxmppException {
        // Returns quietly when not connected, for a null or empty array, when either module is
        // missing or when the room is not tracked locally. Only exceptions raised by XSMucModule
        // reach the caller.
        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if(jaxmpp == null){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return;
        }
        if(delMembers == null || delMembers.length == 0){
            LogggerUtil.d(TAG, "delMembers is null !");
            return;
        }
        List<JID> memeberList =new ArrayList<>();
        for (int i = 0; i < delMembers.length; i++) {
            // Member ids become user JIDs the same way as for invites.
            memeberList.add(JID.jidInstance(XsyChatUtils.getChatBarejid(delMembers[i])));
        }
        String mucBarejid = XsyChatUtils.getMucBarejid(aGroupId);
        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        XSMucModule xsMucModule = jaxmpp.getModule(XSMucModule.class);
        if(mucModule != null && xsMucModule != null){
            Room room = mucModule.getRoom(BareJID.bareJIDInstance(mucBarejid));
            if(room != null){
                xsMucModule.removeUserFromGroup(room,memeberList);
            }
        }
    }

    /**
     *     设置新群主
     * @param aGroupId      群组id
     * @param onweId        新群主，即userId
     * @throws JaxmppException
     */
    public void setNewGroupOwner(String aGroupId, String onweId) throws JaxmppException {
        // Uses the same guard chain as removeUserFromGroup: no connection, an empty owner id, a
        // missing module or an unknown room all return quietly.
        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if(jaxmpp == null){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return;
        }
        if(TextUtils.isEmpty(onweId)){
            LogggerUtil.d(TAG, "onweId is null !");
            return;
        }

        JID ownerJID = JID.jidInstance(XsyChatUtils.getChatBarejid(onweId));
        String   mucBarejid = XsyChatUtils.getMucBarejid(aGroupId);

        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        XSMucModule xsMucModule = jaxmpp.getModule(XSMucModule.class);
        if(mucModule != null && xsMucModule != null){
            Room room = mucModule.getRoom(BareJID.bareJIDInstance(mucBarejid));
            if(room != null){
                // Passes exactly one owner JID for the room.
                xsMucModule.setRoomOwners(room,ownerJID);
            }
        }

    }

    /**
     * 增加群组成员
     * @param aGroupId      设置群成员的群组id
     * @param memberId     设置的群成员
     * @throws JaxmppException
     */
    public void setGroupMember(String aGroupId, String memberId) throws JaxmppException {
        // Uses the same guards as setNewGroupOwner; the single member id becomes a user JID and is
        // passed to setRoomMembers.
        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if(jaxmpp == null){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return;
        }
        if(TextUtils.isEmpty(memberId)){
            LogggerUtil.d(TAG, "onweId is null !");
            return;
        }

        JID memberJID = JID.jidInstance(XsyChatUtils.getChatBarejid(memberId));
        String mucBarejid = XsyChatUtils.getMucBarejid(aGroupId);

        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        XSMucModule xsMucModule = jaxmpp.getModule(XSMucModule.class);
        if(mucModule != null && xsMucModule != null){
            Room room = mucModule.getRoom(BareJID.bareJIDInstance(mucBarejid));
            if(room != null){
                xsMucModule.setRoomMembers(room,memberJID);
            }
        }
    }

    /**
     * 当前用户退出到群组
     * @param aGroupId      需要退出的groupId
     * @throws JaxmppException
     */
    public void leaveGroup(String aGroupId) throws JaxmppException {
        // Leaves the room on the server, then deletes its local history and refreshes the
        // conversation list. Unlike destroyGroup, it does not notify listeners.
        LogggerUtil.d(TAG, "leaveGroup()" + aGroupId);
        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if(jaxmpp == null){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return;
        }
        String mucBarejid = XsyChatUtils.getMucBarejid(aGroupId);
        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        XSMucModule xsMucModule = jaxmpp.getModule(XSMucModule.class);
        if (mucModule != null && xsMucModule != null){
            Room room = mucModule.getRoom(BareJID.bareJIDInstance(mucBarejid));
            xsMucModule.leave(room);
            // Runs after leave, so if leave throws, the local history is kept.
            delGroupConveration(room);
        }
    }

    /**
     * 删除群聊对话记录
     * @param room
     */
    private void delGroupConveration(Room room){
        // A null room means nothing is deleted and the conversation list is not refreshed.
        if(room == null){
            return;
        }
        // The URI limits the delete to this account and this room: the history base URI, then the
        // user bare JID, then the room JID, each after a slash.
        Uri uri = Uri.parse(ChatProvider.MUC_HISTORY_URI+"/"+room.getSessionObject().getUserBareJid() +
                "/"+room.getRoomJid());
        // Null selection and arguments delete every row the URI addresses.
        imClient.getContext().getContentResolver().delete(uri,null,null);
        // The refresh goes through the XsyIMClient singleton rather than the imClient field.
        XsyIMClient.getInstance().chatManager().onUpdateConversationList();
    }

    /**
     * 销毁群组
     * @param groupId
     * @throws JaxmppException
     */
    public void destroyGroup(String groupId) throws JaxmppException {

        LogggerUtil.d(TAG, "destroyGroup()" + groupId);
        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if(jaxmpp == null){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return;
        }
        String mucBarejid = XsyChatUtils.getMucBarejid(groupId);
        LogggerUtil.d(TAG, "destroyGroup groupId="+mucBarejid);
        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        XSMucModule xsMucModule = jaxmpp.getModule(XSMucModule.class);

        // When either module is missing or the room is not tracked locally, nothing happens beyond
        // logging.
        if (mucModule != null && xsMucModule != null){
            Room room = mucModule.getRoom(BareJID.bareJIDInstance(mucBarejid));
            if(room != null){
                LogggerUtil.d(TAG, "null != room" );
                // The server call comes first. If it throws, the local history stays and listeners
                // are not told.
                xsMucModule.destroyGroup(room);
                delGroupConveration(room);
                // A throwaway group holding only the room and its JID string is built so
                // onLeaveGroup can read the id. Passing isDel as true makes listeners receive
                // onGroupDestroyed.
                XsyGroup deleteGroup = new XsyGroup();
                deleteGroup.setRoom(room);
                deleteGroup.setGroupId(room.getRoomJid().toString());
                onLeaveGroup(deleteGroup,true);
                return;
            }else{
                LogggerUtil.d(TAG, "destroyGroup room == null");
            }
        }

    }

    public interface GetJoinedGroupsCallBack{
        public void onGet(List<XsyGroup> groups);
    }

    /**
     *     从服务器获取群组列表
     *
     * @param callBack  获取XsyGroup对象
     * @throws JaxmppException
     */
    public void getJoinedGroupsFromServer(final GetJoinedGroupsCallBack callBack) throws JaxmppException{

        Jaxmpp jaxmpp = imClient.getJaxmpp();
        // When not connected or without config, the callback is never called, so a caller waiting
        // on it gets no answer.
        if(jaxmpp == null || imConfig == null){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return;
        }
        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        XSMucModule xsMucModule = jaxmpp.getModule(XSMucModule.class);
        // Asks the MUC domain for its rooms. The answer arrives later through this callback, after
        // this method has returned.
        xsMucModule.getGroups(imConfig.getMucDomain(), new XSMucModule.DiscoRoomsAsyncCallback() {
            @Override
            public void onInfoReceived(ArrayList<XSMucModule.Item> items) throws XMLException {
                LogggerUtil.d(TAG, "getGroups success onInfoReceived()");
                List<XsyGroup> groups =new ArrayList<>();
                // Each returned item becomes a group holding only its JID string as id.
                for (XSMucModule.Item item:items){
                   XsyGroup group= new XsyGroup();
                   group.setGroupId(item.getJid().toString());
                   groups.add(group);
                }
                if(callBack != null){
                    callBack.onGet(groups);
                }
            }

            @Override
            public void onError(Stanza responseStanza, XMPPException.ErrorCondition error) throws JaxmppException {
                LogggerUtil.d(TAG, "getGroups onError()");
                if(callBack != null){
                    // Error and timeout both report an empty list, so callers cannot tell a
                    // failure apart from having no groups.
                    callBack.onGet(new ArrayList<XsyGroup>());
                }
            }

            @Override
            public void onTimeout() throws JaxmppException {
                LogggerUtil.d(TAG, "getGroups onTimeout()");
                if(callBack != null){
                    callBack.onGet(new ArrayList<XsyGroup>());
                }
            }
        });
    }

    /**
     * 获取所有群组
     * @return
     */
    public List<XsyGroup> getAllGroups(){
        // Reports the rooms MucModule tracks in this session, not the server's list. It returns
        // null when disconnected but an empty list when no rooms are tracked.
        List<XsyGroup> xsyGroups = new ArrayList<>();
        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if(jaxmpp == null){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return null;
        }
        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        for (Room room : mucModule.getRooms()) {
            XsyGroup xsyGroup = new XsyGroup();
            // Only the id is set, taken from the room JID string.
            xsyGroup.setGroupId(room.getRoomJid().toString());
            xsyGroups.add(xsyGroup);
        }
        return xsyGroups;
    }

    /**
     * 按groupId获取群组
     * @param groupId      groupId同步获取群组实例
     * @return           群组实例
     */
    public XsyGroup getGroup(String groupId){

        // Returns null when disconnected, for an empty id or when the room is not tracked.
        // Otherwise it returns a group holding only its id, the room JID string.
        XsyGroup xsyGroup = new XsyGroup();
        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if(jaxmpp == null || TextUtils.isEmpty(groupId)){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return null;
        }
        String mucBarejid = XsyChatUtils.getMucBarejid(groupId);
        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        Room room = mucModule.getRoom(BareJID.bareJIDInstance(mucBarejid));
        if(room == null){
            return null;
        }
        xsyGroup.setGroupId(room.getRoomJid().toString());
        return xsyGroup;
    }

    /**
     * Same lookup as getGroup, but it returns the Room itself and also checks imClient for null. A
     * null result means not connected, an empty id or an untracked room.
     */
    public Room getRoom(String groupId){
        if(imClient == null){
            return null;
        }
        Room room = null;
        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if(jaxmpp == null || TextUtils.isEmpty(groupId)){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return null;
        }
        String mucBarejid = XsyChatUtils.getMucBarejid(groupId);
        MucModule mucModule = jaxmpp.getModule(MucModule.class);
        room = mucModule.getRoom(BareJID.bareJIDInstance(mucBarejid));
        return room;
    }

    /**
     * Visibility and invite policy, carried in XsyGroupOptions.style.
     */
    public enum EMGroupStyle {

        /**
         * 私有群，只有群主可以邀请人，群内其他人不能邀请
         */
        EMGroupStylePrivateOnlyOwnerInvite,

        /**
         * 私有群，群内成员可以邀请人
         */
        EMGroupStylePrivateMemberCanInvite,

        /**
         * 公开群，用户申请需要批准
         */
        EMGroupStylePublicJoinNeedApproval,

        /**
         * 公开群，可以直接加入
         */
        EMGroupStylePublicOpenJoin,
    }

    /**
     * 异步将群组加入黑名单
     * @param groupId
     */
    public void asyncBlockGroupMessage(String groupId,XsyImCallBack imCallBack){
        // Not supported here: the callback always gets error code 303 with a fixed message and
        // nothing is sent. With a null callback this is a no-op.
        if(imCallBack != null){
            imCallBack.onError(303,"No support this operation!");
        }
    }

    /**
     * 异步从黑名单中删除群组
     * @param groupId
     */
    public void asyncUnblockGroupMessage(String groupId,XsyImCallBack imCallBack){
        // Returns the same fixed error as asyncBlockGroupMessage.
        if(imCallBack != null){
            imCallBack.onError(303,"No support this operation!");
        }
    }

    public interface GetGroupInfoCallBack{
        public void onGet(XsyGroup group);
    }

    /**
     *  从服务器获取信息
     *
     * @param groupId
     * @throws JaxmppException
     */
    public void getGroupFromServer(String groupId, final GetGroupInfoCallBack callBack) throws JaxmppException{
        // As in getJoinedGroupsFromServer, having no connection or no config means the callback
        // never runs.
        Jaxmpp jaxmpp = imClient.getJaxmpp();
        if(jaxmpp == null || imConfig == null){
            LogggerUtil.d(TAG, "jaxmpp is null !");
            return;
        }
        // An id without a domain gets the MUC domain appended, so team1 becomes team1@ followed by
        // the MUC domain. groupId must be non-null, since contains is called on it.
        if(!groupId.contains("@")){
            groupId = groupId + "@" + imConfig.getMucDomain();
        }
        // A final copy is needed because the anonymous callback below reads it.
        final String finalGroupId = groupId;
        XSMucModule xsMucModule = jaxmpp.getModule(XSMucModule.class);
        try{
            xsMucModule.getRoomsUsers(JID.jidInstance(groupId), new XSMucModule.DiscoRoomUsersAsyncCallback() {
                @Override
                public void onInfoReceived(ArrayList<XSMucModule.Item> items) throws XMLException {
                    LogggerUtil.d(TAG, "getRoomsUsers onInfoReceived sucess()");
                    XsyGroup group = new XsyGroup();
                    group.setGroupId(finalGroupId);
                    group.getMembers();
                    List<String> memebers1 = new ArrayList<>();
                    // Each item's JID string becomes one member id; setMemebers then copies them
                    // into the group's own list.
                    for (XSMucModule.Item item : items) {
                        memebers1.add(item.getJid().toString());
                    }
                    group.setMemebers(memebers1);
                    if(callBack != null){
                        callBack.onGet(group);
                    }
                }

                @Override
                public void onError(Stanza responseStanza, XMPPException.ErrorCondition error) throws JaxmppException {
                    LogggerUtil.d(TAG, "getRoomsUsers onError()");
                    if(callBack != null){
                        // Unlike getJoinedGroupsFromServer, each failure here (error, timeout or a
                        // thrown request) reports null rather than an empty result.
                        callBack.onGet(null);
                    }
                }

                @Override
                public void onTimeout() throws JaxmppException {
                    LogggerUtil.d(TAG, "getRoomsUsers onTimeout()");
                    if(callBack != null){
                        callBack.onGet(null);
                    }
                }
            });
        }catch (JaxmppException je){
            // A request that fails to send also reaches the callback with null, so callers see
            // failure the same way on this path.
            LogggerUtil.e(TAG, "getRoomsUsers failed", je);
            if(callBack != null){
                callBack.onGet(null);
            }

        }
    }

    @Override
    protected void onXMPPServiceConnected() {
        // Only logs; no group state here depends on the binding.
        LogggerUtil.d(TAG, "onXMPPServiceConnected()" );
    }

    @Override
    protected void onXMPPServiceDisconnected() {
        LogggerUtil.d(TAG, "onXMPPServiceDisconnected()" );
    }

    /**
     * 添加群变化监听
     * @param listener
     */
    public void addGroupChangeListener(GroupChangeListener listener) {
        // Duplicate registrations, judged by equals, are ignored, so a listener receives each
        // event once.
        if (!groupChangeListeners.contains(listener))
            groupChangeListeners.add(listener);
    }

    /**
     * 删除群变化监听
     * @param listener
     */
    public void removeGroupChangeListener(GroupChangeListener listener) {
        // A null listener is ignored, and removing one that was never added does nothing.
        if (listener != null) {
            groupChangeListeners.remove(listener);
        }
    }

    public void onLeaveGroup(XsyGroup group, boolean isDel) {
        // A null group returns before any listener runs.
        if(group == null){
            return;
        }
        // The lock is held across the whole loop so listeners cannot be added or removed during
        // iteration.
        synchronized (this.groupChangeListeners) {
            try {
                for (final GroupChangeListener listener : groupChangeListeners) {
                    String groupId = group.getGroupId();
                    // Only this dispatcher passes the id through XsyChatUtils.getUid; the others
                    // report getGroupId unchanged.
                    groupId = XsyChatUtils.getUid(groupId);
                    // isDel false reports that the user was removed and true that the group was
                    // destroyed. Both pass an empty group name.
                    if(!isDel){
                        listener.onUserRemoved(groupId, "");
                    }else{
                        listener.onGroupDestroyed(groupId, "");
                    }
                }
            }catch (Exception e){
                // The try wraps the whole loop, so the first listener that throws stops delivery
                // to the ones after it; the exception is only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 自动回复群邀请事件
     * @param group        群信息
     * @param inviter      邀请人
     * @param reason       原因
     */
    public void onAutoAcceptInvitationFromGroup(XsyGroup group, String inviter, String reason) {
        // group is not null-checked. With listeners registered, a null group throws inside the try
        // and is caught there.
        synchronized (this.groupChangeListeners) {
            try {
                for (GroupChangeListener listener : groupChangeListeners) {
                    listener.onAutoAcceptInvitationFromGroup(group.getGroupId(), inviter, reason);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Uses the same locking and error handling as onAutoAcceptInvitationFromGroup, reporting the
     * member that joined.
     */
    public void onMemberJoined(XsyGroup group, String member) {
        synchronized (this.groupChangeListeners) {
            try {
                for (GroupChangeListener listener : groupChangeListeners) {
                    listener.onMemberJoined(group.getGroupId(), member);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Mirrors onMemberJoined for a member who left.
     */
    public void onMemberExited(XsyGroup group, String member) {
        synchronized (this.groupChangeListeners) {
            try {
                for (GroupChangeListener listener : groupChangeListeners) {
                    listener.onMemberExited(group.getGroupId(), member);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

}
