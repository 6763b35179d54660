/*
 * Keeps one TCP session to a remote server alive through a MINA connector, sends UDP packets
 * through plain datagram sockets, and logs in again when the network changes or heartbeats stop.
 * The connector, session, socket type and login credentials are static, so other classes can call
 * send() without a service reference. send() reconnects on demand through reConnect() and
 * connect(). tcpLogin, queryAssignGateway and reSendCmd each record whatAction and post a 5-second
 * timeout message: MinaReceiver cancels it when a reply arrives, and the handler acts on it if it
 * fires. onCreate must run first, because it installs the codec and handler, registers the
 * receiver and starts DetectStartHbThread, which polls every 10 seconds and starts or stops
 * HeartbeetThread.
 */
package com.zalletor.rf.mina;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Gateway;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.NetUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioDatagramAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * the service with the mina-tcp server connect
 * send the data to mina-tcp server and receive data from server
 * send the heart-beat data to the server every 140 seconds
 */
public class MinaService extends Service {
    
    /**
     * Used to read string resources in the handler and to build the MINA handler and receivers.
     */
    public Context context = this;
    /**
     * Replaced on every connect() call; it holds only the most recent connect attempt.
     */
    public static ConnectFuture cf;
    /**
     * Shared by every static send path; null until the first connect(), and onCreate closes it and
     * clears it.
     */
    public static IoSession session;
    /** the connector of tcp socket*/
    public static NioSocketConnector tcpConnector = new NioSocketConnector();
    /** the ip of the remote server*/
    public static String tcpHost = "203.0.113.10";
    /**the port of the remote server*/
    public static int tcpPort = 8099;
    
    /**the ip of the pair server*/
    public static String tcpHostPair = "192.168.6.1";
    /**the port  of the pair server*/
    public static int tcpPortPair = 8866;
    
    /**the ip of the upgrade server*/
    public static String tcpHostUpgrade = "192.168.6.1";
    /**the port  of the upgrade server*/
    public static int tcpPortUpgrade = 6688;
    
    /** the connector of udp socket*/
    public static IoAcceptor udpAcceptor = new NioDatagramAcceptor();
    /**
     * Empty until udpSend() has to fall back to the current gateway's UDP IP, which it then caches
     * here.
     */
    public static String udpHost = "";
    public static int udpPort = 8086;
    /** TAG*/
    public static String TAG = "MinaService";
    /**
     * Registered in onCreate for Constat.LOGIN_ACTION; any earlier instance is unregistered first,
     * so only one stays registered.
     */
    private MinaReceiver receiver;
    /**
     * Created, replaced and interrupted only by DetectStartHbThread, on a checkHbOnceTimeBit
     * request.
     */
    private HeartbeetThread heartbeetThread;
    /**
     * The detector loop runs only while this field still points to that thread; onDestroy clears
     * it from another thread, and volatile makes that write visible to the loop.
     */
    private volatile DetectStartHbThread detectStartHbThread;
    /**
     * Read by send(), isConnected() and both sendBroadcast() methods; setSocketType() writes TCP
     * whatever type it is given.
     */
    private static SocketType socketType = SocketType.TCP;
    /**
     * reloginRemoteSever() sends a login only when both this and REMOTELOGIN_PWD are non-empty.
     */
    public static String REMOTELOGIN_USER = "";
    public static String REMOTELOGIN_PWD = "";
    public static String USER_NICKNAME = "";
    public static String CURRENTREGISTER_USER = "";
    public static String CUSTOMREMOTELOGIN_USER = "";
    public static int CURRENTLOGINMODE = 0; 
    public static int CURRENTLOGINCUSTOMTYPE = 0;
    public static int userCentrePushMsgState	= 0;
    public static int DEVICEJOININACTIVITY_RUN_TYPE = 0;
    /**
     * 上一次发送的请求指令信息
     */
    private byte[] currentCmd;
    /**
     * 上一次指令动作，超时后据此决定处理方式
     */
    private int whatAction = -1;
    /**
     * 是否处于运行状态
     */
    private boolean isRunning = false;
    
    private final boolean isDebug = false;
    
    /**
     * Set in onCreate; both receivers and the handler dereference it, so they depend on onCreate
     * having run first.
     */
    private ZalletorApplication application;
    
    /**
     * onDestroy unregisters it inside a try, so any exception from unregistering is caught and
     * printed.
     */
    private NetStateReceiver netStateReceiver;
    
    /**
     * Reacts to connectivity changes by re-querying the gateway or logging in again, depending on
     * the network type the code reports. Bursts of broadcasts are debounced by comparing each one
     * against the time of the previous one.
     */
    private class NetStateReceiver extends BroadcastReceiver {
    	
   	 	/**
   	 	 * Together with oldTime, this debounces bursts: two Wi-Fi broadcasts 10 ms apart handle
   	 	 * only the first, because 10 is not greater than 20. oldTime is updated even when a
   	 	 * broadcast is skipped, so a steady burst stays suppressed.
   	 	 */
   	 	private long currentTime = System.currentTimeMillis();
   	 	private long oldTime = System.currentTimeMillis();
   	 	/**
   	 	 * The first CONNECTIVITY_ACTION after creation only clears this flag, so a login that has
   	 	 * just happened is not followed at once by another login.
   	 	 */
   	 	private boolean isFirstReceive = true;  	 	
   	 	
        @Override
        public void onReceive(Context context, Intent intent) {
        	
        	//1: 登录界面
        	if(application.getActivityFlag() == 1){
        		// Returns before the first-receive flag is checked, so broadcasts received on the
        		// login screen do not use up that skip.
        		Log.e(TAG, "当前界面处于登录界面，不用发送查询指定网关指令");
        		return;
        	}
        	
            String action = intent.getAction();
            Log.i(TAG, "PfDataTransReceiver receive action " + action);
            if(TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)){
            	
            	//如果是刚刚登录进来，不用处理
            	if(isFirstReceive){
            		isFirstReceive = false;
            		Log.e(TAG, "刚刚登录进来，不用处理！");
            		return;
            	}
            	
            	Log.e(TAG, "网络变化了");
            	//当前服务器信息
            	Gateway gateway = application.getCurrentGateway();
            	//是否存在网络
            	int ret = NetUtil.judgeNetConnect(MinaService.this);
            	// Here -1 means no network: nothing is reconnected, and a toast is shown only if
            	// more than 50 ms have passed and application.isExit() returns true.
            	if(ret == -1){
            		currentTime = System.currentTimeMillis();
            		//与上次处理的时间间隔
            		if((currentTime - oldTime) > 50){
                		Log.d(TAG, "无网络");
                		if(application.isExit()){
                			ToastUtil.showToast(MinaService.this, R.string.net_error);
                		}
            		}
            		oldTime = currentTime;
            	}else if(ret ==1){
            		//连接的是WIFI
            		currentTime = System.currentTimeMillis();
            		//与上次处理的时间间隔
            		if((currentTime - oldTime) > 20){
                		Log.d(TAG, "连接的是WIFI");
                		Log.d(TAG, "当前连接的是外网");
                		// Re-querying needs the gateway id and the local password; without them
                		// this branch only logs.
                		if(gateway == null || gateway.getGatewayId() == null 
                				|| gateway.getLocalPassword() == null){
                			Log.e(TAG, "外网不能切换到内网，原因：gateway = " + gateway);
                		}else{
                			// setSocketType() also calls makeConnect(), which disposes the UDP
                			// acceptor and blocks while it reconnects the TCP session, all before
                			// the query is sent.
                			setSocketType(SocketType.TCP, MinaService.this);
                			// Only a result of 1 (broadcast failed) falls back to a TCP login; a
                			// result of 2 (app exited or no gateway id) does nothing more.
                			if(queryAssignGateway(gateway, 2) == 1){
                				Log.e(TAG, "原来TCP-切换UDP失败-将再切换回TCP");
                				// Passing -1 means a timeout on this login is only logged and
                				// triggers no further retry.
                				ret = tcpLogin(gateway, -1);
                				if(ret == 1){
                					Log.e(TAG, "再切换回TCP时失败");
                				} 
                			}
                		}
            		}
            		oldTime = currentTime;
            	}else if(ret == 2){
            		//连接上网络但不是WIFI
            		currentTime = System.currentTimeMillis();
            		//与上次处理的时间间隔
            		if((currentTime - oldTime) > 20){
                		Log.d(TAG, "连接上网络但不是WIFI");
                		if(getSocketType() == SocketType.UDP){
                    		Log.d(TAG, "当前连接的是内网");
                			if(gateway != null && gateway.getUserName() != null 
                					&& gateway.getPassword() != null){
                				//切换到TCP模式
                				setSocketType(SocketType.TCP, MinaService.this);
                				Log.d(TAG, "切换到TCP模式");
                				// Passing 2 means that if no reply arrives within 5 s, the handler
                				// retries once with tcpLogin(..., -1).
                				ret = tcpLogin(application.getCurrentGateway(), 2);
                				if(ret == 1){
                					Log.e(TAG, "发送远程登录请求失败");	
                				} 
                			}
                    	}else{
                    		Log.d(TAG, "当前连接的是外网");
                    		ret = tcpLogin(application.getCurrentGateway(), 2);
                			if(ret == 1){
                				Log.e(TAG, context.getResources().getString(R.string.minaservicedebug_outconnectlgfail));
                			}else{
                				Log.i(TAG, "当前连接的是外网，发送重新登录请求成功");
                			}
                    	}
            		}
            		oldTime = currentTime;
            	}
            }
        }
    }
 // handler, which deal with all receive message
    final Handler handler = new Handler() {
        // handler for deal with message
        @Override
        public void handleMessage(Message msg) {
        	
        	if(handler == null)
        		return;
        	
        	//1: 登录界面
        	if(application.isExit() || application.getActivityFlag() == 1){
        		Log.e(TAG, "APP已经退出或处于登录界面");
        		return;
        	}
        	
        	switch (msg.what) {
    		// Both message types share this body; only the text used in the log differs.
    		case timeOutMsg://等待回应数据超时
    		case sendCmdFailMsg:
	    		String result = "";
	    		
	    		if(msg.what == timeOutMsg){
	    			// Removes any other queued timeout, so one delivered timeout is handled only
	    			// once.
	    			handler.removeMessages(timeOutMsg);
					result = context.getResources().getString(R.string.sendheartbeattimeout);
	    			
	    		}else{
	    			result = context.getResources().getString(R.string.sendheartbeatpackagefail);
	    		}
	    		
	    		//如果没有设置状态标志，则不进行处理
	    		if(whatAction == -1){
	    			Log.e(TAG, "1"+result);
	    			return;
		    	}else if(whatAction == 2){
		    		Log.e(TAG, "2"+result+"-将切换TCP登录");
		    		//切换到TCP模式
            		int ret = tcpLogin(application.getCurrentGateway(), -1);
	    			if(ret == 1){
	    				Log.e(TAG, "2"+result+"-切换TCP失败");
	    			}
	    			return;
	    		}else if(whatAction == 3){
	    			Log.e(TAG, "3"+result);
	    			return;
	    		}else if(whatAction == 4){
	    			Log.e(TAG, "4"+result);
	    			return;
	    		}
	    		
	    		// Reached only for whatAction values other than -1, 2, 3 and 4. The next step
	    		// depends on the network type and the current socket type.
	    		Gateway gateway = application.getCurrentGateway();
	    		Log.d(TAG, "当前用户：" + gateway);
	    		int ret = NetUtil.judgeNetConnect(MinaService.this);
	    		if(ret == -1){
	    			Log.e(TAG, "-1"+"网络错误");
	    		}else if(ret ==1){
	    			//连接的是WIFI
	    			if(getSocketType() == SocketType.UDP){
	    				//原来的模式是UDP（内网）
	    				Log.d(TAG, "原来UDP模式，将查询指定网关ID");
	    				// Action 4 makes a timeout on this query end in a log line only.
	    				ret = queryAssignGateway(gateway, 4);
	    				if(ret == 1){
	    					Log.e(TAG, "查询指定网关失败");
	    				}
	    			}else{
	    				//原来的模式是TCP（外网）
	    				Log.d(TAG, "原来TCP模式，将切换UDP");
	    				// Resets the connection to TCP and reconnects before the gateway query
	    				// goes out; if the query fails, the code falls back to a TCP login.
	    				setSocketType(SocketType.TCP, MinaService.this);
	    				
	    				ret = queryAssignGateway(gateway, 2);
	    				if(ret == 1){
	    					Log.e(TAG, "原来TCP-切换UDP失败-将再切换回TCP");
	    					ret = tcpLogin(gateway, -1);
	    					if(ret == 1){
	    						Log.e(TAG, "1再切换回TCP时失败");
	    					}
	    				}
	    			}
	    		}else if(ret == 2){
	    			Log.d(TAG, "连接了网络但不是WIFI");
	    			if(getSocketType() == SocketType.UDP){
	    				Log.d(TAG, "切换到TCP模式");
	    				// Action -1 means a timeout on this login is not retried.
	    				ret = tcpLogin(gateway, -1);
	    				if(ret == 1){
		    				Log.e(TAG, "2"+result);
		    			}
	    			}else{
	    				Log.d(TAG, "重新发送登录请求");
		    			ret = tcpLogin(application.getCurrentGateway(), 2);
		    			if(ret == 1){
		    				Log.e(TAG, "当前连接的是外网，发送重新登录请求失败");	
		    			}else{
		    				Log.i(TAG, "当前连接的是外网，发送重新登录请求成功");	
		    			}
	    			}
	    		}
    			break;

    		default:
    			break;
    		}
        }
    };
    /**
     * handler for send time out
     * 指令发送后，必须在一定时间内收到回复
     */
    private final int timeOutMsg = 1;
    /**
     * 发送网络操作指令失败
     */
    private final int sendCmdFailMsg = 2;
    
    /**
     * 网络异常标记
     */
    private boolean reConnectErrorNetBit = false;
     
    @Override
    public void onCreate() {
        // Each resource is disposed and built again, because the static fields outlive any single
        // service instance in the process.
        super.onCreate();
        // create Acceptor for udp model;
        application = ZalletorApplication.getInstance();
        
        // Set before any socket is opened, so that name lookups prefer IPv4 addresses.
        System.setProperty("java.net.preferIPv6Addresses", "false");
        // Disposes an acceptor left over from an earlier instance before replacing it.
        if(udpAcceptor != null){
            udpAcceptor.dispose();
        }
        udpAcceptor = new NioDatagramAcceptor();

            //add handler for udpAcceptor
          if (udpAcceptor.getHandler() == null) {
            // The UDP acceptor and the TCP connector both get their IoHandler from
            // MinaClientHandler.getInstances(context) and use the same CodecFactory framing.
            udpAcceptor.setHandler(MinaClientHandler.getInstances(context));
            // set encoder and decoder for udp
            ProtocolCodecFilter filterUdp = new ProtocolCodecFilter(new CodecFactory());
            udpAcceptor.getFilterChain().addLast("codec", filterUdp);
        }

        // create Acceptor for tcp model;
        if(session != null){
            // close(true) closes at once without flushing, because the connector behind this
            // session is about to be disposed.
            session.close(true);
            session = null;
        }
        if(tcpConnector != null){
            tcpConnector.dispose();
        }
        // A disposed MINA connector cannot connect again, so a new one is built. The static
        // initializer's connector has no codec until this code runs.
        tcpConnector = new NioSocketConnector();
         // set encoder and decoder for tcp
        ProtocolCodecFilter codecFilter = new ProtocolCodecFilter(new CodecFactory());
        tcpConnector.getFilterChain().addLast("codec", codecFilter);
        // connect() waits for this future without interruption, so an unreachable host blocks the
        // caller for up to about 10 s.
        tcpConnector.setConnectTimeoutMillis(10000);
         // add handler for tcpConnector
        if (tcpConnector.getHandler() == null) {
            tcpConnector.setHandler(MinaClientHandler.getInstances(context));
        }
        // register the broadcast receiver
        if(receiver != null)
        {
            BroadcastUtil.unregisterBroadcast(receiver,context);
            receiver = null;
        }
        receiver = new MinaReceiver();
        BroadcastUtil.recBroadcast(receiver, this, Constat.LOGIN_ACTION);
        
       // The only place the detector thread is started; it runs until onDestroy interrupts it or
       // clears the field.
       detectStartHbThread = new DetectStartHbThread();
       detectStartHbThread.start();
    }
    
    /**
     * re-connect to the mina-server
     * @return return 0: success -1:error
     */
    public static int reConnect(){
        // Starts at -1, so an exception in close or connect is reported as failure.
        int ret = -1;
        try{
            if(session!=null && session.isConnected()){
               // close(false) lets queued writes flush before the old session closes; connect()
               // then replaces the static session.
               session.close(false);
            }
            ret = connect();
        }catch(Exception e){
            ret = -1;
            Log.e(TAG,"reConnect()"+e.getMessage());
         
        }
        return ret;
    }
    /**
     * connect to the mina-tcp server
     * @return 0: sucess,-1:error
     */
    public static int connect(){
        // The target depends on Constat.currentSelHostAndPortMode: 1 uses the pair server, 2 the
        // upgrade server, and any other value the remote server. Integer.getInteger returns the
        // default when the property is missing or not a number.
        int ret = 0;
        try{
            cf = null;
            // The system properties rf.tcpHost/rf.tcpPort (and ...Pair, ...Upgrade) point a run at another host.
            //配对模式，连接内网
        	if (Constat.currentSelHostAndPortMode == 1) {
        		cf = tcpConnector.connect(new InetSocketAddress(System.getProperty("rf.tcpHostPair", tcpHostPair), Integer.getInteger("rf.tcpPortPair", tcpPortPair)));
        	}
        	//远程升级模式
        	else if (Constat.currentSelHostAndPortMode == 2) {
        		cf = tcpConnector.connect(new InetSocketAddress(System.getProperty("rf.tcpHostUpgrade", tcpHostUpgrade), Integer.getInteger("rf.tcpPortUpgrade", tcpPortUpgrade)));
        	}
        	//远程服务器
        	else {
        		cf = tcpConnector.connect(new InetSocketAddress(System.getProperty("rf.tcpHost", tcpHost), Integer.getInteger("rf.tcpPort", tcpPort)));
        	}
			
            cf.awaitUninterruptibly();
            // Cleared first, so a failed connect cannot leave the previous session in place.
            session = null;
            // On a failed connect, MINA's getSession() throws; the catch turns that into -1 and
            // session stays null.
            session = cf.getSession();
            
            if(session.isConnected()){
            	ret = 0;
            }else{
            	ret = -1;
            }
        }catch(Exception e){
            ret = -1;
            Log.e(TAG,"connect()"+e.getMessage());
        }
        return ret;
    }
    /**
     * 
     * @return the current type of the socket
     */
    public static SocketType getSocketType() {
    	//始终使用TCP通信
    	return SocketType.TCP;
    }
    /**
     * set the socket type
     * @param type new socket type {@code SocketType}
     * @param context
     */
    public static void setSocketType(SocketType type,Context context) {
    	//始终使用TCP通信，并清理UDP通信
    	socketType = SocketType.TCP;
    	// Even when the type does not change, each call disposes the UDP acceptor and reconnects
    	// the TCP session.
    	makeConnect(context);
    }
    /**
     * 
     * @param context
     * @return return true if screen is locked
     */
    private static final boolean isScreenLocked(Context context) {
        // True while the keyguard is restricting input, which is Android's sense of "locked".
        return ((KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    /**
     * 
     * @return return if the socket is connected
     */
    public static boolean isConnected() {
        // In TCP mode this reads the static session directly, so it needs a session created by
        // connect().
        boolean ret = false;
        if(socketType == SocketType.UDP){
            ret = udpAcceptor.isActive();   
        }else{
           ret = session.isConnected();
        }
        return ret;
    }

    // TCP send method
    /**
     * send byte array data to the target by TCP
     * @param data the data to send{@code byte[]}
     * @return 0 success ,-1:error
     */
    public static int send(byte[] data) {
    	// Example: with session null, reConnect() runs first; if it returns -1, send returns -1
    	// and writes nothing.
    	int ret = -1;
		try {
			if (socketType == SocketType.TCP) {
				Log.i(TAG, "tcpSend()-length=" + (data == null ? 0 : data.length));
				
				if(session == null || !session.isConnected()){
					ret = reConnect();
					if(ret != 0){
						return -1;
					}
				}
				
				// MINA writes asynchronously, so 0 means the data was queued on the session, not
				// that the server received it.
				session.write(data);
				ret = 0;
			} else {
				Log.e(TAG, "socketType未设置");
				ret = -1;
			}
		} catch (Exception e) {
			ret = -1;
			e.printStackTrace();
		}
		return ret;
    }

    /**
     * <p>send data to the target server by UDP protocol</p>
     * @param data the byte array data which will be sent
     * @param udpHost ip address of the target server
     * @return 0 OK,-1 error
     */
    public static int udpSend(byte[] data, String udpHost) {
        // With no target given, the current gateway's UDP IP is used and cached in the static
        // udpHost for later calls.
        if(udpHost==null || udpHost.length()==0){
        	Log.e(TAG, "目标IP为null，尝试从全局网关对象中获取ip");
        	ZalletorApplication application = ZalletorApplication.getInstance();
        	Gateway tx = application.getCurrentGateway();
        	if(tx == null){
				Log.e(TAG, "全局网关对象也被回收掉，重新启动service");
				return -1;
			}
        	udpHost = tx.getUdpIp();
        	if(udpHost == null || udpHost.length() == 0){
				 Log.e(TAG, "全局网关对象中的udpIp字段为空");
				return -1;
			}
        	MinaService.udpHost = udpHost;
        }
        Log.i(TAG, "udpSend()-" + StringUtil.bytes2HexString(data) + ",udpHost=" + udpHost);
        DatagramSocket clientSocket = null;
        try {
        	// Each call opens a new socket, and every return path after this closes it.
        	clientSocket = new DatagramSocket();
        } catch (SocketException e2) {
			e2.printStackTrace();
			return -1;
		}
        InetAddress hostIp;
		try {
			hostIp = InetAddress.getByName(udpHost);
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			clientSocket.close();
			return -1;
		}
 
        // data must be non-null; a NullPointerException here is not caught, but the sendBroadcast
        // wrappers catch it.
        DatagramPacket dp = new DatagramPacket(data, data.length,
                                    hostIp, 8086);
        try {
			clientSocket.send(dp);
		} catch (IOException e) {
			e.printStackTrace();
			clientSocket.close();
			return -1;
		}
		clientSocket.close();
       
        return 0;
    }
    // UDP方式广播发送
    public static int sendBroadcast(byte[] data) {
		// Sends to the limited broadcast address only while socketType is UDP; otherwise it logs
		// and returns -1.
		int ret = 0;
		try {
			if (socketType == SocketType.UDP) {
				ret = udpSend(data, "255.255.255.255");
			} else {
				Log.e(TAG, "socketType未设置");
				ret = -1;
			}
		} catch (Exception e) {
			Log.e(TAG, "sendBroadcast()-" + e.getMessage());
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}
    
    // UDP方式广播发送
    public static int sendBroadcast(byte[] data, Context context, int action) {
        // context and action are not read, so this behaves the same as the one-argument version.
        int ret = 0;
        
        try {
            if (socketType == SocketType.UDP) {
                ret = udpSend(data, "255.255.255.255");
            } else {
            	Log.e(TAG, "socketType未设置");
            	ret = -1;
            }
        } catch (Exception e) {
        	Log.e(TAG, "sendBroadcast()-" + e.getMessage());
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }
    
    @Override
 	public void onStart(Intent intent, int startId){
    	Log.i(TAG, "onStart()~~~");
 		super.onStart(intent, startId);
 	}
        
    /**
     * make connection to remote server
     * @param context
     */
    public static void makeConnect(Context context){
         // After this dispose, the acceptor is not rebuilt until onCreate runs again. reConnect()
         // then blocks while the TCP session is replaced.
         int ret = 0;
        //disconnect from the remote host
        if(udpAcceptor!=null){
            udpAcceptor.dispose();
        }
        
        ret = reConnect();
        Log.e(TAG,"ret="+ret+",tcpConnector"+tcpConnector);
    }
    

	/**
     * TCP登录
     */
    private int tcpLogin(Gateway gateway, int whatAction){
    	// Returns 0 only when the login command was queued; returns 1 for missing credentials, app
    	// exit, a null command or a failed send.
    	if(gateway == null || gateway.getUserName() == null ||
    			gateway.getPassword() == null){
    		Log.e(TAG, "3发送TCP登录请求失败");
    		return 1;
    	}
    	
    	if(getSocketType() == SocketType.UDP){
    		if(application.isExit()){
    			return 1;
    		}
    		//切换到TCP模式
    		setSocketType(SocketType.TCP,MinaService.this);
    	}
    	
		byte[] cmd = CmdManage.getLoginCmd(gateway.getUserName(), gateway.getPassword());
		// Checked again after the command is built, so no login goes out once the app has exited.
		if(application.isExit()){
			return 1;
		}
		if(cmd != null){
			int ret = send(cmd);
			if(ret == 0){
				// whatAction changes only on a successful send, so a failed send keeps the
				// previous action for any timeout still pending.
				this.whatAction = whatAction;
				//发送超时时间(毫秒）
				Log.i(TAG, "发送TCP登录请求成功");
				handler.removeMessages(timeOutMsg);
				// Removing the old timeout first keeps at most one 5000 ms timeout queued.
				handler.sendEmptyMessageDelayed(timeOutMsg, 5000);
				return 0;
			}else{
				Log.e(TAG, "1发送TCP登录请求失败");
				return 1;
			}
		}else{
			Log.e(TAG, "2发送TCP登录请求失败");
			return 1;
		}
    }
    
    /**
     * 查询指定网关
     */
    private int queryAssignGateway(Gateway gateway, int whatAction){
    	
        	// Returns 2 for app exit or a missing gateway id, which callers treat differently from
        	// the send failure 1.
        	if(application.isExit()){
        		Log.e(TAG, "已经退出APP，不能在Service里面查询指定主机");
    			return 2;
    		}
        	
        	if(gateway == null || gateway.getGatewayId() == null){
        		return 2;
        	}
        	
        	byte[] cmd = CmdManage.getQueryAssignGatewayCmd(gateway.getGatewayId());
        	
    		// Sent as a UDP broadcast, so this succeeds only while socketType is UDP.
    		int ret = sendBroadcast(cmd);
    		if(ret == 0){
    			Log.i(TAG, "发送查询指定网关[" + gateway.getGatewayId() + "]请求成功");
    			this.whatAction = whatAction;
    			//发送超时时间(毫秒）
    			handler.removeMessages(timeOutMsg);
				handler.sendEmptyMessageDelayed(timeOutMsg, 5000);
				return 0;
    		}else{
    			Log.e(TAG, "发送查询指定网关[" + gateway.getGatewayId() + "]请求失败");
    			return 1;
    		}
    }
    
    /**
     * 再次发送操作指令
     */
    private int reSendCmd(int whatAction){
    	// In this class, currentCmd is set only by HeartbeetThread, so this repeats the last
    	// heartbeat after a successful login or query reply.
    	int ret = send(currentCmd);
    	if(ret == 0){
    		Log.i(TAG, "reSendCmd()-重新发送请求成功");
    		this.whatAction = whatAction;
    		//发送超时时间(毫秒）
    		handler.removeMessages(timeOutMsg);
			handler.sendEmptyMessageDelayed(timeOutMsg, 5000);	
			return 0;
    	}else{
    		Log.e(TAG, "reSendCmd()-重新发送请求失败");
    		return 1;
    	}
    }
    
    
    /**
     * 断开的链接重新连接并重新登录远程服务器
     */
    private void reloginRemoteSever()
    {
    	// Called only from the detector thread. The sleeps here, 2 s plus another 2 s after a
    	// reconnect, delay that loop's next tick.
    	if(Constat.startSendHeartbeatBit == false)
    	{
    		return;
    	}
    	
    	try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		//是否存在网络
    	int ret = NetUtil.judgeNetConnect(MinaService.this);
    	// With no network, the method returns without reconnecting or logging in.
    	if(ret == -1){
    		//无网络
			return;
    	}
		
		if(session == null || !session.isConnected()){
			reConnect();
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
        // startSendHeartbeatBit is checked again after the sleeps, so a logout that happened
        // meanwhile stops the login.
        if (REMOTELOGIN_USER.length() > 0 && REMOTELOGIN_PWD.length() > 0){
        	if(Constat.startSendHeartbeatBit == false)
        	{
        		return;
        	}
        	// One failed send is retried once at once, with no delay between the two attempts.
        	ret = send(CmdManage.getLoginCmd(REMOTELOGIN_USER, REMOTELOGIN_PWD));
            if(ret != 0){
            	send(CmdManage.getLoginCmd(REMOTELOGIN_USER, REMOTELOGIN_PWD));
            }
        }
    }
    
    /**
     * Handles frames from the local broadcast. Bytes 4 and 5 hold the two-letter command; the
     * result byte is at index 7 for heartbeats and index 6 for login and query replies, so rec
     * needs at least 8 bytes for a heartbeat and 7 otherwise.
     */
    private class MinaReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, Intent intent)
        {
        	Log.d(TAG, "MinaService接收到广播");
        	//1: 登录界面
        	if(application == null || application.getActivityFlag() == 1){
        		Log.e(TAG, "登录时发送过来的广播，不用处理");
        		return;
        	}
        	
            byte[] rec = intent.getByteArrayExtra("receData");
            if(rec == null){
            	Log.d(TAG, "MinaService接收到广播数据为空");
            	intent.getIntExtra("flag", -1);
            	return;
            }
            
            //已退出App
        	if(application.isExit()){
        		Log.e(TAG, "已经退出app");
        		return;
        	}
            
			// command
            char cmd1 = (char) (rec[4] & 0xFF);
            char cmd2 = (char) (rec[5] & 0xFF);
			
			// heartbeat package
			if (cmd1 == 'h' && cmd2 == 'b') {
				Log.d(TAG, "接收到心跳包数据");
				
	    		//--移除超时发送标志Msg
	    		handler.removeMessages(timeOutMsg);
	    		
				// The & 0xFF mask reads the byte as 0 to 255; any value other than 0 counts as
				// failure.
				int result = rec[7] & 0xFF;
				if(result == 0){
					Log.i(TAG, "返回心跳包处理结果-成功");
				}else{
					Log.e(TAG, "返回心跳包处理结果-失败");
				}
			} else if (cmd1 == 'c' && cmd2 == 'l') {
				// 登录
				
				Log.d(TAG, "接收到登录返回数据");
				
	    		Log.d(TAG, "onReceive()-返回登录结果");
	    		//--移除超时发送标志Msg
	    		handler.removeMessages(timeOutMsg);
				// When login succeeds and an earlier command exists, that command is resent, with
				// whatAction left unchanged.
				int result = rec[6] & 0xFF;
				if(result == 0){
					Log.i(TAG, "onReceive()-返回用户验证成功结果");
					if(currentCmd != null){
						reSendCmd(whatAction);
					}
				}else{
					Log.e(TAG, "onReceive()-返回用户验证失败结果");
				}
			} else if (cmd1 == 'q' && cmd2 == 'g') {
				// 查询指定网关
				Log.d(TAG, "接收到查询指定网关返回数据");
				// Not masked, so this reads as a signed byte; only 0 counts as success either way.
				int result = rec[6];
				if(result == 0){
					Log.i(TAG, "onReceive()-返回查询指定网关成功结果");
					if(currentCmd != null){
						reSendCmd(whatAction);
					}
				}else{
					Log.e(TAG, "onReceive()-返回查询指定网关失败结果");
				}
			} 
        }
    }
   
    /**
     * 定时发送心跳包，连接断开时重新连接远程服务器
     */
    public class HeartbeetThread extends Thread
    {
        @Override
        public void run()
        {
        	// Set for the life of the loop and cleared when it exits.
        	isRunning = true;
        	
        	// The loop condition is read only after each 140 s sleep, so clearing
        	// startSendHeartbeatBit or exiting stops beats at the next wake-up. An interrupt ends
        	// the sleep early and ends this thread at once.
        	while(true && !application.isExit() && Constat.startSendHeartbeatBit){
        		try {
					// The first heartbeat is sent 140 s after the thread starts, not at once; an
					// interrupt ends the thread.
					Thread.sleep(140000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				
        		// Stops only when the login-screen flag and the exit flag are both set.
        		if(application.getActivityFlag() == 1
        				&& application.isExit()){
        			break;
        		}
        		
    			//是否存在网络
        		int ret = NetUtil.judgeNetConnect(MinaService.this);
            	// Skips this beat without ending the loop; the loop condition is checked again
            	// after the next sleep.
            	if(ret == -1){
            		continue;
            	}	
            	
            	// Reconnects before beating, and this thread blocks for as long as the connect
            	// takes.
            	if(session == null || !session.isConnected()){
            		reConnect();
            	}
            	
            	//发送心跳包
            	currentCmd = CmdManage.getHeartBeetCmd();
            	send(currentCmd);
			} 
        	
        	isRunning = false;
        }
    }
    
    /**
     * run when service start
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // If the system kills the service, it restarts it and delivers the last intent again.
        return START_REDELIVER_INTENT;
    }


    @Override
    public IBinder onBind(Intent intent)
    {
        // Returns null, so clients cannot bind to this service.
        return null;
    }
    
    
    /**
     * dispose operation
     */
    @Override
    public void onDestroy()
    {
    	Log.e(TAG, "MinaService onDestroy()");
    	
    	// Removes pending timeout and failure messages so the handler does not run after
    	// destruction.
    	if(handler != null){
    		//--移除超时发送标志Msg
        	handler.removeMessages(timeOutMsg);
    		handler.removeMessages(sendCmdFailMsg);
    	}
    	
        try
        {
            LocalBroadcastManager.getInstance(MinaService.this).unregisterReceiver(receiver);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        
    	//网络监听处理广播
        try{
    		this.unregisterReceiver(netStateReceiver);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        
        // interrupt() breaks the detector's sleep and nulling the field fails its loop condition,
        // so either one alone ends the thread.
        if(detectStartHbThread != null){
            detectStartHbThread.interrupt();
            detectStartHbThread = null;
        }
        
        System.gc();
        super.onDestroy();
    }
    
    // called when unbinding with the service
    @Override
    public boolean onUnbind(Intent intent)
    {
        Log.d(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }
    
    /**
	 * 检查登录网络状态，判断是否要重连服务器
	 */
    public class DetectStartHbThread extends Thread
    {   
        @Override
        public void run()
        {
        	// Set once heartbeat replies have been missing too long; consumed by the re-login
        	// check later in the same tick.
        	boolean currentConnectState = false;
        	
        	while(detectStartHbThread == this){
        		try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				
        		//开始发送心跳包状态
        		if(Constat.startSendHeartbeatBit == true){
        			// A shared static counter, incremented every 10 s tick while heartbeats are
        			// enabled; this loop resets it only when the threshold is passed or heartbeats
        			// stop.
        			++Constat.noReceiveHBFeedbackCnt;
            		//连续72次（每次10秒）收不到心跳包反馈，则立即重登
            		if(Constat.noReceiveHBFeedbackCnt > 72){
            			currentConnectState = true;
            			Constat.noReceiveHBFeedbackCnt = 0;
            		}
        		}else{
        			currentConnectState = false;
        			Constat.noReceiveHBFeedbackCnt = 0;
        		}
        		
        		//网络异常记录
				int ret = NetUtil.judgeNetConnect(MinaService.this);
				// Marks that the network was lost, so the first tick that finds a network again
				// triggers one re-login.
				if(ret == -1){
					reConnectErrorNetBit = true;
				}else{
					if (reConnectErrorNetBit && Constat.startSendHeartbeatBit) {
						//重连后置flag为false
						currentConnectState = false;
						reloginRemoteSever();   
					}
					reConnectErrorNetBit = false;
				}
        			
    			//登录网络状态检查请求
    			if(Constat.checkLoginSeverNetBit){
    				Constat.checkLoginSeverNetBit = false;
    				//在登陆了远程主机，才需要做登陆状态监听网络变化
    				if(Constat.startSendHeartbeatBit){
        				currentConnectState = false;//重连后置flag为false
    					reloginRemoteSever();
    				}	
    			}
    			
    			//心跳包异常时重新登录
        		if (currentConnectState == true)
        		{
        			if(Constat.startSendHeartbeatBit){
	        			reloginRemoteSever();
        			}
        			currentConnectState = false;
        		}
        		
        		//立即心跳包检测请求Flag上来
    			if(Constat.checkHbOnceTimeBit){
					Constat.checkHbOnceTimeBit = false;
					if(Constat.startSendHeartbeatBit){
	        			//启动心跳包检测
	        			if(heartbeetThread != null){
	        				try{
	        					// The interrupt wakes the old thread from its 140 s sleep and it
	        					// exits, so only the new thread keeps beating.
	        					heartbeetThread.interrupt();
	        				}catch(Exception e){
	        					e.printStackTrace();
	        				}
	        				heartbeetThread = null;
	        			}
	        			heartbeetThread = new HeartbeetThread();
	        			heartbeetThread.start();
            		}else{
            			//结束心跳包检测
            			if(heartbeetThread != null){
            				try{
            					heartbeetThread.interrupt();
            				}catch(Exception e){
            					e.printStackTrace();
            				}
            				heartbeetThread = null;
        				}
            		}
    			}
        	}

        }
    }
    
}
