/*
 * Robolectric tests that drive the app's login flows through a scripted Player, whose play
 * commands tap, type, wait and return a text dump of the screen, against a local shop server whose
 * seed config, users and sent codes the tests read and change. Each test asserts on the screen
 * dump, on toasts and on the server's user records. Before each test a static repository field is
 * cleared; after each one the chat session is torn down and the seed changes that tests make are
 * undone. Most tests reach the login screen through toLogin, which reuses the me, login and logout
 * helpers.
 */
package com.welvozo.app.lg4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.XsyImManager;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.service.XMPPServiceConnection;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.model.LoginDataRepository;
import com.welvozo.app.lg4e.ui.fragment.bind.BindFragment;
import com.welvozo.app.utils.LanguageUtil;
import com.welvozo.app.utils.PreferenceManager;
import com.welvozo.app.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopapi.LoginRoutes;
import shopapi.ShopServer;
import start.Player;

/** The login part: guide, splash, password/SMS/second-factor login, registration, passwords, social binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A screen dump that starts with this prefix has MainActivity on top, which the tests take as
     * a finished login.
     */
    private static final String MAIN = "activity: " + MainActivity.class.getName();
    /**
     * The password that user() gives to the accounts it creates, so that tests can log in with it.
     */
    private static final String PWD = "login2024pass";

    /** The app's process ends: its chat session and the chat service with its connections. */
    private static void endProcess() {
        // The chat logout comes first, then the service is destroyed by hand; the null checks skip
        // that step when no service connection was ever bound, e.g. in a test that never got past
        // the login screen.
        XsyImManager.getInstance().imLogout();
        XMPPServiceConnection c = XsyIMClient.getInstance().getServiceConnection();
        if (c != null && c.getService() != null) c.getService().onDestroy();
    }

    /**
     * A new process: the login repository singleton keeps the Application wrapper it was made
     * with, which under Robolectric is the previous test's one.
     */
    @Before
    public void newProcess() throws Exception {
        // The field is private, hence the reflection; because the field is static, set takes null
        // as its instance argument.
        java.lang.reflect.Field f = LoginDataRepository.class.getDeclaredField("mModelRepository");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Tests share one server seed, so each flag a test can switch on is set back to 0, and the
     * versions list is cut back to its first entry, dropping the newer version
     * guidePagesThenSplashUpdateDialog adds.
     */
    @After
    public void leave() {
        endProcess();
        JsonObject config = Player.server().seed.getAsJsonObject("config");
        config.addProperty("is_enable_mmverify", 0);
        config.addProperty("app_login_wx", 0);
        config.addProperty("app_login_qq", 0);
        JsonArray versions = Player.server().seed.getAsJsonArray("versions");
        while (versions.size() > 1) versions.remove(versions.size() - 1);
    }

    /** Start, agree, skip the guide, the Me tab: the login screen (an account still logged in from before is logged out). */
    private static Player toLogin() {
        Player p = Player.launch();
        // The two waits after skipping the guide give the splash time to finish any automatic
        // login before the Me tab is checked.
        p.play("tap agree", "wait", "tap guide_iv_skip", "wait", "wait");
        // A logged-in Me tab dump starts with MAIN; otherwise the Me tab already shows the login
        // screen and nothing needs undoing.
        if (me(p).startsWith(MAIN)) logout(p);
        assertTrue(p.screen(), p.screen().contains("LoginFragment"));
        return p;
    }

    private static String me(Player p) {
        ((MainActivity) p.top()).mTlMain.getTabAt(4).select();
        return p.play("wait", "screen");
    }

    private static String login(Player p, String name, String pwd) {
        // The agreement box is tapped once, which assumes it starts unticked;
        // registerLogOutAndLogInAgain shows that after a logout a login without that tap is
        // refused.
        return p.play("type weichat_login_name " + name, "type weichat_login_pwd " + pwd, "tap register_agree",
                "tap weichat_login", "wait", "wait", "screen");
    }

    private static String logout(Player p) {
        // The settings button is on the Me tab, so that tab is selected first; views_alert_yes
        // confirms the logout dialog.
        me(p);
        return p.play("tap user_setting", "wait", "tap setting_logout", "tap views_alert_yes", "wait", "wait", "screen");
    }

    private static JsonObject user(String mobile) {
        // The account is made only when missing, so several tests, or repeated calls, can ask for
        // the same number without creating a duplicate.
        if (Player.server().findUser(mobile) == null) Player.server().newUser(mobile, PWD, null, null);
        return Player.server().findUser(mobile);
    }

    /** Register with the printed code, log out, log in again; wrong code, password, agreement. */
    @Test
    public void registerLogOutAndLogInAgain() {
        String mobile = "13800000201";
        Player p = toLogin();
        // info_ok closes the dialog that comes up after the code is requested; the toast checked
        // below confirms that the request reached the server.
        String shown = p.play("tap goto_regist", "wait", "type register_phone " + mobile, "tap register4code", "tap info_ok", "wait", "screen");
        assertTrue(shown, shown.contains("RegisterFragment"));
        assertTrue(shown, ShadowToast.showedToast("验证码已发送"));
        String code = Player.server().smsCode(mobile);
        assertNotNull(code);
        // A wrong code, 000000, goes in first, so the refusal can be checked before the real code
        // is used.
        shown = p.play("type register_name 新用户", "type register_invite_code 13800000001", "type reset_pwd " + PWD,
                "type reset_pwd2 " + PWD, "type pay_pwd 112233", "type repay_pwd 112233", "tap register_agree",
                "type register_code 000000", "tap register_next", "wait", "screen");
        assertTrue(shown, ShadowToast.showedToast("验证码错误"));
        // After the refused code the server still has no account for the number.
        assertEquals(null, Player.server().findUser(mobile));
        shown = p.play("type register_code " + code, "tap register_next", "wait", "wait", "screen");
        assertTrue(shown, shown.startsWith(MAIN));
        JsonObject u = Player.server().findUser(mobile);
        assertEquals("新用户", ShopServer.str(u, "nickname"));
        // The invite code typed at registration is stored in the user's intro field.
        assertEquals("13800000001", ShopServer.str(u, "intro"));
        assertEquals("112233", ShopServer.str(u, "_paypwd"));

        shown = logout(p);
        assertTrue(shown, shown.contains("LoginFragment"));
        assertTrue(shown, shown.contains(mobile));
        // The login name is already filled with the number, as the previous assertion shows, so
        // only a wrong password is typed, and without the agreement ticked the first refusal is
        // about the agreement.
        shown = p.play("type weichat_login_pwd wrongpass1", "tap weichat_login", "screen");
        assertTrue(shown, ShadowToast.showedToast("请同意相关协议"));
        shown = p.play("tap register_agree", "tap weichat_login", "wait", "screen");
        assertTrue(shown, ShadowToast.showedToast("账号或密码错误"));
        shown = p.play("type weichat_login_pwd " + PWD, "tap weichat_login", "wait", "wait", "screen");
        assertTrue(shown, shown.startsWith(MAIN));
        assertTrue(me(p), me(p).contains("ID:" + mobile));
    }

    /** A saved account logs in on the splash; the saved accounts drop-down and its delete. */
    @Test
    public void splashAutoLoginAndSavedAccounts() {
        String a = "13800000202", b = "13800000203";
        user(a);
        user(b);
        Player p = toLogin();
        assertTrue(login(p, a, PWD).startsWith(MAIN));
        // b logs in last, so b is the account the splash should log in on the next launch.
        logout(p);
        assertTrue(login(p, b, PWD).startsWith(MAIN));

        // The process ends without a logout, so the saved session survives; the relaunch skips the
        // agree and guide taps because the first run is over.
        endProcess();
        Player again = Player.launch();
        String shown = again.play("wait", "wait", "screen");
        assertTrue(shown, shown.startsWith(MAIN));
        assertTrue(me(again), me(again).contains("ID:" + b));

        shown = logout(again);
        // After the logout, the name field holds b, the account last logged in.
        assertTrue(shown, shown.contains("[weichat_login_name] " + b));
        shown = again.play("tap weichat_login_name_more", "screen");
        assertTrue(shown, shown.contains("[wx_account_list_item_account] " + a));
        assertTrue(shown, shown.contains("[wx_account_list_item_account] " + b));
        shown = again.play("tap \"" + a + "\"", "screen");
        assertTrue(shown, shown.contains("[weichat_login_name] " + a));
        android.widget.ListView list = again.top().findViewById(R.id.weichat_list_account);
        // Deleting the second row removes a; the assertions below check that one account is left
        // and that a no longer appears.
        list.getChildAt(1).findViewById(R.id.wx_account_list_item_account_del).performClick();
        shown = again.play("wait", "screen");
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(shown, shown.contains("[wx_account_list_item_account] " + a));
    }

    /** An account with the second factor on gets the dialog; SMS and e-mail codes complete the login. */
    @Test
    public void secondFactorDialogCompletesTheLogin() {
        Player p = toLogin();
        // This account is not made by user() here, so it must already be on the server; its second
        // factor shows the masked phone and the e-mail address.
        String shown = login(p, "13800000004", "guard2024pass");
        assertTrue(shown, shown.contains("138****0004"));
        assertTrue(shown, shown.contains("guard@example.com"));
        // Submitting with both code fields empty is refused with a toast.
        shown = p.play("tap positive_btn", "screen");
        assertTrue(shown, ShadowToast.showedToast("请填写完整的验证信息"));
        p.play("tap get_code", "wait", "tap get_email_code", "wait");
        // Both codes are read back from the local server, one from its SMS log and one from the
        // e-mail route.
        String sms = Player.server().smsCode("13800000004"), mail = LoginRoutes.emailCode("guard@example.com");
        shown = p.play("type code " + sms, "type email_code " + mail, "tap positive_btn", "wait", "wait", "screen");
        assertTrue(shown, shown.startsWith(MAIN));
    }

    /** SMS login; a missing phone is refused, a wrong code gets the server's message. */
    @Test
    public void smsLogin() {
        String mobile = "13800000204";
        user(mobile);
        Player p = toLogin();
        // No phone number is typed, so the login is refused and the fragment stays.
        String shown = p.play("tap \"短信验证码登录\"", "wait", "type ver_code 123456", "tap ver_login", "wait", "screen");
        assertTrue(shown, shown.contains("PhoneFragment"));
        assertTrue(shown, ShadowToast.showedToast("请输入正确的手机号和验证码"));
        shown = p.play("type ver_phone " + mobile, "wait", "tap ver4code", "tap info_ok", "wait", "type ver_code 000000",
                "tap ver_login", "wait", "screen");
        assertTrue(shown, ShadowToast.showedToast("验证码错误"));
        // the code button's countdown, in the colour a confirmed number gives it, reads on its background
        TextView code = p.top().findViewById(R.id.ver4code);
        // The text colour is compared with the fill of the button's GradientDrawable background,
        // and a ratio of at least 2.5 counts as readable.
        double contrast = android.support.v4.graphics.ColorUtils.calculateContrast(code.getCurrentTextColor(), ((android.graphics.drawable.GradientDrawable) code.getBackground()).getColor().getDefaultColor());
        assertTrue(code.getText() + " " + contrast, contrast >= 2.5);
        shown = p.play("type ver_code " + Player.server().smsCode(mobile), "tap ver_login", "wait", "wait", "screen");
        assertTrue(shown, shown.startsWith(MAIN));
    }

    /** Find the password by SMS and set a new one, then the change-password path while logged in. */
    @Test
    public void findAndResetPassword() {
        String mobile = "13800000205";
        user(mobile);
        Player p = toLogin();
        // The unknown number is rejected once it is typed and the wait passes, with no tap needed.
        String shown = p.play("tap \"忘记密码\"", "wait", "type retrieve_phone 13800000299", "wait", "screen");
        assertTrue(shown, shown.contains("RetrievePwdFragment"));
        assertTrue(shown, ShadowToast.showedToast("该手机号尚未注册"));
        p.play("type retrieve_phone " + mobile, "wait", "tap retrieve4code", "tap info_ok", "wait");
        shown = p.play("type retrieve_code " + Player.server().smsCode(mobile), "tap retrieve_next", "wait", "screen");
        assertTrue(shown, shown.contains("RestPwdFragment"));
        // The two passwords differ by one digit, so the reset is refused with the length-and-match
        // toast.
        shown = p.play("type reset_pwd newpass2024", "type reset_pwd2 newpass2025", "tap reset_pwd_ok", "screen");
        assertTrue(shown, ShadowToast.showedToast("密码至少6位，且两次输入须一致"));
        shown = p.play("type reset_pwd2 newpass2024", "tap reset_pwd_ok", "wait", "wait", "screen");
        assertTrue(shown, shown.startsWith(MAIN));
        // The server's user record holds the new password in its _pwd field, as typed.
        assertEquals("newpass2024", ShopServer.str(Player.server().findUser(mobile), "_pwd"));
    }

    /** WeChat and QQ answer not installed; the binding screens make or bind an account to the social one. */
    @Test
    public void socialLoginAndBinding() {
        // The social flags must be set before launch so that the login screen shows both buttons;
        // leave() turns them off again.
        JsonObject config = Player.server().seed.getAsJsonObject("config");
        config.addProperty("app_login_wx", 1);
        config.addProperty("app_login_qq", 1);
        Player p = toLogin();
        String shown = p.play("tap weichat_login_oauth", "screen");
        assertTrue(shown, ShadowToast.showedToast("您还未安装微信客户端"));
        // The QQ tap gets no toast here and leaves the login screen in place.
        shown = p.play("tap qq_login_oauth", "wait", "screen");
        assertTrue(shown, shown.contains("LoginFragment"));

        String mobile = "13800000206";
        // An Account built by hand stands for the social login's result; BaseFragment.getParIntent
        // opens BindFragment with it directly, skipping the social SDK.
        Account qq = new Account();
        qq.type = "qq";
        qq.openid = "qq-openid-206";
        qq.nickName = "QQ昵称";
        qq.gender = "1";
        Player b = Player.open(BaseFragment.getParIntent(RuntimeEnvironment.getApplication(), qq, BindFragment.class.getName()));
        shown = b.play("type bind_phone " + mobile, "tap get_code", "tap info_ok", "wait", "screen");
        assertTrue(shown, shown.contains("QQ昵称"));
        shown = b.play("type ver_code " + Player.server().smsCode(mobile), "type input_pwd " + PWD, "type input_pwd2 " + PWD,
                "tap bind_next", "wait", "wait", "screen");
        assertTrue(shown, shown.startsWith(MAIN));
        JsonObject made = Player.server().findUser(mobile);
        // The new account takes its nickname from the social Account.
        assertEquals("QQ昵称", ShopServer.str(made, "nickname"));
    }

    /** The agreement link, the debug settings button, the language switch. */
    @Test
    public void agreementDebugButtonAndLanguage() {
        // The debug flag makes the btTiaoShi button appear on the login screen.
        SpUtil.setDebug(true);
        Player p = toLogin();
        String shown = p.play("tap xieyi", "wait", "screen");
        assertTrue(shown, shown.contains("AgreementWeb"));
        assertEquals("user_privacy", p.top().getIntent().getStringExtra("type"));
        WebView web = p.top().findViewById(R.id.web);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("隐私政策"));
        shown = p.play("back", "tap btTiaoShi", "wait", "screen");
        assertTrue(shown, shown.contains("ApiSettingActivity"));
        // The language switch changes the JVM-wide default Locale, so it is saved here and put
        // back after each switch to keep later tests in their own language.
        java.util.Locale before = java.util.Locale.getDefault();
        shown = p.play("back", "tap change_lang", "tap \"English\"", "wait", "wait", "screen");
        java.util.Locale.setDefault(before);
        assertTrue(shown, shown.startsWith(MAIN));
        assertTrue(shown, shown.contains("[tab_tv] Categories"));
        assertEquals("en", LanguageUtil.getLanguage(p.top()));
        // The texts of the layouts follow: the Me tab and the settings.
        user("13800000207");
        me(p);
        // the login screen's way to sign up: its two texts, a space between them
        android.widget.LinearLayout row = p.top().findViewById(R.id.goto_regist);
        // The two texts are joined with nothing between them, so the space has to come from the
        // layout's own strings.
        assertEquals("No account yet? Sign up now", ((TextView) row.getChildAt(0)).getText() + "" + ((TextView) row.getChildAt(1)).getText());
        login(p, "13800000207", PWD);
        // If the login leaves another screen on top, one back returns to MainActivity.
        if (!(p.top() instanceof MainActivity)) p.play("back", "wait");
        shown = me(p);
        assertTrue(shown, shown.contains("[user_setting] Settings") && shown.contains("My orders") && shown.contains("Favourite products"));
        shown = p.play("tap user_setting", "wait", "screen");
        assertTrue(shown, shown.contains("[setting_security] Account and security") && shown.contains("[setting_logout] Log out"));
        // an offline shop's empty cart and its two ways on
        p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(3).select();
        shown = p.play("wait", "tap \"线下商家\"", "wait", "tap \"老街面馆\"", "wait", "tap saomagou", "wait", "tap gouwuche", "wait", "screen");
        assertTrue(shown, shown.contains("[nodata_left] Go shopping") && shown.contains("[nodata_right] My favourites"));
        // Traditional Chinese from the settings: the skill exchange's publish button
        while (!(p.top() instanceof MainActivity)) p.play("back", "wait");
        me(p);
        p.play("tap user_setting", "wait", "tap setting_language", "tap \"繁體中文\"", "wait", "wait");
        java.util.Locale.setDefault(before);
        me(p);
        shown = p.play("tap \"技能交換\"", "wait", "screen");
        assertTrue(shown, shown.contains("[exchange] 發布"));
    }

    /** The guide moves on by itself, its last page goes on; the splash shows a newer version. */
    @Test
    public void guidePagesThenSplashUpdateDialog() {
        // version_code 2 marks this entry as newer than the app, which is what makes the splash
        // show the update dialog; leave() removes it again.
        Player.server().seed.getAsJsonArray("versions").add(Player.server().obj("platform", "android",
                "version_code", 2, "version", "1.1.0", "url", "http://127.0.0.1/app.apk", "is_force", 0, "content", "修复问题\n优化体验"));
        Player p = Player.launch();
        p.play("tap agree", "wait");
        ViewPager pager = p.top().findViewById(R.id.guide_vp);
        // The guide has three pages; idling the main looper four seconds moves it on one page, so
        // the loop checks pages 1 and 2.
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 1; i <= 2; i++) {
            ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(i, pager.getCurrentItem());
        }
        String shown = p.play("tap \"立即体验\"", "wait", "screen");
        // Tapping the last page's button clears the first-run flag.
        assertFalse(PreferenceManager.isFirst(p.top()));
        assertTrue(shown, shown.contains("UpdateDialog"));
        assertTrue(shown, shown.contains("优化体验"));
        shown = p.play("tap bt_update", "wait", "wait", "screen");
        // The update button sends a VIEW intent for the apk's URL, which the dump lists as not
        // started, while MainActivity stays on the screen.
        assertTrue(shown, shown.contains("(not started: Intent { act=android.intent.action.VIEW dat=http://127.0.0.1/"));
        assertTrue(shown, shown.contains(MAIN));
    }

    /** The login captcha: the shop config turns it on, the stand-in never passes it, so login is refused. */
    @Test
    public void captchaOnBlocksTheLogin() {
        // The shop config turns the captcha on before launch; leave() sets it back to 0.
        Player.server().seed.getAsJsonObject("config").addProperty("is_enable_mmverify", 1);
        Player p = toLogin();
        String shown = login(p, "13800000001", "shop2024pass");
        assertTrue(shown, ShadowToast.showedToast("请安全验证通过后继续操作！"));
        // The captcha button reports a failed check, and the following login tap still leaves the
        // login fragment on screen.
        shown = p.play("tap btn_geetest", "wait", "screen");
        assertTrue(shown, shown.contains("验证未通过"));
        shown = p.play("tap weichat_login", "wait", "screen");
        assertTrue(shown, shown.contains("LoginFragment"));
    }
}
