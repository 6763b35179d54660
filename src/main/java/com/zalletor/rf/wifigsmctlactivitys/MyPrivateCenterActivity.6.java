package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.VersionDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

public class MyPrivateCenterActivity extends Activity {
	private String TAG = "MyPrivateCenterActivity";
    private PopupWindow popupWindow;
    private EditText modifyWifiDeviceNameInputNameEdt;
    private DeviceInfoDao deviceInfoDao;
    private boolean pushMsgOnBit = true;
    private boolean sendPushSettingBit = false;
    private boolean sendModifyPasswordBit = false;
    private int pushMsgState = 0;
	private Button push_msg_bt;

	private boolean waitSetDotTimeBackBit = false;
	
	private boolean readStateFinishBit = false;
	private boolean hasOpenedShortMessageServiceBit = false;
	private int delFlagPre = 0;
	private int remainMessageCnt = 0;
	private String phoneNumberListStr = " ";
	
	private int delFlagPreDeal = 0;
	private String phoneNumberListStrDeal = " ";
	
	private boolean readStateFinishBit2 = false;
	private boolean hasOpenedShortMessageServiceBit2 = false;
	private int delFlagPre2 = 0;
	private int remainMessageCnt2 = 0;
	private String phoneNumberListStr2 = " ";
	
	private int delFlagPreDeal2 = 0;
	private String phoneNumberListStrDeal2 = " ";

	private Button special_deal_bt;

	private int pushMaxSettingCmd = 0x6c;
	
	private int alarmOpenState = 0;
	private String customDefineLedStr = "";
	private int ledShowTimeCnt = 0;
	private boolean haveReadLedInfoBit = false;
	
	private class PersonCenterReceiver extends BroadcastReceiver {

		private byte[] receivedBuf;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			receivedBuf = intent.getByteArrayExtra("receData");
			// Only flag 255 with a payload is handled. Other broadcasts are ignored.
			if (flag == 255 && receivedBuf != null) {
				int receByteCnt = receivedBuf.length;
				// 消息结构：消息标识 hd（2字节）；消息长度：2字节（高字节在前，低字节在后）
				char cmdHigh = (char) (receivedBuf[0x04] & 0xff);
				char cmdLow = (char) (receivedBuf[0x05] & 0xff);

				// 0x6d 0x68 wraps an inner packet, which is dispatched on its own command bytes.
				if ((cmdHigh == 0x6d) && (cmdLow == 0x68)) {
					// 内嵌数据包：从第22字节起取出，加上 hd 头后按子命令处理
					if (receByteCnt >= 24) {
						// The inner payload length is big-endian in outer bytes 20 and 21: 0x00,
						// 0x10 gives 16.
						int datalen = (((receivedBuf[0x14] & 0xff) << 8) + (receivedBuf[0x15] & 0xff));
						// The payload starts at outer byte 22, so the whole payload must be
						// present before copying it.
						if (receByteCnt >= 22 + datalen) {
							// The inner packet is rebuilt behind a 4-byte "hd" + length header, so
							// its command bytes land at offsets 4 and 5 like an outer packet. That
							// lets the same offsets serve both, and all later jsonPackBytes
							// indexes count from this header.
							byte[] jsonPackBytes = new byte[datalen + 4];
							char[] headToken = "hd".toCharArray();
							jsonPackBytes[0] = (byte) headToken[0];
							jsonPackBytes[1] = (byte) headToken[1];
							// The length written here counts the header too, high byte first:
							// datalen 300 gives 304, stored as 0x01, 0x30.
							jsonPackBytes[2] = (byte) ((datalen + 4) / 0x100);
							jsonPackBytes[3] = (byte) ((datalen + 4) % 0x100);
							System.arraycopy(receivedBuf, 22, jsonPackBytes, 4, jsonPackBytes.length - 4);
							cmdHigh = (char) (jsonPackBytes[0x04] & 0xff);
							cmdLow = (char) (jsonPackBytes[0x05] & 0xff);
							if ((cmdHigh == 0x77) && (cmdLow == 0x73)) {
								// 重置掉电后恢复的状态返回
								if (handler.hasMessages(17)) {
									int backStatus = jsonPackBytes[7] & 0xff;
									handler.removeMessages(16);
									handler.removeMessages(17);
									PopupWindowUtil.disPopup(popupWindow);

									if (backStatus == 0) {
										ToastUtil.showToast(context, R.string.reset_success);
										// Both checks keep the selected index inside the device
										// list before it is read.
										if (Constat.curUserDevicesSum.size() > 0) {
											if (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
												// The version rows are deleted off the UI thread.
												// The selected index is read when the thread runs,
												// not when the reply arrived.
												new Thread() {
													public void run() {
														new VersionDao(context).delAllData(
																Constat.curUserDevicesSum
																		.get(Constat.currentSelWifiDeviceIndex)
																		.getDeviceMac(),
																Constat.curUserDevicesSum
																		.get(Constat.currentSelWifiDeviceIndex)
																		.getDeviceType());
													}

												}.start();
											}
										}
									} else {
										ToastUtil.showToast(context, R.string.reset_fail);
									}
								} else {
									Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5b84\u61ca\u5f52\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7");
								}
							} else if ((cmdHigh == 0x77) && (cmdLow == 0x66)) {
								if (handler.hasMessages(338)) {
									int status = jsonPackBytes[0x07] & 0xff;
									handler.removeMessages(338);
									PopupWindowUtil.disPopup(popupWindow);
									if (status == 0) {
										ToastUtil.showToast(context, R.string.wifisetting_success);
									} else {
										ToastUtil.showToast(context, R.string.operation_faild);
									}
								} else {
									Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5b84\u61ca\u5f52\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7");
								}
							} else if ((cmdHigh == 0x7a) && (cmdLow == 0x70)) {// 修改密码状态返回
								int state = jsonPackBytes[0x07] & 0xff;
								// The state is always read, but a reply arriving without a pending
								// request is ignored.
								if (sendModifyPasswordBit) {
									sendModifyPasswordBit = false;
									handler.removeMessages(329);
									if (state == 0) {// success
										ToastUtil.showToast(context, R.string.operation_success);
									} else if (state == 1) {// faild
										ToastUtil.showToast(context, R.string.originalPwdWrong);
									} else {// faild
										ToastUtil.showToast(context, R.string.operation_faild);
									}
								}

							} else if ((cmdHigh == 0x7a) && (cmdLow == 0x6d)) {
								// At least 23 bytes covers every fixed offset read below, up to
								// 0x14.
								if (jsonPackBytes.length >= 23) {
									int u1 = jsonPackBytes[0x07] & 0xff;
									if (u1 == 0xaa) {
										int dataLen = (jsonPackBytes[0x08] & 0xff);
										// The sub-command sits at 0x0f, so the declared length
										// must reach it.
										if (dataLen >= 0x0f) {
											int sonCmd = (jsonPackBytes[0x0f] & 0xff);
											if (sonCmd == pushMaxSettingCmd) {
												// All these sub-commands share waitSetDotTimeBackBit
												// and timeout 331. Whichever reply arrives first
												// clears the wait.
												if (waitSetDotTimeBackBit) {
													PopupWindowUtil.disPopup(popupWindow);
													handler.removeMessages(331);
													waitSetDotTimeBackBit = false;
													ToastUtil.showToast(context, R.string.operation_success);
												}
											} else if (sonCmd == 0x74) {
												if (waitSetDotTimeBackBit) {
													int set2ndParamVal = (jsonPackBytes[0x12] & 0xff);
													Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
															.setDevice2Param2(set2ndParamVal);
													// Only this branch writes the value to the database.
													// The 0x7f branch updates the in-memory device
													// alone.
													deviceInfoDao.updDeviceParam2ByRoomNoAndMac(
															56721, set2ndParamVal,
															Constat.curUserDevicesSum
																	.get(Constat.currentSelWifiDeviceIndex)
																	.getDeviceMac());
													special_deal_bt.setText(set2ndParamVal + "");
													PopupWindowUtil.disPopup(popupWindow);
													handler.removeMessages(331);
													waitSetDotTimeBackBit = false;
													ToastUtil.showToast(context, R.string.operation_success);
												}
											} else if (sonCmd == 0x7c) {

												if (waitSetDotTimeBackBit) {

													PopupWindowUtil.disPopup(popupWindow);
													handler.removeMessages(331);
													waitSetDotTimeBackBit = false;
													ToastUtil.showToast(context, R.string.operation_success);
												}
											} else if (sonCmd == 0x7f) {
												
												if (waitSetDotTimeBackBit) {
													int param2Val = jsonPackBytes[0x13] & 0xff;
													int param2ValHigh = (jsonPackBytes[0x14] & 0xff);
													if(param2Val == 0xfe && param2ValHigh == 0xfe){
														Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
														.setDeviceParam2(0);
													}else{
														// Unlike the other two-byte fields, this value is
														// low byte first: 0x13 = 0x2c and 0x14 = 0x01 give
														// 300. The pair 0xfe, 0xfe instead sets param2 to 0
														// through setDeviceParam2.
														int mutiParam2 = (param2ValHigh<<8)+param2Val;
														Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
														.setDevice2Param2(mutiParam2);
													}
													PopupWindowUtil.disPopup(popupWindow);
													handler.removeMessages(331);
													waitSetDotTimeBackBit = false;
													ToastUtil.showToast(context, R.string.operation_success);
												}
											}
										}
									}
								}
							} else if ((cmdHigh == 0x6c) && (cmdLow == 0x69)) {
								if (jsonPackBytes.length >= 28) {
									alarmOpenState = (jsonPackBytes[0x08] & 0xff);
									// The high byte sits at 7 and the low byte at 9, with the
									// alarm state at 8 between them: 0x00 at 7 and 0x3c at 9 give
									// 60.
									ledShowTimeCnt = (((jsonPackBytes[0x07] & 0xff) << 8) + (jsonPackBytes[0x09] & 0xff));
									int customLedStrLen =  jsonPackBytes[0x0a] & 0xff;
									// This caps the claimed text length so the copy from byte 12
									// stays inside the packet. A 28-byte packet claiming 20 copies
									// 16.
									if (customLedStrLen > jsonPackBytes.length - 12) {
										customLedStrLen = jsonPackBytes.length - 12;
									}
									int NextByteRreacherFlag =  jsonPackBytes[0x0b] & 0xff;
									byte[] customLedBuf = new byte[customLedStrLen];
									for(int i=0;i<customLedStrLen;i++){
										customLedBuf[i] = jsonPackBytes[i+12];
									}
									customDefineLedStr = Tools.bytesToString(customLedBuf);
									haveReadLedInfoBit = true;
									showLedSettingInfoDialogView();
									// 0xe3 means more LED packets follow. Timer 315 is left
									// running until a packet without this flag arrives.
									if(NextByteRreacherFlag == 0xe3){
										//如果是的话，等最后一个包收到后，才关闭定时器
									}else{//关闭定时器
										if (handler.hasMessages(315)) {
											handler.removeMessages(315);
											PopupWindowUtil.disPopup(popupWindow);
											ToastUtil.showToast(context, R.string.operation_success);
										}
									}
								}
							} 
						}
					}
				} else if ((cmdHigh == 0x75) && (cmdLow == 0x6e)) {
					// 反确认，设置推送消息开关
					int state = receivedBuf[6] & 0xff;
					if (state == 0) {
						if (sendPushSettingBit) {
							sendPushSettingBit = false;
							handler.removeMessages(328);
							// pushMsgState records the value that was sent. On success, the button
							// and pushMsgOnBit follow it: 1 turns push off.
							if (pushMsgState == 1) {// pushMsgState 为 1 表示关闭推送
								pushMsgOnBit = false;
								push_msg_bt.setBackgroundResource(R.drawable.center_pushoff_btn);
							} else {
								pushMsgOnBit = true;
								push_msg_bt.setBackgroundResource(R.drawable.center_pushon_btn);
							}
						}
						ToastUtil.showToast(context, R.string.operation_success);
					} else if (state == 1) {
						ToastUtil.showToast(context, R.string.operation_faild);
					} else if (state == 250) {
						ToastUtil.showToast(context, R.string.tabel_index_nofind);
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					// This clears the pending flag and timeout 328 for every state, so a failure
					// reply also stops the timeout.
					if (sendPushSettingBit) {
						sendPushSettingBit = false;
						handler.removeMessages(328);
					}

				} else if ((cmdHigh == 0x75) && (cmdLow == 0x61)) {
					// 反确认，设置用户昵称
					int state = receivedBuf[6] & 0xff;
					if (state == 0) {
						// The nickname reply shares sendPushSettingBit and timeout 328 with the
						// push setting. The nickname is taken from the edit field when the reply
						// arrives.
						if (sendPushSettingBit) {
							sendPushSettingBit = false;
							handler.removeMessages(328);
							MinaService.USER_NICKNAME = modifyWifiDeviceNameInputNameEdt.getText().toString().trim();
							MenuActivity.resideMenu.setCurrentLoginUserNickName(context.getResources()
									.getString(R.string.currentLoginUserNickName) + MinaService.USER_NICKNAME);
						}
						ToastUtil.showToast(context, R.string.operation_success);					
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					if (sendPushSettingBit) {
						sendPushSettingBit = false;
						handler.removeMessages(328);
					}

				} else if ((cmdHigh == 0x75) && (cmdLow == 0x6d)) {
					// 反确认，设置用户密码
					int pwdFirstByte = receivedBuf[6] & 0xff;
					if (pwdFirstByte == 0) {
						if (sendModifyPasswordBit) {
							sendModifyPasswordBit = false;
							handler.removeMessages(329);
						}
						ToastUtil.showToast(context, R.string.operation_success);
					} else if (pwdFirstByte == 1) {
						ToastUtil.showToast(context, R.string.operation_faild);
					} else if (pwdFirstByte == 250) {
						ToastUtil.showToast(context, R.string.tabel_index_nofind);
					} else {
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					if (sendModifyPasswordBit) {
						sendModifyPasswordBit = false;
						handler.removeMessages(329);
					}
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x61)) {
					// 添加电话号码并打开短消息监听状态返回
					byte backState = receivedBuf[6];
					// The timeout and popup are cleared whatever the outcome.
					handler.removeMessages(333);
					PopupWindowUtil.disPopup(popupWindow);
					if (backState == 0) {
						delFlagPre = 0;
						delFlagPreDeal = 0;
						// A fresh opening resets the local counters and lists to their starting
						// values.
						remainMessageCnt = 20;
						phoneNumberListStr = " ";
						phoneNumberListStrDeal = " ";
						hasOpenedShortMessageServiceBit = true;
						readStateFinishBit = true;
						shortMessageInfoSettingInitView();
						ToastUtil.showToast(context, R.string.pushShortMessagePhoneOpenSuccess);
					} else if (backState == 0x38) {
						hasOpenedShortMessageServiceBit = true;
						readStateFinishBit = true;
						ToastUtil.showToast(context, R.string.pushShortMessagePhoneIsOpened);
					} else {
						/* 操作失败 */
						ToastUtil.showToast(context, R.string.pushShortMessagePhoneOpenFail);
					}
					// The service views are refreshed for every outcome.
					reflashShotMessageAndVoiceServiceState();
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x72)) {
					// 读短消息监听状态返回
					byte backState = receivedBuf[6];
					if (backState == 0) {
						hasOpenedShortMessageServiceBit = true;
						readStateFinishBit = true;
						// A length over 13 guarantees bytes 7 to 13. delFlagPre is 16-bit
						// big-endian and the count is 32-bit big-endian: 00 00 00 14 gives 20.
						if (receivedBuf.length > 13) {
							delFlagPre = (receivedBuf[7] & 0xff) << 8 | (receivedBuf[8] & 0xff);
							remainMessageCnt = (receivedBuf[9] & 0xff) << 24 | (receivedBuf[10] & 0xff) << 16
									| (receivedBuf[11] & 0xff) << 8 | (receivedBuf[12] & 0xff);
							// The Deal copies stage edits to the number list. They become the
							// confirmed values only when the modify reply reports success.
							delFlagPreDeal = delFlagPre;
							int phoneNumberLength = receivedBuf[13] & 0xff;
							// The list is read only when every byte exists. Indexes 14 to 13+n
							// must be present, so n = 11 needs at least 25 bytes. Otherwise the
							// list falls back to a single space.
							if (phoneNumberLength > 0 && receivedBuf.length > (13 + phoneNumberLength)) {
								byte[] phoneNumberListBytes = new byte[phoneNumberLength];
								for (int i = 0; i < phoneNumberLength; i++) {
									phoneNumberListBytes[i] = receivedBuf[i + 14];
								}
								phoneNumberListStr = Tools.bytesToString(phoneNumberListBytes);
							} else {
								phoneNumberListStr = " ";
							}
							phoneNumberListStrDeal = phoneNumberListStr;
							shortMessageInfoSettingInitView();
						}
					} else if (backState == 2) {
						// State 2 means the service is not opened. The read still counts as
						// finished.
						hasOpenedShortMessageServiceBit = false;
						readStateFinishBit = true;
					}
					reflashShotMessageAndVoiceServiceState();
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x6d)) {
					// 修改电话号码段状态返回
					byte backState = receivedBuf[6];
					// Timeout 334 is shared with the voice-service number reply.
					handler.removeMessages(334);
					PopupWindowUtil.disPopup(popupWindow);
					if (backState == 0) {
						// This commits the staged values, which happens only on a success reply.
						delFlagPre = delFlagPreDeal;
						phoneNumberListStr = phoneNumberListStrDeal;
						shortMessageInfoSettingInitView();
						ToastUtil.showToast(context, R.string.pushShortMessagePhoneInfoSettingOk);
					} else if (backState == 2) {
						ToastUtil.showToast(context, R.string.pushShortMessagePhoneNoOpenedNow);
					} else {
						/* 操作失败 */
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					reflashShotMessageAndVoiceServiceState();
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x62)) {
					// 添加电话号码并打开语音业务状态返回
					byte backState = receivedBuf[6];
					handler.removeMessages(335);
					PopupWindowUtil.disPopup(popupWindow);
					if (backState == 0) {
						delFlagPre2 = 0;
						delFlagPreDeal2 = 0;
						remainMessageCnt2 = 10;
						phoneNumberListStr2 = " ";
						phoneNumberListStrDeal2 = " ";
						hasOpenedShortMessageServiceBit2 = true;
						readStateFinishBit2 = true;
						shortMessageInfoSettingInitView2();
						ToastUtil.showToast(context, R.string.pushVoiceServicePhoneOpenSuccess);
					} else if (backState == 0x38) {
						hasOpenedShortMessageServiceBit2 = true;
						readStateFinishBit2 = true;
						ToastUtil.showToast(context, R.string.pushVoiceServicePhoneIsOpened);
					} else {
						/* 操作失败 */
						ToastUtil.showToast(context, R.string.pushVoiceServicePhoneOpenFail);
					}
					reflashShotMessageAndVoiceServiceState();
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x63)) {
					// 查询语音业务状态
					byte backState = receivedBuf[6];
					// 语音业务已经开通
					if (backState == 0) {
						hasOpenedShortMessageServiceBit2 = true;
						readStateFinishBit2 = true;
						if (receivedBuf.length > 13) {
							delFlagPre2 = (receivedBuf[7] & 0xff) << 8 | (receivedBuf[8] & 0xff);
							remainMessageCnt2 = (receivedBuf[9] & 0xff) << 24 | (receivedBuf[10] & 0xff) << 16
									| (receivedBuf[11] & 0xff) << 8 | (receivedBuf[12] & 0xff);
							delFlagPreDeal2 = delFlagPre2;
							int phoneNumberLength = receivedBuf[13] & 0xff;
							if (phoneNumberLength > 0 && receivedBuf.length > (13 + phoneNumberLength)) {
								byte[] phoneNumberListBytes = new byte[phoneNumberLength];
								for (int i = 0; i < phoneNumberLength; i++) {
									phoneNumberListBytes[i] = receivedBuf[i + 14];
								}
								phoneNumberListStr2 = Tools.bytesToString(phoneNumberListBytes);
							} else {
								phoneNumberListStr2 = " ";
							}
							phoneNumberListStrDeal2 = phoneNumberListStr2;
							shortMessageInfoSettingInitView2();
						}
					} else if (backState == 2) {
						hasOpenedShortMessageServiceBit2 = false;
						readStateFinishBit2 = true;
					}
					reflashShotMessageAndVoiceServiceState();
				} else if ((cmdHigh == 0x6f) && (cmdLow == 0x64)) {
					// 修改电话号码段状态返回
					byte backState = receivedBuf[6];
					handler.removeMessages(334);
					PopupWindowUtil.disPopup(popupWindow);
					if (backState == 0) {
						delFlagPre2 = delFlagPreDeal2;
						phoneNumberListStr2 = phoneNumberListStrDeal2;
						shortMessageInfoSettingInitView2();
						ToastUtil.showToast(context, R.string.pushVoiceServicePhoneInfoSettingOk);
					} else if (backState == 2) {
						ToastUtil.showToast(context, R.string.pushVoiceServicePhoneNoOpenedNow);
					} else {
						/* 操作失败 */
						ToastUtil.showToast(context, R.string.operation_faild);
					}
					reflashShotMessageAndVoiceServiceState();
				}
			}
		}
	}
}
