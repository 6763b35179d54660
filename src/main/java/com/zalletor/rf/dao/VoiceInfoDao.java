/*
 * Stores and reads rows of the SQLite table voiceInfo, where each row holds a voice entry's
 * number, device type and index, address and code IDs, three integer parameters and a macAddr that
 * scopes the row. Every public method takes the static DBHelder.LOCK, opens a database through the
 * shared helper, does one query, insert, update or delete, and closes the database before
 * releasing the lock. Because the lock is static, calls from separate instances of this class, and
 * any other code that synchronizes on DBHelder.LOCK, run one at a time. Query methods map each
 * result row into a VoiceInfo by looking up columns by name.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

public class VoiceInfoDao {

	/**
	 * Created once per instance in the constructor; each method asks it for a fresh readable or
	 * writable database and closes that database before returning.
	 */
	private DBHelder helper = null;
	/**
	 * Log tag for the insert and update result messages.
	 */
	private String TAG = "VoiceInfoDao";

	public VoiceInfoDao(Context context) {
		helper = new DBHelder(context);
	}
	
	/**
	 * Finds the row matching both voiceInfoNo and macAddr, and returns null when none matches. If
	 * several rows match, only the first one the cursor returns is used.
	 */
	public VoiceInfo queryVoiceInfoByVoiceInfoNo(int voiceInfoNo, String macAddr) {
		synchronized (DBHelder.LOCK) {
			VoiceInfo voiceInfo = null;
			SQLiteDatabase db = this.helper.getReadableDatabase();
			String sql = "select * from voiceInfo where voiceInfoNo=? and macAddr =?";
			// The int is turned into its decimal text, so voiceInfoNo 5 is bound as "5" alongside
			// the macAddr string.
			String[] selectionArgs = { "" + voiceInfoNo, macAddr };
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			// moveToFirst together with the break at the end of the body makes this loop run at
			// most once: no rows means the body is skipped and voiceInfo stays null.
			while (cursor.moveToFirst()) {
				voiceInfo = new VoiceInfo();
				voiceInfo.setVoiceInfoNo(cursor.getInt(cursor
						.getColumnIndex("voiceInfoNo")));
				voiceInfo
						.setVoiceDeviceType(cursor
								.getInt(cursor
										.getColumnIndex("voiceDeviceType")));
				voiceInfo
						.setVoiceDeviceIndex(cursor
								.getInt(cursor
										.getColumnIndex("voiceDeviceIndex")));
				voiceInfo
						.setVoiceAddrID(cursor.getInt(cursor
								.getColumnIndex("voiceAddrID")));
				voiceInfo
						.setVoiceCodeID(cursor.getInt(cursor
								.getColumnIndex("voiceCodeID")));
				voiceInfo
						.setVoiceInfoParam0(cursor
								.getInt(cursor
										.getColumnIndex("voiceInfoParam0")));
				voiceInfo
						.setVoiceInfoParam1(cursor
								.getInt(cursor
										.getColumnIndex("voiceInfoParam1")));
				voiceInfo
						.setVoiceInfoParam2(cursor
								.getInt(cursor
										.getColumnIndex("voiceInfoParam2")));
				// macAddr is the only column read as a string; the other eight are read with
				// getInt.
				voiceInfo.setMacAddr(cursor.getString(cursor
						.getColumnIndex("macAddr")));
				break;
			}
			// The cursor and database are closed only after the row has been copied into
			// voiceInfo, because a closed cursor can no longer be read.
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			return voiceInfo;
		}
	}

	/**
	 * Returns every row with the given voiceAddrID and macAddr, in whatever order SQLite yields
	 * them. If no row matches, the list is empty rather than null.
	 */
	public List<VoiceInfo> queryVoiceInfosByVoiceAddrID(int voiceAddrID,
			String macAddr) {
		synchronized (DBHelder.LOCK) {
			List<VoiceInfo> voiceInfos = new ArrayList<VoiceInfo>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = this.helper.getReadableDatabase();
				String sql = "select * from voiceInfo where voiceAddrID=? and macAddr =?";
				String[] selectionArgs = { voiceAddrID + "", macAddr };
				cursor = db.rawQuery(sql, selectionArgs);
				// moveToNext starts before the first row, so every matching row is visited exactly
				// once, and the loop ends when the cursor is exhausted.
				while (cursor.moveToNext()) {
					VoiceInfo voiceInfo = new VoiceInfo();
					voiceInfo
							.setVoiceInfoNo(cursor.getInt(cursor
									.getColumnIndex("voiceInfoNo")));
					voiceInfo
							.setVoiceDeviceType(cursor
									.getInt(cursor
											.getColumnIndex("voiceDeviceType")));
					voiceInfo
							.setVoiceDeviceIndex(cursor
									.getInt(cursor
											.getColumnIndex("voiceDeviceIndex")));
					voiceInfo
							.setVoiceAddrID(cursor
									.getInt(cursor
											.getColumnIndex("voiceAddrID")));
					voiceInfo
							.setVoiceCodeID(cursor
									.getInt(cursor
											.getColumnIndex("voiceCodeID")));
					voiceInfo
							.setVoiceInfoParam0(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam0")));
					voiceInfo
							.setVoiceInfoParam1(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam1")));
					voiceInfo
							.setVoiceInfoParam2(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam2")));
					voiceInfo
							.setMacAddr(cursor.getString(cursor
									.getColumnIndex("macAddr")));
					voiceInfos.add(voiceInfo);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			return voiceInfos;
		}
	}

	/**
	 * Looks up one row by the pair voiceDeviceIndex and voiceDeviceType inside a macAddr. It
	 * returns the first match or null, using the same run-once loop as
	 * queryVoiceInfoByVoiceInfoNo.
	 */
	public VoiceInfo queryVoiceInfoByDeviceIndex(int voiceDeviceIndex,
			int voiceDeviceTypeNo, String macAddr) {
		synchronized (DBHelder.LOCK) {
			VoiceInfo voiceInfo = null;
			SQLiteDatabase db = this.helper.getReadableDatabase();
			String sql = "select * from voiceInfo where voiceDeviceIndex=? and voiceDeviceType = ? and macAddr =?";
			String[] selectionArgs = { "" + voiceDeviceIndex,
					"" + voiceDeviceTypeNo, macAddr };
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			while (cursor.moveToFirst()) {
				voiceInfo = new VoiceInfo();
				voiceInfo.setVoiceInfoNo(cursor.getInt(cursor
						.getColumnIndex("voiceInfoNo")));
				voiceInfo
						.setVoiceDeviceType(cursor
								.getInt(cursor
										.getColumnIndex("voiceDeviceType")));
				voiceInfo
						.setVoiceDeviceIndex(cursor
								.getInt(cursor
										.getColumnIndex("voiceDeviceIndex")));
				voiceInfo
						.setVoiceAddrID(cursor.getInt(cursor
								.getColumnIndex("voiceAddrID")));
				voiceInfo
						.setVoiceCodeID(cursor.getInt(cursor
								.getColumnIndex("voiceCodeID")));
				voiceInfo
						.setVoiceInfoParam0(cursor
								.getInt(cursor
										.getColumnIndex("voiceInfoParam0")));
				voiceInfo
						.setVoiceInfoParam1(cursor
								.getInt(cursor
										.getColumnIndex("voiceInfoParam1")));
				voiceInfo
						.setVoiceInfoParam2(cursor
								.getInt(cursor
										.getColumnIndex("voiceInfoParam2")));
				voiceInfo.setMacAddr(cursor.getString(cursor
						.getColumnIndex("macAddr")));
				break;
			}
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			return voiceInfo;
		}
	}

	/**
	 * Inserts every element of the list inside one transaction, so the rows are written together
	 * and the database is opened only once. An empty list commits an empty transaction. The result
	 * of each insert is not checked.
	 */
	public void insVoiceInfos(List<VoiceInfo> voiceInfos) {

		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = this.helper.getWritableDatabase();
			db.beginTransaction();

			// One ContentValues is reused for every element; this is safe because each pass puts
			// all nine keys again, replacing the previous element's values.
			ContentValues values = new ContentValues();
			for (int i = 0; i < voiceInfos.size(); i++) {
				VoiceInfo voiceInfo = voiceInfos.get(i);
				values.put("voiceInfoNo",
						voiceInfo.getVoiceInfoNo());
				values.put("voiceDeviceType",
						voiceInfo.getVoiceDeviceType());
				values.put("voiceDeviceIndex",
						voiceInfo.getVoiceDeviceIndex());
				values.put("voiceAddrID",
						voiceInfo.getVoiceAddrID());
				values.put("voiceCodeID",
						voiceInfo.getVoiceCodeID());
				values.put("voiceInfoParam0",
						voiceInfo.getVoiceInfoParam0());
				values.put("voiceInfoParam1",
						voiceInfo.getVoiceInfoParam1());
				values.put("voiceInfoParam2",
						voiceInfo.getVoiceInfoParam2());
				values.put("macAddr", voiceInfo.getMacAddr());
				db.insert("voiceInfo", null, values);
			}
			// Marking the transaction successful before endTransaction is what makes
			// endTransaction commit the inserts instead of rolling them back.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Inserts a single row and reports the outcome as a status code: 0 when SQLite returns a row
	 * id, and 1 when insert returns a negative value. insert reports a failure as -1 instead of
	 * throwing.
	 */
	public int insVoiceInfo(VoiceInfo voiceInfo) {
		synchronized (DBHelder.LOCK) {
			int sets = 0;
			SQLiteDatabase db = this.helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("voiceInfoNo",
					voiceInfo.getVoiceInfoNo());
			values.put("voiceDeviceType",
					voiceInfo.getVoiceDeviceType());
			values.put("voiceDeviceIndex",
					voiceInfo.getVoiceDeviceIndex());
			values.put("voiceAddrID",
					voiceInfo.getVoiceAddrID());
			values.put("voiceCodeID",
					voiceInfo.getVoiceCodeID());
			values.put("voiceInfoParam0",
					voiceInfo.getVoiceInfoParam0());
			values.put("voiceInfoParam1",
					voiceInfo.getVoiceInfoParam1());
			values.put("voiceInfoParam2",
					voiceInfo.getVoiceInfoParam2());
			values.put("macAddr", voiceInfo.getMacAddr());
			long row = db.insert("voiceInfo", null, values);
			// The row id is narrowed to int before the sign test; insert's failure value of -1
			// stays -1 after the cast.
			if ((int) row < 0) {
				sets = 1;
				Log.e(this.TAG, "insVoiceInfo(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd  ");
			} else {
				sets = 0;
				Log.i(this.TAG,
						"insVoiceInfo(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd row=" + sets);
			}
			if (db != null) {
				db.close();
			}
			return sets;
		}
	}

	/**
	 * Overwrites every column of the row whose voiceInfoNo and macAddr match the given object.
	 * Because the key columns are written back with their own values, the row keeps its identity.
	 * It returns 0 or 1 in the same way as insVoiceInfo.
	 */
	public int updateVoiceInfo(VoiceInfo voiceInfo) {
		synchronized (DBHelder.LOCK) {
			int sets = 0;
			SQLiteDatabase db = this.helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			int voiceInfoNo = voiceInfo.getVoiceInfoNo();
			values.put("voiceInfoNo", voiceInfoNo);
			values.put("voiceDeviceType",
					voiceInfo.getVoiceDeviceType());
			values.put("voiceDeviceIndex",
					voiceInfo.getVoiceDeviceIndex());
			values.put("voiceAddrID",
					voiceInfo.getVoiceAddrID());
			values.put("voiceCodeID",
					voiceInfo.getVoiceCodeID());
			values.put("voiceInfoParam0",
					voiceInfo.getVoiceInfoParam0());
			values.put("voiceInfoParam1",
					voiceInfo.getVoiceInfoParam1());
			values.put("voiceInfoParam2",
					voiceInfo.getVoiceInfoParam2());
			values.put("macAddr", voiceInfo.getMacAddr());
			String where = "voiceInfoNo=? and macAddr =?";
			// The where arguments come from the same object as the new values, so the method can
			// only change a row that already exists under that number and macAddr. It never moves
			// an entry to another number.
			String[] args = { String.valueOf(voiceInfoNo),
					voiceInfo.getMacAddr() };
			int row = db
					.update("voiceInfo", values, where, args);
			// update returns how many rows changed, so an update that matches no row yields 0 and
			// is still logged and returned as 0.
			if (row < 0) {
				sets = 1;
				Log.e(this.TAG, "updateVoiceInfo(),\ufffd\u07b8\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd  ");
			} else {
				sets = 0;
				Log.i(this.TAG,
						"updateVoiceInfo(),\ufffd\u07b8\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd row=" + sets);
			}
			if (db != null) {
				db.close();
			}
			return sets;
		}
	}

	/**
	 * Returns every row for one macAddr with no ORDER BY, so callers must not rely on the order.
	 * Errors are swallowed as in queryVoiceInfosByVoiceAddrID.
	 */
	public List<VoiceInfo> queryAllVoiceInfos(String macAddr) {
		synchronized (DBHelder.LOCK) {
			List<VoiceInfo> voiceInfos = new ArrayList();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = this.helper.getReadableDatabase();
				String sql = "select * from voiceInfo where macAddr = ?";
				String[] selectionArgs = { macAddr };
				cursor = db.rawQuery(sql, selectionArgs);
				while (cursor.moveToNext()) {
					VoiceInfo voiceInfo = new VoiceInfo();
					voiceInfo
							.setVoiceInfoNo(cursor.getInt(cursor
									.getColumnIndex("voiceInfoNo")));
					voiceInfo
							.setVoiceDeviceType(cursor
									.getInt(cursor
											.getColumnIndex("voiceDeviceType")));
					voiceInfo
							.setVoiceDeviceIndex(cursor
									.getInt(cursor
											.getColumnIndex("voiceDeviceIndex")));
					voiceInfo
							.setVoiceAddrID(cursor
									.getInt(cursor
											.getColumnIndex("voiceAddrID")));
					voiceInfo
							.setVoiceCodeID(cursor
									.getInt(cursor
											.getColumnIndex("voiceCodeID")));
					voiceInfo
							.setVoiceInfoParam0(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam0")));
					voiceInfo
							.setVoiceInfoParam1(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam1")));
					voiceInfo
							.setVoiceInfoParam2(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam2")));
					voiceInfo
							.setMacAddr(cursor.getString(cursor
									.getColumnIndex("macAddr")));
					voiceInfos.add(voiceInfo);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			return voiceInfos;
		}
	}

	/**
	 * Same rows as queryAllVoiceInfos, sorted by voiceInfoNo ascending; for example, entries
	 * numbered 7, 2 and 4 come back as 2, 4, 7.
	 */
	public List<VoiceInfo> queryAllVoiceInfosByMacAddrInc(String mac) {
		synchronized (DBHelder.LOCK) {
			List<VoiceInfo> voiceInfos = new ArrayList();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = this.helper.getReadableDatabase();
				String sql = "select * from voiceInfo where macAddr = ? order by voiceInfoNo";
				String[] selectionArgs = { mac };
				cursor = db.rawQuery(sql, selectionArgs);
				while (cursor.moveToNext()) {
					VoiceInfo voiceInfo = new VoiceInfo();
					voiceInfo.setVoiceInfoNo(cursor.getInt(cursor
							.getColumnIndex("voiceInfoNo")));
					voiceInfo
							.setVoiceDeviceType(cursor
									.getInt(cursor
											.getColumnIndex("voiceDeviceType")));
					voiceInfo
							.setVoiceDeviceIndex(cursor
									.getInt(cursor
											.getColumnIndex("voiceDeviceIndex")));
					voiceInfo
							.setVoiceAddrID(cursor
									.getInt(cursor
											.getColumnIndex("voiceAddrID")));
					voiceInfo
							.setVoiceCodeID(cursor
									.getInt(cursor
											.getColumnIndex("voiceCodeID")));
					voiceInfo
							.setVoiceInfoParam0(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam0")));
					voiceInfo
							.setVoiceInfoParam1(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam1")));
					voiceInfo
							.setVoiceInfoParam2(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam2")));
					voiceInfo
							.setMacAddr(cursor.getString(cursor
									.getColumnIndex("macAddr")));
					voiceInfos.add(voiceInfo);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			return voiceInfos;
		}
	}
	
	/**
	 * Same as queryAllVoiceInfosByMacAddrInc but sorted descending, so 7, 2 and 4 come back as 7,
	 * 4, 2.
	 */
	public List<VoiceInfo> queryAllVoiceInfosByMacAddrDec(String mac) {
		synchronized (DBHelder.LOCK) {
			List<VoiceInfo> voiceInfos = new ArrayList();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = this.helper.getReadableDatabase();
				String sql = "select * from voiceInfo where macAddr = ? order by voiceInfoNo desc";
				String[] selectionArgs = { mac };
				cursor = db.rawQuery(sql, selectionArgs);
				while (cursor.moveToNext()) {
					VoiceInfo voiceInfo = new VoiceInfo();
					voiceInfo.setVoiceInfoNo(cursor.getInt(cursor
							.getColumnIndex("voiceInfoNo")));
					voiceInfo
							.setVoiceDeviceType(cursor
									.getInt(cursor
											.getColumnIndex("voiceDeviceType")));
					voiceInfo
							.setVoiceDeviceIndex(cursor
									.getInt(cursor
											.getColumnIndex("voiceDeviceIndex")));
					voiceInfo
							.setVoiceAddrID(cursor
									.getInt(cursor
											.getColumnIndex("voiceAddrID")));
					voiceInfo
							.setVoiceCodeID(cursor
									.getInt(cursor
											.getColumnIndex("voiceCodeID")));
					voiceInfo
							.setVoiceInfoParam0(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam0")));
					voiceInfo
							.setVoiceInfoParam1(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam1")));
					voiceInfo
							.setVoiceInfoParam2(cursor
									.getInt(cursor
											.getColumnIndex("voiceInfoParam2")));
					voiceInfo
							.setMacAddr(cursor.getString(cursor
									.getColumnIndex("macAddr")));
					voiceInfos.add(voiceInfo);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			return voiceInfos;
		}
	}

	/**
	 * Selects only the voiceInfoNo column for one macAddr, in ascending order, and returns the
	 * numbers without building VoiceInfo objects. A macAddr with no rows gives an empty list. This
	 * method has no try block, so an exception from the query reaches the caller.
	 */
	public List<Integer> queryAllVoiceInfoNos(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = this.helper.getReadableDatabase();
			List<Integer> cloudSceneNoList = new ArrayList();
			String sql = "select voiceInfoNo from voiceInfo where macAddr = ? order by voiceInfoNo";
			String[] selectionArgs = { macAddr };
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				int cloudSceneNo = cursor.getInt(cursor
						.getColumnIndex("voiceInfoNo"));
				cloudSceneNoList.add(Integer.valueOf(cloudSceneNo));
			}
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			return cloudSceneNoList;
		}
	}

	/**
	 * Deletes the row or rows matching a voiceInfoNo within one macAddr. A SQLException from
	 * execSQL is printed and not rethrown, so the caller cannot tell whether anything was removed.
	 */
	public void delVoiceInfoByVoiceInfoNo(int voiceInfoNo, String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.helper.getWritableDatabase();
				// execSQL binds the Object array to the placeholders in order, so the Integer
				// fills voiceInfoNo and the string fills macAddr.
				db.execSQL(
						"delete from voiceInfo where voiceInfoNo = ? and macAddr =?",
						new Object[] { Integer.valueOf(voiceInfoNo), macAddr });
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Removes every voiceInfo row that belongs to one macAddr, whatever its other columns hold.
	 */
	public void delVoiceInfoByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.helper.getWritableDatabase();
				db.execSQL("delete from voiceInfo where macAddr =?",
						new String[] { macAddr });
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Deletes by voiceDeviceIndex and voiceDeviceType only. There is no macAddr condition, so
	 * matching rows are removed under every macAddr.
	 */
	public void delVoiceInfoByCloudSceneNo(int voiceDeviceIndex,
			int voiceDeviceTypeNo) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.helper.getWritableDatabase();
				db.execSQL(
						"delete from voiceInfo where voiceDeviceIndex = ? and voiceDeviceType =?",
						new Object[] { Integer.valueOf(voiceDeviceIndex),
								Integer.valueOf(voiceDeviceTypeNo) });
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Removes every row that shares a voiceAddrID within one macAddr; this matches the same set of
	 * rows that queryVoiceInfosByVoiceAddrID returns.
	 */
	public void delVoiceInfosByVoiceAddrID(int voiceAddrID, String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.helper.getWritableDatabase();
				db.execSQL(
						"delete from voiceInfo where voiceAddrID = ? and macAddr =?",
						new Object[] { Integer.valueOf(voiceAddrID), macAddr });
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

}
