/*
 * Stores and reads recording rows in the SQLite table "voice" through a DBHelder, where a row is
 * located by its voiceNo together with the macAddr it belongs to. Each method takes DBHelder.LOCK,
 * opens the database from the helper, runs one insert, query, update or delete, and closes the
 * database before giving up the lock. Queries copy the columns voiceNo, voiceName, voiceParam0,
 * voiceParam1 and macAddr into Voice objects, and writes bind the same fields. Most methods are
 * scoped to one macAddr, but the two voiceName methods act across all of them.
 */
package com.zalletor.rf.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalletor.rf.bo.Voice;
import com.zalletor.rf.db.DBHelder;

import java.util.ArrayList;
import java.util.List;

public class VoiceDao {
    private String TAG = "VoiceDao";
    /**
     * Created once per DAO; every method opens a fresh database handle from it and closes that
     * handle before returning.
     */
    private DBHelder helper = null;

    public VoiceDao(Context context) {
        helper = new DBHelder(context);

    }


    //插入多条数据
    public void insVoices(List<Voice> voices) {
        // Synchronizing on the shared DBHelder.LOCK serializes this whole open, use and close
        // sequence with every other block locked on the same object, so a close cannot interleave
        // with another caller's work.
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase sdb=helper.getWritableDatabase();
            // All inserts share one transaction and are committed together, because
            // setTransactionSuccessful is called before endTransaction.
            sdb.beginTransaction();
            // One ContentValues is reused for every row; each pass overwrites all five keys, so no
            // value from the previous Voice carries over.
            ContentValues VoiceValues=new ContentValues();
            for(Voice v:voices){
                VoiceValues.put("voiceNo", v.getVoiceNo());
                VoiceValues.put("voiceName", v.getVoiceName());
                VoiceValues.put("voiceParam0", v.getVoiceParam0());
                VoiceValues.put("voiceParam1", v.getVoiceParam1());
                VoiceValues.put("macAddr", v.getMacAddr());
                // insert reports a failed row by returning -1 instead of throwing, so a failed row
                // is skipped and the remaining rows still commit.
                sdb.insert("voice", null, VoiceValues);
            }
            sdb.setTransactionSuccessful();
            sdb.endTransaction();
            sdb.close();
        }
    }


    /**
     * 插入单条录音
     * @param voice
     * @return 成功返回0，失败或异常返回1
     */
    public int insVoice(Voice voice) {
        // Stays 1 unless the insert returns a row id, so both a rejected insert and an exception
        // give 1.
        int inSucc = 1;
        synchronized (DBHelder.LOCK) {

            long isSuccess;
            SQLiteDatabase sdb = helper.getWritableDatabase();
            try {
                ContentValues iniVlaut = new ContentValues();
                iniVlaut.put("voiceNo", voice.getVoiceNo());
                iniVlaut.put("voiceName", voice.getVoiceName());
                iniVlaut.put("voiceParam0", voice.getVoiceParam0());
                iniVlaut.put("voiceParam1", voice.getVoiceParam1());
                iniVlaut.put("macAddr", voice.getMacAddr());
                isSuccess = sdb.insert("voice", null, iniVlaut);
                // SQLiteDatabase.insert returns -1 when the row could not be inserted.
                if ((int) isSuccess < 0) {
                    Log.e(TAG, "insVoice(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
                } else {
                    inSucc = 0;
                    Log.i(TAG, "insVoice(),\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd" + voice.getVoiceNo() + "--" + voice.getVoiceName());
                }
            }catch (Exception e){
                System.out.println("exception");
                e.printStackTrace();
            }finally {
                    // Runs before the return below, including after an exception has been caught.
                    sdb.close();
            }
            return inSucc;
        }
    }
    /** 
     * 查询所有的Voice中voiceNo
     * @return List<Integer>
     */ 
    public List<Integer> queryAllVoicesInfoNos( String macAddr) {
        synchronized(DBHelder.LOCK) {
            SQLiteDatabase sdb=helper.getReadableDatabase();
            List<Integer> listNo = new ArrayList<Integer>();
            // Ascending order, so stored numbers 3001, 1 and 3000 come back as [1, 3000, 3001]; if
            // nothing matches the list is empty.
            Cursor cursor=sdb.rawQuery("select voiceNo from voice where macAddr = ? order by voiceNo",new String []{macAddr});
            while (cursor.moveToNext()) {
                int voNo = cursor.getInt(cursor.getColumnIndex("voiceNo"));
                listNo.add(voNo);
            }
            if(cursor!=null){
                cursor.close();
            }
            sdb.close();
            return listNo;
        }
    }
    /**
     * 查询单条录音
     * @return
     */
    public Voice selVoiceByVoiceNo(int voiceNo, String macAddr){
        synchronized(DBHelder.LOCK) {
            Voice vo = null;
            SQLiteDatabase sdb=helper.getReadableDatabase();
            Cursor cursor = null;
            try{
                 // voiceNo is turned into a String because rawQuery binds only String arguments.
                 cursor=sdb.rawQuery("select * from voice where voiceNo=? and macAddr =?",new String []{voiceNo+"", macAddr});
                // When no row matches, this returns null, and the finally block still closes the
                // cursor and the database. When several rows match, only the first is read.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                vo=new Voice();
                vo.setVoiceNo(cursor.getInt(cursor.getColumnIndex("voiceNo")));
                vo.setVoiceName(cursor.getString(cursor.getColumnIndex("voiceName")));
                vo.setVoiceParam0(cursor.getInt(cursor.getColumnIndex("voiceParam0")));
                vo.setVoiceParam1(cursor.getInt(cursor.getColumnIndex("voiceParam1")));
                vo.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(cursor!=null){
                    cursor.close();
                }
                sdb.close();
            }
            // Null when the query threw before the Voice was created; otherwise it holds the first
            // matching row.
            return vo;
        }
    }
    /**
     * 查询所有录音 默认设置
     * @param macAddr
     * @return
     */
    public List<Voice> selAllVoices(String macAddr){
        synchronized (DBHelder.LOCK){
            SQLiteDatabase db=null;
            Cursor cursor=null;
            List<Voice> rslt = null;
            try {
                db=helper.getReadableDatabase();
                // Created before the query, so a macAddr with no rows yields an empty list rather
                // than null.
                rslt=new ArrayList<Voice>();
                cursor=db.rawQuery("select * from voice where macAddr = ?",new String[]{macAddr});
                // Checking the count first means moveToFirst and the loop run only when at least
                // one row exists.
                if(cursor.getCount()>0){
                    cursor.moveToFirst();
                    while(!cursor.isAfterLast()){
                        Voice recorde=new Voice();
                        recorde.setVoiceNo(cursor.getInt(cursor.getColumnIndex("voiceNo")));
                        recorde.setVoiceName(cursor.getString(cursor.getColumnIndex("voiceName")));
                        recorde.setVoiceParam0(cursor.getInt(cursor.getColumnIndex("voiceParam0")));
                        recorde.setVoiceParam1(cursor.getInt(cursor.getColumnIndex("voiceParam1")));
                        recorde.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
                        rslt.add(recorde);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
                db.close();
            }
            return rslt;
        }
    }
    /**
     * 查询APP录音
     * @param voiceName
     * @return
     */
    public List<Voice> selAllVoicesByVoiceName(String voiceName){
        synchronized (DBHelder.LOCK){
            SQLiteDatabase db=null;
            Cursor cursor=null;
            List<Voice> rslt = null;
            try {
                db=helper.getReadableDatabase();
                rslt=new ArrayList<Voice>();
                // This query has no macAddr filter, so it gathers rows with this name from every
                // address, highest voiceNo first.
                cursor=db.rawQuery("select * from voice where voiceName = ? order by voiceNo desc",new String[]{voiceName});
                if(cursor.getCount()>0){
                    cursor.moveToFirst();
                    while(!cursor.isAfterLast()){
                        int voiceNo = cursor.getInt(cursor.getColumnIndex("voiceNo"));
                        // For example, rows numbered 3005, 3001 and 12 give a list of 3005 and
                        // 3001; 12 is skipped but the cursor still advances.
                        if (voiceNo>2999){//去掉默认录音
                            Voice recorde=new Voice();
                            recorde.setVoiceNo(voiceNo);
                            recorde.setVoiceName(cursor.getString(cursor.getColumnIndex("voiceName")));
                            recorde.setVoiceParam0(cursor.getInt(cursor.getColumnIndex("voiceParam0")));
                            recorde.setVoiceParam1(cursor.getInt(cursor.getColumnIndex("voiceParam1")));
                            recorde.setMacAddr(cursor.getString(cursor.getColumnIndex("macAddr")));
                            rslt.add(recorde);
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
                db.close();
            }
            return rslt;
        }
    }
    /**更新*/
    public void updVoice(int voiceNo, String voiceName, int voiceParam0, int voiceParam1, String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                // Changes only the name and the two parameters. A voiceNo and macAddr pair that
                // matches no row changes nothing, and no count is returned.
                String sql = "update voice set voiceName = ?, voiceParam0 = ?, voiceParam1 = ?"
                        + " where voiceNo = ? and macAddr = ?";
                db.execSQL(sql, new Object[]{voiceName, voiceParam0, voiceParam1, voiceNo, macAddr});
            } catch (Exception e) {
                e.printStackTrace();
                // Wraps and rethrows the error, so callers see an update failure, unlike the
                // delete methods, which only print it.
                throw new RuntimeException(e);
            } finally {
                db.close();
            }
        }
    }
    /**更新voiceNo*/
    public void updVoiceNoByVoiceNameAndMacAddr(int voiceNo, String voiceName,String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                // Every row with this name under the macAddr receives the same voiceNo, so
                // duplicate names end up sharing one number.
                String sql = "update voice set voiceNo = ?"
                        + " where voiceName = ? and macAddr = ?";
                db.execSQL(sql, new Object[]{voiceNo, voiceName, macAddr});
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                db.close();
            }
        }
    }
    /**
     * 根据voiceNo删除
     */
    public void delVoiceByVoiceNo(int voiceNo, String macAddr) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                // Only SQLException is caught here; any other runtime exception still closes the
                // database in finally and then reaches the caller.
                db.execSQL("delete from voice where voiceNo = ? and macAddr =?",new Object[]{voiceNo,macAddr});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /**
     * 根据voiceName删除APP录音
     */
    public void delVoiceByVoiceName(String voiceName) {
        synchronized (DBHelder.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                // Removes every row with this name under every macAddr, including rows numbered
                // 2999 or lower, which selAllVoicesByVoiceName leaves out.
                db.execSQL("delete from voice where voiceName =?",new String[]{voiceName});
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

}
