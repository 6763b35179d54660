/*
 * Reads the first 4 little-endian bytes as the format result, or stores -1 when fewer than 4 bytes
 * arrived.
 */
package com.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 格式化存储卡返回: 4字节结果(1成功), 小端
 */
public class TLV_V_FormatStorage_Rsp {
	public int resuslt;

	public void deserialize(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		resuslt = buffer.remaining() >= 4 ? buffer.getInt() : -1;
	}
}
