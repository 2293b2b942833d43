/*
 * Tests the title screen's buttons, its link popup and the settings screen. Music state lives in
 * two places: the static music_status and the musiccontroller row, which storeMusic and
 * storedMusic write and read directly. storedMusicOn first builds and destroys a title screen so
 * its row exists, then stores 1. Settings are driven by clicking list rows at fixed positions,
 * with the looper drained around each click.
 */
package com.fensafen.halcon.maryangelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The title screen's controls and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class TitleSettingTest {

	/**
	 * The expected link of the title popup and the expected app page of the settings entry, as the
	 * clipboard and view intents carry them.
	 */
	private static final String SITE = "http://dressup.example/mary_ange_lite/an/";
	private static final String APP_PAGE = "http://app.example/lite/";

	@Before
	public void setUp() {
		DressUpActivity.music_status = 0;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private ActivityController<TitleViewActivity> title() {
		return Robolectric.buildActivity(TitleViewActivity.class).setup();
	}

	static void storeMusic(int status) {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("personal_contacts", 0, null);
		// Updates every row of the table; the title screen leaves exactly one.
		db.execSQL("update musiccontroller set musicstatus = ?", new Object[] { status });
		db.close();
	}

	static String storedMusic() {
		return AppState.firstValue("select musicstatus from musiccontroller");
	}

	private static String clipboard() {
		return ((ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}


	@Test
	public void webUrlPopupCopiesOpensAndCancels() {
		TitleViewActivity t = title().get();
		View popup = t.findViewById(R.id.recordLayout);
		assertEquals(View.INVISIBLE, popup.getVisibility());

		t.findViewById(R.id.webUrl).performClick();
		assertEquals(View.VISIBLE, popup.getVisibility());
		// while the popup shows, the main buttons do nothing
		t.findViewById(R.id.fromNewBtn).performClick();
		t.findViewById(R.id.goonBtn).performClick();
		assertNull(shadowOf(t).getNextStartedActivity());
		assertFalse(t.isFinishing());

		// Copy puts the link on the clipboard and closes the popup, open sends it in an
		// ACTION_VIEW intent and closes the popup, and cancel only closes it.
		t.findViewById(R.id.copy).performClick();
		assertEquals(SITE, clipboard());
		assertEquals(View.INVISIBLE, popup.getVisibility());

		t.findViewById(R.id.webUrl).performClick();
		t.findViewById(R.id.openUrl).performClick();
		Intent web = shadowOf(t).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(SITE, web.getDataString());
		assertEquals(View.INVISIBLE, popup.getVisibility());

		t.findViewById(R.id.webUrl).performClick();
		t.findViewById(R.id.cancel).performClick();
		assertEquals(View.INVISIBLE, popup.getVisibility());
		assertNull(shadowOf(t).getNextStartedActivity());
	}

	@Test
	public void newGirlVibratesAndContinueOpensList() {
		storedMusicOn();
		TitleViewActivity t = title().get();
		assertTrue(AppState.playing(t));
		MediaPlayer bgm = ReflectionHelpers.getField(t, "bgm");
		t.findViewById(R.id.fromNewBtn).performClick();
		Intent dress = shadowOf(t).getNextStartedActivity();
		assertEquals(DressUpActivity.class.getName(), dress.getComponent().getClassName());
		assertTrue(dress.getBooleanExtra("NewPeopleFlg", false));
		Vibrator vibrator = (Vibrator) t.getSystemService(Context.VIBRATOR_SERVICE);
		// The new-girl button vibrates for 150 ms and releases the player, which reaches END,
		// before finishing.
		assertEquals(150, shadowOf(vibrator).getMilliseconds());
		assertFalse(AppState.playing(t));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(bgm).getState());
		assertTrue(t.isFinishing());

		// A new title screen replaces the finishing one and plays because the row still holds 1.
		TitleViewActivity t2 = title().get();
		assertTrue(AppState.playing(t2));
		t2.findViewById(R.id.goonBtn).performClick();
		Intent list = shadowOf(t2).getNextStartedActivity();
		assertEquals(DollListActivity.class.getName(), list.getComponent().getClassName());
		assertFalse(AppState.playing(t2));
		assertTrue(t2.isFinishing());
	}

	private void storedMusicOn() {
		// Building the title screen once creates the musiccontroller row that storeMusic updates.
		title().destroy();
		storeMusic(1);
	}

	@Test
	public void settingsKeepTitleMusicAndItFollowsTheSetting() {
		storedMusicOn();
		ActivityController<TitleViewActivity> c = title();
		TitleViewActivity t = c.get();
		assertTrue(AppState.playing(t));

		assertTrue(shadowOf(t).clickMenuItem(R.id.seting));
		Intent setting = shadowOf(t).getNextStartedActivity();
		assertEquals(DressUpSetting.class.getName(), setting.getComponent().getClassName());
		// Stopping the title while settings are open leaves its track playing; the title follows
		// the setting only once it is resumed.
		c.pause().stop();
		assertTrue(AppState.playing(t));

		ActivityController<DressUpSetting> s = Robolectric.buildActivity(DressUpSetting.class, setting).setup();
		// Position 1 is the music checkbox; clicking it turns music off, so the resumed title
		// stops its player.
		clickPreference(s.get(), 1);
		s.pause().stop().destroy();
		c.restart().start().resume();
		assertFalse(AppState.playing(t));

		shadowOf(t).clickMenuItem(R.id.seting);
		c.pause().stop();
		s = Robolectric.buildActivity(DressUpSetting.class, shadowOf(t).getNextStartedActivity()).setup();
		clickPreference(s.get(), 1);
		// The second click turns music back on, and the resumed title plays again.
		c.restart().start().resume();
		assertTrue(AppState.playing(t));
	}

	static void clickPreference(DressUpSetting s, int position) {
		ListView list = s.getListView();
		// Idling before the click lets the preference list lay out so getChildAt finds the row;
		// idling after it runs the preference's handlers.
		ShadowLooper.idleMainLooper();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void musicCheckboxShowsAndSwitchesTheStoredStatus() {
		storedMusicOn();
		DressUpSetting s = Robolectric.buildActivity(DressUpSetting.class).setup().get();
		// The checkbox starts checked from the stored 1, and building the screen also sets the
		// static music_status to 1.
		assertTrue(s.updateSwitchCheckPref.isChecked());
		assertEquals(1, DressUpActivity.music_status);

		clickPreference(s, 1);
		assertFalse(s.updateSwitchCheckPref.isChecked());
		assertEquals(0, DressUpActivity.music_status);
		// Each click flips the checkbox, the static status and the stored row together, first to
		// "0" and then back to "1".
		assertEquals("0", storedMusic());

		clickPreference(s, 1);
		assertTrue(s.updateSwitchCheckPref.isChecked());
		assertEquals(1, DressUpActivity.music_status);
		assertEquals("1", storedMusic());
	}

	private static void chooseUrlEntry(DressUpSetting s, int which) {
		// Position 3 is the link entry, which opens a list dialog: item 0 copies the page and item
		// 1 opens it.
		clickPreference(s, 3);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		ListView items = dialog.getListView();
		items.performItemClick(items.getChildAt(which), which, which);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void siteLinkIsCopiedOrOpened() {
		// As in storedMusicOn, a title screen is built and destroyed first so its database is in
		// place before settings opens.
		title().destroy();
		DressUpSetting s = Robolectric.buildActivity(DressUpSetting.class).setup().get();
		chooseUrlEntry(s, 0);
		assertEquals(APP_PAGE, clipboard());
		// Copying starts no activity.
		assertNull(shadowOf(s).getNextStartedActivity());

		chooseUrlEntry(s, 1);
		Intent web = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(APP_PAGE, web.getDataString());
	}
}
