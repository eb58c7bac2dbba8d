/*
 * Static bitmap transforms that draw into a new bitmap and leave the source as it was.
 */
package com.priverex.rerijaapps.animo.image_helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ImageHelper {

	/** How far the photo moves toward the filter colour, as the half-transparent filter shows on the preview. */
	private static final float EFFECT_STRENGTH = 0.5F;

	/**
	 * A new bitmap turned clockwise by the given degrees.
	 */
	public static Bitmap rotateImage(Bitmap source, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Turning by an angle that is not a multiple of 90 enlarges the result to the rotated
		// bounds; the true flag smooths the pixels.
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * A new bitmap with every pixel blended halfway toward the colour red, green, blue.
	 */
	public static Bitmap createEffect(Bitmap source, int red, int green, int blue) {
		float keep = 1F - EFFECT_STRENGTH;
		// Each colour channel becomes c * 0.5 + target * 0.5. For example, red 200 toward target 0
		// gives 100, and toward 255 gives 227.5; alpha passes unchanged.
		ColorMatrix tint = new ColorMatrix(new float[] {
				keep, 0, 0, 0, red * EFFECT_STRENGTH,
				0, keep, 0, 0, green * EFFECT_STRENGTH,
				0, 0, keep, 0, blue * EFFECT_STRENGTH,
				0, 0, 0, 1, 0 });

		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// Transparent source pixels end up black, since the result is filled black before the
		// source is drawn.
		canvas.drawColor(Color.BLACK);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(tint));
		canvas.drawBitmap(source, 0, 0, paint);
		return result;
	}
}
