/*
 * Creates the SQLite database that holds the Navigationmenu table and rebuilds that table whenever
 * the stored schema version differs from VERSION. On a version change, onUpgrade drops the table
 * and calls onCreate, so every stored row is lost.
 */
package com.fensalio.Traditionalchinesemedicine.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens TraditionalChineseMedicine.db with one Navigationmenu table. The fileName argument is
 * ignored.
 */
public class DZTCMSQLite extends SQLiteOpenHelper {
	public static final String DBNAME="TraditionalChineseMedicine.db";
	/**
	 * Raising this number makes existing installs run onUpgrade, which drops and recreates the
	 * table.
	 */
	public static final int VERSION=3;
	private static final String CREATETABLE="CREATE TABLE Navigationmenu (id INTEGER PRIMARY KEY AUTOINCREMENT,ParentId INTEGER,KindName VARCHAR,FolderName VARCHAR,ClickCount VARCHAR,IsDel VARCHAR)";
	public static DZTCMSQLite dZTCMSQLite=null;
	public DZTCMSQLite(Context context, String fileName) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATETABLE);
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS Navigationmenu";
		db.execSQL(sql);
        onCreate(db);
	}

}
