/*
 * Checks the splash screen. Its progress bar fills over ten seconds of main-looper time before the
 * menu opens. Leaving before then opens nothing. The settings read from the database are stored
 * under the keys the other screens read.
 */
package com.lanbelix.dirmaappdir;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends ScreenTest {
    @Test
    public void progressFillsOverTenSecondsThenTheMenuOpens() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        IconRoundCornerProgressBar prg = splash.findViewById(R.id.prg);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Half the time gives half the bar, within a delta of 1, so 49 to 51 pass.
        assertEquals(50, prg.getProgress(), 1);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(100, prg.getProgress(), 0);
        assertOpened(splash, start_activity.class);
    }

    @Test
    public void leavingBeforeTenSecondsOpensNothing() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Ten more seconds pass after destroy, well beyond the splash's ten, and still nothing may
        // start.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void remoteSettingsAreStored() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // These are the values the default database holds; storeSettings in other tests writes the
        // same keys.
        assertEquals("ca-app-pub-sample/interstitial", settings().getString("console_g", null));
        assertEquals("sample_placement", settings().getString("develop_f", null));
        assertEquals(1, settings().getInt("chatch", 0));
        assertEquals("com.lanbelix.dirmaappdir", settings().getString("keyPack", null));
    }

    @Test
    public void missingSettingsNodeStoresNothing() throws Exception {
        // The keys sit under another node, so nothing may be written, not even chatch.
        useDatabase("{\"other\": {\"chatch\": 1}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(settings().contains("chatch"));
        assertFalse(settings().contains("console_g"));
    }
}
