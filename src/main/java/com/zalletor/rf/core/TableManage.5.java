package com.zalletor.rf.core;

import android.util.Log;
import com.zalletor.rf.bo.CountdownTime;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfrared;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Builds "wt" table-write frames for four tables. Each entry is packed into a ByteBuffer sized by
 * getLen(), then copied behind a 22-byte "hd" header.
 */
public class TableManage extends BaseReq {
	
	private String TAG = "TableManagementReq";
	
	// devId may carry a password as "id#kz#pwd"; optType 2 sends only the entry number,
	// optType 0 and 1 send the whole entry.
	private byte[] getCustomDefineButtonTableReq(String devId, int optType, Object obj) throws UnsupportedEncodingException {
		
		int tblLen = 0;
		int optTypelen = 1;
		int pwdOrWorkmode = 0;
		int pwdLen = 12;
		int flag = 0;
		int len = 0;
		String pwd = devId;
		String workTag = "KZ";
		
		if(optType == 2){
			CustomDefineButton customButton = (CustomDefineButton)obj;
			int customDefineButtonNo = customButton.getCustomDefineButtonNo();
			String [] arr = devId.split("#kz#");
			String id = devId;
			// The id is the text before the first "#kz#" and the password the text after it;
			// anything after a second "#kz#" is dropped. Without a separator no password is sent.
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			// The 4 counts the TblNo byte, the two table-number bytes and OptType; optTypelen pays
			// for the one TableInfo byte. The puts below must add up to exactly getLen(): too many
			// throw BufferOverflowException, too few make bb.get throw BufferUnderflowException.
			setLen(getDefaultLen() + 4 + optTypelen + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(18, 2));//TblNo
			bb.put((byte) optType);//OptType
			// The cast keeps only the low 8 bits, so button number 256 goes out as 0.
			bb.put((byte) customDefineButtonNo);//TableInfo
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			// Frames without a password carry "mh" instead of "KZ".
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			// The id is copied at whatever length getData returns, so more than 12 bytes would
			// overwrite the length field at 20.
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			// The length field is written high byte first and counts getLen() - 2. For example,
			// getLen() 300 gives 298, stored as 1 and 42. Values above 65535 lose their top bits.
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			// The first 4 request bytes are skipped, so the copy ends exactly at the frame end: 22
			// + getLen() - 4 = getLen() + 18.
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
			
		}else if(optType == 0 || optType == 1){
			CustomDefineButton customButton = (CustomDefineButton)obj;
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			// 19 is the TableInfo byte, the 16-byte name and the two parameter bytes.
			setLen(getDefaultLen() + 4 + 19 + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(18, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put((byte) customButton.getCustomDefineButtonNo());//TableInfo
			bb.put(Tools.StringToBytes(customButton.getButtonName(), 16));//Name
			bb.put((byte) customButton.getCustomDefineParam0());
			bb.put((byte) customButton.getCustomDefineParam1());
			
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
		}else{
			// An unknown optType logs and returns null, so callers must check for null before
			// sending.
			Log.e(TAG, "错误的操作类型 type = " + optType);
			return null;
		}
	}
	
	/**
	 * This uses the same layout as the custom button table but with table number 24. Every optType
	 * reads the entry as a CustomDefineButton.
	 */
	private byte[] getSensorDeviceTableReq(String devId, int optType, Object obj) throws UnsupportedEncodingException {
		
		int tblLen = 0;
		int optTypelen = 1;
		int pwdOrWorkmode = 0;
		int pwdLen = 12;
		int flag = 0;
		int len = 0;
		String pwd = devId;
		String workTag = "KZ";
		
		if(optType == 2){
			CustomDefineButton customButton = (CustomDefineButton)obj;
			int customDefineButtonNo = customButton.getCustomDefineButtonNo();
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			setLen(getDefaultLen() + 4 + optTypelen + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(24, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put((byte) customDefineButtonNo);//TableInfo
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
			
		}else if(optType == 0 || optType == 1){
			CustomDefineButton customButton = (CustomDefineButton)obj;
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			setLen(getDefaultLen() + 4 + 19 + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(24, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put((byte) customButton.getCustomDefineButtonNo());//TableInfo
			bb.put(Tools.StringToBytes(customButton.getButtonName(), 16));//Name
			bb.put((byte) customButton.getCustomDefineParam0());
			bb.put((byte) customButton.getCustomDefineParam1());
			
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
		}else{
			Log.e(TAG, "错误的操作类型 type = " + optType);
			return null;
		}
	}
	
	/**
	 * This builds requests for table number 22. Delete reads the entry number from a
	 * CustomDefineButton, while add and update read a CountdownTime.
	 */
	private byte[] getCountdownTimeTableReq(String devId, int optType, Object obj)throws UnsupportedEncodingException{
		int tblLen = 0;
		int optTypelen = 1;
		int pwdOrWorkmode = 0;
		int pwdLen = 12;
		int flag = 0;
		int len = 0;
		String pwd = devId;
		String workTag = "KZ";
		
		if(optType == 2){
			CustomDefineButton customButton = (CustomDefineButton)obj;
			int customDefineButtonNo = customButton.getCustomDefineButtonNo();
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			setLen(getDefaultLen() + 4 + optTypelen + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(22, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put((byte) customDefineButtonNo);//TableInfo
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
			
		}else if(optType == 0 || optType == 1){
			CountdownTime countdownTime = (CountdownTime)obj;
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			// The second 4 is the entry number, hour, minute and second, one byte each, so values
			// above 255 wrap.
			setLen(getDefaultLen() + 4 + 4 + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(22, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put((byte) countdownTime.getCountdownTimeNo());//TableInfo
			bb.put((byte) countdownTime.getCountdownTimeSetHour());
			bb.put((byte) countdownTime.getCountdownTimeSetMin());
			bb.put((byte) countdownTime.getCountdownTimeSetSec());
			
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
		}else{
			Log.e(TAG, "错误的操作类型 type = " + optType);
			return null;
		}
	}
	
	/**
	 * This builds requests for table number 5. Delete takes the entry number as an Integer, so a
	 * null obj throws NullPointerException on unboxing.
	 */
	private byte[] getDeviceInfraredTableReq(String devId, int optType, Object obj){

		int tblLen = 0;
		int optTypelen = 1;
		int pwdOrWorkmode = 0;
		int pwdLen = 12;
		int flag = 0;
		int len = 0;
		String pwd = devId;
		String workTag = "KZ";
		
		if(optType == 2){
			int deviceInfraredNo = (Integer)obj;
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			// The extra 1 is there because this table's entry number is 2 bytes, not 1.
			setLen(getDefaultLen() + 4 + optTypelen + 1 + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(5, 2));//TblNo
			bb.put((byte) optType);//OptType
			bb.put(Tools.itoReverseb(deviceInfraredNo, 2));//TableInfo
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();
			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
			
		}else if(optType == 0 || optType == 1){
			DeviceInfrared deviceInfrared = (DeviceInfrared)obj;
			String [] arr = devId.split("#kz#");
			String id = devId;
			if(arr.length >= 2) {
				id = arr[0];
				pwd = arr[1];
				flag = 1;
				pwdOrWorkmode = pwdLen;
			}
			// 36 is 2 Len bytes + 2 number + 2 index + the order bytes + 2 IR number + 16 name + 6
			// params. That sum only works when getOrder() encodes to exactly 6 bytes.
			setLen(getDefaultLen() + 4 + 36 + pwdOrWorkmode );
			
			setCmd("wt");
			setTimeOut(0);
			
			ByteBuffer bb = ByteBuffer.allocate(getLen());
			bb.put(super.getReq());
			bb.put((byte) tblLen);//TblNo
			bb.put(Tools.itoReverseb(5, 2));//TblNo
			bb.put((byte) optType);//OptType
			// 34 is the 36 entry bytes less this 2-byte field itself.
			bb.put(Tools.itoReverseb(34, 2));//Len
			bb.put(Tools.itoReverseb(deviceInfrared.getDeviceInfraredNo(), 2));//TableInfo
			bb.put(Tools.itoReverseb(deviceInfrared.getDeviceIndex(), 2));
			// getBytes() uses the platform default charset, which is UTF-8 on Android, so
			// non-ASCII text changes the byte count.
			bb.put(deviceInfrared.getOrder().getBytes());
			bb.put(Tools.itoReverseb(deviceInfrared.getIrNo(), 2));
			bb.put(Tools.StringToBytes(deviceInfrared.getInfraredName(), 16));//Name
			bb.put((byte) deviceInfrared.getIrParam0());
			bb.put((byte) deviceInfrared.getIrParam1());
			bb.put((byte) deviceInfrared.getIrParam2());
			bb.put((byte) deviceInfrared.getIrParam3());
			bb.put((byte) deviceInfrared.getIrParam4());
			bb.put((byte) deviceInfrared.getIrParam5());
			if(flag == 1){
				bb.put(StringUtil.getData(pwd, pwdLen));//Pwd
			}
			bb.flip();

			byte[] sendData = new byte[getLen()];
			bb.get(sendData);
			
			byte[] data = new byte[getLen() + 18];
			if(flag == 0){
				workTag = "mh";
			}
			data = StringUtil.getCmdBytes("hd", getLen() + 18, workTag, len);
			data[7] = 0;
			byte[] pwdBytes = StringUtil.getData(id, 12);
			System.arraycopy(pwdBytes, 0, data, 8, pwdBytes.length);
			int dataLen = getLen() - 2;
			data[20] = (byte) (dataLen / 256);// 数据长度
			data[21] = (byte) (dataLen % 256);
			System.arraycopy(sendData, 4, data, 22, getLen() - 4);
			return data;
		}else{
			Log.e(TAG, "错误的操作类型 type = " + optType);
			return null;
		}
	}
}
