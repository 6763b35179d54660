/*
 * Parses little-endian reply payloads into beans whose result is always the first 16-bit value.
 * The constructors read the byte array directly and do not consult GetStructSize. A short array
 * throws BufferUnderflowException.
 */
package com.renvatec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ResponseBean {

    /**
     * 开关门返回
     */
    public static class _TLV_V_Lock_Rsp {

        public short result;
        public short reverse;

        /**
         * Needs at least 4 bytes: result, then a second short.
         */
        public _TLV_V_Lock_Rsp(byte[] data) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            result = byteBuffer.getShort();
            reverse = byteBuffer.getShort();
        }

        public static int GetStructSize() {
            return 4;
        }

    }

    /**
     * 密码修改返回
     */
    public static class _TLV_V_EDIT_PWD_Rsp {

        public short result;
        public short reserve;

        /**
         * Reads the same 4-byte layout as the lock reply.
         */
        public _TLV_V_EDIT_PWD_Rsp(byte[] data) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            result = buffer.getShort();
            reserve = buffer.getShort();
        }

        public static int GetStructSize() {
            return 4;
        }

    }

    /**
     * 校时返回
     */
    public static class _TLV_V_TIMESYNRSP {

        public short result;
        public byte[] reserve = new byte[3];

        /**
         * Reads a 2-byte result and then 3 reserved bytes, so at least 5 bytes are needed, more
         * than GetStructSize reports.
         */
        public _TLV_V_TIMESYNRSP(byte[] data) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            result = byteBuffer.getShort();
            byteBuffer.get(reserve);
        }

        public static int GetStructSize() {
            return 4;
        }
    }
}
