/*
 * Chains two view animations on home_logo through AQuery. The end of scale_up_in starts
 * scale_up_out, whose end hides the logo and then notifies the listener.
 */
package com.priverex.rerijaapps.animo.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.androidquery.AQuery;
import com.priverex.rerijaapps.animo.R;
import com.priverex.rerijaapps.animo.listener.AnimationEndListener;
import com.priverex.rerijaapps.animo.sound.SoundPlayer;

public class HomeAnimation {

	/**
	 * The camera screen's intro: the logo grows in with the intro sound, grows out and hides, and
	 * then the listener's callEndAnimation runs.
	 */
	public static void applyAnimation(final Context context, final AQuery aquery, final AnimationEndListener listener) {
		// Built first and declared final so the grow-in listener below can start it.
		final Animation logoOut = AnimationUtils.loadAnimation(context, R.anim.scale_up_out);
		logoOut.setAnimationListener(new AnimationEnd() {

			@Override
			public void onAnimationEnd(Animation animation) {
				aquery.id(R.id.home_logo).gone();
				listener.callEndAnimation();
			}
		});

		Animation logoIn = AnimationUtils.loadAnimation(context, R.anim.scale_up_in);
		logoIn.setAnimationListener(new AnimationEnd() {

			@Override
			public void onAnimationEnd(Animation animation) {
				aquery.id(R.id.home_logo).animate(logoOut);
			}
		});

		// The sound starts alongside the logo animation, and nothing waits for it.
		SoundPlayer.playSound(context, R.raw.init_sound);
		aquery.id(R.id.home_logo).visible().animate(logoIn);
	}

	/**
	 * Empty start and repeat handlers, so each listener above only needs to supply onAnimationEnd.
	 */
	private abstract static class AnimationEnd implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
