/*
 * Data access for a "camera" table in SQLite, reached through one shared DBHelder. Each method
 * takes the DBHelder.LOCK monitor, opens a writable or readable database, runs one insert, update,
 * delete or select, and closes the database before it leaves, so no connection or cursor outlives
 * a call and calls from different threads run one after another. Every query and change is scoped
 * by macAddr, often together with cameraNo or roomNo. Rows map to Camera objects column by column.
 * One reader also builds matching DeviceInfo entries for cameras picked by a type bit.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.Camera;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from the helper, so one instance can serve any number of calls in any order.
 * Nothing has to be opened or closed by the caller.
 */
public class CameraDao {

    /**
     * Every method gets its database from this helper and closes it again, so the helper is
     * reopened on each call.
     */
    private DBHelder helper;

    /**
     * Tag used by the insert and update methods when they log success or failure.
     */
    private String TAG = "CameraDao";

    /**
     * Only builds the helper; no database is opened until the first method call.
     */
    public CameraDao(Context context) {
        helper = new DBHelder(context);
    }

    /**
     * 无回调的批量插入摄像机
     *
     * @param lstCameras
     */
    public void insCameras(List<Camera> lstCameras) {
        // Holding the shared lock keeps the begin, inserts, commit and close of this batch from
        // interleaving with any other method that uses DBHelder.LOCK.
        synchronized (DBHelder.LOCK) {
            // 获取可写数据库
            SQLiteDatabase db = helper.getWritableDatabase();
            // 开启事务
            db.beginTransaction();
            // One ContentValues is reused for all rows; each put overwrites the same eleven keys,
            // so every row carries only the current camera's values.
            ContentValues values = new ContentValues();

            // An empty list still opens and commits an empty transaction and closes the database.
            for (Camera camera : lstCameras) {
                values.put("cameraNo", 		camera.getIndex());
                values.put("url", 			camera.getUrl());
                values.put("ip", 			camera.getIp());
                values.put("port", 			camera.getPort());
                values.put("type", 			camera.getType());
                values.put("uid", 			camera.getUid());
                values.put("user", 			camera.getUser());
                values.put("password", 		camera.getPassword());
                values.put("roomNo", 		camera.getRoomNo());
                values.put("name", 			camera.getName());
                values.put("macAddr", 		camera.getMacAddr());

                // SQLiteDatabase.insert returns -1 for a failed row instead of throwing an
                // SQLException, so the loop goes on and the rows that did insert are still
                // committed below.
                db.insert("camera", null, values);
            }

            // 设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();

            // 结束事务
            db.endTransaction();
            // 关闭数据库
            db.close();
        }
    }

    /**
     * 插入单个摄像机
     *
     * @param camera
     * @return
     * @throws Exception
     */
    public int insCamera(Camera camera) throws Exception {
        // Single insert without a transaction; the returned row id decides the result code.
        synchronized (DBHelder.LOCK) {
            // 获取可写数据库
            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("cameraNo", 		camera.getIndex());
            values.put("url", 			camera.getUrl());
            values.put("ip", 			camera.getIp());
            values.put("port", 			camera.getPort());
            values.put("type", 			camera.getType());
            values.put("uid", 			camera.getUid());
            values.put("user", 			camera.getUser());
            values.put("password", 		camera.getPassword());
            values.put("roomNo", 		camera.getRoomNo());
            values.put("name", 			camera.getName());
            values.put("macAddr", 		camera.getMacAddr());

            // 插入数据，返回插入后的id。如果插入失败，此id值<0；
            // 成功则id=插入后其在数据库中的id
            long id = db.insert("camera", null, values);

            // Result code: 0 when the insert gave a row id of 0 or more, -1 when insert reported
            // failure with a negative id.
            int rtn = 0;
            // For example, an insert rejected by a table constraint yields id -1, so rtn becomes
            // -1 and an error is logged; a new row with id 7 leaves rtn at 0.
            if (id < 0) {
                rtn = -1;
                Log.e(TAG, "insCamera()-\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0377\u02a7\ufffd\ufffd");
            } else {
                Log.i(TAG, "insCamera()-\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0377\ufffd\u0279\ufffd");
            }

            // Closed before returning so the next call starts from a fresh connection.
            db.close();
            return rtn;
        }
    }

    /**
     * 删除摄像机，根据摄像机ID
     *
     * @param cameraNo
     */
    public void delCameraByCameraNo(int cameraNo, String macAddr) {
        // A delete that matches no row does nothing and reports nothing; an SQLException is
        // printed and swallowed, and the caller cannot tell.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                // Both cameraNo and macAddr must match, so a cameraNo shared by several macAddr
                // values deletes only the row for this one.
                db.execSQL("delete from camera where cameraNo = ? and macAddr =?", new Object[]{cameraNo, macAddr});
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
     * 删除摄像机
     *
     * @param macAddr
     */
    public void delCameraByCameraMacAddr(String macAddr) {
        // Deletes every camera stored under this macAddr, whatever its cameraNo or roomNo.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                db.execSQL("delete from camera where macAddr =?", new Object[]{macAddr});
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
     * 更新摄像机
     *
     * @param camera
     * @return
     */
    public long updCamera(Camera camera) {
        // Every column, cameraNo and macAddr included, is rewritten from the Camera, and the same
        // two values also pick the row.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("cameraNo", 		camera.getIndex());
            values.put("url", 			camera.getUrl());
            values.put("ip", 			camera.getIp());
            values.put("port", 			camera.getPort());
            values.put("type", 			camera.getType());
            values.put("uid", 			camera.getUid());
            values.put("user", 			camera.getUser());
            values.put("password", 		camera.getPassword());
            values.put("roomNo", 		camera.getRoomNo());
            values.put("name", 			camera.getName());
            values.put("macAddr", 		camera.getMacAddr());

            // update returns the number of rows changed, not a row id.
            long id = db.update("camera", values, "cameraNo=? and macAddr =?", new String[]{String.valueOf(camera.getIndex()), camera.getMacAddr()});

            long rtn = 0;
            // Result code is inverted against insCamera: 1 when no row matched (for example an
            // unknown cameraNo), 0 when one or more rows were updated.
            if (id <= 0) {
                rtn = 1;
                Log.e(TAG, "updCamera()-\ufffd\u07b8\ufffd\ufffd\u8c78\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
            } else {
                Log.i(TAG, "updCamera()-\ufffd\u07b8\ufffd\ufffd\u8c78\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd");
            }
            db.close();
            return rtn;
        }
    }

    /**
     * 根据摄像机ID更新摄像机TYPE
     *
     * @param cameraNo
     * @param cameraType
     * @param macAddr
     */
    public void updCameraTypeByCameraInfoNo(int cameraNo, int cameraType, String macAddr) {
        // Changes only the type column of the rows that match cameraNo and macAddr. It has no
        // catch, so an SQLException reaches the caller.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Bind order follows the placeholders: type first, then cameraNo, then macAddr.
            db.execSQL("update camera set type = ? where cameraNo = ? and macAddr = ?", new Object[]{cameraType, cameraNo, macAddr});

            db.close();
        }
    }

    /**
     * 查询所有的摄像机
     * 参数：macAddr
     *
     * @return
     */
    public List<Camera> selAllCamera(String macAddr) {
        // Returns every camera for the macAddr. On an empty result or a read error it returns an
        // empty list, or the rows read before the error.
        synchronized (DBHelder.LOCK) {
            // 查询是在可读SQLite中完成的
            SQLiteDatabase db = helper.getReadableDatabase();

            List<Camera> lstCamera = new ArrayList<Camera>();

            // Declared outside the try so the finally block can close it even when rawQuery
            // throws.
            Cursor cursor = null;
            try {
                // Rows come back in whatever order SQLite returns them; there is no order by
                // clause here.
                cursor = db.rawQuery("select * from camera where macAddr = ?", new String[]{macAddr});
                //将指定名称列表中的数据读出
                while (cursor.moveToNext()) {
                    Camera camera = new Camera();

                    camera.setIndex(	cursor.getInt(	cursor.getColumnIndex("cameraNo")));
                    camera.setUrl(		cursor.getString(cursor.getColumnIndex("url")));
                    camera.setIp(		cursor.getString(cursor.getColumnIndex("ip")));
                    camera.setPort(		cursor.getInt(	cursor.getColumnIndex("port")));
                    camera.setType(		cursor.getInt(	cursor.getColumnIndex("type")));
                    camera.setUid(		cursor.getString(cursor.getColumnIndex("uid")));
                    camera.setUser(		cursor.getString(cursor.getColumnIndex("user")));
                    camera.setPassword(	cursor.getString(cursor.getColumnIndex("password")));
                    camera.setRoomNo(	cursor.getInt(	cursor.getColumnIndex("roomNo")));
                    camera.setName(		cursor.getString(cursor.getColumnIndex("name")));
                    camera.setMacAddr(	cursor.getString(cursor.getColumnIndex("macAddr")));

                    lstCamera.add(camera);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed before the database, and both are closed on the error path
                // as well.
                if (cursor != null) {
                    cursor.close();
                }
                // 关闭SQLite
                db.close();
            }

            // Never null; the caller always gets a list, possibly empty.
            return lstCamera;
        }
    }

    /**
     * 查询所有的摄像机的摄像机ID
     *
     * @param macAddr
     * @return
     */
    public List<Integer> selAllCameraNos(String macAddr) {
        // Unlike the Camera readers, this method has no try block, so a query exception leaves the
        // method and goes to the caller.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            List<Integer> camaraNos = new ArrayList<Integer>();

            // Sorted ascending by cameraNo, so cameras stored as 3, 1, 2 come back as 1, 2, 3.
            Cursor cursor = db.rawQuery("select cameraNo from camera where macAddr = ? order by cameraNo", new String[]{macAddr});

            // moveToNext starts before the first row, so an empty result adds nothing and returns
            // an empty list.
            while (cursor.moveToNext()) {
                camaraNos.add(cursor.getInt(cursor.getColumnIndex("cameraNo")));
            }
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return camaraNos;
        }
    }

    /**
     * 根据RoomNo查询摄像机信息
     *
     * @param roomNo
     *            房间No
     * @return 当前房间No下所有摄像机
     *         参数：macAddr
     */
    public List<Camera> selCameraFromRoomNo(int roomNo, String macAddr) {
        // Same mapping as selAllCamera, narrowed to one room and one macAddr.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            List<Camera> lstCamera = new ArrayList<Camera>();
            Cursor cursor = null;
            try {
                // roomNo is bound as a string, because rawQuery takes only string arguments.
                cursor = db.rawQuery("select * from camera where roomNo = ? and macAddr =?", new String[]{"" + roomNo, macAddr});
                // The count check skips moveToFirst on an empty result; the loop then walks the
                // rows with isAfterLast and moveToNext.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Camera camera = new Camera();

                        camera.setIndex(	cursor.getInt(	cursor.getColumnIndex("cameraNo")));
                        camera.setUrl(		cursor.getString(cursor.getColumnIndex("url")));
                        camera.setIp(		cursor.getString(cursor.getColumnIndex("ip")));
                        camera.setPort(		cursor.getInt(	cursor.getColumnIndex("port")));
                        camera.setType(		cursor.getInt(	cursor.getColumnIndex("type")));
                        camera.setUid(		cursor.getString(cursor.getColumnIndex("uid")));
                        camera.setUser(		cursor.getString(cursor.getColumnIndex("user")));
                        camera.setPassword(	cursor.getString(cursor.getColumnIndex("password")));
                        camera.setRoomNo(	cursor.getInt(	cursor.getColumnIndex("roomNo")));
                        camera.setName(		cursor.getString(cursor.getColumnIndex("name")));
                        camera.setMacAddr(	cursor.getString(cursor.getColumnIndex("macAddr")));

                        lstCamera.add(camera);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return lstCamera;
        }
    }

    /**
     * 根据Camera中的信息去查询公网或者局域网的摄像机
     *
     * @param roomNo 房间No
     * @param lstCameras ref
     * @param lstDeviceInfos ref
     * @param isPublic 是否是公网
     * @param macAddr
     */
    public void selPrivateSavedCameraFromRoomNo(int roomNo, List<Camera> lstCameras
            , List<DeviceInfo> lstDeviceInfos, int isPublic, String macAddr) {
        // Fills the two caller-supplied lists in place and returns nothing; the lists are appended
        // to, not cleared, so the caller should pass empty lists or expect numbering to continue.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {

                // 按type的0x20位筛选
                int type = 0x00;
                // Any positive isPublic selects rows whose type has bit 0x20 set; zero or negative
                // selects rows with that bit clear.
                if (isPublic > 0) {
                    type = 0x20;
                }

                // Every camera in the room is read, and the bit test is applied in Java rather
                // than in the SQL.
                cursor = db.rawQuery("select * from camera where roomNo = ? and macAddr =?", new String[]{"" + roomNo, macAddr});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Type is read once and reused both for the filter and for the Camera.
                        int aCameraType = cursor.getInt(cursor.getColumnIndex("type"));
                        // Masking keeps only bit 0x20: a type of 0x21 gives 0x20 and matches when
                        // isPublic is 1, while 0x01 gives 0 and matches when isPublic is 0.
                        if ((aCameraType & 0x20) == type) {
                            Camera camera = new Camera();

                            camera.setIndex(	cursor.getInt(	cursor.getColumnIndex("cameraNo")));
                            camera.setUrl(		cursor.getString(cursor.getColumnIndex("url")));
                            camera.setIp(		cursor.getString(cursor.getColumnIndex("ip")));
                            camera.setPort(		cursor.getInt(	cursor.getColumnIndex("port")));
                            // Stores the full type value, other bits included, not just the masked
                            // bit.
                            camera.setType(		aCameraType);
                            camera.setUid(		cursor.getString(cursor.getColumnIndex("uid")));
                            camera.setUser(		cursor.getString(cursor.getColumnIndex("user")));
                            camera.setPassword(	cursor.getString(cursor.getColumnIndex("password")));
                            camera.setRoomNo(	cursor.getInt(	cursor.getColumnIndex("roomNo")));
                            camera.setName(		cursor.getString(cursor.getColumnIndex("name")));
                            camera.setMacAddr(	cursor.getString(cursor.getColumnIndex("macAddr")));

                            lstCameras.add(camera);

                            // Each accepted camera gets a DeviceInfo appended right after it, so
                            // the two lists grow in step and index i of one pairs with index i of
                            // the other.
                            DeviceInfo deviceInfo = new DeviceInfo();
                            // The number comes from the camera's position in lstCameras: with
                            // empty lists on entry, the first match gets 5000 and the third gets
                            // 5002; if lstCameras already held 4 entries, the next match gets
                            // 5004.
                            deviceInfo.setDeviceInfoNo(5000 + lstCameras.size() - 1);
                            deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("name")));
                            // Every entry built here gets the fixed device type 98, and all params
                            // other than param1 are 0.
                            deviceInfo.setDeviceType(98);
                            deviceInfo.setRoomNo(cursor.getInt(cursor.getColumnIndex("roomNo")));
                            deviceInfo.setDeviceRegister(0);
                            deviceInfo.setDeviceParam0(0);
                            // param1 holds the index of the paired Camera in lstCameras, the same
                            // offset added to 5000 above.
                            deviceInfo.setDeviceParam1(lstCameras.size() - 1);
                            deviceInfo.setDeviceParam2(0);
                            deviceInfo.setDeviceParam3(0);
                            deviceInfo.setDeviceParam4(0);
                            deviceInfo.setDeviceParam5(0);
                            deviceInfo.setDeviceParam6(0);
                            deviceInfo.setDeviceParam7(0);
                            deviceInfo.setDeviceParam8(0);
                            deviceInfo.setDeviceParam9(0);
                            deviceInfo.setDeviceParam10(0);
                            deviceInfo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));

                            // Added only inside the bit test, so rows that fail the filter add to
                            // neither list.
                            lstDeviceInfos.add(deviceInfo);
                        }
                        // Advancing sits outside the bit test, so rows that are skipped still move
                        // the cursor and the loop ends.
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close(); 
                }
                db.close();
            }
        }
    }

    /**
     * 通过cameraNo查询cameraBo
     *
     * @param cameraNo
     * @param macAddr
     * @return CameraBo
     */
    public Camera selCameraByCameraNo(int cameraNo, String macAddr) {
        // Returns at most one Camera; null means no match or a read error, so the caller must
        // check for null.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Camera camera = null;
            Cursor cursor = null;
            try {
                // If several rows share cameraNo and macAddr, only the first one the cursor
                // returns is used.
                cursor = db.rawQuery("select * from camera where cameraNo = ? and macAddr =?", new String[]{"" + cameraNo, macAddr});
                // moveToFirst returns false on an empty result, which leaves camera null.
                if (cursor.moveToFirst()) {
                    camera = new Camera();
                    camera.setIndex(	cursor.getInt(	cursor.getColumnIndex("cameraNo")));
                    camera.setUrl(		cursor.getString(cursor.getColumnIndex("url")));
                    camera.setIp(		cursor.getString(cursor.getColumnIndex("ip")));
                    camera.setPort(		cursor.getInt(	cursor.getColumnIndex("port")));
                    camera.setType(		cursor.getInt(	cursor.getColumnIndex("type")));
                    camera.setUid(		cursor.getString(cursor.getColumnIndex("uid")));
                    camera.setUser(		cursor.getString(cursor.getColumnIndex("user")));
                    camera.setPassword(	cursor.getString(cursor.getColumnIndex("password")));
                    camera.setRoomNo(	cursor.getInt(	cursor.getColumnIndex("roomNo")));
                    camera.setName(		cursor.getString(cursor.getColumnIndex("name")));
                    camera.setMacAddr(	cursor.getString(cursor.getColumnIndex("macAddr")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            // The return sits after the finally block, so the cursor and database are already
            // closed when the object is handed back.
            return camera;
        }
    }

    /**
     * 根据url、macAddr和roomNo查询摄像机
     *
     * @param udid
     * @param macAddr
     * @return
     */
    public Camera selCameraByCameraUdidAndMacAddr(String udid, String macAddr, int roomNo) {
        // The udid argument is matched against the url column, together with roomNo and macAddr;
        // null is returned when nothing matches.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Camera camera = null;
            Cursor cursor = null;
            try {
                // Bind order is roomNo, udid, macAddr, the same as the placeholders.
                cursor = db.rawQuery("select * from camera where roomNo = ? and url = ? and macAddr =?", new String[]{"" + roomNo, udid, macAddr});
                if (cursor.moveToFirst()) {
                    camera = new Camera();

                    camera.setIndex(	cursor.getInt(	cursor.getColumnIndex("cameraNo")));
                    camera.setUrl(		cursor.getString(cursor.getColumnIndex("url")));
                    camera.setIp(		cursor.getString(cursor.getColumnIndex("ip")));
                    camera.setPort(		cursor.getInt(	cursor.getColumnIndex("port")));
                    camera.setType(		cursor.getInt(	cursor.getColumnIndex("type")));
                    camera.setUid(		cursor.getString(cursor.getColumnIndex("uid")));
                    camera.setUser(		cursor.getString(cursor.getColumnIndex("user")));
                    camera.setPassword(	cursor.getString(cursor.getColumnIndex("password")));
                    camera.setRoomNo(	cursor.getInt(	cursor.getColumnIndex("roomNo")));
                    camera.setName(		cursor.getString(cursor.getColumnIndex("name")));
                    camera.setMacAddr(	cursor.getString(cursor.getColumnIndex("macAddr")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return camera;
        }
    }

    /**
     * 根据RoomNo、url和MacAddress删除一个Camera
     *
     * @param udid
     * @param macAddr
     * @param roomNo
     */
    public void delCameraByCameraUdidAndMacAddr(String udid, String macAddr, int roomNo) {
        // Deletes rows that match room, url and macAddr, the same key that
        // selCameraByCameraUdidAndMacAddr reads; an SQLException is printed and swallowed.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                // roomNo is turned into a string here as well, which keeps the argument types in
                // line with the reader that uses the same key.
                db.execSQL("delete from camera where roomNo = ? and url = ? and macAddr =?", new Object[]{"" + roomNo, udid, macAddr});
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
     * 根据RoomNo和MacAddress删除所有Camera
     *
     * @param macAddr
     * @param roomNo
     */
    public void delAllCameraByMacAddr(String macAddr, int roomNo) {
        // Removes every camera in one room for the macAddr; cameras in other rooms of the same
        // macAddr stay.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                // No match removes nothing and gives no signal to the caller.
                db.execSQL("delete from camera where roomNo = ? and macAddr =?", new Object[]{"" + roomNo, macAddr});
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
     * 根据RoomNo和MacAddress查询该房间中的所有Camera ID
     * @param macAddr
     * @param roomNo
     * @return
     */
    public List<Integer> selAccountCameraNos(String macAddr, int roomNo) {
        // Per-room version of selAllCameraNos, with the same ascending order and the same
        // exception behaviour.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getReadableDatabase();

            List<Integer> lstCameraNo = new ArrayList<Integer>();
            // For example, cameras 5 and 2 in room 1 come back as [2, 5]; an empty room gives an
            // empty list.
            Cursor cursor = db.rawQuery("select cameraNo from camera where roomNo = ? and macAddr = ? order by cameraNo", new String[]{"" + roomNo, macAddr});
            while (cursor.moveToNext()) {
                lstCameraNo.add(cursor.getInt(cursor.getColumnIndex("cameraNo")));
            }
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            // The database is closed first, and the list is built in memory, so it stays usable
            // after the close.
            return lstCameraNo;
        }
    }

}
