package com.lanbelix.dirmaappdir;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: the app's settings, a data folder of a test's own, clicks by label. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The property outlives the test; without this, a later test would read the database
     * useDatabase pointed at.
     */
    @After
    public void restoreData() {
        System.setProperty("firebase.dir", "stubs/firebase");
    }

    static SharedPreferences settings() {
        // Must be the preferences file the app reads; another name gives empty settings.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Generateapa", Context.MODE_PRIVATE);
    }

    /** Settings as the splash stores them, before a screen opens. */
    static void storeSettings(String admobUnit, String placement, int chatch) {
        settings().edit().putString("console_g", admobUnit).putString("develop_f", placement)
                .putInt("chatch", chatch).commit();
    }

    /** Points the Firebase replacements at a folder holding only this database. */
    void useDatabase(String json) throws IOException {
        // A new folder under the rule, deleted after the test.
        File dir = folder.newFolder();
        Files.write(new File(dir, "database.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.dir", dir.getPath());
    }

    static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Views whose text matches the label, in tree order; no match makes get(0) throw
        // IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static void assertOpened(Activity from, Class<? extends Activity> screen) {
        // Each call takes one intent off the queue; with none started, null is compared and the
        // test fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** Width of the banner's picture: 320 for the stored one, 300 for the layout's. */
    static int bannerWidth(Activity activity) {
        ImageView banner = activity.findViewById(R.id.bannerPanel);
        // Throws ClassCastException if the banner's drawable is not a bitmap.
        return ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth();
    }

    /**
     * Plays a click on the screen's next AdMob ad, which no stand-in ad gets, through the listener
     * that the screen gave it: the close opens nothing, the user's return from the ad opens the
     * next screen, and a later return to this screen opens nothing more.
     */
    static void assertAdClickOpensOnReturnOnce(ActivityController<? extends Activity> screen, InterstitialAd ad,
            Class<? extends Activity> next) throws Exception {
        // The stub keeps the listener in the private field adListener; renaming that field breaks
        // this test.
        Field field = ad.getClass().getDeclaredField("adListener");
        field.setAccessible(true);
        AdListener listener = (AdListener) field.get(ad);
        // Opened, clicked, closed: the order in which a user clicks through the ad.
        listener.onAdOpened();
        listener.onAdClicked();
        listener.onAdClosed();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        // Leaving and returning to the screen, as when the user comes back from the clicked ad.
        screen.pause().stop().restart().start().resume();
        assertOpened(screen.get(), next);
        // A second return must open nothing.
        screen.pause().stop().restart().start().resume();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
