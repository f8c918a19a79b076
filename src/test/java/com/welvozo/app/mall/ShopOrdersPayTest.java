package com.welvozo.app.mall;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.mall.applydeliver.ApplyDeliverActivity;
import com.welvozo.app.my.MePlay;
import com.welvozo.app.utils.AdClickUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import shopapi.MallRoutes;
import shopapi.MeRoutes;
import shopapi.WalletRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop part's applications and payments as a logged-in user reaches
 * them: apply to be a shop's delivery station, back a crowdfunding project's reward and pay the
 * order, pay an offline shop at its cashier (its quick-pay code scanned), support a project freely.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrdersPayTest {
    private static final String MOBILE = "13971000001", PAY_PWD = "135790";

    @After
    public void leave() {
        MePlay.leave();
    }

    private static void assertShows(String shown, String... texts) {
        for (String t : texts) assertTrue(t + " in\n" + shown, shown.contains(t));
    }

    /** The crowdfunding projects from an ad, opened once. */
    private static void openProjects(Player p) {
        AdClickUtil.adclick(p.top(), new AdvertEntity("众筹", "", "", "collect", ""));
        p.play("wait");
    }

    /** Whether the view as drawn is light (white or near) at (x, y), given as fractions of its size. */
    private static boolean light(View v, float x, float y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return Color.green(b.getPixel((int) (x * v.getWidth()), (int) (y * v.getHeight()))) > 200;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: the controls' marks drawn
    public void deliveryStationCrowdfundingOrderAndShopCashier() {
        JsonObject u = Player.server().findUser(MOBILE);
        if (u == null) u = Player.server().newUser(MOBILE, "shop2024pass", "买茶人", null);
        u.addProperty("_paypwd", PAY_PWD);
        u.addProperty("balance", "500.00");
        String uid = u.get("id").getAsString();
        Player p = MePlay.toMe(MOBILE);

        // a shop's home offers its delivery station; without real-name approval the app says so
        AdClickUtil.adclick(p.top(), new AdvertEntity("山茶园专场", "", "", "store", "{\"uid\":\"1\"}"));
        String shown = p.play("wait", "tap \"申请成为本店配送站\"", "wait", "screen");
        assertShows(shown, "您还没有实名认证");
        u.addProperty("approve_user", 1);
        shown = p.play("tap views_alert_no", "tap \"申请成为本店配送站\"", "wait", "screen");
        assertShows(shown, "activity: " + ApplyDeliverActivity.class.getName(), "[shopname] 山茶园旗舰店", "[shop_class] 餐饮美食", "[shop_address] 天河北路233号", "[apply_deliver_status] 未申请", "[tiaojian1] 有固定的收货场地");
        p.play("tap btnSubmit");
        assertTrue(ShadowToast.showedToast("请输入配送站的名称"));
        p.play("type apply_deliver_name 石牌配送站", "type apply_deliver_username 李四", "type apply_deliver_phone 13971000002",
                "type apply_deliver_address 石牌东路8号", "tap apply_deliver_quyu", "wait");
        for (String a : new String[] {"广东省", "广州市", "天河区"}) p.play("tap \"" + a + "\"", "wait");
        p.play("tap btnSubmit", "wait");
        assertTrue(ShadowToast.showedToast("操作成功"));
        JsonObject d = MallRoutes.deliveries.get(uid + ":1").get(0);
        assertEquals("石牌配送站|天河区|0", d.get("name").getAsString() + "|" + d.get("county").getAsString() + "|" + d.get("status").getAsString());
        shown = p.play("tap \"申请成为本店配送站\"", "wait", "screen");
        assertShows(shown, "[apply_deliver_status] 审核中");
        // its title bar's 返回 (no listener of the screen's own) leaves it for the shop
        assertShows(p.play("tap titlebar_left", "wait", "screen"), "activity: " + StoreDetails.class.getName());

        // crowdfunding: the second reward twice, the order to the default address, paid from the wallet
        List<JsonObject> addrs = MeRoutes.addresses.computeIfAbsent(uid, k -> new ArrayList<>());
        addrs.add(Player.server().obj("id", String.valueOf(Player.server().nextId()), "name", "张三", "mobile", MOBILE, "province", "广东省",
                "city", "广州市", "county", "天河区", "town", "", "detail", "天河路1号", "is_default", 1));
        openProjects(p);
        p.play("tap \"高山茶园认养\"", "wait", "tap submit", "tap \"¥199.00\"");
        // the quantity's − and + show their signs: a bar across the middle, the + also one down it
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), del = pop.findViewById(R.id.num_del), add = pop.findViewById(R.id.num_add);
        assertTrue(!light(del, .5f, .5f) && light(del, .5f, .35f) && light(del, .1f, .1f) && !light(add, .5f, .5f) && !light(add, .5f, .35f) && light(add, .1f, .1f));
        shown = p.play("type num_edit 2", "tap submit", "wait", "wait", "screen");
        assertShows(shown, "activity: " + ConfirmZhongOrderActivity.class.getName(), "[total_num] 2", "[product_price] ¥398.00", "[name] 张三");
        ShopTest.assertSubmitBar(p.top());
        shown = p.play("tap go", "wait", "screen");
        assertShows(shown, "activity: " + PaymentOptions.class.getName(), "确认支付 ¥398.00");
        p.play("tap \"余额\"", "tap pay", "wait", "type pwd_input " + PAY_PWD, "wait", "wait");
        assertEquals("102.00", u.get("balance").getAsString());

        // an offline shop's quick-pay code: nothing to pay yet, then 100 with 20 outside its 9.0 discount
        JsonObject owner = Player.server().findUser("13800000003");
        String before = owner.get("balance").getAsString();
        // a code whose qrtype is empty (and no type) opens nothing and does not crash
        QrCodeUtils.createInstance(p.top()).parseQrCode(Player.server().baseUrl() + "wap/#/download/share?qrtype=&id=90003");
        QrCodeUtils.createInstance(p.top()).parseQrCode(Player.server().baseUrl() + "wap/#/download/share?qrtype=quickpay&id=90003");
        int records = WalletRoutes.quickOrders.size();
        shown = p.play("wait", "tap btnSubmit", "wait", "screen");
        assertShows(shown, "activity: " + CashierActivity.class.getName(), "[business_name] 胡同涮肉");
        assertEquals(records, WalletRoutes.quickOrders.size());
        // a zero total leaves submit without effect, whatever its scale
        p.play("type join_money 0", "tap btnSubmit", "wait");
        assertTrue(!ShadowToast.showedToast("金额有误"));
        shown = p.play("type join_money 100", "type not_join_money 20", "screen");
        assertShows(shown, "[needpay_money] ¥92.0");
        MePlay.assertOnScreen(p.top().findViewById(R.id.btnSubmit));
        shown = p.play("tap btnSubmit", "wait", "screen");
        assertShows(shown, "activity: " + PaymentOptions.class.getName(), "确认支付 ¥92.00");
        p.play("tap \"余额\"", "tap pay", "wait", "type pwd_input " + PAY_PWD, "wait", "wait");
        assertEquals("10.00", u.get("balance").getAsString());
        assertEquals(new BigDecimal(before).add(new BigDecimal("92")), owner.get("balance").getAsBigDecimal());

        // free support of the project (no reward): the first preset amount; not without the supporters' agreement
        openProjects(p);
        p.play("tap \"高山茶园认养\"", "wait", "tap submit", "tap \"无偿支持\"", "tap submit", "wait");
        // its title bar; the agreement's tick beside its words; the total beside its label, then 确认支持 at the bottom
        assertShows(p.screen(), "[titlebar_title] 无偿支持", "[product_sum_price] 5");
        View agree = p.top().findViewById(R.id.register_agree), sum = p.top().findViewById(R.id.product_sum_price), submit = p.top().findViewById(R.id.btnSubmit);
        ShopTest.assertBeside(agree, p.top().findViewById(R.id.register_rules));
        ShopTest.assertBeside(((ViewGroup) sum.getParent()).getChildAt(0), sum);
        ShopTest.assertBeside(sum, submit);
        int[] at = new int[2], c = new int[2];
        submit.getLocationOnScreen(at);
        p.top().findViewById(android.R.id.content).getLocationOnScreen(c);
        assertEquals(c[1] + p.top().findViewById(android.R.id.content).getHeight(), at[1] + submit.getHeight());
        // agreed reads as a box with a light tick, not agreed as an empty light box with its border
        assertTrue(light(agree, .58f, .5f) && !light(agree, .5f, .25f));
        p.play("tap register_agree", "wait");
        assertTrue(light(agree, .5f, .5f) && !light(agree, .17f, .5f));
        p.play("tap btnSubmit");
        assertTrue(ShadowToast.showedToast("请先阅读并同意协议"));
        shown = p.play("tap register_agree", "tap btnSubmit", "wait", "screen");
        assertShows(shown, "activity: " + PaymentOptions.class.getName(), "确认支付 ¥5.00");
        p.play("tap \"余额\"", "tap pay", "wait", "type pwd_input " + PAY_PWD, "wait", "wait");
        assertEquals("5.00", u.get("balance").getAsString());
        // a custom tip below one yuan goes on to payment
        openProjects(p);
        p.play("tap \"高山茶园认养\"", "wait", "tap submit", "tap \"无偿支持\"", "tap submit", "wait");
        ((ViewGroup) p.top().findViewById(R.id.product_price)).getChildAt(3).findViewById(R.id.text_price).performClick();
        p.play("wait");
        ((android.widget.EditText) ((ViewGroup) p.top().findViewById(R.id.product_price)).getChildAt(3).findViewById(R.id.text_price)).setText("0.5");
        assertShows(p.play("tap btnSubmit", "wait", "screen"), "activity: " + PaymentOptions.class.getName(), "确认支付 ¥0.50");
        // back home, 我的订单 opens: its shop orders, not these crowdfunding and quick-pay orders (no products)
        while (!(p.top() instanceof MainActivity)) p.play("back", "wait");
        assertShows(p.play("tap \"我的\"", "wait", "tap all_order", "wait", "wait", "screen"), "[nodata] 暂无订单");
    }
}
