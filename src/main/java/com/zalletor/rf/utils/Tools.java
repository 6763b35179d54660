/*
 * Converts between ints, fixed-length GBK byte fields and strings for device commands, and picks
 * free numbers for new records. Every getAvailable method taking a list passes a fixed inclusive
 * range to getAvailableIndex, which returns the lowest number in that range missing from the used
 * list. getAvailableControl485Index first parses its used numbers from a comma-separated string.
 */
package com.zalletor.rf.utils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 字节转换与可用编号工具类
 */
public class Tools {

	private static final Charset GBK = Charset.forName("GBK");

	/**
	 * int转len个字节，高字节在前
	 */
	public static byte[] itob(int value, int len) {
		byte[] b = new byte[len];
		for (int i = 0; i < len; i++)
			b[len - 1 - i] = (byte) (value >> (8 * i));
		return b;
	}

	/**
	 * int转len个字节，低字节在前
	 */
	public static byte[] itoReverseb(int value, int len) {
		byte[] b = new byte[len];
		for (int i = 0; i < len; i++)
			b[i] = (byte) (value >> (8 * i));
		return b;
	}

	/**
	 * 字符串转固定长度字节(GBK)，超长截断，不足补0
	 */
	public static byte[] StringToBytes(String str, int len) {
		byte[] b = new byte[len];
		// A null string gives len zero bytes; a shorter string is padded with zeros up to len.
		if (str != null) {
			byte[] s = str.getBytes(GBK);
			System.arraycopy(s, 0, b, 0, Math.min(s.length, len));
		}
		return b;
	}

	/**
	 * 字节转字符串(GBK)，到第一个0为止，去掉两端空格
	 */
	public static String bytesToString(byte[] b) {
		int len = 0;
		// Bytes after the first zero are ignored, so a zero-padded field written by StringToBytes
		// reads back as its text.
		while (len < b.length && b[len] != 0)
			len++;
		return new String(b, 0, len, GBK).trim();
	}

	public static String bytesToHexString2(byte[] b) {
		return StringUtil.bytesToHexString(b);
	}

	/**
	 * 云端设备新编号：已用最大编号加1(从1开始)
	 */
	public static int readMaxCloudDeviceIndex(List<Integer> nos) {
		// Gaps are not reused: used {3, 7} gives 8, and an empty list gives 1.
		int max = 0;
		for (int no : nos) {
			if (no > max)
				max = no;
		}
		return max + 1;
	}

	/**
	 * 在from到to之间找最小的未用编号，全部已用时返回to+1(调用方据此判断已满)
	 */
	private static int getAvailableIndex(List<Integer> nos, int from, int to) {
		// Each candidate calls List.contains, scanning the list once per number; used {29, 30, 32}
		// in 29..32 gives 31, and a full 29..32 gives 33.
		for (int i = from; i <= to; i++) {
			if (!nos.contains(i))
				return i;
		}
		return to + 1;
	}

	public static int getAvailableTimeIndex(List<Integer> nos) {
		return getAvailableIndex(nos, 1, 24);
	}

	public static int getAvailableNewTimmingIndex(List<Integer> nos) {
		return getAvailableIndex(nos, 1, 10);
	}

	public static int getAvailableSensorTypeIndex(List<Integer> nos) {
		return getAvailableIndex(nos, 1, 48);
	}

	public static int getAvailableCurrentIndex_Red(List<Integer> nos) {
		return getAvailableIndex(nos, 29, 32);
	}

	public static int getAvailableVoltageIndex_Red(List<Integer> nos) {
		return getAvailableIndex(nos, 33, 36);
	}

	public static int getAvailableMeterIndex_Red(List<Integer> nos) {
		return getAvailableIndex(nos, 37, 40);
	}

	public static int getAvailablePowerIndex_Red(List<Integer> nos) {
		return getAvailableIndex(nos, 41, 44);
	}

	public static int getAvailablePM10Index(List<Integer> nos) {
		return getAvailableIndex(nos, 45, 48);
	}

	public static int getAvailablePM2p5Index(List<Integer> nos) {
		return getAvailableIndex(nos, 49, 52);
	}

	public static int getAvailablePM1p0Index(List<Integer> nos) {
		return getAvailableIndex(nos, 53, 56);
	}

	public static int getAvailableNH3Index(List<Integer> nos) {
		return getAvailableIndex(nos, 53, 56);
	}

	public static int getAvailableWindspeedIndex_Red(List<Integer> nos) {
		return getAvailableIndex(nos, 57, 60);
	}

	public static int getAvailableCo2Index_Red(List<Integer> nos) {
		return getAvailableIndex(nos, 61, 64);
	}

	public static int getAvailableTempIndex(List<Integer> nos) {
		return getAvailableIndex(nos, 65, 76);
	}

	public static int getAvailableWaterIndex_Red(List<Integer> nos) {
		return getAvailableIndex(nos, 65, 76);
	}

	public static int getAvailableDissolvedoxygenIndex_Red(List<Integer> nos) {
		return getAvailableIndex(nos, 81, 84);
	}

	public static int getAvailableHumidityIndex(List<Integer> nos) {
		return getAvailableIndex(nos, 101, 104);
	}

	public static int getAvailableSunshineIndex(List<Integer> nos) {
		return getAvailableIndex(nos, 113, 116);
	}

	public static int getAvailableRainfallIndex(List<Integer> nos) {
		return getAvailableIndex(nos, 117, 120);
	}

	public static int getAvailableWindspeedIndex_Blue(List<Integer> nos) {
		return getAvailableIndex(nos, 121, 124);
	}

	public static int getAvailableCameraIndex(List<Integer> nos) {
		return getAvailableIndex(nos, 1, 100);
	}

	public static int getAvailableAccountCameraIndex(List<Integer> nos) {
		return getAvailableIndex(nos, 1, 3999);
	}

	public static int getAvailableControlCodeLearnIndex(List<Integer> nos) {
		return getAvailableIndex(nos, 131, 150);
	}

	public static int getAvailableCustomDefineButtonIndex(List<Integer> nos, int channelCount) {
		// A channelCount of 0 or less makes the range empty, so the result is 1.
		return getAvailableIndex(nos, 1, channelCount);
	}

	/**
	 * @param nos 已用的485指令编号，逗号分隔(见CrontabDao.selAllControl485CrontabNos)
	 */
	public static int getAvailableControl485Index(String nos) {
		List<Integer> noList = new ArrayList<Integer>();
		// Empty pieces are skipped: "" gives an empty list and a result of 1, while "1,,3," gives
		// {1, 3} and a result of 2; a piece that is not a plain integer, such as " 2", throws
		// NumberFormatException.
		for (String no : nos.split(",")) {
			if (no.length() > 0)
				noList.add(Integer.parseInt(no));
		}
		return getAvailableIndex(noList, 1, 15);
	}
}
