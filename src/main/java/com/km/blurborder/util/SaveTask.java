/*
 * Writes a bitmap as a PNG on a background thread into a folder under external storage named by a
 * string resource. A ProcessProgressDialog is made first on the UI thread and dismissed when the
 * work ends. The file is named by the current time in milliseconds plus the app's extension. The
 * outcome is a toast with the full path, or an error toast.
 */
package com.km.blurborder.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.km.blurborder.R;
import com.km.blurborder.bean.Constants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the bitmap as a PNG into the app's folder, the one My creations lists, behind a
 * ProcessProgressDialog, then tells the user where it went.
 */
public class SaveTask extends AsyncTask<Void, Void, File> {

	private Activity mActivity;
	private Bitmap mBitmap;
	private ProcessProgressDialog mDialog;

	public SaveTask(Activity activity, Bitmap bitmap) {
		mActivity = activity;
		mBitmap = bitmap;
	}

	@Override
	protected void onPreExecute() {
		mDialog = new ProcessProgressDialog(mActivity);
	}

	@Override
	protected File doInBackground(Void... params) {
		File folder = new File(Environment.getExternalStorageDirectory() + mActivity.getString(R.string.image_path));
		File file = new File(folder, System.currentTimeMillis() + Constants.FILE_EXTENSION);
		try {
			// The result of mkdirs is not checked: if the folder cannot be made, opening the
			// stream throws, the catch logs it and null is returned.
			folder.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				// A false from compress also gives null; the finally closes the stream either way,
				// and an exception from close also ends in the catch.
				return mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(File file) {
		// onPostExecute runs on the UI thread, so dismissing and toasting are allowed here;
		// mDialog was set in onPreExecute, which runs before the background work.
		mDialog.dismissDialog();
		if (file != null) {
			Toast.makeText(mActivity, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mActivity, "Error : In saving image", Toast.LENGTH_LONG).show();
		}
	}
}
