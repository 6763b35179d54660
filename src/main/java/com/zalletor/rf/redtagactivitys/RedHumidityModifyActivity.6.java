package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;

public class RedHumidityModifyActivity extends Activity
{
	private String TAG = "RedHumidityModifyActivity";
	private Button banner_back_bt,banner_add_ib;
	private WheelView dayWheelView;
	private CrontabDao crontabDao;
	private int day, day2, month2, year2;
	private PopupWindow popupWindow;
	private Crontab tmpCrontab;
	private Context context;
	private boolean pushmsgopensettingBit = false;
	private ImageButton pushmsg_btn;
	/**
	 * 75 is not in the toggle list, so with this value the push button does nothing.
	 */
	private int gsmDeviceType = 75;
	private int hour = 0;
	private int hour2 = 0;
	private int miniute = 0;
	private int miniute2 = 0;
	private WheelView dayWheelView2;
	private int month,year;
	private class BannerOnClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			switch (v.getId())
			{
				case R.id.banner_back_bt:
					finish();
					break;
				case R.id.banner_add_ib:
					modifyCrontab();
				break;
				// Only these device types flip the local flag and icon. Taps from other types are
				// ignored.
				case R.id.pushmsgsetting_btn:
					// only these device types support toggling push messages
					if ((gsmDeviceType == 68)
							|| (gsmDeviceType == 69)
							|| (gsmDeviceType == 88)
							|| (gsmDeviceType == 89)
							|| (gsmDeviceType == 99)
							|| (gsmDeviceType == 100)
							|| (gsmDeviceType == 102)
							|| (gsmDeviceType == 104)
							|| (gsmDeviceType == 105)
							|| (gsmDeviceType == 108)
							|| (gsmDeviceType == 106)
							|| (gsmDeviceType == 107)
							|| (gsmDeviceType == 124)
							|| (gsmDeviceType == 135)
							|| (gsmDeviceType == 139)
							|| (gsmDeviceType == 142)
							|| (gsmDeviceType == 143)
							|| (gsmDeviceType == 144)
							|| (gsmDeviceType == 147)
							|| (gsmDeviceType == 149)
							|| (gsmDeviceType == 150)
							|| (gsmDeviceType == 153)
							|| (gsmDeviceType == 154)
							|| (gsmDeviceType == 159)
							|| (gsmDeviceType == 163)
							|| (gsmDeviceType == 164)
							|| (gsmDeviceType == 166)
							|| (gsmDeviceType == 167)
							|| (gsmDeviceType == 171)
							|| (gsmDeviceType == 172)
							|| (gsmDeviceType == 177)
							|| (gsmDeviceType == 183)
							|| (gsmDeviceType == 187)
							|| (gsmDeviceType == 193)
							|| (gsmDeviceType == 194)) {
								if(pushmsgopensettingBit){
									pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
									pushmsgopensettingBit = false;
								}else{
									pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
									pushmsgopensettingBit = true;
								}
						}
				break;
				default:break;
			}
		}
		
	}
	private class WheelScrollListner implements OnWheelScrollListener
	{

		@Override
		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId())
			{
				case R.id.year:
					// Wheel index 0 maps to year 2013. Month and day indexes are offset by 1, e.g.
					// index 0 is January.
					year = wheel.getCurrentItem()+2013;
					break;
				case R.id.month:
					year = wheel.getCurrentItem()+2013;
					month = wheel.getCurrentItem()+1;
					// Rebuilds the day wheel so its range matches the number of days in the chosen
					// month.
					NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
					dayWheelView.setAdapter(numericWheelAdapter);
					
					break;
				case R.id.day:	
					day = wheel.getCurrentItem()+1;
					break;
				
				case R.id.year2:
					year2 = wheel.getCurrentItem()+2013;
					break;
				case R.id.month2:
					year2 = wheel.getCurrentItem()+2013;
					month2 = wheel.getCurrentItem()+1;
					NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, DateUtil.getDay(year2, month2));
					dayWheelView2.setAdapter(numericWheelAdapter2);
					
					break;
				case R.id.day2:	
					day2 = wheel.getCurrentItem()+1;
					break;
					
				case R.id.hour:
					// Hour and minute wheels use the index as the value, starting at 0.
					hour = wheel.getCurrentItem();
					break;
				case R.id.miniute:
					miniute = wheel.getCurrentItem();
					break;
				case R.id.hour2:
					hour2 = wheel.getCurrentItem();
					break;
				case R.id.miniute2:
					miniute2 = wheel.getCurrentItem();
					break;
				default:break;
			}
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}
		
	}
	/**
	 * Handles device replies for the humidity timer edit and closes the screen on success.
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver
	{
		private byte [] buf2;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");

			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			// Only the 0xFF flag with at least 6 bytes is parsed, because bytes 4 and 5 are read
			// next.
			if((flag == 0xFF) && (buf2 != null) && (buf2.length >= 6))
			{
				int len=buf2.length;
				int hTmp=(char)buf2[4];
				int lTmp=(char)buf2[5];
				// Masking keeps each byte as 0..255, so a high byte such as 0xE8 does not become
				// negative before the ASCII compare.
				hTmp=hTmp & 0xFF;
				lTmp=lTmp & 0xFF;
				if((hTmp=='m') && (lTmp=='h'))//命令应答
				{
					if(len>=24)
					{
						int count=0;
						hTmp=(int)buf2[20]&0xFF;
						lTmp=(int)buf2[21]&0xFF;
						// The payload length is big-endian in bytes 20 and 21, e.g. 0x01, 0x02
						// gives 1*256+2 = 258.
						count=hTmp*256+lTmp;
						// count >= 4 guarantees bufTmp[4..7] exist, and len >= 22+count keeps the
						// copy from 22 inside buf2.
						if((count >= 4) && (len>=(22+count)))
						{
							// The new frame is 'h','d', then a 2-byte big-endian total length
							// (4+count), then the payload. For count 10 the length is 14, stored
							// as 0x00, 0x0E.
							byte bufTmp[]=new byte[4+count];
							char hc[]={'h','d'};
							bufTmp[0]=(byte)hc[0];
							bufTmp[1]=(byte)hc[1];
							hTmp=(4+count)/256;
							lTmp=(4+count)%256;
							bufTmp[2]=(byte)hTmp;
							bufTmp[3]=(byte)lTmp;
							// Copies exactly count payload bytes to offset 4, so bufTmp[4] is the
							// first payload byte.
							System.arraycopy(buf2, 22, bufTmp, 4, count+4-4);
							hTmp=(char)bufTmp[4];
							lTmp=(char)bufTmp[5];
							hTmp=hTmp & 0xFF;
							lTmp=lTmp & 0xFF;
							if((hTmp=='w') && (lTmp=='t'))//湿度
							{
								 handler.removeMessages(17);
								 // The status is payload byte 3, which is buf2[25]. Only 0 is
								 // treated as success.
								 int value=bufTmp[7] & 0xFF;
								 Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd["+ value +"]");
								 if(value==0)
								 {
									// The local record is rewritten only after the device reports
									// 0. It is keyed to the MAC of the currently selected device.
									crontabDao.updCrontab(tmpCrontab.getCrontabNo(),
																tmpCrontab.getName(),
																tmpCrontab.getDeviceType(),
																tmpCrontab.getCmd(),
																tmpCrontab.getData(),
																tmpCrontab.getReserved(),
																tmpCrontab.getYear(),
																tmpCrontab.getMonth(),
																tmpCrontab.getDay(),
																tmpCrontab.getHour(),
																tmpCrontab.getMinute(),
																tmpCrontab.getSecond(),
																tmpCrontab.getWeek(),
																Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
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
									RedHumidityModifyActivity.this.finish();
								 }else
								 {
									 // On a nonzero status the popup closes and the screen stays
									 // open for another try.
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
