/*
 * Creates and maintains the SQLite file "rf.db" at schema version 12 through Android's
 * SQLiteOpenHelper, which calls onCreate when the file has no schema yet and onUpgrade when it
 * holds a lower version. onCreate builds each table only when checkTableExist finds no table of
 * that name, so it can run again on a database that already has data. onUpgrade drops crontab for
 * versions below 12, then calls onCreate, which recreates crontab and any other missing table.
 * Every other table keeps its rows and its old columns. Most tables carry a macAddr text column
 * beside their own fields.
 */
package com.zalletor.rf.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelder extends SQLiteOpenHelper {
    private static String TAG = DBHelder.class.getSimpleName();
    private static final String DATABASE_NAME = "rf.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. Example: a file stored
     * at 11 triggers onUpgrade(db, 11, 12), which rebuilds crontab. Raising this number alone
     * changes no table unless onUpgrade is given a matching branch.
     */
    private static final int DATABASE_VERSION = 12;
    public static String LOCK = "lock";
    /**
     * Static, so it is shared by every DBHelder instance for the life of the process. It only
     * records that onCreate has run; every call still creates the tables that are missing.
     */
    public static boolean hasCreateDatabaseBit = false;

    /**
     * Reads every table name from sqlite_master and returns true if one equals tableName. The loop
     * keeps scanning after a match, and the cursor is closed only after the last row. The
     * comparison uses String.equals, so it is case-sensitive: asking for "Room" when the stored
     * name is "room" returns false. A database with no tables returns false.
     */
    public static boolean checkTableExist(SQLiteDatabase db, String tableName) {
        boolean result = false;
        Cursor cursor = null;
        // The type='table' filter leaves out indexes, views and triggers, so an index that happens
        // to share the name does not count. Internal tables such as sqlite_sequence, which SQLite
        // adds once an autoincrement table exists, do appear in the result.
        cursor = db.rawQuery("select name from sqlite_master where type='table' ",
                null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            if (name.equals(tableName)) {
                result = true;
            }
        }
        cursor.close();
        return result;
    }

    public DBHelder(Context context) {
        // The null argument selects the default cursor factory. The constructor does not open the
        // file: onCreate or onUpgrade runs only on the first getWritableDatabase or
        // getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate()-\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u077f\ufffd\ufffd");
        // A second call in the same process (a database file made again, or the call from
        // onUpgrade) checks every table as the first does.
        if (!hasCreateDatabaseBit) {
            // This class never sets the flag back to false, so after the first run it stays true
            // for the rest of the process.
            hasCreateDatabaseBit = true;
        }
        //创建固件版本信息表
        if (!checkTableExist(db, "rfVersion")) {
            // With AUTOINCREMENT, SQLite records the highest id in sqlite_sequence and does not
            // hand out the id of a deleted row again.
            String sql = "create table rfVersion (" +
                    "rfVersionId integer primary key autoincrement " +
                    ",tableNo integer " +
                    ", tableVersion integer " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
        // 创建设备信息表
        if (!checkTableExist(db, "deviceInfo")) {
            // The table holds eleven numeric parameters, deviceParam0 to deviceParam10, plus four
            // channel name columns, all stored per device row.
            String sql = "create table deviceInfo (" +
                    "deviceInfoId integer primary key autoincrement " +
                    ",deviceInfoNo integer " +
                    ",deviceName text " +
                    ",deviceType integer " +
                    ",roomNo integer " +
                    ",deviceRegister integer " +
                    ",deviceParam0 integer " +
                    ",deviceParam1 integer " +
                    ",deviceParam2 integer " +
                    ",deviceParam3 integer " +
                    ",deviceParam4 integer " +
                    ",deviceParam5 integer " +
                    ",deviceParam6 integer " +
                    ",deviceParam7 integer " +
                    ",deviceParam8 integer " +
                    ",deviceParam9 integer " +
                    ",deviceParam10 integer " +
                    ",channel1Name text " +
                    ",channel2Name text " +
                    ",channel3Name text " +
                    ",channel4Name text " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
        // 创建房间表
        if (!checkTableExist(db, "room")) {
            // The table repeats one group of seven columns four times: three code fields, a flag,
            // and a high and low toggle id. The first group has no number in its names, and the
            // others use the suffixes 2, 3 and 4.
            String sql = "create table room (" +
                    "roomId integer primary key autoincrement " +
                    ",roomNo integer " +
                    ",name text " +
                    ",safeCode0 integer " +
                    ",safeCode1 integer " +
                    ",safeCode2 integer " +
                    ",safeFlag integer " +
                    ",toggleIDH integer " +
                    ",toggleIDL integer " +
                    ",safe2Code0 integer " +
                    ",safe2Code1 integer " +
                    ",safe2Code2 integer " +
                    ",safe2Flag integer " +
                    ",toggle2IDH integer " +
                    ",toggle2IDL integer " +
                    ",safe3Code0 integer " +
                    ",safe3Code1 integer " +
                    ",safe3Code2 integer " +
                    ",safe3Flag integer " +
                    ",toggle3IDH integer " +
                    ",toggle3IDL integer " +
                    ",safe4Code0 integer " +
                    ",safe4Code1 integer " +
                    ",safe4Code2 integer " +
                    ",safe4Flag integer " +
                    ",toggle4IDH integer " +
                    ",toggle4IDL integer " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
        // 创建情景表
        if (!checkTableExist(db, "scene")) {
            String sql = "create table scene (" +
                    "sceneId integer primary key autoincrement " +
                    ",sceneNo integer " +
                    ",sceneName text  " +
                    ",picId integer " +
                    ",bak integer " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
        // 创建红外学习设备表
        if (!checkTableExist(db, "deviceInfrared")) {
            String sql = "create table deviceInfrared (" +
                    "deviceInfraredId integer primary key autoincrement " +
                    ",deviceInfraredNo integer " +
                    ",deviceIndex integer " +
                    ",mOrder text " +
                    ",irNo integer " +
                    ",infraredName text " +
                    ",irParam0 integer " +
                    ",irParam1 integer " +
                    ",irParam2 integer " +
                    ",irParam3 integer " +
                    ",irParam4 integer " +
                    ",irParam5 integer " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
        // 创建定时任务表
        if (!checkTableExist(db, "crontab")) {
            // This is the only table that onUpgrade drops. A change to its columns here therefore
            // reaches older installs through the drop-and-recreate path, and all their crontab
            // rows are lost.
            String sql = "create table crontab (" +
                    "crontabId integer primary key autoincrement " +
                    ",crontabNo integer " +
                    ",name text " +
                    ",deviceType integer " +
                    ",cmd integer " +
                    ",data integer " +
                    ",reserved integer " +
                    ",year integer " +
                    ",month integer " +
                    ",day integer " +
                    ",hour integer " +
                    ",minute integer " +
                    ",second integer " +
                    ",week integer " +
                    ",macAddr text " +
                    ",delayParam0 integer " +
                    ",delayParam1 integer " +
                    ",delayParam2 integer " +
                    ",delayParam3 integer " +
                    ",delayParam4 integer " +
                    ",delayParam5 integer " +
                    ",delayParam6 integer " +
                    ",delayParam7 integer " +
                    ",delayParam8 integer " +
                    ",delayParam9 integer " +
                    ",delayParam10 integer " +
                    ",delayParam11 integer " +
                    ",delayParam12 integer " +
                    ",delayParam13 integer " +
                    ",delayParam14 integer " +
                    ",delayParam15 integer " +
                    ");";
            db.execSQL(sql);
        }
        // 创建摄像头数据表
        if (!checkTableExist(db, "camera")) {
            // Credentials are kept in the plain text columns user and password, next to the
            // address fields url, ip and port.
            String sql = "create table camera (" +
                    "cameraId integer primary key autoincrement " +
                    ",cameraNo integer " +
                    ",url text " +
                    ",ip text " +
                    ",port integer " +
                    ",type integer " +
                    ",uid text " +
                    ",user text " +
                    ",password text" +
                    ", roomNo integer" +
                    ", name text " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
        // 创建gateway表
        if (!checkTableExist(db, "gateway")) {
            // Unlike the other tables, this one has no autoincrement id. gatewayId text is the
            // primary key, so a plain insert of a second row with the same gatewayId fails on the
            // constraint. "if not exists" repeats the checkTableExist guard, so this statement
            // also does nothing when the table is present. The declared type "long" for time gets
            // NUMERIC affinity under SQLite's type-name rules.
            String sql = "create table if not exists " +
                    " gateway (" +
                    "gatewayNo integer " +
                    ",versionID integer " +
                    ",hardwVersion integer " +
                    ",softwareVersion integer, " +
                    "staticServerPort integer " +
                    ",staticServerIP text " +
                    ",domainServerPort integer " +
                    ",domainName text " +
                    ",localStaticIP text " +
                    ",localGateway text " +
                    ",localNetMask text " +
                    ",DHCPmode integer " +
                    ",userName text " +
                    ",password text " +
                    ",model text " +
                    ",myName text, " +
                    "gatewayId text  primary key, "
                    + " localPassword text, "
                    + " timeZoneSet integer, "
                    + "timeZone integer, "
                    + "udpIp text, "
                    + " udpPort integer, "
                    + " iRemember integer " +
                    ",iAutoLogin integer " +
                    ",lastLoginFlag integer, " +
                    "time long, " +
                    "queryAllGatewayFlag integer " +
                    ");";
            db.execSQL(sql);
        }

        // 创建rf system表
        if (!checkTableExist(db, "rfSystem")) {
            String sql = "create table rfSystem (" +
                    "rfSystemId integer primary key autoincrement " +
                    ",rfSystemNo integer " +
                    ",rfid text " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
        // 创建云情景设备表
        if (!checkTableExist(db, "cloudSceneDevice")) {
            // Each row links one device action to a cloud scene by cloudSceneNo. It stores the
            // device's index, type, control code, delay and order, along with copies of its names.
            String sql = "create table cloudSceneDevice (" +
                    "cloudSceneDeviceId integer primary key autoincrement " +
                    ",cloudSceneDeviceNo integer " +
                    ",cloudSceneNo integer " +
                    ",cloudSceneParam0 integer " +
                    ",deviceIndex integer " +
                    ",deviceType integer " +
                    ",controlCode integer " +
                    ",delayTime integer " +
                    ",controlOrder integer " +
                    ",deviceName text " +
                    ",channel1Name text " +
                    ",channel2Name text " +
                    ",channel3Name text " +
                    ",channel4Name text " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
        // 创建rf voice表
        if (!checkTableExist(db, "voice")) {
            String sql = "create table voice (" +
                    "voiceId integer primary key autoincrement " +
                    ",voiceNo integer " +
                    ",voiceName text  " +
                    ",voiceParam0 integer " +
                    ",voiceParam1 integer " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
        // 创建rf voiceInfo表
        if (!checkTableExist(db, "voiceInfo")) {
            String sql = "create table voiceInfo (" +
                    "voiceInfoId integer primary key autoincrement " +
                    ",voiceInfoNo integer " +
                    ",voiceDeviceType integer " +
                    ",voiceDeviceIndex integer " +
                    ",voiceAddrID integer " +
                    ",voiceCodeID integer " +
                    ",voiceInfoParam0 integer " +
                    ",voiceInfoParam1 integer " +
                    ",voiceInfoParam2 integer " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
        // 创建rf combScene表
        if (!checkTableExist(db, "combScene")) {
            // A combined scene row can point either to a device by deviceIndex or to an infrared
            // entry by infraredIndex, together with the control command to send.
            String sql = "create table combScene (" +
                    "combSceneId integer primary key autoincrement " +
                    ",combSceneIndex integer " +
                    ",combSceneNo integer " +
                    ",deviceIndex integer " +
                    ",infraredIndex integer " +
                    ",deviceType integer " +
                    ",controlCmd integer " +
                    ",combSceneParam0 integer " +
                    ",combSceneParam1 integer " +
                    ",combSceneParam2 integer " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }

        // 创建rf 无线标号表
        if (!checkTableExist(db, "wirelessCode")) {
            String sql = "create table wirelessCode (" +
                    "wirelessCodeId integer primary key autoincrement " +
                    ",wirelessCodeNo integer " +
                    ",wirelessCodeParam integer " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
        // 创建rf 功能键表
        if (!checkTableExist(db, "customDefineButton")) {
            String sql = "create table customDefineButton (" +
                    "customDefineButtonId integer primary key autoincrement " +
                    ",customDefineButtonNo integer " +
                    ",customDefineParam0 integer " +
                    ",customDefineParam1 integer " +
                    ",customDefineParam2 integer " +
                    ",customDefineParam3 integer " +
                    ",customDefineParam4 integer " +
                    ",customDefineParam5 integer " +
                    ",buttonName text " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
         // 创建安保定义表
        if (!checkTableExist(db, "deviceSafeguard")) {
            String sql = "create table deviceSafeguard (" +
                    "deviceSafeguardId integer primary key autoincrement " +
                    ",deviceSafeguardNo integer " +
                    ",deviceSafeguardParam0 integer " +
                    ",deviceSafeguardParam1 integer " +
                    ",deviceSafeguardParam2 integer " +
                    ",deviceSafeguardParam3 integer " +
                    ",deviceSafeguardParam4 integer " +
                    ",deviceSafeguardParam5 integer " +
                    ",deviceSafeguardName text " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
         // 创建设备属性表
        if (!checkTableExist(db, "deviceProperty")) {
            String sql = "create table deviceProperty (" +
                    "devicePropertyId integer primary key autoincrement " +
                    ",devicePropertyNo integer " +
                    ",devicePropertyYear integer " +
                    ",devicePropertyMonth integer " +
                    ",devicePropertyDay integer " +
                    ",devicePropertyHour integer " +
                    ",devicePropertyMin integer " +
                    ",devicePropertySec integer " +
                    ",devicePropertyCompary text " +
                    ",devicePropertyOperator text " +
                    ",devicePropertyInstallAddr text " +
                    ",devicePropertyInstallTime text " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
         // 创建设备操作表
        if (!checkTableExist(db, "operationRecord")) {
            // These columns reuse the names deviceSafeguardParam0 to deviceSafeguardParam5 from
            // the deviceSafeguard table. Queries against either table use the same column names.
            String sql = "create table operationRecord (" +
                    "operationRecordId integer primary key autoincrement " +
                    ",operationRecordNo integer " +
                    ",deviceSafeguardParam0 integer " +
                    ",deviceSafeguardParam1 integer " +
                    ",deviceSafeguardParam2 integer " +
                    ",deviceSafeguardParam3 integer " +
                    ",deviceSafeguardParam4 integer " +
                    ",deviceSafeguardParam5 integer " +
                    ",operationRecordControlCode integer " +
                    ",operationRecordContent text " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
         // 创建倒计时表
        if (!checkTableExist(db, "countdownTime")) {
            // The set time and the remaining time are stored as separate hour, minute and second
            // columns. Updating a countdown means writing the Rem columns while the Set columns
            // keep the original value.
            String sql = "create table countdownTime (" +
                    "countdownTimeId integer primary key autoincrement " +
                    ",countdownTimeNo integer " +
                    ",countdownTimeType integer " +
                    ",countdownTimeSetHour integer " +
                    ",countdownTimeSetMin integer " +
                    ",countdownTimeSetSec integer " +
                    ",countdownTimeRemHour integer " +
                    ",countdownTimeRemMin integer " +
                    ",countdownTimeRemSec integer " +
                    ",countdownTimeName text " +
                    ",macAddr text " +
                    ");";
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade()-\ufffd\ufffd\ufffd\u077f\ufffd\ufffd\ufffd\ufffd\ufffd");
        // Only files stored below 12 lose crontab. A later version bump, for example 12 to 13,
        // skips this branch and only adds tables that are missing.
        if (oldVersion < 12) {
            // DROP TABLE without IF EXISTS raises an error when the table is absent, so the
            // existence check keeps the upgrade from failing on a file that never had crontab.
            if (checkTableExist(db, "crontab")) {
                String sql = "drop table crontab;";
                db.execSQL(sql);
            }
        }
        // This also creates any table introduced since oldVersion, and crontab again.
        onCreate(db);
    }
}
