/*
 * Drives a new merchant's back office end to end under Robolectric: the test seeds the shared fake
 * server with an approved store and two wallet ledger lines, logs in through MePlay, then plays
 * tap, type and wait scripts through Player. After each step it checks two things: the screen
 * text, and the JSON objects the server routes changed (freights, store fields, uploads). The
 * static helpers read state back from the server lists or from the view tree, so they must run
 * after the steps whose effects they inspect. MePlay.leave() runs after each test.
 */
package com.welvozo.app.merchants;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvozo.app.R;
import com.welvozo.app.my.MePlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import shopapi.MerchantRoutes;
import shopapi.ShopServer;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new merchant (an approved online store) in the back office from the Me tab: freight templates
 * (create by weight and by amount, edit, delete), store settings, the operating report and the
 * merchant wallet ledger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h1600dp")
public class MerchantSettingsTest {
    /**
     * The merchant account's phone number; approvedStore creates the user with it and MePlay.toMe
     * logs in with it.
     */
    private static final String MOBILE = "13940000011";

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: pictures decoded with their pixels
    public void freightTemplatesStoreSettingsReportAndLedger() {
        // Granted before the app starts so the camera, album, map and phone-state steps below run
        // with these permissions already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        JsonObject shop = approvedStore();
        String uid = ShopServer.str(shop, "user_id");
        // Ledger times are Unix seconds, so the two entries below are dated two hours and one hour
        // back.
        long now = System.currentTimeMillis() / 1000;
        // computeIfAbsent reuses this user's ledger list or creates it; entries are appended, so
        // the page's balance is 120.00 − 30.00 = 90.00.
        List<JsonObject> ledger = MerchantRoutes.wallet.computeIfAbsent(uid, k -> new ArrayList<>());
        ledger.add(Player.server().obj("number", "120.00", "type_name", "货款收入", "w_time", now - 7200, "remark", "订单货款"));
        ledger.add(Player.server().obj("number", "-30.00", "type_name", "提现", "w_time", now - 3600, "remark", "提现到银行卡"));
        Player p = MePlay.toMe(MOBILE);
        // Whichever of the two Me-tab labels is present is tapped, so the step works with either
        // label shown.
        p.play(p.screen().contains("商家中心") ? "tap \"商家中心\"" : "tap \"商家入驻\"", "wait");
        assertTrue(p.screen(), p.top() instanceof BusinessActivity && p.screen().contains("店铺设置"));

        // freight templates: a rule needs its fields and a region; one by weight, one by amount
        String shown = p.play("tap \"物流运费\"", "wait", "tap add", "wait", "tap preservationButton", "screen");
        // Saving a template before any rule exists must be refused.
        assertTrue(shown, shown.contains("toast: 请先设置配送规则"));
        // the typed rule survives a look at pricing by amount and back
        p.play("type firstEditText 1", "type shouzhongEditText 10", "type lastEditText 1", "type cizhongEditText 3",
                "tap jineCheckBox", "tap zhongliangCheckBox", "tap diquTextView", "wait");
        // Confirming the region picker with no province ticked must be refused.
        shown = p.play("tap okButton", "screen");
        assertTrue(shown, shown.contains("toast: 请至少选择一个省份"));
        p.play("tap \"北京市\"", "tap okButton", "wait", "tap preservationButton", "type setting_dialog_input 华北运费", "tap setting_dialog_ok", "wait");
        p.play("tap add", "wait", "tap jineCheckBox", "type firstEditText 99", "type lastEditText 0", "tap diquTextView", "wait",
                "tap \"广东省\"", "tap okButton", "wait", "tap preservationButton", "type setting_dialog_input 满99包邮", "tap setting_dialog_ok", "wait");
        shown = p.play("screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.merchants.LogisticsCost") && shown.contains("[titleTextView] 华北运费")
                && shown.contains("按重量计价：北京市;") && shown.contains("[titleTextView] 满99包邮") && shown.contains("按金额计价：广东省;"));
        // Both templates must be stored against this shop's id; freights filters the shared list
        // by supply.
        assertEquals(2, freights(shop).size());
        // edit the first: a new first-weight price and name, the same rule kept
        JsonObject north = freights(shop).get(0);
        // The rule id is kept from before the edit, so the check below proves the existing rule
        // was updated, not replaced.
        String rule = ShopServer.str(north.getAsJsonArray("ext").get(0).getAsJsonObject(), "id");
        p.play("tap \"华北运费\"", "wait", "type shouzhongEditText 12", "tap preservationButton", "type setting_dialog_input 华北快递", "tap setting_dialog_ok", "wait");
        // The ext entry is read again from the same object after the edit, giving for example
        // "华北快递 12 <rule id>".
        JsonObject ext = north.getAsJsonArray("ext").get(0).getAsJsonObject();
        assertEquals("华北快递 12 " + rule, ShopServer.str(north, "freight_name") + " " + ShopServer.str(ext, "first_weight") + " " + ShopServer.str(ext, "id"));
        // delete the second in the manage mode
        p.play("tap guanli");
        // find returns the first TextView whose text matches exactly, or null; the loop then
        // climbs parents until one holds a delete icon, which is that template's row.
        android.view.View row = find(p.top().getWindow().getDecorView(), "满99包邮");
        while (row.findViewById(R.id.deleteImageView) == null) row = (android.view.View) row.getParent();
        row.findViewById(R.id.deleteImageView).performClick();
        shown = p.play("wait", "screen");
        assertTrue(shown, !shown.contains("满99包邮") && shown.contains("华北快递"));
        assertEquals(1, freights(shop).size());

        // store settings: a banner and the location are required
        p.play("back", "wait", "tap \"店铺设置\"", "wait");
        // Typing nothing empties the name field, so the save must fail on the empty name.
        shown = p.play("type nameEditText ", "tap titlebar_right_text", "screen");
        assertTrue(shown, shown.contains("toast: 店铺名称不能为空"));
        shown = p.play("type nameEditText 林记茶行", "type jieshaoEditText 武夷岩茶，产地直发", "type phoneEditText 13940000099", "tap titlebar_right_text", "screen");
        assertTrue(shown, shown.contains("toast: 请上传店铺轮播图"));
        // a banner from the album (a green picture) and a logo from the album (red), then one from the camera
        p.play("tap pick_img", "wait", "tap btn2", "wait", "pick " + picture(0xFF20A020), "wait", "tap headCircularImage",
                "tap photo_pop_album", "wait", "pick " + picture(0xFFE02020), "wait", "pick " + picture(0xFFE02020), "wait");
        GridView banners = p.top().findViewById(R.id.gridviewimg);
        // Clicks grid position 1, the cell after the one picked banner, then btn1, which must
        // start an image-capture request.
        banners.performItemClick(banners.getChildAt(1), 1, 0);
        p.play("wait", "tap btn1");
        ShadowActivity sa = Shadows.shadowOf(p.top());
        // started takes the queued capture request; the reply carries an 80×40 bitmap in the
        // "data" extra as a camera result.
        sa.receiveResult(started(sa, "android.media.action.IMAGE_CAPTURE"), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888)));
        shown = p.play("wait", "tap titlebar_right_text", "screen");
        assertTrue(shown, shown.contains("toast: 请选择店铺地址"));
        p.play("tap dituTextView", "wait");
        // The map screen may not open; when it does, its first place in the list must exist and is
        // chosen.
        if (p.top() instanceof com.welvozo.app.mall.MapActivity) {
            ListView pois = p.top().findViewById(R.id.main_pois);
            assertTrue(p.screen(), pois.getCount() > 0);
            pois.performItemClick(pois.getChildAt(0), 0, 0);
            p.play("wait");
        }
        shown = p.play("tap titlebar_right_text", "wait", "wait", "screen");
        // The trailing newline makes the toast match exactly, not just as a prefix of longer text.
        assertTrue(shown, shown.contains("activity: com.welvozo.app.merchants.BusinessActivity") && shown.contains("toast: 修改成功\n"));
        assertEquals("林记茶行 武夷岩茶，产地直发 13940000099", ShopServer.str(shop, "name") + " " + ShopServer.str(shop, "desc") + " " + ShopServer.str(shop, "mobile"));
        String banner = ShopServer.str(shop, "banner_wap");
        // The stored banner URL's file name, after its last '/', must be a key in the server's
        // uploads.
        assertTrue(banner, Player.server().uploads.containsKey(banner.substring(banner.lastIndexOf('/') + 1)));
        assertTrue(shop.toString(), !ShopServer.str(shop, "longitude").isEmpty());
        // the store page shows the album banner and the logo as stored, in their colours
        p.play("tap \"店铺首页\"", "wait", "wait");
        // centre masks each channel to its top two bits: green 0xFF20A020 gives 0x20A020 &
        // 0xC0C0C0 = 0x008000, and red 0xE02020 gives 0xC00000, which tolerates small colour
        // shifts from decoding or scaling.
        assertEquals(0x008000, centre(p, R.id.business_ad));
        assertEquals(0xC00000, centre(p, R.id.business_logo));
        p.play("back", "wait");

        // operating report
        shown = p.play("tap \"运营报表\"", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.merchants.OperationReport") && shown.contains("今日收入")
                && shown.contains("待发货订单") && shown.contains("[nameTextView] 林老板"));

        // merchant wallet ledger: all lines, income, spending
        shown = p.play("back", "wait", "tap \"货款钱包\"", "wait", "screen");
        // 90.00 is the 120.00 income minus the 30.00 withdrawal seeded above.
        assertTrue(shown, shown.contains("货款余额：90.00") && shown.contains("货款收入") && shown.contains("提现"));
        p.play("tap tv_guid2", "wait");
        // The second tab lists only the income line, and the third below only the withdrawal.
        assertEquals("[120.00]", amounts(p).toString());
        p.play("tap tv_guid3", "wait");
        assertEquals("[-30.00]", amounts(p).toString());
    }

    /** A new user whose online store application has passed review: the store the review opens. */
    private static JsonObject approvedStore() {
        // The user must exist first, since the shop's user_id is copied from the user's id.
        ShopServer s = Player.server();
        JsonObject u = s.newUser(MOBILE, "shop2024pass", "林老板", null);
        JsonObject shop = s.obj("id", s.nextId(), "user_id", ShopServer.str(u, "id"), "name", "林记茶行", "logo", "", "desc", "",
                "province", "北京市", "city", "北京市", "county", "朝阳区");
        // Appending to the seed's shops array is what lets the server find the store for this
        // user.
        s.seed.getAsJsonArray("shops").add(shop);
        return shop;
    }

    /**
     * Matches templates by comparing each one's supply with the shop's id as strings, keeping
     * their order in the shared list.
     */
    private static List<JsonObject> freights(JsonObject shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : MerchantRoutes.freights) if (ShopServer.str(f, "supply").equals(ShopServer.str(shop, "id"))) out.add(f);
        return out;
    }

    /** The amounts in the ledger page shown last (the pages are made as their tab is first chosen). */
    private static List<String> amounts(Player p) {
        // The last LoanWalletFragment in the manager's list wins, which the javadoc above takes to
        // be the most recently chosen tab's page.
        android.support.v4.app.Fragment page = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) p.top()).getSupportFragmentManager().getFragments())
            if (f instanceof com.welvozo.app.merchants.fragment.LoanWalletFragment) page = f;
        List<String> out = new ArrayList<>();
        ListView list = page.getView().findViewById(R.id.list_view);
        // Only rows attached to the list are read, and rows without a desc view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView desc = list.getChildAt(i).findViewById(R.id.desc);
            if (desc != null) out.add(desc.getText().toString());
        }
        return out;
    }

    /** A file of one colour, as the gallery serves it. */
    private static String picture(int colour) {
        // The file is named by the colour in hex, e.g. 0xFF20A020 becomes ff20a020.png, so the
        // same colour always writes the same path.
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), Integer.toHexString(colour) + ".png");
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (java.io.OutputStream o = new java.io.FileOutputStream(f)) {
            // PNG is lossless, so every pixel keeps the exact colour; the quality argument is
            // ignored for PNG.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (java.io.IOException e) {
            // A failed write ends the test at once rather than leaving a missing picture to fail
            // later.
            throw new AssertionError(e);
        }
        return f.getPath();
    }

    /** The colour at the centre of an image view's picture, each channel to its top two bits. */
    private static int centre(Player p, int id) {
        Bitmap b = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) p.top().findViewById(id)).getDrawable()).getBitmap();
        // The pixel at width/2, height/2 is read, so the check ignores edges that scaling or
        // cropping might blend.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xC0C0C0;
    }

    private static Intent started(ShadowActivity sa, String action) {
        // Drains the queue of activities started for a result; requests with other actions are
        // consumed and dropped.
        ShadowActivity.IntentForResult r;
        while ((r = sa.getNextStartedActivityForResult()) != null) if (action.equals(r.intent.getAction())) return r.intent;
        // No matching request left in the queue fails the test.
        throw new AssertionError("not started: " + action);
    }

    private static android.view.View find(android.view.View v, String text) {
        // Depth-first in child order; the first exact text match is returned.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
