/*
 * Checks the app's start in real time. The launch intent comes from the package manager and the
 * logo screen is run to focus. The test then polls every 100 ms, for up to 15 s, for the title
 * intent, builds the title screen from it and reads the music row that screen leaves. The second
 * test presses Back on the logo and waits past the logo's delay to confirm nothing was started.
 */
package com.fensafen.halcon.maryangelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: the launcher opens the logo, and 9.3 s later the title screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsLogoThenTitleScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.fensafen.halcon.maryangelite");
		assertEquals(CompanyLogoActivity.class.getName(), launch.getComponent().getClassName());

		long start = System.currentTimeMillis();
		ActivityController<CompanyLogoActivity> logo = Robolectric
				.buildActivity(CompanyLogoActivity.class, launch).setup().windowFocusChanged(true);
		ImageView disp = logo.get().findViewById(R.id.MainDisp);
		AnimationDrawable anime = (AnimationDrawable) disp.getBackground();
		assertEquals(2, anime.getNumberOfFrames());
		assertTrue(anime.isRunning());

		Intent next = null;
		while (next == null && System.currentTimeMillis() - start < 15000) {
			Thread.sleep(100);
			next = shadowOf(logo.get()).getNextStartedActivity();
		}
		assertNotNull(next);
		// At least 9 s passed before the switch. The 15 s bound on polling keeps a logo that never
		// moves on from hanging the test.
		assertTrue(System.currentTimeMillis() - start >= 9000);
		assertEquals(TitleViewActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("NewPeopleFlg", false));
		assertTrue(logo.get().isFinishing());

		TitleViewActivity title = Robolectric.buildActivity(TitleViewActivity.class, next).setup().get();
		assertNotNull(title.findViewById(R.id.fromNewBtn));
		// The title screen leaves exactly one musiccontroller row, with status 0.
		SQLiteDatabase db = title.openOrCreateDatabase("personal_contacts", 0, null);
		Cursor c = db.rawQuery("select _id, musicstatus from musiccontroller", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("0", c.getString(1));
		c.close();
		db.close();
	}

	@Test
	public void backOnTheLogoOpensNoTitleScreen() throws Exception {
		ActivityController<CompanyLogoActivity> logo = Robolectric.buildActivity(CompanyLogoActivity.class).setup();
		logo.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		logo.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(logo.get().isFinishing());
		logo.pause().stop().destroy();
		// 9.8 s is past the logo's delay, so any timer still pending after Back and destroy would
		// have started the title by now.
		Thread.sleep(9800);
		assertNull(shadowOf(logo.get()).getNextStartedActivity());
	}
}
