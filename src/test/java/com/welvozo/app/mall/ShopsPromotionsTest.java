package com.welvozo.app.mall;

import android.Manifest;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.welvozo.app.R;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.mall.groupbuy.GroupBuyListActivity;
import com.welvozo.app.mall.miaosha.MiaoShaListActivity;
import com.welvozo.app.mall.zhongchou.CrowdfundingActivity;
import com.welvozo.app.mall.zhongchou.CrowdfundingDetailActivity;
import com.welvozo.app.mall.zhuanti.ThematicActivity;
import com.welvozo.app.my.MePlay;
import com.welvozo.app.utils.AdClickUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopapi.WalletRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop part's shops, promotions and receipt codes as a user reaches
 * them: the mall home's menu, an ad (AdClickUtil), the Me tab and a scanned quick-pay code.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsPromotionsTest {
    private static final String PAYER = "13910000001", PAYEE = "13910000002", PASSWORD = "shop2024pass", PAY_PWD = "135790";

    @After
    public void leave() {
        MePlay.leave();
    }

    private static Player toMain() {
        Player p = Player.launch();
        p.play("tap agree", "wait", "tap guide_iv_skip", "wait", "wait");
        return p;
    }

    private static void assertShows(String shown, String... texts) {
        for (String t : texts) assertTrue(t + " in\n" + shown, shown.contains(t));
    }

    @Test
    public void shopListCityShopHomeAndCategories() {
        // the shop list locates the user (the location stand-in: Beijing)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Player p = toMain();
        String shown = p.play("tap \"店铺街\"", "wait", "screen");
        assertShows(shown, "activity: " + ShopList.class.getName(), "[city_user] 北京市", "[business_name] 山茶园旗舰店", "[business_name] 棉之家服饰");
        // its top advert shows its picture
        assertEquals(0xFF3A7BD5, ((BitmapDrawable) ((android.widget.ImageView) p.top().findViewById(R.id.business_adver)).getDrawable()).getBitmap().getPixel(0, 0));

        // another city: its districts fill the area filter
        shown = p.play("tap city_user", "wait", "screen");
        assertShows(shown, "activity: " + ChooseCityActivity.class.getName(), "广州市", "北京市");
        shown = p.play("tap \"广州市\"", "wait", "tap textpop1_lin", "wait", "screen");
        assertShows(shown, "[city_user] 广州市", "[shoplistpop_item_name] 越秀区", "[shoplistpop_item_name] 天河区");
        assertFalse(shown, shown.contains("朝阳区"));
        p.play("tap \"天河区\"", "wait");

        // a shop's search keyword
        shown = p.play("tap search", "wait", "type seach_edit 棉", "tap search", "wait", "screen");
        assertShows(shown, "activity: " + ShopList.class.getName(), "[seach_text] 棉", "棉之家服饰");
        assertFalse(shown, shown.contains("山茶园旗舰店"));

        // the shop's home: its floors by category
        shown = p.play("tap \"进店\"", "wait", "screen");
        assertShows(shown, "activity: " + StoreDetails.class.getName(), "[business_name] 棉之家服饰", "[class_title] T恤", "纯棉T恤");
        assertFalse(shown, shown.contains("明前绿茶"));
        // its pickup vouchers: the figures and latest orders; 规则 shows its rules, 关闭 closes them
        assertShows(shown, "[dzth_num] 3.00", "[dzth_balance] 剩余 180 / 共 200", "[coupon_name] 纯棉T恤", "[buy_username] 小王");
        assertShows(p.play("tap dzth_rules", "wait", "screen"), "[rules_txt] 棉之家提货券");
        // on a card of their own over the page
        Drawable card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getBackground();
        assertTrue(card != null && card.getOpacity() == PixelFormat.OPAQUE);
        assertFalse(p.play("tap close_btn", "wait", "screen").contains("[rules_txt]"));

        // its categories, a level at a time, then a category's products
        p.play("back", "wait");
        AdClickUtil.adclick(p.top(), new AdvertEntity("山茶园专场", "", "", "store", "{\"uid\":\"1\"}"));
        shown = p.play("wait", "screen");
        assertShows(shown, "[business_name] 山茶园旗舰店", "[class_title] 茶叶", "明前绿茶");
        shown = p.play("tap store_all_product", "wait", "screen");
        assertShows(shown, "activity: " + CommodityList.class.getName(), "明前绿茶", "坚果礼盒");
        assertFalse(shown, shown.contains("纯棉T恤"));
        shown = p.play("back", "wait", "tap store_all_class", "wait", "screen");
        assertShows(shown, "activity: " + AllCategoriesActivity.class.getName(), "[titleTextView] 食品");
        assertFalse(shown, shown.contains("服装"));
        shown = p.play("tap goImageView", "wait", "screen");
        assertShows(shown, "[titleTextView] 茶叶", "[titleTextView] 零食");
        shown = p.play("tap \"茶叶\"", "wait", "screen");
        assertShows(shown, "activity: " + CommodityList.class.getName(), "明前绿茶");
        assertFalse(shown, shown.contains("坚果礼盒"));

        // an ad to a shop that is gone: the app says so and closes the shop screen
        AdClickUtil.adclick(p.top(), new AdvertEntity("旧店", "", "", "store", "{\"uid\":\"99\"}"));
        shown = p.play("wait", "screen");
        assertShows(shown, "activity: " + CommodityList.class.getName());
        assertTrue(ShadowToast.showedToast("店铺不存在"));
    }

    @Test
    public void promotionsFromTheMallHome() {
        Player p = toMain();
        String shown = p.play("tap \"秒杀\"", "wait", "screen");
        assertShows(shown, "activity: " + MiaoShaListActivity.class.getName(), "[title] 坚果礼盒", "[newmoney] ¥69.00");
        // the products show their promotion: the flash-sale price to buy at, the group price with its rules
        assertShows(p.play("tap \"坚果礼盒\"", "wait", "screen"), "[activity_product_price] ¥69.00", "[business_detail_buy] 立即抢购 ¥69.00");
        shown = p.play("back", "wait", "back", "wait", "tap \"团购\"", "wait", "screen");
        assertShows(shown, "activity: " + GroupBuyListActivity.class.getName(), "[title] 明前绿茶", "[newmoney] ¥88.00", "[title] 纯棉T恤", "[newmoney] ¥49.00");
        shown = p.play("tap \"明前绿茶\"", "wait", "tap guize", "wait", "screen");
        assertShows(shown, "[price_title] 拼团价", "[activity_product_price] ¥88.00", "[rules_content] 拼团价 ¥88.00，2人成团", "[business_detail_buy] 发起拼团");

        // crowdfunding: the projects, then one project
        shown = p.play("tap rules_ok", "back", "wait", "back", "wait", "tap \"众筹\"", "wait", "screen");
        assertShows(shown, "activity: " + CrowdfundingActivity.class.getName(), "[titlebar_title] 众筹", "[crowfunding_categoty_name] 科技", "[crowfunding_categoty_name] 农业",
                "[product_name] 高山茶园认养", "[jindu_num] 51");
        shown = p.play("tap \"高山茶园认养\"", "wait", "screen");
        assertShows(shown, "activity: " + CrowdfundingDetailActivity.class.getName(), "高山茶园认养", "[person_num] 32", "51%", "[btn_titlebar_left] 返回");
        ShopTest.assertOnScreen(p.top().findViewById(R.id.submit), "submit");

        // the home's notice row opens the notices (back from the project by its title bar's 返回)
        shown = p.play("tap btn_titlebar_left", "wait", "back", "wait", "tap \"春茶节全场包邮\"", "wait", "screen");
        assertShows(shown, "activity: " + GongGaoListActivity.class.getName(), "春茶节全场包邮", "新店入驻：棉之家服饰", "商城上线公告");

        // the brand list, then the thematic page: a section per sub-category; a tab goes to its section
        shown = p.play("back", "wait", "tap \"品牌街\"", "wait", "screen");
        assertShows(shown, "activity: " + BrandActivity.class.getName(), "[mall_item_text] 山茶园", "[mall_item_text] 棉之家");
        // its search box with 搜索 beside it on top
        shown = p.play("type seach_text 棉", "tap shoping_car", "wait", "screen");
        assertShows(shown, "[shoping_car] 搜索", "[mall_item_text] 棉之家");
        assertFalse(shown, shown.contains("山茶园"));
        ShopTest.assertBeside(p.top().findViewById(R.id.seach_text), p.top().findViewById(R.id.shoping_car));
        shown = p.play("back", "wait", "tap \"食品专题\"", "wait", "screen");
        assertShows(shown, "activity: " + ThematicActivity.class.getName(), "[title] 食品", "[thematic_categoty_name] 茶叶",
                "[thematic_categoty_name] 零食", "[product_name] 明前绿茶");
        // its banner shows the category's picture
        ViewGroup banner = (ViewGroup) ((ViewGroup) p.top().findViewById(R.id.view_pager)).getChildAt(0);
        assertTrue(banner.getChildCount() > 0 && ((android.widget.ImageView) banner.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertFalse(shown, shown.contains("纯棉T恤"));
        shown = p.play("tap \"零食\"", "wait", "screen");
        assertShows(shown, "[thematic_top_name] 零食", "[product_name] 坚果礼盒");
        // back beside the title on top; go-to-top brings the banner back
        ShopTest.assertBeside(p.top().findViewById(R.id.img_back), p.top().findViewById(R.id.title));
        p.play("tap gotop", "wait");
        ShopTest.assertOnScreen(p.top().findViewById(R.id.view_pager), "view_pager");
    }

    @Test
    public void receiptCodeAmountAndQuickPay() {
        JsonObject payee = Player.server().findUser(PAYEE);
        if (payee == null) payee = Player.server().newUser(PAYEE, PASSWORD, "收款人", null);
        if (Player.server().findUser(PAYER) == null) Player.server().newUser(PAYER, PASSWORD, "付款人", null);
        JsonObject u = Player.server().findUser(PAYER);
        u.addProperty("_paypwd", PAY_PWD);
        u.addProperty("balance", "100.00");
        payee.addProperty("balance", "0.00");

        // my receipt code, then an amount set on it (an empty amount is refused)
        Player p = MePlay.toMe(PAYER);
        String shown = p.play("tap \"收款码\"", "wait", "screen");
        assertShows(shown, "activity: " + ReceiptCodeActivity.class.getName(), "[titlebar_title] 我的收款码");
        shown = p.play("tap titlebar_right_text", "wait", "tap xinzeng", "wait", "screen");
        assertShows(shown, "activity: " + ReceiptCodeSettingActivity.class.getName());
        assertTrue(ShadowToast.showedToast("请输入金额"));
        shown = p.play("type xiaofei_price 20", "type not_join_money 午饭", "tap xinzeng", "wait", "screen");
        assertShows(shown, "activity: " + ReceiptCodeActivity.class.getName(), "[xiaofei_price2] ¥20", "[remarks] 午饭");
        assertTrue(shown, ((android.widget.ImageView) p.top().findViewById(R.id.qrcode)).getDrawable() != null);

        // another person's quick-pay code, as the scanner hands it over: no amount, then 30
        p.play("back", "wait");
        QrCodeUtils.createInstance(p.top()).parseQrCode(Player.server().baseUrl() + "wap/#/download/share?qrtype=userquickpay&id="
                + payee.get("id").getAsString() + "&intro=" + PAYEE + "&total=&remark=");
        shown = p.play("wait", "tap xinzeng", "wait", "screen");
        assertShows(shown, "activity: " + PersonalReceiptActivity.class.getName(), "[user_name] 收款人", "[user_tel] " + PAYEE);
        assertTrue(ShadowToast.showedToast("请输入付款金额"));
        shown = p.play("type pay_price 30", "tap xinzeng", "wait", "screen");
        assertShows(shown, "activity: " + PaymentOptions.class.getName(), "确认支付 ¥30.00");
        p.play("tap \"余额\"", "tap pay", "wait", "type pwd_input " + PAY_PWD, "wait", "wait");
        assertEquals("70.00", u.get("balance").getAsString());
        assertEquals("30.00", payee.get("balance").getAsString());
        JsonObject record = WalletRoutes.quickOrders.get(WalletRoutes.quickOrders.size() - 1);
        assertEquals(payee.get("id").getAsString(), record.get("supply_user_id").getAsString());
        assertEquals("1", record.get("status").getAsString());

        // a crowdfunding reward sheet's count starts at 1, so + + − orders 2; the order's anonymous box says what it sets
        AdClickUtil.adclick(p.top(), new AdvertEntity("众筹", "", "", "collect", ""));
        assertShows(p.play("wait", "tap \"高山茶园认养\"", "wait", "tap submit", "wait", "screen"), "[num_edit] 1");
        shown = p.play("tap num_add", "tap num_add", "tap num_del", "tap submit", "wait", "screen");
        assertShows(shown, "activity: " + ConfirmZhongOrderActivity.class.getName(), "[total_num] 2", "[is_private] 匿名支持");
    }
}
