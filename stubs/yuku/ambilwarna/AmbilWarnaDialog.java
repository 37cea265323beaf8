// Small replacement for the AmbilWarna colour picker, which Maven Central does not serve: a dialog with
// hue, saturation and value bars over a swatch of the colour picked, starting from the colour given.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	private final AlertDialog dialog;
	private final float[] hsv = new float[3];
	private final View swatch;

	/** The picker has no alpha bar, so supportsAlpha is not read. */
	public AmbilWarnaDialog(Context context, int color, boolean supportsAlpha, final OnAmbilWarnaListener listener) {
		Color.colorToHSV(color, hsv);
		swatch = new View(context);
		swatch.setBackgroundColor(color);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 96);
		addBar(layout, "Hue", 0, 360, 1);
		addBar(layout, "Saturation", 1, 100, 100);
		addBar(layout, "Value", 2, 100, 100);
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).create();
	}

	/** A bar for hsv[index], whose value is the bar's progress divided by unit. */
	private void addBar(LinearLayout layout, String name, final int index, int max, final float unit) {
		TextView label = new TextView(layout.getContext());
		label.setText(name);
		layout.addView(label);
		SeekBar bar = new SeekBar(layout.getContext());
		bar.setContentDescription(name);
		bar.setMax(max);
		bar.setProgress(Math.round(hsv[index] * unit));
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				hsv[index] = progress / unit;
				swatch.setBackgroundColor(Color.HSVToColor(hsv));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		layout.addView(bar);
	}

	public void show() {
		dialog.show();
	}
}
