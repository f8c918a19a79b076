package com.welvozo.app.im.model.net;

import com.welvozo.app.im.model.entity.BaseImGroup;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.model.protocol.im_contact.PRContactList;
import com.welvozo.app.im.model.protocol.im_contact.PSContactList;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.im.pojo.GroupArticleBean;
import com.welvozo.app.im.pojo.GroupInvitateInfo;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.im.pojo.ShareData;
import com.welvozo.app.im.pojo.redpacket.PacketLost;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;
import com.welvozo.app.im.pojo.redpacket.RedPactetRList;
import com.welvozo.app.im.pojo.redpacket.RedPactetSList;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;
import com.welvozo.app.im.pojo.redpacket.TransferInfo;
import com.welvozo.app.pojo.ResultList;
import com.welvozo.im.chat.XsyMessage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Each nested interface is a separate contract for one area: chat sends, common calls, groups,
 * friends, settings and red packets. Nested interfaces here are implicitly public and static.
 */
public interface ImNetContract {
    /**
     * Apart from sendRevokeMessage and sendProduct, these sends are void. The caller gets nothing
     * back from the call itself.
     */
    interface ImChatDao {
        /**
         * 发送文本消息
         *
         * @param chatType
         * @param chatId
         * @param text
         */
        void sendText(int chatType, String chatId, String text);

        /**
         * @param id
         * @param name
         */
        void refershGroupUser(String id, String name);


        /**
         * 发送文件
         *
         * @param chatType
         * @param chatId
         * @param filePath
         */
        void sendFile(int chatType, String chatId, String filePath);

        /**
         * 发送图片消息
         *
         * @param chatType
         * @param chatId
         * @param path
         * @param isOrigin
         */
        void sendImage(int chatType, String chatId, String path, boolean isOrigin);

        /**
         * 发送图片组消息
         *
         * @param chatType
         * @param chatId
         * @param pathList
         * @param isOrigin
         */
        void sendImages(int chatType, String chatId, List<String> pathList, boolean isOrigin);

        /**
         * 发送视频消息
         *
         * @param chatType
         * @param chatId
         * @param path
         * @param cover
         * @param duration
         */
        void sendVideo(int chatType, String chatId, String path, String cover, int duration);

        /**
         * 发送语音消息
         * @param chatType
         * @param chatId
         * @param path
         * @param duration
         */
        void sendVoice(int chatType, String chatId, String path,int duration);

        /**
         * This is a separate entry point from sendVoice. It picks single or group chat with a
         * boolean instead of chatType, takes an isOrigin flag, and has no duration parameter.
         */
        void sendVoiceMsg(String chatId, String path, boolean isGroup, boolean isOrigin);

        /**
         * 发送分享消息
         *
         * @param chatType
         * @param chatId
         */
        void sendShare(int chatType, String chatId,Share2Con share2Con);

        /***
         * 发送命名群命令
         * @param groupId
         * @param chatId
         */
        void sendCreateGroup(int chatType,String groupId,String chatId);

        /**
         * 群名称修改
         * @param groupId
         * @param chatId
         */
        void sendGroupNameChange(int chatType,String groupId,String chatId);

        /**
         * 发送邀请成员
         * @param groupId
         * @param chatId
         */
        void sendInvateMember(int chatType,String groupId,String chatId);

        /**
         * 发送剔除成员
         * @param groupId
         * @param chatId
         */
        void sendDelMember(int chatType,String groupId, String chatId);

        /**
         * 发送位置信息消息
         *
         * @param chatType
         * @param chatId
         * @param lat
         * @param lng
         * @param address
         */
        void sendLocation(int chatType, String chatId, float lat, float lng, String address);


        /**
         * 上报群聊消息已读取
         * @param msgId
         * @param chatId
         */
        void sendLocalNotice(int type,String msgId,String chatId);
        /**
         * 发送红包
         *
         */
        void sendReadPacket(int type, String msgId, String chatId,String messageId);

        /**
         * 红包领取通知
         * @param type
         * @param msgId
         * @param chatId
         * @param messageId
         */
        void sendReadPacketReceive(int type, String msgId, String chatId,String messageId);

        /**
         * 转账
         * @param type
         * @param msgId
         * @param chatId
         * @param content
         */
        void sendTransfer(int type, String msgId, String chatId,String content, String des);

        /**
         * 退回
         * @param type
         * @param msgId
         * @param chatId
         * @param content
         */
        void sendTransferReject(int type, String msgId, String chatId,String content, String des);

        /**
         * 收款
         * @param type
         * @param msgId
         * @param chatId
         * @param content
         */
        void sendTransferCollect(int type, String msgId, String chatId,String content, String des);

        /**
         * status travels as a String, and message is the free-text part sent with the
         * confirmation.
         */
        void sendInvitateGroupConfim(String status,String chatId,String groupId,String message);

        /**
         * Only the chat type and id are sent, with no payload describing what changed.
         */
        void sendRelationChange(int chatType,String chatId);

        /**
         * This has the same parameters as sendReadPacketReceive plus toUserId, so the target user
         * can be named inside a group chat.
         */
        void sendGroupReadPacketReceive(int type, String msgId, String chatId,String messageId,String toUserId);

        /**
         * This is the only void-style send in ImChatDao that hands back the XsyMessage it
         * produced. Every other send here returns nothing to the caller.
         */
        XsyMessage sendRevokeMessage(int type, String msgId, String chatId,String revokeId);

        //直播-点赞
        void sendLiveCandyBack(int chatType, String chatId, String transferId, String amount);
        //直播-关闭点赞
        void sendLiveCandySend(int chatType, String chatId, String transferId, String amount);
        //直播奖励打赏系列消息
        void sendLiveRewardSend(int chatType, String chatId, String transferId, String amount);
        /**
         * 发送直播打赏
         * @param chatType
         * @param chatId
         * @param msgId
         * @param liveId
         */
        void sendLiveGift(int chatType, String chatId, String msgId,String liveId,String amount);

        /**
         * Unlike the other send methods, this returns an Observable and takes a boolean isGroup
         * instead of an int chatType. Callers must subscribe to get the resulting XsyMessage.
         */
        Observable<XsyMessage> sendProduct(String id, GoodsSend goods, boolean isGroup);
        /**
         * 关注通知
         * @param type
         * @param msgId
         * @param chatId
         */
        void sendFocus(int type, String msgId, String chatId);

    }

    //通用
    interface ImCommon {
        /**
         * 获取sms通道的分享信息
         *
         * @return
         */
        Observable<ShareData> getSmsShare();

        /**
         * 添加群管理员
         * @param params
         * @return
         */
        Observable<Boolean> addGroupManager (Map<String,String> params);
    }

    //聊天中关于群的一些网络操作
    interface ImChatGroup {
        /**
         * 创建群
         *
         * @param groupName
         * @param avatar
         * @param friendIds
         * @return
         */
        Observable<ImGroup> createGroup(String groupName, String avatar, String friendIds, String gpsCode);

        /**
         * 获取全部加入群
         *
         * @return
         */
        Observable<List<ImGroup>> getJionedGroup();

        /**
         * 获取用户绑定的群
         * @param userId
         * @return
         */
        Observable<List<ImGroup>> getJionedGroup(String userId);

        /**
         * 获取群信息
         *
         * @param groupId
         * @return
         */
        Observable<ImGroup> getDetialGroupInfo(String groupId);

        /**
         * This has the same signature as getDetialGroupInfo. An implementation must provide both,
         * and callers pick one by name only.
         */
        Observable<ImGroup> getSingleGroupInfo(String groupId);

        /**
         * 获取群内成员
         *
         * @param groupId
         * @return
         */
        Observable<GroupMember> getGroupIMemberbyId(String groupId,String userId);

        /**
         * This takes only the group id and returns the pending invitation data as
         * GroupInvitateInfo.
         */
        Observable<GroupInvitateInfo> invitateInfo(String groupId);

        /**
         * 获取群内成员
         *
         * @param groupId
         * @return
         */
        Observable<List<GroupMember>> getAllGroupMembers(String groupId);

        /**
         * 添加群成员
         *
         * @param groupId
         * @param friendIds
         * @return
         */
        Observable<ImGroup> addGroupMembers(String groupId, String friendIds);

        /**
         * 删除群成员
         *
         * @param groupId
         * @param friendIds
         * @return
         */
        Observable<ImGroup> delGroupMembers(String groupId, String friendIds);

        /**
         * 群内昵称修改
         *
         * @param groupId
         * @param nickname
         * @return
         */
        Observable<Boolean> updateNickName4Group(String groupId, String nickname);

        /**
         * 群名修改
         *
         * @param groupId
         * @param name
         * @return
         */
        Observable<Boolean> updateGroupName(String groupId, String name);

        /**
         * The icon is given as a string, not as image data. Any upload must already have produced
         * this value.
         */
        Observable<Boolean> updateIco(String groupId, String icoUrl);

        /**
         * 修改群主
         * @param groupId
         * @param masterId
         * @return
         */
        Observable<Boolean> updateMaster4Group(String groupId, String masterId);

        /**
         * 获取该群属于自己信息
         *
         * @param groupId
         * @return
         */
        Observable<GroupMember> updateMemberGroup(String groupId, String masterId);
        /**
         * 离开群
         *
         * @param groupId
         * @return
         */
        Observable<ImGroup> leaveGroup(String groupId, String friendId);


        /**
         * 解散群
         *
         * @param groupId
         * @return
         */
        Observable<Boolean> destoryGroup(String groupId);


        /**
         * 设置群内打扰
         *
         * @param groupId
         * @return
         */
        Observable<Boolean> doDisturb(String groupId);
        /**
         * 取消群内打扰
         *
         * @param groupId
         * @return
         */
        Observable<Boolean> doUnDisturb(String groupId);

        /**
         * This is the group counterpart of doSingleShiled. Enable and disable are two calls with
         * no flag, so each must be implemented.
         */
        Observable<Boolean> doShiled(String groupId);

        /**
         * This undoes doShiled for the same group id.
         */
        Observable<Boolean> doUnShiled(String groupId);


        /**
         * 获取群头像
         *
         * @param groupId
         * @return
         */
        Observable<String> getGroupAvatar(String groupId);

        /**
         * 获取全部在线群
         *
         * @return
         */
        Observable<BaseImGroup> getAllGroupOnLine(int page);

        /**
         * 获取全部群id
         *
         * @return
         */
        Observable<List<String>> getGroupIds(String token);

        /**
         * This looks up a group by gpsCode, the same kind of key used by createGroup and the
         * invitation methods below.
         */
        Observable<ImGroup> groupQrInfo(String gpsCode);

        /**
         * 群主邀请确认
         * @param gpsCode
         * @return
         */
        Observable<Boolean> groupInvitateOwner(String gpsCode);

        /**
         * 免确认群成员邀请
         * @param gpsCode
         * @return
         */
        Observable<Boolean>  groupfreeInvitate(String gpsCode);

        /**
         * 确认群成员邀请
         * @param gpsCode
         * @return
         */
        Observable<ImGroup> groupAudit(String gpsCode, int state);

        /**
         * 普通成员邀请
         * @param gpsCode
         * @return
         */
        Observable<Boolean> groupMemberInvitate(String gpsCode);

        /**
         * 更新群设置
         * @param params
         * @return
         */
        Observable<Boolean> updateGroupSet(Map params);

        /**
         * 群文章列表
         * @param params
         * @return
         */
        Observable<ResultList<GroupArticleBean>> getGroupArticles(Map params);

        /**
         * 我的群文章列表
         * @param params
         * @return
         */
        Observable<ResultList<GroupArticleBean>> getMyGroupArticles(Map params);

        /**
         * 置顶
         * @param params
         * @return
         */
        Observable<Boolean> doTopGroupArticle(Map params);

        /**
         * 删除
         * @param params
         * @return
         */
        Observable<Boolean> delGroupArticle(Map params);

    }

    //聊天中关于好友的一些操作网络
    interface ImChatFriends {
        /**
         * 获取全部好友
         *
         * @return
         */
        Observable<List<Friends>> getAllFriends();

        /**
         * 获取全部Friends
         *
         * @return
         */
        Observable<List<Friends>>   getChatFriends();

        /**
         * 获取全部Fans
         *
         * @return
         */
        Observable<List<Friends>>   getChatFans();


        /**
         * 获取全部Fllowers
         *
         * @return
         */
        Observable<List<Friends>>   getChatFllowers();


        /**
         * 获取好友详情
         *
         * @param userId
         * @return
         */
        Observable<Friends>   getUserInfo(String userId);

        /**
         * 关注某人
         *
         * @param userId
         * @return
         */
        Observable<Boolean>   focusSomeOne(String userId);

        /**
         * 搜索
         * @param key
         * @return
         */
        Observable<List<Friends>>   search(String key);

        /**
         * 取消关注某人
         *
         * @param userId
         * @return
         */
        Observable<Boolean>   unFocusSomeOne(String userId);

        /**
         * 设置打扰
         *
         * @param userId
         * @return
         */
        Observable<Boolean>   doSingleDisturb(String userId);
        /**
         * 取消打扰
         *
         * @param userId
         * @return
         */
        Observable<Boolean>   doSingleUnDisturb(String userId);
        /**
         * 设置屏蔽
         *
         * @param userId
         * @return
         */
        Observable<Boolean>   doSingleShiled(String userId);
        /**
         * 取消屏蔽
         *
         * @param userId
         * @return
         */
        Observable<Boolean>   doSingleUnShiled(String userId);
        /**
         * 更改用户备注
         *
         * @param userId
         * @param name
         * @return
         */
        Observable<Boolean>   reMarkUserName(String userId,String name);


        /**
         * 本地通讯录
         *
         * @param contactList
         * @return
         */
        Observable<PRContactList> synLocalContact(PSContactList contactList);


        /**
         * isFocus is passed as a String, not a boolean. The signature doesn't limit which values
         * are accepted.
         */
        Observable<Boolean> dealFriendsFocus(String userId, String isFocus);


    }

    //聊天设置
    interface ISetting {

        /**
         * 开启 关闭语音消息
         */
        Observable<Boolean> setVoiceAvailableOpen();

        /**
         * Counterpart of setVoiceAvailableOpen. Each setting here is a no-argument Open/Close
         * pair, so the caller picks the state by which method it calls.
         */
        Observable<Boolean> setVoiceAvailableClose();

        /**
         * 开启 关闭 接收消息语音提示
         */
        Observable<Boolean> setRNoticeOpen();

        /**
         * This turns off what setRNoticeOpen turns on.
         */
        Observable<Boolean> setRNoticeClose();

        /**
         * 开启 关闭 发送消息语音提示
         */
        Observable<Boolean> setSNoticeOpen();

        /**
         * This turns off what setSNoticeOpen turns on.
         */
        Observable<Boolean> setSNoticeClose();


        /**
         * This is an Open/Close pair like the others in ISetting, with no argument and a Boolean
         * result.
         */
        Observable<Boolean> setEnter4SendMsgOpen();

        /**
         * This turns off what setEnter4SendMsgOpen turns on.
         */
        Observable<Boolean> setEnter4SendMsgClose();


        /**
         * 开启 关闭 消息震动提示
         */
        Observable<Boolean> setVibrateAvailableOpen();

        /**
         * This turns off what setVibrateAvailableOpen turns on.
         */
        Observable<Boolean> setVibrateAvailableClose();

        /**
         * 开启 关闭 耳机模式
         */
        Observable<Boolean> setReceiver2VoiceOpen();

        /**
         * This turns off what setReceiver2VoiceOpen turns on.
         */
        Observable<Boolean> setReceiver2VoiceClose();

        /**
         * 获取黑名单表
         */
        Observable<List<BlackUser>> getBlackUser();

        /**
         * This returns the whole ImSetting object at once, instead of one flag per call like the
         * setters above.
         */
        Observable<ImSetting> getImSeeting();

        /**
         * The no-argument form sends no time range, unlike the overload below. Keep both when
         * renaming, because callers choose between them by argument count.
         */
        Observable<Boolean>  disturbPattern();

        /**
         * Overload of disturbPattern() that carries a start and end time as long values. The
         * signature doesn't fix the unit or clock of these values, so callers and implementers
         * must agree on them.
         */
        Observable<Boolean>  disturbPattern(long startTime,long endTime);

    }

    //红包相关
    interface IRedPacket {
        /**
         * 红包拆包
         *
         * @param packetId
         * @param password
         * @return
         */
        Observable<Boolean> packet(String packetId, String password);

        /**
         * 领取单个群红包
         */
        Observable<Boolean> drawRedPacket(String packetId);

        /**
         * 领取单个个人红包
         */
        Observable<Boolean> drawSingleRedPacket(String packetId);

        /**
         * 获取红包信息
         *
         * @param packetId
         * @return
         */
        Observable<RedPacketInfo> getRedPacketInfo(String packetId);

        /**
         * 获取转账信息
         *
         * @param transferId
         * @return
         */
        Observable<TransferInfo> getTransferInfo(String transferId);

        /**
         * 领取打赏
         *
         * @param transferId
         * @return
         */
        Observable<Boolean> receiveConfirm(String transferId);

        /**
         * 退回打赏
         *
         * @param transferId
         * @return
         */
        Observable<Boolean> transferReject(String transferId);

        /**
         * 获取真假红包列表
         *
         * @return
         */
        Observable<List<PacketLost>> getLostList();

        /**
         * 红包发放群红包(拼手气)
         *
         * @param groupId
         * @param count
         * @param money
         * @param txt
         * @return
         */
        Observable<RedPaketSBack> sendGroupRandomRedPacket(String groupId, float count, String money, String txt);

        /**
         * 红包发放群红包(固定金额)
         *
         * @param groupId
         * @param count
         * @param money
         * @param txt
         * @return
         */
        Observable<RedPaketSBack> sendGroupRedPacket(String groupId, float count, String money, String txt);


        /**
         * 红包发放个人红包
         *
         * @param toUserId
         * @param money
         * @param txt
         * @return
         */
        Observable<RedPaketSBack> sendSingelRedPacket(String toUserId, float money, String txt);

        /**
         * 转账或打赏
         *
         * @param money
         * @param txt
         * @return
         * @param toUserId
         */
        Observable<RedPaketSBack> sendTransfer(String toUserId, String money, String txt);

        /**
         * 发放查询
         *
         * @param userId
         * @param page
         * @return
         */
        Observable<RedPactetSList> getSendRedPacketList(String userId, int page);

        /**
         * 接收查询
         *
         * @param userId
         * @param page
         * @return
         */
        Observable<RedPactetRList> getReceiveRedPacketList(String userId, int page);


        /**
         * This takes no arguments, so the amount and account come from the implementation, not
         * from the caller.
         */
        Observable<Boolean> letBalance2Wallet();
    }
}
