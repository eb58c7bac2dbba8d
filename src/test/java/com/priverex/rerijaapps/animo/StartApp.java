/*
 * Finds the activity the manifest marks as the launcher and starts it with the launch intent. It
 * then prints which screen that activity opened and whether it finished itself. The only assertion
 * is that a launcher exists.
 */
package com.priverex.rerijaapps.animo;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the app as a phone's launcher does (the manifest's MAIN/LAUNCHER activity) and prints
 * the screen it reaches: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        // asSubclass throws ClassCastException if the named launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Null when the launcher started no other activity during setup, which prints as
        // "nothing".
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("Launcher " + launcher.getSimpleName() + " opened "
                + (next == null ? "nothing" : next.getComponent().getShortClassName())
                + (activity.isFinishing() ? " and finished" : ""));
    }
}
