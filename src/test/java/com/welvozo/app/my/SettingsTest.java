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

/** Settings: the list display mode changes the Me menu; the hidden API settings from 关于我们; logout returns to the login screen. */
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

        // 关于我们: ten quick taps on its logo open the API settings; a port that is not a number is
        // refused, 保存 stores the values (those in use, with an app id) and closes the screen
        String tenTaps = String.join("\n", java.util.Collections.nCopies(10, "tap iv_logo"));
        String shown = p.play("tap user_setting", "wait", "tap setting_about", "wait", tenTaps, "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.ApiSettingActivity"));
        shown = p.play("type appid shop", "type im_duankou 52x", "tap exit", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.ApiSettingActivity") && shown.contains("端口格式不正确"));
        shown = p.play("type im_duankou 5222", "tap exit", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.my.About") && shown.contains("设置已保存"));
        shown = p.play(tenTaps, "wait", "screen");
        assertTrue(shown, shown.contains("[appid] shop") && shown.contains("[im_duankou] 5222"));
        p.play("back", "wait", "back", "wait", "tap setting_logout", "tap views_alert_no");
        assertTrue(p.screen(), p.screen().contains("MySettingActivity"));
        shown = p.play("tap setting_logout", "tap views_alert_yes", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("LoginFragment"));
        assertTrue(shown, !(p.top() instanceof MainActivity));
    }
}
