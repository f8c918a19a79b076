package com.welvozo.app.my;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.welvozo.app.my.WalletPlay.assertShows;

/** Transfer to another user with the pay password (a wrong one is refused): both balances change. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void transferToAnotherUser() {
        Player p = WalletPlay.toWallet();
        String mine = WalletPlay.balance(WalletPlay.MOBILE, "money"), other = WalletPlay.balance(WalletPlay.OTHER, "money");
        // an amount of only a decimal point is refused, not taken as a number
        p.play("tap zhanghuzhuanzhang", "wait", "type new_userid " + WalletPlay.OTHER, "type number .", "tap go", "wait");
        assertShows(p, "请输入转账金额");
        p.play("type number 1.5", "type beizhu 还你的钱", "tap go", "wait",
                "type pwd_input 111111", "wait");
        assertShows(p, "支付密码错误");
        String shown = p.play("tap go", "wait", "type pwd_input " + WalletPlay.PAY_PWD, "wait", "wait", "screen");
        assertTrue(shown, shown.contains("TransferAccountsData") && shown.contains(WalletPlay.OTHER));
        // the records list several rows on the screen: three rows fit in it
        p.play("wait");
        android.view.View row = p.top().findViewById(com.welvozo.app.R.id.ll_itme);
        assertTrue(row.getHeight() + " of " + row.getRootView().getHeight(), row.getHeight() * 3 <= row.getRootView().getHeight());
        // 1.5 plus a 1% fee (0.02) leave this account; 1.5 reach the other one
        assertEquals(new java.math.BigDecimal(mine).subtract(new java.math.BigDecimal("1.52")).toPlainString(), WalletPlay.balance(WalletPlay.MOBILE, "money"));
        assertEquals(new java.math.BigDecimal(other).add(new java.math.BigDecimal("1.5")).setScale(2).toPlainString(), WalletPlay.balance(WalletPlay.OTHER, "money"));
        // the receiver's 余额明细 reads the amount at the wallet's scale
        shown = p.play("back", "wait", "back", "wait", "back", "wait", "tap user_setting", "wait", "tap setting_logout", "tap views_alert_yes", "wait", "wait",
                "type weichat_login_name " + WalletPlay.OTHER, "type weichat_login_pwd " + MePlay.PASSWORD, "tap register_agree", "tap weichat_login", "wait", "wait",
                "tap \"我的\"", "wait", "tap wallet", "wait", "tap yue", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("[inout] +1.50"));
    }
}
