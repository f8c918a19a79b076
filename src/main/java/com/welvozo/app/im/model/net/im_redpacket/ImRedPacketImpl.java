/*
 * Maps each transfer and red-packet operation onto one server request and returns the result as an
 * RxJava Observable. Every method picks a path from IRedPacketConstant and builds two parallel
 * arrays of form keys and values. It then delegates to RequstData.getResponseBody along with the
 * type the response body is parsed into. The class keeps no state, so its methods can be called in
 * any order, and sending and confirming are separate requests the caller makes itself.
 */
package com.welvozo.app.im.model.net.im_redpacket;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.im.model.base.RequstData;
import com.welvozo.app.im.model.net.ImNetContract;
import com.welvozo.app.im.pojo.redpacket.PacketLost;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;
import com.welvozo.app.im.pojo.redpacket.RedPactetRList;
import com.welvozo.app.im.pojo.redpacket.RedPactetSList;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;
import com.welvozo.app.im.pojo.redpacket.TransferInfo;

import io.reactivex.Observable;

import java.util.List;

public class ImRedPacketImpl implements ImNetContract.IRedPacket {


    @Override
    public Observable<List<PacketLost>> getLostList() {
        // The anonymous TypeToken subclass keeps the generic List<PacketLost> type at runtime,
        // which a plain class literal cannot express. This request sends no form fields.
        return RequstData.getResponseBody(IRedPacketConstant.PACKET_LOST, new TypeToken<List<PacketLost>>() {
        });
    }

    @Override
    public Observable<Boolean> letBalance2Wallet() {
        return RequstData.getResponseBody(IRedPacketConstant.RP_RECEIVE_2_PACKET, Boolean.class);
    }

    @Override
    public Observable<TransferInfo> getTransferInfo(String id) {
        return RequstData.getResponseBody(IRedPacketConstant.T_INFO, new String[]{"id"}, new String[]{id}, TransferInfo.class);
    }

    @Override
    public Observable<Boolean> transferReject(String id) {
        return RequstData.getResponseBody(IRedPacketConstant.T_REJECT, new String[]{"id"}, new String[]{id}, boolean.class);
    }

    @Override
    public Observable<Boolean> packet(String rid, String uid) {
        return RequstData.getResponseBody(IRedPacketConstant.RP_RECEIVE_CONFIRM, new String[]{"rid", "uid"}, new String[]{rid, uid}, boolean.class);
    }

    @Override
    public Observable<RedPaketSBack> sendTransfer(String targetId, String money, String remark) {
        // Money goes through as the caller's string without parsing, so its format is exactly what
        // was passed in.
        return RequstData.getResponseBody(IRedPacketConstant.T_SEND, new String[]{"target_id", "money", "remark"}, new String[]{targetId, money, remark}, RedPaketSBack.class);
    }

    @Override
    public Observable<Boolean> receiveConfirm(String rid) {
        return RequstData.getResponseBody(IRedPacketConstant.RP_SEND_CONFIRM, new String[]{"rid"}, new String[]{rid}, boolean.class);
    }

    @Override
    public Observable<RedPaketSBack> sendSingelRedPacket(String targetId, float money, String remark) {
        // The three send methods share the RP_SEND path and differ only in their values. Target is
        // 1 here and 2 for groups, type is 1 except for the random group packet, and count is
        // fixed at 1. A float money of 5.5f is sent as "5.5".
        return RequstData.getResponseBody(IRedPacketConstant.RP_SEND, new String[]{"target", "target_id", "type", "count", "money", "remark"}, new String[]{"1", targetId, "1", "1", String.valueOf(money), remark}, RedPaketSBack.class);
    }

    @Override
    public Observable<RedPaketSBack> sendGroupRandomRedPacket(String targetId, float money, String remark, String count) {
        // Keys and values match by index, so reordering one array without the other sends the
        // wrong fields. String.valueOf on the String count returns it unchanged, and a null count
        // becomes the text "null".
        return RequstData.getResponseBody(IRedPacketConstant.RP_SEND, new String[]{"target", "target_id", "type", "count", "money", "remark"}, new String[]{"2", targetId, "2", String.valueOf(count), String.valueOf(money), remark}, RedPaketSBack.class);
    }

    @Override
    public Observable<RedPaketSBack> sendGroupRedPacket(String targetId, float money, String remark, String count) {
        return RequstData.getResponseBody(IRedPacketConstant.RP_SEND, new String[]{"target", "target_id", "type", "count", "money", "remark"}, new String[]{"2", targetId, "1", String.valueOf(count), String.valueOf(money), remark}, RedPaketSBack.class);
    }

    @Override
    public Observable<RedPacketInfo> getRedPacketInfo(String id) {
        return RequstData.getResponseBody(IRedPacketConstant.RP_INFO, new String[]{"id"}, new String[]{id}, RedPacketInfo.class);
    }

    @Override
    public Observable<RedPactetSList> getSendRedPacketList(String timestampYear, int page) {
        // The int page is sent as decimal text, so page 2 becomes "2". timestampYear is sent as
        // given.
        return RequstData.getResponseBody(IRedPacketConstant.RP_LIST_SEND, new String[]{"timestamp_year", "page"}, new String[]{timestampYear, String.valueOf(page)}, RedPactetSList.class);
    }

    @Override
    public Observable<RedPactetRList> getReceiveRedPacketList(String timestampYear, int page) {
        return RequstData.getResponseBody(IRedPacketConstant.RP_LIST_RECEIVE, new String[]{"timestamp_year", "page"}, new String[]{timestampYear, String.valueOf(page)}, RedPactetRList.class);
    }

    @Override
    public Observable<Boolean> drawRedPacket(String id) {
        // This posts to the QuickReceive path, while drawSingleRedPacket below uses the Receive
        // path. Both send only the packet id.
        return RequstData.getResponseBody(IRedPacketConstant.RP_RECEIVE, new String[]{"id"}, new String[]{id}, Boolean.class);
    }

    @Override
    public Observable<Boolean> drawSingleRedPacket(String id) {
        return RequstData.getResponseBody(IRedPacketConstant.RP_SINGLE_RECEIVE, new String[]{"id"}, new String[]{id}, Boolean.class);
    }
}
