/*
 * Packs the three fixed-size byte fields into one 192-byte buffer in the order name, SSID,
 * password.
 */
package com.utils;

import java.nio.ByteBuffer;

/**
 * 设备wifi配置请求: 32字节设备名 + 128字节SSID + 32字节密码, 均以0结尾
 */
public class TLV_V_WifiConfigRequest {
	public byte[] name = new byte[32];
	public byte[] ssid = new byte[128];
	public byte[] password = new byte[32];

	public byte[] serialize() {
		ByteBuffer buffer = ByteBuffer.allocate(32 + 128 + 32);
		// A field array longer than its slot overflows the 192-byte total and throws
		// BufferOverflowException.
		buffer.put(name);
		buffer.put(ssid);
		buffer.put(password);
		return buffer.array();
	}
}
