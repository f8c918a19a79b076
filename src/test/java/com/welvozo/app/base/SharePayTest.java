package com.welvozo.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.alipay.sdk.app.H5PayActivity;
import com.unionpay.uppay.PayActivity;
import com.welvozo.app.article.postarticle.PostArticleListActivity;
import com.welvozo.app.base.pay.tianfupay.TianFuPayWebActivity;
import com.welvozo.app.base.pay.webpay.WebPayActivity;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.welvozo.app.lg4e.ui.fragment.login.LoginFragment;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.ShopTest;
import com.welvozo.app.my.MePlay;
import com.welvozo.app.my.personal_info.PersonalInfoActivity;
import com.welvozo.app.qq_file.activity.MainFragmentActivity;
import com.welvozo.app.qq_file.bean.FileDao;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;

import shopapi.MallRoutes;
import shopapi.SharePayRoutes;
import shopapi.ShopServer;
import start.Player;

/**
 * Pay, share, QR codes, invoices, articles, third-party login and the chat's file picker, reached as
 * the app reaches them. The screens opened without a login run last (withoutLogin_*): a chat session
 * left from them would stand in the way of the next test's login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1200dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SharePayTest {
    private static final String PAY_PWD = "135790";
    /** This class's buyer (its own account, so no other class's chat session is taken over). */
    private static String mobile = "13900030101";

    @After
    public void leave() {
        MePlay.leave();
    }

    /** A new buyer with a pay password and 300.00 in the wallet. */
    private static JsonObject newBuyer() {
        JsonObject u = Player.server().newUser(mobile, "shop2024pass", "茶客", null);
        u.addProperty("_paypwd", PAY_PWD);
        u.addProperty("balance", "300.00");
        return u;
    }

    /** An unpaid order of one product, as the checkout leaves it. */
    private static JsonObject order(String id, String name, String price) {
        JsonObject item = Player.server().obj("product_id", "1", "product_ext_id", "", "product_name", name, "spec_name", "",
                "num", 1, "sell_price", price);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject o = Player.server().obj("order_id", id, "user_id", ShopServer.str(Player.server().findUser(mobile), "id"), "tname", "orders", "total", price,
                "status", 0, "address_id", "", "desc", "", "add_time", System.currentTimeMillis() / 1000 - 60);
        o.add("items", items);
        MallRoutes.orders.put(id, o);
        return o;
    }

    /**
     * One buyer's steps in one session (a second login in the same run would meet the first one's
     * chat session): pay, invoice, share and QR codes, articles.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs
    public void buyerPaysInvoicesSharesScansAndPostsArticles() throws Exception {
        // no WeChat app id: the share goes the app's own ways (the system's share sheet)
        JsonObject config = Player.server().seed.getAsJsonObject("config");
        String wxAppId = config.get("wx_open_appid").getAsString();
        config.addProperty("wx_open_appid", "");
        JsonObject u = newBuyer();
        JsonObject tea = order("9301", "明前绿茶", "98.00");
        JsonObject nuts = order("9302", "坚果礼盒", "69.00");
        Player p = MePlay.toMe(mobile);

        // pay: the newest unpaid order from the wallet, with the pay password
        p.play("tap all_order", "wait", "wait", "tap pay_btn", "wait", "wait", "tap \"余额\"", "tap pay", "wait",
                "type pwd_input " + PAY_PWD, "wait", "wait");
        assertEquals(1, nuts.get("status").getAsInt());
        assertEquals("231.00", u.get("balance").getAsString());
        // WeChat reports itself missing; UnionPay answers unpaid and the order stays unpaid
        String shown = p.play("tap pay_btn", "wait", "wait", "tap \"微信支付\"", "screen");
        assertTrue(shown, shown.contains("微信支付失败"));
        shown = p.play("tap \"银联支付\"", "tap pay", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("PaymentOptions") && shown.contains("toast: 支付失败"));
        Intent plugin = null; // the UnionPay plugin, opened with the trade number
        for (ShadowActivity.IntentForResult i; (i = shadowOf(p.top()).getNextStartedActivityForResult()) != null; )
            if (i.intent.getComponent().getClassName().equals(PayActivity.class.getName())) plugin = i.intent;
        assertTrue(String.valueOf(plugin), plugin != null && plugin.getStringExtra("tn").startsWith("P"));
        // Alipay's web page (no Alipay app) and the Tianfubao and web pay pages take no money; left, the order stays unpaid
        shown = p.play("tap \"支付宝\"", "tap pay", "wait", "screen");
        assertTrue(shown, shown.startsWith("activity: " + H5PayActivity.class.getName()) && shown.contains("total_amount=98.00"));
        shown = p.play("back", "wait", "back", "wait", "tap \"天付宝\"", "tap pay", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 支付失败") && shown.startsWith("activity: " + TianFuPayWebActivity.class.getName()));
        String page = p.top().getIntent().getStringExtra("url");
        assertTrue(page, page.startsWith(Player.server().baseUrl()) && new String(new URL(page).openStream().readAllBytes(), "UTF-8").contains("未支付"));
        shown = p.play("back", "wait", "back", "wait", "tap views_alert_yes", "wait", "tap \"网页支付\"", "tap pay", "wait", "screen");
        assertTrue(shown, shown.startsWith("activity: " + WebPayActivity.class.getName()));
        assertTrue(shown, p.top().getIntent().getStringExtra("url").startsWith(Player.server().baseUrl() + "pay/page"));
        shown = p.play("back", "wait", "back", "wait", "tap views_alert_no", "wait", "screen");
        assertTrue(shown, shown.contains("PaymentOptions") && shown.contains("toast: 支付失败"));
        assertEquals(0, tea.get("status").getAsInt());
        assertEquals("231.00", u.get("balance").getAsString());

        // invoice: a company invoice for the paid order (a missing tax number is refused), then viewed
        shown = p.play("back", "wait", "tap invoice_btn", "wait", "tap radio_dw", "type edit_tt 山茶科技有限公司", "tap enter", "screen");
        assertTrue(shown, shown.contains("EnterInvoiceActivity") && shown.contains("toast: 请填写税号"));
        shown = p.play("type edit_sh 91440101MA5ABCDE1X", "type edit_kh 招商银行", "type edit_zh 6225880000000001",
                "type edit_dz 广州市天河区一号", "type edit_dh 02088888888", "tap enter", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 申请成功") && shown.contains("查看发票"));
        assertEquals("招商银行", SharePayRoutes.invoices.get("D9302").get("bank_name").getAsString());
        shown = p.play("tap \"查看发票\"", "wait", "screen");
        assertTrue(shown, shown.contains("InvoiceDetilActivity") && shown.contains("[text_tt] 山茶科技有限公司")
                && shown.contains("[text_sh] 91440101MA5ABCDE1X"));
        p.play("back", "back", "wait");

        // share the app: the dialog filled from the shop's share data
        shown = p.play("tap \"分享\"", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("[share_weixin] 微信") && shown.contains("[share_f_circle] 朋友圈") && !shown.contains("QQ"));
        // WeChat without a configured app id goes to the phone's WeChat, which is missing
        shown = p.play("tap share_weixin", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 您还没有安装微信") && !shown.contains("on top"));
        // Moments: a poster (the share background with the link's QR code) goes to the system's share sheet
        shown = p.play("tap \"分享\"", "wait", "wait", "tap share_f_circle", "wait", "wait");
        assertTrue(shown, shown.contains("act=android.intent.action.CHOOSER"));
        config.addProperty("wx_open_appid", wxAppId);

        // QR codes: my QR code, read back by the chat's scanner from its picture, opens my profile
        shown = p.play("tap userinfo_lin", "wait", "tap erweima", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("MyQR") && shown.contains("扫一扫上面的二维码"));
        ImageView qr = p.top().findViewById(com.welvozo.app.R.id.qrcode);
        shown = scan(p, ((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertTrue(shown, shown.startsWith("activity: " + PersonalInfoActivity.class.getName()) && shown.contains("[userno] " + mobile));
        // plain text goes to the result screen, with copy (a code that the finder search alone misses)
        shown = scan(p, CodeUtils.createImage("春茶节，限时三天", 280, 280, null));
        assertTrue(shown, shown.contains("QrResultActivity") && shown.contains("[qr_result] 春茶节，限时三天"));
        p.play("tap copy_text");
        ClipboardManager cm = (ClipboardManager) p.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("春茶节，限时三天", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // articles: my posted articles, as the group circle's "my articles" opens them
        p.top().startActivity(new Intent(p.top(), PostArticleListActivity.class).putExtra("groupId", ""));
        shown = p.play("wait", "tap post_article", "wait", "type post_title 春茶上新", "tap titlebar_right_text", "screen");
        assertTrue(shown, shown.contains("toast: 请输入正文"));
        shown = p.play("type post_content 今年的明前茶已到店。", "tap titlebar_right_text", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("PostArticleListActivity") && shown.contains("[post_article_title] 春茶上新"));
        String uid = ShopServer.str(u, "id");
        JsonObject posted = null;
        for (JsonObject x : SharePayRoutes.articles) if (ShopServer.str(x, "user_id").equals(uid)) posted = x;
        assertEquals("今年的明前茶已到店。", posted.get("content").getAsString());

        // a product's QR code, as its page shows it, read back by the scanner opens the product
        while (!(p.top() instanceof MainActivity)) p.play("back");
        p.play("tap \"商城\"", "tap search", "type seach_edit 茶", "tap search", "tap \"明前绿茶\"");
        ShopTest.assertOnScreen(p.top().findViewById(com.welvozo.app.R.id.column), "column");
        p.play("tap column");
        ShopTest.assertOnScreen(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.welvozo.app.R.id.product_qr_code), "product_qr_code");
        p.play("tap product_qr_code");
        // the title bar's button (保存二维码 / 发送给朋友) shows its mark, not a bare square: its middle is not its edge
        ImageView more = p.top().findViewById(com.welvozo.app.R.id.titlebar_right_img);
        Bitmap mark = Bitmap.createBitmap(more.getWidth(), more.getHeight(), Bitmap.Config.ARGB_8888);
        more.draw(new Canvas(mark));
        assertTrue(mark.getPixel(more.getWidth() / 2, more.getHeight() / 2) != mark.getPixel(more.getPaddingLeft(), more.getHeight() / 2));
        ShopTest.assertBeside(p.top().findViewById(com.welvozo.app.R.id.product_logo), p.top().findViewById(com.welvozo.app.R.id.product_name));
        View code = p.top().findViewById(com.welvozo.app.R.id.qrcode);
        Bitmap seen = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        code.draw(new Canvas(seen));
        shown = scan(p, seen);
        assertTrue(shown, shown.startsWith("activity: " + CommodityDetails.class.getName()) && shown.contains("[product_name] 明前绿茶"));
    }

    /** Opens the chat's scanner as its "scan" entry does and picks the code's picture, saved, from the phone's gallery. */
    private static String scan(Player p, Bitmap code) throws java.io.IOException {
        File picture = new File(p.top().getCacheDir(), "scanned.png");
        try (FileOutputStream o = new FileOutputStream(picture)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        p.top().startActivity(BaseFragment.getEmptyIntent(p.top(), QRCodeFragment.class.getName()));
        p.play("wait", "tap qrcode_pic");
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        shadowOf(p.top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return p.play("wait", "screen");
    }

    @Test
    public void withoutLogin_chatFilePickerReturnsThePickedFile() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File file = new File(dir, "报价单.txt");
        Files.write(file.toPath(), "绿茶 98 元".getBytes("UTF-8"));
        // as the chat's "send file" opens it
        Player p = Player.open(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        String shown = p.play("tap \"Download\"", "wait", "tap tv_send", "screen");
        assertTrue(shown, shown.contains("SDCardActivity") && shown.contains("报价单.txt"));
        shown = p.play("tap \"报价单.txt\"", "screen");
        assertTrue(shown, shown.contains("发送(1)"));
        p.play("tap tv_send", "wait");
        assertEquals(null, p.top());
        assertEquals(1, FileDao.queryAll().size());
        assertEquals(file.getAbsolutePath(), FileDao.queryAll().get(0).getFilePath());
    }

    @Test
    public void withoutLogin_qqAndWeChatLoginAnswerNotInstalled() {
        // the login screen as the logged-out tabs open it, with the shop's settings (both ways on)
        Player p = Player.open(LoginFragment.getIntent(RuntimeEnvironment.getApplication()));
        String shown = p.play("tap qq_login_oauth", "wait", "screen");
        assertTrue(shown, ShadowToast.showedToast("未安装QQ，请安装后重试") && shown.contains("LoginFragment"));
        shown = p.play("tap weichat_login_oauth", "wait", "screen");
        assertTrue(shown, ShadowToast.showedToast("您还未安装微信客户端") && shown.contains("LoginFragment"));
    }
}
