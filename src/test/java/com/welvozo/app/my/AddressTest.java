package com.welvozo.app.my;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Addresses: add two through the area picker (a missing area is refused), make one default, delete one. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private static final String USER = "13800000102";

    @After
    public void leave() {
        MePlay.leave();
    }

    /**
     * area needs at least four names: three tapped in turn, then the fourth after opening the town
     * level; fewer throws ArrayIndexOutOfBoundsException.
     */
    private static void add(Player p, String name, String mobile, String detail, String... area) {
        p.play("tap xinzeng", "wait", "type name " + name, "type mobile " + mobile, "type detail " + detail, "tap dizhi", "wait");
        for (int i = 0; i < 3; i++) p.play("tap \"" + area[i] + "\"", "wait");
        p.play("tap town", "wait", "tap \"" + area[3] + "\"", "wait", "tap xinzeng", "wait");
    }

    @Test
    public void addSetDefaultAndDelete() {
        Player p = MePlay.toMe(USER);
        // Empties the stored list so the counts below start from zero whatever an earlier test
        // left.
        MePlay.addresses(USER).clear();
        p.play("tap user_setting", "wait", "tap setting_address", "wait");
        // Only name and mobile are typed, with no detail or area, so saving must show the refusal
        // text.
        String shown = p.play("tap xinzeng", "wait", "type name 张三", "type mobile 13900000000", "tap xinzeng", "screen");
        assertTrue(shown, shown.contains("请完善收货人、手机号、所在地区、街道和详细地址"));
        p.play("back", "wait");
        add(p, "张三", "13900000000", "天河路1号", "广东省", "广州市", "天河区", "石牌街道");
        add(p, "李四", "13700000000", "建国路2号", "北京市", "北京市", "朝阳区", "建外街道");
        shown = p.screen();
        assertTrue(shown, shown.contains("广东省 广州市 天河区 石牌街道(天河路1号)"));
        assertTrue(shown, shown.contains("[name] 李四"));
        assertEquals(2, MePlay.addresses(USER).size());
        // The first address added is stored as the default (is_default 1).
        assertEquals(1, MePlay.addresses(USER).get(0).get("is_default").getAsInt());

        Address screen = (Address) p.top();
        android.widget.ListView list = screen.findViewById(com.welvozo.app.R.id.listview);
        // a row's texts keep off its left edge; 删除 and 编辑 side by side on one line
        android.view.View row = list.getChildAt(0), del = row.findViewById(com.welvozo.app.R.id.delete), edit = row.findViewById(com.welvozo.app.R.id.edit);
        // Each array receives a view's x and y on screen.
        int[] n = new int[2], r = new int[2], d = new int[2], e = new int[2];
        row.findViewById(com.welvozo.app.R.id.name).getLocationOnScreen(n);
        row.getLocationOnScreen(r);
        del.getLocationOnScreen(d);
        edit.getLocationOnScreen(e);
        // The name must start at least 8 px right of its row, e.g. row at 0 and name at 12 passes.
        assertTrue(n[0] + " " + r[0], n[0] - r[0] >= 8);
        // Delete and edit share a top y, and delete's right edge (x plus width) must not pass
        // edit's left.
        assertTrue(d[0] + "," + d[1] + " " + e[0] + "," + e[1], d[1] == e[1] && d[0] + del.getWidth() <= e[0]);
        // Row 1 is the second address added, and store index 1 is checked next, so the list and
        // the store keep the same order.
        list.getChildAt(1).findViewById(com.welvozo.app.R.id.default_adrr).performClick();
        p.play("wait");
        assertEquals(1, MePlay.addresses(USER).get(1).get("is_default").getAsInt());
        assertEquals(0, MePlay.addresses(USER).get(0).get("is_default").getAsInt());

        list.getChildAt(0).findViewById(com.welvozo.app.R.id.delete).performClick();
        p.play("wait");
        // The dialog's yes button must have a size and lie wholly on screen before it is tapped.
        MePlay.assertOnScreen(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.welvozo.app.R.id.views_alert_yes));
        shown = p.play("tap views_alert_yes", "wait", "screen");
        assertFalse(shown, shown.contains("[name] 张三"));
        assertEquals(1, MePlay.addresses(USER).size());
    }
}
