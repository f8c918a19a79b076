/*
 * Plays one logged-in Robolectric session as ME through chat actions: transfers, friend detail,
 * contact search, the black list and group management, while FRIEND's raw XMPP connection records
 * each Message stanza it receives. The test seeds two friendships, a 100.00 balance with a pay
 * password, and two groups: one owned by ME with both friends, and one owned by FRIEND with ME in
 * it. It then runs six helpers in a fixed order that each relies on. The transfer helper ends
 * inside the friend's chat, where friend detail starts; the black list expects the friend shielded
 * there; and the contact helper expects one friend left after the deletion. Later helpers return
 * to MainActivity with toMain before the next one selects a tab.
 */
package com.welvozo.app.im;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.my.MePlay;

import org.jivesoftware.smack.packet.Message;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopapi.MallRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Transfers (send, details, accept), friend detail (remark, black list, delete), contact
 * search, the black list of the chat settings, and the group detail's actions (rename and its
 * notice, remove a member, dissolve, leave); the "+" menu readable. One login: the tests run one after
 * another.
 */
@RunWith(RobolectricTestRunner.class)
public class ImActionsTest {
    /**
     * Login phone numbers of the three accounts; ChatPlay.inner gives their inner identifiers,
     * which the checks search API answers for.
     */
    static final String ME = "13930000001", FRIEND = "13930000002", OTHER = "13930000003";

    private Player p;
    private String me, friend, other;
    /**
     * Filled from Smack's listener thread and read by the test thread in waitFor conditions, hence
     * a copy-on-write list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    /**
     * Runs after the test even when it fails; p is still null if setup threw before toChat
     * returned.
     */
    @After
    public void leave() {
        ChatPlay.leave(p);
    }

    /**
     * At most six backs, stopping once MainActivity is on top, so a screen that never gets there
     * cannot loop forever.
     */
    private void toMain() {
        for (int i = 0; i < 6 && !(p.top() instanceof MainActivity); i++) p.play("back", "wait");
    }

    @Test
    public void chatActionsRunFromTheChatTabs() throws Exception {
        me = ChatPlay.inner(ME);
        friend = ChatPlay.inner(FRIEND);
        other = ChatPlay.inner(OTHER);
        ChatPlay.befriend(ME, FRIEND);
        ChatPlay.befriend(ME, OTHER);
        // Balance arithmetic used below: 100.00 - 12.50 sent = 87.50, then + 5.00 received =
        // 92.50.
        ChatPlay.user(ME).addProperty("balance", "100.00");
        ChatPlay.user(ME).addProperty("_paypwd", "135790");
        // The tea group is owned by ME and is renamed, thinned and dissolved; the books group is
        // owned by FRIEND and is left by ME.
        String tea = ChatPlay.api(ME, "user/groupchat/GroupAdd", "name", "茶友会", "id_str", friend + "," + other)
                .getAsJsonObject("data").get("groupId").getAsString();
        String books = ChatPlay.api(FRIEND, "user/groupchat/GroupAdd", "name", "读书会", "id_str", me)
                .getAsJsonObject("data").get("groupId").getAsString();
        p = ChatPlay.toChat(ME);
        XMPPTCPConnection xmpp = ChatPlay.smack(FRIEND);
        // Only Message stanzas pass the filter into heard.
        xmpp.addAsyncStanzaListener(st -> heard.add(st.toXML().toString()), st -> st instanceof Message);

        transferIsSentAndAnotherAccepted(xmpp);
        friendIsRemarkedAndBlackListed();
        contactIsSearchedAndDeleted();
        blackListShowsTheShieldedFriend();
        groupIsRenamedThinnedAndDissolved(xmpp, tea);
        groupIsLeft(books);
        xmpp.disconnect();
    }

    /** A transfer with a note paid with the pay password (a wrong one first), its details; one received and accepted. */
    private void transferIsSentAndAnotherAccepted(XMPPTCPConnection xmpp) throws Exception {
        // Contacts, the friend's chat, the "+" panel, a transfer of 12.5, and a note added through
        // the edit dialog.
        p.play("tap tv_contacts", "wait", "tap \"用户0002\"", "wait", "tap iv_more_send", "wait", "tap \"转账\"", "wait",
                "type transfer_sned_balance 12.5", "tap \"添加转账说明\"", "wait", "type dialog_edit_content 房租", "tap dialog_edit_ok", "wait");
        String shown = p.play("screen");
        assertTrue(shown, shown.contains("[transfer_sned_tips] 房租修改"));
        // the amount field labelled and hinted, the avatar beside the name
        assertTrue(shown, shown.contains("转账金额") && ((TextView) p.top().findViewById(R.id.transfer_sned_balance)).getHint().length() > 0);
        ChatPlay.beside(p.top().findViewById(R.id.transfer_sned_ico), p.top().findViewById(R.id.transfer_sned_name));
        // A wrong pay password must be refused without touching the balance.
        shown = p.play("tap transfer_sned_bt", "wait", "tap \"余额\"", "tap pay", "wait", "type pwd_input 111111", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 支付密码错误"));
        assertEquals("100.00", ChatPlay.user(ME).get("balance").getAsString());
        shown = p.play("tap pay", "wait", "type pwd_input 135790", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 支付成功"));
        // The typed 12.5 is shown as 12.50 on the success screen, while the details show ¥12.5.
        assertTrue(shown, shown.contains("[transfer_greeting] 房租") && shown.contains("[transfer_balance] 12.50"));
        assertEquals("87.50", ChatPlay.user(ME).get("balance").getAsString());
        ChatPlay.waitFor(p, 3, () -> heard.toString().contains("TRANSFER_BANLANCE"));
        assertTrue(heard.toString(), heard.toString().contains("房租") && heard.toString().contains("TRANSFER_BANLANCE"));
        shown = p.play("tap \"房租\"", "wait", "screen");
        assertTrue(shown, shown.contains("[transfer_detial_name] 待用户0002收款") && shown.contains("[transfer_detial_balance] ¥12.5"));

        // the friend's transfer (paid on the friend's side), come while I am on the chat list, is accepted into my wallet
        p.play("back", "wait", "back", "wait");
        String id = ChatPlay.api(FRIEND, "user/redpacket/Transfer", "money", "5.00", "target_id", me, "remark", "午饭钱")
                .getAsJsonObject("data").get("id").getAsString();
        // Status 1 is written into the in-memory order store before the message is sent, so it is
        // set when the details load the order.
        MallRoutes.orders.get(id).addProperty("status", 1);
        Message m = new Message(JidCreate.entityBareFrom(me + "@localhost"), Message.Type.chat);
        m.setBody("午饭钱");
        m.addExtension(StandardExtensionElement.builder("x", "jabber:x:oob").addElement("type", "txt").addElement("ext",
                "{\"CUSTOM_MSG_ID\":\"" + id + "\",\"MSG_TYPE\":\"TRANSFER_BANLANCE\",\"TRANSFER_BANLANCE_TAG\":\"5.00\"}").build());
        xmpp.sendStanza(m);
        ChatPlay.waitFor(p, 5, () -> ChatPlay.chatHistory(me, friend).toString().contains("午饭钱"));
        shown = p.play("tap \"用户0002\"", "wait", "tap \"午饭钱\"", "wait", "screen");
        assertTrue(shown, shown.contains("[transfer_detial_name] 待确认收款"));
        // Accepting credits ME: 87.50 + 5.00 = 92.50; the receive button must disappear.
        shown = p.play("tap transfer_receive", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("[transfer_detial_name] 已收款"));
        assertFalse(shown, shown.contains("[transfer_receive]"));
        assertEquals("92.50", ChatPlay.user(ME).get("balance").getAsString());
        ChatPlay.waitFor(p, 3, () -> heard.toString().contains("TRANSFER_MONEY_COLLECTION"));
        assertTrue(heard.toString(), heard.toString().contains("TRANSFER_MONEY_COLLECTION"));
        // Stays in the friend's chat, where the next helper's topbar_right_iv opens the friend's
        // detail.
        p.play("back", "wait");
    }

    /** Friend detail from the chat: remark (an empty one refused), shield (black list). */
    private void friendIsRemarkedAndBlackListed() {
        // Confirming the remark dialog with nothing typed must be refused with a toast.
        String shown = p.play("tap topbar_right_iv", "wait", "tap detial_ck_nick_name", "wait", "tap dialog_edit_ok", "wait", "screen");
        assertTrue(shown, shown.contains("DetailFragment") && shown.contains("toast: 名称不能为空"));
        shown = p.play("tap detial_ck_nick_name", "wait", "type dialog_edit_content 老王", "tap dialog_edit_ok", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 修改昵称成功") && shown.contains("[detial_nickName] 老王"));
        // Relation 1 lists ME's friends; the new remark must come back as remarkName.
        JsonArray friends = ChatPlay.api(ME, "fans/relationlistsmy", "relation", "1").getAsJsonArray("data");
        assertTrue(friends.toString(), friends.toString().contains("\"remarkName\":\"老王\""));
        shown = p.play("tap detial_shield_slide", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 操作成功"));
        // Shielding puts the friend's inner id on the backend shield list, which
        // blackListShowsTheShieldedFriend then reads.
        String shielded = ChatPlay.api(ME, "user/fans/ShieldLists").getAsJsonArray("data").toString();
        assertTrue(shielded, shielded.contains(friend));
        toMain();
    }

    /** Contacts searched from the chat tab (one match, then none); the match deleted as a friend. */
    private void contactIsSearchedAndDeleted() {
        p.play("tap topbar_right_iv", "wait");
        // the "+" menu's white texts read against its bubble
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Canvas drawn = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        menu.draw(drawn);
        int bubble = ((ShadowLegacyCanvas) Shadow.extract(drawn)).getDrawnPathPaint(0).getColor();
        int[] at = new int[2];
        int below = 0;
        StringBuilder labels = new StringBuilder();
        for (int row : new int[]{R.id.tv_create_group, R.id.tv_add_friends, R.id.tv_open_qrcode, R.id.tv_look_group}) {
            TextView text = (TextView) ((ViewGroup) menu.findViewById(row)).getChildAt(0);
            labels.append(text.getText()).append(' ');
            // MePlay.contrast of the text colour against the bubble must reach at least 3.
            assertTrue(text.getText() + " on " + Integer.toHexString(bubble), MePlay.contrast(text.getCurrentTextColor(), bubble) >= 3);
            // and each row lies below the one before, none drawn over another
            menu.findViewById(row).getLocationOnScreen(at);
            // below holds the bottom edge of the row before, so each row's top must be at or under
            // it; it starts at 0.
            assertTrue(text.getText() + " at " + at[1] + ", above " + below, at[1] >= below);
            below = at[1] + menu.findViewById(row).getHeight();
        }
        // each row named for the screen it opens: the group search, then the contact search
        assertEquals("查找群聊 添加好友 扫一扫 查找联系人 ", labels.toString());
        p.play("tap tv_look_group", "wait");
        ChatPlay.searchBox(p.top().findViewById(R.id.search_content));
        String shown = p.play("type search_content 0003", "wait", "screen");
        // Searching 0003 must list only that contact.
        assertTrue(shown, shown.contains("SearchFragment") && shown.contains("[tv_search_list_item_name] 用户0003"));
        assertFalse(shown, shown.contains("用户0002"));
        shown = p.play("type search_content 9999", "wait", "screen");
        assertFalse(shown, shown.contains("[tv_search_list_item_name]"));
        shown = p.play("type search_content 0003", "wait", "tap \"用户0003\"", "wait", "screen");
        // The contact is still a friend, so the focus button offers deletion.
        assertTrue(shown, shown.contains("[detial_focus] 删除好友"));
        shown = p.play("tap detial_focus", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 操作成功") && shown.contains("[detial_focus] 加为好友"));
        JsonArray friends = ChatPlay.api(ME, "fans/relationlistsmy", "relation", "1").getAsJsonArray("data");
        // After the deletion only the friend is left, and the deleted contact's id is absent.
        assertEquals(friends.toString(), 1, friends.size());
        assertFalse(friends.toString(), friends.toString().contains(other));
        toMain();
    }

    /** The black list, reached from the Me tab's settings (chat settings, privacy), and its search. */
    private void blackListShowsTheShieldedFriend() {
        ((MainActivity) p.top()).mTlMain.getTabAt(4).select();
        // Tab 4, settings, chat settings, privacy, then the black list.
        String shown = p.play("wait", "tap user_setting", "wait", "tap setting_chat", "wait", "tap im_seeting_msg_privacy", "wait",
                "tap im_setting_privacy_blcaklist", "wait", "screen");
        // Only the friend shielded earlier is listed.
        assertTrue(shown, shown.contains("BlackListFragment") && shown.contains("[friends_new_list_item_name] 用户0002"));
        assertFalse(shown, shown.contains("用户0003"));
        // its search: a match, then none; the match's detail takes the friend off the list
        p.play("tap \"搜索关注\"", "wait");
        ChatPlay.searchBox(p.top().findViewById(R.id.black_search_content));
        shown = p.play("type black_search_content 0002", "wait", "screen");
        assertTrue(shown, shown.contains("BlackListSearchFragment") && shown.contains("用户0002"));
        // A search for the contact not on the list drops the friend from the results.
        shown = p.play("type black_search_content 0003", "wait", "screen");
        assertFalse(shown, shown.contains("用户0002"));
        shown = p.play("type black_search_content 0002", "wait", "tap \"用户0002\"", "wait", "screen");
        assertTrue(shown, shown.contains("DetailFragment") && shown.contains("[detial_id] 用户0002"));
        shown = p.play("tap detial_shield_slide", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 操作成功"));
        // Unshielding from the search result's detail empties the backend shield list.
        assertEquals(0, ChatPlay.api(ME, "user/fans/ShieldLists").getAsJsonArray("data").size());
        toMain();
    }

    /** The owner's group detail: rename (an empty name refused; members hear the notice), a member removed, dissolved. */
    private void groupIsRenamedThinnedAndDissolved(XMPPTCPConnection xmpp, String gid) throws Exception {
        // The friend joins the room before any change, so the listener hears the rename notice and
        // the room can later be seen as left.
        MultiUserChat room = MultiUserChatManager.getInstanceFor(xmpp).getMultiUserChat(JidCreate.entityBareFrom(gid + "@conference.localhost"));
        List<String> said = new CopyOnWriteArrayList<>();
        room.addMessageListener(msg -> said.add(msg.getBody()));
        room.join(Resourcepart.from(friend));
        ((MainActivity) p.top()).mTlMain.getTabAt(0).select();
        p.play("wait", "tap look_group", "wait", "tap \"我创建的\"", "wait");
        // the list's footer 1个社群 shows whole
        View foot = p.top().findViewById(R.id.contact_buttom_count);
        android.graphics.Rect seen = new android.graphics.Rect();
        // The footer is fully visible: getGlobalVisibleRect returns true and the visible height
        // equals the view height.
        assertTrue(seen.toString(), foot.getGlobalVisibleRect(seen) && seen.height() == foot.getHeight() && "1个社群".equals(((TextView) foot).getText().toString()));
        String shown = p.play("tap \"茶友会\"", "wait", "tap topbar_right_iv", "wait", "screen");
        assertTrue(shown, shown.contains("GDetialFragment") && shown.contains("[group_dismiss] 解散社群"));
        assertTrue(shown, shown.contains("[list_group_member_tv] 用户0003"));
        shown = p.play("tap ll_group_name", "wait", "tap dialog_edit_ok", "wait", "screen");
        // Confirming the group-name dialog with nothing typed must be refused.
        assertTrue(shown, shown.contains("toast: 群名称不能为空"));
        shown = p.play("tap ll_group_name", "wait", "type dialog_edit_content 新茶友会", "tap dialog_edit_ok", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 修改成功") && shown.contains("[gdetial_name_tips] 新茶友会"));
        // The new name must reach the backend as groupName, and the room members must hear it.
        assertTrue(ChatPlay.api(ME, "group/groupInfo", "id", gid).toString().contains("\"groupName\":\"新茶友会\""));
        ChatPlay.waitFor(p, 5, () -> said.toString().contains("新茶友会"));
        assertTrue(said.toString(), said.toString().contains("新茶友会"));

        // the owner's last grid cell removes members
        AdapterView<?> grid = p.top().findViewById(R.id.group_person);
        // The owner's last grid cell opens member removal; its index goes in as both position and
        // id.
        int last = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        shown = p.play("wait", "tap \"用户0003\"", "screen");
        assertTrue(shown, shown.contains("DelMemberFragment") && shown.contains("[del_tv] 删除(1)"));
        // searched for, the ticked member's row shows the tick: a tap there unticks it, a second ticks it again
        shown = p.play("type gdetial_del_search 0003", "wait", "tap \"用户0003\"", "screen");
        assertTrue(shown, shown.contains("[del_tv] 删除") && !shown.contains("[del_tv] 删除("));
        shown = p.play("tap \"用户0003\"", "screen");
        assertTrue(shown, shown.contains("[del_tv] 删除(1)"));
        shown = p.play("tap del_tv", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("GDetialFragment") && !shown.contains("用户0003"));
        // The removed member's id must be gone from the backend member list.
        String members = ChatPlay.api(ME, "member/memberLists", "id", gid).toString();
        assertFalse(members, members.contains(other));

        shown = p.play("tap group_dismiss", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 社群已解散"));
        // After dissolving, the group is no longer among ME's groups.
        assertFalse(ChatPlay.api(ME, "group/groupListMy").toString().contains(gid));
        // the room is gone from the chat server too: the member was put out of it
        ChatPlay.waitFor(p, 5, () -> !room.isJoined());
        // Waits until the friend's room session ends, then asserts, so a timeout fails here.
        assertFalse(room.isJoined());
        toMain();
    }

    /** A joined group searched in my groups; the member leaves it from its detail. */
    private void groupIsLeft(String gid) {
        ((MainActivity) p.top()).mTlMain.getTabAt(0).select();
        // my groups' search finds it among the joined groups
        String shown = p.play("wait", "tap look_group", "wait", "tap search", "wait", "type search_content 读书", "wait", "screen");
        // Searching my groups for 读书 finds the group joined as a member.
        assertTrue(shown, shown.contains("SearchFragment") && shown.contains("读书会"));
        shown = p.play("back", "wait", "tap \"读书会\"", "wait", "tap topbar_right_iv", "wait", "screen");
        // For a member, the dismiss button offers leaving instead of dissolving.
        assertTrue(shown, shown.contains("[group_dismiss] 退出社群"));
        shown = p.play("tap group_dismiss", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 已退出社群"));
        assertFalse(ChatPlay.api(ME, "group/groupListMy").toString().contains(gid));
        // After leaving, the group is gone from ME's list, and the owner's member list no longer
        // holds ME.
        assertFalse(ChatPlay.api(FRIEND, "member/memberLists", "id", gid).toString().contains(me));
    }
}
