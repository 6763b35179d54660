/*
 * Writes the time-sync fields into a zero-filled 40-byte little-endian buffer. Only the first 20
 * bytes are set (1 + 3 + 4 × 4) and the rest stay zero.
 */
package com.utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 校时请求, 40字节小端: 1字节12/24小时制(1为12小时制) + 3字节预留 + 时区秒 + 夏令时秒 + 秒 + 毫秒, 其余预留
 */
public class _TLV_V_TIMESYNREQ {
	public int istwelve;
	public int zone;
	public int dst;
	public int sec;
	public int usec;

	public byte[] serialize() throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(40);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		// Only the low byte of istwelve is kept, so both 1 and 257 are sent as 1.
		buffer.put((byte) istwelve);
		buffer.put(new byte[3]);
		buffer.putInt(zone);
		buffer.putInt(dst);
		buffer.putInt(sec);
		buffer.putInt(usec);
		return buffer.array();
	}
}
