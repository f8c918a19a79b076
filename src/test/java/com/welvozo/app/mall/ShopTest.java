package com.welvozo.app.mall;

import android.graphics.Rect;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.im.XsyImManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopapi.MallRoutes;
import shopapi.SharePayRoutes;

import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop from the start: categories tab, search and the product list with its sort
 * and filter, product detail (favourite, spec, cart), the cart, the order and its payment.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private static final String MOBILE = "13800000201", PASSWORD = "shop2024pass", PAY_PWD = "135790";

    @After
    public void leave() {
        XsyImManager.getInstance().imLogout();
    }

    private static Player toMain() {
        Player p = Player.launch();
        p.play("tap agree", "wait", "tap guide_iv_skip", "wait", "wait");
        return p;
    }

    private static void assertShows(String shown, String... texts) {
        for (String t : texts) assertTrue(t + " in\n" + shown, shown.contains(t));
    }

    @Test
    public void categoriesSearchAndListSortAndFilter() {
        Player p = toMain();
        String shown = p.play("tap \"分类\"", "wait", "screen");
        assertShows(shown, "fragment: " + CategoryFragment.class.getName(), "[title] 食品", "[title] 服装", "[categore_name] 茶叶", "[categore_name] 零食");
        shown = p.play("tap \"服装\"", "wait", "screen");
        assertShows(shown, "[categore_name] T恤");
        shown = p.play("tap \"食品\"", "wait", "tap \"茶叶\"", "wait", "screen");
        assertShows(shown, "activity: " + CommodityList.class.getName(), "[product_name] 明前绿茶");
        assertFalse(shown, shown.contains("坚果礼盒"));
        // the list as a grid
        assertShows(p.play("tap qiehuan", "wait", "screen"), "[product_name] 明前绿茶");

        // an empty search lists everything; the price header sorts down, then up on a second tap
        shown = p.play("back", "wait", "tap seach_text", "wait", "tap search", "wait", "tap top_text3_lin", "wait", "screen");
        assertTrue(shown, shown.indexOf("明前绿茶") < shown.indexOf("坚果礼盒") && shown.indexOf("坚果礼盒") < shown.indexOf("纯棉T恤"));
        shown = p.play("tap top_text3_lin", "wait", "screen");
        assertTrue(shown, shown.indexOf("纯棉T恤") < shown.indexOf("坚果礼盒") && shown.indexOf("坚果礼盒") < shown.indexOf("明前绿茶"));

        // the filter drawer: a price range
        p.play("tap shaixuan", "wait");
        DrawerLayout drawer = p.top().findViewById(R.id.drawer_layout);
        // Robolectric does not run the drawer's slide animation: finish it
        if (!drawer.isDrawerOpen(Gravity.END)) drawer.openDrawer(Gravity.END, false);
        shown = p.play("wait", "type start_price 60", "type end_price 100", "tap btnSubmit", "wait", "screen");
        assertShows(shown, "明前绿茶", "坚果礼盒");
        assertFalse(shown, shown.contains("纯棉T恤"));

        // a keyword: its list, and the search history keeps it
        shown = p.play("back", "wait", "tap seach_text", "wait", "type seach_edit T恤", "tap search", "wait", "screen");
        assertShows(shown, "[seach_text] T恤", "纯棉T恤");
        assertFalse(shown, shown.contains("明前绿茶"));
        shown = p.play("back", "wait", "tap seach_text", "wait", "screen");
        assertShows(shown, "activity: " + Search.class.getName(), "T恤");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: the cart's rows measured as drawn
    public void detailFavouriteCartOrderAndPayment() {
        JsonObject u = Player.server().findUser(MOBILE);
        if (u == null) u = Player.server().newUser(MOBILE, PASSWORD, "买茶人", null);
        u.addProperty("_paypwd", PAY_PWD);
        u.addProperty("balance", "500.00");
        String uid = u.get("id").getAsString();

        Player p = toMain();
        String shown = p.play("tap search", "wait", "type seach_edit 茶", "tap search", "wait", "tap \"明前绿茶\"", "wait", "screen");
        assertShows(shown, "activity: " + CommodityDetails.class.getName(), "[product_name] 明前绿茶", "[business_name] 山茶园旗舰店", "库存:100件");
        assertOnScreen(p.top().findViewById(R.id.column), "column");
        // a recommended product's price reads on one line: ¥98, then .00
        View card = ((ViewGroup) p.top().findViewById(R.id.zgtuijian)).getChildAt(0);
        assertBeside(card.findViewById(R.id.product_price), card.findViewById(R.id.xiaoshu));
        // a favourite needs a login
        shown = p.play("tap product_collection", "wait", "screen");
        assertShows(shown, "LoginFragment");
        p.play("type weichat_login_name " + MOBILE, "type weichat_login_pwd " + PASSWORD, "tap register_agree", "tap weichat_login", "wait", "wait");

        // back from the home through the search history
        p.play("tap search", "wait", "tap \"茶\"", "wait", "tap \"明前绿茶\"", "wait", "tap product_collection", "wait");
        assertTrue(MallRoutes.favorites.get(uid).contains("0:1"));
        p.play("tap product_collection", "wait");
        assertFalse(MallRoutes.favorites.get(uid).contains("0:1"));

        // the spec popup: the default spec once, then two of "250克"
        shown = p.play("tap business_detail_share", "wait", "tap addgouwuche", "wait", "tap \"250克\"", "wait", "screen");
        assertShows(shown, "[product_price] ¥228.00", "库存:40");
        for (int id : new int[] {R.id.jia, R.id.addgouwuche}) assertOnScreen(popup().findViewById(id), "spec popup row");
        // a cleared quantity counts as none: + makes it 1, and + again 2
        p.play("type number", "tap jia", "tap jia", "tap addgouwuche", "wait", "back", "wait");
        Map<String, Integer> cart = MallRoutes.carts.get(uid);
        assertEquals("{101=1, 102=2}", cart.toString());

        // the cart, from the product's "..." menu: nothing chosen, one more of the first line, the second line deleted
        p.play("tap column", "wait");
        assertOnScreen(popup().findViewById(R.id.gouwuche), "gouwuche");
        shown = p.play("tap gouwuche", "wait", "tap settlement", "screen");
        assertShows(shown, "ShoppingCartFragment", "[titlebar_title] 购物车", "[guige] 100克", "[guige] 250克", "toast: 请选择商品！");
        p.play("tap jia", "wait");
        assertEquals(Integer.valueOf(2), cart.get("101"));
        views(p.top().getWindow().getDecorView(), R.id.shoping_car_del, new ArrayList<>()).get(1).performClick();
        shown = p.play("wait", "screen");
        assertFalse(shown, shown.contains("250克"));
        assertEquals("{101=2}", cart.toString());
        // and a T-shirt of another shop (back to the product, its menu closed, then the search list)
        p.play("back", "wait", "back", "wait", "back", "wait", "tap search", "wait", "type seach_edit T恤", "tap search", "wait", "tap \"纯棉T恤\"", "wait",
                "tap business_detail_share", "wait", "tap addgouwuche", "wait", "back", "wait", "back", "wait", "tap shoping_car", "wait");
        // both shops' rows on the screen, each shop's name above its goods, each row's picture beside its texts, its − and + showing their marks
        List<View> plus = views(p.top().getWindow().getDecorView(), R.id.jia, new ArrayList<>());
        assertEquals(2, plus.size());
        for (View v : plus) {
            assertOnScreen(v, "jia");
            View row = (View) v.getParent().getParent().getParent();
            assertBeside(row.findViewById(R.id.img), row.findViewById(R.id.title));
            assertTrue("shop's name above its goods", top(((View) row.getParent().getParent()).findViewById(R.id.tochat_business)) < top(row));
            assertTrue(((ImageView) v).getDrawable() != null && ((ImageView) row.findViewById(R.id.jian)).getDrawable() != null);
        }

        // checkout without an address: not now, then from the address row's page add one, pick it, then submit
        shown = p.play("tap all", "tap settlement", "wait", "screen");
        assertShows(shown, "activity: " + ConfirmOrderNewActivity.class.getName(), "[sum] x2", "[allmoney] 255", "[views_alert_msg] 您还没有收货地址，是否去添加？");
        assertSubmitBar(p.top());
        shown = p.play("tap views_alert_no", "wait", "tap dizhionclick", "wait", "screen");
        assertShows(shown, "activity: " + ChoiceAddress.class.getName(), "[titlebar_title] 请选择收货地址", "[nodata] 暂无收货地址");
        // two addresses, the first saved the default: only its row shows 默认地址, ticked; the other shows no box; a row's box takes no tap from it
        p.play("tap \"添加\"", "wait");
        for (String n : new String[] {"张三", "李四"}) {
            p.play("tap xinzeng", "wait", "type name " + n, "type mobile 13900000000", "type detail 天河路1号", "tap dizhi", "wait");
            for (String a : new String[] {"广东省", "广州市", "天河区"}) p.play("tap \"" + a + "\"", "wait");
            p.play("tap town", "wait", "tap \"石牌街道\"", "wait", "tap xinzeng", "wait");
        }
        shown = p.play("back", "wait", "screen");
        assertShows(shown, "activity: " + ChoiceAddress.class.getName(), "[name] 张三", "[name] 李四");
        int mark = shown.indexOf("[default_adrr] 默认地址");
        assertTrue(shown, shown.indexOf("[name] 张三") < mark && mark < shown.indexOf("[name] 李四") && shown.lastIndexOf("默认地址") == shown.indexOf("默认地址"));
        ListView addresses = p.top().findViewById(R.id.listview);
        for (int i = 0; i < 2; i++) {
            android.widget.CheckBox box = addresses.getChildAt(i).findViewById(R.id.default_adrr);
            assertEquals("row " + i, i == 0 ? "shown true" : "hidden", box.isShown() ? "shown " + box.isChecked() : "hidden");
            assertFalse("row " + i, addresses.getChildAt(i).hasFocusable() || box.isClickable());
        }
        shown = p.play("tap \"张三\"", "wait", "screen");
        assertShows(shown, "[name] 张三", "广东省-广州市-天河区-石牌街道-天河路1号");
        // the delivery-method sheet: pick up at the shop, its points listed below the title bar (back)
        p.play("tap peisongfangshi", "wait", "tap \"上门自提\"", "wait");
        assertTrue(top(p.top().findViewById(R.id.title_bar)) < top(p.top().findViewById(R.id.nameTextView)));
        assertShows(p.screen(), "[titlebar_title] 自提点");
        shown = p.play("tap \"山茶园旗舰店\"", "wait", "screen");
        assertShows(shown, "[peisongfangshi] 上门自提", "[dizhiTextView] 自提地址：广东省-广州市-天河区--天河北路233号");
        // the remark box says what it is for
        assertShows(p.screen(), "[liuyan] (" + p.top().getString(R.string.confirm_order_remark_hint) + ")");
        p.play("type liuyan 请用纸箱包装");
        // a personal invoice (the invoice row below the order, scrolled to), kept with the order; the second shop's remark
        ListView rows = p.top().findViewById(R.id.listview);
        rows.setSelection(rows.getCount() - 1);
        p.play("wait");
        List<View> remarks = views(p.top().getWindow().getDecorView(), R.id.liuyan, new ArrayList<>());
        ((android.widget.EditText) remarks.get(remarks.size() - 1)).setText("请发顺丰");
        shown = p.play("wait", "tap invoice_rel", "tap \"开发票\"", "wait", "tap radio_gr", "type edit_tt 张三", "tap enter", "wait", "screen");
        assertShows(shown, "[invoice_type] 开发票");
        shown = p.play("tap go", "wait", "screen");
        assertShows(shown, "activity: " + PaymentOptions.class.getName(), "确认支付 ¥255.00", "余额 500.00", "[titlebar_title] 收银台");
        // one order a shop, each with its own goods, total and remark
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : MallRoutes.orders.values()) if (o.get("user_id").getAsString().equals(uid)) mine.add(o);
        assertEquals(2, mine.size());
        JsonObject order = mine.get(0), shirt = mine.get(1);
        assertEquals("196.00 请用纸箱包装 1", order.get("total").getAsString() + " " + order.get("desc").getAsString() + " " + order.getAsJsonArray("items").size());
        assertEquals("59.00 请发顺丰 1", shirt.get("total").getAsString() + " " + shirt.get("desc").getAsString() + " " + shirt.getAsJsonArray("items").size());
        assertEquals("张三", SharePayRoutes.invoices.get("D" + order.get("order_id").getAsString()).get("header").getAsString());
        assertEquals(1, order.get("is_open_invoice").getAsInt());
        assertTrue(cart.isEmpty());

        // an outside way leaves the order unpaid; the wallet with a wrong, then the right pay password
        // (WeChat: its SDK answers that the app is not installed)
        for (View v : views(p.top().getWindow().getDecorView(), R.id.name, new ArrayList<>()))
            if ("微信支付".equals(((android.widget.TextView) v).getText().toString())) com.welvozo.app.my.MePlay.assertOnScreen(v);
        shown = p.play("tap \"微信支付\"", "wait", "screen");
        assertShows(shown, "activity: " + PaymentOptions.class.getName(), "微信支付失败");
        assertEquals(0, order.get("status").getAsInt());
        shown = p.play("tap \"余额\"", "tap pay", "wait", "type pwd_input 000000", "wait", "screen");
        assertShows(shown, "支付密码错误");
        assertEquals("500.00", u.get("balance").getAsString());
        p.play("tap pay", "wait", "type pwd_input " + PAY_PWD, "wait", "wait");
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(1, shirt.get("status").getAsInt());
        assertEquals("245.00", u.get("balance").getAsString());
        // the payment is a line of the balance detail
        while (!(p.top() instanceof MainActivity)) p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(4).select();
        shown = p.play("wait", "tap wallet", "wait", "tap yue", "wait", "wait", "screen");
        assertShows(shown, "[type] 订单支付", "[inout] -255.00");
        // its back control stands beside its title, and a tap on it goes back
        Rect back = new Rect(), title = new Rect();
        p.top().findViewById(R.id.iv_back).getGlobalVisibleRect(back);
        p.top().findViewById(R.id.tv_title).getGlobalVisibleRect(title);
        assertTrue(back + " " + title, back.right <= title.left);
        // the order's detail: the remark typed for the shop and the address with its street
        shown = p.play("tap iv_back", "wait", "back", "wait", "tap all_order", "wait", "wait", "screen");
        assertShows(shown, "[shopname] 山茶园旗舰店", "[product_price_info] 实付：196.00");
        // the order to the pickup point shows its station
        shown = p.play("tap look_peisong_btn", "wait", "wait", "screen");
        assertShows(shown, "activity: " + PeisongDetailActivity.class.getName(), "[username] 山茶园旗舰店", "[peisong_address] 广东省广州市天河区天河北路233号");
        p.play("back", "wait");
        shown = p.play("tap \"明前绿茶\"", "wait", "wait", "screen");
        assertShows(shown, "[rec_addr] 广东省广州市天河区石牌街道天河路1号", "[order_remark] 请用纸箱包装");
        assertFalse(shown, shown.contains("纯棉T恤"));
        p.play("back", "wait");
        for (View v : views(p.top().getWindow().getDecorView(), R.id.list_view, new ArrayList<>())) ((ListView) v).setSelection(0);
        shown = p.play("wait", "screen");
        assertShows(shown, "[shopname] 棉之家服饰", "[product_price_info] 实付：59.00");
        shown = p.play("tap \"纯棉T恤\"", "wait", "wait", "screen");
        assertShows(shown, "[order_remark] 请发顺丰");
        assertFalse(shown, shown.contains("明前绿茶"));

        // a group buy started from the product: the preview and the order at its group price
        shown = p.play("back", "wait", "back", "wait", "tap \"商城\"", "wait", "tap \"团购\"", "wait", "tap \"明前绿茶\"", "wait",
                "tap business_detail_buy", "wait", "tap goumai", "wait", "screen");
        assertShows(shown, "activity: " + ConfirmOrderNewActivity.class.getName(), "[allmoney] 88");
        assertShows(p.play("tap go", "wait", "screen"), "确认支付 ¥88.00");
    }

    /**
     * The order's submit control shows its word in the bar at the bottom of the screen, the
     * total's sign, whole part and decimals on one line left to right before it.
     */
    static void assertSubmitBar(android.app.Activity a) {
        android.widget.TextView go = a.findViewById(R.id.go);
        assertOnScreen(go, "go");
        assertFalse("go shows no text", go.getText().toString().trim().isEmpty());
        View content = a.findViewById(android.R.id.content);
        int[] at = new int[2], c = new int[2];
        go.getLocationOnScreen(at);
        content.getLocationOnScreen(c);
        assertEquals("go's bottom edge", c[1] + content.getHeight(), at[1] + go.getHeight());
        View bar = (View) go.getParent();
        int right = 0;
        for (int id : new int[] {R.id.biaozhi, R.id.allmoney, R.id.xiaoshu}) {
            View v = bar.findViewById(id);
            int[] p = new int[2];
            v.getLocationOnScreen(p);
            String name = v.getResources().getResourceEntryName(id) + " " + p[0] + "," + p[1] + " " + v.getWidth() + "x" + v.getHeight();
            assertTrue(name + " after x=" + right + " on go's line at y=" + at[1], v.getWidth() > 0 && p[0] >= right
                    && p[1] < at[1] + go.getHeight() && p[1] + v.getHeight() > at[1] && p[0] + v.getWidth() <= at[0]);
            right = p[0] + v.getWidth();
        }
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The control has a size and lies within the screen, where a finger can reach it. */
    public static void assertOnScreen(View v, String name) {
        Rect r = new Rect();
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        DisplayMetrics d = v.getResources().getDisplayMetrics();
        assertTrue(name + " " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1],
                v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0 && at[0] >= 0 && at[1] >= 0
                        && at[0] + v.getWidth() <= d.widthPixels && at[1] + v.getHeight() <= d.heightPixels);
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    /** b reads after a on its line: it starts right of a, the two side by side in height. */
    public static void assertBeside(View a, View b) {
        int[] p = new int[2], q = new int[2];
        a.getLocationOnScreen(p);
        b.getLocationOnScreen(q);
        assertTrue(p[0] + "," + p[1] + " " + a.getWidth() + "x" + a.getHeight() + " then " + q[0] + "," + q[1],
                q[0] >= p[0] + a.getWidth() && q[1] < p[1] + a.getHeight() && q[1] + b.getHeight() > p[1]);
    }

    private static List<View> views(View v, int id, List<View> out) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }
}
