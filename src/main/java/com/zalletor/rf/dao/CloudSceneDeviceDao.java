/*
 * Stores and reads rows of the SQLite table cloudSceneDevice through a DBHelder, converting each
 * row to and from a CloudSceneDevice. Every method other than the constructor holds DBHelder.LOCK
 * for its whole body, so two calls never work on the database at the same time. Inside the lock
 * each method opens a database from the helper, runs one insert, query or delete, and then closes
 * that database, so no connection is kept between calls. Most methods filter rows by a number
 * column together with macAddr. All values are bound as query arguments rather than pasted into
 * the SQL text.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.CloudSceneDevice;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

public class CloudSceneDeviceDao {
	/**
	 * Tag used by the log calls in insCloudSceneDevice.
	 */
	private String TAG = CloudSceneDeviceDao.class.getSimpleName();
	/**
	 * Each method asks this helper for a database and closes it when done, so the DAO holds no
	 * open connection between calls.
	 */
	private DBHelder helper;

	public CloudSceneDeviceDao(Context context) {
		this.helper = new DBHelder(context);
	}

	/**
	 * Inserts every element of the list inside one transaction, so the rows are committed
	 * together. An empty list commits an empty transaction and writes nothing.
	 */
	public void insCloudSceneDevices(List<CloudSceneDevice> CloudSceneDeviceInfoList)
	{
		synchronized (DBHelder.LOCK)
		{
			SQLiteDatabase db = this.helper.getWritableDatabase();
			db.beginTransaction();
			// One ContentValues is reused for every row. This works because all fourteen keys are
			// put again on each pass, so no value from an earlier device carries over. A null name
			// is stored as a null column value.
			ContentValues values = new ContentValues();
			for (CloudSceneDevice cloudSceneDevice : CloudSceneDeviceInfoList) {
				values.put("cloudSceneDeviceNo", Integer.valueOf(cloudSceneDevice.getCloudSceneDeviceNo()));
				values.put("cloudSceneNo", Integer.valueOf(cloudSceneDevice.getCloudSceneNo()));
				values.put("cloudSceneParam0", Integer.valueOf(cloudSceneDevice.getCloudSceneParam0()));
				values.put("deviceIndex", Integer.valueOf(cloudSceneDevice.getDeviceIndex()));
				values.put("deviceType", Integer.valueOf(cloudSceneDevice.getDeviceType()));
				values.put("controlCode", Integer.valueOf(cloudSceneDevice.getControlCode()));
				values.put("delayTime", Integer.valueOf(cloudSceneDevice.getDelayTime()));
				values.put("controlOrder", Integer.valueOf(cloudSceneDevice.getControlOrder()));
				values.put("deviceName", cloudSceneDevice.getDeviceName());
				values.put("channel1Name", cloudSceneDevice.getChannel1Name());
				values.put("channel2Name", cloudSceneDevice.getChannel2Name());
				values.put("channel3Name", cloudSceneDevice.getChannel3Name());
				values.put("channel4Name", cloudSceneDevice.getChannel4Name());
				values.put("macAddr", cloudSceneDevice.getMacAddr());
				// SQLiteDatabase.insert returns -1 instead of throwing when a row cannot be
				// written. Its result is not checked here, so a rejected row is simply left out
				// and the loop goes on with the next device.
				db.insert("cloudSceneDevice", null, values);
			}
			// The transaction commits only because it is marked successful before endTransaction.
			// Without this call, endTransaction would roll back every insert made in the loop.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Inserts a single device and reports the outcome as 0 for success and 1 otherwise. Because
	 * result starts at 1, an exception caught below also leaves the return value at 1.
	 */
	public int insCloudSceneDevice(CloudSceneDevice cloudSceneDevice) {
		synchronized (DBHelder.LOCK) {
			int result = 1;
			SQLiteDatabase db = this.helper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("cloudSceneDeviceNo", Integer.valueOf(cloudSceneDevice.getCloudSceneDeviceNo()));
				values.put("cloudSceneNo", Integer.valueOf(cloudSceneDevice.getCloudSceneNo()));
				values.put("cloudSceneParam0", Integer.valueOf(cloudSceneDevice.getCloudSceneParam0()));
				values.put("deviceIndex", Integer.valueOf(cloudSceneDevice.getDeviceIndex()));
				values.put("deviceType", Integer.valueOf(cloudSceneDevice.getDeviceType()));
				values.put("controlCode", Integer.valueOf(cloudSceneDevice.getControlCode()));
				values.put("delayTime", Integer.valueOf(cloudSceneDevice.getDelayTime()));
				values.put("controlOrder", Integer.valueOf(cloudSceneDevice.getControlOrder()));
				values.put("deviceName", cloudSceneDevice.getDeviceName());
				values.put("channel1Name", cloudSceneDevice.getChannel1Name());
				values.put("channel2Name", cloudSceneDevice.getChannel2Name());
				values.put("channel3Name", cloudSceneDevice.getChannel3Name());
				values.put("channel4Name", cloudSceneDevice.getChannel4Name());
				values.put("macAddr", cloudSceneDevice.getMacAddr());
				long newId = db.insert("cloudSceneDevice", null, values);
				// A negative id, which SQLiteDatabase.insert gives as -1, means the row was not
				// written.
				if ((int) newId < 0) {
					result = 1;
					Log.e(TAG, "insCloudSceneDevice(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u9fb0\ufffd\u8c78\u02a7\ufffd\ufffd");
				} else {
					result = 0;
					Log.i(TAG, "insCloudSceneDevice(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u9fb0\ufffd\u8c78\ufffd\u0279\ufffd" + cloudSceneDevice.getCloudSceneDeviceNo() + "--" + cloudSceneDevice.getDeviceName());
				}
			} catch (Exception e) {
				System.out.println("exception");
				e.printStackTrace();
			} finally {
				db.close();
			}

			return result;
		}
	}

	/**
	 * Returns the cloudSceneDeviceNo of every row for one macAddr, sorted in ascending order. The
	 * list is empty when that address has no rows.
	 */
	public List<Integer> queryAllCloudSceneDevicesInfoNos(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = this.helper.getReadableDatabase();
			List<Integer> cloudSceneDeviceNos = new ArrayList();
			// The address is passed as a bound argument, so quotes or other special characters in
			// it cannot change the query.
			Cursor cursor = db.rawQuery("select cloudSceneDeviceNo from cloudSceneDevice where macAddr = ? order by cloudSceneDeviceNo", new String[]{macAddr});
			while (cursor.moveToNext()) {
				cloudSceneDeviceNos.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("cloudSceneDeviceNo"))));
			}
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			return cloudSceneDeviceNos;
		}
	}

	/**
	 * Returns the controlOrder values of one scene under one macAddr, sorted ascending. Duplicate
	 * orders are all kept, so for stored orders 1, 3 and 3 the result is [1, 3, 3].
	 */
	public List<Integer> queryAllCloudSceneControlOrders(int cloudSceneNo , String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = this.helper.getReadableDatabase();
			List<Integer> cloudSceneControlOrders = new ArrayList();
			// The scene number is bound as text, and SQLite compares it against the stored column
			// value.
			Cursor cursor = db.rawQuery("select controlOrder from cloudSceneDevice where cloudSceneNo=? and macAddr =? order by controlOrder",
					new String[]{String.valueOf(cloudSceneNo), macAddr});
			while (cursor.moveToNext()) {
				cloudSceneControlOrders.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("controlOrder"))));
			}
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			return cloudSceneControlOrders;
		}
	}

	/**
	 * Looks up one device by its number and macAddr. It returns a filled CloudSceneDevice, or null
	 * when no row matches or the query throws.
	 */
	public CloudSceneDevice selCloudSceneDeviceByCloudSceneDeviceNo(int cloudSceneDeviceNo,String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = this.helper.getReadableDatabase();
			Cursor cursor = null;
			CloudSceneDevice cloudSceneDevice = null;
			try {
				cursor = db.rawQuery("select * from cloudSceneDevice where cloudSceneDeviceNo=? and macAddr =?",
						new String[]{String.valueOf(cloudSceneDeviceNo), macAddr});
				// Only the first matching row is read. If no row matches, moveToFirst returns
				// false and cloudSceneDevice stays null.
				if (cursor.moveToFirst()) {
					cloudSceneDevice = new CloudSceneDevice();
					cloudSceneDevice.setCloudSceneDeviceNo(cursor.getInt(cursor.getColumnIndex("cloudSceneDeviceNo")));
					cloudSceneDevice.setCloudSceneNo(cursor.getInt(cursor.getColumnIndex("cloudSceneNo")));
					cloudSceneDevice.setCloudSceneParam0(cursor.getInt(cursor.getColumnIndex("cloudSceneParam0")));
					cloudSceneDevice.setDeviceIndex(cursor.getInt(cursor.getColumnIndex("deviceIndex")));
					cloudSceneDevice.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
					cloudSceneDevice.setControlCode(cursor.getInt(cursor.getColumnIndex("controlCode")));
					cloudSceneDevice.setDelayTime(cursor.getInt(cursor.getColumnIndex("delayTime")));
					cloudSceneDevice.setControlOrder(cursor.getInt(cursor.getColumnIndex("controlOrder")));
					cloudSceneDevice.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					cloudSceneDevice.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					cloudSceneDevice.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					cloudSceneDevice.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					cloudSceneDevice.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					cloudSceneDevice.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			return cloudSceneDevice;
		}
	}

	/**
	 * Adds the devices of one scene and macAddr to the list the caller passes in instead of
	 * returning a new one. Entries already in that list are kept, so calling this twice with the
	 * same list gives every row twice. The query has no ORDER BY clause.
	 */
	public void selHostCloudSceneDevicesByCloudSceneNoAndMac(int cloudSceneNo,
															 String macAddr, List<CloudSceneDevice> cloudSceneDeviceInfoList2) {
		synchronized (DBHelder.LOCK) {
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try {
				db = this.helper.getReadableDatabase();

				cursor = db.rawQuery("select * from cloudSceneDevice where cloudSceneNo=? and macAddr =?",
						new String[]{String.valueOf(cloudSceneNo), macAddr});
				// The count check skips the walk when nothing matches. Otherwise the cursor moves
				// from the first row until isAfterLast, and each row becomes one new device
				// object.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						CloudSceneDevice cloudSceneDevice = new CloudSceneDevice();
						cloudSceneDevice.setCloudSceneDeviceNo(cursor.getInt(cursor.getColumnIndex("cloudSceneDeviceNo")));
						cloudSceneDevice.setCloudSceneNo(cursor.getInt(cursor.getColumnIndex("cloudSceneNo")));
						cloudSceneDevice.setCloudSceneParam0(cursor.getInt(cursor.getColumnIndex("cloudSceneParam0")));
						cloudSceneDevice.setDeviceIndex(cursor.getInt(cursor.getColumnIndex("deviceIndex")));
						cloudSceneDevice.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
						cloudSceneDevice.setControlCode(cursor.getInt(cursor.getColumnIndex("controlCode")));
						cloudSceneDevice.setDelayTime(cursor.getInt(cursor.getColumnIndex("delayTime")));
						cloudSceneDevice.setControlOrder(cursor.getInt(cursor.getColumnIndex("controlOrder")));
						cloudSceneDevice.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
						cloudSceneDevice.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
						cloudSceneDevice.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
						cloudSceneDevice.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
						cloudSceneDevice.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
						cloudSceneDevice.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));

						// Rows are appended one by one. If reading a column throws partway, the
						// caller's list keeps the devices added before that row.
						cloudSceneDeviceInfoList2.add(cloudSceneDevice);
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * Does the same read as selHostCloudSceneDevicesByCloudSceneNoAndMac but collects the rows
	 * into a new list and returns it. With no matching rows the result is an empty list. It is
	 * null only if opening the database throws before the list is created.
	 */
	public List<CloudSceneDevice> selAllCloudSceneDevicesByCloudSceneNoAndMac(int cloudSceneNo,
															   String macAddr) {
		synchronized (DBHelder.LOCK) {
			Cursor cursor = null;
			SQLiteDatabase db = null;
			List<CloudSceneDevice> cloudSceneDeviceInfoList2 = null;
			try {
				db = this.helper.getReadableDatabase();
				cloudSceneDeviceInfoList2 = new ArrayList();
				cursor = db.rawQuery("select * from cloudSceneDevice where cloudSceneNo=? and macAddr =?",
						new String[]{String.valueOf(cloudSceneNo), macAddr});
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						CloudSceneDevice cloudSceneDevice = new CloudSceneDevice();
						cloudSceneDevice.setCloudSceneDeviceNo(cursor.getInt(cursor.getColumnIndex("cloudSceneDeviceNo")));
						cloudSceneDevice.setCloudSceneNo(cursor.getInt(cursor.getColumnIndex("cloudSceneNo")));
						cloudSceneDevice.setCloudSceneParam0(cursor.getInt(cursor.getColumnIndex("cloudSceneParam0")));
						cloudSceneDevice.setDeviceIndex(cursor.getInt(cursor.getColumnIndex("deviceIndex")));
						cloudSceneDevice.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
						cloudSceneDevice.setControlCode(cursor.getInt(cursor.getColumnIndex("controlCode")));
						cloudSceneDevice.setDelayTime(cursor.getInt(cursor.getColumnIndex("delayTime")));
						cloudSceneDevice.setControlOrder(cursor.getInt(cursor.getColumnIndex("controlOrder")));
						cloudSceneDevice.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
						cloudSceneDevice.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
						cloudSceneDevice.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
						cloudSceneDevice.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
						cloudSceneDevice.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
						cloudSceneDevice.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));

						// Because the list is filled row by row, an exception partway through
						// returns the devices read up to that point.
						cloudSceneDeviceInfoList2.add(cloudSceneDevice);
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
			return cloudSceneDeviceInfoList2;
		}
	}

	/**
	 * Deletes every device row of one scene under one macAddr. Rows of the same scene number under
	 * other addresses are not touched.
	 */
	public void delCloudSceneDevicesByCloudSceneNoAndMac(int cloudSceneNo , String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.helper.getWritableDatabase();
				// The execSQL overload with bind arguments fills the two placeholders in order:
				// the scene number first, then the address.
				db.execSQL("delete from cloudSceneDevice where cloudSceneNo = ? and macAddr =?", new String[]{String.valueOf(cloudSceneNo), macAddr});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Deletes every device row for one macAddr across all of its scenes.
	 */
	public void delCloudSceneDevicesByMacAddr(String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.helper.getWritableDatabase();
				db.execSQL("delete from cloudSceneDevice where macAddr =?", new String[]{macAddr});
            } catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Deletes the rows with one device number under one macAddr. Every row matching both values is
	 * removed, not just the first.
	 */
	public void delCloudSceneDevicesByCloudSceneDeviceNoMacAddr(int cloudSceneDeviceNo , String macAddr) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.helper.getWritableDatabase();
				db.execSQL("delete from cloudSceneDevice where cloudSceneDeviceNo=? and macAddr =?", new String[]{String.valueOf(cloudSceneDeviceNo), macAddr});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Deletes the rows of one scene number under every macAddr, since this filter has no address
	 * condition.
	 */
	public void delCloudSceneDevicesByCloudSceneNo(int cloudSceneNo) {
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = null;
			try {
				db = this.helper.getWritableDatabase();
				// The number is bound as an Integer object instead of a string. execSQL accepts
				// any Object array as its bind arguments.
				db.execSQL("delete from cloudSceneDevice where cloudSceneNo = ?", new Object[]{Integer.valueOf(cloudSceneNo)});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}
}
