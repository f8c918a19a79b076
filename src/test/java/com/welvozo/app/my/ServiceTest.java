package com.welvozo.app.my;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Player;

import static org.junit.Assert.assertTrue;

/** Customer service from the Me menu; feedback from settings / about, with its length and picture checks. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private static final String USER = "13800000106";

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void customerServiceAndFeedbackChecks() {
        Player p = MePlay.toMe(USER);
        String shown = p.play("tap \"客服中心\"", "wait", "screen");
        assertTrue(shown, shown.contains("在线客服"));

        p.play("back", "tap user_setting", "wait", "tap setting_about", "wait", "tap bug_submit", "wait");
        shown = p.play("type note_ev 太慢了", "tap titlebar_right_text", "screen");
        assertTrue(shown, shown.contains("问题描述不能少于10个字"));
        shown = p.play("type note_ev 商品详情页打开很慢，请尽快处理", "tap titlebar_right_text", "screen");
        assertTrue(shown, shown.contains("请上传一张截图"));
    }
}
