/*
 * Drives the home screen through taking a photo and checks what reaches storage and the screen.
 * takePhoto picks the red "bad" mood, hands a synthetic grey landscape JPEG straight to
 * onPictureTaken, then waits for the publish/later bar. The tests then publish, defer, or inspect
 * the file that photos() lists. installInstagram must run before any publish that should reach
 * Instagram; without it the share has no handler and an alert shows. The failing-save test swaps
 * the global BackgroundExecutor and uncaught exception handler, and restores both in a finally
 * block.
 */
package com.priverex.rerijaapps.animo;

import static com.priverex.rerijaapps.animo.HomeScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.priverex.rerijaapps.animo.storage.FolderCreate;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * Builds a 400 by 200 frame of flat grey (128, 128, 128). The equal channels let the tint
     * check see any colour shift. The landscape size lets the saved 200 by 400 file prove it was
     * turned to portrait.
     */
    private static byte[] landscapeJpeg() {
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(128, 128, 128));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        return jpeg.toByteArray();
    }

    /**
     * File.listFiles gives null, not an empty array, when this path is not a directory.
     */
    private static File[] photos() {
        return FolderCreate.retrieveFolder(RuntimeEnvironment.getApplication()).listFiles();
    }

    /** A moody photo taken and saved, with its publish/later bar showing. */
    private static HomeActivity_ takePhoto() throws InterruptedException {
        HomeActivity_ home = start();
        surface(home, 720, 1280);
        click(home, R.id.home_magic_icon); // the "bad" mood: a red filter
        idle(2000);

        // Calls the camera callback directly with the synthetic bytes, so no real capture happens;
        // the visible confirm bar is taken as the sign that the save finished.
        home.onPictureTaken(landscapeJpeg(), camera(home));
        waitFor(() -> home.findViewById(R.id.home_confirm).getVisibility() == View.VISIBLE);
        return home;
    }

    private static void installInstagram() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.instagram.android");
        ResolveInfo instagram = new ResolveInfo();
        instagram.activityInfo = new ActivityInfo();
        instagram.activityInfo.packageName = "com.instagram.android";
        instagram.activityInfo.name = "ShareHandlerActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(share, instagram);
    }

    @Test
    public void photoIsSavedPortraitAndTintedThenPublished() throws InterruptedException {
        HomeActivity_ home = takePhoto();

        File[] saved = photos();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        Bitmap photo = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertEquals(200, photo.getWidth());
        assertEquals(400, photo.getHeight());
        // (100, 200) is the centre of the 200 by 400 portrait. Untinted grey has equal channels
        // and would fail here. Red must beat green and blue by more than 40, so the red filter was
        // written into the file.
        int pixel = photo.getPixel(100, 200);
        assertTrue(Color.red(pixel) > Color.green(pixel) + 40 && Color.red(pixel) > Color.blue(pixel) + 40);
        assertEquals(View.GONE, home.findViewById(R.id.expanded_circle_progress).getVisibility());

        installInstagram();
        home.findViewById(R.id.publish).performClick();
        idle(1000);

        // Takes the next started intent off the shadow's queue, so it must be the share itself.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.instagram.android", share.getPackage());
        // The stream extra must be the file Uri of the saved photo.
        assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(View.GONE, home.findViewById(R.id.home_confirm).getVisibility());
        assertTrue(shadowOf(camera(home)).isPreviewing());
    }

    @Test
    public void publishWithoutInstagramShowsAlert() throws InterruptedException {
        HomeActivity_ home = takePhoto();

        home.findViewById(R.id.publish).performClick();
        idle(1000);

        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.instagram_not_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void laterHidesTheBarAndKeepsThePhoto() throws InterruptedException {
        HomeActivity_ home = takePhoto();

        home.findViewById(R.id.later).performClick();
        idle(1000);

        assertEquals(View.GONE, home.findViewById(R.id.home_confirm).getVisibility());
        assertEquals(1, photos().length);
        assertTrue(shadowOf(camera(home)).isPreviewing());
    }

    @Test
    public void saveThatFailsAfterAPauseShowsItsAlertWithoutCrashing() throws Exception {
        HomeActivity_ home = start();
        surface(home, 720, 1280);
        // Puts a plain file at the folder's path, so every attempt to write a photo there fails.
        File folder = FolderCreate.retrieveFolder(home);
        assertTrue(folder.delete() && folder.createNewFile()); // storage where no photo can be written
        List<Runnable> saves = new ArrayList<Runnable>();
        List<Throwable> crashes = new ArrayList<Throwable>();
        // Collects uncaught exceptions from any thread in crashes instead of ending the run, and
        // keeps the previous handler for restoring.
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        // Queues background tasks in saves instead of running them, so the save can be started by
        // hand after onPause.
        BackgroundExecutor.setExecutor(saves::add);
        try {
            home.onPictureTaken(landscapeJpeg(), camera(home));
            home.onPause(); // the camera is released while the photo is being saved
            // Runs the first queued task, taken to be the save that onPictureTaken started, after
            // the camera was released.
            saves.get(0).run();
        } finally {
            // Restores the global executor and handler, and removes the plain file, even when a
            // step above throws.
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            assertTrue(folder.delete());
        }
        idle(1000);

        assertEquals(home.getString(R.string.error_take_photo),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // An empty crashes list shows the failed save reached its alert without an uncaught
        // exception.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void pictureThatCannotBeDecodedSavesNothing() throws InterruptedException {
        HomeActivity_ home = start();
        surface(home, 720, 1280);

        click(home, R.id.home_camera_icon); // the camera hands over bytes that are no JPEG
        // Waits until the view with id shadow is gone before checking that no file and no bar
        // resulted.
        waitFor(() -> home.findViewById(R.id.shadow).getVisibility() == View.GONE);

        assertEquals(0, photos().length);
        assertEquals(View.GONE, home.findViewById(R.id.home_confirm).getVisibility());
    }
}
