package com.welvozo.app.my;

import com.google.gson.JsonObject;
import com.welvozo.app.im.XsyImManager;
import com.welvozo.app.base.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import shopapi.MeRoutes;
import shopapi.ShopServer;

import start.Player;

import static org.junit.Assert.assertTrue;

/** The way a user reaches the Me tab: start, agree, skip the guide, tab "我的", log in. */
public final class MePlay {
    static final String MOBILE = "13800000001", PASSWORD = "shop2024pass";

    private MePlay() {
    }

    /** The account id in the shop API stand-in. */
    public static String uid(String mobile) {
        return ShopServer.str(Player.server().findUser(mobile), "id");
    }

    /** The account's addresses kept by the stand-in. */
    static List<JsonObject> addresses(String mobile) {
        return MeRoutes.addresses.computeIfAbsent(uid(mobile), k -> new ArrayList<>());
    }

    /** Ends the chat session of the test, so the next test's login is not a second device. */
    public static void leave() {
        XsyImManager.getInstance().imLogout();
    }

    /** A control a finger can reach: it has a size and lies wholly on the screen. */
    public static void assertOnScreen(android.view.View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        android.util.DisplayMetrics m = v.getResources().getDisplayMetrics();
        boolean shown = v.getGlobalVisibleRect(r);
        assertTrue(v + " at " + r + " " + v.getWidth() + "x" + v.getHeight(), shown && r.width() == v.getWidth() && r.height() == v.getHeight()
                && v.getWidth() > 0 && v.getHeight() > 0 && r.left >= 0 && r.top >= 0 && r.right <= m.widthPixels && r.bottom <= m.heightPixels);
    }

    /** How far apart two colours read (WCAG contrast ratio, 1 to 21; 3 is the least for text to read). */
    public static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int c) {
        double l = 0;
        for (int shift = 16, i = 0; i < 3; shift -= 8, i++) {
            double v = (c >> shift & 0xFF) / 255.0;
            l += new double[]{0.2126, 0.7152, 0.0722}[i] * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    static Player toMe() {
        return toMe(MOBILE);
    }

    /**
     * Logs in as the given account (made in the stand-in if new; each test class uses its own, so
     * its chat session does not replace another test's). An account still logged in from before is
     * first logged out through the settings screen.
     */
    public static Player toMe(String mobile) {
        if (Player.server().findUser(mobile) == null) Player.server().newUser(mobile, PASSWORD, null, null);
        Player p = Player.launch();
        p.play("tap agree", "wait", "tap guide_iv_skip", "wait", "wait");
        MainActivity main = (MainActivity) p.top();
        main.mTlMain.getTabAt(4).select();
        p.play("wait");
        if (p.top() instanceof MainActivity) {
            p.play("tap user_setting", "wait", "tap setting_logout", "tap views_alert_yes", "wait", "wait");
        }
        p.play("type weichat_login_name " + mobile, "type weichat_login_pwd " + PASSWORD,
                "tap register_agree", "tap weichat_login", "wait", "wait");
        if (!(p.top() instanceof MainActivity)) p.play("back", "wait");
        main = (MainActivity) p.top();
        main.mTlMain.getTabAt(4).select();
        p.play("wait");
        assertTrue(p.screen(), p.screen().contains("NewMeFragment"));
        assertTrue(p.screen(), p.screen().contains("ID:" + mobile));
        return p;
    }
}
