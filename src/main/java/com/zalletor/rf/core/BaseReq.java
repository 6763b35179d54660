/*
 * Stores the fields of a request frame and packs them in getReq into one fixed-size array: head
 * bytes, len as two bytes from Tools.itob, cmd bytes, then one timeOut byte.
 */
package com.zalletor.rf.core;

import com.zalletor.rf.utils.Tools;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/** 请求命令基类 */
public class BaseReq implements Serializable {

	private static final long serialVersionUID = 176499852874948124L;

	private String head = "hd";	// 帧头标识
	private int len;	// 请求的包长
	private String cmd;	// 请求命令
	private int timeOut;	// 超时时间
	/**
	 * Sets both the buffer capacity and the size of the returned array.
	 */
	private final int defaultLen = 7;	// hd(2) + len(2) + cmd(2) + timeOut(1)
	
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	
	public int getLen() {
		return len;
	}
	public void setLen(int len) {
		this.len = len;
	}
	
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	
	public int getTimeOut() {
		return timeOut;
	}
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
	
	public int getDefaultLen() {
		return defaultLen;
	}
	
	public byte[] getReq() {
		ByteBuffer buf = ByteBuffer.allocate(defaultLen);	// 格式(hd 00 04 cmd time) 7个字节
		// Together, head, the len bytes and cmd must leave exactly one byte for timeOut. Longer
		// input overflows the buffer here, and shorter input makes get(rtn) underflow.
		buf.put(this.head.getBytes());
		buf.put(Tools.itob(this.len, 2));
		buf.put(this.cmd.getBytes());
		// The cast keeps only the low 8 bits, so a timeOut of 300 is sent as 44.
		buf.put((byte)this.timeOut);
		((Buffer) buf).flip();
		byte[] rtn = new byte[defaultLen];
		buf.get(rtn);
		return rtn;
	}
	@Override
	public String toString() {
		return "BaseReq [cmd=" + cmd + ", head=" + head + ", len=" + len
				+ ", timeOut=" + timeOut + "]";
	}
	
}
