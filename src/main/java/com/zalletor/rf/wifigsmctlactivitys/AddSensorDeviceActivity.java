/*
 * Registers a sensor under the Wi-Fi device currently selected in Constat: the user types a sensor
 * address and a name, picks one of eleven pictures from a horizontal strip, and submits.
 * TopOnClick validates the input, fills the shared customDefineButton, shows a progress popup and
 * sends a table-management request from a background thread, arming a 7-second timeout through the
 * handler's message 17. The reply comes back as a broadcast to SceneAddReceiver, which unwraps the
 * inner frame, cancels the timeout and, on a zero result, replaces the stored sensor record and
 * closes the screen. The picture selection lives in static currentPicId and currentPicPos, which
 * every selection path keeps equal before redrawing through setPicsView.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.view.RateHScrollView;

import java.io.UnsupportedEncodingException;

public class AddSensorDeviceActivity extends Activity {

	private String TAG = "AddSensorDeviceActivity";
	private Context context;

	// up
	private SceneAddReceiver sceneAddReceiver;
	private PopupWindow popupWindow;

	private EditText sensorAddr_et;//sensorAddr addr

	private EditText scene_Name_et;//scene name

	private LinearLayout scenes_ll;
	private RateHScrollView rateHScrollView;
	private PicOnClickListener picOnClickListener;
	
	private DeviceInfoDao deviceInfoDao;
	private CustomDefineButton customDefineButton;
	
	/**
	 * Side length of each picture cell in pixels; the scroll target in setPicsView and the
	 * rounding in MoveSelectRooomListener both depend on width.
	 */
	private int width;
	private int height;	

	/**
	 * Pictures have ids 1 to 11, and because the strip starts with one invisible spacer, picture n
	 * is also child n of scenes_ll, so its id and position match.
	 */
	private static final int CURRENT_SELECTPIC_LENGTH = 11;// current select
															// pic length
	private static int currentPicId = 1;// current select pic id
	/**
	 * Both selection fields are static, so the last picked picture stays selected when the screen
	 * is opened again in the same process.
	 */
	private static int currentPicPos = 1;// current select pic position
	private String sceneName;

	/**
	 * Message 17 is the reply timeout; if it fires before SceneAddReceiver cancels it, the popup
	 * closes and a failure toast is shown. The handler also runs the delayed scroll and touch
	 * runnables.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {			
			switch (msg.what) {
			case 17:
				Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the started service flag the screen goes to login and returns before initObject,
		// so sceneAddReceiver stays null, which is why onDestroy checks it before unregistering.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.sensordevice_add);

		// Integer division scales a 140-unit cell from a 640-wide design, e.g. a 720 px screen
		// gives 720*140/640 = 157 px.
		width = ScreenPixel.SCREEN_WIDTH * 140 / 640;
		height = ScreenPixel.SCREEN_WIDTH * 140 / 640;
		
		Constat.reflashSceneManageViewBit = false;
		initObject();
		// Registration must follow initObject, because sceneAddReceiver is created there.
		BroadcastUtil.recBroadcast(sceneAddReceiver, context, Constat.ADDSENSORDEVICE_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(88);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != sceneAddReceiver) {
			BroadcastUtil.unregisterBroadcast(sceneAddReceiver, context);
		}
	}

	/**
	 * Request bytes built and sent on the worker thread started by TopOnClick.
	 */
	private byte[] cmd;

	private void initObject() {
		context = this;
		// up

		customDefineButton = new CustomDefineButton();

		// The selected device's MAC is kept in the button so the database delete and insert after
		// a successful reply use the same MAC; currentSelWifiDeviceIndex must be a valid index
		// into curUserDevicesSum.
		customDefineButton.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		deviceInfoDao = new DeviceInfoDao(context);
		
		sensorAddr_et = (EditText) findViewById(R.id.sensoraddr_et);
		sensorAddr_et.setText("");
		sensorAddr_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		scene_Name_et = (EditText) findViewById(R.id.scene_name);
		scene_Name_et.setText("");
		
		// down
		scenes_ll = (LinearLayout) findViewById(R.id.scenes_ll);
		rateHScrollView = (RateHScrollView) findViewById(R.id.scene_hs);
		picOnClickListener = new PicOnClickListener();
		rateHScrollView.setOnTouchListener(new MoveSelectRooomListener());
		sceneAddReceiver = new SceneAddReceiver();
		setPicsView();
	}	

	/**
	 * 设置图片内容
	 */
	private void setPicsView() {
		// The strip is rebuilt as: invisible spacer, pictures 1 to 11 with only currentPicId drawn
		// as selected, invisible spacer.
		scenes_ll.removeAllViews();
		scenes_ll.addView(getView(-1, false));
		Log.d(TAG, "setPicsView currentPicPos=" + currentPicPos);
		int count = 0;
		// count always equals i, so currentPicPos becomes currentPicId; if currentPicId is outside
		// 1 to 11, no picture is selected and currentPicPos keeps its old value.
		for (int i = 1; i <= CURRENT_SELECTPIC_LENGTH; i++) {
			count++;
			if (i == currentPicId) {
				currentPicPos = count;
				scenes_ll.addView(getView(i, true));
			} else {
				scenes_ll.addView(getView(i, false));
			}
		}
		Log.d(TAG, "setPicsView currentPicPos=" + currentPicPos);

		scenes_ll.addView(getView(-1, false));

		// Delayed so the new children are laid out first; scrolling to (pos-1)*width puts picture
		// pos one cell from the left edge, e.g. pos 3 with width 157 scrolls to 314.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rateHScrollView.smoothScrollTo((currentPicPos - 1) * width, 0);
			}
		}, 50);
	}

	/**
	 * A picId of -1 gives a spacer that is invisible yet still takes up its cell and has no click
	 * listener; any other id is clamped to 1 to 11 and stored as the tag that PicOnClickListener
	 * reads.
	 */
	private View getView(final int picId, boolean isSelect) {
		View view = LayoutInflater.from(context).inflate(R.layout.scene_pic, null);
		view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		if (-1 == picId) {
			view.setVisibility(4);
		} else {
			view.setOnClickListener(picOnClickListener);
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
			int no_final = picId;
			if (no_final < 1 || no_final > CURRENT_SELECTPIC_LENGTH) {
				no_final = 1;
			}
			view.setTag(Integer.valueOf(no_final));
			imageView.setImageResource(SceneUtil.getSensorSelectorIdBySensorType(no_final, isSelect));
		}
		return view;
	}

	/**
	 * 上方监听器
	 * 
	 * @param v
	 */
	public void TopOnClick(View v) {

		switch (v.getId()) {

		case R.id.addScene_ib:
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return;
			}
			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return;
			}
			// A showing popup means a request is still waiting for its reply or timeout, so
			// further taps are ignored.
			if (null != popupWindow && popupWindow.isShowing()) {
				return;
			} else {
				//判断编号的合法性
				String sensorAddr = sensorAddr_et.getText().toString();
				int sensoraddr = 0;
				if(null==sensorAddr || sensorAddr.equals("")){
					ToastUtil.showToast(context, R.string.gsmDeviveHumidityControlBeNull);
					return;					
				}else{
					sensoraddr = Integer.valueOf(sensorAddr);
					// Only sensor addresses from 1 to 247 inclusive are accepted.
					if(null==sensorAddr || sensorAddr.equals("") || sensoraddr>247 || sensoraddr<1){	
						ToastUtil.showToast(context, R.string.gsmDeviveHumidityCtlValueError);
						return;
					}
				}		
				
				// 找到名称
				sceneName = scene_Name_et.getText().toString();
				if (sceneName == null || sceneName.equals("")) {
					Log.d(TAG, "设备名称不能为空");
					ToastUtil.showToast(context, R.string.sensordevicenamecannotbenull);
					return;
				}
				byte[] buf = null;
				try {
					// The limit is on the GBK-encoded length, where a Chinese character takes two
					// bytes and ASCII one, so eight Chinese characters (16 bytes) pass and nine
					// fail.
					buf = sceneName.getBytes("GBK");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				if (buf.length > 16) {
					Log.d(TAG, "设备名称过长，大于16个字节");
					ToastUtil.showToast(context, R.string.sensordevicenametoolong);
					return;
				}

				//转换协议类型成参数内容
				int responseType = currentPicId;
				// Pictures 1 to 8 are sent as their own id, while 9, 10 and 11 become 14, 15 and
				// 16; e.g. picture 10 sends type 15, which is later stored as the device type.
				if (currentPicId == 9){
					responseType = 14;
				}else if (currentPicId == 10){
					responseType = 15;
				}else if (currentPicId == 11){
					responseType = 16;
				}


				//接下来开始拼协议
				customDefineButton.setCustomDefineButtonNo(sensoraddr);
				customDefineButton.setCustomDefineParam0(responseType);
				customDefineButton.setCustomDefineParam1(255);
				customDefineButton.setCustomDefineParam2(255);
				customDefineButton.setCustomDefineParam3(255);
				customDefineButton.setCustomDefineParam4(255);
				customDefineButton.setCustomDefineParam5(255);
				customDefineButton.setButtonName(sceneName);
				
				// Shown before the thread starts, which also blocks a second submit in the
				// meantime.
				popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
				new Thread() {
					@Override
					public void run() {
						try {
				             // 服务数据需要设置的参数到对应的类中
							TableManage tableManage =  new TableManage();
							try {
								cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0,customDefineButton, "sensorDevice", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
				             // The timeout is re-armed right before sending, so only the latest
				             // request's 7000 ms window counts.
				             handler.removeMessages(17);
				             handler.sendEmptyMessageDelayed(17, 7000);
				             // A nonzero return from send causes one more attempt, whose result is
				             // not checked.
				             if (MinaService.send(cmd) != 0) {
				                	MinaService.send(cmd);
				             }
				        } catch (Exception e) {
				            e.printStackTrace();
				        }
					}
				}.start();
			}
			break;

		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * The left button steps the selection back and any other view id steps it forward, each only
	 * while the new position stays within 1 to 11.
	 */
	public void showHidePic(View v) {
		switch (v.getId()) {
		case R.id.showLeftScene_ib:
			if (currentPicPos - 1 >= 1) {
				currentPicPos = --currentPicPos;
				currentPicId = currentPicPos;
				setPicsView();
			}
			break;

		default:
			if (currentPicPos + 1 <= CURRENT_SELECTPIC_LENGTH) {
				currentPicPos = ++currentPicPos;
				currentPicId = currentPicPos;
				setPicsView();
			}
			break;
		}
	}

	private class PicOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag comes from getView, which clamps it to 1 to 11, so the id is valid.
			currentPicId = ((Integer) v.getTag()).intValue();
			currentPicPos = currentPicId;
			setPicsView();
			Log.d(TAG, "修改图片 picId=" + currentPicId);
		}

	}

	/**
	 * On finger lift the scroll offset is rounded to the nearest cell: with width 157, scrollX 400
	 * gives 400/157 = 2 with remainder 86 > 78, so position 4; scrollX 314 has remainder 0, giving
	 * position 3.
	 */
	private class MoveSelectRooomListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(final View view, final MotionEvent event) {
			final int action = event.getAction();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (action == MotionEvent.ACTION_UP) {
						int scrollX = view.getScrollX();
						Log.d(TAG, "onTouch()-scrollX=" + scrollX + ",width=" + width);
						int currenPicPosTemp = scrollX / width;
						int overshootX = scrollX % width;
						if (overshootX == 0) {
							currentPicPos = currenPicPosTemp + 1;
						} else if (overshootX > width / 2) {
							currentPicPos = currenPicPosTemp + 2;
						} else {
							currentPicPos = currenPicPosTemp + 1;
						}
						currentPicId = currentPicPos;
						setPicsView();
					}
				}
			}, 70);
			// Returning false leaves the touch for the scroll view, so dragging still scrolls
			// normally.
			return false;
		}

	}

	/**
	 * 添加传感器设备结果的广播接收器
	 */
	private class SceneAddReceiver extends BroadcastReceiver {

		private byte[] receData;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");

			// Only a flag of 0xff marks a received message; anything else is ignored.
			int flag = intent.getIntExtra("flag", -1);
			receData = intent.getByteArrayExtra("receData");
			if (flag == 0xff) {/*收到消息信息*/
				if (null != receData) {
					int data_Len = receData.length;/*收到的消息总长度*/
					char serviceType = (char) (receData[4] & 0xff);
					char serviceSubType = (char) (receData[5] & 0xff);
					// The outer frame is recognised by 'm','h' at bytes 4 and 5, needs at least 24
					// bytes, and carries a two-byte big-endian inner length at bytes 20 and 21
					// with the inner data starting at byte 22.
					if (serviceType == 'm' && serviceSubType == 'h') {
						if (data_Len >= 24/*协议头长度为24个字节，不够证明不是一条完整的协议*/) {
							// e.g. bytes 0x01 and 0x02 give 256*1 + 2 = 258.
							int protocolLineDataLen = 256 * (receData[20] & 0xff) + (receData[21] & 0xff);
							if (data_Len >= 22 + protocolLineDataLen) {
								// The inner data is rebuilt behind an "hd" header and a two-byte
								// length that counts those four header bytes too, e.g. 10 bytes of
								// data give len 14; inner data byte 0 lands at index 4, so the
								// checks below read the inner frame's own first bytes.
								int len = protocolLineDataLen + 4;
								byte[] buffer = new byte[len];

								// 封装标志头、长度
								char[] flags = "hd".toCharArray();
								// 标志头含两个字节，分别由flags[0]、flags[1]
								buffer[0] = (byte) flags[0];
								buffer[1] = (byte) flags[1];
								buffer[2] = (byte) (len / 256);
								buffer[3] = (byte) (len % 256);
								System.arraycopy(receData, 22, buffer, 4, (len - 4));
								receData = buffer;

								// 开始解析协议
								serviceType = (char) (receData[4] & 0xff);
								serviceSubType = (char) (receData[5] & 0xff);
								// A 'w','t' frame is the reply to this request, so the timeout is
								// cancelled whatever the result byte says.
								if (serviceType == 'w' && serviceSubType == 't') {
									handler.removeMessages(17);
									int result = receData[7] & 0xff/* 1字节 */;
									Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7[" + result + "]");
									// A result byte of zero means the device accepted the sensor.
									if (0 == result) {
										
										// Any earlier record with the same number, group 53612 and
										// MAC is removed first, so the insert below does not
										// create a duplicate.
										deviceInfoDao.delSensorsByInfoNoAndRoomNoAndMac(customDefineButton.getCustomDefineButtonNo(),53612,customDefineButton.getMacAddr());/*先删除，后增加*/

										DeviceInfo deviceInfo = new DeviceInfo();
										deviceInfo.setDeviceInfoNo(customDefineButton.getCustomDefineButtonNo());
										deviceInfo.setDeviceMac(customDefineButton.getMacAddr());//////////mac///////
										deviceInfo.setDeviceName(customDefineButton.getButtonName());/////buttonname///
										// Stores the mapped type from TopOnClick, e.g. 15 for
										// picture 10, not the picture id.
										deviceInfo.setDeviceType(customDefineButton.getCustomDefineParam0());
										deviceInfo.setRoomNo(53612);////组为53612////////
										deviceInfo.setDeviceRegister(0);
										deviceInfo.setDeviceParam0(0);/////0///////
										deviceInfo.setDeviceParam1(0);/////0///////
										deviceInfo.setDeviceParam2(customDefineButton.getCustomDefineParam1());
										deviceInfo.setDeviceParam3(0x00040004);
										deviceInfo.setDeviceParam4(0x00040004);
										deviceInfo.setDeviceParam5(0x00040004);
										deviceInfo.setDeviceParam6(0x00040004);
										deviceInfo.setDeviceParam7(0x00040004);
										deviceInfo.setDeviceParam8(0x00040004);
										deviceInfo.setDeviceParam9(0x00040004);
										deviceInfo.setDeviceParam10(0x00040004);
										
										deviceInfo.setChannel1Name("");
										deviceInfo.setChannel2Name("");
										deviceInfo.setChannel3Name("");
										deviceInfo.setChannel4Name("");
										deviceInfoDao.insDeviceInfo(deviceInfo);

										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context, R.string.operation_success);
										Constat.FLAGFEEDBACK = 47;
										finish();
									} else {
										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context, R.string.operation_faild);
									}
								}
							}
						}
					}
				}
			}
		}
	}

}
