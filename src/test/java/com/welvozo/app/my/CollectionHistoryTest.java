package com.welvozo.app.my;

import android.graphics.Rect;
import android.view.View;

import com.google.gson.JsonObject;
import com.welvozo.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shopapi.MeRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourites and footprints from the Me tab: both list what was saved or seen; a favourite is removed; no shop followed. */
@RunWith(RobolectricTestRunner.class)
public class CollectionHistoryTest {
    private static final String USER = "13800000104";

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void listAndRemove() {
        Player p = MePlay.toMe(USER);
        String uid = MePlay.uid(USER);
        // what the user saved and looked at on the product pages
        MeRoutes.favorites(uid).add("0:1");
        MeRoutes.favorites(uid).add("0:3");
        List<JsonObject> seen = MeRoutes.history.computeIfAbsent(uid, k -> new ArrayList<>());
        seen.add(Player.server().obj("id", "901", "type", "0", "data_id", "2", "w_time", System.currentTimeMillis() / 1000));
        seen.add(Player.server().obj("id", "902", "type", "1", "data_id", "1", "w_time", System.currentTimeMillis() / 1000));

        String shown = p.play("tap shoucangLinearLayout", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("明前绿茶"));
        assertTrue(shown, shown.contains("纯棉T恤"));
        assertTrue(shown, shown.contains("[titlebar_title] 我的收藏") && shown.contains("[right_radio] 线下商品"));
        // a row reads as one: the picture beside its name, its price, shop, time and both buttons right of the picture
        View img = p.top().findViewById(R.id.img);
        com.welvozo.app.mall.ShopTest.assertBeside(img, p.top().findViewById(R.id.title));
        for (int id : new int[] {R.id.money, R.id.name, R.id.time, R.id.delete, R.id.goumai})
            assertTrue(p.top().getResources().getResourceEntryName(id), p.top().findViewById(id).getLeft() >= img.getRight());
        shown = p.play("tap delete", "wait", "screen");
        assertEquals(1, MeRoutes.favorites(uid).size());
        assertEquals(shown, shown.indexOf("取消收藏"), shown.lastIndexOf("取消收藏"));
        assertTrue(shown, shown.contains("商品(1)"));
        shown = p.play("tap goumai", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.mall.CommodityDetails") && shown.contains("纯棉T恤"));

        shown = p.play("back", "wait", "back", "wait", "tap zujiLinearLayout", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("坚果礼盒"));
        assertTrue(shown, shown.contains("山茶园旗舰店"));
        assertFalse(shown, shown.contains("暂无"));
        // a row's picture beside its name
        com.welvozo.app.mall.ShopTest.assertBeside(p.top().findViewById(R.id.img), p.top().findViewById(R.id.title));

        // no shop followed: each tab's empty page offers a way to shops (the offline tab once the pager has drawn)
        shown = p.play("back", "wait", "tap shoucangLinearLayout1", "wait", "tap \"去逛逛\"", "wait", "screen");
        assertTrue(shown, shown.contains("mall.ShopList"));
        shown = p.play("back", "wait", "tap right_radio", "wait", "shot target/collection-shops.png", "tap \"去逛逛\"", "wait", "screen");
        assertTrue(shown, shown.contains("BusinessActivity"));

        // an offline shop followed from its page is listed on the offline tab
        shown = p.play("tap \"搜索商家\"", "wait", "type seach_edit 胡同", "tap search", "wait", "tap \"胡同涮肉\"", "wait", "tap business_collection", "wait",
                "back", "wait", "back", "wait", "back", "wait", "screen");
        assertTrue(shown, shown.contains("CollectionFragment4") && shown.contains("[title] 胡同涮肉"));
        // the followed shops' page and tabs name what they list
        assertTrue(shown, shown.contains("[titlebar_title] 关注店铺") && shown.contains("[left_radio] 线上店铺") && shown.contains("[right_radio] 线下店铺"));
        // the Me tab counts it among the followed shops
        shown = p.play("back", "wait", "screen");
        assertTrue(shown, shown.contains("[guanzhunum_text_view] 1"));

        // the followed shop's row opens the shop; its remove button, a size on screen, unfollows it
        p.play("tap shoucangLinearLayout1", "wait", "tap right_radio", "wait");
        View remove = p.top().findViewById(R.id.remone);
        Rect r = new Rect();
        assertTrue(remove.getWidth() + "x" + remove.getHeight(), remove.getWidth() > 0 && remove.getHeight() > 0 && remove.getGlobalVisibleRect(r)
                && r.width() == remove.getWidth() && r.height() == remove.getHeight() && r.right <= 320 && r.bottom <= 470);
        shown = p.play("tap \"胡同涮肉\"", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.my.Web") && shown.contains("胡同涮肉"));
        shown = p.play("back", "wait", "tap remone", "wait", "screen");
        assertTrue(shown, shown.contains("CollectionFragment4") && !shown.contains("[title] 胡同涮肉"));
    }
}
