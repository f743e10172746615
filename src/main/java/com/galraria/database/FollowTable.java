/*
 * Declares the follow table, one row per followed girlId, with its column names and a
 * DatabaseCallback that creates it. LocalDataDao reads and writes rows using the names in Columns,
 * so changing a string here changes the schema those queries rely on.
 */
package com.galraria.database;

import android.database.sqlite.SQLiteDatabase;

public final class FollowTable implements DatabaseCallback{
	public static final String TABLE_NAME = "follow";
	
	/**
	 * totalCount and count are integers that updateFollow refreshes; count is reset to 0 on insert
	 * or when a non-zero type is passed.
	 */
	public static final class Columns {
		public static final String _ID = "_id";
		public static final String girlId = "girlId";
		public static final String totalCount = "totalCount";
		public static final String count = "count";
		public static final String girlName = "girlName";
		public static final String iconUrl = "iconUrl";
		public static final String timestamp = "timestamp";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		// Builds one CREATE TABLE IF NOT EXISTS statement, so calling it again on an existing
		// database changes nothing; _id is the INTEGER PRIMARY KEY that SQLite fills
		// automatically.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(");
		builder.append(Columns._ID).append(" INTEGER PRIMARY KEY, ");
		builder.append(Columns.girlId).append(" INTEGER, ");
		builder.append(Columns.totalCount).append(" INTEGER, ");
		builder.append(Columns.count).append(" INTEGER, ");
		builder.append(Columns.girlName).append(" TEXT, ");
		builder.append(Columns.iconUrl).append(" TEXT, ");
		builder.append(Columns.timestamp).append(" TEXT");
		builder.append(")");
		db.execSQL(builder.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion) {
	}

}
