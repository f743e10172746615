/*
 * Declares the beauty_prize SQLite table, which holds one state value per pId and date string. It
 * exposes the table and column names and creates the table through the DatabaseCallback hooks.
 */
package com.galraria.database;

import android.database.sqlite.SQLiteDatabase;

public final class BeautyPrizeTable implements DatabaseCallback {

	public static final String BEAUTY_PRIZE = "beauty_prize";

	/**
	 * These are the column names that LocalDataDao uses to read and write prize rows, keyed by
	 * timestamp and pId.
	 */
	public static final class BeautyPrizeColumns {
		public static String timestamp = "timestmap";

		public static String pId = "pId";
		public static String userId = "useID";
		public static String state = "state";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		// _id is an INTEGER PRIMARY KEY, so SQLite fills it automatically; IF NOT EXISTS makes a
		// repeated onCreate a no-op.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(BEAUTY_PRIZE)
				.append("(")
				.append("_id")
				.append(" INTEGER PRIMARY KEY,")
				.append(BeautyPrizeColumns.timestamp)
				.append(" TEXT")
				.append(",").append(BeautyPrizeColumns.pId)
				.append(" INTEGER")
				.append(",").append(BeautyPrizeColumns.userId)
				.append(" INTEGER")
				.append(",").append(BeautyPrizeColumns.state).append(" INTEGER")
				.append(")");
		db.execSQL(builder.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion) {
	}
}
