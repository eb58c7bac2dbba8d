package com.priverex.rerijaapps.animo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.priverex.rerijaapps.animo.R;
import com.priverex.rerijaapps.animo.utils.InstaHelper;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows saved photo files. A file named with epoch milliseconds, such as "1400000000000.jpg", also
 * gets a capture date line.
 */
public class PhotoAdapter extends ArrayAdapter<File> {
	public final Context mContext;

	public PhotoAdapter(final Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			final LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.photo_box, null);
		}

		final AQuery aq = new AQuery(v);
		final File picture = getItem(position);
		// AQuery loads the file scaled to a target width of 300 pixels.
		aq.id(R.id.photo).image(picture, 300);

		/* Pintamos la fecha */
		boolean isNumber = true;
		long picture_num = 0;
		try {
			// Only names that parse as a whole long after dropping ".jpg" get a date; anything
			// else gets an empty date line.
			picture_num = Long.parseLong(picture.getName().replace(".jpg", ""));
		} catch (Exception e) {
			isNumber = false;
		}

		if (isNumber) {
			aq.id(R.id.photo_date).text(
					this.mContext.getString(R.string.date_captured) + " "
							+ new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(picture_num)));
		} else {
			// A reused row may still show the date of the photo it showed before.
			aq.id(R.id.photo_date).text("");
		}

		// AQuery finds the handler by name through reflection, so renaming clickInstaIcon breaks
		// the click silently.
		aq.id(R.id.photo_insta).clicked(this, "clickInstaIcon");
		// The tag carries the file to clickInstaIcon and must be reset on every bind, because rows
		// are reused.
		aq.id(R.id.photo_insta).tag(picture);

		return v;

	}

	public void clickInstaIcon(View v) {
		File photo = (File) v.getTag();
		InstaHelper.publishPhoto(mContext, photo);
	}
}
