/*
 * Lets the user rename a stored custom button and change the per-channel action values it holds,
 * sends the edit to the currently selected device, and saves it locally only after the device
 * confirms it. onCreate picks a channel count from the device type code. initObject fills the
 * screen from the button passed in the intent and unpacks two action bytes, controlCmd and
 * controlCmd2, into 2-bit fields, which gsmCloudSetOnClickDeal then edits as the user taps.
 * modifyCrontab checks the name, builds tmpCustomDefineButton, shows a progress popup and sends
 * the request on a worker thread while arming a 7-second timeout on handler.
 * HumidityModifyReceiver unwraps the reply broadcast: a zero status updates the DAO and closes the
 * screen, while any other status, or the timeout, shows a failure toast.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

/***
 * 定制按键修改界面
 * 
 */
public class CustomDefineButtonModifyActivity extends Activity {

	private String TAG = "CustomDefineButtonModifyActivity";
	private Context context;
	/**
	 * One listener instance serves both banner buttons and tells them apart by view id.
	 */
	private BannerOnClick bannerOnClick;
	/**
	 * Created in initObject and registered at the end of onCreate, so registration needs
	 * initObject to have run first; onDestroy unregisters it.
	 */
	private HumidityModifyReceiver humidityModifyReceiver;

	private Button banner_back_bt;// 返回按键
	private Button banner_add_ib;// 确定修改按键
	private TextView banner_title_tv;
	private EditText customButton_et;
	private PopupWindow popupWindow;
	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * The button as it was before editing, read from the intent. Its name and first two params
	 * decide whether anything changed, and its number and params 2 to 5 are copied into the
	 * request unchanged.
	 */
	private CustomDefineButton customDefineButton;	//传递界面
	/**
	 * The pending edited copy. modifyCrontab builds it, the worker thread encodes it into cmd, and
	 * the receiver writes it to the database once the device reports success.
	 */
	private CustomDefineButton tmpCustomDefineButton;	//临时变量
	/**
	 * Written by the worker thread and passed to MinaService.send; it keeps its previous value if
	 * building the request throws.
	 */
	private byte[] cmd;
	/**
	 * Overwritten in onCreate from the selected device, and passed to every icon and state-name
	 * lookup so the pictures and labels match the device type.
	 */
	private int gsmDeviceType = 0x4c;
	/**
	 * Decides how many channel rows stay visible and how tall the scroll area is; onCreate never
	 * leaves it below 2.
	 */
	private int curChannelNum = 4;//设备实际路数，由设备类型决定
	
	/**
	 * Four 2-bit fields packed into one byte, one per channel row 1 to 4: bits 0-1, 2-3, 4-5 and
	 * 6-7. 0xFF sets every field to 3, but initObject replaces it with the stored param0.
	 */
	private int controlCmd = 0XFF;
	/**
	 * The same packing as controlCmd, applied to the rows numbered 21 to 24, and loaded from
	 * param1.
	 */
	private int controlCmd2 = 0XFF;

	/**
	 * Resolves the device type, turns it into a channel count, builds the views and then starts
	 * listening for replies. Every step relies on Constat.curUserDevicesSum holding an entry at
	 * currentSelWifiDeviceIndex.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// finish() does not return from onCreate, so this branch calls super.onCreate, which
		// Android requires to be called, and then returns.
		if(Constat.startApplicationServiceBit == false){
			// When the service flag is false, the user is sent to LoginActivity and this screen is
			// never built, so context stays null.
			startActivity(new Intent(this.getApplication(), LoginActivity.class));
			this.finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// Cleared on entry, so the flag reads 47 only after the receiver below has confirmed a
		// save.
		Constat.FLAGFEEDBACK = 0;
		
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Maps each listed type code to a channel count, and any code not listed gets 4. For
		// example 0xbe gives 6, 0xc5 gives 5 and 0xa4 gives 8.
		if(gsmDeviceType == 0x41){
			curChannelNum = 4;
		}else if(gsmDeviceType == 0x42){
			curChannelNum = 3;
		}else if(gsmDeviceType == 0x43 || gsmDeviceType == 0x50 || gsmDeviceType == 0x54 
				|| gsmDeviceType == 0x9e || gsmDeviceType == 0xae){
			curChannelNum = 1;
		}else if(gsmDeviceType == 0x44 || gsmDeviceType == 0xb3){
			curChannelNum = 1;
		}else if(gsmDeviceType == 0x45 || gsmDeviceType == 0x4a || gsmDeviceType == 0xaf){
			curChannelNum = 2;
		}else if(gsmDeviceType == 0x46 || gsmDeviceType == 0x48 || gsmDeviceType == 0x4b || gsmDeviceType == 0x4e 
				|| gsmDeviceType == 0x55 || gsmDeviceType == 0x66 || gsmDeviceType == 0x68 || gsmDeviceType == 0x69 
				|| gsmDeviceType == 0x6c || gsmDeviceType == 0x6a || gsmDeviceType == 0x6b || gsmDeviceType == 0x82 
				|| gsmDeviceType == 0x87 || gsmDeviceType == 0x93 || gsmDeviceType == 0x95 || gsmDeviceType == 0x96 
				|| gsmDeviceType == 0x99 || gsmDeviceType == 0x9f || gsmDeviceType == 0xa3 || gsmDeviceType == 0xa6 
				|| gsmDeviceType == 0xab || gsmDeviceType == 0xac || gsmDeviceType == 0xb0 || gsmDeviceType == 0xb1 
				|| gsmDeviceType == 0xb7 || gsmDeviceType == 0xbb || gsmDeviceType == 0xc2 || gsmDeviceType == 0xc4 
				|| gsmDeviceType == 0xc8){
			curChannelNum = 4;
		}else if(gsmDeviceType == 0x47){
			curChannelNum = 2;
		}else if(gsmDeviceType == 0x49){
			curChannelNum = 1;
		}else if(gsmDeviceType == 0x4c || gsmDeviceType == 0x58 || gsmDeviceType == 0x7c 
				|| gsmDeviceType == 0x8b || gsmDeviceType == 0x8c || gsmDeviceType == 0x8d
				|| gsmDeviceType == 0x8e || gsmDeviceType == 0x8f || gsmDeviceType == 0x90 
				|| gsmDeviceType == 0x9a || gsmDeviceType == 0xa4 || gsmDeviceType == 0xa7
				|| gsmDeviceType == 0xa9 || gsmDeviceType == 0xad || gsmDeviceType == 0xc1
				|| gsmDeviceType == 0xc7){
			curChannelNum = 8;
		}else if(gsmDeviceType == 0xbe){
			curChannelNum = 6;
		}else if(gsmDeviceType == 0xc5){
			curChannelNum = 5;
		}else{
			curChannelNum = 4;
		}
		// Single-channel types such as 0x43 or 0x49 are raised to 2, so at least the first two
		// rows always stay visible.
		if(curChannelNum < 2){
			curChannelNum = 2;
		}
		// The layout has to be inflated before initObject, because initObject looks up every view
		// by id.
		setContentView(R.layout.customdefinebuttonsetting);
		initObject();
		// Runs after initObject because the receiver object and context are only assigned there.
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context,
				Constat.CUSTOMDEFINEBUTTONMODIFY_ACTION);
	}

	@Override
	protected void onResume() {
		// The application flag is set to 84 on every return to the foreground, not only when the
		// screen is first created.
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(84);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// context is null only when onCreate took the login branch, where nothing was registered,
		// so the unregister is skipped in that case.
		if (context != null) {
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
		}
	}

	private void initObject() {
		// Assigned first, because the resource, DAO and receiver calls below all go through
		// context.
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);

		banner_title_tv = (TextView) findViewById(R.id.customDefineButton_title_tv);
		
		String title = context.getResources().getString(
				R.string.customDefineButtonModifyTitle);
		banner_title_tv.setText(title);

		customButton_et = (EditText) findViewById(R.id.customDefine_Button_et);

		humidityModifyReceiver = new HumidityModifyReceiver();
		customDefineButtonDao = new CustomDefineButtonDao(context);
		Intent intent = this.getIntent();
		// The screen needs this extra: the lines after it call the button's getters without a null
		// check.
		customDefineButton = (CustomDefineButton) intent.getSerializableExtra("customdefinebutton");
	
		// Editing starts from the stored action bytes, so any field the user does not touch keeps
		// its saved value.
		controlCmd = customDefineButton.getCustomDefineParam0();
		controlCmd2 = customDefineButton.getCustomDefineParam1();
		
		customButton_et.setText(customDefineButton.getButtonName());
		
		LinearLayout ly3 = (LinearLayout)findViewById(R.id.customdefinebutton_ly3);
		LinearLayout ly4 = (LinearLayout)findViewById(R.id.customdefinebutton_ly4);
		LinearLayout ly5 = (LinearLayout)findViewById(R.id.customdefinebutton_ly5);
		LinearLayout ly6 = (LinearLayout)findViewById(R.id.customdefinebutton_ly6);
		LinearLayout ly7 = (LinearLayout)findViewById(R.id.customdefinebutton_ly7);
		LinearLayout ly8 = (LinearLayout)findViewById(R.id.customdefinebutton_ly8);
		// Rows 1 and 2 always show, and each higher count reveals one more row. For example 3
		// hides ly4 to ly8, 7 hides only ly8, and 8 hides nothing.
		if(curChannelNum == 0x02){
			ly3.setVisibility(View.GONE);
			ly4.setVisibility(View.GONE);
			ly5.setVisibility(View.GONE);
			ly6.setVisibility(View.GONE);
			ly7.setVisibility(View.GONE);
			ly8.setVisibility(View.GONE);
		}else if(curChannelNum == 0x03){
			ly4.setVisibility(View.GONE);
			ly5.setVisibility(View.GONE);
			ly6.setVisibility(View.GONE);
			ly7.setVisibility(View.GONE);
			ly8.setVisibility(View.GONE);
		}else if(curChannelNum == 0x04){
			ly5.setVisibility(View.GONE);
			ly6.setVisibility(View.GONE);
			ly7.setVisibility(View.GONE);
			ly8.setVisibility(View.GONE);
		}else if(curChannelNum == 0x05){
			ly6.setVisibility(View.GONE);
			ly7.setVisibility(View.GONE);
			ly8.setVisibility(View.GONE);
		}else if(curChannelNum == 0x06){
			ly7.setVisibility(View.GONE);
			ly8.setVisibility(View.GONE);
		}else if(curChannelNum == 0x07){
			ly8.setVisibility(View.GONE);
		}
		
		// The height gives each channel 120 units out of 1088 units of the screen height without
		// the status bar. With that height at 2000 px and 8 channels it is 2000*120*8/1088 = 1764
		// px after integer division. Multiplying before dividing keeps the truncation to the final
		// step.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight*120*curChannelNum)/1088);
        LinearLayout scrollView_childLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
        scrollView_childLayout.setLayoutParams(params);
        
		// Each row reads its own 2-bit field. For example controlCmd 0xB4 (binary 10110100) gives
		// row 1 = 0, row 2 = (0xB4>>2)&3 = 1, row 3 = (0xB4>>4)&3 = 3 and row 4 = (0xB4>>6)&3 = 2.
		int position1 = controlCmd&0x03;
		ImageView gsmcloudscene_set_Iv1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
		// The icon depends on both the field value and the device type, so the same value can show
		// a different picture on another type.
		Drawable drawable_1 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position1,gsmDeviceType));
		gsmcloudscene_set_Iv1.setImageDrawable(drawable_1);
		TextView gsmcloudscene_set_Tv1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
		// The label is built as the device's own channel name, a colon and the state name for the
		// field value.
		gsmcloudscene_set_Tv1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,position1,gsmDeviceType));
		int position2 = (controlCmd>>2)&0x03;
		ImageView gsmcloudscene_set_Iv2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
		Drawable drawable_2 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position2,gsmDeviceType));
		gsmcloudscene_set_Iv2.setImageDrawable(drawable_2);
		TextView gsmcloudscene_set_Tv2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
		gsmcloudscene_set_Tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,position2,gsmDeviceType));
		int position3 = (controlCmd>>4)&0x03;
		ImageView gsmcloudscene_set_Iv3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
		Drawable drawable_3 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position3,gsmDeviceType));
		gsmcloudscene_set_Iv3.setImageDrawable(drawable_3);
		TextView gsmcloudscene_set_Tv3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
		gsmcloudscene_set_Tv3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,position3,gsmDeviceType));
		int position4 = (controlCmd>>6)&0x03;
		ImageView gsmcloudscene_set_Iv4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
		Drawable drawable_4 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position4,gsmDeviceType));
		gsmcloudscene_set_Iv4.setImageDrawable(drawable_4);
		TextView gsmcloudscene_set_Tv4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
		gsmcloudscene_set_Tv4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,position4,gsmDeviceType));
		
		// The same decoding as above, applied to controlCmd2 for the views numbered 21 to 24.
		int position21 = controlCmd2&0x03;
		ImageView gsmcloudscene_set_Iv21 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
		Drawable drawable_21 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position21,gsmDeviceType));
		gsmcloudscene_set_Iv21.setImageDrawable(drawable_21);
		TextView gsmcloudscene_set_Tv21 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
		gsmcloudscene_set_Tv21.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,position21,gsmDeviceType));
		int position22 = (controlCmd2>>2)&0x03;
		ImageView gsmcloudscene_set_Iv22 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
		Drawable drawable_22 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position22,gsmDeviceType));
		gsmcloudscene_set_Iv22.setImageDrawable(drawable_22);
		TextView gsmcloudscene_set_Tv22 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
		gsmcloudscene_set_Tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,position22,gsmDeviceType));
		int position23 = (controlCmd2>>4)&0x03;
		ImageView gsmcloudscene_set_Iv23 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
		Drawable drawable_23 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position23,gsmDeviceType));
		gsmcloudscene_set_Iv23.setImageDrawable(drawable_23);
		TextView gsmcloudscene_set_Tv23 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
		gsmcloudscene_set_Tv23.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,position23,gsmDeviceType));
		int position24 = (controlCmd2>>6)&0x03;
		ImageView gsmcloudscene_set_Iv24 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
		Drawable drawable_24 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position24,gsmDeviceType));
		gsmcloudscene_set_Iv24.setImageDrawable(drawable_24);
		TextView gsmcloudscene_set_Tv24 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
		gsmcloudscene_set_Tv24.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,position24,gsmDeviceType));
		
		// Listeners are attached only after every row has been filled from the stored values.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		
		System.gc();
	}

	/**
	 * 联网请求
	 */
	private void modifyCrontab() {
		// 体验模式
		if (Constat.nowIsStepIntoTestModeBit == true) {
			// In this mode nothing is checked or sent, and the user only sees this toast.
			ToastUtil.showToast(context,R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		// 登陆模式为1时无权限
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A visible popup means a request is still waiting for a reply or the timeout, so a second
		// tap is ignored instead of sending again and arming a second timeout.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				return;
			}
		}
	
		// The text is taken as typed, without trimming, so spaces count toward the length and the
		// change check.
		String name = customButton_et.getText().toString();
		// 验证名称
		if (name == null || name.length() == 0) {
			ToastUtil.showToast(context, R.string.nameNull);
			return;
		}
		// 验证长度,取自该GBK的字节长度
		int nameLength = 0;
		// The limit is counted in GBK bytes, where a Chinese character takes 2 bytes. So 16 ASCII
		// letters fit, and 8 Chinese characters reach the limit. If GBK is not supported, the
		// platform default charset is used for the count instead.
		try {
			nameLength = name.getBytes("GBK").length;
		} catch (Exception e) {
			nameLength = name.getBytes().length;
		}
		if (nameLength < 1) {
			ToastUtil.showToast(context, R.string.nameNull);
			return;
		} else if (nameLength > 16) {
			ToastUtil.showToast(context, R.string.nameTooLong);
			return;
		}
		// Only a return value of 1 counts as invalid; any other value lets the name through.
		if (StringUtil.checkInvalidChars(name) == 1) {
			ToastUtil.showToast(context, R.string.nameIllegalCharacter);
			return;
		}
		// A new object is built on every attempt, so values from an earlier attempt cannot leak
		// into this one.
		tmpCustomDefineButton = null;
		tmpCustomDefineButton = new CustomDefineButton();
		// Only the name and params 0 and 1 come from this screen. The button number and params 2
		// to 5 are copied as they were.
		tmpCustomDefineButton.setCustomDefineButtonNo(customDefineButton.getCustomDefineButtonNo());
		tmpCustomDefineButton.setCustomDefineParam0(controlCmd);
		tmpCustomDefineButton.setCustomDefineParam1(controlCmd2);
		tmpCustomDefineButton.setCustomDefineParam2(customDefineButton.getCustomDefineParam2());
		tmpCustomDefineButton.setCustomDefineParam3(customDefineButton.getCustomDefineParam3());
		tmpCustomDefineButton.setCustomDefineParam4(customDefineButton.getCustomDefineParam4());
		tmpCustomDefineButton.setCustomDefineParam5(customDefineButton.getCustomDefineParam5());
		tmpCustomDefineButton.setButtonName(name);
		// The MAC comes from the currently selected device, not from the button passed in.
		tmpCustomDefineButton.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());					//mac
		
		//如果无修改，弹窗提示后返回
		if(name.equals(customDefineButton.getButtonName()) 
			&& customDefineButton.getCustomDefineParam0() == tmpCustomDefineButton.getCustomDefineParam0() 
			&& customDefineButton.getCustomDefineParam1() == tmpCustomDefineButton.getCustomDefineParam1()){
			// The edit counts as unchanged only when the name and both action bytes all match.
			// Tapping Close on a row that already holds 0 leaves the byte the same, so that alone
			// counts as no change.
			ToastUtil.showToast(context, R.string.customDefineButton_didnot_modify);
			return;
		}
	
		// Shown before the thread starts. Either the timeout handler or the receiver dismisses it.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);

		// Building and sending the request runs off the main thread. Only handler messages come
		// back to the UI from here.
		new Thread() {
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
						// The request is built for the selected device with operation 1, the table
						// name "customDefineButton" and the pending copy. If encoding fails, cmd
						// keeps its earlier value.
						cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
								1,tmpCustomDefineButton,"customDefineButton",
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// Clearing first leaves only one timeout pending. Arming it before the send
					// lets a fast reply cancel it in the receiver.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 1000 * 7);
					// 发送命令，失败时重发一次
					int temp = MinaService.send(cmd);
					// A nonzero result counts as failure and triggers exactly one more send. The
					// retry's result is not checked, so if no reply arrives the 7-second timeout
					// decides the outcome.
					if (temp != 0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					// Any other failure is only printed, and the popup stays up until the timeout
					// message fires.
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Back closes the screen without saving anything. Confirm runs modifyCrontab, which may return
	 * early without sending.
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			}
		}
	}

	/**
	 * Built when the activity is created on the main thread, so its messages are handled on the UI
	 * thread. Message 17 is the reply timeout: it arrives 7 seconds after a send unless the
	 * receiver removes it first, and then it closes the popup and reports failure.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:

				Log.e(TAG,"\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7" );
				// Removes any other timeout still queued, so a single failure toast is shown.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			}
		}
	};
	
	
	/**
	 * 广播接收器-修改提示
	 * 
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver {

		/**
		 * Holds the payload of the latest broadcast and is replaced on every call.
		 */
		private byte[] buf2;

		/**
		 * Handles only broadcasts with flag 255 and a data array. The outer frame has 'm','h' at
		 * bytes 4-5, the inner payload length at bytes 20-21 (high byte first) and the payload
		 * from byte 22. Only an inner 'w','t' reply stops the timeout and decides success or
		 * failure; any other frame leaves it armed.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			// A broadcast without the flag extra gets -1 and is ignored.
			int receFlag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if (receFlag == 255 && buf2 != null) {
				int len = buf2.length;
				char mh = (char) (buf2[4] & 0xff);
				char hd = (char) (buf2[5] & 0xff);
				if ((mh == 'm') && (hd == 'h')) {
					if (len < 24) {
						return;
					}

					// The length is stored high byte first. For example bytes 0x01 and 0x02 give
					// 258, so the array must hold at least 258 + 22 = 280 bytes or the frame is
					// dropped.
					int bagLen = (buf2[20] & 0xff) * 256 + (buf2[21] & 0xff);
					if (len < (bagLen + 22)) {
						return;
					}

					// 重新组成以"hd"开头的数据包
					byte[] buf = new byte[bagLen + 4];
					char[] valuechar = "hd".toCharArray();
					buf[0] = (byte) valuechar[0];
					buf[1] = (byte) valuechar[1];
					buf[2] = (byte) ((buf.length) / 256);
					buf[3] = (byte) ((buf.length) % 256);
					// Copies exactly bagLen bytes from offset 22 of the outer frame into the
					// buffer after its 4-byte header.
					System.arraycopy(buf2, 22, buf, 4, buf.length - 4);

					// These inner bytes 4 and 5 are outer bytes 26 and 27, which identify the
					// reply type.
					mh = (char) (buf[4] & 0xff);
					hd = (char) (buf[5] & 0xff);
					if ((mh == 'w') && (hd == 't')) {
						// The timeout is cancelled as soon as a matching reply arrives, whatever
						// its status, so success and failure are both reported here rather than by
						// the handler.
						handler.removeMessages(17);
						// The status byte is inner byte 7, which is outer byte 29. Zero means the
						// device accepted the change.
						int tmpFlag = buf[7] & 0xff ;
						Log.d(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["	+ tmpFlag+ "]");
						if (tmpFlag == 0) {
							// The local record changes only after the device confirms, and it is
							// written from the copy built by the last modifyCrontab call.
							customDefineButtonDao.updCustomDefineButton(tmpCustomDefineButton);
							PopupWindowUtil.disPopup(popupWindow);
							ToastUtil.showToast(context, R.string.operation_success);
							// Sets the shared feedback flag to 47, replacing the 0 set in
							// onCreate, just before the screen closes.
							Constat.FLAGFEEDBACK = 47;
							finish();	//自动返回
						} else {
							// On a nonzero status the popup closes but the screen stays open, so
							// the user can edit and confirm again.
							PopupWindowUtil.disPopup(popupWindow);
							ToastUtil.showToast(context, R.string.operation_faild);
						}
					}
				}
			}

		}
	}
	/**
	 * Public and takes a View, the signature Android uses for layout onClick handlers. Each button
	 * id writes one 2-bit field: Close writes 0, Open 1, Dotmove 2 and Ignore 3. The field is
	 * cleared with its mask (0xFC, 0xF3, 0xCF or 0x3F) before the value is ORed in at that shift.
	 * Only memory and that row's icon and label change; nothing is sent until confirm.
	 */
	public void gsmCloudSetOnClickDeal(View v) {
		int position1, position2, position3, position4, position21, position22, position23, position24;
		switch(v.getId()){
		// Dotmove writes value 2 at the row's shift: 0x02, 0x08, 0x20 and 0x80 are 2 shifted by 0,
		// 2, 4 and 6.
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd &= 0xFC;
			controlCmd |= 0x02;
			position1 = controlCmd&0x03;
			ImageView gsmcloudscene_set_Iv1_1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			Drawable drawable_1_1 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position1,gsmDeviceType));
			gsmcloudscene_set_Iv1_1.setImageDrawable(drawable_1_1);
			TextView gsmcloudscene_set_Tv1_1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmcloudscene_set_Tv1_1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,position1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			// Clears bits 2-3 and sets 0x08, so row 2 reads 2. From 0xFF this gives 0xF3 and then
			// 0xFB.
			controlCmd &= 0xF3;
			controlCmd |= 0x08;
			position2 = (controlCmd>>2)&0x03;
			ImageView gsmcloudscene_set_Iv2_1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			Drawable drawable_2_1 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position2,gsmDeviceType));
			gsmcloudscene_set_Iv2_1.setImageDrawable(drawable_2_1);
			TextView gsmcloudscene_set_Tv2_1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmcloudscene_set_Tv2_1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,position2,gsmDeviceType));
			break;
		// The same edit as the row 1 Dotmove case, applied to controlCmd2.
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2 &= 0xFC;
			controlCmd2 |= 0x02;
			position21 = controlCmd2&0x03;
			ImageView gsmcloudscene_set_Iv21_1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			Drawable drawable_21_1 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position21,gsmDeviceType));
			gsmcloudscene_set_Iv21_1.setImageDrawable(drawable_21_1);
			TextView gsmcloudscene_set_Tv21_1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudscene_set_Tv21_1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,position21,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 &= 0xF3;
			controlCmd2 |= 0x08;
			position22 = (controlCmd2>>2)&0x03;
			ImageView gsmcloudscene_set_Iv22_1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			Drawable drawable_22_1 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position22,gsmDeviceType));
			gsmcloudscene_set_Iv22_1.setImageDrawable(drawable_22_1);
			TextView gsmcloudscene_set_Tv22_1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudscene_set_Tv22_1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,position22,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 &= 0xCF;
			controlCmd2 |= 0x20;
			position23 = (controlCmd2>>4)&0x03;
			ImageView gsmcloudscene_set_Iv23_1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			Drawable drawable_23_1 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position23,gsmDeviceType));
			gsmcloudscene_set_Iv23_1.setImageDrawable(drawable_23_1);
			TextView gsmcloudscene_set_Tv23_1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudscene_set_Tv23_1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,position23,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 &= 0x3F;
			controlCmd2 |= 0x80;
			position24 = (controlCmd2>>6)&0x03;
			ImageView gsmcloudscene_set_Iv24_1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			Drawable drawable_24_1 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position24,gsmDeviceType));
			gsmcloudscene_set_Iv24_1.setImageDrawable(drawable_24_1);
			TextView gsmcloudscene_set_Tv24_1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudscene_set_Tv24_1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,position24,gsmDeviceType));
			break;	
		// The order of cases in the switch does not matter: each id touches only its own row.
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd &= 0xCF;
			controlCmd |= 0x20;
			position3 = (controlCmd>>4)&0x03;
			ImageView gsmcloudscene_set_Iv3_1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			Drawable drawable_3_1 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position3,gsmDeviceType));
			gsmcloudscene_set_Iv3_1.setImageDrawable(drawable_3_1);
			TextView gsmcloudscene_set_Tv3_1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmcloudscene_set_Tv3_1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,position3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd &= 0x3F;
			controlCmd |= 0x80;
			position4 = (controlCmd>>6)&0x03;
			ImageView gsmcloudscene_set_Iv4_1 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			Drawable drawable_4_1 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position4,gsmDeviceType));
			gsmcloudscene_set_Iv4_1.setImageDrawable(drawable_4_1);
			TextView gsmcloudscene_set_Tv4_1 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmcloudscene_set_Tv4_1.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,position4,gsmDeviceType));
			break;
		// Open writes value 1 at the row's shift: 0x01, 0x04, 0x10 and 0x40.
		case R.id.gsmcloudscene_set_Open1:
			controlCmd &= 0xFC;
			controlCmd |= 0x01;
			position1 = controlCmd&0x03;
			ImageView gsmcloudscene_set_Iv1_2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			Drawable drawable_1_2 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position1,gsmDeviceType));
			gsmcloudscene_set_Iv1_2.setImageDrawable(drawable_1_2);
			TextView gsmcloudscene_set_Tv1_2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmcloudscene_set_Tv1_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,position1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			// Starting from 0xFF this gives 0xF3 and then 0xF7, and (0xF7>>2)&3 reads back as 1
			// for row 2.
			controlCmd &= 0xF3;
			controlCmd |= 0x04;
			position2 = (controlCmd>>2)&0x03;
			ImageView gsmcloudscene_set_Iv2_2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			Drawable drawable_2_2 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position2,gsmDeviceType));
			gsmcloudscene_set_Iv2_2.setImageDrawable(drawable_2_2);
			TextView gsmcloudscene_set_Tv2_2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmcloudscene_set_Tv2_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,position2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21:
			controlCmd2 &= 0xFC;
			controlCmd2 |= 0x01;
			position21 = controlCmd2&0x03;
			ImageView gsmcloudscene_set_Iv21_2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			Drawable drawable_21_2 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position21,gsmDeviceType));
			gsmcloudscene_set_Iv21_2.setImageDrawable(drawable_21_2);
			TextView gsmcloudscene_set_Tv21_2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudscene_set_Tv21_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,position21,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 &= 0xF3;
			controlCmd2 |= 0x04;
			position22 = (controlCmd2>>2)&0x03;
			ImageView gsmcloudscene_set_Iv22_2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			Drawable drawable_22_2 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position22,gsmDeviceType));
			gsmcloudscene_set_Iv22_2.setImageDrawable(drawable_22_2);
			TextView gsmcloudscene_set_Tv22_2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudscene_set_Tv22_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,position22,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 &= 0xCF;
			// 0x10 is value 1 shifted to bits 4-5, the third field of controlCmd2.
			controlCmd2 |= 0x10;
			position23 = (controlCmd2>>4)&0x03;
			ImageView gsmcloudscene_set_Iv23_2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			Drawable drawable_23_2 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position23,gsmDeviceType));
			gsmcloudscene_set_Iv23_2.setImageDrawable(drawable_23_2);
			TextView gsmcloudscene_set_Tv23_2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudscene_set_Tv23_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,position23,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 &= 0x3F;
			controlCmd2 |= 0x40;
			position24 = (controlCmd2>>6)&0x03;
			ImageView gsmcloudscene_set_Iv24_2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			Drawable drawable_24_2 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position24,gsmDeviceType));
			gsmcloudscene_set_Iv24_2.setImageDrawable(drawable_24_2);
			TextView gsmcloudscene_set_Tv24_2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudscene_set_Tv24_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,position24,gsmDeviceType));
			break;	
		case R.id.gsmcloudscene_set_Open3:
			controlCmd &= 0xCF;
			controlCmd |= 0x10;
			position3 = (controlCmd>>4)&0x03;
			ImageView gsmcloudscene_set_Iv3_2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			Drawable drawable_3_2 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position3,gsmDeviceType));
			gsmcloudscene_set_Iv3_2.setImageDrawable(drawable_3_2);
			TextView gsmcloudscene_set_Tv3_2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmcloudscene_set_Tv3_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,position3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			controlCmd &= 0x3F;
			// 0x40 is value 1 shifted to bits 6-7, the fourth field of controlCmd.
			controlCmd |= 0x40;
			position4 = (controlCmd>>6)&0x03;
			ImageView gsmcloudscene_set_Iv4_2 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			Drawable drawable_4_2 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position4,gsmDeviceType));
			gsmcloudscene_set_Iv4_2.setImageDrawable(drawable_4_2);
			TextView gsmcloudscene_set_Tv4_2 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmcloudscene_set_Tv4_2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,position4,gsmDeviceType));
			break;
		// Close only applies the mask, leaving the row's field at 0.
		case R.id.gsmcloudscene_set_Close1:
			controlCmd &= 0xFC;
			position1 = controlCmd&0x03;
			ImageView gsmcloudscene_set_Iv1_3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			Drawable drawable_1_3 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position1,gsmDeviceType));
			gsmcloudscene_set_Iv1_3.setImageDrawable(drawable_1_3);
			TextView gsmcloudscene_set_Tv1_3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmcloudscene_set_Tv1_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,position1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			// Clearing bits 2-3 of 0xFF gives 0xF3, and row 2 then reads back as 0.
			controlCmd &= 0xF3;
			position2 = (controlCmd>>2)&0x03;
			ImageView gsmcloudscene_set_Iv2_3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			Drawable drawable_2_3 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position2,gsmDeviceType));
			gsmcloudscene_set_Iv2_3.setImageDrawable(drawable_2_3);
			TextView gsmcloudscene_set_Tv2_3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmcloudscene_set_Tv2_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,position2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21:
			// The same zeroing as the row 1 Close case, applied to controlCmd2.
			controlCmd2 &= 0xFC;
			position21 = controlCmd2&0x03;
			ImageView gsmcloudscene_set_Iv21_3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			Drawable drawable_21_3 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position21,gsmDeviceType));
			gsmcloudscene_set_Iv21_3.setImageDrawable(drawable_21_3);
			TextView gsmcloudscene_set_Tv21_3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudscene_set_Tv21_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,position21,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 &= 0xF3;
			position22 = (controlCmd2>>2)&0x03;
			ImageView gsmcloudscene_set_Iv22_3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			Drawable drawable_22_3 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position22,gsmDeviceType));
			gsmcloudscene_set_Iv22_3.setImageDrawable(drawable_22_3);
			TextView gsmcloudscene_set_Tv22_3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudscene_set_Tv22_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,position22,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 &= 0xCF;
			position23 = (controlCmd2>>4)&0x03;
			ImageView gsmcloudscene_set_Iv23_3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			Drawable drawable_23_3 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position23,gsmDeviceType));
			gsmcloudscene_set_Iv23_3.setImageDrawable(drawable_23_3);
			TextView gsmcloudscene_set_Tv23_3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudscene_set_Tv23_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,position23,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 &= 0x3F;
			position24 = (controlCmd2>>6)&0x03;
			ImageView gsmcloudscene_set_Iv24_3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			Drawable drawable_24_3 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position24,gsmDeviceType));
			gsmcloudscene_set_Iv24_3.setImageDrawable(drawable_24_3);
			TextView gsmcloudscene_set_Tv24_3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudscene_set_Tv24_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,position24,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd &= 0xCF;
			position3 = (controlCmd>>4)&0x03;
			ImageView gsmcloudscene_set_Iv3_3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			Drawable drawable_3_3 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position3,gsmDeviceType));
			gsmcloudscene_set_Iv3_3.setImageDrawable(drawable_3_3);
			TextView gsmcloudscene_set_Tv3_3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmcloudscene_set_Tv3_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,position3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			// Keeps bits 0-5 and zeroes bits 6-7. For example 0xC5 becomes 0x05.
			controlCmd &= 0x3F;
			position4 = (controlCmd>>6)&0x03;
			ImageView gsmcloudscene_set_Iv4_3 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			Drawable drawable_4_3 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position4,gsmDeviceType));
			gsmcloudscene_set_Iv4_3.setImageDrawable(drawable_4_3);
			TextView gsmcloudscene_set_Tv4_3 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmcloudscene_set_Tv4_3.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,position4,gsmDeviceType));
			break;
		// Ignore sets both bits of the field to 3, the same value every field has in the 0xFF
		// default.
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd &= 0xFC;
			controlCmd |= 0x03;
			position1 = controlCmd&0x03;
			ImageView gsmcloudscene_set_Iv1_4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv1);
			Drawable drawable_1_4 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position1,gsmDeviceType));
			gsmcloudscene_set_Iv1_4.setImageDrawable(drawable_1_4);
			TextView gsmcloudscene_set_Tv1_4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmcloudscene_set_Tv1_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context,position1,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd &= 0xF3;
			// 0x0C sets bits 2-3, so row 2 reads 3 whatever it held before.
			controlCmd |= 0x0C;
			position2 = (controlCmd>>2)&0x03;
			ImageView gsmcloudscene_set_Iv2_4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv2);
			Drawable drawable_2_4 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position2,gsmDeviceType));
			gsmcloudscene_set_Iv2_4.setImageDrawable(drawable_2_4);
			TextView gsmcloudscene_set_Tv2_4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmcloudscene_set_Tv2_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context,position2,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 &= 0xFC;
			controlCmd2 |= 0x03;
			position21 = controlCmd2&0x03;
			ImageView gsmcloudscene_set_Iv21_4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv21);
			Drawable drawable_21_4 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position21,gsmDeviceType));
			gsmcloudscene_set_Iv21_4.setImageDrawable(drawable_21_4);
			TextView gsmcloudscene_set_Tv21_4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmcloudscene_set_Tv21_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context,position21,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 &= 0xF3;
			controlCmd2 |= 0x0C;
			position22 = (controlCmd2>>2)&0x03;
			ImageView gsmcloudscene_set_Iv22_4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv22);
			Drawable drawable_22_4 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position22,gsmDeviceType));
			gsmcloudscene_set_Iv22_4.setImageDrawable(drawable_22_4);
			TextView gsmcloudscene_set_Tv22_4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmcloudscene_set_Tv22_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context,position22,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 &= 0xCF;
			controlCmd2 |= 0x30;
			position23 = (controlCmd2>>4)&0x03;
			ImageView gsmcloudscene_set_Iv23_4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv23);
			Drawable drawable_23_4 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position23,gsmDeviceType));
			gsmcloudscene_set_Iv23_4.setImageDrawable(drawable_23_4);
			TextView gsmcloudscene_set_Tv23_4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmcloudscene_set_Tv23_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context,position23,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd2 &= 0x3F;
			// 0xC0 sets bits 6-7, the fourth field of controlCmd2.
			controlCmd2 |= 0xC0;
			position24 = (controlCmd2>>6)&0x03;
			ImageView gsmcloudscene_set_Iv24_4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv24);
			Drawable drawable_24_4 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position24,gsmDeviceType));
			gsmcloudscene_set_Iv24_4.setImageDrawable(drawable_24_4);
			TextView gsmcloudscene_set_Tv24_4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmcloudscene_set_Tv24_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context,position24,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd &= 0xCF;
			controlCmd |= 0x30;
			position3 = (controlCmd>>4)&0x03;
			ImageView gsmcloudscene_set_Iv3_4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv3);
			Drawable drawable_3_4 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position3,gsmDeviceType));
			gsmcloudscene_set_Iv3_4.setImageDrawable(drawable_3_4);
			TextView gsmcloudscene_set_Tv3_4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmcloudscene_set_Tv3_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context,position3,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd &= 0x3F;
			// The same value 3 for the fourth field, here in controlCmd.
			controlCmd |= 0xC0;
			position4 = (controlCmd>>6)&0x03;
			ImageView gsmcloudscene_set_Iv4_4 = (ImageView)findViewById(R.id.gsmcloudscene_set_Iv4);
			Drawable drawable_4_4 = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(position4,gsmDeviceType));
			gsmcloudscene_set_Iv4_4.setImageDrawable(drawable_4_4);
			TextView gsmcloudscene_set_Tv4_4 = (TextView)findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmcloudscene_set_Tv4_4.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context,position4,gsmDeviceType));
			break;
		}
	}
}
