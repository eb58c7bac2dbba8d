/*
 * Chooses the first screen on each launch from a stored flag: the home screen once the
 * presentation has been completed, otherwise the presentation. It then finishes so that Back never
 * returns to it.
 */
package com.priverex.rerijaapps.animo;

import com.priverex.rerijaapps.animo.base.BaseActivity;
import com.priverex.rerijaapps.animo.storage.Constants;
import com.priverex.rerijaapps.animo.storage.PreferencesManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.launcher)
public class Launcher extends BaseActivity{


    @AfterViews
    public void initialize() {

        boolean is_presentated = PreferencesManager.getBoolean(Constants.IS_PRESENTATED, false);
        if (is_presentated) {
            HomeActivity_.intent(this).start();
        } else {
            PresentationActivity_.intent(this).start();
        }

        finish();
    }
}
