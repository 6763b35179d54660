/*
 * Keeps one process-wide map from GID to DataChannel behind a lazily created singleton. Every map
 * access is synchronized on that instance, so lookups and removals from different threads don't
 * interleave.
 */
package com.utils;

import glnk.client.DataChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备长连接管理: 按GID保存已登录的长连接, 播放时可直接用它取流
 */
public class KeepLongConnMgr {
	public static final int LOGIN_OK = 1;
	public static final int LOGIN_NONE = -100;
	private static KeepLongConnMgr instance;
	private final Map<String, DataChannel> channels = new HashMap<String, DataChannel>();

	public static synchronized KeepLongConnMgr getInstance() {
		if (instance == null) {
			instance = new KeepLongConnMgr();
		}
		return instance;
	}

	/** 1 已登录的长连接, -100 没有此GID的长连接 */
	public synchronized int getLoginResult(String gid) {
		// Only the presence of the key counts, so a GID mapped to null still reports LOGIN_OK.
		return channels.containsKey(gid) ? LOGIN_OK : LOGIN_NONE;
	}

	public synchronized DataChannel getDataChannel(String gid) {
		return channels.get(gid);
	}

	public synchronized void freeByGid(String gid) {
		// This drops only the map entry; the channel object itself is not touched here.
		channels.remove(gid);
	}
}
