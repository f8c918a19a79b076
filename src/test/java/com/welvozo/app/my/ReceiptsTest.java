/*
 * Covers wallet receipts from both sides of a payment, all in one Player session. The first test
 * makes two transfers, then reads the receipts list behind the receipt code screen, filters it to
 * 充值 and opens the quick-pay records. The second test saves a screenshot of a receipt code with an
 * amount and a remark. It switches to a second account that scans that picture and pays with its
 * balance, then logs back in as the code's owner. Assertions read WalletRoutes.quickOrders and the
 * screens each side sees.
 */
package com.welvozo.app.my;

import android.Manifest;

import com.google.gson.JsonObject;
import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import shopapi.WalletRoutes;

import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's receipts list (reached through the receipt code screen) after two transfers, filtered by trade type; the quick-pay records; a receipt code's remark, scanned and paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1200dp")
public class ReceiptsTest {

    /**
     * Resets the session after each test.
     */
    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void receiptsListFilterAndQuickPay() {
        Player p = WalletPlay.toWallet();
        // Each loop sends one transfer to WalletPlay.OTHER, first 20 then 30, confirms it with the
        // pay password and backs out twice to the wallet.
        for (String n : new String[]{"20", "30"})
            p.play("tap zhanghuzhuanzhang", "wait", "type new_userid " + WalletPlay.OTHER, "type number " + n, "tap go", "wait",
                    "type pwd_input " + WalletPlay.PAY_PWD, "wait", "wait", "back", "wait", "back", "wait");
        p.play("tap gerenshoukuan", "wait");
        // the title bar's 设置金额 stands clear of 返回
        assertTrue(p.top().findViewById(R.id.titlebar_right_text).getLeft() >= p.top().findViewById(R.id.titlebar_left).getRight());
        String shown = p.play("tap receipt_history", "wait", "wait", "screen");
        // Both transfers must be listed as consumption, shown as -20.20 and -30.30.
        assertTrue(shown, shown.contains("Consumption") && shown.contains("-20.20") && shown.contains("-30.30"));
        // Filtering to 充值 leaves none of the transfers, so the list shows its empty text.
        shown = p.play("tap titlebar_right_text", "wait", "tap \"充值\"", "wait", "wait", "screen");
        assertFalse(shown, shown.contains("-20.20"));
        assertTrue(shown, shown.contains("暂无数据"));

        // Three backs return to the wallet, from whose page the quick-pay records open; with no
        // quick payment yet they show 0.00.
        shown = p.play("back", "wait", "back", "wait", "back", "wait", "tap kuaisumaidan", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("QuikPayRecordActivity") && shown.contains("0.00"));
    }

    /** My receipt code with an amount and the remark 午餐, scanned by another account from a picture of the screen: its pay page and its payment read 午餐. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: the code is read from a picture of the screen
    public void receiptCodeRemarkScannedAndPaid() {
        // The scanner needs the camera, and reading a picture needs storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Player p = WalletPlay.toMe();
        // Holds the code owner's mobile and id; the last steps log back in with seller, and payee
        // is compared with the payment's supply_user_id.
        String seller = WalletPlay.MOBILE, payee = WalletPlay.user(seller).get("id").getAsString();
        String code = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png").getPath();
        // shot saves a picture of the screen showing the new code to the cache file, which the
        // other account scans later.
        p.play("tap \"收款码\"", "wait", "tap titlebar_right_text", "wait", "type xiaofei_price 20", "type not_join_money 午餐",
                "tap xinzeng", "wait", "shot " + code);

        WalletPlay.newUser();
        p.play("back", "wait", "tap user_setting", "wait", "tap setting_logout", "tap views_alert_yes", "wait", "wait",
                "type weichat_login_name " + WalletPlay.MOBILE, "type weichat_login_pwd " + WalletPlay.PASSWORD,
                "tap register_agree", "tap weichat_login", "wait", "wait");
        // If login does not land on the main activity, one back is expected to reach it.
        if (!(p.top() instanceof MainActivity)) p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(3).select();
        // The scanner reads the code from the saved picture instead of the camera, and opens the
        // pay page with the code's remark.
        String shown = p.play("wait", "tap saoyisao", "wait", "tap qrcode_pic", "wait", "pick " + code, "wait", "screen");
        assertTrue(shown, shown.contains("PersonalReceiptActivity") && shown.contains("[remark] 午餐"));
        p.play("tap xinzeng", "wait", "tap \"余额\"", "tap pay", "wait", "type pwd_input " + WalletPlay.PAY_PWD, "wait", "wait");
        // The newest quick order is the payment just made.
        JsonObject paid = WalletRoutes.quickOrders.get(WalletRoutes.quickOrders.size() - 1);
        assertEquals(paid.toString(), payee, paid.get("supply_user_id").getAsString());
        // A status of 1 is what this test expects once the payment has gone through.
        assertEquals(paid.toString(), "1", paid.get("status").getAsString());
        assertEquals(paid.toString(), "午餐", paid.get("remark").getAsString());
        // 我的订单 holds shop orders only (none here, and no badge); 快速买单记录 shows the payment; the seller's 收款记录 its 20.00 (+收入)
        shown = p.play("back", "wait", "back", "wait", "tap \"我的\"", "wait", "screen");
        // The absence of the wait_send_count badge shows the quick payment did not turn into a
        // shop order.
        assertFalse(shown, shown.contains("[wait_send_count]"));
        assertTrue(p.play("tap all_order", "wait", "wait", "screen").contains("[nodata] 暂无订单"));
        shown = p.play("back", "wait", "tap kuaisumaidan", "wait", "wait", "screen");
        // The payer's records name the seller by nickname, with the 20.00 paid and the same order
        // id as the stored payment.
        assertTrue(shown, shown.contains("[rapid_shopname] " + WalletPlay.user(seller).get("nickname").getAsString()) && shown.contains("[rapid_paynum] 20.00")
                && shown.contains("[rapid_payorderno] " + paid.get("order_id").getAsString()));
        // Logs out and back in as the code's owner to see the receipt from the receiving side.
        p.play("back", "wait", "tap user_setting", "wait", "tap setting_logout", "tap views_alert_yes", "wait", "wait", "type weichat_login_name " + seller,
                "type weichat_login_pwd " + WalletPlay.PASSWORD, "tap register_agree", "tap weichat_login", "wait", "wait", "tap \"我的\"", "wait");
        shown = p.play("tap \"收款码\"", "wait", "tap receipt_history", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("[desc] 20.00") && shown.contains("[inout] +收入"));
    }
}
