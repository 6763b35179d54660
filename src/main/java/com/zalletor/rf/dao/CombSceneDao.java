/*
 * Stores and reads the rows of the SQLite table combScene, where each row is one CombScene with
 * nine integer columns and a macAddr string. Every method takes the shared DBHelder.LOCK, opens a
 * database from the one helper, does its work, and closes that database before it returns. Callers
 * therefore need no open or close order, and calls from any thread run one after another. The
 * insert methods write the same ten columns that the query methods read back. The query methods
 * always build a fresh list of new CombScene objects and never return the cached cursor.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.CombScene;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

public class CombSceneDao {

	/**
	 * Built once per DAO from the caller's Context; each method asks it for a fresh database
	 * handle and closes that handle itself.
	 */
	private DBHelder helder;
	private String TAG = "CombSceneDao";

	public CombSceneDao(Context context) {
		helder = new DBHelder(context);
	}

	/**
	 * Inserts the whole list inside one transaction, so the rows are committed together and do not
	 * each pay for their own commit. An empty list commits an empty transaction.
	 * SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, so a row that
	 * fails is skipped and the rest are still committed.
	 */
	public void insCombScenes(List<CombScene> scenes) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helder.getWritableDatabase();
			db.beginTransaction();
			// One ContentValues is reused for every row. This works only because each pass puts
			// all ten keys and so overwrites every value from the row before. A column added to
			// only some rows would carry stale values into later rows.
			ContentValues values = new ContentValues();
			for (CombScene combScene : scenes) {
				values.put("combSceneIndex", combScene.getCombSceneIndex());
				values.put("combSceneNo", combScene.getCombSceneNo());
				values.put("deviceIndex", combScene.getDeviceIndex());
				values.put("infraredIndex", combScene.getInfraredIndex());
				values.put("deviceType", combScene.getDeviceType());
				values.put("controlCmd", combScene.getControlCmd());
				values.put("combSceneParam0", combScene.getCombSceneParam0());
				values.put("combSceneParam1", combScene.getCombSceneParam1());
				values.put("combSceneParam2", combScene.getCombSceneParam2());
				values.put("macAddr", combScene.getMacAddr());
				db.insert("combScene", null, values);
			}
			// Without this mark, endTransaction would roll back every insert in the batch.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 电器设备添加组场景
	 * 
	 * @return 1 on failure, 0 on success
	 */
	public int insCombScene(CombScene scene) {
		// Holding the lock across open, insert and close stops another DAO method from closing the
		// same helper's database in the middle of the write.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helder.getWritableDatabase();
			int row = 0;
			ContentValues values = new ContentValues();
			values.put("combSceneIndex", scene.getCombSceneIndex());
			values.put("combSceneNo", scene.getCombSceneNo());
			values.put("deviceIndex", scene.getDeviceIndex());
			values.put("infraredIndex", scene.getInfraredIndex());
			values.put("deviceType", scene.getDeviceType());
			values.put("controlCmd", scene.getControlCmd());
			values.put("combSceneParam0", scene.getCombSceneParam0());
			values.put("combSceneParam1", scene.getCombSceneParam1());
			values.put("combSceneParam2", scene.getCombSceneParam2());
			values.put("macAddr", scene.getMacAddr());
			// insert returns the new rowid or -1. The code then turns it into a status: rowid 7
			// gives 0, and -1 gives 1, so callers test for 0 to mean success.
			row = (int) db.insert("combScene", null, values);
			if (row < 0) {
				row = 1;
				Log.e(TAG, "insCombScene(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u9fb0\u02a7\ufffd\ufffd  ");
			} else {
				row = 0;
				Log.i(TAG, "insCombScene(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u9fb0\ufffd\u0279\ufffd row=" + row);
			}
			if (null != db)
				db.close();
			return row;
		}
	}

	/**
	 * 根据设备类型查询组场景
	 */
	public List<CombScene> queryCombScenesByDeviceType(int combSceneNo,
			int deviceType, String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			List<CombScene> list = new ArrayList<CombScene>();
			// Catches every exception and prints it, then returns what was collected so far. A
			// failure part way through can give a partial list, and a failure at the start gives
			// an empty list. The method never returns null.
			try {
				db = helder.getReadableDatabase();
				cursor = db
						.rawQuery(
								"select * from combScene where combSceneNo=? and deviceType=? and macAddr =?",
								new String[] { "" + combSceneNo,
										"" + deviceType, macAddr });
				// Each row becomes a new CombScene with all ten columns copied by name. The column
				// order in the table does not matter, but each name must match the schema exactly.
				while (cursor.moveToNext()) {
					CombScene scene = new CombScene();
					scene.setCombSceneIndex(cursor.getInt(cursor
							.getColumnIndex("combSceneIndex")));
					scene.setCombSceneNo(cursor.getInt(cursor
							.getColumnIndex("combSceneNo")));
					scene.setDeviceIndex(cursor.getInt(cursor
							.getColumnIndex("deviceIndex")));
					scene.setInfraredIndex(cursor.getInt(cursor
							.getColumnIndex("infraredIndex")));
					scene.setDeviceType(cursor.getInt(cursor
							.getColumnIndex("deviceType")));
					scene.setControlCmd(cursor.getInt(cursor
							.getColumnIndex("controlCmd")));
					scene.setCombSceneParam0(cursor.getInt(cursor
							.getColumnIndex("combSceneParam0")));
					scene.setCombSceneParam1(cursor.getInt(cursor
							.getColumnIndex("combSceneParam1")));
					scene.setCombSceneParam2(cursor.getInt(cursor
							.getColumnIndex("combSceneParam2")));
					scene.setMacAddr(cursor.getString(cursor
							.getColumnIndex("macAddr")));
					list.add(scene);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				// The finally block releases the cursor and the database whether the loop ended
				// normally or by an exception.
				db.close();
			}
			return list;
		}
	}

	/**
	 * 根据mac地址查询所有可以设置场景的设备
	 */
	public List<CombScene> queryAllDevicesCombScenesByMacAddr(int combSceneNo,
			String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			List<CombScene> list = new ArrayList<CombScene>();
			try {
				db = helder.getReadableDatabase();
				// Unlike queryCombScenesByDeviceType, this matches any deviceType in the fixed
				// list written in the SQL. Adding a type means editing that literal.
				cursor = db
						.rawQuery(
								"select * from combScene where combSceneNo=? and deviceType in (0,1,2,4,8,15,18,19,25,40,41) and macAddr =? ",
								new String[] { "" + combSceneNo, macAddr });
				while (cursor.moveToNext()) {
					CombScene scene = new CombScene();
					scene.setCombSceneIndex(cursor.getInt(cursor
							.getColumnIndex("combSceneIndex")));
					scene.setCombSceneNo(cursor.getInt(cursor
							.getColumnIndex("combSceneNo")));
					scene.setDeviceIndex(cursor.getInt(cursor
							.getColumnIndex("deviceIndex")));
					scene.setInfraredIndex(cursor.getInt(cursor
							.getColumnIndex("infraredIndex")));
					scene.setDeviceType(cursor.getInt(cursor
							.getColumnIndex("deviceType")));
					scene.setControlCmd(cursor.getInt(cursor
							.getColumnIndex("controlCmd")));
					scene.setCombSceneParam0(cursor.getInt(cursor
							.getColumnIndex("combSceneParam0")));
					scene.setCombSceneParam1(cursor.getInt(cursor
							.getColumnIndex("combSceneParam1")));
					scene.setCombSceneParam2(cursor.getInt(cursor
							.getColumnIndex("combSceneParam2")));
					scene.setMacAddr(cursor.getString(cursor
							.getColumnIndex("macAddr")));
					list.add(scene);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				db.close();
			}
			return list;
		}

	}

	/**
	 * 根据mac地址查询含有红外线设备的场景
	 */
	public List<CombScene> queryInfraredCombScenesByMacAddr(int combSceneNo,
			String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			List<CombScene> list = new ArrayList<CombScene>();
			try {
				db = helder.getReadableDatabase();
				// Same shape as the method above, but limited to the deviceType values 5, 6 and
				// 17.
				cursor = db
						.rawQuery(
								"select * from combScene where combSceneNo=? and deviceType in (5,6,17) and macAddr =? ",
								new String[] { "" + combSceneNo, macAddr });
				while (cursor.moveToNext()) {
					CombScene scene = new CombScene();
					scene.setCombSceneIndex(cursor.getInt(cursor
							.getColumnIndex("combSceneIndex")));
					scene.setCombSceneNo(cursor.getInt(cursor
							.getColumnIndex("combSceneNo")));
					scene.setDeviceIndex(cursor.getInt(cursor
							.getColumnIndex("deviceIndex")));
					scene.setInfraredIndex(cursor.getInt(cursor
							.getColumnIndex("infraredIndex")));
					scene.setDeviceType(cursor.getInt(cursor
							.getColumnIndex("deviceType")));
					scene.setControlCmd(cursor.getInt(cursor
							.getColumnIndex("controlCmd")));
					scene.setCombSceneParam0(cursor.getInt(cursor
							.getColumnIndex("combSceneParam0")));
					scene.setCombSceneParam1(cursor.getInt(cursor
							.getColumnIndex("combSceneParam1")));
					scene.setCombSceneParam2(cursor.getInt(cursor
							.getColumnIndex("combSceneParam2")));
					scene.setMacAddr(cursor.getString(cursor
							.getColumnIndex("macAddr")));
					list.add(scene);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				db.close();
			}
			return list;
		}
	}

	/**
	 * 根据设备编号、mac地址查询组场景
	 */
	public List<CombScene> queryCombScenesByDeviceIndex(int deviceIndex,
			String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			List<CombScene> list = new ArrayList<CombScene>();
			try {
				db = helder.getReadableDatabase();
				// There is no combSceneNo condition, so this returns the rows for one device
				// across every scene number for that macAddr.
				cursor = db.rawQuery(
						"select * from combScene where deviceIndex=? and macAddr =?",
						new String[] { "" + deviceIndex, macAddr });
				while (cursor.moveToNext()) {
					CombScene scene = new CombScene();
					scene.setCombSceneIndex(cursor.getInt(cursor
							.getColumnIndex("combSceneIndex")));
					scene.setCombSceneNo(cursor.getInt(cursor
							.getColumnIndex("combSceneNo")));
					scene.setDeviceIndex(cursor.getInt(cursor
							.getColumnIndex("deviceIndex")));
					scene.setInfraredIndex(cursor.getInt(cursor
							.getColumnIndex("infraredIndex")));
					scene.setDeviceType(cursor.getInt(cursor
							.getColumnIndex("deviceType")));
					scene.setControlCmd(cursor.getInt(cursor
							.getColumnIndex("controlCmd")));
					scene.setCombSceneParam0(cursor.getInt(cursor
							.getColumnIndex("combSceneParam0")));
					scene.setCombSceneParam1(cursor.getInt(cursor
							.getColumnIndex("combSceneParam1")));
					scene.setCombSceneParam2(cursor.getInt(cursor
							.getColumnIndex("combSceneParam2")));
					scene.setMacAddr(cursor.getString(cursor
							.getColumnIndex("macAddr")));
					list.add(scene);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				db.close();
			}
			return list;
		}
	}

	/**
	 * 返回所有组场景序号
	 */
	public List<Integer> queryAllCombSceneNos(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helder.getReadableDatabase();
			List<Integer> list = new ArrayList<Integer>();
			// This query has no try/finally, so an exception here leaves the cursor and database
			// open and reaches the caller.
			Cursor cursor = db.rawQuery(
					"select combSceneIndex from combScene where macAddr = ? order by combSceneIndex",
					new String[] { macAddr });
			while (cursor.moveToNext()) {
				int combSceneIndex = cursor.getInt(cursor
						.getColumnIndex("combSceneIndex"));
				list.add(combSceneIndex);
			}
			if (cursor != null)
				cursor.close();
			db.close();
			return list;
		}
	}

	/**
	 * Removes every row with this combSceneIndex under the given macAddr. If no row matches,
	 * nothing changes, and the number of rows deleted is not reported.
	 */
	public void delCombSceneByCombSceneIndex(int combSceneIndex, String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = helder.getWritableDatabase();
				db.execSQL(
						"delete from combScene where combSceneIndex = ? and macAddr =?",
						new Object[] { combSceneIndex, macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Removes all scene rows that refer to the device, across every scene number; it pairs with
	 * queryCombScenesByDeviceIndex.
	 */
	public void delCombSceneByDeviceIndex(int deviceIndex, String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = helder.getWritableDatabase();
				db.execSQL(
						"delete from combScene where deviceIndex = ? and macAddr =?",
						new Object[] { deviceIndex, macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
}
