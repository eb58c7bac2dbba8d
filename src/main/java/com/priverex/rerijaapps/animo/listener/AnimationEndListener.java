/*
 * Single no-argument callback, named for reporting that an animation has ended.
 */
package com.priverex.rerijaapps.animo.listener;

public interface AnimationEndListener {
	public void callEndAnimation();
}
