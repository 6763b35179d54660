/*
 * Builds binary table-write requests that add, update or delete rows of the tables a device keeps,
 * and wraps each one in a 22-byte "hd" header ready to send. getTableManagementReq is the single
 * public entry: it checks the operation type and table name, then hands off to one private builder
 * per table, and it sends every type-2 delete to getDeleteTableReq, which remaps table id 6 by row
 * index. Every builder follows the same steps: split an optional "#kz#" trailer from the address,
 * set the inherited length, command "wt" and timeout, pack the base request bytes, table id,
 * operation type and record into a ByteBuffer sized by getLen(), then copy all but its first 4
 * bytes behind the header. getLen() is stored on the instance by setLen and read again while the
 * header is built, so one object should build one frame at a time. Some choices also read static
 * state in Constat, mainly currentSelSensorDeviceIndex and the table-id lookups.
 */
package com.zalletor.rf.core;

import android.util.Log;
import com.zalletor.rf.bo.Camera;
import com.zalletor.rf.bo.CloudSceneDevice;
import com.zalletor.rf.bo.CombScene;
import com.zalletor.rf.bo.CountdownTime;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.DeviceInfrared;
import com.zalletor.rf.bo.DeviceProperty;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.bo.Room;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.bo.Voice;
import com.zalletor.rf.bo.VoiceInfo;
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
    /**
     * Tag for every Log.e call in this class; rejected input is logged and the builder returns
     * null instead of throwing.
     */
    private String TAG = "TableManagementReq";
    private static final long serialVersionUID = 1L;

    /**
     * Returns the framed request for one table operation, or null when the type or name is
     * rejected. Type 0 and 1 send a full record taken from obj, type 2 deletes by index, and type
     * 3 produces a frame only for operationRecord and deviceSafeguard; every other builder logs
     * and returns null for it. subCmd reaches only getDeleteTableReq, getCrontabTableReq and
     * getDeleteAllSafeguardTableReq. A null tableName throws NullPointerException at the first
     * equals.
     */
    public byte[] getTableManagementReq(String mac, int type, Object obj, String tableName,
                                        int subCmd) throws UnsupportedEncodingException {
        // Stays null when the name matches none of the branches below, and that null is what the
        // caller receives.
        byte[] data = null;
        // Type 2 is tested before the name chain, so a delete for any listed table is built by
        // getDeleteTableReq; there the name only chooses the table id, and table 6 may be remapped
        // by index.
        if (type == 2) {
            // rfSystem is refused for deletes; for other types it has no branch in the chain below
            // either, so it ends in the unknown-name log and null.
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
                // Any name outside this list is refused for deletes. gateway is listed here but
                // has no branch in the add/update chain, so it can be deleted through this path
                // and nothing else.
                Log.e(TAG, "错误的表名字");
                return null;
            }
            // getDeleteTableReq casts obj to Integer and reads the row index from its low byte, so
            // callers pass a packed int here, not a record object.
            data = getDeleteTableReq(mac, type, obj, tableName, subCmd);
        }
        // 发送设备请求时
        else if (tableName.equals("deviceInfo")) {
            // Builders called without subCmd encode the same way for every device family; only the
            // crontab and delete paths ask Constat.checkWifiTypeRedtag which layout to use.
            data = getDeviceInfoTableReq(mac, type, obj);
        } else if (tableName.equals("room")) {
            data = getFloorAndRoomTableReq(mac, type, obj);
        } else if (tableName.equals("scene")) {
            data = getSceneTableReq(mac, type, obj);
        } else if (tableName.equals("deviceInfrared")) {
            data = getDeviceInfraredTableReq(mac, type, obj);
        } else if (tableName.equals("crontab")) {
            // The only add/update builder that takes subCmd; it passes it as the wifi type to
            // Constat.checkWifiTypeRedtag, which picks between two record encodings.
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
            // Type 3 goes through the same bulk builder as deviceSafeguard, using the
            // operationRecord table id; types 0 and 1 build a full record, and anything else logs
            // and returns null in the record builder.
            if (type == 3) {
                data = getDeleteAllSafeguardTableReq(mac, type, obj, tableName, subCmd);
            } else {
                data = getControlCodeLearnTableReq(mac, type, obj);
            }
        } else if (tableName.equals("deviceSafeguard")) {
            // deviceSafeguard has no record builder: only type 3 yields a frame here, while types
            // 0 and 1 are logged and return null inside getDeleteAllSafeguardTableReq.
            data = getDeleteAllSafeguardTableReq(mac, type, obj, tableName, subCmd);
        } else if (tableName.equals("sensorDevice")) {
            // The sensor builder reads its entry from a CustomDefineButton object, so obj must be
            // that type for both delete and add.
            data = getSensorDeviceTableReq(mac, type, obj);
        } else {
            // data is left null, so the method returns null for names it does not know.
            Log.e(TAG, "错误的表名字");
        }
        return data;
    }

    /**
     * Builds a delete frame: after the table id it carries only the operation byte (2) and one
     * index byte, plus an optional 12-byte trailer. obj packs three fields into an int. The low
     * byte is the row index. Any bit in 8-15 marks a row tied to a sensor. When
     * Constat.checkWifiTypeRedtag is true, 0x93 in bits 16-23 forces the selected sensor's index
     * as the table id. Only table id 6 is remapped by index range and 21 by index size; other ids
     * go out unchanged.
     */
    private byte[] getDeleteTableReq(String mac, int type, Object obj, String tableName, int subCmd) {
        // Both halves build the frame the same way; they differ only in the table-6 range map and
        // in which Constat lookup turns the name into an id.
        if (Constat.checkWifiTypeRedtag(subCmd, mac)) {
            if (type == 0 || type == 1) {
                Log.e(TAG, "操作类型错误 type不等于2");
                return null;
            } else if (type == 2) {
                boolean deviceFlag = false, infoFlag = false;
                String value = "", tempMac = mac;
                byte[] info = null;
                // String.split drops trailing empty parts, so "ABC#kz#" yields one part and is
                // sent as a plain "mh" frame; with three or more parts only the first two are
                // used.
                String[] ms = mac.split("#kz#");
                if (ms.length >= 2) {
                    deviceFlag = true;
                    tempMac = ms[0];
                    value = ms[1];
                    // The second part becomes the trailer. len reserves exactly 12 bytes for it,
                    // so getData must return 12: more overflows the buffer, fewer leaves it short
                    // and the later get underflows.
                    info = StringUtil.getData(value, 12);
                    infoFlag = true;
                }
                // obj must be an Integer: another type throws ClassCastException, and null throws
                // NullPointerException on unboxing.
                int intData = ((Integer) obj).intValue();
                // 高位字节为0x93时直接使用当前选中的传感器设备index
                boolean rfFlag = false;
                // Example: 0x930105 has 0x93 in bits 16-23, so rfFlag is set and table 6 is sent
                // as the selected sensor's index whatever the row index is.
                if ((intData & 0xFF0000) == 0x930000) {
                    rfFlag = true;
                }
                // maxkzdeviceindex大于0的才判断
                boolean hasSensorFlag = false;
                // 65280 is 0xFF00. Both conditions must hold: 0x0105 with
                // currentSelSensorDeviceIndex 3 sets the flag, 0x0005 with the same sensor does
                // not, and 0x0105 with no sensor selected (0) does not either.
                if (Constat.currentSelSensorDeviceIndex > 0 && (intData & 65280) > 0) {
                    hasSensorFlag = true;
                }
                // The byte sent is this full low byte. The range tests below mask it with 0x7f, so
                // 0xC1 is ranked as 65 but still goes out as 0xC1.
                int equipmentIndex = intData & 255;

                // After the base request: 4 bytes (zero, two-byte table id, op type), 1 index
                // byte, and 12 more for a "#kz#" trailer.
                int len = getDefaultLen() + 4 + 1
                        + (infoFlag == true ? 12 : 0);
                // setLen must run before allocate, because getLen() sizes the buffer and is read
                // again for the header length and the final copy.
                setLen(len);
                setCmd("wt");

                setTimeOut(0);
                // ByteBuffer.allocate zero-fills. The puts below must total exactly getLen():
                // after flip, getting getLen() bytes underflows if fewer were written, and a put
                // past the end overflows.
                ByteBuffer buffer = ByteBuffer.allocate(getLen());
                // The base request bytes from BaseReq come first; the copy behind the header skips
                // the first 4 bytes of this buffer.
                buffer.put(super.getReq());
                // Single zero byte before the table id; every builder in this class writes it in
                // this position.
                buffer.put((byte) 0);
                // Converts the name with the lookup for this device family; the only ids changed
                // afterwards are 6 and 21.
                int tableIndex = Constat.getTableIdRedtag(tableName);
                // Table 6 holds rules for several device families, so the id sent is chosen from
                // the masked index, and the first matching test wins. Example with no sensor flag
                // and subCmd 0: 0xC1 masks to 65, fails every test above 64 and the subCmd-200
                // test, and lands in the 65..90 arm, which sends 15.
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
                        // Masked 91..100 always send 16; this is the only arm above 28 that
                        // ignores hasSensorFlag.
                        buffer.put(Tools.itoReverseb(16, 2));// 摄像机移动检测
                    }
                    else if ((subCmd == 200) && (equipmentIndex & 0x7f) > 80) {
                        // Only for subCmd 200 do masked 81..90 go to 38 or the sensor index; other
                        // subCmds fall through to the next arm and send 15.
                        if (hasSensorFlag) {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            // 充电桩
                            buffer.put(Tools.itoReverseb(38, 2));
                        }
                    }
                    else if ((equipmentIndex & 0x7f) > 64) {
                        // Covers masked 65..90 for every subCmd but 179, and 65..80 when subCmd is
                        // 200.
                        if (hasSensorFlag)
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        else
                            buffer.put(Tools.itoReverseb(15, 2));
                    }
                    else if ((equipmentIndex & 0x7f) > 60) {
                        // Masked 61..64 map to 30 here and 57..60 to 31 in the next arm, each
                        // replaced by the sensor index when hasSensorFlag is set.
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
                    else if ((equipmentIndex & 0x7f) > 44 && subCmd != 196) {
                        // PMx and NH3 rules (45 to 56) are kept in table 32, where their screens
                        // read them with no sensor selected. subCmd 196 falls to the > 40 test.
                        if (hasSensorFlag) {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            buffer.put(Tools.itoReverseb(32, 2));
                        }
                    }
                    else if ((equipmentIndex & 0x7f) > 40) {
                        // Masked 41..44, and also 45..56 when subCmd is 196, since the arm above
                        // excludes that subCmd. The sensor index goes out when the flag is set or
                        // subCmd is 196. Example: subCmd 196, index 50, no flag sends
                        // currentSelSensorDeviceIndex as it stands, even if no sensor is selected.
                        if (hasSensorFlag == false && subCmd != 196) {
                            buffer.put(Tools.itoReverseb(33, 2));
                        } else {
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        }
                    }
                    else if ((equipmentIndex & 0x7f) > 36) {
                        // Masked 37..40 map to 34, 33..36 to 35 and 29..32 to 36, each replaced by
                        // the sensor index under hasSensorFlag.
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
                        // Masked 0..28 with subCmd 200 use the selected sensor's index even
                        // without hasSensorFlag; every other subCmd sends 6.
                        buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        buffer.put(Tools.itoReverseb(6, 2));
                    }
                } else if (tableIndex == 21) {
                    // Compared unmasked: 131..255 go to table 28 and 0..130 keep 21, so 131 sends
                    // 28 and 130 sends 21.
                    if ((equipmentIndex) > 130) {
                        buffer.put(Tools.itoReverseb(28, 2));// 情景
                    } else {
                        buffer.put(Tools.itoReverseb(tableIndex, 2));
                    }
                } else {
                    buffer.put(Tools.itoReverseb(tableIndex, 2));
                }
                // Always 2 here, because types 0, 1 and any other value returned before the buffer
                // was built.
                buffer.put((byte) type);
                // The byte cast keeps bits 0-7, which is all equipmentIndex holds after the 255
                // mask.
                buffer.put((byte) equipmentIndex);
                if (deviceFlag) {
                    buffer.put(info);
                }
                ((Buffer) buffer).flip();
                // Receives the whole packed request after the flip; its first 4 bytes are not
                // copied into the frame.
                byte[] turnOff = new byte[getLen()];
                buffer.get(turnOff);

                // 添加mco头部
                byte[] data = new byte[getLen() + 18];
                // Frame size is 22 header bytes plus the getLen() - 4 request bytes kept, which
                // equals getLen() + 18.
                int commandLength = getLen() + 18;
                String cmdTemp = "mh";
                // A "#kz#" trailer switches the header tag from "mh" to "KZ"; the trailer itself
                // stays at the end of the payload.
                if (deviceFlag) {
                    cmdTemp = "KZ";
                }
                // The array returned by getCmdBytes is filled in place: byte 7, the address at
                // 8..19, the length at 20..21, and the payload from 22.
                byte[] mco = StringUtil.getCmdBytes("hd", commandLength, cmdTemp, 0);

                int Cognibit = 0;// 0：用户名存在，1：用户名无效
                mco[7] = (byte) Cognibit;

                // The first "#kz#" part, or the whole address when there is none, is written at
                // bytes 8..19 of the header.
                byte[] macByte = StringUtil.getData(tempMac,
                        12);
                System.arraycopy(macByte, 0, mco, 8,
                        macByte.length);

                // The length field holds getLen() - 2, high byte first. Example: getLen() 30 gives
                // 28, so byte 20 is 0 and byte 21 is 28; getLen() 300 gives 298, so the bytes are
                // 1 and 42.
                int tempLen = getLen() - 2;
                mco[20] = (byte) (tempLen / 256);
                mco[20 + 1] = (byte) (tempLen % 256);

                // Copies request bytes 4..getLen()-1 to offset 22 and fills the frame exactly.
                // Example: getLen() 30 puts 26 bytes at 22..47 of a 48-byte array.
                System.arraycopy(turnOff, 4, mco, 22, getLen() - 4);
                return mco;

            } else {
                // Types above 2, including 3, log and return null; bulk deletes use
                // getDeleteAllSafeguardTableReq instead.
                Log.e(TAG, "错误的操作类型 type = " + type);
                return null;
            }
        } else {
            if (type == 0 || type == 1) {
                Log.e(TAG,
                        "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0374\ufffd\ufffd\ufffd type\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd2");
                return null;
            } else if (type == 2) {
                // This path has no 0x93 override; hasSensorFlag and the index byte come from obj
                // exactly as in the branch above.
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
                // The same 0xFF00 sensor test as above; here it matters only for masked 65..112
                // and for the subCmd-124 rule.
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
                // Names map through Constat.getTableId in this branch, so one name can yield a
                // different id than in the other branch.
                int tableIndex = Constat.getTableId(tableName);
                // A different range map for this family; the first match wins. Examples: 121 sends
                // 31, 118 sends 25, 114 sends 18, 105 sends 17 (or the sensor index), 90 sends 16,
                // 70 sends 15 (or the sensor index), 62 sends 30, 50 sends 32, and 20 sends 6, or
                // the selected index when subCmd is 200.
                if (tableIndex == 6) {
                    if ((equipmentIndex & 0x7f) > 120) {
                        buffer.put(Tools.itoReverseb(31, 2));
                    } else if ((equipmentIndex & 0x7f) > 116) {
                        buffer.put(Tools.itoReverseb(25, 2));
                        // When Constat.deleteSettingRainfallBit is set, the index byte is lowered
                        // by 16 after the table id is chosen, so 118 goes out as 102 with table
                        // 25.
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
                        buffer.put(Tools.itoReverseb(16, 2));
                    } else if ((equipmentIndex & 0x7f) > 64) {
                        if (hasSensorFlag)
                            buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        else
                            buffer.put(Tools.itoReverseb(15, 2));
                    }
                    else if ((equipmentIndex & 0x7f) > 60 || (subCmd == 124 && hasSensorFlag)) {
                        // A type-124 CO2 rule (1 to 48 of its sensor, sent with the high byte) is
                        // in table 30 too.
                        // Only raw indexes 61 to 64 can pass, since the masked value is above 60
                        // and the raw byte below 113. They shift by 52, so 62 is sent as 114 while
                        // the table id stays 30.
                        if ((subCmd == 94) && mac.startsWith("gee") && equipmentIndex > 60 && equipmentIndex < 113) {
                            equipmentIndex += 52;
                        }
                        buffer.put(Tools.itoReverseb(30, 2));
                    }
                    else if ((equipmentIndex & 0x7f) > 44 && (equipmentIndex & 0x7f) < 57) {
                        // PMx and NH3 rules (45 to 56) are kept in table 32
                        buffer.put(Tools.itoReverseb(32, 2));
                    }
                    else if ((subCmd == 200)) {
                        // Masked 57..60 and 0..44 reach here unless the subCmd-124 rule above
                        // matched; only subCmd 200 swaps 6 for the selected sensor's index.
                        buffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    }else {
                        buffer.put(Tools.itoReverseb(6, 2));
                    }
                } else if (tableIndex == 21) {
                    // The same unmasked split as the other branch: indexes above 130 use 28.
                    if ((equipmentIndex) > 130) {
                        buffer.put(Tools.itoReverseb(28, 2));// 情景
                    } else {
                        buffer.put(Tools.itoReverseb(tableIndex, 2));
                    }
                } else {
                    buffer.put(Tools.itoReverseb(tableIndex, 2));
                }
                // From here the frame is built exactly as in the other branch; only the table id
                // and possibly the index byte can differ.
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

                // The payload copy again skips the first 4 request bytes and fills bytes
                // 22..getLen()+17 of the frame.
                System.arraycopy(turnOff, 4, mco, 22, getLen() - 4);
                return mco;

            } else {
                // Any type other than 0, 1 or 2 is logged and returns null.
                Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd type = " + type);
                return null;
            }
        }

    }

	/**
	 * Builds a type-3 frame that carries a single position byte after the table id, for the
	 * operationRecord and deviceSafeguard tables. flag must be 3: 0, 1 and every other value log
	 * and return null. object must be an Integer, and only its low 8 bits are sent, so 300 goes
	 * out as 44. The two branches differ only in the Constat lookup that turns tableName into an
	 * id.
	 */
	private byte[] getDeleteAllSafeguardTableReq(String macAddr, int flag,
			Object object, String tableName, int wifitype) {
		boolean isKZ = false;
		String extra = null;
		String mac = macAddr;
		// getTableIdRedtag is used in this branch and getTableId in the other; nothing else
		// differs.
		if (Constat.checkWifiTypeRedtag(wifitype, macAddr) == true) {
			if (flag == 0 || flag == 1) {
				Log.e(TAG, "\u64cd\u4f5c\u7c7b\u578b\u9519\u8bef type\u4e0d\u7b49\u4e8e2");
				return null;
			} else if (flag == 3) {
				// Testing contains before split gives the same result as splitting alone; "X#kz#"
				// still counts as plain, because the split drops the empty tail.
				if (macAddr.contains("#kz#")) {
					String[] str = macAddr.split("#kz#");
					if (str.length >= 2) {
						isKZ = true;
						mac = str[0];
						extra = str[1];
					}
				}
			} else {
				Log.e(TAG, "\u9519\u8bef\u7684\u64cd\u4f5c\u7c7b\u578b type = " + flag);
				return null;
			}

			// Unboxing throws NullPointerException for null and ClassCastException for a
			// non-Integer object.
			int position = (Integer) object;
			// 4 fixed bytes, the position byte, and a 12-byte trailer when the address carried
			// one.
			setLen(getDefaultLen() + 4 + 1 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			// The looked-up id is sent as is, with no index-based remapping like the one deletes
			// of table 6 get.
			bb.put(Tools.itoReverseb(Constat.getTableIdRedtag(tableName), 2));
			bb.put((byte) flag);
			// Only bits 0-7 of position are sent.
			bb.put((byte) position);

			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			// Only its length is used: temp.length + 18 equals getLen() + 18, the full frame size.
			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			// Drops request bytes 0..3 and places the rest from header offset 22.
			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else {
			// Same flag checks as above; only flag 3 continues to the frame.
			if (flag == 0 || flag == 1) {
				Log.e(TAG,
						"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0374\ufffd\ufffd\ufffd type\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd2");
				return null;
			} else if (flag == 3) {
				if (macAddr.contains("#kz#")) {
					String[] str = macAddr.split("#kz#");
					if (str.length >= 2) {
						isKZ = true;
						mac = str[0];
						extra = str[1];
					}
				}
			} else {
				Log.e(TAG,
						"\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd type = "
								+ flag);
				return null;
			}

			int position = (Integer) object;
			setLen(getDefaultLen() + 4 + 1 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			// The only line that differs from the branch above: the id comes from
			// Constat.getTableId.
			bb.put(Tools.itoReverseb(Constat.getTableId(tableName), 2));
			bb.put((byte) flag);
			bb.put((byte) position);

			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		}

	}

	/**
	 * Writes a row of table 2. For types 0 and 1, object is a DeviceInfo and the payload is a
	 * two-byte record length followed by the record. Type 2 expects an Integer and sends it as a
	 * two-byte index. Other types log and return null. The device family is not consulted.
	 */
	private byte[] getDeviceInfoTableReq(String macAddr, int flag, Object object)
			throws UnsupportedEncodingException {
		boolean isKZ = false;
		String extra = null;
		String mac = macAddr;
		if (flag == 0 || flag == 1) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			// A non-DeviceInfo object throws ClassCastException here.
			DeviceInfo deviceInfo = (DeviceInfo) object;

			// 20 = the 2-byte length field plus the 18-byte record; the 12-byte trailer is added
			// only when present.
			setLen(getDefaultLen() + 4 + 20 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(2, 2));
			bb.put((byte) flag);
			// Record length 18 = 2-byte number + 16-byte name; keep it in step with the puts below
			// and with the 20 in setLen.
			bb.put(Tools.itoReverseb(18, 2));
			bb.put(Tools.itoReverseb(deviceInfo.getDeviceInfoNo(), 2));
			// The name takes the 16 bytes Tools.StringToBytes is asked for; the buffer fills
			// exactly only if it returns that many.
			bb.put(Tools.StringToBytes(deviceInfo.getDeviceName(), 16));
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else if (flag == 2) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			// Delete expects an Integer row number here.
			int index = (Integer) object;

			// The two-byte index makes this 2, one more than the single index byte
			// getDeleteTableReq sends.
			setLen(getDefaultLen() + 4 + 2 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(2, 2));
			bb.put((byte) flag);
			// A two-byte index, so numbers above 255 are not truncated here as they are in the
			// one-byte builders.
			bb.put(Tools.itoReverseb(index, 2));
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else {
			// Types other than 0, 1 and 2 are logged and give null.
			Log.e(TAG, "\u9519\u8bef\u7684\u64cd\u4f5c\u7c7b\u578b type = " + flag);
			return null;
		}
	}

	/**
	 * Writes a row of table 11. Add/update send a length field of 20 and a Voice record; delete
	 * sends a two-byte index from an Integer. Other types log and return null.
	 */
	private byte[] getVoiceTableReq(String macAddr, int flag, Object object)
			throws UnsupportedEncodingException {
		boolean isKZ = false;
		String extra = null;
		String mac = macAddr;
		if (flag == 0 || flag == 1) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			Voice voice = (Voice) object;

			// 22 = 2-byte length field + 20-byte record.
			setLen(getDefaultLen() + 4 + 22 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(11, 2));
			bb.put((byte) flag);
			// Record length 20 = 2-byte number + 16-byte name + two one-byte params.
			bb.put(Tools.itoReverseb(20, 2));
			bb.put(Tools.itoReverseb(voice.getVoiceNo(), 2));
			bb.put(Tools.StringToBytes(voice.getVoiceName(), 16));
			// The params are cast to byte, so only their low 8 bits go out: 257 is sent as 1.
			bb.put((byte) voice.getVoiceParam0());
			bb.put((byte) voice.getVoiceParam1());
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else if (flag == 2) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			int index = (Integer) object;

			// Delete payload is the two-byte index, plus the trailer when present.
			setLen(getDefaultLen() + 4 + 2 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(11, 2));
			bb.put((byte) flag);
			bb.put(Tools.itoReverseb(index, 2));
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else {
			Log.e(TAG, "\u9519\u8bef\u7684\u64cd\u4f5c\u7c7b\u578b type = " + flag);
			return null;
		}
	}

	/**
	 * Writes a row of table 12. Add/update pack a VoiceInfo behind a length field of 12; delete
	 * sends a two-byte index from an Integer. Other types log and return null.
	 */
	private byte[] getVoiceInfoTableReq(String macAddr, int flag, Object object)
			throws UnsupportedEncodingException {
		boolean isKZ = false;
		String extra = null;
		String mac = macAddr;
		if (flag == 0 || flag == 1) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			VoiceInfo voice = (VoiceInfo) object;

			// 14 = 2-byte length field + 12-byte record.
			setLen(getDefaultLen() + 4 + 14 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(12, 2));
			bb.put((byte) flag);
			// Record length 12 = 2 number + 1 device type + 2 device index + 2 address id + 2 code
			// id + 3 params. The table id is also 12, so these two identical puts are different
			// fields.
			bb.put(Tools.itoReverseb(12, 2));
			bb.put(Tools.itoReverseb(voice.getVoiceInfoNo(), 2));
			// One-byte fields keep only bits 0-7 of the getter's value.
			bb.put((byte) voice.getVoiceDeviceType());
			bb.put(Tools.itoReverseb(voice.getVoiceDeviceIndex(), 2));
			bb.put(Tools.itoReverseb(voice.getVoiceAddrID(), 2));
			bb.put(Tools.itoReverseb(voice.getVoiceCodeID(), 2));
			bb.put((byte) voice.getVoiceInfoParam0());
			bb.put((byte) voice.getVoiceInfoParam1());
			bb.put((byte) voice.getVoiceInfoParam2());
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else if (flag == 2) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			int index = (Integer) object;

			setLen(getDefaultLen() + 4 + 2 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(12, 2));
			bb.put((byte) flag);
			bb.put(Tools.itoReverseb(index, 2));
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else {
			Log.e(TAG, "\u9519\u8bef\u7684\u64cd\u4f5c\u7c7b\u578b type = " + flag);
			return null;
		}

	}

    /**
     * Writes a row of table 13 (0x0d). For types 0 and 1, obj is a CombScene packed as a 12-byte
     * record after a length field; for type 2, obj is unboxed to int and sent as two bytes. Other
     * types log and return null.
     */
    private byte[] getCombSceneTableReq(String mac, int type, Object obj) throws UnsupportedEncodingException {
        String macTemp = mac;
        String kz = "KZ";
        // iskz starts at 1 and is cleared when no trailer is found. It decides both the trailer
        // put and the "KZ" or "mh" header tag.
        int iskz = 1;
        if (type == 0 || type == 1) {

            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                // macTemp holds the trailer until the header is built and is then reset to the
                // address.
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            CombScene combScene = (CombScene) obj;
            // 14 = 2-byte length field + 12-byte record.
            setLen(getDefaultLen() + 4 + 14 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x0d, 2));
            bb.put( (byte) type);
            // Record length 12 = 2 scene index + 1 number + 2 device index + 2 infrared index + 5
            // one-byte fields.
            bb.put(Tools.itoReverseb(0x0c, 2));
            bb.put(Tools.itoReverseb(combScene.getCombSceneIndex(), 2));
            bb.put( (byte) combScene.getCombSceneNo());
            bb.put(Tools.itoReverseb(combScene.getDeviceIndex(), 2));
            bb.put(Tools.itoReverseb(combScene.getInfraredIndex(), 2));

            bb.put( (byte) combScene.getDeviceType());
            bb.put( (byte) combScene.getControlCmd());
            bb.put( (byte) combScene.getCombSceneParam0());
            bb.put( (byte) combScene.getCombSceneParam1());
            bb.put( (byte) combScene.getCombSceneParam2());

            // The trailer is the part after "#kz#", still held in macTemp at this point.
            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            // The header needs the address (first split part), so macTemp is switched from the
            // trailer back to it.
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else if (type == 2) {

            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            // A cast to int unboxes an Integer; other types throw ClassCastException and null
            // throws NullPointerException.
            int objTemp = (int) obj;
            setLen(getDefaultLen() + 4 + 2 + len);
            setCmd("wt");
            setTimeOut(0);
            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x0d, 2));
            bb.put( (byte) type);
            bb.put(Tools.itoReverseb(objTemp, 2));

            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;

        } else {
            Log.e(TAG, "错误的操作类型 type = " + type);
            return null;
        }

    }

    /**
     * Writes a row of table 7. Add/update pack a Camera record of fixed-width text fields behind a
     * length field; delete sends a two-byte index from an Integer. Other types log and return
     * null.
     */
    private byte[] getCameraTableReq(String mac, int type, Object obj) throws UnsupportedEncodingException {
        String macTemp = mac;
        String kz = "KZ";
        int iskz = 1;
        if (type == 0 || type == 1) {

            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            Camera camera = (Camera) obj;
            // 81 = 2-byte length field + 79-byte record.
            setLen(getDefaultLen() + 4 + 81 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x07, 2));
            bb.put( (byte) type);
            // Record length 0x4f = 79 = 2 index + 1 type + 20 url + 20 user + 20 password + 16
            // name.
            bb.put(Tools.itoReverseb(0x4f, 2));
            bb.put(Tools.itoReverseb(camera.getIndex(), 2));
            bb.put( (byte) camera.getType());
            // Each text field takes the width passed to Tools.StringToBytes; the record totals 79
            // only if those widths are returned exactly.
            bb.put(Tools.StringToBytes(camera.getUrl(), 20));
            bb.put(Tools.StringToBytes(camera.getUser(), 20));
            bb.put(Tools.StringToBytes(camera.getPassword(), 20));
            bb.put(Tools.StringToBytes(camera.getName(), 16));

                if(iskz != 0)
            bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            // From here macTemp holds the address for header bytes 8..19, not the trailer.
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else if (type == 2) {
            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            int objTemp = (int) obj;
            setLen(getDefaultLen() + 4 + 2 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x07, 2));
            bb.put( (byte) type);
            bb.put(Tools.itoReverseb(objTemp, 2));

            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else {
            Log.e(TAG, "错误的操作类型 type = " + type);
            return null;
        }
    }

    /**
     * Writes a row of table 28 (0x1c) from an OperationRecord. Unlike most builders here there is
     * no length field: the op type is followed directly by a one-byte record number. Type 2 sends
     * a two-byte index from an Integer, and other types log and return null.
     */
    private byte[] getControlCodeLearnTableReq(String mac, int type, Object obj) throws UnsupportedEncodingException {
        String macTemp = mac;
        String kz = "KZ";
        int iskz = 1;
        if (type == 0 || type == 1) {

            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            OperationRecord operationRecord = (OperationRecord) obj;
            // 24 = 1 number + 1 control code + 4 one-byte params + 2-byte param4 + 16-byte
            // content.
            setLen(getDefaultLen() + 4 + 24 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x1c, 2));
            bb.put( (byte) type);
            // The record number is cast to one byte, so numbers above 255 wrap.
            bb.put( (byte) operationRecord.getOperationRecordNo());

            bb.put( (byte) operationRecord.getOperationRecordControlCode());
            bb.put( (byte) operationRecord.getDeviceSafeguardParam0());
            bb.put( (byte) operationRecord.getDeviceSafeguardParam1());
            bb.put( (byte) operationRecord.getDeviceSafeguardParam2());
            bb.put( (byte) operationRecord.getDeviceSafeguardParam3());

            // param4 goes out low byte first: 0x0203 is sent as 0x03 then 0x02. Bits above 16 are
            // lost through the byte casts.
            bb.put((byte) (operationRecord.getDeviceSafeguardParam4() % 256));
            bb.put((byte) (operationRecord.getDeviceSafeguardParam4() / 256));
            bb.put(Tools.StringToBytes(operationRecord.getOperationRecordContent(), 16));

            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else if (type == 2) {
            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            // Delete uses a two-byte index, unlike the one-byte number of the add record.
            int objTemp = (int) obj;
            setLen(getDefaultLen() + 4 + 2 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x1c, 2));
            bb.put( (byte) type);
            bb.put(Tools.itoReverseb(objTemp, 2));

            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18,kz, 0);

            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;

        } else {
            Log.e(TAG, "错误的操作类型 type = " + type);
            return null;
        }
    }

    /**
     * Writes a row of table 20 (0x14), also without a length field: a one-byte number, then four
     * fixed-width strings of 60, 20, 100 and 40 bytes. Type 2 sends a two-byte index from an
     * Integer, and other types log and return null.
     */
    private byte[] getDevicePropertyTableReq(String mac, int type, Object obj) throws UnsupportedEncodingException {
        String macTemp = mac;
        String kz = "KZ";
        int iskz = 1;
        if (type == 0 || type == 1) {

            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            DeviceProperty deviceProperty = (DeviceProperty)obj;
            // 221 = 1 number + 60 + 20 + 100 + 40 text bytes.
            setLen(getDefaultLen() + 4 + 221 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x14, 2));
            bb.put( (byte) type);
            // The number is cast to one byte here, while the delete path sends it as two bytes.
            bb.put( (byte) deviceProperty.getDevicePropertyNo());

            // The text widths fix the record size, so changing one means changing the 221 above.
            bb.put(Tools.StringToBytes(deviceProperty.getDevicePropertyCompary(), 60));
            bb.put(Tools.StringToBytes(deviceProperty.getDevicePropertyOperator(), 20));
            bb.put(Tools.StringToBytes(deviceProperty.getDevicePropertyInstallAddr(), 100));
            bb.put(Tools.StringToBytes(deviceProperty.getDevicePropertyInstallTime(), 40));

            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else if (type == 2) {

            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            int objTemp = (int) obj;
            setLen(getDefaultLen() + 4 + 2 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x14, 2));
            bb.put( (byte) type);
            // Delete index, two bytes from the Integer.
            bb.put(Tools.itoReverseb(objTemp, 2));
            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else {
            Log.e(TAG, "错误的操作类型 type = " + type);
            return null;
        }
    }

    /**
     * 生成定时表操作的请求包
     * @param mac 设备MAC地址，可带 "#kz#" 分隔的扩展MAC
     * @param type 操作类型，0 和 1 发送完整定时数据，2 只发送索引
     * @param object 定时数据 Crontab
     * @param wifiType wifi类型
     * @return 请求包，操作类型错误时返回 null
     * @throws java.io.UnsupportedEncodingException 抛出的异常
     */
    /**
     * A rule of a GSM device's table 25 from its current screen (CurrentAddActivity), which reads the
     * table back as 5-byte records: the devices with a current screen and no rainfall screen.
     */
    private static boolean currentRule(Crontab crontab) {
        // A rule matches when getReserved() is one of these seven codes; other reserved values,
        // including 0, keep the one-byte hour layout.
        int t = crontab.getReserved();
        return t == 103 || t == 177 || t == 183 || t == 187 || t == 190 || t == 197 || t == 200;
    }

    /**
     * Builds a table-write frame for one timing rule. Constat.checkWifiTypeRedtag(wifiType, mac)
     * picks between two encodings. In each, types 0 and 1 pack a record whose layout and length
     * depend on crontab.getDeviceType() and getReserved(), and type 2 sends only the low byte of
     * getCrontabNo(). The length is computed first and must match the bytes the write arm puts,
     * since the buffer is sized from it. Other types log and return null.
     */
    private byte[] getCrontabTableReq(String mac, int type, Object object, int wifiType) throws UnsupportedEncodingException {

        // Both encodings pick the table id by device type, with kzFlag swapping in the selected
        // sensor's index for some types.
        boolean isRedtag = Constat.checkWifiTypeRedtag(wifiType, mac);
        if (isRedtag) {
            if (type == 0 || type == 1) {
                // hdMac goes into the header, kzMac becomes the trailer, and hdKzmac is the header
                // tag, changed to "KZ" only when the address carries a second part.
                String hdMac = mac;
                String kzMac = mac;
                String hdKzmac = "mh";
                int hasKz = 0;
                int kzMacLen = 0;
                // As elsewhere, "A#kz#" has one part after the split and is sent as a plain "mh"
                // frame.
                String[] kzMacSplits = mac.split("#kz#");
                if (kzMacSplits.length >= 2) {
                    hdMac = kzMacSplits[0];
                    kzMac = kzMacSplits[1];
                    hasKz = 1;
                    hdKzmac = "KZ";
                    kzMacLen = 12;
                }
                Crontab crontab = (Crontab) object;
                int kzFlag = 0;
                // kzFlag marks a rule tied to a selected sensor: a sensor index above 0 and a
                // nonzero second byte in getCrontabNo(). It adds the index high byte to several
                // layouts and swaps the fixed table id for the sensor index. Example: number
                // 0x0203 with sensor 4 selected gives kzFlag 1, index byte 3 and high byte 2.
                if (Constat.currentSelSensorDeviceIndex > 0
                        && (crontab.getCrontabNo() & 0xFF00) > 0) {
                    kzFlag = 1;
                }
                // len counts the record bytes after the op type; every arm below sets it,
                // including 149, which keeps 7.
                int len = 7;

                // Type 149 sends index, cmd, hour, minute, year, month and week, one byte each.
                if (crontab.getDeviceType() == 149) {
                    len = 7;
                } else if (crontab.getDeviceType() == 5 || crontab.getDeviceType() == 151) {
                    // Base 4 (index, cmd, low hour byte, minute); these reserved codes add a data
                    // byte and the high hour byte, for 6.
                    if (crontab.getReserved() == 143 || crontab.getReserved() == 154
                            || crontab.getReserved() == 164 || crontab.getReserved() == 167
                            || crontab.getReserved() == 173 || crontab.getReserved() == 193) {
                        len = 6;
                    } else {
                        len = 4;
                    }
                } else if (crontab.getDeviceType() == 6 || crontab.getDeviceType() == 152) {
                    // Base 4 (index, cmd, minute, one-byte hour), +1 for data with the listed
                    // codes, +1 for the index high byte under kzFlag. 124 replaces the whole
                    // layout with 10 bytes, and 177/183/187 add 11 delay bytes. Example: reserved
                    // 177 with kzFlag gives 4 + 1 + 11 = 16.
                    if (crontab.getReserved() == 76 || crontab.getReserved() == 88
                            || crontab.getReserved() == 139 || crontab.getReserved() == 140
                            || crontab.getReserved() == 141 || crontab.getReserved() == 142
                            || crontab.getReserved() == 143 || crontab.getReserved() == 144
                            || crontab.getReserved() == 154 || crontab.getReserved() == 164
                            || crontab.getReserved() == 167 || crontab.getReserved() == 169
                            || crontab.getReserved() == 173 || crontab.getReserved() == 193) {
                        len = 5;
                    } else {
                        len = 4;
                    }
                    if (kzFlag == 1) {
                        len++;
                    }
                    if (crontab.getReserved() == 124) {
                        len = 10;
                    } else if (crontab.getReserved() == 177 || crontab.getReserved() == 183
                            || crontab.getReserved() == 187) {
                        len += 11;
                    }
                } else if (crontab.getDeviceType() == 7 || crontab.getDeviceType() == 153) {
                    // The hour takes two bytes for this type, so the base is 5; reserved 154 adds
                    // a data byte.
                    if (crontab.getReserved() == 154) {
                        len = 6;
                    } else {
                        len = 5;
                    }
                    if (kzFlag == 1) {
                        len++;
                    }
                    if (crontab.getReserved() == 124) {
                        len = 10;
                    }
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    // A one-byte hour gives base 4; 154 adds data for 5, and kzFlag adds one more.
                    if (crontab.getReserved() == 154) {
                        len = 5;
                    } else {
                        len = 4;
                    }
                    if (kzFlag == 1) {
                        len++;
                    }
                    if (crontab.getReserved() == 124) {
                        len = 10;
                    }
                } else if (crontab.getDeviceType() == 9 || crontab.getDeviceType() == 155
                        || crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156) {
                    // Types 9 and 10 and their pairs: index, cmd, minute and a two-byte hour, plus
                    // the index high byte under kzFlag.
                    if (kzFlag == 1) {
                        len = 6;
                    } else {
                        len = 5;
                    }
                    if (crontab.getReserved() == 124) {
                        len = 10;
                    }
                } else if (crontab.getDeviceType() == 11 || crontab.getDeviceType() == 157) {
                    // The index high byte is counted only for reserved 153 on an address starting
                    // with "mac" and with kzFlag set; the write arm applies the same three
                    // conditions.
                    if (crontab.getReserved() == 153 && mac.startsWith("mac") && kzFlag == 1) {
                        len = 6;
                    } else {
                        len = 5;
                    }
                } else if (crontab.getDeviceType() == 12 || crontab.getDeviceType() == 158) {
                    // Same base as types 9 and 10; 124, the 177 group and 196 then adjust it.
                    if (kzFlag == 1) {
                        len = 6;
                    } else {
                        len = 5;
                    }
                    if (crontab.getReserved() == 124) {
                        len = 10;
                    } else if (crontab.getReserved() == 177 || crontab.getReserved() == 183
                            || crontab.getReserved() == 187) {
                        len += 11;
                    } else if (crontab.getReserved() == 196) {
                        // 196 adds four bytes taken from DelayParam3.
                        len += 4;
                    }
                } else if (crontab.getDeviceType() == 13 || crontab.getDeviceType() == 159) {
                    // Type 13 sends the hour as three bytes, so its base is 6, or 7 with the index
                    // high byte.
                    if (kzFlag == 1) {
                        len = 7;
                    } else {
                        len = 6;
                    }
                    if (crontab.getReserved() == 124) {
                        len = 10;
                    } else if (crontab.getReserved() == 177 || crontab.getReserved() == 183
                            || crontab.getReserved() == 187) {
                        len += 11;
                    }
                } else if (crontab.getDeviceType() == 14 || crontab.getDeviceType() == 160
                        || crontab.getDeviceType() == 15 || crontab.getDeviceType() == 161) {
                    // Types 14 and 15 share one layout: base 5 or 6, with the same 124 and
                    // 177-group rules as type 12.
                    if (kzFlag == 1) {
                        len = 6;
                    } else {
                        len = 5;
                    }
                    if (crontab.getReserved() == 124) {
                        len = 10;
                    } else if (crontab.getReserved() == 177 || crontab.getReserved() == 183
                            || crontab.getReserved() == 187) {
                        len += 11;
                    } else if (crontab.getReserved() == 190 || crontab.getReserved() == 197
                            || crontab.getReserved() == 200) {
                        // 190, 197 and 200 add 11 delay bytes and one trailing data byte, 12 in
                        // all.
                        len += 12;
                    }
                } else if (crontab.getDeviceType() == 16 || crontab.getDeviceType() == 162) {
                    if (kzFlag == 1) {
                        len = 6;
                    } else {
                        len = 5;
                    }
                    if (crontab.getReserved() == 124) {
                        len = 10;
                    }
                } else if (crontab.getDeviceType() == 17 || crontab.getDeviceType() == 163) {
                    if (kzFlag == 1) {
                        len = 6;
                    } else {
                        len = 5;
                    }
                    if (crontab.getReserved() == 124) {
                        len = 10;
                    } else if (crontab.getReserved() == 190 || crontab.getReserved() == 200) {
                        // Type 17 adds the same 12 bytes, but only for 190 and 200.
                        len += 12;
                    }
                } else if (crontab.getDeviceType() == 3 || crontab.getDeviceType() == 131) {
                    // Type 3 starts from the type-6 list, adds 1 under kzFlag, and adds the high
                    // hour byte for 169, 193 and 194. Example: reserved 193 with no kzFlag gives 5
                    // + 1 = 6 bytes: index, cmd, minute, low hour, data, high hour.
                    if (crontab.getReserved() == 76 || crontab.getReserved() == 88
                            || crontab.getReserved() == 139 || crontab.getReserved() == 140
                            || crontab.getReserved() == 141 || crontab.getReserved() == 142
                            || crontab.getReserved() == 143 || crontab.getReserved() == 144
                            || crontab.getReserved() == 154 || crontab.getReserved() == 164
                            || crontab.getReserved() == 167 || crontab.getReserved() == 169
                            || crontab.getReserved() == 173 || crontab.getReserved() == 193) {
                        len = 5;
                    } else {
                        len = 4;
                    }
                    if (kzFlag == 1) {
                        len++;
                    }
                    // 169 and 193 are also in the data list above, so they count both the data
                    // byte and the high hour byte.
                    if (crontab.getReserved() == 169 || crontab.getReserved() == 193
                            || crontab.getReserved() == 194) {
                        len++;
                    }
                    if (crontab.getReserved() == 124) {
                        len = 10;
                    } else if (crontab.getReserved() == 177 || crontab.getReserved() == 183
                            || crontab.getReserved() == 187) {
                        len += 11;
                    }
                    // 年份高字节为 0xC7 时附带颜色数据
                    if ((crontab.getYear() & 0xFF000000) == 0xC7000000) {
                        // A year whose top byte is 0xC7 forces 10 bytes and overrides every
                        // earlier adjustment: the usual 4, data, index high byte, high hour byte
                        // and three colour bytes from year bits 16-23, 8-15 and 0-7.
                        len = 10;
                    }
                } else if (crontab.getDeviceType() == 49873) {
                    // 485 code: index, data length and 30 code bytes
                    len = 32;
                } else {
                    // Generic layout, 9 bytes: index, year, month, day, hour, minute, second,
                    // week, cmd. The prefix and reserved pairs add 16 delay bytes, and 193 with a
                    // "meg" prefix adds 18 more. The listed codes add data and 16 delay bytes
                    // (26), 124 adds DelayParam15 on top (28), and anything else adds 8 (17).
                    if (((crontab.getReserved() == 174 || crontab.getReserved() == 175)
                            && (mac.startsWith("mds") || mac.startsWith("mea")))
                            || (crontab.getReserved() == 176 && (mac.startsWith("mdp") || mac.startsWith("mdz")))
                            || crontab.getReserved() == 196
                            || (crontab.getReserved() == 174 && mac.startsWith("meh"))
                            || (crontab.getReserved() == 175 && mac.startsWith("mek"))
                            || (crontab.getReserved() == 193 && mac.startsWith("meg"))
                            || (crontab.getReserved() == 194 && mac.startsWith("mee"))) {
                        // 193 reaches 43 only with a "meg" prefix; with other prefixes it fails
                        // the test above and falls to the 26-byte list.
                        if (crontab.getReserved() == 193) {
                            len = 43;
                        } else {
                            len = 25;
                        }
                    } else if (crontab.getReserved() == 76 || crontab.getReserved() == 88
                            || crontab.getReserved() == 139 || crontab.getReserved() == 140
                            || crontab.getReserved() == 141 || crontab.getReserved() == 142
                            || crontab.getReserved() == 143 || crontab.getReserved() == 144
                            || crontab.getReserved() == 154 || crontab.getReserved() == 164
                            || crontab.getReserved() == 167 || crontab.getReserved() == 169
                            || crontab.getReserved() == 173 || crontab.getReserved() == 190
                            || crontab.getReserved() == 193 || crontab.getReserved() == 197
                            || crontab.getReserved() == 200) {
                        // 26 = 9 + 1 data byte + 16 bytes from DelayParam0..7.
                        len = 26;
                    } else if (crontab.getReserved() == 124) {
                        len = 28;
                    } else {
                        len = 17;
                    }
                }
                // 4 fixed bytes (zero, table id, op type) + the record + an optional 12-byte
                // trailer.
                setLen(getDefaultLen() + 4 + len + kzMacLen);

                setCmd("wt");
                setTimeOut(0);
                ByteBuffer byteBuffer = ByteBuffer.allocate(getLen());
                byteBuffer.put(super.getReq());
                // 有效数据 00
                byteBuffer.put((byte) (0));
                // The table id follows the device type. Fixed ids per family are replaced by the
                // selected sensor's index under kzFlag; 149 always uses that index, 5/151 always
                // send 16, 49873 sends 39 and unknown types send 6.
                if (crontab.getDeviceType() == 149) {
                    byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                } else if (crontab.getDeviceType() == 5 || crontab.getDeviceType() == 151) {
                    byteBuffer.put(Tools.itoReverseb(16, 2));
                } else if (crontab.getDeviceType() == 6 || crontab.getDeviceType() == 152) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(17, 2));
                    }
                } else if (crontab.getDeviceType() == 7 || crontab.getDeviceType() == 153) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(26, 2));
                    }
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(25, 2));
                    }
                } else if (crontab.getDeviceType() == 9 || crontab.getDeviceType() == 155) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(30, 2));
                    }
                } else if (crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(31, 2));
                    }
                } else if (crontab.getDeviceType() == 11 || crontab.getDeviceType() == 157) {
                    // Outside reserved 153 with a "mac" prefix, this type sends the sensor index
                    // even when kzFlag is 0, and with none selected table 32, where the NH3 and
                    // PMx screens read these rules.
                    if (crontab.getReserved() == 153 && mac.startsWith("mac")) {
                        if (kzFlag == 1) {
                            byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            byteBuffer.put(Tools.itoReverseb(32, 2));
                        }
                    } else {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex > 0 ? Constat.currentSelSensorDeviceIndex : 32, 2));
                    }
                } else if (crontab.getDeviceType() == 12 || crontab.getDeviceType() == 158) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(33, 2));
                    }
                } else if (crontab.getDeviceType() == 13 || crontab.getDeviceType() == 159) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(34, 2));
                    }
                } else if (crontab.getDeviceType() == 14 || crontab.getDeviceType() == 160) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(35, 2));
                    }
                } else if (crontab.getDeviceType() == 15 || crontab.getDeviceType() == 161) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(36, 2));
                    }
                } else if (crontab.getDeviceType() == 16 || crontab.getDeviceType() == 162) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(37, 2));
                    }
                } else if (crontab.getDeviceType() == 17 || crontab.getDeviceType() == 163) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(38, 2));
                    }
                } else if (crontab.getDeviceType() == 3 || crontab.getDeviceType() == 131) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(15, 2));
                    }
                } else if (crontab.getDeviceType() == 49873) {
                    // 485指令表 (Table.CONTROL485CRONTAB)
                    byteBuffer.put(Tools.itoReverseb(39, 2));
                } else {
                    // XX CMD
                    byteBuffer.put(Tools.itoReverseb(6, 2));
                }
                // 操作类型
                byteBuffer.put((byte) (type));
                // The low byte of the rule number. Most arms then set bit 7 for the higher type of
                // each pair and clear it for the lower one; for example, index 5 goes out as 0x85
                // with type 151 and 0x05 with type 5.
                int index = crontab.getCrontabNo() & 0xFF;
                if (crontab.getDeviceType() == 149) {
                    // 索引
                    byteBuffer.put((byte) (index));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    // 小时
                    byteBuffer.put((byte) (crontab.getHour()));
                    // 分钟
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // 年
                    byteBuffer.put((byte) (crontab.getYear()));
                    // 月
                    byteBuffer.put((byte) (crontab.getMonth()));
                    // 星期
                    byteBuffer.put((byte) (crontab.getWeek()));
                } else if (crontab.getDeviceType() == 5 || crontab.getDeviceType() == 151) {
                    // Bit 7 tells 151 from 5 in the index byte, since both share table 16.
                    byteBuffer.put((byte) (crontab.getDeviceType() == 151 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    // The low hour byte comes before the minute here; the high byte goes last and
                    // only for the listed codes.
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    if (crontab.getReserved() == 143 || crontab.getReserved() == 154 || crontab.getReserved() == 164
                            || crontab.getReserved() == 167 || crontab.getReserved() == 173
                            || crontab.getReserved() == 193) {
                        byteBuffer.put((byte) (crontab.getData()));
                        byteBuffer.put((byte) (crontab.getHour() / 256));
                    }
                } else if (crontab.getReserved() == 124
                        && crontab.getDeviceType() != 11 && crontab.getDeviceType() != 157
                        && ((crontab.getDeviceType() >= 6 && crontab.getDeviceType() <= 17)
                        || (crontab.getDeviceType() >= 152 && crontab.getDeviceType() <= 163)
                        || crontab.getDeviceType() == 3 || crontab.getDeviceType() == 131)) {
                    // 索引
                    byteBuffer.put((byte) (index));
                    // 分钟
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // 命令
                    byteBuffer.put((byte) (crontab.getCmd()));
                    // This 124 arm is tested before the per-type arms, so for types 6..17 (except
                    // 11/157) and 3/131 it replaces their layout, matching len 10. Its index byte
                    // is sent without the bit-7 adjustment.
                    byteBuffer.put((byte) (crontab.getData()));
                    // 小时
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                    byteBuffer.put((byte) (crontab.getYear()));
                    byteBuffer.put((byte) (crontab.getMonth()));
                    // 索引高位
                    byteBuffer.put((byte) (crontab.getCrontabNo() / 256));
                    byteBuffer.put((byte) (crontab.getDay()));
                } else if (crontab.getDeviceType() == 6 || crontab.getDeviceType() == 152) {
                    // Type 6/152 uses a one-byte hour after the minute, which is why its base
                    // length is 4.
                    byteBuffer.put((byte) (crontab.getDeviceType() == 152 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    byteBuffer.put((byte) (crontab.getHour()));
                    if (crontab.getReserved() == 76 || crontab.getReserved() == 88 || crontab.getReserved() == 139
                            || crontab.getReserved() == 140 || crontab.getReserved() == 141
                            || crontab.getReserved() == 142 || crontab.getReserved() == 143
                            || crontab.getReserved() == 144 || crontab.getReserved() == 154
                            || crontab.getReserved() == 164 || crontab.getReserved() == 167
                            || crontab.getReserved() == 169 || crontab.getReserved() == 173
                            || crontab.getReserved() == 193) {
                        byteBuffer.put((byte) (crontab.getData()));
                    }
                    // The index high byte follows the data byte and precedes any delay bytes, in
                    // the same order len was counted.
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                    // Delay bytes go out in a fixed mixed order. DelayParam0 sends bits 0-7,
                    // 24-31, 16-23, 8-15. DelayParam2 sends bits 8-15 and 0-7, then DelayParam1
                    // sends 24-31, 16-23, 8-15, then DelayParam2 sends 24-31 and 16-23.
                    // DelayParam1's low byte is not sent. Example: DelayParam0 0x0A0B0C0D gives 0D
                    // 0A 0B 0C.
                    if (crontab.getReserved() == 177 || crontab.getReserved() == 183 || crontab.getReserved() == 187) {
                        // 开始时间
                        byteBuffer.put((byte) (crontab.getDelayParam0() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 8) & 0xFF));
                        // 结束时间
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 8) & 0xFF));
                        byteBuffer.put((byte) (crontab.getDelayParam2() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 8) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 16) & 0xFF));
                    }
                } else if (crontab.getDeviceType() == 7 || crontab.getDeviceType() == 153) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 153 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // Two-byte hour, low byte first: 300 is sent as 44 then 1.
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                    if (crontab.getReserved() == 154) {
                        byteBuffer.put((byte) (crontab.getData()));
                    }
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 154 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    byteBuffer.put((byte) (crontab.getHour()));
                    if (crontab.getReserved() == 154) {
                        byteBuffer.put((byte) (crontab.getData()));
                    }
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                } else if (crontab.getDeviceType() == 9 || crontab.getDeviceType() == 155) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 155 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                } else if (crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 156 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                } else if (crontab.getDeviceType() == 11 || crontab.getDeviceType() == 157) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 157 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                    // Must stay identical to the length rule for 11/157, which counts this byte
                    // only under the same three conditions.
                    if (crontab.getReserved() == 153 && mac.startsWith("mac") && kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                } else if (crontab.getDeviceType() == 12 || crontab.getDeviceType() == 158) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 158 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                    // The same 11-byte order as type 6 for the 177 group; 196 instead sends
                    // DelayParam3 as four bytes, high byte first.
                    if (crontab.getReserved() == 177 || crontab.getReserved() == 183 || crontab.getReserved() == 187) {
                        // 开始时间
                        byteBuffer.put((byte) (crontab.getDelayParam0() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 8) & 0xFF));
                        // 结束时间
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 8) & 0xFF));
                        byteBuffer.put((byte) (crontab.getDelayParam2() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 8) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 16) & 0xFF));
                    } else if (crontab.getReserved() == 196) {
                        // Unlike the 177 group, these four bytes run from bits 24-31 down to 0-7.
                        byteBuffer.put((byte) ((crontab.getDelayParam3() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam3() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam3() >> 8) & 0xFF));
                        byteBuffer.put((byte) (crontab.getDelayParam3() & 0xFF));
                    }
                } else if (crontab.getDeviceType() == 13 || crontab.getDeviceType() == 159) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 159 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // Three-byte hour, low byte first: 0x012345 goes out as 45 23 01.
                    byteBuffer.put((byte) (crontab.getHour() & 0xFF));
                    byteBuffer.put((byte) ((crontab.getHour() >> 8) & 0xFF));
                    byteBuffer.put((byte) ((crontab.getHour() >> 16) & 0xFF));
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                    if (crontab.getReserved() == 177 || crontab.getReserved() == 183 || crontab.getReserved() == 187) {
                        // 开始时间
                        byteBuffer.put((byte) (crontab.getDelayParam0() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 8) & 0xFF));
                        // 结束时间
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 8) & 0xFF));
                        byteBuffer.put((byte) (crontab.getDelayParam2() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 8) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 16) & 0xFF));
                    }
                } else if (crontab.getDeviceType() == 14 || crontab.getDeviceType() == 160
                        || crontab.getDeviceType() == 15 || crontab.getDeviceType() == 161) {
                    // Both pairs use the same layout; this test only decides which type sets bit
                    // 7.
                    if (crontab.getDeviceType() == 14 || crontab.getDeviceType() == 160) {
                        byteBuffer.put((byte) (crontab.getDeviceType() == 160 ? index | 0x80 : index & 0x7f));
                    } else {
                        byteBuffer.put((byte) (crontab.getDeviceType() == 161 ? index | 0x80 : index & 0x7f));
                    }
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                    if (crontab.getReserved() == 177 || crontab.getReserved() == 183
                            || crontab.getReserved() == 187 || crontab.getReserved() == 190
                            || crontab.getReserved() == 197 || crontab.getReserved() == 200) {
                        // 开始时间
                        byteBuffer.put((byte) (crontab.getDelayParam0() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 8) & 0xFF));
                        // 结束时间
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 8) & 0xFF));
                        byteBuffer.put((byte) (crontab.getDelayParam2() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 8) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 16) & 0xFF));
                    }
                    // The data byte follows the delay bytes for 190/197/200, completing the 12
                    // bytes counted in len.
                    if (crontab.getReserved() == 190 || crontab.getReserved() == 197
                            || crontab.getReserved() == 200) {
                        byteBuffer.put((byte) (crontab.getData()));
                    }
                } else if (crontab.getDeviceType() == 16 || crontab.getDeviceType() == 162) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 162 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                } else if (crontab.getDeviceType() == 17 || crontab.getDeviceType() == 163) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 163 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                    if (crontab.getReserved() == 190 || crontab.getReserved() == 200) {
                        // 开始时间
                        byteBuffer.put((byte) (crontab.getDelayParam0() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 8) & 0xFF));
                        // 结束时间
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 8) & 0xFF));
                        byteBuffer.put((byte) (crontab.getDelayParam2() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 8) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 16) & 0xFF));
                    }
                    // Same tail as types 14 and 15, but only for 190 and 200.
                    if (crontab.getReserved() == 190 || crontab.getReserved() == 200) {
                        byteBuffer.put((byte) (crontab.getData()));
                    }
                } else if (crontab.getDeviceType() == 3 || crontab.getDeviceType() == 131) {
                    // 索引
                    byteBuffer.put((byte) (crontab.getDeviceType() == 131 ? index | 0x80 : index & 0x7f));
                    // 命令
                    byteBuffer.put((byte) (crontab.getCmd()));
                    // 分钟
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // 小时
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    // A 0xC7 year adds the data byte here even when the reserved code is not in
                    // the list.
                    if (crontab.getReserved() == 76 || crontab.getReserved() == 88
                            || crontab.getReserved() == 139 || crontab.getReserved() == 140
                            || crontab.getReserved() == 141 || crontab.getReserved() == 142
                            || crontab.getReserved() == 143 || crontab.getReserved() == 144
                            || crontab.getReserved() == 154 || crontab.getReserved() == 164
                            || crontab.getReserved() == 167 || crontab.getReserved() == 169
                            || crontab.getReserved() == 173
                            || (crontab.getYear() & 0xFF000000) == 0xC7000000
                            || crontab.getReserved() == 193) {
                        byteBuffer.put((byte) (crontab.getData()));
                    } else if (crontab.getReserved() == 194) {
                        // 194 sends only the high hour byte here, with no data byte, matching its
                        // +1 in len.
                        byteBuffer.put((byte) (crontab.getHour() / 256)); // 小时
                    }
                    if (kzFlag == 1 || (crontab.getYear() & 0xFF000000) == 0xC7000000) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                    // For 169, 193 and a 0xC7 year, the high hour byte comes after the index high
                    // byte. For a 0xC7 year, the three colour bytes follow it.
                    if (crontab.getReserved() == 169
                            || (crontab.getYear() & 0xFF000000) == 0xC7000000
                            || crontab.getReserved() == 193) {
                        byteBuffer.put((byte) (crontab.getHour() / 256)); // 小时
                        if ((crontab.getYear() & 0xFF000000) == 0xC7000000) {
                            // Year bits 16-23, 8-15 and 0-7 supply the three colour bytes; the
                            // 0xC7 top byte only selects this layout.
                            byteBuffer.put((byte) ((crontab.getYear() >> 16) & 0xFF)); // 色
                            byteBuffer.put((byte) ((crontab.getYear() >> 8) & 0xFF)); // 亮
                            byteBuffer.put((byte) ((crontab.getYear()) & 0xFF)); // 白
                        }
                    }
                    if (crontab.getReserved() == 177 || crontab.getReserved() == 183 || crontab.getReserved() == 187) {
                        // 开始时间
                        byteBuffer.put((byte) (crontab.getDelayParam0() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 8) & 0xFF));
                        // 结束时间
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 8) & 0xFF));
                        byteBuffer.put((byte) (crontab.getDelayParam2() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 8) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 16) & 0xFF));
                    }
                } else if (crontab.getDeviceType() == 49873) {
                    // Index, data length, then the 30 code bytes in the order typed: byte i sits in
                    // DelayParam(i/4) at bits 8*(i%4), as the 485 screens pack them.
                    byteBuffer.put((byte) (index));
                    // The length byte is taken from getMonth(); 30 code bytes always follow,
                    // whatever value it holds.
                    byteBuffer.put((byte) (crontab.getMonth()));
                    int[] params = {crontab.getDelayParam0(), crontab.getDelayParam1(), crontab.getDelayParam2(), crontab.getDelayParam3(),
                            crontab.getDelayParam4(), crontab.getDelayParam5(), crontab.getDelayParam6(), crontab.getDelayParam7()};
                    for (int i = 0; i < 30; i++) {
                        // Example: i = 29 reads params[7] shifted right by 8, the second-lowest
                        // byte of DelayParam7; the byte cast drops the higher bits.
                        byteBuffer.put((byte) (params[i / 4] >> (8 * (i % 4))));
                    }
                } else {
                    // In this generic layout, only device type 141 sets bit 7 of the index.
                    byteBuffer.put((byte) (crontab.getDeviceType() == 141 ? index | 0x80 : index & 0x7f));
                    // 年
                    byteBuffer.put((byte) (crontab.getYear()));
                    // 月
                    byteBuffer.put((byte) (crontab.getMonth()));
                    // 日
                    byteBuffer.put((byte) (crontab.getDay()));
                    // 小时
                    byteBuffer.put((byte) (crontab.getHour()));
                    // 分钟
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // 秒
                    byteBuffer.put((byte) (crontab.getSecond()));
                    // 星期
                    byteBuffer.put((byte) (crontab.getWeek()));
                    // 操作指令
                    byteBuffer.put((byte) (crontab.getCmd()));
                    // The same prefix and reserved test as the length calculation. The two must
                    // stay identical, or the buffer size and its contents disagree.
                    if (((crontab.getReserved() == 174 || crontab.getReserved() == 175)
                            && (mac.startsWith("mds") || mac.startsWith("mea")))
                            || (crontab.getReserved() == 176 && (mac.startsWith("mdp") || mac.startsWith("mdz")))
                            || crontab.getReserved() == 196
                            || (crontab.getReserved() == 174 && mac.startsWith("meh"))
                            || (crontab.getReserved() == 175 && mac.startsWith("mek"))
                            || (crontab.getReserved() == 193 && mac.startsWith("meg"))
                            || (crontab.getReserved() == 194 && mac.startsWith("mee"))) {
                        // 先放低 16 位，再放高 16 位
                        byteBuffer.put((byte) (crontab.getDelayParam0() & 0xFF));
                        // Example: DelayParam0 0x11223344 gives 44 33 at the start of this group
                        // and 22 11 eight bytes later.
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 8) & 0xFF));
                        byteBuffer.put((byte) (crontab.getDelayParam1() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 8) & 0xFF));
                        byteBuffer.put((byte) (crontab.getDelayParam2() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 8) & 0xFF));
                        byteBuffer.put((byte) (crontab.getDelayParam3() & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam3() >> 8) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam0() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam1() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam2() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam3() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam3() >> 24) & 0xFF));
                        if (crontab.getReserved() == 193) {
                            // Reserved 193 then appends the remote value, two bytes low first, and
                            // DelayParam4..7 in the same low-half-then-high-half order: 18 more
                            // bytes, for the 43 counted.
                            byteBuffer.put((byte) (crontab.getData() % 256)); // 远程
                            byteBuffer.put((byte) (crontab.getData() / 256));
                            byteBuffer.put((byte) (crontab.getDelayParam4() & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam4() >> 8) & 0xFF));
                            byteBuffer.put((byte) (crontab.getDelayParam5() & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam5() >> 8) & 0xFF));
                            byteBuffer.put((byte) (crontab.getDelayParam6() & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam6() >> 8) & 0xFF));
                            byteBuffer.put((byte) (crontab.getDelayParam7() & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam7() >> 8) & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam4() >> 16) & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam4() >> 24) & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam5() >> 16) & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam5() >> 24) & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam6() >> 16) & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam6() >> 24) & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam7() >> 16) & 0xFF));
                            byteBuffer.put((byte) ((crontab.getDelayParam7() >> 24) & 0xFF));
                        }
                    } else if (crontab.getReserved() == 76 || crontab.getReserved() == 88
                            || crontab.getReserved() == 124 || crontab.getReserved() == 139
                            || crontab.getReserved() == 140 || crontab.getReserved() == 141
                            || crontab.getReserved() == 142 || crontab.getReserved() == 143
                            || crontab.getReserved() == 144 || crontab.getReserved() == 154
                            || crontab.getReserved() == 164 || crontab.getReserved() == 167
                            || crontab.getReserved() == 169 || crontab.getReserved() == 173
                            || crontab.getReserved() == 190 || crontab.getReserved() == 193
                            || crontab.getReserved() == 197 || crontab.getReserved() == 200) {
                        // A data byte, then DelayParam0..7 as two bytes each, low first via %256
                        // and /256: 17 bytes, carrying only the low 16 bits of each param.
                        byteBuffer.put((byte) (crontab.getData()));
                        // 低位在前
                        byteBuffer.put((byte) (crontab.getDelayParam0() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam0() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam1() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam1() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam2() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam2() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam3() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam3() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam4() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam4() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam5() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam5() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam6() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam6() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam7() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam7() / 256));
                        // 124 adds DelayParam15 high byte first, the reverse of the pairs above,
                        // which brings the length to 28.
                        if (crontab.getReserved() == 124) {
                            byteBuffer.put((byte) (crontab.getDelayParam15() / 256));
                            byteBuffer.put((byte) (crontab.getDelayParam15() % 256));
                        }
                    } else {
                        // 低位在前
                        byteBuffer.put((byte) (crontab.getDelayParam0() % 256));
                        // Default generic tail: the low 16 bits of DelayParam0..3, low byte first,
                        // 8 bytes for a total of 17.
                        byteBuffer.put((byte) (crontab.getDelayParam0() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam1() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam1() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam2() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam2() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam3() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam3() / 256));
                    }
                }
                // The trailer is always the last 12 bytes of the payload, after the record.
                if (hasKz == 1) {// 附加扩展MAC
                    byteBuffer.put(StringUtil.getData(kzMac, 12));
                }
                ((Buffer) byteBuffer).flip();
                byte[] result = new byte[getLen()];
                byteBuffer.get(result);

                byte[] arr = new byte[getLen() + 18];
                // 添加hd头
                arr = StringUtil.getCmdBytes("hd", (getLen() + 18), hdKzmac, 0);
                arr[7] = 0;
                byte[] macByte = StringUtil.getData(hdMac, 12);
                System.arraycopy(macByte, 0, arr, 8, macByte.length);
                // The header length field is getLen() - 2, written high byte first at 20..21.
                int dataLen = getLen() - 2;
                arr[20] = (byte) (dataLen / 256);
                arr[21] = (byte) (dataLen % 256);
                System.arraycopy(result, 4, arr, 22, (getLen() - 4));

                return arr;
            } else if (type == 2) {
                // Delete of one rule: the table id is chosen exactly as for add, followed by the
                // op type and the low byte of getCrontabNo(); the high byte is not sent.
                String hdMac = mac;
                String kzMac = mac;
                String hdKzmac = "mh";
                int hasKz = 0;
                int kzMacLen = 0;
                String[] kzMacSplits = mac.split("#kz#");
                if (kzMacSplits.length >= 2) {
                    hdMac = kzMacSplits[0];
                    kzMac = kzMacSplits[1];
                    hasKz = 1;
                    hdKzmac = "KZ";
                    kzMacLen = 12;
                }
                Crontab crontab = (Crontab) object;
                int kzFlag = 0;
                if (Constat.currentSelSensorDeviceIndex > 0
                        && (crontab.getCrontabNo() & 0xFF00) > 0) {
                    kzFlag = 1;
                }
                // Only the low byte is sent, so sensor rule 0x0203 is deleted as index 3 in the
                // selected sensor's table.
                int index = crontab.getCrontabNo() & 0xFF;
                // A single index byte after the 4 fixed bytes, plus the trailer when present.
                setLen(getDefaultLen() + 4 + 1 + kzMacLen);

                setCmd("wt");
                setTimeOut(0);
                ByteBuffer byteBuffer = ByteBuffer.allocate(getLen());
                byteBuffer.put(super.getReq());
                // 有效数据 00
                byteBuffer.put((byte) (0));
                if (crontab.getDeviceType() == 149) {
                    byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                } else if (crontab.getDeviceType() == 5 || crontab.getDeviceType() == 151) {
                    byteBuffer.put(Tools.itoReverseb(16, 2));
                } else if (crontab.getDeviceType() == 6 || crontab.getDeviceType() == 152) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(17, 2));
                    }
                } else if (crontab.getDeviceType() == 7 || crontab.getDeviceType() == 153) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(26, 2));
                    }
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(25, 2));
                    }
                } else if (crontab.getDeviceType() == 9 || crontab.getDeviceType() == 155) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(30, 2));
                    }
                } else if (crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(31, 2));
                    }
                } else if (crontab.getDeviceType() == 11 || crontab.getDeviceType() == 157) {
                    if (crontab.getReserved() == 153 && mac.startsWith("mac")) {
                        if (kzFlag == 1) {
                            byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            byteBuffer.put(Tools.itoReverseb(32, 2));
                        }
                    } else {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex > 0 ? Constat.currentSelSensorDeviceIndex : 32, 2));
                    }
                } else if (crontab.getDeviceType() == 12 || crontab.getDeviceType() == 158) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(33, 2));
                    }
                } else if (crontab.getDeviceType() == 13 || crontab.getDeviceType() == 159) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(34, 2));
                    }
                } else if (crontab.getDeviceType() == 14 || crontab.getDeviceType() == 160) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(35, 2));
                    }
                } else if (crontab.getDeviceType() == 15 || crontab.getDeviceType() == 161) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(36, 2));
                    }
                } else if (crontab.getDeviceType() == 16 || crontab.getDeviceType() == 162) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(37, 2));
                    }
                } else if (crontab.getDeviceType() == 17 || crontab.getDeviceType() == 163) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(38, 2));
                    }
                } else if (crontab.getDeviceType() == 3 || crontab.getDeviceType() == 131) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(15, 2));
                    }
                } else if (crontab.getDeviceType() == 49873) {
                    // 485指令表 (Table.CONTROL485CRONTAB)
                    byteBuffer.put(Tools.itoReverseb(39, 2));
                } else {
                    // XX CMD
                    byteBuffer.put(Tools.itoReverseb(6, 2));
                }
                byteBuffer.put((byte) (type));
                byteBuffer.put((byte) (index));
                if (hasKz == 1) {// 附加扩展MAC
                    byteBuffer.put(StringUtil.getData(kzMac, 12));
                }
                ((Buffer) byteBuffer).flip();
                byte[] result = new byte[getLen()];
                byteBuffer.get(result);

                byte[] arr = new byte[getLen() + 18];
                // 添加hd头
                arr = StringUtil.getCmdBytes("hd", (getLen() + 18), hdKzmac, 0);
                arr[7] = 0;
                byte[] macByte = StringUtil.getData(hdMac, 12);
                System.arraycopy(macByte, 0, arr, 8, macByte.length);
                int dataLen = getLen() - 2;
                arr[20] = (byte) (dataLen / 256);
                arr[21] = (byte) (dataLen % 256);
                System.arraycopy(result, 4, arr, 22, (getLen() - 4));

                return arr;
            } else {
                // Other types log here and fall through to the shared return null at the end.
                Log.e(TAG, "错误的操作类型 type = " + type);
            }
        } else {
            // In this encoding, 7/153 uses code 18 instead of 26 and never appends the index high
            // byte. 11/157 (NH3, PMx) goes as the 5-byte sensor record to table 32, 16/162 (water)
            // to table 37 (0x25). Types 12 to 15 and 17 have no branch of their own and take the
            // generic 9-byte layout with code 6.
            if (type == 0 || type == 1) {
                // Same address split and header tag rules as the other encoding.
                String hdMac = mac;
                String kzMac = mac;
                String hdKzmac = "mh";
                int hasKz = 0;
                int kzMacLen = 0;
                String[] kzMacSplits = mac.split("#kz#");
                if (kzMacSplits.length >= 2) {
                    hdMac = kzMacSplits[0];
                    kzMac = kzMacSplits[1];
                    hasKz = 1;
                    hdKzmac = "KZ";
                    kzMacLen = 12;
                }
                Crontab crontab = (Crontab) object;
                int kzFlag = 0;
                if (Constat.currentSelSensorDeviceIndex > 0
                        && (crontab.getCrontabNo() & 0xFF00) > 0) {
                    kzFlag = 1;
                }
                // The default 9 fits the generic layout. 76, 137 and 156 add a data byte (10), but
                // only for device types that no earlier arm catches, such as 12 to 15 and 17.
                int len = 9;
                if (crontab.getDeviceType() == 149) {
                    len = 7;
                } else if (crontab.getDeviceType() == 5 || crontab.getDeviceType() == 151) {
                    // Reserved 156 adds the data byte and the high hour byte, for 6.
                    if (crontab.getReserved() == 156) {
                        len = 6;
                    } else {
                        len = 4;
                    }
                } else if (crontab.getDeviceType() == 6 || crontab.getDeviceType() == 152
                        || crontab.getDeviceType() == 3 || crontab.getDeviceType() == 131) {
                    // Types 6/152 and 3/131 share the length rule here: 4, +1 for 76/137/156 data,
                    // +1 under kzFlag.
                    if (crontab.getReserved() == 76 || crontab.getReserved() == 137
                            || crontab.getReserved() == 156) {
                        len = 5;
                    } else {
                        len = 4;
                    }
                    if (kzFlag == 1) {
                        len++;
                    }
                } else if (crontab.getDeviceType() == 7 || crontab.getDeviceType() == 153) {
                    // Always 5 (a two-byte hour); this encoding never sends the index high byte
                    // for this type.
                    len = 5;
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    // A current rule sends the hour (up to 1009) as two bytes, low first.
                    if (currentRule(crontab)) {
                        len = 5;
                    } else {
                        len = 4;
                    }
                } else if (crontab.getDeviceType() == 9 || crontab.getDeviceType() == 155
                        || crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156
                        || crontab.getDeviceType() == 11 || crontab.getDeviceType() == 157
                        || crontab.getDeviceType() == 16 || crontab.getDeviceType() == 162) {
                    // The hour is two bytes. Codes 30, 31, 32 and 37 are sent whatever kzFlag is.
                    len = 5;
                } else if (crontab.getReserved() == 76 || crontab.getReserved() == 137
                        || crontab.getReserved() == 156) {
                    // Generic 9-byte record plus a data byte for these codes.
                    len = 10;
                }
                // Same total as the other encoding: 4 fixed bytes + the record + an optional
                // trailer.
                setLen(getDefaultLen() + 4 + len + kzMacLen);

                setCmd("wt");
                setTimeOut(0);
                ByteBuffer byteBuffer = ByteBuffer.allocate(getLen());
                byteBuffer.put(super.getReq());
                // 有效数据 00
                byteBuffer.put((byte) (0));
                // 149 and 5/151 use the same ids as in the other encoding; the others differ as
                // the note above describes.
                if (crontab.getDeviceType() == 149) {
                    byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                } else if (crontab.getDeviceType() == 5 || crontab.getDeviceType() == 151) {
                    byteBuffer.put(Tools.itoReverseb(16, 2));
                } else if (crontab.getDeviceType() == 6 || crontab.getDeviceType() == 152) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(17, 2));
                    }
                } else if (crontab.getDeviceType() == 7 || crontab.getDeviceType() == 153) {
                    byteBuffer.put(Tools.itoReverseb(18, 2));
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    byteBuffer.put(Tools.itoReverseb(25, 2));
                } else if (crontab.getDeviceType() == 9 || crontab.getDeviceType() == 155) {
                    byteBuffer.put(Tools.itoReverseb(30, 2));
                } else if (crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156) {
                    byteBuffer.put(Tools.itoReverseb(31, 2));
                } else if (crontab.getDeviceType() == 11 || crontab.getDeviceType() == 157) {
                    // NH3 and PMx rules: the table their screens read (port 32)
                    byteBuffer.put(Tools.itoReverseb(32, 2));
                } else if (crontab.getDeviceType() == 16 || crontab.getDeviceType() == 162) {
                    // water rules: the table WaterSettingActivity reads (0x25)
                    byteBuffer.put(Tools.itoReverseb(37, 2));
                } else if (crontab.getDeviceType() == 3 || crontab.getDeviceType() == 131) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(15, 2));
                    }
                } else {
                    byteBuffer.put(Tools.itoReverseb(6, 2));
                }
                // 操作类型
                byteBuffer.put((byte) (type));

                // The low byte of the rule number; the high byte is sent only by the 6/152 and
                // 3/131 arms under kzFlag.
                int index = crontab.getCrontabNo() & 0xFF;

                if (crontab.getDeviceType() == 149) {
                    // 索引
                    byteBuffer.put((byte) (index));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    // 小时
                    byteBuffer.put((byte) (crontab.getHour()));
                    // 分钟
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // 年
                    byteBuffer.put((byte) (crontab.getYear()));
                    // 月
                    byteBuffer.put((byte) (crontab.getMonth()));
                    // 星期
                    byteBuffer.put((byte) (crontab.getWeek()));
                } else if (crontab.getDeviceType() == 5 || crontab.getDeviceType() == 151) {
                    // Same layout as the other encoding for this type, with 156 as the code that
                    // adds data and the high hour byte.
                    byteBuffer.put((byte) (crontab.getDeviceType() == 151 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    if (crontab.getReserved() == 156) {
                        byteBuffer.put((byte) (crontab.getData()));
                        byteBuffer.put((byte) (crontab.getHour() / 256));
                    }
                } else if (crontab.getDeviceType() == 6 || crontab.getDeviceType() == 152) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 152 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // Type 6 keeps a one-byte hour in this encoding too.
                    byteBuffer.put((byte) (crontab.getHour()));
                    if (crontab.getReserved() == 76 || crontab.getReserved() == 137 || crontab.getReserved() == 156) {
                        byteBuffer.put((byte) (crontab.getData()));
                    }
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                } else if (crontab.getDeviceType() == 7 || crontab.getDeviceType() == 153) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 153 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // Two-byte hour, low first; no data or index high byte for this type here.
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 154 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // Uses the same currentRule test as the length: 5 bytes with a two-byte hour,
                    // otherwise 4 with one.
                    if (currentRule(crontab)) {
                        byteBuffer.put((byte) (crontab.getHour() % 256));
                        byteBuffer.put((byte) (crontab.getHour() / 256));
                    } else {
                        byteBuffer.put((byte) (crontab.getHour()));
                    }
                } else if (crontab.getDeviceType() == 9 || crontab.getDeviceType() == 155) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 155 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                } else if (crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156
                        || crontab.getDeviceType() == 11 || crontab.getDeviceType() == 157
                        || crontab.getDeviceType() == 16 || crontab.getDeviceType() == 162) {
                    // One arm for types 10, 11 and 16 and their pairs; bit 7 is set for 156, 157
                    // and 162, so index 7 with 157 goes out as 0x87.
                    byteBuffer.put((byte) (crontab.getDeviceType() == 156 || crontab.getDeviceType() == 157 || crontab.getDeviceType() == 162 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                } else if (crontab.getDeviceType() == 3 || crontab.getDeviceType() == 131) {
                    // 索引
                    byteBuffer.put((byte) (crontab.getDeviceType() == 131 ? index | 0x80 : index & 0x7f));
                    // 命令
                    byteBuffer.put((byte) (crontab.getCmd()));
                    // 分钟
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // 小时
                    byteBuffer.put((byte) (crontab.getHour()));
                    // Type 3 sends a one-byte hour in this encoding, unlike the other one.
                    if (crontab.getReserved() == 76 || crontab.getReserved() == 137
                            || crontab.getReserved() == 156) {
                        byteBuffer.put((byte) (crontab.getData()));
                    }
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                } else {
                    // The generic 9-byte record; only type 141 sets bit 7.
                    byteBuffer.put((byte) (crontab.getDeviceType() == 141 ? index | 0x80 : index & 0x7f));
                    // 年
                    byteBuffer.put((byte) (crontab.getYear()));
                    // 月
                    byteBuffer.put((byte) (crontab.getMonth()));
                    // 日
                    byteBuffer.put((byte) (crontab.getDay()));
                    // 小时
                    byteBuffer.put((byte) (crontab.getHour()));
                    // 分钟
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // 秒
                    byteBuffer.put((byte) (crontab.getSecond()));
                    // 星期
                    byteBuffer.put((byte) (crontab.getWeek()));
                    // 操作指令
                    byteBuffer.put((byte) (crontab.getCmd()));
                    // The data byte for 76/137/156, matching len 10.
                    if (crontab.getReserved() == 76 || crontab.getReserved() == 137
                            || crontab.getReserved() == 156) {
                        byteBuffer.put((byte) (crontab.getData()));
                    }
                }

                // The trailer goes after the record, as in every other layout.
                if (hasKz == 1) {// 附加扩展MAC
                    byteBuffer.put(StringUtil.getData(kzMac, 12));
                }
                ((Buffer) byteBuffer).flip();
                byte[] result = new byte[getLen()];
                byteBuffer.get(result);

                byte[] arr = new byte[getLen() + 18];
                // 添加hd头
                arr = StringUtil.getCmdBytes("hd", (getLen() + 18), hdKzmac, 0);
                arr[7] = 0;
                byte[] macByte = StringUtil.getData(hdMac, 12);
                System.arraycopy(macByte, 0, arr, 8, macByte.length);
                int dataLen = getLen() - 2;
                arr[20] = (byte) (dataLen / 256);
                arr[21] = (byte) (dataLen % 256);
                System.arraycopy(result, 4, arr, 22, (getLen() - 4));

                return arr;
            }
            else if (type == 2) {
                // Delete sends only the index byte. Table ids follow this encoding's add rules,
                // and only 6/152, 3/131 and 149 can use the sensor index.
                String hdMac = mac;
                String kzMac = mac;
                String hdKzmac = "mh";
                int hasKz = 0;
                int kzMacLen = 0;
                String[] kzMacSplits = mac.split("#kz#");
                if (kzMacSplits.length >= 2) {
                    hdMac = kzMacSplits[0];
                    kzMac = kzMacSplits[1];
                    hasKz = 1;
                    hdKzmac = "KZ";
                    kzMacLen = 12;
                }
                Crontab crontab = (Crontab) object;
                int kzFlag = 0;
                if (Constat.currentSelSensorDeviceIndex > 0
                        && (crontab.getCrontabNo() & 0xFF00) > 0) {
                    kzFlag = 1;
                }
                // Low byte only, as in the other encoding's delete.
                int index = crontab.getCrontabNo() & 0xFF;
                setLen(getDefaultLen() + 4 + 1 + kzMacLen);

                setCmd("wt");
                setTimeOut(0);
                ByteBuffer byteBuffer;
                byteBuffer = ByteBuffer.allocate(getLen());
                byteBuffer.put(super.getReq());
                // 有效数据 00
                byteBuffer.put((byte) (0));
                // Same id choice as the add path of this encoding, so add and delete of one rule
                // address the same table.
                if (crontab.getDeviceType() == 149) {
                    byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                } else if (crontab.getDeviceType() == 5 || crontab.getDeviceType() == 151) {
                    byteBuffer.put(Tools.itoReverseb(16, 2));
                } else if (crontab.getDeviceType() == 6 || crontab.getDeviceType() == 152) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(17, 2));
                    }
                } else if (crontab.getDeviceType() == 7 || crontab.getDeviceType() == 153) {
                    byteBuffer.put(Tools.itoReverseb(18, 2));
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    byteBuffer.put(Tools.itoReverseb(25, 2));
                } else if (crontab.getDeviceType() == 9 || crontab.getDeviceType() == 155) {
                    byteBuffer.put(Tools.itoReverseb(30, 2));
                } else if (crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156) {
                    byteBuffer.put(Tools.itoReverseb(31, 2));
                } else if (crontab.getDeviceType() == 11 || crontab.getDeviceType() == 157) {
                    byteBuffer.put(Tools.itoReverseb(32, 2));
                } else if (crontab.getDeviceType() == 16 || crontab.getDeviceType() == 162) {
                    byteBuffer.put(Tools.itoReverseb(37, 2));
                } else if (crontab.getDeviceType() == 3 || crontab.getDeviceType() == 131) {
                    if (kzFlag == 1) {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                    } else {
                        byteBuffer.put(Tools.itoReverseb(15, 2));
                    }
                } else {
                    // XX CMD
                    byteBuffer.put(Tools.itoReverseb(6, 2));
                }
                byteBuffer.put((byte) (type));
                byteBuffer.put((byte) (index));
                if (hasKz == 1) {// 附加扩展MAC
                    byteBuffer.put(StringUtil.getData(kzMac, 12));
                }
                ((Buffer) byteBuffer).flip();
                byte[] myByte = new byte[getLen()];
                byteBuffer.get(myByte);

                byte[] arr = new byte[getLen() + 18];
                // 添加hd头
                arr = StringUtil.getCmdBytes("hd", (getLen() + 18), hdKzmac, 0);
                arr[7] = 0;
                byte[] macByte = StringUtil.getData(hdMac, 12);
                System.arraycopy(macByte, 0, arr, 8, macByte.length);
                int dataLen = getLen() - 2;
                arr[20] = (byte) (dataLen / 256);
                arr[21] = (byte) (dataLen % 256);
                System.arraycopy(myByte, 4, arr, 22, (getLen() - 4));

                return arr;
            }
            else {
                // Logs only; the shared return below supplies the null.
                Log.e(TAG, "错误的操作类型 type = " + type);
            }
        }
        // Reached only after an unsupported type in either encoding; every supported path returns
        // inside its own branch.
        return null;
    }

    /**
     * Builds "wt" table-write frames for four tables. Each entry is packed into a ByteBuffer sized by
     * getLen(), then copied behind a 22-byte "hd" header.
     */
	// devId may carry a password as "id#kz#pwd"; optType 2 sends only the entry number,
	// optType 0 and 1 send the whole entry.
	private byte[] getCustomDefineButtonTableReq(String devId, int optType, Object obj) throws UnsupportedEncodingException {
		
		// tblLen is written as the leading zero byte and len is the last argument to getCmdBytes;
		// both stay 0. pwdLen is the size of the 12-byte trailer, added only when devId has a
		// second "#kz#" part.
		int tblLen = 0;
		int optTypelen = 1;
		int pwdOrWorkmode = 0;
		int pwdLen = 12;
		int flag = 0;
		int len = 0;
		String pwd = devId;
		String workTag = "KZ";
		
		// Delete still takes a CustomDefineButton and sends its number as one byte; passing an
		// Integer here throws ClassCastException.
		if(optType == 2){
			CustomDefineButton customButton = (CustomDefineButton)obj;
			int customDefineButtonNo = customButton.getCustomDefineButtonNo();
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			// The 4 fixed bytes, 1 byte for the number, and 12 for a trailer when present.
			setLen(getDefaultLen() + 4 + optTypelen + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			// Table 18. The table id is two bytes, but the entry number that follows is one.
			bb.put(Tools.itoReverseb(18, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put((byte) customDefineButtonNo);//TableInfo
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			// The tag is "mh" without a trailer and "KZ" with one, as in the other builders.
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
			
		}else if(optType == 0 || optType == 1){
			// A non-CustomDefineButton obj throws ClassCastException.
			CustomDefineButton customButton = (CustomDefineButton)obj;
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			// 19 = 1 number + 16 name + 2 params. No length field precedes the record here.
			setLen(getDefaultLen() + 4 + 19 + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(18, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put((byte) customButton.getCustomDefineButtonNo());//TableInfo
			bb.put(Tools.StringToBytes(customButton.getButtonName(), 16));//Name
			// The params are cast to byte, so only bits 0-7 are kept.
			bb.put((byte) customButton.getCustomDefineParam0());
			bb.put((byte) customButton.getCustomDefineParam1());
			
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
		}else{
			Log.e(TAG, "错误的操作类型 type = " + optType);
			return null;
		}
	}
	
	private byte[] getSensorDeviceTableReq(String devId, int optType, Object obj) throws UnsupportedEncodingException {
		
		// Same frame as the custom-button builder with table id 24; the entry is read from a
		// CustomDefineButton for both delete and add.
		int tblLen = 0;
		int optTypelen = 1;
		int pwdOrWorkmode = 0;
		int pwdLen = 12;
		int flag = 0;
		int len = 0;
		String pwd = devId;
		String workTag = "KZ";
		
		if(optType == 2){
			// Delete needs a CustomDefineButton too, not an Integer index.
			CustomDefineButton customButton = (CustomDefineButton)obj;
			int customDefineButtonNo = customButton.getCustomDefineButtonNo();
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			setLen(getDefaultLen() + 4 + optTypelen + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			// Table 24 is the only field that differs from the custom-button frame.
			bb.put(Tools.itoReverseb(24, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put((byte) customDefineButtonNo);//TableInfo
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
			
		}else if(optType == 0 || optType == 1){
			CustomDefineButton customButton = (CustomDefineButton)obj;
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			// 19 bytes: number, 16-byte name and two params, with no length field.
			setLen(getDefaultLen() + 4 + 19 + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(24, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put((byte) customButton.getCustomDefineButtonNo());//TableInfo
			bb.put(Tools.StringToBytes(customButton.getButtonName(), 16));//Name
			bb.put((byte) customButton.getCustomDefineParam0());
			bb.put((byte) customButton.getCustomDefineParam1());
			
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
		}else{
			Log.e(TAG, "错误的操作类型 type = " + optType);
			return null;
		}
	}
	
	private byte[] getCountdownTimeTableReq(String devId, int optType, Object obj)throws UnsupportedEncodingException{
		// Table 22. Delete reads the number from a CustomDefineButton, while add/update cast obj
		// to CountdownTime, so callers pass a different type for each operation.
		int tblLen = 0;
		int optTypelen = 1;
		int pwdOrWorkmode = 0;
		int pwdLen = 12;
		int flag = 0;
		int len = 0;
		String pwd = devId;
		String workTag = "KZ";
		
		if(optType == 2){
			// Only getCustomDefineButtonNo() is used, sent as a single byte.
			CustomDefineButton customButton = (CustomDefineButton)obj;
			int customDefineButtonNo = customButton.getCustomDefineButtonNo();
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			setLen(getDefaultLen() + 4 + optTypelen + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(22, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put((byte) customDefineButtonNo);//TableInfo
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
			
		}else if(optType == 0 || optType == 1){
			// Add/update need a CountdownTime, unlike the delete branch above.
			CountdownTime countdownTime = (CountdownTime)obj;
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			// 4 = number, hour, minute and second, one byte each, with no length field.
			setLen(getDefaultLen() + 4 + 4 + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(22, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put((byte) countdownTime.getCountdownTimeNo());//TableInfo
			// Values above 255 wrap through the byte cast: hour 300 goes out as 44.
			bb.put((byte) countdownTime.getCountdownTimeSetHour());
			bb.put((byte) countdownTime.getCountdownTimeSetMin());
			bb.put((byte) countdownTime.getCountdownTimeSetSec());
			
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
		}else{
			Log.e(TAG, "错误的操作类型 type = " + optType);
			return null;
		}
	}
	
	private byte[] getDeviceInfraredTableReq(String devId, int optType, Object obj){

		// Table 5. Unlike the three builders above, delete takes an Integer and sends it as two
		// bytes, and add/update include a length field of 34.
		int tblLen = 0;
		int optTypelen = 1;
		int pwdOrWorkmode = 0;
		int pwdLen = 12;
		int flag = 0;
		int len = 0;
		String pwd = devId;
		String workTag = "KZ";
		
		if(optType == 2){
			// Unboxing: a null or non-Integer obj throws.
			int deviceInfraredNo = (Integer)obj;
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			// optTypelen + 1 = 2 bytes for the two-byte number.
			setLen(getDefaultLen() + 4 + optTypelen + 1 + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(5, 2));//TblNo
			bb.put((byte) optType);//OptType
			// The number goes out as two bytes through Tools.itoReverseb.
			bb.put(Tools.itoReverseb(deviceInfraredNo, 2));//TableInfo
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();
			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
			
		}else if(optType == 0 || optType == 1){
			DeviceInfrared deviceInfrared = (DeviceInfrared)obj;
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			// 36 = 2-byte length field + 34-byte record.
			setLen(getDefaultLen() + 4 + 36 + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(5, 2));//TblNo
			bb.put((byte) optType);//OptType
			// 34 = 2 number + 2 device index + 6 order bytes + 2 ir number + 16 name + 6 params.
			bb.put(Tools.itoReverseb(34, 2));//Len
			bb.put(Tools.itoReverseb(deviceInfrared.getDeviceInfraredNo(), 2));//TableInfo
			bb.put(Tools.itoReverseb(deviceInfrared.getDeviceIndex(), 2));
			// String.getBytes() uses the platform default charset and has no fixed width, so the
			// frame fills exactly only when the order string encodes to 6 bytes, as 6 ASCII
			// characters do.
			bb.put(deviceInfrared.getOrder().getBytes());
			bb.put(Tools.itoReverseb(deviceInfrared.getIrNo(), 2));
			bb.put(Tools.StringToBytes(deviceInfrared.getInfraredName(), 16));//Name
			bb.put((byte) deviceInfrared.getIrParam0());
			bb.put((byte) deviceInfrared.getIrParam1());
			bb.put((byte) deviceInfrared.getIrParam2());
			bb.put((byte) deviceInfrared.getIrParam3());
			bb.put((byte) deviceInfrared.getIrParam4());
			bb.put((byte) deviceInfrared.getIrParam5());
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
		}else{
			Log.e(TAG, "错误的操作类型 type = " + optType);
			return null;
		}
	}

	/**
	 *
	 * @param req
	 *            //请求命令字符串，可带 "#kz#" 分隔的第二段
	 * @param type
	 *            //表操作类型 0、1：添加/更新 2：删除
	 * @param data
	 *            //表实体类，删除时为编号
	 * @throws UnsupportedEncodingException
	 */
	private byte[] getSceneTableReq(String req, int type,
									Object data) throws UnsupportedEncodingException {
		// Table 4. The address is split once before the type test, and boo records whether a
		// trailer was found.
		String mMessage = req;
		boolean boo = true;
		String ss = "KZ";
		String sql = null;
		int tableByteLen = 0;
		String[] sArray = mMessage.split("#kz#");
		// Example: "A#kz#B" gives header address A, trailer B and tag "KZ"; "A" alone gives tag
		// "mh" and no trailer.
		if (sArray.length >= 2) {
			mMessage = sArray[0];
			sql = sArray[1];
			tableByteLen = 12;
		} else {
			boo = false;
		}
		byte[] mDbyte = null;
		int byteLen;
		if (type == 2) {// 删除
			// Delete expects an Integer row number.
			int id = (Integer) data;
			byteLen = 2;
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(4, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			// Two-byte row number, which is why byteLen is 2.
			buffer.put(Tools.itoReverseb(id, 2));

			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else if (type == 0 || type == 1) { // 添加或更新
			Scene scene = (Scene) data;
			byteLen = 22; // 场景表 长度为22
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(4, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			buffer.put(Tools.itoReverseb(20, 2)); // 长度 为20 2个字节
			// The 20-byte record is 2 number + 16 name + 2 one-byte fields.
			buffer.put(Tools.itoReverseb(scene.getSceneNo(), 2));// 场景
			buffer.put(Tools.StringToBytes(scene.getSceneName(),
					16)); // 名称
			buffer.put((byte) scene.getPicId()); // 功能图片Id
			buffer.put((byte) scene.getBak()); // 保留字段1

			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else {
			Log.e(TAG, "错误的操作类型 type = " + type);
			// Returns before mDbyte is used, so the framing below always has a packed request.
			return null;
		}

		// mDbyte holds getLen() bytes, so l equals getLen() + 18, as in the other builders.
		int l = mDbyte.length + 18;
		byte[] mByte = new byte[l];
		String topic = "mh";
		if (boo) {
			topic = ss;
		}
		mByte = StringUtil.getCmdBytes("hd", l, topic, 0);
		mByte[7] = 0;
		// The address part fills header bytes 8..19.
		byte[] bData = StringUtil.getData(mMessage, 12);
		System.arraycopy(bData, 0, mByte, 8, bData.length);
		int len = getLen() - 2;
		mByte[20] = (byte) (len / 256);
		mByte[21] = (byte) (len % 256);
		// Request bytes from offset 4 fill the frame from 22; the header length at 20..21 is
		// getLen() - 2.
		System.arraycopy(mDbyte, 4, mByte, 22, getLen() - 4);
		return mByte;
	}

	private byte[] getCloudSceneDeviceTableReq(String req, int type,
											   Object data) throws UnsupportedEncodingException {

		// Table 10, with the same split and framing as the scene builder.
		String mMessage = req;
		boolean boo = true;
		String ss = "KZ";
		String sql = null;
		int tableByteLen = 0;
		String[] sArray = mMessage.split("#kz#");
		if (sArray.length >= 2) {
			mMessage = sArray[0];
			sql = sArray[1];
			tableByteLen = 12;
		} else {
			boo = false;
		}
		byte[] mDbyte = null;
		int byteLen;
		if (type == 2) {// 删除
			// Delete takes an Integer and sends it as two bytes.
			int id = (Integer) data;
			byteLen = 2;
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(10, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			buffer.put(Tools.itoReverseb(id, 2));

			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else if (type == 0 || type == 1) { // 添加或更新
			CloudSceneDevice scene = (CloudSceneDevice) data;
			byteLen = 54; // 长度为54
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(10, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			buffer.put(Tools.itoReverseb(52, 2)); // 长度 为52 2个字节
			// 52 = 2 number + 1 scene + 1 param + 2 device index + 1 type + 1 control code + 4
			// delay + 4 order + 36 name.
			buffer.put(Tools.itoReverseb(scene.getCloudSceneDeviceNo(), 2));
			buffer.put((byte) scene.getCloudSceneNo());
			buffer.put((byte) scene.getCloudSceneParam0());
			buffer.put(Tools.itoReverseb(scene.getDeviceIndex(), 2));
			buffer.put((byte) scene.getDeviceType());
			buffer.put((byte) scene.getControlCode());
			// Delay and order each take four bytes from Tools.itoReverseb, the only four-byte
			// fields in this class's records.
			buffer.put(Tools.itoReverseb(scene.getDelayTime(), 4));
			buffer.put(Tools.itoReverseb(scene.getControlOrder(), 4));
			// The 36-byte name closes the record; the trailer, if any, follows it.
			buffer.put(Tools.StringToBytes(scene.getDeviceName(), 36));
			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else {
			Log.e(TAG, "错误的操作类型 type = " + type);
			return null;
		}

		// getLen() + 18 again, since mDbyte has getLen() bytes.
		int l = mDbyte.length + 18;
		byte[] mByte = new byte[l];
		String topic = "mh";
		if (boo) {
			topic = ss;
		}
		mByte = StringUtil.getCmdBytes("hd", l, topic, 0);
		mByte[7] = 0;
		byte[] bData = StringUtil.getData(mMessage, 12);
		System.arraycopy(bData, 0, mByte, 8, bData.length);
		int len = getLen() - 2;
		mByte[20] = (byte) (len / 256);
		mByte[21] = (byte) (len % 256);
		System.arraycopy(mDbyte, 4, mByte, 22, getLen() - 4);
		return mByte;
	}

	private byte[] getFloorAndRoomTableReq(String req, int type,
										   Object data) throws UnsupportedEncodingException {

		// Table 3, with the same split and framing as the scene builder.
		String mMessage = req;
		boolean boo = true;
		String ss = "KZ";
		String sql = null;
		int tableByteLen = 0;
		String[] sArray = mMessage.split("#kz#");
		if (sArray.length >= 2) {
			mMessage = sArray[0];
			sql = sArray[1];
			tableByteLen = 12;
		} else {
			boo = false;
		}
		byte[] mDbyte = null;
		int byteLen;
		if (type == 2) {// 删除
			// Delete takes an Integer room number, sent as two bytes.
			int id = (Integer) data;
			byteLen = 2;
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(3, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			buffer.put(Tools.itoReverseb(id, 2));

			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else if (type == 0 || type == 1) { // 添加或更新
			Room scene = (Room) data;
			byteLen = 44; // 长度为44
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(3, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			buffer.put(Tools.itoReverseb(42, 2)); // 长度 为42 2个字节
			// 42 = 2 room number + 16 name + 24 one-byte fields: four groups of three codes, a
			// flag and two toggle id bytes.
			buffer.put(Tools.itoReverseb(scene.getRoomNo(), 2));// 房间号
			buffer.put(Tools.StringToBytes(scene.getName(),
					16)); // 名称
			// Each group is three codes, a flag and a toggle id split into H and L bytes, each
			// cast to one byte.
			buffer.put((byte) scene.getSafeCode0());
			buffer.put((byte) scene.getSafeCode1());
			buffer.put((byte) scene.getSafeCode2());
			buffer.put((byte) scene.getSafeFlag());
			buffer.put((byte) scene.getToggleIDH());
			buffer.put((byte) scene.getToggleIDL());
			buffer.put((byte) scene.getSafe2Code0());
			buffer.put((byte) scene.getSafe2Code1());
			buffer.put((byte) scene.getSafe2Code2());
			buffer.put((byte) scene.getSafe2Flag());
			buffer.put((byte) scene.getToggle2IDH());
			buffer.put((byte) scene.getToggle2IDL());
			buffer.put((byte) scene.getSafe3Code0());
			buffer.put((byte) scene.getSafe3Code1());
			buffer.put((byte) scene.getSafe3Code2());
			buffer.put((byte) scene.getSafe3Flag());
			buffer.put((byte) scene.getToggle3IDH());
			buffer.put((byte) scene.getToggle3IDL());
			buffer.put((byte) scene.getSafe4Code0());
			buffer.put((byte) scene.getSafe4Code1());
			buffer.put((byte) scene.getSafe4Code2());
			buffer.put((byte) scene.getSafe4Flag());
			buffer.put((byte) scene.getToggle4IDH());
			buffer.put((byte) scene.getToggle4IDL());
			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else {
			Log.e(TAG, "错误的操作类型 type = " + type);
			return null;
		}

		// The same header build as the other two table builders that use this split.
		int l = mDbyte.length + 18;
		byte[] mByte = new byte[l];
		String topic = "mh";
		if (boo) {
			topic = ss;
		}
		mByte = StringUtil.getCmdBytes("hd", l, topic, 0);
		mByte[7] = 0;
		byte[] bData = StringUtil.getData(mMessage, 12);
		System.arraycopy(bData, 0, mByte, 8, bData.length);
		int len = getLen() - 2;
		mByte[20] = (byte) (len / 256);
		mByte[21] = (byte) (len % 256);
		// Copies request bytes 4 onward to offset 22, completing the getLen() + 18 frame.
		System.arraycopy(mDbyte, 4, mByte, 22, getLen() - 4);
		return mByte;
	}
}
