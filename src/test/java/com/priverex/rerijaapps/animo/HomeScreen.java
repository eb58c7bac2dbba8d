/*
 * Static helpers that drive the camera screen with Robolectric's paused main looper. They advance
 * its clock explicitly so delayed and animated work runs in step with each action.
 */
package com.priverex.rerijaapps.animo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the camera screen in tests as a person would. */
final class HomeScreen {

    private HomeScreen() {
    }

    /** The camera screen as the app opens it, with its intro played. */
    static HomeActivity_ start() {
        // Three seconds of looper time cover the intro animation and sound.
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        idle(3000);
        return home;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the background work has shown its result. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each advancing 10 ms of looper time and sleeping 20 ms of real time
        // for work on other threads. That allows about ten seconds of real time before the
        // assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(20);
        }
        idle(10);
        assertTrue(done.getAsBoolean());
    }

    /** A menu icon, opening the round menu first when it is closed. */
    static View icon(HomeActivity_ home, int id) {
        // A closed round menu has no icons in the view tree. The content's last child is taken as
        // the menu button, and one second lets the menu open.
        if (home.findViewById(id) == null) {
            ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
            content.getChildAt(content.getChildCount() - 1).performClick();
            idle(1000);
        }
        return home.findViewById(id);
    }

    static void click(HomeActivity_ home, int id) {
        icon(home, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system sizes the preview surface. */
    static void surface(HomeActivity_ home, int width, int height) {
        shadowOf(home.mCameraPreview).getFakeSurfaceHolder().emitSurfaceChanged(0, width, height);
    }

    static Camera camera(HomeActivity_ home) {
        // Reads the screen's private mCamera field by reflection, giving the camera object the
        // screen currently holds.
        return ReflectionHelpers.getField(home, "mCamera");
    }
}
