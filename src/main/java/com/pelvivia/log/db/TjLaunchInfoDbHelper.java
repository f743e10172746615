/*
 * Stores per-session launch statistics in the TJLaunchInfoColumns table of the database opened
 * through TJDBOpenHelper, and reads them back as TJBaseModel objects. Each public operation gets
 * its own database handle from the shared helper, runs one statement and closes the handle before
 * returning; only the read method is synchronized. createTable and onUpgrade build the same
 * schema, in which tj_session is unique.
 */
package com.pelvivia.log.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelvivia.log.model.TJBaseModel;
import com.pelvivia.util.TJLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动统计数据
 */
public class TjLaunchInfoDbHelper {

	/**
	 * 删除 所有数据
	 */
	public static int deleteAllData(Context context) {
		int i = 0;
		SQLiteDatabase db = TJDBOpenHelper.getInstance(context)
				.getWritableDatabase();
		// A null where clause removes every row; the returned count is the number of rows removed.
		i = db.delete("TJLaunchInfoColumns", null, null);
		db.close();
		TJLog.e("deleteAllData删除所有数据：" + i);
		return i;
	}

	/**
	 * 新增启动统计数据
	 */
	public static long insertLaunchInfo(Context context, ContentValues values) {
		long id = 0;
		SQLiteDatabase db = TJDBOpenHelper.getInstance(context)
				.getWritableDatabase();
		// replace is used instead of insert because tj_session is UNIQUE: a second write for the
		// same session replaces the earlier row rather than failing. The result is the new row id,
		// or -1 on error.
		id = db.replace("TJLaunchInfoColumns", null, values);
		db.close();
		TJLog.e("insertLaunchInfo新增数据id：" + id);
		return id;
	}

	/**
	 * 删除启动统计数据 1 条
	 */
	public static int deleteLaunchInfo(Context context, String tj_session) {
		int i = 0;
		SQLiteDatabase db = TJDBOpenHelper.getInstance(context)
				.getWritableDatabase();
		String where = "tj_session == ?";
		// The session is bound as an argument, not concatenated into the clause.
		i = db.delete("TJLaunchInfoColumns", where,
				new String[] { String.valueOf(tj_session) });
		db.close();
		TJLog.e("deleteLaunchInfo删除了：" + i + "条数据");
		return i;
	}

	/**
	 * 删除启动统计数据 批量
	 */
	public static int deleteLaunchInfo(Context context, String[] sessions) {
		int i = 0;
		// A null or empty array deletes nothing and never opens the database.
		if (sessions == null || sessions.length == 0) {
			return 0;
		}
		/**
		 * tj_session in (?,?)
		 */
		StringBuilder sb = new StringBuilder();
		String[] args = new String[sessions.length];
		sb.append("(");
		// For three sessions this builds "(?,?,?)", and args holds the three values in the same
		// order, so each placeholder is bound to one session.
		for (int j = 0; j < sessions.length; j++) {
			sb.append("?");
			args[j] = String.valueOf(sessions[j]);
			if (j != sessions.length - 1) {
				sb.append(",");
			}
		}
		sb.append(")");
		String sessionTemp = sb.toString();
		// With at least one session the clause is at least "(?)", three characters long, so this
		// check passes whenever the loop ran.
		if (sessionTemp.length() > 2) {
			SQLiteDatabase db = TJDBOpenHelper.getInstance(context)
					.getWritableDatabase();
			String where = "tj_session in " + sessionTemp;
			i = db.delete("TJLaunchInfoColumns", where, args);
			db.close();
		}
		TJLog.e("deleteLaunchInfo删除了：" + i + "条数据");
		return i;
	}

	/**
	 * 获取全部启动统计数据
	 */
	public synchronized static List<TJBaseModel> getAllLaunchInfo(Context context) {
		SQLiteDatabase db = TJDBOpenHelper.getInstance(context)
				.getReadableDatabase();
		Cursor cursor = db.query("TJLaunchInfoColumns", null, null, null,
				null, null, null);
		// Stays null when the table is empty, so callers get null there; if rows exist but all
		// fail the filter below, they get an empty list.
		List<TJBaseModel> mList = null;
		if (cursor != null && cursor.getCount() > 0) {
			int sessionColumn = cursor.getColumnIndex("tj_session");
			int startColumn = cursor.getColumnIndex("tj_start");
			int endColumn = cursor.getColumnIndex("tj_end");
			int total_timeColumn = cursor
					.getColumnIndex("tj_total_time");
			int start_sendedColumn = cursor
					.getColumnIndex("tj_start_sended");
			mList = new ArrayList<TJBaseModel>();
			while (cursor.moveToNext()) {
				String session = cursor.getString(sessionColumn);
				long start = cursor.getLong(startColumn);
				long end = cursor.getLong(endColumn);
				int total_time = cursor.getInt(total_timeColumn);
				int start_sended = cursor.getInt(start_sendedColumn);
				TJLog.d("gxz", "session:" + session + "--start:" + start
						+ "--end:" + end);
				// Only rows with a session, positive start and end, end after start and a positive
				// total time are returned; other rows are skipped but left in the table.
				if (!TextUtils.isEmpty(session) && start > 0 && end > 0
						&& end > start && total_time > 0) {
					int duration;
					/**误差小于3小时按启动时间和结束时间计算， 误差大于3小时按页面统计的总时长*/
					if (Math.abs(end - start - total_time) < 3 * 60 * 60 * 1000) {
						duration = (int) (end - start);
					} else {
						duration = (int) Math.min(end - start, total_time);
					}
					TJBaseModel _TJBaseTjProcesModle = new TJBaseModel();
					_TJBaseTjProcesModle.session_id = session;
					_TJBaseTjProcesModle.duration = duration;
					_TJBaseTjProcesModle.start = start;
					_TJBaseTjProcesModle.end = end;
					_TJBaseTjProcesModle.start_sended = start_sended;
					mList.add(_TJBaseTjProcesModle);
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return mList;
	}

	/**
	 * Dropping first discards every stored launch row before the table is recreated with the same
	 * schema as createTable.
	 */
	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS TJLaunchInfoColumns");
		// Columns are declared text with default 0, but getAllLaunchInfo reads them with getLong
		// and getInt, relying on SQLite converting the stored text.
		db.execSQL("CREATE TABLE IF NOT EXISTS TJLaunchInfoColumns(_id INTEGER PRIMARY KEY AUTOINCREMENT, tj_start text default 0, tj_start_sended text default 0, tj_end text default 0, tj_session text NOT NULL UNIQUE, tj_total_time text default 0)");
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS TJLaunchInfoColumns(_id INTEGER PRIMARY KEY AUTOINCREMENT, tj_start text default 0, tj_start_sended text default 0, tj_end text default 0, tj_session text NOT NULL UNIQUE, tj_total_time text default 0)");
	}

}
