/*
 * Builds an ACTION_SEND intent carrying the photo as a file URI and limits it to one package. It
 * starts the intent only when the package manager finds an activity for it.
 */
package com.priverex.rerijaapps.animo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.priverex.rerijaapps.animo.R;
import com.priverex.rerijaapps.animo.dialog.AlertDialogHelper;

import java.io.File;

public class InstaHelper {

	public static final String INSTAGRAM_PACKAGE = "com.instagram.android";

	/**
	 * Hands the photo to Instagram's share screen; without Instagram, an alert says so.
	 */
	public static void publishPhoto(Context context, File photo) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
		share.setPackage(INSTAGRAM_PACKAGE);

		// Without this check, startActivity would throw ActivityNotFoundException.
		if (share.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(share);
		} else {
			AlertDialogHelper.showGeneralAlert(context, R.string.instagram_not_found, false);
		}
	}
}
