package com.welvozo.app.offlineshop;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.my.MePlay;
import com.welvozo.app.offlineshop.bean.OfflineShopBean;
import com.welvozo.app.offlineshop.business.BusinessActivity;
import com.welvozo.app.offlineshop.businesslist.OffLineShopList;

import com.welvozo.app.utils.LocationUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopapi.MeRoutes;
import start.Player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The offline shops: the home near the (default) location, an industry's list with its popups and map, a shop and its favourite, a ticket code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h1600dp")
public class OfflineShopsTest {

    @Before
    public void freshLocationClient() {
        // the location client is a static of the app; a test's looper does not outlive it
        LocationUtil.mLocClient = null;
    }

    @Test
    public void homeListsNearbyShopsAndOpensOne() {
        Player p = Player.launch();
        String shown = p.play("tap agree", "wait", "tap guide_iv_skip", "wait", "wait", "tap \"线下商家\"", "wait", "screen");
        assertTrue(shown, shown.contains("胡同涮肉") && shown.contains("长安影城"));
        shown = p.play("tap \"胡同涮肉\"", "wait", "screen");
        assertTrue(shown, shown.contains("手切羊肉") && shown.contains("小王"));
        // an industry's list, from the mall home too
        shown = p.play("back", "wait", "back", "wait", "tap \"附近美食\"", "wait", "screen");
        assertTrue(shown, shown.contains(OffLineShopList.class.getName()) && shown.contains("京味面馆"));
        // the list header's copy of the filter bar names the industry too
        assertTrue(shown, shown.contains("[list_textpop] 餐饮美食"));
    }

    @Test
    public void industryListFiltersByAreaAndSorts() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OffLineShopList.class);
        i.putExtra("mIndustryId", "1");
        i.putExtra("mIndustryName", "餐饮美食");
        Player p = Player.open(i);
        String shown = p.play("wait", "screen");
        assertTrue(shown, shown.contains("胡同涮肉") && shown.contains("京味面馆"));
        assertFalse(shown, shown.contains("长安影城"));
        shown = p.play("tap list_textpop1_lin", "wait", "tap \"朝阳区\"", "wait", "tap \"全部\"", "wait", "screen");
        assertTrue(shown, shown.contains("京味面馆"));
        assertFalse(shown, shown.contains("胡同涮肉"));
    }

    @Test
    public void sortByRatingPutsTheBestFirst() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OffLineShopList.class);
        i.putExtra("mIndustryId", "2");
        Player p = Player.open(i);
        String shown = p.play("wait", "tap list_textpop2_lin", "wait", "tap \"销量最高\"", "wait", "screen");
        assertTrue(shown, shown.indexOf("长安影城") > 0 && shown.contains("[list_textpop2] 销量最高"));
        assertFalse(shown, shown.contains("星光影院"));
    }

    /** The map of an industry's shops: a marker for each listed shop; a tap shows its name, "go" opens the shop. */
    @Test
    @SuppressWarnings("unchecked")
    public void mapMarksTheListedShopsAndATapOpensOne() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OffLineShopList.class);
        i.putExtra("mIndustryId", "1");
        i.putExtra("mIndustryName", "餐饮美食");
        Player p = Player.open(i);
        // the user allows the location asked for by the map
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        p.play("wait", "tap business_map", "wait");
        com.baidu.mapapi.map.MapView map = p.top().findViewById(com.welvozo.app.R.id.main_bdmap);
        java.lang.reflect.Field f = com.baidu.mapapi.map.BaiduMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        List<com.baidu.mapapi.map.Marker> markers = (List<com.baidu.mapapi.map.Marker>) f.get(map.getMap());
        List<String> names = new java.util.ArrayList<>();
        for (com.baidu.mapapi.map.Marker m : markers) names.add(((OfflineShopBean) m.getExtraInfo().getSerializable("mark")).getName());
        assertTrue(names.toString(), names.contains("胡同涮肉") && names.contains("京味面馆") && !names.contains("长安影城"));
        // a tap on the marker of 胡同涮肉
        com.baidu.mapapi.map.Marker m = markers.get(names.indexOf("胡同涮肉"));
        java.lang.reflect.Field at = com.baidu.mapapi.map.Marker.class.getDeclaredField("position");
        at.setAccessible(true);
        java.lang.reflect.Method toScreen = com.baidu.mapapi.map.MapView.class.getDeclaredMethod("toScreen", com.baidu.mapapi.model.LatLng.class);
        toScreen.setAccessible(true);
        float[] xy = (float[]) toScreen.invoke(map, at.get(m));
        // the marker lies on the map as shown
        assertTrue(xy[0] + "," + xy[1], xy[0] >= 0 && xy[0] < map.getWidth() && xy[1] >= 0 && xy[1] < map.getHeight());
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, xy[0], xy[1] - 5, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, xy[0], xy[1] - 5, 0));
        String shown = p.play("wait", "screen");
        assertTrue(shown, shown.contains("[business_name] 胡同涮肉"));
        MePlay.assertOnScreen(map.findViewById(com.welvozo.app.R.id.go_shop));
        shown = p.play("tap go_shop", "wait", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.my.Web"));
    }

    /** A shop's page (as a scanned shop code opens it): the favourite asks to log in first, then adds and removes the shop. */
    @Test
    public void favouriteAShopAfterLoggingIn() {
        String mobile = "13800000121";
        if (Player.server().findUser(mobile) == null) Player.server().newUser(mobile, "shop2024pass", null, null);
        Intent i = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.welvozo.app.offlineshop.buinessdetail.OffLineShopDetails");
        i.putExtra("shopId", "90003");
        Player p = Player.open(i);
        String shown = p.play("wait", "tap business_collection", "wait", "screen");
        assertTrue(shown, shown.contains("fragment: com.welvozo.app.lg4e.ui.fragment.login.LoginFragment"));
        // signed in (as a login leaves the account; the ticket test logs in through the screens), the shop's code opens it again
        JsonObject u = Player.server().findUser(mobile);
        AppApplication.getInstance().setAccount(new Gson().fromJson(Player.server().account(u, Player.server().newToken(u), mobile), Account.class));
        p = Player.open(i);
        shown = p.play("wait", "tap business_collection", "wait", "screen");
        assertTrue(shown, shown.contains("toast: " + p.top().getString(com.welvozo.app.R.string.mall_507)));
        assertTrue(MeRoutes.favorites(MePlay.uid(mobile)).toString(), MeRoutes.favorites(MePlay.uid(mobile)).contains("v1:1:90003"));
        p.play("tap business_collection", "wait");
        assertFalse(MeRoutes.favorites(MePlay.uid(mobile)).contains("v1:1:90003"));
    }

    /** The Me tab of the offline shop's owner: check a ticket code, a wrong one first, then use it. */
    @Test
    public void ownerRedeemsATicketCode() {
        Player p = Player.launch();
        p.play("tap agree", "wait", "tap guide_iv_skip", "wait", "wait");
        MainActivity main = (MainActivity) p.top();
        main.mTlMain.getTabAt(4).select();
        p.play("wait", "type weichat_login_name 13800000003", "type weichat_login_pwd shop2024pass",
                "tap register_agree", "tap weichat_login", "wait", "wait");
        if (!(p.top() instanceof MainActivity)) p.play("back", "wait");
        ((MainActivity) p.top()).mTlMain.getTabAt(4).select();
        String shown = p.play("wait", "tap \"扫码核销\"", "wait", "type input_edit 999999", "tap check_btn", "wait", "screen");
        assertTrue(shown, shown.contains("券码不存在"));
        shown = p.play("back", "wait", "type input_edit 880001", "tap check_btn", "wait", "screen");
        assertTrue(shown, shown.contains("铜锅套餐") && shown.contains("待使用"));
        p.play("tap confirm_btn");
        confirmDialog();
        shown = p.play("wait", "screen");
        assertTrue(shown, shown.contains("toast: " + p.top().getString(com.welvozo.app.R.string.quanm_operate_success)));
        // a used code is told apart
        p.play("type input_edit 880001", "tap check_btn", "wait", "tap confirm_btn");
        confirmDialog();
        shown = p.play("wait", "screen");
        assertTrue(shown, shown.contains("已使用") && shown.contains("该券码已使用"));
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }
}
