/*
 * Numbers the database tables and converts between a table's string name and its number in both
 * directions. Each conversion has two mappings chosen by isBackedUp, and they differ: the
 * backed-up set recognises more tables, and "deviceSafeguard" maps to 19 in one set but 24 in the
 * other. Both methods are chains of equality tests that end in a sentinel when nothing matches.
 * The number-to-name method compares literal numbers rather than these constants, so if a constant
 * is renumbered, that method must be edited by hand.
 */
package com.zalletor.rf.constat;

public class Table {
    public static final int RFVERSION = 1;
    public static final int DEVICEINFO = 2;
    public static final int ROOM = 3;
    public static final int SCENE = 4;
    public static final int DEVICEINFRARED = 5;
    public static final int CRONTAB = 6;
    public static final int CAMERA = 7;
    public static final int GATEWAY = 8;
    public static final int RFSYSTEM = 9;
    public static final int CLOUDSCENEDEVICE = 10;
    public static final int VOICE = 11;
    public static final int VOICEINFO = 12;
    public static final int COMBSCENE = 13;
    public static final int WIRELESSCODE = 14;
    /**
     * Shares value 18 with CUSTOMDEFINEBUTTONTAB_R; the lookups only ever map 18 to
     * "customDefineButton".
     */
    public static final int SUNSHINECRONTAB_B = 18;
    public static final int CUSTOMDEFINEBUTTONTAB_R = 18;
    public static final int SAFEGUARDRECORDTAB = 19;
    public static final int DEVICEPROERTYTAB = 20;
    public static final int OPERATIONRECORDTAB = 21;
    public static final int COUNTDOWNTIMETAB = 22;
    public static final int BACKUPWIFITAB = 23;
    /**
     * Shares value 24 with SENSORDEVICETAB_R; the lookups map 24 to "sensorDevice" or
     * "deviceSafeguard" and never to this table.
     */
    public static final int MSGPUSHRECORDTAB_B = 24;
    public static final int RAINFALLCRONTAB = 25;
    public static final int SENSORDEVICETAB_R = 24;
    public static final int SUNSHINECRONTAB_R = 26;

    public static final int SENSORDEVICEROOMNO = 53612;//传感器设备的房间号
    public static final int MSGPUSHRECORDTAB_R = 27;
    public static final int CONTROLCODELEARNRECORDTAB = 28;//指令码学习记录表

    public static final int NH3CRONTAB = 32;
    public static final int WINDSPEEDCRONTAB = 31;//当前风速信息的定时
    public static final int DISSOLVEDOXYGENCRONTAB = 38;
    public static final int CO2CRONTAB = 30;
    public static final int  CONTROL485CRONTAB = 39;

    public static final int HUMIDITYCRONTAB = 17;
    public static final int CHECKINPUTSTATECRONTAB = 16;
    public static final int TEMPCRONTAB = 15;

    //电表的电压 电流 功率等数据定时器
    public static final int POWERCRONTAB = 33;
    public static final int VOLTAGECRONTAB = 35;
    public static final int CURRENTCRONTAB = 36;

    public static final int METERCRONTAB = 34;//电表总表

    //水浸 湿度等信息记录地方
    public static final int WATERCRONTAB = 37;



    //在数据库中的 大表中的所有小表全局唯一, 这些表名各不相同，不能重复
    //返回值为 -1 时表示这个没有这个表
    public static int getTableNoByTableName(String tableName, boolean isBackedUp){
        // Matching uses String.equals, so it is case-sensitive, and a null tableName throws
        // NullPointerException. Tables 1, 8 and 9 have no name branch in either set, so
        // "rfVersion", "gateway" and "rfSystem" return -1 even though the reverse method names
        // them.
        if(isBackedUp){
            // Example: ("deviceSafeguard", true) returns SAFEGUARDRECORDTAB, 19, and
            // ("sensorDevice", true) returns 24.
            return tableName.equals("deviceInfo") ? DEVICEINFO : tableName.equals("room") ? ROOM : tableName.equals("scene") ?
                    SCENE : tableName.equals("deviceInfrared") ? DEVICEINFRARED : tableName.equals("crontab") ? CRONTAB :
                        tableName.equals("camera") ? CAMERA  : tableName.equals("cloudSceneDevice") ? CLOUDSCENEDEVICE :
                            tableName.equals("voice") ? VOICE : tableName.equals("voiceInfo") ? VOICEINFO  :
                                tableName.equals("combScene") ? COMBSCENE :  tableName.equals("wirelessCode") ? WIRELESSCODE :
                                        tableName.equals("customDefineButton") ? CUSTOMDEFINEBUTTONTAB_R :
                                            tableName.equals("deviceSafeguard") ? SAFEGUARDRECORDTAB : tableName.equals("deviceProperty") ? DEVICEPROERTYTAB
                                                    : tableName.equals("operationRecord") ? OPERATIONRECORDTAB : tableName.equals("countdownTime") ? COUNTDOWNTIMETAB
                                                    : tableName.equals("sensorDevice") ? SENSORDEVICETAB_R : -1;
        }
        else{
            // In this set "deviceSafeguard" returns SENSORDEVICETAB_R, 24, so ("deviceSafeguard",
            // false) and ("deviceSafeguard", true) give different numbers. Names such as
            // "customDefineButton" or "countdownTime" return -1 here.
            return tableName.equals("deviceInfo") ? DEVICEINFO : tableName.equals("room") ? ROOM : tableName.equals("scene") ?
                    SCENE : tableName.equals("deviceInfrared") ? DEVICEINFRARED : tableName.equals("crontab") ? CRONTAB :
                    tableName.equals("camera") ? CAMERA : tableName.equals("cloudSceneDevice") ? CLOUDSCENEDEVICE :
                            tableName.equals("voice") ? VOICE : tableName.equals("voiceInfo") ? VOICEINFO :
                                    tableName.equals("combScene") ? COMBSCENE :  tableName.equals("wirelessCode") ? WIRELESSCODE
                                            :  tableName.equals("operationRecord") ? OPERATIONRECORDTAB :
                                                tableName.equals("deviceSafeguard") ? SENSORDEVICETAB_R : -1;
        }

    }

    //返回空串时表示没有这个表
    public static String getTableNameByTableNo(int tableNo, boolean isBackedUp){

        // Unmatched numbers, such as 15 to 17, 23 and anything above 24, fall through to the last
        // value. Example: (24, true) gives "sensorDevice", which the name lookup with true turns
        // back into 24.
        if(isBackedUp) {
            return tableNo == 1 ? "rfVersion" : tableNo == 2 ? "deviceInfo" : tableNo == 3 ? "room" :
                    tableNo == 4 ? "scene" : tableNo == 5 ? "deviceInfrared" : tableNo == 6 ?
                            "crontab" : tableNo == 7 ? "camera" : tableNo ==   8 ? "gateway" :
                            tableNo == 9 ? "rfSystem" : tableNo ==   10 ? "cloudSceneDevice" : tableNo ==   11 ? "voice" :
                            tableNo == 12 ? "voiceInfo" : tableNo == 13 ? "combScene" : tableNo ==  14 ? "wirelessCode" :
                            tableNo == 18 ? "customDefineButton" : tableNo == 19 ? "deviceSafeguard" : tableNo == 20 ?
                                    "deviceProperty" : tableNo == 21 ? "operationRecord" : tableNo == 22 ? "countdownTime" :
                                    tableNo == 24 ? "sensorDevice" : "";
        }
        else{
            // Only tables 1 to 14, 21 and 24 are named here. (24, false) gives "deviceSafeguard",
            // and the name lookup with false turns that back into 24, so this set also
            // round-trips. A name changed here must be changed in getTableNoByTableName as well.
            return tableNo == 1 ? "rfVersion" : tableNo == 2 ? "deviceInfo" : tableNo == 3 ? "room" :
                    tableNo == 4 ? "scene" : tableNo == 5 ? "deviceInfrared" : tableNo == 6 ?
                            "crontab" : tableNo == 7 ? "camera" : tableNo ==  8 ? "gateway" :
                            tableNo == 9 ? "rfSystem" : tableNo ==  10 ? "cloudSceneDevice" : tableNo ==   11 ? "voice" :
                            tableNo == 12 ? "voiceInfo" : tableNo == 13 ? "combScene" : tableNo == 14 ? "wirelessCode" :
                            tableNo == 21 ? "operationRecord" : tableNo == 24 ? "deviceSafeguard" : "";
        }

    }

}
