/*
 * Stores and reads rows of the deviceProperty table in the SQLite database opened through
 * DBHelder, where each row is keyed by a property number together with a macAddr. Every method
 * takes the DBHelder.LOCK monitor before opening a database handle and closes that handle before
 * releasing the monitor, so these calls run one at a time with each other and with SafeguardDao,
 * which uses the same lock. Writes copy each DeviceProperty getter into the column of the same
 * name, and reads copy the columns back into new DeviceProperty objects. Failures are printed and
 * swallowed, so callers learn of them only through the return value.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.DeviceProperty;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

public class DevicePropertyDao {
	private String TAG = "DevicePropertyDao";
	/**
	 * Each DAO instance builds its own DBHelder from the given context; handles taken from it are
	 * opened and closed within a single method call.
	 */
	private DBHelder helper;

	public DevicePropertyDao(Context context) {
		helper = new DBHelder(context);
	}

	/*
	 * 添加一个设备属性到数据库 存入成功返回0 失败返回1
	 */
	public int insDeviceProperty(DeviceProperty deviceProperty) {
		// Starts at the failure code 1, so an exception thrown before or during the insert still
		// returns 1.
		int result = 1;
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("devicePropertyNo",
						deviceProperty.getDevicePropertyNo());
				values.put("devicePropertyYear",
						deviceProperty.getDevicePropertyYear());
				values.put("devicePropertyMonth",
						deviceProperty.getDevicePropertyMonth());
				values.put("devicePropertyDay",
						deviceProperty.getDevicePropertyDay());
				values.put("devicePropertyHour",
						deviceProperty.getDevicePropertyHour());
				values.put("devicePropertyMin",
						deviceProperty.getDevicePropertyMin());
				values.put("devicePropertySec",
						deviceProperty.getDevicePropertySec());
				values.put("devicePropertyCompary",
						deviceProperty.getDevicePropertyCompary());
				values.put("devicePropertyOperator",
						deviceProperty.getDevicePropertyOperator());
				values.put("devicePropertyInstallAddr",
						deviceProperty.getDevicePropertyInstallAddr());
				values.put("devicePropertyInstallTime",
						deviceProperty.getDevicePropertyInstallTime());
				values.put("macAddr", deviceProperty.getMacAddr());

				// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so
				// only a negative result is treated as failure.
				if ((int) db.insert("deviceProperty", null, values) < 0) {
					Log.e(TAG,
							"insDeviceProperty(),\ufffd\ufffd\ufffd\ufffd\u8c78\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
				} else {
					result = 0;
					Log.i(TAG,
							"insDeviceProperty(),\ufffd\ufffd\ufffd\ufffd\u8c78\ufffd\ufffd\ufffd\u0533\u0279\ufffd"
									+ deviceProperty.getDevicePropertyNo()
									+ "--"
									+ deviceProperty
											.getDevicePropertyOperator());
				}
			} catch (Exception e) {
				System.out.println("exception");
				e.printStackTrace();
			} finally {
				// Closing in finally releases the handle even when building the values or the
				// insert throws.
				db.close();
			}
		}
		return result;
	}

	/*
	 * 判断是否存在设备属性的No值，macAddr和数据库中的设备属性的No值对应上时返回true，否则返回false。
	 */
	public boolean findDevicePropertyByDevicePropertyNoAndMacAddr(
			int devicePropertyNo, String macAddr) {
		boolean result = false;
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from "
						+ "deviceProperty"
						+ " where devicePropertyNo=? and macAddr =?",
						new String[] { String.valueOf(devicePropertyNo),
								macAddr });
				// moveToFirst is true only when at least one row matched, and no column of that
				// row is read. A query error leaves result false, the same answer as no match.
				result = cursor.moveToFirst();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
		}
		return result;
	}

	/*
	 * 通过macAddr查找对应的所有设备属性,并将设备属性按编号有小到大的顺序排列
	 */
	public List<DeviceProperty> selAllDevicePropertysByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			// If opening the database throws, the list is never created and the method returns
			// null. A query with no matches returns an empty list instead.
			List<DeviceProperty> deviceList = null;
			try {
				database = helper.getReadableDatabase();
				deviceList = new ArrayList<DeviceProperty>();

				cursor = database
						.rawQuery(
								"select * from "
										+ "deviceProperty"
										+ " where macAddr =? order by devicePropertyNo",
								new String[] { macAddr });

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// Walks from the first row until the cursor is past the last row, moving
					// forward once per row, so the list follows the ascending devicePropertyNo
					// order of the query.
					while (!cursor.isAfterLast()) {
						DeviceProperty deviceProperty = new DeviceProperty();
						// Columns are looked up by name, so the order of the table's columns does
						// not matter. If one lookup fails and getInt throws, the catch below
						// returns only the items added so far.
						deviceProperty.setDevicePropertyNo(cursor.getInt(cursor
								.getColumnIndex("devicePropertyNo")));
						deviceProperty.setDevicePropertyYear(cursor
								.getInt(cursor
										.getColumnIndex("devicePropertyYear")));
						deviceProperty.setDevicePropertyMonth(cursor
								.getInt(cursor
										.getColumnIndex("devicePropertyMonth")));
						deviceProperty.setDevicePropertyDay(cursor.getInt(cursor
								.getColumnIndex("devicePropertyDay")));
						deviceProperty.setDevicePropertyHour(cursor.getInt(cursor
								.getColumnIndex("devicePropertyHour")));
						deviceProperty.setDevicePropertyMin(cursor.getInt(cursor
								.getColumnIndex("devicePropertyMin")));
						deviceProperty.setDevicePropertySec(cursor.getInt(cursor
								.getColumnIndex("devicePropertySec")));

						deviceProperty.setDevicePropertyCompary(cursor
								.getString(cursor
										.getColumnIndex("devicePropertyCompary")));
						deviceProperty.setDevicePropertyOperator(cursor
								.getString(cursor
										.getColumnIndex("devicePropertyOperator")));
						deviceProperty
								.setDevicePropertyInstallAddr(cursor.getString(cursor
										.getColumnIndex("devicePropertyInstallAddr")));
						deviceProperty.setDevicePropertyInstallTime(cursor
								.getString(cursor
										.getColumnIndex("devicePropertyInstallTime")));
						deviceProperty.setMacAddr(cursor.getString(cursor
								.getColumnIndex("macAddr")));

						deviceList.add(deviceProperty);
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return deviceList;
		}
	}

	/**
	 * 通过macAddr删除数据库deviceProperty表中所有该macAddr对应的对象。
	 */
	public void delDevicePropertysByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				// macAddr is bound as a parameter. When no rows match, the delete changes nothing
				// and reports nothing.
				db.execSQL("delete from deviceProperty where macAddr =?",
						new String[] { macAddr });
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
