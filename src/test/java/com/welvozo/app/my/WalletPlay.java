package com.welvozo.app.my;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.welvozo.app.base.activity.MainActivity;

import shopapi.WalletRoutes;

import start.Player;

import static org.junit.Assert.assertTrue;

/** The way a user reaches the wallet and the orders: start, agree, skip the guide, tab "我的", log in as the seeded buyer (real name approved). */
final class WalletPlay {
    static final String PASSWORD = "buyer2024pass", PAY_PWD = "246810";
    /** The other seeded account (a transfer's receiver). */
    static final String OTHER = "13800000001";
    private static int next = 20;
    /** This test's own account (each test logs in a new one, so no chat session of an earlier test is taken over). */
    static String MOBILE;

    private WalletPlay() {
    }

    static JsonObject user(String mobile) {
        return Player.server().findUser(mobile);
    }

    static String balance(String mobile, String wallet) {
        return WalletRoutes.balance(user(mobile), wallet).toPlainString();
    }

    /** A new real-name-approved account with a pay password and 200.00 in "money", as registration and approval leave it. */
    static JsonObject newUser() {
        // Account ids (and so chat accounts) would repeat in every test JVM; the chat server is
        // shared, where an earlier JVM's session of the same chat account may still be open and
        // take this one over. The time moves this JVM's ids to their own range.
        for (long i = System.currentTimeMillis() / 1000 % 997; i > 0; i--) Player.server().nextId();
        MOBILE = "139000000" + (next++);
        JsonObject u = Player.server().newUser(MOBILE, PASSWORD, "买家" + next, null);
        u.addProperty("approve_user", 1);
        u.addProperty("truename", "王小明");
        u.addProperty("_paypwd", PAY_PWD);
        u.addProperty("balance", "200.00");
        return u;
    }

    static Player toMe() {
        return toMe(true);
    }

    /** Starts the app and logs in to the Me tab, as this test's own new account unless one was made already. */
    static Player toMe(boolean newAccount) {
        if (newAccount) newUser();
        Player p = Player.launch();
        p.play("tap agree", "wait", "tap guide_iv_skip", "wait", "wait");
        MainActivity main = (MainActivity) p.top();
        main.mTlMain.getTabAt(4).select();
        p.play("wait");
        if (!(p.top() instanceof MainActivity)) {
            p.play("type weichat_login_name " + MOBILE, "type weichat_login_pwd " + PASSWORD,
                    "tap register_agree", "tap weichat_login", "wait", "wait");
        }
        if (!(p.top() instanceof MainActivity)) p.play("back", "wait");
        main = (MainActivity) p.top();
        main.mTlMain.getTabAt(4).select();
        p.play("wait");
        assertTrue(p.screen(), p.screen().contains("NewMeFragment"));
        return p;
    }

    static Player toWallet() {
        Player p = toMe();
        p.play("tap wallet", "wait");
        return p;
    }

    static void assertShows(Player p, String text) {
        String s = p.screen();
        assertTrue(s, s.contains(text));
    }

    /** Drags the confirm slider from its start to its end, as a finger would. */
    static void slide(SeekBar sb) {
        long t = SystemClock.uptimeMillis();
        float y = sb.getHeight() / 2f;
        sb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        for (int i = 1; i <= 10; i++)
            sb.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, sb.getWidth() * i / 10f, y, 0));
        sb.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, sb.getWidth(), y, 0));
    }
}
