/*
 * Checks the guide screen. Eight "Next" steps each show a picture in the image switcher and a
 * caption, with an AdMob interstitial loaded before each step and used by it, and a ninth Next
 * opens the menu. "Previous" never goes below step 0. A failed load is remembered in the settings.
 */
package com.lanbelix.dirmaappdir;

import android.widget.ImageSwitcher;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class GuideTest extends ScreenTest {
    /**
     * PICTURES[i] and CAPTIONS[i] are what the screen must show after the (i+1)th Next; their
     * eight entries set the number of steps.
     */
    static final int[] PICTURES = {R.drawable.guid_az, R.drawable.guid_aze, R.drawable.guid_azer, R.drawable.guid_azrt,
            R.drawable.guid_azty, R.drawable.guid_disck, R.drawable.guid_node, R.drawable.guid_poiu};
    static final int[] CAPTIONS = {R.drawable.descrip1, R.drawable.descrip, R.drawable.descripp3, R.drawable.descrip4,
            R.drawable.descrip5, R.drawable.descrip6, R.drawable.descrip7, R.drawable.descrip8};

    @Test
    public void stepsThroughEightPicturesWithAnAdEachStepThenTheMenuOpens() {
        storeSettings("unit", "", 0);
        Key_Activity guide = Robolectric.buildActivity(Key_Activity.class).setup().get();
        assertEquals(320, bannerWidth(guide));
        for (int step = 0; step < PICTURES.length; step++) {
            // With a non-empty unit the stubbed ad fills; the Next click must show it, which
            // clears its loaded flag.
            assertTrue(guide.start_ads.isLoaded());
            click(guide, "Next");
            assertFalse(guide.start_ads.isLoaded());
            assertStep(guide, step);
            // Runs the posted main-thread work, where the stubbed ad answers a new load, so the
            // next step starts with a loaded ad again.
            idleMainLooper();
        }
        assertNull(shadowOf(guide).getNextStartedActivity());
        click(guide, "Next");
        assertOpened(guide, start_activity.class);
    }

    @Test
    public void previousStopsAtTheFirstStep() {
        Key_Activity guide = Robolectric.buildActivity(Key_Activity.class).setup().get();
        click(guide, "Next");
        click(guide, "Next");
        click(guide, "Previous");
        assertStep(guide, 0);
        click(guide, "Previous");
        assertStep(guide, 0);
    }

    @Test
    public void noFillStopsLaterLoads() {
        Key_Activity guide = Robolectric.buildActivity(Key_Activity.class).setup().get();
        // No unit is stored here, so the load must fail, and the screen must record limitDeer as
        // 1.
        assertEquals(1, settings().getInt("limitDeer", 0));
        // A second screen, only created, must not start a load once limitDeer is set.
        guide = Robolectric.buildActivity(Key_Activity.class).create().get();
        assertFalse(guide.start_ads.isLoading());
    }

    /** The switcher holds the step's picture (Robolectric's ViewAnimator keeps its own displayed child). */
    static void assertStep(Key_Activity guide, int step) {
        ImageSwitcher pictures = guide.findViewById(R.id.image_guid);
        // Collects the resource id of each child's drawable, so the check passes whichever child
        // holds the step's picture.
        List<Integer> held = new ArrayList<>();
        for (int child = 0; child < pictures.getChildCount(); child++) {
            held.add(shadowOf(((ImageView) pictures.getChildAt(child)).getDrawable()).getCreatedFromResId());
        }
        assertTrue(held.contains(PICTURES[step]));
        ImageView caption = guide.findViewById(R.id.txt_guid);
        assertEquals(CAPTIONS[step], shadowOf(caption.getDrawable()).getCreatedFromResId());
    }
}
