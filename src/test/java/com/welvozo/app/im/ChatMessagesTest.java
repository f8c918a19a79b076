/*
 * Runs one long Robolectric test of the chat window against a local chat server. Two Smack
 * connections play the friend and a third user, and each records what it receives in a list the
 * test can read while Smack writes to it. The app user opens the friend's conversation, and the
 * test steps through copy, delete and forward from the message menu. It then covers search from
 * the chat details, an album picture sent and a picture received and viewed, emoji, a location and
 * a file. Static helpers find views by text, type or id, answer activities started for a result
 * and walk back to the chat window. The steps build on each other and must run in order on one
 * login.
 */
package com.welvozo.app.im;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.ui.fragment.emoji.adapter.EmojiContentAdapter;
import com.welvozo.app.im.ui.fragment.pic.PicVpFragment;
import com.welvozo.app.utils.digest.ChatEDUtils;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyMessage;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.tigase.messenger.phone.pro.service.FileUploaderTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a chat window sends and receives, its message menu, its search and its viewers. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {
    /**
     * A field, so that leave can end the session after the test even if an assertion fails midway.
     */
    private Player p;

    @After
    public void leave() {
        ChatPlay.leave(p);
    }

    /** The kind (jabber:x:oob type) of a received stanza, "text" when it has none. */
    private static String kind(Message m) {
        // A missing element, or one of another class, leaves x null.
        StandardExtensionElement x = m.getExtension("x", "jabber:x:oob") instanceof StandardExtensionElement
                ? (StandardExtensionElement) m.getExtension("x", "jabber:x:oob") : null;
        // A stanza with no oob element, or one whose element has no type child, counts as "text".
        return x == null || x.getFirstElement("type") == null ? "text" : x.getFirstElement("type").getText();
    }

    private static String oob(Message m, String child) {
        // This casts without a check, so it needs the oob element. Callers pass only messages that
        // first picked by a non-text kind, and a missing child gives null.
        StandardExtensionElement x = (StandardExtensionElement) m.getExtension("x", "jabber:x:oob");
        return x.getFirstElement(child) == null ? null : x.getFirstElement(child).getText();
    }

    private static Message first(List<Message> got, String kind) {
        // Returns the earliest matching message in arrival order, or null; waitFor polls it until
        // one arrives.
        for (Message m : got) if (kind.equals(kind(m))) return m;
        return null;
    }

    private static byte[] fetch(String url) throws Exception {
        // Downloads the whole resource a message body points at.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static File picture(String name, int w, int h) throws Exception {
        // The file goes in the app's files dir so the picker's answer URI names a readable file.
        // It holds a blank w by h ARGB bitmap saved as PNG at quality 100.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (OutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    /** Plays the outside app (picker, camera) that the screen started for a result: its answer. */
    private static void answer(Player p, String action, Intent data) {
        ShadowActivity sa = shadowOf(p.top());
        ShadowActivity.IntentForResult r;
        // The loop's condition does all the work: it discards started-for-result intents until one
        // has the action. If none has it, r ends null and the assertion below reports the screen.
        while ((r = sa.getNextStartedActivityForResult()) != null && !action.equals(r.intent.getAction())) {
        }
        assertNotNull("not started: " + action + "\n" + p.screen(), r);
        // Hands RESULT_OK and data back to the intent that asked, and the wait lets the screen
        // react to it.
        sa.receiveResult(r.intent, Activity.RESULT_OK, data);
        p.play("wait");
    }

    /** Long-presses the message showing the text (its bubble), as a finger held on it. */
    private static void longPress(Player p, String text) {
        View v = find(p.top().getWindow().getDecorView(), text);
        assertNotNull("no message " + text + "\n" + p.screen(), v);
        // Climbs from the text view through its parents to the first with a long-click listener,
        // the view a held finger would trigger.
        while (v != null && shadowOf(v).getOnLongClickListener() == null)
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull("nothing to long-press at " + text, v);
        v.performLongClick();
        p.play("wait");
    }

    private static View find(View v, String text) {
        // Views that are not VISIBLE are skipped with their whole subtree. The search is
        // depth-first and returns the first match in child order.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private static <T extends View> T shownView(View v, Class<T> type) {
        // Depth-first; a hidden view of the type is passed over, but its children are still
        // searched.
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = shownView(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    private static Fragment shown(Player p, Class<?> type) {
        // Looks only in the top activity's support fragment manager, not in child fragments, and
        // returns the first instance in list order.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) p.top()).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        return null;
    }

    /** The friend says hello; the chat tab lists it and a tap opens the chat window. */
    private static Chat openChat(Player p, XMPPTCPConnection friendSide, String me, String name, String hello) throws Exception {
        // The hello goes out first, and the wait lets it show in the chat tab's list before the
        // friend's name is tapped.
        Chat chat = ChatManager.getInstanceFor(friendSide).chatWith(JidCreate.entityBareFrom(me + "@localhost"));
        chat.send(hello);
        ChatPlay.waitFor(p, 5, () -> p.screen().contains(hello));
        String shown = p.play("tap \"" + name + "\"", "wait", "screen");
        // The screen dump must name ConversionFragment, which proves the chat window opened.
        assertTrue(shown, shown.contains("ConversionFragment"));
        return chat;
    }

    @Test
    public void chatWindowMenuSearchPicturesEmojiLocationAndFile() throws Exception {
        // one login (one chat session a JVM): the window's features in turn
        String mobile = "13920000001", friendMobile = "13920000002", thirdMobile = "13920000003";
        // me and friend are chat accounts, used to build jids, query history and pick decryption
        // keys.
        String me = ChatPlay.inner(mobile), friend = ChatPlay.inner(friendMobile);
        ChatPlay.befriend(mobile, friendMobile);
        ChatPlay.befriend(mobile, thirdMobile);
        p = ChatPlay.toChat(mobile);
        // Granted up front so the album, camera, location and storage steps do not stop at
        // permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        XMPPTCPConnection third = ChatPlay.smack(thirdMobile);
        // CopyOnWriteArrayList, because Smack's listener adds from its own thread while waitFor
        // reads the list from the test thread.
        List<Message> thirdGot = new CopyOnWriteArrayList<>();
        ChatManager.getInstanceFor(third).addIncomingListener((from, m, c) -> thirdGot.add(m));
        // The third user's message makes a conversation with it appear in the app, which the
        // forward step picks later.
        ChatManager.getInstanceFor(third).chatWith(JidCreate.entityBareFrom(me + "@localhost")).send("周末去爬山吗");
        ChatPlay.waitFor(p, 5, () -> p.screen().contains("周末去爬山吗"));

        XMPPTCPConnection other = ChatPlay.smack(friendMobile);
        List<Message> got = new CopyOnWriteArrayList<>();
        ChatManager.getInstanceFor(other).addIncomingListener((from, m, c) -> got.add(m));
        Chat chat = ChatManager.getInstanceFor(other).chatWith(JidCreate.entityBareFrom(me + "@localhost"));
        // The first message is deleted later, the second copied, and openChat's hello is
        // forwarded.
        chat.send("这是第一条消息");
        chat.send("会议改到三点");
        openChat(p, other, me, "用户0002", "记得带合同");
        // openChat waited only for the hello in the tab's list; this waits for an earlier message
        // inside the window.
        ChatPlay.waitFor(p, 5, () -> p.screen().contains("会议改到三点"));

        // copy
        longPress(p, "会议改到三点");
        String shown = p.play("screen");
        assertTrue(shown, shown.contains("ContextMenu"));
        shown = p.play("tap \"复制\"", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 已复制"));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be exactly the message text.
        assertEquals("会议改到三点", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // delete: gone from the window and from the stored history
        longPress(p, "这是第一条消息");
        shown = p.play("tap \"删除\"", "wait", "screen");
        assertFalse(shown, shown.contains("这是第一条消息"));
        // The neighbouring message stays, so only the chosen one was removed.
        assertTrue(shown, shown.contains("会议改到三点"));
        // The stored history may change after the screen does, so it is polled before the
        // assertion.
        ChatPlay.waitFor(p, 3, () -> !ChatPlay.chatHistory(me, friend).toString().contains("这是第一条消息"));
        assertFalse(ChatPlay.chatHistory(me, friend).toString().contains("这是第一条消息"));

        // forward to the other conversation
        longPress(p, "记得带合同");
        shown = p.play("tap \"转发\"", "wait", "screen");
        assertTrue(shown, shown.contains("ForwardFragment"));
        // Choosing the third user's conversation brings up forward_ok.
        shown = p.play("tap \"用户0003\"", "wait", "screen");
        assertTrue(shown, shown.contains("[forward_ok]"));
        shown = p.play("tap forward_ok", "wait", "screen");
        // Delivery is checked on the third user's Smack side, which proves the message left the
        // app.
        ChatPlay.waitFor(p, 5, () -> thirdGot.stream().anyMatch(m -> "记得带合同".equals(m.getBody())));
        assertTrue(thirdGot + " " + ChatPlay.chatHistory(me, ChatPlay.inner(thirdMobile)) + "\n" + shown,
                thirdGot.stream().anyMatch(m -> "记得带合同".equals(m.getBody())));
        third.disconnect();

        // search inside the chat, from the chat's details
        backToChat(p);
        p.play("tap topbar_right_iv", "wait");
        // reachable scrolls detial_content into view and asserts it lies wholly on screen before
        // the tap.
        ChatPlay.reachable(p.top().findViewById(R.id.detial_content));
        shown = p.play("tap detial_content", "wait", "screen");
        assertTrue(shown, shown.contains("ConversionSearchFragment"));
        // Each search types a word and confirms with con_search_cancel; the result lists the
        // matching message and not the others.
        shown = p.play("type con_search_txt 合同", "tap con_search_cancel", "wait", "screen");
        assertTrue(shown, shown.contains("记得带合同"));
        assertFalse(shown, shown.contains("会议改到三点"));
        // A word with no match must also clear the earlier result.
        shown = p.play("type con_search_txt 没有这句话", "tap con_search_cancel", "wait", "screen");
        assertFalse(shown, shown.contains("记得带合同"));
        backToChat(p);
        assertTrue(p.screen(), p.screen().contains("会议改到三点"));

        // a picture from the album: sent encrypted for the friend, who alone can read it
        File album = picture("album.png", 64, 48);
        p.play("tap iv_more_send", "wait", "tap \"相册\"", "wait");
        // The album picker is played by answering ACTION_PICK with the picture's file URI.
        answer(p, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(album)));
        ChatPlay.waitFor(p, 10, () -> first(got, "image") != null);
        Message image = first(got, "image");
        assertNotNull(got.toString(), image);
        // The image message's body is the upload URL. The downloaded bytes start with the four
        // bytes XSYE instead of plain picture data.
        byte[] sent = fetch(image.getBody());
        assertEquals("XSYE", new String(sent, 0, 4, "UTF-8"));
        File received = new File(RuntimeEnvironment.getApplication().getCacheDir(), "friend-got.jpg");
        Files.write(received.toPath(), sent);
        // decryptFile with the friend's account returns the path of a decrypted copy.
        byte[] plain = Files.readAllBytes(new File(ChatEDUtils.decryptFile(friend, received.getPath())).toPath());
        // The app sends a compressed copy kept under the cache's "tiny" directory. The friend's
        // decrypted bytes must equal one of those files, not the original PNG.
        File[] compressed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tiny").listFiles();
        assertNotNull(compressed);
        boolean same = false;
        // The |= lets a match with any of the compressed files count.
        for (File c : compressed) same |= Arrays.equals(plain, Files.readAllBytes(c.toPath()));
        assertTrue("the friend's copy is not the picture sent", same);
        // another key reads nothing
        File again = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other-got.jpg");
        Files.write(again.toPath(), sent);
        // Decrypting with my account must not give back the picture.
        assertFalse(Arrays.equals(plain, Files.readAllBytes(new File(ChatEDUtils.decryptFile(me, again.getPath())).toPath())));

        // a picture from the friend, encrypted for me: the chat shows it and the viewer opens it readable
        File photo = picture("friend-photo.png", 30, 20);
        // The original bytes are kept to compare with what the viewer shows.
        byte[] photoBytes = Files.readAllBytes(photo.toPath());
        // The photo is encrypted for my account and uploaded to the app's upload URL. It then
        // arrives from the friend as an image message.
        String url = FileUploaderTask.upload(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(ChatEDUtils.encryptFile(me, photo.getPath()))),
                XsyIMClient.getInstance().getmConfig().getUploadUrl());
        Message in = new Message();
        in.setBody(url);
        // The body carries the URL and an oob type of image, the same form kind reads.
        in.addExtension(StandardExtensionElement.builder("x", "jabber:x:oob").addElement("type", "image").build());
        chat.send(in);
        ListView list = p.top().findViewById(com.welvozo.app.R.id.lv_con_list);
        // images counts adapter items, so 2 means the album picture sent and the photo received.
        ChatPlay.waitFor(p, 10, () -> images(list) >= 2);
        assertEquals(p.screen(), 2, images(list));
        // Scrolling to the last item makes the received picture's view exist, and lastPicture
        // takes the last one found.
        list.setSelection(list.getCount() - 1);
        p.play("wait");
        lastPicture(p).performClick();
        p.play("wait");
        // The viewer is found by its fragment type in the top activity's manager.
        PicVpFragment viewer = (PicVpFragment) shown(p, PicVpFragment.class);
        assertNotNull(p.screen(), viewer);
        List<String> pages = new ArrayList<>();
        // Each page's PARAM_DATA is a file path. One page must be a file whose bytes equal the
        // original photo, which shows the viewer decrypted it.
        for (Fragment f : viewer.getChildFragmentManager().getFragments())
            pages.add(f.getArguments().getString(BaseFragment.PARAM_DATA));
        boolean readable = false;
        for (String page : pages)
            readable |= page != null && new File(page).isFile() && Arrays.equals(photoBytes, Files.readAllBytes(new File(page).toPath()));
        assertTrue(pages.toString(), readable);
        p.play("back", "wait");
        // Back from the viewer must land in the chat window again.
        assertTrue(p.screen(), shown(p, com.welvozo.app.im.ui.fragment.conversion.ConversionFragment.class) != null);

        // an emoji from the emoji panel; the emoji button toggles the panel: closed first if the function panel is open
        if (p.top().findViewById(com.welvozo.app.R.id.ll_emotion_layout).isShown()) p.play("tap iv_emoji_keyboard");
        p.play("tap iv_emoji_keyboard", "wait");
        GridView grid = emojiGrid(p.top().getWindow().getDecorView());
        assertNotNull(p.screen(), grid);
        // Adapter item 0 is the emoji string, which must come back as the message body.
        String emoji = (String) grid.getAdapter().getItem(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The same button opened the function panel earlier; with content in the input it sends.
        p.play("tap iv_more_send", "wait");
        ChatPlay.waitFor(p, 5, () -> got.stream().anyMatch(m -> emoji.equals(m.getBody())));
        assertTrue(emoji + " " + got, got.stream().anyMatch(m -> emoji.equals(m.getBody())));
        // typed text goes out with the second emoji tab open too
        p.play("type et_cons_content 明天见", "wait");
        RecyclerView tabs = p.top().findViewById(R.id.recyclerview_horizontal);
        assertTrue(p.screen(), tabs.isShown());
        // Selecting tab position 1 after typing must leave the typed text in place to be sent.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        p.play("tap iv_more_send", "wait");
        ChatPlay.waitFor(p, 5, () -> got.stream().anyMatch(m -> "明天见".equals(m.getBody())));
        assertTrue(got.toString(), got.stream().anyMatch(m -> "明天见".equals(m.getBody())));

        // a location picked on the map
        p.play("tap iv_more_send", "wait", "tap \"位置\"", "wait", "wait");
        shown = p.screen();
        assertTrue(shown, shown.contains("ChatMapActivity") && shown.contains("[tv_send] 发送"));
        shown = p.play("tap tv_send", "wait", "screen");
        ChatPlay.waitFor(p, 5, () -> first(got, "location") != null);
        Message place = first(got, "location");
        assertNotNull(got + "\n" + shown, place);
        // The latitude child must parse to a value other than zero, so the message carries a
        // picked position.
        assertTrue(place.toXML().toString(), Double.parseDouble(oob(place, "latitude")) != 0);
        // back closes the panel; the window shows the place at the bottom of the list
        p.play("back", "wait");
        // Scrolling to the end brings the new place's row into view, where map_location shows the
        // message body.
        list.setSelection(list.getCount() - 1);
        shown = p.play("wait", "screen");
        assertTrue(shown, shown.contains("[map_location] " + place.getBody()));
        // the place opens in the map viewer; navigating needs a map app, and there is none
        shown = p.play("tap \"" + place.getBody() + "\"", "wait", "screen");
        assertTrue(shown, shown.contains("MapFragment"));
        shown = p.play("tap topbar_right_tv", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 未安装地图应用，无法导航"));
        backToChat(p);

        // a file from the phone's storage
        File doc = new File(Environment.getExternalStorageDirectory(), "报价单.txt");
        // The storage directory is created in case it is absent, so the write below can succeed.
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "茶叶 120 元/斤".getBytes("UTF-8"));
        p.play("tap iv_more_send", "wait", "tap \"文件\"", "wait");
        // The first shown ListView is the list of storage locations.
        ListView storage = shownView(p.top().getWindow().getDecorView(), ListView.class);
        assertNotNull(p.screen(), storage);
        storage.performItemClick(storage.getChildAt(0), 0, 0); // the phone's storage
        shown = p.play("wait", "tap tv_send", "wait", "screen");
        // Sending with nothing picked must leave SDCardActivity open.
        assertTrue("nothing picked, nothing sent: " + shown, shown.contains("SDCardActivity"));
        p.play("tap \"报价单.txt\"", "wait", "tap tv_send", "wait");
        ChatPlay.waitFor(p, 10, () -> first(got, "file") != null);
        Message file = first(got, "file");
        assertNotNull(got.toString(), file);
        // The file's name travels in the displayName child, and the body's URL must download to
        // the exact contents.
        assertEquals("报价单.txt", oob(file, "displayName"));
        assertEquals("茶叶 120 元/斤", new String(fetch(file.getBody()), "UTF-8"));
        other.disconnect();
    }

    /** Back from the screens opened from the chat window to the window. */
    private static void backToChat(Player p) {
        // At most 4 backs, stopping as soon as ConversionFragment is in the top activity's
        // manager.
        for (int i = 0; i < 4 && shown(p, com.welvozo.app.im.ui.fragment.conversion.ConversionFragment.class) == null; i++)
            p.play("back", "wait");
        assertTrue(p.screen(), shown(p, com.welvozo.app.im.ui.fragment.conversion.ConversionFragment.class) != null);
    }

    private static GridView emojiGrid(View v) {
        // Only a shown GridView backed by EmojiContentAdapter matches, so other grids in the
        // window are passed over.
        if (v instanceof GridView && ((GridView) v).getAdapter() instanceof EmojiContentAdapter && v.isShown()) return (GridView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = emojiGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        return null;
    }

    /** The picture messages the chat window lists. */
    private static int images(ListView list) {
        int n = 0;
        // Counts over the adapter's items rather than its views, so pictures scrolled off screen
        // count too. Items that are not XsyMessage are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof XsyMessage
                    && ((XsyMessage) list.getAdapter().getItem(i)).getType() == XsyMessage.Type.IMAGE) n++;
        return n;
    }

    private static List<View> pictures(View v, List<View> out) {
        // Collects every shown view with id con_chat_picture in depth-first order, so the last one
        // is the latest the walk reaches.
        if (v.getId() == com.welvozo.app.R.id.con_chat_picture && v.isShown()) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pictures(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static View lastPicture(Player p) {
        List<View> all = pictures(p.top().getWindow().getDecorView(), new ArrayList<>());
        // The list must not be empty, so callers scroll the picture into view first.
        return all.get(all.size() - 1);
    }

}
