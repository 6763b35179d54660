/*
 * Parses a little-endian storage reply into a fresh list of card entries, one for each count read
 * from the header, and stops early when the bytes run out.
 */
package com.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备存储卡信息返回: 4字节个数, 每张卡4字节容量 + 4字节剩余容量, 小端
 */
public class GLNK_DeviceStorageResponset {
	public List<GLNK_DeviceStorageList> DeviceStorageList;

	public static class GLNK_DeviceStorageList {
		public int StorageCap;
		public int StorageCapRemain;
	}

	public void deserilize(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		// The list is replaced on every call, so entries from an earlier reply never carry over.
		DeviceStorageList = new ArrayList<GLNK_DeviceStorageList>();
		// Fewer than 4 bytes gives a count of 0 and an empty list rather than an exception.
		int count = buffer.remaining() >= 4 ? buffer.getInt() : 0;
		// The remaining check stops at the last whole 8-byte entry: a count of 3 followed by 20
		// bytes yields 2 cards.
		for (int i = 0; i < count && buffer.remaining() >= 8; i++) {
			GLNK_DeviceStorageList item = new GLNK_DeviceStorageList();
			item.StorageCap = buffer.getInt();
			item.StorageCapRemain = buffer.getInt();
			DeviceStorageList.add(item);
		}
	}
}
