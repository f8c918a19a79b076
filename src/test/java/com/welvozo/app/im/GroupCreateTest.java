package com.welvozo.app.im;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.gson.JsonArray;

import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.ImGroupDao;

import org.jivesoftware.smack.chat2.ChatManager;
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
import org.tigase.messenger.phone.pro.providers.ChatProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopapi.MallRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * A group made from the group tab, and a message said in it; then the member
 * logs in on the same device. A class of its own: it runs in a JVM of its own, as the app's static
 * state after a group chat session would carry over.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {
    static final String OWNER = "13800000324", FRIEND = "13800000323", THIRD = "13800000325";

    private Player p;

    @After
    public void leave() {
        ChatPlay.leave(p);
    }

    @Test
    public void groupIsCreatedAndAGroupMessageReachesAMember() throws Exception {
        String me = ChatPlay.inner(OWNER), friend = ChatPlay.inner(FRIEND);
        ChatPlay.befriend(OWNER, FRIEND);
        ChatPlay.befriend(OWNER, THIRD);
        p = ChatPlay.toChat(OWNER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ((MainActivity) p.top()).mTlMain.getTabAt(0).select();
        // a finger on 返回 of 新建社群 goes back (创建 stays at the right edge, clear of it)
        p.play("wait", "tap create_group", "wait");
        android.view.View back = p.top().findViewById(R.id.topbar_left);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            p.top().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + back.getWidth() / 2f, at[1] + back.getHeight() / 2f, 0));
        String shown = p.play("wait", "screen");
        assertTrue(shown, p.top() instanceof MainActivity && !shown.contains("请设置社群名称"));
        shown = p.play("wait", "tap create_group", "wait", "type group_name_ed_name 品茶社", "tap topbar_right_tv", "screen");
        assertTrue(shown, shown.contains("toast: "));

        // the logo: a picture from the gallery, cropped
        File picked = File.createTempFile("logo", ".jpg");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.rgb(220, 40, 30));
        red.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(picked));
        // the logo, the join rules and the button under them are there to tap
        for (int id : new int[] {R.id.group_logo, R.id.create_group_one_lin, R.id.create_group_two_lin, R.id.create_group_three_lin, R.id.group_name_bt_create})
            ChatPlay.reachable(p.top().findViewById(id));
        p.play("tap group_logo", "tap \"从相册选择\"", "wait", "pick " + picked.getPath(), "wait", "pick " + picked.getPath(), "wait");
        // the join rule as shown: anyone may join (auth 2)
        shown = p.play("wait", "tap \"允许任何人加入\"", "tap topbar_right_tv", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("ConversionFragment"));
        assertTrue(shown, shown.contains("[topbar_middle] 品茶社(1)"));
        JsonArray mine = ChatPlay.api(OWNER, "group/groupListMy").getAsJsonArray("data");
        assertEquals(mine.toString(), 1, mine.size());
        String gid = mine.get(0).getAsJsonObject().get("groupId").getAsString();
        assertEquals("2", mine.get(0).getAsJsonObject().get("auth").getAsString());
        // the logo the server keeps is the picked picture, in its colours
        Bitmap logo = BitmapFactory.decodeStream(new URL(mine.get(0).getAsJsonObject().get("groupLogo").getAsString()).openStream());
        int c = logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2);
        assertTrue(Integer.toHexString(c), Color.red(c) > 180 && Color.green(c) < 90 && Color.blue(c) < 90);

        // I invite my friend from the members' add cell: the chat says so, and he hears it and what is said
        p.play("tap topbar_right_iv", "wait");
        android.widget.GridView cells = p.top().findViewById(com.welvozo.app.R.id.group_person);
        int add = cells.getAdapter().getCount() - 2;
        cells.performItemClick(cells.getChildAt(add), add, add);
        // the picker's search box lies above the friends list, not under it
        p.play("wait");
        int[] box = new int[2], list = new int[2];
        p.top().findViewById(R.id.create_group_search).getLocationOnScreen(box);
        p.top().findViewById(R.id.recyclerView).getLocationOnScreen(list);
        assertTrue(box[1] + " " + list[1], box[1] + p.top().findViewById(R.id.create_group_search).getHeight() <= list[1]);
        // each ticked member's avatar shows in the chosen-members bar (the second one ticked off again)
        shown = p.play("tap \"用户0323\"", "tap \"用户0325\"", "wait", "screen");
        android.view.ViewGroup bar = p.top().findViewById(R.id.recyclerView_ico);
        assertEquals(shown, 2, bar.getChildCount());
        for (int i = 0; i < 2; i++) ChatPlay.reachable(bar.getChildAt(i).findViewById(R.id.select_member_ico_item));
        shown = p.play("tap \"用户0325\"", "tap recyclerView_ico_count", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("ConversionFragment") && shown.contains("你邀请用户0323加入了群聊"));
        XMPPTCPConnection other = ChatPlay.smack(FRIEND);
        MultiUserChat room = MultiUserChatManager.getInstanceFor(other)
                .getMultiUserChat(JidCreate.entityBareFrom(gid + "@conference.localhost"));
        List<String> heard = new CopyOnWriteArrayList<>();
        room.addMessageListener(m -> heard.add(m.getBody()));
        room.join(Resourcepart.from(friend));
        p.play("type et_cons_content 欢迎大家", "tap iv_more_send", "wait");
        ChatPlay.waitFor(p, 5, () -> heard.toString().contains("欢迎大家"));
        assertTrue(heard.toString(), heard.toString().contains("欢迎大家") && heard.toString().contains("用户0324邀请用户0323加入了群聊"));
        other.disconnect();

        // a second group from the 创建 button under the name: joined with my approval
        for (int i = 0; i < 5 && !(p.top() instanceof MainActivity); i++) p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(0).select();
        shown = p.play("wait", "tap create_group", "wait", "type group_name_ed_name 品茶二社", "tap \"需群主验证\"",
                "tap group_name_bt_create", "wait", "wait", "tap topbar_right_iv", "wait", "screen");
        assertTrue(shown, shown.contains("[gdetial_name_tips] 品茶二社") && shown.contains("[gdetial_invite_tips] 群成员邀请需群主同意"));
        // two ask to join it; their requests reach me from the chat's robot: I let the first in, refuse the second
        String second = ChatPlay.api(OWNER, "group/groupList", "groupname", "品茶二社").getAsJsonArray("data").get(0).getAsJsonObject().get("groupId").getAsString();
        ChatPlay.api(FRIEND, "user/groupchat/MemberAdd", "id", second);
        ChatPlay.api(THIRD, "user/groupchat/MemberAdd", "id", second);
        for (int i = 0; i < 5 && !(p.top() instanceof MainActivity); i++) p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(1).select();
        ChatPlay.waitFor(p, 5, () -> p.screen().contains("用户0325申请加入品茶二社"));
        shown = p.play("tap \"用户0325申请加入品茶二社\"", "wait", "screen");
        assertTrue(shown, shown.contains("用户0323申请加入品茶二社") && shown.contains("[addgroup_tongyi] 同意") && shown.contains("[addgroup_jujue] 拒绝"));
        shown = p.play("tap addgroup_tongyi", "wait", "tap addgroup_jujue", "wait", "screen");
        assertTrue(shown, shown.contains("[jieguo] 已同意") && shown.contains("[jieguo] 已拒绝"));
        String in = ChatPlay.api(OWNER, "member/memberListsFlag", "id", second).toString();
        assertTrue(in, in.contains(friend) && !in.contains(ChatPlay.inner(THIRD)));

        // I log out and write to the member while he is away (the chat server keeps it); he logs in
        // on this device: my message and the group's history reach him, and his groups are saved
        for (int i = 0; i < 5 && !(p.top() instanceof MainActivity); i++) p.play("back", "wait");
        ChatPlay.logout(p);
        XMPPTCPConnection owner = ChatPlay.smack(OWNER);
        String kept = "留言 " + System.nanoTime();
        ChatManager.getInstanceFor(owner).chatWith(JidCreate.entityBareFrom(friend + "@localhost")).send(kept);
        owner.disconnect();
        p.play("type weichat_login_name " + FRIEND, "type weichat_login_pwd " + ChatPlay.PASSWORD, "tap register_agree",
                "tap weichat_login", "wait", "wait");
        ChatPlay.waitFor(p, 10, () -> ChatPlay.chatHistory(friend, me).toString().contains(kept));
        assertTrue(ChatPlay.chatHistory(friend, me).toString(), ChatPlay.chatHistory(friend, me).contains(kept + "|2"));
        String roomJid = gid + "@conference.localhost";
        ChatPlay.waitFor(p, 10, () -> ChatPlay.history(ChatProvider.MUC_HISTORY_URI, friend, roomJid).toString().contains("欢迎大家"));
        assertTrue(ChatPlay.history(ChatProvider.MUC_HISTORY_URI, friend, roomJid).toString().contains("欢迎大家"));
        assertEquals(1, DBHelper.getInstance().getImGroupDao().queryBuilder()
                .where(ImGroupDao.Properties.GroupId.eq(gid), ImGroupDao.Properties.RowOwner.eq(friend)).count());
    }

}
