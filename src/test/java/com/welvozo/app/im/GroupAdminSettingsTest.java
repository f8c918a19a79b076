/*
 * Plays one logged-in Robolectric session as ME while FRIEND, on a raw Smack XMPP connection,
 * sends chat messages and records every Message stanza it receives in a shared list. The single
 * test seeds friendships, the friend's balance and a group, then calls three helpers in a fixed
 * order: a received transfer is refused, the chat settings are switched and checked on the backend
 * and in behaviour, and the owner's group detail actions run. The first two helpers end on
 * MainActivity through toMain, and each following helper starts by selecting a main tab. So the
 * order matters, and settingsAreSavedAndInForce also counts on a notification left by the transfer
 * message. Checks compare the player's screen dump, backend API answers and the in-memory route
 * stores.
 */
package com.welvozo.app.im;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.base.share.qr.QrCodeUtils;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopapi.MallRoutes;
import shopapi.SharePayRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A transfer refused, the chat settings (notices, do-not-disturb, chat, common) saved and
 * in force, and the owner's group detail actions (mute, invite mode, logo, QR code, new owner).
 * One login: the tests run one after another.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminSettingsTest {
    /**
     * Login phone numbers of the three accounts; ChatPlay.inner turns them into the identifiers
     * the test puts into JIDs and API parameters.
     */
    static final String ME = "13973000001", FRIEND = "13973000002", OTHER = "13973000003";

    /**
     * Player for ME's session, assigned in the test and used by every helper and by leave.
     */
    private Player p;
    /**
     * Inner identifiers of ME and FRIEND, set at the start of the test and read by say and the
     * history checks.
     */
    private String me, friend;
    /**
     * Appended to from Smack's listener thread while the test thread reads it through toString
     * inside waitFor conditions, so it is a copy-on-write list that tolerates concurrent add and
     * iteration.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    /**
     * Runs after the test even when it fails; if setup throws before toChat returns, p is still
     * null when it is handed to ChatPlay.leave.
     */
    @After
    public void leave() {
        ChatPlay.leave(p);
    }

    /**
     * Presses back at most six times and stops once MainActivity is on top; the bound ends the
     * loop on a screen that never gets there, and the callers' casts to MainActivity then fail
     * instead of hanging.
     */
    private void toMain() {
        for (int i = 0; i < 6 && !(p.top() instanceof MainActivity); i++) p.play("back", "wait");
    }

    /**
     * Counts the notifications posted in Robolectric's shadow NotificationManager; callers take a
     * count before and after a message to see whether it raised one.
     */
    private static int notices() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().size();
    }

    /** A text from the friend, with the chat attributes (ext) the app reads. */
    private void say(XMPPTCPConnection xmpp, String body, String ext) throws Exception {
        // Addressed as a one-to-one chat to ME's bare JID on the localhost domain.
        Message m = new Message(JidCreate.entityBareFrom(me + "@localhost"), Message.Type.chat);
        m.setBody(body);
        // A non-null ext adds an x element in the jabber:x:oob namespace with type txt and the ext
        // JSON; with null only the plain body is sent.
        if (ext != null) m.addExtension(StandardExtensionElement.builder("x", "jabber:x:oob").addElement("type", "txt").addElement("ext", ext).build());
        xmpp.sendStanza(m);
        // Returns only once the body is in ME's stored history with the friend (limit 5 in
        // waitFor's units), so the next taps can find the message on screen.
        ChatPlay.waitFor(p, 5, () -> ChatPlay.chatHistory(me, friend).toString().contains(body));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: the QR code is read from the screen
    public void adminAndSettingActionsRunFromTheApp() throws Exception {
        me = ChatPlay.inner(ME);
        friend = ChatPlay.inner(FRIEND);
        ChatPlay.befriend(ME, FRIEND);
        ChatPlay.befriend(ME, OTHER);
        // The refusal check later expects 15.00, which is this 10.00 plus the 5.00 sent back.
        ChatPlay.user(FRIEND).addProperty("balance", "10.00");
        // Group owned by ME with the friend as first member; its id drives the groupInfo queries
        // and the QR comparison in groupDetailActions.
        String gid = ChatPlay.api(ME, "user/groupchat/GroupAdd", "name", "茶友会", "id_str", friend)
                .getAsJsonObject("data").get("groupId").getAsString();
        p = ChatPlay.toChat(ME);
        XMPPTCPConnection xmpp = ChatPlay.smack(FRIEND);
        // The filter lets only Message stanzas through, so heard holds messages and never
        // presences or IQ results.
        xmpp.addAsyncStanzaListener(st -> heard.add(st.toXML().toString()), st -> st instanceof Message);

        transferIsRefused(xmpp);
        settingsAreSavedAndInForce(xmpp);
        groupDetailActions(gid);
        xmpp.disconnect();
    }

    /** A transfer received is refused: the money goes back to the sender, who hears of it. */
    private void transferIsRefused(XMPPTCPConnection xmpp) throws Exception {
        // Creates the transfer order from the friend's side; its id goes into the chat message as
        // CUSTOM_MSG_ID so the app can find the order.
        String id = ChatPlay.api(FRIEND, "user/redpacket/Transfer", "money", "5.00", "target_id", me, "remark", "午饭钱")
                .getAsJsonObject("data").get("id").getAsString();
        // Status 1 is written straight into the in-memory order store before the message is sent,
        // so it is already set when the details screen loads the order.
        MallRoutes.orders.get(id).addProperty("status", 1);
        // MSG_TYPE is spelled TRANSFER_BANLANCE as the app reads it; TRANSFER_BANLANCE_TAG carries
        // the amount shown in the bubble.
        say(xmpp, "午饭钱", "{\"CUSTOM_MSG_ID\":\"" + id + "\",\"MSG_TYPE\":\"TRANSFER_BANLANCE\",\"TRANSFER_BANLANCE_TAG\":\"5.00\"}");
        String shown = p.play("wait", "tap \"用户0002\"", "wait", "tap \"午饭钱\"", "wait", "screen");
        assertTrue(shown, shown.contains("[transfer_detial_name] 待确认收款"));
        shown = p.play("tap \"对方。退还\"", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("[transfer_detial_name] 已退还"));
        assertFalse(shown, shown.contains("[transfer_receive]"));
        assertEquals("15.00", ChatPlay.user(FRIEND).get("balance").getAsString());
        // Waits first and then asserts, so a timeout still fails with the whole heard list in the
        // message.
        ChatPlay.waitFor(p, 3, () -> heard.toString().contains("TRANSFER_MONEY_COLLECTION_REJECT"));
        assertTrue(heard.toString(), heard.toString().contains("TRANSFER_MONEY_COLLECTION_REJECT"));
        toMain();
    }

    /** Picks a time in the time picker the screen shows. */
    private void pick(int hour, int minute) {
        // Must be the TimePickerDialog opened by the tap just before; any other latest dialog
        // fails this cast.
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        // A positive-button click runs the dialog's set-time path with the hour and minute from
        // updateTime, as pressing OK would.
        d.onClick(d, DialogInterface.BUTTON_POSITIVE);
        d.dismiss();
        p.play("wait");
    }

    private static String dayPart(int hour) {
        // Period label printed before a time: hours 0–5, 6–11, 12–17 and 18–23 each get their own
        // word; for example hour 13 falls in the third.
        return hour < 6 ? "凌晨" : hour < 12 ? "上午" : hour < 18 ? "下午" : "晚上";
    }

    /** The chat settings from the Me tab: each switch is saved and read where the app uses it. */
    private void settingsAreSavedAndInForce(XMPPTCPConnection xmpp) throws Exception {
        // Needs the transfer message of the earlier step to have posted a notification, so this
        // helper only passes after transferIsRefused.
        int before = notices();
        assertTrue("the transfer's message was notified", before > 0);
        ((MainActivity) p.top()).mTlMain.getTabAt(4).select();
        // Tab 4, then settings, chat settings and message notices, where the receive switch is
        // turned off.
        String shown = p.play("wait", "tap user_setting", "wait", "tap setting_chat", "wait", "tap im_seeting_msg_notice", "wait",
                "tap im_setting_notice_receive_silde", "wait", "screen");
        assertTrue(shown, shown.contains("ImSettingNoticeFragment"));
        JsonObject set = ChatPlay.api(ME, "chat/chatUser").getAsJsonObject("data");
        assertEquals(set.toString(), 0, set.get("rNotice").getAsInt());
        // Read after the switch, so the comparison below only catches a notification raised by the
        // new message.
        int off = notices();
        say(xmpp, "收到吗", null);
        p.play("wait");
        assertEquals("notices off", off, notices());
        shown = p.play("back", "wait", "tap im_seeting_msg_notice", "wait", "screen");
        // Reopened, the item row under the receive switch is not shown while receiving is off.
        assertFalse(shown, p.top().findViewById(R.id.common_item_item).isShown());

        shown = p.play("back", "wait", "tap im_seeting_msg_common", "wait", "screen");
        assertTrue(shown, shown.contains("ImSettingCommonFragment"));

        // do-not-disturb: on (09:00 to 21:00 at first), then a window round the time now
        p.play("back", "wait", "tap im_seeting_msg_not_disturb", "wait", "tap im_setting_disturb_slide", "wait");
        // Turning do-not-disturb on saves pattern 1 with a default begin of 09:00, stored as
        // seconds from midnight: 9 * 3600 = 32400.
        set = ChatPlay.api(ME, "chat/chatUser").getAsJsonObject("data");
        assertEquals(set.toString(), 1, set.get("disturbPattern").getAsInt());
        assertEquals(set.toString(), 9 * 3600, set.get("beginTime").getAsInt());
        // The window runs from one hour before now to two hours after, wrapping with % 24; for h =
        // 23 the begin is 22:01 and the end 01:01, so the present time falls inside it.
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        p.play("tap im_setting_time_begin_p");
        pick((h + 23) % 24, 1);
        p.play("tap im_setting_time_end_p");
        pick((h + 2) % 24, 1);
        set = ChatPlay.api(ME, "chat/chatUser").getAsJsonObject("data");
        // Saved as seconds from midnight; for h = 10 the end is 12:01, giving (12 * 60 + 1) * 60 =
        // 43260.
        assertEquals(set.toString(), ((h + 2) % 24 * 60 + 1) * 60, set.get("endTime").getAsInt());
        // opened again, the screen shows the times picked
        shown = p.play("back", "wait", "tap im_seeting_msg_not_disturb", "wait", "screen");
        // %02d pads the hour, so hour 8 prints as 08:01 after its day-part label.
        assertTrue(shown, shown.contains(String.format("[im_setting_disturb_time_begin] %s %02d:01", dayPart((h + 23) % 24), (h + 23) % 24)));
        assertTrue(shown, shown.contains(String.format("[im_setting_disturb_time_end] %s %02d:01", dayPart((h + 2) % 24), (h + 2) % 24)));
        // a new begin alone keeps the saved end
        p.play("tap im_setting_time_begin_p");
        // (h + 22) % 24 moves only the begin one more hour back; the saved endTime must come
        // through unchanged.
        pick((h + 22) % 24, 1);
        set = ChatPlay.api(ME, "chat/chatUser").getAsJsonObject("data");
        assertEquals(set.toString(), ((h + 2) % 24 * 60 + 1) * 60, set.get("endTime").getAsInt());

        // chat: enter sends
        p.play("back", "wait", "tap im_seeting_msg_chat", "wait", "tap im_setting_chat_enter_slide", "wait");
        set = ChatPlay.api(ME, "chat/chatUser").getAsJsonObject("data");
        // The enter-to-send switch is saved as enter4SendMsg = 1.
        assertEquals(set.toString(), 1, set.get("enter4SendMsg").getAsInt());
        // clearing the chat records empties the conversation list
        p.play("tap im_setting_chat_clear_msg", "wait");
        toMain();
        ((MainActivity) p.top()).mTlMain.getTabAt(1).select();
        shown = p.play("wait", "screen");
        // After clearing the records, the conversation list no longer shows the message sent while
        // notices were off.
        assertFalse(shown, shown.contains("收到吗"));

        // in force: the friend's message comes in quiet; Enter sends in the chat window
        int quiet = notices();
        say(xmpp, "晚上好", null);
        p.play("wait");
        assertEquals(quiet, notices());
        ((MainActivity) p.top()).mTlMain.getTabAt(1).select();
        p.play("wait", "tap \"晚上好\"", "wait", "type et_cons_content 回车发送");
        // A raw Enter key-down on the input field; with enter-to-send on, it sends the typed text,
        // which the friend's listener must then hear.
        p.top().findViewById(R.id.et_cons_content).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ChatPlay.waitFor(p, 5, () -> heard.toString().contains("回车发送"));
        assertTrue(heard.toString(), heard.toString().contains("回车发送"));
        toMain();
    }

    /** Plays the picture app that the screen started for a result (picker, crop): its answer. */
    private void answer(Intent data) {
        // Pops the next activity started for a result; if none was started, the assert fails and
        // prints the screen dump.
        ShadowActivity.IntentForResult asked = shadowOf(p.top()).getNextStartedActivityForResult();
        assertTrue(p.screen(), asked != null);
        // Delivers RESULT_OK and data to the top activity for the intent it asked with, as the
        // picker or crop app would.
        shadowOf(p.top()).receiveResult(asked.intent, Activity.RESULT_OK, data);
        p.play("wait");
    }

    /** The owner's group detail: mute, invite mode (the mode in force refused), logo, QR code. */
    private void groupDetailActions(String gid) throws Exception {
        ((MainActivity) p.top()).mTlMain.getTabAt(0).select();
        String shown = p.play("wait", "tap look_group", "wait", "tap \"我创建的\"", "wait", "tap \"茶友会\"", "wait",
                "tap topbar_right_iv", "wait", "tap gdetial_disturbing_slide", "wait", "screen");
        assertTrue(shown, shown.contains("GDetialFragment") && shown.contains("toast: 操作成功"));
        // The mute switch is saved as isBother = 1 on the group.
        assertEquals(1, ChatPlay.api(ME, "group/groupInfo", "id", gid).getAsJsonObject("data").get("isBother").getAsInt());
        // the 社群名称 label beside its value, on its row; 解散社群 last, below 清空聊天记录
        View label = p.top().findViewById(R.id.gdetial_name), value = p.top().findViewById(R.id.gdetial_name_tips);
        // Screen positions: the value must start at or right of the label's right edge, and their
        // vertical spans must overlap (each top above the other's bottom), which places them on
        // one row.
        int[] l = new int[2], v = new int[2];
        label.getLocationOnScreen(l);
        value.getLocationOnScreen(v);
        assertTrue(shown, shown.contains("[gdetial_name] 社群名称") && v[0] >= l[0] + label.getWidth() && v[1] < l[1] + label.getHeight() && l[1] < v[1] + value.getHeight());
        p.top().findViewById(R.id.gdetial_clear).getLocationOnScreen(l);
        p.top().findViewById(R.id.group_dismiss).getLocationOnScreen(v);
        // The dismiss row's top must be at or below the bottom of the clear-records row.
        assertTrue(l[1] + " " + v[1], v[1] >= l[1] + p.top().findViewById(R.id.gdetial_clear).getHeight());

        ChatPlay.reachable(p.top().findViewById(R.id.gdetial_invite));
        p.play("tap gdetial_invite");
        ChatPlay.reachable(ShadowDialog.getLatestDialog().findViewById(R.id.buttom_dialog_top));
        shown = p.play("tap buttom_dialog_top", "wait", "screen");
        assertTrue(shown, shown.contains("[gdetial_invite_tips] 仅群主可邀请"));
        // The top choice of the bottom dialog saves auth 0, shown as owner-only invites.
        assertEquals(0, ChatPlay.api(ME, "group/groupInfo", "id", gid).getAsJsonObject("data").get("auth").getAsInt());
        // Choosing the mode already in force again is refused with a toast and saves nothing new.
        shown = p.play("tap gdetial_invite", "tap buttom_dialog_top", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 当前已是该状态"));

        // the logo: a picture from the gallery, cropped, uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 40x40 JPEG in a temp file; it is later copied to the path where the crop step writes
        // its output.
        File picked = File.createTempFile("logo", ".jpg");
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(picked));
        ChatPlay.reachable(p.top().findViewById(R.id.gdetial_ico));
        p.play("tap gdetial_ico", "tap \"从相册选择\"");
        // The gallery picker answers with a media content Uri.
        answer(new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Only peeks at the crop request, so the picture can be placed at its EXTRA_OUTPUT path
        // before answer pops that same request.
        Uri out = shadowOf(p.top()).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picked.toPath(), new File(out.getPath()).toPath());
        // The crop answers with null data; the file for the app is the one already copied to the
        // output path.
        answer(null);
        p.play("wait", "wait");
        String logo = ChatPlay.api(ME, "group/groupInfo", "id", gid).getAsJsonObject("data").get("groupLogo").getAsString();
        // After the upload, the group's logo is an http(s) URL.
        assertTrue(logo, logo.startsWith("http"));

        shown = p.play("tap gdetial_invite_qr", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("GroupQRFragment") && shown.contains("茶友会"));
        // the code as shown reads back as the group's
        View code = p.top().findViewById(R.id.group_qr_content);
        // Draws the QR view into an ARGB bitmap of its laid-out size and passes its pixels to
        // ZXing through a luminance source and a hybrid binarizer.
        Bitmap seen = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        code.draw(new Canvas(seen));
        int[] px = new int[seen.getWidth() * seen.getHeight()];
        seen.getPixels(px, 0, seen.getWidth(), 0, 0, seen.getWidth(), seen.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(seen.getWidth(), seen.getHeight(), px)))).getText();
        // Everything after &TIME= is cut from the expected code, so a time value that differs from
        // this call cannot fail the prefix check.
        assertTrue(read, read.startsWith(QrCodeUtils.getGroupQrCode(gid).replaceAll("&TIME=.*", "&TIME=")));

        // the add cell of the members opens the invite picker: it lists both friends; a tap on the
        // name of the one not in the group picks him
        p.play("tap topbar_left", "wait");
        GridView members = p.top().findViewById(R.id.group_person);
        // count - 2 picks the second-to-last cell, the add cell (the owner's last cell removes
        // members); the same index is passed as position and id.
        int add = members.getAdapter().getCount() - 2;
        members.performItemClick(members.getChildAt(add), add, add);
        shown = p.play("wait", "screen");
        assertTrue(shown, shown.contains("CreateGroupFragment"));
        assertTrue(shown, shown.contains("[tv_friends_name] 用户0002") && shown.contains("[tv_friends_name] 用户0003"));
        shown = p.play("tap \"用户0003\"", "screen");
        // Tapping the friend who is not yet in the group makes the confirm button count one.
        assertTrue(shown, shown.contains("[recyclerView_ico_count] 确定(1)"));

        // the group circle: a member's article put on top by the owner; mine posted; "my articles" lists mine alone;
        // the member's article opens at the configured site, then the owner deletes it
        ChatPlay.api(FRIEND, "user/article/Save", "group_id", gid, "title", "周末品茶会", "content", "周六下午三点，老地方。");
        shown = p.play("tap topbar_left", "wait", "tap ll_shequnquan", "wait", "tap more_operate", "tap take_top", "wait", "screen");
        assertTrue(shown, shown.contains("GroupCircleFragment") && shown.contains("周末品茶会"));
        // Takes the last article in the route store, which is the friend's article saved just
        // above; after take_top it must carry is_top 1.
        JsonObject theirs = SharePayRoutes.articles.get(SharePayRoutes.articles.size() - 1);
        assertEquals(1, theirs.get("is_top").getAsInt());
        p.play("tap topbar_right_iv", "tap publish_article", "wait", "type post_title 新茶到了", "type post_content 明前龙井已到。",
                "tap titlebar_right_text", "wait", "wait");
        shown = p.play("tap topbar_right_iv", "tap my_article", "wait", "screen");
        // My articles lists the post just made and not the friend's article.
        assertTrue(shown, shown.contains("PostArticleListActivity") && shown.contains("新茶到了") && !shown.contains("周末品茶会"));
        p.play("back", "wait", "tap \"周末品茶会\"", "wait");
        // The article opens with its page URL as the url extra; the page must sit under the
        // server's home/article/info/ path and contain the article's content.
        String page = p.top().getIntent().getStringExtra("url");
        assertTrue(page, page.startsWith(Player.server().baseUrl() + "home/article/info/")
                && new String(new URL(page).openStream().readAllBytes(), "UTF-8").contains("周六下午三点，老地方。"));
        shown = p.play("back", "wait", "tap more_operate", "tap take_del", "tap views_alert_yes", "wait", "screen");
        // After deletion the list keeps my post, and the friend's article is gone from the screen
        // and from the route store.
        assertTrue(shown, shown.contains("新茶到了") && !shown.contains("周末品茶会") && !SharePayRoutes.articles.contains(theirs));
    }
}
