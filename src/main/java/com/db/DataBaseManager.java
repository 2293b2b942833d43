/*
 * Creates and upgrades the SQLite schema through SQLiteOpenHelper, and holds the table and column
 * names that callers use in their queries. Android calls onCreate when the database file is first
 * opened. It calls onUpgrade when the version passed to the constructor is higher than the stored
 * one, and that path rebuilds only the contacts table.
 */
package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseManager extends SQLiteOpenHelper
{

	public static final String DB_NAME = "personal_contacts";
	public static final String TABLE_NAME = "contacts";

	public static final String MUSIC_TABLE_NAME = "musiccontroller";
	public static final String MUSIC_STATUS = "musicstatus";
	public static final String MUSIC_ID = "_id";
	
	public static final String USER_TABLE_NAME = "usercontacts";
	
	
	public static final String ID = "_id";
	public static final String BACKGROUNDID = "backgroundid";
	public static final String FILENAME = "filename";
	public static final String CREATEDATE = "createdate";
	public static final String PEOPLENAME = "peoplename";
	
	public static final String HEADFLG = "headflg";
	public static final String SHIRTFLG = "shirtflg";
	public static final String PANTSFLG = "pantsflg";
	public static final String BAGFLG = "bagflg";
	public static final String DRESSFLG = "dressflg";
	public static final String JACKETFLG = "jacketflg";
	public static final String SHOESFLG = "shoesflg";
	public static final String CHARACTER = "character";
	public DataBaseManager(Context context, String name,SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}
	
	/**
	 * 当数据库首次创建时执行该方法，一般将创建表等初始化操作放在该方法中执行.
	 * 重写onCreate方法，调用execSQL方法创建表
	 * */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		
		// Each saved outfit row has an integer key plus one column per clothing slot. The slot
		// columns are declared integer, but readers fetch them with getString, so SQLite hands
		// back their text form.
		String sql = "create table if not exists "+TABLE_NAME
				+" (_id integer primary key,"+ BACKGROUNDID+" varchar,"+FILENAME+" varchar,"+CREATEDATE+" varchar,"+PEOPLENAME+" varchar,"
				+HEADFLG+" integer,"+SHIRTFLG+" integer,"+PANTSFLG+" integer,"+BAGFLG+" integer,"+DRESSFLG+" integer,"+JACKETFLG+" integer,"+SHOESFLG+" integer,"+CHARACTER+" varchar)";
		
		db.execSQL(sql);
		
		
		// The if-not-exists form lets onCreate run again from onUpgrade without failing on tables
		// that were kept.
		sql = "create table if not exists "+USER_TABLE_NAME
				+" (_id varchar primary key)";
		db.execSQL(sql);
		
		sql="create table if not exists "+MUSIC_TABLE_NAME
				+"( "+MUSIC_ID+" integer primary key , "+MUSIC_STATUS+"  varchar )";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only the contacts table is dropped, so saved outfits are lost on a version bump. The
		// user and music tables stay in place and are skipped by onCreate.
		db.execSQL(" DROP TABLE IF EXISTS "+TABLE_NAME); 
		onCreate(db);
	}

}
