/*
 * Decodes the device's Wi-Fi search reply: a little-endian int count followed by fixed 68-byte
 * entries, each a 32-byte name, a 32-byte SSID and an int level. deserilize fills WifiinfoList,
 * which the caller reads afterwards, and it uses the byte overload of getString to copy raw fields
 * out of the buffer.
 */
package com.zalnovik.test.ui;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class _TLV_V_WifiSearchResponse {
    int count;

    public void getCount(byte[] data) {

    }

    public List<_TLV_V_WifiInfo> WifiinfoList;

    public void deserilize(byte[] data) {

        ByteBuffer input = ByteBuffer.wrap(data);
        input.order(ByteOrder.LITTLE_ENDIAN);
        WifiinfoList = new ArrayList<_TLV_V_WifiInfo>();
        // Fewer than 4 bytes leaves an empty list and count 0.
        if (input.remaining() < 4) {
            count = 0;
            return;
        }
        count = input.getInt();
        int entrySize = 32 + 32 + 4;
        // The count is capped by the whole entries that remain. With 140 bytes after the count,
        // 140 / 68 = 2, so a claimed count of 5 becomes 2. A negative count yields no entries.
        int available = input.remaining() / entrySize;
        if (count > available) {
            count = available;
        }
        if (count > 0) {
            for (int j = 0; j < count; j++) {
                _TLV_V_WifiInfo wifiInfo = new _TLV_V_WifiInfo();
                byte[] name = new byte[32];
                byte[] ssid = new byte[32];
                getString(input, name);
                getString(input, ssid);
                // Strings are built from all 32 bytes, so shorter values keep their zero padding
                // as trailing characters.
                wifiInfo.name = new String(name);
                wifiInfo.ssid = new String(ssid);
                wifiInfo.level = input.getInt();
                WifiinfoList.add(wifiInfo);
            }
        }
    }

    //从ByteBuffer中获取字符串数据
    public void getString(ByteBuffer input, char[] string) {
        // Reads two bytes per element, in the buffer's byte order.
        for (int i = 0; i < string.length; i++) {
            string[i] = input.getChar();
        }
    }

    public void getString(ByteBuffer input, byte[] string) {
        for (int i = 0; i < string.length; i++) {
            string[i] = input.get();
        }
    }

    public class _TLV_V_WifiInfo {
        public String name;
        public String ssid;
        public int level;
    }
}
