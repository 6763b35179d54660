/*
 * Shows the four smoke-sensor entries (numbers 91 to 94) of the selected device's table and lets
 * the user delete one. onCreate builds placeholder entries, merges them with rows stored in
 * CrontabDao through reflashTimmingList, and sends a read-table request. Device replies arrive as
 * SMOKESETTING_ACTION broadcasts handled by HumidityAddReceiver, which rewrites the stored rows
 * and schedules a list refresh. A delete sends a table-management request through MinaService and
 * arms handler messages for a resend and a failure toast; a matching reply cancels both. The
 * selected device comes from the static Constat device list and index, shared with other screens.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.CheckSmokeStateAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.mina.SocketType;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SmokeSettingActivity extends Activity {
	/**
	 * Log tag used by the receiver.
	 */
	private String TAG = "SmokeSettingActivity";
	private CheckSmokeStateAdapter tempCtlAdapter;
	private ListView crontab_lv;
	/**
	 * Starts as four placeholders built in onCreate and is replaced by the rows read back from the
	 * DAO after a successful delete reply.
	 */
	private List<Crontab> crontab_list;
	private Context context;
	private CrontabDao crontabDao;
	private HumidityAddReceiver humidityAddReceiver;
	/**
	 * Last delete request built; static so handler message 16 can resend the same bytes.
	 */
	private static byte[] cmd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        // Without the application service bit the screen hands over to login. super.onCreate is
        // still called before returning because Android throws if an Activity's onCreate skips it.
        if(!Constat.startApplicationServiceBit)
        { 	
			Intent intent_service = new Intent(getApplication(),LoginActivity.class);
			startActivity(intent_service);
			finish();  
			super.onCreate(savedInstanceState);
			return;
        }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smokecontrol_manage);
		context = SmokeSettingActivity.this;
		humidityAddReceiver = new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		crontab_lv = (ListView) findViewById(R.id.crontab_lv);
		crontab_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				Intent intent = new Intent(context,SmokeModifyActivity.class);
				// The name is overwritten with the smoke-sensor label before the entry is passed
				// on, so the edit screen gets that label whatever the list entry held.
				Crontab cro = crontab_list.get(position);
				cro.setName(context.getResources().getString(R.string.gsmDeviceSmokeSensor));
				intent.putExtra("crontab", cro);
				startActivity(intent);
			}

		});
		
		crontab_lv.setOnItemLongClickListener(new OnItemLongClickListener() {			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) 
			{
				// Kept for the confirm button. The success reply writes back the entry the request
				// was sent for (pendingDeleteCrontab).
				deleteCrontab = crontab_list.get(position);
				deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
				// Shows the dialog only if it exists and is not already up, so repeated long
				// clicks do not call show() again.
				if(deleteItem_Dialog!=null)
				{
					if(!deleteItem_Dialog.isShowing())
					{
						deleteItem_Dialog.show();
					}
				}
				return true;
			}
		});
		
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.SMOKESETTING_ACTION);
		crontab_list = new ArrayList<Crontab>();
		// Four fixed slots numbered 91 to 94. Hour 255 and minute 128 stay as defaults until
		// reflashTimmingList copies values from a stored row with the same number.
		for (int i = 0; i < 4; i++) 
		{
			Crontab cro = new Crontab();
			cro.setCrontabNo(i + 91);
			cro.setDeviceType(0x05);
			cro.setCmd(0xFF);
			cro.setData(0x26);
			cro.setReserved(0x00);
			cro.setYear(0);
			cro.setMonth(0);
			cro.setDay(0);
			cro.setHour(255);
			cro.setMinute(128);
			cro.setSecond(0);
			cro.setWeek(0);
			// Needs currentSelWifiDeviceIndex to be inside curUserDevicesSum; List.get throws
			// otherwise.
			cro.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			cro.setName(context.getResources().getString(R.string.gsmDeviceSmokeSensor));
			crontab_list.add(cro);
		}
		reflashTimmingList();
		View backBtn = findViewById(R.id.timming_manage_backbtn);
		backBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
		deleteItem_Dialog = new Dialog(context,R.style.Dialog);
		deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
		Window dialogDeleteWindow = deleteItem_Dialog.getWindow();
		LayoutParams params = dialogDeleteWindow.getAttributes();  
		dialogDeleteWindow.setGravity(Gravity.CENTER);
		// Sizes the dialog in proportion to the screen: a 1080 px wide screen gives 468*1080/640 =
		// 789 px, and a usable height of 1776 gives 180*1776/1088 = 293 px.
		params.width = (468*ScreenPixel.SCREEN_WIDTH)/640;
		params.height = (180*Constat.NoStatusScreenHeight)/1088;
		dialogDeleteWindow.setAttributes(params);
		deleteDialogTipsTextView = (TextView)deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		
		
		
		deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(deleteItem_Dialog!=null)
		        {
					if(deleteItem_Dialog.isShowing())
					{
						deleteItem_Dialog.dismiss();
					}
		        }
			}
        });
		
		// Deletes the entry stored by the last long click.
		deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				deleteCrontab(deleteCrontab);
				if(deleteItem_Dialog!=null)
		        {
					if(deleteItem_Dialog.isShowing())
					{
						deleteItem_Dialog.dismiss();
					}
		        }
			}
        });
		// Sent last, so replies find the list and adapter already set up.
		readTimmingTableCmd();
	}
	
	/**
	 * 更改定时表状态操作界面展示部分
	 */
	private View deleteItemDialogShow_View;
	private Dialog deleteItem_Dialog;
	private TextView deleteDialogTipsTextView;
	private Crontab deleteCrontab;
	private Crontab pendingDeleteCrontab;
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			// Five seconds after a delete with no reply, the same request is sent again. Message
			// 17 is still pending and shows the failure toast at ten seconds unless a reply
			// removes it.
			case 16:
				handler.removeMessages(16);
				if(MinaService.send(cmd)!=0)
				{
					MinaService.send(cmd);
				}
				break;
			case 17:
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			// Posted by the receiver 20 ms after a read reply has been stored, so the list rebuild
			// runs from the handler queue.
			case 29:
				reflashTimmingList();
				break;
			}
		}
	};
	
	private void deleteCrontab(Crontab crontab)
	{
		// In test mode or login mode 1 only a toast is shown; nothing is sent and no timers are
		// armed.
		if(Constat.nowIsStepIntoTestModeBit)
		{
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
		}else
		{
			if(MinaService.CURRENTLOGINMODE == 1)
			{
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return;
			}
			TableManage tableManage = new TableManage();
			try {
				// Operation code 2 with the entry number cut to seven bits, so an entry numbered
				// 219 (high bit set) is requested as 91.
				cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),2,crontab.getCrontabNo()&0x7F, "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
				pendingDeleteCrontab = crontab;
				
				// Both timers are armed before the first send, so a reply that arrives at once
				// still finds them to remove.
				handler.sendEmptyMessageDelayed(16, MinaService.getSocketType()==SocketType.UDP?5000:5000);
				handler.sendEmptyMessageDelayed(17, MinaService.getSocketType()==SocketType.UDP?10000:10000);
				// A nonzero result from send triggers one immediate second send.
				if(MinaService.send(cmd)!=0)
				{
					MinaService.send(cmd);
				}
				
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	
	
	
	@Override
	protected void onResume() {

		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(71);
		System.gc();
		reflashTimmingList();

	}

	private void reflashTimmingList()
	{

		// A stored row's type, command, hour and minute replace those of the slot with the same
		// number, and week is set to 135 to mark the slot as found.
		List<Crontab> crontablist = crontabDao.selAllCheckInputStateCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for (int i = 0; i < crontablist.size(); i++) 
		{
			Crontab cro1 = crontablist.get(i);
			for (int j = 0; j < crontab_list.size(); j++) 
			{
				// Stored numbers are compared after clearing the high bit, so a stored 219 fills
				// slot 91.
				if((cro1.getCrontabNo()&0X7F)==crontab_list.get(j).getCrontabNo())
				{
					crontab_list.get(j).setDeviceType(cro1.getDeviceType());
					crontab_list.get(j).setCmd(cro1.getCmd());
					crontab_list.get(j).setHour(cro1.getHour());
					crontab_list.get(j).setMinute(cro1.getMinute());
					crontab_list.get(j).setWeek(135);
				}
			}
		}
		
		// Slots not marked 135 have no stored row and are inserted. The next call, for example
		// from onResume, then matches them and inserts nothing.
		for (int i = 0; i < crontab_list.size(); i++)
		{
			Crontab cro1 = crontab_list.get(i);
			if(cro1.getWeek()!=135)
			{
				crontabDao.insCrontab(cro1);
			}
		}
		// A new adapter is built on each call rather than updating the old one.
		tempCtlAdapter = new CheckSmokeStateAdapter(crontab_list,context);
		crontab_lv.setAdapter(tempCtlAdapter);
	}
	
	
	private void readTimmingTableCmd() 
	{
		// The request is sent only when the selected index lies inside the device list.
		if ((Constat.curUserDevicesSum.size() > 0)&& (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size())) 
		{
			// The send runs on a new thread, off the UI thread.
			new Thread(){public void run() 
			{
				try 
				{
					byte[] cmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),0,0x010,0,0,0);
					if(MinaService.send(cmd)!=0)
					{
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			};}.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages 16, 17 and 29 so none runs after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		if(context != null)
		{
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
	
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			 // Accepts only flag 255 with at least 24 bytes: a 22-byte header plus two payload
			 // bytes.
			 if (flag == 255 && buf2 != null && buf2.length >= (22 + 2)) 
			 {
				 int buflen = buf2.length;
				 char a10 = (char) (buf2[4] & 0xFF);
				 char a11 = (char) (buf2[5] & 0xFF);
				 if ((a10 == 'm') && (a11 == 'h') && buflen >= (22 + 2)) 
				 {
					// Bytes 8 to 19 hold the device id. Frames for any device other than the
					// selected one are ignored.
					byte[] tmp = new byte[12];
					for (int k = 0; k < 12; k++) 
					{
						tmp[k] = buf2[8 + k];
					}
					String b_macaddress = Tools.bytesToString(tmp);
					String c_macaddress = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac();
					if (b_macaddress.equals(c_macaddress)) 
					{
						// Big-endian payload length: bytes 0x00 and 0x11 give 17, and the frame
						// must then hold at least 17 + 22 = 39 bytes.
						int bytelen = ((buf2[20] & 0xFF) * 256)+ (buf2[21] & 0xFF);
						if (bytelen >= 2 && buflen >= (bytelen + 22)) 
						{
							// Builds an inner frame: 'h','d', the total length bytelen+4 in
							// big-endian form, then the payload copied from offset 22, so the
							// payload starts at buf[4].
							byte[] buf = new byte[bytelen + 4];
							char t1[] = "hd".toCharArray();
							buf[0] = (byte) t1[0];
							buf[1] = (byte) t1[1];
							buf[2] = (byte) ((bytelen + 4) / 256);
							buf[3] = (byte) ((bytelen + 4) % 256);
							System.arraycopy(buf2, 22, buf, 4, (bytelen + 4) - 4);
							char a7 = (char) (buf[4] & 0xFF);
							char a8 = (char) (buf[5] & 0xFF);
							if (a7 == 'w' && a8 == 't' && buf.length > 7) 
							{
								// Write reply: 0 in buf[7] means success. Either outcome cancels
								// the resend and failure timers.
								if (buf[7] == 0x00) 
								{
									handler.removeMessages(16);
									handler.removeMessages(17);
									// Stores the pending entry with its minute's high bit set (30
									// becomes 158) and week 0. The list is then reloaded from the
									// DAO, replacing the placeholders.
									int minute = pendingDeleteCrontab.getMinute()|0X80;
									crontabDao.updCrontab(
											pendingDeleteCrontab.getCrontabNo(),
											pendingDeleteCrontab.getName(),
											pendingDeleteCrontab.getDeviceType(),
											pendingDeleteCrontab.getCmd(), 
											pendingDeleteCrontab.getData(),
											pendingDeleteCrontab.getReserved(),
											pendingDeleteCrontab.getYear(), 
											pendingDeleteCrontab.getMonth(),
											pendingDeleteCrontab.getDay(),
											pendingDeleteCrontab.getHour(), 
											minute,	
											pendingDeleteCrontab.getSecond(),
											0,
											Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
											pendingDeleteCrontab.getDelayParam0(),
											pendingDeleteCrontab.getDelayParam1(),
											pendingDeleteCrontab.getDelayParam2(),
											pendingDeleteCrontab.getDelayParam3(), 
											pendingDeleteCrontab.getDelayParam4(),
											pendingDeleteCrontab.getDelayParam5(),
											pendingDeleteCrontab.getDelayParam6(),
											pendingDeleteCrontab.getDelayParam7(),
											pendingDeleteCrontab.getDelayParam8(),
											pendingDeleteCrontab.getDelayParam9(),
											pendingDeleteCrontab.getDelayParam10(),
											pendingDeleteCrontab.getDelayParam11(),
											pendingDeleteCrontab.getDelayParam12(),
											pendingDeleteCrontab.getDelayParam13(),
											pendingDeleteCrontab.getDelayParam14(),
											pendingDeleteCrontab.getDelayParam15());
									
									crontab_list = crontabDao.selAllCheckInputStateCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
									tempCtlAdapter.setData(crontab_list);
									tempCtlAdapter.notifyDataSetChanged();
									ToastUtil.showToast(context, R.string.operation_success);
									
								} 
								else 
								{
									handler.removeMessages(16);
									handler.removeMessages(17);
									ToastUtil.showToast(context, R.string.operation_faild);
								}
							}	
							else if (a7 == 'r') { // read
									
									if (a8 == 't') 
									{
										if ((bytelen + 4) >= 9 + 4) 
										{
											// Records start at buf[13], four bytes each: number,
											// hour, minute, action. With bytelen 17, (21 - 13) / 4
											// gives two records; leftover bytes are ignored.
											int index = 9 + 4, sl = 0;
											// Stored rows for the device are deleted first, so the
											// reply replaces them as a whole.
											crontabDao.delCheckInputStateCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
											int combufnum = ((bytelen + 4) - 9 - 4) / 4;
											List<Crontab> crontabList = new ArrayList<Crontab>();
											while (combufnum > 0) 
											{
												int cronbno = buf[index] & 0xFF;
												index++;
												int cronhour = buf[index] & 0xFF;
												index++;
												int cronminute = buf[index] & 0xFF;
												index++;
												int cronaction = buf[index] & 0xFF;
												index++;
												combufnum--;
												Crontab cron = new Crontab();
												cron.setCrontabNo((cronbno) & 0x7F);
												// A high bit on the number marks a scene entry: type
												// 0x97, named after the cloud scene whose number
												// equals the action, or "unknown" when none matches.
												int scenebitflag = cronbno & 0x80;
												if (scenebitflag == 0x80) {// representation is a executeScene command
													cron.setDeviceType(0x97);
												} else {
													cron.setDeviceType(0x05);
												}
												cron.setCmd(cronaction);
												cron.setData(0x26);
												cron.setReserved(0x00);
												cron.setYear(0);
												cron.setMonth(0);
												cron.setDay(0);
												cron.setHour(cronhour);
												cron.setMinute(cronminute);
												cron.setSecond(0x00);
												cron.setWeek(0);
												cron.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
												if (scenebitflag == 0x80) 
												{
													sl = 0;
													while (sl < Constat.curUserCloudScenesSum.size()) {
														int scid = Constat.curUserCloudScenesSum.get(sl).getSceneNo();
														if (scid == cronaction) {
															cron.setName(Constat.curUserCloudScenesSum.get(sl).getSceneName());
															break;
														}
														sl++;
													}
													if (sl >= Constat.curUserCloudScenesSum.size()) {
														cron.setName("unknown");
													}
												} else {
													cron.setName("wififourinput");
												}
												crontabList.add(cron);
											}
											// The insert is skipped for a reply with no records.
											if (crontabList.size() > 0) {
												crontabDao.insCrontabs(crontabList);
											}

											// Removes an earlier pending refresh, so a burst of
											// replies leads to one rebuild.
											handler.removeMessages(29);
											handler.sendEmptyMessageDelayed(29,20);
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
