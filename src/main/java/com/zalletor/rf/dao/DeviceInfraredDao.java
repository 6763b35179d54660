/*
 * Reads and writes rows of the deviceInfrared SQLite table and maps each row to and from a
 * DeviceInfrared object holding key numbers, a name, an order string, six integer parameters and a
 * MAC address. Each query or write method takes the shared DBHelder.LOCK monitor, gets a database
 * from the helper, runs one query or statement (or one transaction of inserts), and on its normal
 * path closes the cursor and the database before releasing the lock, so threads using this DAO run
 * one at a time and no handle outlives a call. Lookups always filter on macAddr plus one of
 * deviceIndex, deviceInfraredNo or mOrder. Single-row writes, updates and single deletes use the
 * pair deviceInfraredNo and macAddr as the key, while deleting by deviceIndex removes a whole
 * group.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.DeviceInfrared;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfraredDao {

	/**
	 * Source of database handles; every method opens its own handle from it and closes that handle
	 * before returning.
	 */
	private DBHelder helper;
	/**
	 * Log tag used by the write and delete methods.
	 */
	private String TAG = "DeviceInfraredDao";

	/**
	 * Only builds the helper; no database is opened until a query or write method runs.
	 */
	public DeviceInfraredDao(Context context) {
		helper = new DBHelder(context);
	}

	/**
	 * Returns the first row matching all three filters, or null when none match; the filters are
	 * bound as text arguments, so deviceIndex 3 is sent as "3".
	 */
	public DeviceInfrared selectDeviceInfoByDeviceInfoNo(int deviceIndex,
			String order, String macAddr) {
		DeviceInfrared deviceInfo = null;
		Cursor cursor = null;
		// Held across open, query and close so another DAO call on the same lock cannot close the
		// database while this cursor is still reading.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			try {
				cursor = db
						.rawQuery(
								"select * from deviceInfrared where deviceIndex=? and mOrder = ? and macAddr =?",
								new String[] { String.valueOf(deviceIndex),
										order, macAddr });
				// moveToFirst is false on an empty result, which sends control to the null-return
				// branch; with several matches only the first row SQLite returns is read, since
				// the query has no ORDER BY.
				if (cursor.moveToFirst()) {
					deviceInfo = new DeviceInfrared();
					// Each column is found by name, so the mapping keeps working if the table's
					// column order changes.
					deviceInfo
							.setDeviceInfraredNo(cursor.getInt(cursor
									.getColumnIndex("deviceInfraredNo")));
					deviceInfo
							.setDeviceIndex(cursor.getInt(cursor
									.getColumnIndex("deviceIndex")));
					deviceInfo.setOrder(cursor.getString(cursor
							.getColumnIndex("mOrder")));
					deviceInfo.setIrNo(cursor.getInt(cursor
							.getColumnIndex("irNo")));
					deviceInfo
							.setInfraredName(cursor.getString(cursor
									.getColumnIndex("infraredName")));
					deviceInfo
							.setIrParam0(cursor.getInt(cursor
									.getColumnIndex("irParam0")));
					deviceInfo
							.setIrParam1(cursor.getInt(cursor
									.getColumnIndex("irParam1")));
					deviceInfo
							.setIrParam2(cursor.getInt(cursor
									.getColumnIndex("irParam2")));
					deviceInfo
							.setIrParam3(cursor.getInt(cursor
									.getColumnIndex("irParam3")));
					deviceInfo
							.setIrParam4(cursor.getInt(cursor
									.getColumnIndex("irParam4")));
					deviceInfo
							.setIrParam5(cursor.getInt(cursor
									.getColumnIndex("irParam5")));
					deviceInfo
							.setMacAddr(cursor.getString(cursor
									.getColumnIndex("macAddr")));
				} else {
					// The cursor is closed and set to null here so the finally block does not
					// close it a second time; finally still runs on this return and closes the
					// database.
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
					return null;
				}
			} catch (Exception e) {
				// On an exception the method falls through and returns deviceInfo as it stands:
				// null if the failure came before a row was found, a partly filled object if it
				// came while copying columns.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			return deviceInfo;
		}
	}

	/**
	 * Collects every row whose mOrder and macAddr both match; unlike the single-row lookups it
	 * returns an empty list, never null, when nothing matches.
	 */
	public List<DeviceInfrared> selectDeviceInfraredByOrder(String order,
			String mac) {
		List<DeviceInfrared> infrareds = null;
		Cursor cursor = null;
		synchronized (DBHelder.LOCK) {
			// Created inside the lock before the query, so an exception during the query still
			// leaves an empty list to return, and a failure mid-loop returns the rows read so far.
			infrareds = new ArrayList<DeviceInfrared>();
			SQLiteDatabase db = helper.getReadableDatabase();
			try {
				cursor = db
						.rawQuery(
								"select * from deviceInfrared where mOrder = ? and macAddr =?",
								new String[] { order, mac });
				// A fresh cursor sits before the first row, so moveToNext both advances and
				// reports whether a row exists; with zero rows the body never runs.
				while (cursor.moveToNext()) {
					DeviceInfrared deviceInfo = new DeviceInfrared();
					deviceInfo
							.setDeviceInfraredNo(cursor.getInt(cursor
									.getColumnIndex("deviceInfraredNo")));
					deviceInfo
							.setDeviceIndex(cursor.getInt(cursor
									.getColumnIndex("deviceIndex")));
					deviceInfo.setOrder(cursor.getString(cursor
							.getColumnIndex("mOrder")));
					deviceInfo.setIrNo(cursor.getInt(cursor
							.getColumnIndex("irNo")));
					deviceInfo
							.setInfraredName(cursor.getString(cursor
									.getColumnIndex("infraredName")));
					deviceInfo
							.setIrParam0(cursor.getInt(cursor
									.getColumnIndex("irParam0")));
					deviceInfo
							.setIrParam1(cursor.getInt(cursor
									.getColumnIndex("irParam1")));
					deviceInfo
							.setIrParam2(cursor.getInt(cursor
									.getColumnIndex("irParam2")));
					deviceInfo
							.setIrParam3(cursor.getInt(cursor
									.getColumnIndex("irParam3")));
					deviceInfo
							.setIrParam4(cursor.getInt(cursor
									.getColumnIndex("irParam4")));
					deviceInfo
							.setIrParam5(cursor.getInt(cursor
									.getColumnIndex("irParam5")));
					deviceInfo
							.setMacAddr(cursor.getString(cursor
									.getColumnIndex("macAddr")));
					infrareds.add(deviceInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
		}
		return infrareds;
	}

	/**
	 * Same filters and column mapping as selectDeviceInfoByDeviceInfoNo, and the same null result
	 * when nothing matches.
	 */
	public DeviceInfrared selectAcByDeviceInfoNo(int deviceIndex, String order,
			String macAddr) {
		DeviceInfrared deviceInfo = null;
		Cursor cursor = null;
		synchronized (DBHelder.LOCK) {
			// The object is allocated before the query, so an exception raised before any column
			// is copied returns an empty DeviceInfrared instead of null.
			deviceInfo = new DeviceInfrared();
			SQLiteDatabase db = helper.getReadableDatabase();
			try {
				cursor = db
						.rawQuery(
								"select * from deviceInfrared where deviceIndex=? and mOrder =? and macAddr =?",
								new String[] { String.valueOf(deviceIndex),
										order, macAddr });
				// getCount runs the query to its end to count rows; moveToFirst below is then sure
				// to succeed because the count is above zero.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					deviceInfo
							.setDeviceInfraredNo(cursor.getInt(cursor
									.getColumnIndex("deviceInfraredNo")));

					deviceInfo
							.setDeviceIndex(cursor.getInt(cursor
									.getColumnIndex("deviceIndex")));
					deviceInfo.setOrder(cursor.getString(cursor
							.getColumnIndex("mOrder")));
					deviceInfo.setIrNo(cursor.getInt(cursor
							.getColumnIndex("irNo")));
					deviceInfo
							.setInfraredName(cursor.getString(cursor
									.getColumnIndex("infraredName")));
					deviceInfo
							.setIrParam0(cursor.getInt(cursor
									.getColumnIndex("irParam0")));
					deviceInfo
							.setIrParam1(cursor.getInt(cursor
									.getColumnIndex("irParam1")));
					deviceInfo
							.setIrParam2(cursor.getInt(cursor
									.getColumnIndex("irParam2")));
					deviceInfo
							.setIrParam3(cursor.getInt(cursor
									.getColumnIndex("irParam3")));
					deviceInfo
							.setIrParam4(cursor.getInt(cursor
									.getColumnIndex("irParam4")));
					deviceInfo
							.setIrParam5(cursor.getInt(cursor
									.getColumnIndex("irParam5")));
					deviceInfo
							.setMacAddr(cursor.getString(cursor
									.getColumnIndex("macAddr")));
				} else {
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			return deviceInfo;
		}
	}

	/**
	 * Returns every row for one MAC address, or null rather than an empty list when there are
	 * none, so callers must check for null.
	 */
	public List<DeviceInfrared> selAllDeviceInfrared(String macAddr) {
		List<DeviceInfrared> list = new ArrayList<DeviceInfrared>();
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db
					.rawQuery(
							"select * from deviceInfrared where macAddr = ?",
							new String[] { macAddr });
			// The do-while reads the row moveToFirst already positioned on before advancing; a
			// plain while with moveToNext here would skip that first row.
			if (cursor.moveToFirst()) {
				do {
					DeviceInfrared deviceInfrared = new DeviceInfrared();
					deviceInfrared
							.setDeviceInfraredNo(cursor.getInt(cursor
									.getColumnIndex("deviceInfraredNo")));
					deviceInfrared
							.setDeviceIndex(cursor.getInt(cursor
									.getColumnIndex("deviceIndex")));
					deviceInfrared.setOrder(cursor.getString(cursor
							.getColumnIndex("mOrder")));
					deviceInfrared
							.setIrNo(cursor.getInt(cursor
									.getColumnIndex("irNo")));
					deviceInfrared.setInfraredName(cursor.getString(cursor
							.getColumnIndex("infraredName")));
					deviceInfrared.setIrParam0(cursor.getInt(cursor
							.getColumnIndex("irParam0")));
					deviceInfrared.setIrParam1(cursor.getInt(cursor
							.getColumnIndex("irParam1")));
					deviceInfrared.setIrParam2(cursor.getInt(cursor
							.getColumnIndex("irParam2")));
					deviceInfrared.setIrParam3(cursor.getInt(cursor
							.getColumnIndex("irParam3")));
					deviceInfrared.setIrParam4(cursor.getInt(cursor
							.getColumnIndex("irParam4")));
					deviceInfrared.setIrParam5(cursor.getInt(cursor
							.getColumnIndex("irParam5")));
					deviceInfrared.setMacAddr(cursor.getString(cursor
							.getColumnIndex("macAddr")));
					list.add(deviceInfrared);
				} while (cursor.moveToNext());
			} else {
				// The empty branch closes both cursor and database itself because it returns early
				// and there is no finally block in this method.
				if (cursor != null) {
					cursor.close();
				}
				db.close();
				return null;
			}
			// Reached only after at least one row was read; there is no try block, so an exception
			// while reading leaves through the lock without reaching these closes.
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return list;
	}

	// 通过DeviceInfrared查询出所有按键
	public List<DeviceInfrared> selAllInfraredByDeviceInfoNo(int deviceIndex,
			String macAddr) {
		// Lists all keys stored for one device index and MAC address, returning null when there
		// are none; deviceIndex is turned into text by concatenation, so 12 becomes "12".
		List<DeviceInfrared> list = new ArrayList<DeviceInfrared>();
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db
					.rawQuery(
							"select * from deviceInfrared where deviceIndex=? and macAddr =?",
							new String[] { deviceIndex + "", macAddr });
			// Same do-while pattern as selAllDeviceInfrared: moveToFirst fails on zero rows,
			// otherwise each pass maps the current row and then advances.
			if (cursor.moveToFirst()) {
				do {
					DeviceInfrared deviceInfrared = new DeviceInfrared();
					deviceInfrared
							.setDeviceInfraredNo(cursor.getInt(cursor
									.getColumnIndex("deviceInfraredNo")));
					deviceInfrared
							.setDeviceIndex(cursor.getInt(cursor
									.getColumnIndex("deviceIndex")));
					deviceInfrared.setOrder(cursor.getString(cursor
							.getColumnIndex("mOrder")));
					deviceInfrared
							.setIrNo(cursor.getInt(cursor
									.getColumnIndex("irNo")));
					deviceInfrared.setInfraredName(cursor.getString(cursor
							.getColumnIndex("infraredName")));
					deviceInfrared.setIrParam0(cursor.getInt(cursor
							.getColumnIndex("irParam0")));
					deviceInfrared.setIrParam1(cursor.getInt(cursor
							.getColumnIndex("irParam1")));
					deviceInfrared.setIrParam2(cursor.getInt(cursor
							.getColumnIndex("irParam2")));
					deviceInfrared.setIrParam3(cursor.getInt(cursor
							.getColumnIndex("irParam3")));
					deviceInfrared.setIrParam4(cursor.getInt(cursor
							.getColumnIndex("irParam4")));
					deviceInfrared.setIrParam5(cursor.getInt(cursor
							.getColumnIndex("irParam5")));
					deviceInfrared.setMacAddr(cursor.getString(cursor
							.getColumnIndex("macAddr")));
					list.add(deviceInfrared);
				} while (cursor.moveToNext());
			} else {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
				return null;
			}
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return list;
	}

	/**
	 * Looks up one key by its deviceInfraredNo within a MAC address and returns the first matching
	 * row, or null when there is none.
	 */
	public DeviceInfrared queryToggleEventInfraredInfo(int deviceInfraredNo,
			String macAddr) {
		DeviceInfrared deviceInfo = null;
		synchronized (DBHelder.LOCK) {
			// Allocated before the query, but the empty branch returns null, so callers see either
			// a filled object or null.
			deviceInfo = new DeviceInfrared();
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db
					.rawQuery(
							"select * from deviceInfrared where deviceInfraredNo=? and macAddr =?",
							new String[] { deviceInfraredNo + "", macAddr });
			if (cursor.moveToFirst()) {
				deviceInfo
						.setDeviceInfraredNo(cursor.getInt(cursor
								.getColumnIndex("deviceInfraredNo")));
				deviceInfo.setDeviceIndex(cursor.getInt(cursor
						.getColumnIndex("deviceIndex")));
				deviceInfo.setOrder(cursor.getString(cursor
						.getColumnIndex("mOrder")));
				deviceInfo.setIrNo(cursor.getInt(cursor
						.getColumnIndex("irNo")));
				deviceInfo.setInfraredName(cursor.getString(cursor
						.getColumnIndex("infraredName")));
				deviceInfo.setIrParam0(cursor.getInt(cursor
						.getColumnIndex("irParam0")));
				deviceInfo.setIrParam1(cursor.getInt(cursor
						.getColumnIndex("irParam1")));
				deviceInfo.setIrParam2(cursor.getInt(cursor
						.getColumnIndex("irParam2")));
				deviceInfo.setIrParam3(cursor.getInt(cursor
						.getColumnIndex("irParam3")));
				deviceInfo.setIrParam4(cursor.getInt(cursor
						.getColumnIndex("irParam4")));
				deviceInfo.setIrParam5(cursor.getInt(cursor
						.getColumnIndex("irParam5")));
				deviceInfo.setMacAddr(cursor.getString(cursor
						.getColumnIndex("macAddr")));
			} else {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
				return null;
			}
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			return deviceInfo;
		}
	}

	/**
	 * 查询所有设备号
	 * 
	 * @param macAddr
	 * @throws Exception
	 */
	public List<Integer> selAllDeviceInfraredNos(String macAddr)
			throws Exception {
		// Returns just the deviceInfraredNo column for one MAC address, in ascending order because
		// of the ORDER BY in the query.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> deviceNos = new ArrayList<Integer>();
			Cursor cursor = null;
			try {
				cursor = db
						.rawQuery(
								"select deviceInfraredNo from deviceInfrared where macAddr = ? order by deviceInfraredNo",
								new String[] { macAddr });
				// Any exception is printed and swallowed, so the list returned holds the numbers
				// read before the failure, possibly none.
				while (cursor.moveToNext()) {
					deviceNos
							.add(cursor.getInt(cursor
									.getColumnIndex("deviceInfraredNo")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			return deviceNos;
		}
	}

	/**
	 * Same shape as selAllDeviceInfraredNos but returns the irNo column, sorted ascending;
	 * duplicate irNo values each appear in the list.
	 */
	public List<Integer> selAllIrNos(String macAddr) throws Exception {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> deviceNos = new ArrayList<Integer>();
			Cursor cursor = null;
			try {
				cursor = db
						.rawQuery(
								"select irNo from deviceInfrared where macAddr = ? order by irNo",
								new String[] { macAddr });
				while (cursor.moveToNext()) {
					deviceNos.add(cursor.getInt(cursor
							.getColumnIndex("irNo")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			return deviceNos;
		}
	}

	/**
	 * Tells whether any row exists for this device index and MAC address: true for one or more
	 * rows, false for none or when the query throws.
	 */
	public boolean selHasStudybyDeviceNo(int deviceIndex, String macAddr)
			throws Exception {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db
						.rawQuery(
								"select * from deviceInfrared where deviceIndex=? and macAddr =?",
								new String[] { deviceIndex + "", macAddr });

				// The count is taken before the cursor is closed, since a closed cursor cannot be
				// asked for it.
				int count = cursor.getCount();
				if (cursor != null) {
					if (cursor != null) {
						cursor.close();
					}
					return count > 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The finally block still closes the database after this return value is chosen.
				return false;
			} finally {
				db.close();
			}
		}
		return true;
	}

	/**
	 * 通过事务添加多条设备信息
	 * 
	 * @param deviceInfrareds
	 */
	public void insDeviceInfrareds(List<DeviceInfrared> deviceInfrareds) {
		// Inserts every object in the list inside one transaction, so the rows are committed
		// together instead of one write per row.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			// One ContentValues is reused for all rows; every pass puts the same twelve keys, so
			// each insert sees only the current object's values.
			ContentValues values = new ContentValues();
			for (DeviceInfrared deviceInfra : deviceInfrareds) {
				values.put("deviceInfraredNo",
						deviceInfra.getDeviceInfraredNo());
				values.put("deviceIndex",
						deviceInfra.getDeviceIndex());
				values.put("mOrder",
						deviceInfra.getOrder());
				values.put("irNo", deviceInfra.getIrNo());
				values.put("infraredName",
						deviceInfra.getInfraredName());
				values.put("irParam0",
						deviceInfra.getIrParam0());
				values.put("irParam1",
						deviceInfra.getIrParam1());
				values.put("irParam2",
						deviceInfra.getIrParam2());
				values.put("irParam3",
						deviceInfra.getIrParam3());
				values.put("irParam4",
						deviceInfra.getIrParam4());
				values.put("irParam5",
						deviceInfra.getIrParam5());
				values.put("macAddr",
						deviceInfra.getMacAddr());
				// insert reports a failure by returning -1 instead of throwing, so a rejected row
				// is skipped and the remaining rows still commit.
				db.insert("deviceInfrared", null, values);
			}
			// Marking success before endTransaction is what makes endTransaction commit; ending
			// without it would roll back all inserts.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Writes one key as an update-or-insert on the pair deviceInfraredNo and macAddr, and returns
	 * 0 on success or 1 on failure.
	 */
	public int insDeviceInfrared(DeviceInfrared infrared) throws Exception {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Kept in a local because it fills both the values to write and the existence check
			// below.
			int deviceInfraredNo = infrared.getDeviceInfraredNo();
			values.put("deviceInfraredNo",
					deviceInfraredNo);
			values.put("deviceIndex",
					infrared.getDeviceIndex());
			values.put("mOrder", infrared.getOrder());
			values.put("irNo", infrared.getIrNo());
			values.put("infraredName",
					infrared.getInfraredName());
			values.put("irParam0", infrared.getIrParam0());
			values.put("irParam1", infrared.getIrParam1());
			values.put("irParam2", infrared.getIrParam2());
			values.put("irParam3", infrared.getIrParam3());
			values.put("irParam4", infrared.getIrParam4());
			values.put("irParam5", infrared.getIrParam5());
			values.put("macAddr", infrared.getMacAddr());
			Log.d("insert DeviceInfrared", infrared.toString());
			// Checks for an existing row with the same deviceInfraredNo and MAC address; the lock
			// keeps other DAO calls from changing the table between this check and the write.
			Cursor cursor = db
					.rawQuery(
							"select * from deviceInfrared where deviceInfraredNo=? and macAddr =?",
							new String[] { deviceInfraredNo + "",
									infrared.getMacAddr() });
			int number = cursor.getCount();
			if (cursor != null) {
				cursor.close();
			}
			long rowid;
			// Example: saving key 7 for MAC "X" when that pair is already stored takes this branch
			// and overwrites every column of the old row; if the pair is new, the insert branch
			// adds a row.
			if (number > 0) {
				Log.d(TAG,
						"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd"
								+ infrared
								+ ",\ufffd\ufffd\ufffd\ufffd\ufffd\u0438\ufffd\ufffd\u00b2\ufffd\ufffd\ufffd");
				String whereClause = "deviceInfraredNo=? and macAddr =?";
				String[] whereArgs = { String.valueOf(deviceInfraredNo),
						infrared.getMacAddr() };
				// update returns how many rows it changed, not a row id, so here rowid is a count,
				// normally 1.
				rowid = db.update("deviceInfrared", values,
						whereClause, whereArgs);
			} else {
				Log.d(TAG,
						"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u2cbb\ufffd\ufffd\ufffd\ufffd"
								+ infrared
								+ ",\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04f2\ufffd\ufffd\ufffd");
				rowid = db.insert("deviceInfrared", null, values);
			}
			// Only a negative rowid counts as failure, which comes from insert returning -1; an
			// update that changes zero rows still yields 0.
			int r = 0;
			if (rowid < 0) {
				r = 1;
				Log.e(TAG,
						"insDeviceInfrared(),\ufffd\ufffd\ufffdDeviceInfrared\u02a7\ufffd\ufffd");
			} else {
				Log.i(TAG,
						"insDeviceInfrared(),\ufffd\ufffd\ufffdDeviceInfrared\ufffd\u0279\ufffd");
			}
			db.close();
			return r;
		}
	}

	/**
	 * 更新红外设备按键的参数0
	 * 
	 * @param infraredInfoNo
	 * @param irParam0
	 * @param macAddr
	 */
	public void updIrParam0ByInfraredInfoNo(int infraredInfoNo, int irParam0,
			String macAddr) {
		// Changes only irParam0 of the key identified by deviceInfraredNo and MAC address; when no
		// row matches, nothing changes and no error is raised.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// The two int values are written straight into the SQL text, while the MAC address is
			// passed as a bound argument.
			db.execSQL("update deviceInfrared set irParam0 = " + irParam0
					+ " where deviceInfraredNo = " + infraredInfoNo
					+ " and macAddr = ?", new Object[] { macAddr });
			db.close();
		}
	}

	/**
	 * 更新红外设备按键的参数1
	 * 
	 * @param infraredInfoNo
	 * @param irParam1
	 * @param macAddr
	 */
	public void updIrParam1ByInfraredInfoNo(int infraredInfoNo, int irParam1,
			String macAddr) {
		// Same as updIrParam0ByInfraredInfoNo but for the irParam1 column.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfrared set irParam1 = " + irParam1
					+ " where deviceInfraredNo = " + infraredInfoNo
					+ " and macAddr = ?", new Object[] { macAddr });
			db.close();
		}
	}

	/**
	 * 更新红外按键参数2
	 * 
	 * @param infraredInfoNo
	 * @param irParam2
	 * @param macAddr
	 */
	public void updIrParam2ByInfraredInfoNo(int infraredInfoNo, int irParam2,
			String macAddr) {
		// Same as updIrParam0ByInfraredInfoNo but for the irParam2 column.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfrared set irParam2 = " + irParam2
					+ " where deviceInfraredNo = " + infraredInfoNo
					+ " and macAddr = ?", new Object[] { macAddr });
			db.close();
		}
	}

	public void updIrNoByInfraredInfoNo(int infraredInfoNo, int irNo,
			String macAddr) {
		// Changes the irNo column of one key, matched on deviceInfraredNo and MAC address in the
		// same way as the parameter updates.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfrared set irNo = " + irNo
					+ " where deviceInfraredNo = " + infraredInfoNo
					+ " and macAddr = ?", new Object[] { macAddr });
			db.close();
		}
	}

	/**
	 * 删除一个设备的所有红外按键
	 * 
	 * @param deviceInfoNo
	 * @param macAddr
	 */
	public void delDeviceInfraredByDeviceNo(int deviceInfoNo, String macAddr) {
		// Removes every key whose deviceIndex and MAC address match, whatever its
		// deviceInfraredNo; matching no rows is not an error.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from deviceInfrared where deviceIndex = ? and macAddr =?",
						new Object[] { deviceInfoNo, macAddr });

				// This log line is written at error level after every delete that did not throw,
				// whether or not any row was removed.
				Log.e(TAG,
						"\u027e\ufffd\ufffd\ufffd\u8c78\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				// The finally block closes the database even when the delete throws an
				// SQLException, which is caught and printed rather than passed on.
				if (db != null) {
					db.close();
				}
			}

		}
	}

	/**
	 * 删除一个设备按键
	 * 
	 * @param infraredInfoNo
	 * @param macAddr
	 */
	public void delInfraredRecordByInfraredIndex(int infraredInfoNo,
			String macAddr) {
		// Removes the single key matched on deviceInfraredNo and MAC address, unlike
		// delDeviceInfraredByDeviceNo, which matches on deviceIndex.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from deviceInfrared where deviceInfraredNo = ? and macAddr =?",
						new Object[] { infraredInfoNo, macAddr });

				Log.e(TAG,
						"\u027e\ufffd\ufffd\ufffd\u8c78\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

}
