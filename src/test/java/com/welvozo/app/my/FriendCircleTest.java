package com.welvozo.app.my;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.welvozo.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import shopapi.MeRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friend circle from the Me menu: publish two text posts; the timeline lists both, newest first; a comment shows; a gallery picture goes with a post; a 私密 post reminds a picked friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
    private static final String USER = "13800000105";

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void publishAndList() throws Exception {
        Player p = MePlay.toMe(USER);
        int before = MeRoutes.posts.size();
        p.play("tap \"朋友圈\"", "wait");
        assertTrue(p.screen(), p.screen().contains("activity: com.welvozo.app.my.MyDynamic"));
        for (String text : new String[]{"今天的新茶到了", "周末一起爬山"}) {
            p.play("tap titlebar_right_img", "tap fabiao", "wait", "type content " + text, "tap titlebar_right_text", "wait", "wait");
        }
        assertEquals(before + 2, MeRoutes.posts.size());
        String shown = p.play("wait", "screen");
        assertTrue(shown, shown.indexOf("周末一起爬山") >= 0 && shown.indexOf("周末一起爬山") < shown.indexOf("今天的新茶到了"));
        // a comment on the newest post shows under it
        shown = p.play("tap pop", "tap pinglun", "type chattext 几点出发？", "tap go", "wait", "screen");
        assertTrue(shown, shown.contains("几点出发？") && !shown.contains("服务器返回数据有误"));
        // the comments are drawn below the post's text
        ListView list = ((MyDynamic) p.top()).listview;
        int checked = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View comments = list.getChildAt(i).findViewById(R.id.listview);
            if (comments == null || comments.getVisibility() != View.VISIBLE) continue;
            int[] text = new int[2], under = new int[2];
            View content = list.getChildAt(i).findViewById(R.id.content);
            content.getLocationOnScreen(text);
            comments.getLocationOnScreen(under);
            assertTrue(text[1] + " + " + content.getHeight() + " > " + under[1], text[1] + content.getHeight() <= under[1]);
            checked++;
        }
        assertEquals(1, checked);
        // each post's avatar stands beside its name and text, not above them
        View row = list.getChildAt(list.getChildCount() - 1);
        int[] face = new int[2], name = new int[2];
        row.findViewById(R.id.avatar).getLocationOnScreen(face);
        row.findViewById(R.id.nickname).getLocationOnScreen(name);
        assertTrue(face[0] + "," + face[1] + " / " + name[0] + "," + name[1],
                name[0] >= face[0] + row.findViewById(R.id.avatar).getWidth() && name[1] < face[1] + row.findViewById(R.id.avatar).getHeight());

        // a post with a picture from the gallery: the picture goes up with it
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tea.jpg");
        try (OutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        p.play("tap titlebar_right_img", "tap fabiao", "wait", "type content 新茶到店", "tap pick_img", "tap btn2", "wait",
                "pick " + f.getPath(), "wait");
        // the picture grid has columns: the picked picture and the add tile stand side by side
        android.widget.GridView grid = p.top().findViewById(R.id.gridviewimg);
        assertEquals(2, grid.getChildCount());
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(0).getRight() <= grid.getChildAt(1).getLeft());
        shown = p.play("tap titlebar_right_text", "wait", "wait", "screen");
        assertEquals(shown, before + 3, MeRoutes.posts.size());
        assertTrue(shown, shown.contains("activity: com.welvozo.app.my.MyDynamic") && shown.contains("新茶到店"));
        String img = MeRoutes.posts.get(0).getAsJsonArray("imgs").get(0).getAsString();
        assertTrue(img, Player.server().uploads.containsKey(img.substring(img.lastIndexOf('/') + 1)));

        // 谁可以看: 私密 ticked beside its label, 完成 hands it back; 提醒谁看: a friend picked; both show and go with the post
        p.play("tap titlebar_right_img", "tap fabiao", "wait", "type content 只给自己看", "tap shuikeyikan", "wait", "tap my", "wait");
        int[] label = new int[2], tick = new int[2];
        View mark = p.top().findViewById(R.id.myimg), my = p.top().findViewById(R.id.my);
        my.getLocationOnScreen(label);
        mark.getLocationOnScreen(tick);
        assertTrue(label[1] + " / " + tick[1], mark.isShown() && ((android.widget.ImageView) mark).getDrawable() != null
                && tick[0] > label[0] && tick[1] >= label[1] && tick[1] + mark.getHeight() <= label[1] + my.getHeight());
        shown = p.play("tap titlebar_right_text", "wait", "tap tixingshuikan", "wait", "tap \"茶园店主\"", "tap titlebar_right_text", "wait", "screen");
        assertTrue(shown, shown.contains("[xuanxiang] 私密") && shown.contains("[tixing] 提醒1人看"));
        p.play("tap titlebar_right_text", "wait", "wait");
        assertEquals(before + 4, MeRoutes.posts.size());
        com.google.gson.JsonObject post = MeRoutes.posts.get(0);
        assertEquals("1", post.get("permit").getAsString());
        assertEquals("茶园店主", Player.server().users.get(post.get("user_ids_remind").getAsString()).get("nickname").getAsString());
    }
}
