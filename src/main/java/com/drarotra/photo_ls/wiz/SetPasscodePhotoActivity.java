/*
 * Has no screen of its own: it opens the system picker for any image at once and, after a
 * successful pick, stores the chosen URI's string under SET_PASSCODE_PHOTO for the lock screen. It
 * finishes whether or not a photo was picked.
 */
package com.drarotra.photo_ls.wiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class SetPasscodePhotoActivity extends Activity {

	private int CODE_PICK_PHOTO = 112;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		startActivityForResult(pick, CODE_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == CODE_PICK_PHOTO && data != null && data.getData() != null) {
			PreferenceManager.getDefaultSharedPreferences(this).edit().putString("SET_PASSCODE_PHOTO", data.getData().toString()).commit();
		}
		finish();
	}
}
