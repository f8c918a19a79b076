package com.welvozo.app.im;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.robolectric.RuntimeEnvironment;
import org.tigase.messenger.phone.pro.providers.ChatProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import shopapi.ShopServer;
import start.Player;

import static org.junit.Assert.assertTrue;

/** The chat as a user reaches it (chat tab, login), and the other side of a chat played directly. */
final class ChatPlay {
    static final String PASSWORD = "shop2024pass";

    private ChatPlay() {
    }

    /** The stand-in's account of the mobile, made when new. */
    static JsonObject user(String mobile) {
        JsonObject u = Player.server().findUser(mobile);
        return u != null ? u : Player.server().newUser(mobile, PASSWORD, null, null);
    }

    /** The chat account (innerAccount) of the mobile. */
    static String inner(String mobile) {
        return ShopServer.str(user(mobile), "innerAccount");
    }

    /** Posts a form to the shop API stand-in as that user (as the app does for it), returns the envelope. */
    static JsonObject api(String mobile, String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder("guid=" + Player.server().newToken(user(mobile)));
            for (int i = 0; i < kv.length; i += 2)
                form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(Player.server().baseUrl() + "imapi/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                JsonObject r = JsonParser.parseString(sc.next()).getAsJsonObject();
                assertTrue(r.toString(), r.get("status").getAsInt() == 1);
                return r;
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Both follow each other: friends. */
    static void befriend(String a, String b) {
        api(a, "fans/follow", "id", inner(b), "type", "1");
        api(b, "fans/follow", "id", inner(a), "type", "1");
    }

    /** The other user of a chat, logged in to the chat server with Smack. */
    static XMPPTCPConnection smack(String mobile) throws Exception {
        String inner = inner(mobile);
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(shopapi.ImAccounts.DOMAIN).setHost("127.0.0.1").setPort(5222)
                .setUsernameAndPassword(inner, ShopServer.md5("YOUR_IM_PASSWORD_SALT" + inner))
                .setResource("test").setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        c.connect().login();
        return c;
    }

    /**
     * Starts the app, opens the chat tab (which asks to log in), logs in and comes back to the
     * chat tab, and waits for the chat to log in.
     */
    static Player toChat(String mobile) {
        user(mobile);
        Player p = Player.launch();
        p.play("tap agree", "wait", "tap guide_iv_skip", "wait", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(1).select();
        p.play("wait");
        if (p.top() instanceof MainActivity) {
            // still logged in from an earlier test: log out first
            logout(p);
            if (p.top() instanceof MainActivity) {
                ((MainActivity) p.top()).mTlMain.getTabAt(1).select();
                p.play("wait");
            }
        }
        p.play("type weichat_login_name " + mobile, "type weichat_login_pwd " + PASSWORD,
                "tap register_agree", "tap weichat_login", "wait", "wait");
        assertTrue(p.screen(), p.top() instanceof MainActivity);
        ((MainActivity) p.top()).mTlMain.getTabAt(1).select();
        // until the chat is connected, or an error dialog tells why not
        for (int i = 0; i < 10 && !com.welvozo.im.XsyIMClient.getInstance().isConnected()
                && !p.screen().contains("[error_message]"); i++) p.play("wait");
        p.play("wait", "wait");
        return p;
    }

    /** Ends the test's session: back to the main screen, log out there, chat session ended. */
    static void leave(Player p) {
        for (int i = 0; p != null && i < 5 && p.top() != null && !(p.top() instanceof MainActivity); i++) p.play("back", "wait");
        if (p != null && p.top() instanceof MainActivity && ((MainActivity) p.top()).isLogined()) logout(p);
        XsyImManager.getInstance().imLogout();
        // its logout task ends within this test (the end runs on the main looper): the chat client outlives
        // the test, and a logout still pending in it would keep the next test's logout from starting
        java.util.concurrent.FutureTask<Void> after = new java.util.concurrent.FutureTask<>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(after);
        try {
            after.get(60, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // the test's process ends here: its chat service goes with it (else its connection would
        // stay and be replaced by the next test's login of the same account)
        com.welvozo.im.service.XMPPServiceConnection c = com.welvozo.im.XsyIMClient.getInstance().getServiceConnection();
        if (c != null && c.getService() != null) c.getService().onDestroy();
    }

    /** Logs out through the Me tab's settings. */
    static void logout(Player p) {
        ((MainActivity) p.top()).mTlMain.getTabAt(4).select();
        p.play("wait", "tap user_setting", "wait", "tap setting_logout", "tap views_alert_yes", "wait");
        // the logout goes on off the main looper (io thread, XsyIMClient's task, the chat service's worker)
        waitFor(p, 20, () -> loggedOut(p));
    }

    /** The logout is done: the login screen shows, the presence is stored off and the chat service's connections are closed. */
    static boolean loggedOut(Player p) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        if (!p.screen().contains("LoginFragment")
                || android.preference.PreferenceManager.getDefaultSharedPreferences(app).getLong("presence", 20L) != 0) return false;
        com.welvozo.im.service.XMPPServiceConnection c = com.welvozo.im.XsyIMClient.getInstance().getServiceConnection();
        if (c == null || c.getService() == null) return true;
        for (android.accounts.Account a : android.accounts.AccountManager.get(app).getAccountsByType(
                org.tigase.messenger.phone.pro.utils.AccountHelper.ACCOUNT_TYPE)) {
            if (c.getService().getJaxmpp(a.name).isConnected()) return false;
        }
        return true;
    }

    /** Whether the unread badge of MainActivity's tab shows. */
    static boolean badge(Player p, int tab) {
        View v = ((MainActivity) p.top()).mTlMain.getTabAt(tab).getCustomView().findViewById(R.id.tab_number);
        return v.getVisibility() == View.VISIBLE;
    }

    /** Bodies of the stored one-to-one (chat) or group (muc) history of the conversation, oldest first. */
    static List<String> history(Uri table, String me, String peerJid) {
        List<String> out = new ArrayList<>();
        Uri u = Uri.parse(table + "/" + me + "@localhost/" + Uri.encode(peerJid));
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(u, new String[]{"body", "state"},
                null, null, "timestamp")) {
            while (c != null && c.moveToNext()) out.add(c.getString(0) + "|" + c.getInt(1));
        }
        return out;
    }

    static List<String> chatHistory(String me, String peer) {
        return history(ChatProvider.CHAT_HISTORY_URI, me, peer + "@localhost");
    }

    /**
     * A control a finger can tap: it has a size and lies wholly in its window on the screen, once
     * a scrolling parent, if any, has brought it there (as a swipe would).
     */
    static void reachable(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        android.graphics.Rect r = new android.graphics.Rect();
        View w = v.getRootView();
        android.util.DisplayMetrics m = v.getResources().getDisplayMetrics();
        String at = v.getResources().getResourceEntryName(v.getId()) + " " + v.getWidth() + "x" + v.getHeight() + " in " + w.getWidth() + "x" + w.getHeight();
        assertTrue(at, v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(r));
        assertTrue(at + " " + r, r.width() == v.getWidth() && r.height() == v.getHeight() && r.left >= 0 && r.top >= 0
                && r.right <= Math.min(w.getWidth(), m.widthPixels) && r.bottom <= Math.min(w.getHeight(), m.heightPixels));
    }

    /** A picture and its text side by side: the text starts right of the picture, level with it. */
    static void beside(View left, View right) {
        int[] a = new int[2], b = new int[2];
        left.getLocationOnScreen(a);
        right.getLocationOnScreen(b);
        String at = left.getResources().getResourceEntryName(left.getId()) + " at " + a[0] + "," + a[1] + " " + left.getWidth() + "x" + left.getHeight()
                + ", " + right.getResources().getResourceEntryName(right.getId()) + " at " + b[0] + "," + b[1];
        assertTrue(at, b[0] >= a[0] + left.getWidth() && b[1] < a[1] + left.getHeight() && b[1] + right.getHeight() > a[1]);
    }

    /** The screen's main action: reachable, in a bar at the bottom of its window (at most 16dp above its bottom edge). */
    static void atBottom(View v) {
        reachable(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int below = v.getRootView().getHeight() - at[1] - v.getHeight();
        assertTrue(v.getResources().getResourceEntryName(v.getId()) + " ends " + below + "px above the window's bottom",
                below >= 0 && below <= 16 * v.getResources().getDisplayMetrics().density);
    }

    /** A search box: it tells what to type (a hint), and its icon leaves a gap before the typed text. */
    static void searchBox(android.widget.EditText box) {
        assertTrue("no hint", box.getHint() != null && box.getHint().length() > 0);
        android.graphics.drawable.Drawable icon = box.getCompoundDrawables()[0];
        int gap = box.getCompoundPaddingLeft() - box.getPaddingLeft() - (icon == null ? 0 : icon.getBounds().width());
        assertTrue("text starts " + gap + "px right of the icon", icon == null || gap >= 4 * box.getResources().getDisplayMetrics().density);
    }

    /** Plays waits until the condition holds (at most n waits). */
    static void waitFor(Player p, int n, java.util.function.BooleanSupplier cond) {
        for (int i = 0; i < n && !cond.getAsBoolean(); i++) p.play("wait");
    }
}
