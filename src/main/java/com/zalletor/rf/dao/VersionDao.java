/*
 * Maintains the rfVersion table, which holds one tableVersion per tableNo and macAddr, and empties
 * the data tables named by those numbers. Table numbers are turned into table names by
 * Table.getTableNameByTableNo. Its second argument is false in the bulk clear and, in the
 * per-device methods, comes from Constat.checkWifiTypeRedtag applied to the wifi type and macAddr.
 * delAllData deletes one device's rows and resets its version rows to 0 in a single transaction.
 * Each method holds DBHelder.LOCK, the monitor the other DAOs also use, for its whole open, use
 * and close sequence.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.Version;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.Table;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

public class VersionDao {
    private final String TAG = "VersionDao";
    /**
     * Each DAO instance creates its own DBHelder. Calls are serialised by the static
     * DBHelder.LOCK, not by this field.
     */
    private DBHelder helper;

    public VersionDao(Context context) {
        helper = new DBHelder(context);
    }

    /**
     * 添加表版本号
     */
    public void insTableVersions(List<Version> Versionlist) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The whole list is inserted in one transaction and committed once. A row that insert
            // rejects returns -1 and is skipped without stopping the rest.
            db.beginTransaction();
            // This single ContentValues is reused for every Version. Each pass overwrites all
            // three keys, so no value leaks between rows.
            ContentValues values = new ContentValues();
            for (Version version : Versionlist) {
                values.put("tableNo", version.getTableNo());
                values.put("tableVersion", version.getTableVersion());
                values.put("macAddr", version.getMacAddr());
                db.insert("rfVersion", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 添加表版本号
     *
     * @param version
     * @return 成功：0， 失败1
     */
    public int insTableVersion(Version version) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();

            try {
                ContentValues values = new ContentValues();
                values.put("tableNo", version.getTableNo());
                values.put("tableVersion", version.getTableVersion());
                values.put("macAddr", version.getMacAddr());

                // insert returns the row id or -1. The cast to int is used only for the sign test:
                // a failure returns 1 and success returns 0.
                if ((int) db.insert("rfVersion", null, values) < 0) {
                    Log.e(TAG, "insTableVersion(),\ufffd\ufffd\u04f1\ufffd\u6c7e\u02a7\ufffd\ufffd");
                    return 1;
                } else {
                    Log.i("VersionDao", "insTableVersion(),\ufffd\ufffd\u04f1\ufffd\u6c7e\ufffd\u0279\ufffd" + version.getTableNo()
                            + "--" + version.getTableVersion());
                    return 0;
                }
            } catch (Exception localException) {
                // After an exception, finally closes the database and control reaches the return 1
                // after the lock.
                System.out.println("exception");
                localException.printStackTrace();
            } finally {
                db.close();
            }
        }
        return 1;
    }

    /**
     * 删除当前数据库所有表（单个用户）
     */
    public void delDatabaseAllTableData() {
        synchronized (DBHelder.LOCK) {
            Log.d("VersionDao", "delAllData()");
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Walks table numbers 1 to 14 but skips 6, 7, 8 and 11. Ten tables are emptied (1
                // to 5, 9, 10 and 12 to 14) for every device, since there is no macAddr filter,
                // and false is always passed for the name flag.
                for (int i = 1; i <= 14; i++) {
                    if (i != 8
                            && i != 7
                            && i != 11
                            && i != 6) {
                        db.execSQL("delete from " + Table.getTableNameByTableNo(i, false) + ";");
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    // Success is marked in finally, so every delete that completed is committed
                    // even if a later one threw. rfVersion is left unchanged by this method.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }


    /**
     * 根据设备和表名 删除数据
     *
     * @param tableName
     * @param macAddr
     * @param wifiType
     */
    public void delTableAllDataByTableName(int tableName, String macAddr, int wifiType) {
        // Numbers 6 and 11 are checked before the lock is taken. For them the call returns at
        // once, without logging or opening the database.
        if (tableName != 11
                && tableName != 6) {
            synchronized (DBHelder.LOCK) {
                // The flag is computed from wifiType and macAddr and passed as the second argument
                // when the table number is turned into a name.
                boolean istag = Constat.checkWifiTypeRedtag(wifiType, macAddr);
                Log.d("VersionDao", "delTableAllDataByTableName()");
                SQLiteDatabase db = helper.getWritableDatabase();
                try {
                    // Deletes only this device's rows. rfVersion is not touched, so the stored
                    // version for this table number keeps its old value.
                    db.execSQL("delete from " + Table.getTableNameByTableNo(tableName, istag) + " where macAddr =?",
                            new String[]{macAddr});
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

    /**
     * 删除全部数据
     *
     * @param macAddr
     * @param type
     */
    public void delAllData(String macAddr, int type) {
        synchronized (DBHelder.LOCK) {
            boolean istag = Constat.checkWifiTypeRedtag(type, macAddr);
            Log.d("VersionDao", "delAllData()");
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            db.beginTransaction();
            try {
                // The delete pass covers numbers 2, 3, 4, 5, 10, 12, 13 and 14, eight tables in
                // all, filtered to this macAddr.
                for (int i = 2; i <= 14; i++) {
                    if (i != 8 && i != 9
                            && i != 7
                            && i != 11
                            && i != 6) {
                        db.execSQL("delete from " + Table.getTableNameByTableNo(i, istag) + " where macAddr =?",
                                new String[]{macAddr});
                    }
                }
                // The reset pass also includes 9, so versions for 2, 3, 4, 5, 9, 10, 12, 13 and 14
                // drop to 0. tableNo is put into values, but the where clause already fixes it, so
                // in effect each update only sets tableVersion. A number with no rfVersion row for
                // this device gets no new row.
                for (int i = 2; i <= 14; i++) {
                    if (i != 8
                            && i != 7
                            && i != 11
                            && i != 6) {
                        values.put("tableNo", i);
                        values.put("tableVersion", 0);
                        db.update("rfVersion", values, "tableNo=? and macAddr =?", new String[]{Integer.toString(i), macAddr});
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    // Because success is marked in finally, the deletes and resets that ran before
                    // any SQLException are committed together when the transaction ends.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }


    /**
     * 修改表当前版本号（同步用户）
     *
     * @param macAddr
     */
    public void updAllTableVersion(String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            try {
                // Only 6 and 8 are skipped, so eleven numbers are reset to 0: 2 to 5, 7, 9 and 10
                // to 14. The updates run without a transaction, each one separately, and no data
                // rows are deleted.
                for (int i = 2; i <= 14; i++) {
                    if (i != 8 && i != 6) {
                        values.put("tableNo", i);
                        values.put("tableVersion", 0);
                        db.update("rfVersion", values, "tableNo=? and macAddr =?", new String[]{Integer.toString(i), macAddr});
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /**
     * 修改表当前版本号
     *
     * @param tableNo
     * @param tableVersion
     * @param macAddr
     */
    public void updTableVersion(int tableNo, int tableVersion, String macAddr) {
        synchronized (DBHelder.LOCK) {
            Log.d("VersionDao", "updOutletNewFlag()");
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                // Only updates an existing row, so insTableVersion must have created the tableNo
                // and macAddr pair first. Otherwise nothing is stored.
                db.execSQL("update rfVersion set tableVersion = ? where tableNo = ? and macAddr = ?",
                        new Object[]{tableVersion, tableNo, macAddr});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * 查询版本号 通过表编号
     *
     * @return
     */
    public Version selVersionByTableNo(int tableNo, String macAddr) {
        synchronized (DBHelder.LOCK) {
            Log.d("VersionDao", "selVersionByTableNo()");
            SQLiteDatabase db = helper.getReadableDatabase();
            Version version = null;
            Cursor cursor = null;
            try {
                // tableNo is bound as its decimal text. Only the first matching row is read, and
                // version stays null when no row matches or the query throws.
                cursor = db.rawQuery("select * from rfVersion where tableNo=? and macAddr =?",
                        new String[]{tableNo + "", macAddr});
                if (cursor.moveToFirst()) {
                    version = new Version();
                    version.setTableNo(cursor.getInt(cursor
                            .getColumnIndex("tableNo")));
                    version.setTableVersion(cursor.getInt(cursor
                            .getColumnIndex("tableVersion")));
                    version.setMacAddr(cursor.getString(cursor
                            .getColumnIndex("macAddr")));

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            return version;
        }

    }

    /**
     * 查询全部表名对于表版本
     *
     * @return
     */
    public List<Version> selAllTable(String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            List<Version> alltable = new ArrayList<Version>();
            Version version;
            Cursor cursor = null;
            try {
                // Builds one Version per rfVersion row of this device, in the order SQLite returns
                // them. The result is an empty list when the device has no rows or the query fails
                // before any row is read.
                cursor = db.rawQuery("select * from rfVersion where macAddr =?", new String[]{macAddr});
                while (cursor.moveToNext()) {
                    version = new Version();
                    version.setTableNo(cursor.getInt(cursor.getColumnIndex("tableNo")));
                    version.setTableVersion(cursor.getInt(cursor.getColumnIndex("tableVersion")));
                    version.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
                    alltable.add(version);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return alltable;
        }

    }

}
