/*
 * Receives raw byte frames from an Apache MINA session, logs them as comma-separated hex together
 * with the remote address, and passes the bytes and the application's current activity flag to
 * DealResultUtil.dealReceData3 for parsing. One shared handler is created lazily by getInstances,
 * and it keeps the Context from the first call. Exceptions and session creation are only logged,
 * and closing is left to the adapter's default.
 */
package com.zalletor.rf.mina;

import android.content.Context;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.utils.DealResultUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public class MinaClientHandler extends IoHandlerAdapter {

	public static Map<String, String> gatewayIdToIpMap = new HashMap<String, String>();
	
	private static MinaClientHandler minaClientHandler = null;
	
	private String TAG = "MinaClientHandler";
	
	private Context context;
	
	private ZalletorApplication application;
	
	private MinaClientHandler(){
		application = ZalletorApplication.getInstance();
	}
	
	/**
	 * Creates the handler on the first call only. The context is stored at that point, so later
	 * calls return the same instance with the first context and ignore their argument.
	 */
	public static MinaClientHandler getInstances(Context context){
		if(minaClientHandler==null){
			minaClientHandler = new MinaClientHandler();
			minaClientHandler.context = context;
		}
		return minaClientHandler;
	}
	
	@Override
	public void exceptionCaught(IoSession session, Throwable e)  throws Exception {
		System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02f9\u0631\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		e.printStackTrace();
	}

	@Override
	public void messageReceived(IoSession session, Object object)  throws Exception {
		// The session's filter chain must deliver byte arrays here. Any other message type fails
		// this cast.
		byte[] data = (byte[])object;
		
		String message = "";
		for (int i = 0; i < data.length; i++){
			// Masking with 0xff turns signed bytes into 0–255, so byte -1 logs as "ff," and not
			// "ffffffff,". No leading zero is added, so 0x05 logs as "5,".
			message+=(Integer.toHexString(data[i]&0xff)+",");
		}
		System.out.println("\ufffd\ufffd\ufffd\u0575\ufffd\u02ae\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05b7\ufffd\ufffd\ufffd:"+message+" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd IP:"+session.getRemoteAddress());
		
		// The flag is read when each frame arrives, so the parser gets whatever value is current
		// at that moment.
		System.err.println("activityFlag="+application.getActivityFlag()+"\ufffd\ufffd\ufffd\u0379\u3ca5\ufffd\ufffd\ufffd\ufffd\u01f0Activity-----------");
		//解析接收数据
		DealResultUtil.dealReceData3(context, data, application.getActivityFlag());
	}
	
	@Override
	public void sessionCreated(IoSession session) throws Exception {
		System.out.println("\ufffd\u037b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f7\ufffd\ufffd\ufffd\ufffd\ufffd");
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
	}

}
