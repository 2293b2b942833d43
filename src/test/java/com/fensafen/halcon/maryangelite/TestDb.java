package com.fensafen.halcon.maryangelite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

/** Reads the app's database, personal_contacts, as the tests check it. */
final class TestDb {
	private TestDb() {
	}

	/** The first column of the first row, or null when there is no row. */
	static String firstValue(String sql, String... args) {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("personal_contacts", 0, null);
		Cursor c = db.rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
			db.close();
		}
	}
}
