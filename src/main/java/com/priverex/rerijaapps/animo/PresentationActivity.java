/*
 * Shows the introduction inside an expandable panel and leaves once the panel has fully expanded.
 * Finishing the expansion stores the flag that Launcher checks, opens the home screen and
 * finishes, so later launches skip this screen.
 */
package com.priverex.rerijaapps.animo;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.priverex.rerijaapps.animo.base.BaseActivity;
import com.priverex.rerijaapps.animo.storage.Constants;
import com.priverex.rerijaapps.animo.storage.PreferencesManager;
import com.beltavex.expandablepanel.ExpandablePanelView;
import com.beltavex.expandablepanel.listeners.ExpandableListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.presentation_activity)
public class PresentationActivity extends BaseActivity implements ExpandableListener {




    @AfterViews
    public void initialize() {
        ExpandablePanelView panel= (ExpandablePanelView) mAquery.id(R.id.expandablePanelView).getView();
        // Registers this activity for the panel's callbacks; only onExpandingFinished acts on
        // them.
        panel.attachExpandableListener(this);


        initializeActionBar();
    }

    private void initializeActionBar() {
        getActionBar().setTitle("");
        // Unlike the other screens, home-as-up is not enabled here, so the action bar offers no
        // way back.
        getActionBar().setDisplayShowCustomEnabled(true);
        View customActionBar = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        getActionBar().setCustomView(customActionBar);
    }

    @Override
    public void onExpandingStarted() {

    }

    @Override
    public void onExpandingFinished() {
        // Stored before leaving, so even if the home screen is closed, the next launch goes
        // straight there.
        PreferencesManager.setBoolean(Constants.IS_PRESENTATED, true);
        HomeActivity_.intent(this).start();
        finish();
    }

    @Override
    public void onShrinkStarted() {

    }

    @Override
    public void onShrinkFinished() {

    }

    @Override
    public void onExpandingTouchEvent(MotionEvent event) {

    }
}
