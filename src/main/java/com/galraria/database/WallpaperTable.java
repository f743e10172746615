/*
 * Creates the local "wallpaper" SQLite table when the database callback's onCreate runs. It builds
 * the CREATE TABLE statement from the column names held in Columns. onUpgrade does nothing, so no
 * schema change is applied between database versions.
 */
package com.galraria.database;

import android.database.sqlite.SQLiteDatabase;

public final class WallpaperTable implements DatabaseCallback {

    /**
     * Column names used when building the table definition; they are public static and not final,
     * so reassigning one changes the SQL produced by any later onCreate call.
     */
    public static final class Columns {
        public static String catergoryId = "catergory_id";
        public static String girlId = "girlID";
        public static String girlName = "girlName";
        public static String imageUrl = "image_url";
        public static String markLayer = "mark_layer";
        public static String normalUrl = "normal_url";
        public static String thumbUrl = "thumb_url";
        public static String wallpaperId = "wallpaper_id";
    }

    @Override // com.galraria.database.DatabaseCallback
    public final void onCreate(SQLiteDatabase db) {
        // The statement is assembled in order: table name, an autoincrement _id primary key, then
        // each column name followed by its SQL type.
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TABLE ").append("IF NOT EXISTS").append(" wallpaper");
        buffer.append('(').append("_id").append(" INTEGER PRIMARY KEY autoincrement").append(',').append(Columns.imageUrl).append(" TEXT").append(',').append(Columns.normalUrl).append(" TEXT").append(',').append(Columns.thumbUrl).append(" TEXT").append(',').append(Columns.wallpaperId).append(" INTEGER").append(',').append(Columns.girlId).append(" INTEGER").append(',').append(Columns.girlName).append(" TEXT").append(',').append(Columns.markLayer).append(" INTEGER").append(',');
        buffer.append(Columns.catergoryId).append(" INTEGER").append(Columns.catergoryId).append(" INTEGER").append(')');
        // IF NOT EXISTS makes a repeated onCreate leave an existing wallpaper table and its rows
        // untouched.
        db.execSQL(buffer.toString());
    }

    @Override // com.galraria.database.DatabaseCallback
    public final void onUpgrade(SQLiteDatabase db, int version) {
    }
}
