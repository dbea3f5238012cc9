// Stand-in for the colour picker library (not served here): shows a few colour swatches and
// returns the tapped one's colour as its result.
package org.dmfs.android.colorpicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerActivity extends Activity {
	private static final String EXTRA_COLOR = "color";
	private static final int[] COLORS = {Color.WHITE, Color.YELLOW, Color.RED, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, ColorPickerActivity.class), requestCode);
	}

	public static int getColor(Intent data) {
		return data.getIntExtra(EXTRA_COLOR, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout swatches = new LinearLayout(this);
		swatches.setOrientation(LinearLayout.VERTICAL);
		for (final int color : COLORS) {
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_OK, new Intent().putExtra(EXTRA_COLOR, color));
					finish();
				}
			});
			swatches.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		setContentView(swatches);
	}
}
