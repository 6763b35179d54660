/*
 * Stores, updates, deletes and reads rows of the SQLite table crontab, where each row is one timed
 * or event entry for a device, keyed by crontabNo together with macAddr. Every database method
 * takes the lock object DBHelder.LOCK, opens a database from the helper this DAO was built with,
 * runs one statement or query, and closes that database again inside the same lock, so calls from
 * several threads run one after another. The many per-sensor delete and select methods differ only
 * in the pair of deviceType values they filter on and, for the number lookups, in a threshold on
 * crontabNo. For several sensor kinds crontabNo packs a sensor index into its high byte and a
 * per-sensor number into its low byte, and the filters here split it with the 0xFF00 and 0x00FF
 * masks without shifting. Read methods copy every column back into a Crontab through
 * getColumnIndex, and most of them catch exceptions and return whatever they had read before the
 * failure.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 定时表(crontab)的数据库操作
 */
public class CrontabDao {
	/**
	 * Log tag for the insert and update messages; it holds the simple class name, so log lines
	 * from this DAO can be filtered by it.
	 */
	private String TAG = CrontabDao.class.getSimpleName();
	/**
	 * Helper created once per DAO instance; no method keeps the SQLiteDatabase it hands out, each
	 * call asks for a new handle and closes it before leaving the synchronized block.
	 */
	private DBHelder helper;

	/**
	 * Each CrontabDao builds its own DBHelder from the given Context, so two DAO instances hold
	 * two helpers; they still serialize against each other because every method synchronizes on
	 * the class-level DBHelder.LOCK, not on the helper.
	 */
	public CrontabDao(Context context) {
		helper = new DBHelder(context);
	}

	/**
	 * Inserts every Crontab in the list inside one transaction, so the rows become visible
	 * together when endTransaction commits. SQLiteDatabase.insert reports a failed row by
	 * returning -1 rather than throwing, and that value is ignored here, so a row that breaks a
	 * constraint is skipped while the other rows still commit. An empty list opens and commits an
	 * empty transaction and changes nothing. Unlike insCrontab this method returns no status to
	 * the caller.
	 */
	public void insCrontabs(List<Crontab> crontabList) {
		// The lock is taken before the database is opened and held until after close, so no other
		// method of this class can open, write or close the database in the middle of the batch.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();

			// Grouping all inserts in one transaction means SQLite commits once for the whole list
			// instead of once per row.
			db.beginTransaction(); // 手动设置开始事务
			// One ContentValues object is reused for every row; this works only because each pass
			// puts the same 30 keys, so every put overwrites the previous row's value and nothing
			// carries over. A key that is put for only some rows would keep the last row's value
			// for the rows after it.
			ContentValues values = new ContentValues();
			for (Crontab crontab : crontabList) {
				values.put("crontabNo", crontab.getCrontabNo());
				values.put("name", crontab.getName());
				values.put("deviceType", crontab.getDeviceType());
				values.put("cmd", crontab.getCmd());
				values.put("data", crontab.getData());
				values.put("reserved", crontab.getReserved());
				values.put("year", crontab.getYear());
				values.put("month", crontab.getMonth());
				values.put("day", crontab.getDay());
				values.put("hour", crontab.getHour());
				values.put("minute", crontab.getMinute());
				values.put("second", crontab.getSecond());
				values.put("week", crontab.getWeek());
				values.put("macAddr", crontab.getMacAddr());
				values.put("delayParam0", crontab.getDelayParam0());
				values.put("delayParam1", crontab.getDelayParam1());
				values.put("delayParam2", crontab.getDelayParam2());
				values.put("delayParam3", crontab.getDelayParam3());
				values.put("delayParam4", crontab.getDelayParam4());
				values.put("delayParam5", crontab.getDelayParam5());
				values.put("delayParam6", crontab.getDelayParam6());
				values.put("delayParam7", crontab.getDelayParam7());
				values.put("delayParam8", crontab.getDelayParam8());
				values.put("delayParam9", crontab.getDelayParam9());
				values.put("delayParam10", crontab.getDelayParam10());
				values.put("delayParam11", crontab.getDelayParam11());
				values.put("delayParam12", crontab.getDelayParam12());
				values.put("delayParam13", crontab.getDelayParam13());
				values.put("delayParam14", crontab.getDelayParam14());
				values.put("delayParam15", crontab.getDelayParam15());
				// The returned row ID, or -1 on failure, is dropped, so the caller cannot learn
				// which rows were stored and which were skipped.
				db.insert("crontab", null, values);
			}
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction(); // 处理完成
			// Closed only after endTransaction has run, so the commit has finished before the
			// handle is released and the next caller gets a new one from the helper.
			db.close();
		}
	}

	/**
	 * 插入一个定时，成功返回0，失败返回-1
	 */
	public int insCrontab(Crontab crontab) {
		// Returns 0 when the row was stored and -1 when insert reported failure or any exception
		// was thrown while the values were built or inserted; the exception is printed, not
		// rethrown. The result is held in a long and cast to int on return, which is lossless
		// because it only ever holds 0 or -1. The database is closed in finally, so it is released
		// on the success path and on both failure paths.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase sqforlite = helper.getWritableDatabase();
			long result = 0;

			try {
				// The same 30 keys as in insCrontabs, so a row written by either insert method has
				// the same columns filled.
				ContentValues values = new ContentValues();
				values.put("crontabNo", crontab.getCrontabNo());
				values.put("name", crontab.getName());
				values.put("deviceType", crontab.getDeviceType());
				values.put("cmd", crontab.getCmd());
				values.put("data", crontab.getData());
				values.put("reserved", crontab.getReserved());
				values.put("year", crontab.getYear());
				values.put("month", crontab.getMonth());
				values.put("day", crontab.getDay());
				values.put("hour", crontab.getHour());
				values.put("minute", crontab.getMinute());
				values.put("second", crontab.getSecond());
				values.put("week", crontab.getWeek());
				values.put("macAddr", crontab.getMacAddr());
				values.put("delayParam0", crontab.getDelayParam0());
				values.put("delayParam1", crontab.getDelayParam1());
				values.put("delayParam2", crontab.getDelayParam2());
				values.put("delayParam3", crontab.getDelayParam3());
				values.put("delayParam4", crontab.getDelayParam4());
				values.put("delayParam5", crontab.getDelayParam5());
				values.put("delayParam6", crontab.getDelayParam6());
				values.put("delayParam7", crontab.getDelayParam7());
				values.put("delayParam8", crontab.getDelayParam8());
				values.put("delayParam9", crontab.getDelayParam9());
				values.put("delayParam10", crontab.getDelayParam10());
				values.put("delayParam11", crontab.getDelayParam11());
				values.put("delayParam12", crontab.getDelayParam12());
				values.put("delayParam13", crontab.getDelayParam13());
				values.put("delayParam14", crontab.getDelayParam14());
				values.put("delayParam15", crontab.getDelayParam15());
				// SQLiteDatabase.insert returns the new non-negative row ID or -1 on error, so a
				// negative value is the only failure signal checked; the row ID itself is not
				// passed back to the caller.
				if (sqforlite.insert("crontab", null, values) < 0) {
					Log.e(TAG, "insCrontab()-\ufffd\ufffd\u04f6\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
					result = -1;
				} else {
					Log.i(TAG, "insCrontab()-\ufffd\ufffd\u04f6\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\u0279\ufffd");
				}
			} catch (Exception e) {
				// Any exception ends here, including the NullPointerException from a null crontab
				// argument, and is mapped to the same -1 as a failed insert.
				result = -1;
				e.printStackTrace();
			} finally {
				// Runs on success and on failure, so the handle opened above is closed before the
				// lock is released.
				sqforlite.close();
			}
			return (int) result;
		}
	}
	/**
	 * @Description: 删除单个定时事件
	 * @param crontabNo
	 * @param macAddr
	 */
	public void delCrontabByCrontabNo(int crontabNo,String macAddr){
		// Deletes the single row matching both crontabNo and macAddr, so the same crontabNo
		// belonging to another device stays. The int is bound as an argument, not pasted into the
		// SQL text.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where crontabNo = ? and macAddr =?",
						new Object[] { crontabNo,macAddr });
			} catch (SQLException e) {
				// SQL errors are only printed, so the caller sees no difference between a failed
				// delete and one that matched no row.
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * deviceNo is matched against the crontabNo column, not a separate device column, and only
	 * delayParam2 is rewritten, for the row with that crontabNo and macAddr; every other column
	 * keeps its value. There is no try block here, so an SQLException from execSQL reaches the
	 * caller instead of being printed.
	 */
	public void updCrontabDelayParam2ByDeviceNo(int deviceNo, int delayParam2,String macAddr){
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update crontab set delayParam2 = ? where crontabNo = ? and macAddr = ?",
					new Object[] { delayParam2, deviceNo, macAddr });
			db.close();
		}
	}

	/**
	 * 修改该设备所有定时的day字段(485指令用day保存波特率)
	 */
	public void updCrontabDayByDeviceMac(int day, String macAddr){
		// No deviceType or crontabNo condition is applied, so every row of the device receives the
		// new day value, whatever its type; any other meaning stored in day for that device's rows
		// is overwritten as well.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL("update crontab set day = ? where macAddr = ?",
						new Object[] { day, macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * @Description: 删除时间事件
	 * @param macAddr
	 */
	public void delTimeCrontabByMacAddr(String macAddr) {
		// Removes in one statement every row of the device whose deviceType is 4 or 141, whatever
		// its crontabNo. This is the pair selAllTimeCrontab and selTimeCrontabByCrontabNo read, so
		// after this call the first returns an empty list and the second returns null for that
		// device.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				// A String[] is accepted as the bind array because execSQL takes Object[] and a
				// String[] is one; macAddr fills the only placeholder.
				db.execSQL(
						"delete from crontab where deviceType in (4,141) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				// Errors are printed and swallowed, as in every per-type delete of this class, so
				// the caller always returns normally.
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * @Description: 删除开关量事件
	 * @param macAddr
	 */
	public void delCheckInputStateCrontabByMacAddr(String macAddr) {
		// Same pattern with deviceType 5 or 151, the pair selAllCheckInputStateCrontab reads; the
		// match is by device only, so every such row of the device goes at once.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (5,151) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * @Description: 删除湿度事件
	 * @param macAddr
	 */
	public void delHumidityCrontabByMacAddr(String macAddr) {
		// deviceType 6 or 152, the pair read by selAllHumidityCrontab and by
		// selSensorTypeRecordCrontabNos for sensorType 2. No sensor index is checked, so the rows
		// of all humidity sensors of the device are removed together, unlike the per-sensor
		// filtering on the read side.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (6,152) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * @Description: 删除光照度事件
	 * @param macAddr
	 */
	public void delSunshineCrontabByMacAddr(String macAddr) {
		// deviceType 7 or 153, the pair read by selAllSunshineCrontab and by
		// selSensorTypeRecordCrontabNos for sensorType 3; every sensor index of the device is
		// cleared at once.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (7,153) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * @Description: 删除二氧化碳事件
	 * @param macAddr
	 */
	public void delCo2CrontabByMacAddr(String macAddr) {
		// deviceType 9 or 155, shared with selAllCo2Crontab and with sensorType 6 of
		// selSensorTypeRecordCrontabNos; the high-byte sensor index is ignored, so every such row
		// of the device is deleted.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (9,155) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * @Description: 删除功率事件
	 * @param macAddr
	 */
	public void delPowerCrontabByMacAddr(String macAddr) {
		// deviceType 12 or 158, the pair selAllPowerCrontab reads; rows of every sensor index of
		// the device are deleted.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (12,158) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
	/**
	 * @Description: 删除电表事件
	 * @param macAddr
	 */
	public void delMeterCrontabByMacAddr(String macAddr) {
		// deviceType 13 or 159, the pair selAllMeterCrontab reads; all such rows of the device go,
		// regardless of crontabNo.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (13,159) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
	
	/**
	 * @Description: 删除水事件
	 * @param macAddr
	 */
	public void delWaterCrontabByMacAddr(String macAddr) {
		// deviceType 16 or 162, the pair selAllWaterCrontab reads; all such rows of the device are
		// removed in one statement.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (16,162) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
	/**
	 * Deletes the device's rows with deviceType 14 or 160, the pair selAllVoltageCrontab reads; as
	 * in the other per-type deletes, an SQLException is printed and the call returns normally.
	 */
	public void delVoltageCrontabByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (14,160) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
	
	/**
	 * Narrower than the other deletes: only rows of deviceType 149 whose data column equals the
	 * given value are removed, so other deviceType 149 rows of the same device stay. data is
	 * turned into a string with data+"" for binding, so data 3 binds "3".
	 */
	public void delNewTimmingByMacAddr(String macAddr,int data) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (149) and data=? and macAddr =?",
						new String[] { data+"",macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
	
	/**
	 * deviceType 15 or 161, the pair selAllCurrentCrontab reads; every sensor index of the device
	 * is cleared.
	 */
	public void delCurrentCrontabByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (15,161) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
	
	/**
	 * deviceType 17 or 163, the pair selAllDissolvedoxygenCrontab reads; every such row of the
	 * device is deleted.
	 */
	public void delDissolvedoxygenCrontabByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (17,163) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
	
	/**
	 * Filters on deviceType 11 or 157, the same pair delPMxCrontabByMacAddr uses, so either method
	 * removes exactly the same rows.
	 */
	public void delNH3CrontabByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (11,157) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
	
	
	/**
	 * @Description: 删除PMx事件
	 * @param macAddr
	 */
	public void delPMxCrontabByMacAddr(String macAddr) {
		// Also filters on deviceType 11 or 157, so its effect equals delNH3CrontabByMacAddr; the
		// rows it removes are the ones selAllPMxCrontab and selAllNH3Crontab both read.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (11,157) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}



	/**
	 * @Description: 删除风速事件
	 * @param macAddr
	 */
	public void delWindspeedCrontabByMacAddr(String macAddr) {
		// deviceType 10 or 156, the pair selAllWindspeedCrontab and sensorType 4 of
		// selSensorTypeRecordCrontabNos read.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (10,156) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * @Description: 删除雨量事件
	 * @param macAddr
	 */
	public void delRainfallCrontabByMacAddr(String macAddr) {
		// deviceType 8 or 154, the pair selAllRainfallCrontab and sensorType 5 of
		// selSensorTypeRecordCrontabNos read.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (8,154) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * @Description: 删除温度事件
	 * @param macAddr
	 */
	public void delTempCrontabByMacAddr(String macAddr) {
		// deviceType 3 or 131 for the whole device; to remove only one sensor's rows of this type,
		// delTempCrontabBySensorIndexAndMacAddr adds a condition on month.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (3,131) and macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
	
	/**
	 * Keeps the deviceType 3 or 131 filter but also requires month to equal sensorIndex, so this
	 * method treats the month column as the sensor index. That differs from selAllTempCrontab,
	 * which picks a sensor by the high byte of crontabNo: with sensorIndex 2, a row whose month is
	 * 2 is deleted even if its crontabNo is 0x0105, whose high byte points to sensor 1.
	 */
	public void delTempCrontabBySensorIndexAndMacAddr(int sensorIndex,String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceType in (3,131) and month = ? and macAddr =?",
						new Object[] {sensorIndex,macAddr});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * 按deviceIndex和macAddr删除该设备的定时
	 * 
	 * @param deviceIfoNo
	 * @param macAddr
	 */
	public void delCrontabByeviceIfoNo(int deviceIfoNo,String macAddr) {
		// Matches on the deviceIndex column together with macAddr; none of the inserts or updates
		// in this class write deviceIndex. No match deletes nothing and reports nothing, and SQL
		// errors are printed only.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(
						"delete from crontab where deviceIndex = ? and macAddr =?",
						new Object[] { deviceIfoNo ,macAddr});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * Overwrites every column of the row identified by crontabNo and macAddr and returns 0 when at
	 * least one row changed, 1 when none did. The 1 differs from insCrontab's -1 failure code, so
	 * results from the two methods cannot be checked against one constant. crontabNo and macAddr
	 * are also written back with the same values, so the key does not move. SQLiteDatabase.update
	 * does not catch SQL errors, and there is no try block here, so they reach the caller.
	 */
	public long updCrontab(
			int crontabNo,
			String name,
			int deviceType, int cmd, int data, int reserved,
			int year, int month, int day, int hour, int minute, int second,
			int week, String macAddr,
			int delayParam0,
			int delayParam1,
			int delayParam2,
			int delayParam3,
			int delayParam4,
			int delayParam5,
			int delayParam6,
			int delayParam7,
			int delayParam8,
			int delayParam9,
			int delayParam10,
			int delayParam11,
			int delayParam12,
			int delayParam13,
			int delayParam14,
			int delayParam15) {
		synchronized (DBHelder.LOCK) {
			// result stays 0 unless the update below touches no row.
			long result = 0;
			SQLiteDatabase sqforlite = helper.getWritableDatabase();

			// The same 30 keys as the inserts, so an updated row has every field replaced, not
			// only the fields the caller changed.
			ContentValues values = new ContentValues();
			values.put("crontabNo", crontabNo);
			values.put("name", name);
			values.put("deviceType", deviceType);
			values.put("cmd", cmd);
			values.put("data", data);
			values.put("reserved", reserved);
			values.put("year", year);
			values.put("month", month);
			values.put("day", day);
			values.put("hour", hour);
			values.put("minute", minute);
			values.put("second", second);
			values.put("week", week);
			values.put("macAddr", macAddr);
			values.put("delayParam0", delayParam0);
			values.put("delayParam1", delayParam1);
			values.put("delayParam2", delayParam2);
			values.put("delayParam3", delayParam3);
			values.put("delayParam4", delayParam4);
			values.put("delayParam5", delayParam5);
			values.put("delayParam6", delayParam6);
			values.put("delayParam7", delayParam7);
			values.put("delayParam8", delayParam8);
			values.put("delayParam9", delayParam9);
			values.put("delayParam10", delayParam10);
			values.put("delayParam11", delayParam11);
			values.put("delayParam12", delayParam12);
			values.put("delayParam13", delayParam13);
			values.put("delayParam14", delayParam14);
			values.put("delayParam15", delayParam15);
			// crontabNo is bound as its decimal string, for example 261 as "261"; update returns
			// the count of changed rows, so 0 means this device has no row with that crontabNo. If
			// the table held two such rows both would be overwritten and the count 2 would still
			// count as success.
			long updNum = sqforlite.update("crontab", values, "crontabNo=? and macAddr =?",
					new String[] { Integer.toString(crontabNo),macAddr });

			// No row matched; the method does not insert a new row in that case, so creating an
			// entry needs insCrontab.
			if(updNum <= 0){
				result = 1;
				Log.e(TAG, "updCrontab()-\ufffd\u07b8\u0136\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
			} else {
				Log.i(TAG, "updCrontab()-\ufffd\u07b8\u0136\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\u0279\ufffd");
			}
			sqforlite.close();
			return result;
		}
	}

	/**********************************************************************************************
	 **************************************查询时间定时********************************************
	 **********************************************************************************************/

	/**
	 * @Description: 查询时间定时，跳过saveNo1和saveNo2两个编号
	 * @param macAddr
	 * @param saveNo1
	 * @param saveNo2
	 * @return
	 */
	public List<Crontab> selAllTimeCrontab(String macAddr, int saveNo1,
			int saveNo2) {
		// Reads the device's rows of deviceType 4 or 141 in ascending crontabNo order and leaves
		// out those whose crontabNo equals saveNo1 or saveNo2. Example: stored numbers 1, 2, 3, 7
		// with saveNo1 2 and saveNo2 9 yield entries 1, 3, 7; passing the same number twice
		// excludes only that one. An exception stops the scan, is printed, and the entries read
		// before it are still returned; an unknown macAddr gives an empty list, never null.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase sq = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;
			try {
				cr = sq.rawQuery("select * from crontab where deviceType in (4,141) and macAddr = ? order by crontabNo", new String[]{macAddr});
				// moveToNext on a new cursor steps onto the first row, so the loop visits each row
				// once and does not run at all on an empty result.
				while(cr.moveToNext())
				{
					// crontabNo is read first because the skip test needs it before a Crontab is
					// built.
					int crontabNo = cr.getInt(cr
							.getColumnIndex("crontabNo"));
					// Both saved numbers are compared with the full crontabNo; no byte masking is
					// applied in this method.
					if (crontabNo != saveNo1 && crontabNo != saveNo2) {
						Crontab crontab = new Crontab();
						// Reuses the value already read instead of looking the column up a second
						// time.
						crontab.setCrontabNo(crontabNo);
						// name and macAddr are the only text columns and are read with getString;
						// every other column is read with getInt.
						crontab.setName(cr.getString(cr
								.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr
								.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr
								.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr
								.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr
								.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr
								.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr
								.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr
								.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr
								.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr
								.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr
								.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr
								.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr
								.getColumnIndex("macAddr")));
						// The sixteen delayParam columns are copied by name into the setters with
						// the same index; if a name did not exist in the table getColumnIndex
						// would return -1, the read would fail, and the scan would end in the
						// catch block.
						crontab.setDelayParam0(cr.getInt(cr
								.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr
								.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr
								.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr
								.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr
								.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr
								.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr
								.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr
								.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr
								.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr
								.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr
								.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr
								.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr
								.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr
								.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr
								.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr
								.getColumnIndex("delayParam15")));
						// Entries are appended in cursor order, which the SQL fixes as ascending
						// crontabNo.
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				// The scan is abandoned at the failing row and the list built so far is returned.
				e.printStackTrace();
			} finally {
				// cr is still null when rawQuery itself threw, hence the check; the database is
				// closed in either case.
				if (cr != null)
					cr.close();
				sq.close();
			}
			return crontabList;
		}
	}

	/**
	 * Looks up one row of deviceType 4 or 141 by crontabNo and macAddr. Returns the filled Crontab
	 * when a row exists and null when none does or when an exception occurred, and the caller
	 * cannot tell these two cases apart. If several rows matched, only the first row the cursor
	 * yields is used.
	 */
	public Crontab selTimeCrontabByCrontabNo(String macAddr, int crontabNo) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			Crontab crontab = new Crontab();
			Cursor cr = null;
			// Records whether a row was copied completely; the Crontab created above is returned
			// only when this is true, so a blank object never reaches the caller.
			boolean bool = false;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (4,141) and crontabNo=? and macAddr = ?",
						new String[]{+crontabNo+"",macAddr});
				// if rather than while, so only the first matching row is copied.
				if (cr.moveToNext()) {
					crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
					crontab.setName(cr.getString(cr.getColumnIndex("name")));
					crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
					crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
					crontab.setData(cr.getInt(cr.getColumnIndex("data")));
					crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
					crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
					crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
					crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
					crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
					crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
					crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
					crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
					crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
					crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
					crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
					crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
					crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
					crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
					crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
					crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
					crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
					crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
					crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
					crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
					crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
					crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
					crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
					crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
					crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
					// Set only after every column has been copied, so an exception in the middle
					// of the row leaves it false and the method returns null.
					bool = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			// Decided after the finally block, so the cursor and the database are already closed
			// when either result is returned.
			if (bool)
				return crontab;
			else
				return null;
		}
	}

	/**********************************************************************************************
	 **************************************查询开关量**********************************************
	 **********************************************************************************************/

	/**
	 * @Description: 查询开关量
	 * @param macAddr
	 * @return
	 */
	public List<Crontab> selAllCheckInputStateCrontab(String macAddr) {
		// Reads every row of deviceType 5 or 151 of the device in crontabNo order, with no
		// sensor-index filter and no number excluded. The result is empty when nothing matches or
		// when the query fails before the first row.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (5,151) and macAddr = ? order by crontabNo", new String[]{macAddr});
				// for(;cond;) acts as a while loop; each pass copies one row into a new Crontab.
				for (; cr.moveToNext();) {
					Crontab crontab = new Crontab();
					// crontabNo is copied whole; the check-input entries are not split into high
					// and low bytes here.
					crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo"))); 
					crontab.setName(cr.getString(cr.getColumnIndex("name")));
					crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
					crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
					crontab.setData(cr.getInt(cr.getColumnIndex("data")));
					crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
					crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
					crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
					crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
					crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
					crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
					crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
					crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
					crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
					crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
					crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
					crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
					crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
					crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
					crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
					crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
					crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
					crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
					crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
					crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
					crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
					crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
					crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
					crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
					crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
					crontabList.add(crontab);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			// The same list object is returned whether the scan finished or stopped on an
			// exception.
			return crontabList;
		}
	}

	/**********************************************************************************************
	 **************************************查询湿度定时********************************************
	 **********************************************************************************************/

	/**
	 * @Description: 查询湿度定时
	 * @param macAddr
	 * @param sensorNum
	 * @return
	 */
	public List<Crontab> selAllHumidityCrontab(String macAddr, int sensorNum ) {
		// Reads the device's rows of deviceType 6 or 152 and keeps those whose crontabNo, masked
		// with 0xFF00 but not shifted, equals sensorNum, so sensorNum must already be shifted left
		// by eight bits. Example: crontabNo 0x0203 (515) masks to 0x0200 (512) and is matched by
		// sensorNum 512, not by 2. The query has no order by clause, so the list comes back in
		// whatever order SQLite returns the rows.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				// Only deviceType and macAddr are filtered in SQL; the sensor choice happens in
				// the loop below.
				cr = db.rawQuery("select * from crontab where deviceType in (6,152) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					// Example: 515 & 0xFF00 = 512; every crontabNo from 0 to 255 masks to 0, so
					// sensorNum 0 selects all of them.
					int crontabSensorIndex = 0xFF00&crontabNo;
					// Exact equality: a sensorNum with any low bit set, such as 513, can never
					// match, because the masked value always has a zero low byte.
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						// Reads crontabNo again from the cursor; the value equals the crontabNo
						// variable above.
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}

	/**
	 * Same high-byte filter as selAllHumidityCrontab applied to rows of deviceType 7 or 153;
	 * sensorNum is compared with crontabNo & 0xFF00, so sensor 1 is requested as 256. The result
	 * has no defined order.
	 */
	public List<Crontab> selAllSunshineCrontab(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (7,153) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					// For example crontabNo 0x0105 (261) & 0xFF00 gives 256, matched by sensorNum
					// 256.
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}

	/**
	 * Same high-byte filter on rows of deviceType 9 or 155; sensorNum 0, for instance, returns
	 * only rows whose crontabNo lies between 0 and 255.
	 */
	public List<Crontab> selAllCo2Crontab(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (9,155) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					// crontabNo 255 masks to 0 and 256 masks to 256, so the boundary between
					// sensor 0 and sensor 1 lies between these two values.
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}

	/**
	 * Same pattern for rows of deviceType 12 or 158: a row is kept when crontabNo & 0xFF00 equals
	 * sensorNum, and all its columns are copied.
	 */
	public List<Crontab> selAllPowerCrontab(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (12,158) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					// For example crontabNo 0x0310 (784) gives 0x0300 (768), so it belongs to
					// sensorNum 768.
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}
	
	/**
	 * Same pattern for rows of deviceType 13 or 159, filtered by the masked high byte of
	 * crontabNo.
	 */
	public List<Crontab> selAllMeterCrontab(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (13,159) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}
	
	/**
	 * Same pattern for rows of deviceType 16 or 162, filtered by the masked high byte of
	 * crontabNo.
	 */
	public List<Crontab> selAllWaterCrontab(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (16,162) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}
	
	/*deviceType ---14
	 */
	public List<Crontab> selAllVoltageCrontab(String macAddr, int sensorNum ) {
		// Same pattern; the query also takes deviceType 160, not only 14, and rows are kept when
		// crontabNo & 0xFF00 equals sensorNum.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (14,160) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}
	/**
	 * Reads deviceType 149 only, with no second type, then applies the same high-byte check;
	 * delNewTimmingByMacAddr removes these rows by their data column rather than by crontabNo.
	 */
	public List<Crontab> selAllNewTimming(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;
			try {
				cr = db.rawQuery("select * from crontab where deviceType in (149) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}
	/*
	 * 查找所有的所有的电流定时
	 */
	public List<Crontab> selAllCurrentCrontab(String macAddr, int sensorNum ) {
		// Same pattern for rows of deviceType 15 or 161, filtered by the masked high byte of
		// crontabNo; the result has no defined order.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (15,161) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}
	/**
	 * Same pattern for rows of deviceType 17 or 163, filtered by the masked high byte of
	 * crontabNo.
	 */
	public List<Crontab> selAllDissolvedoxygenCrontab(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (17,163) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}
	
	/**
	 * Rows of deviceType 11 or 157 with the high-byte check; selAllPMxCrontab runs the same query
	 * and filter, so the two return equal lists for equal arguments.
	 */
	public List<Crontab> selAllNH3Crontab(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (11,157) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}



	/**
	 * Same query and same filter as selAllNH3Crontab, so both return the same rows for the same
	 * macAddr and sensorNum.
	 */
	public List<Crontab> selAllPMxCrontab(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (11,157) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}



	/**
	 * 查询所有的风速定时
	 */
	public List<Crontab> selAllWindspeedCrontab(String macAddr, int sensorNum ) {
		// Rows of deviceType 10 or 156 with the high-byte check on crontabNo; sensorNum must carry
		// the sensor index in its high byte.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select * from crontab where deviceType in (10,156) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}

	/**
	 * Takes no sensorNum and applies no masking: every deviceType 8 or 154 row of the device is
	 * returned, in no defined order. This is the same set delRainfallCrontabByMacAddr clears.
	 */
	public List<Crontab> selAllRainfallCrontab(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				// Neither an order by clause nor a crontabNo filter is used, unlike the other
				// rainfall lookups, which work on crontabNo ranges.
				cr = db.rawQuery("select * from crontab where deviceType in (8,154) and macAddr = ?", new String[]{macAddr});
				for (; cr.moveToNext();) {
					Crontab crontab = new Crontab();
					crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
					crontab.setName(cr.getString(cr
							.getColumnIndex("name")));
					crontab.setDeviceType(cr.getInt(cr
							.getColumnIndex("deviceType")));
					crontab.setCmd(cr.getInt(cr
							.getColumnIndex("cmd")));
					crontab.setData(cr.getInt(cr
							.getColumnIndex("data")));
					crontab.setReserved(cr.getInt(cr
							.getColumnIndex("reserved")));
					crontab.setYear(cr.getInt(cr
							.getColumnIndex("year")));
					crontab.setMonth(cr.getInt(cr
							.getColumnIndex("month")));
					crontab.setDay(cr.getInt(cr
							.getColumnIndex("day")));
					crontab.setHour(cr.getInt(cr
							.getColumnIndex("hour")));
					crontab.setMinute(cr.getInt(cr
							.getColumnIndex("minute")));
					crontab.setSecond(cr.getInt(cr
							.getColumnIndex("second")));
					crontab.setWeek(cr.getInt(cr
							.getColumnIndex("week")));
					crontab.setMacAddr(cr.getString(cr
							.getColumnIndex("macAddr")));
					crontab.setDelayParam0(cr.getInt(cr
							.getColumnIndex("delayParam0")));
					crontab.setDelayParam1(cr.getInt(cr
							.getColumnIndex("delayParam1")));
					crontab.setDelayParam2(cr.getInt(cr
							.getColumnIndex("delayParam2")));
					crontab.setDelayParam3(cr.getInt(cr
							.getColumnIndex("delayParam3")));
					crontab.setDelayParam4(cr.getInt(cr
							.getColumnIndex("delayParam4")));
					crontab.setDelayParam5(cr.getInt(cr
							.getColumnIndex("delayParam5")));
					crontab.setDelayParam6(cr.getInt(cr
							.getColumnIndex("delayParam6")));
					crontab.setDelayParam7(cr.getInt(cr
							.getColumnIndex("delayParam7")));
					crontab.setDelayParam8(cr.getInt(cr
							.getColumnIndex("delayParam8")));
					crontab.setDelayParam9(cr.getInt(cr
							.getColumnIndex("delayParam9")));
					crontab.setDelayParam10(cr.getInt(cr
							.getColumnIndex("delayParam10")));
					crontab.setDelayParam11(cr.getInt(cr
							.getColumnIndex("delayParam11")));
					crontab.setDelayParam12(cr.getInt(cr
							.getColumnIndex("delayParam12")));
					crontab.setDelayParam13(cr.getInt(cr
							.getColumnIndex("delayParam13")));
					crontab.setDelayParam14(cr.getInt(cr
							.getColumnIndex("delayParam14")));
					crontab.setDelayParam15(cr.getInt(cr
							.getColumnIndex("delayParam15")));

					crontabList.add(crontab);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}

	/**********************************************************************************************
	 **************************************查询温度定时********************************************
	 **********************************************************************************************/
	public List<Crontab> selAllTempCrontab(String macAddr, int sensorNum ) {
		// Keeps deviceType 3 or 131 rows whose crontabNo & 0xFF00 equals sensorNum; sensorNum 256,
		// for example, selects crontabNo 256 to 511. delTempCrontabBySensorIndexAndMacAddr
		// identifies a sensor through month instead, so the two methods use different fields to
		// pick a sensor.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;
			try {
				cr = db.rawQuery("select * from crontab where deviceType in (3,131) and macAddr = ?", new String[]{macAddr});
				/*
				 为区分同一个设备不同的传感器
				 */
				// 0xFF00&crontab.crontabNo 得到是哪一种传感器Index; 0x00FF&crontab.crontabNo 得到该传感器的定时Index
				for (; cr.moveToNext();){
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					// crontabNo 0x0141 (321) masks to 256; its low byte 65 is left for the number
					// lookups such as selAllTempCrontabNos.
					int crontabSensorIndex = 0xFF00&crontabNo;
					if(crontabSensorIndex==sensorNum) {
						Crontab crontab = new Crontab();
						crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
						crontab.setName(cr.getString(cr
								.getColumnIndex("name")));
						crontab.setDeviceType(cr.getInt(cr
								.getColumnIndex("deviceType")));
						crontab.setCmd(cr.getInt(cr
								.getColumnIndex("cmd")));
						crontab.setData(cr.getInt(cr
								.getColumnIndex("data")));
						crontab.setReserved(cr.getInt(cr
								.getColumnIndex("reserved")));
						crontab.setYear(cr.getInt(cr
								.getColumnIndex("year")));
						crontab.setMonth(cr.getInt(cr
								.getColumnIndex("month")));
						crontab.setDay(cr.getInt(cr
								.getColumnIndex("day")));
						crontab.setHour(cr.getInt(cr
								.getColumnIndex("hour")));
						crontab.setMinute(cr.getInt(cr
								.getColumnIndex("minute")));
						crontab.setSecond(cr.getInt(cr
								.getColumnIndex("second")));
						crontab.setWeek(cr.getInt(cr
								.getColumnIndex("week")));
						crontab.setMacAddr(cr.getString(cr
								.getColumnIndex("macAddr")));
						crontab.setDelayParam0(cr.getInt(cr
								.getColumnIndex("delayParam0")));
						crontab.setDelayParam1(cr.getInt(cr
								.getColumnIndex("delayParam1")));
						crontab.setDelayParam2(cr.getInt(cr
								.getColumnIndex("delayParam2")));
						crontab.setDelayParam3(cr.getInt(cr
								.getColumnIndex("delayParam3")));
						crontab.setDelayParam4(cr.getInt(cr
								.getColumnIndex("delayParam4")));
						crontab.setDelayParam5(cr.getInt(cr
								.getColumnIndex("delayParam5")));
						crontab.setDelayParam6(cr.getInt(cr
								.getColumnIndex("delayParam6")));
						crontab.setDelayParam7(cr.getInt(cr
								.getColumnIndex("delayParam7")));
						crontab.setDelayParam8(cr.getInt(cr
								.getColumnIndex("delayParam8")));
						crontab.setDelayParam9(cr.getInt(cr
								.getColumnIndex("delayParam9")));
						crontab.setDelayParam10(cr.getInt(cr
								.getColumnIndex("delayParam10")));
						crontab.setDelayParam11(cr.getInt(cr
								.getColumnIndex("delayParam11")));
						crontab.setDelayParam12(cr.getInt(cr
								.getColumnIndex("delayParam12")));
						crontab.setDelayParam13(cr.getInt(cr
								.getColumnIndex("delayParam13")));
						crontab.setDelayParam14(cr.getInt(cr
								.getColumnIndex("delayParam14")));
						crontab.setDelayParam15(cr.getInt(cr
								.getColumnIndex("delayParam15")));

						crontabList.add(crontab);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}

	/** 得到该设备所有编号小于25的定时编号 */
	public List<Integer> selAllTimeCrontabNos(String macAddr) {
		// Scans every crontabNo of the device regardless of deviceType and keeps those below 25,
		// in ascending order. Example: stored numbers 3, 24, 25, 300 yield 3 and 24. The full
		// number is compared, so any negative value stored in crontabNo would also pass.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				// Only the crontabNo column is selected because nothing else is needed; there is
				// no deviceType filter, so rows of every type count.
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr
							.getColumnIndex("crontabNo"));
					if (crontabNo < 25)
						crontabNoList.add(crontabNo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}

	/**
	 * For every row of the device, of any deviceType, splits crontabNo into high and low byte;
	 * when the unshifted high byte equals sensorNum and the low byte is above 100, the low byte
	 * alone is added. Example with sensorNum 256: crontabNo 0x0165 (357) has low byte 101 and is
	 * returned as 101, while 0x0164 has low byte 100 and is dropped. The SQL order by crontabNo
	 * gives ascending low bytes within one high byte.
	 */
	public List<Integer> selAllHumidityCrontabNos(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						// Only the low byte is returned, values 101 to 255 here; the full
						// crontabNo is sensorNum plus this value, since a matching sensorNum has a
						// zero low byte.
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 100)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}

	/**
	 * Returns full crontabNo values above 112 for the device across all deviceTypes, without
	 * masking, in ascending order. Values of 256 or more pass too, since the high byte is not
	 * stripped: stored 100, 113, 260 yield 113 and 260.
	 */
	public List<Integer> selAllSunshineCrontabNos(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr
							.getColumnIndex("crontabNo"));
					// The test uses the whole number, unlike the sensorNum variants that compare
					// only the low byte.
					if (crontabNo > 112)
						crontabNoList.add(crontabNo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}

	/**
	 * Same as selAllSunshineCrontabNos with threshold 60: full crontabNo values above 60 of any
	 * deviceType, ascending; 60 is left out and 61 is kept.
	 */
	public List<Integer> selAllCo2CrontabNos(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr
							.getColumnIndex("crontabNo"));
					// Full number compared, so a packed value such as 0x0101 (257) is kept
					// although its low byte is 1.
					if (crontabNo > 60)
						crontabNoList.add(crontabNo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}

	/**
	 * Threshold 52 on the full crontabNo, any deviceType of the device; 52 is dropped, 53 kept, in
	 * ascending order.
	 */
	public List<Integer> selAllNH3CrontabNos(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr
							.getColumnIndex("crontabNo"));
					if (crontabNo > 52)
						crontabNoList.add(crontabNo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}

	//crontabNo高字节为传感器编号，低字节为定时编号
	public List<Integer> selAllPM1p0CrontabNos(String macAddr, int sensorNum ) {
		// The high byte must equal sensorNum and the low byte must exceed 52; only the low byte is
		// added. Example: sensorNum 512 and crontabNo 0x0235 (565) give low byte 53, which is
		// returned as 53. Rows of every deviceType of the device are scanned.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 52)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}

	//crontabNo高字节为传感器编号，低字节为定时编号
	public List<Integer> selAllPM2p5CrontabNos(String macAddr, int sensorNum ) {
		// Same masking with a low-byte threshold of 48: for sensorNum 0, crontabNo 49 is returned
		// as 49 and crontabNo 48 is not.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 48)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}

	//crontabNo高字节为传感器编号，低字节为定时编号
	public List<Integer> selAllPM10CrontabNos(String macAddr, int sensorNum ) {
		// Same masking with a low-byte threshold of 44: for sensorNum 256, crontabNo 301 has low
		// byte 45 and is returned as 45.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 44)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}
	
	/**
	 * Same masking with a low-byte threshold of 40, over rows of any deviceType of the device; low
	 * bytes 41 to 255 are returned.
	 */
	public List<Integer> selAllPowerCrontabNos(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 40)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}
	
	/**
	 * Same masking with a low-byte threshold of 36; for sensorNum 0, crontabNo 37 is returned and
	 * 36 is not.
	 */
	public List<Integer> selAllMeterCrontabNos(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 36)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}
	
	
	/**
	 * Low-byte threshold 64, the same as selAllTempCrontabNos; both scan all rows of the device,
	 * so a water row and a temperature row with the same crontabNo appear in either list.
	 */
	public List<Integer> selAllWaterCrontabNos(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 64)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}
	
	
	/**
	 * Same masking with a low-byte threshold of 32; for sensorNum 256, crontabNo 289 gives low
	 * byte 33, which is returned.
	 */
	public List<Integer> selAllVoltageCrontabNos(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 32)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}
	
	
	
	
	/**
	 * Threshold 0: every non-zero low byte under the matching high byte is returned, so with
	 * sensorNum 256 the crontabNo 256 itself, whose low byte is 0, is skipped.
	 */
	public List<Integer> selAllNewTimmingNos(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 0)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}
	
	
	
	
	/**
	 * Same masking with a low-byte threshold of 28; for sensorNum 0, crontabNo 29 is returned and
	 * 28 is not.
	 */
	public List<Integer> selAllCurrentCrontabNos(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;
			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 28)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}
	/**
	 * Same masking with a low-byte threshold of 80; for sensorNum 512, crontabNo 593 has low byte
	 * 81 and is returned as 81.
	 */
	public List<Integer> selAllDissolvedoxygenCrontabNos(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 80)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}
	
	

	//风速定时编号(大于56)
	public List<Integer> selAllWindspeedCrontabNos_Red(String macAddr) {
		// No masking and no deviceType filter, so packed values such as 300 are included as well;
		// results are ascending.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr
							.getColumnIndex("crontabNo"));
					if (crontabNo > 56)
						crontabNoList.add(crontabNo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}

	//风速定时编号(大于120)
	public List<Integer> selAllWindspeedCrontabNos_Blue(String macAddr) {
		// Full values above 120, no masking or deviceType filter; every number returned here is
		// also returned by selAllWindspeedCrontabNos_Red for the same device, since anything above
		// 120 is above 56.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr
							.getColumnIndex("crontabNo"));
					if (crontabNo > 120)
						crontabNoList.add(crontabNo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}

	//雨量定时编号(大于116)
	public List<Integer> selAllRainfallCrontabNos(String macAddr) {
		// Full crontabNo values above 116, any deviceType of the device, ascending; 116 is dropped
		// and 117 kept.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr
							.getColumnIndex("crontabNo"));
					if (crontabNo > 116)
						crontabNoList.add(crontabNo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}

	/**
	 * The high byte must equal sensorNum and the low byte must exceed 64; only the low byte is
	 * returned. For sensorNum 0, crontabNo 65 is returned as 65 and crontabNo 64 is not.
	 */
	public List<Integer> selAllTempCrontabNos(String macAddr, int sensorNum ) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					int crontabNo = cr.getInt(cr.getColumnIndex("crontabNo"));
					int sensorTypeIndex = crontabNo&0xFF00;
					if (sensorTypeIndex==sensorNum){
						int sensorIndex = crontabNo&0x00FF;
						if (sensorIndex > 64)
							crontabNoList.add(sensorIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabNoList;
		}
	}

	//按传感器类型查询定时编号(低字节)并排序
	//sensorType: 1温度, 2湿度, 3光照度, 4风速, 5雨量, 6二氧化碳
	public List<Integer> selSensorTypeRecordCrontabNos(String macAddr, int sensorType) {
		// Chooses the query from sensorType 1 to 6 using the deviceType pairs the per-type delete
		// and select methods use, reduces each crontabNo to its low byte and sorts the result
		// ascending. Any other sensorType leaves cr null, so no row is read and an empty list is
		// returned. Low bytes from different sensors can be equal, and such duplicates are kept.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> crontabNoList = new ArrayList<Integer>();
			Cursor cr = null;

			try {
				if (sensorType == 1) {
					cr = db.rawQuery("select crontabNo from crontab where deviceType in (3,131) and macAddr = ? order by crontabNo", new String[]{macAddr});
				} else if (sensorType == 2) {
					cr = db.rawQuery("select crontabNo from crontab where deviceType in (6,152) and macAddr = ? order by crontabNo", new String[]{macAddr});
				} else if (sensorType == 3) {
					cr = db.rawQuery("select crontabNo from crontab where deviceType in (7,153) and macAddr = ? order by crontabNo", new String[]{macAddr});
				} else if (sensorType == 4) {
					cr = db.rawQuery("select crontabNo from crontab where deviceType in (10,156) and macAddr = ? order by crontabNo", new String[]{macAddr});
				} else if (sensorType == 5) {
					cr = db.rawQuery("select crontabNo from crontab where deviceType in (8,154) and macAddr = ? order by crontabNo", new String[]{macAddr});
				} else if (sensorType == 6) {
					cr = db.rawQuery("select crontabNo from crontab where deviceType in (9,155) and macAddr = ? order by crontabNo", new String[]{macAddr});
				}
				// Guards the sensorType values that matched no branch.
				if (cr != null)
					for (; cr.moveToNext();) {
						int crontabNo = cr.getInt(cr	.getColumnIndex("crontabNo"));
						// Only the low byte remains, so the sensor index is lost; 0x0103 (259)
						// becomes 3.
						crontabNo = crontabNo&0x00FF;
						crontabNoList.add(crontabNo);
					}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			// Needed because the SQL orders by the full number: 5 (0x0005) comes before 257
			// (0x0101), but their low bytes 5 and 1 must become 1, 5. Sorting runs after the
			// finally block, so a list cut short by an exception is also sorted.
			Collections.sort(crontabNoList);
			return crontabNoList;
		}
	}

	/**
	 * 查询485指令，macAddr为"ctl485:"或"ctl485s:"加设备mac；只给设备mac时查其"ctl485:"指令
	 */
	public List<Crontab> selAllControl485Crontab(String macAddr) {
		// Reads every row stored under the resulting key, of any deviceType, in crontabNo order. A
		// null macAddr fails on startsWith inside the try, is printed, and yields an empty list.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Crontab> crontabList = new ArrayList<Crontab>();
			Cursor cr = null;

			try {
				// startsWith("ctl485") is true for both the "ctl485:" and the "ctl485s:" forms, so
				// only keys carrying neither prefix are rewritten.
				cr = db.rawQuery("select * from crontab where macAddr = ? order by crontabNo", new String[]{macAddr.startsWith("ctl485") ? macAddr : "ctl485:" + macAddr});
				for (; cr.moveToNext();) {
					Crontab crontab = new Crontab();
					crontab.setCrontabNo(cr.getInt(cr.getColumnIndex("crontabNo")));
					crontab.setName(cr.getString(cr.getColumnIndex("name")));
					crontab.setDeviceType(cr.getInt(cr.getColumnIndex("deviceType")));
					crontab.setCmd(cr.getInt(cr.getColumnIndex("cmd")));
					crontab.setData(cr.getInt(cr.getColumnIndex("data")));
					crontab.setReserved(cr.getInt(cr.getColumnIndex("reserved")));
					crontab.setYear(cr.getInt(cr.getColumnIndex("year")));
					crontab.setMonth(cr.getInt(cr.getColumnIndex("month")));
					crontab.setDay(cr.getInt(cr.getColumnIndex("day")));
					crontab.setHour(cr.getInt(cr.getColumnIndex("hour")));
					crontab.setMinute(cr.getInt(cr.getColumnIndex("minute")));
					crontab.setSecond(cr.getInt(cr.getColumnIndex("second")));
					crontab.setWeek(cr.getInt(cr.getColumnIndex("week")));
					crontab.setMacAddr(cr.getString(cr.getColumnIndex("macAddr")));
					crontab.setDelayParam0(cr.getInt(cr.getColumnIndex("delayParam0")));
					crontab.setDelayParam1(cr.getInt(cr.getColumnIndex("delayParam1")));
					crontab.setDelayParam2(cr.getInt(cr.getColumnIndex("delayParam2")));
					crontab.setDelayParam3(cr.getInt(cr.getColumnIndex("delayParam3")));
					crontab.setDelayParam4(cr.getInt(cr.getColumnIndex("delayParam4")));
					crontab.setDelayParam5(cr.getInt(cr.getColumnIndex("delayParam5")));
					crontab.setDelayParam6(cr.getInt(cr.getColumnIndex("delayParam6")));
					crontab.setDelayParam7(cr.getInt(cr.getColumnIndex("delayParam7")));
					crontab.setDelayParam8(cr.getInt(cr.getColumnIndex("delayParam8")));
					crontab.setDelayParam9(cr.getInt(cr.getColumnIndex("delayParam9")));
					crontab.setDelayParam10(cr.getInt(cr.getColumnIndex("delayParam10")));
					crontab.setDelayParam11(cr.getInt(cr.getColumnIndex("delayParam11")));
					crontab.setDelayParam12(cr.getInt(cr.getColumnIndex("delayParam12")));
					crontab.setDelayParam13(cr.getInt(cr.getColumnIndex("delayParam13")));
					crontab.setDelayParam14(cr.getInt(cr.getColumnIndex("delayParam14")));
					crontab.setDelayParam15(cr.getInt(cr.getColumnIndex("delayParam15")));
					crontabList.add(crontab);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			return crontabList;
		}
	}

	/**
	 * 查询485指令已用编号，逗号分隔(如"1,2,5")，无则返回""
	 */
	public String selAllControl485CrontabNos(String macAddr) {
		// Uses macAddr exactly as given, without the ctl485 prefixing of selAllControl485Crontab,
		// so the caller passes the full key. Numbers appear in ascending order, separated by
		// commas without spaces.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			StringBuilder crontabNos = new StringBuilder();
			Cursor cr = null;

			try {
				cr = db.rawQuery("select crontabNo from crontab where macAddr = ? order by crontabNo", new String[]{macAddr});
				for (; cr.moveToNext();) {
					// The comma is written before every number except the first, so the string
					// never starts or ends with a comma.
					if (crontabNos.length() > 0)
						crontabNos.append(",");
					crontabNos.append(cr.getInt(cr.getColumnIndex("crontabNo")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cr != null)
					cr.close();
				db.close();
			}
			// On a query failure the numbers collected so far are returned; an empty builder gives
			// an empty string.
			return crontabNos.toString();
		}
	}

	/**
	 * Returns the row with this crontabNo and macAddr of any deviceType, or null when none exists.
	 * Unlike the other readers it catches nothing: the throws clause lets any failure of the query
	 * or of a column read reach the caller. Only the first matching row is used.
	 */
	public Crontab selCrontabByCrontabNo(int crontabNo,String macAddr) throws Exception {
		synchronized (DBHelder.LOCK) {
			// Created before the query but returned only when a row is found.
			Crontab crontab = new Crontab();
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cur = db.rawQuery(
					"select * from crontab where crontabNo=? and macAddr =?",
					new String[] { crontabNo + "" , macAddr});
			// moveToFirst is false on an empty result, which takes the null branch.
			if (cur.moveToFirst()) {
				crontab.setCrontabNo(cur.getInt(cur.getColumnIndex("crontabNo")));
				crontab.setName(cur.getString(cur.getColumnIndex("name")));
				crontab.setDeviceType(cur.getInt(cur.getColumnIndex("deviceType")));
				crontab.setCmd(cur.getInt(cur.getColumnIndex("cmd")));
				crontab.setData(cur.getInt(cur.getColumnIndex("data")));
				crontab.setReserved(cur.getInt(cur.getColumnIndex("reserved")));
				crontab.setYear(cur.getInt(cur.getColumnIndex("year")));
				crontab.setMonth(cur.getInt(cur.getColumnIndex("month")));
				crontab.setDay(cur.getInt(cur.getColumnIndex("day")));
				crontab.setHour(cur.getInt(cur.getColumnIndex("hour")));
				crontab.setMinute(cur.getInt(cur.getColumnIndex("minute")));
				crontab.setSecond(cur.getInt(cur.getColumnIndex("second")));
				crontab.setWeek(cur.getInt(cur.getColumnIndex("week")));
				crontab.setMacAddr(cur.getString(cur.getColumnIndex("macAddr")));
				crontab.setDelayParam0(cur.getInt(cur.getColumnIndex("delayParam0")));
				crontab.setDelayParam1(cur.getInt(cur.getColumnIndex("delayParam1")));
				crontab.setDelayParam2(cur.getInt(cur.getColumnIndex("delayParam2")));
				crontab.setDelayParam3(cur.getInt(cur.getColumnIndex("delayParam3")));
				crontab.setDelayParam4(cur.getInt(cur.getColumnIndex("delayParam4")));
				crontab.setDelayParam5(cur.getInt(cur.getColumnIndex("delayParam5")));
				crontab.setDelayParam6(cur.getInt(cur.getColumnIndex("delayParam6")));
				crontab.setDelayParam7(cur.getInt(cur.getColumnIndex("delayParam7")));
				crontab.setDelayParam8(cur.getInt(cur.getColumnIndex("delayParam8")));
				crontab.setDelayParam9(cur.getInt(cur.getColumnIndex("delayParam9")));
				crontab.setDelayParam10(cur.getInt(cur.getColumnIndex("delayParam10")));
				crontab.setDelayParam11(cur.getInt(cur.getColumnIndex("delayParam11")));
				crontab.setDelayParam12(cur.getInt(cur.getColumnIndex("delayParam12")));
				crontab.setDelayParam13(cur.getInt(cur.getColumnIndex("delayParam13")));
				crontab.setDelayParam14(cur.getInt(cur.getColumnIndex("delayParam14")));
				crontab.setDelayParam15(cur.getInt(cur.getColumnIndex("delayParam15")));
				// The cursor and database are closed before the return in each branch because this
				// method has no finally block.
				cur.close();
				db.close();
				return crontab;
			} else {
				cur.close();
				db.close();
				return null;
			}
		}
	}

}
