/*
 * Lazily created, process-wide SQLiteOpenHelper; the static getters build it on first use from the
 * application instance and return a readable or writable handle to one database holding the buycar
 * table of JSON rows.
 */
package com.baidu.mami.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	private static volatile DbHelper mDbOpenHelper;
	private static final String DB_FILE_NAME = "mamitemai.db";
	private static final int DB_VERSION = 1;

	private DbHelper(Context context) {
		super(context, DB_FILE_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table IF NOT EXISTS buycar (_id INTEGER PRIMARY KEY AUTOINCREMENT,json varchar(10240) not null);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No cases yet; if DB_VERSION is raised, the steps for each old version belong here, or
		// existing databases keep the old schema.
		switch (oldVersion) {
		}
	}

	private static DbHelper init() {
		if (mDbOpenHelper == null) {
			synchronized (DbHelper.class) {
				if (mDbOpenHelper == null) {
					// Needs MyApplication.onCreate to have run, since getInstance() returns null
					// until then.
					mDbOpenHelper = new DbHelper(MyApplication.getInstance());
				}
			}
		}
		return mDbOpenHelper;
	}

	/**
	 * 获取可写的数据库
	 */
	public static SQLiteDatabase getWritableDb() {
		init();
		return mDbOpenHelper.getWritableDatabase();
	}

	/**
	 * 获取可读的数据库
	 */
	public static SQLiteDatabase getReadableDb() {
		init();
		return mDbOpenHelper.getReadableDatabase();
	}
}
