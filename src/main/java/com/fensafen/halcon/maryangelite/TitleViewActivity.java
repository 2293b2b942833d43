/*
 * Title screen that opens the database, reads the saved music setting into
 * DressUpActivity.music_status and plays a looping title track when it is 1. A click starts a new
 * character in DressUpActivity, opens DollListActivity to continue, or shows a popup layer whose
 * copy, open-page and cancel buttons handle the web address. While the popup is visible, onClick
 * ignores every other button. The mFlag field ties the menu to the lifecycle: opening settings
 * clears it so onStop keeps the music playing, and onRestart sets it again and matches playback to
 * the current music_status.
 */
package com.fensafen.halcon.maryangelite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.DataBaseManager;

/**
 * 标题页
 */

public class TitleViewActivity extends Activity implements View.OnClickListener {

	/** 新人物件 */
	private Button fromNewBtn = null;

	/** 继续游戏键 */
	private Button goonBtn = null;

	/** RECODE弹出层扣 */
	LinearLayout recordLayout = null;

	/** 拷贝键 */
	private Button copyBtn = null;

	/** 到网页键 */
	private Button openUrl = null;

	/** 放弃 */
	private Button cancelBtn = null;

	/**
	 * Clickable text that shows the popup layer, wired in initButton.
	 */
	private TextView webUrl = null;

	/** 数据库 */
	DataBaseManager myHelper;

	/** 背景音乐 */
	private MediaPlayer bgm;

	/** onStop 时是否停止背景音乐 */
	public boolean mFlag = true;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		// 建立数据库
		myHelper = new DataBaseManager(this, DataBaseManager.DB_NAME, null,
				DressUpActivity.DATABASE_VERSION);
		// Looks up views in the layout set above, so it must follow setContentView; musicInit then
		// uses myHelper created just before.
		initButton();

		// 背景音乐
		musicInit();
	}

	/**
	 * 功能简述：初始化音乐设定 参数说明：无 返回类型：无
	 */
	public void musicInit() {
		// If the table is empty, a row with status '0' is stored and music stays off; otherwise
		// the first row's value, parsed as an int, becomes the shared status, e.g. "1" turns the
		// title music on.
		SQLiteDatabase db = myHelper.getWritableDatabase();
		String[] columns = new String[] { "musicstatus" };
		try {
			Cursor cursor = db.query("musiccontroller", columns, null, null,
					null, null, null);
			// With no row yet, the default is off and is written back so later reads find a row.
			if (cursor.getCount() == 0 || cursor == null) {
				DressUpActivity.music_status = 0;
				String sql = "insert  into musiccontroller values ( '1','0')";
				db.execSQL(sql);
			} else {
				cursor.moveToFirst();
				// Only the first row is read; a non-numeric value throws NumberFormatException,
				// which the catch below swallows, leaving music_status unchanged.
				DressUpActivity.music_status = Integer.parseInt(cursor
						.getString(0));
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A value of 1 means on; any other value leaves bgm null.
		if (DressUpActivity.music_status == 1) {
			bgm = MediaPlayer.create(TitleViewActivity.this, R.raw.title);
			// MediaPlayer.create returns null when the player can't be prepared, so the start is
			// guarded.
			if (bgm != null) {
				bgm.setLooping(true);
				bgm.start();
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuinf = new MenuInflater(this);
		menuinf.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.seting:
			// Cleared so onStop leaves the music playing while the settings screen is on top.
			mFlag = false;
			Bundle b = new Bundle();
			// Hands the title track's resource id to DressUpSetting under the key "music".
			b.putInt("music", R.raw.title);
			Intent intent = new Intent(TitleViewActivity.this,
					DressUpSetting.class);
			intent.putExtras(b);
			startActivity(intent);
			break;
		}
		// Returns true for every item, so any selection counts as handled.
		return true;
	}

	/** 功能简述：初始化键 参数说明：无 返回类型：无 */
	private void initButton() {
		/** 新人物 */
		fromNewBtn = (Button) this.findViewById(R.id.fromNewBtn);
		fromNewBtn.setOnClickListener(this);

		/** 继续游戏 */
		goonBtn = (Button) this.findViewById(R.id.goonBtn);
		goonBtn.setOnClickListener(this);

		// 链接文字
		webUrl = (TextView) this.findViewById(R.id.webUrl);
		webUrl.setOnClickListener(this);

		// RECODE弹出层扣
		recordLayout = (LinearLayout) findViewById(R.id.recordLayout);
		// Starts hidden; onClick uses this visibility to pick which buttons respond.
		recordLayout.setVisibility(View.INVISIBLE);

		/** 拷贝键 */
		copyBtn = (Button) this.findViewById(R.id.copy);
		copyBtn.setOnClickListener(this);

		/** 到网页键 */
		openUrl = (Button) this.findViewById(R.id.openUrl);
		openUrl.setOnClickListener(this);

		/** 取消键 */
		cancelBtn = (Button) this.findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// 只有RECODE弹出层显示的时候才有效
		if (recordLayout.getVisibility() == View.VISIBLE) {
			// 网页路径
			String url = "http://dressup.example/mary_ange_lite/an/";
			// 如果点击的是拷贝键
			if (v.getId() == R.id.copy) {
				// 取得剪贴板
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// 复制入剪贴板(网页路径)
				cmb.setText(url);
				// 隐藏弹出层
				recordLayout.setVisibility(View.INVISIBLE);

			} else if (v.getId() == R.id.openUrl) {
				// 隐藏弹出层
				recordLayout.setVisibility(View.INVISIBLE);
				// 跳转到"/an"网页
				Uri uri = Uri.parse(url);
				// 装入Intent
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// 跳入web
				startActivity(intent);
			} else if (v.getId() == R.id.cancel) {
				// 隐藏弹出层
				recordLayout.setVisibility(View.INVISIBLE);
			}
		} else {

			// 如果点击的是新人物键
			if (v.getId() == R.id.fromNewBtn) {
				// 背景音乐的释放
				if (bgm != null) {
					// The player is released before leaving because finish() below closes this
					// screen.
					bgm.stop();
					bgm.release();
					bgm = null;
				}
				// 振动
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(150);
				fromNewBtn.setBackgroundColor(Color.GRAY);
				// 打开一个新人游戏画面
				Intent intent = new Intent(this, DressUpActivity.class);
				// Extra tells DressUpActivity to start a fresh character.
				intent.putExtra("NewPeopleFlg", true); // 新人物标示
				startActivity(intent);
				// Removes the title screen from the back stack, so the game does not return here
				// on back.
				finish();
			}
			// 继续游戏
			else if (v.getId() == R.id.goonBtn) {
				// 背景音乐的释放
				if (bgm != null) {
					bgm.stop();
					bgm.release();
					bgm = null;
				}
				// 打开继续游戏画面
				Intent intent = new Intent(this, DollListActivity.class);
				startActivity(intent);
				finish();
			} else if (v.getId() == R.id.webUrl) {
				// 显示弹出层
				recordLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onRestart() {
		// Restored so a later onStop stops the music again after coming back from settings.
		mFlag = true;
		// 开启背景音乐
		if (DressUpActivity.music_status == 1) {
			// A new player is created only when none is alive; a player kept running through mFlag
			// just continues.
			if (bgm == null) {
				bgm = MediaPlayer.create(TitleViewActivity.this, R.raw.title);
				bgm.setLooping(true);
				bgm.start();
			}
		} else {
			// Status is no longer 1, so any player still running is released.
			if (bgm != null) {
				// 关闭背景音乐
				bgm.stop();
				bgm.release();
				bgm = null;
			}
		}
		super.onRestart();
	}

	@Override
	public void onStop() {
		// Skipped while the settings screen is open, so the music keeps playing there.
		if (mFlag == true) {
			// 关闭背景音乐
			if (bgm != null) {
				bgm.stop();
				bgm.release();
				bgm = null;
			}
		}
		super.onStop();
	}

	/*
	 * 功能简述：ACTIVITY销毁 参数说明：无 返回类型：无
	 */
	@Override
	public void onDestroy() {
		// 关闭背景音乐
		if (bgm != null) {
			// Releases any player still held when the activity is destroyed with music running.
			bgm.stop();
			bgm.release();
			bgm = null;
		}
		super.onDestroy();
	}

	/**
	 * 封装手机上的返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean temp = false;
		// Back ends this screen and the whole process; other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.gc();
			finish();
			super.onDestroy();
			System.exit(-1);
		} else {
			temp = super.onKeyDown(keyCode, event);
		}

		return temp;
	}

}
