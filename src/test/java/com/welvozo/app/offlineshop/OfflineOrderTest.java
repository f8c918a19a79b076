package com.welvozo.app.offlineshop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.welvozo.app.AppApplication;
import com.welvozo.app.mall.PaymentOptions;
import com.welvozo.app.mall.db.OfflineShopCarEntity;
import com.welvozo.app.mall.db.OfflineShopCarImpl;
import com.welvozo.app.my.MePlay;
import com.welvozo.app.offlineshop.business.BusinessActivity;
import com.welvozo.app.utils.LocationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopapi.MallRoutes;
import shopapi.ShopServer;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An offline shop's page, the shop search, and scan-to-buy: the shop's cart, its order and the wallet payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h1600dp")
public class OfflineOrderTest {
    private static final String MOBILE = "13950000001", PAY_PWD = "135246";

    @Before
    public void freshLocationClient() {
        // the location client is a static of the app; a test's looper does not outlive it
        LocationUtil.mLocClient = null;
    }

    /** The shop opened from the offline home: products, marks and comments; call, navigate, share, all comments. */
    @Test
    public void shopDetailCallNavigateShareAndComments() {
        Player p = Player.open(new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class));
        String shown = p.play("wait", "tap \"胡同涮肉\"", "wait", "screen");
        assertTrue(shown, shown.contains("[business_name] 胡同涮肉") && shown.contains("手切羊肉") && shown.contains("铜锅套餐")
                && shown.contains("[offline_shop_command] 4.8") && shown.contains("小王") && shown.contains("阿李")
                && shown.contains("[business_command_num] 2"));
        shown = p.play("tap call_phone", "wait", "screen");
        assertTrue(shown, shown.contains("act=android.intent.action.DIAL dat=tel:"));
        shown = p.play("tap shopaddress", "wait", "screen");
        assertTrue(shown, shown.contains("fragment: com.welvozo.app.im.ui.fragment.map.MapFragment"));
        shown = p.play("back", "wait", "tap business_share", "wait", "screen");
        assertTrue(shown, shown.contains("on top") && shown.contains("微信"));
        // to a group chat: the shop's name and address go with it
        p.play("tap share_my_circle", "wait");
        String shared = p.top().getIntent().getStringExtra("sharetext");
        assertTrue(shared, shared.startsWith("胡同涮肉 北京市东城区"));
        shown = p.play("back", "wait", "tap look_more_command", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.my.Web"));
        String url = p.top().getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith("/offline/comment/90003?supply=supply"));
    }

    /** The home's search: shops by a keyword, none for an unknown one; an industry's category grid lists its shops. */
    @Test
    public void searchByKeywordAndByCategory() {
        Player p = Player.open(new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class));
        String shown = p.play("wait", "tap search_lin", "wait", "type seach_edit 涮肉", "tap search", "wait", "screen");
        assertTrue(shown, shown.contains("OffLineShopList2") && shown.contains("胡同涮肉"));
        assertFalse(shown, shown.contains("京味面馆"));
        shown = p.play("back", "wait", "tap search_lin", "wait", "type seach_edit 烧烤", "tap search", "wait", "screen");
        assertTrue(shown, shown.contains("OffLineShopList2") && shown.contains("[nodata] 暂无商家"));
        shown = p.play("back", "wait", "tap \"餐饮美食\"", "wait", "tap \"面馆\"", "wait", "screen");
        assertTrue(shown, shown.contains("OffLineShopList2") && shown.contains("京味面馆"));
        assertFalse(shown, shown.contains("胡同涮肉"));
    }

    /**
     * Scan-to-buy in a shop: its products' bar codes into the shop's cart (another shop's is refused),
     * counts changed, the order created, then paid from the wallet, a wrong pay password first.
     */
    @Test
    public void scanToBuyCartOrderAndPay() throws Exception {
        JsonObject u = Player.server().findUser(MOBILE);
        if (u == null) u = Player.server().newUser(MOBILE, "shop2024pass", "吃货", null);
        u.addProperty("_paypwd", PAY_PWD);
        u.addProperty("balance", "500.00");
        String uid = ShopServer.str(u, "id");
        Player p = MePlay.toMe(MOBILE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the offline home from the mall home; the shop; its scan-to-buy; its cart, empty yet, leads to the offline home
        ((com.welvozo.app.base.activity.MainActivity) p.top()).mTlMain.getTabAt(3).select();
        String shown = p.play("wait", "tap \"线下商家\"", "wait", "tap \"胡同涮肉\"", "wait", "tap saomagou", "wait", "tap gouwuche", "wait", "tap \"去逛逛\"", "wait", "screen");
        assertTrue(shown, shown.contains("activity: " + BusinessActivity.class.getName()));
        shown = p.play("back", "wait", "back", "wait", "screen");
        assertTrue(shown, shown.contains("QRCodeFragment") && shown.contains("[gouwuche] 购物车"));
        shown = scan(p, "6900000003015");
        assertTrue(shown, shown.contains("QRCodeFragment") && shown.contains("toast: 已加入购物车"));
        assertEquals("[1]", nums().toString());
        shown = scan(p, "6900000005019");
        assertTrue(shown, shown.contains("QRCodeFragment") && shown.contains("toast: 本店没有该商品"));
        assertEquals("[1]", nums().toString());
        shown = scan(p, "6900000003022");
        assertTrue(shown, shown.contains("toast: 已加入购物车"));
        assertEquals("[1, 1]", nums().toString());

        // the cart: nothing chosen yet; a count stays at least 1, then one more of the lamb, all chosen
        shown = p.play("tap gouwuche", "wait", "tap settlement", "screen");
        assertTrue(shown, shown.contains("OfflineShoppingCartFragment") && shown.contains("[shopname] 胡同涮肉")
                && shown.contains("[guige] 200克") && shown.contains("[guige] 2-3人份") && shown.contains("toast: 请选择商品！"));
        p.play("tap jian");
        assertEquals("[1, 1]", nums().toString());
        shown = p.play("tap jia", "tap all", "screen");
        assertTrue(shown, shown.contains("[allmoney] ¥334.00") && shown.contains("[settlement] 结算(3)"));
        assertEquals("[2, 1]", nums().toString());

        // the order, then its payment
        shown = p.play("tap settlement", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("activity: " + PaymentOptions.class.getName()) && shown.contains("确认支付 ¥334.00"));
        JsonObject order = null;
        for (JsonObject o : MallRoutes.orders.values()) if (ShopServer.str(o, "user_id").equals(uid)) order = o;
        assertEquals("waimai_order", ShopServer.str(order, "tname"));
        assertEquals("334.00", ShopServer.str(order, "total"));
        assertTrue(nums().isEmpty());
        shown = p.play("tap \"余额\"", "tap pay", "wait", "type pwd_input 000000", "wait", "screen");
        assertTrue(shown, shown.contains("支付密码错误"));
        assertEquals(0, order.get("status").getAsInt());
        shown = p.play("tap pay", "wait", "type pwd_input " + PAY_PWD, "wait", "wait", "screen");
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("166.00", ShopServer.str(u, "balance"));
        assertTrue(shown, shown.contains("activity: com.welvozo.app.my.Web") && shown.contains("线下订单"));
        MePlay.leave();
    }

    /** The counts of the logged-in user's cart lines of the shop 胡同涮肉, in the order they were added. */
    private static List<Integer> nums() {
        List<Integer> out = new ArrayList<>();
        for (OfflineShopCarEntity e : new OfflineShopCarImpl().queryBusiness("90003", AppApplication.getInstance().getAccount().innerAccount))
            out.add(e.getNum());
        return out;
    }

    /** The scanner reads a product's bar code from a picture the user picks (the camera of the phone stand-in shows nothing). */
    private static String scan(Player p, String code) throws Exception {
        BitMatrix m = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 380, 160);
        Bitmap bm = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) bm.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        File png = new File(p.top().getCacheDir(), code + ".png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        p.play("tap qrcode_pic");
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        shadowOf(p.top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return p.play("wait", "screen");
    }
}
