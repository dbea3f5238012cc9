/*
 * Robolectric tests that drive the app's screens by taps and check the resulting default shared
 * preferences, started intents, dialogs and toasts. The helpers at the top launch the settings
 * screen from the package's launch intent and follow a row's started intent into its page. The
 * lock tests write preferences first and then build MainActivity, so they read what the settings
 * pages would have stored. The network test starts the local app-list server, which takes plain
 * HTTP, before the settings screen begins its fetch.
 */
package com.drarotra.photo_ls.wiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppListServer;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.util.ArrayList;

import org.dmfs.android.colorpicker.ColorPickerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Robolectric gives each test a fresh application, so these preferences start empty in every
	 * test.
	 */
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	SettingsActivity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Checks that SettingsActivity is the launcher, so every test that opens a row starts
		// where a user would.
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	/** Taps a row of the settings screen and opens the page that it starts. */
	<T extends Activity> T openRow(int row, Class<T> page) {
		launch().findViewById(row).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(page.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(page, started).setup().get();
	}

	int iconOf(Activity activity, int id) {
		// Reads which drawable resource the image was created from, so tests can tell the chek and
		// unchek icons apart.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	View child(Activity activity, int index) {
		// The first child of the content frame is the page's root layout. The index picks one of
		// its children, which for Backgrounds and the colour picker is the row at that position.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
	}

	String started(Intent intent) {
		// getNextStartedActivity gives null when nothing was started, so assertNull can check that
		// no lock screen opened.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	// settings screens

	@Test
	public void lockRowFlipsTheSettingAndTheService() {
		SettingsActivity activity = launch();
		assertEquals(R.drawable.unchek, iconOf(activity, R.id.btnEnaOnOff));
		// The lock starts off. Each tap on the row flips CHK_ENABLE, swaps the icon, and starts or
		// stops MyService.
		activity.findViewById(R.id.relEnabled).performClick();
		assertEquals(1, prefs.getInt("CHK_ENABLE", 0));
		assertEquals(R.drawable.chek, iconOf(activity, R.id.btnEnaOnOff));
		assertEquals(MyService.class.getName(), started(shadowOf(app).getNextStartedService()));
		activity.findViewById(R.id.relEnabled).performClick();
		assertEquals(0, prefs.getInt("CHK_ENABLE", 1));
		assertEquals(MyService.class.getName(), started(shadowOf(app).getNextStoppedService()));
	}

	@Test
	public void rateShareAndMoreOpenTheirLinks() {
		SettingsActivity activity = launch();
		String store = "https://play.google.com/store/apps/details?id=com.drarotra.photo_ls.wiz";
		activity.findViewById(R.id.txtGoRate).performClick();
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(store, rate.getDataString());
		activity.findViewById(R.id.txtGoShare).performClick();
		// The share intent arrives wrapped in a chooser's EXTRA_INTENT, so the text and subject
		// are read from the inner intent.
		Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Photo Lock Screen", share.getStringExtra(Intent.EXTRA_SUBJECT));
		activity.findViewById(R.id.txtGoMore).performClick();
		assertEquals(adWizard.MORE_APPS_LINK, shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void exitDialogButtons() {
		SettingsActivity activity = launch();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// No dismisses only the dialog, More opens the more-apps link, and Yes finishes the
		// settings screen. Each step takes the latest dialog, because every back press opens a new
		// one.
		dialog.findViewById(R.id.cadbtnNo).performClick();
		assertFalse(dialog.isShowing() || activity.isFinishing());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnMore).performClick();
		assertEquals(adWizard.MORE_APPS_LINK, shadowOf(app).getNextStartedActivity().getDataString());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnYes).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachSettingsScreenHoldsABannerHiddenOffline() {
		// Each of the three screens must hold the AdView stub as the first child of its adView
		// container, visible while online.
		for (Class<? extends Activity> screen : new Class[] {SettingsActivity.class, SettingNamePage.class, SettingPwdPage.class}) {
			ViewGroup ad = (ViewGroup) Robolectric.setupActivity(screen).findViewById(R.id.adView);
			assertTrue(ad.getChildAt(0) instanceof AdView);
			assertEquals(View.VISIBLE, ad.getVisibility());
		}
		// Clearing the active network makes the page see no connection, and its banner container
		// is then gone.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(View.GONE, Robolectric.setupActivity(SettingPwdPage.class).findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void namePageSavesNameShowNameAndColour() {
		SettingNamePage page = openRow(R.id.txtGoName, SettingNamePage.class);
		page.findViewById(R.id.relSetName).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.setNameDialEditName)).setText("Ann");
		dialog.findViewById(R.id.setNameBtnOk).performClick();
		assertEquals("Ann", prefs.getString("SET_NAME", null));
		assertFalse(dialog.isShowing());
		page.findViewById(R.id.relSetNameEn).performClick();
		assertEquals(0, prefs.getInt("CHK_ENABLE_NAME", 1));
		assertEquals(R.drawable.unchek, iconOf(page, R.id.btnSetNameEnOnOff));
		page.findViewById(R.id.relSetNameColor).performClick();
		// The colour row opens the picker for a result. Robolectric does not run that round trip,
		// so the test builds the picker from the intent and hands its result back to the page.
		Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
		ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, pick).setup().get();
		// Swatch 2 in the picker stub is red, so SET_NAME_COLOR must end as Color.RED.
		child(picker, 2).performClick();
		shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(Color.RED, prefs.getInt("SET_NAME_COLOR", 0));
	}

	@Test
	public void passwordPageChecksAndSavesThePassword() {
		SettingPwdPage page = openRow(R.id.txtGoPassword, SettingPwdPage.class);
		page.findViewById(R.id.relSetPwdEn).performClick();
		assertEquals(1, prefs.getInt("CHK_ENABLE_PWD", 0));
		page.findViewById(R.id.relSetPwd).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each row holds a password, its confirmation and the expected toast. "123" is refused as
		// invalid, an empty confirmation and a mismatch are refused, and only the matching "1234"
		// pair saves.
		String[][] tries = {{"123", "123", "Please enter valid password"}, {"1234", "", "Please enter Confirm password"},
				{"1234", "4321", "Password Not Match"}, {"1234", "1234", "Password Set Successfully"}};
		for (String[] attempt : tries) {
			((EditText) dialog.findViewById(R.id.PwdDialEdit)).setText(attempt[0]);
			((EditText) dialog.findViewById(R.id.PwdConDialEdit)).setText(attempt[1]);
			dialog.findViewById(R.id.setPwdBtnOk).performClick();
			assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
		}
		// Only the last attempt saved, and it also closed the dialog; Cancel then closes a freshly
		// opened one.
		assertEquals("1234", prefs.getString("SET_PASSWORD", null));
		assertFalse(dialog.isShowing());
		page.findViewById(R.id.relSetPwd).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.setPwdBtnCancel).performClick();
		assertFalse(dialog.isShowing());
	}

	// the lock

	Intent broadcast(String action, int lockOn) {
		// Commits CHK_ENABLE before the broadcast so the receiver reads the new value. Idling the
		// main looper delivers the broadcast, and the return value is the lock screen the receiver
		// started, or null.
		prefs.edit().putInt("CHK_ENABLE", lockOn).commit();
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void runningServiceLocksOnScreenOffOnlyWhileTheLockIsOn() {
		// Only the created service has the screen-off receiver registered. With the lock off it
		// starts nothing, and after destroy, screen off starts nothing even with the lock on.
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		assertEquals(MainActivity.class.getName(), started(broadcast(Intent.ACTION_SCREEN_OFF, 1)));
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF, 0));
		service.destroy();
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF, 1));
	}

	@Test
	public void bootReachesTheReceiverThroughTheManifest() {
		// No service is running here, so the lock screen can only come from a receiver that the
		// manifest declares for boot.
		assertEquals(MainActivity.class.getName(), started(broadcast(Intent.ACTION_BOOT_COMPLETED, 1)));
	}

	@Test
	public void lockScreenShowsTheNameAndUnlocksWithoutPassword() {
		prefs.edit().putString("SET_NAME", "Ann").putInt("SET_NAME_COLOR", Color.RED).commit();
		MainActivity lock = Robolectric.setupActivity(MainActivity.class);
		TextView name = lock.findViewById(R.id.txtLockName);
		assertEquals("Ann", name.getText().toString());
		assertEquals(Color.RED, name.getCurrentTextColor());
		assertEquals(MyService.class.getName(), started(shadowOf(app).getNextStartedService()));
		// Back does nothing here; with the password off, the unlock button alone finishes the
		// screen.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		lock.findViewById(R.id.btnUnlock).performClick();
		assertTrue(lock.isFinishing());
		prefs.edit().putInt("CHK_ENABLE_NAME", 0).commit();
		// CHK_ENABLE_NAME 0 hides the name entirely, which is checked on a newly built lock
		// screen.
		assertEquals(View.GONE, Robolectric.setupActivity(MainActivity.class).findViewById(R.id.txtLockName).getVisibility());
	}

	@Test
	public void withThePasswordOnOnlyTheRightOneUnlocks() {
		prefs.edit().putInt("CHK_ENABLE_PWD", 1).putString("SET_PASSWORD", "1234").commit();
		MainActivity lock = Robolectric.setupActivity(MainActivity.class);
		EditText pwd = lock.findViewById(R.id.editLockPwd);
		pwd.setText("4321");
		lock.findViewById(R.id.btnUnlock).performClick();
		assertFalse(lock.isFinishing());
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		pwd.setText("1234");
		lock.findViewById(R.id.btnUnlock).performClick();
		assertTrue(lock.isFinishing());
	}

	@Test
	public void pickedPhotoIsSavedAndShown() throws Exception {
		SetPasscodePhotoActivity page = openRow(R.id.txtGoPasscode, SetPasscodePhotoActivity.class);
		Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadowOf(page).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(prefs.getString("SET_PASSCODE_PHOTO", null));
		// A cancelled pick stores nothing; a new page is built here because the first one has
		// already finished.
		page = Robolectric.setupActivity(SetPasscodePhotoActivity.class);
		Uri photo = Uri.parse("content://media/external/images/1");
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		assertEquals(photo.toString(), prefs.getString("SET_PASSCODE_PHOTO", null));
		assertTrue(page.isFinishing());
		// Registering a real PNG from the app's drawables under the saved URI lets MainActivity
		// decode it into a drawable.
		shadowOf(app.getContentResolver()).registerInputStream(photo, new FileInputStream("src/main/res/drawable/bg0.png"));
		assertNotNull(((ImageView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.imgPasscode)).getDrawable());
	}

	@Test
	public void tappedBackgroundIsSavedAndShown() {
		Backgrounds page = openRow(R.id.txtGoBackground, Backgrounds.class);
		// Row 2 is the third background, so index 2 is stored and the lock screen's background
		// must be bg2.
		child(page, 2).performClick();
		assertEquals(2, prefs.getInt("SET_BACKGROUND", 0));
		assertTrue(page.isFinishing());
		View lock = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.relLock);
		assertEquals(R.drawable.bg2, shadowOf(lock.getBackground()).getCreatedFromResId());
	}

	// the more-apps list

	@Test
	public void listFetchedAtStartFillsTheExitDialog() throws Exception {
		HttpServer server = AppListServer.start();
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		// Polls every 50 ms, at most 200 times or ten seconds, until the settings screen has
		// stored the fetched list in apps.
		for (int i = 0; i < 200 && activity.apps == null; i++) {
			Thread.sleep(50);
		}
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With a list present, the exit dialog shows its extra section with one row per entry; the
		// server's apps.json holds two.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.viewExtra).getVisibility());
		ListView list = dialog.findViewById(R.id.listAdApp);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Example Notes", ((TextView) row.findViewById(R.id.txtAppName)).getText().toString());
		row.performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.notes", shadowOf(app).getNextStartedActivity().getDataString());
		ImageView icon = row.findViewById(R.id.imgAppIcon);
		// The image loader sets the drawable through the main looper, so each wait also idles it,
		// again for at most ten seconds.
		for (int i = 0; i < 200 && icon.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(icon.getDrawable());
		server.stop(0);
		// with the server gone the request fails into an empty object, which the caller's JSONException handling takes
		assertEquals(0, new JSONParser().makeHttpRequest("http://apps.example/get_oninon_app.php", "GET", new ArrayList<>()).length());
	}
}
