package com.welvozo.app.my;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopapi.WalletRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.welvozo.app.my.WalletPlay.assertShows;

/** A receiving account added with the pay password (its default and delete shown in edit mode), then a withdrawal to it (below the minimum is refused), listed under review and revoked. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void bankCardThenWithdrawAndRevoke() {
        Player p = WalletPlay.toWallet();
        p.play("tap bangdingyinhangka", "wait", "tap bankcard", "wait", "tap yinhangleixing", "wait", "tap \"中国工商银行\"", "wait",
                "type bankname 天河支行", "type bankaddress 广州天河路", "type bankcard 6222020000000001", "type pay_pwd 111111", "tap add", "wait");
        assertShows(p, "支付密码错误");
        String shown = p.play("type pay_pwd " + WalletPlay.PAY_PWD, "tap add", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("BindBank") && shown.contains("[bankcard] **** **** **** 0001"));
        // the row's default and delete show only after 编辑, and work then
        assertFalse(shown, shown.contains("设为默认") || shown.contains("删除"));
        shown = p.play("tap titlebar_right_text", "tap delete", "screen");
        assertTrue(shown, shown.contains("[setdefault] 设为默认") && shown.contains("确定要删除这个收款账户吗？"));
        p.play("tap views_alert_no", "tap titlebar_right_text", "back", "wait");

        String before = WalletPlay.balance(WalletPlay.MOBILE, "money");
        p.play("tap yue", "wait", "tap tixian", "wait", "type wallet 5", "tap request", "wait");
        assertShows(p, "单笔提现不能低于 10 元");
        shown = p.play("tap xuanze", "wait", "tap \"中国工商银行\"", "wait", "type wallet 100", "tap request", "wait",
                "type pwd_input " + WalletPlay.PAY_PWD, "wait", "wait", "screen");
        assertTrue(shown, shown.contains("WithdrawalsList") && shown.contains("100"));
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("100")).toPlainString(), WalletPlay.balance(WalletPlay.MOBILE, "money"));

        p.play("tap cancelBtn", "wait", "tap views_alert_yes", "wait", "wait");
        assertEquals(before, WalletPlay.balance(WalletPlay.MOBILE, "money"));
        assertEquals(3, WalletRoutes.takecash.values().iterator().next().get("status").getAsInt());
    }
}
