package com.welvozo.app.im;

import android.Manifest;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.google.gson.JsonArray;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.local.im_friends.ImFriendsImpl;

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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import shopapi.MallRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Contacts: a friend request accepted, the friend listed. */
@RunWith(RobolectricTestRunner.class)
public class ContactsGroupsTest {
    static final String ME = "13800000321", ASKER = "13800000322";

    private Player p;

    @After
    public void leave() {
        ChatPlay.leave(p);
    }

    @Test
    public void friendRequestIsAcceptedAndTheFriendIsListed() throws Exception {
        String me = ChatPlay.inner(ME), asker = ChatPlay.inner(ASKER);
        p = ChatPlay.toChat(ME);
        // the other user follows me and asks to be my friend
        ChatPlay.api(ASKER, "fans/follow", "id", me, "type", "1");
        XMPPTCPConnection other = ChatPlay.smack(ASKER);
        Presence ask = new Presence(Presence.Type.subscribe);
        ask.setTo(JidCreate.entityBareFrom(me + "@localhost"));
        other.sendStanza(ask);
        String shown = p.play("wait", "tap tv_contacts", "wait", "screen");
        assertTrue(shown, shown.contains("新的朋友 (1)"));
        shown = p.play("tap \"新的朋友\"", "wait", "screen");
        assertTrue(shown, shown.contains("AddFriendsFragment"));
        assertTrue(shown, shown.contains("[title] 用户0322"));
        shown = p.play("tap operate_btn", "wait", "screen");
        assertTrue(shown, shown.contains("[operate_btn] 查看"));
        // the stand-in keeps us as friends (both follow), and the friend list shows the friend
        JsonArray friends = ChatPlay.api(ME, "fans/relationlistsmy", "relation", "1").getAsJsonArray("data");
        assertEquals(friends.toString(), 1, friends.size());
        shown = p.play("back", "wait", "screen");
        assertTrue(shown, shown.contains("[friends_new_list_item_name] 用户0322"));
        // his fetched profile saved in the background while he is saved again here, as the chat's
        // notice row does after accepting: one row stays, so his info opens every time
        ImFriendsImpl local = new ImFriendsImpl();
        Friends row = local.getLUserInfo(asker, me).blockingFirst(), fetched = local.getLUserInfo(asker, me).blockingFirst();
        fetched.id = null;
        AtomicBoolean done = new AtomicBoolean();
        Thread saves = new Thread(() -> { while (!done.get()) local.saveFriend(fetched, me).blockingFirst(); });
        saves.start();
        try {
            for (int i = 0; i < 500; i++) assertEquals(asker, local.updateUserInfo(row, me).flatMap(f -> local.getLUserInfo(asker, me)).blockingFirst().account);
        } finally { done.set(true); saves.join(); }
        other.disconnect();
        // the group tab's search finds the asker's group by name, without the user search's 搜索： row
        String gid = ChatPlay.api(ASKER, "user/groupchat/GroupAdd", "name", "摄影社").getAsJsonObject("data").get("groupId").getAsString();
        for (int i = 0; i < 5 && !(p.top() instanceof MainActivity); i++) p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(0).select();
        p.play("wait", "tap search", "wait");
        // the box tells what to type, and its icon stands clear of the typed text
        ChatPlay.searchBox(p.top().findViewById(com.welvozo.app.R.id.search_content));
        shown = p.play("type search_content 摄影", "wait", "screen");
        assertTrue(shown, shown.contains("[search_group_list_item_name] 摄影社") && !shown.contains("搜索："));
        // the row's picture beside its name and member count
        for (int id : new int[] {com.welvozo.app.R.id.search_group_list_item_name, com.welvozo.app.R.id.search_group_item_count})
            ChatPlay.beside(p.top().findViewById(com.welvozo.app.R.id.search_group_list_item_ico), p.top().findViewById(id));
        // asked to join, the group needing the owner's approval (auth 1): the request is sent, he is not let in
        p.play("tap \"摄影社\"", "wait");
        // the group's page: its join button in a bar at the bottom
        ChatPlay.atBottom(p.top().findViewById(com.welvozo.app.R.id.join_btn));
        shown = p.play("tap join_btn", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 申请已发送"));
        assertFalse(ChatPlay.api(ME, "group/groupListMy").toString().contains("摄影社"));
        // an open group's QR code (auth 2), scanned from the mall's scanner, opens its info page, which
        // offers me to join: I join, and its chat says so
        gid = ChatPlay.api(ASKER, "user/groupchat/GroupAdd", "name", "登山社", "auth", "2").getAsJsonObject("data").get("groupId").getAsString();
        File code = new File(p.top().getCacheDir(), "group.png");
        try (FileOutputStream o = new FileOutputStream(code)) {
            CodeUtils.createImage(QrCodeUtils.getGroupQrCode(gid), 280, 280, null).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int i = 0; i < 5 && !(p.top() instanceof MainActivity); i++) p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(3).select();
        shown = p.play("wait", "tap saoyisao", "wait", "tap qrcode_pic", "wait", "pick " + code.getPath(), "wait", "screen");
        assertTrue(shown, shown.contains("GDetialFragment") && shown.contains("[group_dismiss] 加入社群"));
        shown = p.play("tap group_dismiss", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("ConversionFragment") && shown.contains("用户0321加入了群聊"));
        // 我的社群's row: the picture beside the group's name and its member count
        for (int i = 0; i < 5 && !(p.top() instanceof MainActivity); i++) p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(0).select();
        shown = p.play("wait", "tap look_group", "wait", "screen");
        assertTrue(shown, shown.contains("[tv_group_list_item_name] 登山社"));
        for (int id : new int[] {com.welvozo.app.R.id.tv_group_list_item_name, com.welvozo.app.R.id.tv_group_item_count})
            ChatPlay.beside(p.top().findViewById(com.welvozo.app.R.id.riv_group_list_item_ico), p.top().findViewById(id));
    }
}
