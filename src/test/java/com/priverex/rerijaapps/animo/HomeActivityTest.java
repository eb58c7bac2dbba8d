/*
 * Robolectric tests of the camera screen, HomeActivity_, driven through the HomeScreen helpers.
 * Cameras and the accelerometer are faked through Robolectric shadows before the activity starts.
 * The preview only runs after surface() reports a size, so tests that check the camera call it
 * first. Each test covers one user path: the intro, preview sizing and pause, the mood cycle,
 * flash modes, switching cameras, tap-to-focus and tilt.
 */
package com.priverex.rerijaapps.animo;

import static com.priverex.rerijaapps.animo.HomeScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.priverex.rerijaapps.animo.constants.AppConstans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The five icons of the round menu, each of which must have a click handler after the intro.
     */
    private static final int[] MENU_ICONS = { R.id.home_reverse_camera_icon, R.id.home_images_icon,
            R.id.home_camera_icon, R.id.home_location_icon, R.id.home_magic_icon };

    /**
     * Replaces the shadow's camera list: id 0 faces back and every higher id faces front, so a
     * count of 2 gives one of each.
     */
    private static void addCameras(int count) {
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < count; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /** Taps the switch icon on a phone with this many cameras, its preview running. */
    private static HomeActivity_ switchOnPhoneWith(int cameras) {
        addCameras(cameras);
        HomeActivity_ home = start();
        surface(home, 720, 1280);
        click(home, R.id.home_reverse_camera_icon);
        return home;
    }

    private static String text(HomeActivity_ home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void introPlaysItsSoundAndEndsWithPreviewFlashAndFiveWiredIcons() {
        List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
        // Every sound reports 150 ms, so the three seconds idled in start() play it through; each
        // created player's shadow is collected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        HomeActivity_ home = start();

        // END is the state after release, which SoundPlayer's completion handler calls.
        assertEquals(ShadowMediaPlayer.State.END, sounds.get(0).getState()); // played through and freed

        assertEquals(View.GONE, home.findViewById(R.id.home_logo).getVisibility());
        assertEquals(View.VISIBLE, home.mCameraPreview.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.weather_filter).getVisibility());
        assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.action_flash).isEnabled());
        for (int id : MENU_ICONS) {
            assertTrue(icon(home, id).hasOnClickListeners());
        }
        click(home, R.id.home_images_icon);
        assertEquals(PicturesActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewTakesLargestFittingSizeAndPauseReleasesCamera() {
        HomeActivity_ home = start();
        Camera camera = camera(home);
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).addSupportedPreviewSize(1280, 720); // larger, but wider than the surface
        camera.setParameters(parameters);

        // A 720 by 1280 portrait surface. The screen should pick 640 by 480 as the preview size
        // and turn the display 90 degrees for portrait.
        surface(home, 720, 1280);

        ShadowCamera shadow = shadowOf(camera);
        assertEquals(640, camera.getParameters().getPreviewSize().width);
        assertEquals(480, camera.getParameters().getPreviewSize().height);
        // Auto is the flash mode a fresh preview starts with.
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, camera.getParameters().getFlashMode());
        assertEquals(90, shadow.getDisplayOrientation());
        assertTrue(shadow.isPreviewing());

        // Pausing must release the camera; resuming reopens one and previews on the same holder
        // with the same turn.
        home.onPause();
        assertTrue(shadow.isReleased());
        home.onResume(); // the surface outlived the pause: no surfaceChanged follows
        ShadowCamera reopened = shadowOf(camera(home));
        assertTrue(reopened.isPreviewing());
        assertSame(home.mCameraPreview.getHolder(), reopened.getPreviewDisplay());
        assertEquals(90, reopened.getDisplayOrientation());
    }

    @Test
    public void magicIconStepsThroughTenMoodsAndWraps() {
        HomeActivity_ home = start();
        // The colour the first mood paints onto the filter view.
        int bad = RuntimeEnvironment.getApplication().getColor(R.drawable.weather_bad);

        icon(home, R.id.home_magic_icon).performClick();
        assertEquals(bad, ((ColorDrawable) home.findViewById(R.id.weather_filter).getBackground()).getColor());
        assertEquals(home.getString(R.string.weather_bad2), text(home, R.id.home_info));
        // The icon stays disabled while a mood change runs and is usable again after two seconds.
        assertFalse(icon(home, R.id.home_magic_icon).isEnabled());
        idle(2000);
        assertTrue(icon(home, R.id.home_magic_icon).isEnabled());

        // Nine more taps make ten in all. The tenth mood is the normal state with no filter
        // background, and the eleventh tap starts the cycle over.
        for (int mood = 1; mood < 10; mood++) {
            click(home, R.id.home_magic_icon);
            idle(2000);
        }
        assertEquals(home.getString(R.string.normal_state), text(home, R.id.home_info));
        assertNull(home.findViewById(R.id.weather_filter).getBackground());

        click(home, R.id.home_magic_icon);
        assertEquals(home.getString(R.string.weather_bad2), text(home, R.id.home_info));
    }

    @Test
    public void flashCyclesOnOffAutoOnTheBackCamera() {
        HomeActivity_ home = start();
        surface(home, 720, 1280);
        MenuItem flash = shadowOf(home).getOptionsMenu().findItem(R.id.action_flash);

        String[] modes = { Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO };
        int[] icons = { R.drawable.camera_flash, R.drawable.camera_no_flash, R.drawable.camera_auto_flash };
        // Starting from auto, each press releases the open camera and reopens it with the next
        // mode in on, off, auto order. It then shows the matching icon and restarts the preview.
        for (int step = 0; step < 3; step++) {
            Camera before = camera(home);
            assertTrue(home.onOptionsItemSelected(flash));
            assertTrue(shadowOf(before).isReleased());
            assertEquals(modes[step], camera(home).getParameters().getFlashMode());
            assertEquals(icons[step], shadowOf(flash.getIcon()).getCreatedFromResId());
            assertTrue(shadowOf(camera(home)).isPreviewing());
        }
    }

    @Test
    public void switchTakesFrontCameraWhoseFlashStaysOff() {
        HomeActivity_ home = switchOnPhoneWith(2);
        // One second lets the switch reopen the front camera.
        idle(1000);

        assertEquals(AppConstans.CAMERA_FRONT, ShadowCamera.getLastOpenedCameraId());
        MenuItem flash = shadowOf(home).getOptionsMenu().findItem(R.id.action_flash);
        assertEquals(R.drawable.camera_no_flash, shadowOf(flash.getIcon()).getCreatedFromResId());

        Camera front = camera(home);
        home.onOptionsItemSelected(flash);
        assertEquals(R.drawable.camera_no_flash, shadowOf(flash.getIcon()).getCreatedFromResId());
        assertSame(front, camera(home)); // the front camera has no flash and stays open
        assertFalse(shadowOf(front).isReleased());
    }

    @Test
    public void switchWithOneCameraShowsAlert() {
        HomeActivity_ home = switchOnPhoneWith(1);

        // With a single camera, the switch shows the no-camera alert, and the back camera, id 0,
        // stays the last one opened.
        assertEquals(home.getString(R.string.error_no_exist_camera),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void touchFocusesAndShowsIconUntilItsAnimationEnds() {
        HomeActivity_ home = start();
        surface(home, 720, 1280);
        long now = SystemClock.uptimeMillis();

        // A press at (150, 200) must request autofocus and place one focus view at margins 50 and
        // 100, which is 100 px left of and above the touch. That view is removed after a second.
        home.mCameraPreview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 200, 0));

        assertTrue(shadowOf(camera(home)).hasRequestedAutoFocus());
        assertEquals(1, home.mFocusArea.getChildCount());
        View focus = home.mFocusArea.getChildAt(0);
        assertEquals(50, ((android.widget.RelativeLayout.LayoutParams) focus.getLayoutParams()).leftMargin);
        assertEquals(100, ((android.widget.RelativeLayout.LayoutParams) focus.getLayoutParams()).topMargin);
        idle(1000);
        assertEquals(0, home.mFocusArea.getChildCount());
    }

    /**
     * Sends one accelerometer reading, with only the x value set, to every registered listener.
     */
    private static void tilt(HomeActivity_ home, float x) {
        SensorManager sensors = (SensorManager) home.getSystemService(SensorManager.class);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] { x, 0F, 0F }).build());
    }

    /**
     * Registers an accelerometer with the shadow sensor manager before the screen starts, so the
     * screen has one to listen to.
     */
    private static void addAccelerometer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @Test
    public void tiltTurnsTheClosedMenuIconsAndBackMovesTaskToBack() {
        addAccelerometer();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        tilt(home, -10F); // during the intro, before the menu is built
        idle(3000);

        // An x of 10 turns every closed-menu icon to 90 degrees, and an x of 0 turns them back.
        tilt(home, 10F); // the round menu is closed
        for (int id : MENU_ICONS) {
            assertEquals(90F, icon(home, id).getRotation(), 0F);
        }
        tilt(home, 0F);
        assertEquals(0F, home.findViewById(R.id.home_magic_icon).getRotation(), 0F);

        // Back moves the task behind others and leaves the activity running.
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tiltIsIgnoredOnTablets() {
        addAccelerometer();
        HomeActivity_ home = start();

        tilt(home, 10F);

        assertEquals(0F, icon(home, R.id.home_magic_icon).getRotation(), 0F);
    }
}
