/*
 * Shows a settings screen loaded from an XML resource. It mirrors the music on/off flag stored in
 * the musiccontroller table onto a checkbox, and offers a list for a fixed web address. At
 * start-up, the stored value is read into the shared static DressUpActivity.music_status. Clicking
 * the checkbox flips that static flag and writes it back to the table. Choosing a list entry
 * either copies the address to the clipboard or opens it in a browser. init must run before
 * musicInit, because musicInit uses the checkbox that init looks up.
 */
package com.fensafen.halcon.maryangelite;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.ClipboardManager;

import com.db.DataBaseManager;

public class DressUpSetting extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {
	ListPreference urlList;
	String webUrlCtl;
	CheckBoxPreference updateSwitchCheckPref;
	String updateSwitchKey;
	DataBaseManager dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);
		// Opened with DressUpActivity's version constant, so both screens open the same database
		// at the same schema version.
		dbHelper = new DataBaseManager(this, DataBaseManager.DB_NAME, null,
				DressUpActivity.DATABASE_VERSION);
		init();
		musicInit();
	}

	public void init() {
		webUrlCtl = getResources().getString(R.string.urlcontroll);
		urlList = (ListPreference) findPreference(webUrlCtl);
		urlList.setOnPreferenceChangeListener(this);

		updateSwitchKey = getResources().getString(
				R.string.auto_update_switch_key);
		updateSwitchCheckPref = (CheckBoxPreference) findPreference(updateSwitchKey);
	}

	public void musicInit() {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		String[] columns = { "musicstatus" };

		try {
			Cursor cursor = db.query("musiccontroller", columns, null, null,
					null, null, null);
			if (cursor.getCount() != 0 && cursor != null) {

				// Only the first row is read; if the table is empty, music_status keeps whatever
				// value it already had and the checkbox reflects that.
				cursor.moveToFirst();
				// The flag is read as text and parsed; a non-numeric value throws
				// NumberFormatException, which is caught below and leaves the checkbox untouched.
				DressUpActivity.music_status = Integer.parseInt(cursor
						.getString(0));

			}
			// Only 0 means off; any other value, such as 2, checks the box.
			if (DressUpActivity.music_status == 0) {
				updateSwitchCheckPref.setChecked(false);
			} else {
				updateSwitchCheckPref.setChecked(true);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();

	}

	public boolean onPreferenceTreeClick(PreferenceScreen p, Preference pref) {
		// 音楽設定を変換
		if (pref.getKey().equals(updateSwitchKey)) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The toggle follows the static flag, not the checkbox state, and the UPDATE has no
			// WHERE clause, so every row in the table gets the new value.
			if (DressUpActivity.music_status == 1) {
				DressUpActivity.music_status = 0;
				String sql = "Update musiccontroller set musicstatus =0";
				db.execSQL(sql);

			} else {

				DressUpActivity.music_status = 1;
				String sql = "Update musiccontroller set musicstatus =1";
				db.execSQL(sql);

			}
			db.close();

		} else if (pref.getKey().equals(webUrlCtl)) {
			// onPreferenceChangeで設定

		}
		// Returning true marks the click as handled here.
		return true;

	}

	public void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// 字符串を選択して情報が得る
		String url = "http://app.example/lite/";
		if (preference.getKey().equals(webUrlCtl)) {
			// Compared against the list's entry values; any value other than "copy" or "open_web"
			// does nothing.
			if (newValue.equals("copy")) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cmb.setText(url);
			} else if (newValue.equals("open_web")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		}

		// Returning true lets the ListPreference store the chosen value.
		return true;
	}

}
