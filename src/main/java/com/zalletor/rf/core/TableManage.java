package com.zalletor.rf.core;

import android.util.Log;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Mco服务器管理的表
 */
public class TableManage extends BaseReq {
    private String TAG = "TableManagementReq";
    private static final long serialVersionUID = 1L;

    /**
     * Routes a table request by name. tableName must be non-null. Type 2 reaches getDeleteTableReq
     * only for the listed tables, and rfSystem is always refused. Other types dispatch per table,
     * and unmatched names, including gateway, log and return null.
     */
    public byte[] getTableManagementReq(String mac, int type, Object obj, String tableName,
                                        int subCmd) throws UnsupportedEncodingException {
        byte[] data = null;
        if (type == 2) {
            if (tableName.equals("rfSystem")) {
                // rfSystem表不允许修改
                Log.e(TAG, "错误：rfSystem表不允许修改");
                return null;
            } else if (!tableName.equals("deviceInfo")
                    && !tableName.equals("room")
                    && !tableName.equals("scene")
                    && !tableName.equals("deviceInfrared")
                    && !tableName.equals("crontab")
                    && !tableName.equals("cloudSceneDevice")
                    && !tableName.equals("customDefineButton")
                    && !tableName.equals("sensorDevice")
                    && !tableName.equals("countdownTime")
                    && !tableName.equals("deviceSafeguard")
                    && !tableName.equals("deviceProperty")
                    && !tableName.equals("operationRecord")
                    && !tableName.equals("voice")
                    && !tableName.equals("voiceInfo")
                    && !tableName.equals("combScene")
                    && !tableName.equals("camera")
                    && !tableName.equals("gateway")) {
                Log.e(TAG, "错误的表名字");
                return null;
            }
            data = getDeleteTableReq(mac, type, obj, tableName, subCmd);
        }
        // 发送设备请求时
        else if (tableName.equals("deviceInfo")) {
            data = getDeviceInfoTableReq(mac, type, obj);
        } else if (tableName.equals("room")) {
            data = getFloorAndRoomTableReq(mac, type, obj);
        } else if (tableName.equals("scene")) {
            data = getSceneTableReq(mac, type, obj);
        } else if (tableName.equals("deviceInfrared")) {
            data = getDeviceInfraredTableReq(mac, type, obj);
        } else if (tableName.equals("crontab")) {
            data = getCrontabTableReq(mac, type, obj, subCmd);
        } else if (tableName.equals("cloudSceneDevice")) {
            data = getCloudSceneDeviceTableReq(mac, type, obj);
        } else if (tableName.equals("customDefineButton")) {
            data = getCustomDefineButtonTableReq(mac, type, obj);
        } else if (tableName.equals("countdownTime")) {
            data = getCountdownTimeTableReq(mac, type, obj);
        } else if (tableName.equals("voice")) {
            data = getVoiceTableReq(mac, type, obj);
        } else if (tableName.equals("voiceInfo")) {
            data = getVoiceInfoTableReq(mac, type, obj);
        } else if (tableName.equals("combScene")) {
            data = getCombSceneTableReq(mac, type, obj);
        } else if (tableName.equals("camera")) {
            data = getCameraTableReq(mac, type, obj);
        } else if (tableName.equals("deviceProperty")) {
            data = getDevicePropertyTableReq(mac, type, obj);
        } else if (tableName.equals("operationRecord")) {// 遥控码学习
            // For operationRecord, type 3 uses the same builder as deviceSafeguard; other types
            // build a control-code learning request.
            if (type == 3) {
                data = getDeleteAllSafeguardTableReq(mac, type, obj, tableName, subCmd);
            } else {
                data = getControlCodeLearnTableReq(mac, type, obj);
            }
        } else if (tableName.equals("deviceSafeguard")) {
            data = getDeleteAllSafeguardTableReq(mac, type, obj, tableName, subCmd);
        } else if (tableName.equals("sensorDevice")) {
            data = getSensorDeviceTableReq(mac, type, obj);
        } else {
            Log.e(TAG, "错误的表名字");
        }
        return data;
    }

    private byte[] getDeleteTableReq(String mac, int type, Object obj, String tableName, int subCmd) {
        // Both branches build the same packet layout. This check selects getTableIdRedtag and the
        // longer index-to-table mapping; otherwise getTableId and the shorter one are used.
        if (Constat.checkWifiTypeRedtag(subCmd, mac)) {
            // Only type 2 builds a request. Types 0 and 1, and any other value, log and return
            // null.
            if (type == 0 || type == 1) {
                Log.e(TAG, "操作类型错误 type不等于2");
                return null;
            } else if (type == 2) {
                boolean deviceFlag = false, infoFlag = false;
                String value = "", tempMac = mac;
                byte[] info = null;
                // A mac of the form "<mac>#kz#<value>" appends a 12-byte value to the request and
                // switches the header command from "mh" to "KZ". Only the part before "#kz#" goes
                // into the header mac field, and parts after the second are ignored.
                String[] ms = mac.split("#kz#");
                if (ms.length >= 2) {
                    deviceFlag = true;
                    tempMac = ms[0];
                    value = ms[1];
                    info = StringUtil.getData(value, 12);
                    infoFlag = true;
                }
                // obj must be a non-null Integer; anything else throws here.
                int intData = ((Integer) obj).intValue();
                // 高位字节为0x93时直接使用当前选中的传感器设备index
                boolean rfFlag = false;
                // intData packs three fields. For example, 0x930105 sets rfFlag from bits 16-23
                // and gives index 5 from the low byte. If a sensor index above zero is selected,
                // the middle byte 0x01 also sets hasSensorFlag.
                if ((intData & 0xFF0000) == 0x930000) {
                    rfFlag = true;
                }
                // maxkzdeviceindex大于0的才判断
                boolean hasSensorFlag = false;
                // 65280 is 0xFF00. Any nonzero middle byte counts, but only while a sensor index
                // above zero is selected.
                if (Constat.currentSelSensorDeviceIndex > 0 && (intData & 65280) > 0) {
                    hasSensorFlag = true;
                }
                // Only the low byte is sent as the index. The range tests mask off bit 7, so 0xC5
                // (197) is tested as 69 while 197 itself is written.
                int equipmentIndex = intData & 255;

                // The 5 covers the zero byte, two table-id bytes, the type byte and the index
                // byte, plus 12 when a "#kz#" value is present.
                int len = getDefaultLen() + 4 + 1
                        + (infoFlag == true ? 12 : 0);
                setLen(len);
                setCmd("wt");

                setTimeOut(0);
                ByteBuffer buffer = ByteBuffer.allocate(getLen());
                buffer.put(super.getReq());
                buffer.put((byte) 0);
                int tableIndex = Constat.getTableIdRedtag(tableName);
                // Branch order matters. Thresholds descend and the subCmd tests sit at fixed
                // points, so with subCmd 179 any masked index above 64 takes 37 before the higher
                // ranges are tried. With subCmd 200, only 81 to 90 reach 38, because 91 and up are
                // taken earlier. Every branch must write exactly two bytes: fewer makes buffer.get
                // below underflow, more overflows the buffer.
                if (tableIndex == 6) {
                    if (rfFlag) {
                        buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else if (subCmd == 179 && (equipmentIndex & 0x7f) > 64) {
                        if (hasSensorFlag) {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            buffer.put(Tools.itoReverseb(37, 2));// RFID温度
                        }
                    } else if ((equipmentIndex & 0x7f) > 116) {
                        if (hasSensorFlag) {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            buffer.put(Tools.itoReverseb(25, 2));
                        }
                    } else if ((equipmentIndex & 0x7f) > 112) {
                        if (hasSensorFlag) {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            buffer.put(Tools.itoReverseb(26,
                                    2));
                        }
                    } else if ((equipmentIndex & 0x7f) > 100) {
                        if (hasSensorFlag) {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            buffer.put(Tools.itoReverseb(17, 2));// 摄像机电池电量
                        }
                    } else if ((equipmentIndex & 0x7f) > 90) {
                        // Indexes 91 to 100 map to 16 whether or not hasSensorFlag is set.
                        buffer.put(Tools.itoReverseb(16, 2));// 摄像机移动检测
                    }
                    else if ((subCmd == 200) && (equipmentIndex & 0x7f) > 80) {
                        if (hasSensorFlag) {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            // 充电桩
                            buffer.put(Tools.itoReverseb(38, 2));
                        }
                    }
                    else if ((equipmentIndex & 0x7f) > 64) {
                        if (hasSensorFlag)
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        else
                            buffer.put(Tools.itoReverseb(15, 2));
                    }
                    else if ((equipmentIndex & 0x7f) > 60) {
                        if (hasSensorFlag) {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            buffer.put(Tools.itoReverseb(30, 2));
                        }
                    }
                    else if ((equipmentIndex & 0x7f) > 56) {
                        if (hasSensorFlag) {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            buffer.put(Tools.itoReverseb(31, 2));
                        }
                    }
                    else if ((equipmentIndex & 0x7f) > 52 && subCmd == 153
                            && mac.startsWith("mac")) {
                        // Reached only for subCmd 153 with a mac string starting "mac", tested on
                        // the whole string including any "#kz#" part. Otherwise 53 to 56 fall to
                        // the > 40 test and get 33.
                        if (hasSensorFlag) {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            buffer.put(Tools.itoReverseb(32, 2));
                        }
                    }
                    else if ((equipmentIndex & 0x7f) > 40) {
                        // The test is inverted here: subCmd 196 sends the selected sensor index
                        // even without hasSensorFlag.
                        if (hasSensorFlag == false && subCmd != 196) {
                            buffer.put(Tools.itoReverseb(33, 2));
                        } else {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        }
                    }
                    else if ((equipmentIndex & 0x7f) > 36) {
                        if (hasSensorFlag)
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        else {
                            buffer.put(Tools.itoReverseb(34, 2));
                        }
                    }
                    else if ((equipmentIndex & 0x7f) > 32) {
                        if (hasSensorFlag)
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        else
                            buffer.put(Tools.itoReverseb(35, 2));
                    }
                    else if ((equipmentIndex & 0x7f) > 28) {
                        if (hasSensorFlag)
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        else
                            buffer.put(Tools.itoReverseb(36, 2));
                    }
                    else if ((subCmd == 200)) {
                        buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        buffer.put(Tools.itoReverseb(6, 2));
                    }
                } else if (tableIndex == 21) {
                    // For table 21 the full byte is compared, not the masked value, so only 131 to
                    // 255 switch to 28.
                    if ((equipmentIndex) > 130) {
                        buffer.put(Tools.itoReverseb(28, 2));// 情景
                    } else {
                        buffer.put(Tools.itoReverseb(tableIndex, 2));
                    }
                } else {
                    buffer.put(Tools.itoReverseb(tableIndex, 2));
                }
                buffer.put((byte) type);
                buffer.put((byte) equipmentIndex);
                if (deviceFlag) {
                    buffer.put(info);
                }
                ((Buffer) buffer).flip();
                byte[] turnOff = new byte[getLen()];
                buffer.get(turnOff);

                // 添加mco头部
                byte[] data = new byte[getLen() + 18];
                int commandLength = getLen() + 18;
                String cmdTemp = "mh";
                if (deviceFlag) {
                    cmdTemp = "KZ";
                }
                byte[] mco = StringUtil.getCmdBytes("hd", commandLength, cmdTemp, 0);

                int Cognibit = 0;// 0：用户名存在，1：用户名无效
                mco[7] = (byte) Cognibit;

                // The mac field is 12 bytes at offsets 8 to 19, directly before the length field.
                byte[] macByte = StringUtil.getData(tempMac,
                        12);
                System.arraycopy(macByte, 0, mco, 8,
                        macByte.length);

                // Length field at bytes 20-21, high byte first, counting two bytes less than
                // getLen(). For example, a getLen() of 30 is written as 0x00, 0x1C (28).
                int tempLen = getLen() - 2;
                mco[20] = (byte) (tempLen / 256);
                mco[20 + 1] = (byte) (tempLen % 256);

                // Bytes 0 to 3 of the inner request are dropped and the rest lands at offset 22,
                // so 22 + getLen() - 4 = getLen() + 18, exactly the size of mco. Changing the
                // header size or this offset must keep that sum.
                System.arraycopy(turnOff, 4, mco, 22, getLen() - 4);
                return mco;

            } else {
                Log.e(TAG, "错误的操作类型 type = " + type);
                return null;
            }
        } else {
            if (type == 0 || type == 1) {
                Log.e(TAG,
                        "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0374\ufffd\ufffd\ufffd type\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd2");
                return null;
            } else if (type == 2) {
                boolean deviceFlag = false, infoFlag = false;
                String value = "", tempMac = mac;
                byte[] info = null;
                String[] ms = mac.split("#kz#");
                if (ms.length >= 2) {
                    deviceFlag = true;
                    tempMac = ms[0];
                    value = ms[1];
                    info = StringUtil.getData(value, 12);
                    infoFlag = true;
                }
                // rfgroundid或者情景index
                int intData = ((Integer) obj).intValue();
                // maxkzdeviceindex大于0的才判断
                boolean hasSensorFlag = false;
                if (Constat.currentSelSensorDeviceIndex > 0 && (intData & 65280) > 0) {
                    hasSensorFlag = true;
                }
                int equipmentIndex = intData & 255;

                int len = getDefaultLen() + 4 + 1
                        + (infoFlag == true ? 12 : 0);
                setLen(len);
                setCmd("wt");

                setTimeOut(0);
                ByteBuffer buffer = ByteBuffer.allocate(getLen());
                buffer.put(super.getReq());
                buffer.put((byte) 0);
                int tableIndex = Constat.getTableId(tableName);
                if (tableIndex == 6) {
                    if ((equipmentIndex & 0x7f) > 120) {
                        buffer.put(Tools.itoReverseb(31, 2));
                    } else if ((equipmentIndex & 0x7f) > 116) {
                        buffer.put(Tools.itoReverseb(25, 2));
                        // With deleteSettingRainfallBit set, the written index drops by 16 after
                        // the table id is chosen, so 118 is sent as 102.
                        if (Constat.deleteSettingRainfallBit) {
                            equipmentIndex -= 16;
                        }
                    } else if ((equipmentIndex & 0x7f) > 112) {
                        buffer.put(Tools.itoReverseb(18, 2));
                    } else if ((equipmentIndex & 0x7f) > 100) {
                        if (hasSensorFlag)
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        else
                            buffer.put(Tools.itoReverseb(17, 2));
                    } else if ((equipmentIndex & 0x7f) > 84) {
                        // Indexes 85 to 100 map to 16 whether or not hasSensorFlag is set.
                        buffer.put(Tools.itoReverseb(16, 2));
                    } else if ((equipmentIndex & 0x7f) > 64) {
                        if (hasSensorFlag)
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        else
                            buffer.put(Tools.itoReverseb(15, 2));
                    }
                    else if ((equipmentIndex & 0x7f) > 60) {
                        // Only raw indexes 61 to 64 can pass, since the masked value is above 60
                        // and the raw byte below 113. They shift by 52, so 62 is sent as 114 while
                        // the table id stays 30.
                        if ((subCmd == 94) && mac.startsWith("gee") && equipmentIndex > 60 && equipmentIndex < 113) {
                            equipmentIndex += 52;
                        }
                        buffer.put(Tools.itoReverseb(30, 2));
                    }
                    else if ((subCmd == 200)) {
                        buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    }else {
                        buffer.put(Tools.itoReverseb(6, 2));
                    }
                } else if (tableIndex == 21) {
                    if ((equipmentIndex) > 130) {
                        buffer.put(Tools.itoReverseb(28, 2));// 情景
                    } else {
                        buffer.put(Tools.itoReverseb(tableIndex, 2));
                    }
                } else {
                    buffer.put(Tools.itoReverseb(tableIndex, 2));
                }
                buffer.put((byte) type);
                buffer.put((byte) equipmentIndex);
                if (deviceFlag) {
                    buffer.put(info);
                }
                ((Buffer) buffer).flip();
                byte[] turnOff = new byte[getLen()];
                buffer.get(turnOff);

                // 添加mco头部
                byte[] data = new byte[getLen() + 18];
                int commandLength = getLen() + 18;
                String cmdTemp = "mh";
                if (deviceFlag) {
                    cmdTemp = "KZ";
                }
                byte[] mco = StringUtil.getCmdBytes("hd", commandLength, cmdTemp, 0);

                int Cognibit = 0;// 0：用户名存在，1：用户名无效
                mco[7] = (byte) Cognibit;

                byte[] macByte = StringUtil.getData(tempMac,
                        12);
                System.arraycopy(macByte, 0, mco, 8,
                        macByte.length);

                int tempLen = getLen() - 2;
                mco[20] = (byte) (tempLen / 256);
                mco[20 + 1] = (byte) (tempLen % 256);

                System.arraycopy(turnOff, 4, mco, 22, getLen() - 4);
                return mco;

            } else {
                Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd type = " + type);
                return null;
            }
        }

    }
}
