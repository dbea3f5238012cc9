/*
 * Shows each image in the backgrounds array resource as an equal-height row filling the screen.
 * Tapping one stores its array index under SET_BACKGROUND and closes the page. MainActivity later
 * uses that index to pick its own background from the same array.
 */
package com.drarotra.photo_ls.wiz;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Backgrounds extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		TypedArray backgrounds = getResources().obtainTypedArray(R.array.backgrounds);
		for (int i = 0; i < backgrounds.length(); i++) {
			// The listener needs a final copy of the loop index, so tapping the third image stores
			// 2.
			final int index = i;
			ImageView img = new ImageView(this);
			img.setImageResource(backgrounds.getResourceId(i, 0));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PreferenceManager.getDefaultSharedPreferences(Backgrounds.this).edit().putInt("SET_BACKGROUND", index).commit();
					finish();
				}
			});
			list.addView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		backgrounds.recycle();
		setContentView(list);
	}
}
