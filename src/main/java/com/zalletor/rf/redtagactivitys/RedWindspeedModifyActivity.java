/*
 * Edits one existing wind-speed timed rule for the selected GSM device and sends the change to
 * that device; the rule arrives as a Crontab in the launching Intent. initObject decodes the
 * rule's hour field as a wind-speed threshold in tenths and its minute field as flag bits. Those
 * values fill the shared mode fields (direct channel control, cloud scene, custom button or relay
 * sensor) and the two channel bytes controlCmd and controlCmd2. The selection popup and the
 * channel buttons then change these fields and redraw the channel rows. modifyCrontab packs the
 * fields into tmpCrontab, sends it from a worker thread and arms a 7-second timeout in handler;
 * when the device's reply arrives, HumidityModifyReceiver clears that timeout and, on a zero
 * status, writes tmpCrontab to the local table and closes the screen.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.adapter.SelectCrontabDeviceEventAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * GSM风速控制定时修改Activity
 *
 */
public class RedWindspeedModifyActivity extends Activity{

	private Button banner_back_bt;// BANNER返回按键
	private Button banner_add_ib;// BANNER添加按键
	/**
	 * Looked up only for device types 102, 108, 124 and 172, so it stays null for every other
	 * type.
	 */
	private ImageButton pushmsg_btn;// 推送消息设置
	private TextView banner_title_tv;
	/**
	 * Request packet built by TableManage on the worker thread in modifyCrontab and passed to
	 * MinaService.send; it is written and read only inside that thread.
	 */
	private byte[] cmd;// 数据请求包

	private String TAG = "RedWindspeedModifyActivity";

	/**
	 * Push-message flag shown by pushmsg_btn. It is read from the stored minute field (0x40 for
	 * type 124, 0x10 for types 102, 108 and 172), toggled in BannerOnClick and written back into
	 * the new minute field by modifyCrontab.
	 */
	private boolean pushmsgopensettingBit = false;
	
	private BannerOnClick bannerOnClick;// BANNER监控器
	/**
	 * Progress popup shown while a modify request waits for its reply. modifyCrontab refuses to
	 * start another request while it is showing, and the reply receiver or the timeout dismisses
	 * it.
	 */
	private PopupWindow popupWindow;
	
	/**
	 * True when the rule should fire below the threshold, false for above. It decides which of the
	 * two direction buttons is drawn checked and whether the direction bit is set in the saved
	 * minute field.
	 */
	private boolean tempLowerSetBit = false;

	/**
	 * Relay sensors listed after the local and cloud scenes in the selection popup; filled only
	 * for device type 124 and left empty otherwise.
	 */
	private List<DeviceInfo> deviceInfos_list;// 传感器设备集合
	/**
	 * Rule being edited, taken from the launching Intent. It is never changed here; it is the
	 * baseline for the unchanged check and the source of the rule number.
	 */
	private Crontab crontab;// 定时参数集合
	
	/**
	 * Channel rows three to eight and their scroll container. They are looked up only for device
	 * type 124, so every use sits behind a type-124 check.
	 */
	LinearLayout settingItem_LinearLayout3,settingItem_LinearLayout4,settingItem_LinearLayout5,settingItem_LinearLayout6,
	settingItem_LinearLayout7,settingItem_LinearLayout8,eightChannelLayout;
	
	
	/**
	 * Threshold entry with at most one decimal digit; its text is parsed by modifyCrontab, and
	 * initObject fills it from the stored hour.
	 */
	private EditText tempvalue_setting_et;
	private Button tempLowerSetBtn;
	private Button tempHigherSetBtn;

	/************************** 放菜单所用的view *********************/
	private PopupWindow devicePopup;// 设备选择弹出窗口

	/**
	 * Root of the inflated selection layout; it is also the anchor view passed to showPopup.
	 */
	private View deviceView;

	/*************************** popupwindow中View ********************/
	private TextView crontab_device_select_btn; // 设备选择按钮
	/**
	 * List inside the selection popup; its row positions span the local choices, the cloud scenes
	 * and the relay sensors in that order.
	 */
	private ListView cront_device_selcet_lv; // 设备选择的listView
	private DeviceInfoDao deviceInfoDao;// 设备表操作类
	private CrontabDao crontabDao;

	/**
	 * Local choices in popup order. Entry 0 is the device's own channel control (bak 0); after it
	 * comes one entry per custom button, numbered from 2, with bak holding the button number that
	 * stored rules are matched against.
	 */
	private List<Scene> scene_list;// 记录情景集合
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;

	/**
	 * Label of the current choice, kept in step with the text of crontab_device_select_btn.
	 */
	private String deviceName = null;// 设备名称
	/**
	 * Relay sensor record resolved from relaySensorIndex or picked in the popup; null when no
	 * listed sensor matches.
	 */
	private DeviceInfo currentDeviceInfo;// 记录选中传感器对象
    /**
     * Last scene picked in the popup or matched from the cloud list; it supplies only the label
     * and the cloud scene number.
     */
    private Scene currentScene;// 记录选中云端情景对象

    /**
     * Rule built by modifyCrontab and sent to the device. The reply receiver saves exactly this
     * object to the local table, so it must stay untouched until the reply or the timeout.
     */
    private Crontab tmpCrontab;// 保存数据值时操作
    /**
     * Scene number of the chosen cloud scene; it has meaning only while cloudsceneBit is true.
     */
    private int cloudSceneNo = 0;
    /**
     * Replaced in onCreate by the selected device's type. 124 enables relay sensors and eight
     * channel rows, 76 and 124 show the second channel byte, and 102, 108, 124 and 172 have the
     * push button.
     */
    private int gsmDeviceType = 75;

	/**
	 * cloudsceneBit, customDefineButtonBit and relaySensorBit are kept mutually exclusive, and all
	 * false means direct channel control; each branch that sets one of them clears the other two.
	 */
	private boolean cloudsceneBit = false;
	/**
	 * Two bits per channel for channels 1 to 4, in bits 0-1, 2-3, 4-5 and 6-7. Each field holds 0
	 * close, 1 open, 2 dotmove or 3 ignore, matching the buttons in gsmCloudSetOnClickDeal; 0xff
	 * puts every channel at 3.
	 */
	private int controlCmd = 0xff; // 记录4个继电器控制位 初始值为设备初始状态
	/**
	 * Same layout for channels 21 to 24; it is sent as the rule's data field in every mode.
	 */
	private int controlCmd2 = 0xff;
	/**
	 * Custom button number matched against scene bak values; it is sent as cmd when
	 * customDefineButtonBit is set.
	 */
	private int customDefineButtonIndex = 0x0;
	private boolean customDefineButtonBit = false; // 是否选择了用户自定义按钮
	
	/**
	 * Device record number of the chosen relay sensor; it is sent in the rule's day field.
	 */
	private int relaySensorIndex = 0x0;
	/**
	 * Channel code of the relay sensor: 1 for four channels (sensor type 7), 2 for eight (type 8),
	 * anything else for two. It is also stored in the low nibble of the minute field.
	 */
	private int relaySensorType = 2;
	private boolean relaySensorBit = false;

	/**
	 * Custom buttons stored for this device's MAC, read once in initObject to build scene_list.
	 */
	private List<CustomDefineButton> customDefineButtonList; // 用户自定义按钮集合
	private CustomDefineButtonDao customDefineButtonDao;

	/**
	 * Created in initObject and registered in onCreate right after that call; unregistered in
	 * onDestroy.
	 */
	private HumidityModifyReceiver humidityModifyReceiver;

	/**
	 * Runs on the main thread. Message 17 is the reply timeout that the worker thread in
	 * modifyCrontab posts 7000 ms after sending.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 17) { // 请求超时
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				// Clears any duplicate of the timeout so that it cannot raise a second failure
				// toast.
				handler.removeMessages(17);
				// Dismissing the progress popup also lets modifyCrontab accept another attempt.
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	};

	/**
	 * When the application service has not been started, redirects to login and finishes. It still
	 * calls super.onCreate, because an Activity must call it even when it finishes at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(!Constat.startApplicationServiceBit){
			Intent i = new Intent(getApplication(),LoginActivity.class);
			startActivity(i);
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// The layout choice and every type-based branch depend on this value, so it is read before
		// setContentView and initObject.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		if(gsmDeviceType == 124){
			setContentView(R.layout.redwindspeedctlsetting124);
		}else{
			setContentView(R.layout.redwindspeedctlsetting97);
		}

		// initObject creates context and humidityModifyReceiver, so registering the receiver has
		// to come after it.
		initObject();
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.REDWINDSPEEDMODIFY_ACTION);
	}

	/**
	 * Records 104 as the current activity flag on the application singleton each time the screen
	 * comes to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(104);
		System.gc();
	}
	
	/**
	 * Last raw packet received and the payload rebuilt from it behind an hd header; both are
	 * reused across broadcasts.
	 */
	private byte[] buf2,buf3;
	/**
	 * Listens on REDWINDSPEEDMODIFY_ACTION for the device's answer to the modify request and
	 * completes the save-or-fail path started in modifyCrontab.
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			// Only flag 0xff, which carries a custom data packet, is handled; other flags and a
			// missing receData are ignored.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			
			if (flag == 0xff)// 自定义数据数据到来状态
			{
				if (buf2 != null) {
					
					int packlen = buf2.length;
					// Bytes 4 and 5 of the outer packet give its type; only an mh packet of at
					// least 24 bytes is unwrapped.
					int packtype_1 = (int) ((char) buf2[4] & 0xFF);
					int packtype_2 = (int) ((char) buf2[5] & 0xFF);
					
					//判断是否为合法的用户请求包
					if(packtype_1 == 'm' && packtype_2 == 'h' && packlen >= 24)
					{
						// Bytes 20 and 21 hold the inner length big-endian. For example, 0x00 0x0A
						// gives 10, and the packet must then reach 22 + 10 = 32 bytes to hold it.
						int msglen_1 = (buf2[20] & 0xFF)*256 + (buf2[21] & 0xFF);		
						int msglen_2 = msglen_1+22;
						if(packlen >= msglen_2)
						{
							// buf3 is a 4-byte header plus the inner message. For length 10 it is
							// 14 bytes: bytes 2-3 hold 14 as high and low byte, and bytes 4 onward
							// are copied from offset 22 of buf2.
							msglen_2 = msglen_1+4;
							buf3 = new byte[msglen_2];
							char[] hd = "hd".toCharArray();
							buf3[0] = (byte)hd[0];
							buf3[1] = (byte)hd[1];
							buf3[2] = (byte)((msglen_1+4)/256);
							buf3[3] = (byte)((msglen_1+4)%256);
							System.arraycopy(buf2, 22, buf3, 4, msglen_2-4);
							// The inner type sits right after the new header, at buf3 bytes 4 and
							// 5 (buf2 bytes 26 and 27); only a wt reply counts as the answer.
							packtype_1 = (int) ((char) buf3[4] & 0xFF);
							packtype_2 = (int) ((char) buf3[5] & 0xFF);
							
							if(packtype_1 == 'w' && packtype_2 == 't')
							{
								// A wt reply ends the wait, so the 7-second timeout is cancelled
								// before the status is judged.
								handler.removeMessages(17);
								// Byte 7 of the rebuilt payload is the status; 0 means the device
								// accepted the rule.
								int statesfalg = buf3[7] & 0xFF;
								Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd["+statesfalg+"]");
								if (statesfalg == 0) {
									// Saves the rule just sent under its own rule number and the
									// selected device's MAC. The local table therefore changes
									// only after the device confirms.
									crontabDao.updCrontab(tmpCrontab.getCrontabNo(),
											tmpCrontab.getName(), tmpCrontab.getDeviceType(),
											tmpCrontab.getCmd(), tmpCrontab.getData(),
											tmpCrontab.getReserved(), tmpCrontab.getYear(),
											tmpCrontab.getMonth(), tmpCrontab.getDay(),
											tmpCrontab.getHour(), tmpCrontab.getMinute(),
											tmpCrontab.getSecond(), tmpCrontab.getWeek(),
											Constat.curUserDevicesSum.get(
													Constat.currentSelWifiDeviceIndex).getDeviceMac(),
											tmpCrontab.getDelayParam0(),
											tmpCrontab.getDelayParam1(),
											tmpCrontab.getDelayParam2(),
											tmpCrontab.getDelayParam3(),
											tmpCrontab.getDelayParam4(),
											tmpCrontab.getDelayParam5(),
											tmpCrontab.getDelayParam6(),
											tmpCrontab.getDelayParam7(),
											tmpCrontab.getDelayParam8(),
											tmpCrontab.getDelayParam9(),
											tmpCrontab.getDelayParam10(),
											tmpCrontab.getDelayParam11(),
											tmpCrontab.getDelayParam12(),
											tmpCrontab.getDelayParam13(),
											tmpCrontab.getDelayParam14(),
											tmpCrontab.getDelayParam15());

									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context, R.string.operation_success);
									// Closes the screen after success. On a non-zero status the
									// screen stays open so the user can try again.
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
	};

	/**
	 * Unregisters the receiver only if it was created; after the early login redirect in onCreate
	 * it is still null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (humidityModifyReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
		}
	}

	/**
	 * 设置所有通道具体控制项页面
	 */
	private void setAllChannelControlView() {
		// Redraws the channel rows from controlCmd and controlCmd2 using the device's own channel
		// names; used when a local or cloud scene is picked. Each 2-bit field is read by shift and
		// mask: controlCmd 0xE4 (11 10 01 00) gives channel 1 state 0, channel 2 state 1, channel
		// 3 state 2 and channel 4 state 3.
		int controlState = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
		controlState = (controlCmd >> 2) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));

		controlState = (controlCmd >> 4) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
				.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));

		controlState = (controlCmd >> 6) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
				.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
						+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));

		// Only types 76 and 124 have the second group of four channels, which is held in
		// controlCmd2.
		if(gsmDeviceType == 76 || gsmDeviceType == 124){
			controlState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
	
			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
	
			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
							+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
		}
		// Mode 2 shows all eight rows on type 124; other types ignore the call.
		setRelayChannelItemControlView(2);
	}
	
    /**
     * 设置指定通道具体 的控制页面
     */
    private void setAllRelayChannelControlView()
    { 
            // Redraws the channel rows for a chosen relay sensor, using the fixed names Channel
            // One to Eight instead of the device's names. It shows two channels, four when
            // relaySensorType is 1 and eight when it is 2, then resizes the container to match.
            int controlState = controlCmd & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                    .setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"
                            + DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
            controlState = (controlCmd >> 2) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                    .setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":"
                            + DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
    
            // Sensor codes 1 and 2 both have channels 3 and 4.
            if (relaySensorType == 1 || relaySensorType == 2)
            {
                controlState = (controlCmd >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                        .setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                        .setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":"
                                + DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
    
                controlState = (controlCmd >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                        .setImageDrawable(context.getResources().getDrawable(
                        		SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                        .setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":"
                                + DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
            }
    
            // Only the eight-channel code uses controlCmd2 here.
            if (relaySensorType == 2)
            {
                controlState = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                        .setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                ((TextView) findViewById(R.id. gsmcloudscene_set_Tv21))
                        .setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":"
                                + DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
                
                controlState = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                        .setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                ((TextView) findViewById(R.id. gsmcloudscene_set_Tv22))
                        .setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":"
                                + DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
        
                controlState = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                        .setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                ((TextView) findViewById(R.id. gsmcloudscene_set_Tv23))
                        .setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":"
                                + DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
            
                controlState = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                        .setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                ((TextView) findViewById(R.id. gsmcloudscene_set_Tv24))
                        .setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":"
                                 +  DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
            }
            setRelayChannelItemControlView(relaySensorType);
    }
    
    /**
     * 设置底板继电器通道控制开状态页面
     * @param channelMode 1：4路通道，2：8路通道，其他：2路通道
     */
    private void setRelayChannelItemControlView(int channelMode)
    {
    	// Only type 124 has these rows; on other types the row fields are null and the call does
    	// nothing. The container height is one 120-unit row per channel plus one, scaled from a
    	// 1088-unit screen: mode 1 gives 5 rows, mode 2 gives 9 and anything else 3. With
    	// NoStatusScreenHeight 1088 that is 600, 1080 or 360 pixels.
    	if(gsmDeviceType == 124){
			LayoutParams params;
	    	if (channelMode == 1)
	    	{
	    		settingItem_LinearLayout3.setVisibility(View.VISIBLE);
	    		settingItem_LinearLayout4.setVisibility(View.VISIBLE);
	    		settingItem_LinearLayout5.setVisibility(View.GONE);
	    		settingItem_LinearLayout6.setVisibility(View.GONE);
	    		settingItem_LinearLayout7.setVisibility(View.GONE);
	    		settingItem_LinearLayout8.setVisibility(View.GONE);
	    		params = new LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 5 / 1088);
	        }
	    	else if (channelMode == 2)
	    	{
	    		settingItem_LinearLayout3.setVisibility(View.VISIBLE);
	    		settingItem_LinearLayout4.setVisibility(View.VISIBLE);
	    		settingItem_LinearLayout5.setVisibility(View.VISIBLE);
	    		settingItem_LinearLayout6.setVisibility(View.VISIBLE);
	    		settingItem_LinearLayout7.setVisibility(View.VISIBLE);
	    		settingItem_LinearLayout8.setVisibility(View.VISIBLE);
	    		params = new LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 9 / 1088);
	        }
	        else
	    	{
	    		settingItem_LinearLayout3.setVisibility(View.GONE);
	    		settingItem_LinearLayout4.setVisibility(View.GONE);
	    		settingItem_LinearLayout5.setVisibility(View.GONE);
	    		settingItem_LinearLayout6.setVisibility(View.GONE);
	    		settingItem_LinearLayout7.setVisibility(View.GONE);
	    		settingItem_LinearLayout8.setVisibility(View.GONE);
	    		params = new LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 3 / 1088);
	        }
	    	eightChannelLayout.setLayoutParams(params);
		}
    }

	/**
	 * Looks up the views, builds the choice lists, decodes the edited rule into the mode and
	 * channel fields and draws them, then wires up the banner and the selection popup. It must run
	 * after setContentView. The relay row fields are assigned before the relay view is drawn,
	 * because setRelayChannelItemControlView uses them.
	 */
	private void initObject() {

		// Every resource and DAO call below goes through context, so it is set first.
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// The push button exists only for these four types; pushmsg_btn stays null otherwise, and
		// each later use repeats this check.
		if(gsmDeviceType == 102 || gsmDeviceType == 108 || gsmDeviceType == 124 ||
				gsmDeviceType == 172){
			pushmsg_btn = (ImageButton)findViewById(R.id.pushmsgsetting_btn);
		}
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		
		String title = context.getResources().getString(R.string.gsmDeviveModifyWindspeedControl);
		banner_title_tv.setText(title);

		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);

		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		// Keeps the entry to at most one decimal digit and drops a point typed after four integer
		// digits.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String content = s.toString();
				if (content.contains(".")) {
					int pointPosition = content.indexOf(".");
					// A point at index 4, meaning four digits were typed first, is dropped: 1234.
					// becomes 1234.
					if (pointPosition + 1 == 5) {
						content = content.substring(0, pointPosition);
						tempvalue_setting_et.setText(content);
						Editable ea = tempvalue_setting_et.getText();
						tempvalue_setting_et.setSelection(ea.length());
					} else if (pointPosition + 2 < content.length()) {
						content = content.substring(0, pointPosition + 2);
						tempvalue_setting_et.setText(content);
						Editable ea = tempvalue_setting_et.getText();
						tempvalue_setting_et.setSelection(ea.length());
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		// Created here but registered in onCreate after this method returns.
		humidityModifyReceiver = new HumidityModifyReceiver();
		
		crontabDao = new CrontabDao(context);
		deviceInfos_list = new ArrayList<DeviceInfo>();

		// 初始化可选择情景模式和自定义按钮页面数据
		customDefineButtonDao = new CustomDefineButtonDao(context);
		scene_list = new ArrayList<Scene>();
		// Default choice for the device's own channel control. bak 0 marks it, and giving it
		// number 1 leaves 2 onward for the custom entries.
		Scene defaultScene = new Scene();
		defaultScene.setSceneNo(1);
		String title2 = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
		defaultScene.setSceneName(title2);
		defaultScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());// 图标使用当前设备类型
		defaultScene.setBak(0); // bak字段为0表示本体控制模式
		defaultScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(defaultScene);
		// 读取数据库已创建的用户自定义按钮
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Each stored custom button of this device becomes a choice. bak carries the button
		// number, so a rule's cmd value can be matched back to its name.
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene customDefineScene = new Scene();
			customDefineScene.setSceneNo(i + 2);
			customDefineScene.setSceneName(customDefineButtonList.get(i).getButtonName());
			customDefineScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			customDefineScene.setBak(customDefineButtonList.get(i)
					.getCustomDefineButtonNo()); // bak字段为非0值表示与某个用户自定义按钮关联着
			customDefineScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(customDefineScene);
		}
		
		// The edited rule must be present in the extra named crontab; the lines below dereference
		// it without a check.
		crontab = (Crontab) this.getIntent().getSerializableExtra("crontab");

		deviceInfoDao = new DeviceInfoDao(context);
        // Only type 124 can bind a rule to relay sensors; they are queried from the device table
        // with 53612 and this device's MAC.
        if(gsmDeviceType == 124){
        	deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
    				53612, Constat.curUserDevicesSum
    				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        }

		// hour holds the wind-speed threshold in tenths and minute holds the rule's flag bits; the
		// bit layout differs by device type, as decoded below.
		int hour = crontab.getHour();
		int minute = crontab.getMinute();

        if (gsmDeviceType == 124)
        {
            // Type 124 layout: bit 0x80 marks a relay sensor, with day holding the sensor number
            // and the low nibble its channel code. Otherwise the low nibble is 1 for a cloud
            // scene, 2 for a custom button and anything else for direct control. Example: minute
            // 0xE2 is a relay sensor with code 2, push on (0x40) and fire-above (0x20).
            if ((minute & 0x80) == 0x80)
            {
                controlCmd = crontab.getCmd();
                controlCmd2 = crontab.getData();
                customDefineButtonIndex = 0x00;
                customDefineButtonBit = false;
                cloudSceneNo = 0x00;
                cloudsceneBit = false;

                relaySensorIndex = crontab.getDay();
                relaySensorType = minute & 0x0f;
                relaySensorBit = true;  
            }
            else
            {
                relaySensorIndex = 0x0;
                relaySensorBit = false;
                if (((minute & 0x0f) == 0x01))// 说明记录id为云端情景模式的数据
                {
                    controlCmd = 0xff;
                    controlCmd2 = 0xff;
                    cloudSceneNo = crontab.getCmd();
                    cloudsceneBit = true;
                    customDefineButtonIndex = 0x00;
                    customDefineButtonBit = false;
                }
                else if (((minute & 0x0f) == 0x02))// 说明记录id为用户自定义按钮的数据
                {
                    controlCmd = 0xff;
                    controlCmd2 = 0xff;
                    customDefineButtonIndex = crontab.getCmd();
                    customDefineButtonBit = true;
                    cloudSceneNo = 0x00;
                    cloudsceneBit = false;
                }
                else
                {
                    controlCmd = crontab.getCmd();
                    controlCmd2 = crontab.getData();
                    customDefineButtonIndex = 0x00;
                    customDefineButtonBit = false;
                    cloudSceneNo = 0x00;
                    cloudsceneBit = false;
                }
            }
        }
        else
        {
            // Other types: a stored device type of 156 marks a cloud scene, bit 0x20 marks a
            // custom button, and otherwise cmd and data are the channel bytes. Relay sensors are
            // not used.
            relaySensorIndex = 0x0;
            relaySensorBit = false;
            if (crontab.getDeviceType() == 156)
            {
                controlCmd = 0xff;
                controlCmd2 = 0xff;
                cloudSceneNo = crontab.getCmd();
                cloudsceneBit = true;
                customDefineButtonIndex = 0x00;
                customDefineButtonBit = false;
            }
            else if ((minute & 0x20) == 0x20)// 说明记录id为用户自定义按钮的数据
            {
                controlCmd = 0xff;
                controlCmd2 = 0xff;
                customDefineButtonIndex = crontab.getCmd();
                customDefineButtonBit = true;
                cloudSceneNo = 0x00;
                cloudsceneBit = false;
            }
            else
            {
                controlCmd = crontab.getCmd();
                controlCmd2 = crontab.getData();
                customDefineButtonIndex = 0x00;
                customDefineButtonBit = false;
                cloudSceneNo = 0x00;
                cloudsceneBit = false;
            }
        }
		
	    // Resolves the label of the decoded choice. A record that no longer exists shows unknown
	    // (unknownButton for a custom button), and the numeric mode fields are kept as decoded.
	    if (relaySensorBit)
        {
            currentDeviceInfo = null;
		    for (int i = 0; i < deviceInfos_list.size(); i++) {
		        if (deviceInfos_list.get(i).getDeviceInfoNo() == relaySensorIndex)
		        {
		            currentDeviceInfo = deviceInfos_list.get(i);
		            break;
		        }
		    }
		    
		    if (currentDeviceInfo == null)
            {
                deviceName = "unknown";
                crontab_device_select_btn.setText("unknown");
            }
            else
            {
                deviceName = currentDeviceInfo.getDeviceName();
                crontab_device_select_btn.setText(deviceName);
                // The sensor's own type, with bit 7 masked off, overrides the channel code read
                // from the minute field: 7 gives 1 (four channels), 8 gives 2 (eight) and anything
                // else 0 (two).
                int sensorDeviceType = currentDeviceInfo.getDeviceType() & 0x7f;
                if (sensorDeviceType == 7)
                {
                    relaySensorType = 1;
                }
                else if (sensorDeviceType == 8)
                {
                    relaySensorType = 2;
                }
                else
                {
                    relaySensorType = 0;
                }
            }
        }
		else if (cloudsceneBit)
		{
			currentScene = null;
			// Cloud scenes come from the user's global list and are matched by scene number.
			int cloudSceneListLen = Constat.curUserCloudScenesSum.size();
			for (int i = 0; i < cloudSceneListLen; i++) {
				if ((int) Constat.curUserCloudScenesSum.get(i).getSceneNo() == (int) cloudSceneNo)
				{
					currentScene = Constat.curUserCloudScenesSum.get(i);
					break;
				}
			}
			
			if (currentScene == null)
			{
				deviceName = "unknown";
				crontab_device_select_btn.setText("unknown");
			}
			else
			{
				deviceName = currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			}
		}
		else if (customDefineButtonBit)
		{
			boolean bingoFlag = false;
			int localSceneListLen = scene_list.size();
			// Starts at 1 to skip the default entry, whose bak of 0 would otherwise match a button
			// number of 0.
			for (int i = 1; i < localSceneListLen; i++) {
				if ((int) scene_list.get(i).getBak() == (int) customDefineButtonIndex) {
					deviceName = scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(deviceName);
					bingoFlag = true;
					break;
				}
			}
			if (!bingoFlag)
			{
				crontab_device_select_btn.setText("unknownButton");
			}
		}
		else
		{
			// Direct control shows the label of the default local entry.
			deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
		
		// 设定推送消息 按键状态值
        if (gsmDeviceType == 102 || gsmDeviceType == 108 || gsmDeviceType == 124 ||
				gsmDeviceType == 172)
        {
            // The push bit is 0x40 on type 124 and 0x10 on the other three types.
            int pushmsgDeviceFlag = minute & (gsmDeviceType == 124 ? 0x40 : 0x10);
            if (pushmsgDeviceFlag != 0)// 推送消息传感器打开
            {
                pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
                pushmsgopensettingBit = true;
            }
            else
            // 推送消息传感器关闭
            {
                pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
                pushmsgopensettingBit = false;
            }
        }
		
		// The threshold is shown with one decimal: hour 123 gives 12 and 3, shown as 12.3, and
		// hour 5 gives 0.5.
		int valueInt = hour;
		String valueText = (int) (valueInt / 10.0) + "" + "."
				+ (valueInt % 10);
		tempvalue_setting_et.setText(valueText);
		tempvalue_setting_et.setSelection(valueText.length());

		// The direction bit is 0x20 on type 124 and 0x80 on other types; when it is set, the rule
		// fires while the sensor value is above the threshold.
		if (gsmDeviceType == 124)
		{
            int windspeedDirFlag = minute & 0x20;
            if (windspeedDirFlag == 0x20)// 传感器数值大于风速设定值时打开
            {
                tempLowerSetBit = false;
                tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedlowerthen);
                tempHigherSetBtn.setBackgroundResource(R.drawable.checkwindspeedhigherthen);
            }
            else
            // 传感器数值小于风速设定值时打开
            {
                tempLowerSetBit = true;
                tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedhigherthen);
                tempLowerSetBtn.setBackgroundResource(R.drawable.checkwindspeedlowerthen);
            }
		}
		else
		{
			int windspeedDirFlag = minute & 0x80;
			if (windspeedDirFlag == 0x80)// 传感器数值大于风速设定值时打开
			{
				tempLowerSetBit = false;
				tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedlowerthen);
				tempHigherSetBtn.setBackgroundResource(R.drawable.checkwindspeedhigherthen);
			} else
			// 传感器数值小于风速设定值时打开
			{
				tempLowerSetBit = true;
				tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedhigherthen);
				tempLowerSetBtn.setBackgroundResource(R.drawable.checkwindspeedlowerthen);
			}
		}
		
		// Type 76 gets a container of nearly the full usable height (1080 of 1088). Type 124
		// starts at the nine-row height and looks up the rows that setRelayChannelItemControlView
		// toggles.
		if (gsmDeviceType == 76)
		{
			LayoutParams params = new LayoutParams(ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight * 1080 / 1088);
			LinearLayout eightChannelLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(params);
		}
		else if (gsmDeviceType == 124)
		{
			settingItem_LinearLayout3 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout8);
			LayoutParams params = new LayoutParams(ScreenPixel.SCREEN_WIDTH,Constat.NoStatusScreenHeight * 120 * 9 / 1088);
			eightChannelLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(params);
		}
		
		 // Relay rules draw the fixed-name rows sized to the sensor; all other modes draw the
		 // device's own channel names from controlCmd and controlCmd2.
		 if (relaySensorBit)
	        {
	            setAllRelayChannelControlView();
	        }
	        else
	        {
	            // 设置本体各通道当前设定值页面
	    			int controlState = controlCmd & 0x03;
	    			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
	    					.setImageDrawable(context.getResources().getDrawable(
	                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
	    			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
	    					+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
	    			controlState = (controlCmd >> 2) & 0x03;
	    			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
	    					.setImageDrawable(context.getResources().getDrawable(
	                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
	    			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
	    					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
	    							+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
	    			controlState = (controlCmd >> 4) & 0x03;
	    			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
	    					.setImageDrawable(context.getResources().getDrawable(
	                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
	    			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
	    					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
	    							+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
	    			controlState = (controlCmd >> 6) & 0x03;
	    			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
	    					.setImageDrawable(context.getResources().getDrawable(
	                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
	    			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
	    					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
	    							+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));

			if (gsmDeviceType == 76 || gsmDeviceType == 124) {
				controlState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
				controlState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));

				controlState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));

				controlState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
								+ DeviceUtil.getGsmControlStateName(context,controlState, gsmDeviceType));
			}

		}

		// The back, save and push buttons share one listener that dispatches on the view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		// Same type check as the lookup of pushmsg_btn, so no listener is set on a null button.
		if(gsmDeviceType == 102 || gsmDeviceType == 108 || gsmDeviceType == 124 ||
                gsmDeviceType == 172)
        {
            pushmsg_btn.setOnClickListener(bannerOnClick);
        } 
		

		// 加载设备选择列表的popupwindow
		LayoutInflater deviceInflater = LayoutInflater.from(context);
		// The popup list shows three sections in order: the local choices from scene_list, the
		// user's cloud scenes, then the relay sensors.
		deviceView = deviceInflater.inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context,scene_list,Constat.curUserCloudScenesSum,
				deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		// Maps a row position onto the three sections. With 3 local entries and 2 cloud scenes, 0
		// is direct control, 1-2 are custom buttons, 3-4 are cloud scenes 0-1, and 5 onward are
		// relay sensors from 0. Each branch resets the other modes' fields before drawing.
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index,
					long l) {
				String selDevicename = null;

				if ((index < scene_list.size())) // 选择默认情景模式
				{
					relaySensorIndex = 0x0;
					relaySensorBit = false;
				    cloudSceneNo = 0x00;
					cloudsceneBit = false;
					// A custom button replaces the channel commands, so both channel bytes are
					// reset to 0xff; choosing direct control (index 0) keeps the bytes as they
					// are.
					if (index > 0) {// 选择自定义按钮的情景模式
                        customDefineButtonIndex = scene_list.get(index).getBak();
						customDefineButtonBit = true;
						controlCmd = 0xff;
					    controlCmd2 = 0xff;
					} else {
						customDefineButtonIndex = 0x00;
						customDefineButtonBit = false;
					}
					
					// Redraws with the device's channel names, which on type 124 also restores all
					// eight rows after a relay sensor choice.
					setAllChannelControlView();

					currentScene = scene_list.get(index);
					selDevicename = currentScene.getSceneName();
					crontab_device_select_btn.setText(selDevicename);
					deviceName = selDevicename;
				} else if (((index - scene_list.size()) < Constat.curUserCloudScenesSum
						.size())) {
					// A cloud scene also replaces the channel commands, so both bytes go to 0xff.
					relaySensorIndex = 0x0;
					relaySensorBit = false;
                    controlCmd = 0xff;
                    controlCmd2 = 0xff;
					cloudsceneBit = true;
					customDefineButtonIndex = 0x00;
					customDefineButtonBit = false;
					
					setAllChannelControlView();

					currentScene = Constat.curUserCloudScenesSum
							.get(index - scene_list.size());
					selDevicename = currentScene.getSceneName();
					deviceName = selDevicename;
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(selDevicename);
				} else {
					// Relay sensor choice: the sensor's record number and channel code are stored,
					// but only type 124 marks the choice as a relay rule and redraws. On other
					// types relaySensorBit stays false, and modifyCrontab saves the rule as direct
					// control.
					cloudSceneNo = 0x00;
					cloudsceneBit = false;
					customDefineButtonIndex = 0x00;
					customDefineButtonBit = false;
					// 设置所有通道具体参数控制的页面
					currentDeviceInfo = deviceInfos_list.get(index - scene_list.size()
							- Constat.curUserCloudScenesSum.size());
					selDevicename = currentDeviceInfo.getDeviceName();
					deviceName = selDevicename;
					crontab_device_select_btn.setText(selDevicename);
					relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
					int relaySensorType1 = currentDeviceInfo.getDeviceType() & 0x7f;
                    if (relaySensorType1 == 7)
                    {
                        relaySensorType = 1;
                    }
                    else if (relaySensorType1 == 8)
                    {
                        relaySensorType = 2;
                    }
                    else
                    {
                        relaySensorType = 0;
                    }
					if(gsmDeviceType == 124){
						relaySensorBit = true;
						setAllRelayChannelControlView();
					}else{
						relaySensorBit = false;
					}
				}
				// The popup closes after any choice.
				disPopup(devicePopup);
			}
		});
		// The popup size is scaled from a 640 by 1088 reference screen: 350 units wide and 476
		// high.
		devicePopup = new PopupWindow(deviceView,
				ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476
						/ 1088);
		System.gc();
	}


	/**
	 * Set to this activity at the start of initObject; the handler, the receiver and the listeners
	 * use it.
	 */
	private Context context;
	
	/**
	 * Handles the banner buttons. Back closes the screen without saving, add runs modifyCrontab,
	 * and the push button flips pushmsgopensettingBit and its icon.
	 */
	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib: {
				modifyCrontab();
			}
				break;
			case R.id.pushmsgsetting_btn: {
                // Repeats the type check that guards every other use of pushmsg_btn.
                if (gsmDeviceType == 102 || gsmDeviceType == 108 || gsmDeviceType == 124 ||
						gsmDeviceType == 172){
                    if(pushmsgopensettingBit){
                        pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
                        pushmsgopensettingBit = false;
                    }else{
                        pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
                        pushmsgopensettingBit = true;
                    }
                }
			}
			break;
			default:
				break;
			}
		}
	}

	/**
	 * Makes the popup focusable and dismissible by a touch outside it, then shows it centred on
	 * the given view unless it is already showing.
	 */
	private void showPopup(PopupWindow pop, View view) {
		pop.setOutsideTouchable(true);
		pop.setTouchable(true);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (pop != null && !pop.isShowing() && view != null) {
			pop.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Dismisses only a popup that exists and is showing, so repeated calls have no effect.
	 */
	private void disPopup(PopupWindow pop) {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}

	/**
	 * 控制菜单点击事件
	 * 
	 * @param view
	 */
	public void crontabOnClick(View view) {
		// Nothing in this class calls this method. The device icon, the arrow and the label all
		// open the selection popup.
		switch (view.getId()) {
		case R.id.icon_device:
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
			showPopup(devicePopup, deviceView);
			break;
		}
	}
	
	/**
	 * Marks the rule as firing above the threshold; the new state is saved only by modifyCrontab.
	 */
	public void tempHigherSettingFun(View view) {
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedlowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkwindspeedhigherthen);
	}

	/**
	 * Marks the rule as firing below the threshold; the new state is saved only by modifyCrontab.
	 */
	public void tempLowerSettingFun(View view) {
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckwindspeedhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkwindspeedlowerthen);
	}

	/**
	 * 修改定时：根据输入的风速设定值和所选控制项组装定时参数并发送到设备
	 */
	private void modifyCrontab() {
	    //判断用户是否有操作权限
		if (Constat.nowIsStepIntoTestModeBit) {
			// Test mode and login mode 1 both refuse the change before anything is built.
			ToastUtil.showToast(
					context,
					R.string.stepIntoTestMode_hasnopermission);
			return;
		} else {
			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(
						context,
						R.string.youhasnopermission);
				return;
			}
		}
		// A showing progress popup means a request is still waiting for its reply, so a second tap
		// is ignored. Without this, tmpCrontab would be replaced before the receiver saves it.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a23\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		int tempI = 0;
		int tempF = 0;

		String tempvalue;

		tempvalue = tempvalue_setting_et.getText().toString();
		// An empty entry is rejected with its own message before parsing.
		if(tempvalue == null || tempvalue.equals(""))
		{
			Log.d(TAG, "\u690b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveWindspeedControlBeNull);
			return;
		}
		try {
			// Splits the entry at the point: the part before it is the integer, and the single
			// digit after it is the tenth. 12.3 gives tempI 12 and tempF 3; 12 gives tempI 12 and
			// tempF 0.
			if (tempvalue.contains(".")) {
				int pointPosition = tempvalue.indexOf(".");
				tempI = Integer.valueOf(tempvalue.substring(0, pointPosition));
				tempF = Integer.valueOf(tempvalue.substring(pointPosition + 1, pointPosition + 2));
			} else {
				tempI = Integer.valueOf(tempvalue);
			}
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			// 输入格式不完整（如"5."或"."）时按数值不合法处理
			ToastUtil.showToast(context, R.string.gsmDeviveWindspeedCtlValueError);
			return;
		}
		// The integer part may be at most 70 and the tenth at most 9.
		if(tempI > 70 || tempF > 9)
		{
			Log.d(TAG, "\u690b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u517c\ufffd\ufffd\ufffd\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveWindspeedCtlValueError);
			return;
		}
		
		// Threshold in tenths, the form stored in the hour field: 12.3 becomes 123, and the
		// largest accepted value, 70.9, gives 709.
		int validateTemp = tempI * 10 + tempF;  

		// A fresh rule is built each time, because the receiver saves whatever tmpCrontab holds
		// when the reply arrives.
		tmpCrontab = null;
		tmpCrontab = new Crontab();
		// The reserved field carries the type of the selected GSM device.
		tmpCrontab.setReserved(gsmDeviceType);
		// Fills cmd and day from the active mode and clears the other modes' fields so that the
		// minute flags below stay consistent. Relay rules send the channel byte and the sensor
		// number, cloud scenes send the scene number, custom buttons send the button number, and
		// direct control sends the channel byte.
		if (gsmDeviceType == 124 && relaySensorBit)
        {
            // 存入继电器传感器设备情景模式控制指令到数据库
            cloudSceneNo = 0;
            cloudsceneBit = false;
            customDefineButtonIndex = 0;
            customDefineButtonBit = false;
            tmpCrontab.setCmd(controlCmd);
            tmpCrontab.setDay(relaySensorIndex);
        }
        else
        {
            relaySensorIndex = 0;
            relaySensorBit = false;
            if (cloudsceneBit)// 说明为云端情景模式指令
            {
                tmpCrontab.setCmd(cloudSceneNo);

                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
            } 
            else if (customDefineButtonBit)// 说明用户自定义按键情景模式
            {
                tmpCrontab.setCmd(customDefineButtonIndex);
            } 
            else
            {
                tmpCrontab.setCmd(controlCmd);
            }
            tmpCrontab.setDay(0);
        }
		// controlCmd2 goes into data in every mode; scene and button choices leave it at 0xff.
		tmpCrontab.setData(controlCmd2);

		// A cloud scene rule carries the scene's name (unknown if the scene no longer exists) and
		// device type 156, which initObject later uses to recognise it. Every other rule is named
		// gsm with device type 10.
		if (cloudsceneBit) {
			boolean bingoFlag = false;
			int cloudSceneListLen = Constat.curUserCloudScenesSum.size();
			for (int i = 0; i < cloudSceneListLen; i++) {
				if ((int) Constat.curUserCloudScenesSum.get(i).getSceneNo() == (int) cloudSceneNo) {
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					bingoFlag = true;
					break;
				}
			}
			if (!bingoFlag) {
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(156);
		}
		else {
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(10);
		}
		// The rule number comes from the edited rule, so the device and the local table update
		// that same entry.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		
		int oldMinute; // 用于判断定时参数是否改变的原minute值
		// Builds the new minute flags. Type 124 example: fire above (0x20) and push on (0x40) give
		// 0x60; the mask 0xf0 clears the low nibble, and a relay sensor with code 2 adds 0x80 and
		// 0x02, giving 0xE2.
		if(gsmDeviceType == 124)
		{
		    // For every device type the hour field holds the threshold in tenths.
		    tmpCrontab.setHour(validateTemp);
		    int validateMinute = 0;
		       if (tempLowerSetBit)// 传感器数值小于风速设定值时打开
	            {
	                validateMinute |= 0x00;
	            }
	            else
	            {
	                validateMinute |= 0x20;
	            }
	            
	            if (pushmsgopensettingBit)// 打开推送消息功能
	            {
	                validateMinute |= 0x40;
	            }
	            else
	            {
	                validateMinute &= 0xbf;
	            }
	            validateMinute = validateMinute & 0xf0;
		        if (relaySensorBit)
	            {
	                validateMinute |= 0x80; // 标志底板继电器传感器
	                validateMinute |= relaySensorType;
	            }
	            else
	            {
	                // Non-relay choices clear bit 0x80 and add 1 for a cloud scene or 2 for a
	                // custom button; direct control leaves the low nibble at 0.
	                validateMinute &= 0x7f; // 标志非底板继电器传感器
	                if (cloudsceneBit)// 说明为云端情景模式指令
	                    validateMinute |= 0x01;
	                else if (customDefineButtonBit)// 说明用户自定义按键情景模式
	                    validateMinute |= 0x02;
	            }
	            tmpCrontab.setMinute(validateMinute);
	            // For the comparison, the old minute drops bit 0x10, which type 124 never sets in
	            // a new value.
	            oldMinute = crontab.getMinute() & 0xef;
		}
		else
		{
		    // Other types use direction 0x80, custom button 0x20 and push 0x10. For example, fire
		    // above with a custom button and push on gives 0xB0.
		    tmpCrontab.setHour(validateTemp);
		    int validateMinute = 0x80; // 传感器数值大于风速设定值时打开
		    if (tempLowerSetBit)// 传感器数值小于风速设定值时打开
		    {
		        validateMinute = 0x00;
		    }
		    if (customDefineButtonBit)// 说明用户自定义按键情景模式
		    {
		        validateMinute |= 0x20;
		    }
		    else
		    {
		        validateMinute &= 0xdf;
		    }
		    if (pushmsgopensettingBit)// 打开推送消息功能
		    {
		        validateMinute |= 0x10;
		    }
		    else
		    {
		        validateMinute &= 0xef;
		    }
		    tmpCrontab.setMinute(validateMinute);
		    // Only the three bits written above (0x80, 0x20 and 0x10) are compared, so other bits
		    // in the stored minute do not count as a change.
		    oldMinute = crontab.getMinute() & 0xb0;
		}
		// Second, week and all sixteen delay parameters are zero for a wind-speed rule.
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		tmpCrontab.setDelayParam0(0);
		tmpCrontab.setDelayParam1(0);
		tmpCrontab.setDelayParam2(0);
		tmpCrontab.setDelayParam3(0);
		tmpCrontab.setDelayParam4(0);
		tmpCrontab.setDelayParam5(0);
		tmpCrontab.setDelayParam6(0);
		tmpCrontab.setDelayParam7(0);
		tmpCrontab.setDelayParam8(0);
		tmpCrontab.setDelayParam9(0);
		tmpCrontab.setDelayParam10(0);
		tmpCrontab.setDelayParam11(0);
		tmpCrontab.setDelayParam12(0);
		tmpCrontab.setDelayParam13(0);
		tmpCrontab.setDelayParam14(0);
		tmpCrontab.setDelayParam15(0);

		// 定时参数未改变时不发送
		if (crontab.getCmd() == tmpCrontab.getCmd() && crontab.getData() == tmpCrontab.getData()
				&& crontab.getDeviceType() == tmpCrontab.getDeviceType()
				&& crontab.getDay() == tmpCrontab.getDay() && crontab.getHour() == tmpCrontab.getHour()
				&& oldMinute == tmpCrontab.getMinute()) {
			// Reached when cmd, data, device type, day, hour and the compared minute bits all
			// match the edited rule; nothing is sent, and the screen stays open.
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u98ce\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.Windspeedcontrol_didnot_modify);
			return;
		}

		Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd"
				+ crontab.toString());
		// The progress popup also serves as the in-flight marker checked at the top of this
		// method.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		// Building and sending run off the main thread; only the handler touches the UI.
		new Thread() {
			@Override
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
						// Encodes tmpCrontab as a crontab table request with argument 1 for this
						// device's MAC and type. If encoding throws, cmd keeps its previous value.
						cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getDeviceMac(), 1, tmpCrontab, "crontab",
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					handler.removeMessages(17);
					// The timeout is armed before sending, so even a fast reply finds a message to
					// remove.
					handler.sendEmptyMessageDelayed(17, 7000L);
					// 发送失败时重发一次
					if (MinaService.send(cmd) != 0) {
						// A non-zero result from the first send triggers exactly one more attempt,
						// and the result of that attempt is not checked.
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 通道控制按键点击事件：更新对应通道的控制位并刷新该通道显示
	 * 
	 * @param view
	 */
	public void gsmCloudSetOnClickDeal(View view) {
		// Handles the 32 channel buttons. Each writes a 2-bit state into its channel's field
		// (close 0, open 1, dotmove 2, ignore 3) by clearing the field's mask and OR-ing in the
		// value, then redraws only that channel. Example: controlCmd 0xff with Open2 gives (0xff &
		// 0xf3) | 0x04 = 0xf7, so channel 2 reads 1 and the others stay 3.
		int channel;
		switch (view.getId()) {
		case R.id.gsmcloudscene_set_Close1:
			controlCmd &= 0xfc;
			channel = 1;
			break;
		case R.id.gsmcloudscene_set_Open1:
			controlCmd = (controlCmd & 0xfc) | 0x01;
			channel = 1;
			break;
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd = (controlCmd & 0xfc) | 0x02;
			channel = 1;
			break;
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd = (controlCmd & 0xfc) | 0x03;
			channel = 1;
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd &= 0xf3;
			channel = 2;
			break;
		case R.id.gsmcloudscene_set_Open2:
			controlCmd = (controlCmd & 0xf3) | 0x04;
			channel = 2;
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd = (controlCmd & 0xf3) | 0x08;
			channel = 2;
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd = (controlCmd & 0xf3) | 0x0c;
			channel = 2;
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd &= 0xcf;
			channel = 3;
			break;
		case R.id.gsmcloudscene_set_Open3:
			controlCmd = (controlCmd & 0xcf) | 0x10;
			channel = 3;
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd = (controlCmd & 0xcf) | 0x20;
			channel = 3;
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd = (controlCmd & 0xcf) | 0x30;
			channel = 3;
			break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd &= 0x3f;
			channel = 4;
			break;
		case R.id.gsmcloudscene_set_Open4:
			controlCmd = (controlCmd & 0x3f) | 0x40;
			channel = 4;
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd = (controlCmd & 0x3f) | 0x80;
			channel = 4;
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd = (controlCmd & 0x3f) | 0xc0;
			channel = 4;
			break;
		case R.id.gsmcloudscene_set_Close21:
			// Channels 21 to 24 use the same four field positions in controlCmd2.
			controlCmd2 &= 0xfc;
			channel = 21;
			break;
		case R.id.gsmcloudscene_set_Open21:
			controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
			channel = 21;
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
			channel = 21;
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
			channel = 21;
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 &= 0xf3;
			channel = 22;
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
			channel = 22;
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
			channel = 22;
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
			channel = 22;
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 &= 0xcf;
			channel = 23;
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
			channel = 23;
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
			channel = 23;
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
			channel = 23;
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 &= 0x3f;
			channel = 24;
			break;
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
			channel = 24;
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
			channel = 24;
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
			channel = 24;
			break;
		// An unknown id changes nothing and skips the redraw.
		default:
			return;
		}

		// 底板继电器传感器使用固定通道名称，否则使用设备通道名称
		boolean relayChannelMode = gsmDeviceType == 124 && relaySensorBit;
		// The label follows the same rule as the full redraws: fixed Channel One to Eight names
		// for a type-124 relay rule, and the device's channel names otherwise.
		int controlState;
		int imageViewId;
		int textViewId;
		String channelName;
		switch (channel) {
		case 1:
			controlState = controlCmd & 0x03;
			imageViewId = R.id.gsmcloudscene_set_Iv1;
			textViewId = R.id.gsmcloudscene_set_Tv1;
			channelName = relayChannelMode ? context.getResources().getString(R.string.gsmDeviceChannelOne)
					: Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name();
			break;
		case 2:
			controlState = (controlCmd >> 2) & 0x03;
			imageViewId = R.id.gsmcloudscene_set_Iv2;
			textViewId = R.id.gsmcloudscene_set_Tv2;
			channelName = relayChannelMode ? context.getResources().getString(R.string.gsmDeviceChannelTwo)
					: Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name();
			break;
		case 3:
			controlState = (controlCmd >> 4) & 0x03;
			imageViewId = R.id.gsmcloudscene_set_Iv3;
			textViewId = R.id.gsmcloudscene_set_Tv3;
			channelName = relayChannelMode ? context.getResources().getString(R.string.gsmDeviceChannelThree)
					: Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name();
			break;
		case 4:
			controlState = (controlCmd >> 6) & 0x03;
			imageViewId = R.id.gsmcloudscene_set_Iv4;
			textViewId = R.id.gsmcloudscene_set_Tv4;
			channelName = relayChannelMode ? context.getResources().getString(R.string.gsmDeviceChannelFour)
					: Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name();
			break;
		case 21:
			controlState = controlCmd2 & 0x03;
			imageViewId = R.id.gsmcloudscene_set_Iv21;
			textViewId = R.id.gsmcloudscene_set_Tv21;
			channelName = relayChannelMode ? context.getResources().getString(R.string.gsmDeviceChannelFive)
					: Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name();
			break;
		case 22:
			controlState = (controlCmd2 >> 2) & 0x03;
			imageViewId = R.id.gsmcloudscene_set_Iv22;
			textViewId = R.id.gsmcloudscene_set_Tv22;
			channelName = relayChannelMode ? context.getResources().getString(R.string.gsmDeviceChannelSix)
					: Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name();
			break;
		case 23:
			controlState = (controlCmd2 >> 4) & 0x03;
			imageViewId = R.id.gsmcloudscene_set_Iv23;
			textViewId = R.id.gsmcloudscene_set_Tv23;
			channelName = relayChannelMode ? context.getResources().getString(R.string.gsmDeviceChannelSeven)
					: Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name();
			break;
		case 24:
			controlState = (controlCmd2 >> 6) & 0x03;
			imageViewId = R.id.gsmcloudscene_set_Iv24;
			textViewId = R.id.gsmcloudscene_set_Tv24;
			channelName = relayChannelMode ? context.getResources().getString(R.string.gsmDeviceChannelEight)
					: Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name();
			break;
		default:
			return;
		}
		((ImageView) findViewById(imageViewId))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) findViewById(textViewId))
				.setText(channelName + ":"
						+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
	}
}
