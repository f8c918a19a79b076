/*
 * Robolectric tests of MainActivity driven through the Player helper. toMain taps through the
 * privacy dialog, the guide and the splash, and each test then checks one behaviour: the tabs and
 * the login gate, the city table filled on first start, the promotion dialog and the disabled-app
 * message, RxBus events with their dialogs and badges, intent extras and links, and a version
 * check when the network returns. Tests that edit Player.server().seed rely on restoreSeed to put
 * it back after every test.
 */
package com.welvozo.app.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.google.gson.JsonObject;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.im.event.AccountError;
import com.welvozo.app.im.event.ChatNunEvent;
import com.welvozo.app.mall.db.City;
import com.welvozo.app.mall.db.CityImpl;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.view.ActiveDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import start.Player;

/** The main screen: reached from the start, its tabs, start-up fetches, account errors, intents. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The text a screen dump starts with when MainActivity is on top.
     */
    private static final String MAIN = "activity: " + MainActivity.class.getName();

    /**
     * Runs after each test, pass or fail, so later tests start with the app enabled, an empty
     * promotion image and a single version entry.
     */
    @After
    public void restoreSeed() {
        JsonObject config = Player.server().seed.getAsJsonObject("config");
        config.addProperty("is_enable_app", 1);
        Player.server().seed.getAsJsonArray("active").get(0).getAsJsonObject().addProperty("image", "");
        // Drops every entry after the first, removing the one that networkRegainedChecksTheVersion
        // appends.
        com.google.gson.JsonArray versions = Player.server().seed.getAsJsonArray("versions");
        while (versions.size() > 1) versions.remove(versions.size() - 1);
    }

    /** Agree, skip the guide, the splash: the main screen with the mall home tab. */
    private static Player toMain() {
        Player p = Player.launch();
        p.play("tap agree", "wait", "tap guide_iv_skip", "wait", "wait");
        // Fails with the screen dump if the start sequence ended anywhere but MainActivity.
        assertTrue(p.screen(), p.top() instanceof MainActivity);
        return p;
    }

    @Test
    public void startShowsMallHomeAndTabsOpenTheirFragmentsOrLogin() {
        Player p = toMain();
        String shown = p.screen();
        assertTrue(shown, shown.contains("MallHomeFragment"));
        shown = p.play("tap \"分类\"", "screen");
        assertTrue(shown, shown.contains("fragment: com.welvozo.app.mall.CategoryFragment"));
        // logged out: the group chat tab asks for a login and the tab stays where it was
        shown = p.play("tap \"群聊\"", "screen");
        // Logged out, the group chat tab opens the login screen instead of its own fragment.
        assertTrue(shown, shown.contains("LoginFragment"));
        p.play("back");
        MainActivity main = (MainActivity) p.top();
        // After back, the selected tab must still be 2, the category tab tapped earlier, not the
        // group chat tab.
        assertEquals(2, main.mTlMain.getSelectedTabPosition());
    }

    @Test
    public void firstStartFillsTheCityDatabase() {
        toMain();
        // The first start must have filled the table: two children under 440000, four under 440100
        // and 110100 together, and 广州市 under key G with type city.
        List<City> cities = new CityImpl().queryChild("440000");
        assertEquals(2, cities.size());
        List<City> g = new CityImpl().queryCityKey("G");
        assertEquals("广州市", g.get(0).getName());
        assertEquals("city", g.get(0).getType());
        assertEquals(4, new CityImpl().queryChild("440100").size() + new CityImpl().queryChild("110100").size());
    }

    @Test
    public void activeImageShowsThePromotionAndAppDisabledShowsAFixedError() {
        // Both seed edits are made before launch, so the start-up fetches see them; restoreSeed
        // undoes both.
        Player.server().seed.getAsJsonArray("active").get(0).getAsJsonObject()
                .addProperty("image", Player.server().baseUrl() + "uploads/none.png");
        Player.server().seed.getAsJsonObject("config").addProperty("is_enable_app", 0);
        Player p = toMain();
        boolean active = false;
        // |= keeps any ActiveDialog found still showing, whatever its position among the shown
        // dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) active |= d instanceof ActiveDialog && d.isShowing();
        assertTrue(p.screen(), active);
        // After two backs the fixed maintenance message must still be on screen.
        String shown = p.play("back", "back", "screen");
        assertTrue(shown, shown.contains("应用维护中，请稍后再试"));
    }

    @Test
    public void accountErrorsOpenTheErrorDialogAndBadgesFollowUnreadCounts() {
        Player p = toMain();
        MainActivity main = (MainActivity) p.top();
        // Code 1 gives a dialog that back closes, unlike the 10002 case in
        // forcedLogoutGoesToLogin.
        RxBus.getInstance().post(new AccountError("提示", "网络异常，请重试", 1));
        String shown = p.play("wait", "screen");
        assertTrue(shown, shown.contains("网络异常，请重试"));
        p.play("back");
        assertFalse(p.screen().contains("网络异常，请重试"));

        // RxNotice 12 shows the set-password prompt, which stays through a back; RxNotice 13 then
        // removes it.
        RxBus.getInstance().post(new RxNotice(12));
        shown = p.play("wait", "screen");
        assertTrue(shown, shown.contains(main.getString(R.string.main_set_pwd_content)));
        p.play("back");
        assertTrue(p.screen().contains(main.getString(R.string.main_set_pwd_content)));
        RxBus.getInstance().post(new RxNotice(13));
        assertFalse(p.play("wait", "screen").contains(main.getString(R.string.main_set_pwd_content)));

        // After this event, tab 1's badge must be visible and tab 0's gone.
        RxBus.getInstance().post(new ChatNunEvent(3, 0));
        p.play("wait");
        assertEquals(View.VISIBLE, badge(main.mTlMain, 1));
        assertEquals(View.GONE, badge(main.mTlMain, 0));
    }

    @Test
    public void forcedLogoutGoesToLogin() {
        Player p = toMain();
        // Code 10002 keeps its message through a back and leads to the login screen once
        // resent_cancel is tapped.
        RxBus.getInstance().post(new AccountError("登录失效", "您的账号已在其他设备登录", 10002));
        String shown = p.play("wait", "back", "screen");
        assertTrue(shown, shown.contains("您的账号已在其他设备登录"));
        shown = p.play("tap resent_cancel", "wait", "screen");
        assertTrue(shown, shown.contains("LoginFragment"));
    }

    @Test
    public void weakPasswordExtraOpensChangePasswordAndALinkIsParsed() {
        // Launch prepares the app, and the activity is then built directly, so the intent's extras
        // reach onCreate without the start sequence.
        Player.launch();
        Intent weak = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("weakPwd", "1");
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class, weak).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        // The first activity started must be ContentActivity, with extras naming
        // RetrievePwdFragment.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("RetrievePwdFragment"));

        // A link of this scheme with qrtype=app must end in the share_app_success toast.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("bfhsc://xsyhost?qrtype=app"));
        main = org.robolectric.Robolectric.buildActivity(MainActivity.class, view).setup().get();
        assertEquals(main.getString(R.string.share_app_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkRegainedChecksTheVersion() {
        Player p = toMain();
        // The new version_code 2 entry is added after start-up, so only a check triggered by the
        // callbacks below can find it.
        Player.server().seed.getAsJsonArray("versions").add(Player.server().obj("platform", "android",
                "version_code", 2, "version", "1.1.0", "url", "", "is_force", 0, "content", "修复问题"));
        ConnectivityManager cm = (ConnectivityManager) p.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each registered network callback is fired with a null Network, as if connectivity
        // returned.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(null);
        String shown = p.play("wait", "screen");
        assertTrue(shown, shown.contains("UpdateDialog"));
    }

    /**
     * Visibility of the tab_number view inside tab i's custom view, used as the unread badge.
     */
    private static int badge(TabLayout tabs, int i) {
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_number).getVisibility();
    }
}
