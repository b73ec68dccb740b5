/*
 * The database of TdxLastingDBUtil: one table tdxLastingData of key names and their Base64 values.
 */
package com.syvitix.databaseutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TdxLastingDBHelper extends SQLiteOpenHelper {

	public TdxLastingDBHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS tdxLastingData(keyName TEXT PRIMARY KEY, keyValue TEXT)");
	}

	/** The table has one form only, so a new version keeps it as it is. */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
