package com.welvozo.app.my;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopapi.MeRoutes;
import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My skills from the Me menu: tick two skills and a new one, save; the menu's skill exchange opens and publishes. */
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
        p.play("tap \"我的技能\"", "wait", "wait");
        assertTrue(p.screen(), p.screen().contains("摄影"));
        String shown = p.play("tap titlebar_right_text", "screen");
        assertTrue(shown, shown.contains("请至少选择一个技能"));
        p.play("tap \"摄影\"", "tap \"吉他\"", "type input_skill_etv 茶艺");
        MePlay.assertOnScreen(p.top().findViewById(com.welvozo.app.R.id.add_skill_btn));
        p.play("tap add_skill_btn", "tap titlebar_right_text", "wait");
        assertEquals(3, MeRoutes.goodAt.get(MePlay.uid(USER)).size());
        assertTrue(MeRoutes.goodAt.get(MePlay.uid(USER)).contains("茶艺"));
        String center = p.play("back", "wait", "tap \"技能交换\"", "wait", "screen");
        assertTrue(center, center.contains("activity: com.welvozo.app.my.skill.SkillCenterActivity"));
        // publish an exchange: the filled list must not read as the keyboard closing
        p.play("tap exchange", "wait", "tap \"烹饪\"", "type note_ev 想学烹饪");
        MePlay.assertOnScreen(p.top().findViewById(com.welvozo.app.R.id.publish_btn));
        String listed = p.play("tap publish_btn", "wait", "screen");
        assertTrue(listed, listed.contains("activity: com.welvozo.app.my.skill.SkillCenterActivity") && listed.contains("想学烹饪"));
        // the post's avatar stands beside its name, and both skill lists carry their labels
        android.view.View face = p.top().findViewById(com.welvozo.app.R.id.avatar), name = p.top().findViewById(com.welvozo.app.R.id.nickname);
        int[] f = new int[2], n = new int[2];
        face.getLocationOnScreen(f);
        name.getLocationOnScreen(n);
        assertTrue(f[0] + "," + f[1] + " / " + n[0] + "," + n[1], n[0] >= f[0] + face.getWidth() && n[1] < f[1] + face.getHeight());
        assertTrue(listed, listed.contains("  擅长\n") && listed.contains("  想学\n"));
    }
}
