/*
 * Drives the wallet screens through a Player as a newly made, logged-in account. It checks the
 * home's header balance against the server's "money" balance and looks for the other wallets'
 * rows. It then measures where the split figure and the back control are drawn, and shows the USDT
 * wallet's receive address. Last, it sends 1.5 USDT out, after refusing a malformed address, and
 * compares the server's "usdt" balance. MePlay.leave runs after the test so the next one starts
 * logged out.
 */
package com.welvozo.app.my;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.welvozo.app.my.WalletPlay.assertShows;

/** Wallet home (the header wallet and the others), a coin wallet's detail with its address, and a transfer out to an address (a malformed one is refused). */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void homeDetailAndCoinOut() {
        Player p = WalletPlay.toWallet();
        String shown = p.screen();
        assertTrue(shown, shown.contains("NewWalletActivity") && shown.contains("[yue] " + WalletPlay.balance(WalletPlay.MOBILE, "money")));
        assertTrue(shown, shown.contains("[wallet_item_name] 积分") && shown.contains("[wallet_item_name] USDT"));
        assertTrue(shown, shown.contains("电子提货券"));
        // 100.00 reads as one figure on one line, and the back control lies beside the title, not over it
        android.widget.TextView whole = p.top().findViewById(com.welvozo.app.R.id.wallet_item_value), dec = p.top().findViewById(com.welvozo.app.R.id.wallet_item_decimal);
        int[] a = new int[2], b = new int[2];
        whole.getLocationOnScreen(a);
        dec.getLocationOnScreen(b);
        // Gap from where the whole part's text ends (its left, its padding and its first line's
        // width) to where the decimal's text begins; whole at x=100 with text 60 wide ends at 160,
        // so a decimal at 160 gives 0.
        float gap = b[0] + dec.getPaddingLeft() - (a[0] + whole.getPaddingLeft() + whole.getLayout().getLineWidth(0));
        // Under 2 px apart and tops within half a line of each other read as one figure on one
        // line.
        assertTrue(gap + " " + a[1] + " " + b[1], gap >= 0 && gap < 2 && Math.abs(a[1] - b[1]) < whole.getHeight() / 2);
        android.graphics.Rect back = new android.graphics.Rect(), title = new android.graphics.Rect();
        p.top().findViewById(com.welvozo.app.R.id.iv_back).getGlobalVisibleRect(back);
        p.top().findViewById(com.welvozo.app.R.id.tv_title).getGlobalVisibleRect(title);
        assertTrue(back + " " + title, back.right <= title.left);
        // Read before leaving so the last check compares against this account's exact starting
        // amount.
        String before = WalletPlay.balance(WalletPlay.MOBILE, "usdt");
        p.play("tap \"USDT\"", "wait", "tap zhuanru", "wait");
        assertShows(p, "[wallet_address] T");
        p.play("tap wallet_qr_close", "tap zhuanchu", "wait", "type new_userid abc", "type number 1.5", "tap go", "wait");
        assertShows(p, "目的地址格式不正确");
        // The amount 1.5 typed earlier stays in the form; only the address is replaced.
        shown = p.play("type new_userid TXyz1234567890123456789012345", "tap go", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("WalletOutHitoryListActivity") && shown.contains("[wallet_to] TXyz1234567890123456789012345"));
        // BigDecimal keeps the larger scale, so "10.00" minus 1.5 gives "8.50", matching the
        // server's two-place text.
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("1.5")).toPlainString(), WalletPlay.balance(WalletPlay.MOBILE, "usdt"));
    }
}
