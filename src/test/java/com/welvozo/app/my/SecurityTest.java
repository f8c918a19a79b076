/*
 * Changes one user's login password and then lists the account's bindings. Both steps run through
 * the security screens from the settings, with the server's stored password checked after the
 * change.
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

/** Security: change the login password (a too short one is refused); the bindings list shows the mobile. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * The mobile logged in here, which also keys the server lookup and must show in the bindings
     * list.
     */
    private static final String USER = "13800000103";

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void changeLoginPasswordAndListBindings() {
        Player p = MePlay.toMe(USER);
        p.play("tap user_setting", "wait", "tap setting_security", "wait", "tap xiugaimima", "wait", "tap denglumimaxiugai", "wait");
        // abc12 has five characters, below the six-to-twenty rule, so nothing is changed.
        String shown = p.play("type oldPwd " + MePlay.PASSWORD, "type newPwd abc12", "type reNewPwd abc12", "tap update", "wait", "screen");
        assertTrue(shown, shown.contains("新密码长度为6-20位"));
        // newpass2024 has eleven characters, within the rule.
        shown = p.play("type newPwd newpass2024", "type reNewPwd newpass2024", "tap update", "wait", "screen");
        assertTrue(shown, shown.contains("密码修改成功"));
        // The server's user record holds the new password under _pwd.
        assertEquals("newpass2024", ShopServer.str(Player.server().findUser(USER), "_pwd"));

        // One back returns to the security screen, from which the bindings list opens.
        shown = p.play("back", "wait", "tap bangdingzhanghao", "wait", "screen");
        assertTrue(shown, shown.contains(USER));
        assertTrue(shown, shown.contains("微信"));
    }
}
