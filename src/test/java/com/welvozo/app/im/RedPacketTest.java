package com.welvozo.app.im;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.gson.JsonArray;

import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopapi.MallRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Red packets sent and opened in a one-to-one chat, paid from and into the wallet. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    static final String PAYER = "13800000325", FRIEND = "13800000323";

    private Player p;

    @After
    public void leave() {
        ChatPlay.leave(p);
    }

    @Test
    public void redPacketsGoBothWaysThroughTheWallet() throws Exception {
        String me = ChatPlay.inner(PAYER), friend = ChatPlay.inner(FRIEND);
        ChatPlay.befriend(PAYER, FRIEND);
        ChatPlay.user(PAYER).addProperty("balance", "100.00");
        ChatPlay.user(PAYER).addProperty("_paypwd", "135790");
        p = ChatPlay.toChat(PAYER);
        XMPPTCPConnection other = ChatPlay.smack(FRIEND);
        List<String> got = new CopyOnWriteArrayList<>();
        other.addAsyncStanzaListener(st -> got.add(st.toXML().toString()), st -> st instanceof Message);

        // send: from the friend's chat window, paid from the wallet with the pay password
        p.play("tap tv_contacts", "wait", "tap \"用户0323\"", "wait", "tap iv_more_send", "wait", "tap \"红包\"", "wait");
        // no amount yet: the send button is off, and a tap on it does nothing
        String shown = p.play("tap single_btn_group_put_money", "screen");
        assertTrue(shown, shown.contains("(not enabled: [single_btn_group_put_money])") && shown.contains("SingleRedEnvelopesFragment"));
        // the form's send button lies in a bar at the bottom of the screen
        ChatPlay.atBottom(p.top().findViewById(R.id.single_btn_group_put_money));
        p.play("type single_read_envelop_et_money_amount 8.88", "type single_read_envelop_ed_greeting 恭喜发财",
                "tap single_btn_group_put_money", "wait");
        shown = p.play("tap \"余额\"", "tap pay", "wait", "type pwd_input 135790", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 支付成功"));
        assertTrue(shown, shown.contains("[red_packet_greeting] 恭喜发财"));
        assertEquals("91.12", ChatPlay.user(PAYER).get("balance").getAsString());
        ChatPlay.waitFor(p, 3, () -> got.toString().contains("READ_PACKET_ACTION"));
        assertTrue(got.toString(), got.toString().contains("恭喜发财") && got.toString().contains("READ_PACKET_ACTION"));

        // receive: the friend's 拼手气 packet of one share (paid on the friend's side) is opened into my wallet
        String id = ChatPlay.api(FRIEND, "user/redpacket/Send", "money", "6.66", "target", "1", "target_id", me, "type", "2",
                "count", "1", "remark", "红包来了").getAsJsonObject("data").get("id").getAsString();
        MallRoutes.orders.get(id).addProperty("status", 1);
        Message packet = new Message(JidCreate.entityBareFrom(me + "@localhost"), Message.Type.chat);
        packet.setBody("红包来了");
        packet.addExtension(StandardExtensionElement.builder("x", "jabber:x:oob").addElement("type", "txt")
                .addElement("ext", "{\"CUSTOM_MSG_ID\":\"" + id + "\",\"MSG_TYPE\":\"READ_PACKET_ACTION\"}").build());
        other.sendStanza(packet);
        shown = p.play("wait", "back", "wait", "tap \"红包来了\"", "wait", "screen");
        assertTrue(shown, shown.contains("[open_red_packet_greet] 红包来了"));
        // its open and close buttons show their art, the open button whole within the dialog
        Dialog open = ShadowDialog.getLatestDialog();
        assertTrue(((ImageView) open.findViewById(R.id.iv_avatar)).getDrawable() != null
                && ((ImageView) open.findViewById(R.id.open_red_packet_closed)).getDrawable() != null);
        Rect seen = new Rect();
        open.findViewById(R.id.iv_avatar).getGlobalVisibleRect(seen);
        assertEquals(seen.toString(), open.findViewById(R.id.iv_avatar).getHeight(), seen.height());
        p.play("tap iv_avatar", "wait", "wait");
        assertEquals("97.78", ChatPlay.user(PAYER).get("balance").getAsString());
        // 红包详情's receiver row: the picture beside the name and the amount
        for (int row : new int[] {R.id.red_packet_item_name, R.id.red_packet_item_balance})
            ChatPlay.beside(p.top().findViewById(R.id.red_packet_item_ico), p.top().findViewById(row));

        // the records: received, then (更多) sent, each with the time as text
        shown = p.play("tap red_packet_info_year", "wait", "screen");
        assertTrue(shown, shown.contains("[year_receive_itme_time] 刚刚"));
        // its title, and each figure with its label
        assertTrue(shown, shown.contains("[topbar_middle] 红包记录") && shown.contains("收到红包") && shown.contains("手气最佳"));
        // the whole 拼手气 packet was mine, so its largest share: 手气最佳 counts it
        assertTrue(shown, shown.contains("[rp_received_best_count] 1"));
        // a record's name beside its amount (its time under the name), not each on a line of its own
        ChatPlay.beside(p.top().findViewById(R.id.year_receive_itme_name), p.top().findViewById(R.id.year_receive_itme_balance));
        shown = p.play("tap \"更多\"", "wait", "tap \"发出的红包\"", "wait", "screen");
        assertTrue(shown, shown.contains("[year_send_item_time] 刚刚"));
        other.disconnect();
    }
}
