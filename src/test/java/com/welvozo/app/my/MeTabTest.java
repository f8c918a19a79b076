package com.welvozo.app.my;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopapi.ShopServer;
import start.Player;

import static org.junit.Assert.assertTrue;

/** The Me tab: the logged-in user's name and id, the order badges, the menu. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void showsTheUserTheMenuAndOpensSettings() {
        Player p = MePlay.toMe();
        String shown = p.screen();
        assertTrue(shown, shown.contains("[name] " + ShopServer.str(Player.server().findUser(MePlay.MOBILE), "nickname")));
        assertTrue(shown, shown.contains("ID:" + MePlay.MOBILE));
        assertTrue(shown, shown.contains("朋友圈"));
        assertTrue(shown, shown.contains("客服中心"));
        shown = p.play("tap user_setting", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.my.setting.MySettingActivity"));
    }
}
