/*
 * Stores and reads custom-button rows in the customDefineButton table. Each row is found by a
 * button number plus a device MAC address and carries six integer parameters and a button name.
 * Every method takes DBHelder.LOCK, opens a database from the helper built in the constructor,
 * runs one statement or batch, and closes the database before releasing the lock. The single-row
 * insert and the update report 0 for success and 1 for failure. The single lookup returns null
 * when nothing matches, and the list lookups return empty lists for a MAC with no rows.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义按钮数据访问类
 */
public class CustomDefineButtonDao {
    /**
     * DBHelder类实例
     */
    private DBHelder helper;
    /**
     * 日志信息
     */
    private String TAG = "CustomDefineButtonDao";

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CustomDefineButtonDao(Context context) {
        // Each DAO instance owns its own helper, and each method gets and closes a database
        // through it.
        helper = new DBHelder(context);
    }

    /**
     * 批量创建多条数据
     *
     * @param customDefineButtons List<CustomDefineButton>类型
     */
    public void insCustomDefineButtons(List<CustomDefineButton> customDefineButtons) {
        // The whole open, batch-insert and close sequence holds the shared lock, so other methods
        // locking DBHelder.LOCK cannot close the database mid-batch.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // All rows are inserted in one transaction and committed together. An empty list
            // commits nothing.
            db.beginTransaction();
            // One ContentValues object is reused; all nine keys are overwritten for each button,
            // so no field from the previous element carries over.
            ContentValues values = new ContentValues();
            for (CustomDefineButton customDefineButton : customDefineButtons) {
                values.put("customDefineButtonNo", customDefineButton.getCustomDefineButtonNo());
                values.put("customDefineParam0", customDefineButton.getCustomDefineParam0());
                values.put("customDefineParam1", customDefineButton.getCustomDefineParam1());
                values.put("customDefineParam2", customDefineButton.getCustomDefineParam2());
                values.put("customDefineParam3", customDefineButton.getCustomDefineParam3());
                values.put("customDefineParam4", customDefineButton.getCustomDefineParam4());
                values.put("customDefineParam5", customDefineButton.getCustomDefineParam5());
                values.put("buttonName", customDefineButton.getButtonName());
                values.put("macAddr", customDefineButton.getMacAddr());
                // insert returns -1 on failure instead of throwing. That value is ignored, so the
                // loop continues with the next button.
                db.insert("customDefineButton", null, values);
            }
            // Without this call, endTransaction rolls back every insert of the batch.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 创建一个自定义按钮
     *
     * @param customDefineButton CustomDefineButton类型
     * @return 成功返回0，失败返回1
     */
    public int insCustomDefineButton(CustomDefineButton customDefineButton) {
        synchronized (DBHelder.LOCK) {
            // The result starts at failure (1), so an exception below leaves the method returning
            // 1.
            int result = 1;
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put("customDefineButtonNo", customDefineButton.getCustomDefineButtonNo());
                values.put("customDefineParam0", customDefineButton.getCustomDefineParam0());
                values.put("customDefineParam1", customDefineButton.getCustomDefineParam1());
                values.put("customDefineParam2", customDefineButton.getCustomDefineParam2());
                values.put("customDefineParam3", customDefineButton.getCustomDefineParam3());
                values.put("customDefineParam4", customDefineButton.getCustomDefineParam4());
                values.put("customDefineParam5", customDefineButton.getCustomDefineParam5());
                values.put("buttonName", customDefineButton.getButtonName());
                values.put("macAddr", customDefineButton.getMacAddr());

                // The call returns the new row ID, or -1 when the row is rejected.
                long flag = db.insert("customDefineButton", null, values);
                // Negative maps to 1 and any row ID maps to 0. For example, -1 gives 1 and row ID
                // 12 gives 0.
                if ((int) flag < 0) {
                    result = 1;
                    Log.e(TAG, "insCustomDefineButton(),\ufffd\ufffd\ufffd\ufffd\u0536\ufffd\ufffd\u5c34\ufffd\ufffd\u02a7\ufffd\ufffd");
                } else {
                    result = 0;
                    Log.i(TAG, "insCustomDefineButton(),\ufffd\ufffd\ufffd\ufffd\u0536\ufffd\ufffd\u5c34\ufffd\ufffd\ufffd\u0279\ufffd" + customDefineButton.getCustomDefineButtonNo() + "--" + customDefineButton.getButtonName());
                }
            } catch (Exception e) {
                // Exceptions from the getters or the insert are printed and swallowed; the caller
                // sees only the result.
                System.out.println("exception");

                e.printStackTrace();
            } finally {
                // The database is closed whether the insert succeeded, failed or threw.
                db.close();
            }
            return result;
        }
    }

    /**
     * 根据设备mac地址查询所有自定义按钮序号
     *
     * @param macAddr String类型
     * @return List<Integer>
     */
    public List<Integer> queryAllCustomDefineButtonsInfoNos(String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            List<Integer> mCustomDefineButtonsInfoList = new ArrayList<Integer>();
            Cursor cursor = null;
            // Numbers come back ascending, so stored buttons 4, 2, 9 give [2, 4, 9]. No rows gives
            // an empty list.
            cursor = db.rawQuery("select customDefineButtonNo from customDefineButton where macAddr = ? order by customDefineButtonNo", new String[]{macAddr});
            while (cursor.moveToNext()) {
                int customDefineButtonsInfo = cursor.getInt(cursor.getColumnIndex("customDefineButtonNo"));
                mCustomDefineButtonsInfoList.add(customDefineButtonsInfo);
            }
            if (cursor != null) {
                cursor.close();
            }

            db.close();
            return mCustomDefineButtonsInfoList;
        }
    }

    /**
     * 根据customDefineButtonNo、MacAddr查询自定义按钮
     *
     * @param customDefineButtonNo 自定义按钮序号
     * @param macAddr              设备MAC地址
     * @return CustomDefineButton类型，未找到时返回null
     */
    public CustomDefineButton selCustomDefineButtonByCustomDefineButtonNo(int customDefineButtonNo, String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            // null stays the result when no row matches or when the query throws.
            CustomDefineButton customDefineButton = null;
            Cursor cursor = null;
            try {
                // The integer key is bound as a string together with the MAC, so only a row
                // matching both is returned.
                cursor = db.rawQuery("select * from customDefineButton where customDefineButtonNo=? and macAddr =?", new String[]{String.valueOf(customDefineButtonNo), macAddr});
                // Only the first matching row is mapped; duplicates with the same number and MAC
                // are ignored.
                if (cursor.moveToFirst()) {
                    customDefineButton = new CustomDefineButton();
                    customDefineButton.setCustomDefineButtonNo(cursor.getInt(cursor.getColumnIndex("customDefineButtonNo")));
                    customDefineButton.setCustomDefineParam0(cursor.getInt(cursor.getColumnIndex("customDefineParam0")));
                    customDefineButton.setCustomDefineParam1(cursor.getInt(cursor.getColumnIndex("customDefineParam1")));
                    customDefineButton.setCustomDefineParam2(cursor.getInt(cursor.getColumnIndex("customDefineParam2")));
                    customDefineButton.setCustomDefineParam3(cursor.getInt(cursor.getColumnIndex("customDefineParam3")));
                    customDefineButton.setCustomDefineParam4(cursor.getInt(cursor.getColumnIndex("customDefineParam4")));
                    customDefineButton.setCustomDefineParam5(cursor.getInt(cursor.getColumnIndex("customDefineParam5")));
                    customDefineButton.setButtonName(cursor.getString(cursor.getColumnIndex("buttonName")));
                    customDefineButton.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return customDefineButton;
        }
    }

    /**
     * 根据设备MAC地址查询所有自定义按钮
     *
     * @param macAddr 设备MAC地址
     * @return List
     */
    public List<CustomDefineButton> selAllCustomDefineButtonsByMacAddr(String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            List<CustomDefineButton> mCustomDefineButtons = null;
            Cursor cursor = null;
            try {
                db = helper.getReadableDatabase();
                mCustomDefineButtons = new ArrayList<CustomDefineButton>();
                // Unlike the number query above, this has no order by clause, so the list follows
                // whatever row order SQLite returns.
                cursor = db.rawQuery("select * from customDefineButton where macAddr =?", new String[]{macAddr});
                // The count check keeps the moveToFirst and isAfterLast walk from running on an
                // empty result, which leaves the list empty.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    CustomDefineButton customDefineButton;
                    while (!cursor.isAfterLast()) {
                        customDefineButton = new CustomDefineButton();
                        customDefineButton.setCustomDefineButtonNo(cursor.getInt(cursor.getColumnIndex("customDefineButtonNo")));
                        customDefineButton.setCustomDefineParam0(cursor.getInt(cursor.getColumnIndex("customDefineParam0")));
                        customDefineButton.setCustomDefineParam1(cursor.getInt(cursor.getColumnIndex("customDefineParam1")));
                        customDefineButton.setCustomDefineParam2(cursor.getInt(cursor.getColumnIndex("customDefineParam2")));
                        customDefineButton.setCustomDefineParam3(cursor.getInt(cursor.getColumnIndex("customDefineParam3")));
                        customDefineButton.setCustomDefineParam4(cursor.getInt(cursor.getColumnIndex("customDefineParam4")));
                        customDefineButton.setCustomDefineParam5(cursor.getInt(cursor.getColumnIndex("customDefineParam5")));
                        customDefineButton.setButtonName(cursor.getString(cursor.getColumnIndex("buttonName")));
                        customDefineButton.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
                        mCustomDefineButtons.add(customDefineButton);
                        // Advancing at the end of the loop body lets isAfterLast stop the walk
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
            return mCustomDefineButtons;
        }
    }

    /**
     * 修改自定义按钮
     *
     * @param customDefineButton 自定义按钮
     * @return 成功返回0，失败返回1
     */
    public long updCustomDefineButton(CustomDefineButton customDefineButton) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The update writes every column, including the two keys, so a button object with
            // changed fields replaces the whole stored row.
            ContentValues values = new ContentValues();

            values.put("customDefineButtonNo", customDefineButton.getCustomDefineButtonNo());
            values.put("customDefineParam0", customDefineButton.getCustomDefineParam0());
            values.put("customDefineParam1", customDefineButton.getCustomDefineParam1());
            values.put("customDefineParam2", customDefineButton.getCustomDefineParam2());
            values.put("customDefineParam3", customDefineButton.getCustomDefineParam3());
            values.put("customDefineParam4", customDefineButton.getCustomDefineParam4());
            values.put("customDefineParam5", customDefineButton.getCustomDefineParam5());
            values.put("buttonName", customDefineButton.getButtonName());
            values.put("macAddr", customDefineButton.getMacAddr());

            // The where clause uses the same number and MAC that were put into the values, so the
            // matched row keeps its keys. update returns the number of rows changed.
            long count = db.update("customDefineButton", values, "customDefineButtonNo=? and macAddr =?",
                    new String[]{Integer.toString(customDefineButton.getCustomDefineButtonNo()), customDefineButton.getMacAddr()});
            long result = 0L;
            // When no row matches, count is 0 and the result is 1. One or more changed rows give
            // 0. For example, updating a button number not stored for that MAC returns 1.
            if (count <= 0) {
                result = 1;
                Log.e(TAG, "updCustomDefineButton()-\ufffd\u07b8\ufffd\ufffd\u0536\ufffd\ufffd\u5c34\ufffd\ufffd\u02a7\ufffd\ufffd");
            } else {
                Log.i(TAG, "updCustomDefineButton()-\ufffd\u07b8\ufffd\ufffd\u0536\ufffd\ufffd\u5c34\ufffd\ufffd\ufffd\u0279\ufffd");
            }
            // The database is closed on both the success and the failure path before the result is
            // returned.
            db.close();
            return result;
        }
    }

    /**
     * 删除自定义按钮
     *
     * @param customDefineButtonNo 自定义按钮序号
     * @param macAddr              设备MAC地址
     */
    public void delCustomDefineButtonByCustomDefineButtonNoMacAddr(int customDefineButtonNo, String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                // Deleting a number and MAC pair with no stored row affects nothing and does not
                // raise an error.
                db.execSQL("delete from customDefineButton where customDefineButtonNo=? and macAddr =?",
                        new String[]{String.valueOf(customDefineButtonNo), macAddr});
            } catch (SQLException e) {
                // SQL errors are printed and not rethrown, so the caller cannot tell a failed
                // delete from a successful one.
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /**
     * 删除指定MAC地址下所有自定义按钮
     *
     * @param macAddr 设备MAC地址
     */
    public void delCustomDefineButtonsByMacAddr(String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                // Removes every custom button stored for this MAC, whatever its number.
                db.execSQL("delete from customDefineButton where macAddr =?", new String[]{macAddr});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

}
