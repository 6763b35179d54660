/*
 * Serializes channel and mode into an 8-byte little-endian request with a zero short between them;
 * channel 1 starts the buffer with 01 00.
 */
package com.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 切换视频清晰度请求: 2字节通道 + 2字节预留 + 4字节模式, 小端
 */
public class _TLV_V_VideoModeRequest {
	public short channel;
	public int mode;

	public byte[] serialize() {
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putShort(channel);
		buffer.putShort((short) 0);
		buffer.putInt(mode);
		return buffer.array();
	}
}
