/*
 * Tests two things in Robolectric activities. First, the swipe-back gesture on the pictures
 * screen, driven by raw touch events on the window's decor view. Second, whether each custom text
 * view in several layouts draws with the font file its style names. swipe records whether the
 * vibrator runs just after the edge touch and just after the move, so each test can tell which
 * buzz fired.
 */
package com.priverex.rerijaapps.animo;

import static com.priverex.rerijaapps.animo.HomeScreen.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackAndFontsTest {

    /**
     * Down time and event time are both now, y is fixed at 200 and the meta state is 0.
     * Dispatching on the decor view lets the layout that wraps the content intercept the event.
     */
    private static void touch(View window, int action, float x) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 200, 0));
    }

    /** Swipes from the left edge across the given share of the screen and lets go. */
    private static boolean[] swipe(Activity screen, float share) {
        View window = screen.getWindow().getDecorView();
        ShadowVibrator vibrator = shadowOf((Vibrator) screen.getSystemService(Activity.VIBRATOR_SERVICE));
        // x = 5 starts inside the left edge zone, which SwipeBackLayout sizes at 20 dp.
        touch(window, MotionEvent.ACTION_DOWN, 5);
        boolean edge = vibrator.isVibrating();
        idle(100);
        // The finger moves width * share from the down point, so the scroll share equals share.
        // 0.5 passes SwipeBackLayout's 0.3 threshold and 0.1 does not.
        touch(window, MotionEvent.ACTION_MOVE, 5 + window.getWidth() * share);
        boolean threshold = vibrator.isVibrating();
        touch(window, MotionEvent.ACTION_UP, 5 + window.getWidth() * share);
        idle(1000);
        return new boolean[] { edge, threshold };
    }

    @Test
    public void swipePastThresholdClosesTheScreenWithTwoBuzzes() {
        PicturesActivity_ screen = Robolectric.buildActivity(PicturesActivity_.class).setup().get();

        boolean[] buzzes = swipe(screen, 0.5F);

        assertTrue(buzzes[0] && buzzes[1]);
        // The last vibration pattern must be no wait, then 20 ms.
        assertArrayEquals(new long[] { 0, 20 }, shadowOf((Vibrator) screen.getSystemService(Activity.VIBRATOR_SERVICE)).getPattern());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void swipeReleasedShortSlidesBack() {
        PicturesActivity_ screen = Robolectric.buildActivity(PicturesActivity_.class).setup().get();

        boolean[] buzzes = swipe(screen, 0.1F);

        assertTrue(buzzes[0]);
        assertFalse(buzzes[1]);
        assertFalse(screen.isFinishing());
        // Takes child 0 of the decor as the swipe layout and its child 0 as the moved content.
        // That content's translation must be back at 0 once the slide-back animation has run
        // during idle.
        ViewGroup swipeLayout = (ViewGroup) ((ViewGroup) screen.getWindow().getDecorView()).getChildAt(0);
        assertEquals(0F, swipeLayout.getChildAt(0).getTranslationX(), 0F);
    }

    /**
     * Draws the same sample string on a 600 by 100 bitmap at baseline 60. sameAs compares every
     * pixel, so any glyph that differs between two typefaces shows up.
     */
    private static Bitmap render(Paint paint) {
        Bitmap text = Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888);
        new Canvas(text).drawText("InstaAnimo mood 0123", 0, 60, paint);
        return text;
    }

    /** The view draws its text exactly as the font file does. */
    private static void assertFont(TextView view, String font) {
        // Copying the view's paint keeps its size, colour and other settings, so only the typeface
        // differs between the two renders.
        Paint expected = new Paint(view.getPaint());
        expected.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + font));
        assertTrue(font, render(expected).sameAs(render(view.getPaint())));
    }

    @Test
    public void customTextViewsTakeTheirFontsByStyle() {
        // A bare Activity only supplies the context for inflating, and the layouts are inflated
        // with no parent.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(screen);
        View home = inflater.inflate(R.layout.home_activity, null);
        View gallery = inflater.inflate(R.layout.pictures_activity, null);
        ViewGroup presentation = (ViewGroup) inflater.inflate(R.layout.presentation_activity, null);

        assertFont((TextView) home.findViewById(R.id.publish), "OpenSans-CondBold.ttf");
        assertFont((TextView) home.findViewById(R.id.later), "OpenSans-CondLight.ttf");
        assertFont((TextView) home.findViewById(R.id.home_info), "OpenSans-CondBold.ttf");
        assertFont((TextView) gallery.findViewById(R.id.pictures_undo_title), "OpenSans-CondLight.ttf");
        // Picks the presentation layout's text views by position, so reordering its children
        // breaks these lines.
        assertFont((TextView) presentation.getChildAt(0), "OpenSans-CondLight.ttf");
        assertFont((TextView) presentation.getChildAt(1), "OpenSans-CondLightItalic.ttf");
        assertFont((TextView) inflater.inflate(R.layout.photo_box, null).findViewById(R.id.photo_date), "OpenSans-CondLightItalic.ttf");
        // The custom action bar layout's root is itself the text view.
        assertFont((TextView) inflater.inflate(R.layout.custom_action_bar, null), "billabong.ttf");
    }
}
