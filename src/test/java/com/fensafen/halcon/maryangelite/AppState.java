/*
 * Gives the tests direct access to what the app stores and plays, without going through any
 * screen. firstValue opens the personal_contacts database by name for a single query and closes it
 * afterwards. playing reads a screen's private bgm player by reflection.
 */
package com.fensafen.halcon.maryangelite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the app keeps, as the tests check it: its database, personal_contacts, and its music. */
final class AppState {
	private AppState() {
	}

	/** The first column of the first row, or null when there is no row. */
	static String firstValue(String sql, String... args) {
		// The database is opened again on every call rather than held open, so each query reads
		// what a screen has just written; the finally block closes both the cursor and the
		// database.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("personal_contacts", 0, null);
		Cursor c = db.rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
			db.close();
		}
	}

	/** Whether the screen's background music, its field bgm, is playing. */
	static boolean playing(Object activity) {
		MediaPlayer bgm = ReflectionHelpers.getField(activity, "bgm");
		// A null player counts as not playing, so a screen that never made its player reads as
		// silent.
		return bgm != null && bgm.isPlaying();
	}
}
