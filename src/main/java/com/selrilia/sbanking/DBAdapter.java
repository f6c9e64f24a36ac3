package com.selrilia.sbanking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 앱 설정 DB. setting 표의 1번 행에 서버 모드("1" 운영, "0" 테스트)와 첫 실행 팝업 여부("1" 다시 보지
 * 않음)를, map 표의 1번 행에 영업점 찾기 반경(m)을 둔다.
 */
public class DBAdapter {
	private static final String DATABASE_NAME = "sbanking.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_SETTING = "setting";
	private static final String TABLE_MAP = "map";
	private static final String KEY_ROWID = "_id";
	private static final String KEY_MODE = "mode";
	private static final String KEY_POPUP = "popup";
	private static final String KEY_DISTANCE = "distance";

	private static final String CREATE_SETTING = "create table if not exists " + TABLE_SETTING
			+ " (_id integer primary key autoincrement, mode text default '1', popup text default '0')";
	private static final String CREATE_MAP = "create table if not exists " + TABLE_MAP
			+ " (_id integer primary key autoincrement, distance text)";

	private final Context mContext;
	private DatabaseHelper mDBHelper;
	private SQLiteDatabase mDb;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_SETTING);
			db.execSQL(CREATE_MAP);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public DBAdapter(Context context) {
		mContext = context;
	}

	public DBAdapter open() {
		mDBHelper = new DatabaseHelper(mContext);
		mDb = mDBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDBHelper.close();
	}

	/** 테이블이 없을 때 생성 */
	public void onCreateTable() {
		mDb.execSQL(CREATE_SETTING);
		mDb.execSQL(CREATE_MAP);
	}

	public Cursor fetchAllBooks() {
		return mDb.query(TABLE_SETTING, new String[] { KEY_ROWID, KEY_MODE, KEY_POPUP }, null, null, null, null, null);
	}

	public long createValue(String mode) {
		ContentValues values = new ContentValues();
		values.put(KEY_MODE, mode);
		return mDb.insert(TABLE_SETTING, null, values);
	}

	public boolean updateValue(long rowId, String mode) {
		ContentValues values = new ContentValues();
		values.put(KEY_MODE, mode);
		return mDb.update(TABLE_SETTING, values, KEY_ROWID + "=?", new String[] { String.valueOf(rowId) }) > 0;
	}

	/** 운영 서버 모드이면 true */
	public boolean fetchValue(long rowId) {
		return "1".equals(fetchSetting(rowId, KEY_MODE));
	}

	public long createPopupValue(String popup) {
		ContentValues values = new ContentValues();
		values.put(KEY_POPUP, popup);
		return mDb.insert(TABLE_SETTING, null, values);
	}

	public boolean updatePopupValue(long rowId, String popup) {
		ContentValues values = new ContentValues();
		values.put(KEY_POPUP, popup);
		return mDb.update(TABLE_SETTING, values, KEY_ROWID + "=?", new String[] { String.valueOf(rowId) }) > 0;
	}

	/** 첫 실행 팝업을 다시 보지 않기로 했으면 true */
	public boolean fetchPopupValue(long rowId) {
		return "1".equals(fetchSetting(rowId, KEY_POPUP));
	}

	public long createMapValue(String distance) {
		ContentValues values = new ContentValues();
		values.put(KEY_DISTANCE, distance);
		return mDb.insert(TABLE_MAP, null, values);
	}

	public boolean updateMapValue(int rowId, String distance) {
		ContentValues values = new ContentValues();
		values.put(KEY_DISTANCE, distance);
		return mDb.update(TABLE_MAP, values, KEY_ROWID + "=?", new String[] { String.valueOf(rowId) }) > 0;
	}

	/** 행이 없으면 예외를 던진다 */
	public String fetchMapValue(int rowId) {
		Cursor c = mDb.query(TABLE_MAP, new String[] { KEY_DISTANCE }, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }, null, null, null);
		try {
			c.moveToFirst();
			return c.getString(0);
		} finally {
			c.close();
		}
	}

	private String fetchSetting(long rowId, String column) {
		Cursor c = mDb.query(TABLE_SETTING, new String[] { column }, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }, null, null, null);
		try {
			c.moveToFirst();
			return c.getString(0);
		} finally {
			c.close();
		}
	}
}
