/*
 * A synchronized singleton list of video time periods. Writers clear it and append to it, and
 * readers get a snapshot copy, so a later clear or add never changes a list they are iterating.
 */
package com.utils;

import java.util.ArrayList;

/**
 * 搜索到的录像时间段(录像搜索界面写入, 回放时间轴读取)
 */
public class Playback2TimePeriod {
	private static Playback2TimePeriod instance;
	private final ArrayList<VideoPeriodTimeItem> periods = new ArrayList<VideoPeriodTimeItem>();

	public static synchronized Playback2TimePeriod getInstance() {
		if (instance == null) {
			instance = new Playback2TimePeriod();
		}
		return instance;
	}

	public synchronized void clear() {
		periods.clear();
	}

	public synchronized void addVidePeriod(VideoPeriodTimeItem item) {
		periods.add(item);
	}

	public synchronized ArrayList<VideoPeriodTimeItem> getVideoTimePeriod() {
		return new ArrayList<VideoPeriodTimeItem>(periods);
	}
}
