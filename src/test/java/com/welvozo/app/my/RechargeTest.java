package com.welvozo.app.my;

import android.widget.SeekBar;

import com.alipay.sdk.app.H5PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopapi.SharePayRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.welvozo.app.my.WalletPlay.assertShows;

/** Recharge by an outside way (Alipay): the attempt stays unpaid and the records list shows it. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void rechargeStaysUnpaidAndIsListed() {
        Player p = WalletPlay.toWallet();
        int before = SharePayRoutes.recharges.size();
        p.play("tap zhanghuchongzhi", "wait", "tap zhifufangshi", "wait", "tap \"支付宝\"", "wait", "type number 30");
        WalletPlay.slide((SeekBar) p.top().findViewById(com.welvozo.app.R.id.sb));
        String shown = p.play("wait", "tap agress", "tap tijiao", "wait", "wait", "screen");
        // the Alipay SDK's web page (no Alipay app) takes no money; the recharge is left
        assertTrue(shown, shown.startsWith("activity: " + H5PayActivity.class.getName()) && shown.contains("total_amount=30.00"));
        p.play("back", "wait", "back", "wait");
        assertEquals(before + 1, SharePayRoutes.recharges.size());
        assertEquals(0, SharePayRoutes.recharges.get(before).get("status").getAsInt());
        shown = p.play("tap titlebar_right_text", "wait", "screen");
        assertTrue(shown, shown.contains("RechargeHistoryListActivity") && shown.contains("支付宝") && shown.contains("30.00"));
    }
}
