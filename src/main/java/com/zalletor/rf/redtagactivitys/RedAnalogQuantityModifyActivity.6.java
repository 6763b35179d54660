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

public class RedAnalogQuantityModifyActivity extends Activity {

	private String TAG = "RedAnalogQuantityModifyActivity";
	private Context context;

	/**
	 * This flag is always flipped together with the push icon, so the two stay in step.
	 */
	private boolean pushmsgopensettingBit = false;

	// Values selected on the date/time wheels
	private int year = 0;
	private int month = 0;
	private int day = 0;
	private int year2 = 0;
	private int month2 = 0;
	private int day2 = 0;
	private int hour = 0;
	private int hour2 = 0;
	private int miniute = 0;
	private int miniute2 = 0;

	private CrontabDao crontabDao;
	private Crontab tmpCrontab;

	private PopupWindow popupWindow;
	private WheelView dayWheelView;
	private WheelView dayWheelView2;

	private ImageButton pushmsg_btn;

	private Button banner_back_bt;
	private Button banner_add_ib;

	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pushmsgsetting_btn:// toggle push message setting
				if (pushmsgopensettingBit) {
					pushmsg_btn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.pushmsgclosestate));
					pushmsgopensettingBit = false;
				} else {
					pushmsg_btn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.pushmsgopenstate));
					pushmsgopensettingBit = true;
				}
				break;
			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			case R.id.banner_back_bt:
				finish();
				break;
			}
		}
	}

	private class WheelScrollListner implements OnWheelScrollListener {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId()) {
			case R.id.year:
				// Item index 0 maps to 2013, so index 3 gives 2016.
				year = wheel.getCurrentItem() + 2013;
				break;
			case R.id.year2:
				year2 = wheel.getCurrentItem() + 2013;
				break;
			case R.id.month:
				year = wheel.getCurrentItem() + 2013;
				month = wheel.getCurrentItem() + 1;
				// The day wheel is rebuilt so its range runs from 1 to DateUtil.getDay(year,
				// month) for the chosen month.
				NumericWheelAdapter scwwa = new NumericWheelAdapter(1,
						DateUtil.getDay(year, month));
				dayWheelView.setAdapter(scwwa);
				break;
			case R.id.month2:
				year2 = wheel.getCurrentItem() + 2013;
				month2 = wheel.getCurrentItem() + 1;
				NumericWheelAdapter scwwa2 = new NumericWheelAdapter(1,
						DateUtil.getDay(year2, month2));
				dayWheelView2.setAdapter(scwwa2);
				break;
			case R.id.day:
				// The wheel index is zero-based and the day is one-based, so index 0 gives day 1.
				day = wheel.getCurrentItem() + 1;
				break;
			case R.id.day2:
				day2 = wheel.getCurrentItem() + 1;
				break;
			case R.id.hour:
				// Hours and minutes use the wheel index as it is.
				hour = wheel.getCurrentItem();
				break;
			case R.id.hour2:
				hour2 = wheel.getCurrentItem();
				break;
			case R.id.miniute:
				miniute = wheel.getCurrentItem();
				break;
			case R.id.miniute2:
				miniute2 = wheel.getCurrentItem();
				break;
			}
		}
	}

	private class HumidityModifyReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			// Only flag 255 is handled. Any other flag, including a missing one (-1), is ignored.
			switch (flag) {
			case 255:// data received over the socket
				if (null != buf2) {
					int length = buf2.length;
					// The outer frame carries the marker 'm','h' at bytes 4–5, a big-endian
					// payload length at bytes 20–21, and the payload from byte 22. Only frames of
					// at least 24 bytes are parsed.
					char char4 = (char) (0x00ff & buf2[4]);
					char char5 = (char) (0x00ff & buf2[5]);
					if (char4 == 'm' && char5 == 'h' && length >= 24) {

						// Bytes 0x01,0x02 give 258, so the frame must then hold at least 280 bytes
						// before the payload is copied.
						int len = (0x00ff & buf2[20]) * 256
								+ (0x00ff & buf2[21]);
						if (length >= len + 22) {
							// Rebuild the inner "hd" packet from the payload
							byte[] bodyData = new byte[len + 4];
							char[] Template = "hd".toCharArray();
							bodyData[0] = (byte) Template[0];
							bodyData[1] = (byte) Template[1];
							bodyData[2] = (byte) ((len + 4) / 256);
							bodyData[3] = (byte) ((len + 4) % 256);
							System.arraycopy(buf2, 22, bodyData, 4, len);
							char4 = (char) (0x00ff & bodyData[4]);
							char5 = (char) (0x00ff & bodyData[5]);

							// A payload starting with "wt" is the reply to the modify command. Its
							// status sits at bodyData[7], the fourth payload byte.
							if (char4 == 'w' && char5 == 't') {
								// The reply has arrived, so any pending message 17 is removed from
								// the handler.
								handler.removeMessages(17);
								int b = 0x00ff & bodyData[7];
								Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["
										+ b + "]");
								if (b == 0) {// success
									// The local record changes only after the device reports
									// status 0. It is stored under the MAC of the currently
									// selected device.
									crontabDao.updCrontab(
											tmpCrontab.getCrontabNo(),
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
											Constat.curUserDevicesSum.get(
													Constat.currentSelWifiDeviceIndex).getDeviceMac(),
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
									ToastUtil.showToast(context,
											R.string.operation_success);
									finish();
								} else {// failure
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context,
											R.string.operation_faild);
								}

							}
						}
					}
				}
				break;
			}
		}
	}

}
