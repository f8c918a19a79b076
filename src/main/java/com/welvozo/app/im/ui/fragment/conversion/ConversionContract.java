/*
 * Defines the two sides of the chat conversation screen. The Presenter is what the view calls to
 * load contact and sender details, save pictures, fetch red packet info and send every kind of
 * message. The View is what the presenter calls back with results. In ConversionPresenter the
 * presenter keeps the view, hands itself over through setPresenter, and pushes refreshed lists,
 * contact or group details, group errors and red packet details back through the View methods.
 */
package com.welvozo.app.im.ui.fragment.conversion;

import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.entity.ImPic;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;
import com.welvozo.im.chat.XsyMessage;

public class ConversionContract {

    /**
     * The implementation treats a chat type of 1 as a group conversation when it resolves revoked
     * messages and picks contact lookups. Any other value is treated as one-to-one.
     */
    public interface Presenter extends BasePresenter {
        //设置会话
        void setChat(Chat chat);

        //获取联系人
        void getContact(String account, boolean isGroup);

        //加载撤回消息中的名字
        void loadName(String account, TextView textView, ArrayMap<String, NameIco> nameIcos);

        //设置名称 头像
        void setNameIco(TextView tv, ImageView iv, XsyMessage xsyMessage, ArrayMap<String, NameIco> nameIcos);

        /**
         * Unlike the map overload, this one works on a single cached entry. If its tag is false,
         * it is drawn at once. The entry is then overwritten from the sender's user info,
         * preferring the remark name, then the nickname, then the user name.
         */
        void setNameIco(TextView tv, ImageView iv, XsyMessage xsyMessage, NameIco nameIco);

        void getUserName(TextView tv, String userid);

        /**
         * When the lookup returns, the given NameIco is filled in place with avatar and nickname,
         * and its tag is set to false. Nothing is redrawn, so callers have to read the entry
         * later.
         */
        void getNameIco(String userid, NameIco nameIco);

        //保存图片
        void savePic(ImPic imPic, XsyMessage xsyMessage);

        //红包初始化
        void getRedPacket(XsyMessage redPacketMessageModel, String redPacketId);

        //本地通知
        void sendLocalNotice(int chatType, String to, String memberName);

        //图片
        void sendImage(int chatType, String to, String imagePath, boolean isOriginal);

        //文件
        void sendFile(int chatType, String to, String filePath);

        //文本消息
        void sendText(int chatType, String to, String content);

        //地理
        void sendLocation(int chatType, String to, long latitude, long longitude, String address);

        //语音
        void sendVoice(int chatType, String to, String path, int duration);

        //视频
        void sendVideo(int chatType, String to, String path, String thumbPath, int duration);

        //创建群聊
        void sendCreateGroup(int chatType, String to, String memberName);

        //邀请好友
        void sendInvateMember(int chatType, String to, String memberName);

        //移出群
        void sendDelMember(int chatType, String to, String memberName);

        //商品
        void sendProduct(String to, GoodsSend data, boolean isShowLocalMsg);

        //转账 领取
        void sendTransferCollect(int shopType, String to, String tto, String money, String tradeNo);

        //转账 退回
        void sendTransferReject(int shopType, String to, String tto, String money, String tradeNo);

        //撤回
        void revokeMsg(int chatType, String toId, String msgId, String fromId);

        /**
         * 拆红包
         *
         * @param to          消息接收者的用户ID [群 ID ]
         * @param openMoneyId 红包ID
         */
        void sendReadPacket(int shopType, String to, String openMoneyId, String content);

        //发完群红包  多个人拆
        void sendGroupReadPacketReceive(int shopType, String to, String packetId, String msgId, String groupId);

        //发完个体红包  一个人拆
        void sendReadPacketReceive(int shopType, String to, String packetId, String msgId);

        /**
         * Passed straight to the repository, and no result is reported back.
         */
        void sendInvitateGroupConfim(String userId, String from, String to, String groupId);
    }

    /**
     * The presenter drops its reference to this view in unsubscribe, so callbacks are meant to
     * arrive while it is subscribed.
     */
    public interface View extends BaseFragmentView<Presenter> {
        //更新UI
        void updateView();

        /**
         * Called for the sender-avatar change notification of the current chat. Message changes
         * for that chat go to updateView instead.
         */
        void refershView();

        //设置个人信息
        void setFirendsInfo(Friends friends);

        //设置群信息
        void setGroupInfo(ImGroup group);

        //显示商品消息
        void showYwDelMsg(XsyMessage message, boolean isShowLocalMsg);

        /**
         * Receives the red packet message, its id and the info that getRedPacket fetched.
         */
        void toRedPacketDetial(XsyMessage redPacketMessageModel, String id, RedPacketInfo info);

        /**
         * Receives an empty string when the group lookup reports the user as not in the group. It
         * receives the error text when one specific group error is returned.
         */
        void onGroupInfoError(String s, String account);
    }
}
