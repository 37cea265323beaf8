/*
 * Shows a translucent, title-less dialog that the user cannot cancel, with a frame animation, as
 * soon as it is constructed, and hides it again in dismissDialog.
 */
package com.km.blurborder.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.km.blurborder.R;

public class ProcessProgressDialog {
	private Dialog dialog;
	private Activity mContext;
	AnimationDrawable frameAnimation;

	public ProcessProgressDialog(Activity c) {
		mContext = c;
		initDialog();
		
		
	}

	private void initDialog() {
		dialog = new Dialog(mContext, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = mContext.getLayoutInflater().inflate(R.layout.process_dialog, null);
		dialog.setContentView(view);
		dialog.setCancelable(false);

		ImageView image = (ImageView) dialog.findViewById(R.id.imageViewProcess);
		// The image's drawable in R.layout.process_dialog must be an AnimationDrawable, or this
		// cast fails.
		frameAnimation = (AnimationDrawable) image.getDrawable();
		frameAnimation.setCallback(image);
		frameAnimation.setVisible(true, true);
		frameAnimation.start();
		dialog.show();
	}

	/**
	 * Callers must keep this instance and call this when work ends, since setCancelable(false)
	 * stops the back key from closing the dialog.
	 */
	public void dismissDialog() {
		if (frameAnimation != null)
				frameAnimation.stop();
		dialog.dismiss();
	}

}
