/*
 * Runs one long scenario as ME against FRIEND's raw Smack connection, whose stanza listener
 * records every Message FRIEND receives, including receipts and out-of-band attachments. It shares
 * ME's QR code into the chat and records a voice message through AudioRecordButton. It moves that
 * message from sent to delivered with a receipt, then plays and reads FRIEND's voice and file
 * messages. Finally it pushes a transfer and a bare share into the open chat and reopens sharing
 * to reach group search. The helpers oob and first pick messages out of the recorded list by the
 * jabber:x:oob type child.
 */
package com.welvozo.app.im;

import android.Manifest;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.im.ui.fragment.emoji.recoder.view.AudioRecordButton;
import com.welvozo.app.utils.PreferenceManager;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyMessage;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.tigase.messenger.phone.pro.service.FileUploaderTask;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopapi.MallRoutes;
import start.Player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice messages, delivery states, sharing into a chat, a transfer come into the open chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceStatesTest {
    static final String ME = "13972000001", FRIEND = "13972000002";
    /** An AMR-NB file: its header and one 12.2 kbit/s frame, as a microphone records it. */
    private static final byte[] AMR = amr();

    private Player p;

    @After
    public void leave() {
        ChatPlay.leave(p);
    }

    /**
     * Arrays.copyOf pads with zeros, so the result is 38 bytes: the 6 header bytes, byte 6 set,
     * and 31 zero bytes after it.
     */
    private static byte[] amr() {
        byte[] b = Arrays.copyOf("#!AMR\n".getBytes(), 6 + 32);
        b[6] = 0x3C;
        return b;
    }

    /**
     * Returns the text of the named child of the jabber:x:oob extension, or null when the message
     * has no such extension or the extension lacks that child.
     */
    private static String oob(Message m, String child) {
        StandardExtensionElement x = (StandardExtensionElement) m.getExtension("x", "jabber:x:oob");
        return x == null || x.getFirstElement(child) == null ? null : x.getFirstElement(child).getText();
    }

    /**
     * Scans in arrival order and returns the first match, or null; kind.equals keeps a null oob
     * result from throwing.
     */
    private static Message first(List<Message> got, String kind) {
        for (Message m : got) if (kind.equals(oob(m, "type"))) return m;
        return null;
    }

    /**
     * Builds an event at (5, 5) with down time and event time both now and no meta state, and
     * dispatches it straight to the view.
     */
    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    @Test
    public void voiceStatesShareAndATransferInTheOpenChat() throws Exception {
        String me = ChatPlay.inner(ME), friend = ChatPlay.inner(FRIEND);
        ChatPlay.befriend(ME, FRIEND);
        p = ChatPlay.toChat(ME);
        // Granted up front so recording, file access and the camera run without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        XMPPTCPConnection other = ChatPlay.smack(FRIEND);
        List<Message> got = new CopyOnWriteArrayList<>();
        // Unlike an incoming-chat listener, this async stanza listener also sees receipts and
        // stanzas without a body, which the later receipt checks depend on.
        other.addAsyncStanzaListener(st -> got.add((Message) st), st -> st instanceof Message);
        Chat chat = ChatManager.getInstanceFor(other).chatWith(JidCreate.entityBareFrom(me + "@localhost"));
        chat.send("听听这段");
        // The first incoming message creates the conversation that the share and the chat tab
        // steps below look up by name.
        ChatPlay.waitFor(p, 5, () -> p.screen().contains("听听这段"));

        // share into the chat: my QR code, from my profile, forwarded to the friend
        ((MainActivity) p.top()).mTlMain.getTabAt(4).select();
        p.play("wait", "tap user_setting", "wait", "tap setting_personal", "wait", "tap erweima", "wait", "wait", "tap shareBtn", "wait");
        String shown = p.play("tap \"用户0002\"", "wait", "tap forward_ok", "wait", "wait", "screen");
        ChatPlay.waitFor(p, 10, () -> first(got, "image") != null);
        assertNotNull(got + "\n" + shown, first(got, "image"));
        // Backs out at most five times, stopping once MainActivity is on top again.
        for (int i = 0; i < 5 && !(p.top() instanceof MainActivity); i++) p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(1).select();
        shown = p.play("wait", "tap \"用户0002\"", "wait", "screen");
        assertTrue(shown, shown.contains("ConversionFragment"));

        // a voice message: the keyboard has been up once on this phone, so the voice button switches to hold-to-talk
        PreferenceManager.edit(p.top()).putInt("keyBoardHeight", 700).apply();
        p.play("tap iv_talk_keyboard", "wait");
        AudioRecordButton talk = p.top().findViewById(R.id.bt_talk);
        assertTrue(p.screen(), talk.isShown());
        // First hold: the screen captured while pressed must show 松开 结束, and the immediate release
        // must produce the too-short toast.
        touch(talk, MotionEvent.ACTION_DOWN);
        shown = p.play("screen");
        touch(talk, MotionEvent.ACTION_UP);
        String after = p.play("screen");
        assertTrue(shown + after, shown.contains("松开 结束") && after.contains("toast: 录音时间太短"));
        touch(talk, MotionEvent.ACTION_DOWN);
        // mFilePath is private, so reflection gets the path the button is recording to; writing
        // AMR there makes the sent file's bytes known.
        Field path = AudioRecordButton.class.getDeclaredField("mFilePath");
        path.setAccessible(true);
        Files.write(new File((String) path.get(talk)).toPath(), AMR); // what the microphone records
        p.play("wait");
        touch(talk, MotionEvent.ACTION_UP);
        p.play("wait");
        // The upload and send happen asynchronously, so the test polls the recorded stanzas for a
        // voice-type message.
        ChatPlay.waitFor(p, 10, () -> first(got, "voice") != null);
        Message voice = first(got, "voice");
        assertNotNull(got.toString(), voice);
        assertEquals("3", oob(voice, "time"));
        // The body is the uploaded file's URL; downloading it and comparing bytes proves the
        // upload kept the recording unchanged.
        try (InputStream in = new URL(voice.getBody()).openStream()) {
            assertArrayEquals(AMR, in.readAllBytes());
        }
        assertTrue(p.screen(), p.screen().contains("[voice_length] 3's"));

        // delivery: sent (1) until the friend's phone answers the receipt request, then delivered (6)
        assertTrue(voice.toXML().toString(), voice.hasExtension(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE));
        // Before any receipt, the history still carries the sent marker |1.
        assertTrue(ChatPlay.chatHistory(me, friend).toString(), ChatPlay.chatHistory(me, friend).toString().contains("|1"));
        XMPPTCPConnection third = ChatPlay.smack("13972000003");
        Message receipt = new Message(JidCreate.entityBareFrom(me + "@localhost"), Message.Type.chat);
        // The receipt names the voice stanza's id, so it refers to exactly that message.
        receipt.addExtension(new DeliveryReceipt(voice.getStanzaId()));
        other.sendStanza(receipt);
        // another conversation's receipt in the same second leaves the friend's update in place
        Thread.sleep(300);
        Message elsewhere = new Message(JidCreate.entityBareFrom(me + "@localhost"), Message.Type.chat);
        // A fresh id from System.nanoTime matches no stored message, so this receipt must change
        // nothing in the friend's conversation.
        elsewhere.addExtension(new DeliveryReceipt("m" + System.nanoTime()));
        third.sendStanza(elsewhere);
        Thread.sleep(300);
        p.play("wait");
        third.disconnect();
        // Polls for up to three units until |1 disappears, then checks that |6 took its place.
        ChatPlay.waitFor(p, 3, () -> !ChatPlay.chatHistory(me, friend).toString().contains("|1"));
        List<String> states = ChatPlay.chatHistory(me, friend);
        assertFalse(states.toString(), states.toString().contains("|1"));
        assertTrue(states.toString(), states.toString().contains("|6"));

        // the friend's voice message: shown with its length, played from its downloaded file
        File sound = new File(RuntimeEnvironment.getApplication().getCacheDir(), "friend.amr");
        Files.write(sound.toPath(), AMR);
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Every data source reports a 4000 ms duration with no preparation delay, and each
        // MediaPlayer created is recorded so the test can inspect what it was given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Message in = new Message();
        // The body is whatever URL FileUploaderTask.upload returns for the local file, the same
        // form the app's own voice message carried.
        in.setBody(FileUploaderTask.upload(RuntimeEnvironment.getApplication(), Uri.fromFile(sound),
                XsyIMClient.getInstance().getmConfig().getUploadUrl()));
        // The oob type voice and time 4 are what make the app render a voice bubble labelled 4's.
        in.addExtension(StandardExtensionElement.builder("x", "jabber:x:oob").addElement("type", "voice").addElement("time", "4").build());
        chat.send(in);
        ChatPlay.waitFor(p, 5, () -> p.screen().contains("[voice_length] 4's"));
        shown = p.play("tap \"4's\"", "wait", "screen");
        assertFalse(players.toString(), players.isEmpty());
        android.widget.ListView list = p.top().findViewById(R.id.lv_con_list);
        String local = null;
        // Keeps overwriting local, so it ends holding the local URL of the last received voice
        // message in the adapter.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof XsyMessage && ((XsyMessage) list.getAdapter().getItem(i)).direct() == XsyMessage.Direct.RECEIVE
                    && ((XsyMessage) list.getAdapter().getItem(i)).getType() == XsyMessage.Type.VOICE)
                local = ((XsyMessage) list.getAdapter().getItem(i)).getBody().getLocalUrl();
        // The first player must have been given the downloaded local file, not the remote URL, and
        // that file must hold the original bytes.
        assertEquals(shown, DataSource.toDataSource(local), players.get(0).getDataSource());
        assertArrayEquals(AMR, Files.readAllBytes(new File(local).toPath()));

        // read: opening the friend's file sends the friend's phone a receipt
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "行程.txt");
        // Written as UTF-8 so the Chinese text survives the upload unchanged.
        Files.write(doc.toPath(), "周五 9:00 出发".getBytes("UTF-8"));
        Message file = new Message();
        file.setBody(FileUploaderTask.upload(RuntimeEnvironment.getApplication(), Uri.fromFile(doc),
                XsyIMClient.getInstance().getmConfig().getUploadUrl()));
        // The displayName child is the name the chat shows and the test taps.
        file.addExtension(StandardExtensionElement.builder("x", "jabber:x:oob").addElement("type", "file")
                .addElement("displayName", "行程.txt").build());
        chat.send(file);
        ChatPlay.waitFor(p, 5, () -> p.screen().contains("行程.txt"));
        p.play("tap \"行程.txt\"", "wait");
        // Any receipt on FRIEND's connection counts; the only thing the test does beforehand is
        // tap the file.
        ChatPlay.waitFor(p, 3, () -> got.stream().anyMatch(g -> g.hasExtension(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE)));
        assertTrue(got.toString(), got.stream().anyMatch(g -> g.hasExtension(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE)));

        // a transfer come while the chat is open is shown at once
        String id = ChatPlay.api(FRIEND, "user/redpacket/Transfer", "money", "8.00", "target_id", me, "remark", "车费")
                .getAsJsonObject("data").get("id").getAsString();
        // Sets the order created by the transfer call to status 1 in MallRoutes before the chat
        // message that points to it arrives.
        MallRoutes.orders.get(id).addProperty("status", 1);
        Message m = new Message(JidCreate.entityBareFrom(me + "@localhost"), Message.Type.chat);
        m.setBody("车费");
        // The ext JSON ties the message to the order through CUSTOM_MSG_ID and carries the amount
        // as TRANSFER_BANLANCE_TAG.
        m.addExtension(StandardExtensionElement.builder("x", "jabber:x:oob").addElement("type", "txt").addElement("ext",
                "{\"CUSTOM_MSG_ID\":\"" + id + "\",\"MSG_TYPE\":\"TRANSFER_BANLANCE\",\"TRANSFER_BANLANCE_TAG\":\"8.00\"}").build());
        other.sendStanza(m);
        ChatPlay.waitFor(p, 5, () -> p.screen().contains("[transfer_greeting] 车费"));
        shown = p.play("screen");
        assertTrue(shown, shown.contains("ConversionFragment") && shown.contains("[transfer_greeting] 车费"));

        // a shared link that came without its share data still shows in the open chat
        Message share = new Message(JidCreate.entityBareFrom(me + "@localhost"), Message.Type.chat);
        share.setBody("MESSAGE_SHARE_TYPE");
        // The ext carries only MSG_TYPE, with no share fields, to check that such a message is
        // still stored.
        share.addExtension(StandardExtensionElement.builder("x", "jabber:x:oob").addElement("type", "txt")
                .addElement("ext", "{\"MSG_TYPE\":\"MESSAGE_SHARE_TYPE\"}").build());
        other.sendStanza(share);
        ChatPlay.waitFor(p, 5, () -> ChatPlay.chatHistory(me, friend).toString().contains("MESSAGE_SHARE_TYPE"));
        p.play("wait");
        // The chat window must still be in front after the incomplete share arrives.
        assertTrue(p.screen(), p.screen().contains("ConversionFragment"));
        other.disconnect();

        // my QR code, shared again: the forward screen's 选择一个群 lists the groups, whose search bar opens the group search
        for (int i = 0; i < 5 && !(p.top() instanceof MainActivity); i++) p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(4).select();
        p.play("wait", "tap user_setting", "wait", "tap setting_personal", "wait", "tap erweima", "wait", "wait", "tap shareBtn", "wait");
        // forward_create_pic_group leads to the group list screen, whose search bar must then open
        // SearchFragment.
        shown = p.play("tap forward_create_pic_group", "wait", "screen");
        assertTrue(shown, shown.contains("GroupChat"));
        shown = p.play("tap search", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("SearchFragment"));
    }
}
