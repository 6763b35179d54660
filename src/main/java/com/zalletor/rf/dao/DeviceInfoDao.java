/*
 * Reads and writes rows of the SQLite deviceInfo table as DeviceInfo objects, using the same 21
 * columns in both directions, and reads the deviceInfrared table to expand infrared controllers
 * into one entry per stored record. Each method synchronizes on the class-level DBHelder.LOCK,
 * gets a database handle from the helper, runs its statements, then closes its cursor and handle
 * before leaving the lock, so no two of these database sections run at once. Most lookups are
 * scoped by a terminal address plus a room number, a device number or a fixed list of type codes;
 * a few use only the room. Several readers return altered copies rather than raw rows: they set or
 * clear bit 0x80 of the type or state, keep rows by bit flags in deviceParam9 or irNo, or drop
 * device numbers 3000 to 5999. Failures inside try blocks are printed and end in an empty list or
 * a default value instead of an exception.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

/**
 * No method keeps a database handle or cursor in a field between calls, so methods can be called
 * in any order; each one opens what it needs and closes it before returning.
 */
public class DeviceInfoDao {

	/**
	 * Built once per DAO in the constructor; every method asks it for a fresh SQLiteDatabase and
	 * closes that handle itself before leaving the lock.
	 */
	private DBHelder helper;
	/**
	 * Log tag read only by insDeviceInfo, which logs the outcome of its insert.
	 */
	private String TAG = "DeviceInfoDao";
	
	/**
	 * The helper is built from the given Context. Because the lock is DBHelder.LOCK and not this
	 * instance, two DAOs built from different contexts still serialize their database work against
	 * each other.
	 */
	public DeviceInfoDao(Context context) {
		helper = new DBHelder(context);
	}
	
	
	//按设备号查询DeviceInfo
	public DeviceInfo queryDeviceInfoByDeviceInfoNo(int deviceInfoNo, String macAddr){
		// Single-row lookup by device number within one terminal address: the first matching row
		// is copied into a new DeviceInfo, and null is returned when nothing matches. The lock
		// covers the whole open, query, close sequence, so no other method of this class opens or
		// closes a handle during the read.
		synchronized(DBHelder.LOCK){
			DeviceInfo deviceInfo = null;
			SQLiteDatabase db = helper.getReadableDatabase();
			// The integer device number is turned into a string for the bind argument. If several
			// rows share this number and address, only the first one the cursor returns is mapped;
			// the rest are ignored.
			Cursor cursor = db.rawQuery("select * from deviceInfo where deviceInfoNo=? and macAddr =?", new String[]{deviceInfoNo+"", macAddr});
			// moveToFirst returns false on an empty result, which leaves deviceInfo null; callers
			// must check for that null.
			if(cursor.moveToFirst()){
				deviceInfo = new DeviceInfo();
				deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
				deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
				deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
				deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
				deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
				deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
				deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
				deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
				deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
				deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
				deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
				deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
				deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
				deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
				deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
				deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
				deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
				deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
				deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
				deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
				deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
			}
			// Cleanup here is not in a finally block, so it runs only when the mapping above
			// finishes without an exception.
			if(cursor != null){
				cursor.close();
			}
			// The cursor is closed before the handle it reads from. The DeviceInfo holds values
			// already copied out with getInt and getString, so it stays usable after both are
			// closed.
			db.close();
			return deviceInfo;
		}
	}
	
	//根据房间号和终端查询DeviceInfo
	public DeviceInfo queryDeviceInfoByRoomNoAndMac(int roomNo, String macAddr){
		// Returns only the first device found in the room for that address, or null. A room can
		// hold many rows and the query has no order by, so which row comes first is up to SQLite;
		// queryDevicesInfoByRoomNoAndMac returns all of them.
		synchronized(DBHelder.LOCK){
			DeviceInfo deviceInfo = null;
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from deviceInfo where roomNo=? and macAddr =?", new String[]{roomNo+"", macAddr});
			if(cursor.moveToFirst()){
				deviceInfo = new DeviceInfo();
				deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
				deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
				deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
				deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
				deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
				deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
				deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
				deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
				deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
				deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
				deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
				deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
				deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
				deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
				deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
				deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
				deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
				deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
				deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
				deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
				deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
			}
			if(cursor != null){
				cursor.close();
			}
			// Same cleanup order as the lookup above: cursor first, then the handle, then the
			// result leaves the lock.
			db.close();
			return deviceInfo;
		}
	}
	
	
	/**
	 * 按设备类型查询DeviceInfo
	 * @param deviceType
	 * @return
	 */
	public List<DeviceInfo> queryDeviceInfoByDeviceType(int deviceType, String macAddr){
		// Collects every row with this exact deviceType code and address into a new list. The list
		// is empty, never null, when nothing matches or the read fails.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getReadableDatabase();
			List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
			// Exact comparison on the stored type: a row stored with bit 0x80 set, such as 0x81,
			// does not match a deviceType argument of 1.
			Cursor cursor = db.rawQuery("select * from deviceInfo where deviceType=? and macAddr =?", new String[]{deviceType+"", macAddr});
			try {
				// The getCount check keeps moveToFirst off an empty result; the loop then walks
				// the rows until isAfterLast reports that the last one has been passed.
				if(cursor.getCount()>0){
					cursor.moveToFirst();
					while(!cursor.isAfterLast()){
						DeviceInfo deviceInfo = new DeviceInfo();
						deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
						deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
						deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
						deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
						deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
						deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
						deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
						deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
						deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
						deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
						deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
						deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
						deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
						deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
						deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
						deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
						deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
						deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
						deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
						deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
						deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
						deviceInfos.add(deviceInfo);
						// Advancing here is what ends the loop; without it isAfterLast never turns
						// true and the same row would be added again and again.
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				// An exception while mapping stops the scan. Rows already added stay in the list,
				// so a caller can receive a partial result with no sign of the failure other than
				// the printed trace.
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				// The finally block closes the cursor and handle on both the normal and the
				// exception path, and it runs before the lock is released.
				db.close();
			}
			// The list is a new ArrayList owned by the caller; later changes to the table do not
			// affect it.
			return deviceInfos;
		}
	}
	
	/**
	 * 按房间号查询DeviceInfo
	 * @param roomNo
	 * @return
	 */
	public List<DeviceInfo> queryDeviceInfoByRoomNo(int roomNo, String macAddr){
		// Lists every device in the room for the given terminal address, in no set order. The SQL
		// and mapping are the same as in queryDevicesInfoByRoomNoAndMac below.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getReadableDatabase();
			List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
			Cursor cursor = db.rawQuery("select * from deviceInfo where roomNo=? and macAddr =?", new String[]{roomNo+"", macAddr});
			try {
				if(cursor.getCount()>0){
					cursor.moveToFirst();
					while(!cursor.isAfterLast()){
						DeviceInfo deviceInfo = new DeviceInfo();
						deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
						deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
						deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
						deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
						deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
						deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
						deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
						deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
						deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
						deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
						deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
						deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
						deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
						deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
						deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
						deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
						deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
						deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
						deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
						deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
						deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
						deviceInfos.add(deviceInfo);
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
			return deviceInfos;
		}
	}
	
	/**
	 * 按房间号和macAddr查询设备
	 * @param roomNo
	 * @return
	 */
	public List<DeviceInfo> queryDevicesInfoByRoomNoAndMac(int roomNo, String macAddr){
		// Same room-and-address query as queryDeviceInfoByRoomNo, with each row copied unchanged;
		// an empty list means the room has no rows for that address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getReadableDatabase();
			List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
			Cursor cursor = db.rawQuery("select * from deviceInfo where roomNo=? and macAddr =?", new String[]{roomNo+"", macAddr});
			try {
				if(cursor.getCount()>0){
					cursor.moveToFirst();
					while(!cursor.isAfterLast()){
						DeviceInfo deviceInfo = new DeviceInfo();
						deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
						deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
						deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
						deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
						deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
						deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
						deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
						deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
						deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
						deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
						deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
						deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
						deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
						deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
						deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
						deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
						deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
						deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
						deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
						deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
						deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
						deviceInfos.add(deviceInfo);
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
			return deviceInfos;
		}
	}
	
	/**
	 * Same room-and-address query as queryDevicesInfoByRoomNoAndMac, except that the state is
	 * masked before it is stored: a deviceRegister of 0x85 (133) becomes 0x85 & ~0x80 = 0x05, and
	 * 0x05 stays 0x05. Every other column, deviceType included, is copied as stored, and only the
	 * returned copy changes; the table keeps the unmasked state.
	 */
	public List<DeviceInfo> querySensorsInfoByRoomNoAndMac(int roomNo, String macAddr){
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getReadableDatabase();
			List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
			Cursor cursor = db.rawQuery("select * from deviceInfo where roomNo=? and macAddr =?", new String[]{roomNo+"", macAddr});
			try {
				if(cursor.getCount()>0){
					cursor.moveToFirst();
					while(!cursor.isAfterLast()){
						DeviceInfo deviceInfo = new DeviceInfo();
						deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
						deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
						deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
						deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
						//清除状态的最高位0x80
						deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")) & ~0x80);
						deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
						deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
						deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
						deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
						deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
						deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
						deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
						deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
						deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
						deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
						deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
						deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
						deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
						deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
						deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
						deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
						deviceInfos.add(deviceInfo);
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
			return deviceInfos;
		}
	}
	
	/**
	 * 获取房间中类型（低7位）为6、7、8的传感器列表
	 * @param roomNo
	 * @param macAddr
	 * @return
	 */
		public List<DeviceInfo> queryRelaySensorsInfoByRoomNoAndMac(int roomNo, String macAddr){
			// Scans every row of the room for the address and keeps those whose type, with bit
			// 0x80 removed, is 6, 7 or 8. The filter runs in Java after masking, so stored types
			// such as 0x86 also pass, which an SQL deviceType in (6,7,8) would miss.
			synchronized(DBHelder.LOCK){
				SQLiteDatabase db = helper.getReadableDatabase();
				List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
				Cursor cursor = db.rawQuery("select * from deviceInfo where roomNo=? and macAddr =?", new String[]{roomNo+"", macAddr});
				try {
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						while(!cursor.isAfterLast()){
							int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
							// Example: stored type 0x87 (135) gives 135 & 0x7F = 7 and is kept;
							// stored type 0x09 gives 9 and is skipped; stored type 0x08 gives 8
							// and is kept.
							int devType = deviceType & 0x7F;
							if(devType == 6 || devType == 7 || devType == 8){
								DeviceInfo deviceInfo = new DeviceInfo();
								deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
								deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
								// The unmasked type is stored, so a kept row read as 0x87 carries
								// 135 in the result, while its state has bit 0x80 cleared on a
								// later line.
								deviceInfo.setDeviceType(deviceType);
								deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
								deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")) & ~0x80);
								deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
								deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
								deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
								deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
								deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
								deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
								deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
								deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
								deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
								deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
								deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
								deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
								deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
								deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
								deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
								deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
								deviceInfos.add(deviceInfo);
							}
							// The move sits outside the type check so that skipped rows still
							// advance the cursor; moving it inside the if would loop forever on
							// the first row that does not match.
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
					db.close();
				}
				return deviceInfos;
			}
		}
		
		/**
		 * 按设备号、房间号查询传感器DeviceInfo
		 * @param deviceInfoNo
		 * @return
		 */
		public DeviceInfo querySensorByDeviceInfoNoAndRoomNoAndMac(int deviceInfoNo, int roomNo, String macAddr){
			// Looks up one row by device number, room and address together, returning null when
			// none matches. Unlike querySensorsInfoByRoomNoAndMac, the state column is returned as
			// stored, with bit 0x80 left in place.
			synchronized(DBHelder.LOCK){
				DeviceInfo deviceInfo = null;
				SQLiteDatabase db = helper.getReadableDatabase();
				// All three keys are bound as strings; the device number alone does not pick the
				// row here, because the same number can appear in another room.
				Cursor cursor = db.rawQuery("select * from deviceInfo where deviceInfoNo=? and roomNo=? and macAddr =?", new String[]{deviceInfoNo+"", roomNo+"", macAddr});
				if(cursor.moveToFirst()){
					deviceInfo = new DeviceInfo();
					deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
					deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
					deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
					deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
					deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
					deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
					deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
					deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
					deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
					deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
					deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
					deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
					deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
					deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
					deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
					deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
				}
				if(cursor != null){
					cursor.close();
				}
				db.close();
				return deviceInfo;
			}
		}
		
		/**
		 * Reports whether any row has this device number, room and address, with the same filter
		 * as querySensorByDeviceInfoNoAndRoomNoAndMac but without building an object. A read
		 * failure is printed and reported as false.
		 */
		public boolean findSensorByDeviceInfoNoAndRoomNoAndMac(int deviceInfoNo, int roomNo, String macAddr){
			synchronized(DBHelder.LOCK){
				boolean hasOne = false;
				SQLiteDatabase db = helper.getReadableDatabase();
				Cursor cursor = db.rawQuery("select * from deviceInfo where deviceInfoNo=? and roomNo=? and macAddr =?", new String[]{deviceInfoNo+"", roomNo+"", macAddr});
				try {
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						while(!cursor.isAfterLast()){
							// The loop visits every matching row, but the result only records
							// whether there was at least one; hasOne ends up equal to getCount() >
							// 0.
							hasOne = true;
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
					db.close();
				}
				return hasOne;
			}
		}
		
		
		/**
		 * Appends to the caller's list every row in the room whose device number is below 80020,
		 * in ascending device-number order, across all terminal addresses, since no macAddr filter
		 * is applied. Right after each row it appends that row's #kz# children, so the list reads
		 * parent, its children, next parent, and so on. The list is not cleared first, so earlier
		 * contents stay in front.
		 */
		public void queryUserDeviceInfosByRoomNo(List<DeviceInfo> deviceInfoList, int roomNo) {
			synchronized(DBHelder.LOCK){
				SQLiteDatabase db = helper.getReadableDatabase();
				// The bound is strict: a device numbered 80019 is included and one numbered 80020
				// is not. Ordering by deviceInfoNo fixes the sequence of parents in the list.
				Cursor cursor = db.rawQuery("select * from deviceInfo where roomNo=? and deviceInfoNo < 80020 order by deviceInfoNo", new String[]{roomNo+""});
				try {
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						while(!cursor.isAfterLast()){
							DeviceInfo deviceInfo = new DeviceInfo();
							deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
							deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
							deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
							deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
							deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
							deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
							deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
							deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
							deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
							deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
							deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
							deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
							deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
							deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
							deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
							deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
							deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
							deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
							deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
							deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
							deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
							// Each loaded entry starts with its refresh count set to zero, and the
							// same is done for the children added below.
							deviceInfo.setReflashTimeCnt(0);
							deviceInfoList.add(deviceInfo);
							
							// This call re-enters DBHelder.LOCK, which this thread already holds;
							// Java monitors are reentrant, so it does not block. Its results go
							// into the same list straight after the parent, which keeps children
							// grouped under their parent. The prefix passed is whatever
							// getDeviceMac() returns for the parent.
							queryKzDeviceInfosByStartMac(deviceInfoList, roomNo, deviceInfo.getDeviceMac());
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
					db.close();
				}
			}
		}
		
		
		/**
		 * Appends to the list every row in the room whose address begins with startMac followed by
		 * #kz#, in ascending device-number order. The SQL narrows rows to addresses containing the
		 * marker, and the Java prefix check then keeps only the children of startMac. The list is
		 * not cleared and nothing is returned.
		 */
		public void queryKzDeviceInfosByStartMac(List<DeviceInfo> deviceInfoList, int roomNo, String startMac) {
			synchronized(DBHelder.LOCK){
				SQLiteDatabase db = helper.getReadableDatabase();
				// In LIKE, '#' is an ordinary character and only '%' is a wildcard, so this
				// matches addresses containing the literal text "#kz#". SQLite's LIKE ignores
				// ASCII case by default, so "#KZ#" matches too. The address filter is the only one
				// besides roomNo; rows from any terminal can match.
				Cursor cursor = db.rawQuery("select * from deviceInfo where roomNo=? and macAddr like '%#kz#%' order by deviceInfoNo", 
						new String[]{roomNo+""});
				try {
					// When no address in the room contains the marker, the cursor is empty and the
					// list is left exactly as the caller passed it.
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						while(!cursor.isAfterLast()){
							String deviceMac = cursor.getString(cursor.getColumnIndex("macAddr"));
							// Example: with startMac "A1", the address "A1#kz#3" passes, while
							// "A12#kz#3" and "B#kz#A1" do not. startsWith is case-sensitive, so
							// "A1#KZ#3", which the LIKE filter lets through, is dropped here.
							if(deviceMac.startsWith(startMac + "#kz#")){
								DeviceInfo deviceInfo = new DeviceInfo();
								deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
								deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
								deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
								deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
								deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
								deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
								deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
								deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
								deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
								deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
								deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
								deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
								deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
								deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
								deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
								deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
								deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
								deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
								deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
								deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
								// The address read once for the prefix check is reused as the
								// stored address instead of being read from the cursor again.
								deviceInfo.setMacAddr(deviceMac);
								deviceInfo.setReflashTimeCnt(0);
								deviceInfoList.add(deviceInfo);
							}
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
					db.close();
				}
			}
		}
		
		
		/**
		 * Returns the room's rows of type 0 or 1 for the address. Here rawQuery sits inside the
		 * try and the cursor starts as null, so a failing query is printed, the finally still
		 * closes the handle, and an empty list is returned.
		 */
		public List<DeviceInfo> queryLightsByRoomNo(int roomNo, String macAddr){
			synchronized(DBHelder.LOCK){
				SQLiteDatabase db = helper.getReadableDatabase();
				List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
				Cursor cursor = null;
				try {
					// Exact type codes only: a stored type with bit 0x80 set, such as 0x81, is not
					// matched by in (0,1).
					cursor = db.rawQuery("select * from deviceInfo where roomNo=? and deviceType in (0,1) and macAddr =?", new String[]{roomNo+"", macAddr});
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						while(!cursor.isAfterLast()){
							DeviceInfo deviceInfo = new DeviceInfo();
							deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
							deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
							deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
							deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
							deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
							deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
							deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
							deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
							deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
							deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
							deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
							deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
							deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
							deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
							deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
							deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
							deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
							deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
							deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
							deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
							deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
							deviceInfos.add(deviceInfo);
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
					db.close();
				}
				return deviceInfos;
			}
		}
		
		/**
		 * Returns the room's rows whose type is exactly 8, 15 or 18 for the address, with the same
		 * error handling as queryLightsByRoomNo: any failure yields the rows collected so far,
		 * often none.
		 */
		public List<DeviceInfo> queryAllCurtainTypeByRoomNo(int roomNo, String macAddr){
			synchronized(DBHelder.LOCK){
				SQLiteDatabase db = helper.getReadableDatabase();
				List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
				Cursor cursor = null;
				try {
					cursor = db.rawQuery("select * from deviceInfo where roomNo=? and deviceType in (8,15,18) and macAddr =?", new String[]{roomNo+"", macAddr});
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						while(!cursor.isAfterLast()){
							DeviceInfo deviceInfo = new DeviceInfo();
							deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
							deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
							deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
							deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
							deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
							deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
							deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
							deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
							deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
							deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
							deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
							deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
							deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
							deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
							deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
							deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
							deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
							deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
							deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
							deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
							deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
							deviceInfos.add(deviceInfo);
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
					db.close();
				}
				return deviceInfos;
			}
		}
		
		/**
		 * Returns the room's rows whose type is exactly 6 or 17 for the address; a failure is
		 * printed and yields the rows collected so far.
		 */
		public List<DeviceInfo> queryTvAndOtherInfaredTypeByRoomNo(int roomNo, String macAddr){
			synchronized(DBHelder.LOCK){
				SQLiteDatabase db = helper.getReadableDatabase();
				List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
				Cursor cursor = null;
				try {
					cursor = db.rawQuery("select * from deviceInfo where roomNo=? and deviceType in (6,17) and macAddr =?", new String[]{roomNo+"", macAddr});
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						while(!cursor.isAfterLast()){
							DeviceInfo deviceInfo = new DeviceInfo();
							deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
							deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
							deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
							deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
							deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
							deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
							deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
							deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
							deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
							deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
							deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
							deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
							deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
							deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
							deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
							deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
							deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
							deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
							deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
							deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
							deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
							deviceInfos.add(deviceInfo);
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
					db.close();
				}
				return deviceInfos;
			}
		}
		
		
		/**
		 * Returns the room's rows whose type is exactly 4 or 40 for the address, mapped unchanged;
		 * a failure is printed and yields the rows collected so far.
		 */
		public List<DeviceInfo> queryAllSocketTypeByRoomNo(int roomNo, String macAddr){
			synchronized(DBHelder.LOCK){
				SQLiteDatabase db = helper.getReadableDatabase();
				List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
				Cursor cursor = null;
				try {
					cursor = db.rawQuery("select * from deviceInfo where roomNo=? and deviceType in (4,40) and macAddr =?", new String[]{roomNo+"", macAddr});
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						while(!cursor.isAfterLast()){
							DeviceInfo deviceInfo = new DeviceInfo();
							deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
							deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
							deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
							deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
							deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
							deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
							deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
							deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
							deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
							deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
							deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
							deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
							deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
							deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
							deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
							deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
							deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
							deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
							deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
							deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
							deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
							deviceInfos.add(deviceInfo);
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
					db.close();
				}
				return deviceInfos;
			}
		}
		
		/**
		 * Returns the room's rows whose type is exactly 1 or 41 for the address. Type 1 is also
		 * returned by queryLightsByRoomNo, so a device of that type shows up in both lists.
		 */
		public List<DeviceInfo> queryAllPtLightTypeByRoomNo(int roomNo, String macAddr){
			synchronized(DBHelder.LOCK){
				SQLiteDatabase db = helper.getReadableDatabase();
				List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
				Cursor cursor = null;
				try {
					cursor = db.rawQuery("select * from deviceInfo where roomNo=? and deviceType in (1,41) and macAddr =?", new String[]{roomNo+"", macAddr});
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						while(!cursor.isAfterLast()){
							DeviceInfo deviceInfo = new DeviceInfo();
							deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
							deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
							deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
							deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
							deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
							deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
							deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
							deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
							deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
							deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
							deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
							deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
							deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
							deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
							deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
							deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
							deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
							deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
							deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
							deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
							deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
							deviceInfos.add(deviceInfo);
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
					db.close();
				}
				return deviceInfos;
			}
		}
	
	/**
	 * 获取可情景或定时的到的私有协议的所有设备
	 * @return
	 */
	public List<DeviceInfo> queryAllSinBiDevicesByRoom(int roomNo, String macAddr){
		// Returns the room's rows for the address whose type is one of the fifteen listed codes,
		// then drops any whose device number lies between 3000 and 5999 inclusive. The type filter
		// runs in SQL and the number filter in Java, after each row has already been mapped.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getReadableDatabase();
			List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from deviceInfo where roomNo=? and deviceType in (0,1,2,4,5,6,8,15,16,17,18,19,25,40,41) and macAddr =?", 
						new String[]{roomNo+"", macAddr});
				if(cursor.getCount()>0){
					cursor.moveToFirst();
					while(!cursor.isAfterLast()){
						DeviceInfo deviceInfo = new DeviceInfo();
						deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
						deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
						deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
						deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
						deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
						deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
						deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
						deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
						deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
						deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
						deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
						deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
						deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
						deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
						deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
						deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
						deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
						deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
						deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
						deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
						deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
						// Example: device numbers 2999 and 6000 are kept, while 3000, 4500 and
						// 5999 are dropped even though their type is in the list.
						if(deviceInfo.getDeviceInfoNo() < 3000 || deviceInfo.getDeviceInfoNo() > 5999){
							deviceInfos.add(deviceInfo);
						}
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
			return deviceInfos;
		}
	}
	
	/**
	 * 按设备类型查询查询可用的DeviceInfo
	 * @param deviceType
	 * @return
	 */
	public List<DeviceInfo> queryDeviceInfoByDeviceTypeAndRoomNo(int deviceType, int roomNo, String mac){
		// Lists rows matching the exact type, room and address. The cursor starts before the first
		// row, so the first moveToNext lands on row one and an empty result skips the loop without
		// a getCount check.
		synchronized(DBHelder.LOCK){
			List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select * from deviceInfo where deviceType=?  and roomNo = ? and macAddr =?", 
						new String[]{deviceType+"", roomNo+"", mac});
				while(cursor.moveToNext()){
					DeviceInfo deviceInfo = new DeviceInfo();
					deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
					deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
					deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
					deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
					deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
					deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
					deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
					deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
					deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
					deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
					deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
					deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
					deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
					deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
					deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
					deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
					// No explicit advance is needed here, because the moveToNext in the loop
					// condition both moves and tests.
					deviceInfos.add(deviceInfo);				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
			return deviceInfos;
		}
	}
	
	/**
	 * 根据设备种类索引查询设备是否存在，0-存在，255-不存在
	 * @param deviceType 设备号
	 * @param mtKz 设备的mac地址
	 * @return 0-存在，255-不存在
	 */
	public int queryDeviceExistByDevTypeAndIndex(int deviceType, String mtKz){
		// Returns 0 when a row exists for the number and address, and 255 otherwise, including
		// when the query throws.
		synchronized(DBHelder.LOCK){
			int returnValue = 255;
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = null;
			try {
				// The first argument is compared with the deviceInfoNo column, not with
				// deviceType; the second is the address to match.
				cursor = db.rawQuery("select * from deviceInfo where deviceInfoNo = ? and macAddr =?", 
						new String[]{deviceType+"", mtKz});
				// One row is enough: moveToNext from the before-first position succeeds only when
				// the result is non-empty.
				if(cursor.moveToNext()){
					returnValue = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
			return returnValue;
		}
	}

	
	
	/***********************************增加设备*********************************************************/
	
	/**
	 * 增加多个DeviceInfo，事务处理
	 * @param deviceInfos
	 */
	public void insDeviceInfos(List<DeviceInfo> deviceInfos){
		// Inserts every device in the list inside one transaction while holding the lock, so the
		// rows are committed together when endTransaction runs. An empty list commits an empty
		// transaction and changes nothing.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			// One ContentValues is reused: each pass overwrites the same 21 keys, so no column
			// from the previous device is carried into the next row.
			ContentValues values = new ContentValues();
			for(DeviceInfo deviceInfo : deviceInfos){
				values.put("deviceInfoNo", deviceInfo.getDeviceInfoNo());
				values.put("deviceName", deviceInfo.getDeviceName());
				values.put("deviceType", deviceInfo.getDeviceType());
				values.put("roomNo", deviceInfo.getRoomNo());
				values.put("deviceRegister", deviceInfo.getDeviceRegister());
				values.put("deviceParam0", deviceInfo.getDeviceParam0());
				values.put("deviceParam1", deviceInfo.getDeviceParam1());
				values.put("deviceParam2", deviceInfo.getDeviceParam2());
				values.put("deviceParam3", deviceInfo.getDeviceParam3());
				values.put("deviceParam4", deviceInfo.getDeviceParam4());
				values.put("deviceParam5", deviceInfo.getDeviceParam5());
				values.put("deviceParam6", deviceInfo.getDeviceParam6());
				values.put("deviceParam7", deviceInfo.getDeviceParam7());
				values.put("deviceParam8", deviceInfo.getDeviceParam8());
				values.put("deviceParam9", deviceInfo.getDeviceParam9());
				values.put("deviceParam10", deviceInfo.getDeviceParam10());
				values.put("channel1Name", deviceInfo.getChannel1Name());
				values.put("channel2Name", deviceInfo.getChannel2Name());
				values.put("channel3Name", deviceInfo.getChannel3Name());
				values.put("channel4Name", deviceInfo.getChannel4Name());
				values.put("macAddr", deviceInfo.getMacAddr());
				// insert returns -1 instead of throwing when a row is rejected, and that result is
				// ignored here, so one failed row does not stop the rest of the batch or the
				// commit.
				db.insert("deviceInfo", null, values);
			}
			// Marking success before endTransaction is what makes endTransaction commit; if this
			// call were skipped, every insert in the batch would be rolled back.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * 增加单个设备信息
	 * @param deviceInfo
	 * @return 0-成功，1-失败
	 */
	public int insDeviceInfo(DeviceInfo deviceInfo){
		// Inserts one row outside any explicit transaction and returns 0 on success or 1 when
		// insert reports failure, logging either way.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("deviceInfoNo", deviceInfo.getDeviceInfoNo());
			values.put("deviceName", deviceInfo.getDeviceName());
			values.put("deviceType", deviceInfo.getDeviceType());
			values.put("roomNo", deviceInfo.getRoomNo());
			values.put("deviceRegister", deviceInfo.getDeviceRegister());
			values.put("deviceParam0", deviceInfo.getDeviceParam0());
			values.put("deviceParam1", deviceInfo.getDeviceParam1());
			values.put("deviceParam2", deviceInfo.getDeviceParam2());
			values.put("deviceParam3", deviceInfo.getDeviceParam3());
			values.put("deviceParam4", deviceInfo.getDeviceParam4());
			values.put("deviceParam5", deviceInfo.getDeviceParam5());
			values.put("deviceParam6", deviceInfo.getDeviceParam6());
			values.put("deviceParam7", deviceInfo.getDeviceParam7());
			values.put("deviceParam8", deviceInfo.getDeviceParam8());
			values.put("deviceParam9", deviceInfo.getDeviceParam9());
			values.put("deviceParam10", deviceInfo.getDeviceParam10());
			values.put("channel1Name", deviceInfo.getChannel1Name());
			values.put("channel2Name", deviceInfo.getChannel2Name());
			values.put("channel3Name", deviceInfo.getChannel3Name());
			values.put("channel4Name", deviceInfo.getChannel4Name());
			values.put("macAddr", deviceInfo.getMacAddr());
			// insert yields the new row ID or -1 on failure; the long is narrowed to int only for
			// the sign check and the log message.
			int row = (int) db.insert("deviceInfo", null, values);
			int result;
			// Only a negative ID counts as failure; any ID of 0 or more is treated as success.
			if(row < 0){
				result = 1;
				Log.e(TAG, "insDeviceInfo(),\ufffd\ufffd\ufffd\ufffd\u8c78\u02a7\ufffd\ufffd  ");
			}else{
				result = 0;
				Log.i(TAG, "insDeviceInfo(),\ufffd\ufffd\ufffd\ufffd\u8c78\ufffd\u0279\ufffd row=" + row);
			}
			// db was assigned from the helper above and is not reassigned, so this close runs on
			// every path that reaches it.
			if(db!=null){
				db.close();
			}
			return result;
		}
	}
	
	/**
	 * 按设备名称查询DeviceInfo，要防止重名
	 * @param name
	 * @param macAddr
	 * @return
	 */
	public List<DeviceInfo> queryDeviceByName(String name, String macAddr){
		// Returns every row whose name equals the argument exactly for that address, so a caller
		// can see how many devices already use a name. A failure while querying or mapping is
		// printed and yields the rows collected so far.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getReadableDatabase();
			List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
			Cursor cursor = null;
			try {
				// Both the name and the address go through bind arguments, so quotes or percent
				// signs in a name are compared as plain text, not as SQL.
				cursor = db.rawQuery("select * from deviceInfo where deviceName=? and macAddr =?", new String[]{name, macAddr});
				while(cursor.moveToNext()){
					DeviceInfo deviceInfo = new DeviceInfo();
					deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
					deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
					deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
					deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
					deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
					deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
					deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
					deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
					deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
					deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
					deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
					deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
					deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
					deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
					deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
					deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
					deviceInfos.add(deviceInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null){
					db.close();
				}
			}
			return deviceInfos;
		}	
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	//场景相关的处理
	
	
	
	/**
	 * 用于获取所有的创建场景的设备(除去类型为199以及设备号在3000~5999之间的设备)
	 * @param macAddr 无法转码的终端MAC地址
	 * @return
	 */
	public List<DeviceInfo> queryAllDevice(String macAddr){
		// Lists devices for the address except those of type 0xC7 and those numbered 3000 to 5999
		// inclusive. Every row for the address is read, and both exclusions are applied in Java
		// after mapping.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
			Cursor cursor = null;
			try {
				db = helper.getReadableDatabase();
				cursor = db.rawQuery("select * from deviceInfo where macAddr = ?", 
						new String[]{macAddr});
				while(cursor.moveToNext()){
					DeviceInfo deviceInfo = new DeviceInfo();
					deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
					deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
					deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
					deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
					deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
					deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
					deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
					deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
					deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
					deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
					deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
					deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
					deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
					deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
					deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
					deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
					// Example: type 0xC7 at number 100 is dropped; type 1 at number 4000 is
					// dropped; type 1 at number 7000 is kept; type 0xC7 at number 7000 is still
					// dropped.
					if(deviceInfo.getDeviceType() != 0xC7 && (deviceInfo.getDeviceInfoNo() < 3000 || deviceInfo.getDeviceInfoNo() > 5999)){
						deviceInfos.add(deviceInfo);	
					}			
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
			return deviceInfos;
		}
	}
	
	/**
	 * 读取可用于场景的设备
	 * @param mode 大于0时保留原设备类型，否则设备类型加上0x80
	 * @param macAddr 无法转码的终端MAC地址
	 * @return
	 */
	public List<DeviceInfo> readCombinSceneTabel(int mode, String macAddr){
		// Lists the address's rows whose type is one of eleven codes. With mode greater than 0 the
		// type is returned as stored; otherwise it is returned with bit 0x80 set. Only the
		// returned copies change; the table is left as it is.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			List<DeviceInfo> allDevicesInfos = new ArrayList<DeviceInfo>();
			Cursor cursor = null;
			try {
				db = helper.getReadableDatabase();
				// The type filter runs on the stored value, before the 0x80 bit is added, so a
				// stored 0x88 is not selected even though 8 is.
				cursor = db.rawQuery("select * from deviceInfo where deviceType in (0,1,2,4,8,15,18,19,25,40,41) and macAddr =? ", 
						new String[]{macAddr});
				while (cursor.moveToNext()) {
					DeviceInfo localDeviceInfo = new DeviceInfo();
					localDeviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
					localDeviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					if(mode > 0){
						localDeviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
					}else{
						// Example: a stored type 8 becomes 8 | 0x80 = 136, and 41 becomes 169; a
						// type that already has bit 0x80 set is unchanged by the OR.
						localDeviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType"))|0x80);
					}			
					localDeviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
					localDeviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
					localDeviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
					localDeviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
					localDeviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
					localDeviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
					localDeviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
					localDeviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
					localDeviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
					localDeviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
					localDeviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
					localDeviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
					localDeviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
					localDeviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					localDeviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					localDeviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					localDeviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					localDeviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
					allDevicesInfos.add(localDeviceInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
			return allDevicesInfos;
		}
	}
	
	/**
	 * 获取云场景可添的设备
	 * @param macAddr
	 * @return
	 */
	public List<DeviceInfo> readCloudCombinSceneAddDevices(String macAddr){
		// Returns the same eleven type codes as readCombinSceneTabel, with every type OR-ed with
		// 0x80, which matches that method's behaviour for mode 0 or below.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			List<DeviceInfo> allDevicesInfos = new ArrayList<DeviceInfo>();
			Cursor cursor = null;
			try {
				db = helper.getReadableDatabase();
				cursor = db.rawQuery("select * from deviceInfo where deviceType in (0,1,2,4,8,15,18,19,25,40,41) and macAddr =? ", 
						new String[]{macAddr});
				while (cursor.moveToNext()) {
					DeviceInfo localDeviceInfo = new DeviceInfo();
					localDeviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
					localDeviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					// Example: stored type 25 becomes 25 | 0x80 = 153 in the returned copy.
					localDeviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType"))|0x80);			
					localDeviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
					localDeviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
					localDeviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
					localDeviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
					localDeviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
					localDeviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
					localDeviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
					localDeviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
					localDeviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
					localDeviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
					localDeviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
					localDeviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
					localDeviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
					localDeviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					localDeviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					localDeviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					localDeviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					localDeviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
					allDevicesInfos.add(localDeviceInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
			return allDevicesInfos;
		}
	}
	
	/**
	 * 读取可用于组合场景的设备
	 * @param mode 未使用
	 * @param kzFlag 未使用
	 * @param macAddr 无法转码的终端MAC地址
	 * @return
	 */
	public List<DeviceInfo> readCloudCombinSceneDevicesTabel(int mode, int kzFlag, String macAddr){
		// Returns the address's rows for ten type codes, with types copied unchanged. The list
		// matches readCombinSceneTabel's without code 25.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			List<DeviceInfo> allDevicesInfos = new ArrayList<DeviceInfo>();
			Cursor cursor = null;
			try {
				db = helper.getReadableDatabase();
				cursor = db.rawQuery("select * from deviceInfo where deviceType in (0,1,2,4,8,15,18,19,40,41) and macAddr =? ", 
						new String[]{macAddr});
				while (cursor.moveToNext()) {
					DeviceInfo localDeviceInfo = new DeviceInfo();
					localDeviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
					localDeviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					localDeviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));			
					localDeviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
					localDeviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
					localDeviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
					localDeviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
					localDeviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
					localDeviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
					localDeviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
					localDeviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
					localDeviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
					localDeviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
					localDeviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
					localDeviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
					localDeviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
					localDeviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					localDeviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					localDeviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					localDeviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					localDeviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
					allDevicesInfos.add(localDeviceInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
			return allDevicesInfos;
		}
	}
	
	/**
	 * 读取主机保存的设备，用于私有场景和组合场景的读取
	 * @param mode 0-创建私有场景的设备列表，1-创建组合场景的设备列表，2-创建组合场景的设备列表（没有布尔型的）
	 * @param macAddr 无法转码的终端MAC地址
	 */
	public void readPrivateSavedDevicesTabel(List<DeviceInfo> devices, int mode, String macAddr){
		// Appends to the caller's list the address's rows of ten type codes whose deviceParam9 bit
		// 0x80 matches the mode: clear for mode 0 or below, set for mode above 0. Mode also
		// decides whether the type gains bit 0x80 and, for mode 2, how deviceParam1 and
		// deviceParam9 are rewritten. The list is not cleared first.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			Cursor c = null;
			int contIdMark = 0x00;
			if(mode > 0){
				// contIdMark is compared with deviceParam9 & 0x80, so it is 0x00 or 0x80 and
				// selects one of two disjoint sets of rows; modes 1 and 2 select the same rows.
				contIdMark = 0x80;
			}
			try{
				db = helper.getReadableDatabase();
				c = db.rawQuery("select * from deviceInfo where deviceType in (0,1,2,4,8,15,18,19,40,41) and macAddr =? ", 
						new String[]{macAddr});
				while (c.moveToNext()) {
					int contId = c.getInt(c.getColumnIndex("deviceParam9"));
					// Example: deviceParam9 0x41 has bit 0x80 clear, so it is kept in mode 0 and
					// skipped in modes 1 and 2; 0xC1 is kept in modes 1 and 2 and skipped in mode
					// 0.
					if((contId & 0x80) == contIdMark) {
						DeviceInfo deviceInfo = new DeviceInfo();
						deviceInfo.setDeviceInfoNo(c.getInt(c.getColumnIndex("deviceInfoNo")));
						deviceInfo.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
						// For mode 0 the type gains bit 0x80, so type 40 becomes 168; for modes
						// above 0 it stays as stored, which lets the mode 2 check below still see
						// 40 or 41.
						if(mode > 0){
							deviceInfo.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
						}else{
							deviceInfo.setDeviceType(c.getInt(c.getColumnIndex("deviceType"))|0x80);
						}
						
						deviceInfo.setRoomNo(c.getInt(c.getColumnIndex("roomNo")));
						deviceInfo.setDeviceRegister(c.getInt(c.getColumnIndex("deviceRegister")));
						deviceInfo.setDeviceParam0(c.getInt(c.getColumnIndex("deviceParam0")));
						// In mode 2 deviceParam1 is replaced by bit 0x40 of deviceParam9: 0xC1 has
						// that bit set and gives 1, while 0x81 does not and gives 0. Other modes
						// copy the stored deviceParam1.
						if(mode == 2){
							if((contId & 0x40) == 0x40){
								deviceInfo.setDeviceParam1(1);
							}else{
								deviceInfo.setDeviceParam1(0);
							}
						}else{
							deviceInfo.setDeviceParam1(c.getInt(c.getColumnIndex("deviceParam1")));
						}
						deviceInfo.setDeviceParam2(c.getInt(c.getColumnIndex("deviceParam2")));
						deviceInfo.setDeviceParam3(c.getInt(c.getColumnIndex("deviceParam3")));
						deviceInfo.setDeviceParam4(c.getInt(c.getColumnIndex("deviceParam4")));
						deviceInfo.setDeviceParam5(c.getInt(c.getColumnIndex("deviceParam5")));
						deviceInfo.setDeviceParam6(c.getInt(c.getColumnIndex("deviceParam6")));
						deviceInfo.setDeviceParam7(c.getInt(c.getColumnIndex("deviceParam7")));
						deviceInfo.setDeviceParam8(c.getInt(c.getColumnIndex("deviceParam8")));
						// In mode 2, types 40 and 41 get deviceParam9 with bit 0x40 cleared, for
						// example 0xC1 & 0xBF = 0x81; other types and other modes keep
						// deviceParam9 as read. deviceParam1 was derived from the original bit
						// above, so this masking does not change it.
						if(mode == 2){
							if(deviceInfo.getDeviceType() == 40 
									|| deviceInfo.getDeviceType() == 41){
								//类型40、41清除0x40位
								contId &= 0xBF;
								deviceInfo.setDeviceParam9(contId);
							}else{
								deviceInfo.setDeviceParam9(contId);
							}
						}else{
							deviceInfo.setDeviceParam9(contId);
						}
						
						deviceInfo.setDeviceParam10(c.getInt(c.getColumnIndex("deviceParam10")));
						deviceInfo.setChannel1Name(c.getString(c.getColumnIndex("channel1Name")));
						deviceInfo.setChannel2Name(c.getString(c.getColumnIndex("channel2Name")));
						deviceInfo.setChannel3Name(c.getString(c.getColumnIndex("channel3Name")));
						deviceInfo.setChannel4Name(c.getString(c.getColumnIndex("channel4Name")));
						deviceInfo.setMacAddr(c.getString(c.getColumnIndex("macAddr")));
						// Entries go straight into the caller's list in cursor order; nothing is
						// returned.
						devices.add(deviceInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(c != null){
					c.close();
				}
				db.close();
			}
		}
	}
	
	/**
	 * 用于获取所有定时执行对象
	 * @return
	 */
	public List<DeviceInfo> queryAllCrontabDevice(String macAddr){
		// Returns, unchanged, the address's rows for the same ten type codes as
		// readCloudCombinSceneDevicesTabel; a failure is printed and yields the rows collected so
		// far.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
			Cursor cursor = null;
			try {
				db = helper.getReadableDatabase();
				cursor = db.rawQuery("select * from deviceInfo where deviceType in (0,1,2,4,8,15,18,19,40,41) and macAddr =? ", 
						new String[]{macAddr});
				while(cursor.moveToNext()){
					DeviceInfo deviceInfo = new DeviceInfo();
					deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
					deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
					deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
					deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
					deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
					deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
					deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
					deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
					deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
					deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
					deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
					deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
					deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
					deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
					deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
					deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
					deviceInfos.add(deviceInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
			return deviceInfos;
		}
	}
	
	
	
	/**
	 * 用于获取所有触发时状态发生变化的对象
	 * @param macAddr
	 * @return
	 */
	public List<DeviceInfo> queryAllToggleEventDevice(String macAddr){
		// Builds the list in two phases. First it reads the address's rows of fourteen type codes
		// and keeps types other than 5, 6 and 17 as they are; then, for each controller of those
		// three types, it reads the controller's deviceInfrared rows and adds one entry per
		// record. The lists are created outside the lock because phase two takes the lock again
		// once per controller.
		List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
		List<DeviceInfo> infarredControllers = new ArrayList<DeviceInfo>();
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			Cursor c = null;
			try{
				db = helper.getReadableDatabase();
				// The type list has fourteen codes; rows of any other type are never read,
				// including ones with bit 0x80 set.
				c = db.rawQuery("select * from deviceInfo where deviceType in (0,1,2,4,5,6,8,15,17,18,19,25,40,41) and macAddr =? ", 
						new String[]{macAddr});
				while (c.moveToNext()) {
					DeviceInfo deviceInfo = new DeviceInfo();
					deviceInfo.setDeviceInfoNo(c.getInt(c.getColumnIndex("deviceInfoNo")));
					deviceInfo.setDeviceName(c.getString(c.getColumnIndex("deviceName")));
					deviceInfo.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
					deviceInfo.setRoomNo(c.getInt(c.getColumnIndex("roomNo")));
					deviceInfo.setDeviceRegister(c.getInt(c.getColumnIndex("deviceRegister")));
					deviceInfo.setDeviceParam0(c.getInt(c.getColumnIndex("deviceParam0")));
					deviceInfo.setDeviceParam1(c.getInt(c.getColumnIndex("deviceParam1")));
					deviceInfo.setDeviceParam2(c.getInt(c.getColumnIndex("deviceParam2")));
					deviceInfo.setDeviceParam3(c.getInt(c.getColumnIndex("deviceParam3")));
					// deviceParam4 is set to 0x80 on every entry from this method instead of the
					// stored value, and the infrared entries below do the same.
					deviceInfo.setDeviceParam4(0x80);
					deviceInfo.setDeviceParam5(c.getInt(c.getColumnIndex("deviceParam5")));
					deviceInfo.setDeviceParam6(c.getInt(c.getColumnIndex("deviceParam6")));
					deviceInfo.setDeviceParam7(c.getInt(c.getColumnIndex("deviceParam7")));
					deviceInfo.setDeviceParam8(c.getInt(c.getColumnIndex("deviceParam8")));
					deviceInfo.setDeviceParam9(c.getInt(c.getColumnIndex("deviceParam9")));
					deviceInfo.setDeviceParam10(c.getInt(c.getColumnIndex("deviceParam10")));
					deviceInfo.setChannel1Name(c.getString(c.getColumnIndex("channel1Name")));
					deviceInfo.setChannel2Name(c.getString(c.getColumnIndex("channel2Name")));
					deviceInfo.setChannel3Name(c.getString(c.getColumnIndex("channel3Name")));
					deviceInfo.setChannel4Name(c.getString(c.getColumnIndex("channel4Name")));
					deviceInfo.setMacAddr(c.getString(c.getColumnIndex("macAddr")));
					
					//类型5、6、17的设备需再读取其红外记录
					if(deviceInfo.getDeviceType() != 5  
							&& deviceInfo.getDeviceType() != 6 
							&& deviceInfo.getDeviceType() != 17){
						deviceInfos.add(deviceInfo);
					}else{
						// Controllers of types 5, 6 and 17 are held back here and reach the result
						// only through their infrared records below, so a controller with no
						// records is absent from the result.
						infarredControllers.add(deviceInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(c != null){
					c.close();
				}
				db.close();
			}
		}
		// The lock is taken and a handle opened separately for each controller, so other DAO calls
		// can run between controllers and the result is not a single snapshot of both tables.
		for(int i = 0; i < infarredControllers.size(); i++){
			synchronized(DBHelder.LOCK){
				SQLiteDatabase readableDb = helper.getReadableDatabase();
				// Records are linked by deviceIndex equal to the controller's device number and by
				// the same address passed to this method.
				Cursor cursor = readableDb.rawQuery("select * from deviceInfrared where deviceIndex=? and macAddr =?", 
						new String[]{infarredControllers.get(i).getDeviceInfoNo() + "", macAddr});
				// moveToFirst guards the do-while, which would otherwise try to read from an empty
				// cursor.
				if(cursor.moveToFirst()){
					do {
						DeviceInfo deviceInfo = new DeviceInfo();
						deviceInfo.setDeviceInfoNo(infarredControllers.get(i).getDeviceInfoNo());
						// Each entry is named controller name, colon, infrared name: controller
						// "Hall" with record "Power" gives "Hall:Power". A null infraredName is
						// appended as the text null.
						deviceInfo.setDeviceName(infarredControllers.get(i).getDeviceName() + ":" + cursor.getString(cursor.getColumnIndex("infraredName")));
						deviceInfo.setDeviceType(infarredControllers.get(i).getDeviceType());
						deviceInfo.setRoomNo(infarredControllers.get(i).getRoomNo());
						deviceInfo.setDeviceRegister(infarredControllers.get(i).getDeviceRegister());
						// deviceParam0 carries the record's deviceInfraredNo, so entries of one
						// controller share a device number and are told apart by this value.
						// Channel names and address are not set on these entries.
						deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceInfraredNo")));
						deviceInfo.setDeviceParam1(infarredControllers.get(i).getDeviceParam1());
						deviceInfo.setDeviceParam2(infarredControllers.get(i).getDeviceParam2());
						deviceInfo.setDeviceParam3(infarredControllers.get(i).getDeviceParam3());
						deviceInfo.setDeviceParam4(0x80);
						deviceInfo.setDeviceParam5(infarredControllers.get(i).getDeviceParam5());
						deviceInfo.setDeviceParam6(infarredControllers.get(i).getDeviceParam6());
						deviceInfo.setDeviceParam7(infarredControllers.get(i).getDeviceParam7());
						deviceInfo.setDeviceParam8(infarredControllers.get(i).getDeviceParam8());
						deviceInfo.setDeviceParam9(infarredControllers.get(i).getDeviceParam9());
						deviceInfo.setDeviceParam10(infarredControllers.get(i).getDeviceParam10());
						deviceInfos.add(deviceInfo);
					} while (cursor.moveToNext());
				}
				if(cursor != null){
					cursor.close();
				}
				readableDb.close();
			}
		}
		// Plain devices come first in cursor order, then infrared entries grouped by controller in
		// the order the controllers were read.
		return deviceInfos;
	}
	
	/**
	 * 用于获取所有红外遥控器记录
	 * @param macAddr 无法转换的一个特征码
	 * @return
	 */
	public List<DeviceInfo> queryAllDeviceInfraredRecord(String macAddr){
		// Returns one entry per deviceInfrared record belonging to the address's controllers of
		// type 5, 6 or 17; the controllers themselves are not in the result. Each entry keeps the
		// controller's number, type, room and deviceParam0, 3, 4 and 10 and takes the rest from
		// the record.
		List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
		List<DeviceInfo> deviceInfraredLists = new ArrayList<DeviceInfo>();
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = helper.getReadableDatabase();
				cursor = db.rawQuery("select * from deviceInfo where deviceType in (5,6,17) and macAddr =? ", 
						new String[]{macAddr});
				while (cursor.moveToNext()) {
					DeviceInfo deviceInfo = new DeviceInfo();
					deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
					deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
					deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
					deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
					deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
					deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
					deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
					deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
					deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
					deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
					deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
					deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
					deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
					deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
					deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
					deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
					// Controllers are collected first and only read back after this lock section
					// ends, so the cursor is closed before any deviceInfrared query starts.
					deviceInfraredLists.add(deviceInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
		}
		
		// As in queryAllToggleEventDevice, each controller is handled under its own lock
		// acquisition and handle, so a controller with no records adds nothing.
		for(int i = 0; i < deviceInfraredLists.size(); i++){
			synchronized(DBHelder.LOCK){
				SQLiteDatabase readableDb = helper.getReadableDatabase();
				Cursor infraredCursor = readableDb.rawQuery("select * from deviceInfrared where deviceIndex=? and macAddr =?", 
						new String[]{deviceInfraredLists.get(i).getDeviceInfoNo() + "", macAddr});
				if(infraredCursor.moveToFirst()){
					do {
						DeviceInfo deviceInfo = new DeviceInfo();
						deviceInfo.setDeviceInfoNo(deviceInfraredLists.get(i).getDeviceInfoNo());
						deviceInfo.setDeviceName(deviceInfraredLists.get(i).getDeviceName() + ":" + infraredCursor.getString(infraredCursor.getColumnIndex("infraredName")));
						deviceInfo.setDeviceType(deviceInfraredLists.get(i).getDeviceType());
						deviceInfo.setRoomNo(deviceInfraredLists.get(i).getRoomNo());
						// Record columns overlay the controller's: deviceRegister takes irParam0,
						// deviceParam2 takes deviceInfraredNo, and deviceParam5 to deviceParam9
						// take irParam1 to irParam5 in that order.
						deviceInfo.setDeviceRegister(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam0")));
						deviceInfo.setDeviceParam0(deviceInfraredLists.get(i).getDeviceParam0());
						// Only the low byte of a non-negative irNo is kept: irNo 300 gives 300 %
						// 256 = 44 and 0x8005 gives 5. Java's % keeps the sign, so a negative irNo
						// would give a value from -255 to 0.
						deviceInfo.setDeviceParam1(infraredCursor.getInt(infraredCursor.getColumnIndex("irNo")) % 256);
						deviceInfo.setDeviceParam2(infraredCursor.getInt(infraredCursor.getColumnIndex("deviceInfraredNo")));
						deviceInfo.setDeviceParam3(deviceInfraredLists.get(i).getDeviceParam3());
						deviceInfo.setDeviceParam4(deviceInfraredLists.get(i).getDeviceParam4());
						deviceInfo.setDeviceParam5(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam1")));
						deviceInfo.setDeviceParam6(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam2")));
						deviceInfo.setDeviceParam7(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam3")));
						deviceInfo.setDeviceParam8(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam4")));
						deviceInfo.setDeviceParam9(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam5")));
						deviceInfo.setDeviceParam10(deviceInfraredLists.get(i).getDeviceParam10());
						deviceInfos.add(deviceInfo);
					} while (infraredCursor.moveToNext());
				}
				if(infraredCursor != null){
					infraredCursor.close();
				}
				readableDb.close();
			}
		}
		return deviceInfos;
	}
	
	
	/**
	 * 用于获取所有云端红外线设备
	 * @param macAddr 无法转换的一个特征码
	 * @return
	 */
	public List<DeviceInfo> queryAllDeviceInfraredCloudRecord(String macAddr){
		// Same reads and mapping as queryAllDeviceInfraredRecord; the controller scan and the
		// per-controller record reads match step for step, including the irNo % 256 reduction.
		List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
		List<DeviceInfo> deviceInfraredLists = new ArrayList<DeviceInfo>();
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = helper.getReadableDatabase();
				cursor = db.rawQuery("select * from deviceInfo where deviceType in (5,6,17) and macAddr =? ", 
						new String[]{macAddr});
				while (cursor.moveToNext()) {
					DeviceInfo deviceInfo = new DeviceInfo();
					deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
					deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
					deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
					deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
					deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
					deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
					deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
					deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
					deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
					deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
					deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
					deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
					deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
					deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
					deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
					deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
					deviceInfraredLists.add(deviceInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
		}
		
		// Per-controller lock and handle, as in the other infrared readers, so the table can
		// change between controllers.
		for(int i = 0; i < deviceInfraredLists.size(); i++){
			synchronized(DBHelder.LOCK){
				SQLiteDatabase readableDb = helper.getReadableDatabase();
				Cursor infraredCursor = readableDb.rawQuery("select * from deviceInfrared where deviceIndex=? and macAddr =?", 
						new String[]{deviceInfraredLists.get(i).getDeviceInfoNo() + "", macAddr});
				if(infraredCursor.moveToFirst()){
					do {
						DeviceInfo deviceInfo = new DeviceInfo();
						deviceInfo.setDeviceInfoNo(deviceInfraredLists.get(i).getDeviceInfoNo());
						deviceInfo.setDeviceName(deviceInfraredLists.get(i).getDeviceName() + ":" + infraredCursor.getString(infraredCursor.getColumnIndex("infraredName")));
						deviceInfo.setDeviceType(deviceInfraredLists.get(i).getDeviceType());
						deviceInfo.setRoomNo(deviceInfraredLists.get(i).getRoomNo());
						deviceInfo.setDeviceRegister(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam0")));
						deviceInfo.setDeviceParam0(deviceInfraredLists.get(i).getDeviceParam0());
						deviceInfo.setDeviceParam1(infraredCursor.getInt(infraredCursor.getColumnIndex("irNo")) % 256);
						deviceInfo.setDeviceParam2(infraredCursor.getInt(infraredCursor.getColumnIndex("deviceInfraredNo")));
						deviceInfo.setDeviceParam3(deviceInfraredLists.get(i).getDeviceParam3());
						deviceInfo.setDeviceParam4(deviceInfraredLists.get(i).getDeviceParam4());
						deviceInfo.setDeviceParam5(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam1")));
						deviceInfo.setDeviceParam6(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam2")));
						deviceInfo.setDeviceParam7(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam3")));
						deviceInfo.setDeviceParam8(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam4")));
						deviceInfo.setDeviceParam9(infraredCursor.getInt(infraredCursor.getColumnIndex("irParam5")));
						deviceInfo.setDeviceParam10(deviceInfraredLists.get(i).getDeviceParam10());
						deviceInfos.add(deviceInfo);
					} while (infraredCursor.moveToNext());
				}
				if(infraredCursor != null){
					infraredCursor.close();
				}
				readableDb.close();
			}
		}
		return deviceInfos;
	}

	/**
	 * 读取所有本地保存的红外线记录
	 * @param deviceInfraredLists
	 * @param mode 0-触发器，1-定时，2-获取自建的传感器记录
	 */
	public void queryAllPrivateSaveInfraredRecord(List<DeviceInfo> deviceInfraredLists, int mode, String macAddr){
		// Appends to the caller's list, for the address's controllers of type 5, 6 or 17, each
		// infrared record whose irNo bit 0x8000 matches the mode: clear for mode 0 or below, set
		// for mode above 0. Controller fields are copied except the name, which gains the record
		// name, and deviceParam2, which takes deviceInfraredNo; mode 2 also rewrites deviceParam1
		// and deviceParam9. The list is not cleared first.
		List<DeviceInfo> infraredControllers = new ArrayList<DeviceInfo>();
		int contIdMark = 0x00;
		if(mode > 0){
			// contIdMark is 0x0000 or 0x8000 and is matched against irNo & 0x8000 below; modes 1
			// and 2 select the same records.
			contIdMark = 0x8000;
		}
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = helper.getReadableDatabase();
				cursor = db.rawQuery("select * from deviceInfo where deviceType in (5,6,17) and macAddr =? ", 
						new String[]{macAddr});
				while (cursor.moveToNext()) {
					DeviceInfo deviceInfo = new DeviceInfo();
					deviceInfo.setDeviceInfoNo(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
					deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
					deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
					deviceInfo.setDeviceRegister(cursor.getInt(cursor.getColumnIndex("deviceRegister")));
					deviceInfo.setDeviceParam0(cursor.getInt(cursor.getColumnIndex("deviceParam0")));
					deviceInfo.setDeviceParam1(cursor.getInt(cursor.getColumnIndex("deviceParam1")));
					deviceInfo.setDeviceParam2(cursor.getInt(cursor.getColumnIndex("deviceParam2")));
					deviceInfo.setDeviceParam3(cursor.getInt(cursor.getColumnIndex("deviceParam3")));
					deviceInfo.setDeviceParam4(cursor.getInt(cursor.getColumnIndex("deviceParam4")));
					deviceInfo.setDeviceParam5(cursor.getInt(cursor.getColumnIndex("deviceParam5")));
					deviceInfo.setDeviceParam6(cursor.getInt(cursor.getColumnIndex("deviceParam6")));
					deviceInfo.setDeviceParam7(cursor.getInt(cursor.getColumnIndex("deviceParam7")));
					deviceInfo.setDeviceParam8(cursor.getInt(cursor.getColumnIndex("deviceParam8")));
					deviceInfo.setDeviceParam9(cursor.getInt(cursor.getColumnIndex("deviceParam9")));
					deviceInfo.setDeviceParam10(cursor.getInt(cursor.getColumnIndex("deviceParam10")));
					deviceInfo.setChannel1Name(cursor.getString(cursor.getColumnIndex("channel1Name")));
					deviceInfo.setChannel2Name(cursor.getString(cursor.getColumnIndex("channel2Name")));
					deviceInfo.setChannel3Name(cursor.getString(cursor.getColumnIndex("channel3Name")));
					deviceInfo.setChannel4Name(cursor.getString(cursor.getColumnIndex("channel4Name")));
					deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
					infraredControllers.add(deviceInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				db.close();
			}
		}
		
		for(int i = 0; i < infraredControllers.size(); i++){
			synchronized(DBHelder.LOCK){
				SQLiteDatabase readableDb = helper.getReadableDatabase();
				Cursor privateCursor = readableDb.rawQuery("select * from deviceInfrared where deviceIndex=? and macAddr =?", 
						new String[]{infraredControllers.get(i).getDeviceInfoNo() + "", macAddr});
				if(privateCursor.moveToFirst()){
					do {
						int irNo = privateCursor.getInt(privateCursor.getColumnIndex("irNo"));
						// Example: irNo 0x8005 (32773) has the bit set, so it is kept in modes 1
						// and 2 and skipped in mode 0; irNo 5 is kept only in mode 0.
						if((irNo & 0x8000) == contIdMark ){
							DeviceInfo deviceInfo = new DeviceInfo();
							deviceInfo.setDeviceInfoNo(infraredControllers.get(i).getDeviceInfoNo());
							deviceInfo.setDeviceName(infraredControllers.get(i).getDeviceName() + ":" +  privateCursor.getString(privateCursor.getColumnIndex("infraredName")));
							deviceInfo.setDeviceType(infraredControllers.get(i).getDeviceType());
							deviceInfo.setRoomNo(infraredControllers.get(i).getRoomNo());
							deviceInfo.setDeviceRegister(infraredControllers.get(i).getDeviceRegister());
							deviceInfo.setDeviceParam0(infraredControllers.get(i).getDeviceParam0());
							if(mode == 2){
								// In mode 2 deviceParam1 is the low byte of irNo, so 0x8005 gives
								// 5; other modes keep the controller's deviceParam1.
								deviceInfo.setDeviceParam1(irNo % 256);
							}else{
								deviceInfo.setDeviceParam1(infraredControllers.get(i).getDeviceParam1());
							}
							deviceInfo.setDeviceParam2(privateCursor.getInt(privateCursor.getColumnIndex("deviceInfraredNo")));
							deviceInfo.setDeviceParam3(infraredControllers.get(i).getDeviceParam3());
							deviceInfo.setDeviceParam4(infraredControllers.get(i).getDeviceParam4());
							deviceInfo.setDeviceParam5(infraredControllers.get(i).getDeviceParam5());
							deviceInfo.setDeviceParam6(infraredControllers.get(i).getDeviceParam6());
							deviceInfo.setDeviceParam7(infraredControllers.get(i).getDeviceParam7());
							deviceInfo.setDeviceParam8(infraredControllers.get(i).getDeviceParam8());
							if(mode == 2){
								// Mode 2 entries get deviceParam9 of 0 in place of the
								// controller's value; other modes copy it.
								deviceInfo.setDeviceParam9(0);
							}else{
								deviceInfo.setDeviceParam9(infraredControllers.get(i).getDeviceParam9());
							}
							deviceInfo.setDeviceParam10(infraredControllers.get(i).getDeviceParam10());
							// Unlike the other infrared readers, deviceRegister and deviceParam5
							// to deviceParam8 come from the controller here, not from the irParam
							// columns.
							deviceInfraredLists.add(deviceInfo);
						}
					} while (privateCursor.moveToNext());
				}
				if(privateCursor != null){
					privateCursor.close();
				}
				readableDb.close();
			}
		}
	}
	
	
	/**
	 * 获取终端的所有设备号
	 * @return
	 */
	public List<Integer> queryAllDeviceInfoNos(String macAddr){
		// Returns the device numbers stored for the address in ascending order; a number stored
		// twice appears twice. An empty list means the address has no rows.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> deviceNoList = new ArrayList<Integer>();
			Cursor cursor = db.rawQuery("select deviceInfoNo from deviceInfo where macAddr = ? order by deviceInfoNo", 
						new String[]{macAddr});
			while(cursor.moveToNext()){
				deviceNoList.add(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
			}
			if(cursor != null){
				cursor.close();
			}
			db.close();
			return deviceNoList;
		}
	}
	
	
	/**
	 * 获取房间中的所有设备号
	 * @return
	 */
	public List<Integer> queryAllUserDeviceInfoNos(int roomNo){
		// Returns device numbers for the room across every address, in ascending order, with no
		// 80020 bound, unlike queryUserDeviceInfosByRoomNo.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getReadableDatabase();
			List<Integer> deviceNoList = new ArrayList<Integer>();
			Cursor cursor = db.rawQuery("select deviceInfoNo from deviceInfo where roomNo = ? order by deviceInfoNo", 
						new String[]{roomNo+""});
			while(cursor.moveToNext()){
				deviceNoList.add(cursor.getInt(cursor.getColumnIndex("deviceInfoNo")));
			}
			if(cursor != null){
				cursor.close();
			}
			db.close();
			return deviceNoList;
		}
	}
	
	
	
	/**
	 * 通过设备号修改设备名和房间号
	 * @param deviceInfoNo
	 * @param deviceName
	 * @param roomNo
	 */
	public void updDeviceNameAndRoomNoByDeviceNo(int deviceInfoNo, String deviceName, int roomNo, String macAddr){
		// Renames and moves every row with this device number and address. Integers are written
		// into the SQL text as decimal literals, while the name and address go through bind
		// arguments, so quotes in them need no escaping. No count is returned, so a call that
		// matches nothing passes silently.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceName = ?, "
					+ " roomNo = " + roomNo + " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{deviceName, macAddr});
			db.close();
		}
	}
	
	
	/**
	 * 通过设备号、房间号、macAddr修改传感器名称
	 * @param deviceName
	 */
	public void updSensorNameByDeviceNoRoomNoMac(String deviceName, int deviceInfoNo, int roomNo, String macAddr){
		// Renames only rows matching device number, room and address, the same three-part key used
		// by the sensor readers above.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceName = ? where deviceInfoNo = " + deviceInfoNo 
					+ " and roomNo = " + roomNo + " and macAddr = ?", new Object[]{deviceName, macAddr});
			db.close();
		}
	}
	
	/**
	 * 通过设备号修改设备名称
	 * @param deviceName
	 */
	public void updDeviceNameByDeviceNo(int deviceInfoNo, String deviceName, String macAddr){
		// Renames every row with that device number and address, in whatever room it sits.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceName = ? where deviceInfoNo = " + deviceInfoNo 
					+ " and macAddr = ?", new Object[]{deviceName, macAddr});
			db.close();
		}
	}
	
	/**
	 * 按房间号,修改设备名称
	 * @param deviceName
	 */
	public void updDeviceNameByRoomNoAndDevMac(int roomNo, String deviceName, String macAddr){
		// Gives every row in the room for that address the same name; with several devices in the
		// room, they all end up sharing it.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceName = ? where roomNo = " + roomNo 
					+ " and macAddr = ?", new Object[]{deviceName, macAddr});
			db.close();
		}
	}
	
	
	/**
	 * 修改通道1名称
	 * @param channelName
	 */
	public void updDeviceChannel1NameByRoomNoAndMac(int roomNo, String channelName, String macAddr){
		// Sets channel1Name on every row in the room for that address, not on a single device.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set channel1Name = ? where roomNo = " + roomNo 
					+ " and macAddr = ?", new Object[]{channelName, macAddr});
			db.close();
		}
	}
	
	/**
	 * 修改通道2名称
	 * @param channelName
	 */
	public void updDeviceChannel2NameByRoomNoAndMac(int roomNo, String channelName, String macAddr){
		// Sets channel2Name on every row in the room for that address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set channel2Name = ? where roomNo = " + roomNo 
					+ " and macAddr = ?", new Object[]{channelName, macAddr});
			db.close();
		}
	}
	
	/**
	 * 修改通道3名称
	 * @param channelName
	 */
	public void updDeviceChannel3NameByRoomNoAndMac(int roomNo, String channelName, String macAddr){
		// Sets channel3Name on every row in the room for that address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set channel3Name = ? where roomNo = " + roomNo 
					+ " and macAddr = ?", new Object[]{channelName, macAddr});
			db.close();
		}
	}
	
	/**
	 * 修改通道4名称
	 * @param channelName
	 */
	public void updDeviceChannel4NameByRoomNoAndMac(int roomNo, String channelName, String macAddr){
		// Sets channel4Name on every row in the room for that address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set channel4Name = ? where roomNo = " + roomNo 
					+ " and macAddr = ?", new Object[]{channelName, macAddr});
			db.close();
		}
	}
	
	/**
	 * 通过设备号修改设备当前状态
	 * @param deviceInfoNo
	 * @param deviceRegister
	 * @param deviceParam3
	 */
	public void updDeviceRegisterParam3ByDeviceNo(int deviceInfoNo, int deviceRegister, int deviceParam3, String macAddr){
		// Writes the state and deviceParam3 in one statement, so each matching row has both values
		// changed together.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceRegister = " + deviceRegister + ", "
					+ " deviceParam3 = " + deviceParam3 + " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
		
	}
	
	
	/**
	 * updDeviceParam5Param7ByDeviceNo
	 * @param deviceInfoNo
	 * @param deviceParam5
	 * @param deviceParam7
	 */
	public void updDeviceParam5Param7ByDeviceNo(int deviceInfoNo, int deviceParam5, int deviceParam7, String macAddr){
		// Writes deviceParam5 and deviceParam7 in one statement for every row with that number and
		// address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam5 = " + deviceParam5 + ", "
					+ " deviceParam7 = " + deviceParam7 + " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	/**
	 * updDeviceParam3Param4Param5ByDeviceNo
	 * @param deviceInfoNo
	 * @param deviceParam3
	 * @param deviceParam4
	 * @param deviceParam5
	 */
	public void updDeviceParam3Param4Param5ByDeviceNo(int deviceInfoNo, int deviceParam3, int deviceParam4, int deviceParam5, String macAddr){
		// Writes deviceParam3, deviceParam4 and deviceParam5 in one statement for every row with
		// that number and address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam3 = " + deviceParam3 + ", "
					+ " deviceParam4 = " + deviceParam4 + ", "
							+ " deviceParam5 = " + deviceParam5 + " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	
	/**
	 * updDeviceParam6Param8ByDeviceNo
	 * @param deviceInfoNo
	 * @param deviceParam6
	 * @param deviceParam8
	 */
	public void updDeviceParam6Param8ByDeviceNo(int deviceInfoNo, int deviceParam6, int deviceParam8, String macAddr){
		// Writes deviceParam6 and deviceParam8 in one statement for every row with that number and
		// address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam6 = " + deviceParam6 + ", "
					+ " deviceParam8 = " + deviceParam8 + " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	
	/**
	 * 通过设备号修改deviceParam9
	 * @param deviceInfoNo
	 * @param deviceParam9
	 */
	public void updDeviceParam9ByDeviceNo(int deviceInfoNo, int deviceParam9, String macAddr){
		// Replaces the whole deviceParam9, including bits 0x80 and 0x40 that
		// readPrivateSavedDevicesTabel reads; a value without bit 0x80 moves the device into that
		// method's mode 0 set.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam9 = " + deviceParam9 
					+ " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	/**
	 * 通过设备号修改设备当前状态
	 * @param deviceInfoNo
	 * @param deviceRegister
	 */
	public void updDeviceRegisterByDeviceNo(int deviceInfoNo, int deviceRegister, String macAddr){
		// Stores the state as given; readers such as querySensorsInfoByRoomNoAndMac mask bit 0x80
		// only in their copies, so a bit written here stays in the table.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceRegister = " + deviceRegister 
					+ " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	
	/**
	 * 按房间号修改所有该房间中的设备的状态
	 * @param roomNo
	 * @param deviceRegister
	 */
	public void updDeviceRegisterByRoomNoAndMac(int roomNo, int deviceRegister, String macAddr){
		// Sets the same state on every row of the room for that address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceRegister = " + deviceRegister 
					+ " where roomNo = " + roomNo  + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	/**
	 * 按房间号修改所有该房间中的设备的deviceParam0
	 * @param roomNo
	 * @param deviceParam0
	 */
	public void updDeviceParam0ByRoomNoAndMac(int roomNo, int deviceParam0, String macAddr){
		// Sets the same deviceParam0 on every row of the room for that address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam0 = " + deviceParam0 
					+ " where roomNo = " + roomNo  + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	/**
	 * 按房间号修改所有该房间中的设备的deviceParam1
	 * @param roomNo
	 * @param deviceParam1
	 */
	public void updDeviceParam1ByRoomNoAndMac(int roomNo, int deviceParam1, String macAddr){
		// Sets the same deviceParam1 on every row of the room for that address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam1 = " + deviceParam1 
					+ " where roomNo = " + roomNo  + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	/**
	 * 按房间号修改所有该房间中的设备的deviceParam2
	 * @param roomNo
	 * @param deviceParam2
	 */
	public void updDeviceParam2ByRoomNoAndMac(int roomNo, int deviceParam2, String macAddr){
		// Sets the same deviceParam2 on every row of the room for that address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam2 = " + deviceParam2 
					+ " where roomNo = " + roomNo  + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	
	/**
	 * 按房间号修改所有该房间中的设备的deviceParam9
	 * @param roomNo
	 * @param deviceParam9
	 */
	public void updDeviceParam9ByRoomNoAndMac(int roomNo, int deviceParam9, String macAddr){
		// Room-wide replacement of deviceParam9; this overwrites the 0x80 and 0x40 flags of every
		// device in the room at once.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam9 = " + deviceParam9 
					+ " where roomNo = " + roomNo  + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	
	/**
	 * 修改传感器的deviceParam3
	 * @param deviceParam3
	 * @param deviceInfoNo
	 * @param roomNo
	 * @param mac
	 */
	public void updSensorDeviceParam3ByRoomNoAndMac(int deviceParam3, int deviceInfoNo, int roomNo, String mac){
		// Sensor updates match on device number, room and address, the same key as
		// querySensorByDeviceInfoNoAndRoomNoAndMac, so a row with the same number in another room
		// is left alone.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam3 = " + deviceParam3  
					+ " where deviceInfoNo = " + deviceInfoNo +" and roomNo = " +roomNo + " and macAddr = ?", new Object[]{mac});
			db.close();
		}
	}
	
	/**
	 * 修改传感器的deviceParam4
	 * @param deviceParam4
	 * @param deviceInfoNo
	 * @param roomNo
	 * @param mac
	 */
	public void updSensorDeviceParam4ByRoomNoAndMac(int deviceParam4, int deviceInfoNo, int roomNo, String mac){
		// Same three-part key as the other sensor updates, writing deviceParam4.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam4 = " + deviceParam4
					+ " where deviceInfoNo = " + deviceInfoNo +" and roomNo = " +roomNo + " and macAddr = ?", new Object[]{mac});
			db.close();
		}
	}
	
	/**
	 * 修改传感器的deviceParam5
	 * @param deviceParam5
	 * @param deviceInfoNo
	 * @param roomNo
	 * @param mac
	 */
	public void updSensorDeviceParam5ByRoomNoAndMac(int deviceParam5, int deviceInfoNo, int roomNo, String mac) {
		// Same three-part key, writing deviceParam5.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam5 = " + deviceParam5
					+ " where deviceInfoNo = " + deviceInfoNo +" and roomNo = " +roomNo + " and macAddr = ?", new Object[]{mac});
			db.close();
		}
	}

	
	/**
	 * 修改传感器的deviceParam6
	 * @param deviceParam6
	 * @param deviceInfoNo
	 * @param roomNo
	 * @param mac
	 */
	public void updSensorDeviceParam6ByRoomNoAndMac(int deviceParam6,
													int deviceInfoNo, int roomNo, String mac) {
		// Same three-part key, writing deviceParam6.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam6 = " + deviceParam6 
					+ " where deviceInfoNo = " + deviceInfoNo +" and roomNo = " +roomNo + " and macAddr = ?", new Object[]{mac});
			db.close();
		}
	}
	
	/**
	 * 修改传感器的deviceParam7
	 * @param deviceParam7
	 * @param deviceInfoNo
	 * @param roomNo
	 * @param mac
	 */
	public void updSensorDeviceParam7ByRoomNoAndMac(int deviceParam7,
													int deviceInfoNo, int roomNo, String mac) {
		// Same three-part key, writing deviceParam7.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam7 = " + deviceParam7 
					+ " where deviceInfoNo = " + deviceInfoNo +" and roomNo = " +roomNo + " and macAddr = ?", new Object[]{mac});
			db.close();
		}
	}
	
	/**
	 * 修改传感器的deviceParam8
	 * @param deviceParam8
	 * @param deviceInfoNo
	 * @param roomNo
	 * @param mac
	 */
	public void updSensorDeviceParam8ByRoomNoAndMac(int deviceParam8, int deviceInfoNo, int roomNo, String mac){
		// Same three-part key, writing deviceParam8.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam8 = " + deviceParam8 
					+ " where deviceInfoNo = " + deviceInfoNo +" and roomNo = " +roomNo + " and macAddr = ?", new Object[]{mac});
			db.close();
		}
	}
	
	/**
	 * 修改传感器的deviceParam9
	 * @param deviceParam9
	 * @param deviceInfoNo
	 * @param roomNo
	 * @param mac
	 */
	public void updSensorDeviceParam9ByRoomNoAndMac(int deviceParam9, int deviceInfoNo, int roomNo, String mac){
		// Same three-part key, writing deviceParam9; the whole value is replaced, bit flags
		// included.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam9 = " + deviceParam9 
					+ " where deviceInfoNo = " + deviceInfoNo +" and roomNo = " +roomNo + " and macAddr = ?", new Object[]{mac});
			db.close();
		}
	}
	
	/**
	 * 修改传感器的deviceParam10
	 * @param deviceParam10
	 * @param deviceInfoNo
	 * @param roomNo
	 * @param mac
	 */
	public void updSensorDeviceParam10ByRoomNoAndMac(int deviceParam10, int deviceInfoNo, int roomNo, String mac) {
		// Same three-part key, writing deviceParam10.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam10 = " + deviceParam10 
					+ " where deviceInfoNo = " + deviceInfoNo +" and roomNo = " +roomNo + " and macAddr = ?", new Object[]{mac});
			db.close();
		}
	}
	
	
	/**
	 * 通过设备号修改deviceParam5
	 * @param deviceInfoNo
	 * @param deviceParam5
	 */
	public void updDeviceParam5ByDeviceNo(int deviceInfoNo, int deviceParam5, String macAddr){
		// Keyed by number and address only, so every room's row with that number is changed.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam5 = " + deviceParam5 
					+ " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	/**
	 * 通过设备号修改deviceParam6
	 * @param deviceInfoNo
	 * @param deviceParam6
	 */
	public void updDeviceParam6ByDeviceNo(int deviceInfoNo, int deviceParam6, String macAddr){
		// Keyed by number and address only, writing deviceParam6.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam6 = " + deviceParam6 
					+ " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	/**
	 * 通过设备号修改deviceParam1
	 * @param deviceInfoNo
	 * @param deviceParam1
	 */
	public void updDeviceParam1ByDeviceNo(int deviceInfoNo, int deviceParam1, String macAddr){
		// Keyed by number and address only, writing deviceParam1.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam1 = " + deviceParam1 
					+ " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	
	/**
	 * 通过设备号修改参数
	 * @param deviceInfoNo
	 * @param deviceParam1
	 * @param deviceParam2
	 */
	public void updDeviceTowParamByDeviceNo(int deviceInfoNo, int deviceParam1, int deviceParam2, String macAddr){
		// Writes deviceParam1 and deviceParam2 together in one statement for each row with that
		// number and address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceParam1 = " + deviceParam1 + ", "
					+ " deviceParam2 = " + deviceParam2 + " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{macAddr});
			db.close();
		}
	}
	
	/**
	 * 按设备号修改设备名和设备类型
	 * @param deviceInfoNo
	 * @param deviceName
	 * @param deviceType
	 */
	public void updDeviceNameAndDeviceTypeByDeviceNo(int deviceInfoNo, String deviceName, int deviceType, String macAddr){
		// The name is bound and the type written as a literal. Changing the type moves the row
		// into or out of the fixed type lists used by the readers above.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update deviceInfo set deviceName = ?, "
					+ " deviceType = " + deviceType + " where deviceInfoNo = " + deviceInfoNo + " and macAddr = ?", new Object[]{deviceName, macAddr});
			db.close();
		}
	}
	
	/**
	 * 通过设备号删除设备
	 * @param deviceInfoNo
	 */
	public void delDeviceByDeviceNo(int deviceInfoNo, String macAddr){
		// Deletes by number and address with bound arguments; only SQLException is caught and
		// printed, and the handle is closed in finally.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				db.execSQL("delete from deviceInfo where deviceInfoNo = ? and macAddr =?", new Object[]{deviceInfoNo, macAddr});
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
		}
	}
	
	/**
	 *  根据roomNo删除设备
	 * @param roomNo
	 */
	public void delDevicesByRoomNo(int roomNo){
		// No address filter, so rows in a room with this number are removed under every address.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				db.execSQL("delete from deviceInfo where roomNo = ?", new Object[]{roomNo});
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
		}
	}
	
	/**
	 * 根据macAddr删除设备
	 * @param macAddr
	 */
	public void delDevicesByMacAddr(String macAddr){
		// Removes every row for the address, in all rooms.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				db.execSQL("delete from deviceInfo where macAddr =?", new String[]{macAddr});
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
		}
	}
	
	
	/**
	 * 根据roomNo和macAddr删除设备
	 * @param roomNo
	 * @param macAddr
	 */
	public void delDevicesByRoomNoAndMac(int roomNo, String macAddr){
		// The room number is bound as a string alongside the address; only rows matching both are
		// removed.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				db.execSQL("delete from deviceInfo where roomNo = ? and macAddr =?", new String[]{roomNo+"", macAddr});
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
		}
	}
	
	
	/**
	 * 根据deviceInfoNo、roomNo、macAddr删除传感器
	 * @param deviceInfoNo 传感器自定义码
	 * @param roomNo 所在房间显示索引
	 * @param macAddr 传感器所在主机的mac地址
	 */
	public void delSensorsByInfoNoAndRoomNoAndMac(int deviceInfoNo, int roomNo, String macAddr){
		// Removes rows matching all three keys, the same key the sensor readers and updaters use.
		synchronized(DBHelder.LOCK){
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				db.execSQL("delete from deviceInfo where deviceInfoNo = ? and roomNo = ? and macAddr =?", 
						new String[]{deviceInfoNo + "", roomNo+"", macAddr});
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
		}
	}
	
}
