/*
 * Shows and edits a stored property record (company, operator, install address, install time) and
 * up to five backup Wi-Fi SSID/password pairs for the device at Constat.currentSelWifiDeviceIndex
 * in Constat.curUserDevicesSum. onCreateView wires the views and sends a read request for either
 * the property table or the backup Wi-Fi table. Replies arrive through DevicePropertyPageReceiver,
 * which parses the frame, rewrites the DevicePropertyDao rows or the Wi-Fi fields, and posts to
 * the handler. Save buttons check byte lengths, show a progress popup, arm a 7-second timeout
 * message and send the frame on a new thread through MinaService.send. The click handlers, worker
 * threads and receiver share propertyEditableBit, popupWindow, cmd and devicePropertyBak.
 */
package com.special.ResideMenuDemo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.zalletor.rf.bo.DeviceProperty;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.DevicePropertyDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.ControlCodeLearnActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Hosted by MenuActivity: onCreateView casts getActivity() to it to reach the ResideMenu, so
 * attaching this fragment to any other activity throws a ClassCastException.
 */
public class DevicePropertyFragment extends Fragment {

	private View parentView;
	private ResideMenu resideMenu;

	/**
	 * Container of the five backup SSID/password pairs, visible only while backuppwdsettingBit is
	 * true.
	 */
	private LinearLayout backuppwdsetting_lyt;
	/**
	 * Container of the four property fields, visible while backuppwdsettingBit is false.
	 */
	private LinearLayout devicepropertysetting_lyt;

	private EditText company_et;
	private EditText operator_et;
	private EditText installaddr_et;
	private EditText installtime_et;

	private EditText wifi1ssid_et;
	private EditText wifi1password_et;
	private EditText wifi2ssid_et;
	private EditText wifi2password_et;
	private EditText wifi3ssid_et;
	private EditText wifi3password_et;
	private EditText wifi4ssid_et;
	private EditText wifi4password_et;
	private EditText wifi5ssid_et;
	private EditText wifi5password_et;

	private ImageButton backuppwd_onoff_btn, editSwitchImageButton,
			controlCodeLearnBtn;

	/**
	 * While false, every save button refuses with a prompt. DevicePropertyPageReceiver also reads
	 * it to decide whether a successful write reply stores devicePropertyBak in the DAO.
	 */
	private boolean propertyEditableBit = false;
	/**
	 * True while the backup Wi-Fi panel is shown instead of the property panel. The toggle button
	 * flips it, and onCreateView sets it directly for device type 145.
	 */
	private boolean backuppwdsettingBit = false;

	/**
	 * Rows last loaded for the selected MAC; only index 0 is ever displayed.
	 */
	private List<DeviceProperty> deviceProperty_list;
	/**
	 * Last built outgoing frame. It is written on the UI thread (or inside the property-save
	 * thread) and read by the send threads.
	 */
	private byte[] cmd;
	/**
	 * Progress popup shown during a write. While it is showing, every save click returns early, so
	 * this page sends one write at a time.
	 */
	private PopupWindow popupWindow;
	private Context context;

	private DevicePropertyDao devicePropertyDao;
	/**
	 * Template record with number 1, zeroed date fields and the selected MAC. The property save
	 * copies the four edited strings into it, and a write reply may persist it.
	 */
	private DeviceProperty devicePropertyBak;

	/**
	 * Backup slot number, 1 to 5, that getModifyBackupWifiInfoCmd writes into the frame. Each slot
	 * button sets it just before building the frame.
	 */
	private int wifiNumber = 1;
	/**
	 * Replaced in onCreateView by the selected device's type; the initial 65 applies only before
	 * that.
	 */
	private int gsmDeviceType = 65;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the fragment. It handles timeout message 17, armed by the save buttons, and
	 * refresh message 29, posted by DevicePropertyPageReceiver.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17: // 超时操作
				// Drops any other pending timeout so the failure toast appears only once.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			case 29: // 更新设备信息列表
				// Reloads the property fields from the DAO. For the listed device types it then
				// chains a backup Wi-Fi table read, so both tables are fetched one after the
				// other.
				reflashDevicePropertyList();
				if (gsmDeviceType == 84 || gsmDeviceType == 85
						|| gsmDeviceType == 102 || gsmDeviceType == 108
						|| gsmDeviceType == 106 || gsmDeviceType == 107
						|| gsmDeviceType == 130 || gsmDeviceType == 147
						|| gsmDeviceType == 172) {
					readBackupWifiTableCmd();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.deviceproperty_manage,
				container, false);
		// Taken from the inflater and used for resources, toasts, popups and starting the learn
		// activity.
		context = inflater.getContext();

		// Requires Constat.currentSelWifiDeviceIndex to be a valid index into
		// Constat.curUserDevicesSum; List.get throws otherwise.
		gsmDeviceType = Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType();

		devicePropertyDao = new DevicePropertyDao(context);
		// Number 1 and zeroed date fields are the same values the read reply uses when it builds a
		// record from the device.
		devicePropertyBak = new DeviceProperty();
		devicePropertyBak.setDevicePropertyNo(1);
		devicePropertyBak.setDevicePropertyYear(0);
		devicePropertyBak.setDevicePropertyMonth(0);
		devicePropertyBak.setDevicePropertyDay(0);
		devicePropertyBak.setDevicePropertyHour(0);
		devicePropertyBak.setDevicePropertyMin(0);
		devicePropertyBak.setDevicePropertySec(0);
		devicePropertyBak.setDevicePropertyCompary("");
		devicePropertyBak.setDevicePropertyOperator("");
		devicePropertyBak.setDevicePropertyInstallAddr("");
		devicePropertyBak.setDevicePropertyInstallTime("");
		devicePropertyBak.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());

		resideMenu = ((MenuActivity) getActivity()).getResideMenu();

		// The two panels are shown one at a time: the property panel starts visible and the backup
		// panel hidden, matching backuppwdsettingBit false.
		backuppwdsetting_lyt = (LinearLayout) parentView
				.findViewById(R.id.backuppwdsetting_ly);
		backuppwdsetting_lyt.setVisibility(View.GONE);
		devicepropertysetting_lyt = (LinearLayout) parentView
				.findViewById(R.id.devicepropertysetting_ly);
		devicepropertysetting_lyt.setVisibility(View.VISIBLE);

		// All fields start empty. reflashDevicePropertyList and the backup Wi-Fi table reply fill
		// them later.
		company_et = (EditText) parentView.findViewById(R.id.company_editText);
		company_et.setText("");
		operator_et = (EditText) parentView
				.findViewById(R.id.operator_editText);
		operator_et.setText("");
		installaddr_et = (EditText) parentView
				.findViewById(R.id.deviceaddr_editText);
		installaddr_et.setText("");
		installtime_et = (EditText) parentView
				.findViewById(R.id.installtime_editView);
		installtime_et.setText("");

		wifi1ssid_et = (EditText) parentView
				.findViewById(R.id.backupssid1_editText);
		wifi1ssid_et.setText("");
		wifi1password_et = (EditText) parentView
				.findViewById(R.id.backuppwd1_editText);
		wifi1password_et.setText("");

		wifi2ssid_et = (EditText) parentView
				.findViewById(R.id.backupssid2_editText);
		wifi2ssid_et.setText("");
		wifi2password_et = (EditText) parentView
				.findViewById(R.id.backuppwd2_editText);
		wifi2password_et.setText("");

		wifi3ssid_et = (EditText) parentView
				.findViewById(R.id.backupssid3_editText);
		wifi3ssid_et.setText("");
		wifi3password_et = (EditText) parentView
				.findViewById(R.id.backuppwd3_editText);
		wifi3password_et.setText("");

		wifi4ssid_et = (EditText) parentView
				.findViewById(R.id.backupssid4_editText);
		wifi4ssid_et.setText("");
		wifi4password_et = (EditText) parentView
				.findViewById(R.id.backuppwd4_editText);
		wifi4password_et.setText("");

		wifi5ssid_et = (EditText) parentView
				.findViewById(R.id.backupssid5_editText);
		wifi5ssid_et.setText("");
		wifi5password_et = (EditText) parentView
				.findViewById(R.id.backuppwd5_editText);
		wifi5password_et.setText("");

		// The back button opens the left side menu rather than leaving the page.
		parentView.findViewById(R.id.deviceproperty_manage_backbtn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
					}
				});

		backuppwd_onoff_btn = (ImageButton) parentView
				.findViewById(R.id.backuppasswordsetting_btn);
		// Swaps the visible panel and the button image together, keeping backuppwdsettingBit in
		// step with whichever panel is shown.
		backuppwd_onoff_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (backuppwdsettingBit) {
					backuppwd_onoff_btn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.backuppwdclosestate));
					backuppwdsetting_lyt.setVisibility(View.GONE);
					devicepropertysetting_lyt.setVisibility(View.VISIBLE);
					backuppwdsettingBit = false;
				} else {
					backuppwd_onoff_btn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.backuppwdopenstate));
					devicepropertysetting_lyt.setVisibility(View.GONE);
					backuppwdsetting_lyt.setVisibility(View.VISIBLE);
					backuppwdsettingBit = true;
				}
			}
		});

		controlCodeLearnBtn = (ImageButton) parentView
				.findViewById(R.id.controlcodelearnsetting_btn);
		// Starts ControlCodeLearnActivity from the inflater's context. The device-type checks
		// below make this button visible for some types.
		controlCodeLearnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,
						ControlCodeLearnActivity.class);
				context.startActivity(intent);
			}
		});

		// isMbaDevice can be true only for types 174 and 175 whose MAC starts with "mba".
		// isMbyDevice is computed for every type but is used only to exclude type 150.
		boolean isMbaDevice = false;

		if (gsmDeviceType == 174) {
			isMbaDevice = Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
					.startsWith("mba");
		} else if (gsmDeviceType == 175) {
			isMbaDevice = Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
					.startsWith("mba");
		}

		boolean isMbyDevice = Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
				.startsWith("mby");

		// The first group shows the backup Wi-Fi toggle, and a subset of it also shows the learn
		// button. The later branches show only the learn button. Types in none of the lists leave
		// both buttons as the layout declares them.
		if (gsmDeviceType == 84 || gsmDeviceType == 85 || gsmDeviceType == 102
				|| gsmDeviceType == 108 || gsmDeviceType == 106
				|| gsmDeviceType == 107 || gsmDeviceType == 130
				|| gsmDeviceType == 147 || gsmDeviceType == 172) {
			backuppwd_onoff_btn.setVisibility(View.VISIBLE);

			if (gsmDeviceType == 102 || gsmDeviceType == 108
					|| gsmDeviceType == 106 || gsmDeviceType == 107
					|| gsmDeviceType == 147 || gsmDeviceType == 172) {
				controlCodeLearnBtn.setVisibility(View.VISIBLE);
			}
		} else if (isMbaDevice || gsmDeviceType == 88 || gsmDeviceType == 143
				|| (gsmDeviceType == 150 && !isMbyDevice)) {
			controlCodeLearnBtn.setVisibility(View.VISIBLE);
		} else if (gsmDeviceType == 159 || gsmDeviceType == 163
				|| gsmDeviceType == 164 || gsmDeviceType == 166
				|| gsmDeviceType == 167 || gsmDeviceType == 171
				|| gsmDeviceType == 173 || gsmDeviceType == 177
				|| gsmDeviceType == 183 || gsmDeviceType == 187
				|| gsmDeviceType == 190 || gsmDeviceType == 194
				|| gsmDeviceType == 197 || gsmDeviceType == 200) {
			controlCodeLearnBtn.setVisibility(View.VISIBLE);
		}

		editSwitchImageButton = (ImageButton) parentView
				.findViewById(R.id.deviceproperty_manage_editbtn);
		// Toggles edit mode after the same two permission checks every save button uses: test mode
		// and CURRENTLOGINMODE 1 each block it.
		editSwitchImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Constat.nowIsStepIntoTestModeBit) {
					ToastUtil.showToast(context,
							R.string.stepIntoTestMode_hasnopermission); // 进入测试模式无权操作
					return;
				}
				if (MinaService.CURRENTLOGINMODE == 1) {
					ToastUtil.showToast(context, R.string.youhasnopermission); // 您当前无权操作
					return;
				}

				if (propertyEditableBit) {
					propertyEditableBit = false;

					// Leaving edit mode clears both focus flags on all fourteen text fields so
					// none of them can be typed into.
					company_et.setFocusable(false);
					company_et.setFocusableInTouchMode(false);
					operator_et.setFocusable(false);
					operator_et.setFocusableInTouchMode(false);
					installaddr_et.setFocusable(false);
					installaddr_et.setFocusableInTouchMode(false);
					installtime_et.setFocusable(false);
					installtime_et.setFocusableInTouchMode(false);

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

					editSwitchImageButton.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.devicepropertyeditclose));
				} else {
					propertyEditableBit = true;

					// Entering edit mode makes each field focusable and requests focus on each in
					// turn, in the order written here.
					company_et.setFocusable(true);
					company_et.setFocusableInTouchMode(true);
					company_et.requestFocus();

					operator_et.setFocusable(true);
					operator_et.setFocusableInTouchMode(true);
					operator_et.requestFocus();

					installaddr_et.setFocusable(true);
					installaddr_et.setFocusableInTouchMode(true);
					installaddr_et.requestFocus();

					installtime_et.setFocusable(true);
					installtime_et.setFocusableInTouchMode(true);
					installtime_et.requestFocus();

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

					editSwitchImageButton.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.devicepropertyeditopen));
				}
			}
		});

		// Saves the four property fields. The gates run in order: test mode, login mode 1, edit
		// mode off, then a progress popup already showing; any one of them returns without
		// sending.
		parentView.findViewById(R.id.devicePropertySetting_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Constat.nowIsStepIntoTestModeBit) {
							ToastUtil.showToast(context,
									R.string.stepIntoTestMode_hasnopermission); // 进入测试模式无权操作
							return;
						}
						if (MinaService.CURRENTLOGINMODE == 1) {
							ToastUtil.showToast(context,
									R.string.youhasnopermission); // 您当前无权操作
							return;
						}

						if (!propertyEditableBit) {
							ToastUtil.showToast(context,
									R.string.devicePropertyEdit_IntoEditMode); // 请进入修改模式
							return;
						}

						if (popupWindow != null && popupWindow.isShowing()) {
							return;
						}

						// Lengths are counted in GBK bytes, where a Chinese character takes two
						// bytes, so the 60-byte company limit allows 30 such characters. If GBK is
						// unsupported, the platform default charset is used instead.
						String company = company_et.getText().toString();
						int companyLength = 0;
						try {
							companyLength = company.getBytes("GBK").length;
						} catch (Exception e) {
							companyLength = company.getBytes().length;
						}
						// An empty field is rejected before its length limit is checked.
						if (company == null || company.equals("")) {
							ToastUtil.showToast(context,
									R.string.devicePropertyEdit_Company_null);
							return;
						}
						if (companyLength > 60) {
							ToastUtil
									.showToast(
											context,
											R.string.devicePropertyEdit_Company_long);
							return;
						}

						String operator = operator_et.getText().toString();
						int operatorLength = 0;
						try {
							operatorLength = operator.getBytes("GBK").length;
						} catch (Exception e) {
							operatorLength = operator.getBytes().length;
						}
						if (operator == null || operator.equals("")) {
							ToastUtil
									.showToast(
											context,
											R.string.devicePropertyEdit_Operator_null);
							return;
						}
						// The limits of 60, 20, 100 and 40 bytes match the fixed field widths
						// DevicePropertyPageReceiver reads back from a property table reply.
						if (operatorLength > 20) {
							ToastUtil
									.showToast(
											context,
											R.string.devicePropertyEdit_Operator_long);
							return;
						}

						String installAddr = installaddr_et.getText()
								.toString();
						int installAddrLength = 0;
						try {
							installAddrLength = installAddr.getBytes("GBK").length;
						} catch (Exception e) {
							installAddrLength = installAddr.getBytes().length;
						}
						if (installAddr == null || installAddr.equals("")) {
							ToastUtil
									.showToast(
											context,
											R.string.devicePropertyEdit_InstallAddr_null);
							return;
						}
						if (installAddrLength > 100) {
							ToastUtil
									.showToast(
											context,
											R.string.devicePropertyEdit_InstallAddr_long);
							return;
						}

						String installTime = installtime_et.getText()
								.toString();
						int installTimeLength = 0;
						try {
							installTimeLength = installTime.getBytes("GBK").length;
						} catch (Exception e) {
							installTimeLength = installTime.getBytes().length;
						}
						if (installTime == null || installTime.equals("")) {
							ToastUtil
									.showToast(
											context,
											R.string.devicePropertyEdit_InstallTime_null);
							return;
						}
						if (installTimeLength > 40) {
							ToastUtil
									.showToast(
											context,
											R.string.devicePropertyEdit_InstallTime_long);
							return;
						}

						// devicePropertyBak is updated before sending, so a later successful write
						// reply can store exactly these values.
						devicePropertyBak.setDevicePropertyCompary(company);
						devicePropertyBak.setDevicePropertyOperator(operator);
						devicePropertyBak
								.setDevicePropertyInstallAddr(installAddr);
						devicePropertyBak
								.setDevicePropertyInstallTime(installTime);

						popupWindow = PopupWindowUtil.showProgressPopup(
								context, popupWindow);

						// Removes any older timeout before arming a new one. If no write reply
						// cancels it within 7000 ms, the handler closes the popup and shows the
						// failure toast.
						handler.removeMessages(17);
						handler.sendEmptyMessageDelayed(17, 7000); // 开启超时操作

						// Builds and sends the frame off the UI thread. The property write goes
						// through TableManage with table number 1, the name "deviceProperty", and
						// the selected MAC and type.
						new Thread() {
							@Override
							public void run() {
								try {
									TableManage tableManage = new TableManage();
									try {
										cmd = tableManage
												.getTableManagementReq(
														Constat.curUserDevicesSum
																.get(Constat.currentSelWifiDeviceIndex)
																.getDeviceMac(),
														1,
														devicePropertyBak,
														"deviceProperty",
														Constat.curUserDevicesSum
																.get(Constat.currentSelWifiDeviceIndex)
																.getDeviceType());
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									// A non-zero result from MinaService.send triggers exactly one
									// more send; the second result is ignored.
									if (MinaService.send(cmd) != 0) {
										MinaService.send(cmd);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				});

		// Saves backup slot 1. Slots 2 to 5 below repeat this flow with their own fields, fixed
		// strings and wifiNumber.
		parentView.findViewById(R.id.backupPwdSetting1_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Constat.nowIsStepIntoTestModeBit) {
							ToastUtil.showToast(context,
									R.string.stepIntoTestMode_hasnopermission); // 进入测试模式无权操作
							return;
						}
						if (MinaService.CURRENTLOGINMODE == 1) {
							ToastUtil.showToast(context,
									R.string.youhasnopermission); // 您当前无权操作
							return;
						}

						if (!propertyEditableBit) {
							ToastUtil.showToast(context,
									R.string.devicePropertyEdit_IntoEditMode); // 请进入修改模式
							return;
						}

						if (popupWindow != null && popupWindow.isShowing()) {
							return;
						}

						String ssid = wifi1ssid_et.getText().toString();
						int ssidLength = 0;
						try {
							ssidLength = ssid.getBytes("GBK").length;
						} catch (Exception e) {
							ssidLength = ssid.getBytes().length;
						}
						// An empty SSID is replaced by a fixed string, but its length byte is
						// forced to 0, so the frame announces an empty SSID. The read reply also
						// treats length 0 as an empty field.
						if (ssid == null || ssid.equals("")) {
							ssid = "hwe87k2m4he5gs23sr9ou1qp1";
							ssidLength = 0;
						}
						// The SSID limit of 32 and the password limit of 64 bytes match the 32-
						// and 64-byte slots in getModifyBackupWifiInfoCmd.
						if (ssidLength > 32) {
							ToastUtil.showToast(context,
									R.string.inputbackup_wifissidtoolong);
							return;
						}

						String password = wifi1password_et.getText().toString();
						int passwordLength = 0;
						try {
							passwordLength = password.getBytes("GBK").length;
						} catch (Exception e) {
							passwordLength = password.getBytes().length;
						}
						// An empty password gets the same treatment, with its own fixed string and
						// length 0.
						if (password == null || password.equals("")) {
							password = "hwo93re34ac3zp49ju0xf6xj0";
							passwordLength = 0;
						}
						if (passwordLength > 64) {
							ToastUtil.showToast(context,
									R.string.inputbackup_wifipwdtoolong);
							return;
						}

						// A progress popup and a 7000 ms timeout guard the write, as for the
						// property save.
						popupWindow = PopupWindowUtil.showProgressPopup(
								context, popupWindow);

						handler.removeMessages(17);
						handler.sendEmptyMessageDelayed(17, 7000); // 开启超时操作

						// Must be set before getModifyBackupWifiInfoCmd runs, because the builder
						// reads this field rather than taking the slot as a parameter.
						wifiNumber = 1;
						cmd = getModifyBackupWifiInfoCmd(ssidLength, ssid,
								passwordLength, password);

						// The new thread sends the cmd field built just above on the UI thread.
						new Thread() {
							@Override
							public void run() {
								try {
									if (MinaService.send(cmd) != 0) {
										MinaService.send(cmd);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				});

		// Slot 2: same checks and limits as slot 1, with wifiNumber 2.
		parentView.findViewById(R.id.backupPwdSetting2_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Constat.nowIsStepIntoTestModeBit) {
							ToastUtil.showToast(context,
									R.string.stepIntoTestMode_hasnopermission); // 进入测试模式无权操作
							return;
						}
						if (MinaService.CURRENTLOGINMODE == 1) {
							ToastUtil.showToast(context,
									R.string.youhasnopermission); // 您当前无权操作
							return;
						}

						if (!propertyEditableBit) {
							ToastUtil.showToast(context,
									R.string.devicePropertyEdit_IntoEditMode); // 请进入修改模式
							return;
						}

						if (popupWindow != null && popupWindow.isShowing()) {
							return;
						}

						String ssid = wifi2ssid_et.getText().toString();
						int ssidLength = 0;
						try {
							ssidLength = ssid.getBytes("GBK").length;
						} catch (Exception e) {
							ssidLength = ssid.getBytes().length;
						}
						if (ssid == null || ssid.equals("")) {
							ssid = "hwe87k2m4he5gs23sr9ou1qp2";
							ssidLength = 0;
						}
						if (ssidLength > 32) {
							ToastUtil.showToast(context,
									R.string.inputbackup_wifissidtoolong);
							return;
						}

						String password = wifi2password_et.getText().toString();
						int passwordLength = 0;
						try {
							passwordLength = password.getBytes("GBK").length;
						} catch (Exception e) {
							passwordLength = password.getBytes().length;
						}
						if (password == null || password.equals("")) {
							password = "hwr18nw02cn5sn90ks9ox1to0";
							passwordLength = 0;
						}
						if (passwordLength > 64) {
							ToastUtil.showToast(context,
									R.string.inputbackup_wifipwdtoolong);
							return;
						}

						popupWindow = PopupWindowUtil.showProgressPopup(
								context, popupWindow);

						handler.removeMessages(17);
						handler.sendEmptyMessageDelayed(17, 7000); // 开启超时操作

						wifiNumber = 2;
						cmd = getModifyBackupWifiInfoCmd(ssidLength, ssid,
								passwordLength, password);

						new Thread() {
							@Override
							public void run() {
								try {
									if (MinaService.send(cmd) != 0) {
										MinaService.send(cmd);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				});

		// Slot 3: same checks and limits as slot 1, with wifiNumber 3.
		parentView.findViewById(R.id.backupPwdSetting3_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Constat.nowIsStepIntoTestModeBit) {
							ToastUtil.showToast(context,
									R.string.stepIntoTestMode_hasnopermission); // 进入测试模式无权操作
							return;
						}
						if (MinaService.CURRENTLOGINMODE == 1) {
							ToastUtil.showToast(context,
									R.string.youhasnopermission); // 您当前无权操作
							return;
						}

						if (!propertyEditableBit) {
							ToastUtil.showToast(context,
									R.string.devicePropertyEdit_IntoEditMode); // 请进入修改模式
							return;
						}

						if (popupWindow != null && popupWindow.isShowing()) {
							return;
						}

						String ssid = wifi3ssid_et.getText().toString();
						int ssidLength = 0;
						try {
							ssidLength = ssid.getBytes("GBK").length;
						} catch (Exception e) {
							ssidLength = ssid.getBytes().length;
						}
						if (ssid == null || ssid.equals("")) {
							ssid = "hwe87k2m4he5gs23sr9ou1qp3";
							ssidLength = 0;
						}
						if (ssidLength > 32) {
							ToastUtil.showToast(context,
									R.string.inputbackup_wifissidtoolong);
							return;
						}

						String password = wifi3password_et.getText().toString();
						int passwordLength = 0;
						try {
							passwordLength = password.getBytes("GBK").length;
						} catch (Exception e) {
							passwordLength = password.getBytes().length;
						}
						if (password == null || password.equals("")) {
							password = "hwn96sc32ed5zs51co3gz0zu7";
							passwordLength = 0;
						}
						if (passwordLength > 64) {
							ToastUtil.showToast(context,
									R.string.inputbackup_wifipwdtoolong);
							return;
						}

						popupWindow = PopupWindowUtil.showProgressPopup(
								context, popupWindow);

						handler.removeMessages(17);
						handler.sendEmptyMessageDelayed(17, 7000); // 开启超时操作

						wifiNumber = 3;
						cmd = getModifyBackupWifiInfoCmd(ssidLength, ssid,
								passwordLength, password);

						new Thread() {
							@Override
							public void run() {
								try {
									if (MinaService.send(cmd) != 0) {
										MinaService.send(cmd);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				});

		// Slot 4: same checks and limits as slot 1, with wifiNumber 4.
		parentView.findViewById(R.id.backupPwdSetting4_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Constat.nowIsStepIntoTestModeBit) {
							ToastUtil.showToast(context,
									R.string.stepIntoTestMode_hasnopermission); // 进入测试模式无权操作
							return;
						}
						if (MinaService.CURRENTLOGINMODE == 1) {
							ToastUtil.showToast(context,
									R.string.youhasnopermission); // 您当前无权操作
							return;
						}

						if (!propertyEditableBit) {
							ToastUtil.showToast(context,
									R.string.devicePropertyEdit_IntoEditMode); // 请进入修改模式
							return;
						}

						if (popupWindow != null && popupWindow.isShowing()) {
							return;
						}

						String ssid = wifi4ssid_et.getText().toString();
						int ssidLength = 0;
						try {
							ssidLength = ssid.getBytes("GBK").length;
						} catch (Exception e) {
							ssidLength = ssid.getBytes().length;
						}
						if (ssid == null || ssid.equals("")) {
							ssid = "hwe87k2m4he5gs23sr9ou1qp4";
							ssidLength = 0;
						}
						if (ssidLength > 32) {
							ToastUtil.showToast(context,
									R.string.inputbackup_wifissidtoolong);
							return;
						}

						String password = wifi4password_et.getText().toString();
						int passwordLength = 0;
						try {
							passwordLength = password.getBytes("GBK").length;
						} catch (Exception e) {
							passwordLength = password.getBytes().length;
						}
						if (password == null || password.equals("")) {
							password = "hwe47et59eu5gt08vl9bx0om1";
							passwordLength = 0;
						}
						if (passwordLength > 64) {
							ToastUtil.showToast(context,
									R.string.inputbackup_wifipwdtoolong);
							return;
						}

						popupWindow = PopupWindowUtil.showProgressPopup(
								context, popupWindow);

						handler.removeMessages(17);
						handler.sendEmptyMessageDelayed(17, 7000); // 开启超时操作

						wifiNumber = 4;
						cmd = getModifyBackupWifiInfoCmd(ssidLength, ssid,
								passwordLength, password);

						new Thread() {
							@Override
							public void run() {
								try {
									if (MinaService.send(cmd) != 0) {
										MinaService.send(cmd);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				});

		// Slot 5: same checks and limits as slot 1, with wifiNumber 5.
		parentView.findViewById(R.id.backupPwdSetting5_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Constat.nowIsStepIntoTestModeBit) {
							ToastUtil.showToast(context,
									R.string.stepIntoTestMode_hasnopermission); // 进入测试模式无权操作
							return;
						}
						if (MinaService.CURRENTLOGINMODE == 1) {
							ToastUtil.showToast(context,
									R.string.youhasnopermission); // 您当前无权操作
							return;
						}

						if (!propertyEditableBit) {
							ToastUtil.showToast(context,
									R.string.devicePropertyEdit_IntoEditMode); // 请进入修改模式
							return;
						}

						if (popupWindow != null && popupWindow.isShowing()) {
							return;
						}

						String ssid = wifi5ssid_et.getText().toString();
						int ssidLength = 0;
						try {
							ssidLength = ssid.getBytes("GBK").length;
						} catch (Exception e) {
							ssidLength = ssid.getBytes().length;
						}
						if (ssid == null || ssid.equals("")) {
							ssid = "hwe87k2m4he5gs23sr9ou1qp5";
							ssidLength = 0;
						}
						if (ssidLength > 32) {
							ToastUtil.showToast(context,
									R.string.inputbackup_wifissidtoolong);
							return;
						}

						String password = wifi5password_et.getText().toString();
						int passwordLength = 0;
						try {
							passwordLength = password.getBytes("GBK").length;
						} catch (Exception e) {
							passwordLength = password.getBytes().length;
						}
						if (password == null || password.equals("")) {
							password = "hwq41uh64sm8hn27pa8ec0sq3";
							passwordLength = 0;
						}
						if (passwordLength > 64) {
							ToastUtil.showToast(context,
									R.string.inputbackup_wifipwdtoolong);
							return;
						}

						popupWindow = PopupWindowUtil.showProgressPopup(
								context, popupWindow);

						handler.removeMessages(17);
						handler.sendEmptyMessageDelayed(17, 7000); // 开启超时操作

						wifiNumber = 5;
						cmd = getModifyBackupWifiInfoCmd(ssidLength, ssid,
								passwordLength, password);

						new Thread() {
							@Override
							public void run() {
								try {
									if (MinaService.send(cmd) != 0) {
										MinaService.send(cmd);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				});

		// Shows any stored property record at once, before the device replies.
		reflashDevicePropertyList();

		// Type 145 opens directly on the backup Wi-Fi panel and reads only the backup table. Every
		// other type reads the property table first; for the types listed in the handler, the
		// backup table read follows through message 29.
		if (gsmDeviceType == 145) {
			backuppwd_onoff_btn.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.backuppwdopenstate));
			devicepropertysetting_lyt.setVisibility(View.GONE);
			backuppwdsetting_lyt.setVisibility(View.VISIBLE);
			backuppwdsettingBit = true;
			readBackupWifiTableCmd();
		} else {
			readDevicePropertyTableCmd();
		}

		Constat.CurrentActivityPage = 19;

		return parentView;
	}

	/**
	 * Builds a backup Wi-Fi write frame. Callers pass the SSID length and text as the first pair
	 * and the password length and text as the second. An inner command is assembled first; its
	 * bytes after the first four are then wrapped in an outer frame that carries the main MAC and
	 * a body length.
	 */
	private byte[] getModifyBackupWifiInfoCmd(int passwordLength,
			String password, int backuppwdLength, String backuppwd) {
		int begCmdLen = 4;
		int dataLen = 0;
		byte[] preCmd = null;

		// A device MAC containing "#kz#" is split into a main MAC and an extension MAC. With an
		// extension MAC, the inner command grows by 12 bytes and the outer head becomes "KZ"
		// instead of "mh".
		String[] macs = Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
				.split("#kz#");
		String mainMac = "";
		String kzMac = "";
		boolean hasKzMac = false;
		if (macs.length >= 2) {
			mainMac = macs[0];
			kzMac = macs[1];
			dataLen += 12;
			hasKzMac = true;
		} else {
			mainMac = Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceMac();
			kzMac = Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceMac();
		}

		// Inner size is 4 head bytes, then 6 bytes ("wt", two zero bytes, the 2-byte operation
		// type), then 100 bytes (count, slot number, SSID length, 32 SSID bytes, password length,
		// 64 password bytes). That gives 110, or 122 with an extension MAC.
		dataLen += begCmdLen + 6 + 100;

		// The puts below must fill exactly dataLen bytes: more throws BufferOverflowException, and
		// fewer makes the get after flip throw BufferUnderflowException.
		ByteBuffer buffer = ByteBuffer.allocate(dataLen);
		buffer.put("hd".getBytes());
		buffer.put(Tools.itob(dataLen, 2));
		buffer.put("wt".getBytes());
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
		// Operation type 23 is the same table number that readBackupWifiTableCmd requests as 0x17.
		buffer.put(Tools.itoReverseb(23, 2)); // 通用操作类型
		buffer.put((byte) 0x01); // 操作次数
		buffer.put((byte) wifiNumber); // wifi编号
		buffer.put((byte) passwordLength); // 长度
		buffer.put(Tools.StringToBytes(password, 32));
		buffer.put((byte) backuppwdLength);
		buffer.put(Tools.StringToBytes(backuppwd, 64));

		if (hasKzMac) {
			buffer.put(StringUtil.getData(kzMac, 12)); // 扩展指令MAC
		}

		buffer.flip();
		preCmd = new byte[dataLen];
		buffer.get(preCmd);

		// The outer frame is 18 bytes longer than the inner command: 22 bytes of head, MAC and
		// length, then the inner bytes from offset 4 on. A 110-byte inner command gives a 128-byte
		// frame.
		byte[] cmd = new byte[preCmd.length + 18];
		String cmdHead = "";
		if (!hasKzMac) {
			cmdHead = "mh";
		} else {
			cmdHead = "KZ";
		}
		byte[] rlt = StringUtil.getCmdBytes("hd", cmd.length, cmdHead, 0);
		// Byte 7 is forced to 0, and bytes 8 to 19 carry the main MAC as 12 bytes. These are the
		// same positions DevicePropertyPageReceiver checks in incoming frames.
		rlt[7] = (byte) 0;
		byte[] data = StringUtil.getData(mainMac, 12);
		System.arraycopy(data, 0, rlt, 8, data.length);
		// Bytes 20 and 21 hold dataLen minus 2, high byte first; for example, 110 gives 108,
		// written as 0x00, 0x6C.
		int datatemp = dataLen - 2;
		rlt[20] = (byte) (datatemp / 256);
		rlt[21] = (byte) (datatemp % 256);
		System.arraycopy(preCmd, begCmdLen, rlt, 22, preCmd.length - begCmdLen);
		cmd = rlt;
		return cmd;
	}

	/**
	 * Handles only frames passed with type 0xff; other types and null are ignored. An outer "mh"
	 * frame for the selected MAC is unwrapped into an inner command with a rebuilt "hd" head, then
	 * dispatched on the inner type bytes: "wt" is a write result, "rt" a table read reply.
	 */
	public void DevicePropertyPageReceiver(byte[] bb, int type) {
		if (type == 0xff && bb != null) {
			byte[] b = null;
			char cmdType1 = 0;

			int builderLength = bb.length;
			// bb must hold at least 6 bytes, as bytes 4 and 5 are read before any length check.
			cmdType1 = (char) (bb[4] & 0xff);
			char cmdType2 = (char) (bb[5] & 0xff);
			if (cmdType1 == 'm' && cmdType2 == 'h') {

				// 24 bytes is the smallest frame that holds the 22-byte head plus two body bytes.
				// Bytes 8 to 19 must equal the selected device's MAC, or the frame is dropped.
				if (builderLength < 24) {
					return;
				}
				b = new byte[12];
				for (int i = 0; i < 12; i++) {
					b[i] = bb[8 + i];
				}

				if (!Tools.bytesToString(b).equals(
						Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getDeviceMac())) {
					return;
				}

				// Body length is big-endian in bytes 20 and 21, the order
				// getModifyBackupWifiInfoCmd writes it. Frames shorter than 22 plus that length
				// are dropped.
				int bodyLength = (bb[20] & 0xff) * 256 + (bb[21] & 0xff);
				if (builderLength < bodyLength + 22) {
					return;
				}
				// The inner command is the body with a 4-byte "hd" head and length prepended; for
				// example, a body length of 108 gives powCmdLen 112.
				int powCmdLen = bodyLength + 4;

				byte[] cmd = new byte[powCmdLen];
				char customHeader[] = "hd".toCharArray();
				cmd[0] = (byte) customHeader[0];
				cmd[1] = (byte) customHeader[1];
				cmd[2] = (byte) (powCmdLen / 256);
				cmd[3] = (byte) (powCmdLen % 256);
				System.arraycopy(bb, 22, cmd, 4, powCmdLen - 4);

				cmdType1 = (char) (cmd[4] & 0xff);
				cmdType2 = (char) (cmd[5] & 0xff);
				// Any write result cancels the 7-second timeout. A result byte 7 of 0 means
				// success.
				if (cmdType1 == 'w' && cmdType2 == 't') {
					handler.removeMessages(17);
					int rlt = cmd[7] & 0xff;
					if (rlt == 0) {
						// While edit mode is still on, success only closes the popup. If edit mode
						// was left before the reply, the stored rows for this MAC are replaced
						// with devicePropertyBak. Backup Wi-Fi writes take this same path, since
						// both write kinds reply with "wt".
						if (propertyEditableBit) {
							PopupWindowUtil.disPopup(popupWindow);
							ToastUtil.showToast(context,
									R.string.operation_success); // 操作成功
						} else {
							devicePropertyDao
									.delDevicePropertysByMacAddr(Constat.curUserDevicesSum
											.get(Constat.currentSelWifiDeviceIndex)
											.getDeviceMac());
							devicePropertyDao.insDeviceProperty(devicePropertyBak);
							PopupWindowUtil.disPopup(popupWindow);
							ToastUtil.showToast(context,
									R.string.operation_success); // 操作成功
						}
					} else {
						PopupWindowUtil.disPopup(popupWindow);
						ToastUtil.showToast(context, R.string.operation_faild); // 操作失败
					}
				} else if (cmdType1 == 'r' && cmdType2 == 't') {
					// At least 13 bytes are required before reading the operation type,
					// little-endian in bytes 8 and 9. It is 20 for the property table (requested
					// as 0x14) and 23 for the backup Wi-Fi table (requested as 0x17).
					if (powCmdLen < 13) {
						return;
					}
					int opType = (cmd[8] & 0xff) + (cmd[9] & 0xff) * 256;
					if (opType == 20) { // 基本信息
						// Stored rows for this MAC are deleted before parsing. A reply with page
						// count 0, or too few bytes, therefore leaves no stored property, and the
						// refresh shows empty fields.
						devicePropertyDao
								.delDevicePropertysByMacAddr(Constat.curUserDevicesSum
										.get(Constat.currentSelWifiDeviceIndex)
										.getDeviceMac());

						int currentIndex = 14;

						if (powCmdLen >= currentIndex) {
							int pageNumber = cmd[13] & 0xff;
							// A record needs 14 + 60 + 20 + 100 + 40 = 234 bytes. The four strings
							// are read back to back in fixed-width fields starting at index 14.
							if (pageNumber > 0
									&& powCmdLen >= 60 * 1 + 20 * 1 + 100 * 1 + 40 * 1 + currentIndex) {

								byte[] mm = new byte[60];
								for (int i = 0; i < 60; i++) {
									mm[i] = cmd[currentIndex];
									currentIndex += 1;
								}
								String company = Tools.bytesToString(mm);
								mm = new byte[20];
								for (int i = 0; i < 20; i++) {
									mm[i] = cmd[currentIndex];
									currentIndex += 1;
								}
								String operator = Tools.bytesToString(mm);
								mm = new byte[100];
								for (int i = 0; i < 100; i++) {
									mm[i] = cmd[currentIndex];
									currentIndex += 1;
								}
								String installAddr = Tools.bytesToString(mm);
								mm = new byte[40];
								for (int i = 0; i < 40; i++) {
									mm[i] = cmd[currentIndex];
									currentIndex += 1;
								}
								String installTime = Tools.bytesToString(mm);

								// Record number and date fields use the same values as the
								// devicePropertyBak template.
								DeviceProperty bo = new DeviceProperty();
								bo.setDevicePropertyNo(1);
								bo.setDevicePropertyYear(0);
								bo.setDevicePropertyMonth(0);
								bo.setDevicePropertyDay(0);
								bo.setDevicePropertyHour(0);
								bo.setDevicePropertyMin(0);
								bo.setDevicePropertySec(0);
								bo.setDevicePropertyCompary(company);
								bo.setDevicePropertyOperator(operator);
								bo.setDevicePropertyInstallAddr(installAddr);
								bo.setDevicePropertyInstallTime(installTime);
								bo.setMacAddr(Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getDeviceMac());
								devicePropertyDao.insDeviceProperty(bo);
							}
						}

						// The field update runs through message 29 after 20 ms rather than from
						// this method. Removing pending 29s first collapses several quick replies
						// into one refresh.
						handler.removeMessages(29); // 发消息开启新任务
						handler.sendEmptyMessageDelayed(29, 20);
					} else if (opType == 23) {
						// Backup Wi-Fi records start at index 13; each holds a slot number, SSID
						// length, 32 SSID bytes, password length and 64 password bytes. The loop
						// count is the bytes after index 13 divided by 98; for example, powCmdLen
						// 508 leaves 495 bytes and gives 5.
						int currentIndx = 13;
						int backupPwdLength = 0;
						int readedLength = powCmdLen - 13;
						int bLen = readedLength / (1 + 32 + 1 + 64);
						while (bLen > 0) {
							--bLen;
							int backuppwdIndx = cmd[currentIndx++] & 0xff;
							backupPwdLength = cmd[currentIndx++] & 0xff;
							int ssidLength = backupPwdLength;
							// An SSID length above 32 skips the rest of the record (32 + 1 + 64
							// bytes) and leaves that slot's fields unchanged.
							if (backupPwdLength > 32) {
								currentIndx += 32;
								currentIndx += 1;
								currentIndx += 64;
								continue;
							}
							byte[] pwd = null;
							// Length 0 still reads 8 bytes, then skips the remaining 24 to reach
							// the password length. The text read is unused, because length 0
							// clears the field below.
							if (backupPwdLength == 0) {
								pwd = new byte[8];
							} else {
								pwd = new byte[backupPwdLength];
							}
							for (int i = 0; i < pwd.length; i++) {
								pwd[i] = cmd[currentIndx++];
							}
							String password = null;
							password = Tools.bytesToString(pwd);
							// Moves past the unused part of the 32-byte slot; for example, a
							// 10-byte SSID skips 22.
							currentIndx += 32 - pwd.length;

							backupPwdLength = cmd[currentIndx++] & 0xff;
							// A password length above 64 skips the 64-byte slot. The SSID already
							// read is dropped too, since continue bypasses the field updates.
							if (backupPwdLength > 64) {
								currentIndx += 64;
								continue;
							}

							if (backupPwdLength == 0) {
								pwd = new byte[8];
							} else {
								pwd = new byte[backupPwdLength];
							}
							for (int i = 0; i < pwd.length; i++) {
								pwd[i] = cmd[currentIndx++];
							}
							String backupPassword = null;
							backupPassword = Tools.bytesToString(pwd);
							currentIndx += 64 - pwd.length;

							// Slot numbers 1 to 5 select the field pair to fill; any other number
							// is parsed and ignored.
							if (backuppwdIndx == 1) {
								if (ssidLength == 0) {
									wifi1ssid_et.setText("");
								} else {
									wifi1ssid_et.setText(password);
								}

								if (backupPwdLength == 0) {
									wifi1password_et.setText("");
								} else {
									wifi1password_et.setText(backupPassword);
								}
							} else if (backuppwdIndx == 2) {
								if (ssidLength == 0) {
									wifi2ssid_et.setText("");
								} else {
									wifi2ssid_et.setText(password);
								}

								if (backupPwdLength == 0) {
									wifi2password_et.setText("");
								} else {
									wifi2password_et.setText(backupPassword);
								}
							} else if (backuppwdIndx == 3) {
								if (ssidLength == 0) {
									wifi3ssid_et.setText("");
								} else {
									wifi3ssid_et.setText(password);
								}

								if (backupPwdLength == 0) {
									wifi3password_et.setText("");
								} else {
									wifi3password_et.setText(backupPassword);
								}
							} else if (backuppwdIndx == 4) {
								if (ssidLength == 0) {
									wifi4ssid_et.setText("");
								} else {
									wifi4ssid_et.setText(password);
								}

								if (backupPwdLength == 0) {
									wifi4password_et.setText("");
								} else {
									wifi4password_et.setText(backupPassword);
								}
							} else if (backuppwdIndx == 5) {
								if (ssidLength == 0) {
									wifi5ssid_et.setText("");
								} else {
									wifi5ssid_et.setText(password);
								}

								if (backupPwdLength == 0) {
									wifi5password_et.setText("");
								} else {
									wifi5password_et.setText(backupPassword);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 更新设备信息列表
	 */
	private void reflashDevicePropertyList() {
		// Drops the previous list before reloading the rows stored for the selected MAC.
		if (deviceProperty_list != null) {
			deviceProperty_list.clear();
			deviceProperty_list = null;
		}

		deviceProperty_list = devicePropertyDao
				.selAllDevicePropertysByMacAddr(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Only the first row is shown; with no rows, the four property fields are cleared. The
		// Wi-Fi fields are not touched here.
		if (deviceProperty_list.size() > 0) {
			company_et.setText(deviceProperty_list.get(0)
					.getDevicePropertyCompary());
			operator_et.setText(deviceProperty_list.get(0)
					.getDevicePropertyOperator());
			installaddr_et.setText(deviceProperty_list.get(0)
					.getDevicePropertyInstallAddr());
			installtime_et.setText(deviceProperty_list.get(0)
					.getDevicePropertyInstallTime());
		} else {
			company_et.setText("");
			operator_et.setText("");
			installaddr_et.setText("");
			installtime_et.setText("");
		}
	}

	/**
	 * Requests table 0x14 (20) from the selected device on a new thread, only when the selected
	 * index lies within Constat.curUserDevicesSum. The reply arrives as opType 20 in
	 * DevicePropertyPageReceiver. No popup or timeout is set for reads.
	 */
	private void readDevicePropertyTableCmd() {
		if (Constat.curUserDevicesSum.size() > 0
				&& Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum
						.size()) {
			new Thread() {
				@Override
				public void run() {
					try {
						byte[] cmd = CmdManage.getReadTableCmd(
								Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getDeviceMac(), 0x00, 0x14, 0, 0, 0);
						// Same single retry on a non-zero send result as the write paths.
						if (MinaService.send(cmd) != 0) {
							MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Same as readDevicePropertyTableCmd, but for table 0x17 (23), whose reply fills the backup
	 * Wi-Fi fields.
	 */
	private void readBackupWifiTableCmd() {
		if (Constat.curUserDevicesSum.size() > 0
				&& Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum
						.size()) {
			new Thread() {
				@Override
				public void run() {
					try {
						byte[] cmd = CmdManage.getReadTableCmd(
								Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getDeviceMac(), 0x00, 0x17, 0, 0, 0);
						if (MinaService.send(cmd) != 0) {
							MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	public void setOnResumeDevicePropertyList() {
	}
}
