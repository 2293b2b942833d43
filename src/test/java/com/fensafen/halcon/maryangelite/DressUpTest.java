/*
 * Plays the dress-up screen through its own touch and click code, using DressUpUser. An item is
 * worn by opening a category list, long-pressing a row and dragging it to a point on the girl;
 * checks then read the garment views and the girl's art. Saving goes through the record popup,
 * catches the girl's closed-eye frame, waits for the screen to finish, and then reads the contacts
 * table. The girl's blinking is driven from another thread, so some tests sleep in real time and
 * run single looper messages.
 */
package com.fensafen.halcon.maryangelite;

import static com.fensafen.halcon.maryangelite.DressUpUser.drag;
import static com.fensafen.halcon.maryangelite.DressUpUser.idle;
import static com.fensafen.halcon.maryangelite.DressUpUser.newGirl;
import static com.fensafen.halcon.maryangelite.DressUpUser.shows;
import static com.fensafen.halcon.maryangelite.DressUpUser.wear;
import static com.fensafen.halcon.maryangelite.DressUpUser.worn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The dress-up screen, played through its own touch and click handling. */
@RunWith(RobolectricTestRunner.class)
public class DressUpTest {

	@Before
	public void setUp() {
		// music_status is static and shared, so each test starts with music off.
		DressUpActivity.music_status = 0;
	}

	@After
	public void tearDown() {
		DressUpUser.finishAll();
	}

	static void wearShirt(DressUpActivity a, int position) {
		// 130,280 is the drop point on the girl used for shirts; a drop far off her, such as
		// 300,460, wears nothing.
		wear(a, R.id.item_icon02IV, R.id.itemList_icon02, position, 130, 280);
	}

	static void wearBag(DressUpActivity a, int position) {
		wear(a, R.id.item_icon04IV, R.id.itemList_icon04, position, 100, 400);
	}

	static void wearDress(DressUpActivity a, int position) {
		wear(a, R.id.item_icon05IV, R.id.itemList_icon05, position, 130, 330);
	}

	@Test
	public void newGirlShowsHerScreenHintAndBlinks() throws Exception {
		Intent intent = new Intent().putExtra("NewPeopleFlg", true);
		// Only create is run, so the girl's frames are watched from the first, open-eyed one.
		DressUpActivity a = Robolectric.buildActivity(DressUpActivity.class, intent).create().get();
		ImageView girl = a.findViewById(R.id.girlPic);
		List<String> frames = new ArrayList<String>();
		frames.add(shows(girl, R.drawable.char01_01) ? "open" : "?");
		// Frames change on messages posted from another thread. The loop waits for each message
		// with nextMessage and records only frame changes, stopping at three distinct frames or
		// after 3 s of real time.
		long end = System.currentTimeMillis() + 3000;
		while (frames.size() < 3 && System.currentTimeMillis() < end) {
			DressUpUser.nextMessage();
			String f = shows(girl, R.drawable.char01_01) ? "open" : shows(girl, R.drawable.char01_03) ? "blink" : "?";
			if (!f.equals(frames.get(frames.size() - 1))) {
				frames.add(f);
			}
		}
		assertEquals(List.of("open", "blink", "open"), frames);

		assertTrue(shows((ImageView) a.findViewById(R.id.backgroundPic), R.drawable.main_background01));
		assertTrue(shows((ImageView) a.findViewById(R.id.backgroundSidePic), R.drawable.main_side01));
		assertTrue(shows(a.findViewById(R.id.item_icon07IV).getBackground(), R.drawable.item_icon07));
		View hint = a.findViewById(R.id.tishi);
		assertEquals(View.VISIBLE, hint.getVisibility());
		// The hint is hidden by a delayed message, so the test sleeps 5.3 s in real time and then
		// drains the looper before reading it.
		Thread.sleep(5300);
		idle();
		assertEquals(View.INVISIBLE, hint.getVisibility());
		// This screen was not opened through DressUpUser, so finishAll never reaches it; it is
		// finished here instead.
		a.finish();
	}

	@Test
	public void categoryIconOpensItsListAndDelButtonClosesIt() {
		DressUpActivity a = newGirl();
		ListView heads = a.findViewById(R.id.itemList_icon01);
		View del = a.findViewById(R.id.delBtn);
		assertEquals(View.INVISIBLE, heads.getVisibility());
		a.findViewById(R.id.item_icon01IV).performClick();
		assertEquals(View.VISIBLE, heads.getVisibility());
		assertEquals(View.VISIBLE, del.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.DelBackground).getVisibility());
		// The head list holds 10 items.
		assertEquals(10, heads.getCount());
		// another category stays closed while one is open
		a.findViewById(R.id.item_icon04IV).performClick();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.itemList_icon04).getVisibility());

		del.performClick();
		assertEquals(View.INVISIBLE, heads.getVisibility());
		assertEquals(View.INVISIBLE, del.getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.DelBackground).getVisibility());
	}

	@Test
	public void draggedItemsAreWornAndReplaceWhatTheyExclude() {
		DressUpActivity a = newGirl();
		wearShirt(a, 0);
		// The worn shirt's row in the list hides its img, so an item that is already worn is
		// marked in its list.
		assertTrue(worn(a, R.id.addImageView2, R.drawable.shirt01));
		a.findViewById(R.id.item_icon02IV).performClick();
		ListView shirts = a.findViewById(R.id.itemList_icon02);
		assertEquals(View.INVISIBLE, shirts.getChildAt(0).findViewById(R.id.img).getVisibility());
		a.findViewById(R.id.delBtn).performClick();

		// Pants dropped at 130,360 are added next to the shirt, because the two do not exclude
		// each other.
		wear(a, R.id.item_icon03IV, R.id.itemList_icon03, 2, 130, 360);
		assertTrue(worn(a, R.id.addImageView3, R.drawable.pants03));
		assertTrue(worn(a, R.id.addImageView2, R.drawable.shirt01));

		wearDress(a, 1);
		// A dress hides both the shirt and the pants views.
		assertTrue(worn(a, R.id.addImageView5, R.drawable.dress02));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.addImageView2).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.addImageView3).getVisibility());
		// a touch in the shirt list without a long press wears nothing
		DressUpUser.touchItem(a, R.id.item_icon02IV, R.id.itemList_icon02, 0, 60, 100, false);
		assertTrue(worn(a, R.id.addImageView5, R.drawable.dress02));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.addImageView2).getVisibility());

		// A shirt in turn hides the dress, so the exclusion works both ways.
		wearShirt(a, 3);
		assertTrue(worn(a, R.id.addImageView2, R.drawable.shirt04));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.addImageView5).getVisibility());

		// Head, shoes and jacket sit on separate views and exclude nothing worn here.
		wear(a, R.id.item_icon01IV, R.id.itemList_icon01, 1, 130, 150);
		wear(a, R.id.item_icon07IV, R.id.itemList_icon07, 0, 130, 440);
		wear(a, R.id.item_icon06IV, R.id.itemList_icon06, 2, 130, 330);
		assertTrue(worn(a, R.id.addImageView1, R.drawable.head02));
		assertTrue(worn(a, R.id.addImageView7, R.drawable.shoes01));
		assertTrue(worn(a, R.id.addImageView6, R.drawable.jacket03));

		ImageView girl = a.findViewById(R.id.girlPic);
		// Bag 0 leaves the girl as char01_01, while bag 2 (bag03) switches her to char01_04, so
		// some bags change her art as well as the bag view. A drop at 130,330 also lands on the
		// girl for a bag.
		wear(a, R.id.item_icon04IV, R.id.itemList_icon04, 0, 130, 330);
		assertTrue(worn(a, R.id.addImageView4, R.drawable.bag01));
		assertTrue(shows(girl, R.drawable.char01_01));
		wearBag(a, 2);
		assertTrue(worn(a, R.id.addImageView4, R.drawable.bag03));
		assertTrue(shows(girl, R.drawable.char01_04));
	}

	@Test
	public void itemDroppedAwayFromTheGirlIsNotWorn() {
		DressUpActivity a = newGirl();
		// 300,460 lies off the girl, so the dragged shirt is dropped without being worn.
		wear(a, R.id.item_icon02IV, R.id.itemList_icon02, 0, 300, 460);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.addImageView2).getVisibility());
	}

	@Test
	public void wornItemsComeOffWhenDraggedAwayAndStayWhenDroppedBack() {
		DressUpActivity a = newGirl();
		ImageView girl = a.findViewById(R.id.girlPic);
		wearShirt(a, 0);
		wearBag(a, 3);
		assertTrue(shows(girl, R.drawable.char01_04));

		// Grabbing starts where the worn item is drawn, and 130,280 is on the shirt. A 10-pixel
		// move leaves it worn; a drop at 300,100, off the girl, takes it off.
		drag(a, 130, 280, 140, 290, false);
		assertTrue(worn(a, R.id.addImageView2, R.drawable.shirt01));
		drag(a, 130, 280, 300, 100, false);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.addImageView2).getVisibility());

		// The bag is grabbed at 70,390. Taking bag04 off also returns the girl to char01_01, so
		// the art that comes with the bag is undone too.
		drag(a, 70, 390, 75, 395, false);
		assertTrue(worn(a, R.id.addImageView4, R.drawable.bag04));
		assertTrue(shows(girl, R.drawable.char01_04));
		drag(a, 70, 390, 300, 100, false);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.addImageView4).getVisibility());
		assertTrue(shows(girl, R.drawable.char01_01));
	}

	@Test
	public void fullScreenSwitchesAndBack() {
		DressUpActivity a = newGirl();
		View full = a.findViewById(R.id.allDisplayPic);
		View[] controls = { a.findViewById(R.id.charChangePic), a.findViewById(R.id.backgroundSidePic),
				a.findViewById(R.id.item_icon01IV), a.findViewById(R.id.item_icon07IV) };
		full.performClick();
		// idle lets the size change apply before the widths are read.
		idle();
		assertEquals(R.drawable.reduce, shadowOf(full.getBackground()).getCreatedFromResId());
		// Full screen widens the background from 260 to 320 and the girl from 200 to 236, and
		// hides the side controls. The button's art switches between reduce and expand.
		assertEquals(320, a.findViewById(R.id.backgroundPic).getWidth());
		assertEquals(236, a.findViewById(R.id.girlPic).getWidth());
		for (View v : controls) {
			assertEquals(View.INVISIBLE, v.getVisibility());
		}

		full.performClick();
		idle();
		assertEquals(R.drawable.expand, shadowOf(full.getBackground()).getCreatedFromResId());
		assertEquals(260, a.findViewById(R.id.backgroundPic).getWidth());
		assertEquals(200, a.findViewById(R.id.girlPic).getWidth());
		for (View v : controls) {
			assertEquals(View.VISIBLE, v.getVisibility());
		}
	}

	@Test
	public void charChangeSwitchesGirlsAndBackgrounds() {
		DressUpActivity a = newGirl();
		ImageView girl = a.findViewById(R.id.girlPic);
		ImageView bg = a.findViewById(R.id.backgroundPic);
		ImageView side = a.findViewById(R.id.backgroundSidePic);
		// charChangePic toggles between two girls, each with her own background and side art, so
		// two clicks return to the first.
		a.findViewById(R.id.charChangePic).performClick();
		assertTrue(shows(girl, R.drawable.char02_01));
		assertTrue(shows(bg, R.drawable.main_background02));
		assertTrue(shows(side, R.drawable.main_side02));
		a.findViewById(R.id.charChangePic).performClick();
		assertTrue(shows(girl, R.drawable.char01_01));
		assertTrue(shows(bg, R.drawable.main_background01));
		assertTrue(shows(side, R.drawable.main_side01));
	}

	private static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void pictureIsSavedToTheMediaStoreOnlyWithAnSdCard() {
		DressUpActivity a = newGirl();
		wearShirt(a, 0);
		View record = a.findViewById(R.id.recordLayout);
		a.findViewById(R.id.recordBtn).performClick();
		assertEquals(View.VISIBLE, record.getVisibility());
		a.findViewById(R.id.pictureSaveBtn).performClick();
		// Before storage is set as mounted, saving shows the warning and inserts nothing into the
		// media store.
		assertEquals(a.getString(R.string.warningInfo), latestDialogMessage());
		assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());

		// Once storage reads as mounted, the same button shows the confirmation, inserts one row
		// through the content resolver and closes the popup.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.findViewById(R.id.pictureSaveBtn).performClick();
		assertEquals(a.getString(R.string.confirmInfo), latestDialogMessage());
		assertEquals(1, shadowOf(a.getContentResolver()).getInsertStatements().size());
		assertEquals(View.INVISIBLE, record.getVisibility());

		a.findViewById(R.id.recordBtn).performClick();
		// backBtn closes the popup without saving.
		a.findViewById(R.id.backBtn).performClick();
		assertEquals(View.INVISIBLE, record.getVisibility());
	}

	/** Saves the outfit from the record popup, the girl closing her eyes; returns the screen that opens. */
	static Intent saveOutfit(DressUpActivity a, int closedEyes) throws InterruptedException {
		a.findViewById(R.id.recordBtn).performClick();
		// idle lets the popup open before its save button is clicked.
		idle();
		a.findViewById(R.id.listSaveBtn).performClick();
		// The closed-eye frame arrives as a posted message. Running that message alone catches the
		// frame before the screen moves on.
		DressUpUser.nextMessage();
		assertTrue(shows((ImageView) a.findViewById(R.id.girlPic), closedEyes));
		// The screen finishes only after further messages, so the loop sleeps 20 ms and drains the
		// looper until it is finishing or 3 s have passed.
		long end = System.currentTimeMillis() + 3000;
		while (!a.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(View.INVISIBLE, a.findViewById(R.id.recordLayout).getVisibility());
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	static String savedFlags() {
		// Packs the row into one string: background id and name joined, a space, the seven flags
		// in head, shirt, pants, bag, dress, jacket, shoes order, a space, then the row count.
		// count(*) makes the query an aggregate, so a second saved row shows as a count of 2.
		return AppState.firstValue("select backgroundid || peoplename || ' ' || headflg || ',' || shirtflg || ','"
				+ " || pantsflg || ',' || bagflg || ',' || dressflg || ',' || jacketflg || ',' || shoesflg"
				+ " || ' ' || count(*) from contacts");
	}

	@Test
	public void newOutfitIsSavedAndTheListOpens() throws Exception {
		DressUpActivity a = newGirl();
		wearShirt(a, 1);
		wearBag(a, 2);
		Intent next = saveOutfit(a, R.drawable.char01_05);
		assertEquals(DollListActivity.class.getName(), next.getComponent().getClassName());
		// Shirt position 1 and bag position 2 are stored as flags 1 and 2, with every other flag
		// -1, on background 1, in one row.
		assertEquals("1Ange -1,1,-1,2,-1,-1,-1 1", savedFlags());
	}

	@Test
	public void outfitOpenedFromTheListIsUpdatedInPlace() throws Exception {
		DressUpActivity a = newGirl();
		wearShirt(a, 1);
		wearBag(a, 2);
		saveOutfit(a, R.drawable.char01_05);
		// _id is read back as text and parsed, because the reopened screen takes it as an int
		// extra.
		String id = AppState.firstValue("select _id from contacts");

		DressUpActivity b = DressUpUser.open(new Intent().putExtra("NewPeopleFlg", false)
				.putExtra("ID", Integer.parseInt(id)));
		// Reopening restores shirt02, bag03 and the bag-linked art char01_04 from the stored
		// flags.
		assertTrue(worn(b, R.id.addImageView2, R.drawable.shirt02));
		assertTrue(worn(b, R.id.addImageView4, R.drawable.bag03));
		assertTrue(shows((ImageView) b.findViewById(R.id.girlPic), R.drawable.char01_04));
		b.findViewById(R.id.charChangePic).performClick();
		wearDress(b, 0);
		saveOutfit(b, R.drawable.char02_05);
		// The same row now holds background 2 and the second name. The shirt flag is back to -1
		// because the dress excludes it, the bag stays 2, and the count of 1 shows the row was
		// updated rather than added.
		assertEquals("2Mary -1,-1,-1,2,0,-1,-1 1", savedFlags());
	}


	@Test
	public void buttonsMenuAndBackLeaveTheScreenAndMusicFollows() {
		DressUpActivity.music_status = 1;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		DressUpActivity a = newGirl();
		assertTrue(AppState.playing(a));

		a.findViewById(R.id.bannerBtn).performClick();
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The banner starts an ACTION_VIEW intent for the store page.
		assertEquals("https://market.android.com/details?id=com.fensafen.halcon.maryange", store.getDataString());

		shadowOf(a).clickMenuItem(R.id.seting);
		assertEquals(DressUpSetting.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Settings from the menu clears mFlag and keeps the track. The explain button starts the
		// explanation screen and stops the track.
		assertFalse(a.mFlag);

		a.findViewById(R.id.explainBtn).performClick();
		assertEquals(InterpretActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AppState.playing(a));

		// A second screen is opened because the first one's player has been stopped.
		DressUpActivity b = newGirl();
		assertTrue(AppState.playing(b));
		b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(TitleViewActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		assertTrue(b.isFinishing());
		assertFalse(AppState.playing(b));
		// Back starts exactly one activity, the title screen, after which nothing else is queued.
		assertNull(shadowOf(b).getNextStartedActivity());
	}
}
