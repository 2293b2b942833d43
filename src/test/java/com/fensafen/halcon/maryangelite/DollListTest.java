/*
 * Drives the saved-outfit list and the explanation screen under Robolectric. saved writes rows
 * straight into the contacts table. list builds the list screen and drains its looper so that rows
 * exist as child views. Tests then read those rows, stroke their middle panel, and check three
 * things: the intents started, the table left behind, and whether each screen's bgm player runs.
 * Every test first resets the shared music_status to off, and tearDown finishes any dress-up
 * screen a test opened through DressUpUser.
 */
package com.fensafen.halcon.maryangelite;

import static com.fensafen.halcon.maryangelite.DressUpUser.shows;
import static com.fensafen.halcon.maryangelite.DressUpUser.worn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DataBaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The saved outfits list and the explanation screen. */
@RunWith(RobolectricTestRunner.class)
public class DollListTest {

	@Before
	public void setUp() {
		// music_status is static and shared by every screen and test, so it is reset to off here;
		// tests that want music set it to 1 before building a screen.
		DressUpActivity.music_status = 0;
		// Gives every media source a length of 1000 ms and no preparation delay, so a screen's
		// player can prepare and start under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void tearDown() {
		DressUpUser.finishAll();
	}

	/** Stores an outfit as the dress-up screen saves it: flags head, shirt, pants, bag, dress, jacket, shoes. */
	private static void saved(int id, String background, String name, String date, int... flags) {
		SQLiteDatabase db = new DataBaseManager(RuntimeEnvironment.getApplication(), "personal_contacts", null, 1)
				.getWritableDatabase();
		// Values follow the table's column order: id, background, a fixed picture name, date,
		// name, the seven flags, then a fixed last value. A flag is the zero-based position of the
		// worn item in its category, or -1 when nothing is worn. For example, shirt flag 2 shows
		// shirt03 and bag flag 0 shows bag01.
		db.execSQL("insert into contacts values (?, ?, '1.bmp', ?, ?, ?, ?, ?, ?, ?, ?, ?, '1')", new Object[] { id,
				background, date, name, flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], flags[6] });
		db.close();
	}

	private static DollListActivity list() {
		DollListActivity l = Robolectric.buildActivity(DollListActivity.class).setup().get();
		// Draining the main looper lets the ListView lay out its rows, so that getChildAt returns
		// row views.
		ShadowLooper.idleMainLooper();
		return l;
	}

	private static View row(DollListActivity l, int i) {
		// getChildAt counts the rows shown from the top, so index 0 is the first visible row.
		return ((ListView) l.findViewById(R.id.ListView01)).getChildAt(i);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean rowShows(View row, int imgId, int resId) {
		return shows((ImageView) row.findViewById(imgId), resId);
	}

	/** A finger pressed on the row's middle panel, moved and lifted. */
	private static void stroke(View row, int fromX, int fromY, int toX, int toY) {
		// The events go to the middle panel itself, so the row's own touch handling tells a tap
		// from a swipe. A move of a couple of pixels counts as a tap; one of 100 pixels sideways
		// reveals the delete button.
		View panel = row.findViewById(R.id.middlePanel);
		DressUpUser.touch(panel, MotionEvent.ACTION_DOWN, fromX, fromY);
		DressUpUser.touch(panel, MotionEvent.ACTION_MOVE, toX, toY);
		DressUpUser.touch(panel, MotionEvent.ACTION_UP, toX, toY);
	}

	private static void savedTwo() {
		// Outfit 1 wears shirt 2, bag 0 and shoes 3 on background 1. Outfit 2 wears head 4, bag 2,
		// dress 1 and jacket 5 on background 2, and its date is the later one.
		saved(1, "1", "Ange", "2026/12/01 10:00", -1, 2, -1, 0, -1, -1, 3);
		saved(2, "2", "Mary", "2026/12/02 09:30", 4, -1, -1, 2, 1, 5, -1);
	}

	@Test
	public void listShowsSavedOutfitsNewestFirst() {
		savedTwo();
		DollListActivity l = list();
		assertEquals(2, ((ListView) l.findViewById(R.id.ListView01)).getCount());

		// Row 0 is outfit 2, the later date. Its background 2 maps to list_background02, and its
		// bag flag 2 gives bag03 together with the girl art char02_04.
		View mary = row(l, 0);
		assertEquals("Mary" + l.getString(R.string.chan), text(mary, R.id.name));
		assertEquals("2026/12/02 09:30", text(mary, R.id.date));
		assertTrue(rowShows(mary, R.id.img, R.drawable.list_background02));
		assertTrue(rowShows(mary, R.id.img1, R.drawable.char02_04));
		assertTrue(rowShows(mary, R.id.img2, R.drawable.head05));
		assertTrue(rowShows(mary, R.id.img5, R.drawable.bag03));
		assertTrue(rowShows(mary, R.id.img6, R.drawable.dress02));
		assertTrue(rowShows(mary, R.id.img7, R.drawable.jacket06));
		// Shirt flag -1 leaves img3 with no drawable at all.
		assertNull(((ImageView) mary.findViewById(R.id.img3)).getDrawable());

		View ange = row(l, 1);
		assertEquals("Ange" + l.getString(R.string.chan), text(ange, R.id.name));
		assertTrue(rowShows(ange, R.id.img, R.drawable.list_background01));
		assertTrue(rowShows(ange, R.id.img1, R.drawable.char01_01));
		assertTrue(rowShows(ange, R.id.img3, R.drawable.shirt03));
		assertTrue(rowShows(ange, R.id.img5, R.drawable.bag01));
		assertTrue(rowShows(ange, R.id.img8, R.drawable.shoes04));
		// Outfit 1's head flag is -1, so img2 has no drawable.
		assertNull(((ImageView) ange.findViewById(R.id.img2)).getDrawable());
	}

	@Test
	public void withNoSavedOutfitTheListIsEmpty() {
		DollListActivity l = list();
		assertEquals(0, ((ListView) l.findViewById(R.id.ListView01)).getCount());
	}

	@Test
	public void tappedRowOpensItsOutfitAgain() {
		savedTwo();
		DollListActivity l = list();
		// A move of 2 by 1 pixels stays a tap and starts an activity carrying that row's id, 1.
		// Taking the intent here means the next check sees only the click on row 0.
		stroke(row(l, 1), 20, 30, 22, 31);
		assertEquals(1, shadowOf(l).getNextStartedActivity().getIntExtra("ID", -1));
		row(l, 0).performClick();
		Intent dress = shadowOf(l).getNextStartedActivity();
		assertEquals(DressUpActivity.class.getName(), dress.getComponent().getClassName());
		// Reopening passes NewPeopleFlg false plus the row id, so the dress-up screen loads the
		// stored flags instead of starting a new girl; the list finishes itself.
		assertFalse(dress.getBooleanExtra("NewPeopleFlg", true));
		assertEquals(2, dress.getIntExtra("ID", -1));
		assertTrue(l.isFinishing());

		// The reopened screen rebuilds the outfit from row 2: background 2 gives
		// main_background02, the flags give the same items the list showed, and the unworn shirt
		// view stays hidden.
		DressUpActivity a = DressUpUser.open(dress);
		assertTrue(shows((ImageView) a.findViewById(R.id.girlPic), R.drawable.char02_04));
		assertTrue(shows((ImageView) a.findViewById(R.id.backgroundPic), R.drawable.main_background02));
		assertTrue(worn(a, R.id.addImageView1, R.drawable.head05));
		assertTrue(worn(a, R.id.addImageView4, R.drawable.bag03));
		assertTrue(worn(a, R.id.addImageView5, R.drawable.dress02));
		assertTrue(worn(a, R.id.addImageView6, R.drawable.jacket06));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.addImageView2).getVisibility());
	}

	@Test
	public void deleteButtonRemovesThatOutfit() {
		savedTwo();
		DollListActivity l = list();
		View delete = row(l, 0).findViewById(R.id.view_btn);
		assertFalse(delete.isShown());
		// A 100-pixel sideways stroke counts as a swipe rather than a tap: it shows the delete
		// button and starts no activity.
		stroke(row(l, 0), 20, 30, 120, 35);
		assertTrue(delete.isShown());
		assertNull(shadowOf(l).getNextStartedActivity());
		delete.performClick();
		// Draining the looper lets the list reload after the delete, so its count and first row
		// reflect the table.
		ShadowLooper.idleMainLooper();
		ListView lv = l.findViewById(R.id.ListView01);
		assertEquals(1, lv.getCount());
		assertEquals("Ange" + l.getString(R.string.chan), text(row(l, 0), R.id.name));
		// The remaining ids, joined, are just "1", so only the tapped row's outfit was deleted.
		assertEquals("1", AppState.firstValue("select group_concat(_id) from contacts"));
	}


	@Test
	public void returnBackAndMenuLeaveTheListWhileItsTrackPlays() {
		DressUpActivity.music_status = 1;
		DollListActivity l = list();
		assertTrue(AppState.playing(l));
		// Opening settings from the menu clears mFlag and leaves the track playing. The return
		// button and Back both open the title screen, finish the list and stop its player.
		shadowOf(l).clickMenuItem(R.id.seting);
		assertEquals(DressUpSetting.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
		assertFalse(l.mFlag);

		l.findViewById(R.id.returnBtn).performClick();
		assertEquals(TitleViewActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
		assertTrue(l.isFinishing());
		assertFalse(AppState.playing(l));

		// A fresh list is built because the first one is finishing; it plays again because
		// music_status is still 1.
		DollListActivity back = list();
		assertTrue(AppState.playing(back));
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(TitleViewActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
		assertTrue(back.isFinishing());
		assertFalse(AppState.playing(back));
	}

	@Test
	public void explanationShowsItsTextPlaysTheListTrackAndCloses() {
		ActivityController<InterpretActivity> c = Robolectric.buildActivity(InterpretActivity.class).setup();
		InterpretActivity e = c.get();
		assertFalse(AppState.playing(e));
		// The screen was built with music off. Turning music_status on and cycling it through
		// restart shows that it reads the setting again when it comes back to the front, and
		// starts its player then.
		DressUpActivity.music_status = 1;
		c.pause().stop().restart().start().resume();
		assertTrue(AppState.playing(e));
		// Holding on to the player object lets the test see it reach END after the close button,
		// meaning it was released and not only paused.
		MediaPlayer bgm = ReflectionHelpers.getField(e, "bgm");
		TextView text = e.findViewById(R.id.tvGoon);
		assertTrue(text.getText().toString().startsWith("Tap a category icon"));
		assertTrue(text.isShown());
		e.findViewById(R.id.returnExplainBtn).performClick();
		assertTrue(e.isFinishing());
		assertFalse(AppState.playing(e));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(bgm).getState());
	}
}
