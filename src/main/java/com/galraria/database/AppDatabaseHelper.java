package com.galraria.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galraria.service.SLAppication;

/**
 * The app's one database. The table classes create their own tables; album_save and cityList,
 * which LocalDataDao writes, are created here.
 */
public final class AppDatabaseHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;
	private static AppDatabaseHelper instance;

	private final DatabaseCallback[] tables = { new WallpaperTable(), new FollowTable(), new BeautyPrizeTable() };

	private AppDatabaseHelper() {
		super(SLAppication.getAppContext(), "beauty.db", null, VERSION);
	}

	public static synchronized AppDatabaseHelper getInstance() {
		if (instance == null) {
			instance = new AppDatabaseHelper();
		}
		return instance;
	}

	/** Callers close what they get: each gets its own reference, so the shared database stays open. */
	public static SQLiteDatabase getDatabase() {
		SQLiteDatabase db = getInstance().getWritableDatabase();
		db.acquireReference();
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (DatabaseCallback table : tables) {
			table.onCreate(db);
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS album_save(_id INTEGER PRIMARY KEY, albumCateId INTEGER, albumPaperId INTEGER, title TEXT, content TEXT, zan INTEGER, url TEXT, downUrl TEXT, name TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS cityList(_id INTEGER PRIMARY KEY, areaId TEXT, pinyin TEXT, py TEXT, cityName TEXT, provinceName TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (DatabaseCallback table : tables) {
			table.onUpgrade(db, oldVersion);
		}
	}

	public Cursor query2(String table, String[] columns, String selection, String[] selectionArgs) {
		return getWritableDatabase().query(table, columns, selection, selectionArgs, null, null, null);
	}

	public long insert2(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	public int update2(String table, ContentValues values, String whereClause) {
		return getWritableDatabase().update(table, values, whereClause, null);
	}

	public int delete2(String table, String whereClause) {
		return getWritableDatabase().delete(table, whereClause, null);
	}
}
