/*
 * Edits one user's profile through the settings screens and checks the server's copy after each
 * save. MePlay.toMe logs in USER, and Player.server().findUser reads that user's stored fields
 * back. The test first checks the profile screen's layout, then a refused and an accepted nickname
 * with an address, then an avatar picked and cropped from a generated picture. The avatar check
 * fetches the stored logo URL and samples its colour, so the upload itself is what gets verified,
 * not only the screen.
 */
package com.welvozo.app.my;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopapi.ShopServer;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing the profile from the settings: a new nickname, detailed address and avatar are saved; a nickname with an emoji is refused. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The mobile that both logs in and keys the server lookups below.
     */
    private static final String USER = "13800000101";

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void nicknameAndAvatarAreSavedAndAnEmojiNicknameRefused() throws Exception {
        Player p = MePlay.toMe(USER);
        String head = p.play("tap user_setting", "wait", "tap setting_personal", "wait", "screen");
        // a title bar on top, and the avatar whole inside its row, below it
        assertTrue(head, head.contains("[titlebar_left] 返回") && head.contains("[titlebar_title] 个人资料"));
        android.view.View avatar = p.top().findViewById(com.welvozo.app.R.id.head), bar = p.top().findViewById(com.welvozo.app.R.id.titlebar_title);
        int[] at = new int[2], bt = new int[2];
        avatar.getLocationOnScreen(at);
        bar.getLocationOnScreen(bt);
        // The avatar's screen top must lie at or below the title bar's bottom edge, and its top
        // within its row must be positive; the message carries all three numbers when it fails.
        assertTrue(at[1] + " " + bt[1] + " " + avatar.getTop(), at[1] >= bt[1] + bar.getHeight() && avatar.getTop() > 0);
        MePlay.assertOnScreen(avatar);
        // The escape is a surrogate pair, so the nickname holds one character outside the Basic
        // Multilingual Plane along with 笑.
        String shown = p.play("tap nicheng", "type setting_dialog_input 笑\uD83D\uDE00", "tap setting_dialog_ok", "screen");
        assertTrue(shown, shown.contains("昵称不能包含表情"));
        // Types into the same dialog input again, which the script expects to stay open after the
        // refusal.
        shown = p.play("type setting_dialog_input 小茶", "tap setting_dialog_ok", "type address 石牌东路8号", "tap btn_update", "wait", "screen");
        assertTrue(shown, shown.contains("个人资料已保存"));
        assertTrue(shown, shown.contains("[nick] 小茶"));
        assertEquals("小茶", ShopServer.str(Player.server().findUser(USER), "nickname"));
        assertEquals("石牌东路8号", ShopServer.str(Player.server().findUser(USER), "address"));
        // the own avatar from the gallery, cropped: the server keeps the picked picture, in its colours
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A temp file, since only its path is handed to the picker.
        java.io.File f = java.io.File.createTempFile("avatar", ".jpg");
        try (java.io.OutputStream o = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(android.graphics.Color.rgb(30, 170, 60));
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The path is picked twice: once for the gallery pick and once for the crop step that
        // follows it.
        p.play("tap gerenziliao", "tap btn2", "wait",
                "pick " + f.getPath(), "wait", "pick " + f.getPath(), "wait", "wait");
        String logo = ShopServer.str(Player.server().findUser(USER), "logo");
        // Decodes the picture the server actually serves at the stored logo URL.
        android.graphics.Bitmap got = android.graphics.BitmapFactory.decodeStream(new java.net.URL(logo).openStream());
        int c = got.getPixel(got.getWidth() / 2, got.getHeight() / 2);
        // The picture was drawn as rgb(30, 170, 60); the bounds green over 130, red under 90 and
        // blue under 110 accept it after JPEG compression and cropping.
        assertTrue(logo + " " + Integer.toHexString(c), android.graphics.Color.green(c) > 130 && android.graphics.Color.red(c) < 90 && android.graphics.Color.blue(c) < 110);
        // Two backs return to the Me screen, where the new nickname must also show.
        shown = p.play("back", "back", "wait", "screen");
        assertTrue(shown, shown.contains("[name] 小茶"));
    }
}
