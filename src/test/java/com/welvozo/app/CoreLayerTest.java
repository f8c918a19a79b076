/*
 * Robolectric tests that drive the app through Player scripts. A host typed into the hidden API
 * settings screen sends the next login to a second ShopServer. ContentActivity copies its intent's
 * DATA extra into the fragment it creates. The observable, repository-callback and OkHttps request
 * paths each receive an answer, and a login error on the OkHttps path arrives on RxBus as an
 * AccountError.
 */
package com.welvozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.welvozo.app.base.activity.ContentActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.mall.api.CommonMallApi;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.base.fragment.mall.model.SignSettingBean;
import com.welvozo.app.im.event.AccountError;
import com.welvozo.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.welvozo.app.model.AppApiRepository;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import shopapi.ShopServer;
import start.Player;

/** The ground the parts stand on: the settings host, fragment arguments, request styles, errors. */
@RunWith(RobolectricTestRunner.class)
public class CoreLayerTest {

    @Test
    public void hiddenSettingsSaveAHostThatTheNextRequestUses() {
        // A second server for this test only; its tokens list records the logins it serves, apart
        // from those of Player.server().
        ShopServer other = ShopServer.start();
        try {
            Player p = Player.launch();
            SpUtil.setDebug(true);
            p.play("tap agree", "wait", "tap guide_iv_skip", "wait", "wait", "tap \"群聊\"", "tap btTiaoShi");
            assertTrue(p.screen(), p.top() instanceof ApiSettingActivity);
            p.play("type api_host " + other.baseUrl(), "tap exit",
                    "type weichat_login_name 13800000001", "type weichat_login_pwd shop2024pass",
                    "tap register_agree", "tap weichat_login", "wait");
            // Exactly one token here and none on the default server shows that the saved host, not
            // the default one, served the login.
            assertEquals(1, other.tokens.size());
            assertTrue(Player.server().tokens.isEmpty());
        } finally {
            // Stopped in finally so a failed assertion does not leave the second server running
            // into later tests.
            other.stop();
        }
    }

    @Test
    public void contentActivityHandsItsDataToTheFragment() {
        Player.launch();
        Intent intent = RetrievePwdFragment.getChangeLoginIntent(Injection.mApplication);
        ContentActivity a = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        Fragment f = a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(f instanceof RetrievePwdFragment);
        // The fragment's PARAM_DATA argument must equal the intent's "DATA" extra, so
        // ContentActivity has handed the string across.
        assertEquals(intent.getStringExtra("DATA"), f.getArguments().getString(BaseFragment.PARAM_DATA));

        ArrayList<String> list = new ArrayList<>();
        list.add("a");
        list.add("b");
        intent = BaseFragment.getArrayStrIntent(Injection.mApplication, list, RetrievePwdFragment.class.getName());
        a = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        f = a.getSupportFragmentManager().getFragments().get(0);
        // The same route with a string list: it must arrive as a string ArrayList under the same
        // PARAM_DATA key.
        assertEquals(list, f.getArguments().getStringArrayList(BaseFragment.PARAM_DATA));
    }

    @Test
    public void eachRequestStyleGetsTheStandInAnswerAndALoginErrorBecomesAnAccountError() {
        Player p = Player.launch();
        // blockingFirst waits for the first emitted item, so this request completes before the
        // assertion runs.
        BaseEntity config = new CommonMallApi().getShopConfig(new TreeMap<>()).blockingFirst();
        assertEquals(1, config.getStatus());

        final List<Object> got = new ArrayList<>();
        AppApiRepository.getInstance().getSignSetting(new TreeMap<>(), new ApiNetResponse<SignSettingBean>(this) {
            @Override
            public void onSuccess(SignSettingBean data) {
                got.add(data);
            }
        });
        // The repository callback arrives asynchronously; the wait lets it run before got is read.
        p.play("wait");
        assertEquals(1, ((SignSettingBean) got.get(0)).getIs_enable_app());

        // From here got also collects every RxBus event, so an AccountError posted for the login
        // error lands beside the listener's strings.
        RxBus.getInstance().toObservable().subscribe(got::add);
        OkHttps http = new OkHttps(p.top());
        http.addResponseListener((type, json) -> got.add("type " + type + ": " + json));
        // Type 7 is handed back to the response listener, which the next assertion expects paired
        // with a null body.
        http.httppost(Common.GETUSERDATA, http.getCanshuPaixu(), false, 7);
        p.play("wait");
        assertTrue(got.toString(), got.contains("type 7: null"));
        AccountError error = null;
        for (Object o : got) if (o instanceof AccountError) error = (AccountError) o;
        // The last AccountError collected must carry 10002, the same code that MainActivityTest's
        // forced logout posts.
        assertEquals(10002, error.errorCode);
    }
}
