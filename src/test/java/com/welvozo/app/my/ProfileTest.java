package com.welvozo.app.my;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopapi.ShopServer;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing the profile from the settings: a new nickname and detailed address are saved; a nickname with an emoji is refused. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String USER = "13800000101";

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void nicknameIsSavedAndAnEmojiNicknameRefused() {
        Player p = MePlay.toMe(USER);
        p.play("tap user_setting", "wait", "tap setting_personal", "wait");
        String shown = p.play("tap nicheng", "type setting_dialog_input 笑\uD83D\uDE00", "tap setting_dialog_ok", "screen");
        assertTrue(shown, shown.contains("昵称不能包含表情"));
        shown = p.play("type setting_dialog_input 小茶", "tap setting_dialog_ok", "type address 石牌东路8号", "tap btn_update", "wait", "screen");
        assertTrue(shown, shown.contains("个人资料已保存"));
        assertTrue(shown, shown.contains("[nick] 小茶"));
        assertEquals("小茶", ShopServer.str(Player.server().findUser(USER), "nickname"));
        assertEquals("石牌东路8号", ShopServer.str(Player.server().findUser(USER), "address"));
        shown = p.play("back", "back", "wait", "screen");
        assertTrue(shown, shown.contains("[name] 小茶"));
    }
}
