/*
 * Stores and reads rows of the SQLite table operationRecord, where each row is located by a record
 * number together with a macAddr string and an integer deviceSafeguardParam5. Every public method
 * first takes the monitor DBHelder.LOCK. It then gets a database handle from the helper, runs one
 * insert, query, update or delete, and closes that handle before it leaves the synchronized block.
 * Calls on any instance therefore run one at a time. Mapping between OperationRecord and the table
 * always uses the same ten columns, through getters into ContentValues on insert and through
 * Cursor columns into setters on read. The lookup and list methods, except
 * queryAllOperationRecordsInfoNos, catch exceptions and return their default value, so a failed
 * query looks the same to a caller as a query that matched nothing.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds its own helper. Mutual exclusion does not depend on the instance, because
 * every method synchronizes on the static DBHelder.LOCK, so instances built from different
 * contexts still wait for one another.
 */
public class OperationRecordDao {

    /**
     * Supplies a new database handle on every call; each method closes the handle it obtained, so
     * nothing opened here is kept between calls.
     */
    private DBHelder helper;

    /**
     * Used as the log tag only by insOperationRecord; no other method logs through
     * android.util.Log.
     */
    private String TAG = "OperationRecordDao";

    /**
     * The constructor only builds the helper; any database handle is requested later, inside each
     * method.
     */
    public OperationRecordDao(Context context) {
        helper = new DBHelder(context);
    }

    /**
     * 向操作记录表中批量插入数据
     *
     * @param operationRecordList 插入的记录数据
     */

    public void insOperationRecords(List<OperationRecord> operationRecordList) {
        // Inserts every record of the list inside one transaction, so the rows become visible
        // together when endTransaction commits. An empty list still begins and commits a
        // transaction that writes nothing.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            // One ContentValues object is reused for every row. This works because each pass puts
            // the same ten keys, so every value left from the previous record is overwritten
            // before the next insert.
            ContentValues values = new ContentValues();
            for (OperationRecord operationRecord : operationRecordList) {
                values.put("operationRecordNo", operationRecord.getOperationRecordNo());
                values.put("deviceSafeguardParam0", operationRecord.getDeviceSafeguardParam0());
                values.put("deviceSafeguardParam1", operationRecord.getDeviceSafeguardParam1());
                values.put("deviceSafeguardParam2", operationRecord.getDeviceSafeguardParam2());
                values.put("deviceSafeguardParam3", operationRecord.getDeviceSafeguardParam3());
                values.put("deviceSafeguardParam4", operationRecord.getDeviceSafeguardParam4());
                values.put("deviceSafeguardParam5", operationRecord.getDeviceSafeguardParam5());
                values.put("operationRecordControlCode", operationRecord.getOperationRecordControlCode());
                values.put("operationRecordContent", operationRecord.getOperationRecordContent());
                values.put("macAddr", operationRecord.getMacAddr());
                // The row id returned by insert is not checked, so a row that fails to insert does
                // not stop the loop and does not prevent the commit.
                db.insert("operationRecord", null, values);
            }
            db.setTransactionSuccessful();// 添加这句和上面那句后，使之成为一个事务
            // endTransaction commits only because setTransactionSuccessful ran just before it;
            // without that call the whole batch would be rolled back here.
            db.endTransaction();
            // The handle is closed while the lock is still held, so the next caller always starts
            // with a fresh handle from the helper.
            db.close();
        }
    }


    /**
     * 插入一条记录，成功返回0，失败返回1
     */
    public int insOperationRecord(OperationRecord operationRecord) {
        // Returns 0 when insert produced a row id and 1 otherwise. isSuccess starts at 1, so an
        // exception thrown before the result is read also returns 1.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            int isSuccess = 1;
            try {
                // The ten columns written here match those in insOperationRecords; a column added
                // to the table must be added in both places to be stored by either path.
                ContentValues values = new ContentValues();
                values.put("operationRecordNo", operationRecord.getOperationRecordNo());
                values.put("deviceSafeguardParam0", operationRecord.getDeviceSafeguardParam0());
                values.put("deviceSafeguardParam1", operationRecord.getDeviceSafeguardParam1());
                values.put("deviceSafeguardParam2", operationRecord.getDeviceSafeguardParam2());
                values.put("deviceSafeguardParam3", operationRecord.getDeviceSafeguardParam3());
                values.put("deviceSafeguardParam4", operationRecord.getDeviceSafeguardParam4());
                values.put("deviceSafeguardParam5", operationRecord.getDeviceSafeguardParam5());
                values.put("operationRecordControlCode", operationRecord.getOperationRecordControlCode());
                values.put("operationRecordContent", operationRecord.getOperationRecordContent());
                values.put("macAddr", operationRecord.getMacAddr());
                // insert returns a long row id, or -1 when the row could not be written; -1 is
                // still negative after the cast to int, so the test below detects it.
                int insertResult = (int) db.insert("operationRecord", null, values);
                if (insertResult < 0) {
                    // The failure branch logs at error level under TAG and leaves the return value
                    // at 1.
                    Log.e(TAG, "insOperationRecord(),\ufffd\ufffd\ufffd\ufffd\u8c78\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc\u02a7\ufffd\ufffd");
                    isSuccess = 1;
                } else {
                    isSuccess = 0;
                    // The success log adds the record number and content, joined by "--", after
                    // the fixed text.
                    Log.i(TAG, "insOperationRecord(),\ufffd\ufffd\ufffd\ufffd\u8c78\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc\ufffd\u0279\ufffd" + operationRecord.getOperationRecordNo() + "--" + operationRecord.getOperationRecordContent());
                }
            } catch (Exception e) {
                // The exception is printed but not rethrown, so the caller sees only the return
                // value 1.
                System.out.println("exception");
                e.printStackTrace();
            } finally {
                // Closing in finally releases the handle on the success, failure and exception
                // paths before the lock is released.
                db.close();
            }
            return isSuccess;
        }

    }


    /**
     * 根据设备地址查询所有记录号
     */
    public List<Integer> queryAllOperationRecordsInfoNos(String macAddr, int deviceSafeguardParam5) {
        // Returns the operationRecordNo of each row that matches macAddr and
        // deviceSafeguardParam5, in ascending order of that column; for example, stored numbers 3,
        // 1, 2 come back as [1, 2, 3]. No match gives an empty list. Exceptions are not caught
        // here and reach the caller.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            List<Integer> mNos = new ArrayList<>();
            // rawQuery binds its arguments only as Strings, so the int is turned into text by
            // concatenation; for example, 5 becomes "5".
            Cursor cursor = db.rawQuery("select operationRecordNo from operationRecord where deviceSafeguardParam5=? and macAddr = ? order by operationRecordNo",
                    new String[]{deviceSafeguardParam5 + "", macAddr});
            while (cursor.moveToNext()) {
                // The column index is looked up again for each row; only one column is selected,
                // so the column is always present.
                int operationRecordNo = cursor.getInt(cursor.getColumnIndex("operationRecordNo"));
                mNos.add(operationRecordNo);
            }
            if (cursor != null) {
                cursor.close();
            }
            // The list is filled before the handle is closed, so the caller gets plain Integers
            // that do not depend on the cursor.
            db.close();
            return mNos;
        }
    }

    /**
     * 根据记录号和设备地址查询 用于判断此记录是否存在
     */
    public boolean findOperationRecordByOperationRecordNoAndMacAddr(int operationRecordNoStr, String macAddr, int deviceSafeguardParam5) {
        // Reports whether any row matches all three keys. moveToFirst returns true only when the
        // result has at least one row, so duplicates still give true. An exception gives false,
        // the same result as no match.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            boolean isContinue = false;
            Cursor cursor = null;
            try {
                // String.valueOf and + "" both turn an int into its decimal text; the three
                // arguments bind in the same order as the three ? marks.
                cursor = db.rawQuery("select * from operationRecord where deviceSafeguardParam5=? and operationRecordNo=? and macAddr =?",
                        new String[]{deviceSafeguardParam5 + "", String.valueOf(operationRecordNoStr), macAddr});
                isContinue = cursor.moveToFirst();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed before the handle, and both are closed on the normal path
                // and on the exception path.
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return isContinue;
        }
    }


    /**
     * 根据记录号和设备地址查询deviceSafeguardParam1
     */
    public int findDeviceSafeguardParam1ByRecordNoAndMacAddr(int operationRecordNoStr, String macAddr, int deviceSafeguardParam5) {
        // Returns deviceSafeguardParam1 from the first matching row. When nothing matches, or when
        // the query throws, the result stays 0, so a caller cannot tell either case from a stored
        // value of 0.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            int result = 0;
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from operationRecord where deviceSafeguardParam5=? and operationRecordNo=? and macAddr =?",
                        new String[]{deviceSafeguardParam5 + "", String.valueOf(operationRecordNoStr), macAddr});
                // If several rows share the three keys, only the value of whichever row the cursor
                // puts first is read; the query has no ORDER BY.
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam1"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return result;
        }
    }

    /**
     * 根据记录号和设备地址查询deviceSafeguardParam2(传感器设置)
     */
    public int findSensorParam2ByOperationRecordNoAndMacAddr(int operationRecordNoStr, String macAddr, int deviceSafeguardParam5) {
        // Same lookup as findDeviceSafeguardParam1ByRecordNoAndMacAddr, but reads
        // deviceSafeguardParam2; 0 again means stored 0, no match, or an exception.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            int result = 0;
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from operationRecord where deviceSafeguardParam5=? and operationRecordNo=? and macAddr =?",
                        new String[]{deviceSafeguardParam5 + "", String.valueOf(operationRecordNoStr), macAddr});
                if (cursor.moveToFirst()) {
                    // getColumnIndex is needed because select * gives no fixed column position for
                    // deviceSafeguardParam2.
                    result = cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam2"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return result;
        }
    }

    /**
     * 根据记录号和设备地址查询记录内容
     */
    public String findSensorMarkNameByOperationRecordNoAndMacAddr(int operationRecordNoStr, String macAddr, int deviceSafeguardParam5) {
        // Returns operationRecordContent from the first matching row. The empty string is returned
        // when nothing matches or the query throws. A NULL content comes back as null, because
        // Cursor.getString returns null for NULL.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            String result = "";
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from operationRecord where deviceSafeguardParam5=? and operationRecordNo=? and macAddr =?",
                        new String[]{deviceSafeguardParam5 + "", String.valueOf(operationRecordNoStr), macAddr});
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("operationRecordContent"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return result;
        }
    }


    /**
     * 更新数据，根据此节点号和设备地址更新数据
     */

    public boolean updateOperationRecordByOperationRecordNoAndMacAddr(int deviceSafeguardParam0,
                                                                      int deviceSafeguardParam1, int deviceSafeguardParam2,
                                                                      int deviceSafeguardParam3, int deviceSafeguardParam4, int operationRecordControlCode,
                                                                      int operationRecordNo, String macAddr, int deviceSafeguardParam5) {
        // Overwrites deviceSafeguardParam0 to deviceSafeguardParam4 and operationRecordControlCode
        // on every row that matches the three keys. It returns true when at least one row changed.
        // The key columns and operationRecordContent are left unchanged.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            boolean isExecute = false;
            Cursor cursor = null;
            try {
                ContentValues values = new ContentValues();
                // Each int is passed as its decimal text, for example 7 as "7"; SQLite stores it
                // according to the column's declared type affinity.
                values.put("deviceSafeguardParam0", String.valueOf(deviceSafeguardParam0));
                values.put("deviceSafeguardParam1", String.valueOf(deviceSafeguardParam1));
                values.put("deviceSafeguardParam2", String.valueOf(deviceSafeguardParam2));
                values.put("deviceSafeguardParam3", String.valueOf(deviceSafeguardParam3));
                values.put("deviceSafeguardParam4", String.valueOf(deviceSafeguardParam4));
                values.put("operationRecordControlCode", String.valueOf(operationRecordControlCode));
                // update returns the number of rows changed. The result is 0 when nothing matches,
                // and more than 1 when several rows share the same keys.
                int rows = db.update("operationRecord", values, "deviceSafeguardParam5=? and operationRecordNo=? and macAddr =?",
                        new String[]{deviceSafeguardParam5 + "", String.valueOf(operationRecordNo), macAddr});
                // An exception thrown by update skips this line, so isExecute stays false.
                isExecute = rows > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return isExecute;
        }
    }

    /**
     * 查询所有记录列表，按记录号降序
     */
    public List<OperationRecord> selAllOperationRecordsByMacAddr(String macAddr, int deviceSafeguardParam5) {
        // Builds one OperationRecord per row matching macAddr and deviceSafeguardParam5, highest
        // operationRecordNo first; for example, stored numbers 1, 3, 2 come back in the order 3,
        // 2, 1.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            // list stays null until the handle is open. An exception from getReadableDatabase
            // therefore returns null, while an exception during the loop returns the records read
            // so far.
            List<OperationRecord> list = null;
            try {
                db = helper.getReadableDatabase();
                list = new ArrayList<>();
                cursor = db.rawQuery("select * from operationRecord where deviceSafeguardParam5=? and macAddr =? order by operationRecordNo desc",
                        new String[]{deviceSafeguardParam5 + "", macAddr});
                // An empty result skips the loop and returns an empty list. Otherwise moveToFirst
                // sets the cursor on the first row, and the loop ends when moveToNext steps past
                // the last row and isAfterLast turns true.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        OperationRecord record = new OperationRecord();
                        // Each of the ten columns is copied into the new record, including the two
                        // key columns used by the WHERE clause.
                        record.setOperationRecordNo(cursor.getInt(cursor.getColumnIndex("operationRecordNo")));
                        record.setDeviceSafeguardParam0(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam0")));
                        record.setDeviceSafeguardParam1(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam1")));
                        record.setDeviceSafeguardParam2(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam2")));
                        record.setDeviceSafeguardParam3(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam3")));
                        record.setDeviceSafeguardParam4(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam4")));
                        record.setDeviceSafeguardParam5(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam5")));
                        record.setOperationRecordControlCode(cursor.getInt(cursor.getColumnIndex("operationRecordControlCode")));
                        record.setOperationRecordContent(cursor.getString(cursor.getColumnIndex("operationRecordContent")));
                        record.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
                        list.add(record);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The null checks cover the case where getReadableDatabase throws, because db and
                // cursor are then still null when finally runs.
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return list;
        }
    }


    /**
     * 查询所有设本地摄像头列表
     */
    public List<OperationRecord> selAllYsLiveCamerasByMacAddr(String macAddr, int deviceSafeguardParam5) {
        // Returns the same records as selAllOperationRecordsByMacAddr, with the same mapping, but
        // in ascending operationRecordNo order; for example, 3, 1, 2 come back as 1, 2, 3.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            List<OperationRecord> list = null;
            try {
                db = helper.getReadableDatabase();
                list = new ArrayList<>();
                // Only the ORDER BY direction differs from the descending list query; the filter
                // and the bound arguments are the same.
                cursor = db.rawQuery("select * from operationRecord where deviceSafeguardParam5=? and macAddr =? order by operationRecordNo asc",
                        new String[]{deviceSafeguardParam5 + "", macAddr});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        OperationRecord record = new OperationRecord();
                        record.setOperationRecordNo(cursor.getInt(cursor.getColumnIndex("operationRecordNo")));
                        record.setDeviceSafeguardParam0(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam0")));
                        record.setDeviceSafeguardParam1(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam1")));
                        record.setDeviceSafeguardParam2(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam2")));
                        record.setDeviceSafeguardParam3(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam3")));
                        record.setDeviceSafeguardParam4(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam4")));
                        record.setDeviceSafeguardParam5(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam5")));
                        record.setOperationRecordControlCode(cursor.getInt(cursor.getColumnIndex("operationRecordControlCode")));
                        record.setOperationRecordContent(cursor.getString(cursor.getColumnIndex("operationRecordContent")));
                        record.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
                        list.add(record);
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
            // As in the other list methods, the return value is null only when no handle could be
            // opened.
            return list;
        }
    }

    /**
     * 查询所有记录列表，按deviceSafeguardParam2降序
     */
    public List<OperationRecord> selAllOperationRecordsByMacAddr2(String macAddr, int deviceSafeguardParam5) {
        // Same filter and mapping as selAllOperationRecordsByMacAddr, ordered by
        // deviceSafeguardParam2 from highest to lowest. The query gives no order among rows with
        // equal deviceSafeguardParam2.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            List<OperationRecord> list = null;
            try {
                db = helper.getReadableDatabase();
                list = new ArrayList<>();
                // Sorting is done by SQLite, so the order follows the stored values of
                // deviceSafeguardParam2, not anything computed in Java.
                cursor = db.rawQuery("select * from operationRecord where deviceSafeguardParam5=? and macAddr =? order by deviceSafeguardParam2 desc",
                        new String[]{deviceSafeguardParam5 + "", macAddr});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        OperationRecord record = new OperationRecord();
                        record.setOperationRecordNo(cursor.getInt(cursor.getColumnIndex("operationRecordNo")));
                        record.setDeviceSafeguardParam0(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam0")));
                        record.setDeviceSafeguardParam1(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam1")));
                        record.setDeviceSafeguardParam2(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam2")));
                        record.setDeviceSafeguardParam3(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam3")));
                        record.setDeviceSafeguardParam4(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam4")));
                        record.setDeviceSafeguardParam5(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam5")));
                        record.setOperationRecordControlCode(cursor.getInt(cursor.getColumnIndex("operationRecordControlCode")));
                        record.setOperationRecordContent(cursor.getString(cursor.getColumnIndex("operationRecordContent")));
                        record.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
                        list.add(record);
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
            return list;
        }
    }

    /**
     * 查询所有记录列表，按deviceSafeguardParam2升序
     */
    public List<OperationRecord> selAllGroupedNamesByMacAddr(String macAddr, int deviceSafeguardParam5) {
        // Same filter and mapping, ordered by deviceSafeguardParam2 from lowest to highest; for
        // example, values 4, 1, 2 come back as 1, 2, 4.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            List<OperationRecord> list = null;
            try {
                db = helper.getReadableDatabase();
                list = new ArrayList<>();
                cursor = db.rawQuery("select * from operationRecord where deviceSafeguardParam5=? and macAddr =? order by deviceSafeguardParam2 asc",
                        new String[]{deviceSafeguardParam5 + "", macAddr});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        OperationRecord record = new OperationRecord();
                        record.setOperationRecordNo(cursor.getInt(cursor.getColumnIndex("operationRecordNo")));
                        record.setDeviceSafeguardParam0(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam0")));
                        record.setDeviceSafeguardParam1(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam1")));
                        record.setDeviceSafeguardParam2(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam2")));
                        record.setDeviceSafeguardParam3(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam3")));
                        record.setDeviceSafeguardParam4(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam4")));
                        record.setDeviceSafeguardParam5(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam5")));
                        record.setOperationRecordControlCode(cursor.getInt(cursor.getColumnIndex("operationRecordControlCode")));
                        record.setOperationRecordContent(cursor.getString(cursor.getColumnIndex("operationRecordContent")));
                        record.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
                        list.add(record);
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
            return list;
        }
    }

    /**
     * 查询所有配对验证码
     */
    public List<OperationRecord> selAllVerificationCodeByMacAddr(String macAddr, int deviceSafeguardParam5, int deviceSafeguardParam1) {
        // Adds a third filter on deviceSafeguardParam1, so only rows of this macAddr and
        // deviceSafeguardParam5 whose deviceSafeguardParam1 equals the given value are returned;
        // for example, 2 keeps rows with deviceSafeguardParam1 = 2. The rows are sorted by
        // deviceSafeguardParam2 ascending.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            List<OperationRecord> list = null;
            try {
                db = helper.getReadableDatabase();
                list = new ArrayList<>();
                // Three ? marks bind in this order: deviceSafeguardParam5, deviceSafeguardParam1,
                // macAddr; the argument array below must keep the same order.
                cursor = db.rawQuery("select * from operationRecord where deviceSafeguardParam5=? and deviceSafeguardParam1=? and macAddr =? order by deviceSafeguardParam2 asc",
                        new String[]{deviceSafeguardParam5 + "", deviceSafeguardParam1 + "", macAddr});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        OperationRecord record = new OperationRecord();
                        record.setOperationRecordNo(cursor.getInt(cursor.getColumnIndex("operationRecordNo")));
                        record.setDeviceSafeguardParam0(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam0")));
                        record.setDeviceSafeguardParam1(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam1")));
                        record.setDeviceSafeguardParam2(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam2")));
                        record.setDeviceSafeguardParam3(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam3")));
                        record.setDeviceSafeguardParam4(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam4")));
                        record.setDeviceSafeguardParam5(cursor.getInt(cursor.getColumnIndex("deviceSafeguardParam5")));
                        record.setOperationRecordControlCode(cursor.getInt(cursor.getColumnIndex("operationRecordControlCode")));
                        record.setOperationRecordContent(cursor.getString(cursor.getColumnIndex("operationRecordContent")));
                        record.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
                        list.add(record);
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
            // The returned list is built fresh on each call, so changing it does not affect the
            // table.
            return list;
        }

    }


    /**
     * 根据记录号和设备地址删除记录
     */
    public void delOperationRecordByOperationRecordNoMacAddr(int operationRecordNo, String macAddr, int deviceSafeguardParam5) {
        // Deletes every row matching the three keys. execSQL reports no count, so deleting a row
        // that does not exist completes silently.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                db.execSQL("delete from operationRecord where deviceSafeguardParam5=? and operationRecordNo=? and macAddr =?",
                        new String[]{deviceSafeguardParam5 + "", String.valueOf(operationRecordNo), macAddr});
            } catch (SQLException e) {
                // Only android.database.SQLException is caught here; any other runtime exception
                // from execSQL propagates after finally closes the handle.
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /**
     * 根据记录内容和设备地址删除记录
     */
    public void delGroupedNameByGroupedNameAndMacAddr(String operationRecordContent, String macAddr, int deviceSafeguardParam5) {
        // Deletes every row of this macAddr and deviceSafeguardParam5 pair whose
        // operationRecordContent equals the given text exactly, whatever its record number, so one
        // call can remove several rows.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                db.execSQL("delete from operationRecord where deviceSafeguardParam5=? and operationRecordContent=? and macAddr =?",
                        new String[]{deviceSafeguardParam5 + "", operationRecordContent, macAddr});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }


    /**
     * 根据设备地址删除记录
     */
    public void delGroupedDevicesByGroupedMacAddr(String macAddr, int deviceSafeguardParam5) {
        // Deletes every row of this macAddr and deviceSafeguardParam5 pair, whatever its record
        // number or content.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                db.execSQL("delete from operationRecord where deviceSafeguardParam5=? and macAddr =?",
                        new String[]{deviceSafeguardParam5 + "", macAddr});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }

    }

    /**
     * 根据设备地址删除记录
     */
    public void delLastGroupedByGroupedMacAddr(String macAddr, int deviceSafeguardParam5) {
        // Runs the same statement with the same arguments as delGroupedDevicesByGroupedMacAddr, so
        // it also removes every row of the pair.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                db.execSQL("delete from operationRecord where deviceSafeguardParam5=? and macAddr =?",
                        new String[]{deviceSafeguardParam5 + "", macAddr});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }

    }

    /**
     * 根据设备地址删除记录
     */
    public void delOperationRecordsByMacAddr(String macAddr, int deviceSafeguardParam5) {
        // Runs the same delete again: every row whose deviceSafeguardParam5 and macAddr equal the
        // arguments is removed, and nothing is returned to the caller.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                db.execSQL("delete from operationRecord where deviceSafeguardParam5=? and macAddr =?",
                        new String[]{deviceSafeguardParam5 + "", macAddr});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }
}
