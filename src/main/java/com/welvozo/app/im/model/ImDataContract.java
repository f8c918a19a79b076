/*
 * Declares the asynchronous data contracts of the IM module as nested interfaces covering local
 * conversations, groups and members, friends, search records, settings and blacklist, stored
 * pictures, outgoing chat messages, new-friend requests, and red packets and transfers. Every
 * method returns void. Results, where a method reports any, go to a callback argument: mostly a
 * DisposableObserver, some a NextSubscriber, and sendRevokeMessage a Consumer. Many ChatDao
 * senders take no callback at all. The int constants and the ChatType annotation give the
 * chat-kind values that the chatType parameters accept.
 */
package com.welvozo.app.im.model;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.entity.AddNewFriends;
import com.welvozo.app.im.model.entity.BaseImGroup;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.entity.ImPic;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.model.entity.LocalContact;
import com.welvozo.app.im.model.entity.SearchEntity;
import com.welvozo.app.im.model.protocol.im_contact.PRContactList;
import com.welvozo.app.im.model.protocol.im_contact.PSContactList;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.im.pojo.GroupArticleBean;
import com.welvozo.app.im.pojo.GroupInvitateInfo;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.im.pojo.ShareData;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;
import com.welvozo.app.im.pojo.redpacket.RedPactetRList;
import com.welvozo.app.im.pojo.redpacket.RedPactetSList;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;
import com.welvozo.app.im.pojo.redpacket.TransferInfo;
import com.welvozo.app.pojo.ResultList;
import com.welvozo.im.chat.XsyMessage;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * Nested interfaces here are implicitly public and static, and none extends another, so a class
 * wanting several must list each one. ChatDao and IRedPacket both declare sendTransfer with
 * different first parameters, so a class implementing both ends up with two overloads of that
 * name.
 */
public interface ImDataContract {
    /**
     * Retention SOURCE drops this annotation at compile time, and it declares no list of allowed
     * values, so marking a chatType parameter with it documents the parameter without any compiler
     * or runtime check; any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatType {

    }

    /**
     * Interface fields are implicitly public static final, and as compile-time constants they are
     * inlined into callers, so changing a value requires recompiling every class that uses it. The
     * three values 0, 1 and 2 are distinct, so a chatType can be compared against each with ==.
     */
    public static final int CHAT = 0;
    public static final int GROUPCHAT = 1;//群聊
    public static final int CHATROOM = 2;//聊天室


    //本地IM会话
    interface LContactD {
        /**
         * 保存
         *
         * @param localContacts
         * @param observer
         */
        public void saveContact(List<LocalContact> localContacts, DisposableObserver<Boolean> observer);

        /**
         * 保存
         *
         * @param localContact
         * @param observer
         */
        public void saveContact(LocalContact localContact, DisposableObserver<Boolean> observer);

        /**
         * 某一会话
         *
         * @param chatId
         * @param observer
         */
        public void getContact(String chatId, DisposableObserver<LocalContact> observer);

        /**
         * 获取所有的会话
         *
         * @param observer
         */
        public void getAllContacts(DisposableObserver<List<LocalContact>> observer);

        /**
         * 同步已注册的联系人电话列表
         *
         * @param observer
         */
        public void getRegisterContact(DisposableObserver<List<LocalContact>> observer);

    }

    //通用接口
    interface ImCommon {
        /**
         * 手机推广分享
         *
         * @param observer
         */
        public void getSmsShare(DisposableObserver<ShareData> observer);

        /**
         * 添加管理员
         *
         * @param params
         * @param observer
         */
        void addGroupManager(Map<String, String> params, NextSubscriber<Boolean> observer);
    }

    //群ImGroup数据
    interface ImChatGroup {

        /**
         * 群二维码信息
         *
         * @param groupId
         * @param observer
         */
        void groupQrInfo(String groupId, DisposableObserver<ImGroup> observer);

        /**
         * 更新群在线信息
         */
        void updateOnlineGroupInfo(String groupId, DisposableObserver<ImGroup> observer);

        /**
         * 保存群成员信息至DB
         *
         * @param groupId
         * @param observer
         */
        void saveGroupMember(GroupMember member, String groupId, NextSubscriber<Boolean> observer);

        /**
         * 邀请群主
         *
         * @param groupId
         * @param observer
         */
        void groupInvitateOwner(String groupId, NextSubscriber<Boolean> observer);


        //群成员数据
        /**
         * 该群内的某个用户信息
         * @param groupId
         * @param userId
         * @param observer
         */
        void getGroupFriend(String groupId, String userId, DisposableObserver<GroupMember> observer);

        /**
         * 获取群内成员
         *
         * @param groupId
         * @param observer
         */
        void getAllGroupMembers(String groupId, DisposableObserver<List<GroupMember>> observer);

        /**
         * 获取群基础信息
         *
         * @param groupId
         * @param observer
         */
        void getSingleGroupInfo(String groupId, DisposableObserver<ImGroup> observer);

        /**
         * 根据群id拉取相应群详细信息
         *
         * @param groupId
         * @param observer 群相关信息
         */
        void getDetialGroupInfo(String groupId, DisposableObserver<ImGroup> observer);

        /**
         * Takes both a group id and a user id and reports a single GroupMember, the same result
         * type getGroupFriend delivers for the same pair of ids, so the two observers are
         * interchangeable.
         */
        void updateMemberGroup(String groupId, String userId, DisposableObserver<GroupMember> observer);

        /**
         * The only ImChatGroup method with neither a callback nor a return value, so callers
         * receive no signal of completion or failure.
         */
        void refershGroupUser(String groupId, String userId);

        //更改群内成员昵称
        void updateNickName4Group(String groupId, String nickname, DisposableObserver<Boolean> observer);

        //手动转让群主
        void updateMaster4Group(String groupId, String memberId, DisposableObserver<Boolean> observer);

        //解散群
        void destoryGroup(String groupId, DisposableObserver<Boolean> observer);



        /*
         * 创建群
         */
        public void createGroup(String groupName, String summary, String groupAvatar, String userIds, DisposableObserver<ImGroup> observer);

        //主动离群
        public void leaveGroup(String groupId, DisposableObserver<Boolean> observer);

        /**
         * 获取当前用户所加群
         *
         * @param observer
         */
        void getJionedGroup(DisposableObserver<List<ImGroup>> observer);

        /**
         * Overload of getJionedGroup that adds a search string; both report a List of ImGroup. The
         * public modifier some siblings carry changes nothing, since interface methods are
         * implicitly public abstract.
         */
        void getJionedGroup(String serachParams, DisposableObserver<List<ImGroup>> observer);

        /**
         * Has the same parameter and callback types as the filtering getJionedGroup overload, so
         * passing one where the other was meant still compiles.
         */
        void getGroups(String serachParams, DisposableObserver<List<ImGroup>> observer);

        /**
         * Reports a plain List of ImGroup, whereas searchGroupOnLine wraps its list in a Result,
         * so an observer written for one cannot be passed to the other.
         */
        void searchImGroup(String groupName, DisposableObserver<List<ImGroup>> observer);


        /**
         * 免打扰、取消免打扰
         *
         * @param observer
         */
        void doDisturb(ImGroup group, DisposableObserver<Boolean> observer);

        /**
         * Paired with doDisturb: both take the whole ImGroup and report a Boolean, so the
         * direction is chosen only by which method is called.
         */
        void doUnDisturb(ImGroup group, DisposableObserver<Boolean> observer);

        /**
         * 屏蔽群/取消屏蔽群
         *
         * @param observer
         */
        @Deprecated
        void doShiled(String groupId, DisposableObserver<Boolean> observer);

        /**
         * Deprecated like doShiled, yet still abstract, so every implementation of ImChatGroup
         * must still define it; deprecation only raises compiler warnings where it is called.
         */
        @Deprecated
        void doUnShiled(String groupId, DisposableObserver<Boolean> observer);

        /**
         * 更改群名称
         *
         * @param observer
         */
        void updateGroupName(ImGroup imGroup, String groupName, DisposableObserver<Boolean> observer);

        /**
         * 更改群头像
         *
         * @param observer
         */
        void changeGroupIco(ImGroup imGroup, DisposableObserver<Boolean> observer);

        /*
        * or invitate friends to group
        * */
        void groupMemberInvitate(String groupId, NextSubscriber<Boolean> observer);

        /**
         * 更改群认证或不可见等属性
         */
        void setGroupAuthSee(ImGroup imGroup, int authSee, DisposableObserver<Boolean> observer);


        /*
        * invitate data
        * */
        void invitateInfo(String inviteCode, DisposableObserver<GroupInvitateInfo> observer);

        /**
         * 获取群头像
         *
         * @param idWithType
         * @param observer
         */
        void getGroupAvatar(String idWithType, DisposableObserver<String> observer);

        /**
         * Takes a NextSubscriber, as groupMemberInvitate, groupInvitateOwner, saveGroupMember and
         * getGroupIds do, rather than a DisposableObserver, so callers must supply that type.
         */
        void groupfreeInvitate(String groupId, NextSubscriber<Boolean> observer);

        /**
         * 同意加群、拒绝加群/不同意 操作（包括群内加人及通过二维码邀请）
         *
         */
        public void groupAudit(String trendId, int type, DisposableObserver<ImGroup> observer);

        /**
         * 踢出用户
         */
        public void delGroupMembers(String groupId, String memberIds, DisposableObserver<ImGroup> observer);

        /**
         * 添加群成员
         */
        void addGroupMembers(String groupId, String memberIds, int level, DisposableObserver<ImGroup> observer);

        /**
         * 群聊的背景图片
         */
        void setGroupBg(ImGroup imGroup, String chatBg, DisposableObserver<Boolean> observer);

        /**
         * 群内文章备忘录
         */
        void getMyGroupArticles(Map params, DisposableObserver<ResultList<GroupArticleBean>> observer);

        /**
         * Raw Map parameter: key and value types go unchecked, so the compiler accepts any map and
         * leaves the expected keys to the implementation. It has the same signature as
         * getMyGroupArticles above.
         */
        void getGroupArticles(Map params, DisposableObserver<ResultList<GroupArticleBean>> observer);

        /**
         * Shares the raw Map parameter of the article methods above, and the Boolean observer
         * receives the outcome instead of a ResultList.
         */
        void doTopGroupArticle(Map params, DisposableObserver<Boolean> observer);

        /**
         * Follows the same raw Map contract as doTopGroupArticle and reports its result as a
         * Boolean.
         */
        void delGroupArticle(Map params, DisposableObserver<Boolean> observer);

        //得到用户群纬度列表（需要分页）
        void getAllGroup(int page, DisposableObserver<BaseImGroup> observer);

        /**
         * 查找在线群
         */
        void searchGroupOnLine(String keyword, DisposableObserver<Result<List<ImGroup>>> observer);


        /**
         * 获取用户所在群的id列表
         */
        void getGroupIds(String userId, NextSubscriber<List<String>> nextSubscriber);
    }

    //聊天好友管理
    interface ImChatFriends {
        /**
         * 获取常用联系人
         *
         * @param observer
         */
        void getChatFriends(DisposableObserver<List<Friends>> observer);

        /**
         * 拉取粉丝关注
         *
         * @param observer
         */
        void getChatFans(DisposableObserver<List<Friends>> observer);

        /**
         * 拉取我关注的用户
         *
         * @param observer
         */
        public void getChatFllowers(DisposableObserver<List<Friends>> observer);

        /**
         * 获取我的好友
         */
        void getFriends(String userId, DisposableObserver<List<Friends>> observer);

        /**
         * Reports one Friends object for a user id, the same shape getUserInfo delivers; only the
         * parameter name differs, and its type is a plain DisposableObserver.
         */
        void getOnlineUserInfo(String userId, DisposableObserver<Friends> friendDisposableObserver);

        /**
         * 同意添加好友
         *
         * @param observer
         */
        public void agreeAddFriends(String userId, DisposableObserver<Boolean> observer);

        /**
         * 拒绝添加好友
         *
         * @param observer
         */
        public void disAgreeAddFriends(String userId, DisposableObserver<Boolean> observer);


        /**
         * 拉取用户信息
         *
         * @param observer
         */
        public void getUserInfo(String userId, DisposableObserver<Friends> observer);


        //关注、屏蔽操作
        /**
         * 取消关注用户
         *
         * @param observer
         */
        public void unFocusSomeOne(String userId, DisposableObserver<Boolean> observer);

        /**
         * Overload that takes a Friends object plus an int type instead of a bare user id; the
         * meaning of type is left to implementations.
         */
        public void unFocusSomeOne(Friends friends, int type, DisposableObserver<Boolean> observer);

        //关注某用户
        public void focusSomeOne(String userId, DisposableObserver<Boolean> observer);

        /**
         * Mirrors the unFocusSomeOne pair: a user-id form and a Friends-with-type form, both
         * reporting a Boolean.
         */
        public void focusSomeOne(Friends friends, int type, DisposableObserver<Boolean> observer);

        //修改备注名
        public void reMarkUserName(Friends friends, String newName, DisposableObserver<Boolean> observer);

        /**
         * Has the same signature as searchFriends and differs only in name, so at compile time
         * only the method name tells the two apart.
         */
        void searchLocalFriends(String kewwords, DisposableObserver<List<Friends>> observer);

        void searchFriends(String kewwords, DisposableObserver<List<Friends>> observer);


        /**
         * 本地好友关注（单聊及群聊改变该状态）
         */
        void localFocus(LocalContact localContact, DisposableObserver<Boolean> observer);

        //屏蔽某人
        public void doSingleShiled(Friends friends, DisposableObserver<Boolean> observer);

        //取消屏蔽操作
        public void doSingleUnShiled(Friends friends, DisposableObserver<Boolean> observer);

        //免打扰
        public void doSingleDisturb(Friends friends, DisposableObserver<Boolean> observer);

        //取消免打扰
        public void doSingleUnDisturb(Friends friends, DisposableObserver<Boolean> observer);

        //搜索
        void search(String keyword, DisposableObserver<List<Friends>> observer);

        /**
         * searchLocalFriends, searchFriends, search, searchFocus and searchFans all take one
         * String and a List-of-Friends observer, so calling the wrong one compiles without
         * complaint.
         */
        void searchFocus(String serach, DisposableObserver<List<Friends>> observer);

        void searchFans(String serach, DisposableObserver<List<Friends>> observer);

        //同步联系人
        void synLocalContact(PSContactList contactList, DisposableObserver<PRContactList> observer);
    }

    //群成员
    interface IGroupMember {
        /**
         * The only IGroupMember method; it takes two Strings and reports a List of GroupMember.
         */
        void searchGroupmember(String id, String value, DisposableObserver<List<GroupMember>> observer);
    }

    //搜索实体
    interface ISearchEntity {
        /**
         * 保存搜索实体
         *
         * @param searchEntities
         * @param disposableObserver
         */
        public void saveSearchEntity(List<SearchEntity> searchEntities, DisposableObserver<Boolean> disposableObserver);

        /**
         * 查找
         *
         * @param disposableObserver
         */
        public void searchEntity(String searchKey, DisposableObserver<List<SearchEntity>> disposableObserver);
    }

    //消息设置及黑名单用户
    interface ISetting {
        /**
         * 获取黑名单
         *
         * @param disposableObserver
         */
        public void getBlackUser(DisposableObserver<List<BlackUser>> disposableObserver);

        /**
         * 搜索黑名单用户
         *
         * @param disposableObserver
         */
        public void searchBlackUser(String searchParam, DisposableObserver<List<BlackUser>> disposableObserver);


        //--------------------ImSetting start----------------------------------//

        /**
         * 获取消息相关设置
         *
         * @param disposableObserver
         */
        public void getImSeeting(DisposableObserver<ImSetting> disposableObserver);

        /**
         * 是否锁屏/震动/声音提醒
         *
         * @param imSetting
         * @param disposableObserver
         */
        public void setRNotice(ImSetting imSetting, DisposableObserver<Boolean> disposableObserver);

        /**
         * Like setRNotice, it receives the whole ImSetting rather than a single flag and reports
         * back only a Boolean.
         */
        public void setVibrateAvailable(ImSetting imSetting, DisposableObserver<Boolean> disposableObserver);

        /**
         * Has the same shape as setVibrateAvailable: an ImSetting in and a Boolean out, with no
         * separate on or off argument.
         */
        public void setVoiceAvailable(ImSetting imSetting, DisposableObserver<Boolean> disposableObserver);

        /**
         * 免打扰设置
         *
         * @param imSetting
         * @param disposableObserver
         */
        public void setDisturbPattern(ImSetting imSetting, DisposableObserver<Boolean> disposableObserver);

        /**
         * SEVER-提醒（群聊、单聊、群助手、小秘书）
         *
         * @param imSetting
         * @param disposableObserver
         */
        public void setSNotice(ImSetting imSetting, DisposableObserver<Boolean> disposableObserver);

        /**
         * 听筒语音输出
         *
         * @param imSetting
         * @param disposableObserver
         */
        public void setReceiver2Voice(ImSetting imSetting, DisposableObserver<Boolean> disposableObserver);

        /**
         * 启动或关闭回车发送模式
         *
         * @param imSetting
         * @param disposableObserver
         */
        public void setEnter4SendMsg(ImSetting imSetting, DisposableObserver<Boolean> disposableObserver);
        //--------------------ImSetting end----------------------------------//
    }

    //本地存储图片
    interface IPic {
        /**
         * 保存单张图片
         *
         * @param pic
         * @param disposableObserver
         */
        public void savePic(ImPic pic, DisposableObserver<Boolean> disposableObserver);

        /**
         * 删除多张
         *
         * @param picIds
         * @param disposableObserver
         */
        public void delPics(String picIds, DisposableObserver<Boolean> disposableObserver);

        /**
         * 获取所有图片
         *
         * @param userId
         * @param disposableObserver
         */
        public void getPics(String userId, DisposableObserver<List<ImPic>> disposableObserver);

        /**
         * Unlike savePic, which reports only a Boolean, this reports an ImPic, so the caller gets
         * an object back.
         */
        void savePicBackPack(ImPic imPic, DisposableObserver<ImPic> disposableObserver);
    }

    //消息相关数据
    interface ChatDao {
        //一些消息发送

        /**
         * 发送更改群名称
         *
         * @param chatType
         * @param sendTo
         * @param provideInfo
         */
        public void sendGroupNameChange(@ChatType int chatType, String sendTo, String provideInfo);

        /**
         * 群创建成功记录
         *
         * @param chatType
         * @param sendTo
         * @param provideInfo
         */
        public void sendCreateGroup(@ChatType int chatType, String sendTo, String provideInfo);

        /**
         * 邀请成员加入记录
         *
         * @param chatType
         * @param sendTo
         * @param provideInfo
         */
        public void sendInvateMember(@ChatType int chatType, String sendTo, String provideInfo);

        //删除群成员
        public void sendDelMember(@ChatType int chatType, String sendTo, String provideInfo);

        /**
         * 系统标题
         *
         * @param chatType
         * @param sendTo
         * @param provideInfo
         */
        public void sendLocalNotice(@ChatType int chatType, String sendTo, String provideInfo);

        /**
         * 邀请群主通过进群
         *
         * @param sendTo
         * @param provideInfo
         * @param groupId
         * @param memberId
         */
        void sendInvitateGroupConfim(String sendTo, String provideInfo, String groupId, String memberId);

        //============关注/取关等系统消息发送=========================================

        /**
         * 关注通知
         *
         * @param chatType
         * @param sendTo
         * @param sendContent
         */
        public void sendFocus(@ChatType int chatType, String sendTo, String sendContent);

        /**
         * 撤回一条消息
         *
         * @param chatType
         * @param id
         * @param content
         * @param systemTip
         * @param consumer
         */
        void sendRevokeMessage(@ChatType int chatType, String id, String content, String systemTip, Consumer<XsyMessage> consumer);


        //发送文本消息
        public void sendText(@ChatType int chatType, String id, String content);

        /**
         * 现金
         *
         * @param type
         * @param id
         * @param tradeId
         * @param amount
         */
        public void sendTransfer(int type, String id, String tradeId, String amount, String remark);

        /**
         * 收款
         *
         * @param type
         * @param id
         * @param tradeId
         * @param amount
         */
        public void sendTransferCollect(int type, String id, String tradeId, String amount, String remark);

        //拒绝
        public void sendTransferReject(int type, String id, String tradeId, String amount, String remark);

        //发送图片
        public void sendImage(@ChatType int chatType, String id, String filePath, boolean isGroup);

        /**
         * Plural form of sendImage that takes a List of paths. Its chatType lacks the ChatType
         * mark, which changes nothing, since that annotation is source-only and unchecked.
         */
        public void sendImages(int chatType, String id, List<String> getFileList, boolean isGroup);

        //发送语音
        public void sendVoice(@ChatType int chatType, String id, String filePath, int length);

        //发送视频
        public void sendVideo(@ChatType int chatType, String id, String videoPath, String coverPath, int length);

        //发送位置
        public void sendLocation(@ChatType int chatType, String id, float latitude, float longitude, String addr);

        //发送文件
        public void sendFile(@ChatType int chatType, String id, String path);

        /**
         * chatType is an unmarked int here as well, and the shared item arrives as a Share2Con.
         */
        public void sendShare(int chatType, String id, Share2Con share2Con);

        /**
         * The chat kind arrives under the name twoperson, with the same ChatType mark the other
         * senders use.
         */
        public void sendLiveRewardSend(@ChatType int twoperson, String groupId, String redId, String msg);

        /**
         * Shares its four-argument shape with sendLiveRewardSend, sendReadPacketReceive,
         * sendLiveCandySend and sendLiveCandyBack, so only argument order separates them at a call
         * site.
         */
        public void sendReadPacket(@ChatType int chatType, String id, String redId, String msg);

        /**
         * Unlike the four-argument red packet senders, this takes an extra senderId and a plain
         * int chatType.
         */
        public void sendGroupReadPacketReceive(int chatType, String id, String redId, String senderId, String content);

        public void sendReadPacketReceive(@ChatType int chatType, String id, String redId, String msg);

        public void sendLiveCandySend(@ChatType int chatType, String id, String redId, String msg);

        public void sendLiveCandyBack(@ChatType int chatType, String id, String redId, String msg);

        /**
         * The gift count is passed as a String, not an int, so any number parsing or range check
         * falls to the implementation.
         */
        public void sendLiveGift(@ChatType int chatType, String id, String liveId, String giftId, String giftCount);


        /**
         * One of only two ChatDao methods that report back, with the sent XsyMessage going to the
         * observer; sendRevokeMessage uses a Consumer instead. It takes a boolean isGroup rather
         * than a chat kind.
         */
        public void sendProduct(String toUserId, GoodsSend goodsSend, boolean isGroup, DisposableObserver<XsyMessage> disposableObserver);

        /**
         * Puts the file path before the target, unlike sendVoice, which takes chat kind and id
         * before the path, and it has no duration argument.
         */
        void sendVoiceMsg(String filePath, String toUserId, boolean isGroup, boolean rightFrom);
    }

    //新的朋友请求list
    interface ImAddNewFriends {
        /**
         * 获取新的请求
         *
         * @param disposableObserver
         */
        public void getNewRequestFriends(DisposableObserver<List<AddNewFriends>> disposableObserver);

        /**
         * 更新新的朋友请求
         *
         * @param addNewFriends
         * @param disposableObserver
         */
        public void updateNewFriendList(List<AddNewFriends> addNewFriends, DisposableObserver<Boolean> disposableObserver);
    }

    //本地红包交易记录
    interface IRedPacket {
        /**
         * 发送单聊红包
         *
         * @param toId          收款人id
         * @param amount        数额
         * @param messageRemark 备注
         */
        public void sendSingelRedPacket(String toId, float amount, String messageRemark, DisposableObserver<RedPaketSBack> disposableObserver);

        //普通红包
        public void sendGroupRedPacket(String toId, float amount, String messageRemark, String packetNumber, DisposableObserver<RedPaketSBack> disposableObserver);

        //拼运气红包
        public void sendGroupRandomRedPacket(String toId, float amount, String messageRemark, String packetNumber, DisposableObserver<RedPaketSBack> disposableObserver);

        //发起转账
        public void sendTransfer(String toId, String amount, String messageRemark, DisposableObserver<RedPaketSBack> observer);

        //扫描二维码支付
        public void packet(String packetId, String info, DisposableObserver<Boolean> disposableObserver);

        //聊天界面点击红包事件
        public void drawRedPacket(String redpacketId, DisposableObserver<Boolean> disposableObserver);

        //红包接收记录
        public void drawSingleRedPacket(String redPacketId, DisposableObserver<Boolean> disposableObserver);

        //根据id获取红包详细信息
        public void getRedPacketInfo(String messageId, DisposableObserver<RedPacketInfo> observer);

        /**
         * 获取红包使用情况的相关列表信息
         *
         * @param type
         * @param page
         * @param mDisposableObserver
         */
        public void getReceiveRedPacketList(String type, int page, DisposableObserver<RedPactetRList> mDisposableObserver);

        /**
         * Counterpart of getReceiveRedPacketList with the same String type and int page arguments,
         * but it reports a RedPactetSList.
         */
        public void getSendRedPacketList(String type, int page, DisposableObserver<RedPactetSList> mDisposableObserver);

        /**
         * Every argument, balance included, is a String. Transfer calls carry amounts as String,
         * while the red packet senders take float.
         */
        void transferReject(String transferId, String sendId, String balance, String message, DisposableObserver<Boolean> mDisposableObserver);

        /**
         * Takes only an order id and reports a Boolean; getTransferInfo below takes an order id
         * too and reports a TransferInfo.
         */
        void receiveConfirm(String orderId, DisposableObserver<Boolean> observer);

        /**
         * 获取转账信息
         *
         * @param orderId
         */
        void getTransferInfo(String orderId, DisposableObserver<TransferInfo> observer);
    }


}
