package com.zalletor.rf.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 广播工具类
 * 
 *
 */
public class BroadcastUtil {

	/**
	 * 注册接收广播
	 * 
	 * @param receiver
	 * @param context
	 * @param action 自定义的广播字符串
	 */
	public static void recBroadcast(BroadcastReceiver receiver,
			Context context, String action) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		LocalBroadcastManager.getInstance(context).registerReceiver(
				receiver, intentFilter);
	}

	/**
	 * 解绑广播
	 * 
	 * @param receiver
	 * @param context
	 */
	public static void unregisterBroadcast(BroadcastReceiver receiver,
			Context context) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}


	/**
	 * 发送广播
	 * 
	 * @param context
	 * @param flag 第一个要传递的数据
	 * @param action 要发送的广播
	 */
	public static void sendBroadcast(Context context, int flag, String action) {
		Intent intent = new Intent(action);
		intent.putExtra("flag", flag);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 发送广播
	 *
	 * @param context
	 * @param event 主事件
	 * @param flag 第一个要传递的数据
	 * @param action 要发送的广播
	 */
	public static void sendBroadcast(Context context, int event, int flag, String action) {
		Intent intent = new Intent(action);
		intent.putExtra("flag", flag);
		intent.putExtra("event", event);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}



}
