package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class RedTemperatureModifyActivity extends Activity {
	private String TAG = "RedTemperatureModifyActivity";
	private Crontab tmpCrontab;
	private PopupWindow popupWindow;
	private Button banner_add_ib;
	private Button banner_back_bt;
	private Context context;
	private ImageButton pushmsg_btn;
	private boolean pushmsgopensettingBit = false;
	private int gsmDeviceType = 66;
	private CrontabDao crontabDao;
	private int day;
	private int month;
	private int year;
	private int day2;
	private int month2;
	private int year2;
	private WheelView dayWheelView;
	private WheelView dayWheelView2;
	private int hour = 0;
	private int hour2 = 0;
	private int miniute = 0;
	private int miniute2 = 0;
	// 配置参考页
	private LinearLayout commonsettingPage, tempdiffersettingPage;
	private ImageButton tempdiffer_btn;
	// popwindow page
	private EditText tempvalue_setting_et, tempvalue_setting_et2;
	private Button tempCompareGreaterSetBtn;// 选择 大于
	private Button tempCompareLowerSetBtn;// 选择 小于
	private Button tempCompareEqualSetBtn;// 选择 等于

	private boolean tempdiffersettingBit = false;// 温差设置开关状态
	private boolean tempdifferDeviceTypeBit = false;// 温差设置可用状态
	private int tempdifferCtlMode = 0;// 自定义控制模式

	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				modifyCrontab();
				break;

			case R.id.pushmsgsetting_btn:// 推送信息设置
				// The push toggle responds only for the listed device types. With the default type
				// 66 a click does nothing.
				if (gsmDeviceType == 68
						|| gsmDeviceType == 69
						|| gsmDeviceType == 84
						|| gsmDeviceType == 85
						|| gsmDeviceType == 88
						|| gsmDeviceType == 102
						|| gsmDeviceType == 104
						|| gsmDeviceType == 105
						|| gsmDeviceType == 108
						|| gsmDeviceType == 106
						|| gsmDeviceType == 107
						|| gsmDeviceType == 124
						|| gsmDeviceType == 135
						|| gsmDeviceType == 139
						|| gsmDeviceType == 141
						|| gsmDeviceType == 142
						|| gsmDeviceType == 143
						|| gsmDeviceType == 144
						|| gsmDeviceType == 147
						|| gsmDeviceType == 149
						|| gsmDeviceType == 150
						|| gsmDeviceType == 153
						|| gsmDeviceType == 154
						|| gsmDeviceType == 159
						|| gsmDeviceType == 163
						|| gsmDeviceType == 164
						|| gsmDeviceType == 166
						|| gsmDeviceType == 167
						|| gsmDeviceType == 169
						|| gsmDeviceType == 171
						|| gsmDeviceType == 172
						|| gsmDeviceType == 173
						|| gsmDeviceType == 174
						|| gsmDeviceType == 175
						|| gsmDeviceType == 176
						|| gsmDeviceType == 177
						|| gsmDeviceType == 183
						|| gsmDeviceType == 187
						|| gsmDeviceType == 193
						|| gsmDeviceType == 194
						|| gsmDeviceType == 200) {

					// The flag and the drawable have to be changed together so the icon matches
					// the state.
					if (pushmsgopensettingBit) {
						pushmsg_btn.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					} else {
						pushmsg_btn.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true;
					}
				}
				break;
			case R.id.tempdiffersetting_btn:
				// Has no effect unless the device type allows temperature-difference settings.
				if (tempdifferDeviceTypeBit) {
					if (!tempdiffersettingBit) {//打开温差设置
						// Opening selects mode 1 with "greater" highlighted by default and clears
						// the second value field. Only one settings page is visible at a time.
						tempdifferCtlMode = 1;
						tempCompareGreaterSetBtn.setBackgroundResource(R.color.lightblue_liu);
						tempCompareLowerSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
						tempCompareEqualSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
						tempvalue_setting_et2.setText("");
						tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_p));
						tempdiffersettingBit = true;
						commonsettingPage.setVisibility(View.GONE);
						tempdiffersettingPage.setVisibility(View.VISIBLE);
					}else{//关闭温差设置
						// Closing resets the mode to 0 and clears the first value field.
						tempdifferCtlMode = 0;
						tempvalue_setting_et.setText("");
						tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_n));
						tempdiffersettingBit = false;
						tempdiffersettingPage.setVisibility(View.GONE);
						commonsettingPage.setVisibility(View.VISIBLE);
						
					}
				}
				break;
			default:
				break;
			}
		}

	}

	private class WheelScrollListner implements OnWheelScrollListener {

		@Override
		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId()) {
			case R.id.hour:
				hour = wheel.getCurrentItem();
				break;
			case R.id.miniute:
				miniute = wheel.getCurrentItem();
				break;
			case R.id.day:
				// Wheel indexes start at 0 and days start at 1, so index 0 gives day 1.
				day = wheel.getCurrentItem() + 1;
				break;
			case R.id.month:
				year = wheel.getCurrentItem() + 2013;
				month = wheel.getCurrentItem() + 1;
				// Rebuilds the day wheel with the range 1 to DateUtil.getDay(year, month). The day
				// field keeps its old value until the day wheel is scrolled again.
				NumericWheelAdapter adapter = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
				dayWheelView.setAdapter(adapter);
				break;
			case R.id.year:
				// Index 0 is the year 2013.
				year = wheel.getCurrentItem() + 2013;
				break;
			case R.id.hour2:
				hour2 = wheel.getCurrentItem();
				break;
			case R.id.miniute2:
				miniute2 = wheel.getCurrentItem();
				break;
			case R.id.day2:
				day2 = wheel.getCurrentItem() + 1;
				break;
			case R.id.month2:
				year2 = wheel.getCurrentItem() + 2013;
				month2 = wheel.getCurrentItem() + 1;
				NumericWheelAdapter adapter2 = new NumericWheelAdapter(1, DateUtil.getDay(year2, month2));
				dayWheelView2.setAdapter(adapter2);
				break;
			case R.id.year2:
				year2 = wheel.getCurrentItem() + 2013;
				break;
			}
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

	}

	private class TemperatureModifyReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
			// A missing extra reads as -1, so only flag 255 is processed.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if (flag == 255) {
				// Six bytes is the least that lets indexes 4 and 5 be read.
				if (buf2 != null && buf2.length >= 6) {
					int flag_length = buf2.length;
					// Masking keeps bytes of 0x80 and above from sign-extending into the char.
					char tmpchar4 = (char) (buf2[4] & 0xff), tmpchar5 = (char) (buf2[5] & 0xff);
					if (tmpchar4 == 'm' && tmpchar5 == 'h') {
						// Twenty-four bytes covers the length field at offsets 20 and 21.
						if (flag_length >= 24) {
							// Big-endian 16-bit length read from bytes 20 and 21. The masks stop
							// bytes of 0x80 and above from going negative, so 0x01, 0x2C gives
							// 300.
							int dataLength = (buf2[20] & 0xff) * 256
									+ (buf2[21] & 0xff);// 获取数据长度
							// The payload starts at offset 22, so the buffer must hold 22 +
							// dataLength bytes. A dataLength of at least 4 makes tmp2 at least 8
							// bytes, which keeps tmp2[4], tmp2[5] and tmp2[7] in range. For
							// example, dataLength 10 gives totalLength 14 and needs at least 32
							// received bytes.
							if (dataLength >= 4 && flag_length >= dataLength + 22) {
								// 重组为 "hd" + 总长度(2) + 数据
								int totalLength = dataLength + 4;
								byte[] tmp2 = new byte[totalLength];
								char[] dataFlag = "hd".toCharArray();
								tmp2[0] = (byte) dataFlag[0];
								tmp2[1] = (byte) dataFlag[1];
								// The new header stores totalLength big-endian, and it counts its
								// own 4 bytes: 14 is written as 0x00, 0x0E.
								tmp2[2] = (byte) (totalLength / 256);
								tmp2[3] = (byte) (totalLength % 256);
								System.arraycopy(buf2, 22, tmp2, 4,
										totalLength - 4);// 数据重新整理
								tmpchar4 = (char) (tmp2[4] & 0xff);
								tmpchar5 = (char) (tmp2[5] & 0xff);
								// Only "wt" replies are handled. Any other payload is dropped and
								// the popup stays open.
								if ((tmpchar4 == 'w' && tmpchar5 == 't')) {
									// Drops any queued message 17 once a reply arrives, so it does
									// not fire afterwards.
									handler.removeMessages(17);
									int replyCmd = (tmp2[7] & 0xff);
									Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\u951f\u65a4\u62f7\u951f\ufffdtm\u7f02\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7[" + replyCmd + "]");
									// Reply code 0 is the only case that writes the edited crontab
									// to the database, keyed with the current device's MAC. Any
									// other code closes the popup but keeps the page open for
									// another try.
									if (replyCmd == 0x00) {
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
												tmpCrontab.getWeek(), Constat.curUserDevicesSum.get(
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
										ToastUtil.showToast(context, R.string.operation_success);
										finish();
									} else {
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
	
}
