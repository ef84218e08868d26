/*
 * Checks the menu screen. Its three labelled buttons each start their screen, and back leaves the
 * menu open. The banner shows the stored picture and opens the store, falling back to the web page
 * when no store app exists. An interstitial is shown before the next screen opens: AdMob when
 * chatch is 1, Audience Network when it is 0.
 */
package com.lanbelix.dirmaappdir;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends ScreenTest {
    @Test
    public void eachButtonOpensItsScreen() {
        start_activity menu = Robolectric.buildActivity(start_activity.class).setup().get();
        click(menu, "Wallpapers");
        assertOpened(menu, Tips_Activity.class);
        click(menu, "Key effects");
        assertOpened(menu, Deer_activity.class);
        click(menu, "Guide");
        assertOpened(menu, Key_Activity.class);
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
    }

    @Test
    public void bannerShowsTheStoredPictureAndOpensTheStore() {
        start_activity menu = Robolectric.buildActivity(start_activity.class).setup().get();
        // 320 means the stored picture replaced the layout's 300-wide one.
        assertEquals(320, bannerWidth(menu));
        menu.findViewById(R.id.bannerPanel).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market: link comes first; the test after the next covers the https fallback.
        assertEquals("market://details?id=com.lanbelix.dirmaappdir", store.getDataString());
    }

    @Test
    public void bannerKeepsItsLayoutPictureWhenNoneIsStored() throws Exception {
        // An empty database holds no banner entry, so the layout's picture stays.
        useDatabase("{}");
        start_activity menu = Robolectric.buildActivity(start_activity.class).setup().get();
        assertEquals(300, bannerWidth(menu));
    }

    @Test
    public void storeLinkFallsBackToTheWebPageWithoutAStoreApp() throws Exception {
        start_activity menu = Robolectric.buildActivity(start_activity.class).setup().get();
        String page = "https://play.google.com/store/apps/details?id=com.lanbelix.dirmaappdir";
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // A browser registered for https VIEW intents only, with activity checks on, leaves the
        // market: intent without a handler, so the click must fall back to the web page.
        shadowOf(menu.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(menu.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(menu.getApplication()).checkActivities(true);
        menu.findViewById(R.id.bannerPanel).performClick();
        assertEquals(page, shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void admobAdShowsFirstWhenSwitchedOn() {
        // Unit and placement both set with chatch 1: the AdMob ad is shown, which clears its flag,
        // while the Audience Network ad stays loaded and unused.
        storeSettings("unit", "placement", 1);
        start_activity menu = Robolectric.buildActivity(start_activity.class).setup().get();
        click(menu, "Guide");
        assertFalse(menu.start_ads.isLoaded());
        assertTrue(menu.mInter.isAdLoaded());
        assertOpened(menu, Key_Activity.class);
    }

    @Test
    public void audienceNetworkAdShowsWhenAdmobIsOff() {
        // Same ids with chatch 0: the Audience Network ad is shown instead, and the screen still
        // opens.
        storeSettings("unit", "placement", 0);
        start_activity menu = Robolectric.buildActivity(start_activity.class).setup().get();
        click(menu, "Key effects");
        assertFalse(menu.mInter.isAdLoaded());
        assertOpened(menu, Deer_activity.class);
    }

    @Test
    public void afterAnAdClickTheScreenOpensOnReturn() throws Exception {
        // Only an AdMob unit with chatch 1, so the screen's AdMob ad carries the listener that the
        // shared helper replays.
        storeSettings("unit", "", 1);
        ActivityController<start_activity> controller = Robolectric.buildActivity(start_activity.class).setup();
        start_activity menu = controller.get();
        click(menu, "Wallpapers");
        assertOpened(menu, Tips_Activity.class);
        assertAdClickOpensOnReturnOnce(controller, menu.start_ads, Tips_Activity.class);
    }
}
