/*
 * Runs the dress-up screen, where a character stands over a background and items from seven
 * clothing categories are dragged on from pop-up lists or dragged off again. Each category has two
 * index fields: the plain one holds the list position last long-pressed, and the New one holds the
 * item actually worn (-1 for none). The list adapters, the composite image, the database save and
 * the upload all read the New fields. onCreate sizes everything from the display's scaledDensity,
 * wires the views, restores a saved outfit when an ID is passed, and starts the blink thread, the
 * hint timer and optional looping music. A record panel saves to the database or the gallery, and
 * a web panel uploads the composed PNG on a background thread and reports the result in a dialog.
 */
package com.fensafen.halcon.maryangelite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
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
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.DataBaseManager;
import com.thread.WinkBeforeCloseThread;
import com.thread.WinkThread;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Every listener registered in initImageView is this activity, so onClick, onItemLongClick and
 * onTouch decide what to do from the view id or from which list is currently visible.
 */
public class DressUpActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener, View.OnTouchListener {

	/** レイアウトタイプによるアクティビティ制御 ***/
	public static final int STATUS1 = 0; // 両方とも表示
	public static final int STATUS2 = 1; // 一部削除
	/** 画像サイズ制御サイズ **/
	public static final int FULL_SCREEN = 0; // 全画面
	/**
	 * status holds one of these two values. Full screen hides all editing controls, and onTouch
	 * ignores background drags unless status is HALF_SCREEN.
	 */
	public static final int HALF_SCREEN = 1; // スクリーンの半分
	/** 服タイプ制御サイズ **/
	public static final int DRESS_TYPE_HEAD = 1; // 頭
	/**
	 * These values only select a branch in DressItemListAdapter and do not follow the item_iconNN
	 * numbering. For example, DRESS_TYPE_SHIRT (6) reads item_icon02_Resource and DRESS_TYPE_BAG
	 * (2) reads the item_icon04 arrays.
	 */
	public static final int DRESS_TYPE_BAG = 2; // 背中
	public static final int DRESS_TYPE_DRESS = 3; // ドレス
	public static final int DRESS_TYPE_JACKET = 4; // 上着
	public static final int DRESS_TYPE_PANTS = 5; // ズボン
	public static final int DRESS_TYPE_SHIRT = 6; // シャツ
	public static final int DRESS_TYPE_SHOES = 7; // 靴
	/** 服描画用設定画像 **/
	public static int[] item_icon01_Resource = { R.drawable.head01,
			R.drawable.head02, R.drawable.head03, R.drawable.head04,
			R.drawable.head05, R.drawable.head06, R.drawable.head07,
			R.drawable.head08, R.drawable.head09, R.drawable.head10 }; // 頭の描画
	/**
	 * Each category array is indexed by list position. That same index is what the selectIndex
	 * fields, the database flag columns and createBitmap use, so the order of entries must not
	 * change once outfits are saved.
	 */
	public static int[] item_icon02_Resource = { R.drawable.shirt01,
			R.drawable.shirt02, R.drawable.shirt03, R.drawable.shirt04,
			R.drawable.shirt05, R.drawable.shirt06, R.drawable.shirt07,
			R.drawable.shirt08, R.drawable.shirt09, R.drawable.shirt10 }; // シャツ描画
	public static int[] item_icon03_Resource = { R.drawable.pants01,
			R.drawable.pants02, R.drawable.pants03, R.drawable.pants04,
			R.drawable.pants05, R.drawable.pants06, R.drawable.pants07,
			R.drawable.pants08, R.drawable.pants09, R.drawable.pants10 }; // ズボン描画
	/**
	 * The three bag arrays are parallel and have 11 entries each. item_icon04_Resource is the worn
	 * overlay and the composite layer, item_icon0402_Resource is the image shown while dragging,
	 * and item_icon04_Resource_Display is the list thumbnail. A new bag needs an entry at the same
	 * index in all three.
	 */
	public static int[] item_icon04_Resource = { R.drawable.bag01,
			R.drawable.bag02, R.drawable.bag03, R.drawable.bag04,
			R.drawable.bag05, R.drawable.bag06, R.drawable.bag07,
			R.drawable.bag08, R.drawable.bag09, R.drawable.bag10,
			R.drawable.bag11 }; // 背中描画
	public static int[] item_icon0402_Resource = { R.drawable.bag01_02,
			R.drawable.bag02_02, R.drawable.bag03_02, R.drawable.bag04_02,
			R.drawable.bag05_02, R.drawable.bag06_02, R.drawable.bag07_02,
			R.drawable.bag08_02, R.drawable.bag09_02, R.drawable.bag10_02,
			R.drawable.bag11_02 }; // 背中描画
	public static int[] item_icon04_Resource_Display = { R.drawable.bag01s,
			R.drawable.bag02s, R.drawable.bag03s, R.drawable.bag04s,
			R.drawable.bag05s, R.drawable.bag06s, R.drawable.bag07s,
			R.drawable.bag08s, R.drawable.bag09s, R.drawable.bag10s,
			R.drawable.bag11s }; // 背中描画
	public static int[] item_icon05_Resource = { R.drawable.dress01,
			R.drawable.dress02, R.drawable.dress03, R.drawable.dress04,
			R.drawable.dress05, R.drawable.dress06, R.drawable.dress07,
			R.drawable.dress08, R.drawable.dress09, R.drawable.dress10 }; // ドレス描画
	public static int[] item_icon06_Resource = { R.drawable.jacket01,
			R.drawable.jacket02, R.drawable.jacket03, R.drawable.jacket04,
			R.drawable.jacket05, R.drawable.jacket06, R.drawable.jacket07,
			R.drawable.jacket08, R.drawable.jacket09, R.drawable.jacket10 }; // 上着描画
	public static int[] item_icon07_Resource = { R.drawable.shoes01,
			R.drawable.shoes02, R.drawable.shoes03, R.drawable.shoes04,
			R.drawable.shoes05, R.drawable.shoes06, R.drawable.shoes07,
			R.drawable.shoes08, R.drawable.shoes09, R.drawable.shoes10 }; // 靴描画
	/** DBバージョン **/
	public static final int DATABASE_VERSION = 1;

	/** BGM再生フラグ **/
	public static int music_status = 0;

	/** バックグランドのイメージViwe **/
	private ImageView backgroundIv = null;
	/** 女の子のイメージViwe **/
	private ImageView girlIv = null;
	/** 全画面のイメージView **/
	private ImageView allDisplayIv = null;
	/** キャラのイメージView **/
	private ImageView charChangeIv = null;
	/** バックグラウンド画面横図のイメージView **/
	private ImageView backgroundSide = null;
	/** 画面の大きさ園タイらぐ **/
	private int status = HALF_SCREEN; // otherwise status = FULL_SCREEN
	/** キャラ切り替えフラグ **/
	private int statusCharChange = 0; // otherwise statusCharChange = 1
	/** フラグでバックグラウンドが女の子を切り替えるインジケータ **/
	private TextView hintTextView = null;
	private LinearLayout webremind;

	/** イメーとの大きさの定義 **/
	public int GIRL_WIDTH_HALF_SCREEN = 311; // 半画面の時、女の子の幅
	/**
	 * These pixel values are only initial. onCreate overwrites every one of them from
	 * scaledDensity before any view is built, so size changes belong in the dp factors there.
	 */
	public int GIRL_HEIGHT_HALF_SCREEN = 554;// 半画面の時、女の子の長さ
	public int GIRL_X_HALF_SCREEN = 40; // 半画面の時、女の子のX座標
	public int GIRL_Y_HALF_SCREEN = 170;// 半画面の時、女の子のY座標
	public int GIRL_WIDTH_FULL_SCREEN = 400; // 全画面の時、女の子の幅
	public int GIRL_HEIGHT_FULL_SCREEN = 712;// 全画面の時、女の子の長さ
	public int GIRL_X_FULL_SCREEN = 27; // 全画面の時、女の子のX座標
	public int GIRL_Y_FULL_SCREEN = 0;// 全画面の時、女の子のY座標
	public int BG_WIDTH_HALF_SCREEN = 390; // 半画面の時、背景の幅
	public int BG_HEIGHT_HALF_SCREEN = 724;// 半画面の時、背景の長さ
	public int BG_X_HALF_SCREEN = 0; // 半画面の時、背景のX座標
	public int BG_Y_HALF_SCREEN = 0;// 半画面の時、背景のY座標
	public int BG_WIDTH_FULL_SCREEN = 480; // 全画面の時、背景の幅
	public int BG_HEIGHT_FULL_SCREEN = 960;// 全画面の時、背景の長さ
	public int BG_X_FULL_SCREEN = 0; // 全画面の時、背景のX座標
	/**
	 * Negative so the taller full-screen background is shifted upward. onCreate recomputes it as
	 * -133dp, for example (int)(-199.5) = -199 px at scaledDensity 1.5.
	 */
	public int BG_Y_FULL_SCREEN = -200;// 全画面の時、背景のY座標
	/**
	 * Size of the side strip beside the half-screen background. In onCreate the two widths are
	 * 60dp and 260dp, which together span 320dp, the same width as the full-screen background.
	 */
	public int SIDE_BG_WIDTH = 90; // バックグランド横図半画面の時、背景の幅
	public int SIDE_BG_HEIGHT = 724;// バックグランド横図半画面の時、背景の長さ

	/** 消すためのイメージView **/
	private ImageView deleteImageView = null;

	/** メニューボタンのイメージView **/
	private ImageView item_icon01IV = null; // 頭
	private ImageView item_icon02IV = null; // シャツ
	private ImageView item_icon03IV = null; // パンツ
	private ImageView item_icon04IV = null; // カバン
	private ImageView item_icon05IV = null; // ドレス
	private ImageView item_icon06IV = null; // 上着
	private ImageView item_icon07IV = null; // 靴

	/** 服描画時の設定 リスト制御用 **/
	private ListView itemList_icon01 = null; // 頭
	private ListView itemList_icon02 = null; // シャツ
	private ListView itemList_icon03 = null; // パンツ
	private ListView itemList_icon04 = null; // カバン
	private ListView itemList_icon05 = null; // ドレス
	private ListView itemList_icon06 = null; // 上着
	private ListView itemList_icon07 = null; // 靴
	/**
	 * Shown and hidden together with deleteImageView whenever a list opens or closes.
	 * deleteImageView's visibility doubles as the "a list is open" marker in onClick.
	 */
	private ListView del_background = null;

	/**
	 * One adapter per list. onTouch calls notifyDataSetChanged on the matching adapter after an
	 * item is taken off, so that item's thumbnail becomes opaque again.
	 */
	private DressItemListAdapter dressItemListAdapter1;
	private DressItemListAdapter dressItemListAdapter2;
	private DressItemListAdapter dressItemListAdapter3;
	private DressItemListAdapter dressItemListAdapter4;
	private DressItemListAdapter dressItemListAdapter5;
	private DressItemListAdapter dressItemListAdapter6;
	private DressItemListAdapter dressItemListAdapter7;
	// 服のイメージView
	private ImageView addImageView1 = null;
	/**
	 * addImageView1 to 7 are the worn-item overlays, numbered like item_iconNN: 1 head, 2 shirt, 3
	 * pants, 4 bag, 5 dress, 6 jacket, 7 shoes. isPressFlg uses the same numbers. All seven share
	 * the girl's rectangle.
	 */
	private ImageView addImageView2 = null;
	private ImageView addImageView3 = null;
	private ImageView addImageView4 = null;
	private ImageView addImageView5 = null;
	private ImageView addImageView6 = null;
	private ImageView addImageView7 = null;
	// 服のイメージView
	private ImageView addImageViewTemp = null;

	/** 記録ボタンクリックエリアレイアウト,ボタン **/
	private LinearLayout recordLayout = null;
	private Button recordBtn = null;
	private Button explainBtn = null;
	private Button webBtn = null;
	private Button listSaveBtn = null;
	private Button pictureSaveBtn = null;
	private Button backBtn = null;

	/** 新たに人かどうかのフラグ **/
	private boolean isNewPeopleFlg = false;
	/** Web発表エリアレイアウト,ボタン **/
	private LinearLayout webLayout = null;
	private Button picturePostBtn = null;
	private Button webDisplayBtn = null;
	private Button backWebBtn = null;
	/** プロモーションバナー **/
	private Button bannerBtn = null;

	/**
	 * Row id of the outfit being edited, kept as a string for the SQL selection arguments. It is
	 * "-1" when the intent carries no ID, and null for a new character, whose save inserts a row
	 * instead of updating one.
	 */
	private String transID;

	/**
	 * Server-assigned user id, read from usercontacts by setUserID. It stays empty until the first
	 * successful upload stores the response body here and in the table.
	 */
	private String userID = "";
	/**
	 * True when the worn bag index is 2 or more. It switches the base character frames from the
	 * _01 to _03 set to the _04 to _06 set in winkHandler, setCharacterWithBag and setToStatus1/2,
	 * and createBitmap makes the same test on the index itself. Bags at positions 0 and 1 keep the
	 * plain frames.
	 */
	private boolean hasBagFlg = false;

	/**
	 * Runs on the main thread, so threads holding it (WinkThread receives it in onCreate) can
	 * change views only through messages. Messages 0, 1 and 2 each pick one frame of the current
	 * character, from the bag set or the plain set. Message 3 leaves for DollListActivity and ends
	 * the process, and message 4 hides the record panel.
	 */
	public Handler winkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (hasBagFlg) {
					// 0スレッドから送信したメッセージの場合、状態２を設定する
					if (statusCharChange == 0) {
						// Every frame is scaled to the half-screen size even in full-screen mode,
						// where the girl view's larger layout stretches it. A statusCharChange
						// other than 0 or 1 leaves the image unchanged.
						girlIv.setImageBitmap(convertBitmap(R.drawable.char01_06,
								GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
					} else {
						if (statusCharChange == 1) {
							girlIv.setImageBitmap(convertBitmap(R.drawable.char02_06,
									GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
						}
					}
				} else {
					if (statusCharChange == 0) {
						girlIv.setImageBitmap(convertBitmap(R.drawable.char01_03,
								GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
					} else {
						if (statusCharChange == 1) {
							girlIv.setImageBitmap(convertBitmap(R.drawable.char02_03,
									GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
						}
					}
				}
				break;
			// Frame 1 is the same _01/_04 pair that setCharacterWithBag and setToStatus1/2 show,
			// so the resting image matches what the other paths draw.
			case 1:
				if (hasBagFlg) {
					// 1スレッドから送信したメッセージの場合、状態１を設定する
					if (statusCharChange == 0) {
						girlIv.setImageBitmap(convertBitmap(R.drawable.char01_04,
								GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
					} else {
						if (statusCharChange == 1) {
							girlIv.setImageBitmap(convertBitmap(R.drawable.char02_04,
									GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
						}
					}
				} else {
					if (statusCharChange == 0) {
						girlIv.setImageBitmap(convertBitmap(R.drawable.char01_01,
								GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
					} else {
						if (statusCharChange == 1) {
							girlIv.setImageBitmap(convertBitmap(R.drawable.char02_01,
									GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
						}
					}
				}
				break;
			case 2:
				if (hasBagFlg) {
					// 2スレッドから送信したメッセージの場合、状態３を設定する
					if (statusCharChange == 0) {
						girlIv.setImageBitmap(convertBitmap(R.drawable.char01_05,
								GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
					} else {
						if (statusCharChange == 1) {
							girlIv.setImageBitmap(convertBitmap(R.drawable.char02_05,
									GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
						}
					}
				} else {
					if (statusCharChange == 0) {
						girlIv.setImageBitmap(convertBitmap(R.drawable.char01_02,
								GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
					} else {
						if (statusCharChange == 1) {
							girlIv.setImageBitmap(convertBitmap(R.drawable.char02_02,
									GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
						}
					}
				}
				break;
			case 3:
				// The order is fixed: the DollListActivity launch request goes out first, then
				// finish releases the music and clears the blink thread's flag, and only then is
				// the process ended.
				Intent intent = new Intent(DressUpActivity.this,
						DollListActivity.class);
				startActivity(intent);
				DressUpActivity.this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			case 4:
				recordLayout.setVisibility(RelativeLayout.INVISIBLE);
				break;
			}
			super.handleMessage(msg);
		}
	};
	/** まばたき用スレッド **/
	private WinkThread winkThread = null;

	/** Mary&Angle LiteとMediaPlayer(BGM) **/
	private MediaPlayer bgm;
	/** タイマーはhintTextViewを操作するために作成された **/
	private Timer timer;
	/** フラグはtextViewの表示回数を制御するために作成された **/
	private boolean runflag = false;
	/** ヘディングはtextViewを消す **/
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Only what=1 is handled here. Any click or touch also hides the hint directly.
				hintTextView.setVisibility(RelativeLayout.INVISIBLE);
				break;
			}
			super.handleMessage(msg);
		}
	};
	/** タイマーはhintTextViewを操作するために作成された **/
	TimerTask task = new TimerTask() {
		// Runs on the Timer's own thread, first 5 s after onCreate and then every 8 s. It may not
		// touch views, so it sends what=1 to handler instead. Clearing runflag means each arming
		// hides the hint only once: onRestart re-arms it, and the hint disappears at the next
		// tick, up to 8 s later.
		public void run() {
			if (runflag) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				runflag = false;
			}
		}
	};

	/** 服描画時のLONG_CLICKイベントフラグ **/
	public boolean longClickFlg = false;
	/** 服描画時のクリックイベント座標 **/
	private int layoutX = 0;
	/**
	 * layoutX and layoutY hold the last ACTION_DOWN point on a list, in that list's own
	 * coordinates. onItemLongClick adds a per-category offset to this point to place the drag
	 * preview.
	 */
	private int layoutY = 0;
	/** ドラッグ中の服とタッチ位置のずれ **/
	private int lengthX;
	/**
	 * Grab offset, computed at ACTION_DOWN as the touch point minus the overlay's top-left corner.
	 * During ACTION_MOVE the preview's corner is therefore x - lengthX, so the item does not jump
	 * to the finger.
	 */
	private int lengthY;
	/** 服ボタンフラグ **/
	private int selectIndexItemList_icon01 = -1; // 昔の頭フラグ
	/**
	 * The plain index is the pending position from the last long press, and the New index is the
	 * worn item, with -1 meaning none. setVisibleForTempViewN copies plain into New. Taking an
	 * item off resets only New, so the plain index may still hold the old position.
	 */
	private int selectIndexItemList_icon_New01 = -1;// 新作頭フラグ
	private int selectIndexItemList_icon02 = -1; // 昔のシャツフラグ
	private int selectIndexItemList_icon_New02 = -1;// 新作シャツフラグ
	private int selectIndexItemList_icon03 = -1; // 昔のパンツフラグ
	private int selectIndexItemList_icon_New03 = -1;// 新作パンツフラグ
	private int selectIndexItemList_icon04 = -1; // 昔のカバンフラグ
	private int selectIndexItemList_icon_New04 = -1;// 新作カバンフラグ
	private int selectIndexItemList_icon05 = -1; // 昔のドレスフラグ
	private int selectIndexItemList_icon_New05 = -1;// 新作ドレスフラグ
	private int selectIndexItemList_icon06 = -1; // 昔の上着フラグ
	private int selectIndexItemList_icon_New06 = -1;// 新作上着フラグ
	private int selectIndexItemList_icon07 = -1; // 昔の靴フラグ
	private int selectIndexItemList_icon_New07 = -1;// 新作靴フラグ
	/**
	 * Category being dragged off the character on the background, using the addImageView numbering
	 * 1 to 7, or 0 when none. It is set on ACTION_DOWN and cleared on ACTION_UP.
	 */
	private int isPressFlg = 0;
	/** 服描画時のクリックポイント範囲の設定 **/
	private int item_icon01IV_StartPoint_X = 138;
	private int item_icon01IV_StartPoint_Y = 186;
	private int item_icon01IV_EndPoint_X = 267;
	private int item_icon01IV_EndPoint_Y = 265; // 頭の範囲

	private int item_icon06IV_StartPoint_X = 101;
	private int item_icon06IV_StartPoint_Y = 361;
	private int item_icon06IV_EndPoint_X = 302;
	private int item_icon06IV_EndPoint_Y = 569; // 上着の範囲

	private int item_icon05IV_StartPoint_X = 122;
	private int item_icon05IV_StartPoint_Y = 368;
	private int item_icon05IV_EndPoint_X = 291;
	private int item_icon05IV_EndPoint_Y = 686; // ドレスの範囲

	private int item_icon03IV_StartPoint_X = 157;
	private int item_icon03IV_StartPoint_Y = 454;
	private int item_icon03IV_EndPoint_X = 254;
	private int item_icon03IV_EndPoint_Y = 623; // パンツの範囲

	private int item_icon07IV_StartPoint_X = 158;
	private int item_icon07IV_StartPoint_Y = 623;
	private int item_icon07IV_EndPoint_X = 252;
	private int item_icon07IV_EndPoint_Y = 718; // 靴の範囲

	private int item_icon02IV_StartPoint_X = 112;
	private int item_icon02IV_StartPoint_Y = 367;
	private int item_icon02IV_EndPoint_X = 300;
	private int item_icon02IV_EndPoint_Y = 480; // シャツの範囲

	/**
	 * The bag has three separate rectangles, and a touch inside any one of them picks the bag up.
	 */
	private int item_icon04IV1_StartPoint_X = 216;
	private int item_icon04IV1_StartPoint_Y = 456;
	private int item_icon04IV1_EndPoint_X = 262;
	private int item_icon04IV1_EndPoint_Y = 489;

	private int item_icon04IV2_StartPoint_X = 130;
	private int item_icon04IV2_StartPoint_Y = 470;
	private int item_icon04IV2_EndPoint_X = 206;
	private int item_icon04IV2_EndPoint_Y = 566;

	private int item_icon04IV3_StartPoint_X = 64;
	private int item_icon04IV3_StartPoint_Y = 548;
	private int item_icon04IV3_EndPoint_X = 142;
	private int item_icon04IV3_EndPoint_Y = 615;// カバンの範囲

	/** onStopでBGMを止めるかどうかのフラグ **/
	public boolean mFlag = true;

	/**
	 * Sizes are computed before super.onCreate and before any view exists, because initImageView
	 * and every later bitmap call read them. Example at scaledDensity 1.5: half-screen girl
	 * 300x534 at (40,102), full-screen girl 354x630 at (63,0), half-screen background 390x648.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 機種によって大きさを設定する(通知バーだけを除く)
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // 画面サイズを取得する
		// 半画面の女の子幅と高さの設定
		GIRL_WIDTH_HALF_SCREEN = (int) (200 * displayMetrics.scaledDensity);
		GIRL_HEIGHT_HALF_SCREEN = (int) (356 * displayMetrics.scaledDensity);
		GIRL_X_HALF_SCREEN = (int) (27 * displayMetrics.scaledDensity);
		GIRL_Y_HALF_SCREEN = (int) (68 * displayMetrics.scaledDensity);
		// 全画面の女の子幅と高さの設定
		GIRL_WIDTH_FULL_SCREEN = (int) (236 * displayMetrics.scaledDensity);
		GIRL_HEIGHT_FULL_SCREEN = (int) (420 * displayMetrics.scaledDensity);
		GIRL_X_FULL_SCREEN = (int) (42 * displayMetrics.scaledDensity);
		GIRL_Y_FULL_SCREEN = 0;
		// 半画面の背景画像幅と高さの設定
		BG_WIDTH_HALF_SCREEN = (int) (260 * displayMetrics.scaledDensity);
		BG_HEIGHT_HALF_SCREEN = (int) (432 * displayMetrics.scaledDensity);
		BG_X_HALF_SCREEN = 0;
		BG_Y_HALF_SCREEN = 0;
		// 全画面の背景画像幅と高さの設定
		BG_WIDTH_FULL_SCREEN = (int) (320 * displayMetrics.scaledDensity);
		BG_HEIGHT_FULL_SCREEN = (int) (570 * displayMetrics.scaledDensity);
		BG_X_FULL_SCREEN = 0;
		BG_Y_FULL_SCREEN = (int) (-133 * displayMetrics.scaledDensity);
		// 背景横図設定
		SIDE_BG_WIDTH = (int) (60 * displayMetrics.scaledDensity);
		SIDE_BG_HEIGHT = (int) (432 * displayMetrics.scaledDensity);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// isNewPeopleFlg later decides whether a save inserts a new contacts row or updates
		// transID. getIntExtra returns -1 when no ID was sent, which gives transID "-1".
		isNewPeopleFlg = intent.getBooleanExtra("NewPeopleFlg", false);
		if (!isNewPeopleFlg) {
			this.transID = String.valueOf(intent.getIntExtra("ID", -1));
		}
		// タイトル非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// フルスクリーン
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 着せ替えのスナップ画面
		setContentView(R.layout.begindress);
		// The Timer is created as a daemon (argument true), so it does not keep the process alive.
		// onDestroy cancels it.
		timer = new Timer(true);
		// 5秒後にtaskを動かす
		timer.schedule(task, 5000, 8000); // 8秒ごとに一回実行
		// runflag is set after scheduling, but the first run is 5 s away, so the task finds it set
		// and hides the hint once.
		runflag = true;
		// collect all ImageView
		initImageView();
		// set old status of character
		setOldCharacterImage();

		// まばたきスレッドを動かす
		winkThread = new WinkThread(winkHandler);
		// Views and the saved outfit are set up before the blink thread starts, because
		// winkHandler rewrites girlIv from statusCharChange and hasBagFlg.
		winkThread.start();
		// ユーザのID登録
		setUserID();
		setURL();
		// BGMをかける
		if (music_status == 1) // ミュージックふらぐ
		{

			// Music plays only when the static music_status is 1. MediaPlayer.create returns null
			// when no player can be built, hence the check. The player is later released by
			// finish, onStop, onDestroy or the explain button.
			bgm = MediaPlayer.create(this, R.raw.main);
			if (bgm != null) {
				bgm.setLooping(true);
				bgm.start();

			}
		}
	}

	/**
	 * ユーザのID登録
	 * */
	private void setUserID() {
		// Keeps the helper in the myHelper field, which insertNewUserID reuses later, so this must
		// run before any upload. The helper's onCreate is called directly on the open database
		// before the query.
		myHelper = new DataBaseManager(this, DataBaseManager.DB_NAME, null,
				DATABASE_VERSION);
		SQLiteDatabase db = myHelper.getWritableDatabase();
		myHelper.onCreate(db);
		try {

			String[] column = { "_id" };

			Cursor cursor = db.query("usercontacts", // テーブル名
					column, // コラム名
					null, null, null, null, null);
			// Only the first row's _id is taken. With no rows, userID stays empty, which the
			// upload path treats as having no id yet.
			if (cursor != null && cursor.getCount() != 0) {

				cursor.moveToFirst();
				userID = cursor.getString(0);

			}
			cursor.close();
			db.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Overridden so that leaving through finish (the back key or handler message 3) stops and
	 * frees the music and clears the blink thread's runFlg field before the activity closes.
	 */
	public void finish() {
		// BGMを終了
		if (bgm != null) {
			bgm.stop();
			bgm.release();
			bgm = null;
		}
		winkThread.runFlg = false;
		super.finish();
	}
	/** データーベース表のマネージ **/
	DataBaseManager myHelper;

	/**
	 * バッグがあるかないか、女の子の状態下図を更新する
	 * */
	private void setCharacterWithBag() {
		// Shows the resting frame for the current character: _04 with a bag, _01 without. The
		// bitmap is half-screen sized, and in full-screen mode the girl view's larger layout
		// stretches it.
		if (hasBagFlg) {
			if (statusCharChange == 0) {
				girlIv.setImageBitmap(convertBitmap(R.drawable.char01_04,
						GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
			} else {
				if (statusCharChange == 1) {
					girlIv.setImageBitmap(convertBitmap(R.drawable.char02_04,
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
				}
			}
		} else {
			if (statusCharChange == 0) {
				girlIv.setImageBitmap(convertBitmap(R.drawable.char01_01,
						GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
			} else {
				if (statusCharChange == 1) {
					girlIv.setImageBitmap(convertBitmap(R.drawable.char02_01,
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
				}
			}
		}
	}

	/**
	 * 前回着せたドレスを画面に更新する
	 * */
	private void setOldCharacterImage() {
		// Runs only for an outfit opened from the list. selectCharacter fills both index sets from
		// the row, setToStatus draws that character, and each worn category is redrawn through its
		// setVisibleForTempView method. This works because right after loading, the plain index
		// equals the New one.
		if (!isNewPeopleFlg) // 着せ替えへ選択から来て、新たな人ではない
		{
			selectCharacter(transID);// 昔の選択を読み込む
			if (statusCharChange == 0) {
				setToStatus1();
			} else {
				if (statusCharChange == 1) {
					setToStatus2();
				}
			}
			if (selectIndexItemList_icon_New01 != -1) // 0と同じであるから-1でない場合に設定
			{
				setVisibleForTempView1();
			}
			if (selectIndexItemList_icon_New02 != -1) // 0と同じであるから-1でない場合に設定
			{
				setVisibleForTempView2();
			}
			if (selectIndexItemList_icon_New03 != -1) // 0と同じであるから-1でない場合に設定
			{
				setVisibleForTempView3();
			}
			if (selectIndexItemList_icon_New04 != -1) // 0と同じであるから-1でない場合に設定
			{
				setVisibleForTempView4();
				// setVisibleForTempView4 already sets hasBagFlg and redraws the base, and this
				// block repeats that for bag indexes 2 and up.
				if (selectIndexItemList_icon_New04 >= 2) {
					hasBagFlg = true;
					this.setCharacterWithBag();
				}
			}
			if (selectIndexItemList_icon_New05 != -1) // 0と同じであるから-1でない場合に設定
			{
				setVisibleForTempView5();
			}
			if (selectIndexItemList_icon_New06 != -1) // 0と同じであるから-1でない場合に設定
			{
				setVisibleForTempView6();
			}
			if (selectIndexItemList_icon_New07 != -1) // 0と同じであるから-1でない場合に設定
			{
				setVisibleForTempView7();
			}
		}
	}

	/**
	 * すべてImageViewをコレクトする
	 * */
	private void initImageView() {
		// コレクトと設定する背景
		backgroundIv = (ImageView) findViewById(R.id.backgroundPic);
		// Only the background and the lists get touch listeners. The overlays and the preview get
		// none, so every drag starts from a touch on one of those views.
		backgroundIv.setOnTouchListener(this);
		// バックグラウンド画像に設定
		backgroundIv
				.setImageBitmap(convertBitmap(R.drawable.main_background01,
						BG_WIDTH_HALF_SCREEN, BG_HEIGHT_HALF_SCREEN));
		// ImageView.setAlpha takes 0 to 255, so 128 draws the background at about half opacity.
		backgroundIv.setAlpha(128); // 半透明にする
		webremind = (LinearLayout) findViewById(R.id.webremind);
		webremind.setVisibility(RelativeLayout.INVISIBLE);
		// コレクトと設定する背景
		girlIv = (ImageView) findViewById(R.id.girlPic);
		// バックグラウンド画像に設定
		girlIv.setImageBitmap(convertBitmap(R.drawable.char01_01,
				GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));

		// コレクトと設定するボタン
		allDisplayIv = (ImageView) findViewById(R.id.allDisplayPic);
		allDisplayIv.setOnClickListener(this);
		// コレクトと設定するボタン
		charChangeIv = (ImageView) findViewById(R.id.charChangePic);
		charChangeIv.setOnClickListener(this);
		// コレクトと設定するボタン
		backgroundSide = (ImageView) findViewById(R.id.backgroundSidePic);
		backgroundSide.setImageBitmap(convertBitmap(R.drawable.main_side01,
				SIDE_BG_WIDTH, SIDE_BG_HEIGHT));
		backgroundSide.setAlpha(128); // 半透明にする

		// The hint label also hides when it is clicked, through the first line of onClick.
		hintTextView = (TextView) findViewById(R.id.tishi);
		hintTextView.setOnClickListener(this);

		item_icon01IV = (ImageView) findViewById(R.id.item_icon01IV);
		item_icon01IV.setOnClickListener(this);
		// コレクトとボタンアイコンを設定する
		Drawable drawable01 = this.getResources().getDrawable(
				R.drawable.item_icon01);
		item_icon01IV.setBackgroundDrawable(drawable01);
		item_icon02IV = (ImageView) findViewById(R.id.item_icon02IV);
		item_icon02IV.setOnClickListener(this);
		// コレクトとボタンアイコンを設定する
		Drawable drawable02 = this.getResources().getDrawable(
				R.drawable.item_icon02);
		item_icon02IV.setBackgroundDrawable(drawable02);
		item_icon03IV = (ImageView) findViewById(R.id.item_icon03IV);
		item_icon03IV.setOnClickListener(this);
		// コレクトとボタンアイコンを設定する
		Drawable drawable03 = this.getResources().getDrawable(
				R.drawable.item_icon03);
		item_icon03IV.setBackgroundDrawable(drawable03);
		item_icon04IV = (ImageView) findViewById(R.id.item_icon04IV);
		item_icon04IV.setOnClickListener(this);
		// コレクトとボタンアイコンを設定する
		Drawable drawable04 = this.getResources().getDrawable(
				R.drawable.item_icon04);
		item_icon04IV.setBackgroundDrawable(drawable04);
		item_icon05IV = (ImageView) findViewById(R.id.item_icon05IV);
		item_icon05IV.setOnClickListener(this);
		// コレクトとボタンアイコンを設定する
		Drawable drawable05 = this.getResources().getDrawable(
				R.drawable.item_icon05);
		item_icon05IV.setBackgroundDrawable(drawable05);
		item_icon06IV = (ImageView) findViewById(R.id.item_icon06IV);
		item_icon06IV.setOnClickListener(this);
		// コレクトとボタンアイコンを設定する
		Drawable drawable06 = this.getResources().getDrawable(
				R.drawable.item_icon06);
		item_icon06IV.setBackgroundDrawable(drawable06);
		item_icon07IV = (ImageView) findViewById(R.id.item_icon07IV);
		item_icon07IV.setOnClickListener(this);
		// コレクトとボタンアイコンを設定する
		Drawable drawable07 = this.getResources().getDrawable(
				R.drawable.item_icon07);
		item_icon07IV.setBackgroundDrawable(drawable07);

		/** 添加  itemList_icon01  <服描画時の設定画像一覧表(頭)>**/
		itemList_icon01 = (ListView) findViewById(R.id.itemList_icon01);
		// Each list gets its own adapter type constant, starts hidden and has no divider. It sends
		// touches to onTouch, which records the press point and drives the drag, and long presses
		// to onItemLongClick, which starts the drag.
		dressItemListAdapter1 = new DressItemListAdapter(this, DRESS_TYPE_HEAD);
		itemList_icon01.setAdapter(dressItemListAdapter1);
		itemList_icon01.setDividerHeight(0);
		itemList_icon01.setVisibility(ListView.INVISIBLE);
		itemList_icon01.setOnTouchListener(this);
		itemList_icon01.setOnItemLongClickListener(this);
		/** 添加 itemList_icon02 <服描画時の設定画像一覧表(シャツ)>**/
		itemList_icon02 = (ListView) findViewById(R.id.itemList_icon02);
		dressItemListAdapter2 = new DressItemListAdapter(this,
				DRESS_TYPE_SHIRT);
		itemList_icon02.setAdapter(dressItemListAdapter2);
		itemList_icon02.setDividerHeight(0);
		itemList_icon02.setVisibility(ListView.INVISIBLE);
		itemList_icon02.setOnTouchListener(this);
		itemList_icon02.setOnItemLongClickListener(this);
		/** 添加 itemList_icon03 <服描画時の設定画像一覧表(ペント)>**/
		itemList_icon03 = (ListView) findViewById(R.id.itemList_icon03);
		dressItemListAdapter3 = new DressItemListAdapter(this,
				DRESS_TYPE_PANTS);
		itemList_icon03.setAdapter(dressItemListAdapter3);
		itemList_icon03.setDividerHeight(0);
		itemList_icon03.setVisibility(ListView.INVISIBLE);
		itemList_icon03.setOnTouchListener(this);
		itemList_icon03.setOnItemLongClickListener(this);
		/** 添加 itemList_icon04 <服描画時の設定画像一覧表(バッグ)>**/
		itemList_icon04 = (ListView) findViewById(R.id.itemList_icon04);
		dressItemListAdapter4 = new DressItemListAdapter(this,
				DRESS_TYPE_BAG);
		itemList_icon04.setAdapter(dressItemListAdapter4);
		itemList_icon04.setDividerHeight(0);
		itemList_icon04.setVisibility(ListView.INVISIBLE);
		itemList_icon04.setOnTouchListener(this);
		itemList_icon04.setOnItemLongClickListener(this);
		/** 添加 itemList_icon05 <服描画時の設定画像一覧表(ドレス)>**/
		itemList_icon05 = (ListView) findViewById(R.id.itemList_icon05);
		dressItemListAdapter5 = new DressItemListAdapter(this,
				DRESS_TYPE_DRESS);
		itemList_icon05.setAdapter(dressItemListAdapter5);
		itemList_icon05.setDividerHeight(0);
		itemList_icon05.setVisibility(ListView.INVISIBLE);
		itemList_icon05.setOnTouchListener(this);
		itemList_icon05.setOnItemLongClickListener(this);
		/** 添加 itemList_icon06 <服描画時の設定画像一覧表(上着)>**/
		itemList_icon06 = (ListView) findViewById(R.id.itemList_icon06);
		dressItemListAdapter6 = new DressItemListAdapter(this,
				DRESS_TYPE_JACKET);
		itemList_icon06.setAdapter(dressItemListAdapter6);
		itemList_icon06.setDividerHeight(0);
		itemList_icon06.setVisibility(ListView.INVISIBLE);
		itemList_icon06.setOnTouchListener(this);
		itemList_icon06.setOnItemLongClickListener(this);
		/** 添加 itemList_icon07 <服描画時の設定画像一覧表(靴)>**/
		itemList_icon07 = (ListView) findViewById(R.id.itemList_icon07);
		dressItemListAdapter7 = new DressItemListAdapter(this,
				DRESS_TYPE_SHOES);
		itemList_icon07.setAdapter(dressItemListAdapter7);
		itemList_icon07.setDividerHeight(0);
		itemList_icon07.setVisibility(ListView.INVISIBLE);
		itemList_icon07.setOnTouchListener(this);
		itemList_icon07.setOnItemLongClickListener(this);

		deleteImageView = (ImageView) findViewById(R.id.delBtn);
		// onClick opens a list only while this button is hidden, so at most one list is visible at
		// a time. onItemLongClick and onTouch rely on this when they take the first visible list
		// as the category.
		deleteImageView.setVisibility(RelativeLayout.INVISIBLE);
		deleteImageView.setOnClickListener(this);
		del_background = (ListView) findViewById(R.id.DelBackground);
		del_background.setVisibility(RelativeLayout.INVISIBLE);

		// One params object is shared by all seven overlays, so they all sit exactly on the girl's
		// half-screen rectangle. For the same reason, onTouch measures every category from
		// addImageView1's position.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN,
				GIRL_X_HALF_SCREEN, GIRL_Y_HALF_SCREEN);
		addImageView1 = (ImageView) findViewById(R.id.addImageView1);
		addImageView1.setLayoutParams(params);
		// 服の透明ImageViev2
		addImageView2 = (ImageView) findViewById(R.id.addImageView2);
		addImageView2.setLayoutParams(params);
		// 服の透明ImageViev3
		addImageView3 = (ImageView) findViewById(R.id.addImageView3);
		addImageView3.setLayoutParams(params);
		// 服の透明ImageViev4
		addImageView4 = (ImageView) findViewById(R.id.addImageView4);
		addImageView4.setLayoutParams(params);
		// 服の透明ImageViev5
		addImageView5 = (ImageView) findViewById(R.id.addImageView5);
		addImageView5.setLayoutParams(params);
		// 服の透明ImageViev6
		addImageView6 = (ImageView) findViewById(R.id.addImageView6);
		addImageView6.setLayoutParams(params);
		// 服の透明ImageViev7
		addImageView7 = (ImageView) findViewById(R.id.addImageView7);
		addImageView7.setLayoutParams(params);

		// The drag preview. Its size and position come only from setLayoutParams calls in
		// onItemLongClick and onTouch, which shrink it to 0x0 at the origin after each drop.
		addImageViewTemp = (ImageView) findViewById(R.id.addImageViewTemp);

		// 記録ボタン及の関連 His
		recordLayout = (LinearLayout) findViewById(R.id.recordLayout);
		// recordLayout and webLayout start hidden, and onClick chooses which button set is active
		// from their visibility.
		recordLayout.setVisibility(RelativeLayout.INVISIBLE);
		recordBtn = (Button) findViewById(R.id.recordBtn);
		recordBtn.setOnClickListener(this);
		explainBtn = (Button) findViewById(R.id.explainBtn);
		explainBtn.setOnClickListener(this);
		webBtn = (Button) findViewById(R.id.webBtn);
		webBtn.setOnClickListener(this);
		// < His 保存ボタン及の関連 >
		listSaveBtn = (Button) findViewById(R.id.listSaveBtn);
		listSaveBtn.setOnClickListener(this);
		pictureSaveBtn = (Button) findViewById(R.id.pictureSaveBtn);
		pictureSaveBtn.setOnClickListener(this);
		backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);

		/** Web発表ボタン及の関連イメージView **/
		webLayout = (LinearLayout) findViewById(R.id.webLayout);
		webLayout.setVisibility(RelativeLayout.INVISIBLE);
		picturePostBtn = (Button) findViewById(R.id.picturePostBtn);
		picturePostBtn.setOnClickListener(this);
		webDisplayBtn = (Button) findViewById(R.id.webDisplayBtn);
		webDisplayBtn.setOnClickListener(this);
		backWebBtn = (Button) findViewById(R.id.backWebBtn);
		backWebBtn.setOnClickListener(this);
		bannerBtn = (Button) findViewById(R.id.bannerBtn);
		bannerBtn.setOnClickListener(this);

	}

	/** Web画像送信用の変数 **/
	private static final int CONFIRM_DIALOG = 1;
	/**
	 * Ids for showDialog and onCreateDialog; the values only have to differ from one another.
	 */
	private static final int WARNING_DIALOG = 2;
	private static final int URL_WARNING_DIALOG = 4;
	private static final int NETWORK_WARNING_DIALOG = 3;
	private static final int CLOSE_WEB_NOTIFY_DIALOG = 8;
	private static final int NO_SEND_WEB_NOTIFY_DIALOG = 9;

	private void setURL() {
	}

	/**
	 * <br>
	 * Listenerイベントがトリガされる
	 * */
	public void onClick(View v) {

		// Three modes are chosen by panel visibility. With both panels hidden, the main controls
		// work. With the record panel open, only its buttons respond, and with the web panel open,
		// only its buttons respond. A click on any other view in those two modes only hides the
		// hint.
		hintTextView.setVisibility(RelativeLayout.INVISIBLE); // ヒントを消す
		// 記録・Web発表エリアが非表示の場合
		if (recordLayout.getVisibility() == RelativeLayout.INVISIBLE
				&& webLayout.getVisibility() == RelativeLayout.INVISIBLE) {
			// 全画面ボタン
			if (v.getId() == R.id.allDisplayPic) {
				allDisplayClick();

			} else if (v.getId() == R.id.charChangePic) {
				// キャラ選択ボタン
				charChangeClick();

			} else if (v.getId() == R.id.item_icon01IV) {
				// 服描画の設定画像一覧表(頭)を表示
				if (deleteImageView.getVisibility() == ImageView.INVISIBLE) {
					// Opens this category's list only while no list is open. The delete button and
					// its backdrop appear with the list and close it again.
					itemList_icon01.setVisibility(ListView.VISIBLE);
					deleteImageView.setVisibility(ImageView.VISIBLE);
					del_background.setVisibility(ListView.VISIBLE);
				}
			} else if (v.getId() == R.id.item_icon02IV) {
				// 服描画の設定画像一覧表(シャツ)を表示
				if (deleteImageView.getVisibility() == ImageView.INVISIBLE) {
					itemList_icon02.setVisibility(ListView.VISIBLE);
					deleteImageView.setVisibility(ImageView.VISIBLE);
					del_background.setVisibility(ListView.VISIBLE);
				}
			} else if (v.getId() == R.id.item_icon03IV) {
				// 服描画の設定画像一覧表(ペント)を表示
				if (deleteImageView.getVisibility() == ImageView.INVISIBLE) {
					itemList_icon03.setVisibility(ListView.VISIBLE);
					deleteImageView.setVisibility(ImageView.VISIBLE);
					del_background.setVisibility(ListView.VISIBLE);
				}
			} else if (v.getId() == R.id.item_icon04IV) {
				// 服描画の設定画像一覧表(バッグ)を表示
				if (deleteImageView.getVisibility() == ImageView.INVISIBLE) {
					itemList_icon04.setVisibility(ListView.VISIBLE);
					deleteImageView.setVisibility(ImageView.VISIBLE);
					del_background.setVisibility(ListView.VISIBLE);
				}
			} else if (v.getId() == R.id.item_icon05IV) {
				// 服描画の設定画像一覧表(ドレス)を表示
				if (deleteImageView.getVisibility() == ImageView.INVISIBLE) {
					itemList_icon05.setVisibility(ListView.VISIBLE);
					deleteImageView.setVisibility(ImageView.VISIBLE);
					del_background.setVisibility(ListView.VISIBLE);
				}
			} else if (v.getId() == R.id.item_icon06IV) {
				// 服描画の設定画像一覧表(上着)を設定
				if (deleteImageView.getVisibility() == ImageView.INVISIBLE) {
					itemList_icon06.setVisibility(ListView.VISIBLE);
					deleteImageView.setVisibility(ImageView.VISIBLE);
					del_background.setVisibility(ListView.VISIBLE);
				}
			} else if (v.getId() == R.id.item_icon07IV) {
				// 服描画の設定画像一覧表(靴)を表示
				if (deleteImageView.getVisibility() == ImageView.INVISIBLE) {
					itemList_icon07.setVisibility(ListView.VISIBLE);
					deleteImageView.setVisibility(ImageView.VISIBLE);
					del_background.setVisibility(ListView.VISIBLE);
				}
			} else if (v.getId() == R.id.delBtn) {
				setListInVisible(); // 服描画の設定画像一覧表を非表示にする
			} else if (v.getId() == R.id.recordBtn) {
				// Opening a panel also closes any open list.
				recordLayout.setVisibility(RelativeLayout.VISIBLE);
				// 服描画の設定画像一覧表を非表示にする
				setListInVisible();
			} else if (v.getId() == R.id.explainBtn) {
				// 音楽停止
				if (bgm != null) {
					// The music is released before InterpretActivity starts. On return, onRestart
					// recreates it when music_status is 1.
					bgm.stop();
					bgm.release();
					bgm = null;
				}
				// インタープリティブ画面に移す
				Intent intent = new Intent(this, InterpretActivity.class);
				startActivity(intent);
			} else if (v.getId() == R.id.webBtn) {
				webLayout.setVisibility(RelativeLayout.VISIBLE);
				setListInVisible();
			} else if (v.getId() == R.id.bannerBtn) {
				bannerClickWeb();

			}

		} else if (recordLayout.getVisibility() == RelativeLayout.VISIBLE) { // 記録ボタンクリックエリアレイアウトの表示制御
			if (v.getId() == R.id.listSaveBtn) {
				// 服着せの設定画像一覧表を保存する
				if (isNewPeopleFlg) {

					// The save runs on the main thread before WinkBeforeCloseThread is started
					// with this activity. isNewPeopleFlg is not cleared after the insert, so each
					// further press on a new outfit inserts another row with the next _id.
					insertNewCharacter();
				} else {
					updateCharacter(transID);
				}
				// 閉じる前のスレッドを開始する
				new WinkBeforeCloseThread(this).start();

			} else if (v.getId() == R.id.pictureSaveBtn) {
				// 服着せの設定画像を保存する
				saveBitmap();

			} else if (v.getId() == R.id.backBtn) {
				recordLayout.setVisibility(RelativeLayout.INVISIBLE);

			}
		} else if (webLayout.getVisibility() == RelativeLayout.VISIBLE) { // Web発表ボタンクリックエリアレイアウトの表示制御
			if (v.getId() == R.id.picturePostBtn) {

				try {

					// 画像送信ボタン動かす
					if (!netWorkStatus()) { // ネットワクできない
						// The connectivity check runs first, then the empty-outfit check. The
						// request is built and sent only when at least one New index is set.
						showDialog(NETWORK_WARNING_DIALOG); // ネットワク警告ウインドウ表示
					} else // ネットワク準備できる
					{

						
						if(selectIndexItemList_icon_New01 == -1 &&
								selectIndexItemList_icon_New02 == -1 &&
						 selectIndexItemList_icon_New03 == -1 &&
						 selectIndexItemList_icon_New04 == -1 &&
						selectIndexItemList_icon_New05 == -1 &&
						selectIndexItemList_icon_New06 == -1 &&
						selectIndexItemList_icon_New07 == -1)
						{

							showDialog(NO_SEND_WEB_NOTIFY_DIALOG);  //送信指示 NG
						}
						else
						{
							/** 添加 httpClient <Post方式>**/
							HttpClient httpClient = new DefaultHttpClient(); 
							/** 添加 httpPost **/
							HttpPost httpPost = new HttpPost(
									"https://dressup.example/cgi-bin/mary_ange_lite/uploader.cgi");
							/** 添加 添加 MultipartEntity<可送信のファイル> **/
							MultipartEntity mpEntity = new MultipartEntity(
									HttpMultipartMode.BROWSER_COMPATIBLE);
							
							// HTTP APIのパラメータ設定
							mpEntity.addPart("ID", new StringBody("YOUR_UPLOAD_ID"));
							//  HTTP APIのパスワード名 設定
							mpEntity.addPart("PASSWD", new StringBody(
											"YOUR_UPLOAD_PASSWORD"));
							//  HTTP APIの送信プラットフォーム設定 
							mpEntity.addPart("TYPE", new StringBody("android"));
							//  *HTTP APIのユーザに識別するものIDの設定（必ず送信）
							mpEntity.addPart("USERID", new StringBody(userID));
							//  HTTP APIの端末製造会社名 設定
							mpEntity.addPart("MANUFACTURER", new StringBody(
									Build.MANUFACTURER));
							//  HTTP APIの端末型番 設定
							mpEntity.addPart("MODEL", new StringBody(
									Build.MODEL));
							//  HTTP APIのプラットフォームバージョン 設定
							mpEntity.addPart("VERSION", new StringBody(
									Build.VERSION.RELEASE));
							// The device id from TelephonyManager goes into the IPATH part. The
							// whole multipart body is assembled on the main thread, and only
							// execute runs in the background.
							TelephonyManager tc = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
							String imei = tc.getDeviceId();
							//  HTTP APIの端末ID 設定
							mpEntity.addPart("IPATH", new StringBody(imei));
							//  *HTTP APIのストリームデータ 設定
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							// createBitmap composites the worn items at the resources' own size.
							// PNG is lossless, so the quality argument 100 does not change the
							// bytes.
							Bitmap tempBitmap = createBitmap();
							tempBitmap.compress(
									Bitmap.CompressFormat.PNG,
									100, baos);
							ByteArrayBody bab = new ByteArrayBody(
									baos.toByteArray(), "data.png");
							mpEntity.addPart("DATA", bab);
							// ホストへのストリーム準備
							httpPost.setEntity(mpEntity);
							// 送信はUIスレッドを止めないように別スレッドで行い、結果はUIスレッドで表示する
							new Thread(new Runnable() {
								// Runs off the main thread, so every view or dialog change from
								// here goes through runOnUiThread.
								public void run() {
									try {
										HttpResponse response = httpClient
												.execute(httpPost);
										// データ送信しOKかどうかの確評
										if (response.getStatusLine().getStatusCode() == 200) {
											BufferedReader reader = new BufferedReader(
													new InputStreamReader(response
															.getEntity().getContent(),
															"UTF-8"));
											StringBuilder s = new StringBuilder();
											while (true) {
												String sResponse = reader.readLine();
												if (sResponse == null)
													break;
												// Lines are joined without separators, so a body of
												// "12\n34" becomes "1234".
												s = s.append(sResponse);
											}

											// The body becomes the user id only when none is
											// stored yet. insertNewUserID persists it through the
											// helper opened in setUserID, and later uploads send
											// it in the USERID part.
											if (userID == null || userID.equals("")) { // 初めのデバイスからご送信する
												userID = s.toString();
												insertNewUserID(); // ユーザをデーターベースに送信する
												setURL();
											}

											if (tempBitmap != null
													&& !tempBitmap.isRecycled()) {
												// The composite is freed here, on the success path,
												// before the panel is hidden and the confirmation is
												// shown on the UI thread.
												tempBitmap.recycle();
											}
											runOnUiThread(new Runnable() {
												public void run() {
													webLayout.setVisibility(RelativeLayout.INVISIBLE); // 未選択

													showDialog(CLOSE_WEB_NOTIFY_DIALOG); // 送信ＯＫ表示
												}
											});
										} else {
											// Any other status, and any exception in execute or
											// while reading, ends in the network warning dialog on
											// the UI thread.
											showNetworkWarning(); // 送信NG警告
										}
									} catch (Exception e) {
										e.printStackTrace();
										showNetworkWarning(); // 送信NG警告
									}
								}
							}).start();
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Catches failures while the request is built on the main thread, such as
					// creating a string part or compositing the image.
					showDialog(NETWORK_WARNING_DIALOG); // 送信NG警告
				}

			} else if (v.getId() == R.id.webDisplayBtn) {
				// Webを見る
				displayWeb();

			} else if (v.getId() == R.id.backWebBtn) {
				webLayout.setVisibility(RelativeLayout.INVISIBLE);
			}
		}
	}

	/**
	 * <br>
	 * 送信NG警告をUIスレッドで表示する
	 * */
	private void showNetworkWarning() {
		// Lets the upload thread show the warning, since showDialog has to be called on the UI
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(NETWORK_WARNING_DIALOG);
			}
		});
	}

	/**
	 *  <br>
	 * Webプロモーションバナーを画像クリックする方法で絵を繋げる
	 *  */
	private void displayWeb() {
		// Hands the gallery page to whatever app handles ACTION_VIEW for the URL.
		String url =  "http://dressup.example/mary_ange_lite/an/";
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * <br>
	 * プロモーションバナーを画像クリックする方法で絵を繋げる
	 * */
	private void bannerClickWeb() {
		// Opens the listing page through ACTION_VIEW. startActivity throws
		// ActivityNotFoundException if no app can handle it.
		String url = "https://market.android.com/details?id=com.fensafen.halcon.maryange";
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * <br>
	 * ネットワのタイプフラグの確評
	 * */
	private boolean netWorkStatus() {

		// Returns false when there is no active network; otherwise it returns that network's
		// isAvailable() result.
		boolean netStatus = false; // ネットワ完全なフラグ
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivityManager.getActiveNetworkInfo(); // ネットワクの状態を取得する
		if (connectivityManager.getActiveNetworkInfo() != null) // ネットワク情報がある
		{
			netStatus = connectivityManager.getActiveNetworkInfo().isAvailable();
		}
		return netStatus;
	}

	/**
	 * <br>
	 * 画像SDカードの保存
	 * */
	private void saveBitmap() {
		Bitmap tempBitmap = createBitmap();
		// The literal "mounted" is the value of Environment.MEDIA_MOUNTED.
		if (!Environment.getExternalStorageState().equals("mounted")) {
			showDialog(WARNING_DIALOG); // ＳＤ カードなし保存NG
		} else {

			String saved = null;
			try {
				// insertImage adds the bitmap to the system image store and returns its URI
				// string, or null on failure. An exception also leaves saved null, and in either
				// case the warning dialog is chosen below.
				saved = MediaStore.Images.Media.insertImage(
						getContentResolver(), tempBitmap, "", "");

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (tempBitmap != null && !tempBitmap.isRecycled()) {
				tempBitmap.recycle();
			}
			// The record panel closes only after an attempt with storage mounted. Without storage,
			// only the warning is shown and the panel stays open.
			recordLayout.setVisibility(RelativeLayout.INVISIBLE);
			showDialog(saved != null ? CONFIRM_DIALOG : WARNING_DIALOG); // 保存OK、失敗ならNG
		}
	}

	/**
	 * <br>
	 * 現在着せたドレスと下図を合成する
	 * */
	private Bitmap createBitmap() { // 保存OKの場合、総合の下記を組む
		// The base is the character chosen by statusCharChange, in the bag pose when the worn bag
		// index is 2 or more, decoded at full resource size. Layers are stacked in a fixed order,
		// each over the last: head, shoes, pants, shirt, dress, jacket, then bag. Example: head 3
		// and bag 5 on character 0 give char01_04 + head04 + bag06.
		Bitmap tempBitmap = null;
		if (statusCharChange == 0) {
			if (selectIndexItemList_icon_New04 >= 2) {
				tempBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.char01_04);
			} else {
				tempBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.char01_01);
			}
		} else if (statusCharChange == 1) {
			if (selectIndexItemList_icon_New04 >= 2) {
				tempBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.char02_04); 
			} else {
				tempBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.char02_01);
			}
		}
		if (selectIndexItemList_icon_New01 != -1) {
			tempBitmap = createBitmap(tempBitmap,
					item_icon01_Resource[selectIndexItemList_icon_New01]);
		}
		if (selectIndexItemList_icon_New07 != -1) {
			tempBitmap = createBitmap(tempBitmap,
					item_icon07_Resource[selectIndexItemList_icon_New07]);
		}
		if (selectIndexItemList_icon_New03 != -1) {
			tempBitmap = createBitmap(tempBitmap,
					item_icon03_Resource[selectIndexItemList_icon_New03]);
		}
		if (selectIndexItemList_icon_New02 != -1) {
			tempBitmap = createBitmap(tempBitmap,
					item_icon02_Resource[selectIndexItemList_icon_New02]);
		}
		if (selectIndexItemList_icon_New05 != -1) {
			tempBitmap = createBitmap(tempBitmap,
					item_icon05_Resource[selectIndexItemList_icon_New05]);
		}
		if (selectIndexItemList_icon_New06 != -1) {
			tempBitmap = createBitmap(tempBitmap,
					item_icon06_Resource[selectIndexItemList_icon_New06]);
		}
		if (selectIndexItemList_icon_New04 != -1) {
			tempBitmap = createBitmap(tempBitmap,
					item_icon04_Resource[selectIndexItemList_icon_New04]); // かばんが最後に書く
		}

		return tempBitmap;
	}

	/**
	 * <br>
	 * <br>
	 * パワーメニューを作成
	 *  */
	public boolean onCreateOptionsMenu(Menu menu) {
		new MenuInflater(this).inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 	<br>
	 * 　設定メニュー選択
	 *  */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.seting:
			// mFlag false keeps onStop from releasing the music while the settings screen is open,
			// and onRestart sets it back to true. The raw music resource id is passed under
			// "music".
			mFlag = false;
			Bundle bundle = new Bundle();
			bundle.putInt("music", R.raw.main);
			Intent intent = new Intent(this, DressUpSetting.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 	<br>
	 * メッセージ	
	 *  */
	protected Dialog onCreateDialog(int id) {
		// The framework calls this the first time showDialog is used with an id, then keeps the
		// returned dialog and reuses it for later calls with the same id. An unknown id returns
		// null.
		Dialog dialog = null;
		if (id == CONFIRM_DIALOG) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(R.string.confirmInfo);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						// Positiveなボタン

						public void onClick(DialogInterface dialog, int which) {

							dismissDialog(CONFIRM_DIALOG);
						}
					});
			dialog = builder.create();
		}
		if (id == WARNING_DIALOG) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(R.string.warningInfo);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						// Positiveなボタン

						public void onClick(DialogInterface dialog, int which) {

							dismissDialog(WARNING_DIALOG);
						}
					});
			dialog = builder.create();
		}

		if (id == NETWORK_WARNING_DIALOG) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(R.string.networkwarningInfo);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						// Positiveなボタン

						public void onClick(DialogInterface dialog, int which) {

							dismissDialog(NETWORK_WARNING_DIALOG);
						}
					});
			dialog = builder.create();
		}

		if (id == URL_WARNING_DIALOG) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(R.string.urlwarningInfo);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						// Positiveなボタン

						public void onClick(DialogInterface dialog, int which) {

							dismissDialog(URL_WARNING_DIALOG);
						}
					});
			dialog = builder.create();
		}

		if (id == CLOSE_WEB_NOTIFY_DIALOG) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.main_web_send_ok));
			builder.setTitle("Mary&Angle Lite");
			builder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog(CLOSE_WEB_NOTIFY_DIALOG);
				}
			});
			dialog = builder.create();
		}

		if (id == NO_SEND_WEB_NOTIFY_DIALOG) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.main_web_send_ng));
			builder.setTitle("Mary&Angle");
			// A null listener still closes the dialog, because AlertDialog buttons dismiss it
			// after any listener runs.
			builder.setPositiveButton("OK", null);
			dialog = builder.create();
		}

		return dialog;
	}

	/**
	 * <br>
	 * 合成画像
	 * */
	private Bitmap createBitmap(Bitmap bmpSource, int addImage) {
		// Builds a new ARGB_8888 bitmap the size of the source and draws the source, then the
		// overlay, both unscaled at the origin, so transparent overlay pixels let the source show
		// through. Any part of the overlay beyond the source's width or height is cut off.
		Bitmap bmpAddImage = BitmapFactory.decodeResource(getResources(),
				addImage); // 添加添加画像
		int w = bmpSource.getWidth();
		int h = bmpSource.getHeight();
		Bitmap newBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888); // 合成新画像を作成する
		Canvas canvas = new Canvas(newBitmap); // 画像制御
		canvas.drawBitmap(bmpSource, 0, 0, null); // 元の画像作成
		canvas.drawBitmap(bmpAddImage, 0, 0, null); // 元画像に添加
		canvas.save(Canvas.ALL_SAVE_FLAG); // 合成画像を保存
		canvas.restore(); // 完成
		return newBitmap;
	}

	/**
	 * ユーザIDデーターベースに記録する
	 * */
	private void insertNewUserID() {

		// Uses the helper opened by setUserID and a bound parameter, so the id text is stored
		// exactly as received.
		SQLiteDatabase db = myHelper.getWritableDatabase();
		try {

			String sql = "insert into usercontacts" + " (_id " + " ) values " // 新たユーザをデータベスに保存する
					+ "(?)";

			db.execSQL(sql, new Object[] { userID });
			db.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 新しいキャラ情報をデーターベースに追加する
	 * */
	private void insertNewCharacter() {
		// Takes max(_id)+1 as the new id. On an empty table, max() returns one NULL row, which
		// getInt reads as 0, giving 1. With ids up to 7, the new row gets 8.
		DataBaseManager myHelper = new DataBaseManager(this,
				DataBaseManager.DB_NAME, null, DATABASE_VERSION);
		SQLiteDatabase db = myHelper.getWritableDatabase();
		try {

			Cursor cursor = db.rawQuery("select max(_id) from contacts", null);

			int insertID = 1;
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
				insertID = cursor.getInt(0);

				insertID += 1;
			}
			cursor.close();
			// 最新時間を取得する
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			Date curDate = new Date(System.currentTimeMillis()); // 現在時間
			String dateStr = formatter.format(curDate);
			String backGroundId = "1";
			String peopleName = "Ange";
			// backgroundid "1" or "2" mirrors statusCharChange 0 or 1. selectCharacter maps "1"
			// back to 0 and any other value to 1.
			if (statusCharChange == 0) {
				backGroundId = "1";
				peopleName = "Ange";
			} else {
				backGroundId = "2";
				peopleName = "Mary";
			}

			// The item indexes go into headflg through shoesflg, with -1 for an empty slot.
			// filename and character always get the same constants here.
			String sql = "insert into contacts" + " (_id, " // 新たキャラ服情せを保存する
					+ " backgroundid, " + " filename, " + " createdate, "
					+ " peoplename, " + " headflg, " + " shirtflg, "
					+ " pantsflg, " + " bagflg, " + " dressflg, "
					+ " jacketflg, " + " shoesflg, " + " character" + ") "
					+ "values " + "(" + insertID + ", " + "'" + backGroundId
					+ "', " + "'1.bmp', " + "'" + dateStr + "', " + "'"
					+ peopleName + "', "
					+ selectIndexItemList_icon_New01 + ", "
					+ selectIndexItemList_icon_New02 + ", "
					+ selectIndexItemList_icon_New03 + ", "
					+ selectIndexItemList_icon_New04 + ", "
					+ selectIndexItemList_icon_New05 + ", "
					+ selectIndexItemList_icon_New06 + ", "
					+ selectIndexItemList_icon_New07 + " ," + "'1'"
					+ ")";
			db.execSQL(sql);
			db.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * データーベースのキャラ情報を更新する
	 * */
	private void updateCharacter(String id) {
		// Writes the same columns as insertNewCharacter to row id, including a fresh createdate,
		// so the stored time is that of the latest save.
		DataBaseManager myHelper = new DataBaseManager(this,
				DataBaseManager.DB_NAME, null, DATABASE_VERSION);
		SQLiteDatabase db = myHelper.getWritableDatabase();
		try {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			Date curDate = new Date(System.currentTimeMillis()); // 現在時間
			String dateStr = formatter.format(curDate);
			String backGroundId = "1";
			String peopleName = "Ange";
			if (statusCharChange == 0) {
				backGroundId = "1";
				peopleName = "Ange";
			} else {
				backGroundId = "2";
				peopleName = "Mary";
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put("backgroundid", backGroundId);
			contentValues.put("filename", "1.bmp");
			contentValues.put("createdate", dateStr);
			contentValues.put("peoplename", peopleName);
			contentValues.put("headflg", selectIndexItemList_icon_New01);
			contentValues.put("shirtflg", selectIndexItemList_icon_New02);
			contentValues.put("pantsflg", selectIndexItemList_icon_New03);
			contentValues.put("bagflg", selectIndexItemList_icon_New04);
			contentValues.put("dressflg", selectIndexItemList_icon_New05);
			contentValues.put("jacketflg", selectIndexItemList_icon_New06);
			contentValues.put("shoesflg", selectIndexItemList_icon_New07);
			contentValues.put("character", "1");
			db.update("contacts", contentValues, "_id=?", new String[] { id });
			db.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * キャラ情報をデーターベースから読み込む
	 * */
	private void selectCharacter(String id) {
		// Reads one contacts row and sets both the plain and the New index of each category from
		// it: column 5 head, 6 shirt, 7 pants, 8 bag, 9 dress, 10 jacket, 11 shoes. Only
		// statusCharChange comes from column 1. The flags are read as strings and parsed, so a
		// stored -1 stays -1.
		DataBaseManager myHelper = new DataBaseManager(this,
				DataBaseManager.DB_NAME, null, DATABASE_VERSION);
		SQLiteDatabase db = myHelper.getWritableDatabase();
		// データーベースから服サイズと表示内容を得る
		String[] column = { "_id", "backgroundid", "filename", "createdate",
				"peoplename", "headflg", "shirtflg", "pantsflg", "bagflg",
				"dressflg", "jacketflg", "shoesflg", "character" };
		try {
			Cursor cursor = db.query("contacts", column, "_id=?",
					new String[] { id }, null, null, null);
			cursor.moveToFirst();

			if (cursor.getString(1).equals("1")) {
				statusCharChange = 0;
			} else {
				statusCharChange = 1;
			}
			selectIndexItemList_icon01 = Integer.parseInt(cursor.getString(5));
			selectIndexItemList_icon_New01 = Integer.parseInt(cursor
					.getString(5));
			selectIndexItemList_icon02 = Integer.parseInt(cursor.getString(6));
			selectIndexItemList_icon_New02 = Integer.parseInt(cursor
					.getString(6));
			selectIndexItemList_icon03 = Integer.parseInt(cursor.getString(7));
			selectIndexItemList_icon_New03 = Integer.parseInt(cursor
					.getString(7));
			selectIndexItemList_icon04 = Integer.parseInt(cursor.getString(8));
			selectIndexItemList_icon_New04 = Integer.parseInt(cursor
					.getString(8));
			selectIndexItemList_icon05 = Integer.parseInt(cursor.getString(9));
			selectIndexItemList_icon_New05 = Integer.parseInt(cursor
					.getString(9));
			selectIndexItemList_icon06 = Integer
					.parseInt(cursor.getString(10));
			selectIndexItemList_icon_New06 = Integer.parseInt(cursor
					.getString(10));
			selectIndexItemList_icon07 = Integer
					.parseInt(cursor.getString(11));
			selectIndexItemList_icon_New07 = Integer.parseInt(cursor
					.getString(11));

			cursor.close();
			db.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * <br>
	 * 服描画の設定画像一覧表を非表示にする
	 * */
	private void setListInVisible() {
		// Hides every list unconditionally. Hiding the delete button here is what lets onClick
		// open a list again.
		deleteImageView.setVisibility(ImageView.INVISIBLE);
		del_background.setVisibility(ListView.INVISIBLE);
		itemList_icon01.setVisibility(ListView.INVISIBLE);
		itemList_icon02.setVisibility(ListView.INVISIBLE);
		itemList_icon03.setVisibility(ListView.INVISIBLE);
		itemList_icon04.setVisibility(ListView.INVISIBLE);
		itemList_icon05.setVisibility(ListView.INVISIBLE);
		itemList_icon06.setVisibility(ListView.INVISIBLE);
		itemList_icon07.setVisibility(ListView.INVISIBLE);
	}

	/**
	 * <br>
	 * 全画面ボタンクリック
	 * */
	private void allDisplayClick() {
		// Toggles between the two layouts. The background is reloaded at the target size for the
		// current character, and the girl and all seven overlays take one shared rectangle. In
		// full screen the edit controls are hidden, so no list can open and background drags are
		// off.
		if (status == HALF_SCREEN) {
			allDisplayIv.setBackgroundResource(R.drawable.reduce); // ボタン設定
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					BG_WIDTH_FULL_SCREEN, BG_HEIGHT_FULL_SCREEN,
					BG_X_FULL_SCREEN, BG_Y_FULL_SCREEN);
			backgroundIv.setLayoutParams(params); // 背景サイズを全画面にする

			if (statusCharChange == 0) {
				backgroundIv
						.setImageBitmap(convertBitmap(R.drawable.main_background01,
								BG_WIDTH_FULL_SCREEN, BG_HEIGHT_FULL_SCREEN));
			} else if (statusCharChange == 1) {
				backgroundIv
						.setImageBitmap(convertBitmap(R.drawable.main_background02,
								BG_WIDTH_FULL_SCREEN, BG_HEIGHT_FULL_SCREEN));
			}

			AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
					GIRL_WIDTH_FULL_SCREEN, GIRL_HEIGHT_FULL_SCREEN,
					GIRL_X_FULL_SCREEN, GIRL_Y_FULL_SCREEN);
			girlIv.setLayoutParams(params1); // 人サイズを全画面にする
			// The base frame bitmap stays half-screen sized, and the new layout stretches it.
			setCharacterWithBag(); // 現在人物とバッグを更新する
			addImageView1.setLayoutParams(params1); // 服サイズを全画面にする
			addImageView2.setLayoutParams(params1); // 服サイズを全画面にする
			addImageView3.setLayoutParams(params1); // 服サイズを全画面にする
			addImageView4.setLayoutParams(params1); // 服サイズを全画面にする
			addImageView5.setLayoutParams(params1); // 服サイズを全画面にする
			addImageView6.setLayoutParams(params1); // 服サイズを全画面にする
			addImageView7.setLayoutParams(params1); // 服サイズを全画面にする

			status = FULL_SCREEN; // 全画面ステータス
			charChangeIv.setVisibility(ImageView.INVISIBLE); // キャラ選択ボタン非表示
			backgroundSide.setVisibility(ImageView.INVISIBLE); // バックグラウンド横図非表示
			item_icon01IV.setVisibility(ImageView.INVISIBLE); // 頭ボタン非表示
			item_icon02IV.setVisibility(ImageView.INVISIBLE); // シャツボタン非表示
			item_icon03IV.setVisibility(ImageView.INVISIBLE); // パンツボタン非表示
			item_icon04IV.setVisibility(ImageView.INVISIBLE); // カバンボタン非表示
			item_icon05IV.setVisibility(ImageView.INVISIBLE); // ドレスボタン非表示
			item_icon06IV.setVisibility(ImageView.INVISIBLE); // 上着ボタン非表示
			item_icon07IV.setVisibility(ImageView.INVISIBLE); // 靴ボタン非表示
			// デリートボタン非表示
			setListInVisible();
		} else if (status == FULL_SCREEN) {
			// Going back to half screen restores the icons but not any list; lists stay closed
			// until an icon is pressed again.
			allDisplayIv.setBackgroundResource(R.drawable.expand); // ボタン設定
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					BG_WIDTH_HALF_SCREEN, BG_HEIGHT_HALF_SCREEN,
					BG_X_HALF_SCREEN, BG_Y_HALF_SCREEN);
			backgroundIv.setLayoutParams(params); // 背景サイズを半画面にする

			if (statusCharChange == 0) {
				backgroundIv
						.setImageBitmap(convertBitmap(R.drawable.main_background01,
								BG_WIDTH_HALF_SCREEN, BG_HEIGHT_HALF_SCREEN));
			} else if (statusCharChange == 1) {
				backgroundIv
						.setImageBitmap(convertBitmap(R.drawable.main_background02,
								BG_WIDTH_HALF_SCREEN, BG_HEIGHT_HALF_SCREEN));
			}

			AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
					GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN,
					GIRL_X_HALF_SCREEN, GIRL_Y_HALF_SCREEN);
			girlIv.setLayoutParams(params1); // 人サイズを半画面にする
			setCharacterWithBag(); // 現在人物とバッグを更新する
			addImageView1.setLayoutParams(params1); // 服サイズを半画面にする
			addImageView2.setLayoutParams(params1); // 服サイズを半画面にする
			addImageView3.setLayoutParams(params1); // 服サイズを半画面にする
			addImageView4.setLayoutParams(params1); // 服サイズを半画面にする
			addImageView5.setLayoutParams(params1); // 服サイズを半画面にする
			addImageView6.setLayoutParams(params1); // 服サイズを半画面にする
			addImageView7.setLayoutParams(params1); // 服サイズを半画面にする

			status = HALF_SCREEN; // 半画面ステータス
			charChangeIv.setVisibility(ImageView.VISIBLE); // キャラ選択ボタン表示
			backgroundSide.setVisibility(ImageView.VISIBLE); // バックグラウンド横図表示
			item_icon01IV.setVisibility(ImageView.VISIBLE); // 頭ボタン表示
			item_icon02IV.setVisibility(ImageView.VISIBLE); // シャツボタン表示
			item_icon03IV.setVisibility(ImageView.VISIBLE); // パンツボタン表示
			item_icon04IV.setVisibility(ImageView.VISIBLE); // カバンボタン表示
			item_icon05IV.setVisibility(ImageView.VISIBLE); // ドレスボタン表示
			item_icon06IV.setVisibility(ImageView.VISIBLE); // 上着ボタン表示
			item_icon07IV.setVisibility(ImageView.VISIBLE); // 靴ボタン表示
		}

	}

	/**
	 * <br>
	 * キャラ選択ボタンクリック
	 * */
	private void charChangeClick() {
		// Flips statusCharChange between 0 and 1 and redraws. Worn overlays are kept; only the
		// character, the background and the side strip change.
		if (statusCharChange == 0) {
			statusCharChange = 1;
			setToStatus2();
		} else if (statusCharChange == 1) {
			statusCharChange = 0;
			setToStatus1();

		}
	}

	/**
	 * <br>
	 * 設定のステータス１
	 * */
	private void setToStatus1() {
		// Always uses the half-screen sizes. That holds because the character button is hidden in
		// full screen and onCreate starts in half screen.
		backgroundIv
				.setImageBitmap(convertBitmap(R.drawable.main_background01,
						BG_WIDTH_HALF_SCREEN, BG_HEIGHT_HALF_SCREEN));
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN,
				GIRL_X_HALF_SCREEN, GIRL_Y_HALF_SCREEN);
		girlIv.setLayoutParams(params);
		if (hasBagFlg) {
			girlIv.setImageBitmap(convertBitmap(R.drawable.char01_04,
					GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
		} else {
			girlIv.setImageBitmap(convertBitmap(R.drawable.char01_01,
					GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
		}
		backgroundSide
				.setImageBitmap(convertBitmap(R.drawable.main_side01,
						SIDE_BG_WIDTH, SIDE_BG_HEIGHT));

	}

	/**
	 * <br>
	 * 設定のステータス２
	 * */
	private void setToStatus2() {

		// Same steps as setToStatus1, using the second character's images.
		backgroundIv
				.setImageBitmap(convertBitmap(R.drawable.main_background02,
						BG_WIDTH_HALF_SCREEN, BG_HEIGHT_HALF_SCREEN));
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN,
				GIRL_X_HALF_SCREEN, GIRL_Y_HALF_SCREEN);
		girlIv.setLayoutParams(params);
		if (hasBagFlg) {
			girlIv.setImageBitmap(convertBitmap(R.drawable.char02_04,
					GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
		} else {
			girlIv.setImageBitmap(convertBitmap(R.drawable.char02_01,
					GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
		}
		backgroundSide
				.setImageBitmap(convertBitmap(R.drawable.main_side02,
						SIDE_BG_WIDTH, SIDE_BG_HEIGHT));

	}

	/**
	 * <br>
	 * 画像のサイズを変換する
	 * */
	private Bitmap convertBitmap(int bitSource, int width, int height) {

		// Decodes the resource and scales it to exactly width x height with separate x and y
		// factors. For example, a 480x854 source scaled to 300x534 uses 0.625 and about 0.6253.
		// The false filter argument gives unsmoothed sampling, and the decoded source is recycled
		// before returning.
		Bitmap bmpSource = BitmapFactory.decodeResource(getResources(),
				bitSource); // 元の画像を獲得する
		int bmpWidth = bmpSource.getWidth();
		int bmpHeight = bmpSource.getHeight();
		// set 得る画像を設定する
		float scaleWidth = ((float) width / bmpWidth);
		float scaleHeight = ((float) height / bmpHeight);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bmpNew = Bitmap.createBitmap(bmpSource, 0, 0, bmpWidth,
				bmpHeight, matrix, false);
		if (bmpSource != null && !bmpSource.isRecycled()) {
			bmpSource.recycle();
		}
		return bmpNew;

	}

	/**
	 * Starts a drag from the one open list. If the pressed item is already worn it returns at
	 * once. Otherwise it loads the preview, places it at the last press point plus a category
	 * offset, and records the position as the pending index. Example at scaledDensity 2 with the
	 * head list and a press at (50,300): the preview goes to (250,340).
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 機種によって大きさを設定する(通知バーだけを除く)
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // 画面サイズを取得する

		// Set before the category checks, so onTouch moves the preview on the next ACTION_MOVE
		// from the list.
		longClickFlg = true;
		if (itemList_icon01.getVisibility() == ListView.VISIBLE) {

			if (this.selectIndexItemList_icon_New01 == position)
				return false;
			addImageViewTemp
					.setImageBitmap(convertBitmap(
							item_icon01_Resource[position],
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					GIRL_WIDTH_HALF_SCREEN,
					GIRL_HEIGHT_HALF_SCREEN,
					layoutX + (int) (100 * displayMetrics.scaledDensity),
					layoutY + (int) (20 * displayMetrics.scaledDensity));
			addImageViewTemp.setLayoutParams(params);
			this.selectIndexItemList_icon01 = position;
		} else if (itemList_icon02.getVisibility() == ListView.VISIBLE) {

			if (this.selectIndexItemList_icon_New02 == position)
				return false;
			addImageViewTemp
					.setImageBitmap(convertBitmap(
							item_icon02_Resource[position],
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					GIRL_WIDTH_HALF_SCREEN,
					GIRL_HEIGHT_HALF_SCREEN,
					layoutX + (int) (113 * displayMetrics.scaledDensity),
					layoutY - (int) (80 * displayMetrics.scaledDensity));
			addImageViewTemp.setLayoutParams(params);
			this.selectIndexItemList_icon02 = position;
		} else if (itemList_icon03.getVisibility() == ListView.VISIBLE) {

			if (this.selectIndexItemList_icon_New03 == position)
				return false;
			addImageViewTemp
					.setImageBitmap(convertBitmap(
							item_icon03_Resource[position],
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					GIRL_WIDTH_HALF_SCREEN,
					GIRL_HEIGHT_HALF_SCREEN,
					layoutX + (int) (113 * displayMetrics.scaledDensity),
					layoutY - (int) (133 * displayMetrics.scaledDensity));
			addImageViewTemp.setLayoutParams(params);
			this.selectIndexItemList_icon03 = position;
		} else if (itemList_icon04.getVisibility() == ListView.VISIBLE) {

			if (this.selectIndexItemList_icon_New04 == position)
				return false;
			// Bags show their drag image from item_icon0402_Resource and use one of three offsets:
			// one for position 0, one for position 1 and one for all others. These match the
			// offsets onTouch uses while moving.
			addImageViewTemp
					.setImageBitmap(convertBitmap(item_icon0402_Resource[position],
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
			if (position == 0) {
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						GIRL_WIDTH_HALF_SCREEN,
						GIRL_HEIGHT_HALF_SCREEN,
						layoutX + (int) (100 * displayMetrics.scaledDensity),
						layoutY - (int) (140 * displayMetrics.scaledDensity));
				addImageViewTemp.setLayoutParams(params);
			} else if (position == 1) {
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						GIRL_WIDTH_HALF_SCREEN,
						GIRL_HEIGHT_HALF_SCREEN,
						layoutX + (int) (153 * displayMetrics.scaledDensity),
						layoutY - (int) (187 * displayMetrics.scaledDensity));
				addImageViewTemp.setLayoutParams(params);
			} else {
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						GIRL_WIDTH_HALF_SCREEN,
						GIRL_HEIGHT_HALF_SCREEN,
						layoutX + (int) (173 * displayMetrics.scaledDensity),
						layoutY - (int) (233 * displayMetrics.scaledDensity));
				addImageViewTemp.setLayoutParams(params);
			}
			this.selectIndexItemList_icon04 = position;
		} else if (itemList_icon05.getVisibility() == ListView.VISIBLE) {

			if (this.selectIndexItemList_icon_New05 == position)
				return false;
			addImageViewTemp
					.setImageBitmap(convertBitmap(
							item_icon05_Resource[position],
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					GIRL_WIDTH_HALF_SCREEN,
					GIRL_HEIGHT_HALF_SCREEN,
					layoutX + (int) (120 * displayMetrics.scaledDensity),
					layoutY - (int) (87 * displayMetrics.scaledDensity));
			addImageViewTemp.setLayoutParams(params);
			this.selectIndexItemList_icon05 = position;
		} else if (itemList_icon06.getVisibility() == ListView.VISIBLE) {
			if (this.selectIndexItemList_icon_New06 == position)
				return false;
			addImageViewTemp
					.setImageBitmap(convertBitmap(
							item_icon06_Resource[position],
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					GIRL_WIDTH_HALF_SCREEN,
					GIRL_HEIGHT_HALF_SCREEN,
					layoutX + (int) (120 * displayMetrics.scaledDensity),
					layoutY - (int) (87 * displayMetrics.scaledDensity));
			addImageViewTemp.setLayoutParams(params);
			this.selectIndexItemList_icon06 = position;
		} else if (itemList_icon07.getVisibility() == ListView.VISIBLE) {

			if (this.selectIndexItemList_icon_New07 == position)
				return false;
			addImageViewTemp
					.setImageBitmap(convertBitmap(
							item_icon07_Resource[position],
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN));
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					GIRL_WIDTH_HALF_SCREEN,
					GIRL_HEIGHT_HALF_SCREEN,
					layoutX + (int) (120 * displayMetrics.scaledDensity),
					layoutY - (int) (267 * displayMetrics.scaledDensity));
			addImageViewTemp.setLayoutParams(params);
			this.selectIndexItemList_icon07 = position;
		}

		// Hides the pressed row's thumbnail while its item is dragged. notifyDataSetChanged
		// rebuilds the rows, and getView shows them again unless the item is worn.
		ImageView icon1 = (ImageView) view.findViewById(R.id.img);
		icon1.setVisibility(View.INVISIBLE);

		return false;
	}

	/**
	 * Absolute value without a branch. num >>> 31 is 1 for negatives and 0 otherwise, and shifting
	 * left gives 2 or 0, so the factor is -1 or 1. For -7: (1 - 2) * -7 = 7. Integer.MIN_VALUE
	 * stays negative because its negation overflows.
	 */
	public int abs(int num) {
		return (1 - (num >>> 31 << 1)) * num;
	}

	/**
	 * Serves two kinds of view. On the background, worn items are picked up, moved and dropped
	 * back or off. On the lists, a long-press preview is moved and dropped onto the character.
	 * List events return false, except moves during a long-press drag, so the list still scrolls
	 * and reports long presses. Every background event returns true.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// 機種によって大きさを設定する(通知バーだけを除く)
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // 画面サイズを取得する
		// The hit rectangles are rebuilt from dp values on every event. For example, at
		// scaledDensity 1.5 the head rectangle is x 138 to 264 and y 186 to 265.
		this.item_icon01IV_StartPoint_X = (int) (92 * displayMetrics.scaledDensity);
		this.item_icon01IV_StartPoint_Y = (int) (124 * displayMetrics.scaledDensity);
		this.item_icon01IV_EndPoint_X = (int) (176 * displayMetrics.scaledDensity);
		this.item_icon01IV_EndPoint_Y = (int) (177 * displayMetrics.scaledDensity);
		// 服の透明イメージの頭範囲属性
		this.item_icon06IV_StartPoint_X = (int) (67 * displayMetrics.scaledDensity);
		this.item_icon06IV_StartPoint_Y = (int) (241 * displayMetrics.scaledDensity);
		this.item_icon06IV_EndPoint_X = (int) (201 * displayMetrics.scaledDensity);
		this.item_icon06IV_EndPoint_Y = (int) (379 * displayMetrics.scaledDensity);
		// 服の透明イメージの上着範囲属性
		this.item_icon05IV_StartPoint_X = (int) (81 * displayMetrics.scaledDensity);
		this.item_icon05IV_StartPoint_Y = (int) (245 * displayMetrics.scaledDensity);
		this.item_icon05IV_EndPoint_X = (int) (194 * displayMetrics.scaledDensity);
		this.item_icon05IV_EndPoint_Y = (int) (457 * displayMetrics.scaledDensity);
		// 服の透明イメージのドレス範囲属性
		this.item_icon03IV_StartPoint_X = (int) (105 * displayMetrics.scaledDensity);
		this.item_icon03IV_StartPoint_Y = (int) (303 * displayMetrics.scaledDensity);
		this.item_icon03IV_EndPoint_X = (int) (169 * displayMetrics.scaledDensity);
		this.item_icon03IV_EndPoint_Y = (int) (415 * displayMetrics.scaledDensity);
		// 服の透明イメージのパンツ範囲属性
		this.item_icon07IV_StartPoint_X = (int) (105 * displayMetrics.scaledDensity);
		this.item_icon07IV_StartPoint_Y = (int) (415 * displayMetrics.scaledDensity);
		this.item_icon07IV_EndPoint_X = (int) (168 * displayMetrics.scaledDensity);
		this.item_icon07IV_EndPoint_Y = (int) (479 * displayMetrics.scaledDensity);
		// 服の透明イメージの靴範囲属性
		this.item_icon02IV_StartPoint_X = (int) (75 * displayMetrics.scaledDensity);
		this.item_icon02IV_StartPoint_Y = (int) (245 * displayMetrics.scaledDensity);
		this.item_icon02IV_EndPoint_X = (int) (200 * displayMetrics.scaledDensity);
		this.item_icon02IV_EndPoint_Y = (int) (320 * displayMetrics.scaledDensity);
		// 服の透明イメージのシャツ範囲属性
		this.item_icon04IV1_StartPoint_X = (int) (144 * displayMetrics.scaledDensity);
		this.item_icon04IV1_StartPoint_Y = (int) (304 * displayMetrics.scaledDensity);
		this.item_icon04IV1_EndPoint_X = (int) (175 * displayMetrics.scaledDensity);
		this.item_icon04IV1_EndPoint_Y = (int) (326 * displayMetrics.scaledDensity);
		// 服の透明イメージの背中範囲属性 1
		this.item_icon04IV2_StartPoint_X = (int) (87 * displayMetrics.scaledDensity);
		this.item_icon04IV2_StartPoint_Y = (int) (313 * displayMetrics.scaledDensity);
		this.item_icon04IV2_EndPoint_X = (int) (137 * displayMetrics.scaledDensity);
		this.item_icon04IV2_EndPoint_Y = (int) (377 * displayMetrics.scaledDensity);
		// 服の透明イメージの背中範囲属性 2
		this.item_icon04IV3_StartPoint_X = (int) (43 * displayMetrics.scaledDensity);
		this.item_icon04IV3_StartPoint_Y = (int) (365 * displayMetrics.scaledDensity);
		this.item_icon04IV3_EndPoint_X = (int) (95 * displayMetrics.scaledDensity);
		this.item_icon04IV3_EndPoint_Y = (int) (410 * displayMetrics.scaledDensity);
		// 服の透明イメージの背中範囲属性 3
		int x = (int) event.getX();
		int y = (int) event.getY();
		// ヒントを消す
		hintTextView.setVisibility(RelativeLayout.INVISIBLE);
		boolean flg = true;
		if (v.getId() == R.id.backgroundPic) {

			// 半画面モード
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& status == HALF_SCREEN) {
				System.out.println("x=" + x + "y = " + y);
				// Items are tested in the order bag, jacket, dress, pants, shoes, shirt, head, and
				// the first worn item whose rectangle holds the touch wins. A point inside both
				// the jacket and shirt rectangles therefore picks up the jacket.
				if (this.selectIndexItemList_icon_New04 != -1 // 服のタッチ
						&& (x >= item_icon04IV1_StartPoint_X
								&& x <= item_icon04IV1_EndPoint_X
								&& y >= item_icon04IV1_StartPoint_Y && y <= item_icon04IV1_EndPoint_Y
								|| x >= item_icon04IV2_StartPoint_X
								&& x <= item_icon04IV2_EndPoint_X
								&& y >= item_icon04IV2_StartPoint_Y
								&& y <= item_icon04IV2_EndPoint_Y
								|| x >= item_icon04IV3_StartPoint_X
								&& x <= item_icon04IV3_EndPoint_X
								&& y >= item_icon04IV3_StartPoint_Y && y <= item_icon04IV3_EndPoint_Y)) {
					addImageViewTemp
							.setImageBitmap(convertBitmap(item_icon0402_Resource[selectIndexItemList_icon_New04],
									GIRL_WIDTH_HALF_SCREEN,
									GIRL_HEIGHT_HALF_SCREEN));
					// All overlays share addImageView1's rectangle, so the offset is measured from
					// it. The preview then starts exactly where the overlay was, and the real
					// overlay is hidden for the drag.
					lengthX = x - addImageView1.getLeft();
					lengthY = y - addImageView1.getTop();
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN,
							x - lengthX, y - lengthY);
					addImageViewTemp.setLayoutParams(params);
					addImageView4.setVisibility(ImageView.INVISIBLE);
					isPressFlg = 4;
					// While a bag is held, the character returns to the plain frames. ACTION_UP
					// restores the bag pose if the bag is dropped back.
					hasBagFlg = false;
					this.setCharacterWithBag();
					return true;
				} else if (this.selectIndexItemList_icon_New06 != -1 // 服のタッチ
						&& x >= item_icon06IV_StartPoint_X
						&& x <= item_icon06IV_EndPoint_X
						&& y >= item_icon06IV_StartPoint_Y
						&& y <= item_icon06IV_EndPoint_Y) {
					addImageViewTemp
							.setImageBitmap(convertBitmap(item_icon06_Resource[selectIndexItemList_icon_New06],
									GIRL_WIDTH_HALF_SCREEN,
									GIRL_HEIGHT_HALF_SCREEN));
					lengthX = x - addImageView1.getLeft();
					lengthY = y - addImageView1.getTop();
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN,
							x - lengthX, y - lengthY);
					addImageViewTemp.setLayoutParams(params);
					addImageView6.setVisibility(ImageView.INVISIBLE);
					isPressFlg = 6;
					return true;
				} else if (this.selectIndexItemList_icon_New05 != -1 // 服のタッチ
						&& x >= item_icon05IV_StartPoint_X
						&& x <= item_icon05IV_EndPoint_X
						&& y >= item_icon05IV_StartPoint_Y
						&& y <= item_icon05IV_EndPoint_Y) {
					addImageViewTemp
							.setImageBitmap(convertBitmap(item_icon05_Resource[selectIndexItemList_icon_New05],
									GIRL_WIDTH_HALF_SCREEN,
									GIRL_HEIGHT_HALF_SCREEN));
					lengthX = x - addImageView1.getLeft();
					lengthY = y - addImageView1.getTop();
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN,
							x - lengthX, y - lengthY);
					addImageViewTemp.setLayoutParams(params);
					addImageView5.setVisibility(ImageView.INVISIBLE);
					isPressFlg = 5;
					return true;
				} else if (this.selectIndexItemList_icon_New03 != -1 && // 服のタッチ
						x >= item_icon03IV_StartPoint_X
						&& x <= item_icon03IV_EndPoint_X
						&& y >= item_icon03IV_StartPoint_Y
						&& y <= item_icon03IV_EndPoint_Y) {
					addImageViewTemp
							.setImageBitmap(convertBitmap(item_icon03_Resource[selectIndexItemList_icon_New03],
									GIRL_WIDTH_HALF_SCREEN,
									GIRL_HEIGHT_HALF_SCREEN));
					lengthX = x - addImageView1.getLeft();
					lengthY = y - addImageView1.getTop();
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN,
							x - lengthX, y - lengthY);
					addImageViewTemp.setLayoutParams(params);
					addImageView3.setVisibility(ImageView.INVISIBLE);
					isPressFlg = 3;
					return true;
				} else if (this.selectIndexItemList_icon_New07 != -1 && // 服のタッチ
						x >= item_icon07IV_StartPoint_X
						&& x <= item_icon07IV_EndPoint_X
						&& y >= item_icon07IV_StartPoint_Y
						&& y <= item_icon07IV_EndPoint_Y) {

					addImageViewTemp
							.setImageBitmap(convertBitmap(item_icon07_Resource[selectIndexItemList_icon_New07],
									GIRL_WIDTH_HALF_SCREEN,
									GIRL_HEIGHT_HALF_SCREEN));
					lengthX = x - addImageView1.getLeft();
					lengthY = y - addImageView1.getTop();
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN,
							x - lengthX, y - lengthY);
					addImageViewTemp.setLayoutParams(params);
					addImageView7.setVisibility(ImageView.INVISIBLE);
					isPressFlg = 7;
					return true;
				} else if (this.selectIndexItemList_icon_New02 != -1 && // 服のタッチ
						x >= item_icon02IV_StartPoint_X
						&& x <= item_icon02IV_EndPoint_X
						&& y >= item_icon02IV_StartPoint_Y
						&& y <= item_icon02IV_EndPoint_Y) {

					addImageViewTemp
							.setImageBitmap(convertBitmap(item_icon02_Resource[selectIndexItemList_icon_New02],
									GIRL_WIDTH_HALF_SCREEN,
									GIRL_HEIGHT_HALF_SCREEN));
					lengthX = x - addImageView1.getLeft();
					lengthY = y - addImageView1.getTop();
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN,
							x - lengthX, y - lengthY);
					addImageViewTemp.setLayoutParams(params);
					addImageView2.setVisibility(ImageView.INVISIBLE);
					isPressFlg = 2;
					return true;
				} else if (this.selectIndexItemList_icon_New01 != -1 // 服タッチを設定
						&& x >= item_icon01IV_StartPoint_X
						&& x <= item_icon01IV_EndPoint_X
						&& y >= item_icon01IV_StartPoint_Y
						&& y <= item_icon01IV_EndPoint_Y) {
					addImageViewTemp
							.setImageBitmap(convertBitmap(item_icon01_Resource[selectIndexItemList_icon_New01],
									GIRL_WIDTH_HALF_SCREEN,
									GIRL_HEIGHT_HALF_SCREEN));
					lengthX = x - addImageView1.getLeft();
					lengthY = y - addImageView1.getTop();
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN,
							x - lengthX, y - lengthY);
					addImageViewTemp.setLayoutParams(params);
					addImageView1.setVisibility(ImageView.INVISIBLE);
					isPressFlg = 1;
					return true;
				}
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE && status == HALF_SCREEN
					&& isPressFlg != 0) { // ドラッグ中の服を移動する
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN, x
								- lengthX, y - lengthY);
				addImageViewTemp.setLayoutParams(params);
			}
			if (event.getAction() == MotionEvent.ACTION_UP && status == HALF_SCREEN) {

				// Every drop first collapses the preview to 0x0 at the origin, before deciding
				// whether the item stays.
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						0, 0, 0, 0);
				addImageViewTemp.setLayoutParams(params); // 返す透明ImageView サイズを元の状態にする

				// An item stays worn only if its top-left corner lands within 30dp of the girl's
				// origin on both axes; otherwise its New index becomes -1 and its list is
				// refreshed. Example at scaledDensity 1.5: the limit is 45 px and the girl sits at
				// (40,102). A drop with its corner at (70,130) keeps the item, while (100,102)
				// takes it off.
				if (isPressFlg == 1) {
					// デリート判断
					if (abs(x - lengthX - GIRL_X_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)
							&& abs(y - lengthY - GIRL_Y_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)) {
						addImageView1.setVisibility(ImageView.VISIBLE);
					} else {
						selectIndexItemList_icon_New01 = -1;
						dressItemListAdapter1.notifyDataSetChanged();
					}
				}
				if (isPressFlg == 6) {
					// デリート判断
					if (abs(x - lengthX - GIRL_X_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)
							&& abs(y - lengthY - GIRL_Y_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)) {
						addImageView6.setVisibility(ImageView.VISIBLE);
					} else {
						selectIndexItemList_icon_New06 = -1;
						dressItemListAdapter6.notifyDataSetChanged();
					}
				}
				if (isPressFlg == 5) {
					// デリート判断
					if (abs(x - lengthX - GIRL_X_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)
							&& abs(y - lengthY - GIRL_Y_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)) {
						addImageView5.setVisibility(ImageView.VISIBLE);
					} else {
						selectIndexItemList_icon_New05 = -1;
						dressItemListAdapter5.notifyDataSetChanged();
					}
				}
				if (isPressFlg == 3) {
					// デリート判断
					if (abs(x - lengthX - GIRL_X_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)
							&& abs(y - lengthY - GIRL_Y_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)) {
						addImageView3.setVisibility(ImageView.VISIBLE);
					} else {
						selectIndexItemList_icon_New03 = -1;
						dressItemListAdapter3.notifyDataSetChanged();
					}
				}
				if (isPressFlg == 7) {
					// デリート判断
					if (abs(x - lengthX - GIRL_X_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)
							&& abs(y - lengthY - GIRL_Y_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)) {
						addImageView7.setVisibility(ImageView.VISIBLE);
					} else {
						selectIndexItemList_icon_New07 = -1;
						dressItemListAdapter7.notifyDataSetChanged();
					}
				}
				if (isPressFlg == 2) {
					// デリート判断
					if (abs(x - lengthX - GIRL_X_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)
							&& abs(y - lengthY - GIRL_Y_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)) {
						addImageView2.setVisibility(ImageView.VISIBLE);
					} else {
						selectIndexItemList_icon_New02 = -1;
						dressItemListAdapter2.notifyDataSetChanged();
					}
				}
				if (isPressFlg == 4) {
					if (abs(x - lengthX - GIRL_X_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)
							&& abs(y - lengthY - GIRL_Y_HALF_SCREEN) <= (int) (30 * displayMetrics.scaledDensity)) {
						// When a bag is put back, the bag pose follows its index again.
						hasBagFlg = selectIndexItemList_icon_New04 >= 2;
						this.setCharacterWithBag();
						addImageView4.setVisibility(ImageView.VISIBLE);
					} else {
						selectIndexItemList_icon_New04 = -1;
						dressItemListAdapter4.notifyDataSetChanged();
						hasBagFlg = false;
						this.setCharacterWithBag();
					}
				}
				// Cleared after every ACTION_UP, so a later move with nothing picked up does
				// nothing.
				isPressFlg = 0;

			}
		}
		else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				// Any view reaching this branch is a list. The press point is kept in list
				// coordinates for onItemLongClick.
				layoutX = x;
				layoutY = y;
			}
			// LONG_CLICKイベントの場合、如果 リスト下図を設定 下図　
			if (event.getAction() == MotionEvent.ACTION_MOVE && longClickFlg) {

				AbsoluteLayout.LayoutParams params = null;
				// Uses the same offsets as onItemLongClick, so the preview keeps its place
				// relative to the finger while it moves.
				if (itemList_icon01.getVisibility() == ListView.VISIBLE) { // 頭リストを表示
					params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN,
							GIRL_HEIGHT_HALF_SCREEN,
							(int) (100 * displayMetrics.scaledDensity) + x,
							(int) (20 * displayMetrics.scaledDensity) + y);
				} else if (itemList_icon02.getVisibility() == ListView.VISIBLE) { // リストシャツ表示
					params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN,
							GIRL_HEIGHT_HALF_SCREEN,
							(int) (113 * displayMetrics.scaledDensity) + x, y
									- (int) (80 * displayMetrics.scaledDensity));
				} else if (itemList_icon03.getVisibility() == ListView.VISIBLE) { // リストパンツ表示
					params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN,
							GIRL_HEIGHT_HALF_SCREEN,
							(int) (113 * displayMetrics.scaledDensity) + x, y
									- (int) (133 * displayMetrics.scaledDensity));
				} else if (itemList_icon04.getVisibility() == ListView.VISIBLE) { // リストカバン表示
					// Uses the pending bag index set by the long press to choose one of the three
					// bag offsets.
					if (selectIndexItemList_icon04 == 0) {

						params = new AbsoluteLayout.LayoutParams(
								GIRL_WIDTH_HALF_SCREEN,
								GIRL_HEIGHT_HALF_SCREEN,
								(int) (100 * displayMetrics.scaledDensity) + x, y
										- (int) (140 * displayMetrics.scaledDensity));
					} else if (selectIndexItemList_icon04 == 1) {
						params = new AbsoluteLayout.LayoutParams(
								GIRL_WIDTH_HALF_SCREEN,
								GIRL_HEIGHT_HALF_SCREEN,
								(int) (153 * displayMetrics.scaledDensity) + x, y
										- (int) (187 * displayMetrics.scaledDensity));
					} else {

						params = new AbsoluteLayout.LayoutParams(
								GIRL_WIDTH_HALF_SCREEN,
								GIRL_HEIGHT_HALF_SCREEN,
								(int) (173 * displayMetrics.scaledDensity) + x, y
										- (int) (233 * displayMetrics.scaledDensity));
					}
				} else if (itemList_icon05.getVisibility() == ListView.VISIBLE) {
					// リストドレス表示
					params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN,
							GIRL_HEIGHT_HALF_SCREEN,
							(int) (120 * displayMetrics.scaledDensity) + x, y
									- (int) (87 * displayMetrics.scaledDensity));
				} else if (itemList_icon06.getVisibility() == ListView.VISIBLE) {
					// リスト上着表示
					params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN,
							GIRL_HEIGHT_HALF_SCREEN,
							(int) (120 * displayMetrics.scaledDensity) + x, y
									- (int) (87 * displayMetrics.scaledDensity));
				} else if (itemList_icon07.getVisibility() == ListView.VISIBLE) {
					// リスト靴表示
					params = new AbsoluteLayout.LayoutParams(
							GIRL_WIDTH_HALF_SCREEN,
							GIRL_HEIGHT_HALF_SCREEN,
							(int) (120 * displayMetrics.scaledDensity) + x, y
									- (int) (267 * displayMetrics.scaledDensity));
				}
				addImageViewTemp.setLayoutParams(params);
			} else {

				if (event.getAction() == MotionEvent.ACTION_UP && longClickFlg) {

					// Drop acceptance window: the preview's left within 85dp either side of the
					// girl's x, and its top from 120dp above to 93dp below her y. At scaledDensity
					// 1.5 that is left -87 to 167 and top -78 to 241.
					longClickFlg = false;
					if (addImageViewTemp.getLeft() >= GIRL_X_HALF_SCREEN
							- (int) (85 * displayMetrics.scaledDensity)
							&& addImageViewTemp.getLeft() <= GIRL_X_HALF_SCREEN
									+ (int) (85 * displayMetrics.scaledDensity)
							&& addImageViewTemp.getTop() >= GIRL_Y_HALF_SCREEN
									- (int) (120 * displayMetrics.scaledDensity) // 女の子範囲を設定する
							&& addImageViewTemp.getTop() <= GIRL_Y_HALF_SCREEN
									+ (int) (93 * displayMetrics.scaledDensity)) {

						// 各リストを選択する場合、
						if (itemList_icon01.getVisibility() == ListView.VISIBLE) { // 頭リスト選択
							setVisibleForTempView1();
						} else {
							if (itemList_icon02.getVisibility() == ListView.VISIBLE) { // リストシャツ選択
								// Clothing rules on commit: a shirt or pants takes off any dress,
								// and a dress takes off both shirt and pants. Head, bag, jacket
								// and shoes combine freely with everything.
								setVisibleForTempView2();
								addImageView5.setVisibility(ImageView.INVISIBLE); // ドレス非表示
								this.selectIndexItemList_icon_New05 = -1;
								dressItemListAdapter5.notifyDataSetChanged();
							} else if (itemList_icon03.getVisibility() == ListView.VISIBLE) { // リストパンツ選択

								setVisibleForTempView3();
								addImageView5.setVisibility(ImageView.INVISIBLE); // ドレス非表示
								this.selectIndexItemList_icon_New05 = -1;
								dressItemListAdapter5.notifyDataSetChanged();
							} else if (itemList_icon04.getVisibility() == ListView.VISIBLE) { // リストカバン選択
								setVisibleForTempView4();
							} else if (itemList_icon05.getVisibility() == ListView.VISIBLE) {
								// リストドレス選択
								setVisibleForTempView5();
								addImageView3.setVisibility(ImageView.INVISIBLE); // パンツ非表示
								this.selectIndexItemList_icon_New03 = -1;
								dressItemListAdapter3.notifyDataSetChanged();
								addImageView2.setVisibility(ImageView.INVISIBLE); // シャツ非表示
								this.selectIndexItemList_icon_New02 = -1;
								dressItemListAdapter2.notifyDataSetChanged();
							} else if (itemList_icon06.getVisibility() == ListView.VISIBLE) {
								// リスト上着選択
								setVisibleForTempView6();
							} else if (itemList_icon07.getVisibility() == ListView.VISIBLE) {
								// リスト靴選択
								setVisibleForTempView7();
							}
						}

					}
					// Collapses the preview whether or not the drop was accepted.
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							0, 0, 0, 0);
					addImageViewTemp.setLayoutParams(params);

				}
				// Returning false lets the list handle the event itself.
				flg = false;
			}

		}
		return flg;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// キーダウン限定にするため

		if(keyCode == KeyEvent.KEYCODE_BACK){ // バックキーがタッチされた場合
			// Back opens TitleViewActivity and finishes, which stops the music and the blink
			// thread. The key event is still passed to the superclass afterwards.
			Intent intent = new Intent(this,TitleViewActivity.class);
			startActivity(intent);
			this.finish();
		}
		else if(keyCode == KeyEvent.KEYCODE_HOME){ // HOMEキーがタッチされた場合

			bgm.stop();  // 音楽停止
			bgm.release();
			bgm = null;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Commits the pending shoes: the overlay is drawn as the view's background at half-screen
	 * size, and the pending index becomes the worn one. With no pending index (-1), nothing
	 * changes.
	 */
	private void setVisibleForTempView7() {
		if (selectIndexItemList_icon07 != -1) {
			addImageView7.setBackgroundDrawable(new BitmapDrawable(this.convertBitmap(
					item_icon07_Resource[selectIndexItemList_icon07], GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN)));

			this.selectIndexItemList_icon_New07 = selectIndexItemList_icon07;
			addImageView7.setVisibility(ImageView.VISIBLE);
		}

	}

	private void setVisibleForTempView6() {
		if (selectIndexItemList_icon06 != -1) {

			addImageView6.setBackgroundDrawable(new BitmapDrawable(this.convertBitmap(
					item_icon06_Resource[selectIndexItemList_icon06], GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN)));
			this.selectIndexItemList_icon_New06 = selectIndexItemList_icon06;
			addImageView6.setVisibility(ImageView.VISIBLE);
		}
	}

	private void setVisibleForTempView5() {
		if (selectIndexItemList_icon05 != -1) {

			addImageView5.setBackgroundDrawable(new BitmapDrawable(this.convertBitmap(
					item_icon05_Resource[selectIndexItemList_icon05], GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN)));
			this.selectIndexItemList_icon_New05 = selectIndexItemList_icon05;
			addImageView5.setVisibility(ImageView.VISIBLE);
		}
	}

	/**
	 * Unlike the other commits, the bag pose is recomputed even when nothing is pending, so
	 * afterwards it always matches the worn bag index.
	 */
	private void setVisibleForTempView4() {
		if (selectIndexItemList_icon04 != -1) {

			addImageView4.setBackgroundDrawable(new BitmapDrawable(this.convertBitmap(
					item_icon04_Resource[selectIndexItemList_icon04], GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN)));
			this.selectIndexItemList_icon_New04 = selectIndexItemList_icon04;

			addImageView4.setVisibility(ImageView.VISIBLE);
		}
		hasBagFlg = selectIndexItemList_icon_New04 >= 2;
		this.setCharacterWithBag();
	}

	private void setVisibleForTempView3() {
		if (selectIndexItemList_icon03 != -1) {
			addImageView3.setBackgroundDrawable(new BitmapDrawable(this.convertBitmap(
					item_icon03_Resource[selectIndexItemList_icon03], GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN)));

			this.selectIndexItemList_icon_New03 = selectIndexItemList_icon03;
			addImageView3.setVisibility(ImageView.VISIBLE);
		}
	}

	private void setVisibleForTempView2() {
		if (selectIndexItemList_icon02 != -1) {

			addImageView2.setBackgroundDrawable(new BitmapDrawable(this.convertBitmap(
					item_icon02_Resource[selectIndexItemList_icon02], GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN)));
			this.selectIndexItemList_icon_New02 = selectIndexItemList_icon02;
			addImageView2.setVisibility(ImageView.VISIBLE);
		}
	}

	/**
	 * Commits the pending head item the same way as the other categories, with no effect on the
	 * base frame.
	 */
	private void setVisibleForTempView1() {
		if (selectIndexItemList_icon01 != -1) {
			addImageView1.setBackgroundDrawable(new BitmapDrawable(this.convertBitmap(
					item_icon01_Resource[selectIndexItemList_icon01], GIRL_WIDTH_HALF_SCREEN, GIRL_HEIGHT_HALF_SCREEN)));
			this.selectIndexItemList_icon_New01 = selectIndexItemList_icon01;
			addImageView1.setVisibility(ImageView.VISIBLE);
		}
	}


	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config); // 必ず加える

	}

/**
 * Runs on return from another screen. The hint is shown and re-armed for the timer, mFlag is reset
 * after a settings visit, and music is started or stopped according to music_status. A player that
 * is still alive is reused.
 */
public void onRestart()
{
	this.mFlag = true;
	hintTextView.setVisibility(RelativeLayout.VISIBLE);
	runflag = true;
	if (music_status == 1) // 音楽再生フラグ
	{ 
		if (bgm == null) // 音楽再生フラグ
		{ 
			bgm = MediaPlayer.create(this, R.raw.main);
			bgm.setLooping(true);
			bgm.start();
		}

	} else {
		if (bgm != null) {
			bgm.stop(); // 音楽停止
			bgm.release();
			bgm = null;
		}
	}
	

	super.onRestart();
}
	/**
	 * Frees the music when the screen is left, unless mFlag was cleared for the settings screen.
	 */
	public void onStop(){
		if(mFlag)
		{
		if(bgm != null){

			bgm.stop(); // 音楽停止
			bgm.release();
			bgm = null;
		}
		}
		super.onStop();
	}
	public void onDestroy()
	{
		// Cancelling the timer stops the hint task for good, and the player is freed if it is
		// still held.
		timer.cancel();
		if (bgm != null) {
			bgm.stop(); // 音楽停止
			bgm.release();
			bgm = null;
		}

		super.onDestroy();
	}

	/**
	 * Holds a row's thumbnail view. getView attaches a fresh holder as the row tag each time.
	 */
	public final class ViewHolder {
		public ImageView img;

	}

	/**
	 * Builds the thumbnail rows of one category list. dressType picks the resource array, the crop
	 * rectangle and which worn index makes a row invisible. Rows are not reused: getView inflates
	 * a row and decodes its image every time it is called.
	 */
	public class DressItemListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int dressType;// 現在のリストタイプ

		public DressItemListAdapter(Context context, int type) {
			this.mInflater = LayoutInflater.from(context);
			this.dressType = type;
		}

		/**
		 * Bag lists count item_icon0402_Resource. All three bag arrays have 11 entries, so the
		 * count matches the thumbnails and overlays.
		 */
		public int getCount() {
			int rtnCount = 0;
			if (dressType == DRESS_TYPE_HEAD) {
				rtnCount = item_icon01_Resource.length;
			} else if (dressType == DRESS_TYPE_BAG) {
				rtnCount = item_icon0402_Resource.length;
			} else if (dressType == DRESS_TYPE_DRESS) {
				rtnCount = item_icon05_Resource.length;
			} else if (dressType == DRESS_TYPE_JACKET) {
				rtnCount = item_icon06_Resource.length;
			} else if (dressType == DRESS_TYPE_PANTS) {
				rtnCount = item_icon03_Resource.length;
			} else if (dressType == DRESS_TYPE_SHIRT) {
				rtnCount = item_icon02_Resource.length;
			} else if (dressType == DRESS_TYPE_SHOES) {
				rtnCount = item_icon07_Resource.length;
			}

			return rtnCount;
		}

		/**
		 * List handling in this screen uses only the position, so no item objects or ids are
		 * supplied.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// 機種によって大きさを設定する(通知バーだけを除く)
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // 画面サイズを取得する

			ViewHolder holder = new ViewHolder();
			View view = this.mInflater.inflate(R.layout.dress_item, null);
			holder.img = (ImageView) view.findViewById(R.id.img);
			view.setTag(holder);

			if (dressType == DRESS_TYPE_HEAD) {
				Bitmap bmpSource = BitmapFactory.decodeResource(
						getResources(), item_icon01_Resource[position]); // 元画像を獲得
				// Crops a square from the decoded image and scales it to 87dp. For example, at
				// scaledDensity 2 a 760 px square starting at x 134 scales by 174/760, about
				// 0.229. Crop values are dp-scaled like the other sizes, so the decoded resource
				// must be large enough for that rectangle or createBitmap throws.
				Bitmap tempMap = Bitmap.createBitmap(bmpSource,
						(int) (67 * displayMetrics.scaledDensity), 0,
						(int) (380 * displayMetrics.scaledDensity),
						(int) (380 * displayMetrics.scaledDensity)); // 進求める画像の範囲

				int bmpWidth = tempMap.getWidth();
				int bmpHeight = tempMap.getHeight();
				////////////////// リスト表示画像の割合大きさを設定する
				float scaleWidth = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpWidth);
				float scaleHeight = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpHeight);
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap bmpNew = Bitmap.createBitmap(tempMap, 0, 0, bmpWidth,
						bmpHeight, matrix, false);
				////////////////// 服描画の設定画像一覧表を貼り付けます
				holder.img.setImageBitmap(bmpNew);
				// A worn item's row is made fully transparent so it cannot be picked twice, and
				// onItemLongClick also refuses a long press on it.
				if (selectIndexItemList_icon_New01 == position) {
					holder.img.setAlpha(0); // 選択の場合、透明にする
				}
				if (tempMap != null && !tempMap.isRecycled()) {
					tempMap.recycle();

				}
				if (bmpSource != null && !bmpSource.isRecycled()) {
					bmpSource.recycle();

				}
			} else if (dressType == DRESS_TYPE_BAG) {
				Bitmap bmpSource = BitmapFactory.decodeResource(
						getResources(), item_icon04_Resource_Display[position]); // 元画像を獲得
				// Bags crop the top-left 150x180dp of the display image before scaling to 87dp.
				Bitmap tempMap = Bitmap.createBitmap(bmpSource, 0, 0,
						(int) (150 * displayMetrics.scaledDensity), (int) (180 * displayMetrics.scaledDensity)); // 進求める画像の範囲

				int bmpWidth = tempMap.getWidth();
				int bmpHeight = tempMap.getHeight();
				////////////////// リスト表示画像の割合大きさを設定する
				float scaleWidth = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpWidth);
				float scaleHeight = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpHeight);
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap bmpNew = Bitmap.createBitmap(tempMap, 0, 0, bmpWidth,
						bmpHeight, matrix, false);
				////////////////// 服描画の設定画像一覧表を貼り付けます
				holder.img.setImageBitmap(bmpNew);
				if (selectIndexItemList_icon_New04 == position) {
					holder.img.setAlpha(0); // 選択の場合、透明にする
				}
				if (tempMap != null && !tempMap.isRecycled()) {
					tempMap.recycle();

				}
				if (bmpSource != null && !bmpSource.isRecycled()) {
					bmpSource.recycle();

				}

			} else if (dressType == DRESS_TYPE_DRESS) {
				Bitmap bmpSource = BitmapFactory.decodeResource(
						getResources(), item_icon05_Resource[position]); // 元画像を獲得
				Bitmap tempMap = null;
				// Dresses 1 and 5 use a taller crop. All dresses scale to 87x133dp instead of a
				// square.
				if (position == 1 || position == 5)
					tempMap = Bitmap.createBitmap(bmpSource, (int) (80 * displayMetrics.scaledDensity),
							(int) (180 * displayMetrics.scaledDensity), (int) (324 * displayMetrics.scaledDensity),
							(int) (624 * displayMetrics.scaledDensity)); // 進求める画像の範囲
				else
					tempMap = Bitmap.createBitmap(bmpSource, (int) (73 * displayMetrics.scaledDensity),
							(int) (180 * displayMetrics.scaledDensity), (int) (337 * displayMetrics.scaledDensity),
							(int) (456 * displayMetrics.scaledDensity)); // 進求める画像の範囲
				int bmpWidth = tempMap.getWidth();
				int bmpHeight = tempMap.getHeight();

				////////////////// リスト表示画像の割合大きさを設定する
				float scaleWidth = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpWidth);
				float scaleHeight = (((float) (int) (133 * displayMetrics.scaledDensity)) / bmpHeight);
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap bmpNew = Bitmap.createBitmap(tempMap, 0, 0, bmpWidth,
						bmpHeight, matrix, false);
				////////////////// 服描画の設定画像一覧表を貼り付けます
				holder.img.setImageBitmap(bmpNew);
				if (selectIndexItemList_icon_New05 == position) {
					holder.img.setAlpha(0); // 選択の場合、透明にする
				}
				if (tempMap != null && !tempMap.isRecycled()) {
					tempMap.recycle();

				}
				if (bmpSource != null && !bmpSource.isRecycled()) {
					bmpSource.recycle();

				}

			} else if (dressType == DRESS_TYPE_JACKET) {
				Bitmap bmpSource = BitmapFactory.decodeResource(
						getResources(), item_icon06_Resource[position]); // 元画像を獲得
				Bitmap tempMap = Bitmap.createBitmap(bmpSource, (int) (53 * displayMetrics.scaledDensity),
						(int) (180 * displayMetrics.scaledDensity), (int) (422 * displayMetrics.scaledDensity),
						(int) (446 * displayMetrics.scaledDensity)); // 進求める画像の範囲

				int bmpWidth = tempMap.getWidth();
				int bmpHeight = tempMap.getHeight();

				////////////////// リスト表示画像の割合大きさを設定する
				float scaleWidth = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpWidth);
				float scaleHeight = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpHeight);
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap bmpNew = Bitmap.createBitmap(tempMap, 0, 0, bmpWidth,
						bmpHeight, matrix, false);
				////////////////// 服描画の設定画像一覧表を貼り付けます
				holder.img.setImageBitmap(bmpNew);
				if (selectIndexItemList_icon_New06 == position) {
					holder.img.setAlpha(0); // 選択の場合、透明にする
				}
				if (tempMap != null && !tempMap.isRecycled()) {
					tempMap.recycle();

				}
				if (bmpSource != null && !bmpSource.isRecycled()) {
					bmpSource.recycle();

				}
			} else if (dressType == DRESS_TYPE_PANTS) {
				Bitmap bmpSource = BitmapFactory.decodeResource(
						getResources(), item_icon03_Resource[position]); // 元画像を獲得
				Bitmap tempMap = null;
				// Pants 8 and 9 start their crop at a different height from the rest, and pants 9
				// also takes a taller area.
				if (position == 9) {
					tempMap = Bitmap.createBitmap(bmpSource, (int) (67 * displayMetrics.scaledDensity), (int) (280 * displayMetrics.scaledDensity),
							(int) (400 * displayMetrics.scaledDensity), (int) (460 * displayMetrics.scaledDensity)); // 进求める画像の範囲
				}
				else if (position == 8) {
					tempMap = Bitmap.createBitmap(bmpSource, (int) (67 * displayMetrics.scaledDensity), (int) (213 * displayMetrics.scaledDensity),
							(int) (400 * displayMetrics.scaledDensity), (int) (400 * displayMetrics.scaledDensity)); // 进求める画像の範囲
				}
				else {

					tempMap = Bitmap.createBitmap(bmpSource, (int) (67 * displayMetrics.scaledDensity), (int) (233 * displayMetrics.scaledDensity),
							(int) (400 * displayMetrics.scaledDensity), (int) (400 * displayMetrics.scaledDensity)); // 进求める画像の範囲
				}
				int bmpWidth = tempMap.getWidth();
				int bmpHeight = tempMap.getHeight();

				////////////////// リスト表示画像の割合大きさを設定する
				float scaleWidth = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpWidth);
				float scaleHeight = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpHeight);
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap bmpNew = Bitmap.createBitmap(tempMap, 0, 0, bmpWidth,
						bmpHeight, matrix, false);
				////////////////// 服描画の設定画像一覧表を貼り付けます
				holder.img.setImageBitmap(bmpNew);
				if (selectIndexItemList_icon_New03 == position) {
					holder.img.setAlpha(0); // 選択の場合、透明にする
				}
				if (tempMap != null && !tempMap.isRecycled()) {
					tempMap.recycle();

				}
				if (bmpSource != null && !bmpSource.isRecycled()) {
					bmpSource.recycle();

				}
			} else if (dressType == DRESS_TYPE_SHIRT) {
				Bitmap bmpSource = BitmapFactory.decodeResource(
						getResources(), item_icon02_Resource[position]); // 元画像を獲得
				Bitmap tempMap = Bitmap.createBitmap(bmpSource, (int) (67 * displayMetrics.scaledDensity),
						(int) (160 * displayMetrics.scaledDensity), (int) (400 * displayMetrics.scaledDensity),
						(int) (400 * displayMetrics.scaledDensity)); // 進求める画像の範囲

				int bmpWidth = tempMap.getWidth();
				int bmpHeight = tempMap.getHeight();

				////////////////// リスト表示画像の割合大きさを設定する
				float scaleWidth = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpWidth);
				float scaleHeight = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpHeight);
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap bmpNew = Bitmap.createBitmap(tempMap, 0, 0, bmpWidth,
						bmpHeight, matrix, false);
				////////////////// 服描画の設定画像一覧表を貼り付けます
				holder.img.setImageBitmap(bmpNew);
				if (selectIndexItemList_icon_New02 == position) {
					holder.img.setAlpha(0); // 選択の場合、透明にする
				}
				if (tempMap != null && !tempMap.isRecycled()) {
					tempMap.recycle();

				}
				if (bmpSource != null && !bmpSource.isRecycled()) {
					bmpSource.recycle();

				}
			} else if (dressType == DRESS_TYPE_SHOES) {
				Bitmap bmpSource = BitmapFactory.decodeResource(
						getResources(), item_icon07_Resource[position]); // 元画像を獲得
				// Shoes crop a low band of the image, starting 575dp down, before scaling to 87dp.
				Bitmap tempMap = Bitmap.createBitmap(bmpSource, (int) (110 * displayMetrics.scaledDensity),
						(int) (575 * displayMetrics.scaledDensity), (int) (270 * displayMetrics.scaledDensity),
						(int) (275 * displayMetrics.scaledDensity)); // 進求める画像の範囲

				int bmpWidth = tempMap.getWidth();
				int bmpHeight = tempMap.getHeight();

				////////////////// リスト表示画像の割合大きさを設定する
				float scaleWidth = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpWidth);
				float scaleHeight = (((float) (int) (87 * displayMetrics.scaledDensity)) / bmpHeight);
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap bmpNew = Bitmap.createBitmap(tempMap, 0, 0, bmpWidth,
						bmpHeight, matrix, false);
				////////////////// 服描画の設定画像一覧表を貼り付けます
				holder.img.setImageBitmap(bmpNew);
				if (selectIndexItemList_icon_New07 == position) {
					holder.img.setAlpha(0); // 選択の場合、透明にする
				}
				if (tempMap != null && !tempMap.isRecycled()) {
					tempMap.recycle();

				}
				if (bmpSource != null && !bmpSource.isRecycled()) {
					bmpSource.recycle();

				}
			}

			return view;

		}

	}
}
