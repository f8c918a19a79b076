/*
 * Opens customer service from the Me menu, then sends feedback from the about screen. The feedback
 * form is checked in a set order: too short a text, then a long enough text without a picture,
 * then a gallery picture. The picture is delivered by answering the activity's own pick request
 * through Robolectric's ShadowActivity. The last check ties the stored feedback's file to an
 * upload the server received.
 */
package com.welvozo.app.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import shopapi.MeRoutes;
import shopapi.ShopServer;
import start.Player;

import static org.junit.Assert.assertTrue;

/** Customer service from the Me menu; feedback from settings / about, with its length and picture checks, sent with a gallery picture. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * The mobile logged in for this test.
     */
    private static final String USER = "13800000106";

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void customerServiceAndFeedbackChecks() throws Exception {
        Player p = MePlay.toMe(USER);
        String shown = p.play("tap \"客服中心\"", "wait", "screen");
        assertTrue(shown, shown.contains("在线客服"));

        p.play("back", "tap user_setting", "wait", "tap setting_about", "wait", "tap bug_submit", "wait");
        shown = p.play("type note_ev 太慢了", "tap titlebar_right_text", "screen");
        // 太慢了 has three characters, under the ten required.
        assertTrue(shown, shown.contains("问题描述不能少于10个字"));
        // This text has fifteen characters and passes the length rule, so the missing picture is
        // the next refusal.
        shown = p.play("type note_ev 商品详情页打开很慢，请尽快处理", "tap titlebar_right_text", "screen");
        assertTrue(shown, shown.contains("请上传一张截图"));

        // a picture from the gallery goes with it
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.jpg");
        try (OutputStream o = new FileOutputStream(f)) {
            // A blank 60 by 40 JPEG is enough, since only its upload is checked.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        p.play("tap pick_img", "tap btn2");
        ShadowActivity sa = Shadows.shadowOf(p.top());
        // The started intents are walked until the gallery request, ACTION_PICK or
        // ACTION_GET_CONTENT, skipping any others started before it.
        ShadowActivity.IntentForResult r = sa.getNextStartedActivityForResult();
        while (r != null && !Intent.ACTION_PICK.equals(r.intent.getAction()) && !Intent.ACTION_GET_CONTENT.equals(r.intent.getAction()))
            r = sa.getNextStartedActivityForResult();
        // Answers that request as a successful pick whose data is the file's URI.
        sa.receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shown = p.play("wait", "tap titlebar_right_text", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("反馈已提交"));
        // The newest feedback's file field ends in the uploaded file's name, which must be a key
        // of the server's uploads.
        String file = ShopServer.str(MeRoutes.feedback.get(MeRoutes.feedback.size() - 1), "file");
        assertTrue(file, Player.server().uploads.containsKey(file.substring(file.lastIndexOf('/') + 1)));
    }
}
