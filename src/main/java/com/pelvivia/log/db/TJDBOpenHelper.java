package com.pelvivia.log.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TJDBOpenHelper extends SQLiteOpenHelper {

	private TJDBOpenHelper(Context context) {
		super(context, "tj_statistics.db", null, 1);
	}

	/**
	 * 每次新建：调用者用完即关闭数据库
	 */
	public static TJDBOpenHelper getInstance(Context context) {
		return new TJDBOpenHelper(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		TjLaunchInfoDbHelper.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		TjLaunchInfoDbHelper.onUpgrade(db);
	}
}
