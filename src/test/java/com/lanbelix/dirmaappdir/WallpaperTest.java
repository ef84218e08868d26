/*
 * Checks the wallpaper screen. A colour and a landscape are picked, "Generate" swaps the pickers
 * for a preview of the matching picture, and set_bg makes it the system wallpaper. Missing picks
 * are reported by toast. Back first leaves the preview and then opens the menu, and after an AdMob
 * ad click on leaving, the menu opens on return only once.
 */
package com.lanbelix.dirmaappdir;

import android.app.WallpaperManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WallpaperTest extends ScreenTest {
    @Test
    public void pickedColourAndLandscapeBecomeTheWallpaper() {
        Tips_Activity tips = Robolectric.buildActivity(Tips_Activity.class).setup().get();
        // Two colours and two landscapes are clicked; a pink_hills preview shows that the later
        // click of each wins.
        tips.findViewById(R.id.blue_button).performClick();
        tips.findViewById(R.id.pink_button).performClick();
        tips.findViewById(R.id.field_button).performClick();
        tips.findViewById(R.id.hilss_button).performClick();
        click(tips, "Generate");
        assertEquals(View.VISIBLE, tips.findViewById(R.id.pick_bg_layout).getVisibility());
        assertEquals(View.INVISIBLE, tips.findViewById(R.id.pick_properties).getVisibility());
        ImageView preview = tips.findViewById(R.id.img_bg);
        assertEquals(R.drawable.pink_hills, shadowOf(preview.getDrawable()).getCreatedFromResId());
        tips.findViewById(R.id.set_bg).performClick();
        // The preview's resource must be the one recorded as the wallpaper.
        assertTrue(WallpaperManager.getInstance(tips).hasResourceWallpaper(R.drawable.pink_hills));
    }

    @Test
    public void generateAsksForTheMissingPick() {
        Tips_Activity tips = Robolectric.buildActivity(Tips_Activity.class).setup().get();
        click(tips, "Generate");
        // Colour is asked for first; with colors_btn alone picked, the landscape is asked for and
        // the preview stays hidden.
        assertEquals("Pick Color", ShadowToast.getTextOfLatestToast());
        tips.findViewById(R.id.colors_btn).performClick();
        click(tips, "Generate");
        assertEquals("Pick Background", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, tips.findViewById(R.id.pick_bg_layout).getVisibility());
    }

    @Test
    public void backLeavesThePreviewThenTheScreen() {
        Tips_Activity tips = Robolectric.buildActivity(Tips_Activity.class).setup().get();
        tips.findViewById(R.id.blue_button).performClick();
        tips.findViewById(R.id.forest_button).performClick();
        click(tips, "Generate");
        tips.onBackPressed();
        assertEquals(View.INVISIBLE, tips.findViewById(R.id.pick_bg_layout).getVisibility());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.pick_properties).getVisibility());
        // The first back only returns to the pickers; no screen starts until the second.
        assertNull(shadowOf(tips).getNextStartedActivity());
        tips.onBackPressed();
        assertOpened(tips, start_activity.class);
    }

    @Test
    public void afterAnAdClickTheMenuOpensOnReturnOnce() throws Exception {
        // Only an AdMob unit with chatch 1, so leaving shows the AdMob ad whose listener the
        // helper replays.
        storeSettings("unit", "", 1);
        ActivityController<Tips_Activity> controller = Robolectric.buildActivity(Tips_Activity.class).setup();
        Tips_Activity tips = controller.get();
        tips.onBackPressed();
        assertOpened(tips, start_activity.class);
        assertAdClickOpensOnReturnOnce(controller, tips.start_ads, start_activity.class);
    }
}
