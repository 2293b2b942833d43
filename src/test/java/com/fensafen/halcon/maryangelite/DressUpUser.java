/*
 * Helpers that act on the dress-up screen the way a finger does. open builds a screen and records
 * it, so finishAll can end it after each test. touch sends one MotionEvent and then drains the
 * main looper, so the screen's handlers finish before the next step. drag is built on touch, and
 * wear and touchItem are built on drag. shows and worn compare a drawable's bitmap with a
 * resource's art scaled to the same size.
 */
package com.fensafen.halcon.maryangelite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Plays the dress-up screen as a user does: taps, long presses and drags on the screen. */
final class DressUpUser {
	/**
	 * Static, so screens stay listed across tests until finishAll clears the list.
	 */
	private static final List<DressUpActivity> opened = new ArrayList<DressUpActivity>();

	private DressUpUser() {
	}

	/** Opens the screen and lets the girl's first blink, sent as it opens, end. */
	static DressUpActivity open(Intent intent) {
		DressUpActivity a = Robolectric.buildActivity(DressUpActivity.class, intent).setup().get();
		opened.add(a);
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Running what the blink thread has posted leaves the screen at rest before the caller
		// acts.
		idle();
		return a;
	}

	static DressUpActivity newGirl() {
		return open(new Intent().putExtra("NewPeopleFlg", true));
	}

	/** Ends the blink threads of the screens a test opened. */
	static void finishAll() {
		for (DressUpActivity a : opened) {
			a.finish();
		}
		opened.clear();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to 3 s for the next task on the main looper, as another thread sends it, and runs it alone. */
	static void nextMessage() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 3000;
		// isIdle stays true until the other thread posts something; after 3 s, runOneTask is
		// called anyway.
		while (looper.isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		looper.runOneTask();
	}

	/** A finger acting at a point of the view; the screen's window view stands for the whole screen. */
	static void touch(View v, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both the current uptime, and the final 0 is the meta state;
		// idle then runs whatever the handlers posted.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	/** Presses at one point, moves to another and lets go there. */
	static void drag(DressUpActivity a, int fromX, int fromY, int toX, int toY, boolean hold) {
		// Events go to the decor view, so the coordinates are screen positions and the screen's
		// own touch routing picks the view that receives them.
		View screen = a.getWindow().getDecorView();
		touch(screen, MotionEvent.ACTION_DOWN, fromX, fromY);
		if (hold) {
			// With hold, 1 s of looper time passes between down and move, long enough for a long
			// press; without it the item is never picked up.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		touch(screen, MotionEvent.ACTION_MOVE, toX, toY);
		touch(screen, MotionEvent.ACTION_UP, toX, toY);
	}

	/** Opens a category, long-presses its item and drags it to a point on the girl. */
	static void wear(DressUpActivity a, int iconId, int listId, int position, int toX, int toY) {
		touchItem(a, iconId, listId, position, toX, toY, true);
	}

	/** Opens a category, presses its item, held or not, moves to a point and lets go; closes the list. */
	static void touchItem(DressUpActivity a, int iconId, int listId, int position, int toX, int toY, boolean hold) {
		a.findViewById(iconId).performClick();
		idle();
		View item = ((ListView) a.findViewById(listId)).getChildAt(position);
		int[] at = new int[2];
		item.getLocationOnScreen(at);
		// The press lands on the centre of the row as laid out on screen: its location plus half
		// its width and height.
		drag(a, at[0] + item.getWidth() / 2, at[1] + item.getHeight() / 2, toX, toY, hold);
		// delBtn closes the open list, because another category's icon does nothing while a list
		// is open.
		a.findViewById(R.id.delBtn).performClick();
	}

	/** Whether the drawable is the art of resId, scaled to the drawable's size. */
	static boolean shows(Drawable d, int resId) {
		// null and any drawable that is not a bitmap count as not showing the art.
		if (!(d instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap shown = ((BitmapDrawable) d).getBitmap();
		Bitmap art = BitmapFactory.decodeResource(
				RuntimeEnvironment.getApplication().getResources(), resId);
		// Scaling without filtering to the shown size and then comparing pixels with sameAs
		// matches art that the screen drew at another size.
		return Bitmap.createScaledBitmap(art, shown.getWidth(), shown.getHeight(), false).sameAs(shown);
	}

	static boolean shows(ImageView v, int resId) {
		return shows(v.getDrawable(), resId);
	}

	/** A worn garment: its view shows and carries the garment's art. */
	static boolean worn(DressUpActivity a, int viewId, int resId) {
		View v = a.findViewById(viewId);
		// The background is checked rather than the image drawable, because a garment view carries
		// its art as its background.
		return v.getVisibility() == View.VISIBLE && shows(v.getBackground(), resId);
	}
}
