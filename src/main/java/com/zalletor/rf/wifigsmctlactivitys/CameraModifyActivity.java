/*
 * Android screen that edits a camera's name, user and password, sends the change to the selected
 * device and saves it locally only once the device confirms. initObject loads the camera from the
 * launching intent and fills the fields. TopOnClick checks the input, copies it into
 * currentCamera, builds cmd and sends it on a background thread. The send also schedules a resend
 * at 5 s and a failure timeout at 10 s on handler. CameraModifyReceiver parses reply broadcasts:
 * success cancels both messages, stores currentCamera through CameraDao, sets Constat.FLAGFEEDBACK
 * to 58 and finishes, while a failure reply or the timeout dismisses the progress popup and shows
 * an error.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Camera;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CameraDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;

/**
 * 修改摄像机界面
 */
public class CameraModifyActivity extends Activity {
	private String TAG = "CameraModifyActivity";
	private Context context;

	private EditText camera_Name_et;
	private EditText userName_et;
	private EditText pwd_et;

	private CameraModifyReceiver cameraUpdateReceiver;
	private CameraDao cameraDao;

	/**
	 * Built in TopOnClick before any handler message is scheduled, then read by both the first
	 * send thread and every resend, so all of them transmit the same bytes.
	 */
	private byte[] cmd;

	private PopupWindow popupWindow;
	private Camera currentCamera;
	/** The values the device holds: currentCamera takes the new ones before the device answers */
	private String savedName, savedUser, savedPwd;

	protected void onCreate(Bundle savedInstanceState) {
		// finish only marks the activity to close, so the rest of onCreate still runs after the
		// redirect to login.
		if (!Constat.startApplicationServiceBit) {
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			this.finish();
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_modify_update);
		// Stays 0 unless a confirmed change sets it to 58 in the receiver.
		Constat.FLAGFEEDBACK = 0;

		initObject();
		// Paired with the unregister in onDestroy; replies arrive only while this activity exists.
		BroadcastUtil.recBroadcast(cameraUpdateReceiver, context,
				Constat.CAMERAMODIFY_ACTION);
	}

	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(22);
	}

	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterBroadcast(cameraUpdateReceiver, context);
	}

	/** 初始化控件与数据 */
	private void initObject() {
		context = this;

		Intent intent = getIntent();
		// The caller must pass a Camera under "camera"; the next line dereferences it.
		currentCamera = (Camera) intent.getSerializableExtra("camera");
		// Snapshot of the values the device holds, because currentCamera is overwritten before the
		// device answers.
		savedName = currentCamera.getName();
		savedUser = currentCamera.getUser();
		savedPwd = currentCamera.getPassword();
		camera_Name_et = (EditText) findViewById(R.id.camera_name);
		camera_Name_et.setText(currentCamera.getName());
		userName_et = (EditText) findViewById(R.id.username);
		userName_et.setText(currentCamera.getUser());
		pwd_et = (EditText) findViewById(R.id.pwd);
		pwd_et.setText(currentCamera.getPassword());
		cameraUpdateReceiver = new CameraModifyReceiver();
		cameraDao = new CameraDao(context);
	}

	/**
	 * 生成修改账户下摄像机信息的指令
	 * 
	 * @param id
	 *            :要修改的摄像机的 ID
	 */
	private byte[] setModifyAccountCameraData(int id) {
		// Fills a "cm" frame for the camera with ID id. Bytes 7–8 are 0 and 3, and bytes 9–10 hold
		// the ID low byte first. Then come fixed-width fields: url 11–30, password 31–50, name
		// 51–66 and user 67–86.
		byte[] command = StringUtil.getCmdBytes("hd", 87, "cm", 0);

		command[7] = 0;
		command[8] = 3;
		// Example: id 300 gives byte 9 = 44 and byte 10 = 1; the callers here pass 100, giving 100
		// and 0.
		command[9] = (byte) (id % 256);
		command[10] = (byte) (id / 256);

		byte[] url = Tools.StringToBytes(currentCamera.getUrl(), 20);
		System.arraycopy(url, 0, command, 11, 20);
		byte[] pwd = Tools.StringToBytes(currentCamera.getPassword(), 20);
		System.arraycopy(pwd, 0, command, 31, 20);
		byte[] name = Tools.StringToBytes(currentCamera.getName(), 16);
		System.arraycopy(name, 0, command, 51, 16);
		byte[] user = Tools.StringToBytes(currentCamera.getUser(), 20);
		System.arraycopy(user, 0, command, 67, 20);
		return command;
	}

	/**
	 * 
	 * @Title: TopOnClick
	 * @Description: 单击事件
	 * @param v
	 *            : 被点击的控件
	 */
	public void TopOnClick(View v) {
		System.out.println("");
		switch (v.getId()) {
		case R.id.banner_back_bt:
			finish();
			break;
		// 修改摄像机信息
		case R.id.addDevice_ib:
			// Editing is refused in test mode, and also when the login mode is 1.
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context,
						R.string.stepIntoTestMode_hasnopermission);
				return;
			} else {
				if (MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
			}
			String cameraName = camera_Name_et.getText().toString();
			if (cameraName == null || cameraName.equals("")) {
				Log.d(TAG, "");
				ToastUtil.showToast(context, R.string.cameraName_null_error);
				return;
			}
			byte[] cameraName_ = null;
			try {
				// Length is measured in GBK bytes to match the 16-byte name field, so eight
				// Chinese characters (16 bytes) fit but nine do not. Unlike user and password, the
				// name is not trimmed.
				cameraName_ = cameraName.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (cameraName_.length > 16) {
				Log.d(TAG, "");
				ToastUtil.showToast(context, R.string.cameraName_tooLong_error);
				return;
			}
			int temp = 0;
			String userName = userName_et.getText().toString().trim();
			try {
				// Falls back to the platform default charset's byte count if GBK encoding throws.
				temp = userName.getBytes("GBK").length;
			} catch (Exception e) {
				temp = userName.getBytes().length;
			}
			if ("".equals(userName)) {
				ToastUtil.showToast(context, R.string.userName_null_error);
				Log.e(TAG, "");
				return;
			} else if (temp > 20) {
				ToastUtil.showToast(context, R.string.userName_tooLong_error);
				Log.e(TAG, "");
				return;
			}
			int pwdTemp = 0;
			String userPwd = pwd_et.getText().toString().trim();
			try {
				pwdTemp = userPwd.getBytes("GBK").length;
			} catch (Exception e) {
				pwdTemp = userPwd.getBytes().length;
			}
			if ("".equals(userPwd)) {
				ToastUtil.showToast(context, R.string.password_null_error);
				Log.e(TAG, "");
				return;
			} else if (pwdTemp > 20) {
				ToastUtil.showToast(context, R.string.password_tooLong_error);
				Log.e(TAG, "");
				return;
			}
			// Compared against the snapshot rather than currentCamera, so a retry after a failed
			// attempt is still checked against the device's values.
			if (cameraName.equals(savedName)
					&& userName.equals(savedUser)
					&& userPwd.equals(savedPwd)) {
				Log.e(TAG, "cameraName" + cameraName + "cameraName"
						+ currentCamera.getName());
				ToastUtil.showToast(context, R.string.update_camera_error);
				Log.e(TAG, "");
				return;
			}
			// Mutated before sending; the receiver persists this object on success, and the
			// snapshot is left unchanged on failure.
			currentCamera.setUser(userName);
			currentCamera.setPassword(userPwd);
			currentCamera.setName(cameraName);
			// Room 231 gets a direct "cm" frame with ID 100. Any other room gets a
			// table-management request built for the currently selected WiFi device's MAC and
			// type.
			if (currentCamera.getRoomNo() == 231) {
				cmd = setModifyAccountCameraData(100);
			} else {
				TableManage tableManage = new TableManage();
				try {
					cmd = tableManage.getTableManagementReq(
							Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getDeviceMac(),
									1, currentCamera, "camera",
							Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getDeviceType());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Cancels any resend or timeout left from an earlier tap and replaces the popup, so
			// only one send cycle is pending at a time.
			handler.removeMessages(SEND_CAMERA_UPDATE_INFO_CMD_FLAG);
			handler.removeMessages(FEEDBACK_SENDING_TIMEOUT);
			PopupWindowUtil.disPopup(popupWindow);
			popupWindow = null;
			popupWindow = PopupWindowUtil.showProgressPopup(context, null);
			// Sending runs off the UI thread. handler was created on the main thread, so its
			// messages are still handled there.
			new Thread() {
				@Override
				public void run() {
					try {
						MinaService.getSocketType();
						// Timeline: resend at 5 s and give up at 10 s, unless a reply cancels both
						// first.
						handler.sendEmptyMessageDelayed(
								SEND_CAMERA_UPDATE_INFO_CMD_FLAG, 5 * 1000);
						MinaService.getSocketType();
						handler.sendEmptyMessageDelayed(
								FEEDBACK_SENDING_TIMEOUT, 10 * 1000);
						// 发送修改指令
						int flag = MinaService.send(cmd);
						// A non-zero result from send is treated as a failed send and retried once
						// at once.
						if (flag != 0) {
							flag = MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
			break;
		default:
			break;
		}
	}

	/** ========================================handler========================================== */
	private static final int SEND_CAMERA_UPDATE_INFO_CMD_FLAG = 16;// 重发修改指令
	private static final int FEEDBACK_SENDING_TIMEOUT = 17;// 等待反馈超时

	/**
	 * Drives the resend and the timeout; both messages are removed on any reply and on timeout, so
	 * neither fires after the outcome is known.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
			switch (what) {
			case SEND_CAMERA_UPDATE_INFO_CMD_FLAG:
				// The resend also runs on its own thread with the same single immediate retry.
				new Thread() {
					public void run() {
						try {
							int flag = MinaService.send(cmd);
							if (flag != 0) {
								MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
				break;
			case FEEDBACK_SENDING_TIMEOUT:
				// The resend is removed here as well, in case the timeout is handled before it.
				handler.removeMessages(SEND_CAMERA_UPDATE_INFO_CMD_FLAG);
				handler.removeMessages(FEEDBACK_SENDING_TIMEOUT);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.cameraInfo_modify_error);
				break;
			default:
				break;
			}
		}
	};

	/** =======================================广播=============================================== */
	private class CameraModifyReceiver extends BroadcastReceiver {
		private byte[] buf2;

		public void onReceive(Context context, Intent intent) {
			int feedback = -1;// 反馈命令码
			// Only broadcasts with flag 255 carry data this screen reads.
			feedback = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			if (feedback == 255) {
				if (buf2 != null && buf2.length >= 6) {
					int len = buf2.length;

					// Bytes 4–5 are a two-character type: "mh" wraps an inner frame, while "cm" is
					// a direct reply.
					char prefix1 = (char) (buf2[4] & 0xFF);
					char prefix2 = (char) (buf2[5] & 0xFF);

					if (prefix1 == 'm' && prefix2 == 'h') {
						// Needs at least 24 bytes so the inner length at bytes 20–21 can be read.
						if (len >= 2 + 20 + 2) {
							// Big-endian inner length: bytes 0 and 8 give info_len 8.
							int info_len = 256 * (buf2[20] & 0xff)
									+ (buf2[21] & 0xff);

							// Bounds check, so copying info_len bytes from offset 22 stays inside
							// buf2.
							if (info_len >= 4 && len >= 2 + 20 + info_len) {
								// Rebuilds the inner frame with an "hd" header and total length
								// info_len + 4. For info_len 8 this is a 12-byte buffer with bytes
								// 2–3 = 0 and 12, and bytes 22–29 copied to 4–11.
								byte[] singleBuf = new byte[info_len + 4];
								String head = "hd";
								char[] head_ = head.toCharArray();
								singleBuf[0] = (byte) head_[0];
								singleBuf[1] = (byte) head_[1];
								singleBuf[2] = (byte) ((info_len + 4) / 256);
								singleBuf[3] = (byte) ((info_len + 4) % 256);
								System.arraycopy(buf2, 2 + 20, singleBuf, 4,
										info_len + 4 - 4);

								char prefix1_ = (char) (singleBuf[4] & 0xFF);
								char prefix2_ = (char) (singleBuf[5] & 0xFF);

								if (prefix1_ == 'w' && prefix2_ == 't') {
									// Status of the inner "wt" reply, taken from buf2[25]; 0 means
									// the device accepted the change.
									int flag = 0x000000ff & singleBuf[7];
									if (flag == 0) {
										handler.removeMessages(SEND_CAMERA_UPDATE_INFO_CMD_FLAG);
										handler.removeMessages(FEEDBACK_SENDING_TIMEOUT);
										cameraDao.updCamera(currentCamera);
										PopupWindowUtil.disPopup(popupWindow);
										Constat.FLAGFEEDBACK = 58;
										finish();
									} else {
										handler.removeMessages(SEND_CAMERA_UPDATE_INFO_CMD_FLAG);
										handler.removeMessages(FEEDBACK_SENDING_TIMEOUT);
										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context,
												R.string.cameraInfo_modify_error);
									}
								}
							}
						}
					} else if (prefix1 == 'c' && prefix2 == 'm' && len > 6) {
						// Direct reply status at byte 6; 0 means success, and success or failure
						// is handled the same way as the wrapped reply.
						int temp = 0x000000ff & buf2[6];
						char addOrDel = 'i';
						if (buf2.length > 7) {
							addOrDel = (char) buf2[7];
						}
						if (temp == 0) {
							handler.removeMessages(SEND_CAMERA_UPDATE_INFO_CMD_FLAG);
							handler.removeMessages(FEEDBACK_SENDING_TIMEOUT);
							cameraDao.updCamera(currentCamera);
							PopupWindowUtil.disPopup(popupWindow);
							Constat.FLAGFEEDBACK = 58;
							finish();
						} else {
							handler.removeMessages(SEND_CAMERA_UPDATE_INFO_CMD_FLAG);
							handler.removeMessages(FEEDBACK_SENDING_TIMEOUT);
							PopupWindowUtil.disPopup(popupWindow);
							ToastUtil.showToast(context,
									R.string.cameraInfo_modify_error);
						}
					}
				}
			}
		}
	}
}
