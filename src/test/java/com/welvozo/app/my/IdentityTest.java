package com.welvozo.app.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import shopapi.ShopServer;
import shopapi.WalletRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the Me tab: my QR code (it decodes to the user's own card), real-name verification with the
 * two id-card pictures (empty fields and a missing picture are refused), and rating a received
 * order with a photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1200dp")
public class IdentityTest {
    private static final String MOBILE = "13940000001";

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void myQrCodeRealNameAndRatingWithAPhoto() throws Exception {
        // Granted before any screen opens, so the app's permission checks pass without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Player p = MePlay.toMe(MOBILE);
        // Set to this account before the order for it is built on the next line.
        WalletPlay.MOBILE = MOBILE;
        // Keeps the order object, whose status 3 must become 4 once it is rated.
        JsonObject received = OrdersTest.order("9401", 3, "2", "坚果礼盒", "69.00");
        // u is the server's own object: the asserts after submitting read approve_user and
        // _approve from it.
        JsonObject u = Player.server().findUser(MOBILE);

        // my QR code, from the profile
        String shown = p.play("tap user_setting", "wait", "tap setting_personal", "wait", "tap erweima", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.my.MyQR") && shown.contains("[name] " + ShopServer.str(u, "nickname")));
        // Casts assume the QR view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap qr = ((BitmapDrawable) ((ImageView) p.top().findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        // One int per pixel: a 200x200 code gives 40000 entries, filled row by row with stride
        // equal to the width.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // decode throws if no code is found, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertTrue(text, text.contains("qrtype=user") && text.endsWith("id=" + ShopServer.str(u, "innerAccount")));

        // real-name verification, from account security
        p.play("back", "wait", "back", "wait", "tap setting_security", "wait", "tap authent", "wait");
        // Both fields empty: the first refusal.
        shown = p.play("tap approve", "screen");
        assertTrue(shown, shown.contains("toast: 请填写真实姓名和身份证号"));
        // Name and number filled but no pictures: the second refusal.
        shown = p.play("type name 林晓", "type cardno 11010519491231002X", "tap approve", "screen");
        assertTrue(shown, shown.contains("toast: 请上传身份证正反面照片"));
        pick(p, "zimg");
        pick(p, "bimg");
        shown = p.play("tap approve", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 认证资料已提交，请等待审核") && shown.contains("activity: com.welvozo.app.my.Security"));
        // Submitting leaves the user unapproved (0); the data waits under _approve.
        assertEquals(0, u.get("approve_user").getAsInt());
        JsonObject approve = u.getAsJsonObject("_approve");
        assertEquals("林晓 11010519491231002X", ShopServer.str(approve, "trueName") + " " + ShopServer.str(approve, "cardNo"));
        // imgCard joins the two picture URLs with commas; each URL's last path segment must be a
        // key in uploads.
        String[] cards = ShopServer.str(approve, "imgCard").split(",");
        assertEquals(2, cards.length);
        for (String c : cards) assertTrue(c, Player.server().uploads.containsKey(c.substring(c.lastIndexOf('/') + 1)));
        // the form opened again shows what was sent
        shown = p.play("tap authent", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("[name] 林晓") && shown.contains("[cardno] 11010519491231002X"));
        p.play("back", "wait");

        // rating the received order with a photo taken by the camera
        p.play("back", "wait", "back", "wait");
        // Two backs from security must land on the main activity before the order list is opened.
        assertTrue(p.screen(), p.top() instanceof MainActivity);
        p.play("tap all_order", "wait", "wait", "tap rate_btn", "wait");
        GridView grid = p.top().findViewById(R.id.gridviewimg);
        // Tile 0 is the only tile in the empty grid; clicking it opens the photo choice, where
        // btn1 is tapped.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        p.play("wait", "tap btn1");
        ShadowActivity sa = Shadows.shadowOf(p.top());
        // A 40x40 bitmap under the "data" extra is the thumbnail form a capture result carries.
        sa.receiveResult(started(sa, "android.media.action.IMAGE_CAPTURE"), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        shown = p.play("wait", "type ganshoutext 坚果很新鲜，附上实拍", "tap evaluatebtn", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 评价成功"));
        assertEquals(4, received.get("status").getAsInt());
        // The review key is the order id plus the item index 0.
        JsonObject review = WalletRoutes.reviews.get("9401-0");
        assertEquals(1, review.getAsJsonArray("img").size());
        String img = review.getAsJsonArray("img").get(0).getAsString();
        assertTrue(img, Player.server().uploads.containsKey(img.substring(img.lastIndexOf('/') + 1)));
    }

    /** Taps the picture view and picks a picture from the device's gallery for it. */
    private static void pick(Player p, String view) throws Exception {
        // One file per view name (zimg.jpg, bimg.jpg), so the two pictures have different paths.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), view + ".jpg");
        try (OutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        p.play("tap " + view, "tap photo_pop_album");
        ShadowActivity sa = Shadows.shadowOf(p.top());
        // Drains the started-for-result queue, skipping other intents until a pick or get-content
        // one; an empty queue fails with "no picker started".
        ShadowActivity.IntentForResult r = sa.getNextStartedActivityForResult();
        while (r != null && !Intent.ACTION_PICK.equals(r.intent.getAction()) && !Intent.ACTION_GET_CONTENT.equals(r.intent.getAction()))
            r = sa.getNextStartedActivityForResult();
        assertTrue("no picker started", r != null);
        // The picture comes back as a file URI in the result data.
        sa.receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        p.play("wait");
    }

    /**
     * Consumes the queue as it searches, so intents passed over are gone; with no match it throws
     * AssertionError naming the action.
     */
    private static Intent started(ShadowActivity sa, String action) {
        ShadowActivity.IntentForResult r;
        while ((r = sa.getNextStartedActivityForResult()) != null) if (action.equals(r.intent.getAction())) return r.intent;
        throw new AssertionError("not started: " + action);
    }
}
