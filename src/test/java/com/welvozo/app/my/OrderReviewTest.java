/*
 * Plays one buyer through rating, following up on and refunding shop orders, checking both the
 * screens and the server's stored records. OrdersTest.order seeds a received order and later a
 * paid one into the server's orders. The scripted Player then walks the order list, review form,
 * follow-up form, refund dialog and product page, in that order. Assertions read the seeded order
 * objects and MerchantRoutes.refunds, and finally the product page's comment fragment.
 */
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

    /**
     * Runs after every test so the next one starts from a fresh session.
     */
    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void rateFollowUpAndRefund() throws Exception {
        // A fresh user, so the seeded orders are the only ones in the list.
        WalletPlay.newUser();
        // Status 3 puts the order where a rate button is offered; the assertion below expects the
        // review to move it to 4.
        JsonObject received = OrdersTest.order("9201", 3, "2", "坚果礼盒", "69.00");
        Player p = WalletPlay.toMe(false);
        // Submitting with no text must be refused before any picture is involved.
        p.play("tap all_order", "wait", "wait", "tap rate_btn", "wait", "tap evaluatebtn", "wait");
        assertShows(p, "请填写评价内容");
        // Granted before the picker is opened, so no permission prompt interrupts the script.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A small solid green JPEG in the app's files dir serves as the review picture; the
        // product page later counts it under 晒图.
        java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "review.jpg");
        try (java.io.OutputStream o = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(android.graphics.Color.rgb(30, 140, 60));
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        // btn2 is tapped on the picker's chooser, and pick answers it with the file's path.
        p.play("tap pick_img", "wait", "tap btn2", "wait", "pick " + f.getPath(), "wait");
        String shown = p.play("type ganshoutext 很好吃，包装也好", "tap is_private", "tap evaluatebtn", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("Orders"));
        // The returned object is the same one put into MallRoutes.orders, so this reads the stored
        // order's status.
        assertEquals(4, received.get("status").getAsInt());

        // An empty follow-up is refused like an empty review.
        p.play("tap evluate_btn", "wait", "tap titlebar_right_text", "wait");
        assertShows(p, "请填写追评内容");
        p.play("type content 吃完了，再来一盒", "tap titlebar_right_text", "wait", "wait");
        assertTrue(p.screen(), p.top() instanceof Orders);

        // Status 1 is the state this test refunds; it is seeded only now so it does not disturb
        // the rating steps above.
        JsonObject paid = OrdersTest.order("9202", 1, "1", "明前绿茶", "98.00");
        p.play("back", "wait", "tap all_order", "wait", "wait", "tap refund_btn", "wait", "tap views_alert_yes", "wait", "wait");
        // The refund's number is read from the order's _refund field and used as the key into the
        // seller's refunds.
        String no = paid.get("_refund").getAsString();
        // The refund waits for the seller's agreement and carries the order's full price.
        assertEquals("waitAgree", MerchantRoutes.refunds.get(no).get("refund_status_en").getAsString());
        assertEquals("98.00", MerchantRoutes.refunds.get(no).get("amount").getAsString());

        // the review shows on its product page: in its count, under its tabs, with its picture
        shown = p.play("tap \"坚果礼盒\"", "wait", "wait", "tap \"坚果礼盒\"", "wait", "wait", "screen");
        // The product name is tapped twice: once in the order list and once more on the screen it
        // opens, reaching the product page.
        assertTrue(shown, shown.contains("[business_command_num] 1人评价") && shown.contains("[pingjia] 商品评价") && shown.contains("[command_content] 很好吃，包装也好"));
        shown = p.play("tap pingjia", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("全部(1)") && shown.contains("晒图(1)") && shown.contains("好评(1)") && shown.contains("[command_content] 很好吃，包装也好"));
        // Finds the comment fragment among the activity's fragments and checks its picture grid
        // holds the one uploaded image.
        for (android.support.v4.app.Fragment c : ((android.support.v4.app.FragmentActivity) p.top()).getSupportFragmentManager().getFragments())
            if (c instanceof com.welvozo.app.mall.fragment.CommodityDetailsCommentFragment)
                assertEquals(1, ((android.widget.GridView) c.getView().findViewById(com.welvozo.app.R.id.command_imgs)).getAdapter().getCount());
    }
}
