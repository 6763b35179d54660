/*
 * Serializes request payloads into fixed-size little-endian byte arrays whose length is each
 * class's Data_Size. The field order in each serialize method is the wire layout. Array fields
 * must be at least as long as the bytes written, and the lock request writes only the first 32
 * password bytes.
 */
package com.renvatec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RequestBean {

    /**
     * The layout is 4 (deviceId) + 32 (password) + 4 (delayTime) + 1 (channel) + 1 (action) + 2
     * (reserved) = 44 bytes.
     */
    public static class _TLV_V_Lock_Req {

        public static final int Data_Size = 44;

        public int deviceId;
        public byte[] lockPwd = new byte[32];
        public int delayTime;
        public byte channel;
        public byte action;
        public byte[] reverse = new byte[2];

        public byte[] serialize() {
            ByteBuffer buffer = ByteBuffer.allocate(Data_Size);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(deviceId);
            buffer.put(lockPwd, 0, 32);
            buffer.putInt(delayTime);
            buffer.put(channel);
            buffer.put(action);
            // reverse must be exactly 2 bytes here; a longer array overflows the 44-byte buffer.
            buffer.put(reverse);
            return buffer.array();
        }

    }

    /**
     * The layout is 32 + 32 + 2 = 66 bytes; arrays longer than their defaults make put throw
     * BufferOverflowException.
     */
    public static class _TLV_V_EDIT_PWD_Req {

        public static final int Data_Size = 66;

        public byte[] oldPwd = new byte[32];
        public byte[] newPwd = new byte[32];
        public byte[] reserve = new byte[2];

        public byte[] serialize() {
            ByteBuffer buffer = ByteBuffer.allocate(Data_Size);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(oldPwd);
            buffer.put(newPwd);
            buffer.put(reserve);
            return buffer.array();
        }
    }

    /**
     * The fields fill 1 + 3 + 4 × 4 = 20 bytes, so the last 20 of the 40 allocated bytes stay
     * zero.
     */
    public static class _TLV_V_TIMESYNREQ {

        public static final int Data_Size = 40;

        public byte istwelve;       //12小时制or 24小时制：0 为24小时制，1为12小时制 		(sg3时无用)
        public byte[] reserve8 = new byte[3];//预留
        int timezone;          //时区
        int dst;                //夏令时
        int sec;                //当前时间到紀元时间的原始偏移秒数 (t->tm_sec)
        int usec;               //毫秒微调为上述转换秒舍入精度损失补偿(ut & 0x1C).sec = (int32)ut.tv_sec; .usec = (int8)getms((uimax)ut.tv_usec)

        public byte[] serialize() {
            ByteBuffer buffer = ByteBuffer.allocate(Data_Size);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(istwelve);
            buffer.put(reserve8);
            buffer.putInt(timezone);
            buffer.putInt(dst);
            buffer.putInt(sec);
            buffer.putInt(usec);
            return buffer.array();
        }
    }

}
