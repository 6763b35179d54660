package com.zalletor.rf.core;

import android.util.Log;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * This builds "wt" timer-table requests wrapped in an "hd" frame. The body is the getReq header, a
 * valid-data byte of 0, two sub-command bytes, the type byte, the timer data and the optional
 * extension MAC.
 */
public class TableManage extends BaseReq {

    private String TAG = "TableManagementReq";

    /**
     * 生成定时表操作的请求包
     * @param mac 设备MAC地址，可带 "#kz#" 分隔的扩展MAC
     * @param type 操作类型，0 和 1 发送完整定时数据，2 只发送索引
     * @param object 定时数据 Crontab
     * @param wifiType wifi类型
     * @return 请求包，操作类型错误时返回 null
     * @throws java.io.UnsupportedEncodingException 抛出的异常
     */
    private byte[] getCrontabTableReq(String mac, int type, Object object, int wifiType) throws UnsupportedEncodingException {

        // Two separate encodings are chosen by wifi type. Only the redtag one has layouts for
        // device types 11 to 17 and the longer reserved lists. Both build the frame in the same
        // way.
        boolean isRedtag = Constat.checkWifiTypeRedtag(wifiType, mac);
        if (isRedtag) {
            if (type == 0 || type == 1) {
                String hdMac = mac;
                String kzMac = mac;
                String hdKzmac = "mh";
                int hasKz = 0;
                int kzMacLen = 0;
                // The MAC can take the form "<header mac>#kz#<extension mac>". Without the
                // separator, the whole string is the header MAC, the frame tag is "mh" and nothing
                // is appended. With it, the tag is "KZ" and the second part is appended as 12
                // bytes after the timer data. Parts after the second are ignored. A trailing
                // "#kz#" with nothing after it counts as no separator, because split drops
                // trailing empty strings. A null mac throws here.
                String[] kzMacSplits = mac.split("#kz#");
                if (kzMacSplits.length >= 2) {
                    hdMac = kzMacSplits[0];
                    kzMac = kzMacSplits[1];
                    hasKz = 1;
                    hdKzmac = "KZ";
                    kzMacLen = 12;
                }
                // Anything other than a Crontab throws ClassCastException. A null passes the cast
                // and fails at the first getter called on it.
                Crontab crontab = (Crontab) object;
                int kzFlag = 0;
                // kzFlag is set only when a sensor device is selected (index above 0) and
                // crontabNo has a nonzero high byte. For example, 0x0203 gives index 0x03 and high
                // byte 0x02. When set, most device types send currentSelSensorDeviceIndex in the
                // two sub-command bytes instead of their fixed code and append the high byte after
                // the timer data. Each such byte is counted by a len increment. With no sensor
                // selected, the high byte is sent only where a branch writes it unconditionally.
                if (Constat.currentSelSensorDeviceIndex > 0
                        && (crontab.getCrontabNo() & 0xFF00) > 0) {
                    kzFlag = 1;
                }
                int len = 7;

                // 149 sends 7 bytes: the raw index with no bit-7 handling and no high byte. Its
                // sub-command is always currentSelSensorDeviceIndex.
                if (crontab.getDeviceType() == 149) {
                    len = 7;
                } else if (crontab.getDeviceType() == 5 || crontab.getDeviceType() == 151) {
                    if (crontab.getReserved() == 143 || crontab.getReserved() == 154
                            || crontab.getReserved() == 164 || crontab.getReserved() == 167
                            || crontab.getReserved() == 173 || crontab.getReserved() == 193) {
                        len = 6;
                    } else {
                        len = 4;
                    }
                } else if (crontab.getDeviceType() == 6 || crontab.getDeviceType() == 152) {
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
                        // 11 = 4 start-time bytes + 7 end-time bytes from the DelayParam block.
                        len += 11;
                    }
                } else if (crontab.getDeviceType() == 7 || crontab.getDeviceType() == 153) {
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
                    if (kzFlag == 1) {
                        len = 6;
                    } else {
                        len = 5;
                    }
                    if (crontab.getReserved() == 124) {
                        len = 10;
                    }
                } else if (crontab.getDeviceType() == 11 || crontab.getDeviceType() == 157) {
                    // The high byte is appended only when all three conditions hold. The write
                    // branch tests the same three, so both must change together.
                    if (crontab.getReserved() == 153 && mac.startsWith("mac") && kzFlag == 1) {
                        len = 6;
                    } else {
                        len = 5;
                    }
                } else if (crontab.getDeviceType() == 12 || crontab.getDeviceType() == 158) {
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
                        // 4 = DelayParam3 sent in full, high byte first.
                        len += 4;
                    }
                } else if (crontab.getDeviceType() == 13 || crontab.getDeviceType() == 159) {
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
                        // 12 = the 11-byte delay block + the data byte written after it.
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
                        // 12 = the 11-byte delay block + the trailing data byte, as for 14 and 15.
                        len += 12;
                    }
                } else if (crontab.getDeviceType() == 3 || crontab.getDeviceType() == 131) {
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
                    // This counts the high hour byte that reserved 169, 193 and 194 add in the
                    // write branch.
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
                        // 10 = index, cmd, minute, low hour byte, data, index high byte, high hour
                        // byte and the three colour bytes. The data, index high byte and high hour
                        // byte are all forced by the 0xC7 marker below, whatever reserved and
                        // kzFlag are.
                        len = 10;
                    }
                } else {
                    // This must match the write condition in the generic branch. Reserved 196
                    // qualifies for any MAC prefix; the other values only qualify with the listed
                    // prefixes. 25 = 9 fixed bytes + 16 delay bytes. 43 adds the 2 data bytes and
                    // the 16 bytes of DelayParam4 to DelayParam7.
                    if (((crontab.getReserved() == 174 || crontab.getReserved() == 175)
                            && (mac.startsWith("mds") || mac.startsWith("mea")))
                            || (crontab.getReserved() == 176 && (mac.startsWith("mdp") || mac.startsWith("mdz")))
                            || crontab.getReserved() == 196
                            || (crontab.getReserved() == 174 && mac.startsWith("meh"))
                            || (crontab.getReserved() == 175 && mac.startsWith("mek"))
                            || (crontab.getReserved() == 193 && mac.startsWith("meg"))
                            || (crontab.getReserved() == 194 && mac.startsWith("mee"))) {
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
                        len = 26;
                    } else if (crontab.getReserved() == 124) {
                        len = 28;
                    } else {
                        // 17 = 9 fixed bytes + 8 bytes for DelayParam0 to DelayParam3, two bytes
                        // each.
                        len = 17;
                    }
                }
                // len counts only the bytes written from the index byte on. The 4 covers the
                // valid-data byte, the two sub-command bytes and the type byte, and kzMacLen
                // covers the appended extension MAC. The buffer is allocated to exactly this size,
                // so each length branch above must match its write branch below byte for byte. One
                // byte too many throws BufferOverflowException on put. One too few throws
                // BufferUnderflowException at byteBuffer.get(result), because flip sets the limit
                // to what was written. For example, type 6 with reserved 76 and kzFlag set gives 4
                // + 1 + 1 = 6.
                setLen(getDefaultLen() + 4 + len + kzMacLen);

                setCmd("wt");
                setTimeOut(0);
                ByteBuffer byteBuffer = ByteBuffer.allocate(getLen());
                // The length budget reserves getDefaultLen() for this header, so setLen has to run
                // before allocate reads getLen().
                byteBuffer.put(super.getReq());
                // 有效数据 00
                byteBuffer.put((byte) (0));
                if (crontab.getDeviceType() == 149) {
                    byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                } else if (crontab.getDeviceType() == 5 || crontab.getDeviceType() == 151) {
                    // 5/151 always sends the fixed code and never appends the index high byte, so
                    // its length has no kzFlag increment.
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
                    // even when kzFlag is 0.
                    if (crontab.getReserved() == 153 && mac.startsWith("mac")) {
                        if (kzFlag == 1) {
                            byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
                        } else {
                            byteBuffer.put(Tools.itoReverseb(32, 2));
                        }
                    } else {
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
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
                } else {
                    // XX CMD
                    byteBuffer.put(Tools.itoReverseb(6, 2));
                }
                // 操作类型
                byteBuffer.put((byte) (type));
                // Only the low 8 bits are kept here. For each paired device type, bit 7 is then
                // forced: set for the higher code (151 to 163 and 131) and cleared for the lower
                // one. Index 0x85 goes out as 0x85 for type 152 and as 0x05 for type 6. The high
                // byte of crontabNo travels separately.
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
                    byteBuffer.put((byte) (crontab.getDeviceType() == 151 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    // The high hour byte follows only after the data byte, for the listed reserved
                    // values. Hour 0x0105 sends 05 here and 01 two bytes later.
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    if (crontab.getReserved() == 143 || crontab.getReserved() == 154 || crontab.getReserved() == 164
                            || crontab.getReserved() == 167 || crontab.getReserved() == 173
                            || crontab.getReserved() == 193) {
                        byteBuffer.put((byte) (crontab.getData()));
                        byteBuffer.put((byte) (crontab.getHour() / 256));
                    }
                } else if (crontab.getReserved() == 124
                        && crontab.getDeviceType() != 11 && crontab.getDeviceType() != 157) {
                    // 索引
                    byteBuffer.put((byte) (index));
                    // 分钟
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // 命令
                    byteBuffer.put((byte) (crontab.getCmd()));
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
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                    // This delay block is 11 bytes, matching the len += 11 above. Start time is
                    // the DelayParam0 low byte, then bits 31-24, 23-16 and 15-8, so 0x11223344
                    // goes out as 44 11 22 33. End time is DelayParam2 bits 15-8 and 7-0, then
                    // DelayParam1 bits 31-24, 23-16 and 15-8, then DelayParam2 bits 31-24 and
                    // 23-16. The low byte of DelayParam1 is not sent.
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
                        byteBuffer.put((byte) ((crontab.getDelayParam3() >> 24) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam3() >> 16) & 0xFF));
                        byteBuffer.put((byte) ((crontab.getDelayParam3() >> 8) & 0xFF));
                        byteBuffer.put((byte) (crontab.getDelayParam3() & 0xFF));
                    }
                } else if (crontab.getDeviceType() == 13 || crontab.getDeviceType() == 159) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 159 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    // The hour is three bytes here, low first: 0x010203 goes out as 03 02 01. That
                    // is why the base length is 6 rather than 5.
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
                        // Reserved 194 sends the high hour byte here rather than further down, so
                        // it appears once. The extra len++ for 169, 193 and 194 counts it.
                        byteBuffer.put((byte) (crontab.getHour() / 256)); // 小时
                    }
                    // A year marked 0xC7 forces the index high byte even when kzFlag is 0; the
                    // 10-byte length counts it.
                    if (kzFlag == 1 || (crontab.getYear() & 0xFF000000) == 0xC7000000) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                    if (crontab.getReserved() == 169
                            || (crontab.getYear() & 0xFF000000) == 0xC7000000
                            || crontab.getReserved() == 193) {
                        byteBuffer.put((byte) (crontab.getHour() / 256)); // 小时
                        // Only bits 23-0 of the year are sent, after the 0xC7 marker byte is
                        // checked. Year 0xC7102030 sends 10 20 30.
                        if ((crontab.getYear() & 0xFF000000) == 0xC7000000) {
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
                } else {
                    // In this branch bit 7 is set only for device type 141; every other type sends
                    // index & 0x7f.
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
                    // This condition must stay identical to the one in the length branch, which
                    // picks 25 or 43 bytes for it. The 16-byte block sends the low 16 bits of
                    // DelayParam0 to DelayParam3 first, then their high 16 bits, each low byte
                    // first. DelayParam0 = 0x12345678 gives 78 56 at the start of the block and 34
                    // 12 at its ninth byte.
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
                            // Data is sent as 16 bits, low byte first. The DelayParam4 to
                            // DelayParam7 block below follows the same low-halves-then-high-halves
                            // order as the block above.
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
                        if (crontab.getReserved() == 124) {
                            // DelayParam15 is sent high byte first, unlike the parameters before
                            // it.
                            byteBuffer.put((byte) (crontab.getDelayParam15() / 256));
                            byteBuffer.put((byte) (crontab.getDelayParam15() % 256));
                        }
                    } else {
                        // 低位在前
                        byteBuffer.put((byte) (crontab.getDelayParam0() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam0() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam1() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam1() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam2() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam2() / 256));
                        byteBuffer.put((byte) (crontab.getDelayParam3() % 256));
                        byteBuffer.put((byte) (crontab.getDelayParam3() / 256));
                    }
                }
                // The extension MAC goes after all timer bytes. Its 12 bytes were reserved through
                // kzMacLen.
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
                // For getLen() = 30 the frame is 48 bytes, dataLen is 28 (00 1C), and
                // result[4..29] lands at arr[22..47].
                int dataLen = getLen() - 2;
                arr[20] = (byte) (dataLen / 256);
                arr[21] = (byte) (dataLen % 256);
                // 22 + (getLen() - 4) = getLen() + 18, so the copy fills the frame exactly.
                System.arraycopy(result, 4, arr, 22, (getLen() - 4));

                return arr;
            } else if (type == 2) {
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
                int index = crontab.getCrontabNo() & 0xFF;
                // Type 2 carries only the low index byte after the type byte, so len is 1. The
                // crontabNo high byte is never sent, even when kzFlag switches the sub-command to
                // the sensor index.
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
                        byteBuffer.put(Tools.itoReverseb(Constat.currentSelSensorDeviceIndex, 2));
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
                // Any type other than 0, 1 or 2 only logs here and reaches the null return.
                Log.e(TAG, "错误的操作类型 type = " + type);
            }
        } else {
            // In this encoding, 7/153 uses code 18 instead of 26 and never appends the index high
            // byte. Types 11 to 17 have no branch of their own and take the generic 9-byte layout
            // with code 6.
            if (type == 0 || type == 1) {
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
                // 9 = index, year, month, day, hour, minute, second, week and cmd. Reserved 76,
                // 137 and 156 add a data byte.
                int len = 9;
                if (crontab.getDeviceType() == 149) {
                    len = 7;
                } else if (crontab.getDeviceType() == 5 || crontab.getDeviceType() == 151) {
                    // Reserved 156 adds the data byte and the high hour byte.
                    if (crontab.getReserved() == 156) {
                        len = 6;
                    } else {
                        len = 4;
                    }
                } else if (crontab.getDeviceType() == 6 || crontab.getDeviceType() == 152
                        || crontab.getDeviceType() == 3 || crontab.getDeviceType() == 131) {
                    // 6/152 and 3/131 share this count: a data byte for 76, 137 and 156, plus the
                    // index high byte when kzFlag is set.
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
                    // The hour is two bytes. There is no index high byte, and the sub-command
                    // stays 18 whatever kzFlag is.
                    len = 5;
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    // Reserved 103 sends the hour as two bytes, low first.
                    if (crontab.getReserved() == 103) {
                        len = 5;
                    } else {
                        len = 4;
                    }
                } else if (crontab.getDeviceType() == 9 || crontab.getDeviceType() == 155
                        || crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156) {
                    // The hour is two bytes. Codes 30 and 31 are sent whatever kzFlag is.
                    len = 5;
                } else if (crontab.getReserved() == 76 || crontab.getReserved() == 137
                        || crontab.getReserved() == 156) {
                    len = 10;
                }
                setLen(getDefaultLen() + 4 + len + kzMacLen);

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
                    byteBuffer.put(Tools.itoReverseb(18, 2));
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    byteBuffer.put(Tools.itoReverseb(25, 2));
                } else if (crontab.getDeviceType() == 9 || crontab.getDeviceType() == 155) {
                    byteBuffer.put(Tools.itoReverseb(30, 2));
                } else if (crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156) {
                    byteBuffer.put(Tools.itoReverseb(31, 2));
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
                    byteBuffer.put((byte) (crontab.getHour() % 256));
                    byteBuffer.put((byte) (crontab.getHour() / 256));
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 154 ? index | 0x80 : index & 0x7f));
                    byteBuffer.put((byte) (crontab.getCmd()));
                    byteBuffer.put((byte) (crontab.getMinute()));
                    if (crontab.getReserved() == 103) {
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
                } else if (crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156) {
                    byteBuffer.put((byte) (crontab.getDeviceType() == 156 ? index | 0x80 : index & 0x7f));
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
                    if (crontab.getReserved() == 76 || crontab.getReserved() == 137
                            || crontab.getReserved() == 156) {
                        byteBuffer.put((byte) (crontab.getData()));
                    }
                    if (kzFlag == 1) {
                        byteBuffer.put((byte) (crontab.getCrontabNo() / 256)); // 索引高位
                    }
                } else {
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
                    if (crontab.getReserved() == 76 || crontab.getReserved() == 137
                            || crontab.getReserved() == 156) {
                        byteBuffer.put((byte) (crontab.getData()));
                    }
                }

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
                int index = crontab.getCrontabNo() & 0xFF;
                setLen(getDefaultLen() + 4 + 1 + kzMacLen);

                setCmd("wt");
                setTimeOut(0);
                ByteBuffer byteBuffer;
                byteBuffer = ByteBuffer.allocate(getLen());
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
                    byteBuffer.put(Tools.itoReverseb(18, 2));
                } else if (crontab.getDeviceType() == 8 || crontab.getDeviceType() == 154) {
                    byteBuffer.put(Tools.itoReverseb(25, 2));
                } else if (crontab.getDeviceType() == 9 || crontab.getDeviceType() == 155) {
                    byteBuffer.put(Tools.itoReverseb(30, 2));
                } else if (crontab.getDeviceType() == 10 || crontab.getDeviceType() == 156) {
                    byteBuffer.put(Tools.itoReverseb(31, 2));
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
                Log.e(TAG, "错误的操作类型 type = " + type);
            }
        }
        // This is reached only for an unknown type, so callers must handle null.
        return null;
    }
}
