/*
 * Stores and reads countdown timer rows in the countdownTime table, where each row is found by a
 * timer number together with a device MAC address. Every method holds DBHelder.LOCK while it opens
 * a database from the helper, runs one statement or one batch, and closes the database, so no
 * connection stays open between calls. The insert methods copy ten CountdownTime fields into
 * columns of the same names, and the full list read maps every column back through the matching
 * setters. The two update methods change only time columns, so type, name and MAC stay as
 * inserted.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.CountdownTime;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒计时数据访问类
 */
public class CountdownTimeDao {
    /**
     * DBHelder类实例
     */
    private DBHelder helper;
    /**
     * 日志信息
     */
    private String TAG = "CountdownTimeDao";

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CountdownTimeDao(Context context) {
        // One helper is built per DAO instance; every method below gets a fresh database from it
        // and closes that database before returning.
        helper = new DBHelder(context);
    }

    /**
     * 批量创建多条数据
     *
     * @param countdownTimes List<CountdownTime>类型
     */
    public void insCountdownTimes(List<CountdownTime> countdownTimes) {
        // The open, write and close steps all run under the shared lock, so another method locking
        // DBHelder.LOCK cannot open or close the database while this batch is in progress.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // All inserts share one transaction, so the rows are committed together. An empty list
            // commits an empty transaction and writes nothing.
            db.beginTransaction();
            // One ContentValues object is reused for every element. This is safe because the same
            // ten keys are overwritten on each pass, so no value from the previous element is
            // carried over.
            ContentValues values = new ContentValues();
            for (CountdownTime countdownTime : countdownTimes) {
                values.put("countdownTimeNo", countdownTime.getCountdownTimeNo());
                values.put("countdownTimeType", countdownTime.getCountdownTimeType());
                values.put("countdownTimeSetHour", countdownTime.getCountdownTimeSetHour());
                values.put("countdownTimeSetMin", countdownTime.getCountdownTimeSetMin());
                values.put("countdownTimeSetSec", countdownTime.getCountdownTimeSetSec());
                values.put("countdownTimeRemHour", countdownTime.getCountdownTimeRemHour());
                values.put("countdownTimeRemMin", countdownTime.getCountdownTimeRemMin());
                values.put("countdownTimeRemSec", countdownTime.getCountdownTimeRemSec());
                values.put("countdownTimeName", countdownTime.getCountdownTimeName());
                values.put("macAddr", countdownTime.getMacAddr());
                // insert reports a failure by returning -1 rather than throwing. The result is
                // ignored here, so one failed row does not stop the rest of the batch.
                db.insert("countdownTime", null, values);
            }
            // Marking the transaction successful before endTransaction is what commits it. Without
            // this call, endTransaction would roll back every insert in the batch.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 创建一条倒计时
     *
     * @param countdownTime CountdownTime类型
     * @return 成功返回0，失败返回1
     */
    public int insCountdownTime(CountdownTime countdownTime) {
        synchronized (DBHelder.LOCK) {
            // The result starts at 1 (failure), so it stays 1 if an exception skips the branch
            // below.
            int result = 1;
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put("countdownTimeNo", countdownTime.getCountdownTimeNo());
                values.put("countdownTimeType", countdownTime.getCountdownTimeType());
                values.put("countdownTimeSetHour", countdownTime.getCountdownTimeSetHour());
                values.put("countdownTimeSetMin", countdownTime.getCountdownTimeSetMin());
                values.put("countdownTimeSetSec", countdownTime.getCountdownTimeSetSec());
                values.put("countdownTimeRemHour", countdownTime.getCountdownTimeRemHour());
                values.put("countdownTimeRemMin", countdownTime.getCountdownTimeRemMin());
                values.put("countdownTimeRemSec", countdownTime.getCountdownTimeRemSec());
                values.put("countdownTimeName", countdownTime.getCountdownTimeName());
                values.put("macAddr", countdownTime.getMacAddr());

                // insert returns the new row ID, or -1 if the row could not be written.
                long flag = db.insert("countdownTime", null, values);
                // A negative value means the insert failed and maps to 1. Any row ID maps to 0.
                // For example, -1 gives 1 and a row ID of 7 gives 0.
                if ((int) flag < 0) {
                    result = 1;
                    Log.e(TAG, "insCountdownTime(),\ufffd\ufffd\ufffd\u0368\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\u02a7\ufffd\ufffd");
                } else {
                    result = 0;
                    Log.i(TAG, "insCountdownTime(),\ufffd\ufffd\ufffd\u0368\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\u0279\ufffd" + countdownTime.getCountdownTimeNo() + "--" + countdownTime.getCountdownTimeName());
                }
            } catch (Exception e) {

                // An exception raised while reading the getters or inserting is printed and
                // swallowed, so the caller only sees the result of 1.
                System.out.println("exception");

                e.printStackTrace();
            } finally {
                // The database is closed on both the success path and the exception path.
                db.close();
            }
            return result;
        }
    }

    /**
     * 根据设备mac地址查询所有倒计时序号
     *
     * @param macAddr String类型
     * @return List<Integer>
     */
    public List<Integer> queryAllCountdownTimesInfoNos(String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            List<Integer> mCountdownTimesInfoList = new ArrayList<Integer>();
            Cursor cursor = null;
            // Rows come back in ascending countdownTimeNo order, so stored numbers 3, 1, 2 give
            // the list [1, 2, 3]. A MAC with no rows gives an empty list.
            cursor = db.rawQuery("select countdownTimeNo from countdownTime where macAddr = ? order by countdownTimeNo", new String[]{macAddr});
            while (cursor.moveToNext()) {
                int countdownTimesInfo = cursor.getInt(cursor.getColumnIndex("countdownTimeNo"));
                mCountdownTimesInfoList.add(countdownTimesInfo);
            }
            if (cursor != null) {
                cursor.close();
            }

            db.close();
            return mCountdownTimesInfoList;
        }
    }

    /**
     * 根据countdownTimeNo、macAddr查询倒计时
     *
     * @param countdownTimeNo 倒计时序号
     * @param macAddr         设备MAC地址
     * @return 设置的小时值与0xC0按位或的结果，未找到时返回0
     */
    public int findCountdownTimeByCountdownTimeNoAndMacAddr(int countdownTimeNo, String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            // 0 stays the result when no row matches or when the query throws.
            int Time=0;
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from countdownTime where countdownTimeNo=? and macAddr =?", new String[]{String.valueOf(countdownTimeNo), macAddr});
                // Only the first matching row is read; any further rows with the same number and
                // MAC are ignored.
                if (cursor.moveToFirst()) {
                    Time = cursor.getInt(cursor.getColumnIndex("countdownTimeSetHour"));
                    // The set-hour value is ORed with 0xC0, which turns on the two high bits of
                    // its low byte. For example, hour 5 (0x05) becomes 0xC5 = 197. Because of
                    // this, a found row with a non-negative hour always returns at least 0xC0,
                    // which cannot be confused with the not-found 0.
                    Time |= 0xC0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }

            return Time;
        }
    }
    /**
     * 修改倒计时信息
     *
     * @param countdownTimeNo 倒计时序号
     * @param mSetHour        设置倒计时小时
     * @param mSetMin         设置倒计时分钟
     * @param mSetSec         设置倒计时秒
     * @param mRemHour        剩余倒计时小时
     * @param mRemMin         剩余倒计时分钟
     * @param mRemSec         剩余倒计时秒
     * @param macAddr         设备MAC地址
     */
    public void updCountdownInfoByCountdownNoAndMac(int countdownTimeNo, int mSetHour,
                                                    int mSetMin, int mSetSec,
                                                    int mRemHour, int mRemMin,
                                                    int mRemSec, String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();

            // The integer arguments are written into the SQL text, and only macAddr is a bind
            // argument. All six set and remaining columns are overwritten on every row matching
            // both keys. If no row matches, nothing changes and no error is raised.
            db.execSQL("update countdownTime set countdownTimeSetHour = " + mSetHour
                    + ", countdownTimeSetMin = " + mSetMin
                    + ", countdownTimeSetSec = " + mSetSec
                    + ", countdownTimeRemHour = " + mRemHour
                    + ", countdownTimeRemMin = " + mRemMin
                    + ", countdownTimeRemSec = " + mRemSec
                    + " where countdownTimeNo = " + countdownTimeNo
                    + " and macAddr = ?", new Object[]{macAddr});
            db.close();
        }
    }

    /**
     * 修改设置小时及剩余倒计时
     */
    public void updRemainTimeByCountdownNoAndMac(int countdownTimeNo,
                                                    int mSetHour,
                                                    int mRemHour, int mRemMin,
                                                    int mRemSec, String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();

            // Only the set hour and the three remaining-time columns are changed. The stored set
            // minutes and set seconds keep their old values.
            db.execSQL("update countdownTime set countdownTimeSetHour = " + mSetHour
                    + ", countdownTimeRemHour = " + mRemHour
                    + ", countdownTimeRemMin = " + mRemMin
                    + ", countdownTimeRemSec = " + mRemSec
                    + " where countdownTimeNo = " + countdownTimeNo
                    + " and macAddr = ?", new Object[]{macAddr});
            db.close();
        }
    }

    /**
     * 根据设备MAC地址查询所有倒计时
     *
     * @param macAddr 设备MAC地址
     * @return List
     */
    public List<CountdownTime> selAllCountdownTimesByMacAddr(String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            List<CountdownTime> mCountdownTimes = null;
            Cursor cursor = null;
            try {
                db = helper.getReadableDatabase();
                // The list is created only after the database opens, so a successful query with no
                // matches returns an empty list rather than null.
                mCountdownTimes = new ArrayList<CountdownTime>();
                // Rows are ordered by countdownTimeNo, so the returned objects follow timer number
                // order.
                cursor = db.rawQuery("select * from countdownTime where macAddr =? order by countdownTimeNo", new String[]{macAddr});
                // The count check guards the moveToFirst and isAfterLast walk, so an empty result
                // skips the loop entirely.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    CountdownTime countdownTime;
                    while (!cursor.isAfterLast()) {
                        countdownTime = new CountdownTime();
                        countdownTime.setCountdownTimeNo(cursor.getInt(cursor.getColumnIndex("countdownTimeNo")));
                        countdownTime.setCountdownTimeType(cursor.getInt(cursor.getColumnIndex("countdownTimeType")));
                        countdownTime.setCountdownTimeSetHour(cursor.getInt(cursor.getColumnIndex("countdownTimeSetHour")));
                        countdownTime.setCountdownTimeSetMin(cursor.getInt(cursor.getColumnIndex("countdownTimeSetMin")));
                        countdownTime.setCountdownTimeSetSec(cursor.getInt(cursor.getColumnIndex("countdownTimeSetSec")));
                        countdownTime.setCountdownTimeRemHour(cursor.getInt(cursor.getColumnIndex("countdownTimeRemHour")));
                        countdownTime.setCountdownTimeRemMin(cursor.getInt(cursor.getColumnIndex("countdownTimeRemMin")));
                        countdownTime.setCountdownTimeRemSec(cursor.getInt(cursor.getColumnIndex("countdownTimeRemSec")));
                        countdownTime.setCountdownTimeName(cursor.getString(cursor.getColumnIndex("countdownTimeName")));
                        countdownTime.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
                        mCountdownTimes.add(countdownTime);
                        // Advancing at the end of the body is what lets isAfterLast end the loop
                        // after the last row.
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
                db.close();
            }
            return mCountdownTimes;
        }
    }

    /**
     * 删除倒计时
     *
     * @param countdownTimeNo 倒计时序号
     * @param macAddr         设备MAC地址
     */
    public void delCountdownTimeByCountdownTimeNoMacAddr(int countdownTimeNo, String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                // The number is passed as a string bind argument. Deleting a number and MAC pair
                // that does not exist affects no rows and raises no error.
                db.execSQL("delete from countdownTime where countdownTimeNo=? and macAddr =?",
                        new String[]{String.valueOf(countdownTimeNo), macAddr});
            } catch (SQLException e) {
                // A failed delete is printed and swallowed; the caller gets no return value or
                // exception to detect it.
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /**
     * 删除指定MAC地址下所有倒计时
     *
     * @param macAddr 设备MAC地址
     */
    public void delCountdownTimesByMacAddr(String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                // Removes every timer row stored for this MAC, whatever its number.
                db.execSQL("delete from countdownTime where macAddr =?", new String[]{macAddr});

            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }
}
