/*
 * Defines the hooks a table class implements to create its schema and to react to an upgrade.
 */
package com.galraria.database;

import android.database.sqlite.SQLiteDatabase;

interface DatabaseCallback {
	
	public void onCreate(SQLiteDatabase db);
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion);

}
