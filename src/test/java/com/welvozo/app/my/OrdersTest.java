package com.welvozo.app.my;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopapi.MallRoutes;
import shopapi.ShopServer;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.welvozo.app.my.WalletPlay.assertShows;

/** Orders: the list by state, cancel an unpaid order, remind, confirm receipt with the pay password (a wrong one is refused), detail and logistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1200dp")
public class OrdersTest {

    @After
    public void leave() {
        MePlay.leave();
    }

    /** An order of one product as the shop's ordering and delivery leave it. */
    static JsonObject order(String id, int status, String product, String name, String price) {
        JsonObject item = new JsonObject();
        item.addProperty("product_id", product);
        item.addProperty("product_ext_id", "");
        item.addProperty("product_name", name);
        item.addProperty("spec_name", "");
        item.addProperty("num", 1);
        item.addProperty("sell_price", price);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", id);
        o.addProperty("user_id", ShopServer.str(WalletPlay.user(WalletPlay.MOBILE), "id"));
        o.addProperty("tname", "orders");
        o.addProperty("total", price);
        o.addProperty("status", status);
        o.addProperty("address_id", "");
        o.addProperty("desc", "");
        o.addProperty("add_time", System.currentTimeMillis() / 1000 - 3600);
        o.add("items", items);
        if (status >= 2) {
            o.addProperty("logistics_com", "顺丰速运");
            o.addProperty("logistics_no", "SF2000000001");
            o.addProperty("send_time", System.currentTimeMillis() / 1000 - 600);
        }
        MallRoutes.orders.put(id, o);
        return o;
    }

    /** Two shipped orders: 我的 shows a logistics row of each (their marquees asking for frames for ever) and 待收货 2; 全部订单 opens the orders; back on 我的 the rows are not doubled, and go once both are received. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: the rows' texts measured, so their marquees scroll
    public void twoShippedOrdersOnMe() {
        WalletPlay.newUser();
        order("9105", 2, "3", "纯棉T恤", "59.00");
        order("9106", 2, "3", "纯棉T恤", "59.00");
        Player p = WalletPlay.toMe(false);
        assertEquals("9105 9106 ", logisticsRows(p));
        assertShows(p, "[wait_get_count] 2");
        String shown = p.play("tap all_order", "wait", "screen");
        assertTrue(shown, shown.contains("[titlebar_title] 我的订单"));
        // back on 我的 each shipped order still has one row; once both are received there is none
        p.play("back", "wait");
        assertEquals("9105 9106 ", logisticsRows(p));
        String[] receive = {"tap get_confirm_btn", "wait", "type pwd_input " + WalletPlay.PAY_PWD, "wait", "wait"};
        p.play("tap all_order", "wait");
        p.play(receive);
        p.play(receive);
        p.play("back", "wait");
        assertEquals("", logisticsRows(p));
    }

    /** The order numbers of 我的's logistics rows. */
    static String logisticsRows(Player p) {
        android.view.ViewGroup rows = p.top().findViewById(com.welvozo.app.R.id.marqueeview);
        StringBuilder nos = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) nos.append(((android.widget.TextView) rows.getChildAt(i).findViewById(com.welvozo.app.R.id.ordernotext)).getText()).append(' ');
        return nos.toString();
    }

    @Test
    public void listCancelReceiveAndDetail() {
        WalletPlay.newUser();
        JsonObject unpaid = order("9101", 0, "1", "明前绿茶", "98.00");
        JsonObject sent = order("9102", 2, "2", "坚果礼盒", "69.00");
        order("9103", 1, "3", "纯棉T恤", "59.00");
        order("9104", 4, "1", "高山红茶", "88.00");
        Player p = WalletPlay.toMe(false);
        String shown = p.play("tap all_order", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("明前绿茶") && shown.contains("坚果礼盒") && shown.contains("待付款") && shown.contains("待收货"));
        // each tab lists only its orders
        String[][] tabs = {{"tv_guid2", "明前绿茶"}, {"tv_guid3", "纯棉T恤"}, {"tv_guid4", "坚果礼盒"}, {"tv_guid5", ""}, {"tv_guid6", "高山红茶"}, {"tv_guid1", "高山红茶纯棉T恤坚果礼盒明前绿茶"}};
        for (String[] t : tabs) {
            p.play("tap " + t[0], "wait", "wait");
            StringBuilder names = new StringBuilder();
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) p.top()).getSupportFragmentManager().getFragments()) {
                if (!(f instanceof com.welvozo.app.my.fragment.order.OrdersFragment) || !f.getUserVisibleHint()) continue;
                android.widget.ListAdapter a = ((android.widget.ListView) f.getView().findViewById(com.welvozo.app.R.id.list_view)).getAdapter();
                for (int i = 0; i < a.getCount(); i++)
                    if (a.getItem(i) instanceof com.welvozo.app.pojo.Order.OrderInfo) names.append(((com.welvozo.app.pojo.Order.OrderInfo) a.getItem(i)).ext.get(0).productName);
            }
            assertEquals(t[0], t[1], names.toString());
        }

        p.play("tap cancel_order_btn", "wait", "tap views_alert_yes", "wait", "wait");
        assertEquals(-1, unpaid.get("status").getAsInt());

        p.play("tap get_confirm_btn", "wait", "type pwd_input 111111", "wait");
        assertShows(p, "支付密码错误");
        assertEquals(2, sent.get("status").getAsInt());
        p.play("tap get_confirm_btn", "wait", "type pwd_input " + WalletPlay.PAY_PWD, "wait", "wait");
        assertEquals(3, sent.get("status").getAsInt());

        shown = p.play("tap \"坚果礼盒\"", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("OrderDetailActivity") && shown.contains("D9102") && shown.contains("待评价"));
        // the order number reads beside its label
        android.view.View no = p.top().findViewById(com.welvozo.app.R.id.order_no);
        android.view.View label = ((android.view.ViewGroup) no.getParent()).getChildAt(0);
        assertTrue(shown, "订单编号：".equals(((android.widget.TextView) label).getText().toString()) && label.getRight() <= no.getLeft()
                && label.getTop() == no.getTop());
        shown = p.play("back", "wait", "tap look_email_btn", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("Logistics") && shown.contains("SF2000000001") && shown.contains("卖家已发货"));
        // the timeline reads as a list: each entry's dot at its picture's size, its line running down to the next entry's dot
        android.widget.ListView list = p.top().findViewById(com.welvozo.app.R.id.listview);
        android.widget.ImageView dot = list.getChildAt(1).findViewById(com.welvozo.app.R.id.yuan);
        android.view.View line = list.getChildAt(0).findViewById(com.welvozo.app.R.id.xian);
        int[] a = new int[2], b = new int[2];
        line.getLocationOnScreen(a);
        dot.getLocationOnScreen(b);
        assertTrue(shown, dot.getHeight() == dot.getDrawable().getIntrinsicHeight() && a[1] + line.getHeight() == b[1]);
    }
}
