package com.zalletor.rf.core;

import android.util.Log;
import com.zalletor.rf.bo.CloudSceneDevice;
import com.zalletor.rf.bo.Room;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Builds "wt" table write frames for the scene, cloud scene device and floor/room tables. Each
 * call resets this request's length, command and timeout before encoding.
 */
public class TableManage extends BaseReq {
	private String TAG = "TableManagementReq";

	/**
	 *
	 * @param req
	 *            //请求命令字符串，可带 "#kz#" 分隔的第二段
	 * @param type
	 *            //表操作类型 0、1：添加/更新 2：删除
	 * @param data
	 *            //表实体类，删除时为编号
	 * @throws UnsupportedEncodingException
	 */
	private byte[] getSceneTableReq(String req, int type,
									Object data) throws UnsupportedEncodingException {
		String mMessage = req;
		boolean boo = true;
		String ss = "KZ";
		String sql = null;
		int tableByteLen = 0;
		String[] sArray = mMessage.split("#kz#");
		if (sArray.length >= 2) {
			mMessage = sArray[0];
			sql = sArray[1];
			// Only the text before the first "#kz#" and the segment right after it are used. That
			// segment is written as a 12-byte field after the record, and it switches the topic to
			// "KZ".
			tableByteLen = 12;
		} else {
			boo = false;
		}
		byte[] mDbyte = null;
		int byteLen;
		if (type == 2) {// 删除
			// Deletion expects an Integer id. Any other object throws ClassCastException, and null
			// throws NullPointerException on unboxing.
			int id = (Integer) data;
			byteLen = 2;
			// The length is the default header + 4 (pad byte, 2-byte table ID, op type) + payload
			// + the optional 12-byte tail. It must equal the bytes put, or a put overflows the
			// buffer or the frame ends in zero bytes.
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(4, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			buffer.put(Tools.itoReverseb(id, 2));

			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else if (type == 0 || type == 1) { // 添加或更新
			Scene scene = (Scene) data;
			byteLen = 22; // 场景表 长度为22
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(4, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			// 20 counts the record after this field: scene number 2 + name 16 + picture 1 +
			// reserved 1. byteLen 22 adds this 2-byte field itself.
			buffer.put(Tools.itoReverseb(20, 2)); // 长度 为20 2个字节
			buffer.put(Tools.itoReverseb(scene.getSceneNo(), 2));// 场景
			buffer.put(Tools.StringToBytes(scene.getSceneName(),
					16)); // 名称
			// Each (byte) cast keeps only the low 8 bits of the value.
			buffer.put((byte) scene.getPicId()); // 功能图片Id
			buffer.put((byte) scene.getBak()); // 保留字段1

			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else {
			Log.e(TAG, "错误的操作类型 type = " + type);
			// Unknown operation types yield null instead of throwing, so callers must check the
			// result.
			return null;
		}

		// The frame is 18 bytes longer than the table buffer because a 22-byte header replaces its
		// first 4 bytes. For example, a scene add with no "#kz#" part gives getLen() =
		// getDefaultLen() + 26, so l = getDefaultLen() + 44.
		int l = mDbyte.length + 18;
		byte[] mByte = new byte[l];
		String topic = "mh";
		if (boo) {
			topic = ss;
		}
		mByte = StringUtil.getCmdBytes("hd", l, topic, 0);
		mByte[7] = 0;
		byte[] bData = StringUtil.getData(mMessage, 12);
		// The message part fills header bytes 8 to 19, between byte 7 and the length at 20.
		System.arraycopy(bData, 0, mByte, 8, bData.length);
		int len = getLen() - 2;
		// This is the length minus 2, high byte first. Values above 65535 lose their top bits.
		mByte[20] = (byte) (len / 256);
		mByte[21] = (byte) (len % 256);
		// Copying getLen() - 4 bytes from offset 4 into offset 22 ends exactly at l. This only
		// holds while l keeps the +18.
		System.arraycopy(mDbyte, 4, mByte, 22, getLen() - 4);
		return mByte;
	}

	private byte[] getCloudSceneDeviceTableReq(String req, int type,
											   Object data) throws UnsupportedEncodingException {

		String mMessage = req;
		boolean boo = true;
		String ss = "KZ";
		String sql = null;
		int tableByteLen = 0;
		String[] sArray = mMessage.split("#kz#");
		if (sArray.length >= 2) {
			mMessage = sArray[0];
			sql = sArray[1];
			tableByteLen = 12;
		} else {
			boo = false;
		}
		byte[] mDbyte = null;
		int byteLen;
		if (type == 2) {// 删除
			int id = (Integer) data;
			byteLen = 2;
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(10, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			buffer.put(Tools.itoReverseb(id, 2));

			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else if (type == 0 || type == 1) { // 添加或更新
			CloudSceneDevice scene = (CloudSceneDevice) data;
			byteLen = 54; // 长度为54
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(10, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			// 52 = 2+1+1+2+1+1+4+4+36, the fields below. byteLen 54 adds this 2-byte field.
			buffer.put(Tools.itoReverseb(52, 2)); // 长度 为52 2个字节
			buffer.put(Tools.itoReverseb(scene.getCloudSceneDeviceNo(), 2));
			buffer.put((byte) scene.getCloudSceneNo());
			buffer.put((byte) scene.getCloudSceneParam0());
			buffer.put(Tools.itoReverseb(scene.getDeviceIndex(), 2));
			buffer.put((byte) scene.getDeviceType());
			buffer.put((byte) scene.getControlCode());
			buffer.put(Tools.itoReverseb(scene.getDelayTime(), 4));
			buffer.put(Tools.itoReverseb(scene.getControlOrder(), 4));
			buffer.put(Tools.StringToBytes(scene.getDeviceName(), 36));
			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else {
			Log.e(TAG, "错误的操作类型 type = " + type);
			return null;
		}

		int l = mDbyte.length + 18;
		byte[] mByte = new byte[l];
		String topic = "mh";
		if (boo) {
			topic = ss;
		}
		mByte = StringUtil.getCmdBytes("hd", l, topic, 0);
		mByte[7] = 0;
		byte[] bData = StringUtil.getData(mMessage, 12);
		System.arraycopy(bData, 0, mByte, 8, bData.length);
		int len = getLen() - 2;
		mByte[20] = (byte) (len / 256);
		mByte[21] = (byte) (len % 256);
		System.arraycopy(mDbyte, 4, mByte, 22, getLen() - 4);
		return mByte;
	}

	private byte[] getFloorAndRoomTableReq(String req, int type,
										   Object data) throws UnsupportedEncodingException {

		String mMessage = req;
		boolean boo = true;
		String ss = "KZ";
		String sql = null;
		int tableByteLen = 0;
		String[] sArray = mMessage.split("#kz#");
		if (sArray.length >= 2) {
			mMessage = sArray[0];
			sql = sArray[1];
			tableByteLen = 12;
		} else {
			boo = false;
		}
		byte[] mDbyte = null;
		int byteLen;
		if (type == 2) {// 删除
			int id = (Integer) data;
			byteLen = 2;
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(3, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			buffer.put(Tools.itoReverseb(id, 2));

			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else if (type == 0 || type == 1) { // 添加或更新
			Room scene = (Room) data;
			byteLen = 44; // 长度为44
			setLen(getDefaultLen() + 4 + byteLen + tableByteLen);
			setCmd("wt");
			setTimeOut(0);
			ByteBuffer buffer = ByteBuffer.allocate(getLen());
			buffer.put(super.getReq());
			buffer.put((byte) 0); // 填充数据包 0 长度为0
			buffer.put(Tools.itoReverseb(3, 2)); // 表ID
			buffer.put((byte) type); // 表操作类型1 1个字节
			// 42 = room number 2 + name 16 + the 24 single bytes below. byteLen 44 adds this
			// 2-byte field.
			buffer.put(Tools.itoReverseb(42, 2)); // 长度 为42 2个字节
			buffer.put(Tools.itoReverseb(scene.getRoomNo(), 2));// 房间号
			buffer.put(Tools.StringToBytes(scene.getName(),
					16)); // 名称
			buffer.put((byte) scene.getSafeCode0());
			buffer.put((byte) scene.getSafeCode1());
			buffer.put((byte) scene.getSafeCode2());
			buffer.put((byte) scene.getSafeFlag());
			buffer.put((byte) scene.getToggleIDH());
			buffer.put((byte) scene.getToggleIDL());
			buffer.put((byte) scene.getSafe2Code0());
			buffer.put((byte) scene.getSafe2Code1());
			buffer.put((byte) scene.getSafe2Code2());
			buffer.put((byte) scene.getSafe2Flag());
			buffer.put((byte) scene.getToggle2IDH());
			buffer.put((byte) scene.getToggle2IDL());
			buffer.put((byte) scene.getSafe3Code0());
			buffer.put((byte) scene.getSafe3Code1());
			buffer.put((byte) scene.getSafe3Code2());
			buffer.put((byte) scene.getSafe3Flag());
			buffer.put((byte) scene.getToggle3IDH());
			buffer.put((byte) scene.getToggle3IDL());
			buffer.put((byte) scene.getSafe4Code0());
			buffer.put((byte) scene.getSafe4Code1());
			buffer.put((byte) scene.getSafe4Code2());
			buffer.put((byte) scene.getSafe4Flag());
			buffer.put((byte) scene.getToggle4IDH());
			buffer.put((byte) scene.getToggle4IDL());
			if (boo) {
				byte[] bs = StringUtil.getData(sql, tableByteLen);
				buffer.put(bs);
			}
			((Buffer) buffer).flip();
			mDbyte = new byte[getLen()];
			buffer.get(mDbyte);
		} else {
			Log.e(TAG, "错误的操作类型 type = " + type);
			return null;
		}

		int l = mDbyte.length + 18;
		byte[] mByte = new byte[l];
		String topic = "mh";
		if (boo) {
			topic = ss;
		}
		mByte = StringUtil.getCmdBytes("hd", l, topic, 0);
		mByte[7] = 0;
		byte[] bData = StringUtil.getData(mMessage, 12);
		System.arraycopy(bData, 0, mByte, 8, bData.length);
		int len = getLen() - 2;
		mByte[20] = (byte) (len / 256);
		mByte[21] = (byte) (len % 256);
		System.arraycopy(mDbyte, 4, mByte, 22, getLen() - 4);
		return mByte;
	}
}
