/*
 * Shows the selected device's current and latest firmware versions and drives its online upgrade.
 * The flow starts in onCreate: the upgrade list is downloaded once into a static map and parsed,
 * then mHandler's 331 message posts 330. Message 330 sends a version query to the device through
 * MinaService and arms a 10-second timeout (338). Device replies arrive as broadcasts in
 * RoomListReceiver, which unwraps the packet and either shows upgrade progress or, for a version
 * reply, compares versions and offers an upgrade. Worker threads only do network work and post
 * handler messages, so the UI fields and flags are changed on the main thread.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.update.ParseXmlService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * The dialog fields, popupWindow, the flags and the version fields are shared between mHandler,
 * RoomListReceiver and the click listeners, and all of them run on the main thread.
 */
public class DeviceUpgradeActivity extends Activity {
	private Context context;
	private static final String TAG = "DeviceUpgradeActivity";
	private PopupWindow popupWindow;
	/**
	 * 读取设备软件在线升级信息hashMap
	 */
	public static HashMap<String, String> mDeviceUpgradeInfoHashMap = null;
	/**
	 * Makes sure message 330 triggers the device version query only once per activity instance,
	 * even if 330 is posted again.
	 */
	private boolean firstReadingBit = true;
	/**
	 * True while a version query is waiting for an answer. The 338 timeout and the cmdBit 7 reply
	 * both clear it, so whichever comes second is ignored.
	 */
	private boolean readingOnBit = false;
	private RoomListReceiver roomListReceiver;
	private TextView currentSoftVersionTv;
	private TextView laterSoftVersionTv;
	private TextView upgradeCurrentStateTv;
	private TextView upgradeCurrentProgressTv;

	/**
	 * 对话框实例视图显示view
	 */
	private View showAboutUs_View;

	/**
	 * 对话框实例
	 */
	private Dialog showAboutUs_Dialog;
	/**
	 * 提示信息
	 */
	private TextView messageAboutUsTextView;
	/** 查询最新版本的软件搜索索引（设备类型） */
	private int softwareSearchIndex = 0;
	/** 读取查询设备本地当前版本的软件版本号 */
	private int deviceCurVersionByte = 54321;
	/** 此类设备最新版本的软件版本号 */
	private int deviceLatestVersionByte = 0;
	/** 升级远程服务器下载的软件程序名字 */
	String upgradeSoftwareNameStr = "unknown";

	/**
	 * When Constat.startApplicationServiceBit is false, the screen is replaced by LoginActivity
	 * before any views, receiver or handler messages are set up. onDestroy still runs afterwards;
	 * its guards cover the receiver that was never created.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_upgrade_setting);
		context = this;
		currentSoftVersionTv = (TextView) findViewById(R.id.currentsoftversion_tv);
		laterSoftVersionTv = (TextView) findViewById(R.id.latestsoftversion_tv);
		upgradeCurrentStateTv = (TextView) findViewById(R.id.currentUpgradeState_Tv);
		upgradeCurrentProgressTv = (TextView) findViewById(R.id.currentUpgradeProgress_Tv);
		roomListReceiver = new RoomListReceiver();
		// The receiver is registered here and removed in onDestroy. Every device reply for this
		// screen comes in through it under Constat.DEVICEUPGRADE_ACTION.
		BroadcastUtil.recBroadcast(roomListReceiver, context,
				Constat.DEVICEUPGRADE_ACTION);
		showAboutUs_View = LayoutInflater.from(context).inflate(
				R.layout.soft_upgrade_dialogview, null);
		showAboutUs_Dialog = new Dialog(context, R.style.Dialog);
		showAboutUs_Dialog.setContentView(showAboutUs_View);
		Window dialogWindow = showAboutUs_Dialog.getWindow();
		LayoutParams params = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// The dialog is sized against a 640x1088 reference layout. For example, with SCREEN_WIDTH
		// 1080 the width is 468*1080/640 = 789 after integer division. With NoStatusScreenHeight
		// 2176 the height is 358*2176/1088 = 716.
		params.width = 468 * ScreenPixel.SCREEN_WIDTH / 640;
		params.height = 358 * Constat.NoStatusScreenHeight / 1088;
		dialogWindow.setAttributes(params);
		((TextView) showAboutUs_View.findViewById(R.id.displayMsgTitle_tv))
				.setText(context.getResources().getString(
						R.string.latestDeviceSoftVersionDlgTitle));
		messageAboutUsTextView = (TextView) showAboutUs_View
				.findViewById(R.id.displayMsgContent_tv);
		Button confirmButton = (Button) showAboutUs_View
				.findViewById(R.id.displayMsg_done_btn);
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != showAboutUs_Dialog
						&& showAboutUs_Dialog.isShowing()) {
					showAboutUs_Dialog.dismiss();
				}
			}
		});
		confirmButton.setText(context.getResources().getString(
				R.string.confirm));
		// The map is static, so it survives across instances of this screen. Only the first
		// opening downloads it; later openings go straight to the version query through message
		// 330.
		if (mDeviceUpgradeInfoHashMap == null) {
			new ReadDeviceUpgradeInfoThread().start();
		} else {
			// 读取设备当前软件版本
			mHandler.removeMessages(330);
			mHandler.sendEmptyMessageDelayed(330, 60);
		}
		Log.d(TAG, "onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(111);
		Log.d(TAG, "onResume()");
	}

	/**
	 * 标题栏返回
	 * 
	 * @param v
	 */
	public void deviceUpgradeBack(View v) {
		finish();
	}

	/**
	 * 往绑定设备中读取GSM状态信息
	 */
	private void readBindingDeviceAlarmInfo() {
		// Returns without showing a popup or sending anything when the user has no devices or the
		// selected index is past the end of the list.
		if (Constat.curUserDevicesSum.size() <= 0
				|| Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum
						.size())
			return;
		// Any earlier progress popup is dismissed first, so at most one is tracked in popupWindow.
		// That popup is later dismissed by the reply or by the timeout.
		PopupWindowUtil.disPopup(popupWindow);
		popupWindow = null;
		popupWindow = PopupWindowUtil.showProgressPopup(context, null);
		// These shared static fields in Constat are set on the main thread before the worker
		// thread builds the request.
		Constat.BidirectionDataLen = 10;
		Constat.BidirectionMode = 0;
		Constat.BidirectionDataCmd = 0x76;
		Constat.BidirectionDeviceIDH = 0;
		Constat.BidirectionDeviceIDL = 0;
		new Thread() {
			public void run() {
				try {
					byte[] sb = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getDeviceMac());
					// The timeout is re-armed and readingOnBit is set before sending. A reply that
					// arrives very quickly will therefore still find the flag set.
					mHandler.removeMessages(338);
					readingOnBit = true;
					mHandler.sendEmptyMessageDelayed(338, 10000);
					// When the first send returns nonzero, exactly one more attempt is made, and
					// its result is not checked.
					if (MinaService.send(sb) != 0) {
						MinaService.send(sb);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * 根据产品device类型查询最新的软件版本号
	 * 
	 * @param softwareSearchIndex
	 * @return
	 */
	private String checkLatestDeviceSoftVersionByDeviceType(
			final int softwareSearchIndex) {
		// Returns "unknown" when the map, its entry or a matching record is missing. In that case
		// deviceLatestVersionByte and upgradeSoftwareNameStr keep their earlier values, initially
		// 0 and "unknown".
		String softwareVersionStr = "unknown";
		if (null != mDeviceUpgradeInfoHashMap) {
			final String value2 = mDeviceUpgradeInfoHashMap
					.get("devicesoftupgradeinfo");
			if (value2 != null) {
				// Records are separated by "#:#" and fields by ":upg:". For example,
				// "3:upg:25:upg:fw.bin" with softwareSearchIndex 3 sets deviceLatestVersionByte to
				// 25 and the name to "fw.bin", and returns "V2.5".
				final String[] diagrstr = value2.split("#:#");
				for (String data : diagrstr) {
					String dat[] = data.split(":upg:");
					// A record needs at least three fields, and its first field must be the
					// decimal device type. The first matching record wins because of the break.
					if (dat.length > 2
							&& softwareSearchIndex == Integer
									.parseInt(dat[0])) {
						int verion = Integer.parseInt(dat[1]);// 10进制
						deviceLatestVersionByte = verion;
						upgradeSoftwareNameStr = dat[2];
						// The version is a decimal integer whose last digit is the minor number.
						// For example, 25 becomes "V2.5" and 7 becomes "V0.7".
						softwareVersionStr = "V" + verion / 10 + "." + verion
								% 10;
						break;
					}
				}
			}
		}
		return softwareVersionStr;
	}

	/** 显示升级设备内部软件信息提示框 */
	private void showDeviceCurSoftVersionDialog(String softVersion) {
		String messageStr = getResources().getString(
				R.string.latestDeviceSoftVersionDlgMsg)
				+ ": " + softVersion;
		messageAboutUsTextView.setText(messageStr);
		if (null != showAboutUs_Dialog && !showAboutUs_Dialog.isShowing()) {
			showAboutUs_Dialog.show();
		}
	}

	/** 发送升级设备内部软件命令 */
	private void sendUpgradeDeviceSoftwareCmd() {
		// The file name is only filled in by checkLatestDeviceSoftVersionByDeviceType. If no
		// record for this device type was found, the error is shown and nothing is sent.
		if (null == upgradeSoftwareNameStr
				|| upgradeSoftwareNameStr.equalsIgnoreCase("unknown")) {
			upgradeCurrentStateTv.setText(context.getResources().getString(
					R.string.getUpgradeDeviceSoftwareNameError));
			ToastUtil.showToast(context,
					R.string.getUpgradeDeviceSoftwareNameError);
		} else {
			// The same device-list guard as the version query. It returns silently, after the name
			// check has passed.
			if (Constat.curUserDevicesSum.size() <= 0
					|| Constat.currentSelWifiDeviceIndex >= Constat.curUserDevicesSum
							.size())
				return;
			upgradeCurrentStateTv.setText(context.getResources().getString(
					R.string.upgradeDeviceSoftwareStart));
			ToastUtil.showToast(context, R.string.upgradeDeviceSoftwareStart);
			new Thread() {
				public void run() {
					try {
						// The command carries the selected device's MAC, a download address ending
						// in the file name from the upgrade list, and the latest version number.
						// The device then reports progress back through RoomListReceiver.
						byte[] sb = CmdManage.getUpgradeDeviceSoftwareCmd(
								Constat.curUserDevicesSum
										.get(Constat.currentSelWifiDeviceIndex)
										.getDeviceMac(),
								"http://www.vendor.example/Download/Upgrade/DeviceSoftLib/"
										+ upgradeSoftwareNameStr,
								deviceLatestVersionByte);
						if (MinaService.send(sb) != 0) {
							MinaService.send(sb);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/** 显示设备需升级最新软件提示 */
	private void showUpgradeDeviceSoftVersionDialog(String currentSoftVersion,
			String latestSoftVersion) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The message shows the labelled current and latest versions on two lines. "Update now"
		// sends the upgrade command, and the other button only closes the dialog.
		builder.setTitle(getResources().getString(R.string.version_update))
				.setMessage(currentSoftVersion + "\n" + latestSoftVersion)
				.setPositiveButton(
						getResources().getString(R.string.update_now),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								sendUpgradeDeviceSoftwareCmd();
							}

						})
				.setNegativeButton(
						getResources().getString(R.string.latter_update),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pending 330, 331 and 338 messages are dropped, so no query, timeout toast or popup work
		// runs after the screen is gone. The download thread may still post 331 later.
		mHandler.removeCallbacksAndMessages(null);
		PopupWindowUtil.disPopup(popupWindow);
		popupWindow = null;
		if (roomListReceiver != null) {
			BroadcastUtil.unregisterBroadcast(roomListReceiver, context);
		}
	}

	/**
	 * Accepts only packets with flag 0xff, a non-null payload, the pass-through marker "mh" at
	 * bytes 4-5, at least 24 bytes, and the MAC of the currently selected device. All other
	 * packets are ignored.
	 */
	private final class RoomListReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,
					"onReceive()-\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30e6\ufffd\u3129\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u8be7\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u00f9\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			/** 用于接收数据的buffer */
			int flag = intent.getIntExtra("flag", -1);
			// The payload is kept in buf2 on the receiver instance and replaced on every
			// broadcast.
			buf2 = intent.getByteArrayExtra("receData");
			/** 正确接包 */
			if (flag == 0xff && buf2 != null) {
				int LL = buf2.length;
				// 这里只会有透传数据协议
				char cmdH = ((char) (buf2[4] & 0xff));
				char cmdL = ((char) (buf2[5] & 0xff));
				if (cmdH == 'm' && cmdL == 'h' && LL >= 24) {
					// Bytes 8 to 19 hold the 12-character device ID. It is compared with
					// getDeviceMac of the selected device, so replies from other devices are
					// dropped.
					byte[] deviceid = new byte[12];
					for (int i = 0; i < 12; i++) {
						deviceid[i] = buf2[8 + i];
					}
					String deviceIdStr = Tools.bytesToString(deviceid);
					if (!deviceIdStr
							.equals(Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getDeviceMac()))
						return;
					// Bytes 20-21 are a big-endian length of the inner data. For example, 0x00
					// 0x06 gives 6.
					int transe_id = ((buf2[20] & 0xff) * 256 + (buf2[21] & 0xff));
					/** 根据数据部分长度重新提取有效数据部分的命令内容 */
					if (LL >= 24 + transe_id - 2) {
						// The inner data is rebuilt as its own frame: "hd", a 2-byte total length,
						// then buf2 from byte 22 onward. With transe_id 6, retlen is 10, the
						// packet must hold at least 28 bytes, and buf2[22..27] becomes
						// retbuf[4..9].
						int retlen = transe_id + 4;
						byte[] retbuf = new byte[retlen];
						char[] headstr2 = "hd".toCharArray();
						retbuf[0] = (byte) (headstr2[0]);
						retbuf[1] = (byte) (headstr2[1]);
						retbuf[2] = (byte) (retlen / 256);
						retbuf[3] = (byte) (retlen % 256);
						for (int i = 4; i < retlen; i++) {
							retbuf[i] = buf2[22 - 4 + i];
						}
						cmdH = ((char) (retbuf[4] & 0xff));
						cmdL = ((char) (retbuf[5] & 0xff));
						// The inner frame must start with "#$" at bytes 4-5 and hold at least 10
						// bytes. Byte 7 selects the report type, and bytes 6 and 8 are the low and
						// high bytes of the device type.
						if (cmdH == '#' && cmdL == '$' && retlen >= 10) {
							// Byte 9 holds the device firmware version for cmdBit 7 and the
							// completed percentage for cmdBit 3.
							int deviceTypeL = retbuf[6] & 0xff;
							int cmdBit = retbuf[7] & 0xff;
							int deviceTypeH = retbuf[8] & 0xff;
							int deviceVerion = retbuf[9] & 0xff;
							// Each report type except 2, 3, 7 and 9 sets the status line and shows
							// a toast. Type 1 also resets the progress line to 0%, and type 2 is
							// accepted without any change.
							if (cmdBit == 1) {
								upgradeCurrentStateTv.setText(context
										.getResources()
										.getString(
												R.string.upgradeDeviceSoftwareDownload));
								upgradeCurrentProgressTv
										.setText(context
												.getResources()
												.getString(
														R.string.upgradeDeviceSoftwareFinishProgress)
												+ ": " + 0 + "%");
								ToastUtil
										.showToast(
												context,
												R.string.upgradeDeviceSoftwareDownload);
							} else if (cmdBit == 2) {
							} else if (cmdBit == 3) {
								upgradeCurrentProgressTv
										.setText(context
												.getResources()
												.getString(
														R.string.upgradeDeviceSoftwareFinishProgress)
												+ ": " + deviceVerion + "%");
							} else if (cmdBit == 4) {
								upgradeCurrentStateTv.setText(context
										.getResources()
										.getString(
												R.string.upgradeDeviceSoftwareFail));
								ToastUtil
										.showToast(
												context,
												R.string.upgradeDeviceSoftwareFail);
							} else if (cmdBit == 5) {
								upgradeCurrentStateTv
										.setText(context
												.getResources()
												.getString(
														R.string.upgradeDeviceSoftwareUpdate));
								ToastUtil
										.showToast(
												context,
												R.string.upgradeDeviceSoftwareUpdate);
							} else if (cmdBit == 6) {
								upgradeCurrentStateTv
										.setText(context
												.getResources()
												.getString(
														R.string.upgradeDeviceSoftwareSuccess));
								ToastUtil
										.showToast(
												context,
												R.string.upgradeDeviceSoftwareSuccess);
							} else if (cmdBit == 7) {
								// Only a reply to a pending query is handled. This cancels the
								// timeout and popup, and a late or unsolicited type-7 report
								// changes nothing.
								if (readingOnBit) {
									readingOnBit = false;
									mHandler.removeMessages(338);
									PopupWindowUtil.disPopup(popupWindow);
									deviceCurVersionByte = deviceVerion;
									// 设备类型
									softwareSearchIndex = deviceTypeL + 256
											* deviceTypeH;
									// The device version uses the same tenths format as the
									// upgrade list. For example, 23 shows as "V2.3".
									String currentSoftVersion = "V"
											+ deviceCurVersionByte / 10 + "."
											+ deviceCurVersionByte % 10;
									currentSoftVersion = context
											.getResources()
											.getString(
													R.string.currentDeviceSoftVersion)
											+ ": "
											+ currentSoftVersion;
									String latestSoftVersion = context
											.getResources()
											.getString(
													R.string.latestDeviceSoftVersion)
											+ ": "
											+ checkLatestDeviceSoftVersionByDeviceType(softwareSearchIndex);
									currentSoftVersionTv
											.setText(currentSoftVersion);
									laterSoftVersionTv
											.setText(latestSoftVersion);
									// Both values are plain decimal integers. If no list entry
									// matched, deviceLatestVersionByte stays at its previous
									// value, initially 0, so the current-version dialog is shown
									// instead of an upgrade offer.
									if (deviceLatestVersionByte > deviceCurVersionByte) {
										showUpgradeDeviceSoftVersionDialog(
												currentSoftVersion,
												latestSoftVersion);
									} else {
										String text = "V"
												+ deviceCurVersionByte
												/ 10
												+ "."
												+ deviceCurVersionByte
												% 10;
										showDeviceCurSoftVersionDialog(text);
									}
								}
							} else if (cmdBit == 8) {
								upgradeCurrentStateTv
										.setText(context
												.getResources()
												.getString(
														R.string.upgradeDeviceSoftwareSwitchMode));
								ToastUtil
										.showToast(
												context,
												R.string.upgradeDeviceSoftwareSwitchMode);
							} else if (cmdBit == 9) {
								// 再次发送升级命令
								sendUpgradeDeviceSoftwareCmd();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Downloads the upgrade XML and parses it into the static map. Message 331 is posted after
	 * success and after failure alike, so the version query runs even when the list could not be
	 * fetched.
	 */
	public class ReadDeviceUpgradeInfoThread extends Thread {
		public void run() {
			// quit is called before loop at the end of run. This makes loop return at once, so the
			// thread ends after the download.
			Looper.prepare();
			HttpURLConnection conn = null;
			InputStream inputStream = null;
			try {
				URL url = null;
				url = new URL(
						"http://www.vendor.example/zycommoninfodeal/devicelatestversion/devicelatestsoftversion.xml");
				conn = (HttpURLConnection) url
						.openConnection();
				// The map is assigned on this worker thread. The main thread reads it only after
				// message 331 has gone through the handler.
				conn.setRequestProperty("contentType", "GBK");
				conn.setDoInput(true);
				conn.connect();
				inputStream = conn.getInputStream();
				ParseXmlService service = new ParseXmlService();
				mDeviceUpgradeInfoHashMap = service
						.parseDeviceUpgradeInfoXml(inputStream);
				inputStream.close();
				mHandler.removeMessages(331);
				mHandler.sendEmptyMessageDelayed(331, 20);
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.removeMessages(331);
				mHandler.sendEmptyMessageDelayed(331, 20);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// quit comes before loop, so loop ends immediately and the thread finishes.
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

	/**
	 * The handler is created with the activity on the main thread, so worker threads can post to
	 * it and its cases can safely change views and popups.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Version-query timeout, posted 10 seconds after sending. If no type-7 reply has
			// cleared readingOnBit by then, a failure toast is shown, and the popup is dismissed
			// either way.
			case 338:
				if (readingOnBit) {
					// 获取数据用户提示提示
					ToastUtil.showToast(context,
							R.string.deviceupgradeinforeadfail);
				}
				readingOnBit = false;
				mHandler.removeMessages(338);
				PopupWindowUtil.disPopup(popupWindow);
				break;
			// Starts the device version query, at most once per instance because of
			// firstReadingBit.
			case 330:
				mHandler.removeMessages(330);
				if (firstReadingBit) {
					readBindingDeviceAlarmInfo();
					firstReadingBit = false;
				}
				break;
			// The upgrade list download has finished, successfully or not. Message 330 is
			// rescheduled 60 ms later, and any earlier pending 330 is replaced.
			case 331:
				mHandler.removeMessages(331);
				mHandler.removeMessages(330);
				mHandler.sendEmptyMessageDelayed(330, 60);
				break;
			}
		};
	};
}
