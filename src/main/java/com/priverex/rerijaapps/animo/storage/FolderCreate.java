/*
 * Resolves the InstaAnimo folder, placed on external storage when it is mounted and under the
 * app's internal files otherwise, and creates it if absent. retrieveFolder calls createFolder
 * first, so the returned File exists unless creation failed; a failed mkdir shows a general error
 * dialog instead of throwing.
 */
package com.priverex.rerijaapps.animo.storage;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.priverex.rerijaapps.animo.R;
import com.priverex.rerijaapps.animo.dialog.AlertDialogHelper;

import java.io.File;

public class FolderCreate {
	
	public static File retrieveFolder(Context mContext) {
		// The path is worked out again below with the same rule; if the two rules differ, the
		// folder created and the folder returned are no longer the same.
		createFolder(mContext);
		
		final Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String	folderPath;
		if(isSDPresent)
			folderPath = Environment.getExternalStorageDirectory() + "/InstaAnimo";
		else
			folderPath = mContext.getFilesDir() + "/InstaAnimo"; 
		
		return new File(folderPath);
	}
	
	public static void createFolder(Context mContext) {
		final Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String	folderPath;
		if(isSDPresent)
			folderPath = Environment.getExternalStorageDirectory() + "/InstaAnimo";
		else
			folderPath = mContext.getFilesDir() + "/InstaAnimo"; 
		
		File folder = new File(folderPath);
	    if(!folder.exists()) {
	        // mkdir creates only the last directory, so the storage root must already exist.
	        if(folder.mkdir()) { 
	            Log.i("CREATE_FOLDER", "CREATE_DEFAULT_FOLDER_SUCCED");
	        } else {
	        	AlertDialogHelper.showGeneralAlert(mContext, R.string.general_error, true);
	        }
	    }
	 }
}
