package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jpushdemo.MyReceiver;
import com.zalletor.rf.application.UserStorage;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.ToastUtil;

public class MyPrivateCenterActivity extends Activity {
	
	private Context context;
	private EditText modifyDeviceItemInputNameEdt;
	private TextView networkNameTextView,passwordTitleTextView,modifyDeviceItemDialogTipsTextView;
	private Dialog modifyDeviceItem_Dialog,deleteItem_Dialog2;
	// push提示音模式
	private Button push_soundmode_bt,push_soundmode_bt2,special_deal_bt;
	/**
	 * Default is the short tone.
	 */
	private boolean pushSoundModeBit = false; // 推送消息长提示音或短提示音 false 短 true 长
	/**
	 * Starts true, so the first tap on the second button saves 1.
	 */
	private boolean pushSoundModeBit2 = true;
	private boolean pushMsgOnBit = true; // 是否接收推送消息，默认是接收的true
	private boolean sendPushSettingBit = false;
	/**
	 * Chooses which password the shared modify dialog changes; set just before the dialog is
	 * shown.
	 */
	private boolean modifyDevicePasswordBit = false; //true 修改设备密码 false 修改apk登录密码
	private int pushMsgState = 0;
	private String ssidString = "";
	/**
	 * Compared with 145, 177, 187 and 179 to pick which dialog a button opens.
	 */
	private int gsmDeviceType = 65;
	
	/**
	 * Handles every button on this screen by view id; unknown ids do nothing.
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both camera buttons open CameraAddActivity for room 231. setHkorYsCameraBit is true
			// here and false for camerasetting_btn, which is how the two entries differ.
			case R.id.hkyinshiCameraBack_Btn:
			case R.id.hkyinshiCamera_Btn:
				Constat.setHkorYsCameraModifyBit = false;
				Constat.setHkorYsCameraBit = true;
				Constat.CurrentCameraAddRoomNo = 231;
				Intent intent = new Intent(MyPrivateCenterActivity.this.context, CameraAddActivity.class);
				MyPrivateCenterActivity.this.startActivity(intent);
				break;
			case R.id.camerasetting_btn:
				Constat.setHkorYsCameraModifyBit = false;
				Constat.setHkorYsCameraBit = false;
				Constat.CurrentCameraAddRoomNo = 231;
				Intent cameraSettingIntent = new Intent(MyPrivateCenterActivity.this.context, CameraAddActivity.class);
				MyPrivateCenterActivity.this.startActivity(cameraSettingIntent);
				break;
			case R.id.banner_back_bt:
				MyPrivateCenterActivity.this.finish();
				break;
			case R.id.factoryReset_Btn:
				// This button toggles the push sound mode. The saved string and the MyReceiver
				// setting always follow the new value of pushSoundModeBit.
				if (pushSoundModeBit) {
					pushSoundModeBit = false;
					push_soundmode_bt
							.setBackgroundResource(R.drawable.center_pushoff_btn);
					UserStorage
							.saveLastPushSoundMode(context, "shortsound");
				} else {
					pushSoundModeBit = true;
					push_soundmode_bt
							.setBackgroundResource(R.drawable.center_pushon_btn);
					UserStorage.saveLastPushSoundMode(context, "longsound");
				}
				MyReceiver.setPushSoundModeFun(MyPrivateCenterActivity.this.context, pushSoundModeBit);
				break;
			case R.id.factoryReset_Btn2:
				// The saved flag is the inverse of the bit: turning it off saves 1, turning it on
				// saves 0.
				if (pushSoundModeBit2) {
					pushSoundModeBit2 = false;
					push_soundmode_bt2
							.setBackgroundResource(R.drawable.center_pushoff_btn);
					saveSignalHiddenFlag(1);
				} else {
					pushSoundModeBit2 = true;
					push_soundmode_bt2
							.setBackgroundResource(R.drawable.center_pushon_btn);
					saveSignalHiddenFlag(0);
				}
				// Raised after either branch, whichever way the flag was switched.
				Constat.SETSIGNALSHOWFLAGFEEDBACK = 1;
				break;
			case R.id.changeSkin_Btn:
			case R.id.changeSkinBack_Btn:
				// Test mode is checked before login mode, so in test mode its own message wins.
				// Login mode 1 is always refused. The same two checks guard most entries below.
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{showCenterChangeSkinDialog();}
				}
				break;
			case R.id.modifyPassword_Btn:
			case R.id.modifyPasswordBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
						modifyDevicePasswordBit = false;
						showModifyPasswordDialog(); }
				}
				break;
			case R.id.modifyDevicePassword_Btn:
			case R.id.modifyDevicePwdBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
					modifyDevicePasswordBit = true;
					showModifyPasswordDialog(); }
				}
				break;
			case R.id.networkSetting_Btn:
			case R.id.networkSettingBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
					passwordTitleTextView.setText(context.getResources().getString(R.string.network_password_null));
					networkNameTextView.setText(ssidString);
					privateSpaceInputPwdDialog(); }
				}
				break;
			case R.id.privacyPolicy_Btn:
			case R.id.privacyPolicyBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
						startActivity(new Intent(context, PrivacypolicyActivity.class)); }
				}
				break;
			case R.id.pushmsgsetting_btn:
				modifyLedSettingInfoDialog();
				break;
			case R.id.voiceService_Btn:
			case R.id.voiceServiceBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
					// The first tap only starts a status read; the dialog opens on a later tap
					// once readStateFinishBit is true. When the service is open, the dialog is
					// shown and then the info is read again to refresh it.
					if (readStateFinishBit2) {
						if (hasOpenedShortMessageServiceBit2) {
							shortMessageInfoSettingDialog2();
							readShortMessageInfo2();
						} else {
							openShortMessageInputPwdDialog2();
						}
					} else {
						readShortMessageInfo2();// 首先获取状态
					}}

				}
				break;
			case R.id.shortMessage_Btn:
			case R.id.shortMessageBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				}  else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
					// Same flow as the second short message service, using the unsuffixed flags.
					if (readStateFinishBit) {
						if (hasOpenedShortMessageServiceBit) {
							shortMessageInfoSettingDialog();
							readShortMessageInfo();
						} else {
							openShortMessageInputPwdDialog();
						}
					} else {
						readShortMessageInfo();// 首先获取状态
					}}
				}
				break;
			case R.id.receivePushMsg_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
					// pushMsgOnBit is only read here, not flipped; the reply or timeout path has
					// to update it.
					if (pushMsgOnBit) {
						pushMsgState = 1;
					} else {
						pushMsgState = 0;
					}
					new Thread() {
						public void run() {
							// 发送前置位并启动7秒超时消息；首次发送失败时再发一次
							try {
								byte buf[] = CmdManage
										.getCenterPushMsgSettingCmd(0,
												pushMsgState);
								// Clearing any pending 328 first means a repeated tap leaves only
								// one 7 s timeout queued, not two.
								handler.removeMessages(328);
								// Set before the send so the flag is already true when a reply or
								// the 328 timeout is handled.
								sendPushSettingBit = true;
								handler.sendEmptyMessageDelayed(
										328,
										7000);
								if (MinaService.send(buf) != 0) {
									MinaService.send(buf);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();}
				}
				break;
			case R.id.cancelAccount_Btn:
			case R.id.cancelAccountBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{showCancelaccountDialog(); }
				}
				break;
			case R.id.softUpgrade_Btn:
			case R.id.softUpgradeBack_Btn:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
						// Device type 145 gets the factory reset dialog in place of the software
						// upgrade dialog.
						if (gsmDeviceType == 145) {
							factoryResetDialog();
						} else {
							showCenterSoftUpgradeDialog();
						}
					}

				}
				break;
			case R.id.deviceUpgrade_Btn:
			case R.id.deviceUpgradeBack_Btn:
				// An empty device list returns early, before the selected index is compared with
				// the list size.
				if (Constat.curUserDevicesSum.size() < 1) {
					ToastUtil.showToast(context, R.string.pleaseaddgsmdevicefirst);
					return;
				}
				if (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
					if (Constat.nowIsStepIntoTestModeBit) {
						ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					} else {
						if(MinaService.CURRENTLOGINMODE==1){
							ToastUtil.showToast(context, R.string.youhasnopermission);
						}else{
							Intent deviceUpgrade = new Intent(context,DeviceUpgradeActivity.class);
							startActivity(deviceUpgrade);}
					}
				} else {
					ToastUtil.showToast(context, R.string.pleaseselecthostfirst);
				}
				break;
			case R.id.special_deal_bt:
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				} else {
					if(MinaService.CURRENTLOGINMODE==1){
						ToastUtil.showToast(context, R.string.youhasnopermission);
					}else{
						if (gsmDeviceType == 177
								|| gsmDeviceType == 187) {
							// Shown only if the dialog exists and is not already open, so repeated
							// taps do not stack it.
							if (deleteItem_Dialog2 != null
									&& !deleteItem_Dialog2.isShowing()) {
								deleteItem_Dialog2.show();
							}
						} else if (gsmDeviceType == 179) {
							modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.waterflowWarnningDlgTitle));
							// The edit box starts with the selected device's current Device2Param2
							// value.
							modifyDeviceItemInputNameEdt.setText(""+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param2());
							if(modifyDeviceItem_Dialog!=null&&!modifyDeviceItem_Dialog.isShowing()){
								modifyDeviceItem_Dialog.show();
							}
						} else {
							modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.type68WithgdyPrefixDlgTitle));
							modifyDeviceItemInputNameEdt.setText(""+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param2());
							if(modifyDeviceItem_Dialog!=null&&!modifyDeviceItem_Dialog.isShowing()){
								modifyDeviceItem_Dialog.show();
							}
						} }
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Both stay false until a status read finishes; until then a tap only starts the read.
	 */
	private boolean readStateFinishBit = false, hasOpenedShortMessageServiceBit = false;
	private boolean readStateFinishBit2 = false, hasOpenedShortMessageServiceBit2 = false;

	private class PersonCenterReceiver extends BroadcastReceiver {
		private byte buf2[];
	}
}
