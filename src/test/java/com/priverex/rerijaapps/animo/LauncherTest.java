/*
 * Tests the first-run route and the presentation screen's drag panel. Launcher_ starts
 * PresentationActivity_ until the IS_PRESENTATED flag is stored, then HomeActivity_, finishing
 * itself either way. A full drag of the ExpandablePanelView sets that flag and opens the camera; a
 * short one does neither.
 */
package com.priverex.rerijaapps.animo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.beltavex.expandablepanel.ExpandablePanelView;
import com.priverex.rerijaapps.animo.storage.Constants;
import com.priverex.rerijaapps.animo.storage.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // null when no activity was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherOpensPresentationFirstThenCamera() {
        Launcher_ first = Robolectric.buildActivity(Launcher_.class).setup().get();
        assertEquals(PresentationActivity_.class.getName(), nextScreen(first));
        assertTrue(first.isFinishing());

        // The stored flag stands for a finished presentation, so the next launch skips it.
        PreferencesManager.setBoolean(Constants.IS_PRESENTATED, true);
        Launcher_ presented = Robolectric.buildActivity(Launcher_.class).setup().get();
        assertEquals(HomeActivity_.class.getName(), nextScreen(presented));
        assertTrue(presented.isFinishing());
    }

    /** Drags the panel down by the given share of its free height and lets go. */
    private static void drag(ExpandablePanelView panel, float share) {
        // Growth range of the first child: a 1000 px panel with a 200 px second child and a 300 px
        // first child gives 500.
        int free = panel.getHeight() - panel.getChildAt(1).getHeight() - panel.getChildAt(0).getHeight();
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The move goes share times free pixels below the press. A share of 0.3 of 500 is 150, so
        // the child grows to 450, 30% of its range.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 10 + free * share, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 10 + free * share, 0));
        // One second covers the 300 ms settle animation and the listener calls it ends with.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void fullDragMarksPresentedAndOpensCamera() {
        PresentationActivity_ presentation = Robolectric.buildActivity(PresentationActivity_.class).setup().get();
        ExpandablePanelView panel = (ExpandablePanelView) presentation.findViewById(R.id.expandablePanelView);

        drag(panel, 1F);

        assertTrue(PreferencesManager.getBoolean(Constants.IS_PRESENTATED, false));
        assertEquals(HomeActivity_.class.getName(), nextScreen(presentation));
        assertTrue(presentation.isFinishing());
    }

    @Test
    public void dragReleasedShortShrinksBack() {
        PresentationActivity_ presentation = Robolectric.buildActivity(PresentationActivity_.class).setup().get();
        ExpandablePanelView panel = (ExpandablePanelView) presentation.findViewById(R.id.expandablePanelView);
        int collapsed = panel.getChildAt(0).getHeight();

        drag(panel, 0.3F);

        // After a short drag, the first child is back at the height it had before the press.
        assertEquals(collapsed, panel.getChildAt(0).getHeight());
        assertFalse(PreferencesManager.getBoolean(Constants.IS_PRESENTATED, false));
        assertNull(nextScreen(presentation));
        assertFalse(presentation.isFinishing());
    }

    @Test
    public void panelRefusesAnyOtherNumberOfChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflating the presentation layout without a parent returns the panel itself, already
        // checked with two children.
        ExpandablePanelView panel = (ExpandablePanelView) LayoutInflater.from(activity).inflate(R.layout.presentation_activity, null);
        panel.removeViewAt(1);
        try {
            // Reruns the child-count check by reflection after one child is removed.
            ReflectionHelpers.callInstanceMethod(panel, "onFinishInflate");
            fail();
        } catch (IllegalStateException e) {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrong_number_children_error), e.getMessage());
        }
    }
}
