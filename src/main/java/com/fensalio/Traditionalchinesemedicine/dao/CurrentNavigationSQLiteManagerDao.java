/*
 * Reads and writes the Navigationmenu table in a database opened through DZTCMSQLite under the
 * given name. Each method opens the writable database and wraps its statement in a transaction.
 * The database handle is kept in a field that every call reassigns. The write methods return 1 on
 * success and 0 when the statement throws. query selects rows by id when one is given and
 * otherwise by IsDel.
 */
package com.fensalio.Traditionalchinesemedicine.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fensalio.Traditionalchinesemedicine.db.DZTCMSQLite;
import com.fensalio.Traditionalchinesemedicine.entity.Navigationmenu;

import java.util.ArrayList;

public class CurrentNavigationSQLiteManagerDao {

	/**
	 * Public and static, but nothing in this class assigns it.
	 */
	public static  CurrentNavigationSQLiteManagerDao dZTCMSQLiteManager = null;

	private DZTCMSQLite dbHelper;
	private SQLiteDatabase db;

	public CurrentNavigationSQLiteManagerDao(Context context, String name) {
		dbHelper = new DZTCMSQLite(context, name);
	}

	/**
	 * 添加Navigationmenu表
	 * 
	 * @param navigationmenu
	 */
	public int insert(Navigationmenu navigationmenu) {
		int flag = 0;
		db = dbHelper.getWritableDatabase();
		// 开始事务
		db.beginTransaction();
		try {
			// This insert is positional: the first column gets null, and the five values must
			// follow the table's column order.
			db.execSQL(
					"insert into Navigationmenu VALUES(null, ?, ?, ?, ?, ?)",
					new Object[] { navigationmenu.getParentId(),
							navigationmenu.getKindName(),
							navigationmenu.getFolderName(),
							navigationmenu.getClickCount(),
							navigationmenu.getIsDel() });
			db.setTransactionSuccessful();
			flag = 1;
		} catch (Exception e) {
			flag = 0;
			// finally still ends the transaction, which rolls back because it was never marked
			// successful.
			return flag;
		} finally {
			db.endTransaction();
		}
		db.close();
		return flag;
	}

	public Integer delete(Navigationmenu navigationmenu) {
		int flag = 0;
		db = dbHelper.getWritableDatabase();
		db.beginTransaction(); // 手动设置开始事务
		try {
			db.execSQL("delete from Navigationmenu where id = ?",
					new Object[] { navigationmenu.getId() });
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			flag = 1;
		} catch (Exception e) {
			flag = 0;
			return flag;
		} finally {
			db.endTransaction(); // 处理完成
		}
		db.close();
		return flag;
	}
	
	public Integer update(String IsDel, String Id) {
		 int flag=0;
		 db = dbHelper.getWritableDatabase();
		 db.beginTransaction(); // 手动设置开始事务
	     try{
	        db.execSQL("update Navigationmenu set  IsDel=?   where id=?",
			new Object[] { IsDel, Id });
		 db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		 flag=1;
	   }catch(Exception e){
		flag=0;
		return flag;
	   }finally{
		db.endTransaction(); //处理完成
	   }		   
	   db.close();	
	   return flag;
	}


	/**
	 * 查询Navigationmenu表
	 */
	public ArrayList<Navigationmenu> query(String id, String IsDel) {
		// The read runs inside a transaction too, and the transaction is ended in finally without
		// being marked successful.
		db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		Cursor c = null;
		ArrayList<Navigationmenu> navigationmenus = new ArrayList<Navigationmenu>();
		 try{
		  // A non-empty id takes precedence, and IsDel is then ignored.
		  if(id != null && !id.equals("")){
		    c = db.rawQuery("select * from Navigationmenu where id=? ",
				new String[] { id });
		  }else{
			c = db.rawQuery("select * from Navigationmenu where IsDel=?",	
			new String[] { IsDel });
		 }
		 while (c.moveToNext()) {
			Navigationmenu nm = new Navigationmenu();
			// Numeric columns are read as strings and parsed, so a null or non-numeric value
			// throws and is caught, leaving only the rows read so far.
			nm.setId(Integer.parseInt(c.getString((c.getColumnIndex("id")))));
			nm.setParentId(Integer.parseInt(c.getString(c.getColumnIndex("ParentId"))));
			nm.setKindName(c.getString(c.getColumnIndex("KindName")));
			nm.setFolderName(c.getString(c.getColumnIndex("FolderName")));
			nm.setClickCount(c.getString(c.getColumnIndex("ClickCount")));
			nm.setIsDel(Integer.parseInt(c.getString(c.getColumnIndex("IsDel"))));
			navigationmenus.add(nm);
		 }
	   }catch(Exception e){
	   }finally{
		db.endTransaction();  //处理完成
	   }		   
	   // The cursor is null when rawQuery itself threw, and it is closed after the transaction has
	   // ended.
	   if (c != null && c.isClosed() != true) {
		 c.close();
      }
	  db.close();
	  return navigationmenus;
		
	}

}
