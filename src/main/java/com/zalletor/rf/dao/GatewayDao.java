/*
 * Stores and reads gateway records in an SQLite table named gateway, converting each row to and
 * from a Gateway object one column at a time. Every method except the constructor holds the shared
 * DBHelder.LOCK monitor while it opens a database through the helper, runs its query or write, and
 * closes the database. Code that locks on that monitor therefore cannot reach the database while
 * one of these calls is running. Several writes return 0 for success and 1 for failure, and most
 * reads return null or an empty list when nothing matches or when an error is caught and printed.
 * Login state is kept in the lastLoginFlag column, and the queryAllGatewayFlag column is set
 * across all rows and counted by selHostOnLineCount.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.Gateway;
import com.zalletor.rf.db.DBHelder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no row data between calls: its one helper is created once per instance and hands out a
 * fresh handle on each call, so an instance can be kept and reused.
 */
public class GatewayDao {	
	/**
	 * Source of every database handle used here; each method closes the handle it gets, so no
	 * connection stays open between calls.
	 */
	private DBHelder helper;
	/**
	 * Log tag built from the class's simple name, giving "GatewayDao".
	 */
	private String TAG = GatewayDao.class.getSimpleName();

	/**
	 * Only builds the helper from the given context; no database is opened until a method runs.
	 */
	public GatewayDao(Context context) {
		helper = new DBHelder(context);
	}

	/**
	 * 修改网关记录
	 *
	 * @param gateway
	 */
	public int updGateway(Gateway gateway) {
		// Starts as failure and becomes 0 only after the update reports at least one changed row,
		// so an unknown gatewayId and a caught exception both return 1.
		int iRet = 1; // 0成功，1失败
		// Holding the shared monitor across open, write and close stops another method from
		// closing this handle while it is still in use.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// Every Gateway field is written, so a match replaces the whole stored row with the
			// object's values, and null strings become NULL columns.
			ContentValues values = new ContentValues();
			values.put("gatewayNo", gateway.getGatewayNo()); // 当前网关序号
			values.put("versionID", gateway.getVersionID()); // 版本号
			values.put("hardwVersion", gateway.getHardwareVersion()); // 硬件版本
			values.put("softwareVersion", gateway.getSoftwareVersion()); // 软件版本
			values.put("staticServerIP", gateway.getStaticServerIP()); // 静态IP
			values.put("staticServerPort", gateway.getStaticServerPort()); // 静态端口
			values.put("domainServerPort", gateway.getDomainServerPort()); // 域名端口
			values.put("domainName", gateway.getDomainName()); // 域名
			values.put("localStaticIP", gateway.getLocalStaticIP()); // 局域网IP
			values.put("localGateway", gateway.getLocalGateway()); // 局域网 网关
			values.put("localNetMask", gateway.getLocalNetMask()); // 局域网 掩码
			values.put("DHCPmode", gateway.getDHCPmode()); // 工作模式

            values.put("userName", gateway.getUserName()); // 用户名
            values.put("password", gateway.getPassword()); // 密码

            values.put("model", gateway.getModel()); // 型号

            values.put("myName", gateway.getMyName()); // 网关名称

            values.put("gatewayId", gateway.getGatewayId());
            values.put("localPassword", gateway.getLocalPassword()); // 局域网密码
            values.put("udpIp", gateway.getUdpIp());
            values.put("udpPort", gateway.getUdpPort());
            values.put("iRemember", gateway.getiRemember()); // 是否记住用户
            values.put("iAutoLogin", gateway.getiAutoLogin()); // 是否自动登录
            values.put("lastLoginFlag", gateway.getLastLoginFlag()); // 上次登录标志
            values.put("time", gateway.getTime()); // 时间
            values.put("queryAllGatewayFlag", gateway.getQueryAllGatewayFlag()); //查询网关标记

			try {
                // Rows are matched on gatewayId, so the object must carry the id of an existing
                // row; nothing is inserted when no row matches.
                String gatewayId = gateway.getGatewayId();
                String[] args = {gatewayId};
                Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
				// update returns the number of rows changed; if two rows shared this gatewayId,
				// both would be overwritten and the call would still count as success.
				int icount = db.update("gateway", values, "gatewayId=?", args);
				if (icount <= 0) {
					Log.e(TAG, "updGateway(),\ufffd\ufffd\ufffd\u0638\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
				} else {
					Log.i(TAG, "updGateway(),\ufffd\ufffd\ufffd\u0638\ufffd\ufffd\u00b3\u0279\ufffd");
					iRet = 0;
				}
			} catch (Exception e) {
				// The error is printed and swallowed, so the caller sees only iRet, which is still
				// 1 at this point.
				e.printStackTrace();
			} finally {
				// Closing in finally runs after a failed update as well, and the lock is still
				// held here.
				db.close(); // 关闭数据库
			}
		}
		return iRet;
	}

	/**
	 * 根据GatewayId查询网关
	 *
	 * @param gatewayId
	 * @return
	 */
	public Gateway selGatewayByGatewayId(String gatewayId) {
		// Returns null when no row has this gatewayId or when the query throws before the object
		// is created.
		synchronized (DBHelder.LOCK) {
			// A writable handle is opened for a read; like the others it is closed in the finally
			// block.
			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor cursor = null;
			// Stays null unless at least one row matched, which is how callers tell "not found"
			// apart from a result.
			Gateway gateway = null;
			try {
				cursor = db.query("gateway", null, "gatewayId=?",
						new String[] { gatewayId }, null, null, null);
				// If several rows share the id, only the first in cursor order is mapped and the
				// rest are ignored.
				if (cursor.getCount() > 0) {
					gateway = new Gateway();
					// 当前网关序号
					cursor.moveToFirst();
					// Columns are found by name, so their order in the table does not matter; a
					// missing column makes getColumnIndex return -1, the read then throws into the
					// catch, and the fields set up to that point stay on the returned object.
					gateway.setGatewayNo(cursor.getInt(cursor.getColumnIndex("gatewayNo")));
					// 版本号
					gateway.setVersionID(cursor.getInt(cursor.getColumnIndex("versionID")));
					// 硬件版本
					gateway.setHardwareVersion(cursor.getInt(cursor.getColumnIndex("hardwVersion")));
					// 软件版本
					gateway.setSoftwareVersion(cursor.getInt(cursor.getColumnIndex("softwareVersion")));
					// 静态IP
					gateway.setStaticServerIP(cursor.getString(cursor.getColumnIndex("staticServerIP")));
					// 静态端口
					gateway.setStaticServerPort(cursor.getInt(cursor.getColumnIndex("staticServerPort")));
					// 域名
					gateway.setDomainName(cursor.getString(cursor.getColumnIndex("domainName")));
					// 域名端口
					gateway.setDomainServerPort(cursor.getInt(cursor.getColumnIndex("domainServerPort")));
					// 局域网 网关
					gateway.setLocalGateway(cursor.getString(cursor.getColumnIndex("localGateway")));
					// 局域网 掩码
					gateway.setLocalNetMask(cursor.getString(cursor.getColumnIndex("localNetMask")));
					// 局域网ip
					gateway.setLocalStaticIP(cursor.getString(cursor.getColumnIndex("localStaticIP")));
					// 工作模式
					gateway.setDHCPmode(cursor.getInt(cursor.getColumnIndex("DHCPmode")));

					gateway.setUserName(cursor.getString(cursor.getColumnIndex("userName"))); // 用户名

					gateway.setPassword(cursor.getString(cursor.getColumnIndex("password")));

					gateway.setModel(cursor.getString(cursor.getColumnIndex("model"))); // 型号

					gateway.setMyName(cursor.getString(cursor.getColumnIndex("myName"))); // 网关名称

					gateway.setGatewayId(cursor.getString(cursor.getColumnIndex("gatewayId"))); // 网关id

					gateway.setUdpIp(cursor.getString(cursor.getColumnIndex("udpIp")));
					gateway.setLocalPassword(cursor.getString(cursor.getColumnIndex("localPassword")));// 局域网密码
					gateway.setUdpPort(cursor.getInt(cursor.getColumnIndex("udpPort")));
					gateway.setiAutoLogin(cursor.getInt(cursor.getColumnIndex("iAutoLogin")));
					gateway.setiRemember(cursor.getInt(cursor.getColumnIndex("iRemember")));
					gateway.setLastLoginFlag(cursor.getInt(cursor.getColumnIndex("lastLoginFlag")));
                    gateway.setQueryAllGatewayFlag(cursor.getInt(cursor.getColumnIndex("queryAllGatewayFlag"))); // 查询所有网关标记
					gateway.setTime(cursor.getLong(cursor.getColumnIndex("time")));
				}
			} catch (Exception e) {
				// The exception is printed and the method still returns whatever gateway holds at
				// this point.
				e.printStackTrace();
			} finally {
				// The cursor may be null if query itself threw, hence the check before closing.
				if (cursor != null) {
					cursor.close();
				}
				db.close(); // 关闭数据库
			}
			// Returned inside the synchronized block, after the finally block has already closed
			// the cursor and the database.
			return gateway;
		}
	}

	/**
	 * 根据UserName查询网关
	 */
	public Gateway selGatewayByUserName(String userName) {
		// Maps the same columns as selGatewayByGatewayId but selects on userName; when one user
		// has several gateways, only the first row in cursor order is returned.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor cursor = null;
			Gateway gateway = null;
			try {
				cursor = db.query("gateway", null, "userName=?", new String[] { userName }, null, null, null);
				// An empty result leaves gateway null, which is what the caller receives.
				if (cursor.getCount() > 0) {
					gateway = new Gateway();
					cursor.moveToFirst();
					gateway.setGatewayNo(cursor.getInt(cursor.getColumnIndex("gatewayNo"))); // 当前网关序号
					gateway.setVersionID(cursor.getInt(cursor.getColumnIndex("versionID")));// 版本号
					gateway.setHardwareVersion(cursor.getInt(cursor.getColumnIndex("hardwVersion"))); // 硬件版本
					gateway.setSoftwareVersion(cursor.getInt(cursor.getColumnIndex("softwareVersion"))); // 软件版本
					gateway.setStaticServerIP(cursor.getString(cursor.getColumnIndex("staticServerIP"))); // 静态IP
					gateway.setStaticServerPort(cursor.getInt(cursor.getColumnIndex("staticServerPort"))); // 静态端口
					gateway.setDomainName(cursor.getString(cursor.getColumnIndex("domainName"))); // 域名
					gateway.setDomainServerPort(cursor.getInt(cursor.getColumnIndex("domainServerPort"))); // 域名端口
					gateway.setLocalGateway(cursor.getString(cursor.getColumnIndex("localGateway"))); // 局域网 网关
					gateway.setLocalNetMask(cursor.getString(cursor.getColumnIndex("localNetMask"))); // 局域网 掩码
					gateway.setLocalStaticIP(cursor.getString(cursor.getColumnIndex("localStaticIP"))); // 局域网ip
					gateway.setDHCPmode(cursor.getInt(cursor.getColumnIndex("DHCPmode")));// 工作模式
					gateway.setUserName(cursor.getString(cursor.getColumnIndex("userName"))); // 用户名
					gateway.setPassword(cursor.getString(cursor.getColumnIndex("password")));
					gateway.setModel(cursor.getString(cursor.getColumnIndex("model"))); // 型号
					gateway.setMyName(cursor.getString(cursor.getColumnIndex("myName"))); // 网关名称
					gateway.setGatewayId(cursor.getString(cursor.getColumnIndex("gatewayId"))); // 网关id
					gateway.setUdpIp(cursor.getString(cursor.getColumnIndex("udpIp")));
					gateway.setLocalPassword(cursor.getString(cursor.getColumnIndex("localPassword"))); // 局域网密码
					gateway.setUdpPort(cursor.getInt(cursor.getColumnIndex("udpPort")));
					gateway.setiAutoLogin(cursor.getInt(cursor.getColumnIndex("iAutoLogin")));
					gateway.setiRemember(cursor.getInt(cursor.getColumnIndex("iRemember")));
					gateway.setLastLoginFlag(cursor.getInt(cursor.getColumnIndex("lastLoginFlag")));
                    gateway.setQueryAllGatewayFlag(cursor.getInt(cursor.getColumnIndex("queryAllGatewayFlag"))); //查询网关标记
					gateway.setTime(cursor.getLong(cursor.getColumnIndex("time")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close(); // 关闭数据库
			}
			// null means either no row for this user name or a failed query.
			return gateway;
		}
	}

	/**
	 * 插入网关数据
	 *
	 * @param gateway
	 */
	public int insGateway(Gateway gateway) {
		// 1 means failure; it becomes 0 only when insert reports a valid row id.
		int iRet = 1;
		synchronized (DBHelder.LOCK) {
			// The writable handle is opened inside the lock and closed in finally below.
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			
			values.put("gatewayNo", gateway.getGatewayNo()); // 当前网关序号
			values.put("versionID", gateway.getVersionID()); // 版本号
			values.put("hardwVersion", gateway.getHardwareVersion()); // 硬件版本
			values.put("softwareVersion", gateway.getSoftwareVersion()); // 软件版本
			values.put("staticServerIP", gateway.getStaticServerIP()); // 静态IP
			values.put("staticServerPort", gateway.getStaticServerPort()); // 静态端口
			values.put("domainServerPort", gateway.getDomainServerPort()); // 域名端口
			values.put("domainName", gateway.getDomainName()); // 域名
			values.put("localStaticIP", gateway.getLocalStaticIP()); // 局域网IP
			values.put("localGateway", gateway.getLocalGateway()); // 局域网 网关
			values.put("localNetMask", gateway.getLocalNetMask()); // 局域网 掩码
			values.put("DHCPmode", gateway.getDHCPmode()); // 工作模式

            values.put("userName", gateway.getUserName()); // 用户名
            values.put("password", gateway.getPassword()); // 密码

            values.put("model", gateway.getModel()); // 型号

            values.put("myName", gateway.getMyName()); // 网关名称

            values.put("gatewayId", gateway.getGatewayId());
            values.put("localPassword", gateway.getLocalPassword()); // 局域网密码
            values.put("udpIp", gateway.getUdpIp());
            values.put("udpPort", gateway.getUdpPort());
            values.put("iRemember", gateway.getiRemember()); // 是否记住用户
            values.put("iAutoLogin", gateway.getiAutoLogin()); // 是否自动登录
            values.put("lastLoginFlag", gateway.getLastLoginFlag()); // 上次登录标志
            values.put("queryAllGatewayFlag", gateway.getQueryAllGatewayFlag()); //查询所有网关标记
            values.put("time", gateway.getTime()); // 时间
			try {
				// SQLiteDatabase.insert reports an error by returning -1 instead of throwing, so
				// the sign of the returned row id is the success test.
				int lResult = (int) db.insert("gateway", null, values);
				if (lResult < 0) { // 查看插入结果
					// The whole Gateway is added to the log through its toString.
					Log.e(TAG, "insGateway(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2\u02a7\ufffd\ufffd  gateway = " + gateway);
				} else {
					iRet = 0;
					Log.i(TAG, "insGateway(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2\ufffd\u0279\ufffd  gateway = " + gateway);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close(); // 关闭数据库
			}
		}
		// 0 on success, 1 when insert returned a negative id or threw.
		return iRet;
	}

    /**
     * 查询所有网关
     * @return
     */
    public List<Gateway> selAllGateways() {
        // Returns every row; an empty table gives an empty list, and an exception partway through
        // keeps the rows added before it.
        synchronized (DBHelder.LOCK) {
            List<Gateway> list = new ArrayList<Gateway>();
            // A readable handle is enough here; it is still closed in finally.
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from gateway", null);
                // A zero count skips the loop and leaves the list empty.
                int count = cursor.getCount();
                if (count > 0) {
                    cursor.moveToFirst();
                    // Walks the rows in cursor order; without the moveToNext at the end of the
                    // body the loop would never leave the first row.
                    while (!cursor.isAfterLast()) {
                        Gateway mgRecord = new Gateway();
                        mgRecord.setGatewayNo(cursor.getInt(cursor.getColumnIndex("gatewayNo"))); // 当前网关序号
                        mgRecord.setVersionID(cursor.getInt(cursor.getColumnIndex("versionID")));// 版本号
                        mgRecord.setHardwareVersion(cursor.getInt(cursor.getColumnIndex("hardwVersion"))); // 硬件版本
                        mgRecord.setSoftwareVersion(cursor.getInt(cursor.getColumnIndex("softwareVersion"))); // 软件版本
                        mgRecord.setStaticServerIP(cursor.getString(cursor.getColumnIndex("staticServerIP"))); // 静态IP
                        mgRecord.setStaticServerPort(cursor.getInt(cursor.getColumnIndex("staticServerPort"))); // 静态端口
                        mgRecord.setDomainName(cursor.getString(cursor.getColumnIndex("domainName"))); // 域名
                        mgRecord.setDomainServerPort(cursor.getInt(cursor.getColumnIndex("domainServerPort"))); // 域名端口
                        mgRecord.setLocalGateway(cursor.getString(cursor.getColumnIndex("localGateway"))); // 局域网 网关
                        mgRecord.setLocalNetMask(cursor.getString(cursor.getColumnIndex("localNetMask"))); // 局域网 掩码
                        mgRecord.setLocalStaticIP(cursor.getString(cursor.getColumnIndex("localStaticIP"))); // 局域网ip
                        mgRecord.setDHCPmode(cursor.getInt(cursor.getColumnIndex("DHCPmode"))); // 工作模式

                        mgRecord.setUserName(cursor.getString(cursor.getColumnIndex("userName"))); // 用户名
                        mgRecord.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                        mgRecord.setModel(cursor.getString(cursor.getColumnIndex("model"))); // 型号
                        // A null myName is turned into "" so that trim() cannot throw and end the
                        // loop early.
                        String myName = cursor.getString(cursor.getColumnIndex("myName"));
                        // Trimming here turns "  Hall " into "Hall"; selGatewayByGatewayId,
                        // selGatewayByUserName and selAllTcpUser keep myName exactly as stored.
                        mgRecord.setMyName(myName == null ? "" : myName.trim()); // 网关名称
                        mgRecord.setGatewayId(cursor.getString(cursor.getColumnIndex("gatewayId"))); // 网关id
                        mgRecord.setUdpIp(cursor.getString(cursor.getColumnIndex("udpIp")));
                        mgRecord.setLocalPassword(cursor.getString(cursor.getColumnIndex("localPassword"))); // 局域网密码
                        mgRecord.setUdpPort(cursor.getInt(cursor.getColumnIndex("udpPort")));
                        mgRecord.setiAutoLogin(cursor.getInt(cursor.getColumnIndex("iAutoLogin")));
                        mgRecord.setiRemember(cursor.getInt(cursor.getColumnIndex("iRemember")));
                        mgRecord.setLastLoginFlag(cursor.getInt(cursor.getColumnIndex("lastLoginFlag")));
                        mgRecord.setQueryAllGatewayFlag(cursor.getInt(cursor.getColumnIndex("queryAllGatewayFlag"))); //查询所有网关标记
                        mgRecord.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                        // Added only after all columns are read, so a failing column drops the
                        // current row and ends the loop.
                        list.add(mgRecord);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close(); // 关闭数据库
            }
            // Never null, only possibly empty.
            return list;
        }
    }

    /**
     * 查询所有有网关id和局域网密码的网关
     * @return
     */
    public List<Gateway> selAllUser() {
        // Reads every row like selAllGateways but keeps only the rows that have both a non-empty
        // gatewayId and a non-empty localPassword.
        synchronized (DBHelder.LOCK) {
            List<Gateway> list = new ArrayList<Gateway>();
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from gateway", null);
                // count(*) is not used; getCount on the full select drives the empty check.
                int count = cursor.getCount();
                if (count > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Gateway mgRecord = new Gateway();
                        mgRecord.setGatewayNo(cursor.getInt(cursor.getColumnIndex("gatewayNo"))); // 当前网关序号
                        mgRecord.setVersionID(cursor.getInt(cursor.getColumnIndex("versionID")));// 版本号
                        mgRecord.setHardwareVersion(cursor.getInt(cursor.getColumnIndex("hardwVersion"))); // 硬件版本
                        mgRecord.setSoftwareVersion(cursor.getInt(cursor.getColumnIndex("softwareVersion"))); // 软件版本
                        mgRecord.setStaticServerIP(cursor.getString(cursor.getColumnIndex("staticServerIP"))); // 静态IP
                        mgRecord.setStaticServerPort(cursor.getInt(cursor.getColumnIndex("staticServerPort"))); // 静态端口
                        mgRecord.setDomainName(cursor.getString(cursor.getColumnIndex("domainName"))); // 域名
                        mgRecord.setDomainServerPort(cursor.getInt(cursor.getColumnIndex("domainServerPort"))); // 域名端口
                        mgRecord.setLocalGateway(cursor.getString(cursor.getColumnIndex("localGateway"))); // 局域网 网关
                        mgRecord.setLocalNetMask(cursor.getString(cursor.getColumnIndex("localNetMask"))); // 局域网 掩码
                        mgRecord.setLocalStaticIP(cursor.getString(cursor.getColumnIndex("localStaticIP"))); // 局域网ip
                        mgRecord.setDHCPmode(cursor.getInt(cursor.getColumnIndex("DHCPmode")));// 工作模式
                        mgRecord.setUserName(cursor.getString(cursor.getColumnIndex("userName"))); // 用户名
                        mgRecord.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                        mgRecord.setModel(cursor.getString(cursor.getColumnIndex("model"))); // 型号
                        String myName = cursor.getString(cursor.getColumnIndex("myName"));
                        if(myName == null){
                            myName = "";
                        }
                        // myName is trimmed after the null check, so a stored "  Hall " comes back
                        // as "Hall".
                        mgRecord.setMyName(myName.trim()); // 网关名称
                        String gatewayId = cursor.getString(cursor.getColumnIndex("gatewayId")); // 网关id
                        mgRecord.setGatewayId(gatewayId); // 网关id
                        mgRecord.setUdpIp(cursor.getString(cursor.getColumnIndex("udpIp")));
                        String localPassword = cursor.getString(cursor.getColumnIndex("localPassword")); // 局域网密码
                        mgRecord.setLocalPassword(localPassword); // 局域网密码
                        mgRecord.setUdpPort(cursor.getInt(cursor.getColumnIndex("udpPort")));
                        mgRecord.setiAutoLogin(cursor.getInt(cursor.getColumnIndex("iAutoLogin")));
                        mgRecord.setiRemember(cursor.getInt(cursor.getColumnIndex("iRemember")));
                        mgRecord.setLastLoginFlag(cursor.getInt(cursor.getColumnIndex("lastLoginFlag")));
                        mgRecord.setQueryAllGatewayFlag(cursor.getInt(cursor.getColumnIndex("queryAllGatewayFlag"))); //查询所有网关标记
                        mgRecord.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                        // The filter runs after the full mapping. For example, rows ("A1", "123"),
                        // ("B2", null) and ("", "456") for gatewayId and localPassword give a
                        // one-element list with A1. There is no trim, so values made only of
                        // spaces still pass.
                        if(gatewayId != null && gatewayId.length() > 0 && localPassword != null && localPassword.length() > 0){
                            list.add(mgRecord);
                        }
                        cursor.moveToNext(); // 下一个移動
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close(); // 关闭数据库
            }
            // Rows that failed the filter are simply not present; the list is never null.
            return list;
        }
    }

    /**
     * 查询所有用户，按用户名去重
     * @return
     */
    public List<Gateway> selAllTcpUser() {
        // Returns one gateway for each distinct non-blank userName, with the first row in cursor
        // order winning; later rows with the same name are read and logged but dropped.
        synchronized (DBHelder.LOCK) {
            List<Gateway> list = new ArrayList<Gateway>();
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from gateway", null);
                int count = cursor.getCount();
                if (count > 0) {
                    cursor.moveToFirst();
                    // Used only as a set of names already returned: key and value are the same
                    // string.
                    Map<String, String> mapUserName = new HashMap<>();
                    while (!cursor.isAfterLast()) {

                        Gateway mgRecord = new Gateway();
                        mgRecord.setGatewayNo(cursor.getInt(cursor.getColumnIndex("gatewayNo"))); // 当前网关序号
                        mgRecord.setVersionID(cursor.getInt(cursor.getColumnIndex("versionID")));// 版本号
                        mgRecord.setHardwareVersion(cursor.getInt(cursor.getColumnIndex("hardwVersion"))); // 硬件版本
                        mgRecord.setSoftwareVersion(cursor.getInt(cursor.getColumnIndex("softwareVersion"))); // 软件版本
                        mgRecord.setStaticServerIP(cursor.getString(cursor.getColumnIndex("staticServerIP"))); // 静态IP
                        mgRecord.setStaticServerPort(cursor.getInt(cursor.getColumnIndex("staticServerPort"))); // 静态端口
                        mgRecord.setDomainName(cursor.getString(cursor.getColumnIndex("domainName"))); // 域名
                        mgRecord.setDomainServerPort(cursor.getInt(cursor.getColumnIndex("domainServerPort"))); // 域名端口
                        mgRecord.setLocalGateway(cursor.getString(cursor.getColumnIndex("localGateway"))); // 局域网 网关
                        mgRecord.setLocalNetMask(cursor.getString(cursor.getColumnIndex("localNetMask"))); // 局域网 掩码
                        mgRecord.setLocalStaticIP(cursor.getString(cursor.getColumnIndex("localStaticIP"))); // 局域网ip
                        mgRecord.setDHCPmode(cursor.getInt(cursor.getColumnIndex("DHCPmode")));// 工作模式
                        String userName = cursor.getString(cursor.getColumnIndex("userName"));
                        mgRecord.setUserName(userName); // 用户名
                        mgRecord.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                        mgRecord.setModel(cursor.getString(cursor.getColumnIndex("model"))); // 型号
                        mgRecord.setMyName(cursor.getString(cursor.getColumnIndex("myName"))); // 网关名称
                        mgRecord.setGatewayId(cursor.getString(cursor.getColumnIndex("gatewayId"))); // 网关id
                        mgRecord.setUdpIp(cursor.getString(cursor.getColumnIndex("udpIp")));
                        mgRecord.setLocalPassword(cursor.getString(cursor.getColumnIndex("localPassword"))); // 局域网密码
                        mgRecord.setUdpPort(cursor.getInt(cursor.getColumnIndex("udpPort")));
                        mgRecord.setiAutoLogin(cursor.getInt(cursor.getColumnIndex("iAutoLogin")));
                        mgRecord.setiRemember(cursor.getInt(cursor.getColumnIndex("iRemember")));
                        mgRecord.setLastLoginFlag(cursor.getInt(cursor.getColumnIndex("lastLoginFlag")));
                        mgRecord.setQueryAllGatewayFlag(cursor.getInt(cursor.getColumnIndex("queryAllGatewayFlag"))); //查询所有网关标记
                        mgRecord.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                        // Logs every row read, including those dropped by the check below.
                        Log.d(TAG, "\ufffd\ufffd\u046f\ufffd\ufffd\ufffd\ufffdgateway\ufffd\ufffd" + mgRecord.toString());
                        // The blank test trims but the map key does not, so "bob" and "bob " are
                        // both kept while null or "   " are skipped. Names "bob", "amy", "bob", "
                        // " give two entries, bob then amy.
                        if(userName != null && userName.trim().length() > 0 && !mapUserName.containsKey(userName)){
                            mapUserName.put(userName, userName);
                            // The name is recorded before the row is added, so a later duplicate
                            // fails containsKey.
                            list.add(mgRecord);
                        }
                        cursor.moveToNext(); // 下一个移動
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close(); // 关闭数据库
            }
            // Order follows the cursor, keeping the first occurrence of each name.
            return list;
        }
    }

    /**
     * 获取在线主机数量
     * @return
     */
    public int selHostOnLineCount() {
        // Counts rows whose queryAllGatewayFlag is 1, the flag written by updQueryAllGatewayFlag;
        // returns 0 when none match or the query fails.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            // Stays 0 if the query throws, so a failure reads the same as no online hosts.
            int count = 0;
            try {
                cursor = db.rawQuery("select count(*) from gateway where queryAllGatewayFlag = 1", null);
                // An aggregate with no GROUP BY yields exactly one row, so moveToFirst succeeds
                // whenever the query ran.
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0); // 取得記録数
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
                db.close(); // 关闭数据库
            }
            return count;
        }
    }

	/**
	 * Deletes rows whose gatewayId equals the argument; when no row matches nothing happens, and
	 * the method reports nothing either way.
	 */
	public void delUdpGateWay(String gettyId) {
		synchronized (DBHelder.LOCK){
			SQLiteDatabase database = helper.getWritableDatabase();
			try{
				// The id is bound as a parameter rather than joined into the SQL text.
				database.execSQL("delete from gateway where gatewayId = ?", new Object[]{gettyId});
			}catch (SQLException sqle){
				// Only SQLException is caught; other runtime errors pass through the finally and
				// reach the caller.
				sqle.printStackTrace();
			}finally {
				if(database != null)
					database.close();
			}
		}
	}

	/**
	 * 插入gateways数据，已存在的网关则更新
	 *
	 * @param gateways
	 */
	public void insGateways(List<Gateway> gateways) {
		// Upserts a batch in one transaction: for each gateway it checks whether the gatewayId
		// exists, updates that row if so and inserts it otherwise, then commits all the changes
		// together.
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// Opened before the loop so the existence queries, updates and inserts all run in the
			// same transaction.
			db.beginTransaction(); // 开始事务

			// One ContentValues is reused for the whole batch; each pass puts the same keys again,
			// so no value from the previous gateway carries over to the next.
			ContentValues values = new ContentValues();
			for (Gateway gateway : gateways) {
				values.put("gatewayNo", gateway.getGatewayNo()); // 当前网关序号
				values.put("versionID", gateway.getVersionID()); // 版本号
				values.put("hardwVersion", gateway.getHardwareVersion()); // 硬件版本
				values.put("softwareVersion", gateway.getSoftwareVersion()); // 软件版本
				values.put("staticServerIP", gateway.getStaticServerIP()); // 静态IP
				values.put("staticServerPort", gateway.getStaticServerPort()); // 静态端口
				values.put("domainServerPort", gateway.getDomainServerPort()); // 域名端口
				values.put("domainName", gateway.getDomainName()); // 域名
				values.put("localStaticIP", gateway.getLocalStaticIP()); // 局域网IP
				values.put("localGateway", gateway.getLocalGateway()); // 局域网 网关
				values.put("localNetMask", gateway.getLocalNetMask()); // 局域网 掩码
				values.put("DHCPmode", gateway.getDHCPmode()); // 工作模式

				values.put("userName", gateway.getUserName()); // 用户名
				values.put("password", gateway.getPassword()); // 密码

				values.put("model", gateway.getModel()); // 型号

				values.put("myName", gateway.getMyName()); // 网关名称

				String gatewayId = gateway.getGatewayId();
				values.put("gatewayId", gatewayId);
				values.put("localPassword", gateway.getLocalPassword()); // 局域网密码
				values.put("udpIp", gateway.getUdpIp());
				values.put("udpPort", gateway.getUdpPort());
				values.put("iRemember", gateway.getiRemember()); // 是否记住用户
				values.put("iAutoLogin", gateway.getiAutoLogin()); // 是否自动登录
				values.put("lastLoginFlag", gateway.getLastLoginFlag()); // 上次登录标志
				// queryAllGatewayFlag is not put here, so an update keeps the stored flag and an
				// insert leaves that column to whatever the table gives an omitted column.
				values.put("time", gateway.getTime()); // 时间

				// Existence is checked with a separate query for each gateway, inside the same
				// transaction.
				Cursor cursor = null;
				int cursorCount = 0;
				try {
					// If this query throws, cursorCount stays 0 and the gateway is inserted rather
					// than updated.
					cursor = db.rawQuery("select * from gateway where gatewayId=?", new String[] { gatewayId });
					if (cursor != null) {
						cursorCount = cursor.getCount();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closed before the write so that no cursor stays open across the loop.
					if (cursor != null) {
						cursor.close();
					}
				}
				// 查看网关是否存在
				if (cursorCount > 0) {
					// An existing row gets every column listed above overwritten; the count
					// returned by update is not checked.
					String[] args = { gatewayId };
                    Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
					db.update("gateway", values, "gatewayId=?", args);
				} else {
                    Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
					// The id returned by insert is not checked, so a failed insert does not stop
					// the batch.
					db.insert("gateway", null, values);
				}
			}
			// Marked successful only after the whole loop, so endTransaction commits every row at
			// once; an empty list commits nothing.
			db.setTransactionSuccessful(); // 设置事务成功
			db.endTransaction(); // 结束事务
			// Unlike the single-row methods there is no finally here, so the close is the last
			// step of the normal path.
			db.close(); // 关闭数据库
		}
	}

	/**
	 * Removes matching rows in one statement and reports nothing back; a missing row is not an
	 * error.
	 */
	public void delTcpUser(String userName) {
		synchronized (DBHelder.LOCK){
			SQLiteDatabase database = helper.getWritableDatabase();
			try{
				database.execSQL("delete from gateway where gatewayId = ?", new Object[]{userName});
			}catch (SQLException sqle){
				sqle.printStackTrace();
			}finally {
				if(database != null)
					database.close();
			}
		}
	}

	/**
	 * 修改登录状态
	 */
	public void updTcpLastLoginFlag(String userName, int iRemember, int iAutoLogin){
		// Sets lastLoginFlag to 1 on rows whose userName, iRemember and iAutoLogin all match.
		// Other rows keep their flag, and clearing them is done by the no-argument
		// updLastLoginFlag.
		synchronized (DBHelder.LOCK){
			SQLiteDatabase database = helper.getWritableDatabase();
			try{
				// The three values are bound in order to the three placeholders.
				database.execSQL("update gateway set lastLoginFlag = 1 where userName = ? and iRemember = ? and iAutoLogin = ?",
						new Object[]{userName, iRemember, iAutoLogin});
			}catch (Exception e){
				e.printStackTrace();
			}finally {
				if(database != null){
					database.close();
				}
			}
		}
	}
	
	/**
	 * Rewrites the row that has this gateway's gatewayId from every field of the object and forces
	 * lastLoginFlag to 1 whatever the object holds, so selLastLoginUser can find it; nothing
	 * changes if no row has that id.
	 */
	public void updLastLoginFlag(Gateway gateway){
		synchronized (DBHelder.LOCK){
			SQLiteDatabase database = helper.getWritableDatabase();
			try{
				// Fixed at 1, overriding gateway.getLastLoginFlag().
				int lastLoginFlag = 1;
				ContentValues cv = new ContentValues();
				cv.put("gatewayNo",gateway.getGatewayNo());
				cv.put("versionID",gateway.getVersionID());
				cv.put("hardwVersion",gateway.getHardwareVersion());
				cv.put("softwareVersion",gateway.getSoftwareVersion());
				cv.put("staticServerIP",gateway.getStaticServerIP());
				cv.put("staticServerPort",gateway.getStaticServerPort());
				cv.put("domainServerPort",gateway.getDomainServerPort());
				cv.put("domainName",gateway.getDomainName());
				cv.put("localStaticIP",gateway.getLocalStaticIP());
				cv.put("localGateway",gateway.getLocalGateway());
				cv.put("localNetMask",gateway.getLocalNetMask());
				cv.put("DHCPmode",gateway.getDHCPmode());
				cv.put("userName",gateway.getUserName());
				cv.put("password",gateway.getPassword());
				cv.put("model",gateway.getModel());
				cv.put("myName",gateway.getMyName());
				cv.put("gatewayId",gateway.getGatewayId());
				cv.put("localPassword",gateway.getLocalPassword());
				cv.put("udpIp",gateway.getUdpIp());
				cv.put("udpPort",gateway.getUdpPort());
				cv.put("iRemember",gateway.getiRemember());
				cv.put("iAutoLogin",gateway.getiAutoLogin());
				cv.put("lastLoginFlag", lastLoginFlag);
				cv.put("time",gateway.getTime());
				cv.put("queryAllGatewayFlag", gateway.getQueryAllGatewayFlag());
				// The returned row count is ignored, so a missing row goes unnoticed by the
				// caller.
				database.update("gateway", cv, "gatewayId=?",new String[]{gateway.getGatewayId()});
			}catch (SQLException sqle){
				sqle.printStackTrace();
			}finally {
				if(database != null)
					database.close();
			}
		}
	}

	/**
	 * 查询上次登录的用户信息
	 * @return
	 */
	public Gateway selLastLoginUser(){
		// Returns the first row with lastLoginFlag = 1, or null when no row is flagged or the
		// query fails. Since there is no ORDER BY, cursor order decides which row is returned when
		// several are flagged.
		synchronized (DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor cursor = null;
			Gateway gateway = null;
			try{
				// The flag value is part of the SQL text itself, so no arguments are bound.
				cursor = db.rawQuery("select * from gateway where lastLoginFlag=1", null);
				if(cursor.getCount() > 0){
					gateway = new Gateway();
					cursor.moveToFirst();
					gateway.setGatewayNo(cursor.getInt(cursor.getColumnIndex("gatewayNo"))); // 当前网关序号
					gateway.setVersionID(cursor.getInt(cursor.getColumnIndex("versionID")));// 版本号
					gateway.setHardwareVersion(cursor.getInt(cursor.getColumnIndex("hardwVersion"))); // 硬件版本
					gateway.setSoftwareVersion(cursor.getInt(cursor.getColumnIndex("softwareVersion"))); // 软件版本
					gateway.setStaticServerIP(cursor.getString(cursor.getColumnIndex("staticServerIP"))); // 静态IP
					gateway.setStaticServerPort(cursor.getInt(cursor.getColumnIndex("staticServerPort"))); // 静态端口
					gateway.setDomainName(cursor.getString(cursor.getColumnIndex("domainName"))); // 域名
					gateway.setDomainServerPort(cursor.getInt(cursor.getColumnIndex("domainServerPort"))); // 域名端口
					gateway.setLocalGateway(cursor.getString(cursor.getColumnIndex("localGateway"))); // 局域网 网关
					gateway.setLocalNetMask(cursor.getString(cursor.getColumnIndex("localNetMask"))); // 局域网 掩码
					gateway.setLocalStaticIP(cursor.getString(cursor.getColumnIndex("localStaticIP"))); // 局域网ip
					gateway.setDHCPmode(cursor.getInt(cursor.getColumnIndex("DHCPmode")));// 工作模式

					gateway.setUserName(cursor.getString(cursor.getColumnIndex("userName"))); // 用户名

					gateway.setPassword(cursor.getString(cursor.getColumnIndex("password")));

					gateway.setModel(cursor.getString(cursor.getColumnIndex("model"))); // 型号

					gateway.setMyName(cursor.getString(cursor.getColumnIndex("myName"))); // 网关名称
					gateway.setGatewayId(cursor.getString(cursor.getColumnIndex("gatewayId"))); // 网关id
					gateway.setUdpIp(cursor.getString(cursor.getColumnIndex("udpIp")));
					gateway.setLocalPassword(cursor.getString(cursor.getColumnIndex("localPassword"))); // 局域网密码
					gateway.setUdpPort(cursor.getInt(cursor.getColumnIndex("udpPort")));
					gateway.setiAutoLogin(cursor.getInt(cursor.getColumnIndex("iAutoLogin")));
					gateway.setiRemember(cursor.getInt(cursor.getColumnIndex("iRemember")));
					gateway.setLastLoginFlag(cursor.getInt(cursor.getColumnIndex("lastLoginFlag")));
                    gateway.setQueryAllGatewayFlag(cursor.getInt(cursor.getColumnIndex("queryAllGatewayFlag"))); //查询所有网关标记
					gateway.setTime(cursor.getLong(cursor.getColumnIndex("time")));
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally {
				if(cursor != null)
					cursor.close();
				db.close();
			}
			// myName is returned untrimmed here, unlike in selAllGateways.
			return gateway;
		}
	}

	/**
	 * Sets one gateway's flag to the given value, for example 0 to unflag it or 1 to flag it,
	 * without touching other rows.
	 */
	public void updLastLoginFlag(String gatewayId, int lastLoginFlag){
		synchronized (DBHelder.LOCK){
			SQLiteDatabase database = helper.getWritableDatabase();
			try{
				database.execSQL("update gateway set lastLoginFlag = ? where gatewayId = ?",
						new Object[]{lastLoginFlag, gatewayId});
			}catch (SQLException sqle){
				sqle.printStackTrace();
			}finally {
				if(database != null)
					database.close();
			}
		}
	}

	/**
	 * Clears lastLoginFlag on every row. It returns 0 when at least one row was updated and 1 when
	 * the table is empty: three rows give count 3 and return 0, while an empty table gives count 0
	 * and returns 1.
	 */
	public int updLastLoginFlag(){
		// Unlike updGateway, this starts at success and switches to failure on a zero count.
		int iRet = 0;
		synchronized (DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("lastLoginFlag", 0);
			// A null where clause covers every row; rows that already hold 0 still count as
			// updated.
			int count = db.update("gateway", cv, null, null);
			if (count <= 0) {
				Log.e(TAG, "updLastLoginFlag(),\ufffd\ufffd\ufffd\ufffd\u00bc\ufffd\ufffd\u05be\ufffd\u07b8\ufffd\u02a7\ufffd\ufffd");
				iRet = 1;
			} else {
				Log.i(TAG, "updLastLoginFlag(),\ufffd\ufffd\ufffd\ufffd\u00bc\ufffd\ufffd\u05be\ufffd\u07b8\u0133\u0279\ufffd");
			}
			db.close();
		}
		return iRet;
	}

	/**
	 * Writes the given port and address into every row; returns 1 when the table has no rows and 0
	 * otherwise.
	 */
	public int updServerPortAndServerIP(int serverPort, String serverIP) throws IOException {
		int iRet = 0; // 0成功，1失败
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("serverPort", serverPort);
			cv.put("serverIP", serverIP);
			// A null where clause makes this a table-wide write, so every gateway gets the same
			// pair.
			int count = db.update("gateway", cv, null, null);
			if (count <= 0) {
				Log.e(TAG, "updServerPortAndServerIP(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdIP\ufffd\u07b8\ufffd\u02a7\ufffd\ufffd");
				iRet = 1;
			} else {
				Log.i(TAG, "updServerPortAndServerIP(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdIP\ufffd\u07b8\u0133\u0279\ufffd");
			}
			db.close();
		}
		return iRet;
	}

	/**
	 * Same shape as updServerPortAndServerIP for a port and domain pair: every row is changed, and
	 * an empty table gives 1.
	 */
	public int updDomainPortAndServerDomain(int domainPort, String serverDomain) throws IOException {
		int iRet = 0; // 0成功，1失败
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("domainPort", domainPort);
			cv.put("serverDomain", serverDomain);
			// Table-wide update again; count is the number of rows in the table.
			int count = db.update("gateway", cv, null, null);
			if (count <= 0) {
				Log.e(TAG, "updDomainPortAndServerDomain(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdIP\ufffd\u07b8\ufffd\u02a7\ufffd\ufffd");
				iRet = 1;
			} else {
				Log.i(TAG, "updDomainPortAndServerDomain(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdIP\ufffd\u07b8\u0133\u0279\ufffd");
			}
			db.close();
		}
		return iRet;
	}

	/**
	 * Writes the three local network values into every row, following the same rule: 0 when any
	 * row changed, 1 for an empty table.
	 */
	public int updLocalIP(String localIP, String localGateway, String localMask) throws IOException {
		int iRet = 0; // 0成功，1失败
		synchronized (DBHelder.LOCK) {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("localIP", localIP);
			cv.put("localGateway", localGateway);
			cv.put("localMask", localMask);
			// Every row receives the same three values, so per-gateway differences in these
			// columns are lost.
			int count = db.update("gateway", cv, null, null);
			if (count <= 0) {
				Log.e(TAG, "updLocalIP(),\ufffd\ufffd\ufffd\u0639\u0336\ufffdIP\ufffd\u07b8\ufffd\u02a7\ufffd\ufffd");
				iRet = 1;
			} else {
				Log.i(TAG, "updLocalIP(),\ufffd\ufffd\ufffd\u0639\u0336\ufffdIP\ufffd\u07b8\u0133\u0279\ufffd");
			}
			db.close();
		}
		return iRet;
	}
	
	/**
	 * Sets queryAllGatewayFlag on every row at once. Setting 1 on a four-row table makes
	 * selHostOnLineCount return 4, and setting 0 makes it return 0.
	 */
	public int updQueryAllGatewayFlag(int flag){
		int iRet = 0;
		synchronized (DBHelder.LOCK){
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("queryAllGatewayFlag", flag);
			// Table-wide update; the count equals the number of rows, so only an empty table gives
			// 1.
			int count = db.update("gateway", cv, null, null);
			if (count <= 0) {
				Log.e(TAG, "updQueryAllGatewayFlag()-\ufffd\u07b8\ufffd\u02a7\ufffd\ufffd");
				iRet = 1;
			} else {
				Log.i(TAG, "updQueryAllGatewayFlag()-\ufffd\u07b8\u0133\u0279\ufffd");
			}
			db.close();
		}
		// 0 when the flag was written to at least one row, 1 otherwise.
		return iRet;
	}
}
