/*
 * Builds the lock screen from the default shared preferences that the settings pages write: a
 * background chosen by index, an optional photo from a stored content URI, the name in its colour,
 * and a password field. It also starts MyService. The unlock button finishes the activity unless
 * the password is switched on, in which case the typed text has to equal the stored password.
 */
package com.drarotra.photo_ls.wiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

public class MainActivity extends Activity {

	SharedPreferences sharedPrefs;
	EditText editPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_screen);
		startService(new Intent(this, MyService.class));

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		TypedArray backgrounds = getResources().obtainTypedArray(R.array.backgrounds);
		// SET_BACKGROUND holds the index that Backgrounds stored, and defaults to the first image.
		findViewById(R.id.relLock).setBackgroundResource(backgrounds.getResourceId(sharedPrefs.getInt("SET_BACKGROUND", 0), 0));
		backgrounds.recycle();

		String photo = sharedPrefs.getString("SET_PASSCODE_PHOTO", null);
		if (photo != null) {
			// Any exception while opening the stored URI is swallowed, so the screen still appears
			// without the photo.
			try (InputStream in = getContentResolver().openInputStream(Uri.parse(photo))) {
				((ImageView) findViewById(R.id.imgPasscode)).setImageBitmap(BitmapFactory.decodeStream(in));
			} catch (Exception e) {}
		}

		TextView txtName = (TextView) findViewById(R.id.txtLockName);
		// The name is shown unless CHK_ENABLE_NAME was set to 0; a name never set shows as empty
		// text in white.
		if (sharedPrefs.getInt("CHK_ENABLE_NAME", 1) == 1) {
			txtName.setText(sharedPrefs.getString("SET_NAME", ""));
			txtName.setTextColor(sharedPrefs.getInt("SET_NAME_COLOR", Color.WHITE));
		} else {
			txtName.setVisibility(View.GONE);
		}

		editPwd = (EditText) findViewById(R.id.editLockPwd);
		// The flag is read once at creation, so a change of CHK_ENABLE_PWD shows only on the next
		// lock screen; it is off by default, which hides the field.
		final boolean pwdOn = sharedPrefs.getInt("CHK_ENABLE_PWD", 0) == 1;
		if (!pwdOn) {
			editPwd.setVisibility(View.GONE);
		}

		findViewById(R.id.btnUnlock).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the password on but none stored, an empty field equals the empty default
				// and unlocks.
				if (!pwdOn || editPwd.getText().toString().equals(sharedPrefs.getString("SET_PASSWORD", ""))) {
					finish();
				} else {
					Toast.makeText(MainActivity.this, "Wrong password", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// the lock screen is left only through its unlock button
	}
}
