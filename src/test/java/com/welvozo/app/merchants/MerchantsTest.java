package com.welvozo.app.merchants;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.my.MePlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.JsonObject;

import shopapi.MallRoutes;
import shopapi.MerchantRoutes;
import shopapi.ShopServer;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The merchant back office from the Me tab: a store application and its review; as the owner of
 * shop 1 the dashboard tiles, products (tabs, shelf changes, store categories, publishing),
 * shipping an order and handling refunds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h1600dp")
public class MerchantsTest {
    private static final String OWNER = "13800000001";

    @After
    public void leave() {
        MePlay.leave();
    }

    /**
     * A new user applies for an online store from the Me tab: the form checks the ID number; the
     * application waits for review, a failed review shows its reason, a passed one opens the back office.
     */
    @Test
    public void applyForAStoreAndFollowItsReview() throws Exception {
        String mobile = "13800000131";
        Player p = MePlay.toMe(mobile);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String shown = p.play("tap \"商家入驻\"", "wait", "screen");
        assertTrue(shown, shown.contains("线上店铺入驻") && shown.contains("线下店铺入驻"));
        // the picture slots of both forms name their documents
        int[] slots = {com.welvozo.app.R.id.shenfenzhengImg, com.welvozo.app.R.id.shenfenzhengsImg, com.welvozo.app.R.id.yingyezhizhaoImg, com.welvozo.app.R.id.yingyezhizhaosImg};
        String[] captions = {"身份证正面", "身份证反面", "营业执照", "组织机构代码证"};
        for (String form : new String[] {"xianxia_lin", "xianshang_lin"}) {
            p.play("tap " + form, "wait");
            for (int i = 0; i < slots.length; i++)
                assertTrue(form + " " + captions[i], find((android.view.View) p.top().findViewById(slots[i]).getParent(), captions[i]) != null);
            if (form.equals("xianxia_lin")) p.play("back", "wait");
        }
        photo(p, "shopicon", true);
        photo(p, "shenfenzhengImg", false);
        photo(p, "shenfenzhengsImg", false);
        photo(p, "yingyezhizhaoImg", false);
        p.play("type shangjiamingcheng 小李茶铺", "tap hangye", "wait", "tap \"休闲娱乐\"", "wait", "type xingmingEditText 李明",
                "type shenfenzhengEditText 110105194912310021", "tap dizhi", "wait", "tap \"北京市\"", "wait", "tap \"北京市\"", "wait",
                "tap \"朝阳区\"", "wait", "tap townTextView", "wait", "tap \"建外街道\"", "wait", "type addressEditText 建国路9号", "tap okCheckBox");
        shown = p.play("tap approve", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 请输入正确的身份证号") && shown.contains("线上店铺入驻"));
        shown = p.play("type shenfenzhengEditText 11010519491231002X", "tap approve", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.merchants.BusinessActivity") && shown.contains("您的入驻申请正在审核中"));

        String uid = MePlay.uid(mobile);
        MerchantRoutes.review(Player.server(), uid, false, "2", "证照不清晰");
        shown = p.play("back", "wait", "tap \"商家入驻\"", "wait", "screen");
        assertTrue(shown, shown.contains("您的入驻申请未通过审核") && shown.contains("证照不清晰"));
        shown = p.play("tap \"重新选择\"", "screen");
        assertTrue(shown, shown.contains("线上店铺入驻") && !shown.contains("证照不清晰"));
        MerchantRoutes.review(Player.server(), uid, false, "1", "");
        // the shop's logo is the picked and cropped picture, in its colours
        String logoUrl = null;
        for (com.google.gson.JsonElement e : Player.server().seed.getAsJsonArray("shops"))
            if (uid.equals(ShopServer.str(e.getAsJsonObject(), "user_id"))) logoUrl = ShopServer.str(e.getAsJsonObject(), "logo");
        android.graphics.Bitmap logo = android.graphics.BitmapFactory.decodeStream(new java.net.URL(logoUrl).openStream());
        int c = logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2);
        assertTrue(Integer.toHexString(c), android.graphics.Color.blue(c) > 180 && android.graphics.Color.red(c) < 90 && android.graphics.Color.green(c) < 110);
        shown = p.play("back", "wait", "tap \"商家中心\"", "wait", "screen");
        assertTrue(shown, shown.contains("[title] 商品管理") && shown.contains("今日订单"));
        shown = p.play("tap \"店铺设置\"", "wait", "screen");
        assertTrue(shown, shown.contains("[hangyeTextView] 休闲娱乐"));
        // refused again, seen in English: the page offers to choose again
        MerchantRoutes.review(Player.server(), uid, false, "2", "证照不清晰");
        java.util.Locale before = java.util.Locale.getDefault();
        while (!(p.top() instanceof MainActivity)) p.play("back", "wait");
        p.play("tap user_setting", "wait", "tap setting_language", "tap \"English\"", "wait", "wait");
        java.util.Locale.setDefault(before);
        ((MainActivity) p.top()).mTlMain.getTabAt(4).select();
        shown = p.play("wait", "tap \"Seller center\"", "wait", "screen");
        assertTrue(shown, shown.contains("[nodata_left] Choose again"));
    }

    /** The latest intent the screen started for a result with this action (an outside app's screen). */
    private static android.content.Intent started(org.robolectric.shadows.ShadowActivity sa, String action) {
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        while ((r = sa.getNextStartedActivityForResult()) != null) if (action.equals(r.intent.getAction())) return r.intent;
        throw new AssertionError("not started: " + action);
    }

    /** Picks a picture from the gallery for the picture view (and answers the crop screen for the logo). */
    private static void photo(Player p, String view, boolean crop) throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        try (java.io.OutputStream o = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(android.graphics.Color.rgb(30, 60, 220));
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        p.play("tap " + view, "tap photo_pop_album", "wait", "pick " + f.getPath(), "wait");
        if (crop) p.play("pick " + f.getPath(), "wait");
    }

    /** The shop owner's back office from the Me tab: the day's figures, each tile opens its screen, and on a small screen the second row of tiles shows its labels. */
    @Test
    public void dashboardTilesOpenTheirScreens() {
        Player p = backOffice();
        String shown = p.play("screen");
        assertTrue(shown, shown.contains("[dingdanTextView] 4") && shown.contains("[title] 退款售后"));
        String[][] tiles = {{"商品管理", "CommodityManagementActivity"}, {"订单管理", "MerchantOrder"}, {"物流运费", "LogisticsCost"},
                {"店铺设置", "StoreSettings"}, {"运营报表", "OperationReport"}, {"商品规格", "CommoditySpecification"},
                {"货款钱包", "LoanWallet"}, {"退款售后", "Retreat"}, {"店铺首页", "mall.StoreDetails"}, {"店铺二维码", "my.MyQR"}};
        for (String[] t : tiles) {
            shown = p.play("tap \"" + t[0] + "\"", "wait", "screen");
            assertTrue(shown, shown.contains("activity: com.welvozo.app." + (t[1].contains(".") ? t[1] : "merchants." + t[1]) + "\n"));
            for (int i = 0; i < 3 && !(p.top() instanceof BusinessActivity); i++) p.play("back", "wait");
        }
        // withdrawing needs a verified name first
        shown = p.play("tap \"货款提现\"", "wait", "screen");
        assertTrue(shown, shown.contains("您还没有实名认证"));
        // a look at a product of the shop is a visitor of the day
        shown = p.play("back", "wait", "tap \"店铺首页\"", "wait", "tap \"明前绿茶\"", "wait", "back", "wait", "back", "wait", "screen");
        assertTrue(shown, shown.contains("[fangkeTextView] 1"));
        // the side menu opens from its button
        shown = p.play("tap cebianLinearLayout", "wait", "screen");
        assertTrue(shown, shown.contains("店铺管理"));
        // on the default small screen the second row of tiles shows its labels in full
        RuntimeEnvironment.setQualifiers("+w320dp-h470dp");
        p = backOffice();
        android.widget.GridView grid = p.top().findViewById(com.welvozo.app.R.id.content_view);
        assertTrue("tiles shown: " + grid.getChildCount(), grid.getChildCount() > 5);
        MePlay.assertOnScreen(grid.getChildAt(5).findViewById(com.welvozo.app.R.id.title));
    }

    /** Orders: ship the waiting one with a courier and number (the courier is asked for first). */
    @Test
    public void shipAnOrder() {
        Player p = backOffice();
        p.play("tap \"订单管理\"", "wait");
        inRow(p, "订单号：D804", com.welvozo.app.R.id.bt1Button);
        String shown = p.play("type kuaidihaoEditText SF2024001", "tap approve", "screen");
        assertTrue(shown, shown.contains("toast: 请选择快递公司"));
        shown = p.play("tap yunfei", "wait", "tap \"中通快递\"", "tap approve", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 发货成功！") && shown.contains("activity: com.welvozo.app.merchants.MerchantOrder"));
        JsonObject order = MallRoutes.orders.get("804");
        assertEquals(2, order.get("status").getAsInt());
        assertEquals("中通快递 SF2024001", ShopServer.str(order, "logistics_com") + " " + ShopServer.str(order, "logistics_no"));
    }

    /** The owner's own order from the shop's home, with a new address and a remark: its detail in the back office shows both. */
    @Test
    public void ownOrderDetailShowsRemarkAndAddress() {
        Player p = backOffice();
        p.play("tap \"店铺首页\"", "wait", "tap \"明前绿茶\"", "wait", "tap business_detail_buy", "wait", "tap goumai", "wait",
                "tap views_alert_yes", "wait", "tap xinzeng", "wait", "type name 张三", "type mobile 13900000000", "type detail 天河路8号",
                "tap dizhi", "wait", "tap \"广东省\"", "wait", "tap \"广州市\"", "wait", "tap \"天河区\"", "wait", "tap town", "wait",
                "tap \"石牌街道\"", "wait", "tap xinzeng", "wait", "back", "wait", "type liuyan 请用纸箱包装", "tap go", "wait");
        String id = null;
        for (JsonObject o : MallRoutes.orders.values()) if (!ShopServer.str(o, "address_id").isEmpty()) id = ShopServer.str(o, "order_id");
        while (!(p.top() instanceof BusinessActivity)) p.play("back", "wait");
        String shown = p.play("tap \"订单管理\"", "wait", "tap tv_guid2", "wait", "tap \"订单号：D" + id + "\"", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("[rec_addr] 广东省广州市天河区石牌街道天河路8号") && shown.contains("[order_remark] 请用纸箱包装"));
    }

    /** Products: the on-sale list, all taken off the shelf into the warehouse tab and put back on. */
    @Test
    public void productTabsAndBulkShelfChange() {
        Player p = backOffice();
        String shown = p.play("tap \"商品管理\"", "wait", "screen");
        assertTrue(shown, shown.contains("[tv_guid1] 出售中(2)") && shown.contains("明前绿茶") && shown.contains("坚果礼盒"));
        shown = p.play("tap titlebar_right_text", "tap allselectCheckBox", "tap xiajiaButton", "screen");
        assertTrue(shown, shown.contains("确认下架选中商品?"));
        p.play("tap views_alert_yes", "wait");
        assertEquals("0 0", product("1").get("is_show").getAsString() + " " + product("2").get("is_show").getAsString());
        shown = p.play("tap tv_guid2", "wait", "screen");
        assertTrue(shown, shown.contains("[tv_guid2] 仓库中(2)") && shown.contains("[tv_guid1] 出售中(0)"));
        // the select-all box still shows the ticks of the other tab: untick it first
        p.play("tap titlebar_right_text");
        if (((android.widget.CheckBox) p.top().findViewById(com.welvozo.app.R.id.allselectCheckBox)).isChecked()) p.play("tap allselectCheckBox");
        shown = p.play("tap allselectCheckBox", "tap xiajiaButton", "screen");
        assertTrue(shown, shown.contains("确认上架选中商品?"));
        p.play("tap views_alert_yes", "wait");
        assertEquals("1 1", product("1").get("is_show").getAsString() + " " + product("2").get("is_show").getAsString());
    }

    /** Store categories: add one (an empty name is refused by the server), rename it, delete it; a sub-category is picked for 移动分类. */
    @Test
    public void storeCategoriesAddRenameDelete() {
        Player p = backOffice();
        String shown = p.play("tap \"商品管理\"", "wait", "tap fenlei", "wait", "screen");
        assertTrue(shown, shown.contains("新品上架") && shown.contains("热销推荐"));
        shown = p.play("tap add", "tap setting_dialog_ok", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 请输入分类名称"));
        shown = p.play("tap add", "type setting_dialog_input 茶具", "tap setting_dialog_ok", "wait", "screen");
        assertTrue(shown, shown.contains("[titleTextView] 茶具"));
        shown = p.play("tap \"茶具\"", "type setting_dialog_input 茶器", "tap setting_dialog_ok", "wait", "screen");
        assertTrue(shown, shown.contains("[titleTextView] 茶器") && !shown.contains("茶具"));
        p.play("tap fenlei");
        inRow(p, "茶器", com.welvozo.app.R.id.deleteImageView);
        shown = p.play("tap ok", "tap views_alert_yes", "wait", "screen");
        assertTrue(shown, !shown.contains("茶器") && shown.contains("新品上架"));
        // the picker of 移动分类 returns a sub-category chosen one level down
        p.play("tap add", "type setting_dialog_input 上衣", "tap setting_dialog_ok", "wait");
        inRow(p, "上衣", com.welvozo.app.R.id.goImageView);
        shown = p.play("tap add", "type setting_dialog_input 短袖", "tap setting_dialog_ok", "wait", "screen");
        assertTrue(shown, shown.contains("[titleTextView] 短袖"));
        p.play("back", "wait", "back", "wait", "tap titlebar_right_text");
        if (!((android.widget.CheckBox) p.top().findViewById(com.welvozo.app.R.id.allselectCheckBox)).isChecked()) p.play("tap allselectCheckBox");
        p.play("tap fenleiButton", "wait");
        android.app.Activity picker = p.top();
        inRow(p, "上衣", com.welvozo.app.R.id.goImageView);
        shown = p.play("tap \"短袖\"", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.merchants.CommodityManagementActivity\n") && !shown.contains("修改分类名称"));
        org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(picker);
        assertEquals(android.app.Activity.RESULT_OK, sa.getResultCode());
        assertEquals("短袖", sa.getResultIntent().getStringExtra("name"));
    }

    /** Refunds: refuse the returned goods (a reason is required), agree to refund the other; the buyer is paid back. */
    @Test
    public void refuseOneRefundAndAgreeAnother() {
        Player p = backOffice();
        String shown = p.play("tap \"退款售后\"", "wait", "screen");
        assertTrue(shown, shown.contains("[numTextView] 2"));
        shown = p.play("tap \"全部退款\"", "wait", "tap \"R9002\"", "wait", "screen");
        assertTrue(shown, shown.contains("确认收货并退款") && shown.contains("拒绝退款"));
        tapText(p, "拒绝退款");
        shown = p.play("type shuomingEditText 包装已拆", "tap tijiaoButton", "screen");
        assertTrue(shown, shown.contains("toast: 请选择拒绝原因"));
        shown = p.play("tap reasonTextView", "wait", "tap \"退回商品影响二次销售\"", "tap tijiaoButton", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 操作成功！"));
        assertEquals("refuseConfirm", ShopServer.str(MerchantRoutes.refunds.get("R9002"), "refund_status_en"));

        JsonObject buyer = Player.server().findUser(OWNER);
        java.math.BigDecimal before = new java.math.BigDecimal(ShopServer.str(buyer, "balance"));
        p.play("back", "wait");
        p.play("tap \"R9001\"", "wait");
        tapText(p, "同意退款");
        shown = p.screen();
        assertTrue(shown, shown.contains("确定退款？"));
        shown = p.play("tap views_alert_yes", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 操作成功！"));
        assertEquals("success", ShopServer.str(MerchantRoutes.refunds.get("R9001"), "refund_status_en"));
        assertEquals(before.add(new java.math.BigDecimal("98")).compareTo(new java.math.BigDecimal(ShopServer.str(buyer, "balance"))), 0);
    }

    /**
     * Publishes a product from the product list: a picture from the camera, the platform category
     * from the tree, the sales region, two spec combinations priced by batch fill, a description;
     * specs cannot be set before a region is chosen.
     */
    @Test
    public void publishAProductWithSpecsAndPrices() {
        Player p = backOffice();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        p.play("tap \"商品管理\"", "wait", "tap add", "tap views_alert_yes", "wait");
        p.play("tap imgRelativeLayout", "tap btn1");
        org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(p.top());
        sa.receiveResult(started(sa, "android.media.action.IMAGE_CAPTURE"), android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)));
        String shown = p.play("wait", "type nameEditText 白毫银针", "tap leimu", "wait", "tap \"食品\"", "wait", "tap \"茶叶\"", "wait",
                "tap guige", "screen");
        assertTrue(shown, shown.contains("toast: 请先选择区域！") && shown.contains("[leimuTextView] 已选择"));
        shown = p.play("tap quyuTextView", "wait", "tap \"全国销售\"", "wait", "tap guige", "wait",
                "tap \"100克\"", "tap \"250克\"", "tap \"罐装\"", "wait", "screen");
        assertTrue(shown, shown.contains("[nameTextView] 100克,罐装") && shown.contains("[nameTextView] 250克,罐装"));
        android.view.ViewGroup batch = p.top().findViewById(com.welvozo.app.R.id.piliangNoScrollGridView);
        String[] values = {"", "128", "", "20"};
        for (int k = 0; k < batch.getChildCount(); k++)
            ((android.widget.EditText) batch.getChildAt(k).findViewById(com.welvozo.app.R.id.editEditText)).setText(values[k]);
        shown = p.play("tap piliangButton", "wait", "tap okButton", "wait",
                "tap shangpinmiaoshu", "wait", "type insertEditText 福鼎白茶，清香甘甜", "tap insertButton", "wait", "tap titlebar_right_text", "wait",
                "tap okButton", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 发布成功！"));
        JsonObject made = null;
        for (com.google.gson.JsonElement e : Player.server().seed.getAsJsonArray("products"))
            if ("白毫银针".equals(ShopServer.str(e.getAsJsonObject(), "product_name"))) made = e.getAsJsonObject();
        assertTrue(made != null);
        assertEquals("11 128.00 40 2", ShopServer.str(made, "category_id") + " " + ShopServer.str(made, "sell_price") + " "
                + ShopServer.str(made, "stock") + " " + made.getAsJsonArray("ext").size());
        assertTrue(ShopServer.str(made, "description"), ShopServer.str(made, "description").contains("福鼎白茶"));
        // an edit keeps the spec names
        p.play("tap \"商品管理\"", "wait", "tap tv_guid3", "wait");
        inRow(p, "白毫银针", com.welvozo.app.R.id.bianjiLinearLayout);
        shown = p.play("wait", "tap okButton", "wait", "wait", "screen");
        assertTrue(shown, shown.contains("toast: 编辑成功！"));
        String ext = made.getAsJsonArray("ext").toString();
        assertTrue(ext, ext.contains("\"spec_name\":\"100克 罐装\"") && ext.contains("\"spec_name\":\"250克 罐装\""));
    }

    /**
     * The shop owner, signed in as the Me tab's login leaves the account, at the back office that
     * the Me tab's "merchants" item opens (the application test logs in through the screens).
     */
    private static Player backOffice() {
        JsonObject u = Player.server().findUser(OWNER);
        AppApplication.getInstance().setAccount(new com.google.gson.Gson().fromJson(
                Player.server().account(u, Player.server().newToken(u), OWNER), com.welvozo.app.lg4e.entity.Account.class));
        android.content.Intent intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.welvozo.app.merchants.BusinessActivity");
        intent.putExtra("canLive", 0);
        Player p = Player.open(intent);
        p.play("wait");
        return p;
    }

    private static JsonObject product(String id) {
        for (com.google.gson.JsonElement e : Player.server().seed.getAsJsonArray("products"))
            if (ShopServer.str(e.getAsJsonObject(), "product_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Clicks the view with the id in the list row that shows the text (a row's own button). */
    private static void inRow(Player p, String text, int id) {
        android.view.View t = find(p.top().getWindow().getDecorView(), text);
        for (android.view.View v = t; v != null; v = (android.view.View) v.getParent()) {
            android.view.View b = v.findViewById(id);
            if (b != null) {
                b.performClick();
                p.play("wait");
                return;
            }
        }
        throw new AssertionError("no row shows " + text + "\n" + p.screen());
    }

    /** Taps the view showing exactly this text (another view may hold it within a longer text). */
    private static void tapText(Player p, String text) {
        android.view.View v = find(p.top().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("nothing shows " + text + "\n" + p.screen());
        v.performClick();
        p.play("wait");
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
