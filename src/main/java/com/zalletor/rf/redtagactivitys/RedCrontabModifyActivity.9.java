package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

/**
 * Edits a timed task. The local record is rewritten only after a reply with result 0 arrives.
 */
public class RedCrontabModifyActivity extends Activity 
{
	private String TAG = "RedCrontabModifyActivity";
	
    private Context context;
    private Button banner_back_bt, banner_add_ib;
    
	private WheelView dayWheelView;
	private int year, month, day, hour = 0, miniute = 0, second = 0;
	private Crontab tmpCrontab;
	private CrontabDao crontabDao;
	private PopupWindow popupWindow;
	private int delayParam0 = 0xa0a;
	private boolean startWithEndTimeBit = false;
	
	
	/**
	 * Scroll listener class.
	 */
	private class WheelScrollListner implements OnWheelScrollListener
	{
		@Override
		public void onScrollingFinished(WheelView wheel)
		{
			switch (wheel.getId())
			{
				case R.id.year:
					if(startWithEndTimeBit)
					{
						// In startWithEndTimeBit mode the wheel index is stored unchanged.
						year = wheel.getCurrentItem();
					}
					else
					{
						// Otherwise the year wheel starts at 2013, so index 0 means 2013.
						year = wheel.getCurrentItem() + 2013;
					}
					Log.d(TAG, "year="+year);					
					break;
				case R.id.month:
					if(startWithEndTimeBit)
					{
						month = wheel.getCurrentItem();
					}
					else
					{
						year = wheel.getCurrentItem() + 2013;
						month = wheel.getCurrentItem() + 1;
						Log.d(TAG, "year="+year+" month="+month);
						// Rebuild the day wheel so its range fits the chosen month, from 1 to the
						// last day.
						NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
						dayWheelView.setAdapter(dayAdapter);
					}
					break;
				case R.id.day:
					// Day wheel index 0 is day 1.
					day = wheel.getCurrentItem() + 1;
					break;
				case R.id.hour:
					hour = wheel.getCurrentItem();
					break;
				case R.id.miniute:
					miniute = wheel.getCurrentItem();
					break;
				case R.id.second:
					second = wheel.getCurrentItem();
					break;
			}
		}

		@Override
		public void onScrollingStarted(WheelView wheel)
		{

		}
	}

	private class BannerOnClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.banner_back_bt:
					RedCrontabModifyActivity.this.finish();
					break;
				case R.id.banner_add_ib:
					modifyCrontab();
					break;
				case R.id.timmingcirclestate_btn:
					// This button toggles bit 15 of delayParam0, so 0xa0a becomes 0x8a0a and back.
					if((0x8000 & delayParam0) == 0x8000)
					{
						//set 0
						delayParam0 = delayParam0 & ~0x8000;
					}
					else
					{
						//set 1
						delayParam0 = delayParam0 | 0x8000;
					}
					// Refresh the button so it shows the new bit state.
					setCircleTimeStateButton();
					break;
			}
		}
	}
	
	/**
	 * Handles the device's reply to a modify request.
	 */
	private class CrontabModifyReceiver extends BroadcastReceiver
	{
		private byte[] receivedData;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.i(TAG, "onReceive()-\u5a23\u8bf2\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u8235\ufffd\u30e6\ufffd\u8dfa\ufffd\u677f\u7b8d\ufffd\ufffd\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			byte[] receData = intent.getByteArrayExtra("receData");
			receivedData = receData;
			// Only flag 255 with data is handled. Other broadcasts are ignored.
			if (flag == 255 && receivedData != null)
			{
				int len = receData.length; 
				// 帧长度不够
				if (len < 24) { return; }
				char head0 = (char)(receivedData[4]&0x00ff);
				char head1 = (char)(receivedData[5]&0x00ff);
				// 帧类型不对
				if (head0 != 'm' || head1 != 'h') { return; }
				
				//数据域长度
				int nHandleLen = (receivedData[20]&0x00ff)*256 + (receivedData[21]&0x00ff);
				// The data-field length is big-endian in bytes 20-21, so 0x00,0x06 gives 6. At
				// least 4 bytes are needed so that data[7] exists below, and all of them must fit
				// after the 22-byte header.
				if(nHandleLen < 4 || len < (22 + nHandleLen)) return;

				// Rebuild the payload as an "hd" frame with a 4-byte header
				byte[] data = new byte[nHandleLen+4];
				char []temp1 = "hd".toCharArray();
				data[0] = (byte) temp1[0];
				data[1] = (byte) temp1[1];
				// Bytes 2-3 hold the rebuilt frame's total length, big-endian. A 6-byte payload
				// gives 10, stored as 0 and 10.
				data[2] = (byte) (data.length/256);
				data[3] = (byte) (data.length%256);
				System.arraycopy(receivedData, 22, data, 4, data.length-4); 
				
				// The payload's own type is in its first two bytes, now at offsets 4-5.
				char head00 = (char)(data[4]&0x00ff);
				char head11 = (char)(data[5]&0x00ff);
				// 帧类型不对
				if (head00 != 'w' || head11 != 't') { return; }
	
				// Drop any queued message 17 now that a reply has arrived.
				handler.removeMessages(17);
				// Byte 7 is the result: 0 means accepted, and any other value shows the failure
				// toast.
				int flag1 = (int)(data[7]&0x00ff);
				Log.d(TAG, "\u6769\ufffd\ufffd\ufffd\ufffdtm\u7f01\ufffd\ufffd\ufffd\ufffd["+flag1+"]");
				if(flag1 == 0)
				{
					// Save the edited task locally only after the device confirms, before closing
					// the activity.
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
					ToastUtil.showToast(context, R.string.modify_crontab_success);
					RedCrontabModifyActivity.this.finish();
				}
				else if(flag1 == 251)
				{
					PopupWindowUtil.disPopup(popupWindow);
					ToastUtil.showToast(context, R.string.modify_crontab_fail);
				}
				else
				{
					PopupWindowUtil.disPopup(popupWindow);
					ToastUtil.showToast(context, R.string.modify_crontab_fail);
				}

			}
		}
	}
}
