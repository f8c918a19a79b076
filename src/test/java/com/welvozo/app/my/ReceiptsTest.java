package com.welvozo.app.my;

import com.welvozo.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet's receipts list (reached through the receipt code screen) after two transfers, filtered by trade type; the quick-pay records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1200dp")
public class ReceiptsTest {

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void receiptsListFilterAndQuickPay() {
        Player p = WalletPlay.toWallet();
        for (String n : new String[]{"20", "30"})
            p.play("tap zhanghuzhuanzhang", "wait", "type new_userid " + WalletPlay.OTHER, "type number " + n, "tap go", "wait",
                    "type pwd_input " + WalletPlay.PAY_PWD, "wait", "wait", "back", "wait", "back", "wait");
        p.play("tap gerenshoukuan", "wait");
        // the title bar's 设置金额 stands clear of 返回
        assertTrue(p.top().findViewById(R.id.titlebar_right_text).getLeft() >= p.top().findViewById(R.id.titlebar_left).getRight());
        String shown = p.play("tap receipt_history", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("Consumption") && shown.contains("-20.20") && shown.contains("-30.30"));
        shown = p.play("tap titlebar_right_text", "wait", "tap \"充值\"", "wait", "wait", "screen");
        assertFalse(shown, shown.contains("-20.20"));
        assertTrue(shown, shown.contains("暂无数据"));

        shown = p.play("back", "wait", "back", "wait", "back", "wait", "tap kuaisumaidan", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("QuikPayRecordActivity") && shown.contains("0.00"));
    }
}
