/*
 * Binds receiving accounts and withdraws to one, checking app screens and the server's records for
 * a new account. A bank card is added, first with a wrong pay password, and its edit-mode controls
 * are shown. A 微信 account is added with a generated blue QR picture, and the test checks that the
 * colour survives on the form and at the stored URL. A withdrawal below the minimum is refused and
 * one of 100 moves the balance; revoking it restores the balance. A reviewer's rejection is then
 * written straight into the server's record and read back on the 未通过 tab.
 */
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

    /**
     * True when the centre pixel is strongly blue; the fill rgb(32,128,255) passes with blue 255 >
     * 200, red 32 < 80 and green 128 < 170, leaving room for scaling and re-encoding shifts.
     */
    private static boolean blue(android.graphics.Bitmap b) {
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return android.graphics.Color.blue(c) > 200 && android.graphics.Color.red(c) < 80 && android.graphics.Color.green(c) < 170;
    }

    @Test
    public void bankCardThenWithdrawAndRevoke() throws Exception {
        Player p = WalletPlay.toWallet();
        p.play("tap bangdingyinhangka", "wait", "tap bankcard", "wait", "tap yinhangleixing", "wait", "tap \"中国工商银行\"", "wait",
                "type bankname 天河支行", "type bankaddress 广州天河路", "type bankcard 6222020000000001", "type pay_pwd 111111", "tap add", "wait");
        assertShows(p, "支付密码错误");
        String shown = p.play("type pay_pwd " + WalletPlay.PAY_PWD, "tap add", "wait", "wait", "screen");
        // The stored number 6222020000000001 is shown masked, with only its last four digits.
        assertTrue(shown, shown.contains("BindBank") && shown.contains("[bankcard] **** **** **** 0001"));
        // the row's default and delete show only after 编辑, and work then
        assertFalse(shown, shown.contains("设为默认") || shown.contains("删除"));
        // The first tap on titlebar_right_text turns on edit mode, and the delete tap opens a
        // confirm dialog.
        shown = p.play("tap titlebar_right_text", "tap delete", "screen");
        assertTrue(shown, shown.contains("[setdefault] 设为默认") && shown.contains("确定要删除这个收款账户吗？"));
        // Saying no keeps the card, and the second tap on titlebar_right_text turns edit mode off
        // again.
        p.play("tap views_alert_no", "tap titlebar_right_text");

        // a 微信 account with its QR code picked from the gallery: the type beside its label, the picture on the form and kept in its colour
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A lossless PNG written to a temp file stands as the gallery picture, so its colour can
        // be checked exactly later.
        java.io.File f = java.io.File.createTempFile("qrcode", ".png");
        try (java.io.OutputStream o = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(android.graphics.Color.rgb(32, 128, 255));
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        p.play("tap \"添加收款账户\"", "wait", "tap yinhangleixing", "wait", "tap \"微信\"", "wait");
        android.view.View type = p.top().findViewById(com.welvozo.app.R.id.bank);
        // The picked type's text must sit inside the yinhangleixing row, beside its label.
        assertEquals(com.welvozo.app.R.id.yinhangleixing, ((android.view.View) type.getParent()).getId());
        p.play("tap qrcode", "tap btn2", "wait", "pick " + f.getPath(), "wait", "pick " + f.getPath(), "wait", "wait");
        android.graphics.drawable.Drawable qr = ((android.widget.ImageView) p.top().findViewById(com.welvozo.app.R.id.qrcode)).getDrawable();
        assertTrue(String.valueOf(qr), qr instanceof android.graphics.drawable.BitmapDrawable && blue(((android.graphics.drawable.BitmapDrawable) qr).getBitmap()));
        p.play("type bankcard wx_wang", "type pay_pwd " + WalletPlay.PAY_PWD, "tap add", "wait", "wait");
        android.widget.ListView cards = p.top().findViewById(com.welvozo.app.R.id.listview);
        String url = "";
        // The qrcode values of every row but the last are joined and opened as one URL, so only
        // one row can carry an address.
        for (int i = 0; i < cards.getAdapter().getCount() - 1; i++) url += ((com.welvozo.app.pojo.BankCard.Card) cards.getItemAtPosition(i)).getQrcode();
        // The uploaded picture, fetched back from the server, must still be blue.
        assertTrue(url, blue(android.graphics.BitmapFactory.decodeStream(new java.net.URL(url).openStream())));
        p.play("back", "wait");

        String before = WalletPlay.balance(WalletPlay.MOBILE, "money");
        p.play("tap yue", "wait", "tap tixian", "wait", "type wallet 5", "tap request", "wait");
        assertShows(p, "单笔提现不能低于 10 元");
        // A lone decimal point gives no minimum error and leaves the form open.
        p.play("type wallet .", "tap request", "wait");
        assertTrue(p.screen(), p.top() instanceof Withdrawals);
        shown = p.play("tap xuanze", "wait", "tap \"中国工商银行\"", "wait", "type wallet 100", "tap request", "wait",
                "type pwd_input " + WalletPlay.PAY_PWD, "wait", "wait", "screen");
        assertTrue(shown, shown.contains("WithdrawalsList") && shown.contains("100"));
        // From a seeded 200.00, a 100 withdrawal leaves "100.00".
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("100")).toPlainString(), WalletPlay.balance(WalletPlay.MOBILE, "money"));

        p.play("tap cancelBtn", "wait", "tap views_alert_yes", "wait", "wait");
        // Revoking returns the exact amount, so the text equals the one read before.
        assertEquals(before, WalletPlay.balance(WalletPlay.MOBILE, "money"));
        // The first takecash record is taken to be this withdrawal; status 3 marks it revoked.
        assertEquals(3, WalletRoutes.takecash.values().iterator().next().get("status").getAsInt());

        // a withdrawal the reviewer turned down shows the reviewer's remark on the 未通过 tab
        com.google.gson.JsonObject taken = WalletRoutes.takecash.values().iterator().next();
        // The record is marked rejected with a remark on the server side, as a reviewer would
        // leave it.
        taken.addProperty("status", 2);
        taken.addProperty("c_remark", "户名与卡号不符");
        // The list is opened again so that it reads the changed record.
        shown = p.play("back", "wait", "tap tixian", "wait", "tap titlebar_right_text", "wait", "tap tv_guid3", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("审核结果：户名与卡号不符"));
    }
}
