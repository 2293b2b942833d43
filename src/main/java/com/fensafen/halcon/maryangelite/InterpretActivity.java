/*
 * Shows a full-screen explanation page with a return button. While the shared
 * DressUpActivity.music_status is 1, it plays looping background music. The options menu opens the
 * settings screen; when the user comes back, onRestart rereads the flag to start or stop the
 * player. The player is released by the return button and in onDestroy. The field is nulled each
 * time, so a player is released only once.
 */
package com.fensafen.halcon.maryangelite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class InterpretActivity extends Activity {
	Button returnExplainBtn = null;
	private MediaPlayer bgm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 标题去掉
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全画面表示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.explain);
		returnExplainBtn = (Button) findViewById(R.id.returnExplainBtn);

		returnExplainBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// bgm exists only if music was on; nulling it after release stops onDestroy from
				// releasing it again.
				if (bgm != null) {
					bgm.stop();
					bgm.release();
					bgm = null;
				}
				finish();

			}
		});

		// The player is created only when status is 1, so onRestart builds it once music is
		// switched on.
		if (DressUpActivity.music_status == 1) {
			bgm = MediaPlayer.create(this, R.raw.list);
			bgm.setLooping(true);
			bgm.start();
		} 

	}

	// メニューの表示
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.menu, menu);
		return (super.onCreateOptionsMenu(menu));
	}

	// 選択されたメニュー毎に処理
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.seting:
			Bundle musicBundle = new Bundle();
			// Passes the raw resource id of the track under the key "music".
			musicBundle.putInt("music", R.raw.list);
			Intent musicIntent = new Intent();
			musicIntent.setClass(this, DressUpSetting.class);
			musicIntent.putExtras(musicBundle);
			startActivity(musicIntent);

			break;
		default:
			break;
		}
		// Returns true for every item, including ones not matched above.
		return true;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onRestart() {
		super.onRestart();

		// Runs on return from the settings screen: if music is on and no player exists, one is
		// created; if music is off, any running player is stopped and released.
		if (DressUpActivity.music_status == 1) {
			if (bgm == null) {
				bgm = MediaPlayer.create(this, R.raw.list);
				bgm.setLooping(true);
				bgm.start();
			}

		} else {
			if (bgm != null) {
				bgm.stop();
				bgm.release();
				bgm = null;
			}
		}

	}

	public void onStop() {
		super.onStop();

	}

	public void onDestroy() {
		if (bgm != null) {
			bgm.stop();
			bgm.release();
			bgm = null;
		}
		super.onDestroy();
	}
}
