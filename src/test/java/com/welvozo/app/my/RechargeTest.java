package com.welvozo.app.my;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the slider's label is checked against what is drawn behind it
    public void rechargeStaysUnpaidAndIsListed() {
        Player p = WalletPlay.toWallet();
        int before = SharePayRoutes.recharges.size();
        p.play("tap zhanghuchongzhi", "wait");
        assertLabelReads(p);
        p.play("tap zhifufangshi", "wait", "tap \"支付宝\"", "wait", "type number 30");
        assertLabelReads(p);
        WalletPlay.slide((SeekBar) p.top().findViewById(com.welvozo.app.R.id.sb));
        p.play("wait");
        assertLabelReads(p);
        String shown = p.play("tap agress", "tap tijiao", "wait", "wait", "screen");
        // the Alipay SDK's web page (no Alipay app) takes no money; the recharge is left
        assertTrue(shown, shown.startsWith("activity: " + H5PayActivity.class.getName()) && shown.contains("total_amount=30.00"));
        p.play("back", "wait", "back", "wait");
        assertEquals(before + 1, SharePayRoutes.recharges.size());
        assertEquals(0, SharePayRoutes.recharges.get(before).get("status").getAsInt());
        shown = p.play("tap titlebar_right_text", "wait", "screen");
        assertTrue(shown, shown.contains("RechargeHistoryListActivity") && shown.contains("支付宝") && shown.contains("30.00"));
    }

    /** The slider's label (dark at first, white once a way is picked and after the slide) reads on what is drawn behind it. */
    private static void assertLabelReads(Player p) {
        TextView tv = p.top().findViewById(com.welvozo.app.R.id.tv);
        View root = tv.getRootView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        tv.setVisibility(View.INVISIBLE);
        root.draw(new Canvas(drawn));
        tv.setVisibility(View.VISIBLE);
        int[] at = new int[2];
        tv.getLocationInWindow(at);
        Layout text = tv.getLayout();
        // the corners, edges' middles and middle of the text's line
        for (int i = 0; i <= 2; i++) for (int j = 0; j <= 2; j++) {
            int x = at[0] + tv.getTotalPaddingLeft() + (int) (text.getLineLeft(0) + (text.getLineRight(0) - text.getLineLeft(0) - 1) * i / 2);
            int y = at[1] + tv.getTotalPaddingTop() + text.getLineTop(0) + (text.getLineBottom(0) - text.getLineTop(0) - 1) * j / 2;
            int behind = drawn.getPixel(x, y);
            assertTrue(tv.getText() + " on " + Integer.toHexString(behind) + " at " + x + "," + y, MePlay.contrast(tv.getCurrentTextColor(), behind) >= 3);
        }
    }
}
