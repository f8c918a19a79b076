/*
 * Drives the app in Robolectric as account ME while FRIEND is played by a separate Smack
 * connection: once the two are friends, FRIEND sends a message, and the test checks the
 * conversation row, opens the chat window, replies and confirms the reply reaches FRIEND's
 * listener. It then deletes the row with a long press and checks that the stored history still
 * holds both messages. chatList finds the ChatFragment's ListView among MainActivity's fragments,
 * and the @After hook hands the test's Player to ChatPlay.leave.
 */
package com.welvozo.app.im;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.im.ui.fragment.chat.ChatFragment;

import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The conversation list and the chat window. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    static final String ME = "13800000311", FRIEND = "13800000312";

    private Player p;

    @After
    public void leave() {
        ChatPlay.leave(p);
    }

    /**
     * Casts p.top() to MainActivity, so it only works while that activity is in front; it returns
     * the first ChatFragment's chat_list and throws AssertionError when no ChatFragment is
     * attached.
     */
    private static ListView chatList(Player p) {
        for (Fragment f : ((MainActivity) p.top()).getSupportFragmentManager().getFragments())
            if (f instanceof ChatFragment) return f.getView().findViewById(R.id.chat_list);
        throw new AssertionError("no chat tab");
    }

    @Test
    public void listShowsTheMessageChatWindowSendsAndDeleteRemovesTheConversation() throws Exception {
        // The inner ids build the XMPP addresses as id@localhost and are what ChatPlay.chatHistory
        // is queried with.
        String me = ChatPlay.inner(ME), friend = ChatPlay.inner(FRIEND);
        String friendName = "用户0312";
        ChatPlay.befriend(ME, FRIEND);
        p = ChatPlay.toChat(ME);
        assertTrue(p.screen(), p.screen().contains("暂无聊天消息"));

        XMPPTCPConnection other = ChatPlay.smack(FRIEND);
        // Copy-on-write because Smack runs the listener on its own thread while waitFor and the
        // asserts read the list from the test thread.
        List<String> got = new CopyOnWriteArrayList<>();
        ChatManager.getInstanceFor(other).addIncomingListener((from, message, chat) -> got.add(message.getBody()));
        ChatManager.getInstanceFor(other).chatWith(JidCreate.entityBareFrom(me + "@localhost")).send("在吗？明天见");
        ChatPlay.waitFor(p, 5, () -> p.screen().contains("在吗？明天见"));
        String shown = p.screen();
        assertTrue(shown, shown.contains("[tv_chat_item_name] " + friendName));
        assertTrue(shown, shown.contains("[tv_chat_item_content] 在吗？明天见"));
        // The adapter count includes header views, so subtracting them leaves exactly one
        // conversation row.
        assertEquals(1, chatList(p).getAdapter().getCount() - chatList(p).getHeaderViewsCount());

        // the chat window: the message, then a reply that the friend receives
        shown = p.play("tap \"" + friendName + "\"", "wait", "screen");
        assertTrue(shown, shown.contains("ConversionFragment"));
        assertTrue(shown, shown.contains("在吗？明天见"));
        shown = p.play("type et_cons_content 好的，明天见", "tap iv_more_send", "wait", "screen");
        ChatPlay.waitFor(p, 5, () -> got.contains("好的，明天见"));
        assertTrue(got.toString(), got.contains("好的，明天见"));
        // At least two stored messages: FRIEND's and the reply.
        assertTrue(ChatPlay.chatHistory(me, friend).toString(), ChatPlay.chatHistory(me, friend).size() >= 2);
        other.disconnect();

        // back in the list the last message is the reply, read; a long press deletes the conversation
        shown = p.play("back", "wait", "screen");
        assertTrue(shown, shown.contains("[tv_chat_item_content] 好的，明天见"));
        ListView list = chatList(p);
        int at = list.getHeaderViewsCount();
        // Invokes the list's long-click listener directly for the first row after the headers,
        // passing at as both position and id, instead of simulating a touch.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(at), at, at);
        shown = p.play("wait", "screen");
        assertTrue(shown, shown.contains("[chat_dialog_del]"));
        shown = p.play("tap chat_dialog_del", "wait", "screen");
        assertFalse(shown, shown.contains("好的，明天见"));
        assertTrue(shown, shown.contains("暂无聊天消息"));
        // only the list entry goes: the history stays for the next message
        assertEquals(2, ChatPlay.chatHistory(me, friend).size());
    }
}
