/*
 * Robolectric tests for the photo list, PicturesActivity_, and the slideshow,
 * ImagesPresentationActivity_, both fed by JPEG files written into the app's photo folder. Files
 * are named by a capture time in milliseconds, and captured() turns the same value into the text a
 * row or slide should show. Deletion goes through onDismiss and a five-second undo countdown that
 * runs in real time. The tests therefore mix Thread.sleep with looper idling and poll results with
 * HomeScreen.waitFor.
 */
package com.priverex.rerijaapps.animo;

import static com.priverex.rerijaapps.animo.HomeScreen.idle;
import static com.priverex.rerijaapps.animo.HomeScreen.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.priverex.rerijaapps.animo.storage.FolderCreate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Capture times, used both as file names and as the source of the expected date texts.
     */
    private static final long[] TAKEN = { 1400000000000L, 1400050000000L };

    private File folder;

    @Before
    public void emptyFolder() {
        // The folder the gallery reads, so files written here appear in its list.
        folder = FolderCreate.retrieveFolder(RuntimeEnvironment.getApplication());
    }

    /**
     * Writes a small blank JPEG for each TAKEN value; a second call rewrites the same two names
     * rather than adding new files.
     */
    private List<File> addPhotos() throws IOException {
        List<File> photos = new ArrayList<File>();
        for (long millis : TAKEN) {
            File photo = new File(folder, millis + ".jpg");
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            photos.add(photo);
        }
        return photos;
    }

    /**
     * Expected date line: the date_captured label, a space, then the time as dd/MM/yyyy HH:mm:ss
     * in the default time zone.
     */
    private static String captured(long millis) {
        return RuntimeEnvironment.getApplication().getString(R.string.date_captured) + " "
                + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(millis));
    }

    private static PicturesActivity_ openGallery() {
        PicturesActivity_ gallery = Robolectric.buildActivity(PicturesActivity_.class).setup().get();
        // Two seconds of looper time let the screen load the folder and fill its list.
        idle(2000);
        return gallery;
    }

    private static List<String> rowDates(PicturesActivity_ gallery) {
        List<String> dates = new ArrayList<String>();
        ListAdapter rows = gallery.mPhotoList.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time.
            View row = rows.getView(i, null, gallery.mPhotoList);
            dates.add(((TextView) row.findViewById(R.id.photo_date)).getText().toString());
        }
        return dates;
    }

    @Test
    public void listsPhotosWithDatesAndPublishesARow() throws IOException {
        addPhotos();
        PicturesActivity_ gallery = openGallery();

        List<String> dates = rowDates(gallery);
        assertEquals(2, dates.size());
        assertTrue(dates.contains(captured(TAKEN[0])) && dates.contains(captured(TAKEN[1])));
        assertEquals(View.GONE, gallery.findViewById(R.id.pictures_no_photos).getVisibility());

        View row = gallery.mPhotoList.getAdapter().getView(0, null, gallery.mPhotoList);
        row.findViewById(R.id.photo_insta).performClick();
        idle(100);
        // Only the presence of a dialog is checked, not its text.
        assertNotNull(shadowOf(gallery.getApplication()).getLatestDialog());

        shadowOf(gallery).clickMenuItem(R.id.action_presentation);
        // The presentation menu item must start the slideshow, and the home item must close the
        // gallery.
        assertEquals(ImagesPresentationActivity_.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void swipedPhotoIsDeletedAfterTheCountdown() throws Exception {
        List<File> photos = addPhotos();
        PicturesActivity_ gallery = openGallery();
        File swiped = gallery.mPhotoAdapter.getItem(0);

        gallery.onDismiss(gallery.mPhotoList, new int[] { 0 });

        assertEquals(View.VISIBLE, gallery.findViewById(R.id.undo).getVisibility());
        TextView countdown = (TextView) gallery.findViewById(R.id.pictures_undo_title);
        // The countdown text shows the confirm message plus the seconds left, so a trailing 5
        // marks its start.
        waitFor(() -> countdown.getText().toString().equals(gallery.getString(R.string.confirm_delete_photo) + " 5"));
        List<MotionEvent> reached = new ArrayList<MotionEvent>(); // a second swipe while it counts
        // Records any touch that reaches the list. The press dispatched below at (100, 300) must
        // not arrive while the countdown runs.
        gallery.mPhotoList.setOnTouchListener((list, touch) -> {
            reached.add(touch);
            return false;
        });
        long now = SystemClock.uptimeMillis();
        gallery.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        assertTrue(reached.isEmpty());
        waitFor(() -> !swiped.exists());
        assertEquals(View.GONE, gallery.findViewById(R.id.undo).getVisibility());
        // Of the two files, only the unswiped one remains, and the list still has a row.
        assertEquals(1, folder.listFiles().length);
        assertEquals(View.GONE, gallery.findViewById(R.id.pictures_no_photos).getVisibility());

        // Swiping the last row leaves the folder empty, which brings up the no-photos view.
        gallery.onDismiss(gallery.mPhotoList, new int[] { 0 });
        waitFor(() -> folder.listFiles().length == 0);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.pictures_no_photos).getVisibility());
        assertTrue(photos.contains(swiped));
    }

    @Test
    public void photosDismissedTogetherAreAllDeletedAfterOneCountdown() throws Exception {
        List<File> photos = addPhotos();
        PicturesActivity_ gallery = openGallery();

        gallery.onDismiss(gallery.mPhotoList, new int[] { 1, 0 }); // a second swipe during the first's animation
        // Both rows leave the adapter at once, before the countdown ends.
        assertEquals(0, gallery.mPhotoAdapter.getCount());
        waitFor(() -> !photos.get(0).exists() && !photos.get(1).exists());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.pictures_no_photos).getVisibility());
    }

    @Test
    public void aRowReusedForAnUndatedFileShowsNoDate() throws IOException {
        File undated = new File(folder, "holidays.jpg");
        // Renames a dated photo to a name with no time in it, then writes the two dated files
        // again, leaving three files.
        assertTrue(addPhotos().get(0).renameTo(undated));
        addPhotos(); // the two dated photos again, beside the undated file
        PicturesActivity_ gallery = openGallery();

        int plain = gallery.mPhotoAdapter.indexOf(undated);
        ListAdapter rows = gallery.mPhotoList.getAdapter();
        // A dated row is built first and passed back as convertView for the undated file, so its
        // old date must be cleared. If the undated file is at position 0, the dated row comes from
        // position 1.
        View row = rows.getView(plain == 0 ? 1 : 0, null, gallery.mPhotoList);
        row = rows.getView(plain, row, gallery.mPhotoList);
        assertEquals("", ((TextView) row.findViewById(R.id.photo_date)).getText().toString());
    }

    @Test
    public void undoKeepsTheSwipedPhotoAndTheNextSwipeCountsItsOwnFiveSeconds() throws Exception {
        addPhotos();
        PicturesActivity_ gallery = openGallery();
        File kept = gallery.mPhotoAdapter.getItem(0);

        gallery.onDismiss(gallery.mPhotoList, new int[] { 0 });
        assertEquals(1, gallery.mPhotoAdapter.getCount());
        // Undo comes one second into the countdown.
        Thread.sleep(1000);
        gallery.findViewById(R.id.undo).performClick();
        idle(10);
        assertEquals(2, gallery.mPhotoAdapter.getCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.undo).getVisibility());

        Thread.sleep(500);
        // Picks whichever row is not the restored photo, since list order is not assumed.
        int next = gallery.mPhotoAdapter.getItem(0).equals(kept) ? 1 : 0;
        File swiped = gallery.mPhotoAdapter.getItem(next);
        gallery.onDismiss(gallery.mPhotoList, new int[] { next });
        // Timeline: first swipe at 0 s, undo at 1 s, second swipe at 1.5 s, check at 5.5 s. The
        // first countdown would have ended at 5 s, but the second runs to 6.5 s, so the file still
        // exists.
        Thread.sleep(4000);
        idle(10);
        assertTrue(swiped.exists());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.undo).getVisibility());

        waitFor(() -> !swiped.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void emptyFolderShowsNoPhotosWhichLeadsBackToCamera() {
        PicturesActivity_ gallery = openGallery();

        View noPhotos = gallery.findViewById(R.id.pictures_no_photos);
        assertEquals(View.VISIBLE, noPhotos.getVisibility());
        // With no photos, the presentation item starts nothing.
        shadowOf(gallery).clickMenuItem(R.id.action_presentation);
        assertNull(shadowOf(gallery).getNextStartedActivity());

        noPhotos.performClick();
        assertTrue(gallery.isFinishing());
    }

    private static String slideDescription(SliderLayout slider) {
        // Assumes each slide is a group whose first child is the image and whose second child is
        // the description text.
        ViewGroup slide = (ViewGroup) slider.getChildAt(0);
        assertNotNull(((ImageView) slide.getChildAt(0)).getDrawable());
        return ((TextView) slide.getChildAt(1)).getText().toString();
    }

    @Test
    public void slideshowShowsEveryPhotoWithItsDate() throws IOException {
        addPhotos();
        ImagesPresentationActivity_ show = Robolectric.buildActivity(ImagesPresentationActivity_.class).setup().get();

        List<String> seen = new ArrayList<String>();
        seen.add(slideDescription(show.mSlider));
        // Four seconds of looper time let the slider move to its other slide; the dates are
        // checked in either order.
        idle(4000);
        seen.add(slideDescription(show.mSlider));

        assertTrue(seen.contains(captured(TAKEN[0])) && seen.contains(captured(TAKEN[1])));
        shadowOf(show).clickMenuItem(android.R.id.home);
        assertTrue(show.isFinishing());
    }
}
