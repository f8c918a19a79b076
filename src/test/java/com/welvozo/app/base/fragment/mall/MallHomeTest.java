package com.welvozo.app.base.fragment.mall;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvozo.app.R;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.mall.Search;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.view.ActiveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mall home, the first tab shown after the start: its rows come from the shop API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallHomeTest {

    private static Player toHome() {
        Player p = Player.launch();
        p.play("tap agree", "wait", "tap guide_iv_skip", "wait", "wait");
        return p;
    }

    /**
     * Starts to the home with a promotion picture (and page) set in the stand-in's data, as the back office
     * would: its pop-up shows over the home, the picture at a readable size.
     */
    private static Player promotion(String url) {
        JsonObject active = Player.server().seed.getAsJsonArray("active").get(0).getAsJsonObject();
        active.addProperty("image", "uploads/special_food.png");
        active.addProperty("url", url);
        Player p;
        try {
            p = toHome();
        } finally {
            active.addProperty("image", "");
            active.addProperty("url", "");
        }
        Dialog d = promotion();
        assertTrue(p.screen(), d != null && d.isShowing());
        ImageView img = d.findViewById(R.id.active_img);
        assertTrue(img.getDrawable() instanceof BitmapDrawable && img.getWidth() > p.top().getWindow().getDecorView().getWidth() / 2);
        return p;
    }

    /** The promotion's pop-up shown last. */
    private static Dialog promotion() {
        Dialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof ActiveDialog) d = shown;
        return d;
    }

    /** Scrolls the home list to one of its rows and returns the screen. */
    private static String row(Player p, int position) {
        RecyclerView rv = p.top().findViewById(R.id.body);
        rv.scrollToPosition(position);
        return p.play("wait", "screen");
    }

    /** A finger pull on the view: down (dy > 0) from its top, or up from its bottom. */
    private static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static void assertShows(String shown, String... texts) {
        for (String t : texts) assertTrue(t + " in\n" + shown, shown.contains(t));
    }

    @Test
    public void rowsRefreshAndLoadMore() {
        // the promotion's pop-up: its close control closes it
        Player p = promotion("");
        p.play("tap close_dialog", "wait");
        assertFalse(promotion().isShowing());
        String shown = p.screen();
        assertShows(shown, "fragment: " + MallHomeFragment.class.getName(), "[menu_name] 店铺街", "[menu_name] 团购",
                "[notify] 春茶节全场包邮", "[notify2] 新店入驻：棉之家服饰");
        // the shop's logo from its config
        assertTrue(((ImageView) p.top().findViewById(R.id.logoMobile)).getDrawable() instanceof BitmapDrawable);
        // a pull down reloads every row
        View refresh = p.top().findViewById(R.id.refresh_view);
        JsonArray notices = Player.server().seed.getAsJsonObject("mallhome").getAsJsonArray("notices");
        notices.add(Player.server().obj("id", 9, "title", "夏装上新", "content", "", "add_time", 1715000000));
        try {
            pull(refresh, 600);
            assertShows(p.play("wait", "screen"), "[notify] 夏装上新", "[notify2] 春茶节全场包邮");
        } finally {
            notices.remove(notices.size() - 1);
        }
        // activities: the one without products is left out
        shown = row(p, 4);
        assertShows(shown, "[activity_name] 新品推荐", "[activity_content] 当季新品", "[activity_name] 限时秒杀", "[sellprice] ¥59.00");
        assertFalse(shown, shown.contains("好物众筹"));
        // floors of the top categories
        shown = row(p, 5);
        assertShows(shown, "[mallitem_type_name] 食品", "[mallitem_type_name] 服装", "[product_name] 坚果礼盒", "[product_name] 纯棉T恤");
        // "guess you like": best sellers, a page of two, then the next page, then no more
        shown = row(p, 6);
        assertTrue(shown, shown.indexOf("坚果礼盒") < shown.indexOf("明前绿茶") && !shown.contains("纯棉T恤"));
        pull(refresh, -600);
        assertShows(p.play("wait", "screen"), "[product_name] 纯棉T恤");
        pull(refresh, -600);
        assertShows(p.play("wait", "screen"), "toast: 没有更多了");
    }

    @Test
    public void toolbarSearchAndTapsOpenTheirTargets() {
        // the promotion's picture opens its page
        Player p = promotion("home/article/info/id/1");
        assertShows(p.play("tap active_img", "wait", "screen"), "activity: " + Web.class.getName(), "新人礼包");
        p.play("back", "wait");
        assertShows(p.play("tap search", "wait", "screen"), "activity: " + Search.class.getName(), "(搜索商品)");
        p.play("back", "wait");
        // nav icons go through AdClickUtil: the cart icon opens the cart, which asks a logged-out user to log in
        assertShows(p.play("tap \"购物车\"", "wait", "screen"), "LoginFragment");
        p.play("back", "wait");
        // and the flash-sale icon the flash-sale list
        assertShows(p.play("tap \"秒杀\"", "wait", "screen"), "MiaoShaListActivity", "[title] 坚果礼盒", "[newmoney] ¥69.00");
        p.play("back", "wait");

        row(p, 5);
        String shown = p.play("tap \"纯棉T恤\"", "wait", "screen");
        assertShows(shown, "activity: " + CommodityDetails.class.getName(), "[product_name] 纯棉T恤", "棉之家服饰");
        p.play("back", "wait");
        // a floor's "more": the category's products
        row(p, 5);
        shown = p.play("tap more", "wait", "screen");
        assertShows(shown, "activity: " + CommodityList.class.getName(), "明前绿茶", "坚果礼盒");
        assertFalse(shown, shown.contains("纯棉T恤"));
        p.play("back", "wait");
        // an activity tile: its product list
        row(p, 4);
        assertShows(p.play("tap \"新品推荐\"", "wait", "screen"), "activity: " + CommodityList.class.getName());
    }
}
