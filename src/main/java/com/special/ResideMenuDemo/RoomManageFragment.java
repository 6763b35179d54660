/*
 * Drives the room and device-property page for the device at Constat.currentSelWifiDeviceIndex.
 * Users can read or sync the GSM device clock, read signal strength and SIM CCID, edit five backup
 * Wi-Fi slots, rename rooms and delete rooms, each sent as a binary command through MinaService.
 * Clicks that read or sync only set flags; a Timer task polls those flags every 100 ms and sends
 * one command. Replies reach roomManagerPageReceiver, which parses the frame, updates views and
 * storage and cancels the matching timeout. The Handler runs timeouts and resends, and it chains
 * background HTTP threads that look up SIM card expiry and data usage. onCreateView must run first
 * because the receiver, the handler and the threads all write to views it creates.
 */
package com.special.ResideMenuDemo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalletor.rf.adapter.RoomsAdapter;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.bo.Room;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CameraDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.dao.RoomDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.BindingDeviceActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomManageFragment extends Fragment implements
		OnItemClickListener, OnItemLongClickListener {
	private static final String TAG = "RoomsListActivity";
	/**
	 * Handler message that resends the static cmd. deleteRoom posts it 5 s after a successful
	 * send, and a matching reply cancels it before it fires.
	 */
	private static final int RESENT_WHAT = 0x5B;
	/**
	 * Posted 10 s after a room command. The receiver only accepts a room "wt" reply while this
	 * message is still queued, so a late reply after the timeout is logged and ignored.
	 */
	private static final int TIMEOUT_WHAT = 0x5C;
	/**
	 * Timeout armed 10 s after a time read (mode 1) or time sync (mode 2) command. It only shows a
	 * failure toast if waitSetDotTimeBackBit is still set.
	 */
	private static final int SETDOTTIME_TIMEOUT_WHAT = 331;
	/**
	 * Timeout armed 10 s after a signal/CCID read command (mode 5). It works with
	 * waitReadSignalBackBit in the same way that SETDOTTIME_TIMEOUT_WHAT works with its flag.
	 */
	private static final int READDEVICETIMEANDSIGNAL_TIMEOUT_WHAT = 332;
	/**
	 * Timeout for a backup Wi-Fi slot write. The save buttons post it with a delay of 0x1b58,
	 * which is 7000 ms.
	 */
	private static final int SETBACKUPWIFIINFO_TIMEOUT_WHAT = 17;
	private RoomsAdapter roomsAdapter;
	private List<Room> rooms_list;
	/**
	 * Static, so every instance shares the last command built here. RESENT_WHAT resends whatever
	 * was assigned last, whether by a backup Wi-Fi save or by deleteRoom.
	 */
	private static byte[] cmd; // 控制设备的命令
	/**
	 * Built on a background thread by setDotTroggleDelayTimeCmd from the global Constat
	 * bidirectional fields.
	 */
	private static byte[] ctrlCmdStr;
	private View parentView;
	private Context context;
	/**
	 * Editable copy of the tapped list item, built in onItemClick. The receiver inserts or updates
	 * it depending on isAddRoom after a successful room reply.
	 */
	private Room room; // 用于显示和修改保存
	private Dialog privateSpacePwdInput_Dialog;
	private View privateSpacePwdInput_View;
	/**
	 * Selects insRoom or updRoom in the receiver. In the shown code only onItemClick assigns it,
	 * to false.
	 */
	private boolean isAddRoom = false; // false是修改，true是新加
	private EditText privateSpaceInputPwdEdt;
	/**
	 * Room number chosen by deleteRoom and read back by the receiver when the device confirms the
	 * delete.
	 */
	private int currentRoomNo;
	private RoomDao roomDao;
	private PopupWindow progress_popup;
	/**
	 * Set by deleteRoom. In the receiver's room branch it selects the delete path over the
	 * insert/rename path.
	 */
	private boolean deleteRoomBit = false;
	private Dialog deleteItem_Dialog;
	private View deleteItemDialogShow_View;
	private TextView deleteDialogTipsTextView; // 删除提示
	/**
	 * List position captured on long press. The delete dialog's confirm button passes it to
	 * deleteRoom.
	 */
	private int curSelDeleteItemPosition = 0;
	private OperationRecordDao operationRecordDao;
	private TextView gsmCurrentTimeTv, gsmCurrentSignalTv, deviceUidCodeTv,
			gsmCurrentCCIDTv, expireDateTv, gprsMonthTv, residualTv;
	/**
	 * The first three flags are requests set by button clicks and consumed by
	 * MySendControlTimerTask. The two wait flags are set when a command goes out and cleared by
	 * the matching reply or timeout, so a stray reply with no request pending is ignored.
	 */
	private boolean gsmReadTimeBit = false, gsmReadSignalBit = false, gsmSyncTimeBit = false, waitReadSignalBackBit = false, waitSetDotTimeBackBit = false;
	/**
	 * Clock fields copied from a 0x51 reply. gsmYear is an offset that the display adds to 2000.
	 * gsmSignal is parsed from two ASCII digits in a 0x55 reply.
	 */
	private int gsmYear = 0, gsmMonth = 0, gsmDay = 0, gsmHour = 0, gsmMin = 0,
			gsmSecond = 0, gsmSignal = 0;
	/**
	 * Written by the card lookup threads and shown on the main thread by message 0x14D, which
	 * appends "M" to the two flow values.
	 */
	private String expireDateStr = "", comboTotalFlowStr = "", hasUseTotalFlowStr = "";
	/**
	 * Timer tick counter. The timer task only acts once the count exceeds 9.
	 */
	private int startSendControlCnt = 0;
	private TextView passwordTitleTextView;
	private Timer mySendControlTimer;
	private Dialog showAboutUs_Dialog;
	private View showAboutUs_View;
	/**
	 * Guards against starting a second card lookup chain while one is running. The thread that
	 * gets a usable answer clears it, and the last thread in the chain always clears it.
	 */
	private boolean readDeviceCardInfoNowBit = false;
	private ResideMenu resideMenu;
	/**
	 * Overwritten in onCreateView with the selected device's type. It decides which buttons show
	 * and where the CCID length byte sits in a signal reply.
	 */
	private int gsmDeviceType = 0x41;
	/**
	 * Upper-cased CCID from the latest signal reply. The handler passes it to each lookup thread
	 * it starts.
	 */
	private String realReadCCIDStr = "";
	/**
	 * Total of positive charge counts from the charge record lookup. Each lookup thread adds it as
	 * extra years to the expiry it computes.
	 */
	private int cardChargeYearCnt = 0;
	private LinearLayout backuppwdsetting_lyt, devicepropertysetting_lyt;
	private EditText wifi1ssid_et, wifi1password_et, wifi2ssid_et,
			wifi2password_et, wifi3ssid_et, wifi3password_et, wifi4ssid_et,
			wifi4password_et, wifi5ssid_et, wifi5password_et;
	private ImageButton backuppwd_onoff_btn, editSwitchImageButton;
	/**
	 * propertyEditableBit gates the backup Wi-Fi save buttons. backuppwdsettingBit is true while
	 * the backup Wi-Fi panel is shown, and it also makes the receiver treat every "wt" reply as a
	 * backup Wi-Fi ack rather than a room ack.
	 */
	private boolean propertyEditableBit = false, backuppwdsettingBit = false;
	/**
	 * Slot number 1 to 5, written into the backup Wi-Fi command. It is set by each save button
	 * just before getModifyBackupWifiInfoCmd reads it.
	 */
	private int wifiNumber = 1;
	private boolean redtagBit = false;

	/**
	 * Created on the fragment's thread, so messages run on the main thread. Background threads
	 * post here to touch views. Codes 0x152, 0x16D, 0x14F and 0x14E each start the next card
	 * lookup when the previous one fails, in that order, and 0x14D displays the result.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == RESENT_WHAT) {
				Log.w(TAG, "重新发送房间管理指令");
				// Clears any other queued resend so one message sends at most once. The send
				// itself runs on a new thread and is retried once on a non-zero return.
				handler.removeMessages(RESENT_WHAT);
				Thread thread = new Thread() {
					public void run() {
						try {
							int retval = MinaService.send(cmd);
							if (retval != 0) {
								MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				thread.start();
			} else if (msg.what == TIMEOUT_WHAT) {
				Log.e(TAG, "房间管理超时");
				PopupWindowUtil.disPopup(progress_popup);
				handler.removeMessages(RESENT_WHAT);
				handler.removeMessages(TIMEOUT_WHAT);
				ToastUtil.showToast(context, R.string.fail);
			} else if(msg.what == SETDOTTIME_TIMEOUT_WHAT) {
            	PopupWindowUtil.disPopup(progress_popup);
            	if(waitSetDotTimeBackBit) {
            		waitSetDotTimeBackBit = false;
            		handler.removeMessages(SETDOTTIME_TIMEOUT_WHAT);
            		ToastUtil.showToast(context, R.string.operation_faild);
            	}
            } else if (msg.what == READDEVICETIMEANDSIGNAL_TIMEOUT_WHAT) {
            	PopupWindowUtil.disPopup(progress_popup);
            	if( waitReadSignalBackBit ) {
            		waitReadSignalBackBit = false;
            		handler.removeMessages(READDEVICETIMEANDSIGNAL_TIMEOUT_WHAT);
            		ToastUtil.showToast(context, R.string.operation_faild);
            	}           	
            } else if(msg.what == 0x14D) {
            	handler.removeMessages(0x14D);
            	expireDateTv.setText(context.getResources().getString(R.string.deviceCardInfo_expireDate) + ": " + expireDateStr);
        		gprsMonthTv.setText(context.getResources().getString(R.string.deviceCardInfo_gprsmonth) + ": " + comboTotalFlowStr + "M");
        		residualTv.setText(context.getResources().getString(R.string.deviceCardInfo_Residual) + ": " + hasUseTotalFlowStr + "M");
        		expireDateTv.setVisibility(View.VISIBLE);
        		gprsMonthTv.setVisibility(View.VISIBLE);
        		residualTv.setVisibility(View.VISIBLE);
            } else if(msg.what == 0x14F) {
            	handler.removeMessages(0x14F);
            	WebDevicesDealThread otherResult = new WebDevicesDealThread();
				otherResult.ccidValueInitFun(realReadCCIDStr);
				otherResult.start();
            } else if(msg.what == 0x14E) {
            	handler.removeMessages(0x14E);
            	WebDevicesReadOtherTypeThread otherResult = new WebDevicesReadOtherTypeThread();
				otherResult.ccidValueInitFun(realReadCCIDStr);
				otherResult.start();
            } else if(msg.what == 0x152) {
            	handler.removeMessages(0x152);
            	WebDevicesReadJujiaCardThread otherResult = new WebDevicesReadJujiaCardThread();
				otherResult.ccidValueInitFun(realReadCCIDStr);
				otherResult.start();
            } else if(msg.what == 0x16D) {
            	handler.removeMessages(0x16D);
            	WebDevicesReadQiyewulianCardThread otherResult = new WebDevicesReadQiyewulianCardThread();
				otherResult.ccidValueInitFun(realReadCCIDStr);
				otherResult.start();
            } else if( msg.what == SETBACKUPWIFIINFO_TIMEOUT_WHAT ) {
            	handler.removeMessages(SETBACKUPWIFIINFO_TIMEOUT_WHAT);
            	PopupWindowUtil.disPopup(progress_popup);
            	ToastUtil.showToast(context, R.string.operation_faild);
            }
		}
	};

	/**
	 * The selected device must exist at Constat.currentSelWifiDeviceIndex, because it is read here
	 * without a bounds check. The view must be hosted in MenuActivity because of the cast below.
	 * The method starts the send timer, requests the backup Wi-Fi table for non-redtag type 0x91
	 * devices, and marks page 1 as current.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.rooms_manage, container, false);
		context = inflater.getContext();
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		redtagBit = Constat.checkWifiTypeRedtag(gsmDeviceType, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		roomDao = new RoomDao(context);
		operationRecordDao = new OperationRecordDao(context);
		// Casts the host to MenuActivity. Any other host activity throws ClassCastException here.
		resideMenu = ((MenuActivity) getActivity()).getResideMenu();
		parentView.findViewById(R.id.room_manage_back)
			.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					resideMenu.openMenu(0);
				}
			});
		
		Button bindDeviceSettingBtn = (Button) parentView.findViewById( R.id.bindingdevicesetting_btn );
		bindDeviceSettingBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent( context, BindingDeviceActivity.class );
				startActivity( intent );
			}
		});
		// Type 0x96 devices whose MAC starts with "mat" or "mby" are excluded from the binding
		// button. Other 0x96 devices keep it.
		boolean notGielsBit = true;
		if(gsmDeviceType == 0x96) {
			String nowMacString = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
			if(nowMacString.startsWith("mat") || nowMacString.startsWith("mby")) {
				notGielsBit = false;
			}
		}
		// Only the listed device types get a visible binding settings button. Every other type
		// keeps its layout space but hides the button.
		if (gsmDeviceType == 0x8A || gsmDeviceType == 0x8D || gsmDeviceType == 0x90 
				|| gsmDeviceType == 0x92 || gsmDeviceType == 0x95 || (gsmDeviceType == 0x96 && notGielsBit == true) || gsmDeviceType == 0x99
				|| gsmDeviceType == 0x9A || gsmDeviceType == 0xA3 || gsmDeviceType == 0xA4 || gsmDeviceType == 0xA6 
				|| gsmDeviceType == 0xA7 || gsmDeviceType == 0xA9 || gsmDeviceType == 0xAB || gsmDeviceType == 0xAC 
				|| gsmDeviceType == 0xAD || gsmDeviceType == 0xB1 || gsmDeviceType == 0xB7 || gsmDeviceType == 0xBB 
				|| gsmDeviceType == 0xC1 || gsmDeviceType == 0xC2) {
			bindDeviceSettingBtn.setVisibility(View.VISIBLE);
		} else {
			bindDeviceSettingBtn.setVisibility(View.INVISIBLE);
		}
		
		// The three clock and signal buttons do not send anything themselves. Each shows the
		// progress popup and sets a flag for the timer task, which sends within about 100 ms when
		// idle. A click while the popup is showing is ignored, so only one request is outstanding
		// at a time.
		parentView.findViewById( R.id.syncTimeLogoImageView ).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 更改为通信进度对话框
				if (progress_popup == null || !progress_popup.isShowing()) {
					progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
					gsmReadSignalBit = true;
				} else {
					Log.d(TAG, "进度对话框还没有消失");
				}
			}
		});
		
		parentView.findViewById( R.id.getlocaldevicetime_btn ).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 更改为通信进度对话框
				if (progress_popup == null || !progress_popup.isShowing()) {
					progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
					gsmReadTimeBit = true;
				} else {
					Log.d(TAG, "进度对话框还没有消失");
				}
			}
		});
		
		// Status views start empty, and most start hidden, until a reply or a card lookup fills
		// them.
		gsmCurrentTimeTv = (TextView) parentView.findViewById( R.id.showLocalTime_Tv );
		gsmCurrentTimeTv.setText("");
		gsmCurrentSignalTv = (TextView) parentView.findViewById( R.id.showLocalSignal_Tv );
		gsmCurrentSignalTv.setText("");
		gsmCurrentSignalTv.setVisibility( View.INVISIBLE );
		gsmCurrentCCIDTv = (TextView) parentView.findViewById( R.id.showLocalCCID_Tv );
		gsmCurrentCCIDTv.setText("");
		gsmCurrentCCIDTv.setVisibility( View.INVISIBLE );
		deviceUidCodeTv = (TextView) parentView.findViewById( R.id.deviceUidCode_Tv );
		deviceUidCodeTv.setText( context.getResources().getString(R.string.deviceUidcodeDisplay) + ": " + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		expireDateTv = (TextView) parentView.findViewById( R.id.expireDate_Tv );
		expireDateTv.setText("");
		expireDateTv.setVisibility( View.INVISIBLE );
		gprsMonthTv = (TextView) parentView.findViewById( R.id.gprsMonth_Tv );
		gprsMonthTv.setText("");
		gprsMonthTv.setVisibility( View.INVISIBLE );
		residualTv = (TextView) parentView.findViewById( R.id.residual_Tv );
		residualTv.setText("");
		residualTv.setVisibility( View.INVISIBLE );
		
		parentView.findViewById( R.id.synctimewithsever_btn ).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 更改为通信进度对话框
				if (progress_popup == null || !progress_popup.isShowing()) {
					progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
					gsmSyncTimeBit = true;
				} else {
					Log.d(TAG, "进度对话框还没有消失");
				}
			}
		});
		
		// The backup Wi-Fi panel and the device property panel take turns: exactly one of the two
		// is visible at a time.
		backuppwdsetting_lyt = (LinearLayout) parentView.findViewById( R.id.backuppwdsetting_ly);
		backuppwdsetting_lyt.setVisibility( View.GONE );
		devicepropertysetting_lyt = (LinearLayout) parentView.findViewById( R.id.timeandreadinfosetting_ly );
		devicepropertysetting_lyt.setVisibility( View.VISIBLE );
		wifi1ssid_et = (EditText) parentView.findViewById(R.id.backupssid1_editText);
		wifi1ssid_et.setText("");
		wifi1password_et = (EditText) parentView.findViewById(R.id.backuppwd1_editText);
		wifi1password_et.setText("");
		wifi2ssid_et = (EditText) parentView.findViewById(R.id.backupssid2_editText);
		wifi2ssid_et.setText("");
		wifi2password_et = (EditText) parentView.findViewById(R.id.backuppwd2_editText);
		wifi2password_et.setText("");
		wifi3ssid_et = (EditText) parentView.findViewById(R.id.backupssid3_editText);
		wifi3ssid_et.setText("");
		wifi3password_et = (EditText) parentView.findViewById(R.id.backuppwd3_editText);
		wifi3password_et.setText("");
		wifi4ssid_et = (EditText) parentView.findViewById(R.id.backupssid4_editText);
		wifi4ssid_et.setText("");
		wifi4password_et = (EditText) parentView.findViewById(R.id.backuppwd4_editText);
		wifi4password_et.setText("");
		wifi5ssid_et = (EditText) parentView.findViewById(R.id.backupssid5_editText);
		wifi5ssid_et.setText("");
		wifi5password_et = (EditText) parentView.findViewById(R.id.backuppwd5_editText);
		wifi5password_et.setText("");
		backuppwd_onoff_btn = (ImageButton) parentView.findViewById( R.id.backuppasswordsetting_btn );
		// Swaps the two panels and flips backuppwdsettingBit, which also changes how
		// roomManagerPageReceiver routes "wt" replies.
		backuppwd_onoff_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(backuppwdsettingBit) {
					backuppwd_onoff_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.backuppwdclosestate));
					backuppwdsetting_lyt.setVisibility( View.GONE );
					devicepropertysetting_lyt.setVisibility( View.VISIBLE );
					backuppwdsettingBit = false;
				} else {
					backuppwd_onoff_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.backuppwdopenstate));
					devicepropertysetting_lyt.setVisibility( View.GONE );
					backuppwdsetting_lyt.setVisibility( View.VISIBLE );
					backuppwdsettingBit = true;
				}
			}
		});
		editSwitchImageButton = (ImageButton) parentView.findViewById( R.id.backuppasswordsetting_editbtn );
		editSwitchImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Test mode and login mode 1 both block editing before any state changes.
				if( Constat.nowIsStepIntoTestModeBit ) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if ( MinaService.CURRENTLOGINMODE == 1 ) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
				// Toggles all ten backup Wi-Fi fields between read-only and editable. Focus is
				// requested on each field in turn, so the last one, slot 5's password, ends up
				// focused.
				if(propertyEditableBit) {
					propertyEditableBit = false;
					wifi1ssid_et.setFocusable(false);
					wifi1ssid_et.setFocusableInTouchMode(false);
					wifi2ssid_et.setFocusable(false);
					wifi2ssid_et.setFocusableInTouchMode(false);
					wifi3ssid_et.setFocusable(false);
					wifi3ssid_et.setFocusableInTouchMode(false);
					wifi4ssid_et.setFocusable(false);
					wifi4ssid_et.setFocusableInTouchMode(false);
					wifi5ssid_et.setFocusable(false);
					wifi5ssid_et.setFocusableInTouchMode(false);
					wifi1password_et.setFocusable(false);
					wifi1password_et.setFocusableInTouchMode(false);
					wifi2password_et.setFocusable(false);
					wifi2password_et.setFocusableInTouchMode(false);
					wifi3password_et.setFocusable(false);
					wifi3password_et.setFocusableInTouchMode(false);
					wifi4password_et.setFocusable(false);
					wifi4password_et.setFocusableInTouchMode(false);
					wifi5password_et.setFocusable(false);
					wifi5password_et.setFocusableInTouchMode(false);
					editSwitchImageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.devicepropertyeditclose));
				} else {
					propertyEditableBit = true;
					wifi1ssid_et.setFocusable(true);
					wifi1ssid_et.setFocusableInTouchMode(true);
					wifi1ssid_et.requestFocus();
					wifi2ssid_et.setFocusable(true);
					wifi2ssid_et.setFocusableInTouchMode(true);
					wifi2ssid_et.requestFocus();
					wifi3ssid_et.setFocusable(true);
					wifi3ssid_et.setFocusableInTouchMode(true);
					wifi3ssid_et.requestFocus();
					wifi4ssid_et.setFocusable(true);
					wifi4ssid_et.setFocusableInTouchMode(true);
					wifi4ssid_et.requestFocus();
					wifi5ssid_et.setFocusable(true);
					wifi5ssid_et.setFocusableInTouchMode(true);
					wifi5ssid_et.requestFocus();
					wifi1password_et.setFocusable(true);
					wifi1password_et.setFocusableInTouchMode(true);
					wifi1password_et.requestFocus();
					wifi2password_et.setFocusable(true);
					wifi2password_et.setFocusableInTouchMode(true);
					wifi2password_et.requestFocus();
					wifi3password_et.setFocusable(true);
					wifi3password_et.setFocusableInTouchMode(true);
					wifi3password_et.requestFocus();
					wifi4password_et.setFocusable(true);
					wifi4password_et.setFocusableInTouchMode(true);
					wifi4password_et.requestFocus();
					wifi5password_et.setFocusable(true);
					wifi5password_et.setFocusableInTouchMode(true);
					wifi5password_et.requestFocus();
					editSwitchImageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.devicepropertyeditopen));
				}
			}
		});
		// Backup Wi-Fi controls appear only for non-redtag type 0x91 devices. The same condition
		// gates the table read at the end of onCreateView.
		if( !redtagBit && gsmDeviceType == 0x91 ) {
			backuppwd_onoff_btn.setVisibility( View.VISIBLE );
			editSwitchImageButton.setVisibility( View.VISIBLE );
		}
		
		// Saves slot 1. Checks run in order: test mode, login mode, edit mode, then a request
		// already in flight. Lengths are measured in GBK bytes, falling back to the default
		// charset if GBK is unavailable. The limits are 32 bytes for the SSID and 64 for the
		// password, so sixteen two-byte GBK characters is the longest SSID accepted.
		parentView.findViewById(R.id.backupPwdSetting1_btn).setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( Constat.nowIsStepIntoTestModeBit ) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if ( MinaService.CURRENTLOGINMODE == 1 ) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
				if(!propertyEditableBit) {
					ToastUtil.showToast(context, R.string.devicePropertyEdit_IntoEditMode );
    				return;
				}
				if (progress_popup != null && progress_popup.isShowing()) {
					return;
				}
				int len = 0, ssidlen = 0, pwdlen = 0;
				String mystr = wifi1ssid_et.getText().toString();
     			try {
     				ssidlen = mystr.getBytes("GBK").length;
				} catch (Exception e) {
					ssidlen = mystr.getBytes().length;
				}
     			// An empty SSID is sent as a fixed filler string with its length byte forced to 0,
     			// so the device sees an empty entry while the 32-byte field is still filled.
     			if(mystr == null || mystr.equals("")) {
     				mystr = "hwe87k2m4he5gs23sr9ou1qp1"; // ssid为空时发送的占位串
     				ssidlen = 0;
     			}
     			if (ssidlen > 32) {
     				ToastUtil.showToast(context, R.string.inputbackup_wifissidtoolong);
     				return;
     			}
     			String zeroPwdOne = wifi1password_et.getText().toString();
     			try {
     				len = zeroPwdOne.getBytes("GBK").length;
				} catch (Exception e) {
					len = zeroPwdOne.getBytes().length;
				}
     			// pwdlen stays 0 for an empty password, so only a non-empty password can fail the
     			// 64-byte check.
     			if(zeroPwdOne != null && !zeroPwdOne.equals("")) {
     				pwdlen = len;
     			} else {
     				zeroPwdOne = "hwe87cb39he5gs23sr9ou1qp1"; // 密码为空时发送的占位串
     			}
     			if( pwdlen > 64 ) {
     				ToastUtil.showToast(context, R.string.inputbackup_wifipwdtoolong);
     				return;
     			}
				// The progress popup, the 7000 ms timeout and the slot number are all set before
				// the command is built and sent. On success the receiver cancels the timeout
				// through its backup branch.
				progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
				handler.removeMessages(SETBACKUPWIFIINFO_TIMEOUT_WHAT );
                handler.sendEmptyMessageDelayed( SETBACKUPWIFIINFO_TIMEOUT_WHAT, 0x1b58 );
                wifiNumber = 1;
                cmd = getModifyBackupWifiInfoCmd(ssidlen, mystr, pwdlen, zeroPwdOne);
                int retval = MinaService.send(cmd);
                if (retval != 0) {
                	MinaService.send(cmd);
                }  
			}
		});
		// Same flow as slot 1, but for slot 2, with its own filler strings and wifiNumber 2.
		parentView.findViewById(R.id.backupPwdSetting2_btn).setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( Constat.nowIsStepIntoTestModeBit ) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if ( MinaService.CURRENTLOGINMODE == 1 ) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
				if(!propertyEditableBit) {
					ToastUtil.showToast(context, R.string.devicePropertyEdit_IntoEditMode );
    				return;
				}
				if (progress_popup != null && progress_popup.isShowing()) {
					return;
				}
				int len = 0, ssidlen = 0, pwdlen = 0;
				String mystr = wifi2ssid_et.getText().toString();
     			try {
     				ssidlen = mystr.getBytes("GBK").length;
				} catch (Exception e) {
					ssidlen = mystr.getBytes().length;
				}
     			if(mystr == null || mystr.equals("")) {
     				mystr = "hwe87k2m4he5gs23sr9ou1qp2"; // ssid为空时发送的占位串
     				ssidlen = 0;
     			}
     			if (ssidlen > 32) {
     				ToastUtil.showToast(context, R.string.inputbackup_wifissidtoolong);
     				return;
     			}
     			String zeroPwdOne = wifi2password_et.getText().toString();
     			try {
     				len = zeroPwdOne.getBytes("GBK").length;
				} catch (Exception e) {
					len = zeroPwdOne.getBytes().length;
				}
     			if(zeroPwdOne != null && !zeroPwdOne.equals("")) {
     				pwdlen = len;
     			} else {
     				zeroPwdOne = "hwe87cb39he5gs23sr9ou1qp2"; // 密码为空时发送的占位串
     			}
     			if( pwdlen > 64 ) {
     				ToastUtil.showToast(context, R.string.inputbackup_wifipwdtoolong);
     				return;
     			}
				progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
				handler.removeMessages(SETBACKUPWIFIINFO_TIMEOUT_WHAT );
                handler.sendEmptyMessageDelayed( SETBACKUPWIFIINFO_TIMEOUT_WHAT, 0x1b58 );
                wifiNumber = 2;
                cmd = getModifyBackupWifiInfoCmd(ssidlen, mystr, pwdlen, zeroPwdOne);
                int retval = MinaService.send(cmd);
                if (retval != 0) {
                	MinaService.send(cmd);
                }  
			}
		});
		// Same flow as slot 1, but for slot 3, with wifiNumber 3.
		parentView.findViewById(R.id.backupPwdSetting3_btn).setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( Constat.nowIsStepIntoTestModeBit ) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if ( MinaService.CURRENTLOGINMODE == 1 ) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
				if(!propertyEditableBit) {
					ToastUtil.showToast(context, R.string.devicePropertyEdit_IntoEditMode );
    				return;
				}
				if (progress_popup != null && progress_popup.isShowing()) {
					return;
				}
				int len = 0, ssidlen = 0, pwdlen = 0;
				String mystr = wifi3ssid_et.getText().toString();
     			try {
     				ssidlen = mystr.getBytes("GBK").length;
				} catch (Exception e) {
					ssidlen = mystr.getBytes().length;
				}
     			if(mystr == null || mystr.equals("")) {
     				mystr = "hwe87k2m4he5gs23sr9ou1qp3"; // ssid为空时发送的占位串
     				ssidlen = 0;
     			}
     			if (ssidlen > 32) {
     				ToastUtil.showToast(context, R.string.inputbackup_wifissidtoolong);
     				return;
     			}
     			String zeroPwdOne = wifi3password_et.getText().toString();
     			try {
     				len = zeroPwdOne.getBytes("GBK").length;
				} catch (Exception e) {
					len = zeroPwdOne.getBytes().length;
				}
     			if(zeroPwdOne != null && !zeroPwdOne.equals("")) {
     				pwdlen = len;
     			} else {
     				zeroPwdOne = "hwe87cb39he5gs23sr9ou1qp3"; // 密码为空时发送的占位串
     			}
     			if( pwdlen > 64 ) {
     				ToastUtil.showToast(context, R.string.inputbackup_wifipwdtoolong);
     				return;
     			}
				progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
				handler.removeMessages(SETBACKUPWIFIINFO_TIMEOUT_WHAT );
                handler.sendEmptyMessageDelayed( SETBACKUPWIFIINFO_TIMEOUT_WHAT, 0x1b58 );
                wifiNumber = 3;
                cmd = getModifyBackupWifiInfoCmd(ssidlen, mystr, pwdlen, zeroPwdOne);
                int retval = MinaService.send(cmd);
                if (retval != 0) {
                	MinaService.send(cmd);
                }  
			}
		});
		// Same flow as slot 1, but for slot 4, with wifiNumber 4.
		parentView.findViewById(R.id.backupPwdSetting4_btn).setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( Constat.nowIsStepIntoTestModeBit ) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if ( MinaService.CURRENTLOGINMODE == 1 ) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
				if(!propertyEditableBit) {
					ToastUtil.showToast(context, R.string.devicePropertyEdit_IntoEditMode );
    				return;
				}
				if (progress_popup != null && progress_popup.isShowing()) {
					return;
				}
				int len = 0, ssidlen = 0, pwdlen = 0;
				String mystr = wifi4ssid_et.getText().toString();
     			try {
     				ssidlen = mystr.getBytes("GBK").length;
				} catch (Exception e) {
					ssidlen = mystr.getBytes().length;
				}
     			if(mystr == null || mystr.equals("")) {
     				mystr = "hwe87k2m4he5gs23sr9ou1qp4"; // ssid为空时发送的占位串
     				ssidlen = 0;
     			}
     			if (ssidlen > 32) {
     				ToastUtil.showToast(context, R.string.inputbackup_wifissidtoolong);
     				return;
     			}
     			String zeroPwdOne = wifi4password_et.getText().toString();
     			try {
     				len = zeroPwdOne.getBytes("GBK").length;
				} catch (Exception e) {
					len = zeroPwdOne.getBytes().length;
				}
     			if(zeroPwdOne != null && !zeroPwdOne.equals("")) {
     				pwdlen = len;
     			} else {
     				zeroPwdOne = "hwe87cb39he5gs23sr9ou1qp4"; // 密码为空时发送的占位串
     			}
     			if( pwdlen > 64 ) {
     				ToastUtil.showToast(context, R.string.inputbackup_wifipwdtoolong);
     				return;
     			}
				progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
				handler.removeMessages(SETBACKUPWIFIINFO_TIMEOUT_WHAT );
                handler.sendEmptyMessageDelayed( SETBACKUPWIFIINFO_TIMEOUT_WHAT, 0x1b58 );
                wifiNumber = 4;
                cmd = getModifyBackupWifiInfoCmd(ssidlen, mystr, pwdlen, zeroPwdOne);
                int retval = MinaService.send(cmd);
                if (retval != 0) {
                	MinaService.send(cmd);
                }  
			}
		});
		// Same flow as slot 1, but for slot 5, with wifiNumber 5.
		parentView.findViewById(R.id.backupPwdSetting5_btn).setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( Constat.nowIsStepIntoTestModeBit ) {
					ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
					return;
				}
				if ( MinaService.CURRENTLOGINMODE == 1 ) {
					ToastUtil.showToast(context, R.string.youhasnopermission);
					return;
				}
				if(!propertyEditableBit) {
					ToastUtil.showToast(context, R.string.devicePropertyEdit_IntoEditMode );
    				return;
				}
				if (progress_popup != null && progress_popup.isShowing()) {
					return;
				}
				int len = 0, ssidlen = 0, pwdlen = 0;
				String mystr = wifi5ssid_et.getText().toString();
     			try {
     				ssidlen = mystr.getBytes("GBK").length;
				} catch (Exception e) {
					ssidlen = mystr.getBytes().length;
				}
     			if(mystr == null || mystr.equals("")) {
     				mystr = "hwe87k2m4he5gs23sr9ou1qp5"; // ssid为空时发送的占位串
     				ssidlen = 0;
     			}
     			if (ssidlen > 32) {
     				ToastUtil.showToast(context, R.string.inputbackup_wifissidtoolong);
     				return;
     			}
     			String zeroPwdOne = wifi5password_et.getText().toString();
     			try {
     				len = zeroPwdOne.getBytes("GBK").length;
				} catch (Exception e) {
					len = zeroPwdOne.getBytes().length;
				}
     			if(zeroPwdOne != null && !zeroPwdOne.equals("")) {
     				pwdlen = len;
     			} else {
     				zeroPwdOne = "hwe87cb39he5gs23sr9ou1qp5"; // 密码为空时发送的占位串
     			}
     			if( pwdlen > 64 ) {
     				ToastUtil.showToast(context, R.string.inputbackup_wifipwdtoolong);
     				return;
     			}
				progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
				handler.removeMessages(SETBACKUPWIFIINFO_TIMEOUT_WHAT );
                handler.sendEmptyMessageDelayed( SETBACKUPWIFIINFO_TIMEOUT_WHAT, 0x1b58 );
                wifiNumber = 5;
                cmd = getModifyBackupWifiInfoCmd(ssidlen, mystr, pwdlen, zeroPwdOne);
                int retval = MinaService.send(cmd);
                if (retval != 0) {
                	MinaService.send(cmd);
                }  
			}
		});
		
		// Room name dialog. It uses the full screen width and 320/1088 of the usable height.
		// Confirm calls saveRoomName and then dismisses the dialog.
		privateSpacePwdInput_View = LayoutInflater.from(context).inflate(
				R.layout.modifyornewname_input_dialog, null);
		privateSpacePwdInput_Dialog = new Dialog(context, R.style.Dialog);
		privateSpacePwdInput_Dialog.setContentView(privateSpacePwdInput_View);
		Window dialogWindow = privateSpacePwdInput_Dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = ScreenPixel.SCREEN_WIDTH;
		lp.height = Constat.NoStatusScreenHeight * 320 / 1088;
		dialogWindow.setAttributes(lp);
		privateSpaceInputPwdEdt = (EditText) privateSpacePwdInput_View
				.findViewById(R.id.deviceInfoName_et);
		passwordTitleTextView = (TextView) privateSpacePwdInput_View
				.findViewById(R.id.passwordTitle_tv);
		View login_cancell_ib = privateSpacePwdInput_View
				.findViewById(R.id.canceldialog_ib);
		login_cancell_ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (privateSpacePwdInput_Dialog != null
						&& privateSpacePwdInput_Dialog.isShowing()) {
					privateSpacePwdInput_Dialog.dismiss();
				}
			}
		});
		privateSpacePwdInput_View.findViewById(R.id.comfirm_ib)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						saveRoomName();
						if (privateSpacePwdInput_Dialog != null
								&& privateSpacePwdInput_Dialog.isShowing()) {
							privateSpacePwdInput_Dialog.dismiss();
						}
					}
				});

		// Delete confirmation dialog, sized at 468/640 of the screen width and 180/1088 of the
		// height. Confirm deletes the row whose position was stored by onItemLongClick.
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		dialogWindow = deleteItem_Dialog.getWindow();
		lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
		lp.height = Constat.NoStatusScreenHeight * 180 / 1088;
		dialogWindow.setAttributes(lp);
		deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View
				.findViewById(R.id.deletecurseltips_tv);
		View deleteItem_cancell_ib = deleteItemDialogShow_View
				.findViewById(R.id.canceldialog_ib);
		deleteItem_cancell_ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (deleteItem_Dialog != null
						&& deleteItem_Dialog.isShowing()) {
					deleteItem_Dialog.dismiss();
				}
			}
		});
		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteRoom(curSelDeleteItemPosition);
						if (deleteItem_Dialog != null
								&& deleteItem_Dialog.isShowing()) {
							deleteItem_Dialog.dismiss();
						}
					}
				});
		
		// Card info dialog, sized at 468/640 of the width and 358/1088 of the height. Its done
		// button only dismisses it.
		showAboutUs_View = LayoutInflater.from(context).inflate(R.layout.soft_upgrade_dialogview, null);
		showAboutUs_Dialog = new Dialog(context, R.style.Dialog);
		showAboutUs_Dialog.setContentView(showAboutUs_View);
		dialogWindow = showAboutUs_Dialog.getWindow();
 		lp = dialogWindow.getAttributes();
 		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = (ScreenPixel.SCREEN_WIDTH * 468 / 640);
		lp.height = (Constat.NoStatusScreenHeight * 358 / 1088);
		dialogWindow.setAttributes(lp);
		TextView dlgShowTitleTextView = (TextView) showAboutUs_View.findViewById(R.id.displayMsgTitle_tv);
		dlgShowTitleTextView.setText(context.getResources().getString(R.string.deviceCardInfo_DlgShowTitle));
		Button doneButton = (Button) showAboutUs_View.findViewById( R.id.displayMsg_done_btn );
		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( showAboutUs_Dialog != null && showAboutUs_Dialog.isShowing() ) {
					showAboutUs_Dialog.dismiss();
				}
			}
		});
		doneButton.setText( context.getResources().getString(ezviz.ezopensdkcommon.R.string.confirm) );
		
		// From here the timer task runs every 100 ms on its own thread until
		// stopMySendControlTimer cancels it.
		startMySendControlTimer();
		
		if( !redtagBit && gsmDeviceType == 0x91 ) {
			readBackupWifiTableCmd();
		}
		
		// Page marker set last, after every view and listener exists, so code reading Constat sees
		// page 1 only once the page is ready for replies.
		Constat.CurrentActivityPage = 1;
		return parentView;
	}
	
	/**
	 * Builds the backup Wi-Fi write for slot wifiNumber. The inner payload has the tag "hd", a
	 * 2-byte length, "wt", two zero bytes, table type 23, a byte 1, the slot, the SSID length, a
	 * 32-byte SSID, the password length and a 64-byte password, which is 110 bytes. KZ-style
	 * devices get 12 more bytes. That payload from offset 4 is then wrapped behind a 22-byte outer
	 * header that carries the MAC.
	 */
	private byte[] getModifyBackupWifiInfoCmd(int ssidlen, String ssid, int pwdlen, String pwd) {
		String nowmachex;
		String myhexStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(); 
		String macFlagStr = "";
		boolean macDevBit = false;
		int charLen = 0;
		// A MAC containing "#kz#" is split in two. The first half goes in the outer header under
		// flag "KZ", and the second half is appended to the payload as 12 bytes. A plain MAC uses
		// flag "mh" and adds no tail.
		String[] macSplitStr = myhexStr.split( "#kz#" );
		if( macSplitStr.length >= 2 ) {
			macDevBit = true;
			charLen = 12;
			macFlagStr = "KZ";
			nowmachex = macSplitStr[0];
			myhexStr = macSplitStr[1]; // 后半段12字节的串
		} else {
			macFlagStr = "mh";
			nowmachex = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
			myhexStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
		}
		// For example, a plain MAC gives mlen 110 and a KZ MAC gives 122. That same value goes
		// into the payload's own length field.
		int mlen = 110 + charLen;
		ByteBuffer buf = ByteBuffer.allocate(mlen);
		buf.put("hd".getBytes());
		buf.put(Tools.itob(mlen, 2));
		buf.put("wt".getBytes());
		buf.put((byte) 0);
		buf.put((byte) 0);
		// Table type 23, the same table number the "rt" parser checks. That parser reads the type
		// low byte first.
		buf.put(Tools.itoReverseb(23, 2));
		buf.put((byte) 1);
		buf.put((byte) wifiNumber);
		buf.put((byte) ssidlen);
		buf.put( Tools.StringToBytes(ssid, 32) );
		buf.put((byte) pwdlen);
		buf.put( Tools.StringToBytes(pwd, 64) );
		if (macDevBit) {
			byte[] nowDatas = StringUtil.getData(myhexStr, 12);
			buf.put(nowDatas);
		}
		// flip sets the limit to the bytes written, so the get below copies exactly mlen bytes.
		buf.flip();
		byte[] sensorCfgBytes = new byte[mlen];
		buf.get(sensorCfgBytes);
		
		int avaLen = sensorCfgBytes.length;
		avaLen += 18;
		byte[] cmd = new byte[avaLen];
		// The preallocated array is replaced by getCmdBytes, which must return at least avaLen
		// bytes for the writes below. Byte 7 is zeroed and the 12-byte MAC goes at offsets 8 to
		// 19.
		cmd = StringUtil.getCmdBytes("hd", avaLen, macFlagStr, 0x00);
		cmd[7] = 0x00;
		byte[] macBt = StringUtil.getData(nowmachex, 12);
		System.arraycopy(macBt, 0, cmd, 8, macBt.length);

		// Bytes 20 and 21 hold mlen minus 2, high byte first. Payload bytes from offset 4 land at
		// offset 22. For mlen 110, the command is 128 bytes, the length field reads 108, and 106
		// payload bytes fill offsets 22 to 127.
		mlen -= 2;
		cmd[20] = (byte) (mlen / 256);
		cmd[21] = (byte) (mlen % 256);
		System.arraycopy(sensorCfgBytes, 4, cmd, 22, sensorCfgBytes.length - 4);
		return cmd;
	}

	/**
	 * Copies every safe and toggle field of the tapped room into a fresh Room, tagged with the
	 * current device MAC. Editing works on the copy, and the list item changes only after the
	 * device confirms and the list is reloaded from storage.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		room = null;
		Room nowitem = rooms_list.get(position);
		room = new Room();
		room.setRoomNo(nowitem.getRoomNo());
		room.setSafeCode0(nowitem.getSafeCode0());
		room.setSafeCode1(nowitem.getSafeCode1());
		room.setSafeCode2(nowitem.getSafeCode2());
		room.setSafeFlag(nowitem.getSafeFlag());
		room.setToggleIDH(nowitem.getToggleIDH());
		room.setToggleIDL(nowitem.getToggleIDL());
		room.setSafe2Code0(nowitem.getSafe2Code0());
		room.setSafe2Code1(nowitem.getSafe2Code1());
		room.setSafe2Code2(nowitem.getSafe2Code2());
		room.setSafe2Flag(nowitem.getSafe2Flag());
		room.setToggle2IDH(nowitem.getToggle2IDH());
		room.setToggle2IDL(nowitem.getToggle2IDL());
		room.setSafe3Code0(nowitem.getSafe3Code0());
		room.setSafe3Code1(nowitem.getSafe3Code1());
		room.setSafe3Code2(nowitem.getSafe3Code2());
		room.setSafe3Flag(nowitem.getSafe3Flag());
		room.setToggle3IDH(nowitem.getToggle3IDH());
		room.setToggle3IDL(nowitem.getToggle3IDL());
		room.setSafe4Code0(nowitem.getSafe4Code0());
		room.setSafe4Code1(nowitem.getSafe4Code1());
		room.setSafe4Code2(nowitem.getSafe4Code2());
		room.setSafe4Flag(nowitem.getSafe4Flag());
		room.setToggle4IDH(nowitem.getToggle4IDH());
		room.setToggle4IDL(nowitem.getToggle4IDL());
		room.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		// The dialog opens pre-filled with the current name and in rename mode.
		passwordTitleTextView.setText(context.getResources().getString(
				R.string.please_inputmodifydevicename));
		privateSpaceInputPwdEdt.setText(nowitem.getName());
		isAddRoom = false;

		if (privateSpacePwdInput_Dialog != null
				&& !privateSpacePwdInput_Dialog.isShowing()) {
			privateSpacePwdInput_Dialog.show();
		}
	}

	/**
	 * Only records the position and asks for confirmation. The actual delete happens in
	 * deleteRoom.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		curSelDeleteItemPosition = position;
		deleteDialogTipsTextView.setText(context.getResources().getString(
				R.string.deleteCurSelRoomItem));
		if (deleteItem_Dialog != null && !deleteItem_Dialog.isShowing()) {
			deleteItem_Dialog.show();
		}
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	/**
	 * 删除房间请求
	 */
	private void deleteRoom(int position) {
		// A request already in flight blocks a new one. Pending resend and timeout messages are
		// cleared before the checks, so a delete that is then refused leaves nothing queued.
		if (progress_popup != null && progress_popup.isShowing()) {
			Log.d(TAG, "进度对话框还没有消失");
			return;
		}
		deleteRoomBit = true;
		handler.removeMessages(RESENT_WHAT);
		handler.removeMessages(TIMEOUT_WHAT);
		Room nowitem = rooms_list.get(position);
		currentRoomNo = nowitem.getRoomNo();
		// 任一路标志位0x40置位时不允许删除
		if ((nowitem.getSafeFlag() & 0x40) == 0x40 || (nowitem.getSafe2Flag() & 0x40) == 0x40
				|| (nowitem.getSafe3Flag() & 0x40) == 0x40 || (nowitem.getSafe4Flag() & 0x40) == 0x40) {
			ToastUtil.showToast(context, R.string.delete_error_room_has_devices);
			return;
		}
		if (new DeviceInfoDao(context).queryDeviceInfoByRoomNo(currentRoomNo,
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()).size() > 0) {
			ToastUtil.showToast(context, R.string.delete_error_room_has_devices);
			return;
		}
		if (new CameraDao(context).selCameraFromRoomNo(currentRoomNo,
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()).size() > 0) {
			ToastUtil.showToast(context, R.string.delete_error_room_has_devices);
			return;
		}
		progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
		// The table request (operation 2, kind "room") is built and sent off the main thread. If
		// both send attempts fail, the popup closes with no toast. Otherwise the resend is
		// scheduled at 5 s and the timeout at 10 s, and the reply in roomManagerPageReceiver
		// cancels both.
		Thread thread = new Thread() {
			public void run() {
				try {
					TableManage tm = new TableManage();
					cmd = tm.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2,
							currentRoomNo, "room", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					if (cmd == null) {
						Log.e(TAG, "系统错误，获取删除房间指令为空");
						PopupWindowUtil.disPopup(progress_popup);
						return;
					}
					int retval = MinaService.send(cmd);
					if (retval != 0) {
						retval = MinaService.send(cmd);
					}
					if (retval != 0) {
						PopupWindowUtil.disPopup(progress_popup);
					} else {
						handler.sendEmptyMessageDelayed(RESENT_WHAT, 5000);
						handler.sendEmptyMessageDelayed(TIMEOUT_WHAT, 10000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	public void saveRoomName() {
	}

	/**
	 * socket返回
	 */
	public void roomManagerPageReceiver(byte[] buf, int len) {
		// Only called with len 255 and a buffer of at least 24 bytes. The outer frame carries "mh"
		// at bytes 4 and 5, a 12-byte MAC at 8 to 19, and a big-endian payload length at 20 and
		// 21. For example, bytes 0x00 0x6C give 108, which needs at least 130 bytes in the buffer.
		if (len == 255 && buf != null && buf.length >= 24) {
			int mLen = buf.length;
			char s1 = (char) (buf[4] & 0xFF);
			char s2 = (char) (buf[5] & 0xFF);
			if (s1 == 'm' && s2 == 'h' && mLen >= 24) {
				byte[] nowbtArray = new byte[12];
            	for(int i = 0; i < nowbtArray.length; i++ ) {
            		nowbtArray[i] = buf[i+8];
            	}
            	String nowkindstring = Tools.bytesToString(nowbtArray);
				int dataLen = 256 * (buf[20] & 0xFF) + (buf[21] & 0xFF); 
				if (mLen < 22 + dataLen ) {
					return;
				}
				// Rebuilds an inner frame of "hd" plus a 2-byte length plus the payload, so
				// payload offsets match the outgoing layout: command letters at 4 and 5, result at
				// 7. After this step dataLen equals datas.length, 112 in the example above.
				dataLen += 4;
				byte[] datas = new byte[dataLen];
				char[] tp = "hd".toCharArray();
				datas[0] = (byte) tp[0];
				datas[1] = (byte) tp[1];
				datas[2] = (byte) (dataLen / 256);
				datas[3] = (byte) (dataLen % 256);
				System.arraycopy(buf, 22, datas, 4, datas.length - 4);
				if (datas.length < 8) {
					return;
				}
				s1 = (char) (datas[4] & 0xFF);
				s2 = (char) (datas[5] & 0xFF);
				// "wt" is a write ack. While the backup panel is open it counts as a backup Wi-Fi
				// ack, and only if the MAC matches the selected device. Otherwise it is a room
				// ack, honoured only while TIMEOUT_WHAT is queued.
				if (s1 == 'w' && s2 == 't') {
					int result = datas[7] & 0xFF;
					Log.d(TAG, "返回tm结果[" + result + "]");
					if( backuppwdsettingBit ) { // tm
						if( nowkindstring.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()) ) {
							handler.removeMessages(SETBACKUPWIFIINFO_TIMEOUT_WHAT );
							if (result == 0) {
								// A success toast appears only if edit mode is still on. A failure
								// result always closes the popup and shows a failure toast.
								if( propertyEditableBit ) {
									PopupWindowUtil.disPopup(progress_popup);
									ToastUtil.showToast(context, R.string.operation_success );
								}
							} else {
								PopupWindowUtil.disPopup(progress_popup);
								ToastUtil.showToast(context, R.string.operation_faild );
							}
						}	
					} else {
						if (handler.hasMessages(TIMEOUT_WHAT)) {
							handler.removeMessages(TIMEOUT_WHAT);
							handler.removeMessages(RESENT_WHAT);
							// Result 0 commits the change locally and reloads the list. Results
							// 250 and 251 show the operation-failed toast, and any other value
							// shows the system-error toast.
							if (result == 0) {
								if (deleteRoomBit) {
									// The device has already removed the room, so the local row is
									// deleted and the list re-read for this MAC before the adapter
									// refreshes.
									roomDao.delRoom(currentRoomNo, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									rooms_list = roomDao.selAllRoom(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									roomsAdapter.setData(rooms_list);
									roomsAdapter.notifyDataSetChanged();
									PopupWindowUtil.disPopup(progress_popup);
									ToastUtil.showToast(context,
											R.string.delete_room_success);
								} else {
									if (isAddRoom) {
										roomDao.insRoom(room);
									} else {
										roomDao.updRoom(room.getName(), room.getRoomNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									}
									rooms_list = roomDao.selAllRoom(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									roomsAdapter.setData(rooms_list);
									roomsAdapter.notifyDataSetChanged();
									PopupWindowUtil.disPopup(progress_popup);
									if (isAddRoom) {
										ToastUtil.showToast(context,
												R.string.new_addwrite_success);
									} else {
										ToastUtil.showToast(
												context,
												R.string.modify_namewrite_success);
									}
								}
							} else if (result == 250) {
								PopupWindowUtil.disPopup(progress_popup);
								ToastUtil.showToast(context, R.string.operation_faild);
							} else if (result == 251) {
								PopupWindowUtil.disPopup(progress_popup);
								ToastUtil.showToast(context, R.string.operation_faild);
							} else {
								PopupWindowUtil.disPopup(progress_popup);
								ToastUtil.showToast(context,
										R.string.system_error);
							}
						} else {
							Log.e(TAG, "过了表管理tm超时时间");
						}
					}
				} else if (s1 == 'z' && s2 == 'm' ) {
					// "zm" is a bidirectional control reply. It needs at least 23 bytes, 0xaa at
					// byte 7, a length byte of at least 15 at byte 8, and status 1 at byte 14.
					// Byte 15 echoes the command sent by setDotTroggleDelayTimeCmd: 0x51 is 81
					// (read time), 0x52 is 82 (sync), and 0x55 is 85 (read signal).
					if( datas.length >= 23 && (datas[7] & 0xff) == 0xaa ) {
						if( (datas[8] & 0xff) >= 15 ) {
							if( (datas[15] & 0xff) == 0x51 ) {
								if( (datas[14] & 0xff) == 1 ) {
									if( waitSetDotTimeBackBit ) {
										// The clock fields are refreshed only when the reply MAC
										// matches a known device and the frame is at least 25
										// bytes with a length byte of at least 17. Otherwise the
										// previous values are redisplayed.
										for(int i=0; i<Constat.curUserDevicesSum.size(); i++){
											if(Constat.curUserDevicesSum.get(i).getDeviceMac().equals(nowkindstring)) {
												if( datas.length >= 25 && (datas[8] & 0xff) >= 17 ) {
													gsmYear = datas[19] & 0xff;
													gsmMonth = datas[20] & 0xff;
													gsmDay = datas[21] & 0xff;
													gsmHour = datas[22] & 0xff;
													gsmMin = datas[23] & 0xff;
													gsmSecond = datas[24] & 0xff;
												}
											}
										}
										
										PopupWindowUtil.disPopup(progress_popup);
										handler.removeMessages(SETDOTTIME_TIMEOUT_WHAT);
										waitSetDotTimeBackBit = false;
										ToastUtil.showToast(context, R.string.operation_success);
										
										// Zero-pads month, day, minute and second but not hour.
										// For example, year 24, month 3, day 5, 9:07:30 shows
										// "2024-03-05  9:07:30".
										int realyCYear = 2000 + gsmYear;
										String monthPromptStr = "-";
										if(gsmMonth < 10) {
											monthPromptStr += '0';
										}
										String dayPromptStr = "-";
										if(gsmDay < 10) {
											dayPromptStr += '0';
										}
										String minPromptStr = ":";
										if(gsmMin < 10) {
											minPromptStr += '0';
										}
										String secondPromptStr = ":";
										if(gsmSecond < 10) {
											secondPromptStr += '0';
										}
										gsmCurrentTimeTv.setText( realyCYear + monthPromptStr + gsmMonth + dayPromptStr + gsmDay + "  " + gsmHour + minPromptStr + gsmMin + secondPromptStr + gsmSecond );
									}
								}
							} else if( (datas[15] & 0xff) == 0x52 ) {
								if( (datas[14] & 0xff) == 1 ) {
									if(waitSetDotTimeBackBit) {
										for(int i=0; i<Constat.curUserDevicesSum.size(); i++){
											if(Constat.curUserDevicesSum.get(i).getDeviceMac().equals(nowkindstring)) {
												
											}
										}
										PopupWindowUtil.disPopup(progress_popup);
										handler.removeMessages(SETDOTTIME_TIMEOUT_WHAT);
										waitSetDotTimeBackBit = false;
										ToastUtil.showToast(context, R.string.operation_success);
									}
								}				
							} else if( (datas[15] & 0xff) == 0x55 ) {
								// Accepted only for the selected device while a signal read is
								// pending, so replies from other devices are dropped.
								if( (datas[14] & 0xff) == 1 ) {
									if( Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().equals(nowkindstring) ) {
										if(waitReadSignalBackBit) {
											boolean signalReadBit = false;
											int ccidhexCntInt = 0;
											// Signal is two ASCII digits at bytes 19 and 20. For
											// example, '2','3' gives 23. A comma followed by one
											// digit is also accepted, so ',','7' gives 7. Any
											// other pair leaves signalReadBit false and the text
											// shows no number.
											if( (datas[19] & 0xFF) >= 0x30 && (datas[19] & 0xFF) <= 0x39 && 
													(datas[20] & 0xFF) >= 0x30 && (datas[20] & 0xFF) <= 0x39) {
												signalReadBit = true;
												gsmSignal = (datas[19] & 0xFF) - 0x30;
												gsmSignal *= 10;
												gsmSignal += (datas[20] & 0xFF) - 0x30;
											} else if( (datas[19] & 0xFF) == 0x2C 
													&& (datas[20] & 0xFF) >= 0x30 && (datas[20] & 0xFF) <= 0x39 ) {
												signalReadBit = true;
												gsmSignal = (datas[20] & 0xFF) - 0x30;
											}
											if( signalReadBit && Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size() &&
													Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().equals(nowkindstring) ) {
												// Puts the signal, with bit 0x80 set, into bits 16
												// to 23 of device4Param10. For example, 0x12345678
												// with signal 23 becomes 0x12975678. The signal is
												// then also saved as an operation record.
												int newDevice4Param10 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice4Param10();
												newDevice4Param10 &= 0XFF00FFFF;
												int tmpByte2Value = (gsmSignal | 0x80) << 16;
												tmpByte2Value &= 0X00FF0000;
												newDevice4Param10 |= tmpByte2Value;
												Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice4Param10(newDevice4Param10); 
												saveDeviceSignal(gsmSignal, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											}
											// For the listed types the CCID length sits at byte 21
											// and the flag is forced to 0x80. For all others byte
											// 21 is the flag and the length sits at byte 22. Bit
											// 0x80 means a CCID follows, and bit 0x01 marks card
											// A. A forced 0x80 therefore always reads as card B.
											ccidhexCntInt = datas[21] & 0xFF;
											int dealCCIDIndex = 21;
											if( gsmDeviceType == 0x87 || gsmDeviceType == 0x68 || gsmDeviceType == 0x69 
													|| gsmDeviceType == 0x93 || gsmDeviceType == 0x95 || gsmDeviceType == 0x96
													|| gsmDeviceType == 0x99 || gsmDeviceType == 0x9F || gsmDeviceType == 0xA3
													|| gsmDeviceType == 0xA6 || gsmDeviceType == 0xAB || gsmDeviceType == 0xAE
													|| gsmDeviceType == 0xAF || gsmDeviceType == 0xB0 || gsmDeviceType == 0xB1 
													|| gsmDeviceType == 0xB7 || gsmDeviceType == 0xBB || gsmDeviceType == 0xC2
													|| gsmDeviceType == 0xC4 ) {
												ccidhexCntInt = 0x80; // 这些类型的ccid长度紧跟在第21字节
											} else {
												dealCCIDIndex = 22;
											}
											if( (ccidhexCntInt & 0x80) == 0x80 ) {
												if( MenuActivity.checkNeedReadSimcardExpire(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), gsmDeviceType) ) {
													int ccidLen = datas[dealCCIDIndex] & 0xFF;
													// Reads the CCID only when its declared length fits
													// inside the frame. A zero length skips it.
													if( ccidLen > 0 && datas.length >= dealCCIDIndex + 1 + ccidLen ) {
														nowbtArray = new byte[ccidLen];
						                            	for(int i = 0; i < nowbtArray.length; i++ ) {
						                            		nowbtArray[i] = datas[i+dealCCIDIndex+1];
						                            	}
						                            	realReadCCIDStr = Tools.bytesToString(nowbtArray);
						                            	realReadCCIDStr = realReadCCIDStr.toUpperCase();
						                            	if( (ccidhexCntInt & 0x01) == 0x01 ) {
						                            		gsmCurrentCCIDTv.setText(context.getResources().getString(R.string.gsmDeviceCurrentDeviceCCIDValue) + realReadCCIDStr + "--A");
															gsmCurrentCCIDTv.setVisibility( View.VISIBLE );
						                            	} else {
															gsmCurrentCCIDTv.setText(context.getResources().getString(R.string.gsmDeviceCurrentDeviceCCIDValue) + realReadCCIDStr + "--B");
															gsmCurrentCCIDTv.setVisibility( View.VISIBLE );
															// 此处判断是B卡的时候，来读写卡
															if( !readDeviceCardInfoNowBit ) {
																if ( MenuActivity.checkIfCanReadCardInfoByCCID(realReadCCIDStr) == true ) {
																	readDeviceCardInfoNowBit = true;
																	
																	cardChargeYearCnt = 0;
																	WebDeviceReadChargeRecordThread readRecordThread = new WebDeviceReadChargeRecordThread();
																	readRecordThread.ccidValueInitFun(realReadCCIDStr);
																	readRecordThread.start();
																}																	
															}															
														}
						                            }
												}
							            	}
											
											// The wait ends here whether or not digits or a CCID
											// were parsed. The signal view then shows either the
											// number or just its label.
											PopupWindowUtil.disPopup(progress_popup);
											handler.removeMessages(READDEVICETIMEANDSIGNAL_TIMEOUT_WHAT);
											waitReadSignalBackBit = false;
											
											if( signalReadBit ) {
								            	gsmCurrentSignalTv.setText(context.getResources().getString(R.string.gsmDeviceCurrentSignalValue) + gsmSignal);
								            } else {
								            	gsmCurrentSignalTv.setText(context.getResources().getString(R.string.gsmDeviceCurrentSignalValue));
								            }
											gsmCurrentSignalTv.setVisibility( View.VISIBLE );
											ToastUtil.showToast(context, R.string.operation_success);
											
										}
									}
								}				
							}
						}
					}
				} else if ( s1 == 'r' && s2 == 't' ) {
					// "rt" is a table read reply for the selected device. The table type is low
					// byte first at bytes 8 and 9, and type 23 is the backup Wi-Fi table requested
					// by readBackupWifiTableCmd.
					if( nowkindstring.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()) ) {					    
						if( datas.length < 13 ) {
							return;
						}	
						int nowTableType = (datas[8] & 0xff) + (datas[9] & 0xff) * 256;
						if( nowTableType == 23 ) {
							// 每条99字节：序号1 + ssid长度1 + ssid 32 + 密码长度1 + 密码64
							int nblimCnt = (( dataLen - 13 ) / 99);
							int dealNodeIndex = 13;
							while(nblimCnt > 0) {
								nblimCnt--;
								int entryNumCnt = datas[dealNodeIndex++] & 0xFF; // 从1开始
								int ssiplen = datas[dealNodeIndex++] & 0xFF;
	                            // An SSID length over 32 skips the rest of the entry: 97 bytes,
	                            // made of the 32-byte SSID, the password length byte and the
	                            // 64-byte password.
	                            if( ssiplen > 32 ) {
	                            	dealNodeIndex += 32 + 1 + 64;
	                            	continue;
	                            }
	                            int nowindlen = ssiplen;
	                            // A zero length still reads 8 bytes so the copy has a fixed size,
	                            // but the field is then cleared instead of using those bytes. The
	                            // index always advances the full 32 bytes.
	                            if( ssiplen == 0 ) { // 长度为0时取8个字节
	                            	nowindlen = 8;
	                            }
	                            nowbtArray = new byte[nowindlen];
		            			for(int i = 0; i < nowbtArray.length; i++ ) {
		            				nowbtArray[i] = datas[i+dealNodeIndex];
		            			}
		            			String ssipString = Tools.bytesToString(nowbtArray);
		            			dealNodeIndex += 32;
		            			int pwdlen = datas[dealNodeIndex++] & 0xFF;
	                            // A password length over 64 skips just the 64-byte password field,
	                            // which keeps the next entry aligned.
	                            if( pwdlen > 64 ) {
	                            	dealNodeIndex += 64;
	                            	continue;
	                            }
	                            int nowindlen2 = pwdlen;
	                            if( pwdlen == 0 ) {
	                            	nowindlen2 = 8;
	                            }
	                            nowbtArray = new byte[nowindlen2];
		            			for(int i = 0; i < nowbtArray.length; i++ ) {
		            				nowbtArray[i] = datas[i+dealNodeIndex];
		            			}
		            			String zeroPwdOne = Tools.bytesToString(nowbtArray);
		            			dealNodeIndex += 64;
		            			// The entry number, counting from 1, picks which slot's fields to
		            			// fill. Numbers outside 1 to 5 are ignored.
		            			if( entryNumCnt == 1 ) {
		            				if( ssiplen == 0 ) {
		            					wifi1ssid_et.setText("");
		            				} else {
		            					wifi1ssid_et.setText(ssipString);
		            				}
		            				if( pwdlen == 0 ) {
		            					wifi1password_et.setText("");
		            				} else {
		            					wifi1password_et.setText(zeroPwdOne);
		            				}
		            			} else if( entryNumCnt == 2 ) {
		            				if( ssiplen == 0 ) {
		            					wifi2ssid_et.setText("");
		            				} else {
		            					wifi2ssid_et.setText(ssipString);
		            				}
		            				if( pwdlen == 0 ) {
		            					wifi2password_et.setText("");
		            				} else {
		            					wifi2password_et.setText(zeroPwdOne);
		            				}
		            			} else if( entryNumCnt == 3 ) {
		            				if( ssiplen == 0 ) {
		            					wifi3ssid_et.setText("");
		            				} else {
		            					wifi3ssid_et.setText(ssipString);
		            				}
		            				if( pwdlen == 0 ) {
		            					wifi3password_et.setText("");
		            				} else {
		            					wifi3password_et.setText(zeroPwdOne);
		            				}
		            			} else if( entryNumCnt == 4 ) {
		            				if( ssiplen == 0 ) {
		            					wifi4ssid_et.setText("");
		            				} else {
		            					wifi4ssid_et.setText(ssipString);
		            				}
		            				if( pwdlen == 0 ) {
		            					wifi4password_et.setText("");
		            				} else {
		            					wifi4password_et.setText(zeroPwdOne);
		            				}
		            			} else if( entryNumCnt == 5 ) {
		            				if( ssiplen == 0 ) {
		            					wifi5ssid_et.setText("");
		            				} else {
		            					wifi5ssid_et.setText(ssipString);
		            				}
		            				if( pwdlen == 0 ) {
		            					wifi5password_et.setText("");
		            				} else {
		            					wifi5password_et.setText(zeroPwdOne);
		            				}
		            			}
							}	
						}
					}
				}
			}
		} 
	}
	
	/**
	 * First step of the card lookup chain. It fetches plain text, and an answer starting with
	 * "success" is split on "[#]" into groups of five after the first piece. For example, 11
	 * pieces give 2 groups, with counts at indices 3 and 8. Positive counts are summed into
	 * cardChargeYearCnt, so counts 1 and 2 give 3.
	 */
	public class WebDeviceReadChargeRecordThread extends Thread { // 读取卡的充值记录
		private String deviceCardCCIDStr;

		@Override
		public void run() {
			try {
				String retValue = readStringFromUrl("http://www.cardquery.example/xiaoChenXu_V2/weiXinPay/cardCharge/example/readDeviceCardChargedRecordsAll.php?chargeRecordDeviceId=" + deviceCardCCIDStr);
				if( retValue.startsWith("success") ) {
					String[] retArray = retValue.split("\\[#\\]");
					int chargeRecordSum = (retArray.length - 1) / 5;
					int chargeIndex = 0;
					for(int i=0; i<chargeRecordSum; i++) {
						int chargeCnt = Integer.parseInt(retArray[i * 5 + 3]);
						if( chargeCnt > 0 ) {
							chargeIndex += chargeCnt;
						}
					}
					cardChargeYearCnt = chargeIndex;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Posts 0x152 after 20 ms whatever the outcome, including I/O and JSON errors, so the
			// chain always continues to the next lookup.
			handler.removeMessages(0x152);
			handler.sendEmptyMessageDelayed(0x152, 20);
		}

		public void ccidValueInitFun(String deviceCardCCIDStr) {
			this.deviceCardCCIDStr = deviceCardCCIDStr;
		}
	}
	
	/**
	 * Accepts code 0 with a payload array and reads only its first element: flowSpec as total,
	 * flowSurplus as remaining, cardExpired as expiry. activTime plus 3 years, plus the charge
	 * count, minus one month gives a computed end. Any other response or an exception hands off
	 * through 0x14F.
	 */
	private class WebDevicesReadQiyewulianCardThread extends Thread {
		private String deviceCardCCIDStr;

		@Override
		public void run() {
			boolean retDealBit = false;
			try {
				JSONObject json = readJsonFromUrl("http://www.cardquery.example/xiaoChenXu_V2/weiXinPay/cardCharge/example/readQiyewulianwangCardInfo.php?chargeRecordDeviceIccid=" + deviceCardCCIDStr);
				if ( json.has("code") && json.getInt("code") == 0 && json.has("payload") ) {
					int expireYearMonth = 0, activeYearMonth = 0, expireYear = 0;
					String expireStr = "";
					expireDateStr = "";
					comboTotalFlowStr = "";
					hasUseTotalFlowStr = "";
					String jsonStr = json.getString("payload").toString();
					JSONArray jsonArray =  new JSONArray(jsonStr);
					if(jsonArray.length() > 0) {
						JSONObject incJson = jsonArray.getJSONObject(0);
						if( incJson.has("flowSpec") ) {
							jsonStr = incJson.getString("flowSpec").toString();
							comboTotalFlowStr = jsonStr;
						}
						if( incJson.has("flowSurplus") ) {
							jsonStr = incJson.getString("flowSurplus").toString();
							hasUseTotalFlowStr = jsonStr;
						}
						if( incJson.has("cardExpired") ) {
							expireStr = incJson.getString("cardExpired").toString();
							if( expireStr.length() >= 7 ) { //yyyy-mm-dd
								expireYear = Integer.parseInt( expireStr.substring(0, 4) );
								int readMonth = Integer.parseInt( expireStr.substring(5, 7) );
								expireYearMonth = expireYear * 12 + readMonth;
							}
						}
						if( incJson.has("activTime") ) {
							jsonStr = incJson.getString("activTime").toString();
							if( jsonStr.length() >= 7 ) {
								int readYear = Integer.parseInt( jsonStr.substring(0, 4) );
								int readMonth = Integer.parseInt( jsonStr.substring(5, 7) );
								readYear += 3;
								readYear += cardChargeYearCnt;
								activeYearMonth = readYear * 12 + readMonth - 1;
							}
						}
						// When the computed end passes the expiry, the whole years of the gap are
						// added to the expiry year, rounding up past 6 months. For example, expiry
						// 2023-06 with a computed end of 2025-08 gives a gap of 26 months, so 2
						// years and "2025-06-25". The day is always 25.
						if( expireYearMonth > 0 && activeYearMonth > 0 ) {
							if(activeYearMonth > expireYearMonth) {
								expireYearMonth = activeYearMonth - expireYearMonth;
								int pastYearCnt = expireYearMonth / 12;
								int pastMonthCnt = expireYearMonth % 12;
								if( pastMonthCnt > 6 ) { // 进位
									pastYearCnt += 1;
								}
								pastYearCnt += expireYear;
								expireDateStr = "" + pastYearCnt + '-' + expireStr.substring(5, 7) + "-25";
							} else {
								expireDateStr = expireStr.substring(0, 4) + '-' + expireStr.substring(5, 7) + "-25";
							}
						}
						
						// Only a non-empty array triggers the display, but any code-0 response
						// counts as handled and releases readDeviceCardInfoNowBit.
						handler.removeMessages(0x14D);
		            	handler.sendEmptyMessageDelayed(0x14D, 20);
					}
					retDealBit = true;
				} else {
					handler.removeMessages(0x14F);
	            	handler.sendEmptyMessageDelayed(0x14F, 20);
				}
			} catch (IOException e) {
				handler.removeMessages(0x14F);
              	handler.sendEmptyMessageDelayed(0x14F, 20);
				e.printStackTrace();
			} catch (JSONException e) {
				handler.removeMessages(0x14F);
              	handler.sendEmptyMessageDelayed(0x14F, 20);
				e.printStackTrace();
			}
			if( retDealBit ) {
				readDeviceCardInfoNowBit = false;
			}
		}

		public void ccidValueInitFun(String deviceCardCCIDStr) {
			this.deviceCardCCIDStr = deviceCardCCIDStr;
		}
	}
	
	/**
	 * Same expiry rule as the previous lookup but with its own field names. It reads the "data"
	 * object's totalValue, currentValue and loseTime, and adds 1 year plus the charge count to
	 * actTime, minus one month. Failure hands off through 0x16D.
	 */
	private class WebDevicesReadJujiaCardThread extends Thread {
		private String deviceCardCCIDStr;

		@Override
		public void run() {
			boolean retDealBit = false;
			try {
				JSONObject json = readJsonFromUrl("http://www.cardquery.example/xiaoChenXu_V2/weiXinPay/cardCharge/example/readJujiaCardInfo.php?chargeRecordDeviceIccid=" + deviceCardCCIDStr);
				if ( json.has("code") && json.getInt("code") == 0 && json.has("data") ) {
					int expireYearMonth = 0, activeYearMonth = 0, expireYear = 0;
					String expireStr = "";
					expireDateStr = "";
					comboTotalFlowStr = "";
					hasUseTotalFlowStr = "";
					String jsonStr = json.getString("data").toString();
					JSONObject incJson = new JSONObject(jsonStr);
					if( incJson.has("totalValue") ) {
						jsonStr = incJson.getString("totalValue").toString();
						comboTotalFlowStr = jsonStr;
					}
					if( incJson.has("currentValue") ) {
						jsonStr = incJson.getString("currentValue").toString();
						hasUseTotalFlowStr = jsonStr;
					}
					if( incJson.has("loseTime") ) {
						expireStr = incJson.getString("loseTime").toString();
						if( expireStr.length() >= 7 ) { //yyyy-mm-dd
							expireYear = Integer.parseInt( expireStr.substring(0, 4) );
							int readMonth = Integer.parseInt( expireStr.substring(5, 7) );
							expireYearMonth = expireYear * 12 + readMonth;
						}
					}
					if( incJson.has("actTime") ) {
						jsonStr = incJson.getString("actTime").toString();
						if( jsonStr.length() >= 7 ) {
							int readYear = Integer.parseInt( jsonStr.substring(0, 4) );
							int readMonth = Integer.parseInt( jsonStr.substring(5, 7) );
							readYear += 1;
							readYear += cardChargeYearCnt;
							activeYearMonth = readYear * 12 + readMonth - 1;
						}
					}
					if( expireYearMonth > 0 && activeYearMonth > 0 ) {
						if(activeYearMonth > expireYearMonth) {
							expireYearMonth = activeYearMonth - expireYearMonth;
							int pastYearCnt = expireYearMonth / 12;
							int pastMonthCnt = expireYearMonth % 12;
							if( pastMonthCnt > 6 ) { // 进位
								pastYearCnt += 1;
							}
							pastYearCnt += expireYear;
							expireDateStr = "" + pastYearCnt + '-' + expireStr.substring(5, 7) + "-25";
						} else {
							expireDateStr = expireStr.substring(0, 4) + '-' + expireStr.substring(5, 7) + "-25";
						}
					}
					handler.removeMessages(0x14D);
	            	handler.sendEmptyMessageDelayed(0x14D, 20);
					retDealBit = true;
				} else {
					handler.removeMessages(0x16D);
	            	handler.sendEmptyMessageDelayed(0x16D, 20);
				}
			} catch (IOException e) {
				handler.removeMessages(0x16D);
              	handler.sendEmptyMessageDelayed(0x16D, 20);
				e.printStackTrace();
			} catch (JSONException e) {
				handler.removeMessages(0x16D);
              	handler.sendEmptyMessageDelayed(0x16D, 20);
				e.printStackTrace();
			}
			if( retDealBit ) {
				readDeviceCardInfoNowBit = false;
			}
		}

		public void ccidValueInitFun(String deviceCardCCIDStr) {
			this.deviceCardCCIDStr = deviceCardCCIDStr;
		}
	}
	
	/**
	 * Last step of the chain. It accepts resultcode 0, reads the first package whose ptype equals
	 * the fixed label, and converts KB values to MB. For example, total 1048576 gives "1024" and
	 * allowance 1536 gives "1.50", while 512 gives ".50" under the "#.00" pattern.
	 */
	private class WebDevicesReadOtherTypeThread extends Thread {
		private String deviceCardCCIDStr;
		
		@Override
		public void run() {
			try {
				JSONObject json =  readJsonFromUrl("http://www.cardquery.example/xiaoChenXu_V2/weiXinPay/cardCharge/example/readDeviceCardInfo.php?chargeRecordDeviceIccid=" + deviceCardCCIDStr);
				if( json.has("resultcode") && json.getInt("resultcode") == 0) {
					int expireYearMonth = 0, activeYearMonth = 0, expireYear = 0;
					String expireStr = "";
					expireDateStr = "";
					comboTotalFlowStr = "";
					hasUseTotalFlowStr = "";
					
					String jsonStr = "";
					if( json.has("packagemsg") ) {
						jsonStr = json.getString("packagemsg").toString();
						JSONArray jsonArray = new JSONArray(jsonStr);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject incJson = jsonArray.getJSONObject(i);
							if( incJson.has("ptype") && incJson.getString("ptype").toString().equals("流量套餐") ) {
								if( incJson.has("total") ) {
									double readValue = incJson.getDouble("total"); // kb
									readValue /= 1024;
	        						int startTotalFlow = (int) readValue;
									comboTotalFlowStr = "" + startTotalFlow;
								}
								if( incJson.has("allowance") ) {
									double readValue = incJson.getDouble("allowance"); // kb
									readValue /= 1024;
									DecimalFormat df = new DecimalFormat("#.00");
									hasUseTotalFlowStr = "" + df.format(readValue);
								}
								break;
							}
						}
					}
					if(json.has("cardmsg")) {
						jsonStr = json.getString("cardmsg").toString();
						JSONObject incJson = new JSONObject(jsonStr);
						if( incJson.has("validdate") ) {
							expireStr = incJson.getString("validdate").toString();
							if( expireStr.length() >= 7 ) { //yyyy-mm-dd
								expireYear = Integer.parseInt( expireStr.substring(0, 4) );
								int readMonth = Integer.parseInt( expireStr.substring(5, 7) );
								expireYearMonth = expireYear * 12 + readMonth;
							}
						}
						
						if( incJson.has("activationdate") ) {
							jsonStr = incJson.getString("activationdate").toString();
							if( jsonStr.length() >= 7 ) {
								int readYear = Integer.parseInt( jsonStr.substring(0, 4) );
								int readMonth = Integer.parseInt( jsonStr.substring(5, 7) );
								readYear += 1;
								readYear += cardChargeYearCnt;
								// Unlike the other lookups, no month is subtracted here:
								// activation plus 1 year plus the charge count gives the computed
								// end.
								activeYearMonth = readYear * 12 + readMonth;
							}
						}					
						if( expireYearMonth > 0 && activeYearMonth > 0 ) {
							if(activeYearMonth > expireYearMonth) {
								expireYearMonth = activeYearMonth - expireYearMonth;
								int pastYearCnt = expireYearMonth / 12;
								int pastMonthCnt = expireYearMonth % 12;
								if( pastMonthCnt > 6 ) { // 进位
									pastYearCnt += 1;
								}
								pastYearCnt += expireYear;
								expireDateStr = "" + pastYearCnt + '-' + expireStr.substring(5, 7) + "-25";
							} else {
								expireDateStr = expireStr.substring(0, 4) + '-' + expireStr.substring(5, 7) + "-25";
							}
						}
					}
					
					handler.removeMessages(0x14D);
	            	handler.sendEmptyMessageDelayed(0x14D, 20);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Always clears readDeviceCardInfoNowBit, even after an error, since no further step
			// follows.
			readDeviceCardInfoNowBit = false; 
		}
		public void ccidValueInitFun(String deviceCardCCIDStr) {
			this.deviceCardCCIDStr = deviceCardCCIDStr;
		}
	}
	
	/**
	 * Accepts state 200 with a result object. It parses a text expiry date, takes comboTotalFlow
	 * as the total, and derives the remaining flow from total_gprs under ID_6. Failure hands off
	 * through 0x14E.
	 */
	private class WebDevicesDealThread extends Thread {
		private String strSlcccid;
		@Override
		public void run() {
			boolean retDealBit = false;
			try {
				JSONObject json = readJsonFromUrl("http://www.simcard.example/wechatApiGetCardDetail.json?appid=YOUR_APP_ID&key=YOUR_API_KEY&iccid=" + strSlcccid);
				if ( json.has("state") && json.getInt("state") == 200 && json.has("result") ) {
					expireDateStr = "";
        	    	comboTotalFlowStr = "";
        	    	hasUseTotalFlowStr = "";
					String jsonStr = json.getString("result").toString();
					JSONObject jsonObject = new JSONObject(jsonStr);
					if( jsonObject.has("expireDate") ) {
						jsonStr = jsonObject.getString("expireDate").toString();
						String readExpireYearStr = "XXXX";
	        	    	String readExpireMonthStr = "XX", readExpireDayStr = "XX";
	        	    	// Day and year are taken around the first comma. For example, in "Mar 5,
	        	    	// 2024" the comma is at 5 and index 3 is a space, so the day is "05". The
	        	    	// year is chars 7 to 10 plus cardChargeYearCnt, so "2024" with a count of
	        	    	// 1 becomes 2025. Parts that cannot be found stay as X placeholders.
	        	    	int beforeIndex = jsonStr.indexOf(",");
	        	    	if(beforeIndex >= 5) {
	        	    		int compareIndex = beforeIndex - 2;
	        	    		if( jsonStr.charAt(compareIndex) == ' ' ) { //可能没有空格，也可能有空格
	        	    			readExpireDayStr = "0"+ jsonStr.substring(beforeIndex - 1, beforeIndex);
	        	    		} else {
	            	    		readExpireDayStr = jsonStr.substring(compareIndex, beforeIndex);
	        	    		}
	        	    		if( beforeIndex + 5 < jsonStr.length() ) {
	        	    			int cntReadYearInt = Integer.parseInt(jsonStr.substring(beforeIndex + 2, beforeIndex + 6));
	        	    			cntReadYearInt += cardChargeYearCnt;
		        	    		readExpireYearStr = "" + cntReadYearInt;
	        	    		}
	        	    	}
	        	    	jsonStr = jsonStr.toLowerCase();
	        	    	// The month comes from the first three-letter English abbreviation found,
	        	    	// checked January to December, so "Mar 5, 2024" gives "03".
	        	    	if( jsonStr.indexOf("jan") != -1 ) {
	        	    		readExpireMonthStr = "01";
	        	    	} else if( jsonStr.indexOf("feb") != -1 ) {
	        	    		readExpireMonthStr = "02";
	        	    	} else if( jsonStr.indexOf("mar") != -1 ) {
	        	    		readExpireMonthStr = "03";
	        	    	} else if( jsonStr.indexOf("apr") != -1 ) {
	        	    		readExpireMonthStr = "04";
	        	    	} else if( jsonStr.indexOf("may") != -1 ) {
	        	    		readExpireMonthStr = "05";
	        	    	} else if( jsonStr.indexOf("jun") != -1 ) {
	        	    		readExpireMonthStr = "06";
	        	    	} else if( jsonStr.indexOf("jul") != -1 ) {
	        	    		readExpireMonthStr = "07";
	        	    	} else if( jsonStr.indexOf("aug") != -1 ) {
	        	    		readExpireMonthStr = "08";
	        	    	} else if( jsonStr.indexOf("sep") != -1 ) {
	        	    		readExpireMonthStr = "09";
	        	    	} else if( jsonStr.indexOf("oct") != -1 ) {
	        	    		readExpireMonthStr = "10";
	        	    	} else if( jsonStr.indexOf("nov") != -1 ) {
	        	    		readExpireMonthStr = "11";
	        	    	} else if( jsonStr.indexOf("dec") != -1 ) {
	        	    		readExpireMonthStr = "12";
	        	    	}
		            	expireDateStr = readExpireYearStr + '-' + readExpireMonthStr + '-' + readExpireDayStr;
					}
					boolean comboBit = false;
				    if( jsonObject.has("comboTotalFlow") ) {
				    	comboTotalFlowStr = jsonObject.getString("comboTotalFlow").toString();
				    	comboBit = true;
				    }
				    
				    int currentHasUseFlow = 0;
				    String jsonStr2 = "";
				    boolean findBit = false;
				    // If several entries carry total_gprs, the last one found wins.
				    if( jsonObject.has("ID_6") ) {
				    	jsonStr = jsonObject.getString("ID_6").toString();
				    	JSONObject jsonObject_readCurrentValue = new JSONObject(jsonStr);
				    	if( jsonObject_readCurrentValue.has("result") ) {
				    		jsonStr2 = jsonObject_readCurrentValue.getString("result").toString();
				    		JSONArray jsonArray =  new JSONArray(jsonStr2);
				    		for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject subObject = jsonArray.getJSONObject(i);
                                if( subObject.has("total_gprs") ) {
                                	currentHasUseFlow = subObject.getInt("total_gprs");
                                	findBit = true;
                                }
				    		}
				    	}
				    }
				    // Remaining KB is the total MB times 1024 minus used, floored at 0, then shown
				    // as MB plus two hundredths digits. For example, total "1" and used 200 leave
				    // 824 KB, which is "0.80". A remainder of 50 KB gives "0.04".
				    if( comboBit && findBit ) {
            			int hasUseFlow = (int) (Float.valueOf(comboTotalFlowStr) * 1024); //kb
            			if( hasUseFlow >= currentHasUseFlow ) {
            				hasUseFlow -= currentHasUseFlow;        	            			
            			} else {
            				hasUseFlow = 0;
            			}
            			int UseFlowMB = hasUseFlow / 1024;
            			
            			// 为了0.08输出为小数点后0.08
            			hasUseFlow = hasUseFlow % 1024; //剩于的kb
            			hasUseFlow *= 100;
            			hasUseFlow /= 1024;
            			String kbStr = "";
            			if( hasUseFlow < 10 ) {
            				kbStr = "0" + hasUseFlow % 10;
            			} else {
            				kbStr = "" + hasUseFlow / 10 % 10 + hasUseFlow % 10;
            			}
            			hasUseTotalFlowStr += UseFlowMB + "." + kbStr;
				    }
				    
				    handler.removeMessages(0x14D);
                	handler.sendEmptyMessageDelayed(0x14D, 20);
                	retDealBit = true;
				} else {
					retDealBit = false;
					handler.removeMessages(0x14E);
	            	handler.sendEmptyMessageDelayed(0x14E, 20);
				}
			} catch (IOException e) {
				retDealBit = false;
				handler.removeMessages(0x14E);
              	handler.sendEmptyMessageDelayed(0x14E, 20);
				e.printStackTrace();
			} catch (JSONException e) {
				retDealBit = false;
				handler.removeMessages(0x14E);
              	handler.sendEmptyMessageDelayed(0x14E, 20);
				e.printStackTrace();
			}
			if( retDealBit ) {
				readDeviceCardInfoNowBit = false; // 放这里，当读卡失败来的时候，不会重来
			}
		}
		
		public void ccidValueInitFun(String cccid) {
		    this.strSlcccid = cccid;
		}
	}
	
	/**
	 * 下发双向控制指令，upDownMode：1读时间，2同步时间，5读信号
	 */
	public void setDotTroggleDelayTimeCmd(int deviceID, int protectDelayTime, int upDownMode) {
		// Writes the global Constat bidirectional fields and then builds and sends the command on
		// a new thread. Mode 1 maps to 81, 2 to 82 and 5 to 85. Any other mode returns after the
		// first two fields are set. Device IDs 0 to 3 carry protectDelayTime into one parameter,
		// while the IDs 145, 146 and 149 used by the timer leave all four at 0xff.
		Constat.BidirectionDataLen = 15;
		Constat.BidirectionMode = 0;
		if( upDownMode == 1 ) {
			Constat.BidirectionDataCmd = 81;
		} else if( upDownMode == 2 ) {
			Constat.BidirectionDataCmd = 82;
		} else if( upDownMode == 5 ) {
			Constat.BidirectionDataCmd = 85;
		} else {
			return;
		}
		
		Constat.BidirectionParam1 = 12;
		Constat.BidirectionParam2 = 0xff;
		Constat.BidirectionParam3 = 0xff;
		Constat.BidirectionParam4 = 0xff;
		Constat.BidirectionParam5 = 0xff;
		if( deviceID == 0 ) {
			Constat.BidirectionParam2 = protectDelayTime;
		}
		if( deviceID == 1 ) {
			Constat.BidirectionParam3 = protectDelayTime;
		}
		if( deviceID == 2 ) {
			Constat.BidirectionParam4 = protectDelayTime;
		}
		if( deviceID == 3 ) {
			Constat.BidirectionParam5 = protectDelayTime;
		}
		
		// Splits the ID into high and low bytes. For example, 149 gives 0 and 149.
		Constat.BidirectionDeviceIDH = deviceID / 256;
		Constat.BidirectionDeviceIDL = deviceID % 256;

		if( Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size() ) {
			Thread thread = new Thread() {
				public void run() {
					try {
						ctrlCmdStr = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			    		if( upDownMode == 5 ) {
			    			// The wait flag and timeout are armed before sending, so a fast reply
			    			// already finds the flag set. Mode 5 uses the signal flag and every
			    			// other mode uses the time flag.
			    			handler.removeMessages( READDEVICETIMEANDSIGNAL_TIMEOUT_WHAT );
				    		waitReadSignalBackBit = true;
			            	handler.sendEmptyMessageDelayed( READDEVICETIMEANDSIGNAL_TIMEOUT_WHAT, 10000 );
			    		} else {
			    			handler.removeMessages( SETDOTTIME_TIMEOUT_WHAT );
			    			waitSetDotTimeBackBit = true;
			            	handler.sendEmptyMessageDelayed( SETDOTTIME_TIMEOUT_WHAT, 10000 );
			    		}
			    		
						int retval = MinaService.send(ctrlCmdStr);
						if (retval != 0) {
							MinaService.send(ctrlCmdStr);
						}   
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			thread.start();
		}    
	}
	
	/**
	 * Runs on the Timer thread every 100 ms. After a send the counter restarts from 0, so the next
	 * send needs ten increments plus one more tick, about 1.1 s. When no flag is set the counter
	 * jumps to 12, so each later tick checks again.
	 */
	private class MySendControlTimerTask extends TimerTask { 
        public void run() { 
        	if( startSendControlCnt > 9 ) {
        		startSendControlCnt = 0;
        		// 此处可以判断不同的操作发送指令
        		if( gsmReadTimeBit ) {
        			setDotTroggleDelayTimeCmd(145, 0xFF, 1);
        			gsmReadTimeBit = false;
        		} else if( gsmReadSignalBit ) {
        			setDotTroggleDelayTimeCmd(149, 0xFF, 5);
        			gsmReadSignalBit = false;
        		} else if( gsmSyncTimeBit ) {
        			setDotTroggleDelayTimeCmd(146, 0xFF, 2);
        			gsmSyncTimeBit = false;
        		} else {
        			startSendControlCnt = 12;
        		}
            } else {
            	startSendControlCnt++;
            }
        } 
    }
	
	private void startMySendControlTimer() {
		mySendControlTimer = new Timer();
		// The first run comes after 1000 ms, then repeats every 100 ms.
		mySendControlTimer.schedule(new MySendControlTimerTask(), 1000, 100);
    }
	
	public void stopMySendControlTimer() {
		// Cancels and drops the timer. Calling it again or before start does nothing.
		if(mySendControlTimer != null) {
    		mySendControlTimer.cancel();
    		mySendControlTimer = null;
    	}
    }
	
	/**
	 * Reads the reader to its end one char at a time and returns everything read.
	 */
	private static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		int cp;
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		return sb.toString();
	}

	/**
	 * Opens the URL, decodes the whole body as UTF-8 and parses it as one JSON object. The stream
	 * is closed in finally, even when parsing throws JSONException.
	 */
	public static JSONObject readJsonFromUrl(String url) throws IOException, JSONException {
		InputStream is = new URL(url).openStream();
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					is, Charset.forName("UTF-8")));
			String jsonText = readAll(rd);
			JSONObject json = new JSONObject(jsonText);
			return json;
		} finally {
			is.close();
		}
	}

	/**
	 * Same fetch as readJsonFromUrl but returns the raw text, used for the "[#]"-separated charge
	 * records.
	 */
	public static String readStringFromUrl(String url) throws IOException, JSONException {
		InputStream is = new URL(url).openStream();
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					is, Charset.forName("UTF-8")));
			String jsonText = readAll(rd);
			return jsonText;
		} finally {
			is.close();
		}
	}
	
	/**
    * 保存设备的信号
    */
    private void saveDeviceSignal(int nowsignal, String nowMAC) {
    	// Keeps a single signal record per device under the key "devsignal:" plus the MAC. The old
    	// record is deleted with the same 10 that the new record stores as param5, and the signal
    	// goes in param2.
    	operationRecordDao.delOperationRecordsByMacAddr("devsignal:" + nowMAC, 10);
		OperationRecord operationRecord = new OperationRecord();
		operationRecord.setOperationRecordNo(1);
		operationRecord.setDeviceSafeguardParam0(0);
		operationRecord.setDeviceSafeguardParam1(0);
		operationRecord.setDeviceSafeguardParam2(nowsignal);
		operationRecord.setDeviceSafeguardParam3(0);
		operationRecord.setDeviceSafeguardParam4(0);
		operationRecord.setDeviceSafeguardParam5(10);
		operationRecord.setOperationRecordControlCode(0);
		operationRecord.setOperationRecordContent("signal");
		operationRecord.setMacAddr("devsignal:" + nowMAC);
		operationRecordDao.insOperationRecord(operationRecord);
    }
    
    private void readBackupWifiTableCmd() {
    	// Asks the selected device for table 0x17, which is 23, the backup Wi-Fi table. The "rt"
    	// branch of roomManagerPageReceiver fills the slot fields from the reply. The send runs
    	// off the main thread and is retried once on a non-zero return.
    	if( Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size() ) {
			new Thread() {
				public void run() {
					try {
						byte[] tableCmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0x00, 0x17, 0x00, 0x00, 0x00);
						int retval = MinaService.send(tableCmd);
						if (retval != 0) {
							MinaService.send(tableCmd);
						}    
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
    	}
    }	
}
