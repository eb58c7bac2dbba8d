/*
 * Lists the saved photos and lets the user delete them by swiping, with a five-second undo window.
 * A swipe removes the item from the adapter at once and queues its file in mFilesToDelete. A
 * background thread counts down through publishSeconds and then calls goneUndo, which deletes the
 * queued files. clickUndo instead rebuilds the list from disk and clears the queue, so nothing is
 * deleted. refreshPhotos serves both start-up and undo, and the ad banner follows the activity's
 * pause, resume and destroy calls.
 */
package com.priverex.rerijaapps.animo;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.priverex.rerijaapps.animo.adapter.PhotoAdapter;
import com.priverex.rerijaapps.animo.base.BaseActivity;
import com.priverex.rerijaapps.animo.storage.FolderCreate;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.tappx.TAPPXAdBanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.pictures_activity)
public class PicturesActivity extends BaseActivity implements OnDismissCallback {

    public PhotoAdapter mPhotoAdapter;

    @ViewById(R.id.pictures_list)
    public ListView mPhotoList;

    private Thread waitToDelete;
    /**
     * True while swiped photos wait for deletion; goneUndo deletes files only when it is set, and
     * both goneUndo and clickUndo reset it.
     */
    private boolean isDelete = false;

    /**
     * Files already gone from the list but still on disk; emptied after every countdown or undo.
     */
    private final List<File> mFilesToDelete = new ArrayList<File>();


    @Override
    public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
        // Positions arrive highest first, so removing one never shifts the positions still to be
        // handled.
        for (int position : reverseSortedPositions) {
            mFilesToDelete.add(mPhotoAdapter.getItem(position));
            mPhotoAdapter.remove(position);

            mAquery.id(R.id.pictures_shadow).visible().animate(R.anim.fadein_short);
            mAquery.id(R.id.undo).visible().animate(R.anim.fadein_short);

            isDelete = true;

            // One countdown serves every photo waiting to be deleted; a newer swipe starts it again.
            if (waitToDelete != null) {
                waitToDelete.interrupt();
            }
            waitToDelete = new Thread() {
                @Override
                public void run() {

                    // Shows 5, 4, 3, 2, 1 with a one-second sleep after each, so the delete lands
                    // about five seconds after the latest swipe.
                    for (int i = 0; i < 5; i++) {
                        int sum = 5 - i;
                        try {
                            publishSeconds(sum);
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt from a newer swipe or from undo ends this countdown
                            // without deleting anything.
                            return;
                        }
                    }


                    if (isDelete) {
                        goneUndo();
                    }
                }
            };

            waitToDelete.start();
        }
    }

    /**
     * Called from the countdown thread; the annotation moves the text change onto the UI thread.
     */
    @UiThread
    public void publishSeconds(int second) {
        mAquery.id(R.id.pictures_undo_title).text(getString(R.string.confirm_delete_photo) + " " + second);
    }

    public void clickUndo(View view) {
        // The queued files are still on disk, so rebuilding from the folder brings the swiped
        // photos back.
        refreshPhotos();
        isDelete = false;
        if (waitToDelete != null) {
            waitToDelete.interrupt();
            waitToDelete = null;
        }

        // With isDelete now false, this only hides the overlay and empties the queue.
        goneUndo();
    }

    @UiThread
    public void goneUndo() {
        if (isDelete) {
            for (File file : mFilesToDelete) {
                file.delete();
            }
            File photosFile = FolderCreate.retrieveFolder(this);

            // Counted after the deletes, so the empty-folder hint shows when the last photo has
            // just been removed.
            int filesCount = photosFile.listFiles().length;

            //TODO: This code is duplicated also in refreshPhotos: BEWARE
            if (filesCount == 0) {
                mAquery.id(R.id.pictures_no_photos).visible().animate(R.anim.shake);
            }
        }

        mAquery.id(R.id.pictures_shadow).gone().animate(R.anim.fadeout_short);
        mAquery.id(R.id.undo).gone().animate(R.anim.fadeout_short);

        mFilesToDelete.clear();
        isDelete = false;
    }


    @AfterViews
    public void initialize() {

        Toast.makeText(this, getString(R.string.remember_delete), Toast.LENGTH_LONG).show();

        // Click handlers are bound by method name, so renaming clickUndo or clickDoPhoto means
        // changing these strings too.
        mAquery.id(R.id.undo).clicked(this, "clickUndo");
        mAquery.id(R.id.pictures_no_photos).clicked(this, "clickDoPhoto");
        initializeActionBar();
        adBanner = TAPPXAdBanner.ConfigureAndShowAtBottom(this, adBanner, TAPPX_KEY);
    }

    private void initializeActionBar() {
        getActionBar().setTitle("");
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        View customActionBar = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        getActionBar().setCustomView(customActionBar);
        mAquery.id(R.id.action_bar_text).text(R.string.pictures_do);
        refreshPhotos();
    }

    private void refreshPhotos() {
        File photosFile = FolderCreate.retrieveFolder(this);

        int filesCount = photosFile.listFiles().length;

        if (filesCount == 0) {
            mAquery.id(R.id.pictures_no_photos).visible().animate(R.anim.shake);
        } else {
            // A fresh adapter each time drops any items removed by swipes, so the list matches the
            // folder again.
            mPhotoAdapter = new PhotoAdapter(this);
            mPhotoAdapter.addAll(photosFile.listFiles());

            if (mAquery.id(R.id.pictures_no_photos).getView().getVisibility() == View.VISIBLE)
                mAquery.id(R.id.pictures_no_photos).gone().animate(R.anim.fadeout_short);

            // The swipe-dismiss wrapper reports swipes to onDismiss; the outer wrapper animates
            // items in from below after an initial 1000 ms delay.
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter
                    (new SwipeDismissAdapter(mPhotoAdapter, this));

            swingBottomInAnimationAdapter.setInitialDelayMillis(1000);
            swingBottomInAnimationAdapter.setAbsListView(mPhotoList);
            mPhotoList.setAdapter(swingBottomInAnimationAdapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pictures_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_presentation:

                File photosFile = FolderCreate.retrieveFolder(this);
                int filesCount = photosFile.listFiles().length;
                // The slideshow opens only when the folder holds at least one file; otherwise the
                // empty hint shakes.
                if (filesCount == 0) {
                    mAquery.id(R.id.pictures_no_photos).visible().animate(R.anim.shake);
                } else {
                    ImagesPresentationActivity_.intent(this).start();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void clickDoPhoto(View view) {
        // Tapping the no-photos hint just closes this screen.
        finish();
    }

    // AD
    public final String TAPPX_KEY = "YOUR_TAPPX_KEY";
    public PublisherAdView adBanner = null;

    @Override
    public void onPause() {
        // The banner is paused before the activity and resumed after it, and it is destroyed along
        // with it.
        TAPPXAdBanner.Pause(adBanner);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TAPPXAdBanner.Resume(adBanner);
    }

    @Override
    protected void onDestroy() {
        TAPPXAdBanner.Destroy(adBanner);
        super.onDestroy();
    }
}
