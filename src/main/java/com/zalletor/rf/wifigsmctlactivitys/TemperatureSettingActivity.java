/*
 * Shows the temperature-trigger entries (Crontab rows) stored locally for the selected gateway and
 * sensor, opens screens to add or modify them, deletes them on the device, and edits one
 * temperature threshold through a dialog. onCreate loads the list from CrontabDao and sends a
 * read-table request on a worker thread. HumidityAddReceiver parses the replies: "rt" replies
 * rebuild the local table and post handler message 29 to redraw it, "wt" replies confirm a delete,
 * and "zm" replies confirm a threshold write. Retries and timeouts are delayed handler messages
 * (16, 17, 331), and every request is built from the shared selection indexes and fields in
 * Constat.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.TemperatureControlAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.Version;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.VersionDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.redtagactivitys.RedTemperatureAddActivity;
import com.zalletor.rf.redtagactivitys.RedTemperatureModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TemperatureSettingActivity extends Activity {

	private String TAG = "TemperatureSettingActivity";
	private Context context;
	private TemperatureControlAdapter tempCtlAdapter;
	private List<Crontab> crontab_list;
	private ListView crontab_lv;
	private HumidityAddReceiver humidityAddReceiver;
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;


	private View modifyDeviceItemDialogShow_View;
	private Dialog modifyDeviceItem_Dialog;
	private TextView modifyDeviceItemDialogTipsTextView;
	private EditText modifyDeviceItemInputNameEdt;

	/**
	 * Sign chosen with the toggle button; true means negative. When encoding, true clears the top
	 * bit of the value and false sets it, so a set top bit means a non-negative temperature.
	 */
	private boolean tempBelowZeroBit=false;
	private ImageButton tempPositiveNegSetBtn;
	/**
	 * Last threshold taken from a device reply. 0x230000 is the starting value and means nothing
	 * has been read yet; the long-press handler then shows an error text instead of a number.
	 */
	private int curReadMinLevel=0x230000;
	/**
	 * True from just before a threshold write is sent until a matching "zm" reply or the 7-second
	 * timeout (message 331). A success toast for a reply is shown only while this is set.
	 */
	private boolean waitSetDotTimeBackBit=false;

	/**
	 * Stored table version, used only for device type 124 in red-tag mode; a version of 0 sent in
	 * the read request makes the reply always count as new.
	 */
	private Version tableVersion=null;
	private VersionDao versionDao;
	int readTableVersion=0;

	private View deleteItemDialogShow_View;
	private Dialog deleteItem_Dialog;
	private TextView deleteDialogTipsTextView;
	/**
	 * Set by a list long-press and used by the delete dialog's confirm button.
	 */
	private Crontab deleteCrontab;
	/**
	 * Captured when a delete request is sent, so the "wt" success reply removes the entry the
	 * device acknowledged, not whatever was long-pressed since.
	 */
	private Crontab pendingDeleteCrontab;
	private CrontabDao crontabDao;

	/**
	 * Chooses the red-tag add and modify screens and the threshold command byte (0x6c instead of
	 * 0x69), which is also matched against replies.
	 */
	private boolean  redtagBit=false;
	private int  pushMaxSettingCmd=0x69;
	/**
	 * Last table-management request; static so handler case 16 can resend the same bytes.
	 */
	private static byte cmd[];

	private int gsmDeviceType= 66;
	/**
	 * Set for device type 171 whose MAC starts with "mcw"; such devices then use the same wide
	 * 16-bit threshold encoding and wider records as type 169.
	 */
	private boolean tempdifferDeviceTypeBit=false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without the application service, the screen goes to login. super.onCreate is still
		// called before returning because Android requires every Activity to call it.
		if(!Constat.startApplicationServiceBit){
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temperaturecontrol_manage);

		context =this;
		// Assumes currentSelWifiDeviceIndex is a valid index into curUserDevicesSum; every later
		// lookup of the device MAC relies on the same index.
		gsmDeviceType= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();

		if(Constat.checkWifiTypeRedtag(gsmDeviceType,  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
			redtagBit = true;
			pushMaxSettingCmd = 0x6c;
		}else{
			redtagBit = false;
			pushMaxSettingCmd = 0x69;
		}

		if((gsmDeviceType== 171)
				&&(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mcw"))){
			tempdifferDeviceTypeBit=true;
		}


		humidityAddReceiver = new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		versionDao = new VersionDao(context);
		deviceItemDelModifyLongPress=new deviceBackBarBtnLongDown();




		// 定时器列表
		crontab_lv = (ListView) findViewById(R.id.crontab_lv);
		// A tap passes the tapped Crontab to the modify screen; which screen depends on redtagBit.
		crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(redtagBit) {
					Intent intent = new Intent(context, RedTemperatureModifyActivity.class);
					intent.putExtra("crontab", crontab_list.get(position));
					startActivity(intent);
				}else {
					Intent intent = new Intent(context, TemperatureModifyActivity.class);
					intent.putExtra("crontab", crontab_list.get(position));
					startActivity(intent);
				}
			}
		});
		// Only records which entry to delete and shows the dialog; the request is sent from the
		// dialog's confirm button. The dialog is built further down in onCreate, before any touch
		// can arrive.
		crontab_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				deleteCrontab = crontab_list.get(position);

				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
				if(deleteItem_Dialog!=null  && !deleteItem_Dialog.isShowing()){
					deleteItem_Dialog.show();

				}

				return true;
			}
		});

		// Registered before the read request at the end of onCreate so the reply cannot arrive
		// unheard; it is unregistered in onDestroy.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context,Constat.TEMPERATURESETTING_ACTION);

		reflashTimmingList();

		// 返回
		findViewById(R.id.timming_manage_backbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 新建定时器
		findViewById(R.id.add_devicetimming_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(redtagBit) {
				    Intent intent = new Intent(context, RedTemperatureAddActivity.class);
				    startActivity(intent);
			    }else {
				    Intent intent = new Intent(context, TemperatureAddActivity.class);
				    startActivity(intent);
				}
			}
		});
		findViewById(R.id.temperatureMgImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// A long press on this image opens the threshold dialog, filled from curReadMinLevel.
		findViewById(R.id.temperatureMgImageView).setOnLongClickListener(deviceItemDelModifyLongPress);
		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifysensorsettingvalue_dialog, null);
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		Window modifyItemDialogWindow_Dialog = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams lp_Dialog = modifyItemDialogWindow_Dialog.getAttributes();
		modifyItemDialogWindow_Dialog.setGravity(Gravity.CENTER);//居中显示
		// The dialog is sized as a fraction of the screen: width 468/640 of the screen width, so a
		// 1080-pixel-wide screen gives 789 pixels, and height 270/1088 of the usable height.
		lp_Dialog.width = ScreenPixel.SCREEN_WIDTH*468/640;
		lp_Dialog.height = Constat.NoStatusScreenHeight*270/1088;
		modifyItemDialogWindow_Dialog.setAttributes(lp_Dialog);
		modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameTips_tv);
		modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueTemperatureTitle));
		modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.modifyName_et);
		// Type 169 and the "mcw" type 171 accept 0 to 500; other devices accept 0 to 50, and the
		// hint says which.
		if((gsmDeviceType==169)||(tempdifferDeviceTypeBit)) {
			modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueTemperatureHiHint));
		}else{
			modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueTemperatureHint));
		}

		// Only digits can be typed, so there is no minus sign; the sign comes from
		// tempPositiveNegSetBtn.
		modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		modifyDeviceItemDialogShow_View .findViewById(R.id.modifyNameOk_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name= modifyDeviceItemInputNameEdt.getText().toString().trim();
				if (name!=null && name.length()>0) {
					// More than three characters is rejected before parsing, which keeps the value
					// at most 999 before the range checks below.
					if(name.length()>3){
						if((gsmDeviceType==169)||(tempdifferDeviceTypeBit)){
							ToastUtil.showToast(context, R.string.modifySensorValueTemperatureHiTip);
						}else{
							ToastUtil.showToast(context, R.string.modifySensorValueTemperatureTip);
						}
						return;
					}
					int  modifyMaxNumber= Integer.parseInt(name);
					int  tmpValue=0;
					if((gsmDeviceType==169)||(tempdifferDeviceTypeBit)) {
						// Wide encoding keeps the magnitude in the low 15 bits and uses bit 15 as
						// the sign flag. Example: 250 positive gives 250 | 0x8000 = 0x80FA; 250
						// negative stays 0x00FA.
						if ((modifyMaxNumber<0)||(modifyMaxNumber>500) ) {
							ToastUtil.showToast(context, R.string.modifySensorValueTemperatureHiTip);
							return;
						}
						if (tempBelowZeroBit==true){
							tmpValue=modifyMaxNumber&0x7fff;
						}else{
							tmpValue=modifyMaxNumber|0x8000;
						}
						setDotTroggleDelayTimeCmd(tmpValue, Constat.currentSelSensorDeviceIndex&0xff);
					}else{
						// Narrow encoding keeps the magnitude in the low 7 bits and uses bit 7 as
						// the sign flag. Example: 30 positive gives 30 | 0x80 = 0x9E; 30 negative
						// stays 0x1E.
						if ((modifyMaxNumber<0)||(modifyMaxNumber>50) ) {
							ToastUtil.showToast(context, R.string.modifySensorValueTemperatureTip);
							return;
						}
						if (tempBelowZeroBit==true){
							tmpValue=modifyMaxNumber&0x7f;
						}else{
							tmpValue=modifyMaxNumber|0x80;
						}
						setDotTroggleDelayTimeCmd(tmpValue, Constat.currentSelSensorDeviceIndex&0xff);
					}


					// Reached only after a valid value was sent; invalid input returns early and
					// leaves the dialog open for correction.
					if(modifyDeviceItem_Dialog!=null && modifyDeviceItem_Dialog.isShowing()){
						modifyDeviceItem_Dialog.dismiss();
					}
				}else{
					ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
				}
			}
		});
		modifyDeviceItemDialogShow_View .findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(modifyDeviceItem_Dialog!=null && modifyDeviceItem_Dialog.isShowing()){
					modifyDeviceItem_Dialog.dismiss();
				}
			}
		});
		tempPositiveNegSetBtn=(ImageButton)modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
		tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Flips the sign and swaps the icon; the new sign is applied only when OK is
				// pressed.
				if(tempBelowZeroBit ==true){
					tempBelowZeroBit=false;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
				}else{
					tempBelowZeroBit=true;
					tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
		});


		deleteItemDialogShow_View= LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context, R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window deleteItemDialogWindow_Dialog = deleteItem_Dialog.getWindow();
		WindowManager.LayoutParams lp_Dialog1 = deleteItemDialogWindow_Dialog.getAttributes();
		deleteItemDialogWindow_Dialog.setGravity(Gravity.CENTER);//居中显示
		lp_Dialog1.width = ScreenPixel.SCREEN_WIDTH*468/640;
		lp_Dialog1.height = Constat.NoStatusScreenHeight*180/1088;
		deleteItemDialogWindow_Dialog.setAttributes(lp_Dialog1);

		deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		deleteItemDialogShow_View .findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(deleteItem_Dialog!=null && deleteItem_Dialog.isShowing()){
					deleteItem_Dialog.dismiss();
				}
			}
		});
		deleteItemDialogShow_View .findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the delete for the entry saved on long press; the list changes only when
				// the device answers with "wt".
				deleteCrontab(deleteCrontab);
				if(deleteItem_Dialog!=null && deleteItem_Dialog.isShowing()){
					deleteItem_Dialog.dismiss();
				}
			}
		});

		// Asks the device for the current table; the reply arrives through HumidityAddReceiver and
		// leads to a list refresh.
		readTimmingTableCmd();
	}


	/**
	 * Sends a table-management request with operation 2 for the given entry. Test mode and login
	 * mode 1 are refused with a toast before anything is sent.
	 */
	private void deleteCrontab(Crontab crontab) {
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE==1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		TableManage tm = new TableManage();
		try {
			int  crontabNo=0;
			if(Constat.checkWifiTypeRedtag(gsmDeviceType,  Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
				// Red-tag type 124 ORs in 0x930000; every other case clears bit 7 of the number.
				// Example: 0x0185 & 0xff7f gives 0x0105.
				if(gsmDeviceType==124){
					crontabNo=0x930000|crontab.getCrontabNo();
				}else {
					crontabNo=0xff7f&crontab.getCrontabNo();
				}
			}else{
				crontabNo=0xff7f&crontab.getCrontabNo();
			}

			cmd = tm.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),// 内网MAC地址
					2,// 表操作方法
					crontabNo,// 表编号
					"crontab",// 表名字
					gsmDeviceType);// 设备类型
			// Set before the send thread starts, so a quick "wt" reply already finds the entry to
			// remove.
			pendingDeleteCrontab = crontab;
			new Thread() {
				@Override
				public void run() {
					try {
						// Resend at 5 s (message 16) and failure toast at 10 s (message 17); both
						// are cancelled by any "wt" reply. The Handler was created on the main
						// thread, so these run there even though they are posted from this worker
						// thread.
						handler.sendEmptyMessageDelayed(16, 5000);
						handler.sendEmptyMessageDelayed(17, 10000);
						// A non-zero return from send triggers exactly one more send.
						int retValu = MinaService.send(cmd);
						if( retValu != 0)
							MinaService.send(cmd);// 再发送一次
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen with the application under flag 74.
		ZalletorApplication.getInstance().setActivityFlag(74);
		System.gc();

		// Reloads from the database on each resume, so entries added or changed on the add or
		// modify screens show up here.
		reflashTimmingList();
	}

	// 重新获取定时器表
	private void reflashTimmingList() {
		// The old list is emptied before a new list and a new adapter replace it.
		if(crontab_list != null){
			crontab_list.clear();
			crontab_list = null;
		}
		// The second argument moves the low byte of the sensor index into the high byte. Example:
		// index 0x0002 gives 0x0200, and 0x0101 gives 0x0100.
		crontab_list = crontabDao.selAllTempCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex<<8)&0xff00);

		tempCtlAdapter = new TemperatureControlAdapter(crontab_list, context);
		crontab_lv.setAdapter(tempCtlAdapter);
	}

	// 读定时器表
	private void readTimmingTableCmd() {
		// Sends nothing when there are no devices or the selected index is out of range.
		if(Constat.curUserDevicesSum.size() > 0) {
			if (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
				new Thread() {
					@Override
					public void run() {
						try {
							// Only red-tag type 124 sends its stored version. The version is
							// looked up under the sensor index masked to its high byte (0x0305
							// gives 0x0300), the same number under which the "rt" handler saves
							// it.
							if((gsmDeviceType==124)&&(redtagBit)){
								tableVersion = versionDao.selVersionByTableNo((Constat.currentSelSensorDeviceIndex) & 0xff00, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
								if (tableVersion != null) {
									readTableVersion = tableVersion.getTableVersion();
								} else {
									readTableVersion = 0;
								}
							}else{
								readTableVersion = 0;
							}
							// The sensor index is sent as the table number, and a non-zero return
							// from send triggers exactly one more send.
							byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, Constat.currentSelSensorDeviceIndex, readTableVersion, 0, 0);
							int retValu = MinaService.send(cmd);
							if (retValu != 0)
								MinaService.send(cmd);// 再发送一次
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
	}

	/**
	 * Writes the threshold through the shared Constat.Bidirection* fields. All of them are set
	 * here, before the worker thread calls getGsmCtrlCmdReq, which is passed only the MAC.
	 */
	private void setDotTroggleDelayTimeCmd(int  addNumber,int sensorNo) {

		if (Constat.curUserDevicesSum.size() > 0) {
			if (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
				Constat.BidirectionDataLen = 0x0F;
				Constat.BidirectionMode = 0;
				Constat.BidirectionDataCmd = pushMaxSettingCmd;
				Constat.BidirectionParam1 = 12;
				Constat.BidirectionParam2 = addNumber;
				Constat.BidirectionParam3 = sensorNo;
				// Wide devices split the 16-bit value into a low byte and a high byte. Example:
				// 0x80FA gives Param2 = 0xFA and Param4 = 0x80. Narrow devices send the byte
				// itself and 0xff in Param4.
				if((gsmDeviceType==169)||(tempdifferDeviceTypeBit)){
					Constat.BidirectionParam2 = addNumber%256;
					Constat.BidirectionParam4 = addNumber/256;
				}else {
					Constat.BidirectionParam4 = 0xff;
				}
				Constat.BidirectionParam5 = 0xff;
				Constat.BidirectionParam6 = 0xff;
				Constat.BidirectionParam7 = 0xff;
				Constat.BidirectionParam8 = 0xff;
				Constat.BidirectionParam9 = 0xff;

                // Red-tag type 124 uses command 0xf7 and addresses the sensor by the two bytes of
                // its index (0x0305 gives IDH 3 and IDL 5); everything else uses 0xff for both.
                if((gsmDeviceType==124)&&(redtagBit)){
					Constat.BidirectionDataCmd=0xf7;
					Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex >> 8) & 0xff;
					Constat.BidirectionDeviceIDL = (Constat.currentSelSensorDeviceIndex) & 0xff;
				}else{
				    Constat.BidirectionDeviceIDH = 0xff;
				    Constat.BidirectionDeviceIDL = 0xff;
				}


				new Thread() {
					@Override
					public void run() {
						try {
							byte[] gsmCmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
							// Any earlier timeout is dropped and the wait flag is set before
							// sending, so a fast "zm" reply is accepted and a fresh 7-second
							// timeout covers this request.
							handler.removeMessages(331);
							waitSetDotTimeBackBit = true;
							handler.sendEmptyMessageDelayed(331, 7 * 1000);
							int retValu = MinaService.send(gsmCmd);
							if (retValu != 0)
								MinaService.send(gsmCmd);// 再发送一次
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}



	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing all pending messages stops delayed resends, failure toasts and refreshes from
		// running after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	/**
	 * Parses device frames delivered as broadcasts and updates the database, the list and the
	 * threshold state.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");

			// Only frames with flag 0xff are handled. They must hold at least 24 bytes and start
			// with "mh" at bytes 4 and 5.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			if (flag == 0xff) {
				if (null == buf2)
					return;
				int totalLen = buf2.length;
				if (totalLen < 24)
					return;
				char preFix1 = (char) (buf2[4] & 0xff);
				char preFix2 = (char) (buf2[5] & 0xff);

				if (preFix1 == 'm' && preFix2 == 'h' && totalLen >= 24) {
					// Bytes 8 to 19 carry the MAC as text; frames for any other device than the
					// selected one are ignored.
					byte[] macAddress = new byte[12];
					for (int i = 0; i < 12; i++) {
						macAddress[i] = buf2[i + 8];
					}

					if (Tools.bytesToString(macAddress).equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
						// 判断cmd回码部分长度
						int cmd1 = (buf2[20] & 0xff) * 256 + (buf2[21] & 0xff);
						// Bytes 20 and 21 give the payload length as big-endian. The payload must
						// be at least 4 bytes long and must fit in the frame.
						if (cmd1 >= 4 && totalLen >= 22 + cmd1) {
							// 放到cmd中
							byte[] recData = new byte[cmd1 + 4];
							char[] hd = ("hd").toCharArray();
							recData[0] = (byte) hd[0];
							recData[1] = (byte) hd[1];
							recData[2] = (byte) ((cmd1 + 4) / 256);
							recData[3] = (byte) ((cmd1 + 4) % 256);
							System.arraycopy(buf2, 22, recData, 4, cmd1);

							preFix1 = (char) (recData[4] & 0xff);
							preFix2 = (char) (recData[5] & 0xff);
							// "wt" answers a table-management request, and byte 7 is its result
							// code. Both branches cancel the resend and the failure timeout.
							if (preFix1 == 'w' && preFix2 == 't') {
								byte resultCode = recData[7];

								System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd-----------------------------------");
								if (resultCode == 0) {// 成功
									handler.removeMessages(16);
									handler.removeMessages(17);
									// Uses the crontab captured when the delete request was sent.
									if (pendingDeleteCrontab != null) {
										crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
										pendingDeleteCrontab = null;
									}
									// The list is read again from the database and handed to the
									// existing adapter instead of a new one.
									crontab_list = crontabDao.selAllTempCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex<<8)&0xff00);
									tempCtlAdapter.setData(crontab_list);
									tempCtlAdapter.notifyDataSetChanged();
									ToastUtil.showToast(context, R.string.operation_success);
								} else {// 失败
									handler.removeMessages(16);
									handler.removeMessages(17);
									ToastUtil.showToast(context, R.string.operation_faild);
								}
							}else{
								// A "zm" reply confirms a threshold write. It must be at least 23
								// bytes long, with 0xaa at byte 7, at least 0x0f at byte 8, 0x01
								// at byte 14 and the expected command at byte 15 (0xf7 is also
								// accepted in red-tag mode).
								if (preFix1 == 'z' && preFix2 == 'm') {
									// 温度设定值回码
									if (cmd1 + 4 >= 0x17 && ((recData[7] & 0xff) == 0xaa) && ((recData[8] & 0xff) >= 0x0f)&&
											(((recData[15] & 0xff) == pushMaxSettingCmd)||((recData[15] & 0xff) == 0xf7&&(redtagBit))) &&
											((recData[14] & 0xff) == 0x01)) {
										// Replies that arrive when no write is pending, or after
										// the timeout, are ignored.
										if (waitSetDotTimeBackBit) {
											if((gsmDeviceType==169)||(tempdifferDeviceTypeBit)) {
												// Wide devices read the low byte from byte 19 and
												// the high byte from byte 21. Example: 0xFA and 0x80
												// give 0x80FA, which the dialog later shows as 250,
												// positive.
												curReadMinLevel= (recData[15+4]&0xff)|(recData[15+6]&0xff)<<8;
											}else{
												curReadMinLevel=recData[15+4]&0xff;
											}
											handler.removeMessages(331);
											waitSetDotTimeBackBit = false;
											ToastUtil.showToast(context, R.string.operation_success);
										}
									}

								}else{
								// "rt" carries the table. It needs at least 13 bytes, and bytes 8
								// and 9 hold the table number in little-endian order. Example:
								// 0x00 then 0x01 gives 0x0100.
								if (preFix1 == 'r' && preFix2 == 't') {
									if (cmd1 + 4 >= 0x0d) {
										// 判断表号
										int tableNoRead = (recData[7+1] & 0xff) + (recData[8+1] & 0xff) * 256;
	                                    if(redtagBit){
											    // In red-tag mode only the high byte of the table
											    // number must match the sensor index. Type 124 also
											    // needs at least 15 bytes, because its version and
											    // records start later.
											    if(((tableNoRead & 0xff00) == ((Constat.currentSelSensorDeviceIndex) & 0xff00))
											    		&& (gsmDeviceType != 124 || cmd1 + 4 >= 0x0f)){
											    	if((gsmDeviceType==169)||(tempdifferDeviceTypeBit)) {
														// The threshold sits at byte 10, with the high byte
														// at byte 12 for wide devices, using the same layout
														// the long-press dialog decodes.
														curReadMinLevel=(recData[10] & 0xff)|(recData[12] & 0xff)<<8;
													}else{
														curReadMinLevel=(recData[10] & 0xff);
													}

													boolean  newVersion=false;
												    if(gsmDeviceType==124){
														// The version is read little-endian from bytes 13
														// and 14. A match with the non-zero version that was
														// sent skips the rebuild; otherwise the new version
														// is saved, updating the stored row or inserting a
														// new one.
														int versionRead = (recData[11+2] & 0xff) + (recData[12+2] & 0xff) * 256;

														if((versionRead==readTableVersion)&&(versionRead!=0)){
															newVersion=false;
														}else{
															newVersion=true;
															if (tableVersion != null) {
																tableVersion.setTableVersion(versionRead);
																versionDao.updTableVersion(tableVersion.getTableNo(),versionRead , tableVersion.getMacAddr());
															} else {
																tableVersion=new Version();
																tableVersion.setTableNo(Constat.currentSelSensorDeviceIndex & 0xff00);
																tableVersion.setTableVersion(versionRead);
																tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
																versionDao.insTableVersion(tableVersion);
															}
														}
													}else{
												    	newVersion=true;
												    }

												    if(newVersion) {
														// A rebuild first deletes every temperature entry
														// for this MAC and then inserts what the reply
														// contains.
														crontabDao.delTempCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
														List<Crontab> crontabs = new ArrayList<Crontab>();// 定时器数组
														int crontab_sum;
														// 定时器数据起始位置
														int len = 0x0d;
														// The record size depends on the device type and
														// must equal the bytes the loop below consumes per
														// record. Example: 25 bytes with 5-byte records
														// gives (25 - 13) / 5 = 2 records, and integer
														// division drops any leftover bytes.
														if(gsmDeviceType==124){
															crontab_sum = (cmd1 + 4 - 0x0f) / 10;
															len = 0x0f;
														}else if (gsmDeviceType==177 ||
																gsmDeviceType==183 ||
																gsmDeviceType==187) {
															crontab_sum = (cmd1 + 4 - 0x0d) / 16;
														} else if (gsmDeviceType==76 ||
																gsmDeviceType==88 ||
																gsmDeviceType==139 ||
																gsmDeviceType==140 ||
																gsmDeviceType==141 ||
																gsmDeviceType==142 ||
																gsmDeviceType==143 ||
																gsmDeviceType==144 ||
																gsmDeviceType==154 ||
																gsmDeviceType==164 ||
																gsmDeviceType==167 ||
																gsmDeviceType==173) {
															crontab_sum = (cmd1 + 4 - 0x0d) / 6;
														}else if (gsmDeviceType==169) {
															crontab_sum = (cmd1 + 4 - 0x0d) / 7;
														}else if (tempdifferDeviceTypeBit){
															crontab_sum = (cmd1 + 4 - 0x0d) / 10;
														}else if (gsmDeviceType==194) {
															crontab_sum = (cmd1 + 4 - 0x0d) / 6;
														}else{
															crontab_sum = (cmd1 + 4 - 0x0d) / 5;
														}
														for (int i = 0; i < crontab_sum; i++) {
															Crontab crontab = null;
															// A type 124 record is 10 bytes: the low byte of the
															// number, flags, a command, a value, a 2-byte
															// little-endian time, 2 skipped bytes, the high byte
															// of the number and a day.
															if (gsmDeviceType==124) {
																int DataModeNo = recData[len++] & 0xff;
																int int1 = recData[len++] & 0xff;
																int CtlModeNo = recData[len++] & 0xff;
																int Vol = recData[len++] & 0xff;
																int time3 = recData[len++] & 0xff;
																int time4 = recData[len++] & 0xff;
																int timeHM = (time4 << 8) | time3;
																// 跳过两个字节
																len = len + 2;
																int crontab_no = recData[len++] & 0xff;
																int time1 = recData[len++] & 0xff;
																crontab = new Crontab();
																crontab.setCrontabNo(DataModeNo + crontab_no * 256);
																// Flags masked with 0x8f equal to 1 mark a scene
																// entry, which becomes device type 0x83 and takes
																// its name from the cloud scene list, or "unknown"
																// if no scene matches.
																int CtlModeNoFlag = int1 & 0x8f;
																if (CtlModeNoFlag == 1)
																	crontab.setDeviceType(0x83);
																else
																	crontab.setDeviceType(0x03);
																crontab.setCmd(CtlModeNo);
																crontab.setData(Vol);
																crontab.setReserved(0);
																crontab.setYear(0);
																crontab.setMonth(0);
																crontab.setDay(time1);
																crontab.setHour(timeHM);
																crontab.setMinute(int1);
																crontab.setSecond(0);
																crontab.setWeek(0);

																crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
																// 设置场景名字
																if (CtlModeNoFlag == 1) {
																	boolean isFind = false;
																	for (int k = 0; k < Constat.curUserCloudScenesSum.size(); k++) {
																		if (CtlModeNo == Constat.curUserCloudScenesSum.get(k).getSceneNo()) {
																			crontab.setName(Constat.curUserCloudScenesSum.get(k).getSceneName());
																			isFind = true;
																			break;
																		}
																	}
																	if (isFind == false) {
																		crontab.setName("unknown");
																	}
																} else {
																	crontab.setName("gsm");
																}

															}else {

																	// Other records start with 4 fixed bytes; optional
																	// bytes follow, depending on the type, in the same
																	// order the size table above assumes.
																	int DataModeNo = (recData[len++] & 0xff);
																	int CtlModeNo = (recData[len++] & 0xff);
																	int time1 = (recData[len++] & 0xff);
																	int time2 = (recData[len++] & 0xff);
																	int DigitalValue = 0x26;

																	// These types carry an extra value byte; others keep
																	// 0x26 as the stored data value.
																	if (gsmDeviceType == 76 ||
																			gsmDeviceType == 88 ||
																			gsmDeviceType == 139 ||
																			gsmDeviceType == 140 ||
																			gsmDeviceType == 141 ||
																			gsmDeviceType == 142 ||
																			gsmDeviceType == 143 ||
																			gsmDeviceType == 144 ||
																			gsmDeviceType == 154 ||
																			gsmDeviceType == 164 ||
																			gsmDeviceType == 167 ||
																			gsmDeviceType == 169 ||
																			gsmDeviceType == 173 ||
																			tempdifferDeviceTypeBit) {
																		DigitalValue = (recData[len++] & 0xff);
																	} else if (gsmDeviceType == 194) {
																		// Type 194 widens time2 with a high byte. When bit
																		// 0x40 of time1 is set, sensors 0x101 and 0x102 may
																		// need their negative temperatures split below.
																		time2 = (recData[len++] & 0xff) << 8 | time2;
																		if ((time1 & 0x40) == 0x40) {
																			int deviceBranch = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceParam2();
																			// 负温度特殊处理：整数与小数位拆分
																			if (((Constat.currentSelSensorDeviceIndex == 0x101) &&
																					(Constat.checkSpecialDealNegativeTemp(gsmDeviceType, deviceBranch, 1, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())))
																					|| ((Constat.currentSelSensorDeviceIndex == 0x102) &&
																					(Constat.checkSpecialDealNegativeTemp(gsmDeviceType, deviceBranch, 2, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())))) {
																				// The code drops bit 7 (the sign) to get a tenths
																				// value, then stores whole degrees in time2 with the
																				// sign back at bit 7, and the tenths digit in the
																				// low nibble of time1. Example: time2 = 0x0281 gives
																				// 257, that is 25 in time2 as 0x99 with the sign,
																				// and 7 in time1.
																				boolean negFlag;
																				int tmpInt;
																				int afterMove;
																				int IValue;
																				int DValue;
																				if ((time2 & 0x80) == 0x80) {
																					negFlag = true;
																				} else {
																					negFlag = false;
																				}
																				tmpInt = (time2 & 0x7f) | ((time2 >> 1) & 0x7f80);
																				IValue = tmpInt / 10;
																				DValue = tmpInt % 10;
																				afterMove = (IValue & 0x7f) | ((IValue << 1) & 0xff00);
																				time1 = (time1 & 0xf0) | DValue;
																				if (negFlag == true) {
																					time2 = afterMove | 0x80;
																				} else {
																					time2 = afterMove & 0xff7f;
																				}
																			}
																		}
																	}

																	int crontab_no = (recData[len++] & 0xff);

																	int diffTypeValue = 0;
																	// Type 169 and the "mcw" type 171 add a high byte to
																	// time2; the "mcw" type also carries a 3-byte
																	// big-endian value, stored in the year field.
																	if (gsmDeviceType == 169 || tempdifferDeviceTypeBit) {
																		time2 =(recData[len++] & 0xff)<<8|time2 ;
																		if (tempdifferDeviceTypeBit) {
																			diffTypeValue = (recData[len++] & 0xff) << 16;
																			diffTypeValue |= (recData[len++] & 0xff) << 8;
																			diffTypeValue |= (recData[len++] & 0xff);
																		}
																	}

																	// 延时参数
																	int[] delayByte = new int[11];
																	// Types 177, 183 and 187 carry 11 delay bytes,
																	// packed below into three delay parameters in a
																	// fixed byte order; for other types the bytes stay
																	// zero.
																	if (gsmDeviceType == 177 ||
																			gsmDeviceType == 183 ||
																			gsmDeviceType == 187) {
																		for (int k = 0; k < 11; k++) {
																			delayByte[k] = recData[len++] & 0xff;
																		}
																	}

																	crontab = new Crontab();
																	// Bit 7 of the first byte marks a scene entry; it is
																	// removed from the number, and the second number
																	// byte becomes the high byte.
																	crontab.setCrontabNo((DataModeNo & 0x7f) + crontab_no * 256);
																	int Flag = DataModeNo & 0x80;
																	if (Flag == 0x80) {
																		crontab.setDeviceType(0x83);
																	} else {
																		crontab.setDeviceType(0x03);
																	}
																	crontab.setCmd(CtlModeNo);
																	crontab.setData(DigitalValue);
																	crontab.setReserved(0);
																	crontab.setYear(diffTypeValue);
																	crontab.setMonth(0);
																	crontab.setDay(0);
																	crontab.setHour(time2);
																	crontab.setMinute(time1);
																	crontab.setSecond(0);
																	crontab.setWeek(0);
																	crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
																	crontab.setDelayParam0(delayByte[1] << 24 | delayByte[2] << 16 | delayByte[3] << 8 | delayByte[0]);
																	crontab.setDelayParam1(delayByte[6] << 24 | delayByte[7] << 16 | delayByte[8] << 8 | 0x00);
																	crontab.setDelayParam2(delayByte[9] << 24 | delayByte[10] << 16 | delayByte[4] << 8 | delayByte[5]);
																	crontab.setDelayParam3(0);
																	crontab.setDelayParam4(0);
																	crontab.setDelayParam5(0);
																	crontab.setDelayParam6(0);
																	crontab.setDelayParam7(0);
																	crontab.setDelayParam8(0);
																	crontab.setDelayParam9(0);
																	crontab.setDelayParam10(0);
																	crontab.setDelayParam11(0);
																	crontab.setDelayParam12(0);
																	crontab.setDelayParam13(0);
																	crontab.setDelayParam14(0);
																	crontab.setDelayParam15(0);
																	// 设置场景名字
																	if (Flag == 0x80) {
																		// Scene entries take their name from the cloud scene
																		// with the same number as the command, or "unknown";
																		// other entries are named "gsm".
																		boolean isFind = false;
																		for (int k = 0; k < Constat.curUserCloudScenesSum.size(); k++) {
																			if (CtlModeNo == Constat.curUserCloudScenesSum.get(k).getSceneNo()) {
																				crontab.setName(Constat.curUserCloudScenesSum.get(k).getSceneName());
																				isFind = true;
																				break;
																			}
																		}
																		if (isFind == false) {
																			crontab.setName("unknown");
																		}
																	} else {
																		crontab.setName("gsm");
																	}
																}
																crontabs.add(crontab);

														}
														if (crontabs.size() > 0) {
															crontabDao.insCrontabs(crontabs);
														}
													}
	                                                // Removing before posting merges several quick
	                                                // replies into one refresh, which runs on the
	                                                // handler 20 ms later.
	                                                handler.removeMessages(29);
	                                                handler.sendEmptyMessageDelayed(29, 20);
	                                            }

									}else {
											// In non-red-tag mode the table number must equal the
											// sensor index exactly, and the table is always
											// rebuilt, with no version check.
											if (tableNoRead == Constat.currentSelSensorDeviceIndex) {
												curReadMinLevel=(recData[10] & 0xff);
												crontabDao.delTempCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
												List<Crontab> crontabs = new ArrayList<Crontab>();// 定时器数组
												int crontab_sum;
												// Types 76, 137 and 156 use 6-byte records with a
												// value byte; others use 5-byte records. Data starts
												// at byte 13.
												if (gsmDeviceType == 76 ||
													gsmDeviceType == 137 ||
													gsmDeviceType == 156) {
													crontab_sum = (cmd1 + 4 - 0x0d) / 6;
												} else {
													crontab_sum = (cmd1 + 4 - 0x0d) / 5;
												}

												int len = 0x0d;
												for (int i = 0; i < crontab_sum; i++) {
													Crontab crontab = null;
													int DataModeNo = (recData[len++] & 0xff);
													int CtlModeNo = (recData[len++] & 0xff);
													int time1 = (recData[len++] & 0xff);
													int time2 = (recData[len++] & 0xff);
													int DigitalValue = 0x26;


													if (gsmDeviceType == 76 ||
														gsmDeviceType == 137 ||
														gsmDeviceType == 156) {
														DigitalValue = (recData[len++] & 0xff);
													}


													int crontab_no = (recData[len++] & 0xff);
													// Bit 7 of the first byte marks a scene entry, as in
													// the red-tag records above.
													int Flag = DataModeNo & 0x80;

													crontab = new Crontab();

													crontab.setCrontabNo((DataModeNo & 0x7f) + crontab_no * 256);
													if (Flag == 0x80)
													{
														// 添加定时器的设备分类

														crontab.setDeviceType(0x83);

													} else {
														// 添加定时器的设备分类
														crontab.setDeviceType(0x03);
													}
													crontab.setCmd(CtlModeNo);
													crontab.setData(DigitalValue);
													crontab.setReserved(0);
													crontab.setYear(0);
													crontab.setMonth(0);
													crontab.setDay(0);
													crontab.setHour(time2);
													crontab.setMinute(time1);
													crontab.setSecond(0);
													crontab.setWeek(0);
													crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
													// 设置场景名字
													if (Flag == 0x80) {
														boolean isFind = false;
														for (int k = 0; k < Constat.curUserCloudScenesSum.size(); k++) {
															if (CtlModeNo == Constat.curUserCloudScenesSum.get(k).getSceneNo()) {
																crontab.setName(Constat.curUserCloudScenesSum.get(k).getSceneName());
																isFind = true;
																break;
															}
														}
														if (isFind == false) {
															crontab.setName("unknown");
														}
													} else {
														crontab.setName("gsm");
													}
													crontabs.add(crontab);
												}
												if (crontabs.size() > 0) {
													crontabDao.insCrontabs(crontabs);
												}
												handler.removeMessages(29);    //TIMING_LIST_REFLASH
												handler.sendEmptyMessageDelayed(29, 20);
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
		}
	}

	/**
	 * Created on the main thread, so every case runs there, including messages posted from worker
	 * threads.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Resends the stored delete request once. It is scheduled only once per delete and
				// removed by a "wt" reply.
				case 16:// 重发
					handler.removeMessages(16);
					new Thread() {
						@Override
						public void run() {
							try {
								int retValu = MinaService.send(cmd);
								if (retValu != 0)
									MinaService.send(cmd);// 再发送一次
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
					break;
				// Shown 10 seconds after a delete unless a "wt" reply removed it first.
				case 17:
					ToastUtil.showToast(context, R.string.operation_faild);
					break;
				case 29:
					reflashTimmingList();
					break;
				// Write timeout: it reports failure only if no matching "zm" reply cleared the
				// wait flag within 7 seconds.
				case 331:
					if (waitSetDotTimeBackBit) {
							waitSetDotTimeBackBit = false;
							handler.removeMessages(331);
							ToastUtil.showToast(context, R.string.operation_faild);
					}
					break;
			}
		}

	};

	/**
	 * Opens the threshold dialog, filled with the last value read. Test mode and login mode 1 are
	 * refused with a toast, and returning true stops the plain click from also firing.
	 */
	public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			if (Constat.nowIsStepIntoTestModeBit) {
				ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
				return true;
			}
			if (MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return true;
			}
			// The dialog decodes the value with the same encoding used to send it. Example: wide
			// 0x80FA shows 250 with the positive sign, and narrow 0x9E shows 30 with the positive
			// sign.
			if((gsmDeviceType==169)||(tempdifferDeviceTypeBit)){
				if(curReadMinLevel==0x230000){
					modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
				}else{
					int  readValu=curReadMinLevel&0x7fff;
					modifyDeviceItemInputNameEdt.setText(""+readValu);
					if ((curReadMinLevel&0x8000)==0x8000) {
						tempBelowZeroBit=false;
						tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
					} else {
						tempBelowZeroBit=true;
						tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
					}
				}
			}else {
				if (curReadMinLevel == 0x230000) {
					modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
				} else {
					int readValu = curReadMinLevel & 0x7f;
					modifyDeviceItemInputNameEdt.setText("" + readValu);
					if ((curReadMinLevel & 0x80) == 0x80) {
						tempBelowZeroBit = false;
						tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
					} else {
						tempBelowZeroBit = true;
						tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
					}
				}
			}
				// Shows the dialog only if it is not already open.
				if( modifyDeviceItem_Dialog!=null  && !modifyDeviceItem_Dialog.isShowing()){
					modifyDeviceItem_Dialog.show();

			}
			return true;
		}
	}


}
