/*
 * Reads and writes rows of the scene table, keeping each device's scenes apart by the macAddr
 * column. Every query and every write filters on macAddr, and each insert stores it. Each public
 * method takes the shared DBHelder.LOCK monitor, opens the database from the helper, runs its
 * statement and closes the database before leaving the lock. As a result, no connection is kept
 * between calls, and calls from several threads, or from other DAOs locking the same object, run
 * one at a time. Reads copy the sceneNo, sceneName, picId, bak and macAddr columns onto a Scene,
 * and writes copy them back.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

/**
 * 情景Dao类
 */

public class SceneDao {
    /**
     * Each DAO instance creates its own DBHelder. Calls are serialised by the static
     * DBHelder.LOCK, not by this field or by the DAO object.
     */
    private DBHelder helper;
    private String TAG = "SceneDao";

    public SceneDao(Context context) {
        helper = new DBHelder(context);
    }

    /**
     * 添加全部情景
     *
     * @param scenelist
     */
    public void insScenes(List<Scene> scenelist) {
        // All inserts run inside one transaction, so the whole list is committed once.
        // SQLiteDatabase.insert returns -1 for a row that fails instead of throwing, so a bad row
        // is skipped and the rest are still written.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            // One ContentValues object serves every scene. Each pass overwrites all five keys, so
            // no value from the previous scene is carried into the next insert.
            ContentValues values = new ContentValues();
            for (Scene scene : scenelist) {
                values.put("sceneNo", scene.getSceneNo());
                values.put("sceneName", scene.getSceneName());
                values.put("picId", scene.getPicId());
                values.put("bak", scene.getBak());
                values.put("macAddr", scene.getMacAddr());
                db.insert("scene", null, values);
            }
            // endTransaction commits only because success was marked first. Without this call it
            // would roll back every insert in the list.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 添加一个情景
     *
     * @param scene
     * @return 成功：0， 失败1
     */
    public int insScene(Scene scene) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put("sceneNo", scene.getSceneNo());
                values.put("sceneName", scene.getSceneName());
                values.put("picId", scene.getPicId());
                values.put("bak", scene.getBak());
                values.put("macAddr", scene.getMacAddr());

                // insert returns the new row id or -1. The long is cast to int only for the sign
                // test: a failed insert returns 1 and a stored row returns 0, matching the
                // documented codes.
                if ((int) db.insert("scene", null, values) < 0) {
                    Log.e(TAG, "insScene(),\ufffd\ufffd\ufffd\ufffd\u9fb0\u02a7\ufffd\ufffd");
                    return 1;
                } else {
                    Log.i(TAG, "insScene(),\ufffd\ufffd\ufffd\ufffd\u9fb0\ufffd\u0279\ufffd" + scene.getSceneNo() + "--"
                            + scene.getSceneName());
                    return 0;
                }
            } catch (Exception localException) {
                // An exception skips both returns above. finally still closes the database, and
                // the method then falls through to the return 1 after the lock.
                System.out.println("exception");
                localException.printStackTrace();
            } finally {
                db.close();
            }
        }
        return 1;
    }


    /**
     * 查询全部情景的编号
     *
     * @param macAddr
     * @return
     */
    public List<Integer> queryAllScenesInfoNos(String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            List<Integer> list = new ArrayList<Integer>();
            // Returns only sceneNo for one device, sorted ascending. For example, stored numbers
            // 3, 1 and 2 come back as [1, 2, 3]. A device with no scenes gives an empty list, not
            // null.
            Cursor cursor = db.rawQuery("select sceneNo from scene where macAddr = ? order by sceneNo", new String[]{macAddr});
            while (cursor.moveToNext()) {
                int sceneNo = cursor.getInt(cursor.getColumnIndex("sceneNo"));
                list.add(sceneNo);
            }
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return list;
        }
    }


    /**
     * 通过情景标题查询
     *
     * @param sceneName
     * @return
     * @throws Exception
     */
    public Scene selSceneBySceneName(String sceneName, String macAddr) throws Exception {
        synchronized (DBHelder.LOCK) {
            Scene scene = new Scene();
            SQLiteDatabase db = helper.getReadableDatabase();
            // Only the first matching row is used if one device has several scenes with the same
            // name. When nothing matches, the method returns null and the Scene created above is
            // dropped.
            Cursor cursor = db.rawQuery("select * from scene where sceneName=? and macAddr =?", new String[]{sceneName, macAddr});
            if (cursor.moveToFirst()) {
                scene.setSceneNo(cursor.getInt(cursor.getColumnIndex("sceneNo")));
                scene.setSceneName(cursor.getString(cursor
                        .getColumnIndex("sceneName")));
                scene.setPicId(cursor.getInt(cursor.getColumnIndex("picId")));
                scene.setBak(cursor.getInt(cursor.getColumnIndex("bak")));
                scene.setMacAddr(cursor.getString(cursor
                        .getColumnIndex("macAddr")));
                cursor.close();
                db.close();
                return scene;
            }
            cursor.close();
            db.close();
            return null;
        }
    }


    /**
     * 查询情景 通过情景编号
     *
     * @param sceneNo
     * @return
     */
    public Scene selSceneBySceneNo(int sceneNo, String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Scene scene = null;
            Cursor cursor = null;
            try {
                // rawQuery binds text arguments only, so sceneNo is appended to an empty string.
                // For example, 5 is bound as "5" and SQLite compares it against the stored number.
                cursor = db.rawQuery(
                        "select * from scene where sceneNo=? and macAddr =?",
                        new String[]{sceneNo + "", macAddr});
                if (cursor.moveToFirst()) {
                    scene = new Scene();
                    scene.setSceneNo(cursor.getInt(cursor
                            .getColumnIndex("sceneNo")));
                    scene.setSceneName(cursor.getString(cursor
                            .getColumnIndex("sceneName")));
                    scene.setPicId(cursor.getInt(cursor.getColumnIndex("picId")));
                    scene.setBak(cursor.getInt(cursor.getColumnIndex("bak")));
                    scene.setMacAddr(cursor.getString(cursor
                            .getColumnIndex("macAddr")));
                } else {
                    // With no match, this branch closes the cursor and database and returns null.
                    // The finally block still runs on the way out.
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                    if (db != null) {
                        db.close();
                    }
                    return null;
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
            return scene;
        }
    }

    /**
     * 查询全部情景
     *
     * @return
     */
    public List<Scene> selAllScene(String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            List<Scene> scenes = new ArrayList<Scene>();
            Cursor cursor = null;
            try {
                db = helper.getReadableDatabase();
                // The query has no order by, so scenes come back in whatever order SQLite returns
                // the rows for this macAddr.
                cursor = db.rawQuery("select * from scene where macAddr = ?", new String[]{macAddr});

                // getCount is checked first so that moveToFirst is only called when there is at
                // least one row. The loop then reads until isAfterLast, adding one Scene per row.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Scene scene = new Scene();
                        scene.setSceneNo(cursor.getInt(cursor
                                .getColumnIndex("sceneNo")));
                        scene.setSceneName(cursor.getString(cursor
                                .getColumnIndex("sceneName")));
                        scene.setPicId(cursor.getInt(cursor
                                .getColumnIndex("picId")));
                        scene.setBak(cursor.getInt(cursor.getColumnIndex("bak")));
                        scene.setMacAddr(cursor.getString(cursor
                                .getColumnIndex("macAddr")));

                        scenes.add(scene);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // Errors are printed rather than thrown, and the caller gets whatever scenes were
                // collected before the failure.
                e.printStackTrace();
            } finally {
                cursor.close();
                db.close();
            }
            return scenes;
        }
    }


    /**
     * Runs the same query as queryAllScenesInfoNos, but inside try/finally. If reading fails
     * part-way, the numbers gathered so far are returned and the cursor and database are still
     * closed.
     */
    public List<Integer> selAllSceneNo(String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            List<Integer> list = new ArrayList<Integer>();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select sceneNo from scene where macAddr = ? order by sceneNo", new String[]{macAddr});
                while (cursor.moveToNext()) {
                    int sceneNo = cursor.getInt(cursor.getColumnIndex("sceneNo"));
                    list.add(sceneNo);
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
     * 修改情景信息
     *
     * @param sceneNo
     * @param sceneName
     * @param picId
     */
    public void updScene(int sceneNo, String sceneName, int picId, int bak, String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                // Rewrites name, picture and bak for the row identified by sceneNo and macAddr
                // together. execSQL reports no row count, so an unknown scene changes nothing and
                // the caller is not told.
                db.execSQL("update scene set sceneName = ?, picId = ?, bak = ? where sceneNo = ? and macAddr = ?",
                        new Object[]{sceneName, picId, bak, sceneNo, macAddr});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }


    /**
     * 删除情景
     *
     * @param sceneNo
     */
    public void delSceneBySceneNo(int sceneNo, String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                // Deletes only this device's scene with that number; the same sceneNo under
                // another macAddr is untouched. Only SQLException is caught here.
                db.execSQL("delete from scene where sceneNo = ? and macAddr =?",
                        new Object[]{sceneNo, macAddr});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }
}
