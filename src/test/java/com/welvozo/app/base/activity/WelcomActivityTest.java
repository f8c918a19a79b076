/*
 * Robolectric tests of the first screen using Player. Agreeing removes the privacy dialog and
 * shows GuideFragment, and a second launch no longer asks. Disagreeing ends the activity. The 《
 * span opens AgreementWeb with type register.
 */
package com.welvozo.app.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Player;

/** The start: the privacy dialog, agree or disagree, the agreement link, a later launch. */
@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

    @Test
    public void agreeShowsTheGuideAndALaterLaunchSkipsTheDialog() {
        Player p = Player.launch();
        assertTrue(p.screen(), p.screen().contains("[agree]"));
        String shown = p.play("tap agree", "wait", "screen");
        assertTrue(shown, shown.contains("GuideFragment"));
        assertFalse(shown, shown.contains("[agree]"));

        // The second launch must find the first one's agreement remembered, so no [agree] button
        // appears.
        Player again = Player.launch();
        String later = again.screen();
        assertFalse(later, later.contains("[agree]"));
    }

    @Test
    public void disagreeFinishes() {
        Player p = Player.launch();
        p.play("tap notAgree");
        // Passes whether the activity is already gone from the stack or still finishing.
        assertTrue(p.top() == null || p.top().isFinishing());
    }

    @Test
    public void agreementSpanOpensTheAgreementScreen() {
        Player p = Player.launch();
        String shown = p.play("tap \"《\"", "screen");
        assertTrue(shown, shown.contains("activity: com.welvozo.app.my.AgreementWeb"));
        // The agreement screen's type extra must be register.
        assertEquals("register", p.top().getIntent().getStringExtra("type"));
    }
}
