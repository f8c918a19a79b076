/*
 * Drives the app under Robolectric through a chat session against a local chat server. The friend
 * and a group are set up through the shop API before the app logs in. The test then checks the
 * stored contacts, the unread badges on the main tabs and the stored history while a Smack
 * connection plays the friend. A second test gives the account a chat password the app does not
 * know and checks the error dialog. Each test keeps its Player in p, so that leave can log out and
 * end the chat service afterwards.
 */
package com.welvozo.app.im;

import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.FriendsDao;
import com.welvozo.app.im.model.db.dao.ImGroupDao;
import com.welvozo.im.XsyIMClient;

import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.RobolectricTestRunner;
import org.tigase.messenger.phone.pro.providers.ChatProvider;

import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The chat's login after the app's, its contacts and groups, a message coming in, the watchdog after a drop, logout. */
@RunWith(RobolectricTestRunner.class)
public class ChatConnectionTest {
    /**
     * The first is the user the app logs in as; the second writes from a separate Smack
     * connection.
     */
    static final String ME = "13800000301", FRIEND = "13800000302";

    private Player p;

    @After
    public void leave() {
        // leave checks p for null, so it still runs imLogout and ends the chat service when toChat
        // failed before p was set.
        ChatPlay.leave(p);
    }

    @Test
    public void chatLogsInFetchesContactsReceivesAMessageAndLogsOut() throws Exception {
        String me = ChatPlay.inner(ME), friend = ChatPlay.inner(FRIEND);
        ChatPlay.befriend(ME, FRIEND);
        // The friend creates the group before my login, passing my chat account as id_str, so the
        // app can only learn of it when it fetches its groups.
        String gid = ChatPlay.api(FRIEND, "user/groupchat/GroupAdd", "name", "茶友会", "id_str", me)
                .getAsJsonObject("data").get("groupId").getAsString();

        p = ChatPlay.toChat(ME);
        assertTrue(XsyIMClient.getInstance().isConnected());
        // The group can be stored after the connection is up, so its count is polled for up to 5
        // waits before it is asserted below.
        ChatPlay.waitFor(p, 5, () -> DBHelper.getInstance().getImGroupDao().queryBuilder()
                .where(ImGroupDao.Properties.GroupId.eq(gid)).count() == 1);
        assertEquals(1, DBHelper.getInstance().getFriendsDao().queryBuilder()
                .where(FriendsDao.Properties.Account.eq(friend), FriendsDao.Properties.Owner.eq(me)).count());
        assertEquals(1, DBHelper.getInstance().getImGroupDao().queryBuilder()
                .where(ImGroupDao.Properties.GroupId.eq(gid)).count());
        // Tab 1's badge must be hidden first, so that its showing later proves the message arrived
        // unread.
        assertFalse(ChatPlay.badge(p, 1));

        XMPPTCPConnection other = ChatPlay.smack(FRIEND);
        // nanoTime makes the text unique, so history left from another run cannot satisfy the
        // check.
        String text = "你好 " + System.nanoTime();
        ChatManager.getInstanceFor(other).chatWith(JidCreate.entityBareFrom(me + "@localhost")).send(text);
        ChatPlay.waitFor(p, 5, () -> ChatPlay.badge(p, 1));
        // history gives each entry as body, "|", state; the message must be stored with state 2.
        assertTrue(ChatPlay.chatHistory(me, friend).toString(), ChatPlay.chatHistory(me, friend).contains(text + "|2"));
        assertTrue(ChatPlay.badge(p, 1));

        // a group message: the group tab's badge
        assertFalse(ChatPlay.badge(p, 0));
        MultiUserChat room = MultiUserChatManager.getInstanceFor(other)
                .getMultiUserChat(JidCreate.entityBareFrom(gid + "@conference.localhost"));
        room.join(Resourcepart.from(friend));
        String said = "大家好 " + System.nanoTime();
        // The group body goes out as a JSON object with a type and a body, unlike the one-to-one
        // text above.
        room.sendMessage("{\"type\":\"txt\",\"body\":\"" + said + "\"}");
        ChatPlay.waitFor(p, 5, () -> ChatPlay.badge(p, 0));
        assertTrue(ChatPlay.history(ChatProvider.MUC_HISTORY_URI, me, gid + "@conference.localhost").contains(said + "|2"));
        assertTrue(ChatPlay.badge(p, 0));
        other.disconnect();

        // the connection drops: MainActivity's watchdog (every 11 s) finds it down and starts the chat again
        XsyIMClient.getInstance().getServiceConnection().getService().getJaxmpp(me + "@localhost").getConnection().instantShutdown();
        assertFalse(XsyIMClient.getInstance().isConnected());
        // Up to 25 waits give the watchdog time to fire and the new login time to finish.
        ChatPlay.waitFor(p, 25, () -> XsyIMClient.getInstance().isConnected());
        assertTrue(XsyIMClient.getInstance().isConnected());

        ChatPlay.logout(p);
        assertFalse(XsyIMClient.getInstance().isConnected());
        // The service's own connection must be closed as well, not just the client's flag.
        assertFalse(XsyIMClient.getInstance().getServiceConnection().getService().getJaxmpp(me + "@localhost").isConnected());
    }

    @Test
    public void aChatAccountRefusedByTheServerIsReportedAsRemoved() {
        String mobile = "13800000303";
        // the chat server no longer knows the account's password
        assertTrue(shopapi.ImAccounts.register(ChatPlay.inner(mobile), "gone"));
        p = ChatPlay.toChat(mobile);
        // The wait ends as soon as the dialog's message view appears on screen.
        ChatPlay.waitFor(p, 3, () -> p.screen().contains("[error_message]"));
        String shown = p.screen();
        assertFalse(XsyIMClient.getInstance().isConnected());
        assertTrue(shown, shown.contains("[error_title] 登录异常"));
        assertTrue(shown, shown.contains("[error_message] 您的聊天账号已被移除"));
        // Dismisses the dialog so that leave starts from the main screen.
        p.play("tap resent_cancel", "wait");
    }
}
