/*
 * Lets the user add a camera, either by GID to the selected controller or account, or by cloud
 * credentials or a live-stream address sent to a remote HTTP service. TopOnClick validates
 * whichever form is visible and starts a background thread. Each thread posts a result code to the
 * handler, which continues on the UI thread. For a GID the chain is an authorization lookup, an
 * optional add-password dialog, then startAddCameraFun, which sends a binary command through
 * MinaService. The reply arrives as a broadcast in CameraAddReceiver, which stores the camera with
 * CameraDao and finishes; handler messages 16 and 17 resend after five seconds and time out after
 * ten. State passes between threads through fields such as cmd, currentAddCameraGidStr and the
 * result flags, and through static values in Constat.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Camera;
import com.zalletor.rf.bo.HcYingshiCameraInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CameraDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.mina.SocketType;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.special.ResideMenuDemo.RoomManageFragment;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

public class CameraAddActivity extends Activity {
	private ButtonClickListener btnListener;
	private Context context;
	private TextView banner_title_tv;
	/**
	 * Form fields. The first four serve the GID form, the key/secret pair serves the cloud-account
	 * form, and the last two serve the live-camera form. These match the three layout columns that
	 * initObject shows or hides.
	 */
	private EditText camera_Gid_et, camera_Name_et, userName_et, pwd_et,
			camera_Appkey_et, camera_Appsecret_et, camera_livename_et,
			camera_livelinkedaddr_et;
	private String TAG = "CameraAddActivity";
	private CameraAddReceiver cameraAddReceiver; // 摄像机添加广播
	private Camera currentCamera; // 当前摄像机
	private CameraDao cameraDao; // 摄像机操作保存SQLITE数据库操作句柄
	private PopupWindow popupWindow;
	/**
	 * Command bytes built by startAddCameraFun. They are kept as a field so the resend in handler
	 * case 16 sends exactly the bytes of the first attempt.
	 */
	private byte[] cmd;
	/**
	 * Dialog that asks for the add password when the GID is not on the remote authorization list.
	 * Its tip view shows the GID, and its edit box takes the code checked in the OK listener.
	 */
	private Dialog modifyWifiDeviceName_Dialog2;
	private TextView modifyWifiDeviceNameDialogTipsTextView2;
	private EditText modifyWifiDeviceNameInputNameEdt2;
	private View modifyWifiDeviceNameDialogShow_View2;
	/**
	 * Written by findCameraGidInAuthListThread and read by handler case 326 after the thread posts
	 * it. It is reset to false before each lookup, so a true value from an earlier GID cannot skip
	 * the password dialog.
	 */
	private boolean hasFindCameraGidInAuthListBit = false;
	/**
	 * Set to true by SaveCameraGidToAuthListThread when the service reply starts with success. It
	 * is cleared by addCameraGidToAuthList before each request.
	 */
	private boolean addCameraGidToAuthListOkBit = false;
	/**
	 * The GID being added, set by findCameraGidInAuthList. The password check, the dialog tip and
	 * startAddCameraFun all read this value rather than the edit box, so editing the field
	 * afterwards does not change a request already under way.
	 */
	private String currentAddCameraGidStr = "";
	/**
	 * Two permission dialogs. The pre-setting one is pinned to the top while the runtime CAMERA
	 * request is open. The setting one offers to open system settings when the camera still cannot
	 * be used.
	 */
	private Dialog permissionSetting_Dialog; 
	private Dialog permissionPreSetting_Dialog; 
	private View permissionSettingDialogShow_View; 
	private View permissionPreSettingDialogShow_View; 
	private TextView permissionSettingDlgTipsTextView; 
	private TextView permissionPreSettingDlgTipsTextView; 
	/**
	 * Cleared when the user cancels the settings dialog. From then on, scanGsmEweiMa opens the
	 * scanner without calling checkIfCameraCanUse again for the life of this activity.
	 */
	private boolean permissionCheckBit = true; 
	/**
	 * Passed to requestPermissions; onRequestPermissionsResult launches the scanner only for this
	 * code.
	 */
	private static final int PERMISSION_REQUEST_CODECAMERA = 0x000004e8; //摄像机权限应用权限
	private boolean settingHcYinshiCameraOkBit = false; //是否配置萤石摄像机成功
	private String cameraAppKeyStr,cameraAppSecretStr;
	/**
	 * Sent unchanged as the cameraType query parameter by SettingHcYinshiCameraAccountThread;
	 * nothing shown here changes it from 1.
	 */
	private int cameraType = 1; 
	private LinearLayout normalCameraPageColoumn,hkysCameraPageColoumn,ysLiveCameraPageColoumn; 
	private CheckBox loginMode_cb; 
	private boolean showYsLiveCameraSettingBit = false; //是否显示萤石指挥通云摄像机的配置参数
	private ImageButton livecameraswitch_btn; //是否配置萤石指挥通云摄像机开关
	/**
	 * Sent as cameraTypeStr by both live-camera threads.
	 */
	private int cameraLiveRealType = 1;
	/**
	 * Name and address handed to the live-camera threads through ccidValueInitFun. The threads
	 * read these outer fields, not copies of their own.
	 */
	private String cameraLiveNameRealStr,cameraLiveLinkedAddrRealStr;
	/**
	 * Result code from the live-camera threads: 1 to 4 from the add thread, 21 and 22 from the
	 * modify thread, and 0 for any other reply or an exception. Handler cases 357 and 362 read it.
	 */
	private int addCameraLiveBackState = 0;
	private String[] camerarequestpermissions = {Manifest.permission.CAMERA};

	/**
	 * When the application service has not been started, the activity redirects to LoginActivity
	 * and finishes before any view is built. super.onCreate is still called on that path because
	 * an Activity must call it before returning. Otherwise the method loads the layout, resets
	 * feedback flags, builds views and dialogs, fills the form from a camera picked in a LAN
	 * search, and registers the receiver for command replies.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Constat.backToMainDeviceControlPageBit = false;
		if (!Constat.startApplicationServiceBit)
		{
			Intent intent = new Intent(this.getApplication(),LoginActivity.class);
			startActivity(intent);
			finish();
			super.onCreate(savedInstanceState);
			return;
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_add_update);
		// FLAGFEEDBACK is cleared here and set to 20 by the receiver only after a successful
		// 'w','t' reply. So it reads 20 only when this activity really added a camera.
		Constat.FLAGFEEDBACK = 0;
		Constat.scanCameraGidBit = true;

		initObject();
		Camera lanCamera = (Camera) getIntent().getSerializableExtra("lancamera"); // 局域网搜索选中的摄像机
		// The LAN camera's url goes into the GID field. These values are only placed in the form
		// and pass through the same checks as typed ones.
		if (lanCamera != null) {
			camera_Gid_et.setText(lanCamera.getUrl());
			camera_Name_et.setText(lanCamera.getName());
			userName_et.setText(lanCamera.getUser());
			pwd_et.setText(lanCamera.getPassword());
		}
		// Registered only after initObject, because the receiver instance is created there;
		// onDestroy unregisters it.
		BroadcastUtil.recBroadcast(cameraAddReceiver, context,
				Constat.CAMERAADD_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(24);
		// A GID handed over through Constat is copied once into the GID field. The flag is then
		// cleared so that a later resume does not overwrite what the user has typed since.
		if(Constat.sendScanAddDeviceBit){
			camera_Gid_et.setText(Constat.SCANWIFIDEVICEMAC);
			Constat.sendScanAddDeviceBit = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is null on the redirect path in onCreate, because initObject never ran
		// there, so unregistering is skipped.
		if (cameraAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(cameraAddReceiver, context); // 注销广播接受者
		}
	}

	/**
	 * Builds the default Camera, binds views and listeners, chooses which form column to show, and
	 * creates the three dialogs. It must run before anything reads the views or dialogs, which is
	 * why onCreate calls it before touching camera_Gid_et.
	 */
	private void initObject() {
		context = this;
		currentCamera = new Camera();
		currentCamera.setUrl("");
		currentCamera.setIp("192.168.1.104"); // IP地址
		currentCamera.setType(0); // 摄像机类型
		currentCamera.setUid("myuid"); // uid
		currentCamera.setRoomNo(Constat.CurrentCameraAddRoomNo);
		currentCamera.setName(""); // 摄像机名称
		currentCamera.setUser("admin"); // 登录账号
		currentCamera.setPassword("123456");
		// Any room other than 231 reads the selected device's MAC from curUserDevicesSum. So
		// currentSelWifiDeviceIndex must be a valid index there, or get throws.
		if (Constat.CurrentCameraAddRoomNo == 231) // 账户添加摄像机
		{
			currentCamera.setIndex(51792); // 摄像机编号
			currentCamera.setPort(100);
			currentCamera.setMacAddr(MinaService.REMOTELOGIN_USER);
		} else // 控制器添加摄像机
		{
			currentCamera.setIndex(10001); // 摄像机编号
			currentCamera.setPort(80);

			currentCamera.setMacAddr(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}

		camera_Gid_et = (EditText) findViewById(R.id.camera_gid);
		camera_Gid_et.setText("");
		camera_Name_et = (EditText) findViewById(R.id.camera_name);
		camera_Name_et.setText("");
		userName_et = (EditText) findViewById(R.id.username);
		userName_et.setText("admin");
		pwd_et = (EditText) findViewById(R.id.pwd);
		pwd_et.setText("123456");
		camera_Appkey_et = (EditText) findViewById(R.id.camera_appkey);
		camera_Appkey_et.setText("");
		camera_Appsecret_et = (EditText) findViewById(R.id.camera_appsecret);
		camera_Appsecret_et.setText("");
		camera_livename_et = (EditText) findViewById(R.id.camera_livename_et);
		camera_livelinkedaddr_et = (EditText) findViewById(R.id.camera_livelinkedaddr_et);
	
		banner_title_tv = (TextView) findViewById(R.id.banner_title_tv);

		btnListener = new ButtonClickListener();

		loginMode_cb = (CheckBox) findViewById(R.id.customUserLogin_cb);
		loginMode_cb.setOnClickListener(btnListener);

		normalCameraPageColoumn = (LinearLayout) findViewById(R.id.normalcamera_llt);
		hkysCameraPageColoumn = (LinearLayout) findViewById(R.id.hcoryinshicamera_llt);
		ysLiveCameraPageColoumn = (LinearLayout) findViewById(R.id.yslivecamera_llt);

		livecameraswitch_btn = (ImageButton) findViewById(R.id.livecameraswitch_btn);
		livecameraswitch_btn.setOnClickListener(btnListener);

		// Visibility rules. Without setHkorYsCameraBit only the GID column shows. With it, modify
		// mode shows just the live-camera column and hides the switch. Add mode shows the
		// key/secret column plus the switch that ButtonClickListener uses to swap to the live
		// column.
		if (Constat.setHkorYsCameraBit) {
			loginMode_cb.setChecked(true);
			normalCameraPageColoumn.setVisibility(View.GONE);
			if (Constat.setHkorYsCameraModifyBit) {
				hkysCameraPageColoumn.setVisibility(View.GONE);
				ysLiveCameraPageColoumn.setVisibility(View.VISIBLE);
				livecameraswitch_btn.setVisibility(View.INVISIBLE);
			} else {
				ysLiveCameraPageColoumn.setVisibility(View.GONE);
				hkysCameraPageColoumn.setVisibility(View.VISIBLE);
				livecameraswitch_btn.setVisibility(View.VISIBLE);
			}
		} else {
			loginMode_cb.setChecked(false);
			hkysCameraPageColoumn.setVisibility(View.GONE);
			ysLiveCameraPageColoumn.setVisibility(View.GONE);
			livecameraswitch_btn.setVisibility(View.INVISIBLE);
			normalCameraPageColoumn.setVisibility(View.VISIBLE);
		}

		// In modify mode the live fields start with the old name and address from Constat, and
		// showYsLiveCameraSettingBit is set. TopOnClick then takes the live-camera path, and
		// settingYinshiLiveCameraAccount picks the modify thread.
		if (Constat.setHkorYsCameraModifyBit) {
			banner_title_tv.setText(context.getResources().getString(
					R.string.camera_update));

			camera_livename_et.setText(Constat.ysLiveCameraOldNameStr);
			camera_livelinkedaddr_et.setText(Constat.ysLiveCameraOldAddrStr);
			livecameraswitch_btn.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.pushmsgopenstate));

			showYsLiveCameraSettingBit = true;
		} else {
			banner_title_tv.setText(context.getResources().getString(
					R.string.camera_add));

			camera_livename_et.setText("");
			camera_livelinkedaddr_et.setText("");
		}

		cameraAddReceiver = new CameraAddReceiver(); // 摄像机添加接收
		cameraDao = new CameraDao(context); // 摄像机操作保存SQLITE数据库操作句柄

		modifyWifiDeviceNameDialogShow_View2 = LayoutInflater.from(context)
				.inflate(R.layout.deletedeviceloginpassword_dialog, null);
		modifyWifiDeviceName_Dialog2 = new Dialog(context, R.style.Dialog);
		modifyWifiDeviceName_Dialog2
				.setContentView(modifyWifiDeviceNameDialogShow_View2);
		Window dialogWindow2 = modifyWifiDeviceName_Dialog2.getWindow();
		WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
		dialogWindow2.setGravity(Gravity.CENTER);
		// The dialog is sized as a fixed share of the screen: 468/640 of the width and 270/1088 of
		// the usable height. For example, a 1080-pixel width gives 789, because integer division
		// truncates 505440/640 = 789.75, and a usable height of 1088 gives 270.
		lp2.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		lp2.height = Constat.NoStatusScreenHeight * 270 / 1088;
		dialogWindow2.setAttributes(lp2);

		modifyWifiDeviceNameDialogTipsTextView2 = (TextView) modifyWifiDeviceNameDialogShow_View2
				.findViewById(R.id.modifyNameTips_tv);
		modifyWifiDeviceNameInputNameEdt2 = (EditText) modifyWifiDeviceNameDialogShow_View2
				.findViewById(R.id.modifyName_et);
		modifyWifiDeviceNameInputNameEdt2.setHint(context.getResources()
				.getString(R.string.pleaseInputCameraAddPwd));
		// Checks the typed code against one derived from currentAddCameraGidStr. A match saves the
		// GID to the authorization list, which then leads on to the add. A mismatch closes the
		// dialog, so the user must press add again and the lookup repeats.
		modifyWifiDeviceNameDialogShow_View2.findViewById(R.id.modifyNameOk_ib)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String nameStr = modifyWifiDeviceNameInputNameEdt2
								.getText().toString().trim();
						if (nameStr == null) {
							if (modifyWifiDeviceName_Dialog2 != null
									&& modifyWifiDeviceName_Dialog2.isShowing()) {
								modifyWifiDeviceName_Dialog2.dismiss();
							}
							return;
						}

						// Length is measured in GBK bytes, falling back to the platform charset if
						// GBK is unavailable. Only zero matters here, and an empty string gives
						// zero bytes in any charset.
						int nameBytesLen = 0;
						try {
							byte[] bytes = nameStr.getBytes("GBK");
							nameBytesLen = bytes.length;
						} catch (Exception e) {
							byte[] bytes = nameStr.getBytes();
							nameBytesLen = bytes.length;
						}
						// Empty input shows a toast but leaves the dialog open for another try.
						if (nameStr.equals("") || nameStr.equals(" ")
								|| nameBytesLen == 0) {
							ToastUtil.showToast(context,
									R.string.pleaseInputAddCameraPassword);
							return;
						}
						char[]   nBrand   =   currentAddCameraGidStr.toCharArray();
						int valueCount = nBrand.length;
						// An empty GID cannot produce a code, so the dialog stays open with a
						// prompt to enter the GID.
						if(valueCount<1){
							ToastUtil.showToast(context,
									R.string.pleaseinputcameragidinfo);
							return;
						}else{
							// 根据摄像机GID计算添加密码
							String correctPwd = "";
							// Each branch turns character codes into integers and concatenates
							// chosen digits of them into the expected code. The branch depends on
							// the GID length: one to five characters each have their own formula,
							// and six or more use the loop below starting from these offsets.
							int v1 = 417;
							int v2 = 271;
							int v3 = 542;
							int v4 = 879;
							int v5 = 0;
							int v6 = 0;
							int v7 = 0;
							char c1,c2,c3,c4,c5,c6;
							// One character: for 'A' (code 65), v5 is 556. The code is "794"
							// followed by 5 (hundreds), 6 (units) and 5 (tens), giving 794565.
							if(valueCount == 1){
								c1 = nBrand[0];
								v5 = c1 + 491;
								correctPwd = "794" + v5/100 + v5%10 + v5%100/10;
							}else if(valueCount == 2){
								c1 = nBrand[0];
								c2 = nBrand[1];
								v5 = c1 + 519;
								v6 = c2 + 211;
								correctPwd = "" + v5%100/10+ v6/100 + v6%100/10+ v5/100 + v5%10 + v6%10;
							}else if(valueCount == 3){
								c1 = nBrand[0];
								c2 = nBrand[1];
								c3 = nBrand[2];
								v5 = c2+c1+c3+69;
								v6 = c1+c3+143;
								correctPwd = "" + v5%100/10+ v6/100 + v6%100/10 + v5/100 + v5%10 + v6%10;
							}else if(valueCount == 4){
								c1 = nBrand[0];
								c2 = nBrand[1];
								c3 = nBrand[2];
								c4 = nBrand[3];
								v5 = c1+c2+c3+71;
								v6 = c2+c3+c4+93;
								correctPwd = "" + v5%100/10+ v6/100 + v6%100/10 + v5/100 + v5%10 + v6%10;
							}else if(valueCount == 5){
								c1 = nBrand[0];
								c2 = nBrand[1];
								c3 = nBrand[2];
								c4 = nBrand[3];
								c5 = nBrand[4];
								v5 = c3+c1+c4+30;
								v6 = c2+c4+c5+21;
								v7 = c1+c5+119;
								correctPwd = "" + v7%100/10+ v6%100/10 + v6%10 + v5%100/10 + v7%10 + v5%10;
							}else{
								// Six or more characters: c5 is read at valueCount/2+1, which
								// stays below valueCount for any length of six or more. The loop
								// adds each character to v2 at odd indexes and to v1 at even ones,
								// and also to v3 when its index is a multiple of three.
								c3 = nBrand[2];
								c5 = nBrand[valueCount/2+1];
								c6 = nBrand[valueCount-1];
								for(int i = 0;i<valueCount;i++){
									char curVal = nBrand[i];
									if(i%2==1){
										v2 += curVal;
									}else{
										v1 += curVal;
									}
									if(i%3==0){
										v3 += curVal;
									}
								}
								// v4 adds the third, the middle-right and the last characters. The
								// code takes tens and units digits of v1 to v4, each term below
								// 10, so this branch always yields six digits.
								v4 += c3 +c5+c6;
								correctPwd = "" + v1%100/10 + v2%100/10 + v2%10 + v3%10 + v1%10 + v4%10;
							}
							
				        	// On a mismatch the dialog closes after the toast.
				        	if(!nameStr.equals(correctPwd)){
				        		ToastUtil.showToast(context, R.string.originalPwdWrong);

								if (modifyWifiDeviceName_Dialog2 != null
										&& modifyWifiDeviceName_Dialog2.isShowing()) {
									modifyWifiDeviceName_Dialog2.dismiss();
								}
								return;
				        	}
				        	// A match saves the GID remotely. SaveCameraGidToAuthListThread then
				        	// posts 335, and the handler runs startAddCameraFun.
				        	addCameraGidToAuthList(currentAddCameraGidStr);
							if (modifyWifiDeviceName_Dialog2 != null
									&& modifyWifiDeviceName_Dialog2.isShowing()) {
								modifyWifiDeviceName_Dialog2.dismiss();
							}
							return;
						}
					}
				});

		// Cancel only closes the dialog; nothing is added or sent.
		modifyWifiDeviceNameDialogShow_View2
				.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (modifyWifiDeviceName_Dialog2 != null
										&& modifyWifiDeviceName_Dialog2
												.isShowing()) {
									modifyWifiDeviceName_Dialog2.dismiss();
								}
							}
						});


		// The settings dialog uses the same width rule as the password dialog and 180/1088 of the
		// usable height.
		permissionSettingDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.permissionsetting_dialog, null);
		permissionSetting_Dialog = new Dialog(context, R.style.Dialog);
		permissionSetting_Dialog.setContentView(permissionSettingDialogShow_View);
		Window dialogWindow = permissionSetting_Dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		lp.height = Constat.NoStatusScreenHeight * 180 / 1088;
		dialogWindow.setAttributes(lp);
		permissionSettingDlgTipsTextView = (TextView) permissionSettingDialogShow_View
				.findViewById(R.id.deletecurseltips_tv); // 权限提示文本信息
		permissionSettingDialogShow_View.findViewById(R.id.canceldialog_ib)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) // 取消按钮
					{
						// Cancelling turns off later permission prompts and opens the scanner
						// anyway, trusting that the camera works.
						permissionCheckBit = false;

						if (permissionSetting_Dialog != null
								&& permissionSetting_Dialog.isShowing()) {
							permissionSetting_Dialog.dismiss();
						}
						Intent intent = new Intent(CameraAddActivity.this,
								MipcaActivityCapture.class);
						startActivity(intent);
					}
				});
		permissionSettingDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) // 确定按钮
					{
						// Confirm opens the system settings screen. The scanner is not started, so
						// the user returns and taps scan again.
						if (permissionSetting_Dialog != null && permissionSetting_Dialog.isShowing()) {
							permissionSetting_Dialog.dismiss();
						}
						Intent intent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
						context.startActivity(intent);
					}
				});

		permissionPreSettingDialogShow_View = LayoutInflater.from(context)
				.inflate(R.layout.permissionpresetting_dialog, null);
		permissionPreSetting_Dialog = new Dialog(context, R.style.Dialog);
		permissionPreSetting_Dialog
				.setContentView(permissionPreSettingDialogShow_View);
		// The pre-setting dialog keeps the window's default size and is pinned to the top. It is
		// shown in scanGsmEweiMa while the runtime request is open and dismissed in
		// onRequestPermissionsResult.
		Window dialogWindow3 = permissionPreSetting_Dialog.getWindow();
		dialogWindow3.setGravity(Gravity.TOP);
		permissionPreSettingDlgTipsTextView = (TextView) permissionPreSettingDialogShow_View
				.findViewById(R.id.deletecurseltips_tv); // 权限提示文本信息
	}


	///////////////////////////////添加摄像机设备///////////////////////////////
	private byte[] setAddAccountCameraData(int cameraIndex) {
		// Builds the binary add command for the account branch from currentCamera, so its fields
		// must already be filled, which startAddCameraFun does just before. Byte 8 carries 2, and
		// bytes 9 and 10 carry the index, low byte first. The GID and password follow at 20 bytes
		// each from offset 11, the name at 16 bytes from 51, and the user at 20 bytes from 67. The
		// last field ends at offset 86, so the buffer must hold at least 87 bytes. Index 300
		// becomes 44 and 1, since 300 = 1*256+44.
		byte[] cmd = StringUtil.getCmdBytes("hd", 87, "cm", 0); 
		cmd[7] = 0;
		cmd[8] = 2; // 数据类型
		int camerano = cameraIndex;
		cmd[9] = (byte) (camerano % 256); // 低位
		cmd[10] = (byte) (camerano / 256); // 高位-摄像机编号
		System.arraycopy(Tools.StringToBytes(currentCamera.getUrl(), 20), 0,
				cmd, 11, 20); // GID-20字节
		System.arraycopy(Tools.StringToBytes(currentCamera.getPassword(), 20),
				0, cmd, 31, 20); // 密码-20字节
		System.arraycopy(Tools.StringToBytes(currentCamera.getName(), 16), 0,
				cmd, 51, 16); // 摄像机名称-16字节
		System.arraycopy(Tools.StringToBytes(currentCamera.getUser(), 20), 0,
				cmd, 67, 20); // 用户名-20字节

		return cmd;
	}


	/**
	 * Validates name, user and password, fills currentCamera, builds the command for the account
	 * or controller branch, shows a progress popup and sends the command in the background. The
	 * outcome arrives later: CameraAddReceiver handles the reply, while messages 16 and 17 resend
	 * and time out. The GID comes from currentAddCameraGidStr, not from the edit box.
	 */
	private void startAddCameraFun() {
		String cameraNameStr = camera_Name_et.getText().toString();
		// The name is checked untrimmed. Only a truly empty field is rejected, and spaces count
		// toward the byte limit.
		if (cameraNameStr == null || cameraNameStr.equals("")) {
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u8be7\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u00f9\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.cameraName_null_error);

			return;
		}

		byte[] cameraNameBytesValue = null;
		try {
			cameraNameBytesValue = cameraNameStr.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int cameraNameBytesValue_Len = cameraNameBytesValue.length;

		// 16 GBK bytes matches the name field written by setAddAccountCameraData. A Chinese
		// character takes two GBK bytes, so at most eight fit.
		if (cameraNameBytesValue_Len > 16) {
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\u30ef\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u308f\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f716\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u00f9\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7");
			ToastUtil.showToast(context, R.string.cameraName_tooLong_error);

			return;
		} else {
			// User name and password are trimmed before checking. Each must be 1 to 20 GBK bytes,
			// the width of their fields in the account command.
			String userNameStr = userName_et.getText().toString().trim();
			int userNameStr_Len = 0;
			try {
				byte[] bytes = userNameStr.getBytes("GBK");
				userNameStr_Len = bytes.length;
			} catch (Exception e) {
				byte[] bytes = userNameStr.getBytes();
				userNameStr_Len = bytes.length;
			}
			if ("".equals(userNameStr)) {
				ToastUtil.showToast(context, R.string.userName_null_error);
				Log.e(TAG,
						"\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u00f9\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u00f9\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");

				return;
			} else if (userNameStr_Len > 20) {
				ToastUtil.showToast(context, R.string.userName_tooLong_error);
				Log.e(TAG,
						"confirmEvent()-\u6fe0\u7889\u62f7\u7efe\u5e2e\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u89e3\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");

				return;
			}
			else
			{
				String passwordStr = pwd_et.getText().toString().trim();
				int passwordStr_Len = 0;
				try {
					byte[] bytes = passwordStr.getBytes("GBK");
					passwordStr_Len = bytes.length;
				} catch (Exception e) {
					byte[] bytes = passwordStr.getBytes();
					passwordStr_Len = bytes.length;
				}
				if ("".equals(passwordStr)) {
					ToastUtil.showToast(context, R.string.password_null_error);
					Log.e(TAG,
							"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u00f9\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");

					return;
				} else if (passwordStr_Len > 20) {
					ToastUtil.showToast(context, R.string.password_tooLong_error);
					Log.e(TAG,
							"confirmEvent()-\u6fe0\u7889\u62f7\u7efe\u5e2e\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");

					return;
				}
				else
				{
					TableManage tm = null;

					if (Constat.CurrentCameraAddRoomNo == 231) // 账户添加摄像机
					{
						// The account branch picks a free index from the numbers already stored
						// for this login under room 231. A result above 3999 is treated as full
						// and nothing is sent.
						int cameraIndex = Tools
								.getAvailableAccountCameraIndex(cameraDao
										.selAccountCameraNos(
												MinaService.REMOTELOGIN_USER, 231));
						if (cameraIndex > 3999) {
							ToastUtil.showToast(context,
									R.string.cameratoaddisfull);

							return;
						} else {
							// The account camera uses port 100 and the controller camera port 80,
							// the same values initObject gave as defaults.
							currentCamera.setIndex(cameraIndex); 
							currentCamera.setUrl(currentAddCameraGidStr); 
							currentCamera.setIp("192.168.1.104"); 
							currentCamera.setPort(100); 
							currentCamera.setType(0); 
							currentCamera.setUid("myuid"); 
							currentCamera.setName(cameraNameStr); 
							currentCamera.setUser(userNameStr); 
							currentCamera.setPassword(passwordStr); 
							currentCamera
									.setRoomNo(Constat.CurrentCameraAddRoomNo); 
							currentCamera
									.setMacAddr(MinaService.REMOTELOGIN_USER); 

							// Built only after currentCamera is filled, because
							// setAddAccountCameraData reads its GID, password, name and user.
							cmd = setAddAccountCameraData(100);
						}
					} else // 添加到控制器的摄像机
					{
						// The controller branch picks an index among the cameras stored for the
						// selected device's MAC. A result above 100 is treated as full.
						int cameraIndex = Tools
								.getAvailableCameraIndex(cameraDao
										.selAllCameraNos(Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getDeviceMac()));
						if (cameraIndex > 100) 
						{
							ToastUtil.showToast(context,
									R.string.cameratoaddisfull);

							return;
						} else {
							currentCamera.setIndex(cameraIndex); 
							currentCamera.setUrl(currentAddCameraGidStr); 
							currentCamera.setIp("192.168.1.104"); 
							currentCamera.setPort(80); 
							currentCamera.setType(0); 
							currentCamera.setUid("myuid"); 
							currentCamera.setName(cameraNameStr); 
							currentCamera.setUser(userNameStr); 
							currentCamera.setPassword(passwordStr); 
							currentCamera
									.setRoomNo(Constat.CurrentCameraAddRoomNo); 
							currentCamera
									.setMacAddr(Constat.curUserDevicesSum
											.get(Constat.currentSelWifiDeviceIndex)
											.getDeviceMac()); 

							// TableManage builds the controller command from currentCamera. If
							// encoding fails, the exception is only printed and cmd keeps whatever
							// it held before.
							tm = new TableManage();
							try {
								cmd = tm.getTableManagementReq(
										Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getDeviceMac(),
										0,
										currentCamera,
										"camera",
										Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getDeviceType());
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}

					// Pending resend and timeout messages from an earlier attempt are removed, and
					// any old popup is closed, before the new popup appears, so only one pair of
					// timers runs.
					handler.removeMessages(16);
					handler.removeMessages(17);
					PopupWindowUtil.disPopup(popupWindow);
					popupWindow = null;
					popupWindow = PopupWindowUtil.showProgressPopup(context,
							null);

					// The timers are queued before sending, so a fast reply can still cancel them
					// in the receiver. If MinaService.send returns non-zero, the send is retried
					// once immediately.
					new Thread() {
						@Override
						public void run() {
							try {
								// 5秒后重发，10秒后超时提醒
								MinaService.getSocketType();
								SocketType socketType = SocketType.UDP;
								handler.sendEmptyMessageDelayed(16,
										5 * 1000);
								MinaService.getSocketType();
								SocketType socketType2 = SocketType.UDP;
								handler.sendEmptyMessageDelayed(17,
										10 * 1000);

								if (MinaService.send(cmd) != 0) // 发送数据失败，再发送
								{
									MinaService.send(cmd);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();
					return;
				}
			}
		}
	}


	///////////////////////////////添加摄像机设备///////////////////////////////

	public void TopOnClick(View v) {
		// Back finishes the activity. Add first refuses in test mode or in login mode 1, then
		// validates whichever form is visible and starts the matching background request. Nothing
		// is sent from here directly; every path ends in a thread whose result reaches the
		// handler.
		switch (v.getId()) {
		// 添加按钮
		case R.id.addDevice_ib:
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return;
			} else {
				if (MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				} else {
					// The path depends on setHkorYsCameraBit and, within it, on
					// showYsLiveCameraSettingBit. These are the same flags initObject and
					// ButtonClickListener use to choose the visible column, so the checks match
					// the fields on screen.
					if(Constat.setHkorYsCameraBit){
						if(showYsLiveCameraSettingBit){
							String cameraNameStr = camera_livename_et.getText().toString();
							if (cameraNameStr == null || cameraNameStr.equals("")
									|| cameraNameStr.trim().equals(""))
							{
								ToastUtil.showToast(context, R.string.Pleaseenterthecameraname);
								return;
							}

							byte[] cameraNameBytesValue = null;
							try {
								cameraNameBytesValue = cameraNameStr.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							// The name allows up to 20 GBK bytes and the address up to 222, both
							// counted after GBK encoding.
							if (cameraNameBytesValue.length > 20) {
								ToastUtil.showToast(context, R.string.ysLiveCameraNameTooLong);
								return;
							}

							String cameraLiveLinkedAddrStr = camera_livelinkedaddr_et.getText().toString();
							if (cameraLiveLinkedAddrStr == null || cameraLiveLinkedAddrStr.equals("") || cameraLiveLinkedAddrStr.trim().equals(""))
							{
								ToastUtil.showToast(context, R.string.inputhYsLiveLinkedAddr);
								return;
							}
							
							
							byte[] cameralivelinkedaddrBytesValue = null;
							try {
								cameralivelinkedaddrBytesValue = cameraLiveLinkedAddrStr.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							if (cameralivelinkedaddrBytesValue.length > 222) {
								ToastUtil.showToast(context, R.string.ysLiveLinkedAddrTooLong);
								return;
							}
							
							settingYinshiLiveCameraAccount(cameraNameStr,cameraLiveLinkedAddrStr);
						}else{
							String appKeyStr = camera_Appkey_et.getText().toString();
							if (appKeyStr == null || appKeyStr.equals("")
									|| appKeyStr.trim().equals("")) {
								ToastUtil.showToast(context, R.string.inputhcysappkey);
								return;
							}

							byte[] appKeyStrBytesValue = null;
							try {
								appKeyStrBytesValue = appKeyStr.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// Key and secret must each be 20 to 40 GBK bytes; input that is too
							// short or too long gets the same correction prompt.
							if (appKeyStrBytesValue.length < 20) {
								ToastUtil.showToast(context, R.string.inputhcyscorrectappkey);
								return;
							}
							else if (appKeyStrBytesValue.length > 40) {
								ToastUtil.showToast(context, R.string.inputhcyscorrectappkey);
								return;
							}

							String appSecretStr = camera_Appsecret_et.getText().toString();
							if (appSecretStr == null || appSecretStr.equals("")
									|| appSecretStr.trim().equals("")) {
								ToastUtil.showToast(context, R.string.inputhcysappsecret);
								return;
							}

							byte[] appSecretStrBytesValue = null;
							try {
								appSecretStrBytesValue = appSecretStr.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							if (appSecretStrBytesValue.length < 20) {
								ToastUtil.showToast(context, R.string.inputhcyscorrectappsecret);
								return;
							}
							else if (appSecretStrBytesValue.length > 40) {
								ToastUtil.showToast(context, R.string.inputhcyscorrectappsecret);
								return;
							}
							
							settingHcYinshiCameraAccount(appKeyStr,appSecretStr);
						}
					}else{
						// The GID must not be blank and may be at most 20 GBK bytes, the width of
						// the GID field in the account command.
						String gidStr = camera_Gid_et.getText().toString();
						if (gidStr == null || gidStr.equals("")
								|| gidStr.trim().equals("")) {
							 ToastUtil.showToast(context, R.string.pleaseinputcameragidinfo);
							return;
						}

						byte[] gidStrBytesValue = null;
						try {
							gidStrBytesValue = gidStr.getBytes("GBK");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						if (gidStrBytesValue.length < 1) {
							 ToastUtil.showToast(context, R.string.pleaseinputcameragidinfo);
							return;
						}
						else if (gidStrBytesValue.length > 20) {
							 ToastUtil.showToast(context, R.string.inputcameragidinfotoolong);
							return;
						}
						findCameraGidInAuthList(gidStr);
					}
				}
			}
			break;
		case R.id.banner_back_bt:
			finish();
			break;

		}
	}

	/**
	 * Resets the lookup flag, records the GID for the later steps and starts the lookup thread.
	 * Handler case 326 continues once the thread finishes.
	 */
	private void findCameraGidInAuthList(String cameraGidStr) {
		hasFindCameraGidInAuthListBit = false;
		currentAddCameraGidStr = cameraGidStr;
		
		findCameraGidInAuthListThread thread = new findCameraGidInAuthListThread();
		thread.ccidValueInitFun(currentAddCameraGidStr);
		thread.start();
	}

	/**
	 * Runs the authorization lookup off the UI thread, since Android forbids network reads on the
	 * main thread. A reply starting with success marks the GID as known. Any other reply, or an IO
	 * or JSON error, leaves it unknown. Message 326 is posted after 20 ms in every case.
	 */
	public class findCameraGidInAuthListThread extends Thread {
		private String deviceCardCCIDStr;

		/**
		 * Must be called before start. With a null value, URLEncoder.encode throws a
		 * NullPointerException that the catches do not cover, so no message would be posted.
		 */
		public void ccidValueInitFun(String ccidStr) {
			deviceCardCCIDStr = ccidStr;
		}

		@Override
		public void run() {
			try {
				// The GID is URL-encoded as UTF-8, so spaces, ampersands and other reserved
				// characters cannot break the query.
				String url = "http://www.camera-service.example/zycommoninfodeal/cameraAuthList/checkcameraifhasauth.php?cameragidstr="
						+ URLEncoder.encode(deviceCardCCIDStr, "UTF-8");
				String backMsg = RoomManageFragment.readStringFromUrl(url);
				if (backMsg.startsWith("success")) {
					hasFindCameraGidInAuthListBit = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Removing any pending 326 first keeps at most one queued, even if lookups overlap.
			handler.removeMessages(326);
			handler.sendEmptyMessageDelayed(326, 20);
		}
	}

	/**
	 * Clears the save flag and starts the save thread; handler case 335 then calls
	 * startAddCameraFun.
	 */
	private void addCameraGidToAuthList(String cameraGidStr) {
		addCameraGidToAuthListOkBit = false;

		SaveCameraGidToAuthListThread thread = new SaveCameraGidToAuthListThread();
		thread.ccidValueInitFun(cameraGidStr);
		thread.start();
	}

	/**
	 * Follows the same pattern as the lookup thread, but against the save endpoint. The reply only
	 * sets addCameraGidToAuthListOkBit, and message 335 is posted whatever the outcome.
	 */
	public class SaveCameraGidToAuthListThread extends Thread {
		private String deviceCardCCIDStr;

		public void ccidValueInitFun(String ccidStr) {
			deviceCardCCIDStr = ccidStr;
		}

		@Override
		public void run() {
			try {
				String url = "http://www.camera-service.example/zycommoninfodeal/cameraAuthList/savecurcameratoauthlist.php?cameragidstr="
						+ URLEncoder.encode(deviceCardCCIDStr, "UTF-8");
				String backMsg = RoomManageFragment.readStringFromUrl(url);
				if (backMsg.startsWith("success")) {
					addCameraGidToAuthListOkBit = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			handler.removeMessages(335);
			handler.sendEmptyMessageDelayed(335, 20);
		}
	}

	/**
	 * Opens the code scanner MipcaActivityCapture after the camera permission checks. On Android
	 * 6.0 and later without CAMERA granted, it shows a top tip and requests the permission.
	 * Otherwise it opens the scanner, unless permissionCheckBit is still set and
	 * checkIfCameraCanUse reports false, in which case the settings dialog appears instead.
	 */
	public void scanGsmEweiMa(View v) {
		 if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		 {
			 if(checkSelfPermission(camerarequestpermissions[0]) != PackageManager.PERMISSION_GRANTED)
			 {//////////////权限不允许的情况/////////////////////////////////////////
			    permissionPreSettingDlgTipsTextView.setText(context
						.getResources().getString(R.string.permissonOperationTip_camera));
				if (permissionPreSetting_Dialog != null
						&& !permissionPreSetting_Dialog.isShowing()) {
					permissionPreSetting_Dialog.show();
				}
				
				// The result arrives in onRequestPermissionsResult, which also closes the tip
				// shown above.
				requestPermissions(camerarequestpermissions, PERMISSION_REQUEST_CODECAMERA);
			 }else 
			 {///////////////////////////权限允许的情况/////////////////////////////////////
				 if (permissionCheckBit) // 用户未取消过权限设置提示
					{
					 if (Constat.checkIfCameraCanUse() == false) // 判断摄像机权限是否允许
					    {
							permissionSettingDlgTipsTextView.setText(context
									.getResources().getString(R.string.camerapermissionopentip));
							if (permissionSetting_Dialog != null
									&& !permissionSetting_Dialog.isShowing()) {
								permissionSetting_Dialog.show();
							}
					    }
					    else
					    {
					    	Intent intent = new Intent(context,MipcaActivityCapture.class);
							startActivity(intent);
					    }
					}
					else
					{
						Intent intent = new Intent(context,MipcaActivityCapture.class);
						startActivity(intent);
					}
			 }
		 }else
		 {
			if(permissionCheckBit) //用户未取消过权限设置提示
			{
				if(Constat.checkIfCameraCanUse()==false) //判断摄像机权限是否允许
			    {
					permissionSettingDlgTipsTextView.setText(context.getResources().getString(R.string.camerapermissionopentip));
					if(permissionSetting_Dialog!=null && !permissionSetting_Dialog.isShowing())
					{
						permissionSetting_Dialog.show();
					}
			    }
			    else
			    {
			    	Intent intent = new Intent(this,MipcaActivityCapture.class);
					startActivity(intent);
			    }
			}
			else
			{
				Intent intent = new Intent(this,MipcaActivityCapture.class);
				startActivity(intent);
			}
		 }
	}

	///////////////////////////////////////////////////////////////////////

	private class CameraAddReceiver extends BroadcastReceiver {
		/**
		 * Handles replies carried by CAMERAADD_ACTION broadcasts; only flag 0xff with a receData
		 * byte array is acted on. Two shapes are accepted: an 'm','h' frame wrapping an inner
		 * command, and a direct 'c','m' reply. Every handled outcome clears the resend and timeout
		 * messages and closes the popup before reporting.
		 */
		private byte[] buf2;
		@Override
		public void onReceive(Context context, Intent intent) {
			int FLAG = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			switch (FLAG) {
			case 0xff:
				if (buf2 != null) {
					int bufLen = buf2.length;

					// Bytes 4 and 5 hold the two command letters, so the array needs at least 6
					// bytes.
					char r_cmh = (char) (buf2[4] & 0xFF);
					char r_cml = (char) (buf2[5] & 0xFF);

					if (r_cmh == 'm' && r_cml == 'h') {
						// The wrapped length is big-endian in bytes 20 and 21, and the inner data
						// starts at 22. For bytes 0 and 10 the length is 10, so the array needs at
						// least 32 bytes. The rebuilt frame is 14 bytes, with 0 and 14 as its
						// length bytes.
						if (bufLen >= 24)
						{
							int realFlag = buf2[20] & 0xFF;
							int realFlag2 = buf2[21] & 0xFF;
							int combineValue = realFlag * 256 + realFlag2;
							
							if (bufLen >= (22 + combineValue))
							{
								// The inner data is rebuilt behind an "hd" head and its own
								// two-byte length, which puts its letters at offsets 4 and 5 and
								// its status at offset 7.
								byte[] temp = new byte[4 + combineValue];
								char[] rDeviceCmd = "hd".toCharArray();
								temp[0] = (byte) rDeviceCmd[0]; // 抛头
								temp[1] = (byte) rDeviceCmd[1];
								temp[2] = (byte) ((temp.length) / 256);
								temp[3] = (byte) ((temp.length) % 256);
								System.arraycopy(buf2, 22, temp, 4,
										temp.length - 4);

								int r_cmh2 = temp[4] & 0xFF;
								int r_cml2 = temp[5] & 0xFF;

								char rCmh2 = (char) r_cmh2;
								char rCml2 = (char) r_cml2;

								if (rCmh2 == 'w' && rCml2 == 't') {
									int feedBackStateValue = temp[7] & 0xFF;

									// Status 0 is success. The camera is saved to SQLite,
									// FLAGFEEDBACK becomes 20, and the activity finishes with
									// backToMainDeviceControlPageBit set; an insert exception is
									// only printed. Any other status shows a failure toast and
									// keeps the form open.
									if (feedBackStateValue == 0) // 操作成功
									{
										handler.removeMessages(16);
										handler.removeMessages(17);
										try {
											cameraDao.insCamera(currentCamera); // 插入摄像机数据到本地SQLITE数据库
										} catch (Exception e) {
											e.printStackTrace();
										}
										PopupWindowUtil.disPopup(popupWindow);

										Constat.FLAGFEEDBACK = 20;
										Constat.backToMainDeviceControlPageBit = true;
										finish();
									} else // 操作失败
									{
										handler.removeMessages(16);
										handler.removeMessages(17);

										PopupWindowUtil.disPopup(popupWindow);

										ToastUtil.showToast(context, R.string.operation_faild);
									}
								}
							}
						}
					} else if (r_cmh == 'c' && r_cml == 'm') {
						// The 'c','m' status is byte 6, so the array needs at least 7 bytes. This
						// reply uses the same two letters as the header built by
						// setAddAccountCameraData. On success it sets ACCOUNTCAMERAFLAGFEEDBACK to
						// 1 rather than FLAGFEEDBACK.
						int feedBackStateValue = buf2[6] & 0xFF;
						int feedBackStateValue2 = 10;
						if(buf2.length > 7){
							feedBackStateValue2 = buf2[7] & 0xFF;
						}

						if (feedBackStateValue == 0) 
						{
							handler.removeMessages(16);
							handler.removeMessages(17);
							try {
								cameraDao.insCamera(currentCamera); // 插入摄像机数据到本地SQLITE数据库
							} catch (Exception e) {
								e.printStackTrace();
							}
							PopupWindowUtil.disPopup(popupWindow);

							ToastUtil.showToast(context, R.string.operation_success);
							Constat.ACCOUNTCAMERAFLAGFEEDBACK = 1; 
							Constat.backToMainDeviceControlPageBit = true;
							finish();
						} else if (feedBackStateValue == 0x27)// 摄像机编号已满（0x27）
						{
							handler.removeMessages(16);
							handler.removeMessages(17);
							PopupWindowUtil.disPopup(popupWindow);

							// 添加失败
							ToastUtil.showToast(context, R.string.cameratoaddisfull);
						}
						else
						{
							handler.removeMessages(16);
							handler.removeMessages(17);

							PopupWindowUtil.disPopup(popupWindow);

							ToastUtil.showToast(context, R.string.operation_faild);
						}
					}
				}
				break;
			}
		}

	}

	/**
	 * Created during construction on the main thread, so it runs there. The background threads
	 * hand their results back through it, and toasts, dialogs and finish happen on the UI thread.
	 * Codes: 16 resend, 17 timeout, 326 lookup done, 335 save done, 337 cloud account done, 357
	 * live add done, 362 live modify done.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 重发添加摄像机命令
			case 16:
				// Resends the stored cmd on a new thread, with one immediate retry. Case 16 does
				// not reschedule itself, so there is a single resend at five seconds before the
				// timeout at ten.
				new Thread() {
					public void run() {
						try {
							if (MinaService.send(cmd) != 0) // 发送数据失败，再发送
							{
								MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
				break;

			// 超时提醒
			case 17:
				// 移除重发及超时消息
				handler.removeMessages(16);
				handler.removeMessages(17);

				PopupWindowUtil.disPopup(popupWindow); // 隐藏Pop

				ToastUtil.showToast(context, R.string.addcameratimeout);
				break;

			case 326:
				handler.removeMessages(326);

				// A known GID goes straight to startAddCameraFun. An unknown one opens the
				// password dialog with a cleared input and the GID as its tip.
				if (hasFindCameraGidInAuthListBit) {
					startAddCameraFun();
				} else {
					// 未授权，弹出添加密码输入框
					modifyWifiDeviceNameInputNameEdt2.setText("");
					modifyWifiDeviceNameDialogTipsTextView2.setText(currentAddCameraGidStr);
					if (modifyWifiDeviceName_Dialog2 != null
							&& !modifyWifiDeviceName_Dialog2.isShowing()) {
						modifyWifiDeviceName_Dialog2.show();
					}
				}
				break;

			case 335:
				handler.removeMessages(335);
				
				startAddCameraFun();
				break;

			case 337:
				handler.removeMessages(337);
				
				// On success, checkHcYingshiCameraAccountBit and ACCOUNTCAMERAFLAGFEEDBACK are set
				// and the activity finishes. On failure it stays open with a toast.
				if (settingHcYinshiCameraOkBit) {
					// 移除重发及超时消息
					handler.removeMessages(16);
					handler.removeMessages(17);
					
					Constat.checkHcYingshiCameraAccountBit = true;
					Constat.ACCOUNTCAMERAFLAGFEEDBACK = 1; 

					PopupWindowUtil.disPopup(popupWindow); 

					ToastUtil.showToast(context, R.string.operation_success);
					Constat.backToMainDeviceControlPageBit = true;
					finish();
				} else {
					// 移除重发及超时消息
					handler.removeMessages(16);
					handler.removeMessages(17);

					PopupWindowUtil.disPopup(popupWindow); 

					ToastUtil.showToast(context, R.string.operation_faild);
				}
				break;

			case 357:
				handler.removeMessages(357);
				
				// Codes 2, 3 and 4 from the add thread map to the same-address, same-name and
				// limit-reached toasts; 0 gives the generic failure.
				if (addCameraLiveBackState == 1) {
					// 移除重发及超时消息
					handler.removeMessages(16);
					handler.removeMessages(17);
					
					Constat.checkYingshiLiveCameraAccountBit = true;
					Constat.ACCOUNTCAMERAFLAGFEEDBACK = 1; 

					PopupWindowUtil.disPopup(popupWindow); 

					ToastUtil.showToast(context, R.string.operation_success);
					Constat.backToMainDeviceControlPageBit = true;
					finish();
				} else {
					// 移除重发及超时消息
					handler.removeMessages(16);
					handler.removeMessages(17);

					PopupWindowUtil.disPopup(popupWindow); 

					if (addCameraLiveBackState == 2) {
						ToastUtil.showToast(context, R.string.addLiveCamera_someLinkedAddr);
					} else if (addCameraLiveBackState == 3) {
						ToastUtil.showToast(context, R.string.addLiveCamera_someName);
					} else if (addCameraLiveBackState == 4) {
						ToastUtil.showToast(context, R.string.addLiveCamera_reachMax);
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
				}
				break;

			case 362:
				handler.removeMessages(362);
				
				// Unlike case 357, the modify success path finishes without setting
				// backToMainDeviceControlPageBit. Code 22 reports that the camera to modify was
				// not found.
				if (addCameraLiveBackState == 21) {
					// 移除重发及超时消息
					handler.removeMessages(16);
					handler.removeMessages(17);
					
					Constat.checkYingshiLiveCameraAccountBit = true;
					Constat.ACCOUNTCAMERAFLAGFEEDBACK = 1; 

					PopupWindowUtil.disPopup(popupWindow); 

					ToastUtil.showToast(context, R.string.operation_success);
					finish();
				} else {
					// 移除重发及超时消息
					handler.removeMessages(16);
					handler.removeMessages(17);

					PopupWindowUtil.disPopup(popupWindow); 

					if (addCameraLiveBackState == 22) {
						ToastUtil.showToast(context, R.string.addLiveCamera_nofindCamera);
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
				}
				break;
			}
		}
	};

	
	/**
	 * Receives the runtime request result from scanGsmEweiMa. The tip dialog closes for any
	 * request code. The scanner opens only when the first result for this code is a grant. A
	 * denial does nothing more, so the next scan tap repeats the request.
	 */
	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (permissionPreSetting_Dialog != null
				&& permissionPreSetting_Dialog.isShowing()) {
			permissionPreSetting_Dialog.dismiss();
		}
		
		if (requestCode == PERMISSION_REQUEST_CODECAMERA) {
			if (permissions != null && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(context,MipcaActivityCapture.class);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Clears the success flag and starts the cloud account thread, which posts 337 when done.
	 */
	private void settingHcYinshiCameraAccount(String appKeyStr, String appSecretStr) {
		settingHcYinshiCameraOkBit = false;
		
		SettingHcYinshiCameraAccountThread thread = new SettingHcYinshiCameraAccountThread();
		thread.ccidValueInitFun(appKeyStr, appSecretStr);
		thread.start();
	}

	/**
	 * Resets the result code. In modify mode it starts the modify thread, which posts 362;
	 * otherwise the add thread, which posts 357.
	 */
	private void settingYinshiLiveCameraAccount(String cameraName,String cameraLinkedAddr) {
		addCameraLiveBackState = 0;
		
		if(Constat.setHkorYsCameraModifyBit){
			ModifyYinshiLiveCameraThread thread = new ModifyYinshiLiveCameraThread();
			thread.ccidValueInitFun(cameraName, cameraLinkedAddr);
			thread.start();
		}else{
			SettingYinshiLiveCameraAccountThread thread = new SettingYinshiLiveCameraAccountThread();
			thread.ccidValueInitFun(cameraName, cameraLinkedAddr);
			thread.start();
		}
	}

	// 对URL参数中的特殊字符进行转义
	private static String escapeUrlValue(String value) {
		// Percent-escapes eight characters that would break a query value. % is replaced first, so
		// the escapes added later are not escaped again. For example, "50% & up" becomes
		// 50%25%20%26%20up. Other characters, including non-ASCII ones, are left as they are. A
		// null value returns null, which string concatenation then writes as the text null.
		if (value == null) {
			return null;
		}
		return value.replace("%", "%25").replace("&", "%26").replace("=", "%3D")
				.replace("?", "%3F").replace("/", "%2F").replace("#", "%23")
				.replace("+", "%2B").replace(" ", "%20");
	}

	
	/**
	 * Sends the key and secret, with the URL-encoded login, to the remote service. A reply that
	 * starts with success and splits on [#] into at least three parts counts as done: part 1 is
	 * stored as the app key and part 2 as the token. For example, success[#]K[#]T gives key K and
	 * token T.
	 */
	public class SettingHcYinshiCameraAccountThread extends Thread {
		/**
		 * Writes into the activity's fields, not the thread's, so it must run before start, and a
		 * second concurrent call would overwrite them.
		 */
		public void ccidValueInitFun(String str1,String str2) {
			cameraAppKeyStr = str1;
			cameraAppSecretStr = str2;
		}
		@Override
		public void run() {
			try {
				String url = "http://www.camera-service.example/zycommoninfodeal/yingshiCamera/setYingshiAccessToken.php?userAccountStr="
						+ URLEncoder.encode(MinaService.REMOTELOGIN_USER, "UTF-8") + "&appKey=" + URLEncoder.encode(cameraAppKeyStr, "UTF-8") + "&appSecret=" + URLEncoder.encode(cameraAppSecretStr, "UTF-8") + "&cameraType=" + cameraType;
				
				String backMsg = RoomManageFragment.readStringFromUrl(url);
				if (backMsg.startsWith("success")) {
					int adjustTokenFlag = 0;
					String[] backMsgSplit = backMsg.split("\\[#\\]");
					if (backMsgSplit.length >= 3) {
						// The first entry in hcYingshiAccountInfoSum that matches the current
						// login is updated in place, with the secret stored as the literal text
						// null. A new entry is appended only when none matches, so this call never
						// adds a duplicate for a login already present.
						for (int i = 0; i < Constat.hcYingshiAccountInfoSum.size(); i++) {
							if (Constat.hcYingshiAccountInfoSum.get(i)
									.getLoginAccount()
									.equals(MinaService.REMOTELOGIN_USER)) {
								Constat.hcYingshiAccountInfoSum.get(i).setCameraType(1);
								Constat.hcYingshiAccountInfoSum.get(i)
										.setAppKey(backMsgSplit[1]);
								Constat.hcYingshiAccountInfoSum.get(i)
										.setAppSecret("null");
								Constat.hcYingshiAccountInfoSum.get(i)
										.setAppToken(backMsgSplit[2]);
								
								adjustTokenFlag = 1;
								
								break;
							} else {
								continue;
							}
						}

						if (adjustTokenFlag == 0) {
							HcYingshiCameraInfo hcYingshiCameraInfo = new HcYingshiCameraInfo();
							hcYingshiCameraInfo.setCameraType(1);
							hcYingshiCameraInfo.setAppKey(backMsgSplit[1]);
							hcYingshiCameraInfo.setAppSecret("null");
							hcYingshiCameraInfo.setAppToken(backMsgSplit[2]);
							hcYingshiCameraInfo.setLoginAccount(MinaService.REMOTELOGIN_USER);

							Constat.hcYingshiAccountInfoSum
									.add(hcYingshiCameraInfo);
						}
						
						// Only a fully parsed success sets the flag. A success reply with fewer
						// than three parts still reports failure in case 337.
						settingHcYinshiCameraOkBit = true;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			handler.removeMessages(337);
			handler.sendEmptyMessageDelayed(337, 20);
		}
	}

	/**
	 * Adds a live camera. The address is escaped by hand with the same replacements as
	 * escapeUrlValue, and the name through escapeUrlValue. The exact replies samelinkedaddr,
	 * samecameraname and camerareachmax map to codes 2 to 4, a reply starting with success maps to
	 * 1, and anything else to 0. Message 357 is then posted.
	 */
	public class SettingYinshiLiveCameraAccountThread extends Thread {
		public void ccidValueInitFun(String str1,String str2) {
			cameraLiveNameRealStr = str1;
			cameraLiveLinkedAddrRealStr = str2;
		}
		@Override
		public void run() {
			try {
				String linkedAddrStr = cameraLiveLinkedAddrRealStr;
				// % must be replaced first; doing it after the others would turn %26 into %2526.
				linkedAddrStr = linkedAddrStr.replace("%", "%25");
				linkedAddrStr = linkedAddrStr.replace("&", "%26");
				linkedAddrStr = linkedAddrStr.replace("=", "%3D");
				linkedAddrStr = linkedAddrStr.replace("?", "%3F");
				linkedAddrStr = linkedAddrStr.replace("/", "%2F");
				linkedAddrStr = linkedAddrStr.replace("#", "%23");
				linkedAddrStr = linkedAddrStr.replace("+", "%2B");
				linkedAddrStr = linkedAddrStr.replace(" ", "%20");
				
				String url = "http://www.camera-service.example/zycommoninfodeal/cameraAuthList/addlivecamera.php?userAccount="
						+ URLEncoder.encode(MinaService.REMOTELOGIN_USER, "UTF-8") + "&linkedAddrStr=" + linkedAddrStr + "&cameraNameStr=" + escapeUrlValue(cameraLiveNameRealStr)
						+ "&cameraTypeStr=" + cameraLiveRealType;
				
				String backMsg = RoomManageFragment.readStringFromUrl(url);
				if (backMsg.startsWith("success")) {
					addCameraLiveBackState = 1;
				} else if(backMsg.equals("samelinkedaddr")){
					addCameraLiveBackState = 2;
				} else if(backMsg.equals("samecameraname")){
					addCameraLiveBackState = 3;
				} else if(backMsg.equals("camerareachmax")){
					addCameraLiveBackState = 4;
				} else {
					addCameraLiveBackState = 0;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			handler.removeMessages(357);
			handler.sendEmptyMessageDelayed(357, 20);
		}
	}

	/**
	 * Modify variant: it also sends the old name from Constat.ysLiveCameraOldNameStr, and maps a
	 * success reply to 21 and nofindcamera to 22 before posting 362.
	 */
	public class ModifyYinshiLiveCameraThread extends Thread {
		public void ccidValueInitFun(String str1,String str2) {
			cameraLiveNameRealStr = str1;
			cameraLiveLinkedAddrRealStr = str2;
		}
		@Override
		public void run() {
			try {
				String linkedAddrStr = cameraLiveLinkedAddrRealStr;
				linkedAddrStr = linkedAddrStr.replace("%", "%25");
				linkedAddrStr = linkedAddrStr.replace("&", "%26");
				linkedAddrStr = linkedAddrStr.replace("=", "%3D");
				linkedAddrStr = linkedAddrStr.replace("?", "%3F");
				linkedAddrStr = linkedAddrStr.replace("/", "%2F");
				linkedAddrStr = linkedAddrStr.replace("#", "%23");
				linkedAddrStr = linkedAddrStr.replace("+", "%2B");
				linkedAddrStr = linkedAddrStr.replace(" ", "%20");
				
				String url = "http://www.camera-service.example/zycommoninfodeal/cameraAuthList/modifylivecamera.php?userAccount="
						+ URLEncoder.encode(MinaService.REMOTELOGIN_USER, "UTF-8") + "&linkedAddrStr=" + linkedAddrStr + "&cameraNameStr=" + escapeUrlValue(cameraLiveNameRealStr)
						+ "&cameraTypeStr=" + cameraLiveRealType + "&cameraOldNameStr=" + escapeUrlValue(Constat.ysLiveCameraOldNameStr);
				
				String backMsg = RoomManageFragment.readStringFromUrl(url);
				if (backMsg.startsWith("success")) {
					addCameraLiveBackState = 21;
				} else if(backMsg.equals("nofindcamera")){
					addCameraLiveBackState = 22;
				} else {
					addCameraLiveBackState = 0;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			handler.removeMessages(362);
			handler.sendEmptyMessageDelayed(362, 20);
		}
	}

	/**
	 * Handles only the live-camera switch. In cloud mode each tap flips
	 * showYsLiveCameraSettingBit, swaps the switch image, and shows either the live column or the
	 * key/secret column. That choice in turn decides which path TopOnClick takes.
	 */
	private class ButtonClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.livecameraswitch_btn:
				if(Constat.setHkorYsCameraBit){
					if (showYsLiveCameraSettingBit) {
						livecameraswitch_btn.setImageDrawable(context
								.getResources().getDrawable(R.drawable.pushmsgclosestate));
						showYsLiveCameraSettingBit = false;

						ysLiveCameraPageColoumn.setVisibility(View.GONE);
						hkysCameraPageColoumn.setVisibility(View.VISIBLE);
					} else {
						livecameraswitch_btn.setImageDrawable(context
								.getResources().getDrawable(R.drawable.pushmsgopenstate));
						showYsLiveCameraSettingBit = true;
						hkysCameraPageColoumn.setVisibility(View.GONE);
						ysLiveCameraPageColoumn.setVisibility(View.VISIBLE);
					}
				}
	            
				break;
			}
		}
	}
}
