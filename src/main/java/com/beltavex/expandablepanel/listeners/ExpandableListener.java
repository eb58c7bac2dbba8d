/*
 * Callbacks for a panel drag: the press, each raw touch event, and the start and end of the settle
 * animation.
 */
package com.beltavex.expandablepanel.listeners;

import android.view.MotionEvent;

/**
 * What an ExpandablePanelView tells the screen that holds it.
 */
public interface ExpandableListener {

    void onExpandingStarted();

    void onExpandingFinished();

    void onShrinkStarted();

    void onShrinkFinished();

    void onExpandingTouchEvent(MotionEvent event);
}
