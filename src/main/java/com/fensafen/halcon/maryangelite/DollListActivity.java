/*
 * Lists every saved outfit from the contacts table and lets the user open one in the dress-up
 * screen or delete it. selectItems fills girlDressListInfo from the database. SaveListAdapter
 * draws each entry by stacking scaled background, character and clothing images, and its listeners
 * either start DressUpActivity with the row id or reveal a hidden delete button after a horizontal
 * swipe. Background music follows DressUpActivity.music_status and is released when the screen
 * stops, except while mFlag is false during a visit to the settings screen.
 */
package com.fensafen.halcon.maryangelite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DataBaseManager;
import com.model.GirlDressInfoModel;

import java.util.ArrayList;
import java.util.List;

public class DollListActivity extends Activity implements View.OnClickListener {
	/**
	 * Passed to DataBaseManager. Raising it makes the helper run onUpgrade, which drops and
	 * recreates the contacts table.
	 */
	public static final int DATABASE_VERSION = 1;
	// 自定义Adapter
	SaveListAdapter saveListAdapter;
	DataBaseManager myHelper;
	// 全てのレコード
	List<GirlDressInfoModel> girlDressListInfo = new ArrayList<GirlDressInfoModel>();
	// 表示リスト
	ListView lv = null;

	// ステスをタッチ
	int selectPosition = -1;
	// 戻るボタン
	Button returnBtn = null;
	// 内容イメージ幅
	public int IMAGE_WIDTH = 112;
	// 内容イメージ高さ
	public int IMAGE_HEIGHT = 200;

	/**
	 * Checked by the row click handler; while it is false, tapping a row does not open the
	 * dress-up screen.
	 */
	public boolean btnFlag = true;

	// MUSIC
	private MediaPlayer bgm;

	// デフォールト処理
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 画面解像度習得

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Thumbnail size scales with the display's scaledDensity. At 1.5 this gives 112 by 199,
		// because 133 × 1.5 = 199.5 is truncated.
		IMAGE_WIDTH = (int) (75 * dm.scaledDensity);
		IMAGE_HEIGHT = (int) (133 * dm.scaledDensity);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FULLSCREEN
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Built before selectItems, which reads through this helper, so the adapter created below
		// already has its data.
		myHelper = new DataBaseManager(this, DataBaseManager.DB_NAME, null,
				DATABASE_VERSION);
		// 獲得所有Record
		selectItems();

		// 设置要使用的view
		setContentView(R.layout.savelist);

		lv = (ListView) findViewById(R.id.ListView01);
		// 自定义适配器

		saveListAdapter = new SaveListAdapter(this);
		// 设置这个适配器
		lv.setAdapter(saveListAdapter);

		// 戻るボタン
		returnBtn = (Button) findViewById(R.id.returnBtn);
		returnBtn.setOnClickListener(this);

		// Music starts only when the shared setting is 1. MediaPlayer.create can return null,
		// hence the check before looping.
		if (DressUpActivity.music_status == 1) { // 只有全局设定的是1
													// 的时候再进行，音乐处理
			bgm = MediaPlayer.create(this, R.raw.list);
			if (bgm != null) {
				// 循环播放
				bgm.setLooping(true);
				bgm.start();
			}
		} else {
			// 暂停音乐
			if (bgm != null) {
				bgm.stop();
				bgm.release();

				bgm = null;
			}
		}

	}

	/*
	 * 
	 * 菜单表示用
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);
		// 从menu布局导入菜单
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/*
	 * 
	 * 菜单响应事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.seting:
			// Keeps onStop from releasing the music while the settings screen is in front;
			// onRestart sets it back to true. The raw resource id is passed in the bundle under
			// the key music.
			mFlag = false; // 用于设置音乐停止
			Bundle bundle = new Bundle();
			// 添加音乐
			bundle.putInt("music", R.raw.list);
			Intent intent = new Intent(DollListActivity.this,
					DressUpSetting.class);
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

		// Stops and releases the player before returning to the title screen, then finishes so
		// this list does not stay behind it.
		if (v.getId() == R.id.returnBtn) { // 戻るボタン
			// 暂停音乐
			if (bgm != null) {
				bgm.stop();
				bgm.release();
				bgm = null;
			}
			Intent intent = new Intent(DollListActivity.this,
					TitleViewActivity.class);
			startActivity(intent);
			finish();

		}
	}

	// 自定义的适配器基类
	public class SaveListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public SaveListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * 
		 * ListViewに表示するitemの数
		 */
		public int getCount() {

			// The row count follows girlDressListInfo, so the list must be cleared and refilled
			// before notifyDataSetChanged can reflect a deletion.
			return girlDressListInfo.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is never reused, so each row
			// gets its own holder and its own listeners bound to this position.
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.save_list_item,
					null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.img5 = (ImageView) convertView.findViewById(R.id.img5);
			holder.img6 = (ImageView) convertView.findViewById(R.id.img6);
			holder.img7 = (ImageView) convertView.findViewById(R.id.img7);
			holder.img8 = (ImageView) convertView.findViewById(R.id.img8);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.viewBtn = (Button) convertView
					.findViewById(R.id.view_btn);
			convertView.setTag(holder);

			// The row's record id travels as the delete button's tag. The delete handler and both
			// open-outfit handlers read it back with Integer.parseInt.
			holder.viewBtn.setTag(Integer.valueOf(girlDressListInfo.get(
					position).getId()));
			// 服装（ｐｏｓｉｔｉｏｎ）番目のデータを\\nセットする

			if (girlDressListInfo.get(position)
					.getBackgroundid().equals(GirlDressInfoModel.BACKGROUND1)) {
				// The background id picks both the backdrop and the character art. A bag flag of 2
				// or more switches to the alternate character picture: bagflg "3" gives char01_04,
				// while "-1" or "1" gives char01_01. Any other background id leaves img and img1
				// empty.
				holder.img.setImageBitmap(convertBitmap(
						R.drawable.list_background01, 150, 256));
				if (Integer.parseInt(girlDressListInfo.get(position).getBagflg()) >= 2) {
					holder.img1.setImageBitmap(convertBitmap(R.drawable.char01_04,
							IMAGE_WIDTH, IMAGE_HEIGHT));
				} else {
					holder.img1.setImageBitmap(convertBitmap(R.drawable.char01_01,
							IMAGE_WIDTH, IMAGE_HEIGHT));
				}

			} else if (girlDressListInfo.get(position)
					.getBackgroundid().equals(GirlDressInfoModel.BACKGROUND2)) {
				holder.img.setImageBitmap(convertBitmap(
						R.drawable.list_background02, 150, 256));
				if (Integer.parseInt(girlDressListInfo.get(position).getBagflg()) >= 2) {
					holder.img1.setImageBitmap(convertBitmap(R.drawable.char02_04,
							IMAGE_WIDTH, IMAGE_HEIGHT));
				} else {
					holder.img1.setImageBitmap(convertBitmap(R.drawable.char02_01,
							IMAGE_WIDTH, IMAGE_HEIGHT));
				}
			}

			// A slot value of "-1" means nothing is worn there. Any other value is parsed and used
			// as an index into the matching DressUpActivity icon array; headflg "2" draws
			// item_icon01_Resource[2] into img2.
			if (!"-1".equals(girlDressListInfo.get(position).getHeadflg())) {

				holder.img2.setImageBitmap(convertBitmap(
						DressUpActivity.item_icon01_Resource[Integer
								.parseInt(girlDressListInfo.get(position)
										.getHeadflg())], IMAGE_WIDTH,
						IMAGE_HEIGHT));

			}
			if (!"-1".equals(girlDressListInfo.get(position).getShoesflg())) {

				holder.img8.setImageBitmap(convertBitmap(
						DressUpActivity.item_icon07_Resource[Integer
								.parseInt(girlDressListInfo.get(position)
										.getShoesflg())], IMAGE_WIDTH,
						IMAGE_HEIGHT));

			}
			if (!"-1".equals(girlDressListInfo.get(position).getPantsflg())) {

				holder.img4.setImageBitmap(convertBitmap(
						DressUpActivity.item_icon03_Resource[Integer
								.parseInt(girlDressListInfo.get(position)
										.getPantsflg())], IMAGE_WIDTH,
						IMAGE_HEIGHT));

			}
			if (!"-1".equals(girlDressListInfo.get(position).getShirtflg())) {

				holder.img3.setImageBitmap(convertBitmap(
						DressUpActivity.item_icon02_Resource[Integer
								.parseInt(girlDressListInfo.get(position)
										.getShirtflg())], IMAGE_WIDTH,
						IMAGE_HEIGHT));

			}
			if (!"-1".equals(girlDressListInfo.get(position).getDressflg())) {

				holder.img6.setImageBitmap(convertBitmap(
						DressUpActivity.item_icon05_Resource[Integer
								.parseInt(girlDressListInfo.get(position)
										.getDressflg())], IMAGE_WIDTH,
						IMAGE_HEIGHT));

			}
			if (!"-1".equals(girlDressListInfo.get(position).getJacketflg())) {

				holder.img7.setImageBitmap(convertBitmap(
						DressUpActivity.item_icon06_Resource[Integer
								.parseInt(girlDressListInfo.get(position)
										.getJacketflg())], IMAGE_WIDTH,
						IMAGE_HEIGHT));

			}
			if (!"-1".equals(girlDressListInfo.get(position).getBagflg())) {

				holder.img5.setImageBitmap(convertBitmap(
						DressUpActivity.item_icon04_Resource[Integer
								.parseInt(girlDressListInfo.get(position)
										.getBagflg())], IMAGE_WIDTH,
						IMAGE_HEIGHT));

			}

			holder.date.setText(girlDressListInfo.get(position)
					.getCreatedate());
			holder.name.setText(girlDressListInfo.get(position).getPeoplename()
					+ getString(R.string.chan));

			holder.date.setPadding(15, 25, 5, 5);
			holder.name.setPadding(15, 0, 5, 5);

			convertView.setBackgroundColor(Color.WHITE);
			// The delete button starts hidden; only the swipe handling on the middle panel makes
			// it visible.
			holder.viewBtn.setVisibility(View.INVISIBLE);

			// 所定的EVENT
			// 删除按钮事件
			holder.viewBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Button btn = (Button) v;

					// Deletes by the id stored in the tag, then clears and reloads the list,
					// because selectItems appends rather than replaces.
					deleteContact(Integer.parseInt("" + btn.getTag()));
					girlDressListInfo.clear();
					selectItems();
					saveListAdapter.notifyDataSetChanged();
				}

			});

			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Vibrates for 150 ms, then opens the outfit in DressUpActivity with
					// NewPeopleFlg false and the row id read from the view_btn tag.
					if (btnFlag) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(150);
						Button btn = (Button) ((LinearLayout) v)
								.findViewById(R.id.view_btn);
						Intent intent = new Intent(DollListActivity.this,
								DressUpActivity.class);
						intent.putExtra("NewPeopleFlg", false);
						intent.putExtra("ID", Integer.parseInt("" + btn.getTag()));

						startActivity(intent);

						finish();
					}
				}

			});

			// 该条数据中间面板的全点击事件。
			// 中间面板
			LinearLayout middlePanel = (LinearLayout) convertView
					.findViewById(R.id.middlePanel);

			// Tells a tap from a swipe using the point where the finger went down (tempX, tempY)
			// and whether any move event arrived. Returning true from the down event keeps the
			// later move and up events coming to this listener.
			middlePanel.setOnTouchListener(new View.OnTouchListener() {
				// 是否移动过
				private boolean moveFlg = false;
				// 临时记录相关数据用的变量
				private int tempX = 0;
				private int tempY = 0;

				public boolean onTouch(View v, MotionEvent e) {
					int moveX = (int) e.getX();
					int moveY = (int) e.getY();

					final Button btn = ((Button) ((LinearLayout) v
							.getParent()).findViewById(R.id.view_btn));
					// 手指按下屏幕
					if (e.getAction() == MotionEvent.ACTION_DOWN) {
						tempX = moveX;
						tempY = moveY;
						moveFlg = false;
					}
					// 当手指在屏幕上移动着
					if (e.getAction() == MotionEvent.ACTION_MOVE) {
						moveFlg = true;
					}
					// 当手指离开屏幕
					if (e.getAction() == MotionEvent.ACTION_UP) {
						// 没有按钮显示时才处理
						if (!checkDeleteButtonDisplay((ListView) ((LinearLayout) v
								.getParent()).getParent())) {
							// Movement counts as a tap when |dx|+|dy| < 5. For example, dx=3, dy=1
							// gives 4 and opens the outfit, while dx=6, dy=0 gives 6 and, being
							// mostly horizontal, shows the button.
							if (moveFlg) {
								// 按钮显示
								if (abs(moveX - tempX) + abs(moveY - tempY) < 5) {
									startDress(btn);
								} else if (abs(moveX - tempX) >= abs(moveY
										- tempY)) {
									if (btn.getVisibility() != View.VISIBLE) {
										btn.setVisibility(View.VISIBLE);
									}
									return false;
								}
							}
							// 没有移动跳转到更衣室
							else {
								startDress(btn);
							}
							moveFlg = false;
						}
					}
					return true;
				}

				/**
				 * 发送到更衣室的画面
				 * 
				 * @param btn
				 */
				private void startDress(final Button btn) {
					// The music is stopped and released here because this screen finishes right
					// after starting DressUpActivity.
					if (bgm != null) {
						bgm.stop();
						bgm.release();
						bgm = null;
					}
					Intent intent = new Intent(DollListActivity.this,
							DressUpActivity.class);
					intent.putExtra("NewPeopleFlg", false);
					intent.putExtra("ID", Integer.parseInt(""
							+ btn.getTag()));
					startActivity(intent);
					finish();
				}

				public int abs(int num) {
					// num >>> 31 is 1 for negatives and 0 otherwise, so tempNum is -1 or 1. For
					// num = -7, 1 - (1 << 1) = -1 and -1 × -7 = 7.
					int tempNum = 1 - ((num >>> 31) << 1);
					return tempNum * num;
				}
			});

			return convertView;
		}

	}

	/**
	 * Holds one row's views so getView can fill them after a single lookup each.
	 */
	public final class ViewHolder {
		public TextView date, name;
		public Button viewBtn;
		public ImageView img, img1, img2, img3, img4, img5, img6, img7, img8;

	}

	// 总是变換大小用
	private Bitmap convertBitmap(int bitSource, int width, int height) {
		// Decodes the resource and stretches it to exactly width by height, ignoring aspect ratio.
		// A 300×512 source asked for 150×256 gets scale 0.5 on both axes. The source is recycled
		// afterwards, leaving only the scaled copy.
		Bitmap bmpSource = BitmapFactory
				.decodeResource(getResources(), bitSource);
		int bmpWidth = bmpSource.getWidth();
		int bmpHeight = bmpSource.getHeight();
		float scaleWidth = ((float) width / bmpWidth);
		float scaleHeight = ((float) height / bmpHeight);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bmpNew = Bitmap.createBitmap(bmpSource, 0, 0, bmpWidth,
				bmpHeight, matrix, false);

		// Destroy the bmpSource
		if (bmpSource != null && !bmpSource.isRecycled()) {
			bmpSource.recycle();

		}

		return bmpNew;
	}

	/**
	 * Reports whether any row attached to the ListView shows its delete button. Only visible
	 * children are checked, so rows scrolled off screen do not count. While one is shown, the
	 * panel touch handler neither opens an outfit nor reveals another button.
	 */
	public boolean checkDeleteButtonDisplay(View v) {
		boolean flg = false;

		ListView listView = (ListView) v;
		int size = listView.getChildCount();
		for (int i = 0; i < size; i++) {
			Button btn = (Button) (listView.getChildAt(i))
					.findViewById(R.id.view_btn);
			if (btn.getVisibility() == View.VISIBLE) {
				flg = true;
				break;
			}
		}

		return flg;
	}

	/**
	 * 删除单条记录表示
	 * 
	 * @param id
	 *            レコード id
	 */
	public void deleteContact(int id) {
		// Opens a writable handle for each call and closes it after the delete. The id is bound as
		// a string argument to _id=?, and an id with no matching row deletes nothing.
		SQLiteDatabase db = myHelper.getWritableDatabase();

		db.delete(DataBaseManager.TABLE_NAME, DataBaseManager.ID + "=?",
				new String[] { id + "" });

		db.close();

	}

	/**
	 * 所有记录
	 */
	private void selectItems() {

		// Appends rows to girlDressListInfo without clearing it, so callers that reload must clear
		// the list first. Rows come back sorted by the createdate text, descending.
		SQLiteDatabase db = myHelper.getWritableDatabase();

		try {
			String[] columns = { DataBaseManager.ID,
					DataBaseManager.BACKGROUNDID, DataBaseManager.FILENAME,
					DataBaseManager.CREATEDATE, DataBaseManager.PEOPLENAME,
					DataBaseManager.HEADFLG, DataBaseManager.SHIRTFLG,
					DataBaseManager.PANTSFLG, DataBaseManager.BAGFLG,
					DataBaseManager.DRESSFLG, DataBaseManager.JACKETFLG,
					DataBaseManager.SHOESFLG, DataBaseManager.CHARACTER };
			// 不要某条件等
			String selection = null;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			// 指定所需的ORDER
			String orderBy = "createdate DESC";

			Cursor cursor = db.query(DataBaseManager.TABLE_NAME,
					columns, selection, selectionArgs, groupBy, having, orderBy
					);

			cursor.moveToFirst();
			// The loop ends once moveToNext steps past the last row, where the position equals the
			// count. With no rows, moveToFirst already leaves the position there, so nothing is
			// added. The column indexes below follow the order of the columns array.
			while (cursor.getPosition() != cursor.getCount()) {

				GirlDressInfoModel model = new GirlDressInfoModel();
				model.setId(cursor.getInt(0));
				model.setBackgroundid(cursor.getString(1));
				model.setFilename(cursor.getString(2));
				model.setCreatedate(cursor.getString(3));
				model.setPeoplename(cursor.getString(4));
				model.setHeadflg(cursor.getString(5));
				model.setShirtflg(cursor.getString(6));
				model.setPantsflg(cursor.getString(7));
				model.setBagflg(cursor.getString(8));
				model.setDressflg(cursor.getString(9));
				model.setJacketflg(cursor.getString(10));
				model.setShoesflg(cursor.getString(11));
				model.setCharacter(cursor.getString(12));
				girlDressListInfo.add(model);

				// 下一个记录
				cursor.moveToNext();
			}
			cursor.close();
			db.close();
		} catch (SQLException e) {
			// An SQLException is only printed, and the list keeps whatever rows were added before
			// it.
			e.printStackTrace();

		}

	}

	Runnable runaRunnable = new Runnable() {

		@Override
		public void run() {

		}
	};

	// 终了时再生停止
	public boolean mFlag = true;

	/**
	 * Back opens the title screen and releases the music before finishing; Home only releases it.
	 * Both still pass the key on to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回标题画面

			Intent intent = new Intent(DollListActivity.this,
					TitleViewActivity.class);
			startActivity(intent);
			if (bgm != null) {
				bgm.stop();
				bgm.release();
				bgm = null;
			}

			finish();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			if (bgm != null) {
				bgm.stop();
				bgm.release();
				bgm = null;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 旋转用
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// 段階悔恨、開始時
	@Override
	public void onRestart() {
		// Reapplies the music setting on return, for example from settings. Status 0 releases any
		// player; otherwise a new looping player starts only if none exists.
		mFlag = true;
		// 启动音乐
		if (DressUpActivity.music_status == 0) {
			// 暂停音乐
			if (bgm != null) {
				bgm.stop();
				bgm.release();

				bgm = null;
			}
		} else {
			if (bgm == null) {
				bgm = MediaPlayer.create(this, R.raw.list);
				bgm.setLooping(true);
				bgm.start();
			}
		}
		super.onRestart();
	}

	// 终了时再生停止
	@Override
	public void onStop() {

		// Releases the music whenever the screen stops, unless mFlag was cleared for the settings
		// screen, in which case it keeps playing.
		if (mFlag) {
			if (bgm != null) {
				bgm.stop();
				bgm.release();
				bgm = null;
			}
		}

		super.onStop();
	}

}
