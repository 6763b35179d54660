package com.zalletor.rf.core;

import android.util.Log;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Voice;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 读写表指令
 *
 */
public class TableManage extends BaseReq {
	private String TAG = "TableManagementReq";

	/**
	 * Builds a table command for one entry addressed by position. Only flag 3 is accepted; 0, 1
	 * and 2 log an error and return null. The object must be an Integer: null fails on unboxing
	 * and any other type throws ClassCastException.
	 */
	private byte[] getDeleteAllSafeguardTableReq(String macAddr, int flag,
			Object object, String tableName, int wifitype) {
		boolean isKZ = false;
		String extra = null;
		String mac = macAddr;
		// The two branches differ only in which table-id lookup turns the table name into the
		// two-byte id.
		if (Constat.checkWifiTypeRedtag(wifitype, macAddr) == true) {
			if (flag == 0 || flag == 1) {
				Log.e(TAG, "\u64cd\u4f5c\u7c7b\u578b\u9519\u8bef type\u4e0d\u7b49\u4e8e2");
				return null;
			} else if (flag == 3) {
				// A "#kz#" suffix selects the KZ form. Only the text after the first marker goes
				// into the extra 12-byte field. A string ending in the marker splits into one
				// part, so it stays non-KZ and keeps the marker in the MAC.
				if (macAddr.contains("#kz#")) {
					String[] str = macAddr.split("#kz#");
					if (str.length >= 2) {
						isKZ = true;
						mac = str[0];
						extra = str[1];
					}
				}
			} else {
				Log.e(TAG, "\u9519\u8bef\u7684\u64cd\u4f5c\u7c7b\u578b type = " + flag);
				return null;
			}

			int position = (Integer) object;
			// Four bytes are the zero byte, the two-byte table id and the flag. One byte is the
			// position. The KZ form adds 12 bytes.
			setLen(getDefaultLen() + 4 + 1 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(Constat.getTableIdRedtag(tableName), 2));
			bb.put((byte) flag);
			// Only the low 8 bits of the position are sent, so 300 goes out as 44.
			bb.put((byte) position);

			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			// flip() resets the read position to the start. Without it, get() would read from the
			// end and throw BufferUnderflowException.
			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			// The header is given the request length plus 18 (8 + 10). The KZ form uses "KZ" in
			// place of "mh".
			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			// Byte 7 is set to zero whatever getCmdBytes wrote there.
			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			// The 12-byte MAC field fills bytes 8 through 19, just before the length field at 20.
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			// This is a big-endian length that excludes 2 bytes. For len 300, bs[20] = 1 and
			// bs[21] = 44.
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			// The first 4 bytes of the built request are skipped, and the rest starts at offset
			// 22.
			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else {
			if (flag == 0 || flag == 1) {
				Log.e(TAG,
						"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0374\ufffd\ufffd\ufffd type\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd2");
				return null;
			} else if (flag == 3) {
				if (macAddr.contains("#kz#")) {
					String[] str = macAddr.split("#kz#");
					if (str.length >= 2) {
						isKZ = true;
						mac = str[0];
						extra = str[1];
					}
				}
			} else {
				Log.e(TAG,
						"\ufffd\ufffd\ufffd\ufffd\u0132\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd type = "
								+ flag);
				return null;
			}

			int position = (Integer) object;
			setLen(getDefaultLen() + 4 + 1 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(Constat.getTableId(tableName), 2));
			bb.put((byte) flag);
			bb.put((byte) position);

			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		}

	}

	/**
	 * Flag 0 or 1 writes a DeviceInfo record, flag 2 sends an Integer index, and any other flag
	 * returns null. The object's type must match the flag.
	 */
	private byte[] getDeviceInfoTableReq(String macAddr, int flag, Object object)
			throws UnsupportedEncodingException {
		boolean isKZ = false;
		String extra = null;
		String mac = macAddr;
		if (flag == 0 || flag == 1) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			DeviceInfo deviceInfo = (DeviceInfo) object;

			// The 20 bytes are the 2-byte inner length, the 2-byte number and the 16-byte name.
			setLen(getDefaultLen() + 4 + 20 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(2, 2));
			bb.put((byte) flag);
			// The inner length of 18 covers the number and the name, 2 + 16. Change it with the
			// field layout.
			bb.put(Tools.itoReverseb(18, 2));
			bb.put(Tools.itoReverseb(deviceInfo.getDeviceInfoNo(), 2));
			bb.put(Tools.StringToBytes(deviceInfo.getDeviceName(), 16));
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else if (flag == 2) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			// In the index form only two bytes follow the flag.
			int index = (Integer) object;

			setLen(getDefaultLen() + 4 + 2 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(2, 2));
			bb.put((byte) flag);
			bb.put(Tools.itoReverseb(index, 2));
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else {
			Log.e(TAG, "\u9519\u8bef\u7684\u64cd\u4f5c\u7c7b\u578b type = " + flag);
			return null;
		}
	}

	/**
	 * This has the same flag rules as the device-info request, with a Voice record for flags 0 and
	 * 1.
	 */
	private byte[] getVoiceTableReq(String macAddr, int flag, Object object)
			throws UnsupportedEncodingException {
		boolean isKZ = false;
		String extra = null;
		String mac = macAddr;
		if (flag == 0 || flag == 1) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			Voice voice = (Voice) object;

			// The 22 bytes are the 2-byte inner length, the 2-byte number, the 16-byte name and
			// two single-byte params.
			setLen(getDefaultLen() + 4 + 22 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(11, 2));
			bb.put((byte) flag);
			// An inner length of 20 equals 2 + 16 + 1 + 1.
			bb.put(Tools.itoReverseb(20, 2));
			bb.put(Tools.itoReverseb(voice.getVoiceNo(), 2));
			bb.put(Tools.StringToBytes(voice.getVoiceName(), 16));
			// Each param is cut to its low 8 bits.
			bb.put((byte) voice.getVoiceParam0());
			bb.put((byte) voice.getVoiceParam1());
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else if (flag == 2) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			int index = (Integer) object;

			setLen(getDefaultLen() + 4 + 2 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(11, 2));
			bb.put((byte) flag);
			bb.put(Tools.itoReverseb(index, 2));
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else {
			Log.e(TAG, "\u9519\u8bef\u7684\u64cd\u4f5c\u7c7b\u578b type = " + flag);
			return null;
		}
	}

	/**
	 * This has the same flag rules, with a VoiceInfo record for flags 0 and 1.
	 */
	private byte[] getVoiceInfoTableReq(String macAddr, int flag, Object object)
			throws UnsupportedEncodingException {
		boolean isKZ = false;
		String extra = null;
		String mac = macAddr;
		if (flag == 0 || flag == 1) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			VoiceInfo voice = (VoiceInfo) object;

			// The 14 bytes are the 2-byte inner length plus a 12-byte record.
			setLen(getDefaultLen() + 4 + 14 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(12, 2));
			bb.put((byte) flag);
			// An inner length of 12 equals 2 + 1 + 2 + 2 + 2 + 1 + 1 + 1, the fields written
			// below.
			bb.put(Tools.itoReverseb(12, 2));
			bb.put(Tools.itoReverseb(voice.getVoiceInfoNo(), 2));
			bb.put((byte) voice.getVoiceDeviceType());
			bb.put(Tools.itoReverseb(voice.getVoiceDeviceIndex(), 2));
			bb.put(Tools.itoReverseb(voice.getVoiceAddrID(), 2));
			bb.put(Tools.itoReverseb(voice.getVoiceCodeID(), 2));
			bb.put((byte) voice.getVoiceInfoParam0());
			bb.put((byte) voice.getVoiceInfoParam1());
			bb.put((byte) voice.getVoiceInfoParam2());
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else if (flag == 2) {
			if (macAddr.contains("#kz#")) {
				String[] str = macAddr.split("#kz#");
				if (str.length >= 2) {
					isKZ = true;
					mac = str[0];
					extra = str[1];
				}
			}

			int index = (Integer) object;

			setLen(getDefaultLen() + 4 + 2 + (isKZ ? 12 : 0));
			setCmd("wt");
			setTimeOut(0);

			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) 0);
			bb.put(Tools.itoReverseb(12, 2));
			bb.put((byte) flag);
			bb.put(Tools.itoReverseb(index, 2));
			if (isKZ) {
				bb.put(StringUtil.getData(extra, 12));
			}

			bb.flip();

			byte[] temp = new byte[getLen()];
			bb.get(temp);

			byte[] buf = new byte[temp.length + 8 + 10];

			byte[] bs = StringUtil.getCmdBytes("hd", buf.length, isKZ ? "KZ"
					: "mh", 0);

			bs[7] = 0;

			byte[] macPtBytes = StringUtil.getData(mac, 12);
			System.arraycopy(macPtBytes, 0, bs, 8, macPtBytes.length);

			int len = getLen() - 2;
			bs[20] = (byte) (len / 256);
			bs[21] = (byte) (len % 256);

			System.arraycopy(temp, 4, bs, 22, getLen() - 4);

			return bs;
		} else {
			Log.e(TAG, "\u9519\u8bef\u7684\u64cd\u4f5c\u7c7b\u578b type = " + flag);
			return null;
		}

	}
}
