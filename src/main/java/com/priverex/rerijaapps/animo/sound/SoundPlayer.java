/*
 * Fire-and-forget playback of a raw resource: each call makes its own player, which ends itself on
 * completion.
 */
package com.priverex.rerijaapps.animo.sound;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {

	/**
	 * Plays a raw sound once and frees the player when it ends. A sound that cannot be played is
	 * skipped silently.
	 */
	public static void playSound(Context context, int soundResId) {
		MediaPlayer player = MediaPlayer.create(context, soundResId);
		// MediaPlayer.create returns null when the resource cannot be prepared.
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}
}
