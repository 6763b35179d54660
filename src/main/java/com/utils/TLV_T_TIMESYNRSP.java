/*
 * Reads the 2-byte little-endian result of a time-sync reply at the given offset, after checking
 * that two bytes exist there.
 */
package com.utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 校时返回: 2字节结果(1成功) + 预留, 小端
 */
public class TLV_T_TIMESYNRSP {
	public int result;

	public static TLV_T_TIMESYNRSP deserialize(byte[] data, int offset) throws IOException {
		if (data == null || data.length < offset + 2) {
			throw new IOException("short time sync response");
		}
		ByteBuffer buffer = ByteBuffer.wrap(data, offset, data.length - offset);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		TLV_T_TIMESYNRSP rsp = new TLV_T_TIMESYNRSP();
		// getShort is signed, so the raw bytes FF FF arrive as -1 in result.
		rsp.result = buffer.getShort();
		return rsp;
	}
}
