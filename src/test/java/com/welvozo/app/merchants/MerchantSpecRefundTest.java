package com.welvozo.app.merchants;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.my.MePlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import shopapi.MallRoutes;
import shopapi.MerchantRoutes;
import shopapi.ShopServer;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new merchant (an approved online store) in the back office from the Me tab: the spec library
 * and a message and the log of a refund.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h1600dp")
public class MerchantSpecRefundTest {
    private static final String MOBILE = "13960000001", BUYER = "13960000002";

    @After
    public void leave() {
        MePlay.leave();
    }

    /**
     * The spec library (a spec with values added from the publish form, renamed
     * (an empty name is refused), a value added and one deleted, the spec deleted) and a refund
     * (a message left on it (an empty one is refused), then its log).
     */
    @Test
    public void specLibraryAndRefundMessageWithLog() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        JsonObject shop = approvedStore();
        String sid = ShopServer.str(shop, "id");
        long now = System.currentTimeMillis() / 1000;
        JsonObject refund = Player.server().obj("refund_no", "R9601", "order_id", "9601", "order_no", "D9601", "supply_id", sid, "buyer_id", "",
                "_buyer", "", "buyer_name", "周小姐", "buyer_tel", BUYER, "product_name", "武夷肉桂", "image", "", "sell_price", "88.00",
                "amount", "88.00", "product_num", "1", "spec_name", "", "refund_status_en", "waitAgree", "order_status_en", "waitSend",
                "cs_status_en", "", "has_goods_return", false, "refund_type", "仅退款", "goods_status_cn", "未收到货", "refund_reason_cn", "不想要了",
                "refund_reason_desc", "不想要了", "pay_time", "2026-12-16 10:00:00", "close_time", "", "close_reason_en", "", "w_time", now - 7200);
        JsonArray logs = new JsonArray();
        logs.add(Player.server().obj("role", "buyer", "username", "周小姐", "content", "买家申请仅退款：不想要了", "pics", "", "w_time", String.valueOf(now - 7200)));
        refund.add("_logs", logs);
        MerchantRoutes.refunds.put("R9601", refund);
        Player p = MePlay.toMe(MOBILE);
        p.play(p.screen().contains("商家中心") ? "tap \"商家中心\"" : "tap \"商家入驻\"", "wait");
        assertTrue(p.screen(), p.top() instanceof BusinessActivity);

        // a spec with two values, added from the publish form's specs (a name is required)
        p.play("tap \"商品管理\"", "wait", "tap add", "tap views_alert_yes", "wait", "tap leimu", "wait", "tap \"食品\"", "wait", "tap \"茶叶\"", "wait",
                "tap quyuTextView", "wait", "tap \"全国销售\"", "wait", "tap guige", "wait", "tap titlebar_right_text", "wait", "tap zengjiaButton");
        List<android.widget.EditText> rows = edits(p);
        rows.get(1).setText("小罐");
        rows.get(2).setText("礼盒");
        String shown = p.play("tap titlebar_right_text", "screen");
        assertTrue(shown, shown.contains("toast: 不能为空！"));
        rows.get(0).setText("茶罐");
        shown = p.play("tap titlebar_right_text", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.merchants.Specifications") && shown.contains("小罐") && shown.contains("礼盒"));
        assertEquals("[茶罐 11 小罐,礼盒]", specs(sid).toString());

        // the spec library: rename (an empty name is refused), add a value, delete a value, delete the spec
        shown = p.play("back", "wait", "back", "wait", "tap \"商品规格\"", "wait", "screen");
        assertTrue(shown, shown.contains("[nameTextView] 茶罐") && shown.contains("小罐") && shown.contains("礼盒"));
        shown = p.play("tap bianjiButton", "type setting_dialog_input ", "tap setting_dialog_ok", "screen");
        assertTrue(shown, shown.contains("toast: 请输入1到8个字"));
        p.play("type setting_dialog_input 特级明前茶叶罐装版", "tap setting_dialog_ok", "wait");
        assertEquals("a name over 8 characters is refused too", "[茶罐 11 小罐,礼盒]", specs(sid).toString());
        p.play("type setting_dialog_input 茶叶罐", "tap setting_dialog_ok", "wait");
        p.play("tap addguigezhiButton", "type setting_dialog_input 散装", "tap setting_dialog_ok", "wait");
        shown = p.play("tap zhishanchuButton", "screen");
        assertTrue(shown, shown.contains("toast: 请选择规格值") && shown.contains("[nameTextView] 茶叶罐") && shown.contains("散装"));
        shown = p.play("tap \"小罐\"", "tap zhishanchuButton", "tap views_alert_yes", "wait", "screen");
        assertTrue(shown, !shown.contains("小罐") && shown.contains("礼盒") && shown.contains("散装"));
        assertEquals("[茶叶罐 11 礼盒,散装]", specs(sid).toString());
        shown = p.play("tap shanchuButton", "tap views_alert_yes", "wait", "screen");
        assertTrue(shown, !shown.contains("茶叶罐"));
        assertEquals("[]", specs(sid).toString());

        // a refund: leave a message (it may not be empty), then the refund log shows it after the buyer's request
        p.play("back", "wait", "tap \"退款售后\"", "wait", "tap \"全部退款\"", "wait", "tap \"R9601\"", "wait");
        find(p.top().getWindow().getDecorView(), "留言").performClick();
        shown = p.play("wait", "tap tijiaoButton", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.merchants.StayWord") && shown.contains("toast: 说明不能为空！"));
        shown = p.play("type shuomingEditText 已联系快递拦截，请耐心等待", "tap tijiaoButton", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 操作成功！") && shown.contains("activity: com.welvozo.app.merchants.Auditing"));
        shown = p.play("tap lishiLinearLayout", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.merchants.RetreatHistory") && shown.contains("[detailTextView] 买家申请仅退款：不想要了")
                && shown.contains("[detailTextView] 卖家留言：已联系快递拦截，请耐心等待") && shown.contains("[nameTextView] 陈老板"));
        assertEquals(2, refund.getAsJsonArray("_logs").size());
    }

    /**
     * A buyer pays for a product of 山茶园旗舰店 and asks for its refund: the seller's 订单管理 lists
     * it under 退款 (with the seed's other refunded orders), each tab its own orders; the seller
     * agrees in 退款售后 (its 最近退款 is this newest refund; money back; the refund's 成交时间 is the
     * order's pay time; its detail the ordered option and price before and after): the refund list
     * shows it refunded, the buyer's 余额明细 the refund, and the buyer's order reads so, with no
     * 提醒发货. A second order's refund is closed by shipping it from the refund: the detail reads
     * so and the buyer's order reads plain 待收货.
     */
    @Test
    public void buyersRefundUnderTheRefundTabThenAgreed() {
        JsonObject buyer = Player.server().newUser(BUYER, "shop2024pass", "周小姐", null);
        buyer.addProperty("_paypwd", "246810");
        buyer.addProperty("balance", "200.00");
        Player p = MePlay.toMe(BUYER);
        p.play("tap \"商城\"", "wait", "tap search", "wait", "type seach_edit 茶", "tap search", "wait", "tap \"明前绿茶\"", "wait",
                "tap business_detail_buy", "wait", "tap goumai", "wait", "tap views_alert_yes", "wait", "tap xinzeng", "wait", "type name 周小姐",
                "type mobile " + BUYER, "type detail 天河路1号", "tap dizhi", "wait", "tap \"广东省\"", "wait", "tap \"广州市\"", "wait",
                "tap \"天河区\"", "wait", "tap town", "wait", "tap \"石牌街道\"", "wait", "tap xinzeng", "wait", "back", "wait", "tap go", "wait",
                "tap \"余额\"", "tap pay", "wait", "type pwd_input 246810", "wait", "wait");
        JsonObject order = null;
        for (JsonObject o : MallRoutes.orders.values()) if (ShopServer.str(o, "user_id").equals(MePlay.uid(BUYER))) order = o;
        String id = ShopServer.str(order, "order_id");
        assertEquals(1, order.get("status").getAsInt());
        toMeTab(p);
        p.play("tap all_order", "wait", "wait", "tap refund_btn", "wait", "tap views_alert_yes", "wait", "wait");
        String no = ShopServer.str(order, "_refund");

        // the seller's orders: 退款 lists the refunded ones, each other tab its own
        relogin(p, "13800000001");
        p.play("tap \"商家中心\"", "wait", "tap \"订单管理\"", "wait");
        String[] tabs = {"801 802 803 804 " + id, "802", "801 804 " + id, "", "803", "801 803 " + id};
        for (int i = 5; i >= 0; i--) {
            p.play("tap tv_guid" + (i + 1), "wait", "wait");
            List<String> want = new ArrayList<>(java.util.Arrays.asList(tabs[i].split(" ")));
            want.remove("");
            java.util.Collections.sort(want);
            assertEquals("tab " + i, want, orderNos(p));
        }

        // agreed in 退款售后 (the refund's 成交时间 is the order's pay time): the list shows the refund done, the buyer has the money and an order that reads so
        p.play("back", "wait", "tap \"退款售后\"", "wait");
        String asked = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(MerchantRoutes.refunds.get(no).get("w_time").getAsLong() * 1000));
        assertEquals("最近退款：" + asked + " 仅退款", detail(p, R.id.timeTextView, R.id.typeTextView));
        p.play("tap \"全部退款\"", "wait", "tap \"" + no + "\"", "wait");
        String paid = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(order.get("add_time").getAsLong() * 1000));
        assertEquals("成交时间 is the order's", paid, ((android.widget.TextView) p.top().findViewById(R.id.chengjiaoshijianTextView)).getText().toString());
        assertEquals("the ordered option and (group) price, not the base 98.00", "100克 ¥88.00 x1 88.00", detail(p, R.id.descTextView, R.id.moneyTextView, R.id.numTextView, R.id.tuikuanxianjinTextView));
        String shown = p.play("tap \"同意退款\"", "wait", "tap views_alert_yes", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.merchants.RetreatList") && shown.contains("toast: 操作成功！"));
        android.view.View row = find(p.top().getWindow().getDecorView(), "退款编号：" + no);
        while (row.findViewById(R.id.zhuangtaiTextView) == null) row = (android.view.View) row.getParent();
        assertEquals("退款成功", ((android.widget.TextView) row.findViewById(R.id.zhuangtaiTextView)).getText().toString());
        assertEquals("200.00", ShopServer.str(buyer, "balance"));
        p.play("tap \"" + no + "\"", "wait");
        assertEquals("退款金额 is the item's", "100克 ¥88.00 88.00", detail(p, R.id.descTextView, R.id.moneyTextView, R.id.tuikuanjineTextView));
        relogin(p, BUYER);
        // the buyer's 余额明细 has the refund beside the payment
        shown = p.play("tap wallet", "wait", "tap yue", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("[type] 订单退款") && shown.contains("[inout] +88.00") && shown.contains("[inout] -88.00") && shown.contains("[tv_shopping_voucher] 88.00"));
        toMeTab(p);
        shown = p.play("tap all_order", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("[status] 已取消（退款成功）") && !shown.contains("提醒发货"));

        // a second order's refund, closed by 发货 from the refund's detail: the buyer's order reads plain 待收货
        toMeTab(p);
        p.play("tap \"商城\"", "wait", "tap search", "wait", "type seach_edit 茶", "tap search", "wait", "tap \"明前绿茶\"", "wait",
                "tap business_detail_buy", "wait", "tap goumai", "wait", "tap go", "wait", "tap \"余额\"", "tap pay", "wait", "type pwd_input 246810", "wait", "wait");
        toMeTab(p);
        p.play("tap all_order", "wait", "wait", "tap refund_btn", "wait", "tap views_alert_yes", "wait", "wait");
        String second = null;
        for (JsonObject o : MallRoutes.orders.values()) if (ShopServer.str(o, "user_id").equals(MePlay.uid(BUYER)) && o != order) second = ShopServer.str(o, "_refund");
        relogin(p, "13800000001");
        p.play("tap \"商家中心\"", "wait", "tap \"退款售后\"", "wait", "tap \"全部退款\"", "wait", "tap \"" + second + "\"", "wait", "tap \"发货\"", "wait",
                "tap yunfei", "wait", "tap \"中通快递\"", "type kuaidihaoEditText SF2024002", "tap approve", "wait", "wait");
        shown = p.play("screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.merchants.Auditing") && !shown.contains("同意退款"));
        assertEquals("退款关闭 *因为卖家发货，退款申请关闭", detail(p, R.id.biaotiTextView, R.id.tishiTextView));
        // opened afresh from the list, the closed refund still shows its reason
        shown = p.play("back", "wait", "tap \"" + second + "\"", "wait", "screen");
        assertTrue(shown, shown.contains("[biaotiTextView] 退款关闭") && shown.contains("[tishiTextView] *因为卖家发货，退款申请关闭"));
        relogin(p, BUYER);
        shown = p.play("tap all_order", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("[status] 待收货") && !shown.contains("待收货（"));
        // logged out, so the next test's start does not log this account's chat in again beside its open connection
        toMeTab(p);
        p.play("tap user_setting", "wait", "tap setting_logout", "tap views_alert_yes", "wait", "wait");
    }

    /** The texts of the shown screen's views, joined by spaces. */
    private static String detail(Player p, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((android.widget.TextView) p.top().findViewById(id)).getText().toString());
        return String.join(" ", out);
    }

    /** Back to the Me tab. */
    private static void toMeTab(Player p) {
        while (!(p.top() instanceof MainActivity)) p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(4).select();
        p.play("wait");
    }

    /** Logs out from the Me tab's settings and logs in as another account. */
    private static void relogin(Player p, String mobile) {
        toMeTab(p);
        p.play("tap user_setting", "wait", "tap setting_logout", "tap views_alert_yes", "wait", "wait", "type weichat_login_name " + mobile,
                "type weichat_login_pwd shop2024pass", "tap register_agree", "tap weichat_login", "wait", "wait");
        toMeTab(p);
        assertTrue(p.screen(), p.screen().contains("ID:" + mobile));
    }

    /** The order numbers (without D) the order list's shown tab lists, sorted. */
    private static List<String> orderNos(Player p) {
        int tab = ((MerchantOrder) p.top()).fragment_view_pager.getCurrentItem();
        List<String> out = new ArrayList<>();
        for (android.support.v4.app.Fragment f : ((MerchantOrder) p.top()).getSupportFragmentManager().getFragments())
            if (f instanceof com.welvozo.app.merchants.fragment.MerchantOrdersallFragment && f.getArguments().getInt("orderStatus") == tab) texts(f.getView(), out);
        java.util.Collections.sort(out);
        return out;
    }

    private static void texts(android.view.View v, List<String> out) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().startsWith("订单号：D"))
            out.add(((android.widget.TextView) v).getText().toString().substring(5));
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** A new user whose online store application has passed review: the store the review opens. */
    private static JsonObject approvedStore() {
        ShopServer s = Player.server();
        JsonObject u = s.newUser(MOBILE, "shop2024pass", "陈老板", null);
        JsonObject shop = s.obj("id", s.nextId(), "user_id", ShopServer.str(u, "id"), "name", "陈记茶庄", "logo", "", "desc", "",
                "province", "北京市", "city", "北京市", "county", "朝阳区");
        s.seed.getAsJsonArray("shops").add(shop);
        return shop;
    }

    /** The shop's spec library as "name category values". */
    private static List<String> specs(String sid) {
        List<String> out = new ArrayList<>();
        for (JsonObject sp : MerchantRoutes.specs)
            if (ShopServer.str(sp, "supply").equals(sid)) {
                List<String> values = new ArrayList<>();
                for (com.google.gson.JsonElement v : sp.getAsJsonArray("child")) values.add(ShopServer.str(v.getAsJsonObject(), "name"));
                out.add(ShopServer.str(sp, "name") + " " + ShopServer.str(sp, "cid") + " " + String.join(",", values));
            }
        return out;
    }

    /** The fields of the add-spec form, name first. */
    private static List<android.widget.EditText> edits(Player p) {
        ListView list = p.top().findViewById(R.id.listview);
        List<android.widget.EditText> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i).findViewById(R.id.valueEditText));
        return out;
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
