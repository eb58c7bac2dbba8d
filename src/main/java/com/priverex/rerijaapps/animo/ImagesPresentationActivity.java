/*
 * Shows every file in the app's photo folder as an auto-playing slideshow with a caption on each
 * slide. Once the views are bound, the action bar is set up and then the folder is read. Each file
 * name is parsed as a millisecond timestamp to build a capture-date caption, and files and
 * captions are collected in a map. One text slide is then added to the slider for each map entry.
 * The home arrow closes the screen.
 */
package com.priverex.rerijaapps.animo;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.priverex.rerijaapps.animo.base.BaseActivity;
import com.priverex.rerijaapps.animo.storage.FolderCreate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.images_presentation_activity)
public class ImagesPresentationActivity extends BaseActivity {

    /**
     * Bound by AndroidAnnotations before initialize runs, so it is never read before the views
     * exist.
     */
    @ViewById(R.id.slider)
    public SliderLayout mSlider;


    @AfterViews
    public void initialize() {
        initializeActionBar();
    }

    private void initializeActionBar() {
        getActionBar().setTitle("");
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        View customActionBar = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        getActionBar().setCustomView(customActionBar);
        mAquery.id(R.id.action_bar_text).text(R.string.presentation);
        refreshPhotos();
    }

    private void refreshPhotos() {

        HashMap<File, String> file_maps = new HashMap<File, String>();

        File photosFile = FolderCreate.retrieveFolder(this);

        for (File photo : photosFile.listFiles()) {
            boolean isDate = true;
            long date = 0;
            String datePhoto = "";
            try {
                // Only a name that is all digits once ".jpg" is removed will parse; "IMG_1.jpg"
                // throws, so isDate turns false and the caption stays empty.
                date = Long.parseLong(photo.getName().replace(".jpg", ""));
            } catch (Exception e) {
                isDate = false;
            }

            if (isDate) {
                datePhoto = getString(R.string.date_captured) + " " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(date));
            }

            file_maps.put(photo, datePhoto);
        }

        // Slides are added in the map's key order, which a HashMap does not tie to file name or
        // date.
        for (File photo : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(file_maps.get(photo))
                    .image(photo)
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            mSlider.addSlider(textSliderView);
        }
        mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        mSlider.setDuration(4000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closing returns to whichever screen started this one.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
