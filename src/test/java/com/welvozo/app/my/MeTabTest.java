package com.welvozo.app.my;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shopapi.ShopServer;
import start.Player;

import static org.junit.Assert.assertTrue;

/** The Me tab: the logged-in user's name and id, the order badges, the menu; its header readable. */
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
        // the header's texts (name, ID, rank, 设置; the counts and their labels) read against the colour under them
        List<String> unreadable = new ArrayList<>();
        unreadable((ViewGroup) p.top().findViewById(R.id.user_setting).getParent(), unreadable);
        unreadable((ViewGroup) p.top().findViewById(R.id.zujiLinearLayout).getParent(), unreadable);
        assertTrue(unreadable.toString(), unreadable.isEmpty());
        shown = p.play("tap user_setting", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.my.setting.MySettingActivity"));
    }

    /** Shown texts drawn in a colour too close to the plain colour of the nearest background under them. */
    private static void unreadable(ViewGroup group, List<String> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof ViewGroup) unreadable((ViewGroup) v, out);
            if (!(v instanceof TextView) || !v.isShown() || ((TextView) v).getText().length() == 0) continue;
            View under = v;
            while (under.getBackground() == null && under.getParent() instanceof View) under = (View) under.getParent();
            if (under.getBackground() instanceof ColorDrawable
                    && MePlay.contrast(((TextView) v).getCurrentTextColor(), ((ColorDrawable) under.getBackground()).getColor()) < 3) out.add(((TextView) v).getText().toString());
        }
    }
}
