/*
 * Drives the key-effects screen under Robolectric, one group of keys at a time. For each group it
 * checks which keys are visible, clicks every key in it and compares the overlay's picture, then
 * clicks "Next", and after the last group the menu opens. Other tests step back through the groups
 * with the back button. They also check that an ad is shown on leaving, and that after an AdMob ad
 * click the menu opens on return only once.
 */
package com.lanbelix.dirmaappdir;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EffectsTest extends ScreenTest {
    /**
     * Each row pairs a key's view id with the drawable the overlay must show after that key is
     * clicked; GROUPS refers to these rows by index, so reordering rows changes which keys each
     * group expects.
     */
    static final int[][] KEYS = {
            {R.id.up_effect, R.drawable.up}, {R.id.down_effect, R.drawable.down},
            {R.id.right_effect, R.drawable.right}, {R.id.left_effect, R.drawable.left},
            {R.id.space_effect, R.drawable.jump}, {R.id.f_shift, R.drawable.action},
            {R.id.shift_effect, R.drawable.dash_hold}, {R.id.mouse_effect, R.drawable.attack},
            {R.id.q_shift, R.drawable.stretch_beck}};
    /** The keys each group shows, as rows of KEYS. */
    static final int[][] GROUPS = {{0, 1, 2, 3}, {4}, {5}, {6}, {7, 8}};

    @Test
    public void keysShowTheirEffectGroupByGroupThenTheMenuOpens() {
        Deer_activity effects = Robolectric.buildActivity(Deer_activity.class).setup().get();
        assertEquals(320, bannerWidth(effects));
        for (int group = 0; group < GROUPS.length; group++) {
            assertGroupShown(effects, group);
            for (int key : GROUPS[group]) {
                effects.findViewById(KEYS[key][0]).performClick();
                ImageView overlay = effects.findViewById(R.id.transparent);
                // getCreatedFromResId gives the resource id the drawable was loaded from, so this
                // holds only when the overlay's picture was set from that resource.
                assertEquals(KEYS[key][1], shadowOf(overlay.getDrawable()).getCreatedFromResId());
            }
            // Nothing may start before the group's Next; after the fifth Next the menu must have
            // been started.
            assertNull(shadowOf(effects).getNextStartedActivity());
            click(effects, "Next");
        }
        assertOpened(effects, start_activity.class);
    }

    @Test
    public void backStepsToTheGroupBeforeAndLeavesFromTheFirst() {
        Deer_activity effects = Robolectric.buildActivity(Deer_activity.class).setup().get();
        click(effects, "Next");
        click(effects, "Next");
        effects.onBackPressed();
        assertGroupShown(effects, 1);
        effects.onBackPressed();
        assertGroupShown(effects, 0);
        assertNull(shadowOf(effects).getNextStartedActivity());
        effects.onBackPressed();
        assertOpened(effects, start_activity.class);
    }

    @Test
    public void leavingShowsALoadedAdFirst() {
        // An empty AdMob unit, a placement and chatch 0: the Audience Network ad fills, and after
        // back its loaded flag must be false, which the stubbed show() clears.
        storeSettings("", "placement", 0);
        Deer_activity effects = Robolectric.buildActivity(Deer_activity.class).setup().get();
        effects.onBackPressed();
        assertFalse(effects.mInter.isAdLoaded());
        assertOpened(effects, start_activity.class);
    }

    @Test
    public void afterAnAdClickTheMenuOpensOnReturnOnce() throws Exception {
        storeSettings("unit", "", 1);
        ActivityController<Deer_activity> controller = Robolectric.buildActivity(Deer_activity.class).setup();
        Deer_activity effects = controller.get();
        effects.onBackPressed();
        assertOpened(effects, start_activity.class);
        assertAdClickOpensOnReturnOnce(controller, effects.start_ads, start_activity.class);
    }

    static void assertGroupShown(Deer_activity effects, int group) {
        for (int key = 0; key < KEYS.length; key++) {
            boolean shown = false;
            // shown becomes true when the key's row appears in the group, e.g. group 4 shows rows
            // 7 and 8; every other key must be INVISIBLE, not GONE.
            for (int inGroup : GROUPS[group]) shown |= inGroup == key;
            assertEquals("key " + key + " in group " + group, shown ? View.VISIBLE : View.INVISIBLE,
                    effects.findViewById(KEYS[key][0]).getVisibility());
        }
    }
}
