package com.welvozo.app.my;

import com.welvozo.app.base.fragment.me.MeMenuListAdapter;
import com.welvozo.app.base.activity.MainActivity;

import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Player;

import static org.junit.Assert.assertTrue;

/** Settings: the list display mode changes the Me menu; logout returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String USER = "13800000107";

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void patternAndLogout() {
        Player p = MePlay.toMe(USER);
        p.play("tap \"展示模式\"", "wait", "tap listImageView", "wait");
        RecyclerView menu = p.top().findViewById(com.welvozo.app.R.id.me_menu);
        assertTrue(menu.getAdapter() instanceof MeMenuListAdapter);

        p.play("tap user_setting", "wait", "tap setting_logout", "tap views_alert_no");
        assertTrue(p.screen(), p.screen().contains("MySettingActivity"));
        String shown = p.play("tap setting_logout", "tap views_alert_yes", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("LoginFragment"));
        assertTrue(shown, !(p.top() instanceof MainActivity));
    }
}
