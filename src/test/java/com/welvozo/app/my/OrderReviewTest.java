package com.welvozo.app.my;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopapi.MerchantRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.welvozo.app.my.WalletPlay.assertShows;

/** Rating a received order (an empty text is refused), its follow-up review, and a refund request of a paid order that the seller then sees. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1200dp")
public class OrderReviewTest {

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void rateFollowUpAndRefund() {
        WalletPlay.newUser();
        JsonObject received = OrdersTest.order("9201", 3, "2", "坚果礼盒", "69.00");
        Player p = WalletPlay.toMe(false);
        p.play("tap all_order", "wait", "wait", "tap rate_btn", "wait", "tap evaluatebtn", "wait");
        assertShows(p, "请填写评价内容");
        String shown = p.play("type ganshoutext 很好吃，包装也好", "tap is_private", "tap evaluatebtn", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("Orders"));
        assertEquals(4, received.get("status").getAsInt());

        p.play("tap evluate_btn", "wait", "tap titlebar_right_text", "wait");
        assertShows(p, "请填写追评内容");
        p.play("type content 吃完了，再来一盒", "tap titlebar_right_text", "wait", "wait");
        assertTrue(p.screen(), p.top() instanceof Orders);

        JsonObject paid = OrdersTest.order("9202", 1, "1", "明前绿茶", "98.00");
        p.play("back", "wait", "tap all_order", "wait", "wait", "tap refund_btn", "wait", "tap views_alert_yes", "wait", "wait");
        String no = paid.get("_refund").getAsString();
        assertEquals("waitAgree", MerchantRoutes.refunds.get(no).get("refund_status_en").getAsString());
        assertEquals("98.00", MerchantRoutes.refunds.get(no).get("amount").getAsString());
    }
}
