/*
 * Persists and queries rows of the deviceSafeguard table, each identified by a deviceSafeguardNo
 * and a macAddr and carrying six integer params and a name. Every method holds DBHelder.LOCK while
 * it opens, uses and closes its own handle, so it runs one at a time with DevicePropertyDao and
 * any other holder of that lock. Inserts map each Safeguard getter to the column of the same name.
 * The list readers walk a cursor ordered by deviceSafeguardNo and build a new Safeguard per row.
 * They differ only in which rows they keep: all rows, rows whose param0 is 1, or rows whose param0
 * equals 31799. Except in insSafeguards and queryAllSafeguardsInfoNos, which have no handler,
 * exceptions are printed and swallowed.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

public class SafeguardDao {

	private String TAG = "SafeguardDao";
	/**
	 * Each instance owns its own DBHelder built from the context passed to the constructor.
	 */
	private DBHelder helper;

	public SafeguardDao(Context context) {
		helper = new DBHelder(context);
	}

	/*
	 * 添加一组安防信息到数据库
	 */
	public void insSafeguards(List<Safeguard> safeguards) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// All inserts of the list run in one transaction. setTransactionSuccessful must come
			// before endTransaction, or ending the transaction rolls back every row of the batch.
			db.beginTransaction();
			// One ContentValues is reused for every item. Each pass puts the same nine keys, so
			// every value from the previous item is overwritten before the next insert.
			ContentValues values = new ContentValues();
			for (Safeguard safeguard : safeguards) {
				values.put("deviceSafeguardNo",
						safeguard.getDeviceSafeguardNo());
				values.put("deviceSafeguardParam0",
						safeguard.getDeviceSafeguardParam0());
				values.put("deviceSafeguardParam1",
						safeguard.getDeviceSafeguardParam1());
				values.put("deviceSafeguardParam2",
						safeguard.getDeviceSafeguardParam2());
				values.put("deviceSafeguardParam3",
						safeguard.getDeviceSafeguardParam3());
				values.put("deviceSafeguardParam4",
						safeguard.getDeviceSafeguardParam4());
				values.put("deviceSafeguardParam5",
						safeguard.getDeviceSafeguardParam5());
				values.put("deviceSafeguardName",
						safeguard.getDeviceSafeguardName());
				values.put("macAddr", safeguard.getMacAddr());

				// The insert result is not checked. A row that fails to insert does not stop the
				// loop or the commit, and an empty list commits an empty transaction.
				db.insert("deviceSafeguard", null, values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/*
	 * 添加一个安防信息到数据库 存入成功返回0 失败返回1
	 */
	public int insSafeguard(Safeguard safeguard) {
		// Starts at the failure code 1, so an exception before a successful insert still returns
		// 1.
		int result = 1;

		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("deviceSafeguardNo",
						safeguard.getDeviceSafeguardNo());
				values.put("deviceSafeguardParam0",
						safeguard.getDeviceSafeguardParam0());
				values.put("deviceSafeguardParam1",
						safeguard.getDeviceSafeguardParam1());
				values.put("deviceSafeguardParam2",
						safeguard.getDeviceSafeguardParam2());
				values.put("deviceSafeguardParam3",
						safeguard.getDeviceSafeguardParam3());
				values.put("deviceSafeguardParam4",
						safeguard.getDeviceSafeguardParam4());
				values.put("deviceSafeguardParam5",
						safeguard.getDeviceSafeguardParam5());
				values.put("deviceSafeguardName",
						safeguard.getDeviceSafeguardName());
				values.put("macAddr", safeguard.getMacAddr());

				// insert returns -1 on failure and the new row id otherwise, so any non-negative
				// value counts as stored.
				if ((int) db.insert("deviceSafeguard", null, values) < 0) {
					Log.e(TAG,
							"insSafeguard(),\ufffd\ufffd\u04f0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
				} else {
					result = 0;
					Log.i(TAG,
							"insSafeguard(),\ufffd\ufffd\u04f0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd"
									+ safeguard.getDeviceSafeguardNo()
									+ "--"
									+ safeguard.getDeviceSafeguardName());
				}
			} catch (Exception e) {
				System.out.println("exception");
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return result;
	}
	
	/**
	 * 查询已存的所有安防信息的编号
	 */
	public List<Integer> queryAllSafeguardsInfoNos(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> rets = new ArrayList<Integer>();
			// Only the number column is selected, and it is sorted ascending. For stored numbers
			// 5, 2 and 9 the result is [2, 5, 9].
			Cursor cursor = db.rawQuery("select deviceSafeguardNo from deviceSafeguard where macAddr = ? order by deviceSafeguardNo", new String[] {macAddr});
			// The cursor starts before the first row, so moveToNext visits each row once. On an
			// empty result it returns false at once and yields an empty list.
			while (cursor.moveToNext()) {
				rets.add(cursor.getInt(cursor.getColumnIndex("deviceSafeguardNo")));
			}
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			return rets;
		}
	}


	/*
	 * 判断是否存在安防信息的No值，macAddr和数据库中的安防信息的No值对应上时返回true，否则返回false。
	 */
	public boolean findSafeguardBySafeguardNoAndMacAddr(int safeguardNo,
			String macAddr) {
		boolean result = false;
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from "
						+ "deviceSafeguard"
						+ " where deviceSafeguardNo=? and macAddr =?",
						new String[] { String.valueOf(safeguardNo), macAddr });
				// Only the presence of a matching row matters. A query error leaves result false,
				// which callers cannot tell apart from no match.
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
	 * 通过macAddr查找对应的所有安防信息,并将安防信息按编号有大到小的顺序排列
	 */
	public List<Safeguard> selAllSafeguardsByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			// Stays null if opening the database throws, so callers can get null rather than an
			// empty list.
			List<Safeguard> safeguardList = null;
			try {
				database = helper.getReadableDatabase();
				safeguardList = new ArrayList<Safeguard>();

				cursor = database
						.rawQuery(
								"select * from "
										+ "deviceSafeguard"
										+ " where macAddr =? order by deviceSafeguardNo desc",
								new String[] { macAddr });

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// If a column lookup throws partway through, the catch leaves the list holding
					// only the rows already read, and that partial list is returned.
					while (!cursor.isAfterLast()) {
						Safeguard safeguard = new Safeguard();
						safeguard.setDeviceSafeguardNo(cursor.getInt(cursor
								.getColumnIndex("deviceSafeguardNo")));
						safeguard.setDeviceSafeguardParam0(cursor.getInt(cursor
								.getColumnIndex("deviceSafeguardParam0")));
						safeguard.setDeviceSafeguardParam1(cursor.getInt(cursor
								.getColumnIndex("deviceSafeguardParam1")));
						safeguard.setDeviceSafeguardParam2(cursor.getInt(cursor
								.getColumnIndex("deviceSafeguardParam2")));
						safeguard.setDeviceSafeguardParam3(cursor.getInt(cursor
								.getColumnIndex("deviceSafeguardParam3")));
						safeguard.setDeviceSafeguardParam4(cursor.getInt(cursor
								.getColumnIndex("deviceSafeguardParam4")));
						safeguard.setDeviceSafeguardParam5(cursor.getInt(cursor
								.getColumnIndex("deviceSafeguardParam5")));

						safeguard.setDeviceSafeguardName(cursor.getString(cursor
								.getColumnIndex("deviceSafeguardName")));
						safeguard.setMacAddr(cursor.getString(cursor
								.getColumnIndex("macAddr")));
						safeguardList.add(safeguard);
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
			return safeguardList;
		}
	}

	/*
	 * 通过macAddr查找对应的所有学习过的安防信息,并按编号有大到小的顺序排列
	 */
	public List<Safeguard> selAllLearnedSafeguardsByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			List<Safeguard> safeguardList = null;
			try {
				database = helper.getReadableDatabase();
				safeguardList = new ArrayList<Safeguard>();
				cursor = database
						.rawQuery(
								"select * from "
										+ "deviceSafeguard"
										+ " where macAddr =? order by deviceSafeguardNo desc",
								new String[] { macAddr });

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						int param0 = cursor.getInt(cursor
								.getColumnIndex("deviceSafeguardParam0"));
						// The filter runs in Java, not in the query. All rows of the macAddr are
						// fetched, and only those whose param0 is 1 are copied, so rows with
						// param0 values 1, 0, 1 yield two items.
						if (param0 == 1) {
							// 找到所有学习过的情况则把该条数据写入安防实例，添加到安防列表中
							Safeguard safeguard = new Safeguard();
							safeguard
									.setDeviceSafeguardNo(cursor.getInt(cursor
											.getColumnIndex("deviceSafeguardNo")));
							// param0 was already read for the filter, so it is reused instead of
							// reading the column again.
							safeguard.setDeviceSafeguardParam0(param0);
							safeguard
									.setDeviceSafeguardParam1(cursor.getInt(cursor
											.getColumnIndex("deviceSafeguardParam1")));
							safeguard
									.setDeviceSafeguardParam2(cursor.getInt(cursor
											.getColumnIndex("deviceSafeguardParam2")));
							safeguard
									.setDeviceSafeguardParam3(cursor.getInt(cursor
											.getColumnIndex("deviceSafeguardParam3")));
							safeguard
									.setDeviceSafeguardParam4(cursor.getInt(cursor
											.getColumnIndex("deviceSafeguardParam4")));
							safeguard
									.setDeviceSafeguardParam5(cursor.getInt(cursor
											.getColumnIndex("deviceSafeguardParam5")));

							safeguard
									.setDeviceSafeguardName(cursor.getString(cursor
											.getColumnIndex("deviceSafeguardName")));
							safeguard.setMacAddr(cursor.getString(cursor
									.getColumnIndex("macAddr")));
							safeguardList.add(safeguard);
						}
						// The cursor advances outside the if so that skipped rows still move it
						// forward. Without that, the loop would stay on the first row whose param0
						// is not 1.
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
			return safeguardList;
		}
	}

	/**
	 * 通过macAddr, safeguardNo删除数据库deviceSafeguard表中所有该macAddr,safeguardNo对应的对象。
	 */
	public void delSafeguardByDeviceSafeguardNoMacAddr(int deviceSafeguardNo,
			String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				// Deletes every row matching both the number and the macAddr. No match deletes
				// nothing, and no count is reported back.
				db.execSQL("delete from deviceSafeguard where deviceSafeguardNo=? and macAddr =?",
						new String[] {String.valueOf(deviceSafeguardNo), macAddr});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * 通过macAddr删除数据库deviceSafeguard表中所有该macAddr对应的对象。
	 */
	public void delSafeguardsByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				// Removes every safeguard row of the macAddr in one statement, whatever its number
				// or params.
				db.execSQL("delete from deviceSafeguard where macAddr =?",
						new String[] { macAddr });
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/*
	 * 通过macAddr查找服务器推送的消息记录(deviceSafeguardParam0为31799),按编号由大到小排列
	 */
	public List<Safeguard> selAllPushMsgsByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			List<Safeguard> safeguardList = null;
			try {
				database = helper.getReadableDatabase();
				safeguardList = new ArrayList<Safeguard>();
				// Here the param0 filter runs in SQL, with the value bound as the string "31799",
				// so every returned row is kept. selAllLearnedSafeguardsByMacAddr instead filters
				// in the loop.
				cursor = database.rawQuery("select * from deviceSafeguard where macAddr =? and deviceSafeguardParam0=? order by deviceSafeguardNo desc",
						new String[] { macAddr, "31799" });
				// moveToNext from the start position visits each row once and ends with an empty
				// list when nothing matched.
				while (cursor.moveToNext()) {
					Safeguard safeguard = new Safeguard();
					safeguard.setDeviceSafeguardNo(cursor.getInt(cursor.getColumnIndex("deviceSafeguardNo")));
					safeguard.setDeviceSafeguardParam0(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam0")));
					safeguard.setDeviceSafeguardParam1(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam1")));
					safeguard.setDeviceSafeguardParam2(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam2")));
					safeguard.setDeviceSafeguardParam3(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam3")));
					safeguard.setDeviceSafeguardParam4(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam4")));
					safeguard.setDeviceSafeguardParam5(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam5")));
					safeguard.setDeviceSafeguardName(cursor.getString(cursor.getColumnIndex("deviceSafeguardName")));
					safeguard.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
					safeguardList.add(safeguard);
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
			// Returns null if opening the database threw; otherwise returns the list, which may be
			// empty or hold only the rows read before an exception.
			return safeguardList;
		}
	}
}
