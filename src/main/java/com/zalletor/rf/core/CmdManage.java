package com.zalletor.rf.core;

import java.nio.charset.Charset;

import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.Tools;

/**
 * 非表操作的请求命令（表写入见 TableManage）。
 *
 * Every request uses the letters that the reply parsers dispatch on. Offsets count from the
 * frame start: "hd" [0..1], total length BE [2..3], letters [4..5], 0 at [6], data from [7].
 * Text fields are Tools.StringToBytes (GBK, 0-padded); ids are 12 bytes.
 * Server frames:
 *   cl login       [7]0 [8..127]account [128..143]pwd
 *   hb heartbeat   7 bytes;  qg query gateway  [7]0 [8..19]gateway id
 *   dr add device  [7]flag [8..19]device id [20..35]name
 *   un push on/off [7]0 [8]state;  ua nickname [7]0 [8..23]name;  um password [7]0 [8..23]new [24..39]old
 *   oa/ob open SMS/voice service  [7]0 [8..11]count BE;  or/oc read  [7]0 [8]type
 *   om/od modify numbers  [7]0 [8]alarm state [9]n [10..9+n]number list
 *   ka add cloud scene  [7]0 [8..23]name [24]picture [25]scene no;  kd delete [7]0 [8]scene no
 *   kr read scenes, ru read users  [7][8][9] = the three arguments;  sn run scene [7]0 [8]0xe8 [9]scene no
 *   sa scene device add/delay  [7]0 [8]scene no [9..20]device id [21]type [22..25]order BE [26..29]delay BE
 *   sd scene device delete  [7]0 [8]scene no [9..20]device id [21]arg;  sr read  [7]0 [8]scene no [9]arg
 *   du delete user  [7]0 [8]type [9..24]name;  do delete custom device  [7]0 [8]type [9..24]user [25..36]device id
 *   ro read custom devices  [7][8][9] = the three arguments [10..25]user
 *   yr sensor records  [7]0 [8]115 [9..20]device id [21]read type [22]day [23]month [24..25]year BE
 *   nx sensor setting [..20]as yr [21]value;  no correction [..20] [21]sensor [22..23]correction BE [24..25]threshold BE
 *   ny push records [..20] [21..22]table LE
 * Device frames go out wrapped like TableManage's: "mh" (or "KZ" for "id#kz#x", the 12 bytes of x
 * appended at the end) [7]0 [8..19]device id [20..21]BE = inner length - 2, then the inner frame
 * from its letters on. Inner offsets below count as the reply parsers rebuild it ("hd"+len first).
 *   zm control/query, bf scene learn (getBiCtrlCmdReq): [7]0xAA [8]DataLen [9..13]0 [14]Mode
 *      [15]DataCmd [16]DeviceIDH [17]DeviceIDL [18..30]Param1..13; the frame ends at 8+DataLen.
 *      Replies: [7]0xAA [8]>=15 (frame = 8+[8]) [14]=1 (0x25 to bf Mode 0x24) [15]=DataCmd, values from [19].
 *   zm key rename: DataLen 26, Param1..4 at [18..21], name (12) at [22..33]
 *   rt table read  [7]main cmd [8..9]table LE [10..11]version LE [12]arg [13]package
 *   bs binding     [7]0 [8]flag [9]minutes [10]n [11..10+n]uid (binding: [11+n]id [12+n..27+n]name)
 *   wf Wi-Fi       [7]0 [8]ssid len [9..40]ssid [41]pwd len [42..105]pwd
 *   zp password    [7]0 [8..11]old [12..15]new;  #$ upgrade  [7]0 [8]0 [9]version [10]n [11..]url
 */
public class CmdManage {

	/** 组帧：hd + 长度 + 命令 + 0，各字段依次从第7字节起 */
	private static byte[] getFrame(String cmd, byte[]... fields) {
		int len = 7;
		for (byte[] f : fields) {
			len += f.length;
		}
		byte[] buf = StringUtil.getCmdBytes("hd", len, cmd, 0);
		int pos = 7;
		for (byte[] f : fields) {
			System.arraycopy(f, 0, buf, pos, f.length);
			pos += f.length;
		}
		return buf;
	}

	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}

	/** 加mco头部，经服务器转发给设备 */
	private static byte[] getMcoFrame(String mac, byte[] inner) {
		String cmd = "mh";
		String[] ms = mac.split("#kz#");
		if (ms.length >= 2) {
			cmd = "KZ";
			mac = ms[0];
			byte[] kz = new byte[inner.length + 12];
			System.arraycopy(inner, 0, kz, 0, inner.length);
			System.arraycopy(StringUtil.getData(ms[1], 12), 0, kz, inner.length, 12);
			inner = kz;
		}
		int len = inner.length;
		byte[] mco = StringUtil.getCmdBytes("hd", len + 18, cmd, 0);
		mco[7] = 0;
		System.arraycopy(StringUtil.getData(mac, 12), 0, mco, 8, 12);
		mco[20] = (byte) ((len - 2) / 256);
		mco[21] = (byte) ((len - 2) % 256);
		System.arraycopy(inner, 4, mco, 22, len - 4);
		return mco;
	}

	/** 双向控制数据（帧内第7字节起），按 DataLen 截取 */
	private static byte[] getBidirectionData(int dataLen) {
		byte[] all = bytes(0xAA, dataLen, 0, 0, 0, 0, 0, Constat.BidirectionMode, Constat.BidirectionDataCmd,
				Constat.BidirectionDeviceIDH, Constat.BidirectionDeviceIDL, Constat.BidirectionParam1,
				Constat.BidirectionParam2, Constat.BidirectionParam3, Constat.BidirectionParam4,
				Constat.BidirectionParam5, Constat.BidirectionParam6, Constat.BidirectionParam7,
				Constat.BidirectionParam8, Constat.BidirectionParam9, Constat.BidirectionParam10,
				Constat.BidirectionParam11, Constat.BidirectionParam12, Constat.BidirectionParam13);
		byte[] data = new byte[dataLen + 1];
		System.arraycopy(all, 0, data, 0, Math.min(all.length, data.length));
		return data;
	}

	public static byte[] getGsmCtrlCmdReq(String mac) {
		return getMcoFrame(mac, getFrame("zm", getBidirectionData(Constat.BidirectionDataLen)));
	}

	public static byte[] getBiCtrlCmdReq(String mac) {
		return getMcoFrame(mac, getFrame("bf", getBidirectionData(Constat.BidirectionDataLen)));
	}

	/** 红外按键改名：参数1~4后接12字节名称 */
	public static byte[] getModifyInfraredNameCmdReq(String mac, String name) {
		byte[] data = getBidirectionData(14);
		data[1] = 26;
		return getMcoFrame(mac, getFrame("zm", data, Tools.StringToBytes(name, 12)));
	}

	public static byte[] getReadTableCmd(String mac, int mainCmd, int tableNo, int tableVersion, int param,
			int packageIndex) {
		return getMcoFrame(mac, getFrame("rt", bytes(mainCmd), Tools.itoReverseb(tableNo, 2),
				Tools.itoReverseb(tableVersion, 2), bytes(param, packageIndex)));
	}

	public static byte[] getLoginCmd(String user, String pwd) {
		return getFrame("cl", bytes(0), Tools.StringToBytes(user, 120), Tools.StringToBytes(pwd, 16));
	}

	public static byte[] getHeartBeetCmd() {
		return getFrame("hb");
	}

	public static byte[] getQueryAssignGatewayCmd(String gatewayId) {
		return getFrame("qg", bytes(0), Tools.StringToBytes(gatewayId, 12));
	}

	public static byte[] getDeviceRegisterToAddCmd(String mac, int flag, String deviceName) {
		return getFrame("dr", bytes(flag), Tools.StringToBytes(mac, 12), Tools.StringToBytes(deviceName, 16));
	}

	public static byte[] getBindingDeviceSettingCmd(String mac, int flag, int timeoutMin, String deviceUid) {
		byte[] uid = Tools.StringToBytes(deviceUid, deviceUid.length());
		return getMcoFrame(mac, getFrame("bs", bytes(0, flag, timeoutMin, uid.length), uid));
	}

	public static byte[] getRealBindingDeviceSettingCmd(String mac, int flag, int timeoutMin, String deviceUid,
			int bindingDeviceId, String bindingDeviceName) {
		byte[] uid = Tools.StringToBytes(deviceUid, deviceUid.length());
		return getMcoFrame(mac, getFrame("bs", bytes(0, flag, timeoutMin, uid.length), uid,
				bytes(bindingDeviceId), Tools.StringToBytes(bindingDeviceName, 16)));
	}

	public static byte[] getNetworkSettingCmd(String mac, String ssid, String pwd) {
		return getMcoFrame(mac, getFrame("wf", bytes(0, ssid.getBytes(Charset.forName("GBK")).length),
				Tools.StringToBytes(ssid, 32),
				bytes(pwd.getBytes(Charset.forName("GBK")).length), Tools.StringToBytes(pwd, 64)));
	}

	public static byte[] getModifyDevicePasswordCmd(String mac, String oldPwd, String newPwd) {
		return getMcoFrame(mac, getFrame("zp", bytes(0), Tools.StringToBytes(oldPwd, 4), Tools.StringToBytes(newPwd, 4)));
	}

	public static byte[] getUpgradeDeviceSoftwareCmd(String mac, String url, int version) {
		byte[] u = url.getBytes();
		return getMcoFrame(mac, getFrame("#$", bytes(0, 0, version, u.length), u));
	}

	public static byte[] getCenterPushMsgSettingCmd(int serial, int pushMsgState) {
		return getFrame("un", bytes(serial, pushMsgState));
	}

	public static byte[] getCenterNickNameSettingCmd(int serial, String nickName) {
		return getFrame("ua", bytes(serial), Tools.StringToBytes(nickName, 16));
	}

	public static byte[] getUserCenterPwdModifyCmd(int serial, String newPwd, String oldPwd) {
		return getFrame("um", bytes(serial), Tools.StringToBytes(newPwd, 16), Tools.StringToBytes(oldPwd, 16));
	}

	/** 短消息业务（o?）与语音业务（?2）：开通、读取、修改号码 */
	public static byte[] getOpenShortMessageServiceCmd(int serial, int count) {
		return getFrame("oa", bytes(serial), Tools.itob(count, 4));
	}

	public static byte[] getOpenShortMessageServiceCmd2(int serial, int count) {
		return getFrame("ob", bytes(serial), Tools.itob(count, 4));
	}

	public static byte[] getReadShortMessageInfoCmd(int serial, int type) {
		return getFrame("or", bytes(serial, type));
	}

	public static byte[] getReadShortMessageInfoCmd2(int serial, int type) {
		return getFrame("oc", bytes(serial, type));
	}

	public static byte[] getModifyShortMessageServiceCmd(int serial, int alarmState, String phoneList) {
		byte[] list = phoneList.getBytes();
		return getFrame("om", bytes(serial, alarmState, list.length), list);
	}

	public static byte[] getModifyShortMessageServiceCmd2(int serial, int alarmState, String phoneList) {
		byte[] list = phoneList.getBytes();
		return getFrame("od", bytes(serial, alarmState, list.length), list);
	}

	/** 云场景 */
	public static byte[] getCloudSceneToAddCmd(int serial, String sceneName, int sceneNo, int picId) {
		return getFrame("ka", bytes(serial), Tools.StringToBytes(sceneName, 16), bytes(picId, sceneNo));
	}

	public static byte[] getDeleteCloudScenesListCmd(int serial, int sceneNo) {
		return getFrame("kd", bytes(serial, sceneNo));
	}

	public static byte[] getReadCloudScenesListCmd(int serial, int start, int type) {
		return getFrame("kr", bytes(serial, start, type));
	}

	public static byte[] getCloudSceneControlCmd(int serial, int ctrl, int sceneNo) {
		return getFrame("sn", bytes(serial, ctrl, sceneNo));
	}

	public static byte[] getCloudSceneAddWifiDeviceCmd(String mac, int serial, int sceneNo, int delayTime,
			int deviceType, int controlOrder) {
		return getFrame("sa", bytes(serial, sceneNo), Tools.StringToBytes(mac, 12), bytes(deviceType),
				Tools.itob(controlOrder, 4), Tools.itob(delayTime, 4));
	}

	public static byte[] getCloudSceneDeleteWifiDeviceCmd(String mac, int serial, int sceneNo, int type) {
		return getFrame("sd", bytes(serial, sceneNo), Tools.StringToBytes(mac, 12), bytes(type));
	}

	public static byte[] getReadCombinCloudSceneDevicesListCmd(int serial, int sceneNo, int type) {
		return getFrame("sr", bytes(serial, sceneNo, type));
	}

	/** 子账户与自定义设备 */
	public static byte[] getReadUserCustomsListCmd(int serial, int start, int type) {
		return getFrame("ru", bytes(serial, start, type));
	}

	public static byte[] getDeleteUserCustomListCmd(int serial, int userType, String userName) {
		return getFrame("du", bytes(serial, userType), Tools.StringToBytes(userName, 16));
	}

	public static byte[] getReadUserCustomDevicesListCmd(String userName, int serial, int start, int type) {
		return getFrame("ro", bytes(serial, start, type), Tools.StringToBytes(userName, 16));
	}

	public static byte[] getDeleteCustomDeviceListCmd(int serial, int deviceType, String userName, String deviceMac) {
		return getFrame("do", bytes(serial, deviceType), Tools.StringToBytes(userName, 16),
				Tools.StringToBytes(deviceMac, 12));
	}

	/** 服务器保存的传感器记录与设置 */
	public static byte[] getSensorRecordListCmd(int serial, int subCmd, int readType, int day, int month, int year,
			String mac) {
		return getFrame("yr", bytes(serial, subCmd), Tools.StringToBytes(mac, 12), bytes(readType, day, month),
				Tools.itob(year, 2));
	}

	public static byte[] getServerModifySensorSettingCmd(String mac, int serial, int subCmd, int value) {
		return getFrame("nx", bytes(serial, subCmd), Tools.StringToBytes(mac, 12), bytes(value));
	}

	public static byte[] getServerModifySensorCorrectionCmd(String mac, int serial, int subCmd, int sensorType,
			int correction, int threshold) {
		return getFrame("no", bytes(serial, subCmd), Tools.StringToBytes(mac, 12), bytes(sensorType),
				Tools.itob(correction, 2), Tools.itob(threshold, 2));
	}

	public static byte[] getServerPushRecordListCmd(String mac, int serial, int subCmd, int tableNo) {
		return getFrame("ny", bytes(serial, subCmd), Tools.StringToBytes(mac, 12), Tools.itoReverseb(tableNo, 2));
	}
}
