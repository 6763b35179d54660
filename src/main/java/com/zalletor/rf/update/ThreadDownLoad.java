/*
 * Downloads the update APK named and located by the "name" and "url" entries of
 * UpdateApkManager.mHashMap into the app's external files directory, on its own thread, and shows
 * progress in a non-clearable notification. run prepares a Looper and a Handler on this thread,
 * then downloads synchronously and posts the outcome as a message. That message is handled once
 * Looper.loop starts: it either launches the installer or shows a failure notice, then quits the
 * loop. Progress is stored in the "setting" preferences as downloadFlag (1 before the download
 * starts, 2 downloading, 3 install, 4 idle) and downloadtime. downloadUpdateFile needs the
 * builder, editor, notification manager and date that run creates first.
 */
package com.zalletor.rf.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.zalletor.rf.utils.DateConversion;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;

import ezviz.ezopensdkcommon.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class ThreadDownLoad extends Thread {

	/**
	 * These values go into Message.what. The success code is 0, the same value run puts in the
	 * message before downloading, so a message sent unchanged means success.
	 */
	private static final int DOWNLOAD_COMPLETE = 0;
	private static final int DOWNLOAD_FAIL = 1;
	private File updateFile = null;
	private Handler updateHandler;
	private Message message;
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Notification.Builder myBuilder = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;

	// 定义接受下载文件大小的变量
	private long fileSize = -1;
	private Context context;
	private Resources resources;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private String date;
	
	/**
	 * Resets downloadFlag to 4 (idle). It creates the preferences and editor itself if run has not
	 * done so yet.
	 */
	public void destroy() {
  	    Log.d("downloadThread", "下载线程被进程强行销毁");
		if (shared == null) {
			shared = context.getSharedPreferences("setting",
					Context.MODE_PRIVATE);
			editor = shared.edit();
		}
		shared.getInt("downloadFlag", -1);
		//downloadFlag=2正在下载,3安装,4空闲
		editor.putInt("downloadFlag",4);
		editor.commit();
    }
	
	/**
	 * Stores only the context and its resources. Notification, preference and handler objects are
	 * all created in run.
	 */
	public ThreadDownLoad(Context context) {

		this.context = context;
		resources = context.getResources();
		// 捕获线程的异常(作用:一个线程异常并不会使整个应用程序停止,所以设置一个专门捕获异常的对象)
		setUncaughtExceptionHandler(new DownLoadUncatchedExceptionHander());
	}

	@Override
	public void run() {
		try{
		// prepare must run before the Handler is built so that the Handler binds to this thread's
		// queue. The result message sent during the synchronous download waits in the queue until
		// Looper.loop runs at the end.
		Looper.prepare();
		// 使用消息来提示下载完成
		updateHandler = new Handler() {
			public void handleMessage(Message msg) {
				System.out.println("message------------------------"+message);
				// 下载完成后执行安装提示
				switch (msg.what) {
				case DOWNLOAD_COMPLETE:

					// 执行安装
					Intent intent = new Intent(Intent.ACTION_VIEW);  
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// 判断是否是AndroidN以及更高的版本
					if (Build.VERSION.SDK_INT >= 24) {
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						Uri contentUri = FileProvider.getUriForFile(context, "com.zalletor.rf.wifigsmctlactivitys.fileprovider", updateFile);
						intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
					} else {
						intent.setDataAndType(Uri.fromFile(updateFile),
								"application/vnd.android.package-archive");
					}

					
					updatePendingIntent = PendingIntent.getActivity(context, 0,
							intent, PendingIntent.FLAG_IMMUTABLE);

					myBuilder.setDefaults(Notification.DEFAULT_SOUND);
					myBuilder.setContentTitle(resources
							.getString(R.string.download_success));
					myBuilder
							.setContentText(resources
									.getString(com.zalletor.rf.wifigsmctlactivitys.R.string.download_success_tip));
					myBuilder.setContentIntent(updatePendingIntent);

					updateNotification = myBuilder.build();

					// 更新自定义的notification
					updateNotification.contentView.setTextViewText(
							androidx.media.R.id.title,
							resources.getString(R.string.download_success));
					// 设置为不可清除
					updateNotification.flags = Notification.FLAG_NO_CLEAR;
					// 发送Notification
					updateNotificationManager.notify(0, updateNotification);
					
					// The flag is set to 3 before the installer is launched, so it is recorded
					// even if startActivity fails.
					editor.putInt("downloadFlag", 3);
					editor.commit();

					// If launching fails, the exception is only printed. The notification keeps
					// the install intent, so tapping it opens the installer later.
					try {			
					    context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
				    }
					break;

				case DOWNLOAD_FAIL:

					updateIntent = new Intent(context, MenuActivity.class);
					updatePendingIntent = PendingIntent.getActivity(context, 0,
							updateIntent, PendingIntent.FLAG_IMMUTABLE);

					myBuilder.setContentTitle(resources
							.getString(R.string.download_fail));
					myBuilder.setContentText(resources
							.getString(R.string.download_fail));
					myBuilder.setContentIntent(updatePendingIntent);

					updateNotification = myBuilder.build();

					// 更新自定义的notification
					updateNotification.contentView.setTextViewText(
							androidx.media.R.id.title,
							resources.getString(R.string.download_fail));
					// 设置为不可清除
					updateNotification.flags = Notification.FLAG_NO_CLEAR;
					// 发送Notification
					updateNotificationManager.notify(0, updateNotification);
					
					editor.putInt("downloadFlag", 4);
					editor.commit();
					break;

				default:
					break;
				}
				// getLooper returns this thread's looper, so either outcome ends Looper.loop and
				// lets run finish.
				getLooper().quit();
			}
		};

		// Today's date, shown as the time text in every progress notification.
		date=DateConversion.YYYY_MM_DD(new Date());
		if (Environment.getExternalStorageState().equals(

		Environment.MEDIA_MOUNTED)) {
			
			// The name comes from the update map plus ".apk"; for example, name "app_v3" gives
			// app_v3.apk in getExternalFilesDir(null).
			if (updateFile == null) {
				updateFile = new File(context.getExternalFilesDir(null),UpdateApkManager.mHashMap.get("name") +".apk");
			}
			
			updateNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // 创建一个NotificationChannel对象
			NotificationChannel notificationChannel = null;
            // The channel id is the package name. Registering a channel whose id already exists
            // only updates its name and description, so this can run for every download.
            notificationChannel = new NotificationChannel(context.getPackageName(), resources.getString(com.ezviz.mediarecoder.R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // 设置渠道描述
            notificationChannel.setDescription(resources.getString(com.ezviz.mediarecoder.R.string.app_name));
            // 设置Notification显示的LED灯的颜色
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // 关闭提示音
            notificationChannel.setSound(null, null);
            // 注册通知渠道
            updateNotificationManager.createNotificationChannel(notificationChannel);


			updateIntent = new Intent(context, MenuActivity.class);
			updatePendingIntent = PendingIntent.getActivity(context, 0,
					updateIntent, PendingIntent.FLAG_IMMUTABLE);

			myBuilder = new Notification.Builder(context,context.getPackageName());
			myBuilder.setTicker(resources
					.getString(com.zalletor.rf.wifigsmctlactivitys.R.string.start_download));
			myBuilder.setSmallIcon(com.zalletor.rf.wifigsmctlactivitys.R.drawable.icon);

			RemoteViews view = new RemoteViews(context.getPackageName(),
					com.zalletor.rf.wifigsmctlactivitys.R.layout.notification_update);
			view.setTextViewText(
					androidx.media.R.id.title,
					resources
							.getString(com.zalletor.rf.wifigsmctlactivitys.R.string.start_download));
			view.setTextViewText(
					androidx.media.R.id.time,
					date
					);
			
			view.setTextViewText(com.zalletor.rf.wifigsmctlactivitys.R.id.progress, "0%");
			view.setProgressBar(com.zalletor.rf.wifigsmctlactivitys.R.id.progressBar,
					100, 0, false);
			myBuilder.setCustomContentView(view);
			myBuilder.setContentIntent(updatePendingIntent);

			updateNotification = myBuilder.build();
			// 设置为不可清除
			updateNotification.flags = Notification.FLAG_NO_CLEAR;

			
			try {
				message = updateHandler.obtainMessage();
				
				// The message starts as the success code, and only the failure paths below change
				// it.
				message.what = 0;
				shared = context.getSharedPreferences("setting",
						Context.MODE_PRIVATE);
				editor = shared.edit();
				editor.putInt("downloadFlag", 1);
				// downloadtime records when the flag last changed and is refreshed with each
				// progress update.
				editor.putLong("downloadtime", System.currentTimeMillis());
				editor.commit();
				 
				long downLoadFileSize = downloadUpdateFile(
						UpdateApkManager.mHashMap.get("url"), updateFile);
				// Success requires the bytes read to equal fileSize. With Content-Length 1000,
				// reading 1000 bytes succeeds, while a stream that stops at 800 is reported as a
				// failure. For an unknown length this passes, because fileSize is set to the count
				// read.
				if (downLoadFileSize == fileSize) {
					updateHandler.sendMessage(message);
				} else {
					message.what = DOWNLOAD_FAIL;
					updateHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				updateHandler.sendMessage(message);
			}

		} else {
			
			// Shared storage is not mounted here, so only an informational notice is shown, with
			// an empty intent, and no download is attempted.
			updateNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // 创建一个NotificationChannel对象
			NotificationChannel notificationChannel = null;
            notificationChannel = new NotificationChannel(context.getPackageName(), resources.getString(com.ezviz.mediarecoder.R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // 设置渠道描述
            notificationChannel.setDescription(resources.getString(com.ezviz.mediarecoder.R.string.app_name));
            // 设置Notification显示的LED灯的颜色
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // 关闭提示音
            notificationChannel.setSound(null, null);
            // 注册通知渠道
            updateNotificationManager.createNotificationChannel(notificationChannel);

			updatePendingIntent = PendingIntent.getActivity(context, 0,
					new Intent(), PendingIntent.FLAG_IMMUTABLE);

			myBuilder = new Notification.Builder(context,context.getPackageName());
			myBuilder
					.setContentTitle(resources
							.getString(com.zalletor.rf.wifigsmctlactivitys.R.string.sd_unmount_title));
			myBuilder
					.setContentText(resources
							.getString(com.zalletor.rf.wifigsmctlactivitys.R.string.sd_unmount_tip));
			myBuilder
					.setTicker(resources
							.getString(com.zalletor.rf.wifigsmctlactivitys.R.string.sd_unmount_ticket));
			myBuilder.setSmallIcon(com.zalletor.rf.wifigsmctlactivitys.R.drawable.icon);
			myBuilder.setContentIntent(updatePendingIntent);

			updateNotification = myBuilder.build();
			// 设置为不可清除
			updateNotification.flags = Notification.FLAG_NO_CLEAR;
			updateNotificationManager.notify(0, updateNotification);

			// Quitting before Looper.loop makes the loop return at once, so the thread ends right
			// after posting the notice.
			Looper.myLooper().quit();
		}
		// Blocks until handleMessage quits the looper. The result message queued during the
		// download is dispatched here.
		Looper.loop();
		}catch(Exception e) {
			message.what = DOWNLOAD_FAIL;
			updateHandler.sendMessage(message);
		}
	}

	/**
	 * Streams downloadUrl into saveFile, overwriting it, and returns the number of bytes written.
	 * Errors are not thrown: they set downloadFlag to 4 and return the partial count, which is 0
	 * if the failure comes before any read.
	 */
	public long downloadUpdateFile(String downloadUrl, File saveFile) {

		int downloadCount = 0;
		long totalSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {

			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			// The length is read before the status check. It is -1 when the server sends no
			// Content-Length.
			fileSize = httpConnection.getContentLength();

			// A 404 jumps straight to the catch block, so the method returns 0 and sets the flag
			// to idle.
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			httpConnection.connect();
			is = httpConnection.getInputStream();

			fos = new FileOutputStream(saveFile, false);
			byte[] buffer = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;
				// 为了防止频繁的通知导致应用吃紧，百分比增加后才通知一次
				if ((downloadCount == 0)|| (int) (totalSize * 100.0 / fileSize) - 1 > downloadCount) {
					downloadCount++;

					updatePendingIntent = PendingIntent.getActivity(context, 0,
							new Intent(), PendingIntent.FLAG_IMMUTABLE);


					RemoteViews updateView = new RemoteViews(
							context.getPackageName(),
							com.zalletor.rf.wifigsmctlactivitys.R.layout.notification_update);

					updateView.setTextViewText(
							androidx.media.R.id.title,
							resources
									.getString(com.zalletor.rf.wifigsmctlactivitys.R.string.on_downloading));
					updateView.setTextViewText(
							androidx.media.R.id.time,
							date
							);
					updateView.setTextViewText(com.zalletor.rf.wifigsmctlactivitys.R.id.progress,(int) (totalSize * 100.0 / fileSize)+ "%");
					updateView.setProgressBar(
							com.zalletor.rf.wifigsmctlactivitys.R.id.progressBar,
							(int) fileSize, (int) totalSize, false);

					myBuilder.setCustomContentView(updateView);
					myBuilder.setContentIntent(updatePendingIntent);

					updateNotification = myBuilder.build();
					// 设置为不可清除
					updateNotification.flags = Notification.FLAG_NO_CLEAR;
					// Each notification update also marks the download as in progress (2) and
					// refreshes its timestamp.
					editor.putInt("downloadFlag", 2);
					editor.putLong("downloadtime", System.currentTimeMillis());
					editor.commit();
					updateNotificationManager.notify(0, updateNotification);
				}
			}

			// For an unknown length, fileSize becomes the bytes read, so run's size comparison
			// succeeds for any non-empty download.
			if (fileSize < 0 && totalSize > 0) {
				fileSize = totalSize;
			}
		}catch(Exception e) {
			 editor.putInt("downloadFlag", 4);
				editor.commit();
		}
		finally {
			// The connection, stream and file are each released independently, so a failed close
			// does not skip the others.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return totalSize;
	}

	/**
	 * Marks the download idle if the thread dies from an uncaught exception. It uses the editor
	 * that run creates.
	 */
	class DownLoadUncatchedExceptionHander implements
			Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread t, Throwable ex) {
			editor.putInt("downloadFlag", 4);
			editor.commit();
			// 其他任何异常导致程序停止下载，都视为下载失败
			Log.d("DownLoadUncatchedExceptionHander", "下载线程未抛出异常退出");
		}
	}

}
