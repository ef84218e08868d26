/*
 * Runs the app's start as a single test. It looks up the launcher activity from the manifest and
 * sets it up, lets ten seconds of main-looper time pass, then sets up the activity that was
 * started and prints the names of both.
 */
package com.lanbelix.dirmaappdir;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the manifest's launcher activity in Robolectric, lets the splash's ten
 * seconds pass and prints the screen then in front.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // launch is passed on so the activity gets the intent a launcher would send; forName or
        // asSubclass throws if the named class is missing or not an Activity.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // next is null, so the following line throws, if nothing was started within the ten
        // seconds.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("In front: " + front.getClass().getSimpleName());
    }
}
