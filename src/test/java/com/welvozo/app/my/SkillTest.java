package com.welvozo.app.my;

import android.content.Intent;

import com.welvozo.app.my.skill.MySkillActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopapi.MeRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My skills (opened as the menu's "mySkill" entry opens it): tick two skills and a new one, save. */
@RunWith(RobolectricTestRunner.class)
public class SkillTest {
    private static final String USER = "13800000108";

    @After
    public void leave() {
        MePlay.leave();
    }

    @Test
    public void tickAddAndSave() {
        Player p = MePlay.toMe(USER);
        p.top().startActivity(new Intent(RuntimeEnvironment.getApplication(), MySkillActivity.class));
        p.play("wait", "wait");
        assertTrue(p.screen(), p.screen().contains("摄影"));
        String shown = p.play("tap titlebar_right_text", "screen");
        assertTrue(shown, shown.contains("请至少选择一个技能"));
        p.play("tap \"摄影\"", "tap \"吉他\"", "type input_skill_etv 茶艺", "tap add_skill_btn", "tap titlebar_right_text", "wait");
        assertEquals(3, MeRoutes.goodAt.get(MePlay.uid(USER)).size());
        assertTrue(MeRoutes.goodAt.get(MePlay.uid(USER)).contains("茶艺"));
    }
}
