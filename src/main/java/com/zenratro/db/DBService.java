/*
 * Holds one open SQLiteDatabase and runs raw SQL against it for the device table. With a Context,
 * the inner helper opens or creates the application database and builds the table on first use.
 * With a file path, an existing file is opened directly and no helper exists. The queryDevice
 * overloads run a select and copy each cursor row into a HashMap keyed by the Device column
 * constants. After close, both fields are null, so no other method may be called.
 */
package com.zenratro.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenratro.db.DB.Device;

import java.util.ArrayList;
import java.util.HashMap;

public class DBService
{
    /**
     * Stays null when the instance is built from a path, which is why close checks it.
     */
    private DBHelper helper = null;
    private SQLiteDatabase db = null;

    public DBService(Context context)
    {
        helper = new DBHelper(context);
        // Opening writable is what triggers onCreate or onUpgrade on first access.
        db = helper.getWritableDatabase();

    }

    public DBService(String path)
    {
        // NO_LOCALIZED_COLLATORS skips setting up locale-based collation for this connection.
        db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    public void executeSQL(String sql) {
        db.execSQL(sql);;
    }

    public void executeSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor query(String sql,String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    /**
     * Can be called more than once, because the second call finds both fields already null.
     */
    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }

        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        close();

        super.finalize();
    }

    /**
     * The table name is concatenated into the SQL, so it must be a real table name. All rows are
     * removed and the table itself is kept.
     */
    public void clear(String table){
        String sql="delete from "+table;
        executeSQL(sql);
    }


    /**
     * Each column is looked up by name, so the cursor must include all sixteen columns, as select0
     * and select1 do. Otherwise getColumnIndexOrThrow throws IllegalArgumentException.
     */
    private void queryDevice(HashMap<String, Object> record, Cursor rs) {

        record.put(Device.id, rs.getInt(rs.getColumnIndexOrThrow(Device.id)));
        record.put(Device.name, rs.getString(rs.getColumnIndexOrThrow(Device.name)));
        record.put(Device.gid, rs.getString(rs.getColumnIndexOrThrow(Device.gid)));
        record.put(Device.ip, rs.getString(rs.getColumnIndexOrThrow(Device.ip)));
        record.put(Device.port, rs.getInt(rs.getColumnIndexOrThrow(Device.port)));
        record.put(Device.username, rs.getString(rs.getColumnIndexOrThrow(Device.username)));
        record.put(Device.passwd, rs.getString(rs.getColumnIndexOrThrow(Device.passwd)));
        record.put(Device.channels, rs.getInt(rs.getColumnIndexOrThrow(Device.channels)));
        record.put(Device.alarmSW, rs.getInt(rs.getColumnIndexOrThrow(Device.alarmSW)));
        record.put(Device.alarmCount, rs.getInt(rs.getColumnIndexOrThrow(Device.alarmCount)));
        record.put(Device.validation, rs.getInt(rs.getColumnIndexOrThrow(Device.validation)));
        record.put(Device.status, rs.getInt(rs.getColumnIndexOrThrow(Device.status)));
        record.put(Device.version, rs.getString(rs.getColumnIndexOrThrow(Device.version)));
        record.put(Device.type, rs.getInt(rs.getColumnIndexOrThrow(Device.type)));
        record.put(Device.descrip, rs.getString(rs.getColumnIndexOrThrow(Device.descrip)));
        record.put(Device.reserve1, rs.getString(rs.getColumnIndexOrThrow(Device.reserve1)));

    }

    /**
     * Returns only the first matching row, or null when nothing matches. The cursor is closed in
     * both cases.
     */
    public HashMap<String, Object> queryDevice(String sql, String[] selectionArgs) {

        HashMap<String, Object> record = null;

        Cursor rs = query(sql, selectionArgs);
        if (rs.moveToNext()) {
            record = new HashMap<>();
            queryDevice(record, rs);
        }
        rs.close();

        return record;
    }

    /**
     * Empties the caller's list first, so the result replaces earlier contents and a query with no
     * rows leaves the list empty.
     */
    public void queryDevice(ArrayList<HashMap<String, Object>> records, String sql, String[] selectionArgs) {
        Cursor rs = query( sql,selectionArgs);
        records.clear();
        while (rs.moveToNext()) {
            HashMap<String, Object> record = new HashMap<>();
            queryDevice(record, rs);
            records.add(record);
        }
        rs.close();
    }



    /**
     * Deletes every row whose gid matches, whether that is zero rows or many.
     */
    public void deleteGid(String gid) {

        String[] selectionArgs=new String[]{gid};
        db.delete("tb_device", Device.gid + "=?", selectionArgs);
    }




    public class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            super(context, DB.DATABASE_NAME, null, DB.DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(Device.table);
        }

        /**
         * Any version increase, for example from 2 to 3, drops the table and rebuilds it empty
         * instead of migrating the columns.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < newVersion)
            {
                dropTable(db, DB.table.tb_device);
                onCreate(db);
            }
        }

        private void dropTable(SQLiteDatabase db, String table) {
            db.execSQL("drop table if exists " + table);
        }
    }
}
